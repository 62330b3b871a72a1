/*
 * Immutable order request from the game: its own order ID, a whole-number price, a product name
 * and an extension string. JZGameManager.createOrderId sends the first three to the server.
 */
package com.ixnofen.sdk;

public class PayParams {

	private final String orderID;
	private final int price; // 元
	private final String productName;
	private final String extension;

	public PayParams(String orderID, int price, String productName, String extension) {
		this.orderID = orderID;
		this.price = price;
		this.productName = productName;
		this.extension = extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public int getPrice() {
		return price;
	}

	public String getProductName() {
		return productName;
	}

	public String getExtension() {
		return extension;
	}
}

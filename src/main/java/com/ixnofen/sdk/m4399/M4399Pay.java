/*
 * Payment adapter that remembers the last PayParams it was given and hands the payment to the
 * M4399SDK singleton, using the Activity captured at construction.
 */
package com.ixnofen.sdk.m4399;

import android.app.Activity;

import com.ixnofen.sdk.IPay;
import com.ixnofen.sdk.PayParams;

public class M4399Pay implements IPay {

	private Activity context = null;
	private PayParams mPayParams;
	public M4399Pay(Activity context){
		this.context = context;
	}

	@Override
	public void pay(final PayParams data) {
		this.mPayParams = data;
		M4399SDK.getInstance().pay(context, data);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	/**
	 * Reads the extension from the params stored by the most recent pay call.
	 */
	@Override
	public String getOrderExtension() {
		return this.mPayParams.getExtension();
	}

}

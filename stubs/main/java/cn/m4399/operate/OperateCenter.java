/*
 * Stand-in for the 4399 SDK, a sign-in and billing service that can't be had here: login asks for
 * an account in a dialog; recharge answers unpaid unless a test has called setRechargePaid(true).
 */
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.UUID;

public class OperateCenter {

	private static final OperateCenter instance = new OperateCenter();

	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogin, User user);

		void onUserAccountLogout(boolean fromUserCenter);

		void onSwitchUserAccountFinished(boolean fromUserCenter, User user);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int code, User user);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int code, String msg);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean shouldQuit);
	}

	private OperateCenterConfig config;
	private OnInitGloabListener initListener;
	private Button popWindow;
	private boolean rechargePaid;

	public static OperateCenter getInstance() {
		return instance;
	}

	public void setRechargePaid(boolean paid) {
		rechargePaid = paid;
	}

	public void setConfig(OperateCenterConfig config) {
		this.config = config;
	}

	public void init(final Activity activity, OnInitGloabListener listener) {
		this.initListener = listener;
		log("init gameKey = " + config.gameKey + ", orientation = " + config.orientation);
		// The floating window
		popWindow = new Button(activity);
		popWindow.setText("账号");
		popWindow.setId(android.R.id.toggle);
		popWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askAccount(activity, null);
			}
		});
		((ViewGroup) activity.getWindow().getDecorView()).addView(popWindow, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		listener.onInitFinished(false, new User());
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		askAccount(activity, listener);
	}

	public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
		askAccount(activity, listener);
	}

	public void logout() {
		initListener.onUserAccountLogout(false);
	}

	public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onQuitGame(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		new AlertDialog.Builder(activity).setMessage("退出游戏？").setPositiveButton("退出", answer)
				.setNegativeButton("继续游戏", answer).setCancelable(false).show();
	}

	public void recharge(Activity activity, int je, String mark, String productName, OnRechargeFinishedListener listener) {
		log("recharge je = " + je + ", mark = " + mark + ", productName = " + productName);
		listener.onRechargeFinished(rechargePaid, rechargePaid ? 0 : 1, rechargePaid ? "paid" : "unpaid");
	}

	public void destroy() {
		if (popWindow != null) {
			((ViewGroup) popWindow.getParent()).removeView(popWindow);
		}
		popWindow = null;
		config = null;
		initListener = null;
	}

	private void log(String msg) {
		if (config.debugEnabled) {
			Log.d("OperateCenter", msg);
		}
	}

	// With no listener, the floating window's account switch
	private void askAccount(Activity activity, final OnLoginFinishedListener listener) {
		final EditText account = new EditText(activity);
		account.setId(android.R.id.edit);
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String uid = account.getText().toString().trim();
				boolean ok = which == DialogInterface.BUTTON_POSITIVE && !uid.isEmpty();
				User user = ok ? new User(uid, UUID.randomUUID().toString()) : new User();
				if (listener != null) {
					listener.onLoginFinished(ok, ok ? 0 : 1, user);
				} else if (ok) {
					initListener.onSwitchUserAccountFinished(true, user);
				}
			}
		};
		new AlertDialog.Builder(activity).setTitle("账号").setView(account).setPositiveButton(android.R.string.ok, answer)
				.setNegativeButton(android.R.string.cancel, answer).setCancelable(false).show();
	}
}

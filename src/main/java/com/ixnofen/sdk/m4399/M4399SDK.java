/*
 * Wraps the 4399 OperateCenter SDK behind a lazily created singleton and turns its results into
 * JZSDK and JZGameManager callbacks. initSDK stores the game key and registers a lifecycle
 * callback. On the Activity's onCreate, that callback first initializes the back-end service and
 * then configures and initializes OperateCenter on the main thread. Login and in-channel account
 * switches both end in loadUserinfo, which authenticates the channel uid and state with the back
 * end and uses isSwitchLoginSucc to choose between login and switch-account results. Payment
 * creates a server order, decodes its Base64 JSON extension into amount, mark and product name,
 * and then calls recharge on the main thread.
 */
package com.ixnofen.sdk.m4399;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.ixnofen.sdk.ActivityCallbackAdapter;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.SDKParams;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.user.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class M4399SDK {

	/**
	 * Constant true, so every debug call writes to logcat under TAG.
	 */
	private static final boolean ISDEBUG = true;
	private void debug(String msg) {
		if (ISDEBUG) {
			Log.d(TAG, msg);
		}
	}

	private static final String TAG = M4399SDK.class.getSimpleName();
	/**
	 * Read from SDKParams under GAME_KEY and passed to the OperateCenter config builder. It stays
	 * null until initSDK runs.
	 */
	private String gameKey;

	// 横竖屏设置
	private int screen;

	// 是否切换登录
	private boolean isSwitchLoginSucc = false;

	// 缓存的Activity，供不传入Activity参数的接口使用
	private Activity mActivity = JZSDK.getInstance().getContext();

	// Activity生命周期回调，主要用于初始化
	private ActivityCallbackAdapter mActivityCallback = new ActivityCallbackAdapter(){
		// Back-end service init runs first, and only its success leads to init4399. A failed
		// service init reports init failure without touching OperateCenter.
		@Override
		public void onCreate() {
			debug("onCreate");
			JZGameManager.getInstance().initService(new JzInitNotifier(){

				@Override
				public void onSuccess(String objectJson) {
					debug("initService onSuccess");

					// 需要在主线程中初始化
					JZSDK.getInstance().runOnMainThread(new Runnable(){

						@Override
						public void run() {
							// Uses whatever mActivity holds when the runnable executes, normally
							// the Activity passed to initSDK.
							init4399(mActivity);
						}
					});
				}

				@Override
				public void onFailed() {
					JZSDK.getInstance().onInitFailed("初始化失败", "init failed !!!");
				}

			});
		}

		@Override
		public void onDestroy() {
			debug("onDestroy");
			OperateCenter.getInstance().destroy();
		}
	};

	/**
	 * volatile pairs with the double-checked locking in getInstance, so another thread never sees
	 * a partly constructed instance.
	 */
	private static volatile M4399SDK instance = null;
	private PayParams mPayParams;
	/**
	 * The outer null check skips locking once the instance exists. The inner check, inside the
	 * lock, stops two threads that both saw null from each building an instance.
	 */
	public static M4399SDK getInstance() {
		if (null == instance) {
			synchronized (M4399SDK.class) {
				if (null == instance) {
					instance = new M4399SDK();
				}
			}
		}
		return instance;
	}


	private void parseSDKParams(SDKParams p) {
		// gameKey must be set before init4399 builds the config. initSDK parses the params before
		// registering the callback that triggers init.
		this.gameKey = p.getString("GAME_KEY");
		debug("gameKey = "+gameKey);
	}

	/**
	 * Replaces the cached Activity with the one passed in; init4399 later reads it when run from
	 * the lifecycle callback.
	 */
	public void initSDK(Activity activity, SDKParams p) {
		this.mActivity = activity;
		// 解析SDK参数
		parseSDKParams(p);
		// 配置Activity生命周期回调
		JZSDK.getInstance().setActivityCallback(this.mActivityCallback);
	}

	public void init4399(final Activity context) {
		this.mActivity = context;
		debug("init4399");

		// 横竖屏：竖屏为1，否则为0
		screen = 0;
		String ori = JZSDK.getInstance().getOrientation();
		// Any orientation other than the exact string portrait, including null, leaves screen at
		// 0. "portrait" gives 1.
		if("portrait".equals(ori)){
			screen = 1;
		}

		OperateCenter mOpeCenter = OperateCenter.getInstance();
		// mActivity was just set to context, so the builder and init use the same Activity.
		OperateCenterConfig mOpeConfig = new OperateCenterConfig.Builder(mActivity)
				.setGameKey(gameKey)// 游戏唯一标识码
				.setDebugEnabled(JZSDK.getInstance().enableLog())//日志打印
				// 横竖屏
                .setOrientation(screen)
                .setSupportExcess(true) // 设置是否让充值界面超出手机屏幕
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE) //设置SDK悬浮窗样式
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT) //设置悬浮窗的初始位置
				.build();
		mOpeCenter.setConfig(mOpeConfig);
		mOpeCenter.init(mActivity, new OperateCenter.OnInitGloabListener() {
			// Reports init success whatever isLogin says. The user passed here is only logged,
			// never authenticated.
			@Override
			public void onInitFinished(boolean isLogin, User user) {
				debug("onInitFinished isLogin = "+isLogin  + "onInitFinished user = "+user.toString());
				// TODO 渠道-初始化回调 作为游戏实现
				JZSDK.getInstance().onInitSuccess();
			}
			// A channel-side logout first reports the role exit to the back end, then tells JZSDK
			// the logout succeeded.
			@Override
			public void onUserAccountLogout(boolean fromUserCenter) {
				debug("onUserAccountLogout fromUserCenter = "+fromUserCenter);
				// 账号退出
				// TODO 渠道-注销回调 作为游戏实现
				JZGameManager.getInstance().reportExitGame();
				JZSDK.getInstance().onLogoutSuccess();
			}
			// Handles an account switch made inside the channel UI. The flag is raised before
			// loadUserinfo, so the auth result goes to the switch-account callbacks rather than
			// the login ones.
			@Override
			public void onSwitchUserAccountFinished(boolean fromUserCenter, User user) {
				debug("onSwitchUserAccountFinished fromUserCenter = "+fromUserCenter);

				// 切换登录成功
				isSwitchLoginSucc = true;

				// 上报角色登出
				JZGameManager.getInstance().reportExitGame();

				debug("onSwitchUserAccountFinished user = "+user.toString());
				// 从这里登陆。走渠道登陆回调
				loadUserinfo(mActivity, user);
			}
		});
	}

	/**
	 * 渠道登录完成，登录九尊【切换账号时可能会调用此接口】
	 * @param context Activity上下文
	 * @param user 渠道登录回调的数据
	 */
	public void loadUserinfo(final Activity context, User user) {
		debug("loadUserinfo");

		// 渠道特殊参数
		String state = user.getState();
		String uid = user.getUid(); // 用户编号
		// Both values are URL-encoded as UTF-8, so a state of "a b" is sent as "a+b". UTF-8 is
		// always supported in Java, so the catch is not expected to run.
		Map<String, String> channelParams = new HashMap<String, String>();
		try {
			channelParams.put("state", URLEncoder.encode(state, "UTF-8"));
			channelParams.put("uid", URLEncoder.encode(uid, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// TODO 渠道-认证登录 作为游戏实现
		JZGameManager.getInstance().authIxnoFenService(context, channelParams, new AuthLoginNotifier(){

			@Override
			public void onSuccess(UserInfo userInfo) {
				// The flag is cleared on either outcome, so a later ordinary login is reported as
				// a login.
				if (isSwitchLoginSucc) {
					isSwitchLoginSucc = false;
					JZSDK.getInstance().onSwitchAccountSuccess(userInfo);
				} else {
					JZSDK.getInstance().onLoginSuccess(userInfo);
				}
			}

			@Override
			public void onFailed(int code, Throwable t) {
				t.printStackTrace();

				if (isSwitchLoginSucc) {
					isSwitchLoginSucc = false;
					JZSDK.getInstance().onSwitchAccountFailed("切换账号失败", "channel switch login failed !!!");
				} else {
					JZSDK.getInstance().onLoginFailed("登录失败", "服务器返回异常");
				}
			}

		});
	}

	/**
	 * 渠道登录
	 * @param context Activity上下文
	 */
	public void login(final Activity context) {
		this.mActivity = context;
		debug("login");
		// On failure the channel's code is not forwarded; JZSDK receives the fixed string -1.
		OperateCenter.getInstance().login(context, new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int code, User user) {
				debug("onLoginFinished success ="+success);
				if (success) {
					debug("onLoginFinished user = "+user.toString()); // 成功之后登录
					// 只有登录成功之后才能获取到用户信息
					// 走渠道登陆回调
					loadUserinfo(context, user);
				} else {
					debug("onLoginFailed s ");
					//登录失败
					JZSDK.getInstance().onLoginFailed("登录失败", "-1");
				}
			}
		});
	}

	/**
	 * 切换账号
	 * @param context Activity上下文
	 */
	public void switchLogin(final Activity context) {
		this.mActivity = context;
		debug("switchLogin");

		// Success goes through loadUserinfo, whose reported result depends on isSwitchLoginSucc as
		// it currently stands. Only failure here calls onSwitchAccountFailed directly.
		OperateCenter.getInstance().switchAccount(context, new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int code, User user) {
				debug("switchLogin onLoginFinished success ="+success);
				if (success) {
					debug("switchLogin onLoginFinished user = "+user.toString());
					//登录成功
					// 只有登录成功之后才能获取到用户信息
					// 走渠道登陆回调
					loadUserinfo(context, user);

				} else {
					debug("switchLogin onLoginFailed s ");
					//登录失败
					JZSDK.getInstance().onSwitchAccountFailed("登录失败", "-1");
				}
			}
		});
	}

	/**
	 * 支付
	 * @param context	Activity的上下文
	 * @param params	支付参数
	 */
	public void pay(final Activity context, final PayParams params) {
		this.mActivity = context;
		debug("pay");
		mPayParams = params;
		// The back-end order is created first. The channel recharge starts only once a non-empty
		// extension comes back.
		JZGameManager.getInstance().createOrderId(context, params, new CreateOrderIdNotifier(){

		@Override
		public void onSuccess(final JZOrder jzOrder) {
			// A null order, or a null or empty extension, fails the payment under the game's own
			// order id from PayParams.
			if(jzOrder==null){//订单为空时
				JZSDK.getInstance().onPayFailed(params.getOrderID(), "", "");
			}else{
				if(jzOrder.getExtension()==null||"".equals(jzOrder.getExtension())){
					JZSDK.getInstance().onPayFailed(params.getOrderID(), "", "");
				}else{

					//渠道支付特殊参数--获取渠道参数 取值Base64解码 转换Json
					String json = new String (Base64.decode(jzOrder.getExtension(), Base64.DEFAULT));
					debug("json="+json);
					int je = 1;
					String mark = "";
					String productName = "";
					// Any missing or mistyped key throws JSONException. That fails the payment
					// with the cp order id and returns before recharge, so the defaults above
					// never reach the channel.
					try {
						JSONObject jsonObject = new JSONObject(json);
						je = jsonObject.getInt("je"); //金额
						mark = jsonObject.getString("mark");
						productName = jsonObject.getString("productName");// 道具名称

					} catch (JSONException e) {
						e.printStackTrace();
						JZSDK.getInstance().onPayFailed(jzOrder.getCp_orderid(), e.getMessage(), "-1");
						return;
					}

					debug("je ="+je);
					debug("mark ="+mark);
					debug("productName ="+productName);

					// The anonymous Runnable can only capture effectively final locals, and je,
					// mark and productName are reassigned inside the try, so final copies are
					// needed.
					final int finalJe = je;
					final String finalMark = mark;
					final String finalProductName = productName;

					// 需要在主线程中调用充值
					JZSDK.getInstance().runOnMainThread(new Runnable(){

						@Override
						public void run() {

							OperateCenter.getInstance().recharge(context, finalJe, finalMark, finalProductName, new OperateCenter.OnRechargeFinishedListener() {
								@Override
								public void onRechargeFinished(boolean success, int code, String msg) {
									// Success reports state 2 for the sdk order id before
									// onPaySuccess. Failure reports state 1 before onPayFailed
									// with the channel message.
									debug("onRechargeFinished success = "+success +",msg = " +msg);

									//支付结果
									if (success) {
										//支付成功

										// 上报支付信息
										JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(), "2");

										// Passes the extension from the original PayParams, not
										// the order's Base64 extension.
										JZSDK.getInstance().onPaySuccess(jzOrder.getSdk_orderid(), jzOrder.getCp_orderid(), params.getExtension());
									} else {
										//支付失败

										// 上报支付信息
										JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(), "1");

										JZSDK.getInstance().onPayFailed(jzOrder.getCp_orderid(), msg, "");
									}
								}
							});
						}
					});

				}
			}
		}

		// Order creation failed, so no JZOrder exists and the PayParams order id is used.
		@Override
		public void onFailed(int code, Throwable t) {
			t.printStackTrace();
			// 创建订单失败，按支付失败回调
			JZSDK.getInstance().onPayFailed(params.getOrderID(), "创建订单失败", "-1");
		}

	});
}

	/**
	 * 退出
	 * @param context Activity上下文
	 */
	public void exit(final Activity context) {
		this.mActivity = context;
		debug("exit");
		OperateCenter.getInstance().shouldQuitGame(context, new OperateCenter.OnQuitGameListener() {
			@Override
			public void onQuitGame(boolean shouldQuit) {
				// 是否退出游戏:参数shouldQuit布尔类型,
				//true:玩家退出游戏,false:玩家停留在游戏里
				debug("onQuitGame shouldQuit = "+shouldQuit);
				// Staying in the game is delivered as an exit failure. Only an actual quit reports
				// the role exit to the back end.
				if (shouldQuit) {
					// TODO 渠道-退出回调 作为游戏实现
					JZGameManager.getInstance().reportExitGame();
					JZSDK.getInstance().onExitSuccess();
				} else {
					JZSDK.getInstance().onExitFailed("退出游戏失败", "channel exit failed !!!");
				}
			}
		});
	}

	/**
	 * 游戏内点击渠道SDK提供的注销按钮，根据接入渠道提供的操作实现。
	 * @param context Activity上下文
	 */
	public void logout(final Activity context){
		this.mActivity = context;
		// No JZSDK callback fires here; onLogoutSuccess is called only from the
		// onUserAccountLogout listener set in init4399.
		OperateCenter.getInstance().logout();
	}

}

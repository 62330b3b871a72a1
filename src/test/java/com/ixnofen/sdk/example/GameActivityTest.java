/*
 * Robolectric tests that launch GameActivity against a JZServer on a free local port. Each test
 * checks an SDK flow by what the listener logged and what the server received. Results are read in
 * order from GameActivity's log through next, which keeps idling the main looper and sleeping so
 * that dialog clicks and worker-thread HTTP replies can finish. server.take returns the request
 * for a given action. Each test builds its own server, since JUnit creates a new instance per
 * test, and @After stops it.
 */
package com.ixnofen.sdk.example;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;

import cn.m4399.operate.OperateCenter;

import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.server.JZServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// The example game on the stand-ins, through each call of the SDK
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameActivityTest {

	private final JZServer server;
	/**
	 * Index of the first log entry under GameActivity.TAG that next has not yet returned.
	 */
	private int seen;

	public GameActivityTest() throws Exception {
		// Port 0 lets the system pick a free port; url() gives the address to pass to the game.
		server = new JZServer(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private ActivityController<GameActivity> launch(String orientation) {
		// Supplies the four settings that SDKParams is read for; setup() runs the Activity through
		// onCreate, so SDK init starts here.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("GAME_KEY", "key-1").putExtra("JZ_SERVER_URL", server.url())
				.putExtra("ORIENTATION", orientation).putExtra("ENABLE_LOG", "true");
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	private GameActivity start() throws Exception {
		// Consumes the init result so that later next calls see only the results the test itself
		// triggers.
		GameActivity game = launch("portrait").get();
		assertEquals("onInitSuccess", next());
		return game;
	}

	// The game's next result
	private String next() throws Exception {
		// Up to 500 rounds of 10 ms each, about five seconds, before giving up.
		for (int i = 0; i < 500; i++) {
			// Runs whatever was posted to the main thread, such as dialog callbacks.
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(GameActivity.TAG);
			if (seen < logs.size()) {
				return logs.get(seen++).msg;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no result");
	}

	private static String logs(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Each message ends with ';', so two entries a and b give "a;b;".
			all.append(item.msg).append(';');
		}
		return all.toString();
	}

	// Answers the latest dialog, typing the account if given
	private String answer(String account, int button) throws Exception {
		// Takes the most recent dialog and ignores any earlier ones.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (account != null) {
			((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
		}
		dialog.getButton(button).performClick();
		return next();
	}

	private String login(GameActivity game, String account) throws Exception {
		game.user.login();
		return answer(account, BUTTON_POSITIVE);
	}

	@Test
	public void initConfiguresThe4399SdkOrFails() throws Exception {
		ActivityController<GameActivity> controller = launch("portrait");
		assertEquals("onInitSuccess", next());
		// The floating window is the view with id android.R.id.toggle; init adds it, and
		// destroying the Activity removes it.
		assertNotNull(controller.get().findViewById(android.R.id.toggle));
		controller.destroy();
		assertNull(controller.get().findViewById(android.R.id.toggle));
		launch("landscape");
		assertEquals("onInitSuccess", next());
		// The OperateCenter log shows the expected mapping: portrait as orientation 1 and
		// landscape as 0.
		assertEquals("init gameKey = key-1, orientation = 1;init gameKey = key-1, orientation = 0;", logs("OperateCenter"));
		server.stop();
		launch("portrait");
		// With the server stopped, the init request cannot connect, so init reports failure.
		assertEquals("onInitFailed 初始化失败 init failed !!!", next());
	}

	@Test
	public void applicationLifecycleReachesTheChannel() {
		RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
		RuntimeEnvironment.getApplication().onTerminate();
		// The first two entries were logged when Robolectric created GameApplication, before the
		// test body ran.
		assertEquals("onProxyAttachBaseContext;onProxyCreate;onProxyConfigurationChanged;onTerminate;", logs("M4399Application"));
	}

	@Test
	public void loginAuthenticatesEachAccountOrFails() throws Exception {
		GameActivity game = start();
		// The server names accounts in order of first sight, so alice becomes jz1 and bob becomes
		// jz2.
		assertEquals("onLoginSuccess jz1", login(game, "alice"));
		assertEquals("alice", server.take("auth").getString("uid"));
		assertEquals("onLoginSuccess jz2", login(game, "bob"));
		game.user.login();
		// Cancelling the dialog and entering an account of only spaces both fail with the same
		// message.
		assertEquals("onLoginFailed 登录失败 -1", answer(null, BUTTON_NEGATIVE));
		assertEquals("onLoginFailed 登录失败 -1", login(game, " "));
		server.stop();
		assertEquals("onLoginFailed 登录失败 服务器返回异常", login(game, "alice"));
	}

	@Test
	public void switchLoginFromTheGame() throws Exception {
		GameActivity game = start();
		login(game, "alice");
		game.user.switchLogin();
		// A successful switch started by the game is expected to report onLoginSuccess, while a
		// cancelled one reports onSwitchAccountFailed.
		assertEquals("onLoginSuccess jz2", answer("bob", BUTTON_POSITIVE));
		game.user.switchLogin();
		assertEquals("onSwitchAccountFailed 登录失败 -1", answer(null, BUTTON_NEGATIVE));
	}

	@Test
	public void switchAccountFromTheFloatingWindow() throws Exception {
		GameActivity game = start();
		login(game, "alice");
		game.findViewById(android.R.id.toggle).performClick();
		assertEquals("onSwitchAccountSuccess jz2", answer("bob", BUTTON_POSITIVE));
		// Switching from the floating window also reports the previous account's exit, which
		// carries jz1.
		assertEquals("jz1", server.take("exit").getString("userID"));
	}

	@Test
	public void logoutReportsTheExit() throws Exception {
		GameActivity game = start();
		login(game, "alice");
		game.user.logout();
		assertEquals("onLogoutSuccess", next());
		// Logout also sends an exit report for the logged-in user, jz1.
		assertEquals("jz1", server.take("exit").getString("userID"));
	}

	@Test
	public void exitQuitsOrStays() throws Exception {
		GameActivity game = start();
		game.user.exit();
		assertEquals("onExitFailed 退出游戏失败 channel exit failed !!!", answer(null, BUTTON_NEGATIVE));
		game.user.exit();
		assertEquals("onExitSuccess", answer(null, BUTTON_POSITIVE));
		assertNotNull(server.take("exit"));
	}

	@Test
	public void supportedMethods() throws Exception {
		GameActivity game = start();
		assertTrue(game.user.isSupportMethod("login") && game.user.isSupportMethod("logout")
				&& game.role.isSupportMethod("submitGameRoleInfo") && game.pay.isSupportMethod("pay"));
		assertFalse(game.user.isSupportMethod("pay") || game.role.isSupportMethod("login"));
	}

	@Test
	public void payReportsItsStateOrFails() throws Exception {
		GameActivity game = start();
		game.pay.pay(new PayParams("cp-0", 6, "金币", "ext-0"));
		// Before login, the order request carries no userID, so the server refuses it and no order
		// number is used up.
		assertEquals("onPayFailed cp-0 创建订单失败 -1", next());
		login(game, "alice");
		OperateCenter.getInstance().setRechargePaid(false);
		game.pay.pay(new PayParams("cp-0", 6, "金币", "ext-0"));
		// An unpaid recharge fails with the channel's message and is reported to the server as
		// state "1".
		assertEquals("onPayFailed cp-0 unpaid ", next());
		assertEquals("1", server.take("payState").getString("state"));
		OperateCenter.getInstance().setRechargePaid(true);
		game.pay.pay(new PayParams("cp-1", 8, "钻石", "ext-1"));
		// The unpaid attempt was order1, so this one is order2. The recharge is logged with price
		// 8 and that order ID, and the server receives state "2".
		assertEquals("onPaySuccess order2 cp-1 ext-1", next());
		assertTrue(logs("OperateCenter").endsWith("recharge je = 8, mark = order2, productName = 钻石;"));
		assertEquals("2", server.take("payState").getString("state"));
		assertEquals("ext-1", game.pay.getOrderExtension());
	}

	@Test
	public void submitRoleReachesTheJzServer() throws Exception {
		GameActivity game = start();
		login(game, "alice");
		game.role.submitGameRoleInfo(new RoleInfo("r1", "hero", 3, "s1", "server one"));
		JSONObject role = server.take("role");
		// The userID jz1 in the role request comes from the earlier login.
		assertEquals("jz1 hero 3", role.getString("userID") + " " + role.getString("roleName") + " " + role.getInt("roleLevel"));
	}
}

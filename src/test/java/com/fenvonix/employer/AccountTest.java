/*
 * Robolectric tests of login and registration against the local server that AppTestBase starts.
 * They check that each input rule refuses with its toast and opens no dialog. They also check how
 * a failed connection, a wrong password and a right one end, and that registration stores the id
 * and passes through step two to the map. Finally, they check that a stored id skips registration
 * and that a phone already taken is refused.
 */
package com.fenvonix.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.HttpConnection;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.utils.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * A refused input shows its toast, and ShadowDialog.getLatestDialog stays null because no
	 * dialog was shown during the test.
	 */
	private void refused(android.app.Activity activity, int button, String toast) {
		click(activity, button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull("nothing is sent", ShadowDialog.getLatestDialog());
	}

	@Test
	public void inputChecksRefuseWithAToastAndSendNothing() {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		// Login checks run in a fixed order: empty phone, then phone format (five digits fail),
		// then empty password.
		refused(login, R.id.Login_login, "手机号码不能为空！");
		type(login, R.id.Login_Phone, "12345");
		refused(login, R.id.Login_login, "请输入正确的手机号码！");
		type(login, R.id.Login_Phone, "17912340000");
		refused(login, R.id.Login_login, "密码不能为空!");

		Register1Activity register = launch(Register1Activity.class, new Intent());
		// Registration checks the password before the phone format. A five-character password
		// fails the six-character minimum, and only after "123456" passes is "12345" refused as a
		// phone.
		refused(register, R.id.register1_commplete, "手机号码不能为空！");
		type(register, R.id.register1_phone, "12345");
		refused(register, R.id.register1_commplete, "请输入密码!");
		type(register, R.id.register1_password, "12345");
		refused(register, R.id.register1_commplete, "请输入六位或六位以上的密码!");
		type(register, R.id.register1_password, "123456");
		refused(register, R.id.register1_commplete, "请输入正确的手机号码！");
		type(register, R.id.register1_phone, "19912340000");
		click(register, R.id.register1_commplete);
		follow(Register2Activity.class);
	}

	@Test
	public void loginStoresTheUserAndOpensTheMap() {
		String id = register("13911110001", "secret1");
		// register leaves the new id in the shared preferences and in Constant.ID. Clearing both
		// makes the login screen start logged out.
		SharedPreferencesManager.getSharePrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
		Constant.ID = "";

		LoginActivity login = launch(LoginActivity.class, new Intent());
		// A request to an action the server does not have, with the login screen as listener,
		// shows how that screen reports a failed connection. waitFor pumps the main looper until
		// the dialog text appears.
		HttpConnection failed = new HttpConnection(NetConstant.API_LOGINACTION, NetConstant.PRE_URL + "None.action", null, login);
		failed.setListener(login);
		failed.start();
		waitFor(() -> "服务器链接失败,请检查网络!".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertNull("a server error is no login", shadowOf(login).peekNextStartedActivity());

		type(login, R.id.Login_Phone, "13911110001");
		type(login, R.id.Login_Pwd, "wrong");
		click(login, R.id.Login_login);
		waitFor(() -> "登陆失败！".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected password leaves Constant.ID empty.
		assertEquals("", Constant.ID);

		type(login, R.id.Login_Pwd, "secret1");
		click(login, R.id.Login_login);
		follow(BaiduMap.class);
		// A successful login sets Constant.ID and saves the id under "user_id" and the phone under
		// "phonenumber".
		assertEquals(id, Constant.ID);
		assertEquals(id, SharedPreferencesManager.getSharePrefs(login).getString("user_id", ""));
		assertEquals("13911110001", SharedPreferencesManager.getSharePrefs(login).getString("phonenumber", ""));

		click(login, R.id.Login_register);
		follow(Register1Activity.class);
	}

	@Test
	public void registrationGoesThroughStepTwoToTheMap() {
		Register1Activity register = launch(Register1Activity.class, new Intent());
		type(register, R.id.register1_phone, "13911110002");
		type(register, R.id.register1_password, "secret2");
		click(register, R.id.register1_commplete);
		Register2Activity step2 = follow(Register2Activity.class);
		// Step one already sets Constant.ID and saves it before step two opens.
		assertFalse(Constant.ID.isEmpty());
		assertEquals(Constant.ID, SharedPreferencesManager.getSharePrefs(step2).getString("user_id", ""));
		click(step2, R.id.register2_next);
		follow(BaiduMap.class);
		click(step2, R.id.top2_back);
		assertTrue(step2.isFinishing());

		// a stored id skips registration
		assertTrue(launch(Register1Activity.class, new Intent()).isFinishing());
		follow(BaiduMap.class);

		// the phone is taken now
		SharedPreferencesManager.getSharePrefs(step2).edit().clear().commit();
		// With the preferences cleared, Register1Activity stays open, and the same phone now gets
		// the server's "taken" toast.
		register = launch(Register1Activity.class, new Intent());
		type(register, R.id.register1_phone, "13911110002");
		type(register, R.id.register1_password, "secret2");
		click(register, R.id.register1_commplete);
		waitFor(() -> "用户名已存在！".equals(ShadowToast.getTextOfLatestToast()));
		// Back from registration opens the map screen.
		register.onBackPressed();
		follow(BaiduMap.class);
	}
}

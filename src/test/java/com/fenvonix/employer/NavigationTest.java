/*
 * Tests three navigation paths under Robolectric, using helpers inherited from AppTestBase. The
 * first is the bottom tab bar of OrderAuntActivity, before and after an account id is set. The
 * second is the links and back button of AboutUSActivity. The third is the quit dialog that the
 * back key raises on MainActivity and BaiduMap. Each test checks the intents the screens start and
 * the texts they show.
 */
package com.fenvonix.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonix.employer.constant.Constant;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NavigationTest extends AppTestBase {

	/**
	 * The tab bar is taken as the first child of the BottomViewHolder container. performItemClick
	 * gets a null view and passes the position as the id too, so the grid's item listener sees
	 * only those two numbers.
	 */
	private static void tab(OrderAuntActivity screen, int position) {
		GridView bar = (GridView) ((ViewGroup) screen.findViewById(R.id.BottomViewHolder)).getChildAt(0);
		bar.performItemClick(null, position, position);
	}

	@Test
	public void bottomBarOpensLoginWhenLoggedOutElseTheTabsScreens() {
		OrderAuntActivity order = launch(OrderAuntActivity.class, new Intent());
		tab(order, 0);
		follow(LoginActivity.class);

		// Tab 0 is tapped again after Constant.ID is set to a newly registered account's id, so
		// its change of target from LoginActivity to BaiduMap follows from that id.
		Constant.ID = register("13911110003", "secret3");
		tab(order, 0);
		follow(BaiduMap.class);
		tab(order, 1);
		// peek, unlike get, leaves any started intent in the queue; null means tab 1 started
		// nothing.
		assertNull("the current tab does nothing", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		tab(order, 2);
		follow(MyAuntActivity.class);
	}

	@Test
	public void aboutShowsTheVersionAndOpensItsLinks() {
		// The About screen is opened only after a HelloActivity has run getVersion, and its
		// version line is then expected to read v1.0.
		launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN)).getVersion();
		AboutUSActivity about = launch(AboutUSActivity.class, new Intent());
		assertEquals("版本号:v1.0", ((TextView) about.findViewById(R.id.Version)).getText().toString());
		click(about, R.id.Web);
		Intent web = nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.company.example", web.getDataString());
		click(about, R.id.WeiBo);
		assertEquals("http://weibo.com/0000000000", nextStarted().getDataString());
		click(about, R.id.Help);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		click(about, R.id.AboutUS_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void backOnTheMapAsksAndQuitFinishesEveryActivity() {
		MainActivity list = launch(MainActivity.class, new Intent());
		// MainActivity must show the same confirmation; its dialog is left open, and only the
		// map's dialog is clicked.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否确认退出", shadowOf(dialog()).getMessage().toString());
		BaiduMap map = launch(BaiduMap.class, new Intent());
		map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = dialog();
		assertEquals("是否确认退出", shadowOf(dialog).getMessage().toString());
		// The positive button ends the process through System.exit. This manager allows every
		// permission but turns checkExit into a SecurityException, so the test JVM survives and
		// the exit status can be checked.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(dialog, AlertDialog.BUTTON_POSITIVE);
			// Reached only if the click returned without System.exit being called.
			throw new AssertionError("the process should end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The earlier manager is restored whatever happens, so later code in the same JVM can
			// exit normally.
			System.setSecurityManager(before);
		}
		// Both activities launched in this test must be finishing after quit, not only the one
		// that showed the dialog.
		assertTrue(list.isFinishing());
		assertTrue(map.isFinishing());
	}
}

/*
 * Checks what HelloActivity does on a first start and on later ones. Before each later start, the
 * test sets the version that the test server reports. A first start shows three welcome pages and
 * then the map. A later start shows the splash page, then runs a version check that either goes to
 * the map or offers an APK download and install.
 */
package com.fenvonix.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsWelcomePagesAndGoonOpensTheMap() {
		HelloActivity hello = launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN));
		ViewPager pager = (ViewPager) hello.findViewById(R.id.welcome_viewpager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		// Goon sits on the last of the three pages; idling the main looper runs the work posted by
		// the page change before the button is looked up.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pager.findViewById(R.id.Goon).performClick());
		follow(BaiduMap.class);
	}

	/** A start after the first: the splash, then the version check. */
	private static HelloActivity laterStart(String serverVersion) {
		server.apkVersion = serverVersion;
		// The first launch uses up the first start, so the second launch behaves as a later start:
		// the splash page, not the welcome pager.
		launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN));
		HelloActivity hello = launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(View.VISIBLE, hello.findViewById(R.id.main_page).getVisibility());
		assertEquals(View.GONE, hello.findViewById(R.id.welcome_viewpager).getVisibility());
		// Three seconds of run time let the splash and the version request complete before callers
		// check what comes next.
		runFor(Duration.ofSeconds(3));
		return hello;
	}

	@Test
	public void laterStartWithTheSameVersionGoesToTheMap() {
		// "1.0" matches the app's own version, shown as v1.0 on the About screen, so no update
		// dialog appears.
		laterStart("1.0");
		follow(BaiduMap.class);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
	}

	@Test
	public void anotherVersionOffersTheUpdateAndLaterGoesToTheMap() {
		laterStart("2.0");
		AlertDialog dialog = dialog();
		assertEquals("有最新的软件包,是否现在更新?", shadowOf(dialog).getMessage().toString());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		follow(BaiduMap.class);
	}

	@Test
	public void downloadFetchesTheApkAndAsksToInstallIt() {
		laterStart("2.0");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file:///mnt/sdcard/Employer.apk", install.getDataString());
	}
}

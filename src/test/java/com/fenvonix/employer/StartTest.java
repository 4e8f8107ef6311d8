package com.fenvonix.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsWelcomePagesAndGoonOpensTheMap() {
		HelloActivity hello = launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN));
		ViewPager pager = (ViewPager) hello.findViewById(R.id.welcome_viewpager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pager.findViewById(R.id.Goon).performClick());
		follow(BaiduMap.class);
	}

	@Test
	public void laterStartWithTheSameVersionGoesToTheMap() {
		launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		HelloActivity hello = launch(HelloActivity.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(View.VISIBLE, hello.findViewById(R.id.main_page).getVisibility());
		for (int i = 0; i < 30; i++) {
			waitFor(() -> true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		follow(BaiduMap.class);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
	}
}

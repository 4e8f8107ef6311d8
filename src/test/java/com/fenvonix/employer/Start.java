package com.fenvonix.employer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host does, and no more: Robolectric creates the Application from the
 * manifest, the launcher intent starts HelloActivity (a first start, then a later one), the
 * device has a position, the main looper runs, and each activity that the app starts is created.
 * Each screen's activity and visible texts are printed, and a PNG of it is saved in target/screens.
 * Run: mvn -q test -Dtest=Start [-Demployer.server=http://127.0.0.1:PORT/WebRoot/]
 * Without a server address it starts the replacement server of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Counts screens across both starts, so file names keep the order of display, e.g.
	 * 1-HelloActivity.png.
	 */
	private int screens = 0;

	@Test
	public void start() throws Exception {
		if (System.getProperty("employer.server") == null) {
			AppTestBase.startServer();
		}
		System.out.println("server: " + System.getProperty("employer.server"));
		AppTestBase.setDevicePosition(31.2304, 121.4737);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Both passes reuse the same launcher intent in one application. The first pass meets a
		// first start, and the second finds the state the first left behind.
		for (String start : new String[] {"first start", "later start"}) {
			System.out.println("== " + start);
			Intent intent = launcher;
			// The loop ends only when a screen starts no other activity.
			while (intent != null) {
				// The class comes from the intent's component, so only explicit intents can be
				// followed. An intent without a component, such as an ACTION_VIEW link, gives a
				// NullPointerException here.
				Activity activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get();
				// Three seconds lets the splash delay and server replies play out before the
				// screen is printed and drawn.
				AppTestBase.runFor(Duration.ofSeconds(3));
				show(activity);
				// getNextStartedActivity removes the intent from the queue, so each started
				// activity is created once.
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("-- " + activity.getClass().getSimpleName() + ": " + AppTestBase.texts(root));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog can return a dialog already dismissed, so only a showing one is printed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + AppTestBase.texts(dialog.getWindow().getDecorView()));
		}
		// createBitmap throws IllegalArgumentException when the width or height is 0, so the decor
		// view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

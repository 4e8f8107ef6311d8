package com.fenvonix.employer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonix.employer.bean.myGalleryData;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.utils.SharedPreferencesManager;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.EmployerServer;

/** Starts the replacement server once, points the app at it and resets the app's shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server is shared by every test class in the JVM.
	 */
	static EmployerServer server;

	@Before
	public void resetApp() throws IOException {
		if (server == null) {
			server = startServer();
		}
		// Each test starts with the server's apk version back at "1.0".
		server.apkVersion = "1.0";
		// The app keeps this state in statics and preferences that outlive a test, so each one is
		// reset to its starting value.
		SharedPreferencesManager.getSharePrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
		Constant.ID = "";
		Constant.nurseId = "";
		Constant.lat = "";
		Constant.lng = "";
		Constant.visible.clear();
		Constant.name_InputDialog = "请输入姓名";
		Constant.street_InputDialog = "请输入街道名称";
		myGalleryData.Job = "全部";
		myGalleryData.techang = "全部";
		myGalleryData.xinzi = "全部";
	}

	/** Starts the replacement server on a free port and points the app at it. */
	static EmployerServer startServer() throws IOException {
		EmployerServer started = new EmployerServer(Paths.get("stubs/server"), "1.0");
		// Port 0 lets the system pick a free port; start returns the real one, which goes into the
		// base address.
		System.setProperty("employer.server", "http://127.0.0.1:" + started.start(0) + "/WebRoot/");
		return started;
	}

	/** Sets the device's position, as the host does. */
	static void setDevicePosition(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		// Without these grants, reading the last known location would be refused.
		shadowOf(app).grantPermissions(
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/** Runs the main looper until done holds, letting the app's network threads answer. */
	static void waitFor(BooleanSupplier done) {
		// Gives up after 250 rounds of 20 ms, about 5 s. The sleep gives network threads real
		// time, and idle runs what they posted to the main looper.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets the main looper's clock run for the time, in steps that give network threads real time too. */
	static void runFor(Duration time) {
		// Each 100 ms of looper time costs 30 ms of real sleep. 500 ms is 5 rounds and about 150
		// ms real.
		for (long ms = 0; ms < time.toMillis(); ms += 100) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Waits for the next activity that the app starts and returns its intent. */
	static Intent nextStarted() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// peek leaves the intent in place while waiting; get removes it, so each started activity
		// is returned once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates and shows the activity that the app started next, as the system would. */
	static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextStarted();
		assertTrue(intent.toString(), intent.getComponent().getClassName().equals(expected.getName()));
		// Built from the same intent, so its extras reach the activity.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The dialog shown last, after its buttons have been laid out. */
	static AlertDialog dialog() {
		// Idling first lets the dialog show, since its buttons do not exist before that.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		return dialog;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		// performClick is false for a view with no click listener, so a view without a handler
		// fails here.
		assertTrue(activity.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on a view that listens to touches. */
	static void touch(Activity activity, int id) {
		View view = activity.findViewById(id);
		// For views that react to touches, not clicks: a down and an up at the same point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Registers the phone through the registration screen and returns the new user id. */
	static String register(String phone, String password) {
		Register1Activity register = launch(Register1Activity.class, new Intent());
		type(register, R.id.register1_phone, phone);
		type(register, R.id.register1_password, password);
		click(register, R.id.register1_commplete);
		follow(Register2Activity.class);
		return Constant.ID;
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of every visible TextView under the view, joined by '|'. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// A hidden view yields nothing, children included. Each text is followed by '|', e.g.
		// "刘芳|25|".
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}

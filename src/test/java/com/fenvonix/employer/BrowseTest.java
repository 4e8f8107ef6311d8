/*
 * Robolectric tests of browsing helpers. They cover map markers from nearby records, the list
 * screen, and the details screen with its rows, distance, photo loading and contact dialog. They
 * also cover trial and hire through TrialAgreementActivity and the my-helpers list. Records come
 * from the local server that AppTestBase starts. Some tests feed replies straight into
 * onConnectionRecieveData to reach cases that server does not send, and one starts its own small
 * HTTP server to control picture downloads. Position reaches the app through setDevicePosition or
 * by setting Constant.lat and Constant.lng.
 */
package com.fenvonix.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.view.LoadingImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends AppTestBase {

	/**
	 * Markers appear only after the nearby query answers, so this polls until the map view's first
	 * overlay is a MyOverlay.
	 */
	private static BaiduMap.MyOverlay markers(BaiduMap map) {
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		waitFor(() -> !view.getOverlays().isEmpty() && view.getOverlays().get(0) instanceof BaiduMap.MyOverlay);
		return (BaiduMap.MyOverlay) view.getOverlays().get(0);
	}

	/**
	 * Counts by probing. Items are fetched by index until getItem throws
	 * IndexOutOfBoundsException, so items 0..24 give a count of 25.
	 */
	private static int count(BaiduMap.MyOverlay overlay) {
		int n = 0;
		try {
			for (;; n++) {
				overlay.getItem(n);
			}
		} catch (IndexOutOfBoundsException e) {
			return n;
		}
	}

	@Test
	public void theFirstFixPutsNearbyHelpersOnTheMapAndAMarkerOpensTheirDetails() {
		setDevicePosition(31.2304, 121.4737);
		BaiduMap map = launch(BaiduMap.class, new Intent());
		BaiduMap.MyOverlay overlay = markers(map);
		// Markers come in sets of five per record, so index 5 below is the first marker of the
		// second record.
		assertEquals("five usable records, a marker set each", 25, count(overlay));
		assertEquals("31.2304", Constant.lat);

		// Constant.ID is empty after resetApp, so the dialog's negative button leads to login.
		// Once an id is set, the same button opens the details.
		overlay.onTap(0);
		AlertDialog dialog = dialog();
		assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView())
				.contains("姓名：王秀英|职位：月嫂|薪资：6500|头衔：金牌|"));
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		follow(LoginActivity.class);

		Constant.ID = "1";
		overlay.onTap(5);
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		follow(AuntDataActivity.class);
		assertEquals("2", Constant.nurseId);

		// touch rather than click, because these buttons react to touch events.
		touch(map, R.id.listBtn);
		follow(MainActivity.class);
		touch(map, R.id.MyBtn_Map);
		follow(AboutUSActivity.class);
	}

	@Test
	public void markersSkipRecordsWithoutAPositionOrName() {
		BaiduMap map = launch(BaiduMap.class, new Intent());
		// Five records: one usable, then latitude 0, empty longitude, latitude "(null)" and empty
		// name. Only the first yields markers, hence 5.
		String ok = "\"username\":\"甲\",\"job\":\"月嫂\",\"jingdu\":\"121.47\",\"weidu\":\"31.23\"";
		map.onConnectionRecieveData(NetConstant.API_DEMANDNEARACTION1, "[{" + ok + "},{" + ok.replace("31.23", "0") + "},{"
				+ ok.replace("121.47", "") + "},{" + ok.replace("31.23", "(null)") + "},{"
				+ ok.replace("甲", "") + "}]", 0);
		assertEquals(5, count(markers(map)));
		map.onConnectionRecieveData(NetConstant.API_DEMANDNEARACTION1, "服务器错误", 0);
		// Runs anything the reply posted to the main looper before the markers are counted again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a reply that is no list clears the markers", 0, count(markers(map)));
	}

	@Test
	public void theMapStopsLocatingWhenDestroyed() {
		setDevicePosition(31.2304, 121.4737);
		ActivityController<BaiduMap> map = Robolectric.buildActivity(BaiduMap.class).setup();
		LocationManager locations = (LocationManager) map.get().getSystemService(Context.LOCATION_SERVICE);
		// One location listener is registered while the map is alive, and destroy removes it.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		map.destroy();
		assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
	}

	@Test
	public void theListShowsNearbyHelpersAndARowOpensTheDetails() {
		setDevicePosition(31.2304, 121.4737);
		MainActivity main = launch(MainActivity.class, new Intent());
		// The list screen also copies the fix into Constant.lng.
		assertEquals("121.4737", Constant.lng);
		ListView list = (ListView) main.findViewById(R.id.listData);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("刘芳|25|专业保洁|3年|", texts(row));
		// Row 3 belongs to the helper whose number in the server data is 4.
		list.performItemClick(row, 3, 3);
		follow(AuntDataActivity.class);
		assertEquals("4", Constant.nurseId);
	}

	/**
	 * Sets the helper and the position, then launches the details. Five rows under person_message
	 * show that the reply has been displayed.
	 */
	private static AuntDataActivity details(String nurseId) {
		Constant.nurseId = nurseId;
		Constant.lat = "31.2304";
		Constant.lng = "121.4737";
		AuntDataActivity details = launch(AuntDataActivity.class, new Intent());
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.person_message);
		waitFor(() -> rows.getChildCount() == 5);
		return details;
	}

	private static String row(AuntDataActivity details, int i) {
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.person_message);
		return texts(rows.getChildAt(i));
	}

	@Test
	public void detailsShowEveryFieldWithTheIdCardMasked() {
		AuntDataActivity details = details("4");
		// The first row holds the name, drawn in the red colour resource.
		TextView name = (TextView) ((LinearLayout) details.findViewById(R.id.person_message)).getChildAt(0)
				.findViewById(R.id.text_value);
		assertEquals(details.getResources().getColor(R.color.red), name.getCurrentTextColor());
		assertEquals("刘芳|", row(details, 0));
		assertEquals("编号:|4|", row(details, 1));
		// The ID card number is shown with its last four digits as ****.
		assertEquals("身份证号:|51010219880509****|", row(details, 2));
		assertEquals("期望薪金:|25元/小时|", row(details, 3));
		assertEquals("现居住地:|上海普陀区|", row(details, 4));
		// Distance between Constant's position and the helper's, shown in kilometres with two
		// decimals.
		assertEquals("1.64千米", ((TextView) details.findViewById(R.id.text_location)).getText().toString());
		assertEquals("周末", ((TextView) details.findViewById(R.id.text_FREEtIME)).getText().toString());
		assertEquals("2021-02|2024-02|普陀保洁公司|保洁|38|女|", texts(details.findViewById(R.id.work_experience)));
		// The photo download ends by putting its address into the static imageCache. Waiting for
		// it keeps it from running into the next launch.
		waitFor(() -> LoadingImageView.imageCache.containsKey(NetConstant.PRE_URL + "images/1.png"));

		// For helper 3, the photo view keeps the pic_pic drawable.
		assertEquals(R.drawable.pic_pic, shadowOf(((LoadingImageView) details("3").findViewById(R.id.aunt_img))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void detailsWithoutIdCardOrDistanceStillShow() {
		AuntDataActivity details = launch(AuntDataActivity.class, new Intent());
		// replaceAll turns each field name into an empty JSON member and the spaces into commas.
		// For example, "id phone" becomes "id":"","phone":"", so every field but username is
		// empty.
		details.onConnectionRecieveData(NetConstant.API_GETUSERINFOACTION, "[{\"username\":\"甲\"," + ("id phone headimage hometown birthday "
				+ "idImage nowaddress job money heathImage resumeFil online havedtrain special haveworktime worktime "
				+ "customs workexperience").replaceAll("\\w+", "\"$0\":\"\"").replace(' ', ',') + "}]", 0);
		assertEquals("甲|", row(details, 0));
		// An empty ID card still yields the row, with an empty value, and no distance text is set.
		assertEquals("身份证号:||", row(details, 2));
		assertEquals("", ((TextView) details.findViewById(R.id.text_location)).getText().toString());
	}

	/** Serves a picture: /flaky answers its first request with bytes that are no picture, /nolength sends no length. */
	private static String pictures(AtomicInteger hits) throws IOException {
		// The same PNG from the test server's images serves every path unless the flaky case
		// applies.
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/WebRoot/images/2.png"));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// hits counts every request on any path. Only request 0, and only on /flaky, gets the
			// three bytes that cannot be decoded.
			byte[] body = hits.getAndIncrement() == 0 && path.equals("/flaky") ? new byte[] {1, 2, 3} : png;
			// A length of 0 makes the JDK HttpServer use chunked transfer, so the reply carries no
			// Content-Length.
			exchange.sendResponseHeaders(200, path.equals("/nolength") ? 0 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/**
	 * Native graphics mode makes the PNG bytes decode into a real bitmap.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPhotoIsRetriedOnceAndShownOnlyUnderItsOwnAddress() throws IOException {
		LoadingImageView photo = (LoadingImageView) details("4").findViewById(R.id.aunt_img);
		String first = NetConstant.PRE_URL + "images/1.png";
		waitFor(() -> LoadingImageView.imageCache.containsKey(first));
		AtomicInteger hits = new AtomicInteger();
		String pictures = pictures(hits);

		// The first attempt on /flaky fails to decode. The picture is cached only after a second
		// request, which makes two hits.
		photo.setImageUrl(pictures + "/flaky");
		waitFor(() -> LoadingImageView.imageCache.containsKey(pictures + "/flaky"));
		runFor(Duration.ofMillis(500));
		assertEquals("a failed download is tried once more", 2, hits.get());

		// The older address is set first and then replaced. When its download ends, the view must
		// still hold the bitmap cached for the current address, compared by identity.
		photo.setImageUrl(pictures + "/older");
		photo.setImageUrl(first);
		waitFor(() -> LoadingImageView.imageCache.containsKey(pictures + "/older"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("an older download is not shown over the current picture",
				((BitmapDrawable) photo.getDrawable()).getBitmap() == LoadingImageView.imageCache.get(first));

		hits.set(0);
		photo.setImageUrl(pictures + "/nolength");
		// Waits for five requests to /nolength, lets the clock run, then expects nothing cached
		// under that address.
		waitFor(() -> hits.get() == 5);
		runFor(Duration.ofMillis(500));
		assertFalse("no earlier picture under a reply without a length",
				LoadingImageView.imageCache.containsKey(pictures + "/nolength"));
	}

	@Test
	public void onlyShortSalariesGetAnHourlyUnit() {
		// A large amount (6500) is shown bare, and a small one (25) gets the hourly unit.
		assertEquals("期望薪金:|6500|", row(details("1"), 3));
		assertEquals("期望薪金:|25元/小时|", row(details("4"), 3));
	}

	@Test
	public void contactAsksThenCallsTheHelper() {
		AuntDataActivity details = details("4");
		// Logged out, contact opens login. Logged in, it asks with the helper's name and phone,
		// and the positive button starts ACTION_CALL with a tel: URI.
		click(details, R.id.contact_aunt);
		follow(LoginActivity.class);

		Constant.ID = "1";
		click(details, R.id.contact_aunt);
		AlertDialog dialog = dialog();
		assertEquals("刘芳 :13800000004", shadowOf(dialog).getMessage().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000004", call.getDataString());
	}

	@Test
	public void aTrialShowsTheFullIdCardAndMyHelpersListsIt() {
		// A real registered id, so the server can record the trial for this user.
		Constant.ID = register("13911110004", "secret4");
		click(details("2"), R.id.start_probation);
		TrialAgreementActivity trial = follow(TrialAgreementActivity.class);
		assertEquals(trial.getString(R.string.agreement_text),
				((TextView) trial.findViewById(R.id.agreement)).getText().toString());
		// A reply of "0" counts as failure: the failure toast shows and Constant.visible stays
		// empty, so no full ID card will be shown.
		trial.onConnectionRecieveData(NetConstant.API_STARTTRYACTION, "0", 1);
		assertEquals("试用失败", ShadowToast.getTextOfLatestToast());
		assertTrue("a failed trial shows no ID card", Constant.visible.isEmpty());
		// Takes the screen started after the failed reply, so the follow below sees the one
		// started by the agreement button.
		nextStarted();
		click(trial, R.id.btn_agreement);
		AuntDataActivity details = follow(AuntDataActivity.class);
		assertEquals("试用成功", ShadowToast.getTextOfLatestToast());
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.person_message);
		waitFor(() -> rows.getChildCount() == 5);
		// After a successful trial, the details show the ID card unmasked.
		assertEquals("身份证号:|320102199107152345|", row(details, 2));

		MyAuntActivity mine = launch(MyAuntActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.list_my);
		waitFor(() -> list.getAdapter() != null);
		// My helpers lists the one helper on trial, and its row opens helper 2.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		follow(AuntDataActivity.class);
		assertEquals("2", Constant.nurseId);
		touch(mine, R.id.listBtn);
		follow(MainActivity.class);
	}

	@Test
	public void aHireIsConfirmedThenRecorded() {
		Constant.ID = register("13911110005", "secret5");
		click(details("5"), R.id.start_hire);
		TrialAgreementActivity hire = follow(TrialAgreementActivity.class);
		// For a hire, the agreement button first asks for confirmation in a dialog, and only the
		// positive button records the hire.
		click(hire, R.id.btn_agreement);
		AlertDialog dialog = dialog();
		assertEquals(hire.getString(R.string.dialog), shadowOf(dialog).getMessage().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		follow(AuntDataActivity.class);
		assertEquals("雇佣成功", ShadowToast.getTextOfLatestToast());

		MyAuntActivity mine = launch(MyAuntActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.list_my);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("陈敏|7500|银牌|4年|", texts(list.getAdapter().getView(0, null, list)));
	}

	@Test
	public void myHelpersTrialAndHireNeedALogin() {
		// Logged out, my helpers, trial and hire each open the login screen.
		launch(MyAuntActivity.class, new Intent());
		follow(LoginActivity.class);
		AuntDataActivity details = details("1");
		click(details, R.id.start_probation);
		follow(LoginActivity.class);
		click(details, R.id.start_hire);
		follow(LoginActivity.class);
	}
}

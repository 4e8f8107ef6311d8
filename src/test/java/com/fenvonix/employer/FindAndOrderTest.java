/*
 * Robolectric tests of the filter screen, the search results and the order form. Filter tests move
 * Gallery selections and read the range extras of the intent that opens SearchActivity. Order
 * tests open each picker row, drag its WheelView with synthetic touches, confirm, and compare the
 * shown text. They also check that submit reports each missing field in turn and, once all are
 * filled, records the order on the local server.
 */
package com.fenvonix.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.wheel.myview.WheelView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonix.employer.bean.myGalleryData;
import com.fenvonix.employer.constant.Constant;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindAndOrderTest extends AppTestBase {

	/**
	 * runFor lets the Gallery's selection callbacks run on the main looper, and those update
	 * myGalleryData.
	 */
	private static void select(Activity activity, int gallery, int position) {
		((Gallery) activity.findViewById(gallery)).setSelection(position);
		runFor(Duration.ofMillis(200));
	}

	@Test
	public void theFilterFollowsTheJobAndSearchesWithBounds() {
		Constant.ID = "1";
		SiftActivity sift = launch(SiftActivity.class, new Intent());
		runFor(Duration.ofMillis(200));
		// The age gallery starts at position 2.
		assertEquals("the age starts on 全部", 2,
				((Gallery) sift.findViewById(R.id.sift_gallery_item_age)).getSelectedItemPosition());
		click(sift, R.id.btnSelect);
		Intent search = nextStarted();
		// With every choice still at 全部, both ranges span 0 to 1000000.
		assertEquals("0-1000000", search.getStringExtra("age"));
		assertEquals("0-1000000", search.getStringExtra("two"));

		// Choosing job 0 sets Job, refills the two dependent galleries with 3 and 5 entries, and
		// resets techang.
		select(sift, R.id.MyGallery, 0);
		assertEquals("月嫂", myGalleryData.Job);
		assertEquals(3, ((Gallery) sift.findViewById(R.id.MyGallery1)).getCount());
		assertEquals(5, ((Gallery) sift.findViewById(R.id.MyGallery2)).getCount());
		assertEquals("银牌", myGalleryData.techang);
		// Salary position 4 sends "7000-8000", and age position 4 sends "55-1000000".
		select(sift, R.id.MyGallery2, 4);
		select(sift, R.id.sift_gallery_item_age, 4);
		click(sift, R.id.btnSelect);
		search = nextStarted();
		assertEquals("55-1000000", search.getStringExtra("age"));
		assertEquals("7000-8000", search.getStringExtra("two"));

		// Age position 0 with the same job and salary leaves one result, whose row opens helper 5.
		select(sift, R.id.sift_gallery_item_age, 0);
		click(sift, R.id.btnSelect);
		SearchActivity results = follow(SearchActivity.class);
		ListView list = (ListView) results.findViewById(R.id.listData_search);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("陈敏|7500|银牌|4年|", texts(list.getAdapter().getView(0, null, list)));
		list.performItemClick(null, 0, 0);
		follow(AuntDataActivity.class);
		assertEquals("5", Constant.nurseId);
		click(results, R.id.search_back);
		assertTrue(results.isFinishing());
	}

	@Test
	public void searchListsNothingWhenNoHelperMatches() {
		// Launched directly with a salary range no helper matches. The adapter is still set, with
		// zero rows.
		SearchActivity results = launch(SearchActivity.class,
				new Intent().putExtra("two", "9000-9999").putExtra("age", "0-1000000"));
		ListView list = (ListView) results.findViewById(R.id.listData_search);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Drags the wheel up by the given number of items. */
	private static void turn(OrderAuntActivity order, int wheelId, int items) {
		WheelView wheel = (WheelView) order.findViewById(wheelId);
		float step = wheel.getHeight() / 5f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 150 - step * items - 1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 150 - step * items - 1, 0));
	}

	/**
	 * Clicking the row opens the picker. runFor lets it show and lay out, so the wheel has a
	 * height to divide.
	 */
	private static OrderAuntActivity pick(OrderAuntActivity order, int row, int wheel, int items) {
		click(order, row);
		runFor(Duration.ofMillis(200));
		turn(order, wheel, items);
		return order;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the row's input dialog, types the text and confirms it.
	 */
	private static void input(OrderAuntActivity order, int row, String text) {
		click(order, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.Dialog_PutIn)).setText(text);
		dialog.findViewById(R.id.Dialog_Sure).performClick();
		runFor(Duration.ofMillis(100));
	}

	@Test
	public void thePickersAndInputsFillTheirRows() {
		OrderAuntActivity order = launch(OrderAuntActivity.class, new Intent());
		// One row on Date, thirteen on Hour and one on the Second wheel give tomorrow at 20点15分.
		pick(order, R.id.OrderAunt_Time, R.id.Date, 1);
		turn(order, R.id.Hour, 13);
		turn(order, R.id.Second, 1);
		click(order, R.id.picker_Sure_Bottom);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals((tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DATE) + "日20点15分",
				text(order, R.id.OrderAunt_Time_Show));

		// One row on the area wheel gives 徐汇区, with 上海 as the city.
		pick(order, R.id.OrderAunt_Area, R.id.Hour, 1);
		click(order, R.id.picker_Sure_Bottom);
		assertEquals("上海", text(order, R.id.OrderAunt_City_Show));
		assertEquals("徐汇区", text(order, R.id.OrderAunt_Area_Show));

		pick(order, R.id.OrderAunt_Job, R.id.Date, 2);
		click(order, R.id.picker_Sure_Bottom);
		assertEquals("看护老人", text(order, R.id.OrderAunt_Job_Show));

		input(order, R.id.OrderAunt_Name, "张先生");
		// Confirming an empty input keeps the earlier name.
		input(order, R.id.OrderAunt_Name, "");
		assertEquals("张先生", text(order, R.id.OrderAunt_Name_Show));
		input(order, R.id.OrderAunt_Street, "漕溪北路1号");
		assertEquals("漕溪北路1号", text(order, R.id.OrderAunt_Street_show));
	}

	@Test
	public void aPastHourTodayIsRefused() {
		// Today at the first hour, 7点, is refused with an error dialog when the clock is past 7.
		// Otherwise it is accepted.
		OrderAuntActivity order = pick(launch(OrderAuntActivity.class, new Intent()), R.id.OrderAunt_Time, R.id.Date, 0);
		click(order, R.id.picker_Sure_Bottom);
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 7) {
			AlertDialog error = dialog();
			assertTrue(shadowOf(error).getMessage().toString().startsWith("您选择的时间为7点"));
			assertEquals("服务时间", text(order, R.id.OrderAunt_Time_Show));
		} else {
			assertTrue(text(order, R.id.OrderAunt_Time_Show).endsWith("7点00分"));
		}
	}

	private static void submit(OrderAuntActivity order, String toast) {
		click(order, R.id.Submit);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void submitChecksEachFieldInTurnThenSendsTheOrder() {
		OrderAuntActivity order = launch(OrderAuntActivity.class, new Intent());
		// Submit checks fields in a fixed order (time, city, name, street) and stops at the first
		// one missing.
		submit(order, "请选择服务时间");
		pick(order, R.id.OrderAunt_Time, R.id.Date, 1);
		click(order, R.id.picker_Sure_Bottom);
		submit(order, "请选择城市");
		pick(order, R.id.OrderAunt_City, R.id.Hour, 0);
		click(order, R.id.picker_Sure_Bottom);
		submit(order, "请输入雇主姓名");
		input(order, R.id.OrderAunt_Name, "王女士");
		submit(order, "请输入街道名称");
		input(order, R.id.OrderAunt_Street, "南京西路2号");

		// With Constant.ID and Constant.lat still empty, the send fails with its toast.
		submit(order, "发送失败,请稍后再试...");
		Constant.ID = "7";
		Constant.lat = "31.2304";
		submit(order, "发送成功！系统正在派单。");
		// The server keeps every order it receives, and the last one is this submit.
		Map<String, String> sent = server.orders().get(server.orders().size() - 1);
		assertEquals("7", sent.get("userid"));
		// address joins the picked place with the street, and city is sent as 全部.
		assertEquals("上海黄埔区南京西路2号", sent.get("address"));
		assertEquals("全部", sent.get("city"));
		assertEquals("王女士", sent.get("demandname"));
		assertEquals("31.2304", sent.get("weidu"));
	}
}

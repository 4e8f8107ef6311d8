/*
 * Shows a Baidu map centred on the device's location and marks nearby worker records fetched from
 * the server, with a details dialog on tap. Location fixes arrive in MyLocationListenner, which
 * posts message 1 to mHandler. The first such message, while Flag_Map is false, centres the map,
 * starts a reverse geocode whose address MySearchListener copies into Constant, and sends the
 * nearby request. The reply reaches onConnectionRecieveData and is stored in mainBeanlist. It is
 * then posted as message 0, so initOverlay builds the markers that MyOverlay.onTap looks up again
 * in mainBeanlist.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenvonix.employer.bean.ListMainBean;
import com.fenvonix.employer.bean.MainBean;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.JsonManager;
import com.fenvonix.employer.utils.LayoutUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 百度地图获得当前位置
 */
public class BaiduMap extends Activity implements View.OnTouchListener, NetDataListenner{
	private MapView mMapView = null;
	private MapController mMapController =null;
	private MKMapViewListener mMapListener = null;
	/**
	 * True while the map tab is selected; onTouch flips it so each tab button acts only when
	 * switching away from the other tab.
	 */
	private boolean Flag=true;
	private Context context;
	private LinearLayout listOrMap;
	private LocationClient mLocClient;
	/**
	 * Single location record shared by the listener, the handler and onRestart; it keeps its
	 * default values until the first fix arrives.
	 */
	private LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	private locationOverlay myLocationOverlay = null;
	private MyOverlay mOverlay = null;
	private PopupOverlay pop = null;
	private ListMainBean mainBeanlist =null;
	/**
	 * Guards the one-time centring and nearby request in mHandler's case 1; once true, later fixes
	 * only update the overlay's data.
	 */
	boolean Flag_Map =false;
	private JsonManager mJsonManager = new JsonManager();
	MKSearch mMKSearch;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EmployerApplication.getInstance().addActivity(this);
		context=this;
		//使用地图sdk前需先初始化BMapManager.
		//BMapManager是全局的，可为多个MapView共用，它需要地图模块创建前创建，
		//并在地图地图模块销毁后销毁，只要还有地图模块在使用，BMapManager就不应该销毁
		EmployerApplication app = EmployerApplication.getInstance();
		
		// The application creates this manager in its own onCreate, so this branch runs only if
		// that field is still null here.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			//如果BMapManager没有初始化则初始化BMapManager
			app.mBMapManager.init(EmployerApplication.strKey,
					new EmployerApplication.MyGeneralListener());
		}
		setContentView(LayoutUtils.GetBottomViews(this, R.layout.activity_baidumap, 0));
		//获得地图控件
		mMapView = (MapView) findViewById(R.id.bmapView);
		listOrMap=(LinearLayout) findViewById(R.id.listOrMap);
		Button sift=(Button)findViewById(R.id.sift);
		// The filter button is hidden, though its touch listener is still registered below.
		sift.setVisibility(View.GONE);
		TextView listBtn=(TextView)findViewById(R.id.listBtn);
		TextView mapBtn=(TextView)findViewById(R.id.mapBtn);
		TextView MyBtn=(TextView)findViewById(R.id.MyBtn_Map);
		listBtn.setOnTouchListener(this);
		mapBtn.setOnTouchListener(this);
		MyBtn.setOnTouchListener(this);
		sift.setOnTouchListener(this);
		mMapController = mMapView.getController();
		/**
		 *  设置地图是否响应点击事件  .
		 */
		mMapController.enableClick(true);
		mMapController.setZoom(12.0f);
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		/**
		 * 打开gps
		 */
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 5000 ms, so onReceiveLocation keeps firing until mLocClient.stop
		// runs in onDestroy.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 定位图层初始化
		myLocationOverlay = new locationOverlay(mMapView);
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加定位图层
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// 更新图层数据执行刷新后生效
		mMapView.refresh();
		mMKSearch=new MKSearch();
		// Reverse-geocode results from mMKSearch go to MySearchListener.
		mMKSearch.init(app.mBMapManager, new MySearchListener());
		/**
		 * 百度地图监听事件
		 */
		mMapListener = new MKMapViewListener() {
			@Override
			public void onMapMoveFinish() {
				
			}

			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
		        // Tapping a labelled map POI shows its text and pans the map to its point.
		        if(mapPoiInfo != null){  
		            String title = mapPoiInfo.strText;  
		            Toast.makeText(BaiduMap.this, title, Toast.LENGTH_SHORT).show();  
		            mMapController.animateTo(mapPoiInfo.geoPt);
		        }  
			}

			@Override
			public void onGetCurrentMap(Bitmap b) {
				
			}

			@Override
			public void onMapAnimationFinish() {
				
			}
			/**
			 * 地图加载完成回调函数
			 */
			@Override
			public void onMapLoadFinish() {
				Toast.makeText(BaiduMap.this, "地图加载完成", Toast.LENGTH_SHORT).show();
			}
		};
		/**
		 * 注册地图触摸事件监听器
		 */
		mMapView.regMapViewListener(EmployerApplication.getInstance().mBMapManager,
				mMapListener);
	}
	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mMapView.onPause();
		// MapView is paused before the activity's own onPause, mirroring onResume, where it
		// resumes before super.onResume.
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		/**
		 *MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mMapView.onResume();

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		/**
		 *MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		 */
		mMapView.destroy();
		// Stops the periodic 5000 ms location updates started in onCreate.
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves and restores its own state through the same Bundle.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Consumes every touch on the four views by returning true; each branch acts only on
	 * ACTION_UP.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.sift:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// An empty Constant.ID is treated as not logged in and routes to LoginActivity
				// instead of SiftActivity.
				if (Constant.ID.equals("")) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, SiftActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

				break;
			}
			break;
		case R.id.listBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Acts only when the map tab is current: Flag becomes false and MainActivity
				// starts, so a second tap here does nothing until mapBtn sets Flag back to true.
				if(Flag){
					Flag=false;
					Intent intent=new Intent();
					intent.setClass(context, MainActivity.class);
					startActivity(intent);
					listOrMap.setBackgroundResource(R.drawable.bg04);
				}
				break;
			}
			break;
		case R.id.mapBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Switching back to the map tab only changes the background; no activity is
				// started.
				if(!Flag){
					Flag=true;
					listOrMap.setBackgroundResource(R.drawable.bg03);
				}
				break;
			}
			break;
		case R.id.MyBtn_Map:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				Intent intent = new Intent();
				intent.setClass(context, AboutUSActivity.class);
				startActivity(intent);
				break;
			}
			break;
		}
		return true;
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, leaving locData at its last values.
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			//设置定位数据
			myLocationOverlay.setData(locData);
			// UI work goes through mHandler, created with the activity on the main thread, so the
			// map is touched only there.
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	/**
	 * 定位图层
	 */
	public class locationOverlay extends MyLocationOverlay{
		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			// Returning true reports taps on the location marker as handled.
			return true;
		}
	}
	//初始化覆盖物
	public void initOverlay(){
		// A fresh overlay is built for each parsed reply; icon_map02 is only the default, since
		// every item added gets its own marker.
		mOverlay=new MyOverlay(getResources().getDrawable(R.drawable.icon_map02), mMapView);
		// Reads mainBeanlist, so it must run after onConnectionRecieveData has stored a parsed
		// list.
		for (int i = 0; i < mainBeanlist.list.size(); i++) {
			MainBean mainBean=mainBeanlist.list.get(i);
			// The item is added once for every index k of Constant.INTENT_TYPE, each copy using
			// Constant.MAPMARKER[k]; with three types a valid record yields three items at one
			// point.
			for (int k = 0; k < Constant.INTENT_TYPE.length; k++) {
				// Skips records whose coordinates are "0", empty or the text "(null)", whose post
				// is null or whose name is empty, so those values never reach Double.valueOf.
				if (!mainBean.lat.equals("0")&&!mainBean.lng.equals("0")&&(mainBean.post!=null)&&!mainBean.name.equals("")&&!mainBean.lat.equals("")&&!mainBean.lng.equals("")&&!mainBean.lat.equals("(null)")&&!mainBean.lng.equals("(null)")) {
					// Degrees become integer micro-degrees: lat "39.915" gives 39.915 × 1E6 =
					// 39915000, with digits past the sixth decimal dropped by the int cast.
					GeoPoint p1 = new GeoPoint(
							(int) (Double.valueOf(mainBean.lat) * 1E6),
							(int) (Double.valueOf(mainBean.lng) * 1E6));
					// The record's number becomes the item's snippet, which onTap later compares
					// against each record.
					OverlayItem item = new OverlayItem(p1,mainBean.name,mainBean.number);
					item.setMarker(getResources().getDrawable(Constant.MAPMARKER[k]));
					mOverlay.addItem(item);
				}
			}
		}
		// Clearing removes every overlay, including myLocationOverlay from onCreate, before the
		// new marker overlay is added.
		mMapView.getOverlays().clear();
		// 添加图层
		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to this screen the nearby request is repeated with the last known locData, and
		// Flag_Map is set so a later fix does not send it again.
		NETAPI netApi=new NETAPI(this, context);
		Constant.lng=locData.longitude+"";
		Constant.lat=locData.latitude+"";
		netApi.DemandnearAction1();
		Flag_Map=true;
		
	}
	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData, int DataLength) {
		System.out.println(RecieveData);
		// A reply that fails to parse gives an empty list, so initOverlay draws no markers.
		mainBeanlist=(ListMainBean)mJsonManager.getMyClass(RecieveData, InterFaceType);
		// Message 0 makes mHandler run initOverlay on the main thread.
		mHandler.sendEmptyMessage(0);
	}
	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {
		
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initOverlay();
				break;
			case 1:
				// Only the first fix after creation gets here; locData degrees are converted to
				// micro-degrees the same way as in initOverlay.
				if(!Flag_Map){
					mMapView.refresh();
					mMapController.animateTo(new GeoPoint((int) (locData.latitude*1E6), (int) (locData.longitude*1E6)));
					mMKSearch.reverseGeocode(new GeoPoint((int) (locData.latitude*1E6), (int) (locData.longitude*1E6)));
					NETAPI netApi=new NETAPI(BaiduMap.this, context);
					// Coordinates are stored in Constant as decimal strings, so 39.915 becomes
					// "39.915", before the request is sent.
					Constant.lng=locData.longitude+"";
					Constant.lat=locData.latitude+"";
					netApi.DemandnearAction1();
					Flag_Map=true;
				}
				break;
			default:
				break;
			}
		}
	};
	 /**
		 * 百度地图覆盖物类  并重写扩展了ontap方法
		 */
		public class MyOverlay extends ItemizedOverlay{
			public MyOverlay(Drawable defaultMarker, MapView mapView) {
				super(defaultMarker, mapView);
			}
			
			/**
			 * 覆盖物点击实践监听
			 */
			@Override
			public boolean onTap(int index) {
				// Finds the record behind the tapped item, shows its name, post, salary and title
				// in a dialog, and offers a details button.
				MainBean mainBean=null;
				// The tapped item is matched by comparing its snippet with each record's id.
				for (int i = 0; i < mainBeanlist.list.size(); i++) {
					if(getItem(index).getSnippet().equals(mainBeanlist.list.get(i).number)){
						// The loop does not stop at a match, so with duplicate numbers the last
						// matching record is used.
						mainBean=mainBeanlist.list.get(i);
					}
				}
				// A tapped item with no matching record shows a toast and no dialog.
				if(mainBean==null){
					Toast.makeText(context, "该阿姨数据错误", Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog.Builder dg=new AlertDialog.Builder(context);
					dg.setTitle("姓名："+mainBean.name);
					LinearLayout ll=new LinearLayout(context);
					ll.setOrientation(LinearLayout.VERTICAL);
					TextView tv=new TextView(context);
					tv.setText("职位："+mainBean.post);
					tv.setTextColor(getResources().getColor(R.color.white));
					TextView tv_1=new TextView(context);
					tv_1.setText("薪资："+mainBean.salsry);
					tv_1.setTextColor(getResources().getColor(R.color.white));
					TextView tv_2=new TextView(context);
					tv_2.setText("头衔："+mainBean.title);
					tv_2.setTextColor(getResources().getColor(R.color.white));
					// nurseId is set as soon as the dialog opens, even if the user then cancels.
					Constant.nurseId=mainBean.number;
					ll.addView(tv);
					ll.addView(tv_1);
					ll.addView(tv_2);
					dg.setView(ll);
					dg.setNegativeButton("查看阿姨详情", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Without a login the chosen id is cleared and LoginActivity opens;
							// otherwise AuntDataActivity opens.
							if (Constant.ID.equals("")) {
								Constant.nurseId="";
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(context, LoginActivity.class);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent();
								intent.setClass(context, AuntDataActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						}
					});
			   	 dg.setPositiveButton("取消", null);
			   	 dg.show();
				}
				// Returning true marks item taps as handled.
				return true;
			}
			
			/**
			 * 地图点击事件处理
			 */
			@Override
			public boolean onTap(GeoPoint pt, MapView mMapView) {
				// Returning false leaves taps on empty map areas unhandled by this overlay.
				return false;
			}
		}
	//按下返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes this screen directly; it opens a confirm dialog whose OK button
		// calls EmployerApplication.exit.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	protected void ExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认退出");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	EmployerApplication.getInstance().exit(BaiduMap.this);
        }});
        builder.setNegativeButton("取消", null);
        builder.create().show();
	}
	public class MySearchListener implements MKSearchListener{

		@Override
		public void onGetAddrResult(MKAddrInfo result, int error) {
			// Only a non-null result is copied, whatever the error code; each address part is read
			// through toString.
			if (result != null) {
				Constant.City=result.addressComponents.city.toString();
				Constant.province=result.addressComponents.province.toString();
				Constant.street=result.addressComponents.street.toString();
				Constant.streetNumber=result.addressComponents.streetNumber.toString();
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult busLineResult, int error) {
			
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult routeResult, int error) {
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
			
		}

		@Override
		public void onGetPoiResult(MKPoiResult poiResult, int flag, int error) {
			
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult shareUrlResult, int type,
				int error) {
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult suggestionResult, int error) {
			
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult routeResult, int error) {
			
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult routeResult, int error) {
			
		}
		
	}
}

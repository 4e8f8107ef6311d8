/*
 * Offers an app update in a dialog and, if accepted, downloads the APK on a background thread to a
 * fixed path on external storage, then opens the system installer. The download thread and the UI
 * talk through mHandler: the thread writes the shared progress field and posts DOWN_UPDATE,
 * DOWN_OVER or DOWN_ERROR, and the handler updates the progress dialog, installs, or reports the
 * error on its own thread. Declining, cancelling the prompt or cancelling the progress dialog all
 * open BaiduMap instead.
 */
package com.fenvonix.employer.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvonix.employer.BaiduMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {

	private static final String TITLE = "软件版本更新";
	private static final String DOWN = "下载";
	private static final String AGO = "以后再说";
	private static final String MNT2 = "/mnt/sdcard/";
	private static final String MNT = "/mnt/sdcard";
	private static final String PLEASE = "正在下载...请稍后...";
	private static final String CONN_TIME = "连接超时";
	
	private static final String APK_NAME = "Employer.apk";
	private static final String APP="application/vnd.android.package-archive";
	private static final String FILEING="file://";
	
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;

	/* 下载结束 */
	private static final int DOWN_OVER = 2;

	/* 下载失败 */
	private static final int DOWN_ERROR = 3;

	private Context mContext = null;

	private String apkUrl = "http://203.0.113.10/Jiazheng/files/Employer.apk";
	
	private String updateMsg = "有最新的软件包,是否现在更新?";

	private Dialog noticeDialog = null;

	private ProgressDialog mProgress = null;

	private static final String saveFileName = MNT2 + APK_NAME;

	private int progress = 0;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates the UpdateManager; create it on the main thread so dialog and toast calls run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			case DOWN_ERROR:
				Toast.makeText(mContext, CONN_TIME, Toast.LENGTH_SHORT).show();
				mProgress.cancel();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The url argument replaces the default apkUrl, so the download always uses the caller's
	 * address.
	 */
	public UpdateManager(Context context,String url) {
		this.mContext = context;
		apkUrl=url;
		mProgress = new ProgressDialog(context);
	}

	/**
	 * 检测软件更新
	 */
	public void checkUpdateInfo() {

		showNoticeDialog();

	}

	private void showNoticeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(TITLE);
		builder.setMessage(updateMsg);
		// Accepting shows the progress dialog before starting the thread, so DOWN_UPDATE messages
		// have a visible dialog to update.
		builder.setPositiveButton(DOWN, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				mProgress.setMessage(PLEASE);

				mProgress.show();
				// DOWN_ERROR cancels mProgress, which fires this listener, so a failed download
				// also ends on BaiduMap.
				mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						Intent intent=new Intent();
						intent.setClass(mContext, BaiduMap.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
						
						
					}
				});

				// 下载文件
				new Thread(mdownApkRunnable).start();
			}
		});
		builder.setNegativeButton(AGO, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent=new Intent();
				intent.setClass(mContext, BaiduMap.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
		});
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				Intent intent=new Intent();
				intent.setClass(mContext, BaiduMap.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
				
			}
		});
		
		noticeDialog = builder.create();
		
		noticeDialog.show();
		
	
	}


	private Runnable mdownApkRunnable = new Runnable() {
		
		@Override
		public void run() {
			File tmpFile = new File(MNT);  
			if (!tmpFile.exists()) {  
			    tmpFile.mkdir();} 
			File file = new File(MNT2 + APK_NAME); 
			
			if (!tmpFile.exists()) {  
			    tmpFile.mkdir();} 
			
			URL myURL;
			try {
				myURL = new URL(apkUrl);
				try {
					HttpURLConnection conn= (HttpURLConnection) myURL
							.openConnection();

					InputStream is = conn.getInputStream();

					FileOutputStream fos = new FileOutputStream(file);

					byte[] buf=new byte[1024];
					
					conn.connect();
					
					int count=0;
					int length=conn.getContentLength();
					int currentLength=0;
					
					// Any status below 400 counts as success, and the body is streamed to the
					// file.
					int OverCode=conn.getResponseCode();
					
					if(OverCode<400){

						while (count <=100) {
							
							if (is == null) {
								break;
							}
							
							int numRead=is.read(buf);
							currentLength+=numRead;
							
							// Percentage of the Content-Length read so far; for example, 512000 of
							// 1024000 bytes gives 0.5 * 100 = 50.
							progress = (int) (((float) currentLength / length) * 100);
							
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							
							// A read of zero or less marks the end of the stream; DOWN_OVER is
							// posted and the loop exits before the write, so nothing is written
							// for that final read.
							if (numRead<=0) {
								// 下载完成通知安装
								mHandler.sendEmptyMessage(DOWN_OVER);
								break;
							}
							fos.write(buf, 0, numRead);
							
						}
						
						
					}else{
						
						Toast.makeText(mContext, CONN_TIME, Toast.LENGTH_SHORT).show();
					}
					
					conn.disconnect();
					
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

		}
	};



	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType((Uri.parse(FILEING + apkfile.toString())), APP);
		mContext.startActivity(i);
	}

}

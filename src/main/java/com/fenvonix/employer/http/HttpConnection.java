/*
 * Runs one multipart HTTP POST on its own thread and reports the result through a Handler to a
 * NetDataListenner. A caller constructs it (the Context form shows a progress dialog at once),
 * sets the listener, then calls start(). run() sends every parameter as a UTF-8 text part, joins
 * the response lines and posts a message code; handleMessage turns that code into a listener
 * callback plus, unless Update is set, dialog changes. Each run builds its own HttpClient and
 * shuts it down afterwards.
 */
package com.fenvonix.employer.http;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.fenvonix.employer.constant.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 连接后台的网络请求
 */

public class HttpConnection extends Thread {

	private HttpClient httpClient;
	private String url;
	private Map<String, Object> paras;
	private Context context;
	private ProgressDialog mDialog;
	private static final String WAIT = "数据加载中。。。。";
	private static final String TITLE = "提示";
	private static final String ERROR = "服务器链接失败,请检查网络!";
	private static final String NODATA = "获取数据失败请重试!";
	private static final String SRUE = "确定";
	private Dialog errDialog = null;
	private final int SUCCESS = 1;
	private NetDataListenner listener;
	private int InterFaceType;
	/**
	 * Written by run() on the worker thread before the SUCCESS message is sent, then read by the
	 * handler.
	 */
	private String resData;
	/**
	 * Connection-establishment timeout in milliseconds.
	 */
	private static final int TIMEOUT = 5000;
	private static final int CONNECTION_ERROR = 20;
	private static final int CONNECTION_NODATA = 30;
	/**
	 * True only through the second constructor; it suppresses every progress and error dialog, so
	 * that path needs no Context.
	 */
	boolean Update = false;

	/**
	 * Shows the progress dialog immediately, before start() is called; handleMessage later
	 * dismisses it on every outcome.
	 */
	public HttpConnection(int InterFaceType, String url,
			Map<String, Object> paras, Context context) {
		this.paras = paras;
		this.url = url;
		this.InterFaceType = InterFaceType;
		this.context = context;
		mDialog = new ProgressDialog(context);
		mDialog.setTitle(TITLE);
		mDialog.setMessage(WAIT);
		mDialog.show();
	}

	public HttpConnection(int InterFaceType, String url,
			Map<String, Object> paras, boolean Update) {
		this.paras = paras;
		this.url = url;
		this.InterFaceType = InterFaceType;
		this.Update = Update;
	}

	public synchronized void run() {
		BufferedReader br = null;
		StringBuilder sBuilder = new StringBuilder();

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		httpClient = new DefaultHttpClient(httpParams);
		HttpPost post = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();

		try {

			if (paras != null && !paras.isEmpty()) {
				for (Map.Entry<String, Object> item : paras.entrySet()) {
					// A null parameter value makes toString() throw, and the catch below reports
					// that as a connection error.
					entity.addPart(item.getKey(),
							new StringBody(item.getValue().toString(), Charset
									.forName("UTF-8")));
				}
			}

			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);

			// Any status other than 200 is turned into an IOException so it takes the same
			// connection-error path.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity httpEntity = response.getEntity();
				if (httpEntity != null) {
					br = new BufferedReader(new InputStreamReader(
							httpEntity.getContent()));
					String tempStr;
					// readLine strips line breaks, so a body of "1\n2" arrives as "12".
					while ((tempStr = br.readLine()) != null) {
						sBuilder.append(tempStr);
					}
					br.close();
				}
			} else {
				throw new IOException(response.getStatusLine().toString());
			}

		} catch (Exception e) {
			mHandler.sendEmptyMessage(CONNECTION_ERROR);
			return;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			// Runs on success and failure alike, releasing the client created at the top of run().
			httpClient.getConnectionManager().shutdown();
		}

		post.abort();

		String resData = sBuilder.toString();

		// Login responses skip the "0" check, so even a body of "0" reaches the listener as
		// success.
		if (resData != null && InterFaceType == NetConstant.API_LOGINACTION) {
			this.resData = resData;
			mHandler.sendEmptyMessage(SUCCESS);
			return;
		}

		// For other types, a body exactly equal to "0" becomes CONNECTION_NODATA; any other body,
		// an empty one included, goes to SUCCESS with its length, so "" gives length 0.
		if (resData == null || resData.equals(Constant.error)
				&& InterFaceType != NetConstant.API_LOGINACTION) {
			if (resData.equals(Constant.error)) {
				mHandler.sendEmptyMessage(CONNECTION_NODATA);
			}
		} else {
			this.resData = resData;
			mHandler.sendEmptyMessage(SUCCESS);
		}
	}

	public NetDataListenner getListener() {
		return listener;
	}

	public void setListener(NetDataListenner listener) {
		this.listener = listener;
	}

	/**
	 * Created during construction, so messages are handled on the constructing thread's Looper
	 * rather than the worker thread; the listener must be set before start() or the calls below
	 * throw a NullPointerException.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONNECTION_ERROR:
				if (!Update) {
					mDialog.dismiss();
				}
				listener.onConnectionError(InterFaceType, ERROR);
				if (!Update) {
					ErrDialog(TITLE, ERROR);
				}
				break;
			case CONNECTION_NODATA:
				if (!Update) {
					mDialog.dismiss();
				}
				listener.onConnectionError(InterFaceType, ERROR);
				if (!Update) {
					ErrDialog(TITLE, NODATA);
				}
				break;
			case SUCCESS:
				if (!Update) {
					mDialog.dismiss();
				}
				listener.onConnectionRecieveData(InterFaceType, resData, resData.length());
				break;
			}
		}
	};

	private void ErrDialog(String TITLE, String ERROR) {

		errDialog = new AlertDialog.Builder(context)
				.setTitle(TITLE)
				.setMessage(ERROR)
				.setPositiveButton(SRUE,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								errDialog.dismiss();
							}
						}).create();
		errDialog.show();
	}

}

/*
 * Shows a network image in an ImageView by fetching it in the background and keeping decoded
 * bitmaps in a process-wide static map keyed by URL. A caller sets a placeholder with
 * setDefaultImage and then calls setImageUrl. A cached bitmap is shown at once; otherwise a
 * DownloadTask reads the bytes, may downsample them, decodes them and stores the result in the
 * map. On the UI thread the result is shown only if the URL still matches mUrl, and a failed
 * download re-enters setImageUrl, which counts the repeat against MAX_FAIL_TIME.
 */
package com.fenvonix.employer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

public class LoadingImageView extends ImageView {

	/**
	 * 缓存所有下载好的图片。
	 */
	public static Map<String, Bitmap> imageCache = new ConcurrentHashMap<String, Bitmap>();

	/**
	 * 图片缩小
	 */
	public final static Boolean LESSEN = true;

	/**
	 * 正常
	 */
	public final static Boolean NORMAL = false;

	/**
	 * 图片URL
	 */
	private String mUrl;

	/**
	 * 最大尝试次数
	 */
	private static final int MAX_FAIL_TIME = 5;

	/**
	 * These fields belong to the view, not the task, so overlapping downloads of one view write
	 * the same myFileUrl, is, bmp and imgData.
	 */
	private URL myFileUrl = null;

	private InputStream is;

	/**
	 * 图片是否缩小
	 */
	private Boolean isLESSEN = true;

	/**
	 * 失败次数
	 */
	private int mFails = 0;

	/**
	 * 图片
	 */
	private Bitmap bmp = null;

	private byte[] imgData;

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置默认图片
	 * 
	 * @param defaultResId
	 *            默认图片的资源id
	 */
	public void setDefaultImage(int defaultResId) {
		setImageResource(defaultResId);
	}

	/**
	 * 设置图片链接地址
	 * 
	 * @param url
	 *            图片的URL地址
	 */
	public void setImageUrl(String url) {
		// 判断之前URL与现在URL是否一样
		if (mUrl != null && mUrl.equals(url)) {
			// A repeated URL, including the one reDownload passes back after a failure, counts as
			// a retry. Trace: a new URL sets mFails to 0 and downloads, and each failure raises it
			// through 1 to 4 and downloads again. At 5 the check below stops, so a URL gets at
			// most five attempts. A caller setting the same URL again also uses up one try.
			mFails++;
		} else {
			// 重新从0次尝试加载网络图片
			mFails = 0;
			mUrl = url;
		}
		// 尝试最大次数
		if (mFails < MAX_FAIL_TIME) {
			mUrl = url;
			// isCached also displays the cached bitmap, so a hit needs no further work.
			if (!isCached(url)) {
				startDownload(mUrl);
			}
		}
	}

	/**
	 * 设置图片链接地址，并指定是否缩小显示
	 * @param isLESSEN 	是否将图片缩小显示
	 */
	public void setImageUrl(String url, Boolean isLESSEN) {
		// Kept in a field so the one-argument retry from reDownload keeps the same downsampling
		// choice.
		this.isLESSEN = isLESSEN;
		// 判断之前URL与现在URL是否一样
		if (mUrl != null && mUrl.equals(url)) {
			mFails++;
		} else {
			// 重新从0次尝试加载网络图片
			mFails = 0;
			mUrl = url;
		}
		// 尝试最大次数
		if (mFails < MAX_FAIL_TIME) {
			mUrl = url;
			if (!isCached(url)) {
				startDownload(mUrl);
			}
		}
	}

	/**
	 * 判断一个图片是否有在缓存集合中
	 */
	public boolean isCached(String url) {
		boolean isCached = false;
		if (imageCache.containsKey(url)) {
			setImageBitmap(imageCache.get(url));
			isCached = true;
		}
		return isCached;

	}

	/**
	 * 开始异步下载图片
	 */
	private void startDownload(String imageUrl) {
		try {
			// AsyncTask.execute throws RejectedExecutionException when its executor cannot take
			// the task. It is swallowed here, so no download or retry happens and the view keeps
			// its current image.
			new DownloadTask().execute(imageUrl);
		} catch (RejectedExecutionException e) {
		}
	}

	private void reDownload(String imageUrl) {
		// 重新下载当前图片
		setImageUrl(imageUrl);
	}

	/**
	 * 描述：图片下载器.
	 */
	class DownloadTask extends AsyncTask<String, Void, String> {
		private String imageUrl;

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected String doInBackground(String... params) {
			imageUrl = params[0];
			// Reset so that a failed attempt leaves null and nothing stale is cached under this
			// URL.
			bmp = null;
			try {
				myFileUrl = new URL(params[0]);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			try {			
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				int totalLength = conn.getContentLength();
				int offset = 0;
				// A length of -1 means the server sent no Content-Length. Nothing is decoded then,
				// and bmp stays null.
				if (totalLength != -1) {
					// Buffer sized from the header; the loop copies chunks of up to 20 KB into it
					// until read reports end of stream.
					imgData = new byte[totalLength];
					int readLen;
					byte readData[] = new byte[1024 * 20];
					while (true) {
						readLen = is.read(readData);
						if (readLen <= 0) {
							break;
						}
						System.arraycopy(readData, 0, imgData, offset, readLen);
						offset += readLen;
					}
					BitmapFactory.Options bo = new BitmapFactory.Options();
					bo.inDither = false;
					// A null config lets the decoder pick the bitmap format.
					bo.inPreferredConfig = null;
					// Sample size is chosen by whole kilobytes: 700 KB gives 700, which selects
					// 25. Sizes of 50 KB or less, exactly 100, 300 or 500 KB, and 1000 KB or more
					// match no branch and decode at full size.
					if (isLESSEN) {
						// kb
						if (totalLength / 1024 > 500
								&& totalLength / 1024 < 1000) {
							bo.inSampleSize = 25;
						} else if (totalLength / 1024 > 300
								&& totalLength / 1024 < 500) {
							bo.inSampleSize = 15;
						} else if (totalLength / 1024 > 100
								&& totalLength / 1024 < 300) {
							bo.inSampleSize = 10;
						} else if (totalLength / 1024 > 50
								&& totalLength / 1024 < 100) {
							bo.inSampleSize = 2;
						}
					}
					bmp = BitmapFactory.decodeByteArray(imgData, 0,
							imgData.length, bo);// 关键所在，设置图片显示时的参数
				}
				// Only decoded bitmaps are cached; onPostExecute tells success from failure by
				// whether the URL is in the map.
				if (bmp != null) {
					imageCache.put(imageUrl, bmp);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("LoadingImageView", e.toString());
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return imageUrl;
		}

		@Override
		protected void onPostExecute(String imageUrl) {
			// 下载完成后设置到ImageView中, unless the view has been given another URL meanwhile
			if (imageUrl.equals(mUrl) && imageCache.containsKey(imageUrl)) {
				setImageBitmap(imageCache.get(imageUrl));
			} else if (imageUrl.equals(mUrl)) {
				reDownload(imageUrl);
			}
			super.onPostExecute(imageUrl);
		}
	}

}

/*
 * Downloads one file described by a DownloadFileBean, resuming from the length recorded in the
 * bean with an HTTP Range request, and reports start, progress, success or failure to a
 * DownloadListener. download() opens the connection and chooses between immediate success, a space
 * failure or streaming. DownloadWorker.writeStream then appends the body at the recorded offset
 * and loops while the paused flag is true. That flag also works as a stop switch: start() sets it,
 * succeed() and fail() clear it, and clearing it from another thread ends the loop with an
 * Interrupted failure. Every outcome passes through obtainMessage and postMessage to
 * dispatchMessage, which turns action codes 1 to 4 into listener calls.
 */
package com.evmebex.android.update;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.evmebex.android.common.update.DownloadFileBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.listener.DownloadListener;
import com.evmebex.android.util.MemoryUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Download File Request
 * 
 */
@Deprecated
public class UpdateDownloadRequest implements Runnable {

	/**
	 * 为 true 时继续下载
	 */
	private boolean paused;


	/**
	 * Request's File
	 */
	private DownloadFileBean fileBean;

	/**
	 * Download Listener
	 */
	private DownloadListener listener;

	/**
	 * Download Worker
	 */
	private DownloadWorker worker;

	/**
	 * Each request owns one worker, created here, which reaches this request's flag, bean and
	 * listener through uRequest.
	 */
	public UpdateDownloadRequest(DownloadFileBean fileBean, DownloadListener listener) {
		this.fileBean = fileBean;
		this.listener = listener;
		this.worker = new DownloadWorker();
	}

	/**
	 * @return whether the download keeps running
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * @param paused
	 *            whether the download keeps running
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Enumeration of possible failure codes the worker can provide
	 */
	public enum FailureCode {
		UnknownHost, Socket, SocketTimeout, ConnectTimeout, IO, HttpResponse, Json, Interrupted, MemoryOut
	}

	@Override
	public void run() {

		// Exceptions from opening or connecting in download() become failures here. Errors while
		// writing are caught inside writeStream instead.
		try {

			//
			// Download And Write File
			download();


		} catch (IOException e) {
			e.printStackTrace();
			worker.fail(FailureCode.IO);
		} catch (InterruptedException e) {
			e.printStackTrace();
			worker.fail(FailureCode.Interrupted);
		}

	}

	private void download() throws IOException, InterruptedException {
		LogUtils.d("UpdateDownloadRequest","makeRequest==");

		// An interrupt before starting returns without any listener callback.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		String url = fileBean.getDownloadURL();

		// An empty URL is reported as UnknownHost without any network call.
		if (TextUtils.isEmpty(url)) {
			worker.fail(FailureCode.UnknownHost);
			return;
		}

		// (1) open the connection
		HttpURLConnection connection;
		if (url.startsWith("https")) {
			URL u = new URL(url);
			connection = (HttpsURLConnection) u.openConnection();

		} else {
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();

		}

		connection.setRequestMethod("GET");
		connection.setConnectTimeout(5000);
		// Requests an uncompressed body so the content length matches the bytes written and the
		// Range offset counts file bytes.
		connection.setRequestProperty("Accept-Encoding", "identity");

		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Charset", "UTF-8");

		long fileLength = 0;

		if (fileBean != null) {
			fileLength = fileBean.getFileLength();
		}

		// Resume point: a recorded length of 3000 sends bytes=3000-, and 0 asks for the whole
		// file. On a partial response the content length counts only the remaining bytes.
		connection.setRequestProperty("Range", "bytes=" + fileLength + "-");

		connection.connect();
		if (fileLength > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// The server ignored the Range header and sends the whole file: write it anew.
			fileBean.setFileLength(0);
		}
		int contentLength = connection.getContentLength();
		LogUtils.e("UpdateDownloadRequest","makeRequest==fileLength:"+fileLength+"==contentLength: "+contentLength);
		// A zero-length body counts as success. The file is left as it is, and onSuccess gets the
		// worker's downloaded count, which is 0 for a fresh request.
		if (0 == contentLength) {
			connection.disconnect();
			worker.succeed();
		} else if (contentLength > MemoryUtil.getAvailableSize()) {
			connection.disconnect();
			worker.fail(FailureCode.MemoryOut);
		} else if (!Thread.currentThread().isInterrupted()) {
			worker.writeStream(connection.getInputStream(), contentLength);
		}

	}

	/**
	 * InnerClass : DownloadWorker
	 */
	public class DownloadWorker {

		UpdateDownloadRequest uRequest = UpdateDownloadRequest.this;
		/** 已下载数量 */
		private int downloaded;
		/**
		 * While this is null, messages are built with Message.obtain and handled synchronously by
		 * dispatchMessage on the download thread.
		 */
		private Handler handler;

		/**
		 * Sends a message to the listener indicating that it has now started.
		 */
		protected void start() {
			// Arms the loop in writeStream, which runs only while this flag is true.
			uRequest.setPaused(true);
			postMessage(obtainMessage(1, null));
		}

		/**
		 * Sends a message to the listener indicating that progress has been
		 * made.
		 *
		 */
		private void sendProgress(int percent) {
			// Boxed into an Object array; dispatchMessage unpacks element 0 as an Integer.
			postMessage(obtainMessage(2, new Object[] { percent }));
		}

		/**
		 * Sends a message to the listener indicating that everything is a
		 * success.
		 */
		protected void succeed() {

			uRequest.setPaused(false);
			postMessage(obtainMessage(3, null));
		}

		/**
		 * Sends a message to the listener indicating that something has failed.
		 * @param failureCode 失败原因
		 */
		protected void fail(FailureCode failureCode) {
			// Clearing the flag also stops a running write loop on its next check.
			uRequest.setPaused(false);
			postMessage(obtainMessage(4, new Object[] { failureCode }));
		}

		/**
		 * The method that does the work of actually sending a message. Called
		 * from the various methods in this class.
		 *
		 * @param msg
		 *            The message to send.
		 */
		protected void postMessage(Message msg) {
			if (handler != null) {
				this.handler.sendMessage(msg);
			} else {
				dispatchMessage(msg);
			}
		}

		/**
		 * Generates a message based on the provided arguments.
		 *
		 * @param action
		 *            The identifier used to identify the message
		 * @param object
		 *            The object carried by the message
		 * @return The generated message
		 */
		protected Message obtainMessage(int action, Object object) {
			Message msg;
			if (handler != null) {
				msg = handler.obtainMessage(action, object);
			} else {
				msg = Message.obtain();
				msg.what = action;
				msg.obj = object;
			}
			return msg;
		}

		protected void dispatchMessage(Message msg) {
			// Codes 1 to 4 match those used by start, sendProgress, succeed and fail. Any other
			// code is ignored.
			switch (msg.what) {
			case 1:
				notifyStarted();
				break;
			case 2:
				notifyProgress(((Integer) ((Object[]) msg.obj)[0]).intValue());
				break;
			case 3:
				notifySucceeded();
				break;
			case 4:
				notifyFailed((FailureCode) ((Object[]) msg.obj)[0]);
				break;

			}
		}

		public void notifyStarted() {

			if (uRequest.listener != null) {
				uRequest.listener.onStart();
			}
		}

		protected void notifyProgress(int percent) {
			if (uRequest.listener != null) {
				uRequest.listener.onProgress(percent, uRequest.fileBean);
			}
		}

		public void notifySucceeded() {
			if (uRequest.listener != null) {
				uRequest.listener.onSuccess(downloaded, uRequest.fileBean);
			}
		}

		/**
		 * @param errorCode
		 *            失败原因
		 */
		public void notifyFailed(FailureCode errorCode) {
			if (uRequest.listener != null) {
				uRequest.listener.onFailure(errorCode, uRequest.fileBean);
			}
		}

		void writeStream(InputStream sis, int contentLength) {
			// From API 23, storage permission is checked at run time. Without it the stream is
			// closed and an IO failure is reported before onStart is ever sent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
				if (ActivityCompat.checkSelfPermission(AppMaster.getInstance().getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
					LogUtils.e("没有获取到写权限");
					try {
						sis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					fail(FailureCode.IO);
					return;
				}
			}
			int successful;
			RandomAccessFile rf = null;
			downloaded = 0;
			try {

				long fileLength = 0;
				if (uRequest.fileBean != null) {
					// Read again from the bean rather than passed in from download(). After a
					// full-body response reset the length to 0, writing therefore starts at offset
					// 0.
					fileLength = uRequest.fileBean.getFileLength();
				}
				byte[] buf = new byte[10240];
				rf = new RandomAccessFile(uRequest.fileBean.getFilePath(), "rw");
				long len = rf.length();
				LogUtils.d("UpdateDownloadRequest","len: "+len+"===fileLength: "+fileLength);
				// The file on disk must match the recorded length so appended bytes line up with
				// the Range offset. A shorter file would leave a gap, so it fails with IO. A
				// longer one is truncated: a recorded 5000 with a 5200-byte file becomes 5000, and
				// after a reset to 0 the old file is cut to nothing. Either mismatch is reported
				// to analytics first.
				if (len != fileLength){
					MobclickAgent.reportError(AppMaster.getInstance().getAppContext(),"UpdateDownloadRequest sendResponseMessage method break download apk length Length ==len: "+len+"==fileLength: "+fileLength+"==contentLength: "+contentLength+"==download："+uRequest.fileBean.getDownloadURL());
					if (len < fileLength) {
						fail(FailureCode.IO);
						return;
					}
					rf.setLength(fileLength);
				}
				rf.seek(fileLength);//跳到文件末尾
				start();
				long st = System.currentTimeMillis();
				int limit = 0;
				boolean finished = false;
				// Each pass reads up to 10240 bytes. End of stream sets finished, while a cleared
				// flag ends the loop early and leads to an Interrupted failure.
				while (uRequest.isPaused()) {
					successful = sis.read(buf);

					if (successful != -1) {
						rf.write(buf, 0, successful);

						downloaded += successful;
						if (downloaded < (contentLength+fileLength)) {
							// Progress includes bytes already on disk. With 1000 on disk and 9000
							// to fetch, 4500 new bytes give (5500 * 100) / 10000 = 55. Updates go
							// out on the first chunk and then every 400th, since limit counts
							// chunks.
							int tem = (int) ((downloaded+fileLength) * 100L / (contentLength+fileLength));
							if (limit % 400 == 0 && tem < 100) {
								this.sendProgress(tem);
							}
							if (tem >= 100) {
								this.sendProgress(tem);
							}
							limit++;
						}
					} else {
						// finished
						finished = true;
						break;
					}
				}
				// Elapsed seconds and kilobytes per second, used only for the debug log.
				float set = (System.currentTimeMillis() - st) / 1000.0f;
				String text = String.valueOf(downloaded / 1024.0f / set);
				LogUtils.d("UpdateDownloadRequest","total时间--"+String.valueOf(set)+"==total速度--"+text);
				LogUtils.d("UpdateDownloadRequest","limit=="+limit);
				if (finished) {
					succeed();
				} else {
					fail(FailureCode.Interrupted);
				}
			} catch (IOException e) {
				e.printStackTrace();
				fail(FailureCode.IO);
			} finally {
				// Closing runs on every path, including the early return on a short file. A close
				// error reports another IO failure.
				try {
					if (rf != null) {
						rf.close();
					}
					if (sis != null) {
						sis.close();
					}
				} catch (IOException e) {
					fail(FailureCode.IO);
				}
			}

		}
	}

}

/*
 * Uploads local files to an OSS bucket through the SDK client held by the upload manager, one file
 * or a list of files, and reports the resulting object URLs through the completed callback.
 * Callers first store targets with a setParams overload or setHeadParams, then call newStart or
 * start; each picks the single-file path when uploadFilePath names an existing file, otherwise it
 * walks uploadFileList. Each object is stored under objectKey plus "/" plus the file's MD5, and
 * after a successful put an image-info GET may be sent to the new URL before the URL is reported.
 * List uploads run one at a time: each success handler appends to resultList, drops the list head
 * and starts the next put.
 */
package com.evmebex.oss.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.oss.OssContants;
import com.evmebex.oss.oss.BaseUploadManger;
import com.evmebex.im.sdk.util.Digest;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.oss.util.OssFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OssAsyncService {

	/**
	 * Bound to the main looper; only the put-failure callbacks are posted through it, while
	 * success results are delivered on whichever thread runs the success handler.
	 */
	private Handler mainHandler;
	private IOSSCompletedCallback completedCallback;
	private IOssProgressCallback progressCallback;
	/**
	 * Held by reference and consumed from the front as uploads succeed, so the caller's list
	 * shrinks to empty on a fully successful batch.
	 */
	private List<String> uploadFileList;
	private BaseUploadManger uploadManger;
	/**
	 * Holds the most recent image-info connection so cancle can disconnect it; each success
	 * handler overwrites it.
	 */
	private HttpURLConnection conn = null;
	private String bucketName;
	private String objectHost;
	private String objectKey;
	private String uploadFilePath;
	/**
	 * Only the latest put is kept; cancle and waitUntilFinished act on this one task.
	 */
	private OSSAsyncTask task;
	private Context context;
	/**
	 * Defaults to IMAGE, so the image-info GET runs unless VOICE is set.
	 */
	private FILE_TYPE mFileType = FILE_TYPE.IMAGE;

	public void setmFileType(FILE_TYPE mFileType) {
		this.mFileType = mFileType;
	}

	/**
	 * Read only by uploadNewSingleFile; the old single-file path always hashes the file.
	 */
	private String etagName;

	public static enum FILE_TYPE {
		IMAGE, VOICE
	}

	public OssAsyncService(Context context) {
		this.context = context;
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public OssAsyncService(Context context, BaseUploadManger uploadManger) {
		this.context = context;
		this.uploadManger = uploadManger;
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public void setUploadManger(BaseUploadManger uploadManger) {
		this.uploadManger = uploadManger;
	}

	public void setProgressCallback(IOssProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

	public void setCompletedCallback(IOSSCompletedCallback completedCallback) {
		this.completedCallback = completedCallback;
	}


	/**
	 * Leaves objectHost, etagName and uploadFileList as they were, so an earlier list is still
	 * present, but both start methods try the single file first when it exists.
	 */
	public void setParams(String bucketName, String objectKey, String uploadFilePath){

		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.uploadFilePath = uploadFilePath;
	}
	
	/**
	 * Clearing uploadFilePath forces the list branch in newStart and start.
	 */
	public void setParams(String bucketName, String objectKey, List<String> uploadFileList) {

		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.uploadFileList = uploadFileList;
		this.uploadFilePath = null;
	}
	public void setHeadParams(String mobileKey, String etag, String uploadFilePath){
		// Fills objectHost from OssContants and uses a fixed bucket name, with etag supplied by
		// the caller.
		setParams(OssContants.getHeadPicHost(context), "lyg-avatars", mobileKey, etag, uploadFilePath);
	}
	/**
	 * 上传多个文件
     */
	public void setParams(String host,
			String bucketName,
			String objectKey,
			ArrayList<String> uploadFileList) {
		this.objectHost = host;
		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.uploadFileList = uploadFileList;
		this.uploadFilePath = null;
	}

	/**
	 * 上传单个文件
     */
	public void setParams(String host, String bucketName, String objectKey,
			String etag, String uploadFilePath) {
		this.objectHost = host;
		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.etagName = etag;
		this.uploadFilePath = uploadFilePath;
	}


	/**
	 * 新增文件上传的方式,批量和单个都可以上传
	 */
	public synchronized void newStart() {
		// Unlike start, this path also requires objectHost, because the reported URLs are built
		// from it.
		if (objectHost != null && bucketName != null && objectKey != null) {
			// A path that does not exist falls through to the list, and if that is empty the call
			// ends in a failure with empty strings.
			if (uploadFilePath != null && new File(uploadFilePath).exists()) {
				uploadNewSingleFile();
			} else if (uploadFileList != null && uploadFileList.size() > 0) {
				// Starting a batch from null makes the success handler create a fresh list, so
				// URLs from an earlier batch are not reported again.
				resultList = null;
				uploadNewFileByPath();
			} else if (completedCallback != null) {
				completedCallback.onFailure("", "", "");
			}
		} else if (completedCallback != null) {
			completedCallback.onFailure("", "", "");
		}
	}

	/**
	 * 新Oss库上传单图片
	 */
	private void uploadNewSingleFile(){
		// A non-empty etagName is used as given and is not recomputed. The hash computed here is
		// not stored, so a later call hashes the file it uploads.
		final String etag = TextUtils.isEmpty(etagName) ? Digest.computeMD5(new File(uploadFilePath)) : etagName;
		// For objectKey "photos" and a hash "abc", the object key becomes "photos/abc" and the
		// same file always maps to the same key.
		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey+ "/"+ etag, uploadFilePath);

		if(progressCallback != null){
			request.setProgressCallback(new OSSProgressCallback() {
				@Override
				public void onProgress(Object request, long currentSize, long totalSize) {
					progressCallback.onProgress(currentSize, totalSize);
				}
			});
		}
		ObjectMetadata meta = new ObjectMetadata();
		// Content type is set only when a specific MIME type was found; otherwise the metadata
		// leaves it to the SDK.
		String contentType = FileType.getMIMEType(uploadFilePath);
		if(contentType != null && !"*/*".equalsIgnoreCase(contentType)){
			meta.setContentType(contentType);
		}

		request.setMetadata(meta);

		// The task is stored so a later cancle or waitUntilFinished can reach it.
		task = uploadManger.getOss().asyncPutObject(request, new OSSCompletedCallback() {
			@Override
			public void onSuccess(OSSRequest request, OSSResult result) {
				// The URL is built from objectHost, not the bucket name, and from the same etag
				// used in the object key.
				onNewSingleFileRequestSuccess(OssFileUtil.getNewOssFullPath(objectHost,objectKey, etag));
			}
			@Override
			public void onFailure(OSSRequest request, final ClientException clientException, final ServiceException serviceException) {

				if(completedCallback != null && mainHandler != null){
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Falls back to a fixed message and code "-1" when the SDK supplies no
							// exception of a given kind.
							completedCallback.onFailure(clientException != null ? clientException.getMessage() : "上传失败", serviceException == null ? "-1" : serviceException.getErrorCode(), serviceException == null ? "上传失败" : serviceException.getRawMessage());
						}
					});
				}
			}
		});
	}
	private void onNewSingleFileRequestSuccess(final String url){

		// Clears the stored task and any earlier connection before this handler opens its own, so
		// a later waitUntilFinished returns at once.
		cancle();
		if(mFileType == FILE_TYPE.IMAGE) {
			InputStream inStream = null;
			try {

				// Asks the OSS image service for the uploaded object's info as JSON; the read and
				// connect limits below are 30 seconds each.
				conn = (HttpURLConnection) new URL(url + "?x-oss-process=image/info").openConnection();
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				if (conn.getResponseCode() == 200) {

					inStream = conn.getInputStream();
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					int len = -1;
					while ((len = inStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					outStream.flush();
					// Decodes the collected bytes with the platform default charset.
					String ossInfoStr = outStream.toString();
					if (ossInfoStr != null) {
						JSONObject json = new JSONObject(ossInfoStr);

						// a missing Format entry throws here and is reported through the catch below
						JSONObject mFoemart = json.optJSONObject("Format");
						// The format value is read but not used; on every branch, including the
						// catch, the plain URL is reported, so the probe never changes the result.
						mFoemart.optString("value");

						completedCallback.onSuccess(url);
					} else {
						if (completedCallback != null) {
							completedCallback.onSuccess(url);
						}
					}
				} else {
					if (completedCallback != null) {
						completedCallback.onSuccess(url);
					}
				}
			} catch (Exception e) {
				if (completedCallback != null) {
					completedCallback.onSuccess(url);
				}
			} finally {
				// The stream is closed on every exit, and a failure while closing is ignored so it
				// cannot replace the result already reported.
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {

					}
				}
			}
		} else {
			// For VOICE no request is made and the URL is reported straight away.
			if (completedCallback != null) {
				completedCallback.onSuccess(url);
			}
		}

	}
	/**
	 * 新Oss库上传多图片
	 */
	private synchronized void uploadNewFileByPath() {

		// A missing upload manager is reported as a failure.
		if (uploadFileList == null || uploadFileList.size() == 0 || uploadManger == null) {
			if (completedCallback != null) {
				if (uploadManger == null) {
					// Reached when no manager was set; only a missing list is treated as success,
					// reporting resultList, which may still be null if nothing was uploaded.
					completedCallback.onFailure("", "", "");
				} else {
					completedCallback.onSuccess(resultList);
				}
			}
			return;
		}
		// Always uploads the head of the list; the head is removed only after its put succeeds.
		final String uploadFilePath = uploadFileList.get(0);
		// Each file is hashed here, so two identical files in one batch get the same object key
		// and URL.
		final String etag = Digest.computeMD5(new File(uploadFilePath));

		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey + "/" + etag, uploadFilePath);
		ObjectMetadata meta = new ObjectMetadata();
		String contentType = FileType.getMIMEType(uploadFilePath);
		if(contentType != null && !"*/*".equalsIgnoreCase(contentType)){
			meta.setContentType(contentType);
		}
		request.setMetadata(meta);
		// No progress callback is attached for list uploads, so progressCallback is reported only
		// for single files.
		task = uploadManger.getOss().asyncPutObject(request, new OSSCompletedCallback() {
			@Override
			public void onSuccess(OSSRequest request, OSSResult result) {
				onNewMultiFileRequestSuccess(OssFileUtil.getNewOssFullPath(objectHost,objectKey, etag));
			}

			@Override
			public void onFailure(OSSRequest request, final ClientException clientException, final ServiceException serviceException) {


				// A failure ends the batch: no further upload starts, the list keeps the failed
				// file at its head, and resultList keeps the URLs gathered so far.
				if(completedCallback != null && mainHandler != null){
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if(completedCallback != null) {
								completedCallback.onFailure(clientException != null ? clientException.getMessage() : "上传失败", serviceException == null ? "-1" : serviceException.getErrorCode(), serviceException == null ? "上传失败" : serviceException.getRawMessage());
							}
						}
					});
				}
			}
		});


	}

	private ArrayList<String> resultList;
	/**
	 * Called once per successful put; it appends a URL and then either finishes the batch or
	 * starts the next file.
	 */
	private void onNewMultiFileRequestSuccess(final String url) {
		cancle();
		// Created lazily because newStart resets it to null before each batch.
		if (resultList == null) {
			resultList = new ArrayList<String>();
		}
		if(mFileType == FILE_TYPE.IMAGE){
			InputStream inStream = null;
			try {
				conn = (HttpURLConnection)new URL(url+"?x-oss-process=image/info").openConnection();
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				if(conn.getResponseCode() == 200) {

					inStream = conn.getInputStream();
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					int len = -1;
					while((len = inStream.read(buffer))!=-1){
						outStream.write(buffer, 0, len);
					}
					outStream.flush();
					String ossInfoStr = outStream.toString();
					if(ossInfoStr != null){
						JSONObject json = new JSONObject(ossInfoStr);

						// a missing Format entry throws here and is handled by the catch below
						JSONObject mFoemart = json.optJSONObject("Format");
						mFoemart.optString("value");

						// As in the single-file path, the plain URL is added whatever the probe
						// returns.
						resultList.add(url);

					}else{
						resultList.add(url);
					}
				}else{
					resultList.add(url);
				}
			} catch (Exception e) {
				resultList.add(url);
			}finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {
					}
				}
			}
		}else {
			resultList.add(url);
		}

		if (uploadFileList != null && uploadFileList.size() > 0) {
			// Dropping the head only here, after success, is what moves uploadNewFileByPath on to
			// the next file.
			uploadFileList.remove(0);
			if (uploadFileList.size() == 0) {
				if (completedCallback != null) {
					// The batch ends when the last file is removed; the callback receives the
					// whole resultList in upload order.
					completedCallback.onSuccess(resultList);
				}
			} else {
				// Recursion continues the chain; the list shrinks by one each time, so it ends
				// after the last file.
				uploadNewFileByPath();
			}
		} else {
			// Reached if the list was emptied or cleared from elsewhere while the put was running.
			if (completedCallback != null) {
				completedCallback.onSuccess(resultList);
			}
		}
	}

	/**
	 * 旧Oss库上传图片
	 */
	public synchronized void start() {

		// Needs only bucketName and objectKey, since the old path builds URLs from the bucket
		// name.
		if (bucketName != null && objectKey != null) {
			if (uploadFilePath != null && new File(uploadFilePath).exists()) {
				uploadSingleFile();
			} else if (uploadFileList != null && uploadFileList.size() > 0) {
				resultList = null;
				uploadFileByPath();
			} else if (completedCallback != null) {
				completedCallback.onFailure("", "", "");
			}
		} else if (completedCallback != null) {
			completedCallback.onFailure("", "", "");
		}

	}

	/**
	 * 旧OSS库上传多图
	 */
	private synchronized void uploadFileByPath() {

		// Same guard as uploadNewFileByPath: a missing manager fails, an empty list reports
		// whatever resultList holds.
		if (uploadFileList == null || uploadFileList.size() == 0 || uploadManger == null) {
			if (completedCallback != null) {
				if (uploadManger == null) {
					completedCallback.onFailure("", "", "");
				} else {
					completedCallback.onSuccess(resultList);
				}
			}
			return;
		}

		final String uploadFilePath = uploadFileList.get(0);
		final String etag = Digest.computeMD5(new File(uploadFilePath));

		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey + "/" + etag, uploadFilePath);
		ObjectMetadata meta = new ObjectMetadata();
		String contentType = FileType.getMIMEType(uploadFilePath);
		if(contentType != null && !"*/*".equalsIgnoreCase(contentType)){
			meta.setContentType(contentType);
		}
		request.setMetadata(meta);
		task = uploadManger.getOss().asyncPutObject(request, new OSSCompletedCallback() {
			@Override
			public void onSuccess(OSSRequest request, OSSResult result) {
				// URLs here are built from bucketName rather than objectHost.
				onMultiFileRequestSuccess(OssFileUtil.getOssFullPath(bucketName,objectKey, etag));
			}

			@Override
			public void onFailure(OSSRequest request,final ClientException clientException, final ServiceException serviceException) {


				if(completedCallback != null && mainHandler != null){
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if(completedCallback != null) {
								completedCallback.onFailure(clientException != null ? clientException.getMessage() : "上传失败", serviceException == null ? "-1" : serviceException.getErrorCode(), serviceException == null ? "上传失败" : serviceException.getRawMessage());
							}
						}
					});
				}

			}
		});

	}
	private void onMultiFileRequestSuccess(final String url){
		cancle();
		if (resultList == null) {
			resultList = new ArrayList<String>();
		}
		if(mFileType == FILE_TYPE.IMAGE){
			InputStream inStream = null;
			try {
				conn = (HttpURLConnection)new URL(url+"?x-oss-process=image/info").openConnection();
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				if(conn.getResponseCode() == 200) {

					inStream = conn.getInputStream();
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					int len = -1;
					while((len = inStream.read(buffer))!=-1){
						outStream.write(buffer, 0, len);
					}
					outStream.flush();
					String ossInfoStr = outStream.toString();
					if(ossInfoStr != null){
						JSONObject json = new JSONObject(ossInfoStr);

						// Any of the three entries missing leaves a null object, and the first
						// optString call on it throws into the catch, which adds the plain URL.
						JSONObject mFoemart = json.optJSONObject("Format");
						JSONObject mHeight = json.optJSONObject("ImageHeight");
						JSONObject mWidth = json.optJSONObject("ImageWidth");

						String formatStr = mFoemart.optString("value");
						String heightStr = mHeight.optString("value");
						String widthStr = mWidth.optString("value");

						// If any value is blank the plain URL is kept and no size suffix is added.
						if(formatStr == null || "".equalsIgnoreCase(formatStr.trim()) || heightStr == null || "".equalsIgnoreCase(heightStr.trim())|| widthStr == null || "".equalsIgnoreCase(widthStr.trim())){
							resultList.add(url);
						}else{

							// With height "600" and width "800", a png becomes url plus
							// "@1e_2o_0l_600h_800w_90q.jpg"; only a gif keeps its own extension,
							// giving "...90q.gif".
							if(!"gif".equalsIgnoreCase(formatStr)){
								resultList.add(url+"@1e_2o_0l_"+heightStr+"h_"+widthStr+"w_90q.jpg");
							}else {
								resultList.add(url+"@1e_2o_0l_"+heightStr+"h_"+widthStr+"w_90q."+formatStr);
							}
						}

					}else{
						resultList.add(url);
					}
				}else{
					resultList.add(url);
				}
			} catch (Exception e) {
				// Any network, parse or null error still adds the plain URL, so a successful put
				// always yields one entry.
				resultList.add(url);
			}finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {
					}
				}
			}
		}else {
			resultList.add(url);
		}


		if (uploadFileList != null && uploadFileList.size() > 0) {
			// The same consume-then-continue order as the new path: remove the head, then finish
			// or upload the next file.
			uploadFileList.remove(0);
			if (uploadFileList.size() == 0) {
				if (completedCallback != null) {
					completedCallback.onSuccess(resultList);
				}
			} else {
				uploadFileByPath();
			}
		} else {
			if (completedCallback != null) {
				completedCallback.onSuccess(resultList);
			}
		}
	}

	/**
	 * 旧OSS库上传单图
	 */
	private void uploadSingleFile() {

		// Always hashes the file, ignoring any etagName set through setParams or setHeadParams.
		final String etag = Digest.computeMD5(new File(uploadFilePath));
		PutObjectRequest request = new PutObjectRequest(bucketName, objectKey+ "/"+ etag, uploadFilePath);
		if(progressCallback != null){
			request.setProgressCallback(new OSSProgressCallback() {
				@Override
				public void onProgress(Object request, long currentSize, long totalSize) {
					progressCallback.onProgress(currentSize, totalSize);
				}
			});
		}
		ObjectMetadata meta = new ObjectMetadata();
		String contentType = FileType.getMIMEType(uploadFilePath);
		if(contentType != null && !"*/*".equalsIgnoreCase(contentType)){
			meta.setContentType(contentType);
		}
		request.setMetadata(meta);
		task = uploadManger.getOss().asyncPutObject(request, new OSSCompletedCallback() {
			@Override
			public void onSuccess(OSSRequest request, OSSResult result) {
				// Builds the URL from the bucket name and the hash used in the object key.
				onSingleFileRequestSuccess(OssFileUtil.getOssFullPath(bucketName, objectKey, etag));
			}
			@Override
			public void onFailure(OSSRequest request, final ClientException clientException, final ServiceException serviceException) {
				if(completedCallback != null && mainHandler != null){
					mainHandler.post(new Runnable() {
						@Override
						public void run() {

							if(completedCallback != null) {
								completedCallback.onFailure(clientException != null ? clientException.getMessage() : "上传失败",
										serviceException == null ? "-1" : serviceException.getErrorCode(), serviceException == null ? "上传失败" : serviceException.getRawMessage());
							}
						}
					});
				}
			}
		});

	}
	private void onSingleFileRequestSuccess(final String url){
		cancle();
		// Same probe as the list path, but the result goes straight to the callback instead of
		// into resultList.
		if (mFileType == FILE_TYPE.IMAGE) {
			InputStream inStream = null;
			try {

				conn = (HttpURLConnection) new URL(url + "?x-oss-process=image/info").openConnection();
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				if (conn.getResponseCode() == 200) {

					inStream = conn.getInputStream();
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					int len = -1;
					while ((len = inStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					outStream.flush();
					String ossInfoStr = outStream.toString();
					if (ossInfoStr != null) {
						JSONObject json = new JSONObject(ossInfoStr);

						JSONObject mFoemart = json.optJSONObject("Format");
						JSONObject mHeight = json.optJSONObject("ImageHeight");
						JSONObject mWidth = json.optJSONObject("ImageWidth");

						String formatStr = mFoemart.optString("value");
						String heightStr = mHeight.optString("value");
						String widthStr = mWidth.optString("value");

						// A blank format, height or width falls back to the plain URL.
						if (formatStr == null || "".equalsIgnoreCase(formatStr.trim()) ||
								heightStr == null || "".equalsIgnoreCase(heightStr.trim()) ||
								widthStr == null || "".equalsIgnoreCase(widthStr.trim())) {
							if (completedCallback != null) {
								completedCallback.onSuccess(url);
							}
						} else {

							// Gives the same suffix as the list path: non-gif formats are reported
							// with ".jpg", a gif keeps ".gif".
							if (!"gif".equalsIgnoreCase(formatStr)) {
								if (completedCallback != null) {
									completedCallback.onSuccess(url + "@1e_2o_0l_" + heightStr + "h_" + widthStr + "w_90q.jpg");
								}
							} else {
								if (completedCallback != null) {
									completedCallback.onSuccess(url + "@1e_2o_0l_" + heightStr + "h_" + widthStr + "w_90q." + formatStr);
								}
							}
						}
					} else {
						if (completedCallback != null) {
							completedCallback.onSuccess(url);
						}
					}
				} else {
					if (completedCallback != null) {
						completedCallback.onSuccess(url);
					}
				}
			} catch (Exception e) {
				if (completedCallback != null) {
					completedCallback.onSuccess(url);
				}
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {

					}
				}
			}
		} else {
			if (completedCallback != null) {
				completedCallback.onSuccess(url);
			}
		}

	}

	/**
	 * Cancels the stored put and disconnects the stored probe connection, then nulls both; any
	 * exception from either step is ignored.
	 */
	public void cancle(){
		try {

			if(task != null){
				task.cancel();
				task = null;
			}
			if(conn != null){
				conn.disconnect();
				conn = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Blocks the calling thread until the stored put completes, then drops it; during a list
	 * upload only the file currently in flight is waited on.
	 */
	public void waitUntilFinished(){
		if(task != null){
			task.waitUntilFinished();
			task = null;
		}
	}
}

/*
 * Uploads chat image and voice attachments in the background and writes the resulting remote URLs
 * back into each message's payload. Callers get one shared instance from getInstance and queue
 * work with uploadImage or uploadVoice. Each kind has its own single-thread executor, so upload
 * tasks of one kind start one at a time in submission order. Images are compressed first, gif
 * through ImageCompressor and others through Tiny, and the compressed copy is deleted once the
 * listener reports a result. A voice task blocks its thread on voiceLock until the listener wakes
 * it. cancelAll stops both executors, wakes that thread and drops the instance.
 */
package com.evmebex.android.im.http;

import android.content.Context;

import com.evmebex.android.im.adapter.im.IMMessageAdapter;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.listener.DownloadListener;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ObjectUploader {
	private ExecutorService imageExecutor;//图片上传执行者
	private ExecutorService voiceExecutor;//语音上传执行者
	private static ObjectUploader instance;
	private Context context;
	
	/**
	 * Zero-length arrays used only as monitors: voiceLock pairs the wait in doVoiceUpload with the
	 * notifyAll from the voice listener, while imageLock is only notified from cancelAll.
	 */
	private byte[] imageLock;
	private byte[] voiceLock;
	
	/**
	 * Gate for refreshUI: while false, progress and failures still change the message, but the
	 * adapter is not told.
	 */
	private boolean refreshView;
	
	/**
	 * Called only from onSuccess, with the updated payload; failure and cancel never reach it.
	 */
	public static interface UploadCallback {
		public void callback(ContentMessage.Payload payload, ChatContentMessage message);
	}
	
	/**
	 * Carries one queued upload's callback, content, message and adapter from the calling thread
	 * into the executor task.
	 */
	private static class UploadObject<T> {
		private UploadCallback uploadCallback;
		private T messageContent;
		private ChatContentMessage message;
		private IMMessageAdapter adapter;
		
		private UploadObject(UploadCallback uploadCallback, T messageContent, ChatContentMessage message, IMMessageAdapter adapter) {
			this.uploadCallback = uploadCallback;
			this.messageContent = messageContent;
			this.message = message;
			this.adapter = adapter;
		}
	}
	
	/**
	 * Creates the instance lazily; after cancelAll clears it, the next call builds a new one with
	 * fresh executors.
	 */
	public synchronized static ObjectUploader getInstance(final Context context) {
		if (instance == null) {
			instance = new ObjectUploader(context);
		}
		return instance;
	}
	
	private ObjectUploader(Context context) {
		// Keeps only the application context, because the instance lives on after the caller's
		// screen is gone.
		this.context = context.getApplicationContext();
		imageExecutor = Executors.newFixedThreadPool(1);
		voiceExecutor = Executors.newFixedThreadPool(1);
		imageLock = new byte[0];
		voiceLock = new byte[0];
	}

	public synchronized void uploadImage(final UploadCallback uploadCallback, final ImageMessageContent content, final ChatContentMessage message, final IMMessageAdapter adapter) {
		final UploadObject<ImageMessageContent> uploadObject = new UploadObject<ImageMessageContent>(uploadCallback, content, message, adapter);
		imageExecutor.execute(new Runnable() {
			@Override
			public void run() {
				doImageUpload(uploadObject);
			}
		});
	}

	public synchronized void uploadVoice(final UploadCallback uploadCallback, final VoiceMessageContent content, final ChatContentMessage message, final IMMessageAdapter adapter) {
		final UploadObject<VoiceMessageContent> uploadObject = new UploadObject<VoiceMessageContent>(uploadCallback, content, message, adapter);
		voiceExecutor.execute(new Runnable() {
			@Override
			public void run() {
				doVoiceUpload(uploadObject);
			}
		});
	}
	
	/**
	 * Builds the listener before compression starts, so the shared StringBuilder is how it later
	 * learns which compressed file to delete. The builder stays empty when the original file is
	 * uploaded, so that file is never deleted.
	 */
	private synchronized void doImageUpload(final UploadObject<ImageMessageContent> uploadObject) {
		final ImageMessageContent imageContent = uploadObject.messageContent;
		final ChatContentMessage message = uploadObject.message;
		final StringBuilder tempFilePath = new StringBuilder();
		final DownloadListener<String> listener = new DownloadListener<String>() {
			// Starts at 0, so a 0% tick causes no refresh; only a change in the whole-number
			// percent rewrites the payload.
			int lastPercent;
			@Override
			public void onSuccess(String remoteUrl) {
				if (imageExecutor != null) {
					ContentMessage.Payload payload = message.getPayload();
					imageContent.setRemoteUrl(remoteUrl);
					imageContent.setThumbnailUrl(ImageLoader.getThumbnailUrl(remoteUrl, 400, 400));
					// Set to 100 only here, because onProgressing never goes above 99.
					imageContent.setUploadPercent(100);
					payload.setContent(imageContent.toString());
					message.afterPayloadChanged();
					if (uploadObject.uploadCallback != null) {
						uploadObject.uploadCallback.callback(payload, message);
					}
				}
				// Runs even when imageExecutor is null, so the compressed copy is removed after
				// cancelAll too.
				deleteTempFile(tempFilePath.toString());
			}
			@Override
			public void onFailure(Integer errType, String reason) {
				if (imageExecutor != null) {
					message.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
					// Persists the failed status under the message id, so it survives beyond this
					// in-memory message.
					MessageStore.updateChatMessage(context, message.getId(), null, message.getStatus());
					refreshUI(uploadObject);
				}
				deleteTempFile(tempFilePath.toString());
			}
			@Override
			public void onCancel(String cancelInfo) {
				deleteTempFile(tempFilePath.toString());
			}
			@Override
			public void onProgressing(long total, long current) {
				if (imageExecutor != null) {
					int percent = (int) (100 * current / total);
					// Capped at 99 so 100 appears only once the remote URL is set. Example: total
					// 2048 and current 1000 give 100000 / 2048 = 48; current 2048 gives 100,
					// stored as 99.
					percent = Math.min(99, percent);
					if (percent != lastPercent) {
						lastPercent = percent;
						ContentMessage.Payload payload = message.getPayload();
						imageContent.setUploadPercent(percent);
						payload.setContent(imageContent.toString());
						message.afterPayloadChanged();
						refreshUI(uploadObject);
					}
				}
			}
		};
		
		// With no HttpFactory the failure path runs at once, marking the message SendFail.
		final HttpFactory httpFactory = HttpExecutor.getInstance().getHttpFactory(context);
		if (httpFactory == null) {
			listener.onFailure(-1, "No HttpFactory.");
		}else{
			String filePath = imageContent.getLocalUrl();
			final String mineType = imageContent.getMimeType();
			// Only the exact string gif takes this path. The result is uploaded as is and counted
			// as a temp file only when its path differs from the source, compared ignoring case.
			if("gif".equals(mineType)){
				String compressPath = com.evmebex.android.im.compress.ImageCompressor.compress(context, filePath, mineType, imageContent.isSendOriginalImage());
				if (tempFilePath != null && (!compressPath.equalsIgnoreCase(filePath))) {
					tempFilePath.append(compressPath);
				}
				httpFactory.uploadImage(compressPath, mineType, listener);
				return;
			}
			// Sampling is kept in both cases. Files that BitmapDecoder.isFileLargerThan reports as
			// large get quality 50, others 70.
			Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
			compressOptions.isKeepSampling = true;
			final boolean isLargeImage = BitmapDecoder.isFileLargerThan(filePath, 1);
			if(isLargeImage){
				compressOptions.quality = 50;
			}else{
				compressOptions.quality = 70;
			}
			// The upload starts from Tiny's callback, so this task may return before the upload
			// begins.
			Tiny.getInstance().source(filePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
				@Override
				public void callback(boolean success, String compressPath) {
					// On failure or a missing path, the original file is uploaded and kept.
					// Otherwise the path Tiny returns is uploaded, then deleted as a temp file.
					if (!success || StringUtils.isEmptyOrNullStr(compressPath)) {
						httpFactory.uploadImage(imageContent.getLocalUrl(), mineType, listener);
						return;
					}
					if (tempFilePath != null) {
						tempFilePath.append(compressPath);
					}
					httpFactory.uploadImage(compressPath, mineType, listener);
				}
			});
		}
	}
	//语音
	private void doVoiceUpload(final UploadObject<VoiceMessageContent> uploadObject) {
		// Uploads whichever of the localUrl and localAACUrl files exist in a single request. It
		// then waits on voiceLock, so the next queued voice upload starts only after a listener
		// callback notifies the lock.
		final VoiceMessageContent voiceContent = uploadObject.messageContent;
		
		if (voiceContent != null) {
			final ChatContentMessage message = uploadObject.message;
			final DownloadListener<ArrayList<String>> listener = new DownloadListener<ArrayList<String>>() {
				@Override
				public void onSuccess(ArrayList<String> remoteUrlList) {
					if (voiceContent != null) {
						if (ListUtils.isNullOrEmpty(remoteUrlList)) {
							// Reaches onFailure, which marks the message failed and also releases
							// the waiting thread.
							onFailure(-1, "fail");
						}else{
							if (voiceExecutor != null) {
								// addedAAC means only an AAC local path is set; onlyAMR means only
								// the plain local path is set.
								boolean addedAAC = (StringUtils.isEmptyOrNullStr(voiceContent.getLocalUrl()) && (!StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl())));
								boolean onlyAMR = (!StringUtils.isEmptyOrNullStr(voiceContent.getLocalUrl())) && (StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl()));
								
								// One URL is enough only when a single local path is set, and it
								// goes to the matching remote field. Example: plain path set, AAC
								// path empty, and a list of size 1 sets remoteUrl. When both paths
								// are set, at least two URLs are needed.
								if (remoteUrlList.size() == 1 && (addedAAC || onlyAMR)) {
									if (addedAAC) {
										voiceContent.setRemoteAACUrl(remoteUrlList.get(0));
									}else if (StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl())) {
										voiceContent.setRemoteUrl(remoteUrlList.get(0));
									}
								}else if (remoteUrlList.size() < 2) {
									onFailure(-1, "fail");
									return;
								}else {
									// Index order follows sourcePathList, which adds localUrl
									// before localAACUrl.
									voiceContent.setRemoteUrl(remoteUrlList.get(0));
									voiceContent.setRemoteAACUrl(remoteUrlList.get(1));
								}
								
								ContentMessage.Payload payload = message.getPayload();
								payload.setContent(voiceContent.toString());
								message.afterPayloadChanged();
								if (uploadObject.uploadCallback != null) {
									uploadObject.uploadCallback.callback(payload, message);
								}
							}
							// Wakes the upload thread in doVoiceUpload after lockOrNot's 150 ms
							// pause.
							lockOrNot(voiceLock, false, true);
						}
						
					}
					
				}
				@Override
				public void onFailure(Integer errType, String reason) {
					if (voiceExecutor != null) {
						message.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
						MessageStore.updateChatMessage(context, message.getId(), null, message.getStatus());
						refreshUI(uploadObject);
					}
					lockOrNot(voiceLock, false, true);
				}
				@Override
				public void onCancel(ArrayList<String> list) {
					lockOrNot(voiceLock, false, true);
				}
				@Override
				public void onProgressing(long total, long current) {
					
				}
			};
			
			HttpFactory httpFactory = HttpExecutor.getInstance().getHttpFactory(context);
			if (httpFactory == null) {
				listener.onFailure(-1, "No HttpFactory.");
			}else{
				// Only paths that are non-empty and exist on disk are sent; an empty list is still
				// passed on.
				ArrayList<String> sourcePathList = new ArrayList<String>();
				if (!StringUtils.isEmptyOrNullStr(voiceContent.getLocalUrl())
						&& FileUtils.isFileExists(voiceContent.getLocalUrl())) {
					sourcePathList.add(voiceContent.getLocalUrl());
				}
				if (!StringUtils.isEmptyOrNullStr(voiceContent.getLocalAACUrl())
						&& FileUtils.isFileExists(voiceContent.getLocalAACUrl())) {
					sourcePathList.add(voiceContent.getLocalAACUrl());
				}
				
				httpFactory.uploadVoice(sourcePathList, listener);
				// Block this upload thread until the listener reports a result
				lockOrNot(voiceLock, true, false);
			}
		}
		
	}
	
	/**
	 * Skips empty paths and files that no longer exist; the result of delete is not checked.
	 */
	private void deleteTempFile(String filePath) {
		File file = StringUtils.isEmpty(filePath) ? null : new File(filePath);
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * With wait true, blocks on the monitor until notified. Otherwise it wakes every waiter, after
	 * a 150 ms sleep when callPause is set. A null lock, as after cancelAll, makes it do nothing,
	 * and exceptions, interrupts included, are printed and swallowed.
	 */
	private void lockOrNot(Object lock, boolean wait, boolean callPause) {
		if (lock != null) {
			synchronized (lock) {
				try {
					if (wait) {
						lock.wait();
					}else {
						if (callPause) {
							Thread.sleep(150);
						}
						lock.notifyAll();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Needs both an adapter and refreshView set.
	 */
	private void refreshUI(UploadObject<?> uploadObject) {
		if (uploadObject.adapter != null && refreshView) {
			uploadObject.adapter.onDataSetChanged();
		}
	}
	
	/**
	 * shutdownNow interrupts the running tasks and discards queued ones. The notifyAll calls run
	 * before the locks are nulled, so a voice thread still waiting is woken, and later listener
	 * calls skip locking.
	 */
	public void cancelAll() {
		instance = null;
		if (imageExecutor != null) {
			imageExecutor.shutdownNow();
			imageExecutor = null;
		}
		if (voiceExecutor != null) {
			voiceExecutor.shutdownNow();
			voiceExecutor = null;
		}
		lockOrNot(imageLock, false, false);
		lockOrNot(voiceLock, false, false);
		imageLock = null;
		voiceLock = null;
	}

	public boolean isRefreshView() {
		return refreshView;
	}

	public void setRefreshView(boolean refreshView) {
		this.refreshView = refreshView;
	}

}

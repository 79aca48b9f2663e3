/*
 * Downloads the audio of received voice messages and records the download status and local path in
 * the message's voice content. downloadVoice, or downVoiceFile for every voice item of an
 * IMMessage, wraps the message in a DownloadObject that decides whether a download is due.
 * doVoiceDownload then starts one download through HttpExecutor. The listener sends Success or
 * Fail back through DownloadObject, which rewrites the payload, persists it and refreshes the
 * adapter when refreshView is set.
 */
package com.evmebex.android.im.http;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.im.adapter.im.IMMessageAdapter;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.listener.DownloadListener;
import com.evmebex.im.sdk.util.IMStorageUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.http.request.AbstractRequest;

import java.io.File;
import java.util.List;

public class VoiceDownloader {
	private static VoiceDownloader instance;
	private Context context;
	/**
	 * Holds the most recently started request; each new download overwrites it, and it is the only
	 * one cancelAll can cancel.
	 */
	private AbstractRequest<?> currentRequest;
	private boolean refreshView;
	
	private class DownloadObject implements Parcelable {
		private ChatContentMessage message;
		private IMMessageAdapter adapter;
		/**
		 * True only for a received message of content type 4 whose voice content has no status yet
		 * or a Fail status; any other status skips the download.
		 */
		private boolean messageCorrect;
		
		private DownloadObject(ChatContentMessage message, IMMessageAdapter adapter) {
			this.message = message;
			this.adapter = adapter;
			if (message != null && message.getContentType() == 4 && message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
				VoiceMessageContent voiceContent = message.getContentObject(VoiceMessageContent.class);
				FileMessageContent.DownloadStatus status = voiceContent == null ? null : voiceContent.getDownloadStatus();
				messageCorrect = voiceContent != null && (status == null || status == FileMessageContent.DownloadStatus.Fail);
			}else{
				messageCorrect = false;
			}
		}
		
		/**
		 * A path ending in .aac goes to localAACUrl, any other path to localUrl. Only Success and
		 * Fail are written to MessageStore; other statuses change just the in-memory payload and
		 * the view.
		 */
		private void onDownloadStatusChanged(FileMessageContent.DownloadStatus status, String localPath) {
			final VoiceMessageContent voiceContent = message.getContentObject(VoiceMessageContent.class);
			if (status != null && voiceContent != null) {
				ContentMessage.Payload payload = message.getPayload();
				voiceContent.setDownloadStatus(status);
				if (!StringUtils.isEmpty(localPath)) {
					if (localPath.endsWith(".aac")) {
						voiceContent.setLocalAACUrl(localPath);
					}else{
						voiceContent.setLocalUrl(localPath);
					}
				}
				String msgContentStr = voiceContent.toString();
				payload.setContent(msgContentStr);
				message.afterPayloadChanged();
				if (status == FileMessageContent.DownloadStatus.Success || status == FileMessageContent.DownloadStatus.Fail) {
					MessageStore.updateChatMessage(context, message.getId(), null, null, msgContentStr);
				}
				refreshUI(this);
			}
		}
		
		private void onDownloadFinished() {}
		
		private final String getRemoteAACUrl() {
			VoiceMessageContent voiceContent = message.getContentObject(VoiceMessageContent.class);
			return voiceContent != null ? voiceContent.getRemoteAACUrl() : null;
		}
		
		private final String getRemoteUrl() {
			VoiceMessageContent voiceContent = message.getContentObject(VoiceMessageContent.class);
			return voiceContent != null ? voiceContent.getRemoteUrl() : null;
		}
		
		/**
		 * Builds a received-voice file name from the sender id and timestamp and places it in the
		 * voice directory.
		 */
		private final String createLocalPath(boolean isAACPath) {
			String targetId = String.valueOf(message.getSenderId());
			String fileName = IMStorageUtil.createVoiceFileName(ChatContentMessage.ChatMessageDirect.Receive, targetId, message.getTimestamp(), isAACPath);
			return IMStorageUtil.getVoicePath(context, null) + "/" + fileName;
		}

		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only message and messageCorrect are written, so a rebuilt object has a null adapter
			// and refreshUI skips it.
			dest.writeSerializable(this.message);
			dest.writeByte(this.messageCorrect ? (byte) 1 : (byte) 0);
		}
		
		protected DownloadObject(Parcel in) {
			this.message = (ChatContentMessage) in.readSerializable();
			this.messageCorrect = in.readByte() != 0;
		}
		
		public final Parcelable.Creator<DownloadObject> CREATOR = new Parcelable.Creator<DownloadObject>() {
			@Override
			public DownloadObject createFromParcel(Parcel source) {
				return new DownloadObject(source);
			}
			
			@Override
			public DownloadObject[] newArray(int size) {
				return new DownloadObject[size];
			}
		};
		
	}
	
	public synchronized static VoiceDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceDownloader(context);
		}
		return instance;
	}
	
	private VoiceDownloader(Context context) {
		this.context = context.getApplicationContext();
		// Makes sure HttpExecutor is set up before the first download uses it.
		HttpExecutor.getInstance().initIfNeeded(context);
	}
	
	private void doVoiceDownload(final DownloadObject downloadObject) {
		// The plain file, or the AAC one of a message that carries only that.
		final String remoteUrl = StringUtils.isEmpty(downloadObject.getRemoteUrl()) ? downloadObject.getRemoteAACUrl() : downloadObject.getRemoteUrl();
		DownloadListener<File> downloadListener = new DownloadListener<File>() {
			@Override
			public void onSuccess(File localFile) {
				downloadObject.onDownloadStatusChanged(FileMessageContent.DownloadStatus.Success, localFile.getPath());
				downloadObject.onDownloadFinished();
			}
			@Override
			public void onFailure(Integer errType, String reason) {
				downloadObject.onDownloadStatusChanged(FileMessageContent.DownloadStatus.Fail, null);
				downloadObject.onDownloadFinished();
			}
			@Override
			public void onCancel(File cancelInfo) {
				downloadObject.onDownloadStatusChanged(FileMessageContent.DownloadStatus.Fail, null);
				downloadObject.onDownloadFinished();
			}
			@Override
			public void onProgressing(long total, long current) {}
		};
		// With no URL the failure path runs at once and stores Fail, which a later downloadVoice
		// accepts as a reason to try again.
		if (StringUtils.isEmpty(remoteUrl)) {
			downloadListener.onFailure(-1, "No remote url.");
			currentRequest = null;
		} else {
			// Always asks for the AAC-style name, whichever URL was chosen.
			String localPath = downloadObject.createLocalPath(true);
			LogUtils.d("DevLog", "voice download localPath:" + localPath);
			currentRequest = HttpExecutor.getInstance().downloadFile(context, remoteUrl, localPath, downloadListener);
		}
		
	}
	
	
	/**
	 * Messages that fail the DownloadObject check are dropped without any callback.
	 */
	public synchronized void downloadVoice(final ChatContentMessage message, final IMMessageAdapter adapter) {
		DownloadObject downloadObject = new DownloadObject(message, adapter);
		if (downloadObject.messageCorrect) {
			doVoiceDownload(downloadObject);
		}
	}
	
	private void refreshUI(DownloadObject downloadObject) {
		if (downloadObject.adapter != null && refreshView) {
			downloadObject.adapter.onDataSetChanged();
		}
	}
	
	/**
	 * Cancels only the last started request and drops the instance; requests started earlier are
	 * not tracked here.
	 */
	public void cancelAll() {
		instance = null;
		if (currentRequest != null) {
			currentRequest.cancel();
			currentRequest = null;
		}
	}

	public boolean isRefreshView() {
		return refreshView;
	}

	public void setRefreshView(boolean refreshView) {
		this.refreshView = refreshView;
	}
	
	/**
	 * Non-content messages and empty lists return early. Each chat item of content type 4 goes to
	 * downloadVoice with no adapter, so no view refresh follows.
	 */
	public void downVoiceFile(IMMessage message){
		List<ContentMessage> contentMessages = null;
		if(message.isContentMessage()){
			contentMessages = message.getContentMessages();
		}
		if(contentMessages==null || contentMessages.isEmpty())return;
		for (ContentMessage contentMessage : contentMessages) {
			if(contentMessage.isChatMessage() && contentMessage.getContentType() == 4){
				ChatContentMessage message2 = (ChatContentMessage) contentMessage;
				downloadVoice(message2, null);
			}
		}
		
	}
}

/*
 * Plays a chat voice message when its bubble is tapped, swapping the bubble icon for an animation
 * while audio runs and restoring it when playback stops. The static fields playing, playingId and
 * currentPlayListener are shared by every listener, so a tap first stops whichever listener is
 * playing, and tapping the message that is already playing only stops it. Voices sent by the
 * current user play from their local path; received ones play only once their download status is
 * Success, otherwise a download is requested through CRVoiceDownloader. playVoice(String) creates
 * the player and picks speaker or earpiece routing through setSpeakerphoneOn, then
 * playVoice(String, int) prepares and starts it and marks a received voice as listened.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.im.http.CRVoiceDownloader;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.util.MessageStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CRIMVoicePlayClickListener implements View.OnClickListener{

	ChatContentMessage message;
	VoiceMessageContent voiceContent;
	
	CRIMMessageAdapter adapter;
	ImageView voiceIconView;

	private AnimationDrawable voiceAnimation;
	private MediaPlayer mediaPlayer;
	private ImageView readStatusView;

	/**
	 * Remembered after a successful start so that setSpeakerphoneOn can restart the same file on a
	 * different audio stream.
	 */
	private String mediaPath = null;
	
	private Activity activity;

	/**
	 * Static and shared across all rows; playingId holds the message id so onClick can tell
	 * whether the tapped row is the one playing.
	 */
	public static boolean playing = false;
	public static long playingId = 0;
	public static CRIMVoicePlayClickListener currentPlayListener = null;


	public CRIMVoicePlayClickListener(Activity activity,ChatContentMessage message, VoiceMessageContent voiceContent, ImageView v,
    		ImageView iv_read_status,CRIMMessageAdapter adapter) {
		this.message = message;
		this.voiceContent = voiceContent;
		this.readStatusView = iv_read_status;
		this.adapter = adapter;
		voiceIconView = v;
		this.activity = activity;
	}

	/**
	 * Relies on voiceAnimation having been set by showAnimation; after resetting the icon and
	 * player it clears the shared state and refreshes the adapter so rows redraw.
	 */
	public void stopPlayVoice() {
		voiceAnimation.stop();
		// 播放完成后，根据发送还是收到的消息，分别使用不同的背景giv
		if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
			voiceIconView.setImageResource(R.drawable.icon_voice_receiver_1);
		} else {
			voiceIconView.setImageResource(R.drawable.icon_voice_sender_1);
		}
		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		playing = false;
		playingId = 0;
		adapter.notifyDataSetChanged();
	}

	/**
	 * fromEvent marks a routing change from outside playback; it is ignored while a wired headset
	 * is plugged in so audio stays on the headset.
	 */
	public void setSpeakerphoneOn(boolean on, boolean fromEvent) {
		if (mediaPlayer == null)
			return;
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if(fromEvent&&audioManager.isWiredHeadsetOn())
			return;
		try {
			// a running playback is restarted on the new stream at the same position
			boolean wasPlaying = mediaPlayer.isPlaying();
			int playingDuration = 0;
			if(wasPlaying){
				// Position in milliseconds; for example, 3200 here makes the restarted player seek
				// to 3200 before starting.
				playingDuration = mediaPlayer.getCurrentPosition();
				if (voiceAnimation != null) {
					voiceAnimation.stop();
				}
				mediaPlayer.stop();
				mediaPlayer.release();
				// A fresh player is needed because MediaPlayer accepts a stream type only before
				// it is prepared.
				mediaPlayer = new MediaPlayer();
			}
			// Speaker uses normal mode with the ring stream; earpiece uses in-call mode with the
			// voice-call stream.
			if (on) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(AudioManager.MODE_NORMAL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
			if(wasPlaying){
				playVoice(mediaPath, playingDuration);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Silently does nothing for an empty path or a missing file.
	 */
	private void playVoice(String filePath){
		if (StringUtils.isEmptyOrNull(filePath) || (!new File(filePath).exists())) {
			return;
		}
		playingId = message.getId();
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// Speaker unless a wired headset is on; since nothing is playing yet, this only sets the
		// stream type on the new player.
		setSpeakerphoneOn(!audioManager.isWiredHeadsetOn(), false);
		
		playVoice(filePath, 0);
	}
	private void playVoice(String filePath,int playingDuration){
		FileInputStream fis = null;
		boolean started = false;
		try {
			fis = new FileInputStream(filePath);
			// The player keeps its own reference to the descriptor, so the stream can be closed
			// right after.
			mediaPlayer.setDataSource(fis.getFD());
			fis.close();
			fis = null;

			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// mediaPlayer is nulled before stopPlayVoice so that method skips its own stop
					// and release.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice(); // stop animation
				}

			});
			playing = true;
			currentPlayListener = this;
			this.mediaPath = filePath;
			
			// Only a resumed playback from setSpeakerphoneOn passes a position above zero.
			if(playingDuration>0){
				mediaPlayer.seekTo(playingDuration);
			}
			mediaPlayer.start();
			started = true;
			showAnimation();
			// 如果是接收的消息
			if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
				// Runs once per voice: the listened flag is serialized back into the payload
				// content and written to MessageStore so it survives reloads.
				if (!voiceContent.isListened() && readStatusView != null && readStatusView.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					readStatusView.setVisibility(View.INVISIBLE);
					voiceContent.setListened(true);
					ContentMessage.Payload payload = message.getPayload();
					String localUrl = voiceContent.toString();
					payload.setContent(localUrl);
					message.afterPayloadChanged();
					MessageStore.updateChatMessage(activity, message.getId(), null, null, localUrl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
			// A player that already started is left for the completion listener to release.
			if (!started && mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}

	}

	private void showAnimation() {
		// 播放动画
		if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
			voiceIconView.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.drawable.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}
	
	

	@Override
	public void onClick(View v) {
		
		if(playing){
			// Captured before stopPlayVoice, which resets playingId to 0.
			boolean isClickCurrent = playingId == message.getId();
			currentPlayListener.stopPlayVoice();
			
			if(isClickCurrent){
				return;
			}
		}
		
		
		
        // The sender id is compared with the current user id parsed as a long; a match means the
        // file was recorded locally.
        if(!StringUtils.isEmptyOrNull(UserInfoUtils.getUserId())
                && message.getSenderId() == Long.valueOf(UserInfoUtils.getUserId()).longValue()){
        	playVoice(voiceContent.getLocalUrl());
		}else{
			FileMessageContent.DownloadStatus status = voiceContent.getDownloadStatus();

			// A missing status is handled like Fail: notify and start a download.
			if (status == null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
				CRVoiceDownloader.getInstance(MyApplication.getInstance().getApplicationContext()).downloadVoice(message, adapter);
				return;
			}
			switch (status) {
			case Success:
				File file = new File(voiceContent.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceContent.getLocalUrl());
				else
					System.err.println("file not exist");

				break;
			case Fail:
				Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
				CRVoiceDownloader.getInstance(MyApplication.getInstance().getApplicationContext()).downloadVoice(message, adapter);
				break;
			// A download is already pending, so only the notice is shown.
			case Wating:
			case Inprogress:
				Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}	
}

/*
 * Handles taps on a voice message row. A tap stops any voice already playing; unless the tapped
 * message was that one, it plays this message's audio from its local file or, for received
 * messages not yet downloaded, starts a download instead. The static fields playing, playingId and
 * currentPlayListener are shared by every row's listener, so one tap can stop another row's
 * playback. Playback picks the speaker or the earpiece by whether a wired headset is plugged in,
 * animates the row icon and, for a received voice heard for the first time, marks it listened and
 * stores the updated payload. setSpeakerphoneOn can switch the route mid-playback by restarting at
 * the saved position.
 */
package com.evmebex.android.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.util.MessageStore;

import java.io.File;
import java.io.FileInputStream;

/**
 * 语音播放
 *
 */
public class IMVoicePlayClickListener implements View.OnClickListener {

	/**
	 * Id of the message now playing, set in playVoice(String) and reset to 0 by stopPlayVoice;
	 * onClick compares it with its own message to tell a stop toggle from a switch.
	 */
	public static long playingId;
	/**
	 * True from a successful start in playVoice(String, int) until stopPlayVoice runs.
	 */
	public static boolean playing = false;

	private ChatContentMessage message;
	private VoiceMessageContent voiceContent;

	private ImageView voiceIconView;
	private ImageView readStatusView;
	private IMMessageAdapter adapter;
	private Activity activity;

	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;

	/**
	 * Listener that last started playback; onClick stops through it because that instance owns the
	 * active MediaPlayer and animation.
	 */
	public static IMVoicePlayClickListener currentPlayListener;

	public IMVoicePlayClickListener(Activity activity, ChatContentMessage message, VoiceMessageContent voiceContent, ImageView voiceIconView, ImageView readStatusView, IMMessageAdapter adapter) {
		this.message = message;
		this.voiceContent = voiceContent;
		this.readStatusView = readStatusView;
		this.adapter = adapter;
		this.voiceIconView = voiceIconView;
		this.activity = activity;
	}

	public void stopPlayVoice() {

		voiceAnimation.stop();
		// Replaces the animation drawable with the first-frame icon that matches the bubble
		// direction.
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

		// Rebinds all rows so icons and unread markers reflect the cleared state.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing without a player; with isMonitor true it also does nothing while a wired
	 * headset is plugged in.
	 */
	public void setSpeakerphoneOn(boolean speakerOn, boolean isMonitor) {
		if (mediaPlayer != null) {
			AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
			if (isMonitor) {
				if (audioManager.isWiredHeadsetOn()) {
					return;
				}
			}
			try {
				// An active player is stopped and replaced by a fresh one, remembering its
				// position (e.g. 3200 ms), so the new stream type can be set before the file is
				// loaded again.
				boolean wasPlaying = mediaPlayer.isPlaying();
				// current position
				int current = 0;
				if (wasPlaying) {
					current = mediaPlayer.getCurrentPosition();
					if (voiceAnimation != null) {
						voiceAnimation.stop();
					}

					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
				}

				// Speaker route uses normal mode and the ring stream; earpiece route uses in-call
				// mode and the voice-call stream.
				if (speakerOn) {
					audioManager.setSpeakerphoneOn(true);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				} else {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				}

				// resume playback on the new stream
				if (wasPlaying) {
					// Reloads the last loaded file on the new player and seeks to the saved
					// position.
					playVoice(mediaPath, current);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Missing files are ignored. The player is created before the route is chosen because
	 * setSpeakerphoneOn acts only on a non-null player; since it is not playing yet, that call
	 * only sets mode and stream type.
	 */
	private void playVoice(String filePath) {

		File file = new File(filePath);
		if (file.exists()) {

			playingId = message.getId();
			AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
			mediaPlayer = new MediaPlayer();
			if (audioManager.isWiredHeadsetOn()) {
				setSpeakerphoneOn(false, false);
			} else {

				setSpeakerphoneOn(true, false);
			}
			playVoice(filePath,0);

		}
	}

	/**
	 * Path of the file last loaded, kept so a route switch can reload it.
	 */
	private String  mediaPath ;

	/**
	 * Prepares synchronously; if setDataSource or prepare throws, the player is released and
	 * nulled, the exception reaches the outer catch and is printed, and the shared playing state
	 * is left unchanged.
	 */
	private void playVoice(String filePath, int current) {

		try {
			FileInputStream r = new FileInputStream(filePath);
			try {
				mediaPlayer.setDataSource(r.getFD());
				mediaPlayer.prepare();
			} catch (Exception e) {
				mediaPlayer.release();
				mediaPlayer = null;
				throw e;
			} finally {
				// Runs on success and on failure; MediaPlayer allows the caller to close the
				// descriptor once setDataSource returns.
				r.close();
			}
			// On natural end the player is released and nulled first, so stopPlayVoice skips its
			// own release and only resets icon and shared state.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer media) {
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice(); // stop animation
				}

			});
			playing = true;
			currentPlayListener = this;
			mediaPath = filePath;
			// Only a route switch passes a positive position; a new play starts at 0.
			if (current > 0) {
				mediaPlayer.seekTo(current);
			}

			mediaPlayer.start();
			showAnimation();
			// 如果是接收的消息
			if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {

				// Runs only the first time an unread received voice with a visible marker is
				// played: it marks it listened, rewrites the payload content from voiceContent and
				// persists it by message id.
				if (!voiceContent.isListened() && readStatusView != null && readStatusView.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					readStatusView.setVisibility(View.INVISIBLE);

					voiceContent.setListened(true);
					ContentMessage.Payload payload = message.getPayload();
					String content = voiceContent.toString();
					payload.setContent(content);
					message.afterPayloadChanged();
					MessageStore.updateChatMessage(activity, message.getId(),null,null, content);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// show the voice playing animation
	private void showAnimation() {
		// play voice, and start animation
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
		// Any playing voice is stopped first; tapping the row that is already playing acts as a
		// stop and returns.
		if (playing) {
			boolean isPlayer = playingId == message.getId();

			IMVoicePlayClickListener player = currentPlayListener;
			player.stopPlayVoice(); // stop playing voice
			if (isPlayer) {
				return;
			}
		}


        if (this.message.getDirect() == ChatContentMessage.ChatMessageDirect.Send){
			playVoice(voiceContent.getLocalUrl());
		}else{
			FileMessageContent.DownloadStatus downloadStatus = voiceContent.getDownloadStatus();
			// No status means no download has begun: start one and show the a_0952 toast.
			if(downloadStatus == null){
				Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
				VoiceDownloader downloader = VoiceDownloader.getInstance(activity);
				downloader.downloadVoice(this.message, this.adapter);
				return;
			}

			// Waiting and in-progress only show the toast, Fail retries the download, Success
			// plays only if the local path is an existing regular file.
			switch (downloadStatus) {
				case Wating:
				case Inprogress:
					Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
					break;
				case Fail:
					Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
					VoiceDownloader downloader = VoiceDownloader.getInstance(activity);
					downloader.downloadVoice(this.message, this.adapter);
					break;
				case Success:
					File file = new File(voiceContent.getLocalUrl());
					if (file.exists() && file.isFile())
						playVoice(voiceContent.getLocalUrl());
					else
						System.err.println("file not exist");
					break;
				default:
					break;
			}
		}


	}

}

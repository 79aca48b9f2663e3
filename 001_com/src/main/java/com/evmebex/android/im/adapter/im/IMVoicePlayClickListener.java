/*
 * Plays a chat voice message when its view is clicked, shows an animated icon while it plays, and
 * marks a received voice as listened. The static fields playing, playingId and currentPlayListener
 * are shared by every instance, so a click on any message first stops playback through the
 * listener that started it. onClick picks the local file, or for a message from another sender
 * starts a download when its status is missing or failed. playVoice then creates a MediaPlayer,
 * routes audio through setSpeakerphoneOn and starts from the beginning. setSpeakerphoneOn can also
 * be called during playback; it then rebuilds the player and resumes at the same position.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.util.MessageStore;

import java.io.File;
import java.io.FileInputStream;

public class IMVoicePlayClickListener implements View.OnClickListener {

	private ChatContentMessage message;
	private VoiceMessageContent voiceContent;
	private String mediaPath;
	private ImageView voiceIconView;

	private AnimationDrawable voiceAnimation;
	private MediaPlayer mediaPlayer;
	private ImageView readStatusView;
	private IMMessageAdapter adapter;
	private Activity activity;
	/**
	 * Shared by all instances; set on a successful start and cleared by stopPlayVoice or a failed
	 * start.
	 */
	public static boolean playing = false;
	/**
	 * The listener that last started playback; onClick stops through it so that listener's own
	 * player and icon are reset.
	 */
	public static IMVoicePlayClickListener currentPlayListener = null;
	/**
	 * Id of the message being played, or 0 when none; onClick compares it to decide whether a
	 * click only stops playback.
	 */
	public static long playingId = 0;

	public IMVoicePlayClickListener(Activity activity,ChatContentMessage message,
			VoiceMessageContent voiceContent,
			ImageView voiceImageView,
			ImageView readStatusView,
			IMMessageAdapter adapter
		) {
		this.message = message;
		this.voiceContent = voiceContent;
		this.readStatusView = readStatusView;
		this.adapter = adapter;
		this.voiceIconView = voiceImageView;
		this.activity = activity;
	}

	/**
	 * Expects showAnimation to have run, since voiceAnimation is assigned there. After resetting
	 * the icon it releases any remaining player and clears the shared state.
	 */
	public void stopPlayVoice() {
		voiceAnimation.stop();
		
		if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
			this.voiceIconView.setImageResource(R.drawable.icon_voice_receiver_1);
		} else {
			this.voiceIconView.setImageResource(R.drawable.icon_voice_sender_1);
		}
		// Skipped when the completion handler has already released and nulled the player.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		playing = false;
		playingId = 0;
		adapter.notifyDataSetChanged();
	}
	/**
	 * Does nothing without a player. The stream type must be set before prepare, so a playing
	 * player is replaced and resumed from the saved position; at 3200 ms, for example, the new
	 * player seeks to 3200 and starts.
	 */
	public void setSpeakerphoneOn(boolean isOn,boolean changeHeadset) {
		if (mediaPlayer != null) {
			AudioManager audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			// a headset change is ignored while a wired headset is plugged in
			if(changeHeadset&&audioManager.isWiredHeadsetOn()){
				return;
			}
			try {
				// When not playing, as when called from playVoice(String), the new unprepared
				// player only receives the stream type.
				boolean wasPlaying = mediaPlayer.isPlaying();
				int currentPos = 0;
				if(wasPlaying){
					currentPos = mediaPlayer.getCurrentPosition();
					
					if(voiceAnimation!=null)
						voiceAnimation.stop();
					
					mediaPlayer.stop();
					mediaPlayer.release();

					mediaPlayer = new MediaPlayer();
				}
				if (isOn) {
					audioManager.setSpeakerphoneOn(true);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				} else {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				}
				if(wasPlaying){
					playVoice(mediaPath,currentPos);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty path or a missing file is ignored. changeHeadset is false, so the wired-headset
	 * check cannot return before the stream type is set.
	 */
	private void playVoice(String filePath){
		if(StringUtils.isEmptyOrNull(filePath))
			return;
		File file = new File(filePath);
		if(!file.exists()){
			return;
		}
		playingId = message.getId();
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// use the speaker unless a wired headset is plugged in
		setSpeakerphoneOn(!audioManager.isWiredHeadsetOn(),false);
		playVoice(filePath, 0);
	}

	/**
	 * Plays the file from the given position with the current mediaPlayer.
	 * @param filePath
	 * @param currentPos
	 */
	private void playVoice(String filePath,int currentPos){
		// mediaPath is recorded so that setSpeakerphoneOn can restart the same file on another
		// stream.
		FileInputStream fis = null;
		boolean started = false;
		try {
			fis = new FileInputStream(filePath);
			mediaPlayer.setDataSource(fis.getFD());
			// The descriptor may be closed once setDataSource returns, because the player keeps
			// its own reference.
			fis.close();
			
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released and nulled before stopPlayVoice, so stopPlayVoice
					// skips its own stop and release.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice(); // stop animation
				}

			});
			playing = true;
			currentPlayListener = this;
			mediaPath = filePath;
			// Position 0 means fresh playback; a positive value comes from a stream switch.
			if(currentPos>0){
				mediaPlayer.seekTo(currentPos);
			}
			mediaPlayer.start();
			started = true;
			showAnimation();

			// Only received voices carry a read marker. The updated content is written into the
			// payload and stored with MessageStore so the listened flag persists.
			if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
				if (!voiceContent.isListened() && readStatusView != null && readStatusView.getVisibility()==View.VISIBLE) {
					// mark the received voice as listened and persist it
					readStatusView.setVisibility(View.INVISIBLE);
					voiceContent.setListened(true);
					ContentMessage.Payload payload = message.getPayload();
					String content = voiceContent.toString();
					payload.setContent(content);
					message.afterPayloadChanged();
					MessageStore.updateChatMessage(activity,message.getId(), null, null, content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure after start, such as one while storing the listened flag, leaves playback
			// running; only a failure before start is reset.
			if (!started) {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception ignored) {
					}
				}
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				playing = false;
				playingId = 0;
			}
		}
	}
	// show the voice playing animation
	private void showAnimation() {
		if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
			voiceIconView.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.drawable.voice_to_icon);
		}
		// The icons set above must be AnimationDrawables or this cast throws.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		// a click on the playing message only stops it
		if(playing){
			boolean isCurrentMessage = playingId==message.getId();

			currentPlayListener.stopPlayVoice();

			if(isCurrentMessage)
				return;
		}
		String userId = UserInfoUtils.getUserId();
		// The local file: the plain one, or the AAC one where there is no plain one (a recording
		// is sent as AAC only, and a download is stored under an AAC path).
		String localPath = StringUtils.isEmptyOrNull(voiceContent.getLocalUrl()) ? voiceContent.getLocalAACUrl() : voiceContent.getLocalUrl();
		// userId must be numeric or Long.valueOf throws. The user's own messages play straight
		// from the local path, with no download status check.
		if(!StringUtils.isEmptyOrNull(userId)&&message.getSenderId()== Long.valueOf(userId)){
			playVoice(localPath);
			return;
		}
		FileMessageContent.DownloadStatus status = voiceContent
				.getDownloadStatus();
		// No status means no download has been attempted: a hint is shown and a download is
		// started with the adapter.
		if (status == null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT).show();
			VoiceDownloader.getInstance(activity).downloadVoice(message,adapter);
			return;
		}
		switch (status) {
		case Success:
			// On Success with no file on disk, the message is only logged.
			File file = new File(localPath);
			if (file.exists()&&file.isFile())
				playVoice(localPath);
			else{
				System.err.println("file not exist");
			}
			break;
		case Inprogress:
		case Wating:

			Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT)
					.show();
			break;
		case Fail:
			Toast.makeText(activity, activity.getResources().getString(R.string.a_0952), Toast.LENGTH_SHORT)
					.show();

			VoiceDownloader.getInstance(activity).downloadVoice(message,adapter);

			break;
		default:
			break;
		}

	}
}

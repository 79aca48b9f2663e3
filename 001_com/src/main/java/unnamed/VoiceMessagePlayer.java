/*
 * Plays one voice chat message when its bubble is tapped, tracking the running playback through
 * the static isPlaying flag and currentPlayer reference shared by all instances. The chat
 * activity's extraText holds the id of the playing message, and onClick compares it to tell a
 * second tap on the same bubble from a tap on another. playVoice routes audio by headset state,
 * starts the MediaPlayer and icon animation, and marks received messages read and listened.
 * stopVoice and the completion listener undo that state, and a failed download is fetched again
 * through VoiceMessageFetchTask.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.evmebex.android.chat.activity.ChatActivity;

import java.io.File;

/**
 * Manages voice message playback using MediaPlayer.
 * Handles audio routing between speaker and headphones
 * and provides animated play button visuals.
 */
public final class VoiceMessagePlayer implements View.OnClickListener {

    /**
     * Shared by all instances; set just before a playback starts and cleared by stopVoice or by a
     * failed start.
     */
    public static boolean isPlaying = false;
    /**
     * The instance that onClick stops before starting another; stopVoice does not clear it.
     */
    public static VoiceMessagePlayer currentPlayer = null;

    /**
     * Package-private so VoicePlaybackCompletionListener can release and clear it; null when no
     * player is held.
     */
    MediaPlayer mediaPlayer = null;
    private AnimationDrawable animation = null;

    EMMessage message;
    private VoiceMessageBody voiceBody;
    private ImageView unreadView;
    BaseAdapter adapter;
    private ImageView voiceIcon;
    private Activity activity;
    private EMMessage.ChatType chatType;

    public VoiceMessagePlayer(final EMMessage message, final ImageView voiceIcon,
            final ImageView unreadView, final BaseAdapter adapter, final Activity activity) {
        this.message = message;
        this.voiceBody = (VoiceMessageBody) message.getBody();
        this.unreadView = unreadView;
        this.adapter = adapter;
        this.voiceIcon = voiceIcon;
        this.activity = activity;

        this.chatType = message.getChatType();
    }

    private void playVoice(final String url) {
        if (new File(url).exists()) {
            ((ChatActivity) this.activity).extraText = this.message
                    .getMsgId();
            final AudioManager audioManager = (AudioManager) this.activity
                    .getSystemService(Context.AUDIO_SERVICE);
            this.mediaPlayer = new MediaPlayer();
            // With a wired headset, the sound goes to the call stream with the speaker off;
            // otherwise the speaker is on and the ring stream is used.
            if (audioManager.isWiredHeadsetOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            }
            boolean started = false;
            try {
                this.mediaPlayer.setDataSource(url);
                // prepare is synchronous, so a bad file throws here before any playing state is
                // set.
                this.mediaPlayer.prepare();
                this.mediaPlayer
                        .setOnCompletionListener(new VoicePlaybackCompletionListener(this));
                // The flags are set before start, so a failure in start leaves currentPlayer equal
                // to this, and the catch then clears isPlaying.
                VoiceMessagePlayer.isPlaying = true;
                VoiceMessagePlayer.currentPlayer = this;
                this.mediaPlayer.start();
                if (this.message.direct == EMMessage.Direct.RECEIVE) {
                    this.voiceIcon
                            .setImageResource(2130968591);
                } else {
                    this.voiceIcon
                            .setImageResource(2130968592);
                }
                // Assumes the chosen resource is an animation drawable; the cast fails otherwise.
                this.animation = (AnimationDrawable) this.voiceIcon
                        .getDrawable();
                this.animation.start();
                started = true;
                if (this.message.direct == EMMessage.Direct.RECEIVE) {
                    try {
                        // The flag is set before the ack is sent and reverted if the ack throws,
                        // so the ack is tried again on a later play; group chats only set the
                        // flag.
                        if (!this.message.isAcked) {
                            this.message.isAcked = true;
                            if (this.chatType != EMMessage.ChatType.GroupChat) {
                                EMChatManager.getInstance()
                                        .ackMessageRead(
                                                this.message.getFrom(),
                                                this.message.getMsgId());
                            }
                        }
                    } catch (final Exception e) {
                        this.message.isAcked = false;
                    }

                    // Marked listened only while the unread marker is visible, so a message whose
                    // marker is not shown stays unlistened.
                    if (!this.message.isListened() && this.unreadView != null
                            && this.unreadView.getVisibility() == View.VISIBLE) {
                        this.unreadView.setVisibility(View.INVISIBLE);

                        EMChatManager.getInstance().setMessageListened(
                                this.message);
                    }

                }
            } catch (final Exception e) {
                e.printStackTrace();
                // Once playing, a failure while marking the message read leaves playback running.
                if (started) {
                    return;
                }
                if (this.animation != null) {
                    this.animation.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                // isPlaying is cleared only when currentPlayer is this instance, which is certain
                // once the flags were set just before start.
                if (VoiceMessagePlayer.currentPlayer == this) {
                    VoiceMessagePlayer.isPlaying = false;
                }
                ((ChatActivity) this.activity).extraText = null;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Routes the playing voice to the loudspeaker or to the earpiece. When the proximity sensor
     * asks for it (byProximity) while a wired headset is plugged in, the headset keeps the sound.
     */
    public final void setSpeakerOn(boolean speakerOn, boolean byProximity) {
        AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        if (byProximity && audioManager.isWiredHeadsetOn()) {
            return;
        }
        // Turning the speaker on sets normal mode before the speaker; turning it off drops the
        // speaker before in-call mode. This is the same order playVoice uses.
        if (speakerOn) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    public final void stopVoice() {
        // Expects animation to be set, which happens once playVoice reaches the animation start.
        this.animation.stop();
        if (this.message.direct == EMMessage.Direct.RECEIVE) {
            this.voiceIcon.setImageResource(2130837898);
        } else {
            this.voiceIcon.setImageResource(2130837901);
        }
        // Skipped when the completion listener has already released and cleared the player.
        if (mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        VoiceMessagePlayer.isPlaying = false;
        ((ChatActivity) this.activity).extraText = null;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(final View view) {
        // A tap on the message already playing only stops it; a tap on another message stops that
        // one and falls through to play this one.
        if (VoiceMessagePlayer.isPlaying) {
            if (((ChatActivity) this.activity).extraText != null
                    && ((ChatActivity) this.activity).extraText
                    .equals(this.message.getMsgId())) {
                VoiceMessagePlayer.currentPlayer.stopVoice();
                return;
            }
            VoiceMessagePlayer.currentPlayer.stopVoice();
        }
        // Sent messages play straight from the local file; received ones depend on download
        // status, and any status other than the three below does nothing.
        if (this.message.direct == EMMessage.Direct.SEND) {
            playVoice(this.voiceBody.getLocalUrl());
        } else {
            if (this.message.status == EMMessage.Status.SUCCESS) {
                final File file = new File(this.voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    playVoice(this.voiceBody.getLocalUrl());
                } else {
                    // A successful status with no file on disk only logs to stderr.
                    System.err.println("file not exist");
                }

            } else if (this.message.status == EMMessage.Status.INPROGRESS) {
                Toast.makeText(this.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT)
                        .show();
            } else if (this.message.status == EMMessage.Status.FAIL) {
                Toast.makeText(this.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT)
                        .show();
                // A failed download shows the same toast and starts a fetch; the adapter is
                // redrawn when the fetch finishes, and playing waits for another tap.
                new VoiceMessageFetchTask(this).execute();
            }
        }
    }
}

/*
 * Renders one chat-list row for a voice message, inflating the sent or received layout. The
 * display method shows the duration and wires a long press to IMChatActivity's voice menu. It also
 * wires a tap to an IMVoicePlayClickListener bound to this message. Playback state comes from
 * IMVoicePlayClickListener's static playingId and playing fields, so a recycled row restarts the
 * animation only for the message that is currently playing. Received rows also show an unread mark
 * and a download spinner, then ask VoiceDownloader for the audio; sent rows show their send
 * status.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmebex.android.R;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.im.sdk.bean.ChatContentMessage;

public class VoiceMessageHolder extends MessageViewHolder {

    /**
     * The playing tag of chat voice rows in the shared VoicePlayer: the chat list stops the player
     * when the playing row scrolls away only while the player carries this tag.
     */
    public static String currentTag = "im_chat_voice";

    public VoiceMessageHolder(Activity activity, IMMessageAdapter adapter) {
        super(activity, adapter);
    }

    protected View createSendView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_voice, null);
        return view;
    }

    protected View createReceiveView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_received_voice, null);
        return view;
    }

    public void display(int position) {
        super.display(position);
        VoiceMessageContent messageContent = message.getContentObject(VoiceMessageContent.class);
        if (messageContent != null) {
            // The duration is followed by a double quote mark, so a duration of 12 shows as 12".
            setChildText(R.id.tv_length, messageContent.getDuration() + "\"");
            ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
            ImageView imageView = getChildView(R.id.iv_voice, ImageView.class);
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (activity instanceof IMChatActivity) {
                        // 4 is the menu type for voice messages
                        ((IMChatActivity) activity).showMessageMenu(position, 4,
                                messageDirect == ChatContentMessage.ChatMessageDirect.Send);
                    }
                    return true;
                }
            };

            if (messageContentView != null) {
                messageContentView.setOnLongClickListener(longClickListener);
            }

            if (imageView != null) {
                imageView.setOnLongClickListener(longClickListener);
            }

            // Playback needs both views. If either lookup fails, the row keeps only its long-press
            // handling.
            if (messageContentView != null && imageView != null) {
                ImageView readStatusView = getChildView(R.id.iv_unread_voice, ImageView.class);
                // A new listener is built on every display, bound to the current message, content,
                // icon and unread view. This means a recycled row never plays the message it
                // showed before.
                View.OnClickListener playListener = new IMVoicePlayClickListener(activity, message, messageContent, imageView,
                        readStatusView, adapter);
                messageContentView.setOnClickListener(playListener);
                imageView.setOnClickListener(playListener);
                // If this row's message is the one flagged as playing, the icon switches to a
                // direction-specific drawable and starts it. The cast assumes those drawables are
                // frame animations. Otherwise the icon shows the static first frame.
                if (IMVoicePlayClickListener.playingId == message.getId() && IMVoicePlayClickListener.playing) {
                    imageView.setImageResource(messageDirect == ChatContentMessage.ChatMessageDirect.Send ? R.drawable.voice_to_icon : R.drawable.voice_from_icon);
                    // play voice, will play voice anim
                    AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                    voiceAnimation.start();
                } else {
                    imageView.setImageResource(messageDirect == ChatContentMessage.ChatMessageDirect.Send ? R.drawable.icon_voice_sender_1 : R.drawable.icon_voice_receiver_1);
                }

            }

        }
    }

    /**
     * The content is looked up again here because this receive-only pass runs separately from
     * display.
     */
    protected void displayReceive(int position) {
        super.displayReceive(position);
        VoiceMessageContent messageContent = message.getContentObject(VoiceMessageContent.class);
        if (messageContent != null) {
            ImageView readStatusView = getChildView(R.id.iv_unread_voice, ImageView.class);
            ProgressBar progressBar = getChildView(R.id.pb_sending, ProgressBar.class);
            if(readStatusView != null && progressBar != null) {
                // INVISIBLE is used instead of GONE, so the unread mark and spinner keep their
                // space and the bubble does not shift when they toggle.
                readStatusView.setVisibility(messageContent.isListened() ? View.INVISIBLE : View.VISIBLE);
                FileMessageContent.DownloadStatus downloadStatus = messageContent.getDownloadStatus();
                if (downloadStatus != null) {
                    // The spinner shows only for the Wating and Inprogress statuses. Every other
                    // status, or a null status, hides it.
                    switch (downloadStatus) {
                        case Wating:
                        case Inprogress:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        default:
                            progressBar.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            // Runs on every display of a received voice row, even when the lookups above found no
            // views. The adapter is passed along with the message.
            VoiceDownloader.getInstance(activity).downloadVoice(message, adapter);
        }
    }

    /**
     * Sent rows add the superclass send-status display after the common sent-row setup.
     */
    protected void displaySend(int position) {
        super.displaySend(position);
        showStatus();
    }

}

/*
 * Renders chat-room voice messages: the duration label, the play and long-press handlers, the
 * playing animation, the unread marker and the download progress. display runs for both directions
 * and restores the animation from the static playback state in IMVoicePlayClickListener, so a row
 * scrolled back into view still animates if its message is playing. For received messages,
 * displayReceive also shows the unread dot and a spinner based on download status, and asks the
 * shared downloader for the file.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.im.activity.CRIMChatActivity;
import com.evmebex.android.im.adapter.im.IMVoicePlayClickListener;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.im.http.CRVoiceDownloader;
import com.evmebex.im.sdk.bean.ChatContentMessage;

/**
 * 聊天室语音消息视图
 */
public class CRVoiceMessageHolder extends CRMessageViewHolder {

    public CRVoiceMessageHolder(Activity activity,CRIMMessageAdapter adapter) {
        super(activity,adapter);
    }

    @Override
    protected View createSendView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_voice, null);
        return view;
    }

    @Override
    protected View createReceiveView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_received_voice, null);
        return view;
    }

    @Override
    public void display(final int position) {
        super.display(position);
        // When the voice content cannot be obtained, nothing below runs and the row's views are
        // left unchanged here.
        VoiceMessageContent voiceMessageContent = message.getContentObject(VoiceMessageContent.class);
        if(voiceMessageContent != null){
            // A duration of 5, for example, is shown as 5".
            setChildText(R.id.tv_length, voiceMessageContent.getDuration()+"\"");
            ViewGroup messageContentView = getChildView(R.id.msg_content,ViewGroup.class);
            ImageView imageView = getChildView(R.id.iv_voice,ImageView.class);

            //长按监听
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (activity instanceof CRIMChatActivity) {
                        ((CRIMChatActivity) activity).showMenu(position,4,messageDirect== ChatContentMessage.ChatMessageDirect.Send);
                    }
                    return true;
                }
            };

            if (messageContentView != null) {
                messageContentView.setOnLongClickListener(longClickListener);
            }

            if(imageView != null){
                imageView.setOnLongClickListener(longClickListener);
            }

            // A single play listener is shared by the bubble and the icon, and it is attached only
            // when both views exist.
            if(messageContentView != null && imageView != null){
                ImageView readStatusView = getChildView(R.id.iv_unread_voice,ImageView.class);
                View.OnClickListener playListener = new CRIMVoicePlayClickListener(activity, message, voiceMessageContent, imageView, readStatusView,adapter);
                messageContentView.setOnClickListener(playListener);
                imageView.setOnClickListener(playListener);

                // Playback state is static, so it is shared by every row: only the row whose
                // message id matches playingId, while playing is true, shows the animation.
                if(IMVoicePlayClickListener.playingId == message.getId() && IMVoicePlayClickListener.playing){
                    imageView.setImageResource(messageDirect == ChatContentMessage.ChatMessageDirect.Send ? R.drawable.voice_to_icon : R.drawable.voice_from_icon);
                    // The drawable just set is cast to AnimationDrawable and started, so the waves
                    // animate on rebind.
                    AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                    voiceAnimation.start();
                } else {
                    // Any other row shows the static first frame, which also resets a recycled row
                    // that had been animating.
                    imageView.setImageResource(messageDirect == ChatContentMessage.ChatMessageDirect.Send ? R.drawable.icon_voice_sender_1 : R.drawable.icon_voice_receiver_1);
                }
            }
        }
    }

    @Override
    protected void displayReceive(final int position) {
        super.displayReceive(position);

        VoiceMessageContent voiceMessageContent = message.getContentObject(VoiceMessageContent.class);
        if(voiceMessageContent != null){
            ImageView readStatusView = getChildView(R.id.iv_unread_voice,ImageView.class);
            ProgressBar pb_state = getChildView(R.id.pb_sending,ProgressBar.class);

            if(readStatusView != null && pb_state != null) {
                // INVISIBLE rather than GONE keeps the layout space of the unread dot.
                readStatusView.setVisibility(voiceMessageContent.isListened() ? View.INVISIBLE : View.VISIBLE);
                FileMessageContent.DownloadStatus downloadStatus = voiceMessageContent.getDownloadStatus();
                if(downloadStatus != null) {
                    switch (downloadStatus) {
                        // Wating and Inprogress show the spinner; any other status, or a null
                        // status, hides it.
                        case Wating:
                        case Inprogress:
                            pb_state.setVisibility(View.VISIBLE);
                            break;
                        default:
                            pb_state.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    pb_state.setVisibility(View.INVISIBLE);
                }
            }

            //download the voice file
            CRVoiceDownloader.getInstance(MyApplication.getInstance().getApplicationContext()).downloadVoice(message,adapter);
        }
    }

    @Override
    protected void displaySend(int position) {
        super.displaySend(position);
        // Sent voice rows also show their delivery status.
        showStatus();
    }
}

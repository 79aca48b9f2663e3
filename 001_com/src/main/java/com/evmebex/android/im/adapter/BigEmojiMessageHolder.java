/*
 * Renders a big-emoji chat message in a row that shows the picture view and hides the text view. A
 * sent emoji is resolved locally to a drawable whose name is the file name in the message content.
 * A received emoji is fetched by URL through ImageLoaderUtils, using the same fail icon as
 * placeholder and error image. Long presses on the bubble or the picture open the chat activity's
 * message menu.
 */
package com.evmebex.android.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;

public class BigEmojiMessageHolder extends MessageViewHolder {
    public BigEmojiMessageHolder(Activity activity,IMMessageAdapter adapter){
        super(activity, adapter);
    }
    @Override
    protected View createSendView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_sent_message, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_received_message, null);
    }

    /**
     * The base display must run first because it supplies message, which the null check and
     * direction test depend on.
     */
    @Override
    public void display(final int position) {
        super.display(position);
        if (message == null) {
            return;
        }
        setChildVisibility(R.id.iv_sendPicture, View.VISIBLE);
        setChildVisibility(R.id.tv_chatcontent, View.GONE);
        final boolean isSend = message.getDirect() == ChatContentMessage.ChatMessageDirect.Send;
        ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
        View imgContent = getChildView(R.id.iv_sendPicture, View.class);

        // One shared listener passes the row position, the value 2 and the send direction to
        // showMenu; returning true consumes the press, even when the host is not an
        // IMChatActivity.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (activity instanceof IMChatActivity) {
                    ((IMChatActivity) activity).showMenu(position, 2, isSend);
                }
                return true;
            }
        };
        if (messageContentView != null) {
            messageContentView.setOnLongClickListener(longClickListener);
        }

        if (imgContent != null) {
            imgContent.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    protected void displaySend(int position) {
        super.displaySend(position);
        String imageUrl = message.getContent();
        if (!StringUtils.isEmptyOrNull(imageUrl)) {
            // the drawable name is the file name of the content URL without extension
            int start = imageUrl.lastIndexOf("/");
            int end = imageUrl.lastIndexOf(".");
            // The dot must come after the last slash, so content like "a.b/c" is skipped and
            // neither the image nor the status is updated.
            if (start != -1 && end > start && (imageUrl.length() > start + 1 && imageUrl.length() >= end)) {
                String fileName = imageUrl.substring(start + 1, end);
                int resId = activity.getResources().getIdentifier(fileName, "drawable", activity.getPackageName());
                setChildImageResource(R.id.iv_sendPicture, resId);
                // The status is shown only when a file name could be extracted.
                showStatus();
            }
        }
    }

    @Override
    protected void displayReceive(int position) {
        super.displayReceive(position);
        ImageView imageView = getChildView(R.id.iv_sendPicture, ImageView.class);
        if (imageView != null) {
            String imageUrl = message.getContent();
            // Both placeholder and error use the fail icon, so the row shows it until the download
            // succeeds.
            ImageLoaderUtils.getInstance().load(imageUrl, imageView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
        }
    }
}

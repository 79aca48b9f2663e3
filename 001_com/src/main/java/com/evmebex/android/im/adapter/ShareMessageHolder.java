/*
 * Renders a shared-content chat message as a card showing a title, emoji-rendered summary and
 * thumbnail, all drawn from the message's ext values. Tapping the card opens the shared item; a
 * long press opens the chat menu. display runs the base binding first. It then reads click_type
 * and share_ext to choose the screen a tap opens. Sent rows also show their delivery status.
 */
package com.evmebex.android.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.util.IMUtil;

public class ShareMessageHolder extends MessageViewHolder {

    public ShareMessageHolder(Activity activity, IMMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        // Inflated without a parent; the base class creates each layout once per holder and reuses
        // it for later messages.
        View sendView = LayoutInflater.from(activity).inflate(R.layout.row_sent_share, null);
        return sendView;
    }

    @Override
    protected View createReceiveView() {
        View receiveView = LayoutInflater.from(activity).inflate(R.layout.row_received_share, null);
        return receiveView;
    }

    @Override
    public void display(final int position) {
        super.display(position);
        // Missing ext values fall back to defaults: click_type to "0", which matches no case in
        // the switch below, and the other keys to empty text.
        final int clickType = IMUtil.parseInt(message.getExtValue("click_type", "0"));
        final String shareExt = message.getExtValue("share_ext", "");
        String shareTitle = message.getExtValue("share_title", "");
        String shareContent = message.getExtValue("share_content", "");
        String shareImageUrl = message.getExtValue("share_imageurl", "");
        View shareView = getChildView(R.id.share_layout, View.class);
        TextView shareContentView = getChildView(R.id.share_content, TextView.class);
        ImageView shareIconView = getChildView(R.id.share_icon, ImageView.class);

        if (StringUtils.isEmptyOrNull(shareTitle)) {
            setChildVisibility(R.id.share_title, View.GONE);
        } else {
            setChildVisibility(R.id.share_title, View.VISIBLE);
            setChildText(R.id.share_title, shareTitle);
        }
        if (shareContentView != null) {
            if (!StringUtils.isEmptyOrNull(shareContent)) {
                Spannable span = SmileUtils.getSmiledText(activity, shareContent);
                shareContentView.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                shareContentView.setText("");
            }
        }
        // The icon stays visible in both cases. A URL is loaded with img_default_chat_share in
        // both fallback slots; no URL shows the fixed img_noimg_chat_share image instead.
        if (shareIconView != null) {
            if (!StringUtils.isEmptyOrNull(shareImageUrl)) {
                shareIconView.setVisibility(View.VISIBLE);
                ImageLoaderUtils.getInstance().load(shareImageUrl, shareIconView, R.drawable.img_default_chat_share, R.drawable.img_default_chat_share);
            } else {
                shareIconView.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.img_noimg_chat_share);
            }
        }
        if (shareView != null) {
            // The long press is always consumed, even outside IMChatActivity. It passes the row
            // position, the fixed code 6 and whether this message was sent.
            shareView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (activity instanceof IMChatActivity) {
                        boolean isSend = message.getDirect() == ChatContentMessage.ChatMessageDirect.Send;
                        ((IMChatActivity) activity).showMenu(position, 6, isSend);
                    }
                    return true;
                }
            });

            // A tap listener is set only when there is a target id. Otherwise it is cleared, so a
            // reused card does not keep the previous message's action.
            if (!StringUtils.isEmptyOrNull(shareExt)) {
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // click_type picks the screen: 3 opens share_ext as a web URL, 1 a feed
                        // detail, 2 a topic with the share title, 5 a news item. Any other value
                        // ignores the tap, and each launch adds FLAG_ACTIVITY_NEW_TASK.
                        switch (clickType) {
                            case 3:

                                Intent intent = new Intent(activity, BaseGreenWebViewActivity.class);
                                intent.putExtra("webview_url", shareExt);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;

                            case 1:
                                // The feed screen receives a MomentItem wrapping a V2FeedInfo that
                                // carries only the shared id.
                                V2FeedInfo feedInfo = new V2FeedInfo();
                                feedInfo.setId(shareExt);
                                intent = new Intent(activity, FeedDetailActivity.class);
                                MomentItem item = new MomentItem(null, feedInfo);
                                intent.putExtra("moment_item_key", item);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;

                            case 2:
                                intent = new Intent(activity, FeedTopicInfoActivity.class);
                                intent.putExtra("topic_id", shareExt);
                                intent.putExtra("topic_title", shareTitle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;
                            case 5:
                                intent = new Intent(activity, NewsDetailActivity.class);
                                intent.putExtra("new_id", shareExt);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;
                        }
                    }
                });
            } else {
                shareView.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void displaySend(int position) {
        super.displaySend(position);
        showStatus();
    }

}

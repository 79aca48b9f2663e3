/*
 * Renders one chat-list row for a text message, inflating the sent or received layout and filling
 * it during display. The text comes from the first non-empty source in this order: a clickable
 * highlight span built from the "hl_click" or "highlight_click_text" extension, then HTML from the
 * "hl" extension, then the plain content with emoticon spans. When the inherited tips value is
 * nonzero, the row shows as a notice instead of a chat bubble. Normal bubbles open the
 * text-message menu in IMChatActivity on long press, and sent rows also show their send status.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.utils.HighlightClickSpanUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;

public class TextMessageHolder extends MessageViewHolder {

    public TextMessageHolder(Activity activity, IMMessageAdapter adapter) {
        super(activity, adapter);
    }

    protected View createSendView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_message, null);
        return view;
    }

    protected View createReceiveView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_received_message, null);
        return view;
    }

    /**
     * Reads the inherited message, tips and messageDirect fields after super.display runs. Nothing
     * is drawn or wired when message is null.
     */
    public void display(int position) {
        super.display(position);
        if (message != null) {
            TextView txtContent = null;

            // A notice row hides the avatar area and writes into text_notic. This branch leaves
            // tv_chatcontent's visibility as it was.
            if (tips != 0) {
                txtContent = getChildView(R.id.text_notic, TextView.class);
                setChildVisibility(R.id.head_view_rl, View.GONE);
                setChildVisibility(R.id.text_notic, View.VISIBLE);
            } else {
                txtContent = getChildView(R.id.tv_chatcontent, TextView.class);
                setChildVisibility(R.id.text_notic, View.GONE);
                setChildVisibility(R.id.tv_chatcontent, View.VISIBLE);
                setChildVisibility(R.id.head_view_rl, View.VISIBLE);
            }
            if (txtContent != null) {
                // The short key wins. The longer key is read only when "hl_click" is empty or
                // null.
                String highlightClickText = message.getExtValue("hl_click", "");
                if (StringUtils.isEmptyOrNull(highlightClickText)) {
                    highlightClickText = message.getExtValue("highlight_click_text", "");
                }
                if (!StringUtils.isEmptyOrNull(highlightClickText)) {
                    txtContent.setText(HighlightClickSpanUtils.makeSpan(activity, highlightClickText));
                    // LinkMovementMethod lets the click spans receive touches. The transparent
                    // highlight colour keeps a tapped span from showing a selection background.
                    txtContent.setMovementMethod(LinkMovementMethod.getInstance());
                    txtContent.setHighlightColor(
                            activity.getResources().getColor(android.R.color.transparent));
                } else {
                    String hlStr = message.getExtValue("hl", "");
                    if (StringUtils.isEmptyOrNull(hlStr)) {
                        // The content passes through StringUtils.ToDBC before emoticon spans are
                        // built. The SPANNABLE buffer type keeps those spans on the TextView.
                        String msgStr = StringUtils.ToDBC(message.getContent());
                        Spannable span = SmileUtils.getSmiledText(activity, msgStr);
                        //设置内容
                        txtContent.setText(span, TextView.BufferType.SPANNABLE);
                    } else {
                        // Adds a space after every 】 and turns each custom highlight tag pair into
                        // a font tag before parsing. For example, "【A】<lyg-hl>x</lyg-hl>" becomes
                        // "【A】 <font color=\"#05c789\">x</font>".
                        Spanned spanned = Html.fromHtml(hlStr.replaceAll("】", "】 ").replace("<lyg-hl>", "<font color=\"#05c789\">").replace("</lyg-hl>", "</font>"));
                        txtContent.setText(spanned);
                    }

                }
            }
            // Only normal bubbles get a long-press menu. Notice rows get no listener here.
            if (tips == 0) {
                ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
                View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Any other host activity gets no menu, but the press is still consumed
                        // because the listener returns true.
                        if (activity instanceof IMChatActivity) {
                            // 1 is the menu type for text messages
                            ((IMChatActivity) activity).showMessageMenu(position, 1,
                                    messageDirect == ChatContentMessage.ChatMessageDirect.Send);
                        }
                        return true;
                    }
                };

                if (messageContentView != null) {
                    messageContentView.setOnLongClickListener(longClickListener);
                }
                // The same listener goes on both the container and the text so that a long press
                // on either opens one menu.
                if (txtContent != null) {
                    txtContent.setOnLongClickListener(longClickListener);
                }
            }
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

/*
 * Renders chat-room text messages, including ban-application notices (content types 101 and 102),
 * which are shown as notice text instead of a chat bubble. The inherited tips value picks the
 * mode: a nonzero value uses text_notic and hides the avatar row, while zero uses the
 * tv_chatcontent bubble and attaches the long-press menu. The text comes from the first non-empty
 * source in this order: the ban-notice text or the hl_click extension, then highlight_click_text,
 * then hl markup, and finally the plain content with emoticons.
 */
package com.evmebex.android.im.adapter.chatroom;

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
import com.evmebex.android.core.parse.entity.base.ApplyBanInfoBean;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.activity.CRIMChatActivity;
import com.evmebex.android.im.utils.CRIMUtils;
import com.evmebex.android.utils.HighlightClickSpanUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;

/**
 * 聊天室文本消息视图
 */
public class CRTextMessageHolder extends CRMessageViewHolder {

    public CRTextMessageHolder(Activity activity, CRIMMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_message, null);
        return view;
    }

    @Override
    protected View createReceiveView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_received_message, null);
        return view;
    }

    @Override
    public void display(final int position) {
        super.display(position);

        //如果message不为空
        if (message != null) {
            String message_content = null;
            int messageType = message.getContentType();
            if(messageType == 101
                    || messageType == 102) {
                // Ban messages force tips to a nonzero value, so the block below always treats
                // them as notices.
                tips = 408;
                // Type 101 passes 0 to the builders and type 102 passes 1. An atype of 1 uses the
                // normal builder and 2 the super builder; any other atype leaves message_content
                // null.
                if(message.getContentType() == 101) {
                    ApplyBanInfoBean applyBanInfoBean = CRIMUtils.getApplyBanInfoBean(message.getContent());
                    if(applyBanInfoBean != null) {
                        setChildVisibility(R.id.text_notic, View.VISIBLE);
                        int atype = applyBanInfoBean.getAtype();
                        if (atype == 1) {
                            message_content = CRIMUtils.setNolmarBanNewsExtMap(applyBanInfoBean, 0);
                        } else if(atype == 2){
                            message_content = CRIMUtils.setSupperBanNewsExtMap(applyBanInfoBean, 0);
                        }
                    } else {
                        // If the content cannot be parsed, the notice and timestamp are hidden,
                        // and the avatar row is hidden below because tips is nonzero, so the row
                        // shows no text.
                        setChildVisibility(R.id.text_notic, View.GONE);
                        setChildVisibility(R.id.timestamp,View.GONE);
                    }
                } else if(message.getContentType() == 102) {
                    ApplyBanInfoBean applyBanInfoBean = CRIMUtils.getApplyBanInfoBean(message.getContent());
                    if(applyBanInfoBean != null) {
                        setChildVisibility(R.id.text_notic, View.VISIBLE);
                        int atype = applyBanInfoBean.getAtype();
                        if (atype == 1) {
                            message_content = CRIMUtils.setNolmarBanNewsExtMap(applyBanInfoBean, 1);
                        } else if(atype == 2){
                            message_content = CRIMUtils.setSupperBanNewsExtMap(applyBanInfoBean, 1);
                        }
                    } else {
                        setChildVisibility(R.id.text_notic, View.GONE);
                        setChildVisibility(R.id.timestamp,View.GONE);
                    }
                }
            }



            TextView txtContent = null;
            // Notice mode: the text goes into text_notic and the avatar row is hidden.
            if (tips != 0) {
                txtContent = getChildView(R.id.text_notic, TextView.class);
                setChildVisibility(R.id.head_view_rl,View.GONE);
                // Ban messages already set notice visibility above based on the parse result, so
                // only other notice messages are made visible here.
                if(message.getContentType() != 101
                        && message.getContentType() != 102) {
                    setChildVisibility(R.id.text_notic, View.VISIBLE);
                }
            } else {
                txtContent = getChildView(R.id.tv_chatcontent, TextView.class);
                setChildVisibility(R.id.tv_chatcontent, View.VISIBLE);
                setChildVisibility(R.id.head_view_rl,View.VISIBLE);
                // The same exclusion keeps a ban notice's visibility untouched in bubble mode.
                if(message.getContentType() != 101
                        && message.getContentType() != 102) {
                    setChildVisibility(R.id.text_notic, View.GONE);
                }
            }

            if (txtContent != null) {

                // Ban messages keep the text built above; all other messages take the hl_click
                // extension.
                if(messageType != 101 && messageType != 102) {
                    message_content = message.getExtValue("hl_click","");
                }

                // This fallback also applies to ban messages whose builder gave null or empty
                // text.
                if(StringUtils.isEmptyOrNull(message_content)) {
                    message_content = message.getExtValue("highlight_click_text","");
                }

                if(!StringUtils.isEmptyOrNull(message_content)){
                    //高亮可点击链接
                    txtContent.setText(HighlightClickSpanUtils.makeSpan(activity,message_content));
                    // LinkMovementMethod lets the clickable spans receive taps, and the
                    // transparent highlight color removes the tap background.
                    txtContent.setMovementMethod(LinkMovementMethod.getInstance());
                    txtContent.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
                } else {
                    String hl = message.getExtValue("hl","");
                    if(StringUtils.isEmptyOrNull(hl)) {
                        // The raw content goes through StringUtils.ToDBC before emoticon codes are
                        // turned into spans.
                        message_content = StringUtils.ToDBC(message.getContent());
                        Spannable span = SmileUtils.getSmiledText(activity, message_content);
                        // 设置内容
                        txtContent.setText(span, TextView.BufferType.SPANNABLE);
                    } else {
                        // For example, "【A】<lyg-hl>x</lyg-hl>" becomes "【A】 <font
                        // color=\"#05c789\">x</font>", and Html.fromHtml then shows "x" in that
                        // color with a space after the bracket.
                        hl = hl.replaceAll("】","】 ");
                        hl = hl.replace("<lyg-hl>","<font color=\"#05c789\">");
                        hl =  hl.replace("</lyg-hl>","</font>");
                        Spanned spanned = Html.fromHtml(hl);
                        txtContent.setText(spanned);
                    }
                }
            }

            // Only bubble-mode messages get the long-press menu (type 1); notices get none.
            if (tips == 0) {
                View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (activity instanceof CRIMChatActivity) {
                            ((CRIMChatActivity) activity).showMenu(position,1,messageDirect== ChatContentMessage.ChatMessageDirect.Send);
                        }
                        return true;
                    }
                };

                // The same listener goes on both the container and the text view, so a long press
                // on either one opens the menu.
                ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
                if (messageContentView != null) {
                    messageContentView.setOnLongClickListener(longClickListener);
                }

                if (txtContent != null) {
                    txtContent.setOnLongClickListener(longClickListener);
                }
            }

        }
    }

    @Override
    protected void displaySend(int position) {
        super.displaySend(position);
        // Sent text rows also show their delivery status.
        showStatus();
    }
}

/*
 * Binds a text chat message to a sent or received row layout, picks one of three renderings from
 * the message's extension values, and attaches a long-press menu. The inflate methods supply the
 * layout for each direction. display fills the row for an adapter position, and displaySend adds
 * the send status on top of the base behaviour.
 */
package com.evmebex.android.im.adapter;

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
		// The whole body is skipped when the base class left no message bound, so the row keeps
		// whatever the base display set.
		if (message != null) {
			setChildVisibility(R.id.tv_chatcontent, View.VISIBLE);
			setChildVisibility(R.id.iv_sendPicture, View.GONE);
			TextView txtContent = getChildView(R.id.tv_chatcontent, TextView.class);
			if (txtContent != null) {
				// Clickable highlight text is looked up under highlight_click_text first, and
				// under hl_click only when that is empty. Either one takes priority over the hl
				// value.
				String highlightClickText = message.getExtValue("highlight_click_text","");
				if(StringUtils.isEmptyOrNull(highlightClickText))
					highlightClickText = message.getExtValue("hl_click","");
				if(!StringUtils.isEmptyOrNull(highlightClickText)) {
					txtContent.setText(HighlightClickSpanUtils.makeSpan(activity, highlightClickText));
					// LinkMovementMethod lets the spans from makeSpan receive taps. The
					// transparent highlight color stops a pressed span from being painted with a
					// selection background.
					txtContent.setMovementMethod(LinkMovementMethod.getInstance());
					txtContent.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
				} else {
					String hlStr = message.getExtValue("hl","");
					if(StringUtils.isEmptyOrNull(hlStr)) {
						// Plain content goes through ToDBC, is then turned into smiley spans, and
						// is kept as a spannable buffer.
						String msgStr = StringUtils.ToDBC(message.getContent());
						Spannable span = SmileUtils.getSmiledText(activity, msgStr);
						// 设置内容
						txtContent.setText(span, TextView.BufferType.SPANNABLE);
					}else {
						// Custom lyg-hl tags become font tags before HTML parsing, so
						// "a<lyg-hl>b</lyg-hl>" renders b in the fixed color. Each 】 also gets a
						// trailing space.
						Spanned spanned = Html.fromHtml(hlStr.replaceAll("】","】 ").replace("<lyg-hl>","<font color=\"#209E89\">").replace("</lyg-hl>","</font>"));
						txtContent.setText(spanned);
					}
				}
			}
			final boolean sendFlag = message.getDirect() == ChatContentMessage.ChatMessageDirect.Send;
			View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (activity instanceof IMChatActivity) {
						((IMChatActivity) activity).showMenu(position, 1, sendFlag);
					}
					// Returning true consumes the long press, so no click follows it. The menu
					// gets the captured position, the code 1 and the direction.
					return true;
				}
			};
			ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
			if (messageContentView != null) {
				messageContentView.setOnLongClickListener(longClickListener);
			}
			if (txtContent != null) {
				txtContent.setOnLongClickListener(longClickListener);
			}
		}
	}

	@Override
	protected void displaySend(int position) {
		super.displaySend(position);
		showStatus();
	}
}

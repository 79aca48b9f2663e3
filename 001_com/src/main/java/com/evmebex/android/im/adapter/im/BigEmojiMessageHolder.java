/*
 * Shows a sticker ("big emoji") chat message by looking up a bundled drawable named after the
 * message content, and opens the emoji message menu on long press. Sent messages turn a URL
 * content into a drawable name and look that name up locally. Received messages use a local
 * drawable when the content is a bare name and one exists. Otherwise they load the image over the
 * network, showing a failure icon while loading or on error.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.res.Resources;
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
	
	public BigEmojiMessageHolder(Activity activity, IMMessageAdapter adapter) {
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
		// The picture view replaces the text view in the shared row layout, and both the bubble
		// and the picture get the same long-press listener, so a press anywhere on the sticker
		// opens the menu.
		if (this.message != null) {

			setChildVisibility(R.id.iv_sendPicture, View.VISIBLE);
			setChildVisibility(R.id.tv_chatcontent, View.GONE);
			ViewGroup contentLayout = getChildView(R.id.msg_content, ViewGroup.class);
			View emojiEntryTypeBaioqingLayout = getChildView(R.id.iv_sendPicture, View.class);
			View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// 2: emoji message menu
					if (activity instanceof IMChatActivity) {
						((IMChatActivity) activity).showMessageMenu(position, 2, messageDirect == ChatContentMessage.ChatMessageDirect.Send);
					}
					return true;
				}
			};
			if (contentLayout != null) {
				contentLayout.setOnLongClickListener(onLongClickListener);
			}
			if (emojiEntryTypeBaioqingLayout != null) {
				emojiEntryTypeBaioqingLayout.setOnLongClickListener(onLongClickListener);
			}
		}
	}
	
	@Override
	protected void displaySend(int position) {
		super.displaySend(position);
		
		String content = this.message.getContent();
		if (!StringUtils.isEmptyOrNull(content)) {
			String drawableStr = content;
			if (StringUtils.isUrlLegal(content)) {
				int index = content.lastIndexOf("/");
				int index2 = content.lastIndexOf(".");
				if (index != -1) {
					if (index2 != -1) {
						if (content.length() > index + 1 && content.length() >= index2 && index2 > index) {
							drawableStr = content.substring(index + 1, index2);
						}
					}
				}
			}
			try {
				// getIdentifier returns 0 when no drawable has that name; the id is passed on as
				// it is.
				int drawableId = activity.getResources().getIdentifier(drawableStr, "drawable", activity.getPackageName());
				this.setChildImageResource(R.id.iv_sendPicture, drawableId);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The send status is only shown when the content is non-empty.
			showStatus();
		}
		
	}
	
	@Override
	protected void displayReceive(int position) {
		super.displayReceive(position);
		final ImageView iv = getChildView(R.id.iv_sendPicture, ImageView.class);
		if (iv != null) {
			String url = this.message.getContent();
			if (!StringUtils.isUrlLegal(url)) {
				try {
						int drawableId = activity.getResources().getIdentifier(url, "drawable", activity.getPackageName());
						// Forcing a NotFoundException on a missing name routes that case into the
						// catch block, which falls back to loading a remote PNG built from the
						// name.
						if (drawableId == 0) {
							throw new Resources.NotFoundException(url);
						}
						this.setChildImageResource(R.id.iv_sendPicture, drawableId);
					} catch (Exception e) {
						e.printStackTrace();
						url = "https://img.example/static/img/app/package/dogs/" + url + ".png";
						ImageLoaderUtils.getInstance().load(url, iv, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
					}
			} else {
				ImageLoaderUtils.getInstance().load(url, iv, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
				
			}
			
		}
	}
	
}

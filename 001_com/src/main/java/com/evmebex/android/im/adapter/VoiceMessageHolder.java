/*
 * Binds a voice chat message: it shows the duration, wires tap-to-play and a long-press menu, and
 * for received messages shows unread and download state and starts the download. display runs for
 * every row, while displayReceive and displaySend add state for each direction. Playback state
 * lives in static fields of IMVoicePlayClickListener, which display reads so that a recycled row
 * restarts the animation only if its own message is the one playing.
 */
package com.evmebex.android.im.adapter;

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

	public VoiceMessageHolder(Activity activity, IMMessageAdapter adapter) {
		super(activity, adapter);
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
		// Everything below depends on the parsed voice content. When getContentObject yields null,
		// no views or listeners are set.
		final VoiceMessageContent messageContent = message.getContentObject(VoiceMessageContent.class);
		if (messageContent != null) {
			// The duration gets a trailing double quote, so a duration of 5 shows as 5".
			setChildText(R.id.tv_length, messageContent.getDuration() + "\"");
			ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
			ImageView imageView = getChildView(R.id.iv_voice, ImageView.class);
			final boolean sendFlag = message.getDirect() == ChatContentMessage.ChatMessageDirect.Send;
			View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (activity instanceof IMChatActivity) {
						((IMChatActivity) activity).showMenu(position, 4, sendFlag);
					}
					// Consuming the long press keeps the play listener from also firing. The menu
					// gets this row's position, the code 4 and the direction.
					return true;
				}
			};
			if (messageContentView != null) {
				messageContentView.setOnLongClickListener(longClickListener);
			}
			if (imageView != null) {
				imageView.setOnLongClickListener(longClickListener);
			}
			if (messageContentView != null && imageView != null) {
				ImageView readStatusView = getChildView(R.id.iv_unread_voice, ImageView.class);
				// A new listener is made on each bind and carries this message, its content, the
				// icon and the unread marker, so playback can update this row's own views.
				View.OnClickListener playListener = new IMVoicePlayClickListener(activity, message, messageContent, imageView,
						readStatusView, adapter);
				messageContentView.setOnClickListener(playListener);
				imageView.setOnClickListener(playListener);
				// Both the id match and the playing flag are required. A row whose message has
				// finished playing falls back to the static first-frame icon.
				if (IMVoicePlayClickListener.playingId == message.getId() && IMVoicePlayClickListener.playing) {
					imageView.setImageResource(sendFlag ? R.drawable.voice_to_icon : R.drawable.voice_from_icon);
					// The cast holds only while voice_to_icon and voice_from_icon are animation
					// drawables.
					final AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
					voiceAnimation.start();
				} else {
					imageView.setImageResource(sendFlag ? R.drawable.icon_voice_sender_1
							: R.drawable.icon_voice_receiver_1);
				}
			}
		}
	}

	@Override
	protected void displayReceive(int position) {
		super.displayReceive(position);
		final VoiceMessageContent messageContent = message.getContentObject(VoiceMessageContent.class);
		if (messageContent != null) {
			ImageView readStatusView = getChildView(R.id.iv_unread_voice, ImageView.class);
			ProgressBar progressBar = getChildView(R.id.pb_sending, ProgressBar.class);
			if (readStatusView != null && progressBar != null) {
				// The unread marker uses INVISIBLE rather than GONE, so hiding it keeps its space
				// in the layout.
				readStatusView.setVisibility(messageContent.isListened() ? View.INVISIBLE : View.VISIBLE);
				FileMessageContent.DownloadStatus downloadStatus = messageContent.getDownloadStatus();
				if (downloadStatus != null) {
					// Only Wating and Inprogress show the spinner. Every other status, and a null
					// status, hide it.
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
			// The download is requested on every bind of a received voice message with content,
			// even when the marker or progress views are missing.
			VoiceDownloader.getInstance(activity).downloadVoice(message, adapter);
		}

	}

	@Override
	protected void displaySend(int position) {
		super.displaySend(position);
		showStatus();
	}
}

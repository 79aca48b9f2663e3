/*
 * Binds image chat messages into sent or received rows. display sets up the shared behaviour: a
 * long-press menu, a tap that opens the image viewer with the adapter's image URLs, a GIF badge,
 * and a view size taken from the image dimensions. displaySend loads the local file with Glide
 * when it exists and otherwise falls back to the remote thumbnail. displayReceive always loads the
 * thumbnail through an OkHttpUrlLoader whose progress listener drives a percentage label.
 * showStatus maps the send status onto the progress, percentage and failure views.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evmebex.android.R;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.activity.IMChatSwitchBigImageActivity;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.http.GlideProgressListener;
import com.evmebex.android.im.http.OkHttpUrlLoader;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.File;

public class ImageMessageHolder extends MessageViewHolder {

	public ImageMessageHolder(Activity activity, IMMessageAdapter adapter) {
		super(activity, adapter);
	}

	@Override
	protected View createSendView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.row_sent_picture, null);
		return view;
	}

	@Override
	protected View createReceiveView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.row_received_picture, null);
		return view;
	}

	@Override
	public void display(final int position) {
		super.display(position);
		ViewGroup contentView = this.getChildView(R.id.msg_content,
				ViewGroup.class);
		final ImageView imageView = getChildView(R.id.iv_sendPicture,
				ImageView.class);

		// The same listener is set on the bubble and the image. Returning true consumes the long
		// press, so no click follows it.
		View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View downView) {
				if (activity instanceof IMChatActivity) {
					((IMChatActivity) activity)
							.showMessageMenu(
									position,
									3,
									messageDirect == ChatContentMessage.ChatMessageDirect.Send);
				}
				return true;
			}
		};
		if (contentView != null) {
			contentView.setOnLongClickListener(longClickListener);
		}
		if (imageView != null) {
			imageView.setOnLongClickListener(longClickListener);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adapter != null) {
						IMChatSwitchBigImageActivity.startActivity(activity,
								adapter.getAllImageUrls(message.getId()));
					}
				}
			});
		}

		ImageMessageContent content = message
				.getContentObject(ImageMessageContent.class);

		if (content != null) {
			String mimetype = content.getMimeType();
			// The badge is shown only for the mimetype "gif", compared case-insensitively.
			this.setChildVisibility(R.id.gif_icon,
					"gif".equalsIgnoreCase(mimetype) ? View.VISIBLE : View.GONE);

			/* fit the image view to the image's aspect ratio within its max size */

			int cwidth = content.getWidth();
			int cheight = content.getHeight();

			// Without positive dimensions, the layout params are left as they are. A wide image
			// fills the maximum width; a tall or square one fills the maximum height. For example,
			// 800x400 has ratio 2, so a maxWidth of 400 gives 400x200. 300x600 has ratio 0.5, so a
			// maxHeight of 400 gives 200x400.
			if (null != imageView && cwidth > 0 && cheight > 0) {

				int maxWidth = imageView.getMaxWidth();
				int maxHeight = imageView.getMaxHeight();

				int wwidth = cwidth;
				int wheight = cheight;

				float ratio = (float) cwidth / (float) cheight;

				if (ratio > 1) {
					wwidth = maxWidth;
					wheight = (int) (wwidth / ratio);
				} else {
					wheight = maxHeight;
					wwidth = (int) (wheight * ratio);
				}

				imageView.setLayoutParams(new FrameLayout.LayoutParams(wwidth,
						wheight));
			}

		}
	}

	@Override
	protected void displaySend(final int position) {
		super.displaySend(position);
		showStatus();
		final ImageView imageView = getChildView(R.id.iv_sendPicture,
				ImageView.class);

		final ImageMessageContent content = message
				.getContentObject(ImageMessageContent.class);

		if (imageView != null && content != null) {

			// A null or missing local path falls back to the remote thumbnail, loaded without a
			// progress listener.
			String filename = content.getLocalUrl();
			File fileToUpload = filename == null ? null : new File(filename);

			if (fileToUpload == null || !fileToUpload.exists()
					|| !fileToUpload.isFile()) {
				showRemoteImage(imageView, new OkHttpUrlLoader(null), content);
			} else {
				DrawableTypeRequest<File> glideRequestBuilder = Glide.with(
						activity).load(fileToUpload);
				GenericRequestBuilder<?, ?, ?, ?> lastBuilder = null;
				String mimetype = content.getMimeType();
				// asBitmap decodes a still frame; a GIF's source is cached on disk.
				if ("gif".equalsIgnoreCase(mimetype)) {
					lastBuilder = glideRequestBuilder
							.asBitmap()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.fitCenter();
				} else {
					lastBuilder = glideRequestBuilder.asBitmap().fitCenter();
				}

				// The same drawable serves as both the placeholder and the error image.
				lastBuilder
						.dontAnimate()
						.placeholder(R.drawable.imagedownloadfail)
						.error(R.drawable.imagedownloadfail).into(imageView);
			}
		}

	}

	@Override
	protected void displayReceive(final int position) {
		super.displayReceive(position);
		final ImageView imageView = getChildView(R.id.iv_sendPicture,
				ImageView.class);
		final TextView percentView = getChildView(R.id.percentage,
				TextView.class);
		ImageMessageContent content = message
				.getContentObject(ImageMessageContent.class);

		if (content != null && imageView != null) {
			// The tag records the bound position. The listener drops progress for a view that has
			// since been bound to another position.
			if (percentView != null) {
				percentView.setTag(String.valueOf(position));
				percentView.setVisibility(View.GONE);
			}
			this.setChildVisibility(R.id.progressBar, View.GONE);
			OkHttpUrlLoader concurrentLoader = new OkHttpUrlLoader(
					new GlideProgressListener() {

						@Override
						public void update(final long bytesRead,
								final long contentLength, final boolean done) {

							// only update the view still bound to this position
							if (percentView != null
									&& String.valueOf(position).equals(
											percentView.getTag())) {
								// Each view change is posted to the UI thread through
								// runOnUiThread.
								if (done) {
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											percentView
													.setVisibility(View.GONE);
											setChildVisibility(
													R.id.progressBar,
													View.GONE);
											// Clearing the tag makes later updates for this view
											// be ignored until it is bound again.
											percentView.setTag(null);
										}
									});

								} else {
									// Long arithmetic gives whole percents: 250000 of 1000000
									// bytes gives 25. When contentLength is -1 the size is
									// unknown, and the label shows 99% instead.
									final int percent = (int) (100L * bytesRead / contentLength);
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											percentView
													.setVisibility(View.VISIBLE);
											setChildVisibility(
													R.id.progressBar,
													View.VISIBLE);
											if (contentLength == -1) {
												percentView.setText("99%");
											} else {
												percentView
														.setText(percent
																+ "%");
											}

										}
									});
								}
							}

						}
					});
			showRemoteImage(imageView, concurrentLoader, content);
		}

	}

	private void showRemoteImage(final ImageView imageView,
			OkHttpUrlLoader concurrentLoader, ImageMessageContent content) {

		String mimetype = content.getMimeType();

		// Loads the thumbnail URL through the given loader. Non-GIF images use
		// DiskCacheStrategy.ALL, which caches both the source and the transformed result.
		DrawableTypeRequest<String> remoteBuilder = Glide.with(activity)
				.using(concurrentLoader)
				.load(content.getThumbnailUrl());

		GenericRequestBuilder<?, ?, ?, ?> _lastBuilder = null;
		if ("gif".equalsIgnoreCase(mimetype)) {
			_lastBuilder = remoteBuilder
					.asBitmap()
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE);
		} else {
			_lastBuilder = remoteBuilder
					.asBitmap()
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL);
		}

		_lastBuilder.dontAnimate()
				.placeholder(R.drawable.imagedownloadfail)
				.error(R.drawable.imagedownloadfail).into(imageView);
	}

	@Override
	protected void showStatus() {
		final ImageMessageContent content = message
				.getContentObject(ImageMessageContent.class);
		switch (message.getStatus()) {
		case SendSuccess:
			this.setChildVisibility(R.id.progressBar, View.GONE);
			this.setChildVisibility(R.id.percentage, View.GONE);
			this.setChildVisibility(R.id.msg_status, View.GONE);
			break;
		case SendFail:
			this.setChildVisibility(R.id.progressBar, View.GONE);
			this.setChildVisibility(R.id.percentage, View.GONE);
			this.setChildVisibility(R.id.msg_status, View.VISIBLE);
			break;

		case Sending:
			this.setChildVisibility(R.id.progressBar, View.VISIBLE);
			this.setChildVisibility(R.id.percentage, View.VISIBLE);
			this.setChildVisibility(R.id.msg_status, View.GONE);
			if (content != null) {

				this.setChildText(R.id.percentage,
						content.getUploadPercent() + "%");
			}
			break;

		default:

			break;

		}
	}
}

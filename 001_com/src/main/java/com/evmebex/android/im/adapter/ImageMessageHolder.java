/*
 * Binds image chat messages into sent or received rows on top of MessageViewHolder. display wires
 * a long-press menu and a tap that opens a full-screen gallery, shows a GIF badge and sizes the
 * ImageView from the stored image dimensions. Sent images load from the local file when it exists
 * and otherwise from the remote thumbnail; received images always load the remote thumbnail
 * through an OkHttpUrlLoader whose progress listener drives a percentage label and progress bar.
 * showStatus reflects the send state with the progress bar, percentage and failure marker. Glide
 * does all image loading, with caching chosen by whether the MIME type is gif.
 */
package com.evmebex.android.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
        // Inflated with no parent, so the root's layout_* attributes are not applied at inflation
        // time.
        return LayoutInflater.from(activity).inflate(
                R.layout.row_sent_picture, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(activity).inflate(
                R.layout.row_received_picture, null);
    }

    @Override
    public void display(final int position) {
        // The position is captured by the listeners below, so the menu acts on the row as bound
        // now.
        super.display(position);
        ViewGroup contentView = getChildView(R.id.msg_content,
                ViewGroup.class);
        ImageView imageView = getChildView(R.id.iv_sendPicture, ImageView.class);
        final boolean fromSelf = this.message.getDirect() == ChatContentMessage.ChatMessageDirect.Send;
        View.OnLongClickListener listener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The menu is shown only when hosted in IMChatActivity, passing the position, the
                // value 3 and whether this user sent the message; returning true consumes the long
                // press.
                if(activity instanceof IMChatActivity){
                    ((IMChatActivity)activity).showMenu(position, 3,fromSelf);
                }

                return true;
            }
        };

        if (contentView != null) {
            contentView.setOnLongClickListener(listener);
        }

        if (imageView != null) {
            imageView.setOnLongClickListener(listener);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter != null){
                        // The gallery receives the adapter's image URL list built for this message
                        // id.
                        IMChatSwitchBigImageActivity.startActivity(activity, adapter.getAllImageUrls(message.getId()));
                    }
                }
            });
        }

        ImageMessageContent content = this.message.getContentObject(ImageMessageContent.class);

        if (content != null) {
            // The badge shows only when the MIME type equals "gif", ignoring case.
            setChildVisibility(R.id.gif_icon, "gif".equalsIgnoreCase(content.getMimeType()) ? View.VISIBLE : View.GONE);
            int width = content.getWidth();
            int height = content.getHeight();
            // Fits the image inside the view's max bounds while keeping its aspect ratio.
            // Landscape fills maxWidth: 800x400 has ratio 2.0, so with maxWidth 400 it becomes
            // 400x200. Otherwise it fills maxHeight: 300x600 has ratio 0.5, so with maxHeight 400
            // it becomes 200x400. Unknown (non-positive) dimensions leave the layout untouched.
            if (imageView != null && width > 0 && height > 0) {
                int maxWidth = imageView.getMaxWidth();
                int maxHeight = imageView.getMaxHeight();
                float ratio = (float) width / height;
                if (ratio > 1) {
                    width = maxWidth;
                    height = (int) (width / ratio);
                } else {
                    height = maxHeight;
                    width = (int) (height * ratio);

                }
                // Replaces the view's layout params with FrameLayout params of the computed size.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            }
        }

    }
    @Override
    protected void displaySend(int position) {
        super.displaySend(position);

        // Status views are refreshed before the image is requested.
        showStatus();

        ImageView imageView = getChildView(R.id.iv_sendPicture,
                ImageView.class);
        ImageMessageContent content = this.message
                .getContentObject(ImageMessageContent.class);
        if (imageView != null && content != null) {
            final String localUrl = content.getLocalUrl();
            // A null path or a missing or non-regular file falls back to the remote thumbnail,
            // loaded with no progress listener.
            File file = localUrl == null ? null : new File(localUrl);
            if (file == null || !file.exists() || !file.isFile()) {
                showRemoteImage(imageView, new OkHttpUrlLoader(null), content);
            } else {
                // GIFs load as animated drawables with the source data disk-cached; other images
                // load as stills.
                if ("gif".equalsIgnoreCase(content.getMimeType())) {
                    Glide.with(activity)
                            .load(file)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .dontAnimate()
                            .placeholder(R.drawable.imagedownloadfail)
                            .error(R.drawable.imagedownloadfail)
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .load(file)
                            .fitCenter()
                            .dontAnimate()
                            .placeholder(R.drawable.imagedownloadfail)
                            .error(R.drawable.imagedownloadfail)
                            .into(imageView);
                }

            }
        }
    }

    @Override
    protected void displayReceive(final int position) {
        super.displayReceive(position);

        ImageView imageView = getChildView(R.id.iv_sendPicture,
                ImageView.class);
        final TextView percentageView = getChildView(
                R.id.percentage, TextView.class);
        ImageMessageContent content = this.message
                .getContentObject(ImageMessageContent.class);
        if (imageView != null && content != null) {
            if (percentageView != null) {
                // Tags the label with this row's position. A recycled holder may be rebound to
                // another row, and the listener updates the label only while the tag still equals
                // its own position, so a stale load cannot write into another row.
                percentageView.setTag(String.valueOf(position));
                percentageView.setVisibility(View.GONE);
            }
            // Progress views start hidden and appear only once the first progress callback
            // arrives.
            setChildVisibility(R.id.progressBar,
                    View.GONE);
            GlideProgressListener listener = new GlideProgressListener() {
                @Override
                public void update(long bytesRead, final long contentLength, boolean done) {
                    if (percentageView != null && String.valueOf(position).equals(percentageView.getTag())) {
                        if (done) {
                            // View changes go through runOnUiThread because update may be called
                            // off the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    percentageView.setVisibility(View.GONE);
                                    setChildVisibility(R.id.progressBar,
                                            View.GONE);
                                    // Clearing the tag makes later callbacks from this load fail
                                    // the tag check.
                                    percentageView.setTag(null);
                                }
                            });
                        } else {
                            // E.g. 30000 of 120000 bytes gives 25; when contentLength is -1 the
                            // label shows a fixed 99% instead.
                            final int percent = (int) (100 * bytesRead / contentLength);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    percentageView.setVisibility(View.VISIBLE);
                                    setChildVisibility(R.id.progressBar,
                                            View.VISIBLE);
                                    if(contentLength == -1){
                                        percentageView.setText("99%");
                                    }else{
                                        percentageView.setText(percent + "%");
                                    }

                                }
                            });
                        }
                    }
                }
            };
            // The loader feeds download progress from its HTTP fetch to the listener above.
            OkHttpUrlLoader loader = new OkHttpUrlLoader(listener);
            showRemoteImage(imageView, loader, content);
        }
    }

    private void showRemoteImage(ImageView imageView, OkHttpUrlLoader loader, ImageMessageContent content) {
        // GIFs cache only the source data; other images use ALL, caching both source and
        // transformed result.
        if ("gif".equalsIgnoreCase(content.getMimeType())) {
            Glide.with(activity)
                    .using(loader)
                    .load(content.getThumbnailUrl())
                    .asGif()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .placeholder(R.drawable.imagedownloadfail)
                    .error(R.drawable.imagedownloadfail)
                    .into(imageView);
        } else {
            Glide.with(activity)
                    .using(loader)
                    .load(content.getThumbnailUrl())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.imagedownloadfail)
                    .error(R.drawable.imagedownloadfail)
                    .into(imageView);
        }
    }

    @Override
    protected void showStatus() {
        ImageMessageContent content = this.message
                .getContentObject(ImageMessageContent.class);
        switch (this.message.getStatus()) {
            case SendSuccess:
                setChildVisibility(R.id.progressBar,
                        View.GONE);
                setChildVisibility(R.id.percentage,
                        View.GONE);
                setChildVisibility(R.id.msg_status,
                        View.GONE);
                break;
            case SendFail:
                setChildVisibility(R.id.progressBar,
                        View.GONE);
                setChildVisibility(R.id.percentage,
                        View.GONE);
                setChildVisibility(R.id.msg_status,
                        View.VISIBLE);
                break;
            case Sending:
                setChildVisibility(R.id.progressBar,
                        View.VISIBLE);
                setChildVisibility(R.id.percentage,
                        View.VISIBLE);
                setChildVisibility(R.id.msg_status,
                        View.GONE);
                // While sending, the label shows the stored upload percent, e.g. 40 becomes "40%".
                if (content != null) {
                    setChildText(R.id.percentage,
                            content.getUploadPercent() + "%");
                }
                break;
            default:
                break;
        }
    }
}

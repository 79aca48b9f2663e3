/*
 * Renders an image message row in the chat-room list, for both sent and received messages. display
 * wires a long-press that opens the activity's message menu and a tap that opens the full-screen
 * gallery, and sizes the image view to the image's aspect ratio. Sent images load from the local
 * file when it exists and otherwise from the remote thumbnail; received images always load the
 * remote thumbnail through an OkHttpUrlLoader whose progress callback drives a percentage label
 * and progress bar. showStatus maps the send status to the visibility of the progress bar,
 * percentage label and failure marker.
 */
package com.evmebex.android.im.adapter.chatroom;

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
import com.evmebex.android.im.activity.CRIMChatActivity;
import com.evmebex.android.im.activity.IMChatSwitchBigImageActivity;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.http.GlideProgressListener;
import com.evmebex.android.im.http.OkHttpUrlLoader;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.File;

public class CRImageMessageHolder extends CRMessageViewHolder {

    public CRImageMessageHolder(Activity activity, CRIMMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        // Inflated without a parent, so the layout's root parameters are not applied at this
        // point.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_picture, null);
        return view;
    }

    @Override
    protected View createReceiveView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_received_picture, null);
        return view;
    }
    
    @Override
    public void display(final int position){
    	super.display(position);
    	
	    ViewGroup msgContent = getChildView(R.id.msg_content, ViewGroup.class);
	    final ImageView imageView = getChildView(R.id.iv_sendPicture, ImageView.class);
	    View.OnLongClickListener loclick=new View.OnLongClickListener() {
	        @Override
	        public boolean onLongClick(View v) {
	            // The menu is opened only when the host is the chat activity, passing the row
	            // position and whether this message was sent.
	            if (CRImageMessageHolder.this.activity instanceof CRIMChatActivity) {
	
	                ((CRIMChatActivity) CRImageMessageHolder.this.activity).showMenu(position, 3, CRImageMessageHolder.this.messageDirect == ChatContentMessage.ChatMessageDirect.Send);
	            }
	            return true;
	        }
	    };
	    if (msgContent != null){
	        msgContent.setOnLongClickListener(loclick);
	    }
	    if (imageView != null) {
	
	        imageView.setOnLongClickListener(loclick);
	        imageView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if(adapter != null) {
	
	                    // The gallery receives every image URL the adapter holds, positioned by
	                    // this message's uuid.
	                    IMChatSwitchBigImageActivity.startActivity(activity, adapter.getAllImageUrls(message.getUuid()));
	                }
	            }
	        });
	    }
    	ImageMessageContent ic = message.getContentObject(ImageMessageContent.class);
    	if(ic != null){
	        // The GIF badge depends only on the MIME type, since the image itself is drawn as a
	        // static bitmap.
	        setChildVisibility(R.id.gif_icon,  "gif".equalsIgnoreCase(ic.getMimeType()) ? View.VISIBLE : View.GONE);
	
	        int width = ic.getWidth();
	        int height = ic.getHeight();
	        // Without known dimensions the view keeps its layout size.
	        if (imageView != null && width > 0 && height > 0) {
	            int maxW = imageView.getMaxWidth();
	            int maxH = imageView.getMaxHeight();
	            // Landscape fills the max width, e.g. 800x400 gives scale 2, so with maxW 600 the
	            // view is 600x300; portrait or square fills the max height, e.g. 300x600 gives
	            // scale 0.5, so with maxH 600 the view is 300x600.
	            float scale = width / (float) height;
	            if (scale > 1) {
	                width = maxW;
	                height = (int) (width / scale);
	            } else {
	                height = maxH;
	                width = (int) (height * scale);
	            }
	
	            imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	        }
    	}
    }
    
    

    @Override
    protected void displaySend(final int position) {
        super.displaySend(position);

        // Called first so an image still uploading shows its upload percentage rather than a blank
        // row.
        showStatus();

        ImageView imageView = getChildView(R.id.iv_sendPicture, ImageView.class);
        ImageMessageContent ic = message.getContentObject(ImageMessageContent.class);
        if (imageView != null && ic != null) {
            File file = null;
            String localurl = ic.getLocalUrl();
            // A null local path falls through to the remote thumbnail.
            if (localurl != null) {
                file = new File(localurl);
            }

            if (file != null && file.exists() && file.isFile()) {
                // asBitmap decodes only a still frame; for GIFs just the source data is cached on
                // disk.
                if("gif".equalsIgnoreCase(ic.getMimeType())){
                    Glide.with(activity)
                            .load(file)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter()
                            .dontAnimate()
                            .placeholder(R.drawable.imagedownloadfail)
                            .error(R.drawable.imagedownloadfail)
                            .into(imageView);
                }else{
                    Glide.with(activity)
                            .load(file)
                            .asBitmap()
                            .fitCenter()
                            .dontAnimate()
                            .placeholder(R.drawable.imagedownloadfail)
                            .error(R.drawable.imagedownloadfail)
                            .into(imageView);
                }
            } else {
                // No progress listener here, so a sent image loaded remotely shows no download
                // percentage.
                OkHttpUrlLoader urlLoader = new OkHttpUrlLoader(null);
                showRemoteImage(imageView,urlLoader,ic);
            }

        }
    }

    @Override
    protected void displayReceive(final int position) {
        super.displayReceive(position);

        ImageView imageView = getChildView(R.id.iv_sendPicture, ImageView.class);
        final TextView percentageView = getChildView(R.id.percentage, TextView.class);
        ImageMessageContent ic = message.getContentObject(ImageMessageContent.class);
        if (imageView != null && ic != null) {
            if(percentageView != null){
                // The row position is stored as the label's tag so that progress from an older
                // load into a recycled row fails the check in update and is ignored.
                percentageView.setTag(String.valueOf(position));
                percentageView.setVisibility(View.GONE);
            }
            // Progress widgets stay hidden until the first progress callback arrives.
            setChildVisibility(R.id.progressBar, View.GONE);
            OkHttpUrlLoader urlLoader = new OkHttpUrlLoader(new GlideProgressListener() {
                @Override
                public void update(long bytesRead, final long contentLength, boolean done) {
                    // View changes are posted with runOnUiThread so they happen on the UI thread.
                    if(percentageView != null && String.valueOf(position).equals(percentageView.getTag())){
                        if (done) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    percentageView.setVisibility(View.GONE);
                                    setChildVisibility(R.id.progressBar, View.GONE);
                                    // Clearing the tag makes every later callback for this load
                                    // fail the tag check.
                                    percentageView.setTag(null);
                                }
                            });
                        } else {
                            // Whole percent read so far, e.g. 50000 of 200000 bytes gives 25; when
                            // the length is unknown (-1) the label shows 99% instead.
                            final int stage = (int)((100*bytesRead)/contentLength);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    percentageView.setVisibility(View.VISIBLE);
                                    setChildVisibility(R.id.progressBar, View.VISIBLE);
                                    if(contentLength == -1){
                                        percentageView.setText("99%");
                                    }else{
                                        percentageView.setText(stage + "%");
                                    }
                                }
                            });
                        }
                    }
                }
            });
            showRemoteImage(imageView,urlLoader,ic);
        }
    }

    private void showRemoteImage(ImageView iv,OkHttpUrlLoader urlLoader,ImageMessageContent ic){

        // GIF thumbnails cache only the source data, while other images use ALL, caching both the
        // source and the resized result.
        if("gif".equalsIgnoreCase(ic.getMimeType())){
            Glide.with(activity)
                    .using(urlLoader)
                    .load(ic.getThumbnailUrl())
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .placeholder(R.drawable.imagedownloadfail)
                    .error(R.drawable.imagedownloadfail)
                    .into(iv);
        }else{
            Glide.with(activity)
                    .using(urlLoader)
                    .load(ic.getThumbnailUrl())
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.imagedownloadfail)
                    .error(R.drawable.imagedownloadfail)
                    .into(iv);
        }
    }


    @Override
    protected void showStatus() {
        // Read before the switch because only the Sending case needs it, for the upload
        // percentage.
        ImageMessageContent ic = message.getContentObject(ImageMessageContent.class);
        switch (message.getStatus()) {
            // Any other status leaves the widgets as they are.
            case SendSuccess:
                setChildVisibility(R.id.progressBar, View.GONE);
                setChildVisibility(R.id.percentage, View.GONE);
                setChildVisibility(R.id.msg_status, View.GONE);
                break;
            case SendFail:
                setChildVisibility(R.id.progressBar, View.GONE);
                setChildVisibility(R.id.percentage, View.GONE);
                setChildVisibility(R.id.msg_status, View.VISIBLE);
                break;
            case Sending:
                setChildVisibility(R.id.progressBar, View.VISIBLE);
                setChildVisibility(R.id.percentage, View.VISIBLE);
                setChildVisibility(R.id.msg_status, View.GONE);
                if (ic != null) {
                    // The upload percentage is written as text, e.g. 40 becomes "40%".
                    setChildText(R.id.percentage, ic.getUploadPercent() + "%");
                }


                break;
        }
    }
}

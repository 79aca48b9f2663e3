/*
 * Shows a big emoji message inside the generic sent or received message row, which has both a text
 * view and a picture view. The picture is shown and the text is hidden. A long press on the
 * content area or the picture opens the chat screen's message menu. Sent messages turn their
 * content into a local drawable name. Received messages use a local drawable when the content is
 * not a URL and one matches, and load a remote image otherwise.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.activity.CRIMChatActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;

public class CRBigEmojiMessageHolder extends CRMessageViewHolder {

    public CRBigEmojiMessageHolder(Activity activity, CRIMMessageAdapter adapter) {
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
        // Does nothing beyond the base binding when there is no message, so the listeners below
        // are attached only to rows that have one.
        if(message != null) {
            setChildVisibility(R.id.iv_sendPicture, View.VISIBLE);
            setChildVisibility(R.id.tv_chatcontent, View.GONE);
            ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);
            View imgContent = getChildView(R.id.iv_sendPicture, View.class);

            // One listener is shared by both views. It asks the chat activity for menu code 2,
            // passing whether this side sent the message, and returns true so the long press is
            // consumed.
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (activity instanceof CRIMChatActivity) {
                        ((CRIMChatActivity) activity).showMenu(position, 2,
                                messageDirect== ChatContentMessage.ChatMessageDirect.Send);
                    }
                    return true;
                }
            };

            if(messageContentView != null){
                messageContentView.setOnLongClickListener(longClickListener);
            }

            if(imgContent != null){
                imgContent.setOnLongClickListener(longClickListener);
            }
        }
    }

    @Override
    protected void displaySend(int position) {
        super.displaySend(position);
        String imageUrl = message.getContent();
        // Empty or null content leaves the picture and the send status as they were.
        if(!StringUtils.isEmptyOrNull(imageUrl)){
            String fileName = imageUrl;
            // a URL's file name without extension is used as the drawable name
            if(StringUtils.isUrlLegal(imageUrl)){
                int start = imageUrl.lastIndexOf("/");
                int end = imageUrl.lastIndexOf(".");
                // The name is cut down only when a dot follows the last slash, so content ending
                // in /smile.png gives smile. Otherwise the whole content is used as the drawable
                // name.
                if(start != -1 && end != -1 && end > start && imageUrl.length() > (start+1) && imageUrl.length() >= end){
                    fileName = imageUrl.substring(start+1, end);
                }
            }
            try {
                // getIdentifier returns 0 when no drawable has that name. The catch only covers
                // exceptions thrown by the lookup or by setting the image.
                int resId = activity.getResources().getIdentifier(fileName, "drawable", activity.getPackageName());
                setChildImageResource(R.id.iv_sendPicture, resId);
            }catch (Exception e){
                e.printStackTrace();
            }
            showStatus();
        }
    }

    @Override
    protected void displayReceive(int position) {
        super.displayReceive(position);
        ImageView imageView = getChildView(R.id.iv_sendPicture, ImageView.class);
        if(imageView != null){
            String imageUrl = message.getContent();
            // Content that is not a URL is looked up as a local drawable. The remote image named
            // after it, with ".png" added, is loaded only if that lookup fails.
            if(!StringUtils.isUrlLegal(imageUrl)){
                try {
                    int resId = activity.getResources().getIdentifier(imageUrl, "drawable", activity.getPackageName());
                    // getIdentifier does not throw for an unknown name and returns 0 instead, so
                    // the throw sends that case into the catch that builds the remote address.
                    if (resId == 0) {
                        throw new Resources.NotFoundException(imageUrl);
                    }
                    setChildImageResource(R.id.iv_sendPicture, resId);
                }catch (Exception e){
                    e.printStackTrace();
                    imageUrl = (new StringBuilder("https://static.example/static/img/app/package/dogs/"))
                            .append(imageUrl)
                            .append(".png")
                            .toString();
                    ImageLoaderUtils.getInstance().load(imageUrl, imageView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
                }
            }else{
                // URL content is loaded as is, with the failure drawable used both while loading
                // and on error.
                ImageLoaderUtils.getInstance().load(imageUrl, imageView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
            }
        }
    }

}

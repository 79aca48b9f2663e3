package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.chatroom.entity.PlayChatPendant;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.Holder;

/**
 * A page of the room's pendant banner: the pendant's image.
 */
public class PendantPageHolder implements Holder<PlayChatPendant> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, PlayChatPendant data) {
        ImageLoader.getInstance().loadImage(data.getImg(), imageView);
    }
}

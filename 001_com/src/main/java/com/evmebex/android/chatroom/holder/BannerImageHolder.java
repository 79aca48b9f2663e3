package com.evmebex.android.chatroom.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.chatroom.entity.PlayChatBanner;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.Holder;

/**
 * A page of the chat room tab's banner: the banner's image.
 */
public class BannerImageHolder implements Holder<PlayChatBanner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, PlayChatBanner data) {
        ImageLoader.getInstance().loadImage(data.getImg(), imageView);
    }
}

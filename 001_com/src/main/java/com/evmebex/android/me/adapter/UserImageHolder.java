package com.evmebex.android.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.Holder;

/**
 * A page of the profile's picture banner; while a picture loads, or when it can't, the user's
 * default avatar shows.
 */
public class UserImageHolder implements Holder<String> {
    private final String userId;
    private ImageView imageView;

    public UserImageHolder(String userId) {
        this.userId = userId;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String url) {
        int placeholder = ImageLoader.getInstance().getDefaultAvatar(userId);
        ImageLoader.getInstance().displayImage(url, imageView, placeholder, placeholder);
    }
}

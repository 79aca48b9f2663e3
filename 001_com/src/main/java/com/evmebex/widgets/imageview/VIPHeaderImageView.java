package com.evmebex.widgets.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;

/**
 * A user's round avatar with the VIP frame drawn over it. The avatar fills 80 % of the view so
 * that the frame around it shows; without a frame the avatar is shown alone.
 */
public class VIPHeaderImageView extends FrameLayout {

    private final CircleImageView avatarView;
    private final ImageView frameView;
    private boolean framed;

    public VIPHeaderImageView(Context context) {
        this(context, null);
    }

    public VIPHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new CircleImageView(context);
        avatarView.setImageResource(R.drawable.img_default_avatar);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        frameView.setVisibility(View.GONE);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CircleImageView getAvatarView() {
        return avatarView;
    }

    /**
     * Shows the avatar from its URL and, when frameUrl is set, the VIP frame around it.
     */
    public void show(String avatarUrl, String frameUrl) {
        int res = R.drawable.img_default_avatar;
        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, res, res);
        framed = !TextUtils.isEmpty(frameUrl);
        applyInset(getWidth(), getHeight());
        frameView.setVisibility(framed ? View.VISIBLE : View.GONE);
        if (framed) {
            ImageLoader.getInstance().displayFrame(frameUrl, frameView);
        } else {
            frameView.setImageDrawable(null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyInset(w, h);
    }

    private void applyInset(int width, int height) {
        int inset = framed ? Math.round(Math.min(width, height) * 0.1f) : 0;
        avatarView.setPadding(inset, inset, inset, inset);
    }
}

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
 * A user's round avatar with the VIP frame drawn over it and the VIP icon at its lower right. The
 * avatar fills 80 % of the view so that the frame around it shows; without a frame the avatar is
 * shown alone. The avatar itself is loaded by the caller into getAvatarView().
 */
public class VIPHeaderImageView extends FrameLayout {

    private final CircleImageView avatarView;
    private final ImageView frameView;
    private final ImageView iconView;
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
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(0, 0, Gravity.BOTTOM | Gravity.END));
    }

    public CircleImageView getAvatarView() {
        return avatarView;
    }

    /**
     * Shows the VIP frame around the avatar when frameUrl is set, and the VIP icon when iconUrl is
     * set; an empty one is hidden.
     */
    public void show(String frameUrl, String iconUrl) {
        framed = !TextUtils.isEmpty(frameUrl);
        applyInset(getWidth(), getHeight());
        frameView.setVisibility(framed ? View.VISIBLE : View.GONE);
        if (framed) {
            ImageLoader.getInstance().displayFrame(frameUrl, frameView);
        } else {
            frameView.setImageDrawable(null);
        }
        iconView.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().displayFrame(iconUrl, iconView);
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
        // the icon takes the lower right third of the view
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = params.height = Math.round(Math.min(width, height) * 0.3f);
        iconView.setLayoutParams(params);
    }
}

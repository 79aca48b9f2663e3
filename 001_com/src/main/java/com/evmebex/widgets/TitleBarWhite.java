package com.evmebex.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.TitleBar;

/**
 * The white title bar of the newer screens: the common title bar (back image on the left, title in
 * the middle, text, image or a custom view on the right) on a white background with dark text and
 * a divider line below. A left listener that returns true has handled the click; otherwise the
 * click goes back like the system back key.
 */
public class TitleBarWhite extends TitleBar {

    /**
     * Told about a click on the left image; returns true when it has handled the click.
     */
    public interface TitleBarLeftClickListener {
        boolean onLeftClick();
    }

    public interface OnLeftClickListener extends TitleBarLeftClickListener {
    }

    public interface OnLeftImageClickListener extends TitleBarLeftClickListener {
        boolean onLeftImageClick();

        @Override
        default boolean onLeftClick() {
            return onLeftImageClick();
        }
    }

    private final TextView titleText;
    private final ProgressBar progressBar;
    private final ImageView leftImage;
    private final TextView leftText;
    private final RelativeLayout rightContent;
    private final TextView rightText;
    private final ImageView rightImage;
    private final View line;
    private View rightCusView;

    public TitleBarWhite(Context context) {
        this(context, null);
    }

    public TitleBarWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = (TextView) findViewById(R.id.title_bar_title_TV);
        progressBar = (ProgressBar) findViewById(R.id.title_bar_PB);
        leftImage = (ImageView) findViewById(R.id.title_bar_title_left_IV);
        leftText = (TextView) findViewById(R.id.title_bar_title_left_TV);
        rightContent = (RelativeLayout) findViewById(R.id.title_bar_right_content);
        rightText = (TextView) findViewById(R.id.title_bar_title_right_TV);
        rightImage = (ImageView) findViewById(R.id.title_bar_title_right_IV);
        line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(line, lineParams);
        setBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.BLACK);
    }

    /** The title with the back image on the left; the back image goes back. */
    public void setTitleBarWithLeftImage(String title) {
        setTitleBarWithLeftImage(title, null);
    }

    /** The title with the back image on the left; the listener may handle the back click. */
    public void setTitleBarWithLeftImage(String title, TitleBarLeftClickListener listener) {
        setTitle(title);
        setUpLeftImage(listener);
    }

    /** The title, the back image and a text on the right. */
    public void setTitleBarWithLeftAndRight(String title, String right, TitleBarLeftClickListener listener,
                                           OnClickListener rightListener) {
        setTitleBarWithLeftImage(title, listener);
        setRightText(right);
        setRightTextOnClickListener(rightListener);
    }

    /** The title, the back image and an image on the right. */
    public void setTitleBarWithLeftAndRightImage(String title, Drawable right, TitleBarLeftClickListener listener,
                                                OnClickListener rightListener) {
        setTitleBarWithLeftImage(title, listener);
        setRightImage(right);
        setRightImageOnClickListener(rightListener);
    }

    /** Shows the back image; a click is handled by the listener or else goes back. */
    public void setUpLeftImage(final TitleBarLeftClickListener listener) {
        leftImage.setVisibility(VISIBLE);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onLeftClick()) {
                    return;
                }
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setLeftImageVisiable(boolean visible) {
        leftImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHeaderTitle(String title) {
        setTitle(title);
    }

    public void setUpMainTitle(String title) {
        setTitle(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** The divider line below the bar. */
    public void setLineVisibility(int visibility) {
        line.setVisibility(visibility);
    }

    /** Puts the view on the right, in place of the right text and image. */
    public void setUpRightCusView(View view) {
        if (rightCusView != null) {
            rightContent.removeView(rightCusView);
        }
        rightCusView = view;
        rightText.setVisibility(GONE);
        rightImage.setVisibility(GONE);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightContent.addView(view, params);
        rightContent.setVisibility(VISIBLE);
    }

    public View getRightCusView() {
        return rightCusView;
    }

    public void setRightCusViewVisibility(int visibility) {
        if (rightCusView != null) {
            rightCusView.setVisibility(visibility);
        }
    }

    /** A text beside the back image. */
    /** Height of the bar in px (its measured height once laid out). */
    public int getTitleBarHeight() {
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (h <= 0) {
            h = (int) (48 * getResources().getDisplayMetrics().density);
        }
        return h;
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    /** The colour of the bar. */
    public void setTitleBarBackground(int color) {
        setBackgroundColor(color);
    }

    /** The first image on the right, with its click listener. */
    public void setUpRightImage(Drawable drawable, OnClickListener listener) {
        setRightImage(drawable);
        setRightImageOnClickListener(listener);
        rightContent.setVisibility(VISIBLE);
    }

    /** The second image on the right. */
    public void setUpRightImage2(Drawable drawable, OnClickListener listener) {
        showImage((ImageView) findViewById(R.id.title_bar_title_right2_IV), drawable, listener);
    }

    /** The third image on the right. */
    public void setUpRightImage3(Drawable drawable, OnClickListener listener) {
        showImage((ImageView) findViewById(R.id.title_bar_title_right3_IV), drawable, listener);
    }

    private void showImage(ImageView view, Drawable drawable, OnClickListener listener) {
        view.setImageDrawable(drawable);
        view.setOnClickListener(listener);
        view.setVisibility(VISIBLE);
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getmTitleTV() {
        return titleText;
    }

    public ProgressBar getmTitleBarPB() {
        return progressBar;
    }

    public ImageView getmTitleRightIV() {
        return rightImage;
    }
}

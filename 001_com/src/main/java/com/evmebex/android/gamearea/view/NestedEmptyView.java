/*
 * Wraps one full-size GameEmptyView in a NestedScrollView so the empty state can scroll inside
 * nested-scrolling parents. The view starts hidden. Every visibility change is applied both to
 * this container and to the inner view. The setSucNoData methods make the container visible before
 * switching the inner view's state. The text, image and head-view setters pass straight through to
 * GameEmptyView.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NestedEmptyView extends NestedScrollView {
    private Context mContext;
    private GameEmptyView emptyView;

    public NestedEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public NestedEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        emptyView = new GameEmptyView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // NestedScrollView accepts only one direct child, so the empty view is the sole content.
        this.addView(emptyView, params);
        // This calls the overridden setVisibility, so the inner view is hidden as well; this only
        // works because emptyView is created first.
        this.setVisibility(GONE);
    }

    public void setHeadView(View headView) {
        emptyView.setHeadView(headView);
    }

    public void setVisibility(int visibility, View target) {
        // The container uses the plain visibility call, while the target is passed only to
        // GameEmptyView's two-argument version.
        super.setVisibility(visibility);
        emptyView.setVisibility(visibility, target);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        emptyView.setVisibility(visibility);
    }

    public void setSucNoData() {
        // This overridden call also makes the inner view visible before setSucNoData updates it.
        this.setVisibility(VISIBLE);
        emptyView.setSucNoData();
    }

    public void setSucNoData(View target) {
        this.setVisibility(VISIBLE);
        emptyView.setSucNoData(target);
    }

    public void setTextAndImage(String txt, Drawable drawable) {
        emptyView.setTextAndImage(txt, drawable);
    }

    public void setEmptyText(String text) {
        emptyView.setEmptyText(text);
    }

    public void setEmptyImage(Drawable drawable) {
        emptyView.setEmptyImage(drawable);
    }
}

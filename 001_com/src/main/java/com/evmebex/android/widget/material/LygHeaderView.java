/*
 * A pull-to-refresh header whose text changes with the refresh stage. It shows pull-down text at
 * begin and abort, release text once the pull reaches full height, and refreshing text while
 * refreshing. Each callback takes a MaterialRefreshLayout but uses only this view's own state.
 * setHeaderHeight has to be called before onRefreshBegin so the header starts shifted up by its
 * height.
 */
package com.evmebex.android.widget.material;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class LygHeaderView extends FrameLayout{
    private TextView contentText;
    /**
     * Used only as the upward offset in onRefreshBegin, and it stays 0 until setHeaderHeight is
     * called.
     */
    private float headerHeight;
    private View rootView;
    public LygHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LygHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LygHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view itself, so rootView is this layout and hiding it
        // hides the whole header.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_game_header, this);
        contentText = (TextView) rootView.findViewById(R.id.refresh_content);
    }

    private void setPullDownText() {
        contentText.setText(R.string.a_0348);
    }
    private void setReleaseText() {
        contentText.setText(R.string.a_0349);
    }

    private void setRefreshingText() {
        contentText.setText(R.string.a_0350);
    }


    /**
     * 初始化开始
     */
    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
        ViewCompat.setTranslationY(this, -headerHeight);
        setPullDownText();
    }

    /**
     * 收手后恢复到最后的位置
     */
    public void onRefreshAbort(MaterialRefreshLayout materialRefreshLayout) {
        ViewCompat.setTranslationY(this, 0);
        setPullDownText();
    }

    /**
     * 下拉
     *
     * @param fraction 下拉比例
     */
    public void onPullProgress(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        // The fraction is passed through ProgressUtils.limitValue with 1. For example, 0.5 shows
        // the text with pull-down wording, and 1.0 or more switches to release wording. A value of
        // 0.95 also sets alpha to 0.95, while values at or below 0.9 leave alpha as it was last
        // set.
        float progress = ProgressUtils.limitValue(1, fraction);
        /**
         * 在视图被下拉30%以上才显示文字,30%以前不显示文字
         */
        if (progress >= 0.3) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        if (progress >= 1.0f) {
            setReleaseText();
        }
        if (progress > 0.9) {
            ViewCompat.setAlpha(this, progress);
        }
    }

    /**
     * 正在刷新
     */
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        setRefreshingText();
    }

    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
    }
}

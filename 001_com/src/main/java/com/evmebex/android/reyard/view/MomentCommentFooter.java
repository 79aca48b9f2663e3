/*
 * Drives a footer under a comment list through a few display states: an initial loading panel, an
 * initial failure or empty panel, and a "more" row that shows either a spinner or a message.
 * Callers switch states by calling one of the public load methods, and each method hides the
 * panels it does not use. Paging code reads isCanLoadMoreData to decide whether another page may
 * be requested. The failure/empty panel becomes clickable and passes the boolean it was shown with
 * to the registered OnInitFailListener.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;

public class MomentCommentFooter extends FrameLayout {

    private View rootView;
    private View moreLayout, initLoadingLayout, initLoadFailLayout;
    private ProgressBar moreLoodingPro;
    private TextView moreText, initLoadFailText;
    /**
     * Starts true, but initView clears it, so a new footer reports false until loadMoreData or a
     * non-zero loadMoreDataDone sets it; the initial-state methods never touch it.
     */
    private boolean isCanLoadMoreData = true;
    private ImageView initLoadFailImage;
    private OnInitFailListener mOnInitFailListener;

    public boolean isCanLoadMoreData() {
        return isCanLoadMoreData;
    }

    public MomentCommentFooter(@NonNull Context context) {
        this(context, null);
    }

    public MomentCommentFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentCommentFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned root is this footer itself, so the lookups below
        // search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_moment_comment_loading, this, true);
        moreLayout = rootView.findViewById(R.id.more_load_layout);
        moreLoodingPro = (ProgressBar) rootView.findViewById(R.id.more_load_icon);
        moreText = (TextView) rootView.findViewById(R.id.more_load_tv);
        // The more row and the failure panel start hidden; the loading panel keeps whatever
        // visibility the layout gives it.
        moreLayout.setVisibility(GONE);

        initLoadingLayout = rootView.findViewById(R.id.init_loading_layout);
        initLoadFailLayout = rootView.findViewById(R.id.init_load_fail_layout);
        initLoadFailImage = (ImageView) rootView.findViewById(R.id.init_load_fail_image);
        initLoadFailText = (TextView) rootView.findViewById(R.id.init_load_fail_text);
        initLoadFailLayout.setVisibility(GONE);
        isCanLoadMoreData = false;
    }

    public void loadInitView() {
        initLoadingLayout.setVisibility(VISIBLE);
        initLoadFailLayout.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
    }

    public void loadMoreData() {
        // Both initial panels are hidden so that only one state shows at a time, then the more row
        // switches to its spinner form and paging is enabled.
        initLoadingLayout.setVisibility(GONE);
        initLoadFailLayout.setVisibility(GONE);
        moreText.setText(R.string.a_0350);
        moreLoodingPro.setVisibility(VISIBLE);
        moreLayout.setVisibility(VISIBLE);
        isCanLoadMoreData = true;
    }

    public void loadMoreDataDone(int lise) {
        // A zero argument hides the more row and leaves isCanLoadMoreData as it was; any other
        // value, e.g. 5, shows a text-only row with the spinner hidden and enables paging again.
        if (lise == 0) {
            moreLayout.setVisibility(GONE);
        } else {
            moreText.setText(R.string.a_0037);
            moreLoodingPro.setVisibility(GONE);
            moreLayout.setVisibility(VISIBLE);
            isCanLoadMoreData = true;
        }
        initLoadingLayout.setVisibility(GONE);
        initLoadFailLayout.setVisibility(GONE);
    }

    public void loadMoreSucNoData(int list) {
        // Same shape as loadMoreDataDone, but a non-zero argument shows a different message and
        // disables paging, so later checks of isCanLoadMoreData return false; zero only hides the
        // row.
        if (list == 0) {
            moreLayout.setVisibility(GONE);
        } else {
            moreText.setText(R.string.a_2417);
            moreLoodingPro.setVisibility(GONE);
            moreLayout.setVisibility(VISIBLE);
            isCanLoadMoreData = false;
        }
        initLoadingLayout.setVisibility(GONE);
        initLoadFailLayout.setVisibility(GONE);
    }

    public void initLoadSucNoData(final boolean list) {
        // Reuses the failure panel with the empty-data icon and text; each call replaces the click
        // listener, so a tap retries with the flag from the latest call.
        moreLayout.setVisibility(GONE);
        initLoadingLayout.setVisibility(GONE);
        initLoadFailLayout.setVisibility(VISIBLE);
        initLoadFailText.setText(R.string.a_2005);
        initLoadFailImage.setImageResource(R.drawable.icon_data_null);
        initLoadFailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one registered after this call still gets
                // the retry; with none set, the tap does nothing.
                if (mOnInitFailListener != null) {
                    mOnInitFailListener.onRetry(list);
                }
            }
        });
    }

    public void initLoadFailView(final boolean list) {
        // Same as initLoadSucNoData except for the network-failure icon and text.
        moreLayout.setVisibility(GONE);
        initLoadingLayout.setVisibility(GONE);
        initLoadFailLayout.setVisibility(VISIBLE);
        initLoadFailText.setText(R.string.a_2004);
        initLoadFailImage.setImageResource(R.drawable.icon_network_fail);
        initLoadFailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInitFailListener != null) {
                    mOnInitFailListener.onRetry(list);
                }
            }
        });
    }

    // An invisible "more" layout still counts as the footer being shown.
    public boolean isFooterVisible() {
        return initLoadingLayout.getVisibility() == VISIBLE || initLoadFailLayout.getVisibility() == VISIBLE
                || moreLayout.getVisibility() == VISIBLE || moreLayout.getVisibility() == INVISIBLE;
    }

    public void setOnInitFailListener(OnInitFailListener onInitFailListener) {
        this.mOnInitFailListener = onInitFailListener;
    }

    public interface OnInitFailListener {
        void onRetry(boolean submit);
    }
}

/*
 * Two-tab header whose selected tab shows its indicator image and bold title, while the other tab
 * hides its image and uses normal weight. The left tab starts selected. Clicking a tab notifies
 * the TabListener with 0 or 1 and then moves the highlight. onPageChange lets a pager set the
 * highlight without a click.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.chatroom.R;

public class ChatRoomBottomTabLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout ll_left;
    private LinearLayout ll_right;

    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;

    private TextView tvTitleLeft;
    private TextView tvTitleRight;


    /**
     * Receives tab clicks. If it is null, clicks do nothing, and the highlight does not change
     * either.
     */
    public TabListener listener;

    public ChatRoomBottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomBottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rankTabView = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_layout_rank_tab, this, true);
        ivTitleLeft = rankTabView.findViewById(R.id.iv_title_left);
        ivTitleRight = rankTabView.findViewById(R.id.iv_title_right);

        tvTitleLeft = rankTabView.findViewById(R.id.tv_title_left);
        tvTitleRight = rankTabView.findViewById(R.id.tv_title_right);

        ll_left = rankTabView.findViewById(R.id.ll_left);
        ll_right = rankTabView.findViewById(R.id.ll_right);
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        initView();

    }

    /**
     * Initial state shows the left tab (position 0) as selected.
     */
    private void initView() {
        ivTitleLeft.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab layout does
        // not shift when the selection changes.
        ivTitleRight.setVisibility(View.INVISIBLE);
        tvTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitleRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Only positions 0 (left) and 1 (right) are valid; any other value throws RuntimeException.
     */
    public void onPageChange(int position) {
        if (position != 0 && position != 1)
            throw new RuntimeException("position must be 0 or 1");
        if (position == 0) {
            ivTitleLeft.setVisibility(View.VISIBLE);
            ivTitleRight.setVisibility(View.INVISIBLE);
            tvTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTitleRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (position == 1) {
            ivTitleLeft.setVisibility(View.INVISIBLE);
            ivTitleRight.setVisibility(View.VISIBLE);
            tvTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void setTabListener(TabListener listener) {
        this.listener = listener;
    }

    public void setLeftTitleText(CharSequence text) {
        tvTitleLeft.setText(text);
    }

    public void setRightTitleText(CharSequence text) {
        tvTitleRight.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_left) {
            if (listener != null) {
                // The listener is notified before the highlight moves, so during onTabSelected the
                // previous tab still appears selected.
                listener.onTabSelected(0);
                onPageChange(0);
            }
        } else if (id == R.id.ll_right) {
            if (listener != null) {
                listener.onTabSelected(1);
                onPageChange(1);
            }
        }
    }

    public interface TabListener {
        void onTabSelected(int position);
    }
}

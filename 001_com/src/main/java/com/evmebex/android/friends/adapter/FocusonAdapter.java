package com.evmebex.android.friends.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.utils.ImageLoaderUtils;

/**
 * Rows of a fans or follows list. Each row opens the user's profile; its button follows or
 * unfollows. In fans mode the button tells the fans listener, otherwise the follows listener.
 */
public class FocusonAdapter extends BaseQuickAdapter<FocusonBean, BaseViewHolder> {

    public interface OnFollowClickListener {
        void onFollowClick(int position, FocusonBean focusonBean);
    }

    public interface OnFocusClickListener {
        void onFocusClick(int position, FocusonBean focusonBean);
    }

    private boolean followingMode = true;
    private boolean showFocusButton = true;
    private OnFollowClickListener followClickListener;
    private OnFocusClickListener focusClickListener;

    public FocusonAdapter() {
        super(R.layout.item_focuson);
    }

    /**
     * false lists fans, true lists follows.
     */
    public void setFollowingMode(boolean followingMode) {
        this.followingMode = followingMode;
    }

    public void setShowFocusButton(boolean showFocusButton) {
        this.showFocusButton = showFocusButton;
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    public void setOnFocusClickListener(OnFocusClickListener listener) {
        this.focusClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FocusonBean item) {
        helper.setText(R.id.mTv_name, item.getNickname());
        ImageLoaderUtils.getInstance().load(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar),
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.showUserInfo(v.getContext(), item.getMid(), false);
            }
        });

        TextView button = helper.getView(R.id.mTv_focuson);
        button.setVisibility(showFocusButton ? View.VISIBLE : View.GONE);
        String state = item.getState();
        boolean following = "2".equals(state) || "3".equals(state);
        button.setText(following ? ("3".equals(state) ? R.string.focus_state_each_other : R.string.focus_state_following)
                : R.string.focus_state_follow);
        button.setSelected(following);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getLayoutPosition();
                if (followingMode) {
                    if (focusClickListener != null) {
                        focusClickListener.onFocusClick(position, item);
                    }
                } else if (followClickListener != null) {
                    followClickListener.onFollowClick(position, item);
                }
            }
        });
    }
}

package com.evmebex.playvideo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.bean.RankUserBean;

/**
 * The master gift rank from the fourth place on (the first three are on the podium above): the
 * place, avatar, name, age and score.
 */
public class PlayVideoRankAdapter extends BaseQuickAdapter<RankUserBean, BaseViewHolder> {

    /** The podium's places come before the list's. */
    private static final int PODIUM = 3;

    public PlayVideoRankAdapter() {
        super(R.layout.item_chat_room_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankUserBean item) {
        int place = holder.getAdapterPosition() - getHeaderLayoutCount() + PODIUM + 1;
        TextView positionText = holder.getView(R.id.tv_position);
        if (positionText != null) {
            positionText.setText(String.valueOf(place));
        }
        ImageView avatar = holder.getView(R.id.iv_user_avatar);
        if (avatar != null) {
            ImageLoader.getInstance().loadImage(avatarUrl(item), avatar);
        }
        TextView name = holder.getView(R.id.tv_username);
        if (name != null) {
            name.setText(item.getUsername());
        }
        TextView age = holder.getView(R.id.tv_sex);
        if (age != null) {
            String value = item.getAge();
            age.setText(TextUtils.isEmpty(value) || "0".equals(value) ? "" : value);
        }
        TextView score = holder.getView(R.id.tv_shz_caz);
        if (score != null) {
            score.setText(ResUtil.getString(mContext, R.string.s_0028, item.getTop_score()));
        }
    }

    /** The user's avatar, by the app's avatar address of the user id and update time. */
    private static String avatarUrl(RankUserBean item) {
        return ImageLoader.getInstance().getAvatarUrl(item.getUser_id(), item.getUpdate_time());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

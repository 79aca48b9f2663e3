/*
 * Binds each recipient row of the red packet details list from a RedPacketReceiveItemBean, using
 * the red_packet_list_item layout. BaseQuickAdapter calls convert for each row, and convert passes
 * the work to bindItem. The list starts out null and is filled later by setNewData.
 */
package com.evmebex.android.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.bean.RedPacketReceiveItemBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * feature:红包 领取详情列表适配器
 */
public class RedPacketDetailsListAdapter
        extends BaseQuickAdapter<RedPacketReceiveItemBean, BaseViewHolder> {
    public RedPacketDetailsListAdapter() {
        super(R.layout.red_packet_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketReceiveItemBean item) {
        bindItem(helper, item);
    }

    /**
     * A null item, or a null user, leaves the affected views holding whatever a previously bound
     * row set on them.
     */
    protected void bindItem(BaseViewHolder holder, RedPacketReceiveItemBean item) {
        CircleImageView userIcon = (CircleImageView) holder.getView(R.id.iv_icon);
        TextView usernameText = holder.getView(R.id.tv_username);
        TextView luckText = holder.getView(R.id.tv_luck);
        TextView foodText = holder.getView(R.id.tv_food);
        if (null != item) {
            UserInfoBean detailsUser = item.getUser_info();
            if (null != detailsUser) {
                int avatar_defualt = ImageLoader.getInstance().getDefaultAvatar(detailsUser.getUser_id());
                ImageLoader.getInstance().displayAvatar(detailsUser.getAvatar(), userIcon, avatar_defualt, avatar_defualt);
                usernameText.setText(detailsUser.getUsername());
            }
            // Setting GONE in the else branch is needed because rows are recycled, so a row marked
            // best would otherwise leave its label showing.
            if (item.getBest() == 1) {
                luckText.setVisibility(View.VISIBLE);
            } else {
                luckText.setVisibility(View.GONE);
            }
            // The rewards value is turned into a string and placed into the red_packet_what
            // format.
            foodText.setText(String.format(ResUtil.getString(R.string.red_packet_what), item.getRewards() + ""));
        }
    }
}

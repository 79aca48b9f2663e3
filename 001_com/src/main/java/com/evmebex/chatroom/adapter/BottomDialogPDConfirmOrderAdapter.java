/*
 * Binds GodInOrder items to item_pd_confirm_order rows. Each row shows an avatar, an age badge
 * styled by gender, the nickname and an optional VIP icon, and the first row gets a rounded top.
 * The tv_admin and tvDelete taps are registered for the owning list. The numeric id and age are
 * turned into strings through ValueOf.toString before use.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.GodInOrder;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class BottomDialogPDConfirmOrderAdapter extends BaseQuickAdapter<GodInOrder, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, GodInOrder item) {
        convertOrder(helper, item);
    }

    public BottomDialogPDConfirmOrderAdapter(@Nullable List<GodInOrder> data) {
        super(R.layout.item_pd_confirm_order, data);
    }
    protected void convertOrder(BaseViewHolder helper, GodInOrder item) {
        // Only position 0 gets the rounded-top drawable; later rows get plain white.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            helper.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }
        TextView tvSex = helper.getView(R.id.tv_sex);
        TextView tvUserName = helper.getView(R.id.tv_username);
        CircleImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
        // The avatar loader takes the id as a string, so it is converted first.
        ImageLoader.getInstance().loadAvatar(ivAvatar, ValueOf.toString(item.getId()), item.getT());
        // The age becomes a string and then gets the same empty-or-"0" test as the other adapters,
        // so an age of 0 shows as blank text with no padding.
        String age = ValueOf.toString(item.getAge());
        tvSex.setText(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? "" : age);
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tvSex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? 0 : padding);
        // Gender "2" picks the woman icon and background; any other value gets the male pair.
        DrawableHelper.setCompoundDrawable(mContext, tvSex, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tvSex.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.tvDelete);
        tvUserName.setText(item.getNickname());
        // The VIP icon is loaded and shown only for a non-empty URL, and hidden with GONE
        // otherwise.
        if(!StringUtils.isEmptyOrNullStr(item.getVipIcon())){
            helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(item.getVipIcon(),((ImageView)helper.getView(R.id.ivVip)));
        }else{
            helper.getView(R.id.ivVip).setVisibility(View.GONE);
        }
    }
}

/*
 * Binds seat applicants to item_bottom_dialog_apply_seat rows and numbers them by list position.
 * Each row shows an avatar, an age badge styled by gender, the nickname with optional VIP icon,
 * plate and frame, and a rounded top on the first row. The tv_admin and ibReject taps are
 * registered for the owning list's child-click listener.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class BottomDialogApplySeatAdapter extends BaseQuickAdapter<com.evmebex.android.chatroom.ChatRoomUserEntity, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, ChatRoomUserEntity item) {
        convertApplicant(helper, item);
    }

    public BottomDialogApplySeatAdapter(@Nullable List<ChatRoomUserEntity> data) {
        super(R.layout.item_bottom_dialog_apply_seat, data);
    }
    protected void convertApplicant(BaseViewHolder helper, ChatRoomUserEntity item) {
        // Only position 0 gets the rounded-top drawable; later rows get plain white.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            helper.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }
        TextView tvSex = helper.getView(R.id.tv_sex);
        TextView tvUserName = helper.getView(R.id.tv_username);
        TextView tvRank = helper.getView(R.id.tvRank);
        CircleImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
        ImageLoader.getInstance().loadAvatar(ivAvatar, item.getId(), item.getT());
        String age = item.getAge();
        // An age that is null, empty or "0" shows no text and, on the next line, zero drawable
        // padding.
        tvSex.setText(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? "" : age);
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tvSex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? 0 : padding);
        // Gender "2" picks the woman icon and background; anything else, null included, gets the
        // male pair.
        DrawableHelper.setCompoundDrawable(mContext, tvSex, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tvSex.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.ibReject);
        tvUserName.setText(item.getNickname());
        // The rank is the 1-based position: the row at adapter position 2 shows "3".
        tvRank.setText(ValueOf.toString(helper.getAdapterPosition() + 1));
        // The VIP icon is shown and loaded only for a non-empty URL, and hidden with GONE
        // otherwise.
        if(!StringUtils.isEmptyOrNullStr(item.getVipIcon())){
            helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(item.getVipIcon(),((ImageView)helper.getView(R.id.ivVip)));
        }else{
            helper.getView(R.id.ivVip).setVisibility(View.GONE);
        }
        ViewBindingUtil.applyVipPlate(tvUserName, item.getVipPlate());
        // An empty frame uses INVISIBLE, so the view keeps its layout space.
        if(StringUtils.isEmptyOrNullStr(item.getVipFrame())){
            helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(item.getVipFrame(),(ImageView) helper.getView(R.id.ivVipCircle));
        }
    }
}

/*
 * Binds chat room users to item_admin_member rows in a BaseQuickAdapter list. The first row gets a
 * rounded top background. Each row shows an avatar, an age badge styled by gender, the nickname
 * with a role icon, and the optional VIP icon, plate and frame. The tv_admin and ibReject taps go
 * to the owning list's child-click listener. Whether tv_admin is visible depends on both the row
 * user's role and the viewer's role read from ChatRoomManager.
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
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * Rows are recycled, so each bind sets every view it touches, hidden ones included, so nothing
 * carries over from the previous user.
 */
public class AdminBarleyMemberAdapter extends BaseQuickAdapter<com.evmebex.android.chatroom.ChatRoomUserEntity, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, ChatRoomUserEntity item) {
        convertMember(helper, item);
    }

    public AdminBarleyMemberAdapter(@Nullable List<ChatRoomUserEntity> data) {
        super(R.layout.item_admin_member, data);
    }
    protected void convertMember(BaseViewHolder helper, ChatRoomUserEntity item) {
        // Only adapter position 0 gets the rounded-top drawable; every later row gets a plain
        // white background, so the list reads as one card.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            helper.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }
        TextView tvAdmin = helper.getView(R.id.tv_admin);
        TextView tvSex = helper.getView(R.id.tv_sex);
        TextView tvUserName = helper.getView(R.id.tv_username);
        CircleImageView ivAvator = helper.getView(R.id.iv_user_avatar);
        ImageView ivVip = helper.getView(R.id.ivVip);
        tvAdmin.setText(ResUtil.getString(mContext, R.string.chatroom_admin_action));
        ImageLoader.getInstance().loadAvatar(ivAvator, item.getId(), item.getT());
        String age = item.getAge();
        // An age that is null, empty or "0" shows no text, and the next lines drop the drawable
        // padding to 0, leaving only the gender icon.
        tvSex.setText(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? "" : age);
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tvSex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? 0 : padding);
        // Gender "2" picks the woman icon and background; any other value, null included, picks
        // the male pair.
        DrawableHelper.setCompoundDrawable(mContext, tvSex, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tvSex.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.ibReject);
        tvUserName.setText(item.getNickname());
        // Reset to visible before the role switch, since the recycled row may have been hidden for
        // an earlier user.
        tvAdmin.setVisibility(View.VISIBLE);
        // Role 2 rows never show tv_admin. Role 3 rows hide it only when the viewer's role is also
        // 3. Every other role passes -1 instead of a role drawable.
        switch (item.getRole()) {
            case 2:
                DrawableHelper.setCompoundDrawable(mContext, tvUserName, R.drawable.chatroom_icon_fangzhu, 2);
                tvAdmin.setVisibility(View.GONE);
                break;
            case 3:
                DrawableHelper.setCompoundDrawable(mContext, tvUserName, R.drawable.chatroom_icon_zhuchi, 2);
                if (ChatRoomManager.getInstance().getRole() == 3) {
                    tvAdmin.setVisibility(View.GONE);
                }
                break;
            default:
                DrawableHelper.setCompoundDrawable(mContext, tvUserName, -1, 2);
                break;
        }
        // The VIP icon shows only for a non-empty URL. The frame uses INVISIBLE rather than GONE,
        // so it keeps its layout space.
        if(!StringUtils.isEmptyOrNullStr(item.getVipIcon())){
            ivVip.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(item.getVipIcon(),ivVip);
        }else{
            ivVip.setVisibility(View.GONE);
        }
        ViewBindingUtil.applyVipPlate(tvUserName, item.getVipPlate());
        if(StringUtils.isEmptyOrNullStr(item.getVipFrame())){
            helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(item.getVipFrame(),(ImageView) helper.getView(R.id.ivVipCircle));
        }
    }
}

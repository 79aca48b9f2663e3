/*
 * Binds chat room users to item_manage_member rows, with a role badge and two action buttons,
 * tv_admin and tvHugSeat, whose taps reach the owning list. The role switch first sets the badge
 * and tv_admin from the row user's role. Later checks then override the buttons: hug-seat depends
 * on the viewer's role or canHugSeat() and is never offered on the viewer's own row, and tv_admin
 * is hidden everywhere for a viewer with role 4. For example, a viewer with role 3 looking at
 * another role-3 user sees no tv_admin, and sees tvHugSeat only when canHugSeat() is true.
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
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class AdminMemberAdapter extends BaseQuickAdapter<com.evmebex.android.chatroom.ChatRoomUserEntity, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, ChatRoomUserEntity item) {
        convertMember(helper, item);
    }

    public AdminMemberAdapter(@Nullable List<ChatRoomUserEntity> data) {
        super(R.layout.item_manage_member, data);
    }

    protected void convertMember(BaseViewHolder helper, ChatRoomUserEntity item) {
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            helper.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }
        TextView tvAdmin = helper.getView(R.id.tv_admin);
        TextView ibHugSeat = helper.getView(R.id.tvHugSeat);
        TextView tvSex = helper.getView(R.id.tv_sex);
        TextView tvUserName = helper.getView(R.id.tv_username);
        CircleImageView ivAvator = helper.getView(R.id.iv_user_avatar);
        ImageView ivVip = helper.getView(R.id.ivVip);
        // The VIP icon is loaded whatever its value; this adapter never changes ivVip's
        // visibility.
        ImageLoader.getInstance().loadImage(item.getVipIcon(), ivVip);
        ImageLoader.getInstance().loadAvatar(ivAvator, item.getId(), item.getT());
        String age = item.getAge();
        tvSex.setText(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? "" : age);
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tvSex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? 0 : padding);
        DrawableHelper.setCompoundDrawable(mContext, tvSex, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tvSex.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.tvHugSeat);
        tvUserName.setText(item.getNickname());
        tvAdmin.setVisibility(View.VISIBLE);
        // Both buttons are reset to visible before the role rules, because rows are recycled.
        ibHugSeat.setVisibility(View.VISIBLE);
        // Role 2 shows its small badge and hides both buttons. Role 3 shows its badge and keeps
        // tv_admin unless the viewer also has role 3. Role 4 hides the badge and tv_admin. Any
        // other role hides only the badge.
        switch (item.getRole()) {
            case 2:
                helper.getView(R.id.ivRole).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.ivRole)).setImageResource(R.drawable.chatroom_icon_fangzhu_small);
                tvAdmin.setVisibility(View.GONE);
                ibHugSeat.setVisibility(View.GONE);
                break;
            case 3:
                helper.getView(R.id.ivRole).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.ivRole)).setImageResource(R.drawable.chatroom_icon_zhuchi_small);
                tvAdmin.setVisibility(View.VISIBLE);
                if (ChatRoomManager.getInstance().getRole() == 3) {
                    tvAdmin.setVisibility(View.GONE);
                }
                break;
            case 4:
                helper.getView(R.id.ivRole).setVisibility(View.GONE);
                tvAdmin.setVisibility(View.GONE);
                break;
            default:
                helper.getView(R.id.ivRole).setVisibility(View.GONE);
                break;
        }
        // This replaces whatever the role switch set for the hug-seat button. Viewer role 2, or
        // canHugSeat(), shows it on every row except role-2 rows, which the switch keeps hidden.
        if (item.getRole() != 2 && (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().canHugSeat())) {
            ibHugSeat.setVisibility(View.VISIBLE);
        } else {
            ibHugSeat.setVisibility(View.GONE);
        }
        // The receiver is the session id, so a null item id simply fails the match; on the
        // viewer's own row hug-seat is hidden whatever the rules above decided.
        if (UserSession.getUserId().equals(item.getId())){
            ibHugSeat.setVisibility(View.GONE);
        }
        // A viewer with role 4 never sees tv_admin on any row, overriding the role switch.
        if(ChatRoomManager.getInstance().getRole() == 4){
            tvAdmin.setVisibility(View.GONE);
        }
        // The frame uses INVISIBLE rather than GONE when empty, so the view keeps its layout
        // space.
        ViewBindingUtil.applyVipPlate(tvUserName, item.getVipPlate());
        if(StringUtils.isEmptyOrNullStr(item.getVipFrame())){
            helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(item.getVipFrame(),(ImageView) helper.getView(R.id.ivVipCircle));
        }
    }
}

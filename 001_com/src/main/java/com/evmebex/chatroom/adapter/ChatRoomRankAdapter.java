/*
 * Renders ranking rows of chat room users. The first three adapter positions show a medal image,
 * and later ones show a 1-based rank number. Each row then shows the name, an age and gender
 * badge, a label built from shz or else caz, the avatar, and an optional VIP icon, plate and
 * frame. Every optional view is shown or hidden on each bind, so a recycled row never keeps the
 * previous row's state.
 */
package com.evmebex.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

public class ChatRoomRankAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder>{

    public ChatRoomRankAdapter() {
        super(R.layout.item_chat_room_rank);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomUserEntity entity) {
        convertRank(baseViewHolder, entity);
    }

    protected void convertRank(BaseViewHolder holder, ChatRoomUserEntity entity) {
        ImageView iv_num = holder.getView(R.id.ivNum);
        TextView tv_position = holder.getView(R.id.tv_position);
        // Uses the adapter position, so position 0 shows the first medal and position 5 shows the
        // text 6.
        if (holder.getAdapterPosition() < 3) {
            // Clears any number left from a recycled row.
            tv_position.setText("");
            iv_num.setVisibility(View.VISIBLE);
            switch (holder.getAdapterPosition()) {
                case 0:
                    iv_num.setImageResource(R.drawable.chatroom_ic_rank_num_1);
                    break;
                case 1:
                    iv_num.setImageResource(R.drawable.chatroom_ic_rank_num_2);
                    break;
                case 2:
                    iv_num.setImageResource(R.drawable.chatroom_ic_rank_num_3);
                    break;
                default:
                    // Reached only by a negative position, for example -1 when the holder has no
                    // adapter position, which gets a transparent image.
                    iv_num.setImageResource(R.drawable.trans_1px);
            }
        } else {
            iv_num.setVisibility(View.GONE);
            tv_position.setText(String.valueOf(holder.getAdapterPosition() + 1));
        }
        CircleImageView iv_avatar = holder.getView(R.id.iv_user_avatar);
        TextView tv_username = holder.getView(R.id.tv_username);
        TextView tv_sex = holder.getView(R.id.tv_sex);
        TextView tv_shz_caz = holder.getView(R.id.tv_shz_caz);
        tv_username.setText(entity.getNickname());
        String age = entity.getAge();
        // An empty age or "0" shows no text, and the padding below drops to 0 so the gender icon
        // sits alone in the badge.
        tv_sex.setText(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? "" : age);
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tv_sex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? 0 : padding);
        // Gender "2" gets the woman icon and background; any other value, null included, gets the
        // male ones.
        DrawableHelper.setDrawable(mContext, tv_sex, "2".equals(entity.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tv_sex.setBackgroundResource("2".equals(entity.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        String shz = entity.getShz();
        String caz = entity.getCaz();
        String shz_caz = "";
        // shz wins when both are set; when both are empty the label is cleared to "".
        if (!StringUtils.isEmptyOrNullStr(shz)) {
            shz_caz = ResUtil.getString(mContext, R.string.a_2450, shz);
        } else if (!StringUtils.isEmptyOrNullStr(caz)) {
            shz_caz = ResUtil.getString(mContext, R.string.a_2451, caz);
        }
        tv_shz_caz.setText(shz_caz);
        ImageLoader.getInstance().loadAvatar(iv_avatar, entity.getId(), "", entity.getT());

        // The VIP icon view is shown and loaded only when an icon address is present, and hidden
        // otherwise.
        if(!StringUtils.isEmptyOrNullStr(entity.getVipIcon())){
            holder.getView(R.id.ivVip).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getVipIcon(), (ImageView) holder.getView(R.id.ivVip));
        }else{
            holder.getView(R.id.ivVip).setVisibility(View.GONE);
        }
        // Runs for every row, whatever plate value the entity holds.
        ViewBindingUtil.setVipPlate(tv_username, entity.getVipPlate());

        // The frame uses INVISIBLE rather than GONE, so its space in the layout is kept when there
        // is no frame.
        if (StringUtils.isEmptyOrNullStr(entity.getVipFrame())){
            holder.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
        }else{
            holder.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getVipFrame(), (ImageView) holder.getView(R.id.ivVipCircle));
        }
    }
}

/*
 * Binds chat room entities to rows of a room list, each showing the room avatar, title, online
 * count and a strip of tag images. convertRoom calls the private updateButtons with isOpenList set
 * to false, so only that method's second branch runs from this adapter. The subscribe view's
 * visibility is set from the subscribed flag and then set to GONE at the end of the bind. Tag
 * images are rebuilt on every bind, because recycled rows still hold the previous room's tags.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainTabChatRoomListAdapter extends BaseQuickAdapter<ChatRoomEntity, BaseViewHolder> {

    public MainTabChatRoomListAdapter(@Nullable List<ChatRoomEntity> data) {
        super(R.layout.item_main_tab_cbat_room, data);
    }

    /**
     * The list asks for stable ids: each row, the load-more row too, keeps its position as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomEntity entity) {
        convertRoom(baseViewHolder, entity);
    }

    protected void convertRoom(BaseViewHolder holder, ChatRoomEntity entity) {
        CircleImageView iv_avatar = holder.getView(R.id.icon_chat_room);
        TextView tv_name = holder.getView(R.id.tv_chat_room_name);
        LinearLayout container_tags = holder.getView(R.id.container_tags);
        TextView tv_subscribe = holder.getView(R.id.tv_subscribe);
        TextView tv_online_num = holder.getView(R.id.tv_chat_room_member);
        List<String> tagList = null;
        entity.getRole();
        tagList = entity.getTag_urls();
        // A room with no tag list is treated as empty, which hides the tag container in
        // addTagViews.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        addTagViews(container_tags, tagList, entity);
        // Runs before the text and visibility steps below, so the later subscribe settings
        // override what this branch sets for that view.
        updateButtons(holder, false, entity);
        tv_name.setText(entity.getTitle());
        tv_online_num.setText(entity.getOnlineCount());
        tv_subscribe.setVisibility(entity.getSubscribed() == 1 ? View.GONE : View.VISIBLE);
        tv_subscribe.setText(entity.getSubscribed() == 1 ? "" : ResUtil.getString(mContext, R.string.a_2447));
        long roomId = entity.getId();
        ImageLoader.getInstance().loadRoomAvatar(iv_avatar, String.valueOf(roomId),entity.getT());
        // Runs last, so the subscribe view ends up hidden on every row, whatever the subscribed
        // flag is.
        tv_subscribe.setVisibility(View.GONE);
    }

    /**
     * In the open-list branch, status 1 or 3 shows tv_m_house and hides the member count and
     * open-house views; any other status does the reverse. In both cases the room name is anchored
     * to the left of whichever end view is shown.
     */
    private void updateButtons(BaseViewHolder holder, boolean isOpenList, ChatRoomEntity entity) {
        if (isOpenList) {
            boolean isAllGone;
            if (entity.getStatus() == 1 || entity.getStatus() == 3) {
                isAllGone = true;
            } else {
                isAllGone = false;
            }
            holder.getView(R.id.tv_subscribe).setVisibility(View.GONE);
            holder.getView(R.id.tv_m_house).setVisibility(isAllGone ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_chat_room_member).setVisibility(isAllGone ? View.GONE : View.VISIBLE);
            holder.getView(R.id.tv_open_house).setVisibility(isAllGone ? View.GONE : View.VISIBLE);
            ((RelativeLayout.LayoutParams) ((TextView) holder.getView(R.id.tv_chat_room_name)).getLayoutParams())
                    .addRule(RelativeLayout.LEFT_OF, isAllGone ? R.id.tv_m_house : R.id.tv_open_house);
        } else {
            // The non-open-list branch always shows the subscribe view and member count, hides
            // both house views and anchors the name to the left of the subscribe view.
            holder.getView(R.id.tv_m_house).setVisibility(View.GONE);
            holder.getView(R.id.tv_subscribe).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_chat_room_member).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_open_house).setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) ((TextView) holder.getView(R.id.tv_chat_room_name)).getLayoutParams())
                    .addRule(RelativeLayout.LEFT_OF, R.id.tv_subscribe);
        }
    }

    private void addTagViews(LinearLayout container_tags , List<String> tags, ChatRoomEntity entity) {
        // Three tags give a visible container with three images; an empty list hides the
        // container.
        container_tags.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
        // Clears the views left from a recycled row before the current tags are added.
        container_tags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String itemUrl = tags.get(i);
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams linearParamsWC = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each tag image gets a fixed size from dimension resources read through the
            // application context, instead of wrapping its content.
            linearParamsWC.width = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_avatar_size48);
            linearParamsWC.height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_16);
            iv.setLayoutParams(linearParamsWC);
            ImageLoader.getInstance().loadImage(itemUrl, iv, 0, 0);
            container_tags.addView(iv);
        }
    }
}

/*
 * Shows grouped members in a RecyclerView using two row layouts, one for members and one for group
 * titles. setEntities, which is also reached through setData, rebuilds the flat list and triggers
 * a full refresh. getItemViewType reads that list to choose a layout. onBindViewHolder fills
 * member rows with avatar, gender icon, highlighted or plain name, signature and role label. It
 * also posts a click event on the default EventBus when a member's info area is tapped.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Flattens grouped members into one list: each group becomes a synthetic title row followed by its
 * members. A title row is told apart only by its V2UserInfo gender being GENDER_TITLE, and its
 * title text is stored in user_id.
 */
public class GroupInactionMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null entry or an entry without user info falls back to TYPE_NORMAL.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_TITLE = 1;

    /**
     * Must stay distinct from the real gender codes 1 and 2 handled in onBindViewHolder, or a
     * member would be rendered as a title.
     */
    private final int GENDER_TITLE = 10000;

    private Context context;
    private List<V2GroupMemberInfo> members;

    private int smallPadding;
    private int largePadding;

    public GroupInactionMembersAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets getItemCount return 0 before any data arrives.
        members = new ArrayList<>();
        smallPadding = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
        largePadding = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 11);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an entry whose user info has gender 10000 maps to TYPE_TITLE; gender 1, gender
        // 2 or missing user info maps to TYPE_NORMAL.
        return members.get(position) != null && members.get(position).getUserinfo() != null ?
                (members.get(position).getUserinfo().getGender() == GENDER_TITLE ? TYPE_TITLE : TYPE_NORMAL) : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_NORMAL inflates the title layout.
        return viewType == TYPE_NORMAL ?
                new NormalHolder(LayoutInflater.from(context).inflate(R.layout.item_group_inaction_members, parent, false)) :
                new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_group_inaction_members_title, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are skipped entirely.
        if (members.get(position) == null) return;
        final V2UserInfo bean = members.get(position).getUserinfo();
        // Member rows are filled only when user info exists; the title branch below needs it too,
        // because the title text lives there.
        if (holder instanceof NormalHolder && bean != null) {
            ImageLoader.getInstance().displayUserAvatar(((NormalHolder) holder).avatarView, bean.getUser_id(),
                    UserSession.getCurrentUserId(), bean.getUpdate_time());
            int gender = bean.getGender();
            // Gender 1 shows the male icon and 2 the female icon; any other value hides the icon,
            // so a recycled view never keeps the previous row's icon.
            if (gender == 1) {
                ((NormalHolder) holder).sexView.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).sexView.setImageDrawable(ResUtil.getDrawable(
                        AppMaster.getInstance().getAppContext(), R.drawable.icon_list_man));
            } else if (gender == 2) {
                ((NormalHolder) holder).sexView.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).sexView.setImageDrawable(ResUtil.getDrawable(
                        AppMaster.getInstance().getAppContext(), R.drawable.icon_list_lady));
            } else {
                ((NormalHolder) holder).sexView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(bean.getName_hl())) {
                // The highlight tags are rewritten into font tags and rendered with Html.fromHtml.
                // For example, "a<lyg-hl>b</lyg-hl>" becomes "a<font color=\"#209E89\">b</font>",
                // so only "b" takes that colour. With no highlighted name, the plain username is
                // shown instead.
                String str = bean.getName_hl().replace("<lyg-hl>", "<font color=\"#209E89\">")
                        .replace("</lyg-hl>", "</font>");
                ((NormalHolder) holder).nameView.setText(Html.fromHtml(str));
            } else {
                ((NormalHolder) holder).nameView.setText(bean.getUsername());
            }
            ((NormalHolder) holder).positionView.setVisibility(View.GONE);
            // Each branch sets visibility both ways because holders are reused across positions.
            if (!StringUtils.isEmpty(bean.getSignature())) {
                ((NormalHolder) holder).descView.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).descView.setText(bean.getSignature());
            } else {
                ((NormalHolder) holder).descView.setVisibility(View.GONE);
            }
            ((NormalHolder) holder).infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go out through the default EventBus, carrying the bound V2UserInfo,
                    // rather than through a listener.
                    EventBus.getDefault().post(new EventGroupInactionMembersClick(bean));
                }
            });

            // Role type 2 and role type 1 each show a label from string resources; any other role
            // hides the label.
            V2GroupMemberInfo v2GroupMemberInfo = members.get(position);
            if (v2GroupMemberInfo.getRole_type() == 2) {
            ((NormalHolder)holder).jobView.setVisibility(View.VISIBLE);
                ((NormalHolder)holder).jobView.setText(context.getString(R.string.a_0824));
        } else if (v2GroupMemberInfo.getRole_type() == 1) {
            ((NormalHolder)holder).jobView.setVisibility(View.VISIBLE);
                ((NormalHolder)holder).jobView.setText(context.getString(R.string.a_0213));
        } else {
            ((NormalHolder)holder).jobView.setVisibility(View.GONE);
        }
        }
        // Title rows show the group title that setEntities stored in user_id.
        if (holder instanceof TitleHolder && bean != null) {
            ((TitleHolder) holder).titleView.setText(bean.getUser_id());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes title rows: two groups with 3 and 0 members give 5 rows.
        return members.size();
    }

    /**
     * Same as setEntities.
     */
    public void setData(List<GroupInactionMembersEntity> entities) {
        setEntities(entities);
    }

    public void setEntities(List<GroupInactionMembersEntity> entities) {
        // Null or empty input returns early, leaving the current rows and skipping any refresh.
        if (entities == null || entities.isEmpty()) return;
        // A fresh list replaces the old one, so earlier groups are dropped rather than appended
        // to.
        members = new ArrayList<>();
        for (GroupInactionMembersEntity e : entities) {
            V2GroupMemberInfo info = new V2GroupMemberInfo();
            V2UserInfo bean = new V2UserInfo();
            // The synthetic title row carries the group title in user_id and is marked by the
            // sentinel gender, which getItemViewType checks.
            bean.setUser_id(e.getTitle());
            bean.setGender(GENDER_TITLE);
            info.setUserinfo(bean);
            members.add(info);
            // Members follow their title in the entity's own order, giving [title A, a1, a2, title
            // B, b1] for groups A(a1, a2) and B(b1).
            members.addAll(e.getItems());
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each member-row view once by id so that binding can reuse them.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private ImageView sexView;
        private TextView nameView;
        private TextView positionView;
        private TextView descView;
        private RelativeLayout infoLayout;
        private LinearLayout gameIconsLayout;
        private TextView jobView;

        public NormalHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.member_avatar);
            sexView = view.findViewById(R.id.member_sex);
            nameView = view.findViewById(R.id.member_name);
            positionView = view.findViewById(R.id.member_position);
            descView = view.findViewById(R.id.member_desc);
            infoLayout = view.findViewById(R.id.rlGroupMemberInfo);
            gameIconsLayout = view.findViewById(R.id.member_game_icons);
            jobView = view.findViewById(R.id.tvItemGroupMemberJob);
        }
    }

    /**
     * Holds only the title text view for section rows.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvItemGroupInactionMembersTitle);
        }
    }

}

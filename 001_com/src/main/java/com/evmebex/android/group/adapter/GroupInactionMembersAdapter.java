/*
 * Shows a group's inactive members in a RecyclerView as titled sections, each header followed by
 * that section's members. refreshData flattens the section entities into one list of member-info
 * objects, inserting for each section a synthetic header whose user id holds the title and whose
 * gender holds the TITLE_MARK sentinel. getItemViewType spots that sentinel to pick a title or
 * member row, and onBindViewHolder fills avatar, gender icon, highlighted name, position,
 * signature and a click handler. Tapping a member posts an EventGroupInactionMembersClick on the
 * default EventBus, not a callback to the activity.
 */
package com.evmebex.android.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.GroupInactionMembersEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupInactionMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_TITLE = 1;
    private BaseActivity activity;
    private List<V2GroupMemberInfo> data;
    /**
     * Gender value that marks a synthetic header row; it differs from the gender codes 1 and 2
     * checked in onBindViewHolder.
     */
    private final int TITLE_MARK = 10000;

    public GroupInactionMembersAdapter(BaseActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header only when its user info exists and carries the sentinel gender; null
        // entries or null user info fall back to the member type.
        return ((data.get(position) != null && data.get(position).getUserinfo() != null) && data.get(position).getUserinfo().getGender() == TITLE_MARK) ? TYPE_TITLE : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_NORMAL inflates the title layout.
        return viewType == TYPE_NORMAL ? new NormalHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_inaction_members, parent, false)) : new TitleHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_inaction_members_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder NormalHcloseolder, int position) {
        if (data.get(position) != null) {
            final V2UserInfo info = data.get(position).getUserinfo();
            if (NormalHcloseolder instanceof NormalHolder && info != null) {
                ImageLoaderUtils.getInstance().load(info.getAvatar(), ((NormalHolder) NormalHcloseolder).memberAvatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                int sex = info.getGender();
                // Gender 1 shows the man icon, 2 the lady icon, anything else hides the icon;
                // every branch sets visibility because holders are reused for other rows.
                if (sex == 1) {
                    ((NormalHolder) NormalHcloseolder).memberSex.setVisibility(View.VISIBLE);
                    ((NormalHolder) NormalHcloseolder).memberSex.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_list_man));
                } else if (sex == 2) {
                    ((NormalHolder) NormalHcloseolder).memberSex.setVisibility(View.VISIBLE);
                    ((NormalHolder) NormalHcloseolder).memberSex.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_list_lady));
                } else {
                    ((NormalHolder) NormalHcloseolder).memberSex.setVisibility(View.GONE);
                }
                String name_hl = info.getName_hl();
                if (!StringUtils.isEmptyOrNull(name_hl)) {
                    // Turns the highlight tags into a coloured font tag and renders it with
                    // Html.fromHtml; for example "a<lyg-hl>bc</lyg-hl>" shows "bc" in #209E89.
                    // With no highlighted name the plain username is shown.
                    name_hl = info.getName_hl().replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
                    ((NormalHolder) NormalHcloseolder).memberName.setText(Html.fromHtml(name_hl));
                } else {
                    ((NormalHolder) NormalHcloseolder).memberName.setText(info.getUsername());
                }

          
                String privacy = info.getPrivacy();
                // && binds tighter than ||, so the position shows when it is non-empty and either
                // privacy is "0", or privacy is "1" and UserUtil.isExit finds this member's user
                // id.
                if (!StringUtils.isEmptyOrNull(info.getPosition())
                        && ("0".equals(privacy)
                        || "1".equalsIgnoreCase(privacy)
                        && UserUtil.isExit(info.getUser_id()))) {
                    ((NormalHolder) NormalHcloseolder).memberPosition.setVisibility(View.VISIBLE);
                    ((NormalHolder) NormalHcloseolder).memberPosition.setText(info.getPosition());
                } else {
                    ((NormalHolder) NormalHcloseolder).memberPosition.setVisibility(View.GONE);
                }
                // The signature view is hidden when empty, so a reused holder does not keep an
                // earlier member's text.
                if (!StringUtils.isEmptyOrNull(info.getSignature())) {
                    ((NormalHolder) NormalHcloseolder).memberDesc.setVisibility(View.VISIBLE);
                    ((NormalHolder) NormalHcloseolder).memberDesc.setText(info.getSignature());
                } else {
                    ((NormalHolder) NormalHcloseolder).memberDesc.setVisibility(View.GONE);
                }
                ((NormalHolder) NormalHcloseolder).rlGroupMemberInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // info is final and captured per bind, so the listener set on a reused row
                        // posts the member it now shows.
                        EventBus.getDefault().post(new EventGroupInactionMembersClick(info));
                    }
                });
            }
            // Header rows show the section title, which refreshData stored in the user id field.
            if (NormalHcloseolder instanceof TitleHolder && info != null) {
                ((TitleHolder) NormalHcloseolder).tvItemGroupInactionMembersTitle.setText(info.getUser_id());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class NormalHolder extends RecyclerView.ViewHolder {
        private CircleImageView memberAvatar;

        private ImageView memberSex;

        private TextView memberName;

        private TextView memberPosition;

        private TextView memberDesc;

        private TextView memberRoleTip;

        private RelativeLayout rlGroupMemberInfo;

        public NormalHolder(View itemView) {
            super(itemView);
            memberAvatar = (CircleImageView) itemView.findViewById(R.id.member_avatar);

            memberSex = (ImageView) itemView.findViewById(R.id.member_sex);

            memberName = (TextView) itemView.findViewById(R.id.member_name);

            memberPosition = (TextView) itemView.findViewById(R.id.member_position);

            memberDesc = (TextView) itemView.findViewById(R.id.member_desc);

            rlGroupMemberInfo = (RelativeLayout) itemView.findViewById(R.id.rlGroupMemberInfo);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        private TextView tvItemGroupInactionMembersTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvItemGroupInactionMembersTitle = (TextView) itemView.findViewById(R.id.tvItemGroupInactionMembersTitle);
        }
    }

    public void refreshData(Object inactionMembersData) {
        if (inactionMembersData != null) {
            // The argument must be a List of GroupInactionMembersEntity; null leaves the current
            // data unchanged. Each refresh builds a new list, so earlier sections are dropped.
            List<GroupInactionMembersEntity> inactionMembers = (List<GroupInactionMembersEntity>) inactionMembersData;
            data = new ArrayList<>();
            for (GroupInactionMembersEntity entity : inactionMembers) {
                V2GroupMemberInfo memberInfo = new V2GroupMemberInfo();
                V2UserInfo userInfoTemp = new V2UserInfo();
                userInfoTemp.setUser_id(entity.getTitle());
                userInfoTemp.setGender(TITLE_MARK);
                memberInfo.setUserinfo(userInfoTemp);
                data.add(memberInfo);
                // Example: sections A with 3 members and B with 2 give 7 rows, with headers at
                // positions 0 and 4. addAll throws if getItems() returns null.
                data.addAll(entity.getItems());
            }
            // One full refresh after the rebuild, since any position may now hold a different row.
            this.notifyDataSetChanged();
        }
    }
}

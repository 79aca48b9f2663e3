package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.reyard.listener.OnItemClickListener;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group: the owner and admins first (managerSize rows), then the others in
 * the order of their index letter (name_cn). A member shows by their name in the group where
 * they set one.
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.Holder> {

    private final Context context;
    private final String groupId;
    private final List<DBGroupMemberBean> members = new ArrayList<>();
    private int managerSize;
    private OnItemClickListener<DBGroupMemberBean> listener;

    public GroupMemberListAdapter(Context context, String groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    public void setOnItemClickListener(OnItemClickListener<DBGroupMemberBean> listener) {
        this.listener = listener;
    }

    public void clear() {
        members.clear();
        managerSize = 0;
        notifyDataSetChanged();
    }

    public void setMembers(List<DBGroupMemberBean> list, int managerSize) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        this.managerSize = Math.min(managerSize, members.size());
        notifyDataSetChanged();
    }

    public DBGroupMemberBean getItem(int position) {
        return position >= 0 && position < members.size() ? members.get(position) : null;
    }

    /**
     * The first row of the letter's section among the non-managers, or -1.
     */
    public int getPositionForLetter(String letter) {
        if (letter == null) {
            return -1;
        }
        for (int i = managerSize; i < members.size(); i++) {
            if (letter.equalsIgnoreCase(members.get(i).getName_cn())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The title of the section the row belongs to: the managers' title, or the index letter.
     */
    public String getSectionTitle(int position) {
        if (position < 0 || position >= members.size()) {
            return null;
        }
        if (position < managerSize) {
            return context.getString(R.string.group_members_managers);
        }
        String letter = members.get(position).getName_cn();
        return StringUtils.isEmpty(letter) || "$".equals(letter) ? "#" : letter;
    }

    /**
     * Whether the row starts a section, so that its title is drawn above it.
     */
    public boolean isSectionStart(int position) {
        if (position < 0 || position >= members.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String title = getSectionTitle(position);
        return title != null && !title.equals(getSectionTitle(position - 1));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_member_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final DBGroupMemberBean member = members.get(position);
        ImageLoader.getInstance().loadUserAvatar(holder.avatar, member.getUser_id(), UserSession.getUserId(), "");
        holder.name.setText(StringUtils.isEmpty(member.getAlias()) ? member.getUsername() : member.getAlias());
        if (member.getRole() == 2) {
            holder.role.setVisibility(View.VISIBLE);
            holder.role.setText(R.string.group_member_owner);
        } else if (member.getRole() == 1) {
            holder.role.setVisibility(View.VISIBLE);
            holder.role.setText(R.string.group_member_admin);
        } else {
            holder.role.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, member);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView role;

        Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.member_avatar);
            name = (TextView) itemView.findViewById(R.id.member_name);
            role = (TextView) itemView.findViewById(R.id.member_role);
        }
    }
}

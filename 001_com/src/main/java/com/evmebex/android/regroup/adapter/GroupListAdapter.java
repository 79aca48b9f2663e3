/*
 * Lists groups in one RecyclerView split into three consecutive sections, each with a header shown
 * inside its first row rather than as a separate row. setData or appendData supply the rows along
 * with the three section sizes. getRowType compares a position against those sizes to decide which
 * header, if any, a row shows. initLabels picks one of two label sets, depending on whether userId
 * is empty or belongs to the signed-in user. Each row shows avatar, title, member count and game
 * name, and taps are forwarded to the registered OnItemClickListener.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.reyard.listener.OnItemClickListener;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setData or appendData supplies rows; getItemCount reports 0 until then.
     */
    private List<DBGroupBean> groups;

    private OnItemClickListener<DBGroupBean> listener;
    private Context context;

    private String userId;

    public GroupListAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        initLabels();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds Holder instances.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private String labelPrimary;
    private String labelSecondary;
    private String labelTertiary;

    private void initLabels() {
        // An empty userId or the signed-in user's own id selects the first label set; any other
        // user selects the second.
        if (StringUtils.isEmpty(userId) || UserSession.getCurrentUserId().equals(userId)) {
            labelPrimary = context.getResources().getString(R.string.a_0250);
            labelSecondary = context.getResources().getString(R.string.a_0251);
            labelTertiary = context.getResources().getString(R.string.a_0252);
        } else {
            labelPrimary = context.getResources().getString(R.string.a_0613);
            labelSecondary = context.getResources().getString(R.string.a_0614);
            labelTertiary = context.getResources().getString(R.string.a_0615);
        }
    }

    /**
     * Section sizes: countPrimary and countSecondary locate the header rows, while countTertiary
     * only appears in the third header's text.
     */
    private int countPrimary = 0;
    private int countSecondary = 0;
    private int countTertiary = 0;

    public void setOnItemClickListener(OnItemClickListener<DBGroupBean> listener) {
        this.listener = listener;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_item, parent, false);
        return new Holder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindHolder(Holder holder, final int position) {
        if (this.groups != null && position < this.groups.size()) {
            final DBGroupBean vo = this.groups.get(position);
            // Row type 0 hides the header, and types 1 to 3 show the matching label followed by
            // its count, such as "label(4)".
            switch (getRowType(position)) {
                case 0:
                    holder.header.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(labelPrimary + "(" + countPrimary + ")");
                    break;
                case 2:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(labelSecondary + "(" + countSecondary + ")");
                    break;
                case 3:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(labelTertiary + "(" + countTertiary + ")");
                    break;
                default:
                    holder.header.setVisibility(View.GONE);
                    break;
            }

            // The same drawable serves as both placeholder and fallback for the group avatar.
            ImageLoader.getInstance().displayGroupAvatar(holder.avatar, vo.getGroup_id(),
                    vo.getUpdate_time(), R.drawable.icon_msg_group, R.drawable.icon_msg_group);
            holder.groupName.setText(vo.getTitle());
            // 群成员数量
            if (vo.getMember_num() > 0) {
                holder.numberLayout.setVisibility(View.VISIBLE);
                holder.memberNumber.setText(String.valueOf(vo.getMember_num()));
            } else {
                holder.numberLayout.setVisibility(View.GONE);
            }
            // 群主题
            if (!StringUtils.isEmpty(vo.getGame_name())) {
                holder.theme.setVisibility(View.VISIBLE);
                holder.theme.setText(vo.getGame_name());
            } else {
                holder.theme.setVisibility(View.GONE);
            }
            // 分割线
            if (position != 0) holder.divider.setVisibility(View.VISIBLE);
            else holder.divider.setVisibility(View.GONE);
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get a
        // click handler only after they are rebound.
        if (listener != null) {
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at click time, using the position captured at bind;
                    // if that position is now past the end, the listener receives null.
                    DBGroupBean vo = groups != null && position < groups.size() ? groups.get(position) : null;
                    listener.onItemClick(position, vo);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public int getRowType(int position) {
        // With countPrimary 3 and countSecondary 2, position 0 gives 1, 3 gives 2, 5 gives 3, and
        // other positions give 0. The later checks win ties, so countPrimary 0 makes row 0 show
        // the second header.
        return position == countPrimary + countSecondary ? 3
                : position == countPrimary ? 2
                : position == 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // createHolder ignores the view type, so both values inflate the same row layout.
        return groups != null && position != groups.size() ? 1 : 2;
    }

    public void setData(List<DBGroupBean> groups, int countPrimary, int countSecondary, int countTertiary) {
        // Null or empty input is ignored. Otherwise the caller's list is kept as-is, so later
        // appendData and clear act on that same list.
        if (groups != null && !groups.isEmpty()) {
            initLabels();
            this.groups = groups;
            this.countPrimary = countPrimary;
            this.countSecondary = countSecondary;
            this.countTertiary = countTertiary;
            notifyDataSetChanged();
        }
    }

    /**
     * The counts overwrite the previous values rather than add to them, so they must describe the
     * whole combined list for the headers to line up.
     */
    public void appendData(List<DBGroupBean> list, int countPrimary, int countSecondary, int countTertiary) {
        if (list != null && !list.isEmpty()) {
            initLabels();
            this.countPrimary = countPrimary;
            this.countSecondary = countSecondary;
            this.countTertiary = countTertiary;
            if (groups == null) groups = new ArrayList<>();
            groups.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place; no change notification is sent here.
     */
    public void clear() {
        if (groups != null) {
            groups.clear();
        }
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView header;

        public CircleImageView avatar;
        public TextView groupName;

        public LinearLayout numberLayout;
        public TextView memberNumber;

        public TextView theme;

        public LinearLayout layoutItem;
        public TextView divider;

        public Holder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item_group);
            groupName = itemView.findViewById(R.id.group_name);
            divider = itemView.findViewById(R.id.divider);
            avatar = itemView.findViewById(R.id.avatar);
            header = itemView.findViewById(R.id.header);
            numberLayout = itemView.findViewById(R.id.group_number_Layout);
            memberNumber = itemView.findViewById(R.id.group_member_number);
            theme = itemView.findViewById(R.id.group_theme);
        }
    }

    boolean enabled = false;
}

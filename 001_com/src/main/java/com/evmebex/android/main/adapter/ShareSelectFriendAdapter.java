/*
 * Shows friends in a list grouped by the first letter of name_cn, with letter headers, dividers
 * and avatars, and supplies the section index a fast-scroll list uses. Rows are bound from the
 * list held by the base adapter, while the users field is used to detect the last row. getSections
 * builds both position maps, so it has to run before getPositionForSection or
 * getSectionForPosition can be used.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */
public class ShareSelectFriendAdapter extends BaseListAdapter implements SectionIndexer {

    private ArrayList<User> users;
    private SparseIntArray sectionPositions;
    private SparseIntArray positionSections;

    public ShareSelectFriendAdapter(Context c, ListView lv, ArrayList<User> users) {
        super(c, lv, users);
        this.users = users;
    }

    /**
     * Keeps the users field in step with the list handed to the base adapter through setData.
     */
    public void setUsers(ArrayList<User> users) {
        this.users = users;
        setData(users);
    }

    @Override
    protected View createItemView(Object item) {
        View rowView;
        ViewHolder holder;
        rowView = inflater.inflate(R.layout.row_select_friend_item, null);
        holder = new ViewHolder();
        holder.tvTop = (TextView) rowView.findViewById(R.id.top_divider);
        holder.tvHeader = (TextView) rowView.findViewById(R.id.header);
        holder.userName = (TextView) rowView.findViewById(R.id.user_name);
        holder.tvBottom = (TextView) rowView.findViewById(R.id.bottom_divider);
        holder.avatar = (CircleImageView) rowView.findViewById(R.id.avatar);
        rowView.setTag(holder);
        return rowView;
    }

    @Override
    protected void bindItemView(BaseViewHold baseHolder, Object item, int position, View rowView) {
        ViewHolder holder;
        holder = (ViewHolder) baseHolder;
        if (item == null) {
            return;
        }
        User user = (User) item;
        String name = user.getName_cn();
        // A row after the first gets a top divider and no header when its name or the previous
        // name is empty, or when both first letters match ignoring case. Otherwise a header shows
        // its uppercased first letter. For "li", "Lu", "wang", row 0 shows header "L", row 1 shows
        // a divider and row 2 shows header "W".
        if (position != 0 && (StringUtils.isEmpty(name) || StringUtils.isEmpty(((User) getItem(position - 1)).getName_cn())
                || name.substring(0, 1).equalsIgnoreCase(((User) getItem(position - 1)).getName_cn().substring(0, 1)))) {
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvHeader.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(name)) {
                holder.tvHeader.setVisibility(View.GONE);
            } else {
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(name.substring(0, 1).toUpperCase());
            }
            holder.tvTop.setVisibility(View.GONE);
        }

        //最后一条数据
        if (position == users.size() - 1) {
            holder.tvBottom.setVisibility(View.VISIBLE);
        } else {
            holder.tvBottom.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(String.valueOf(user.getUser_id()), user.getUpdate_time()), holder.avatar,
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);

        holder.userName.setText(user.getUsername());

    }

    @Override
    public Object[] getSections() {
        // Both maps are rebuilt on every call. Section 0 is the "搜" entry at position 0, and a new
        // section starts whenever a row's first letter differs from the last section label,
        // compared case-sensitively. For "an", "an", "bo", "", "Bo", the labels are "搜", "a", "b",
        // "B", starting at positions 0, 1, 2 and 4, and position 3 stays in section "b".
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList();
        list.add("搜");
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);
        for (int i = 1; i < count; i++) {
            User u = (User) getItem(i);
            // A row with an empty name_cn stays in the current section.
            String letter = StringUtils.isEmpty(u.getName_cn()) ? null : u.getName_cn().substring(0, 1);
            int section = list.size() - 1;
            if (letter != null && list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                sectionPositions.put(section, i);
            }
            positionSections.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a key it does not hold, so an unknown section maps to
        // position 0.
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // An unknown position maps to section 0 in the same way.
        return positionSections.get(position);
    }

    private class ViewHolder extends BaseViewHold {
        public TextView tvTop;
        public TextView tvHeader;
        public TextView userName;
        public TextView tvBottom;
        public CircleImageView avatar;
    }
}

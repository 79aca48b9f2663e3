package com.evmebex.android.main.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends sorted by name_cn, with a letter header on the first row of each letter. Section 0 is the
 * search row at position 0; the sidebar jumps through getSections.
 */
public class MainSectionAdapter extends BaseAdapter implements SectionIndexer {

    private final LayoutInflater inflater;
    private ArrayList<FriendsEntity> friends;
    private SparseIntArray sectionPositions = new SparseIntArray();
    private SparseIntArray positionSections = new SparseIntArray();

    public MainSectionAdapter(Context context, ListView listView, ArrayList<FriendsEntity> friends) {
        this.inflater = LayoutInflater.from(context);
        this.friends = friends == null ? new ArrayList<FriendsEntity>() : friends;
    }

    public void setData(ArrayList<FriendsEntity> friends) {
        this.friends = friends == null ? new ArrayList<FriendsEntity>() : friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_select_friend_item, parent, false);
            holder = new ViewHolder();
            holder.tvTop = (TextView) convertView.findViewById(R.id.top_divider);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.tvBottom = (TextView) convertView.findViewById(R.id.bottom_divider);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendsEntity friend = friends.get(position);
        String name = friend.getName_cn();
        String previous = position == 0 ? null : friends.get(position - 1).getName_cn();
        if (position != 0 && (StringUtils.isEmpty(name) || StringUtils.isEmpty(previous)
                || name.substring(0, 1).equalsIgnoreCase(previous.substring(0, 1)))) {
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
        holder.tvBottom.setVisibility(position == friends.size() - 1 ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(String.valueOf(friend.getUser_id()), friend.getUpdate_time()),
                holder.avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        holder.userName.setText(friend.getUsername());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();
        List<String> list = new ArrayList<>();
        list.add("搜");
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);
        for (int i = 1; i < friends.size(); i++) {
            String name = friends.get(i).getName_cn();
            String letter = StringUtils.isEmpty(name) ? "#" : name.substring(0, 1).toUpperCase();
            int section = list.size() - 1;
            if (!list.get(section).equals(letter)) {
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
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    private static class ViewHolder {
        TextView tvTop;
        TextView tvHeader;
        TextView userName;
        TextView tvBottom;
        CircleImageView avatar;
    }
}

package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.regroup.listener.SelectionChangedListener;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends to invite into a group, in the order of their index letter (name_cn), each letter's
 * first row with the letter above it. Friends already in the group are marked and can't be
 * picked; a tap on any other row picks or unpicks the friend.
 */
public class RegroupSectionAdapter extends BaseListAdapter implements SectionIndexer {

    private final ArrayList<String> selectedIds = new ArrayList<>();
    private List<String> memberIds;
    private SelectionChangedListener selectionChangedListener;

    public RegroupSectionAdapter(Context context, ListView listView, ArrayList<FriendsEntity> friends, List<String> memberIds) {
        super(context, listView, friends);
        this.memberIds = memberIds == null ? new ArrayList<String>() : memberIds;
    }

    public void setSelectionChangedListener(SelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    /**
     * Shows the friends again with the current members; picked friends who are members now are
     * unpicked.
     */
    public void setData(ArrayList<FriendsEntity> friends, List<String> memberIds) {
        this.memberIds = memberIds == null ? new ArrayList<String>() : new ArrayList<>(memberIds);
        boolean changed = selectedIds.removeAll(this.memberIds);
        super.setData(friends == null ? new ArrayList<FriendsEntity>() : new ArrayList<>(friends));
        if (changed && selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(new ArrayList<>(selectedIds));
        }
    }

    public ArrayList<String> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    @Override
    protected View createItemView(Object item) {
        View convertView = inflater.inflate(R.layout.row_invitation_friend_item, null);
        ViewHolder holder = new ViewHolder();
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.friend_check);
        holder.name = (TextView) convertView.findViewById(R.id.friend_name);
        holder.avatar = (ImageView) convertView.findViewById(R.id.friend_avatar);
        holder.alreadyInView = (TextView) convertView.findViewById(R.id.friend_already_in);
        holder.header = (TextView) convertView.findViewById(R.id.header);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindItemView(BaseViewHold baseHolder, Object item, int position, View convertView) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        if (holder == null || !(item instanceof FriendsEntity)) {
            return;
        }
        final FriendsEntity friend = (FriendsEntity) item;
        final String id = String.valueOf(friend.getUser_id());
        String letter = letterOf(friend);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(letter);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(friend.getUsername());
        ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(id, friend.getUpdate_time()),
                holder.avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        if (memberIds.contains(id)) {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.checkBox.setEnabled(false);
            holder.alreadyInView.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(null);
            holder.checkBox.setOnClickListener(null);
            return;
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setEnabled(true);
        holder.alreadyInView.setVisibility(View.GONE);
        holder.checkBox.setChecked(selectedIds.contains(id));
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.contains(id)) {
                    selectedIds.remove(id);
                } else {
                    selectedIds.add(id);
                }
                holder.checkBox.setChecked(selectedIds.contains(id));
                if (selectionChangedListener != null) {
                    selectionChangedListener.onSelectionChanged(new ArrayList<>(selectedIds));
                }
            }
        };
        convertView.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    private static String letterOf(FriendsEntity friend) {
        String name = friend.getName_cn();
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    /**
     * The index letters present, in list order.
     */
    @Override
    public Object[] getSections() {
        List<String> letters = new ArrayList<>();
        for (Object item : data) {
            String letter = letterOf((FriendsEntity) item);
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        return letters.toArray(new String[0]);
    }

    /**
     * The first row of the section, or -1. The section is an index into getSections (as the
     * sidebar passes it) or an index letter's character (as the screen passes it); the letters
     * ('#' and A-Z) lie above any index.
     */
    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        int letter = section < sections.length ? ((String) sections[section]).charAt(0) : section;
        for (int i = 0; i < getCount(); i++) {
            if (letterOf((FriendsEntity) data.get(i)).charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        return letterOf((FriendsEntity) data.get(position)).charAt(0);
    }

    private static class ViewHolder extends BaseViewHold {
        CheckBox checkBox;
        TextView name;
        ImageView avatar;
        TextView alreadyInView;
        TextView header;
    }
}

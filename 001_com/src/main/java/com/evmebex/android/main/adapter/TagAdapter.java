package com.evmebex.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab's conversation rows: picture, name, description and the unread count.
 */
public class TagAdapter extends BaseAdapter {

    private final Context context;
    private List<TagWithState> tags = new ArrayList<>();

    public TagAdapter(Context context, List<TagWithState> tags) {
        this.context = context;
        setData(tags);
    }

    public void setData(List<TagWithState> tags) {
        this.tags = tags == null ? new ArrayList<TagWithState>() : tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < tags.size() ? tags.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_main_chat_tag, parent, false);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.image_thumb);
        TextView nameView = (TextView) convertView.findViewById(R.id.tag_title);
        TextView descView = (TextView) convertView.findViewById(R.id.tag_desc);
        TextView unreadView = (TextView) convertView.findViewById(R.id.tag_unread);

        TagWithState tag = tags.get(position);
        V2Tags info = tag == null ? null : tag.getTaginfo();
        if (info != null) {
            ImageLoaderUtils.getInstance().load(info.getPic(), avatarView, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
            nameView.setText(info.getName());
            String desc = info.getDescription();
            descView.setText(desc);
            descView.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
            int unread = DaoHelper.getTagDao().getTagUnreadCount(info.getId());
            unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        } else {
            nameView.setText("");
            descView.setVisibility(View.GONE);
            unreadView.setVisibility(View.GONE);
        }
        return convertView;
    }
}

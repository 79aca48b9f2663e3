package com.evmebex.android.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's conversations (friends, strangers, groups) to pick a card receiver from. Each row
 * shows the tag's picture, name and description.
 */
public class TagListAdapter extends BaseAdapter {

    private final Context context;
    private final List<TagWithState> tags = new ArrayList<>();

    public TagListAdapter(Context context, ListView listView, List<TagWithState> tags) {
        this.context = context;
        if (tags != null) {
            this.tags.addAll(tags);
        }
    }

    /**
     * Replaces the rows with the given tags and redraws.
     */
    public void updateTags(List<TagWithState> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        notifyDataSetChanged();
    }

    public void setTagList(List<TagWithState> newTags) {
        updateTags(newTags);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_tags2, parent, false);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.image_thumb);
        TextView nameView = (TextView) convertView.findViewById(R.id.tag_title);
        TextView descView = (TextView) convertView.findViewById(R.id.tag_desc);
        convertView.findViewById(R.id.letter_header).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.letter_first).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        TagWithState tag = tags.get(position);
        V2Tags info = tag == null ? null : tag.getTaginfo();
        if (info != null) {
            ImageLoaderUtils.getInstance().load(info.getPic(), avatarView, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
            nameView.setText(info.getName());
            String desc = info.getDescription();
            descView.setText(desc);
            descView.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            avatarView.setImageResource(R.drawable.icon_default_avatar);
            nameView.setText("");
            descView.setVisibility(View.GONE);
        }
        return convertView;
    }
}

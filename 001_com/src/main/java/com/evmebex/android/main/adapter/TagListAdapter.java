package com.evmebex.android.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

import unnamed.GenericListAdapter;
import unnamed.ImageLoaderManager;

/**
 * Tag (channel) list rows: picture, name and, when there is one, the description.
 */
public class TagListAdapter extends GenericListAdapter<ArrayList<V2Tags>> {

    public TagListAdapter(Context context, ListView listView, ArrayList<V2Tags> tags) {
        super(context, listView, tags);
    }

    public void setData(ArrayList<V2Tags> tags) {
        setItems(tags);
    }

    @Override
    public View createView() {
        View convertView = inflater.inflate(R.layout.adapter_item_tags, null);
        TagHolder holder = new TagHolder();
        holder.avatarView = (CircleImageView) convertView.findViewById(R.id.image_thumb);
        holder.nameView = (TextView) convertView.findViewById(R.id.tag_title);
        holder.descView = (TextView) convertView.findViewById(R.id.tag_desc);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(BaseViewHold baseViewHold, Object obj, int position, View convertView) {
        TagHolder holder = (TagHolder) baseViewHold;
        if (obj == null) {
            return;
        }
        V2Tags tags = (V2Tags) obj;
        ImageLoaderManager.loadImage(tags.getPic(), holder.avatarView, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
        holder.nameView.setText(tags.getName());
        if (!StringUtils.isEmptyOrNull(tags.getDescription())) {
            holder.descView.setText(tags.getDescription());
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
    }

    static final class TagHolder extends BaseViewHold {
        CircleImageView avatarView;
        TextView nameView;
        TextView descView;
    }
}

package com.evmebex.android.moments.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.services.entitys.V2FeedGameTopicEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;

/**
 * The topics of a game area: logo, title, description and how many take part. A tap is handled
 * by the list's item click listener.
 */
public class FeedTopicItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<V2FeedGameTopicEntity> topics;

    public FeedTopicItemAdapter(Activity activity, ListView listView, ArrayList<V2FeedGameTopicEntity> topics) {
        this.inflater = LayoutInflater.from(activity);
        this.topics = topics == null ? new ArrayList<V2FeedGameTopicEntity>() : topics;
    }

    public void setData(ArrayList<V2FeedGameTopicEntity> topics) {
        this.topics = topics == null ? new ArrayList<V2FeedGameTopicEntity>() : topics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.moment_topic_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        V2FeedGameTopicEntity topic = topics.get(position);
        holder.title.setText(topic.getTopic_title());
        holder.content.setText(topic.getContent());
        if (StringUtils.isEmptyOrNull(topic.getNumber())) {
            holder.number.setVisibility(View.GONE);
        } else {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(topic.getNumber());
        }
        holder.buttons.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(topic.getImages(), holder.image, R.drawable.image_feed_default,
                R.drawable.image_feed_default, false);
        return convertView;
    }

    private static class ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView content;
        final TextView number;
        final View buttons;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_topic_image);
            title = (TextView) view.findViewById(R.id.txt_topic_title);
            content = (TextView) view.findViewById(R.id.txt_topic_content);
            number = (TextView) view.findViewById(R.id.topic_read_number);
            buttons = view.findViewById(R.id.topic_button_layout);
        }
    }
}

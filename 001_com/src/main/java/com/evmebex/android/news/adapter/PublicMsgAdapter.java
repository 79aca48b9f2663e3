package com.evmebex.android.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of a public account, oldest at the top: when each was sent and its text.
 */
public class PublicMsgAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<PublicMsgEntity> messages;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public PublicMsgAdapter(Context context, List<PublicMsgEntity> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages == null ? new ArrayList<PublicMsgEntity>() : messages;
    }

    /**
     * Puts an older page above the messages shown.
     */
    public void prependMessages(List<PublicMsgEntity> older) {
        if (older == null || older.isEmpty()) {
            return;
        }
        messages.addAll(0, older);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_public_msg, parent, false);
        }
        PublicMsgEntity message = messages.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.txt_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        time.setText(message.getTimestamp() > 0 ? timeFormat.format(new Date(message.getTimestamp())) : "");
        content.setText(message.getContent());
        return convertView;
    }
}

package com.evmebex.android.me.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.base.MultiItemTypeAdapter;
import com.evmebex.android.me.bean.MyJoinBean;
import com.evmebex.image.ImageLoader;

/**
 * Draws one item the user joined: its title, text, picture and time.
 */
public class JoinItemDelegate implements MultiItemTypeAdapter.ItemDelegate<Object> {

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof MyJoinBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_join, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        Holder row = (Holder) holder;
        MyJoinBean join = (MyJoinBean) item;
        row.title.setText(join.getMessage_item_title());
        row.content.setText(join.getMessage_item_content());
        row.time.setText(join.getView_time());
        String pic = join.getMessage_item_pic();
        if (TextUtils.isEmpty(pic)) {
            row.pic.setVisibility(View.GONE);
        } else {
            row.pic.setVisibility(View.VISIBLE);
            // Several pictures come comma separated; the first one is shown.
            ImageLoader.getInstance().loadImage(pic.split(",")[0], row.pic);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final ImageView pic;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.join_title);
            content = (TextView) itemView.findViewById(R.id.join_content);
            time = (TextView) itemView.findViewById(R.id.join_time);
            pic = (ImageView) itemView.findViewById(R.id.join_pic);
        }
    }
}

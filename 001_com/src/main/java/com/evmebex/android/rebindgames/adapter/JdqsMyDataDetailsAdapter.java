/*
 * Shows key-value entries in one of two row styles chosen once at construction. Detail mode shows
 * each entry's name and value as text, and picture mode shows its name with an image loaded from
 * its image URL. createHolder picks the layout and bindHolder fills it by the same flag. Because
 * the flag cannot change after construction, every holder is bound in the mode it was inflated
 * for.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class JdqsMyDataDetailsAdapter extends RecyclerView.Adapter<JdqsMyDataDetailsAdapter.PicHolder> {

    private boolean detailMode;
    private Context context;
    private List<JdqsKeyValueBean> items;

    public JdqsMyDataDetailsAdapter(Context context, boolean detailMode, List<JdqsKeyValueBean> items) {
        this.detailMode = detailMode;
        this.context = context;
        // Held by reference and may be null, which getItemCount treats as an empty list. setItems
        // swaps the reference without notifying the RecyclerView.
        this.items = items;
    }

    public void setItems(List<JdqsKeyValueBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        bindHolder(holder, position);
    }

    public PicHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(detailMode){
            view = LayoutInflater.from(context).inflate(R.layout.jdqs_mydata_detail_item_layout, parent, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.jdqs_mydata_pic_item_layout, parent, false);
        }
        return new PicHolder(view);
    }

    public void bindHolder(PicHolder holder, int position) {
        JdqsKeyValueBean bean = items.get(position);
        if(detailMode){
            holder.subtitle.setText(bean.getName());
            holder.num.setText(bean.getValue());
        }else {
            holder.subtitle.setText(bean.getName());
            // The same default drawable is passed as both trailing arguments of loadImage.
            ImageLoader.getInstance().loadImage(bean.getImg(), holder.pic, R.drawable.icon_default_bigavatar1, R.drawable.icon_default_bigavatar1);
        }

    }

    /**
     * One holder serves both layouts, and its constructor looks up all three ids. bindHolder
     * touches only num and subtitle in detail mode and only pic and subtitle in picture mode, so
     * each layout needs just the ids its own mode uses.
     */
    class PicHolder extends RecyclerView.ViewHolder {

        ImageView pic;
        TextView num;
        TextView subtitle;

        public PicHolder(View itemView) {
            super(itemView);

            pic = (ImageView) itemView.findViewById(R.id.jdqs_detail_pic);
            num = (TextView) itemView.findViewById(R.id.jdqs_detail_item_num);
            subtitle = (TextView) itemView.findViewById(R.id.jdqs_detail_item_subtitle);
        }
    }
}

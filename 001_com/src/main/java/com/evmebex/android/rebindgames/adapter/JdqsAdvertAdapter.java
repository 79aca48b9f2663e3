/*
 * Shows a list of advert rows, each with a title, subtitle and round icon taken from a
 * JdqsKeyValueBean. The owner creates the adapter with a context and hands over the list through
 * setItems. RecyclerView then calls onCreateViewHolder and onBindViewHolder, which forward to
 * createHolder and bindHolder. A row with a non-empty URL shows an arrow and opens that URL when
 * tapped through a UrlClickListener; every other row hides the arrow and ignores taps.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class JdqsAdvertAdapter extends RecyclerView.Adapter<JdqsAdvertAdapter.AdvertHolder>{

    private Context context;
    /**
     * Held by reference and may be null, which getItemCount treats as an empty list. setItems does
     * not notify the RecyclerView, so new items show only after the adapter is notified.
     */
    private ArrayList<JdqsKeyValueBean> items;

    public JdqsAdvertAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<JdqsKeyValueBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public AdvertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AdvertHolder holder, int position) {
        bindHolder(holder, position);
    }

    public AdvertHolder createHolder(ViewGroup parent, int viewType){
        // Inflating with parent and attachToRoot false gives the row layout params from the parent
        // and leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_jdqs_advert, parent, false);
        return new AdvertHolder(view);
    }

    public void bindHolder(AdvertHolder holder, int position){
        JdqsKeyValueBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        holder.subtitle.setText(bean.getSubTitle());
        ImageLoader.getInstance().loadAvatar(bean.getIcon(), holder.avatar, 0,0);

        final String url = bean.getUrl();
        // TextUtils.isEmpty counts both null and "" as having no URL, so both take the else
        // branch.
        if(!TextUtils.isEmpty(url)){
            holder.arrow.setVisibility(View.VISIBLE);
            holder.rootLayout.setOnClickListener(new UrlClickListener(url, 2));
        }else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            holder.arrow.setVisibility(View.INVISIBLE);
            // a recycled holder must not keep the listener of a previous item
            holder.rootLayout.setOnClickListener(null);
        }
    }

    class AdvertHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        CircleImageView avatar;
        ImageView arrow;
        TextView title;
        TextView subtitle;

        public AdvertHolder(View itemView) {
            super(itemView);

            // The click listener is set on this layout rather than on the holder's itemView, so
            // only taps inside its bounds open the URL.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.mRel_all);
            avatar = (CircleImageView) itemView.findViewById(R.id.jdqs_advert_image);
            arrow = (ImageView) itemView.findViewById(R.id.jdqs_advert_arrow);
            title = (TextView) itemView.findViewById(R.id.jdqs_advert_title);
            subtitle = (TextView) itemView.findViewById(R.id.jdqs_advert_desc);
        }
    }
}

/*
 * Binds share targets to the cells of a RecyclerView grid. Each ShareItem supplies a logo, a label
 * and a click listener, and a null entry leaves its cell blank. The holder sizes every cell from
 * the item height, logo size and padding given to the constructor, so all cells built by one
 * adapter have the same dimensions. Each cell's tag is set to its item along with the item's click
 * listener, so the listener receives a view whose tag is that item.
 */
package com.evmebex.android.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.share.ShareItem;
import com.evmebex.image.ImageLoader;
import com.evmebex.share.R;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ShareItem> shareItems;

    private int itemHeight;
    private int logoSize, logoPadding;

    /**
     * The list is kept by reference, not copied. The sizes are pixel values that ShareItemHolder
     * applies to the layout params as each cell is created.
     */
    public ShareItemAdapter(Context context, List<ShareItem> shares, int itemHeight, int logoSize, int padding){
        this.context = context;
        this.shareItems = shares;

        this.itemHeight = itemHeight;
        this.logoSize = logoSize;
        this.logoPadding = padding;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells, so bindHolder is never asked for a position in it.
        return shareItems == null ? 0 : shareItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ShareItemHolder instances.
        bindHolder((ShareItemHolder) holder, position);
    }

    public ShareItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_share_item, parent, false);

        ShareItemHolder holder = new ShareItemHolder(view);

        return holder;
    }

    public void bindHolder(final ShareItemHolder holder, final int position) {
        ShareItem shareItem = shareItems.get(position);
        // A null entry keeps its slot so later items stay in their grid positions. Its views use
        // INVISIBLE rather than GONE, so the cell keeps its size.
        if (shareItem == null) {
            holder.logoView.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.INVISIBLE);

            // Holders are recycled, so a cell that last showed another item would otherwise still
            // fire that item's listener and carry its tag.
            holder.itemLayout.setOnClickListener(null);
            holder.itemLayout.setTag(null);
        } else {
            holder.logoView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);

            holder.itemLayout.setOnClickListener(shareItem.clickListener);
            holder.itemLayout.setTag(shareItem);

            // A ready bitmap wins over the URL. With neither, the image is cleared so a recycled
            // cell does not keep a previous item's logo.
            if (shareItem.bitmap != null) {
                holder.logoView.setImageBitmap(shareItem.bitmap);
            } else if (!StringUtils.isEmpty(shareItem.imageUrl)) {
                ImageLoader.getInstance().loadImage(shareItem.imageUrl, holder.logoView, 0, 0);
            } else {
                holder.logoView.setImageBitmap(null);
            }

            if (shareItem.name != null) {
                holder.nameView.setText(shareItem.name);
            } else {
                // Set to empty rather than skipped so a recycled holder drops the old text.
                holder.nameView.setText("");
            }
        }
    }

    class ShareItemHolder extends RecyclerView.ViewHolder{

        RelativeLayout itemLayout;
        ImageView logoView;
        TextView nameView;

        View rightLine, bottomLine;

        public ShareItemHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.share_item_layout);

            // The inflated layout params are edited in place before the view is attached, so the
            // height takes effect at the first layout.
            ViewGroup.LayoutParams containerParams = itemLayout.getLayoutParams();
            containerParams.height = itemHeight;

            logoView = (ImageView) itemView.findViewById(R.id.platform_logo);
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            // The logo view is made taller by the padding, and that padding goes on top. With
            // logoSize 76 and padding 20, the view is 96 high and the image area stays 76, pushed
            // down by 20.
            logoParams.height = logoSize + logoPadding;

            logoView.setPadding(0, logoPadding, 0, 0);

            nameView = (TextView) itemView.findViewById(R.id.platform_name);

            rightLine = itemView.findViewById(R.id.share_item_right_line);
            bottomLine = itemView.findViewById(R.id.share_item_bottom_line);
        }
    }
}

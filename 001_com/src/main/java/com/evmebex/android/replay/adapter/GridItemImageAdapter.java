/*
 * Shows up to six images in a grid followed by an "add" cell, and both kinds of cell use the same
 * gv_grid_image layout. A tap on the add cell or on an image's delete icon goes to
 * ReplayActionCallback as action 0 or 1 with the adapter position, so the caller changes the list
 * and refreshes the grid. setImages only swaps the list reference, so the caller must notify the
 * adapter afterwards.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.replay.callback.ReplayActionCallback;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridItemImageAdapter extends RecyclerView.Adapter {

    private List<String> images = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Fixed cap; at six images the add cell is dropped.
     */
    private int maxCount = 6;

    /**
     * Optional; while it is null, image rows get no whole-item click handler.
     */
    protected OnGridItemClickListener itemListener;

    private ReplayActionCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        this.bindItem(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GridItemImageAdapter(Context context,ReplayActionCallback callback) {
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // Example: two images give 3 items, with the add cell at position 2; six images give 6
        // items and no add cell.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fiv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // 1 marks the add cell and 2 an image; both share one holder type.
        return isAddPosition(position) ? 1 : 2;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_grid_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //是否是添加按钮
    private boolean isAddPosition(int position) {
        // Reduces to position == images.size(), so the add cell is the slot after the last image,
        // and that slot exists only below the cap.
        return position == (images.size() == 0 ? 0 : images.size());
    }

    public void bindItem(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.drawable.upload_icon);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports action 0 with the live adapter position.
                    callback.onAction(0,holder.getAdapterPosition());
                }
            });
            // INVISIBLE rather than GONE keeps the icon's layout space.
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = holder.getAdapterPosition();
                    // A holder that is being removed or is not yet laid out has no position, so
                    // the tap is dropped instead of reporting -1.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onAction(1, index);
                }
            });
            // position is below images.size() here, because size() is the only position given to
            // the add cell.
            String image = images.get(position);
            ImageLoader.getInstance().displayImage(image, holder.image);
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        itemListener.onItemClick(index, v);
                    }
                });
            }
        }
    }
    public interface OnGridItemClickListener {
        void onItemClick(int position, View v);
    }

}

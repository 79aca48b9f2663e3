/*
 * Shows the images picked for a complaint as a grid: one tile per image path, plus a trailing add
 * tile while there are fewer than maxCount images. The add tile is the position equal to the image
 * count (type 1), and the other positions are images (type 2). Both types use the same layout.
 * Taps go to OnImageActionListener as action 0 (add) or 1 (delete), and an optional
 * OnItemClickListener gets taps on image tiles.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedComplaintAdapter extends RecyclerView.Adapter<FeedComplaintAdapter.ViewHolder> {


    private List<String> images = new ArrayList<>();
    private LayoutInflater inflater;
    private OnImageActionListener actionListener;
    /**
     * The cap on images. Once 4 are present, the add tile disappears.
     */
    private int maxCount = 4;

    public FeedComplaintAdapter(Context context, OnImageActionListener actionListener) {
        inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
    }

    public void setImages(List<String> list) {
        // The list reference is stored without notifying the adapter, so the caller must refresh
        // the list.
        this.images = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // For example, 2 images give 3 rows (the last is the add tile), and 4 images give 4 rows
        // with no add tile.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItem(position) ? 1 : 2;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(v);
    }

    private boolean isAddItem(int position) {
        // With 4 images no position reaches 4, so no row is the add tile.
        int selectedMediaSize = images.size() == 0 ? 0 : images.size();
        return position == selectedMediaSize;
    }

    /**
     * Protected with no setter here, so it can be set only from a subclass or this package. Image
     * tiles bound while it is null get no item click.
     */
    protected OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void bindItem(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            // The add tile reuses the image view for the add icon; the delete badge is hidden
            // below.
            viewHolder.imageView.setImageResource(R.drawable.upload_add_icon);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0：添加图片
                    actionListener.onImageAction(0, viewHolder.getAdapterPosition());
                }
            });
            // INVISIBLE rather than GONE keeps the badge's space, so the tile size matches the
            // image tiles.
            viewHolder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so earlier deletions are accounted for.
                    // A holder no longer in the adapter reports NO_POSITION and is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // 1：删除图片
                        actionListener.onImageAction(1, position);
                    }
                }
            });
            // Image tiles always have a position below images.size(), so this index is in range.
            String path = images.get(position);
            ImageView imageView = viewHolder.imageView;
            ImageLoader.getInstance().load(path, imageView);
            // The item click is attached only if the listener was already set when the tile was
            // bound.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        listener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, deleteView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.fiv);
            deleteView = (ImageView) view.findViewById(R.id.iv_del);
        }
    }

    /**
     * 删除图片或者添加图片的回调接口
     */
    public interface OnImageActionListener {
        /**
         * actionType is 0 to add or 1 to delete, and position is the adapter position of the
         * tapped tile.
         */
        void onImageAction(int actionType, int position);
    }

}

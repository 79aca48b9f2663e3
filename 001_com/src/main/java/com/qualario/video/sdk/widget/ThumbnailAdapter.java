/*
 * Feeds a horizontal strip of bitmap thumbnails to a RecyclerView. It pads the strip with a
 * transparent spacer at each end, each half a thumbnail wide. Position 0 and position count+1 are
 * spacers (view types 1 and 2). Positions 1 to count are thumbnails (type 3), and each shows
 * bitmaps[position-1].
 */
package com.qualario.video.sdk.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualario.video.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    private int itemWidth;
    private List<Bitmap> bitmaps;
    /**
     * count is taken once, in the constructor. Items added to or removed from the list later do
     * not change getItemCount.
     */
    private int count;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((ThumbnailHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseThumbnail((ThumbnailHolder) holder);
    }

    public ThumbnailAdapter(int width, List<Bitmap> bitmaps) {
        itemWidth = width;
        // A null list is replaced by an empty one, so count is 0 and the adapter shows no items.
        if (bitmaps == null) {
            this.bitmaps = new ArrayList<>();
        } else {
            this.bitmaps = bitmaps;
        }
        count = this.bitmaps.size();
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ThumbnailHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A viewType other than 1, 2 or 3 returns a null holder; getItemViewType produces only those
     * three.
     */
    public ThumbnailHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        ThumbnailHolder viewHolder = null;
        switch (viewType) {
            case 1:
            case 2:
                // transparent half-width spacers before the first and after the last thumbnail
                View view = new View(parent.getContext());
                // Spacers are itemWidth/2 wide, so with a width of 100 each end gap is 50 pixels.
                view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.TRANSPARENT);
                viewHolder = new ThumbnailHolder(view);
                break;
            case 3:
                View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_progress_thumbnail, null);
                viewHolder = new ThumbnailHolder(layout);
                viewHolder.imageView = (ImageView) layout.findViewById(R.id.iv_video_progress_thumbnail);
                break;
        }
        return viewHolder;
    }

    public void bindThumbnail(ThumbnailHolder viewHolder, int position) {
        // Spacer holders have no imageView, so they are skipped. With count 3, positions 0 and 4
        // are skipped and position 2 shows bitmaps.get(1).
        if (position != 0 && position != count + 1) {
            Bitmap bitmap = bitmaps.get(position - 1);
            viewHolder.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        // With no bitmaps, the spacers are omitted too, so the list is empty rather than two bare
        // gaps.
        return count == 0 ? 0 : count + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With count 3 the types run 1, 3, 3, 3, 2.
        return position == 0 ? 1 : position == count + 1 ? 2 : 3;
    }

    public void releaseThumbnail(ThumbnailHolder holder) {
        super.onViewRecycled(holder);
        // Spacer holders have a null imageView. Clearing the bitmap stops a recycled thumbnail
        // view from holding onto its old image.
        if (holder.imageView != null) {
            holder.imageView.setImageBitmap(null);
        }
    }
}

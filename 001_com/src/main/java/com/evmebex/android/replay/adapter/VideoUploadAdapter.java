/*
 * Shows video uploads as rows with a 160x160 thumbnail, a progress bar, a status label and a retry
 * view, all set from the upload status. Status 0 shows a failed icon and the retry view, 1 shows
 * the item's progress, 2 fills the bar and adds a success icon, and 3 resets the bar with no icon.
 * A custom ViewHolder caches the four views. When a RetryClickListener is set, tapping a row
 * reports its position only while the item's status is 0.
 */
package com.evmebex.android.replay.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.entity.VideoEntity;
import com.luck.picture.lib.ImageLoaderOptions;

public class VideoUploadAdapter extends BaseQuickAdapter {

    /**
     * Read when a row is bound; if it is null at that moment, the row gets no click handler.
     */
    protected RetryClickListener listener;

    public VideoUploadAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** Each row's holder is the ViewHolder that convert takes (the raw adapter type names none). */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindVideo((ViewHolder) baseViewHolder, (VideoEntity) item);
    }

    protected void bindVideo(ViewHolder holder, VideoEntity item) {

        // Prefers the video path and falls back to the cover image when the path is empty or null.
        String thumb = StringUtils.isEmptyOrNullStr(item.getVideoPath()) ? item.getVideoCover() : item.getVideoPath();
        // Decodes at 160x160, center-cropped, with a loading drawable shown until the bitmap
        // arrives.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .override(new ImageLoaderOptions.ImageSize(160, 160))
                .placeholder(R.drawable.video_loading)
                .centerCrop().build();

        options.apply(Glide.with(holder.itemView.getContext()).load(thumb).asBitmap())
                .into(holder.coverView);


        // Each case sets the cover tint, progress, label, icon and retry visibility, so a recycled
        // row does not keep an earlier status; a status outside 0 to 3 changes none of them.
        switch (item.getStatus()) {
            case 0:
                // SRC_ATOP draws the overlay color only over the image's own pixels.
                holder.coverView.setColorFilter(ContextCompat.getColor(holder.coverView.getContext(),
                        R.color.image_overlay_false_40), android.graphics.PorterDuff.Mode.SRC_ATOP);
                holder.progressBar.setProgress(0);
                holder.statusView.setText(R.string.a_0043);
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_master_upload_video_failed, 0, 0, 0);
                holder.retryView.setVisibility(View.VISIBLE);
                // Registers the retry view with the base adapter's child-click handling, so its
                // taps also reach the adapter's item-child-click listener.
                holder.addOnClickListener(holder.retryView.getId());
                break;
            case 1:
                holder.coverView.setColorFilter(ContextCompat.getColor(holder.coverView.getContext(),
                        R.color.image_overlay_false_40), android.graphics.PorterDuff.Mode.SRC_ATOP);
                // The entity's progress is set directly, so it should lie between 0 and the bar's
                // maximum.
                holder.progressBar.setProgress(item.getProgress());
                holder.statusView.setText(R.string.s_0007);
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.retryView.setVisibility(View.GONE);
                break;
            // Success fills the progress bar.
            case 2:
                // A transparent filter clears the tint that a recycled failed or uploading row
                // left on the cover.
                holder.coverView.setColorFilter(ContextCompat.getColor(holder.coverView.getContext(),
                        R.color.transparent), android.graphics.PorterDuff.Mode.SRC_ATOP);
                holder.progressBar.setProgress(holder.progressBar.getMax());
                holder.statusView.setText(R.string.a_0041);
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_master_upload_video_success, 0, 0, 0);
                holder.retryView.setVisibility(View.GONE);

                break;

            case 3:

                holder.coverView.setColorFilter(ContextCompat.getColor(holder.coverView.getContext(),
                        R.color.image_overlay_false_40), android.graphics.PorterDuff.Mode.SRC_ATOP);
                holder.progressBar.setProgress(0);
                holder.statusView.setText(R.string.s_0008);
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.retryView.setVisibility(View.GONE);
                break;
        }

        if (listener != null) {
            // The status and the position are both read at click time, so a row bound while failed
            // stops reporting retries once the entity's status changes.
            holder.itemView.setOnClickListener(v -> {
                if (item.getStatus() == 0) {
                    int position = holder.getAdapterPosition();
                    listener.onRetryClick(position, v);
                }
            });
        }

    }


    /**
     * Inner class holding the four row views; findViewById gives null for an id missing from the
     * layout, and bindVideo would then throw.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView coverView;
        TextView statusView;
        TextView retryView;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.cover);
            statusView = view.findViewById(R.id.status);
            retryView = view.findViewById(R.id.retry);
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }

    public interface RetryClickListener {
        void onRetryClick(int position, View v);
    }

}

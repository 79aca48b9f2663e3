/*
 * Shows a grid of VideoEntity items followed by an "add" cell while fewer than maxCount videos are
 * held, and both kinds of cell use the gv_grid_video layout. Each video cell shows a thumbnail
 * and, depending on the entity's status, an overlay with a progress bar, the play and delete
 * icons, or neither. Add and delete taps go to ReplayActionCallback as actions 3 and 4, play taps
 * go to onPlayVideo, and whole-cell taps go to OnGridVideoClickListener when one is set. The
 * caller owns the video list and performs the actual adds and removals.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.callback.ReplayActionCallback;
import com.evmebex.android.replay.entity.VideoEntity;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class GridItemVideoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and returned as-is by getVideos, so changes made through either side are
     * shared.
     */
    private List<VideoEntity> videos;
    private LayoutInflater inflater;

    private ReplayActionCallback callback;
    private int maxCount;

    protected OnGridVideoClickListener itemListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        this.bindItem(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GridItemVideoAdapter(Context context, List<VideoEntity> videos, int maxCount, ReplayActionCallback callback) {
        inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.maxCount = maxCount;
        this.callback = callback;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 3: two videos give 3 items with the add cell at position 2; three
        // videos give 3 items and no add cell.
        return videos.size() < maxCount ? videos.size() + 1 : videos.size();
    }

    /**
     * Returns null for the add cell and for any index the list rejects, instead of throwing.
     */
    public VideoEntity getVideo(int position) {
        VideoEntity v = null;
        try {
            // Example: with two videos, position 2 (the add cell) returns null without calling
            // get.
            v = position < videos.size() ? videos.get(position) : null;
        } catch (Exception e) {
        }

        return v;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteIcon;
        TextView uploadingText;
        RelativeLayout videoLayout;
        ProgressBar progressBar;
        ImageView playIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fiv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
            uploadingText = (TextView) itemView.findViewById(R.id.tv_uploading);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_video_play);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the add cell and 3 a video; both use the same holder.
        return isAddPosition(position) ? 1 : 3;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_grid_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //是否是添加按钮
    private boolean isAddPosition(int position) {
        // Equivalent to position == videos.size(), the slot after the last video.
        return position == (videos.size() == 0 ? 0 : videos.size());
    }

    public void bindItem(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.drawable.upload_icon);
            // Reports action 3 with the live adapter position.
            holder.image.setOnClickListener(v -> callback.onAction(3, holder.getAdapterPosition()));
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteIcon.setOnClickListener(view -> {
                int index = holder.getAdapterPosition();
                // Skips taps on holders that have left the adapter.
                if (index == RecyclerView.NO_POSITION) return;
                callback.onAction(4, index);
            });

            holder.playIcon.setOnClickListener(v -> {
                if (callback != null) {
                    // Looks the video up by the position captured at bind time, not the live
                    // adapter position. getVideo turns an out-of-range index into null, and then
                    // no play call is made.
                    VideoEntity video = getVideo(position);
                    String url = null;
                    if (video != null) {
                        // Prefers the video path and falls back to the QiNiuPath value when the
                        // video path is null or empty.
                        url = StringUtils.isEmptyOrNullStr(video.getVideoPath()) ? video.getQiNiuPath() : video.getVideoPath();
                        callback.onPlayVideo(url, video, holder.itemView);
                    }
                }
            });

            VideoEntity entity = videos.get(position);
            // The thumbnail comes from videoPath when it is set, otherwise from the cover image.
            String image = StringUtils.isEmptyOrNullStr(entity.getVideoPath()) ?
                    entity.getVideoCover() : entity.getVideoPath();
            ImageLoader.getInstance().displayImage(image, holder.image);

            // Every branch sets the delete icon, play icon, progress layout and color filter,
            // because a recycled holder keeps whatever the previous item left on it.
            switch (entity.getStatus()) {
                // Status 1 hides both icons, shows the progress layout filled to the entity's
                // progress, and tints the image with the true overlay color.
                case 1:
                    holder.deleteIcon.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.image.setColorFilter(ContextCompat.getColor(holder.image.getContext(), R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
                    holder.progressBar.setProgress(entity.getProgress());
                    break;
                // Status 2 is the only state that offers both play and delete.
                case 2:
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setColorFilter(ContextCompat.getColor(holder.image.getContext(), R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
                    break;
                // Any other status shows the bare thumbnail with no controls.
                default:
                    holder.deleteIcon.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setColorFilter(ContextCompat.getColor(holder.image.getContext(), R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
                    break;
            }

            if (itemListener != null) {
                // The status is read from the same entity object at tap time, so a status change
                // made on that object applies without a rebind.
                holder.itemView.setOnClickListener(v -> {
                    //上传中的视频不响应点击
                    if (entity.getStatus() != 1) {
                        int index = holder.getAdapterPosition();
                        itemListener.onItemClick(index, v);
                    }
                });
            }
        }
    }

    public interface OnGridVideoClickListener {
        void onItemClick(int position, View v);
    }

}

/*
 * Feeds a RecyclerView with a row of game video cards followed by one trailing "more" tile that
 * opens the full video list. getItemCount adds one slot after the videos, and getItemViewType
 * marks that last slot as type 2. Each type gets its own view and holder. All cards and the tile
 * share one height, worked out once from the screen width so the cards keep a 16:9 shape.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.view.GameLibraryVideo;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;

import java.util.List;

public class LibrarySaleVideoAdapter extends RecyclerView.Adapter<LibrarySaleVideoAdapter.VideoViewHolder> {

    /**
     * Stores the list reference as given; setVideoList does not notify the RecyclerView.
     */
    private List<MixedFlowEntity> videoList;
    private int videoHeight;
    private LayoutInflater inflater;

    public LibrarySaleVideoAdapter(Context context) {
        // Integer math divides before it multiplies. A width of 1080 less 126 padding gives 954 /
        // 16 = 59, then 59 * 9 = 531, slightly under the exact 536.
        videoHeight = (DeviceUtils.getScreenWidth(context) - ResUtil.getDimens(context, R.dimen.lyg_padding_42)) / 16 * 9;
    }

    public void setVideoList(List<MixedFlowEntity> videoList) {
        this.videoList = videoList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoViewHolder holder;
        if (viewType == 1) {
            GameLibraryVideo view = new GameLibraryVideo(parent.getContext());
            holder = new VideoViewHolder(view, 1);
        } else {
            // The inflater is built on first use from the first parent's context and reused after
            // that.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(R.layout.view_game_library_video_more, parent, false);
            holder = new VideoViewHolder(view, 2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            holder.video.setVideoHeight(videoHeight);
            holder.video.setFlowData(videoList.get(position));
        } else {
            View itemView = holder.itemView;
            // The more tile takes the video height so it lines up with the cards.
            itemView.getLayoutParams().height = videoHeight;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 2, the more tile. With three videos the count is 4, so
        // positions 0 to 2 are type 1 and position 3 is type 2.
        return position + 1 == getItemCount() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields no rows at all, not even the more tile.
        return videoList == null || videoList.isEmpty() ? 0 : videoList.size() + 1;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        GameLibraryVideo video;

        public VideoViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 1) {
                this.video = (GameLibraryVideo) itemView;
            } else {
                // Only the more tile gets a click handler, set once when the holder is created.
                itemView.setOnClickListener(view ->
                          GameNavigator.openMoreVideos(view.getContext()));
            }
        }
    }
}

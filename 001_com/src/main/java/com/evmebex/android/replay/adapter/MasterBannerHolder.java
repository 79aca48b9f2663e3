package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.replay.activity.MasterDetailsActivity;
import com.evmebex.android.replay.entity.OkAmiMediaEntity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.VideoPlayHelper;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.BannerHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.LinkedList;

/**
 * A page of the master's media pager: the picture, or for the video page (type 1) a cover
 * player, which is listed in {@link MasterDetailsActivity#videoPlayers} so that the screen plays
 * and pauses it with the page.
 */
public class MasterBannerHolder implements BannerHolder<OkAmiMediaEntity> {

    private FrameLayout container;
    private ImageView imageView;
    private SampleCoverVideo videoPlayer;

    @Override
    public View createView(Context context) {
        container = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Override
    public void updateView(Context context, int position, OkAmiMediaEntity data) {
        if (data == null) {
            return;
        }
        if (data.getType() == 1) {
            imageView.setVisibility(View.GONE);
            showVideo(context, data.getUrl());
        } else {
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getUrl(), imageView, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }

    /** The video is a play-video link or a plain url. */
    private void showVideo(Context context, String video) {
        if (videoPlayer == null) {
            videoPlayer = new SampleCoverVideo(context);
            container.addView(videoPlayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (MasterDetailsActivity.videoPlayers == null) {
                MasterDetailsActivity.videoPlayers = new LinkedList<>();
            }
            // The video is always page 0, the index the screen plays and pauses.
            MasterDetailsActivity.videoPlayers.remove(videoPlayer);
            MasterDetailsActivity.videoPlayers.add(0, videoPlayer);
        }
        videoPlayer.setVisibility(View.VISIBLE);
        PlayVideoEntity entity = TextUtils.isEmpty(video) ? null : UrlParser.parsePlayVideo(video);
        String url = entity != null ? VideoPlayHelper.resolveUrl(entity) : video;
        if (url == null) {
            url = video;
        }
        GSYVideoOptionBuilder builder = VideoBackHandler.createOptionBuilder(context, videoPlayer, entity, null, null, 0);
        videoPlayer.setLooping(true);
        videoPlayer.initVideoView(url, builder);
    }
}

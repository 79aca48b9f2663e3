package com.evmebex.android.video;

import android.text.TextUtils;

import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.TengXunYunPlayAddr;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Puts a video (a {@link PlayVideoEntity} or a url) into one player with a set of options and
 * starts it.
 */
public class VideoPlayHelper {

    /** The src of a Youku video, which only the Youku player shows. */
    public static final String SRC_YOUKU = "1";

    protected final GSYVideoOptionBuilder builder;
    protected final GSYVideoPlayer player;
    protected final VideoEventListener listener;
    private String url;

    /**
     * @param builder  the options (null for the defaults)
     * @param player   the player
     * @param listener told of the player's state changes when it is a cover player (may be null)
     */
    public VideoPlayHelper(GSYVideoOptionBuilder builder, GSYVideoPlayer player, VideoEventListener listener) {
        this.builder = builder != null ? builder : new GSYVideoOptionBuilder();
        this.player = player;
        this.listener = listener;
        if (listener != null && player instanceof SampleCoverVideo) {
            ((SampleCoverVideo) player).setListener(listener);
        }
    }

    public GSYVideoPlayer getPlayer() {
        return player;
    }

    /** The row of a list the player sits in. */
    public void setPosition(int position) {
        builder.setPlayPosition(position);
        if (player instanceof SampleCoverVideo) {
            ((SampleCoverVideo) player).setPlayPosition(position);
        }
    }

    /** Sets the video at url up in the player; false (and nothing done) for an empty url. */
    public boolean setUp(String url, boolean cacheWithPlay) {
        if (TextUtils.isEmpty(url) || player == null) {
            return false;
        }
        this.url = url;
        builder.setUrl(url).setCacheWithPlay(cacheWithPlay).build(player);
        if (player instanceof SampleCoverVideo) {
            ((SampleCoverVideo) player).setRichEditData(url);
            ((SampleCoverVideo) player).setLYGVideoOptionBuilder(builder);
        }
        return true;
    }

    /**
     * Sets the entity's video up (its title and cover too); false when it has no playable url.
     */
    public boolean bindVideo(PlayVideoEntity entity) {
        String playUrl = resolveUrl(entity);
        if (!setUp(playUrl, true)) {
            return false;
        }
        if (!TextUtils.isEmpty(entity.getTitle()) && player.getTitleTextView() != null) {
            player.getTitleTextView().setText(entity.getTitle());
        }
        TengXunYunPlayAddr info = entity.getVideoInfo();
        if (player instanceof SampleCoverVideo && info != null && !TextUtils.isEmpty(info.getCoverUrl())) {
            ((SampleCoverVideo) player).loadCoverImage(info.getCoverUrl());
        }
        return true;
    }

    /** Plays the entity's video, setting it up first when it is not the one set up. */
    public boolean startPlay(PlayVideoEntity entity) {
        String playUrl = resolveUrl(entity);
        if (playUrl == null || player == null) {
            return false;
        }
        if (!playUrl.equals(url) && !bindVideo(entity)) {
            return false;
        }
        player.startPlayLogic();
        return true;
    }

    /** Plays the video set up last. */
    public void startPlay() {
        if (player != null && url != null) {
            player.startPlayLogic();
        }
    }

    /**
     * The url a player can play for the entity: its video info's url, else its first stream,
     * else a key or vid that is itself a url; null for none (and for Youku videos).
     */
    public static String resolveUrl(PlayVideoEntity entity) {
        if (entity == null || SRC_YOUKU.equals(entity.getSrc())) {
            return null;
        }
        TengXunYunPlayAddr info = entity.getVideoInfo();
        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
            return info.getUrl();
        }
        if (entity.getStream_list() != null) {
            for (VideoStreamListEntity stream : entity.getStream_list()) {
                if (stream != null && !TextUtils.isEmpty(stream.getUrl())) {
                    return stream.getUrl();
                }
            }
        }
        if (isUrl(entity.getKey())) {
            return entity.getKey();
        }
        if (isUrl(entity.getVid())) {
            return entity.getVid();
        }
        return null;
    }

    static boolean isUrl(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://")
                || value.startsWith("file:") || value.startsWith("/"));
    }
}

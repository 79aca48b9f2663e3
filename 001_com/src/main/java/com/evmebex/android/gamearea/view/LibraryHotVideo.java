/*
 * Shows a library section made of a header and a single video card, built from the first entry of
 * a `LibraryEntity` list. `setHotVideoData` passes the base view's label fields, position and type
 * to the card before giving it the entry and its recommendation text. The header's more link opens
 * the hot video screen. The video-related overrides forward to the card, so code that controls
 * playback through the base view type reaches the player inside this section.
 */
package com.evmebex.android.gamearea.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.bind.ChatTextHelper;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.entity.LibraryRecEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;

import java.util.List;

public class LibraryHotVideo extends BaseGameAreaView {
    private LibraryItemHeadView recheadLayout;
    private GameAreaVideoTitle hotVideo;
    private String libraryLabel;
    /**
     * Holds the last entity passed to `setHotVideoData`, or null after a null call.
     */
    private LibraryEntity libraryEntity;

    public LibraryHotVideo(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        recheadLayout = new LibraryItemHeadView(mContext);
        addView(recheadLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        hotVideo = new GameAreaVideoTitle(mContext);
        // The card needs an explicit id because the divider is positioned BELOW it by id.
        hotVideo.setId(R.id.gamelibrary_hot_video);
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoLayoutParams.addRule(RelativeLayout.BELOW, recheadLayout.getId());
        videoLayoutParams.bottomMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_5);
        videoLayoutParams.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_8);
        addView(hotVideo, videoLayoutParams);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        RelativeLayout.LayoutParams lineREParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10));
        lineREParams.addRule(RelativeLayout.BELOW, hotVideo.getId());
        addView(lineView, lineREParams);

        recheadLayout.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lookMore();
            }
        });
    }

    public void setLibraryLabel(String label) {
        this.libraryLabel = label;
    }

    /**
     * A null entity, an empty list, or a list without a first entry hides the whole section. When
     * there are several entries, only the first is shown.
     */
    public void setHotVideoData(LibraryEntity libraryEntity) {
        this.libraryEntity = libraryEntity;
        if (this.libraryEntity == null) {
            setVisibility(GONE);
            return;
        }
        GameTagEntity gameTagEntity = this.libraryEntity.getTitle();
        recheadLayout.setTitleData(gameTagEntity);
        // Label fields, position and type from the base view are passed to the card before its
        // data, so the card has them when `setFlowData` runs.
        hotVideo.setLabelData(gameId, tagId, tagType, childTagId);
        hotVideo.setPosition(getPosition());
        hotVideo.setItemType(getItemType());
        List<LibraryRecEntity> libraryRecEntityList = libraryEntity.getList();
        MixedFlowEntity mixedFlowEntity = null;
        if (libraryRecEntityList != null && !libraryRecEntityList.isEmpty()) {
            mixedFlowEntity = libraryRecEntityList.get(0);
        }
        if (mixedFlowEntity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        hotVideo.setFlowData(mixedFlowEntity);
        setVideoTitleMsg(mixedFlowEntity == null ? "" : mixedFlowEntity.getRecommend_text());
    }

    private void setVideoTitleMsg(String videoTitleStr) {
        // Casting `mContext` to `Activity` means this view must be created with an Activity
        // context.
        hotVideo.getTitleText().setText(ChatTextHelper.toSpannable((Activity) mContext, stringToChat(videoTitleStr)));
    }

    private void lookMore() {
        GameNavigator.openHotVideo(mContext);
    }

    @Override
    public BaseGameAreaView getVideoView() {
        return hotVideo;
    }

    @Override
    public SampleCoverVideo getGameAreaSampleVideoideo() {
        return hotVideo.getGameAreaSampleVideoideo();
    }

    @Override
    public MixedFlowEntity getVideoData() {
        return hotVideo.getVideoData();
    }

    @Override
    public void videoStart() {
        // Start and stop go straight to the card, so playback state lives in the card and not in
        // this wrapper.
        hotVideo.videoStart();
    }

    @Override
    public void videoStop() {
        hotVideo.videoStop();
    }
}

/*
 * Shows one banner image in a game area and, when it is tapped, either opens the banner's link or
 * starts a file download through UpdateService. initView builds the rounded image and its click
 * listener. setAdvertData stores the BannerEntity and shows or hides the view. itemClick reads
 * that stored banner to route each tap, so setAdvertData must run before a tap can do anything.
 * When isFromArea is set, every tap on a banner with a non-empty link also sends an "adclick"
 * tracking event.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.AppConstants;
import com.evmebex.widgets.imageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

/**
 * 游戏广告大图View
 */

public class GameAreaAdvert extends BaseGameAreaView {

    /**
     * Cached in initView and used only there, to size the image.
     */
    private int screenWidth;
    private RoundedImageView imageView;

    /**
     * Banner currently shown. When it is null the view is hidden and taps do nothing.
     */
    private BannerEntity ad_items;

    /**
     * Kept as a field so a repeated tap can dismiss the earlier dialog, and so the dialog's
     * buttons can dismiss it and clear the reference.
     */
    private CommonDialog downloadDialog;

    public GameAreaAdvert(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10), 0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_20));

        screenWidth = DeviceUtils.getScreenWidth(mContext);

        imageView = new RoundedImageView(mContext);
        imageView.setCornerRadius(ResUtil.getDimens(mContext, R.dimen.lyg_padding_6));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is the screen width minus the dp_30 dimension wide, and half that high. For
        // example, a 1080 px screen with dp_30 at 90 px gives a 990 x 495 image.
        int size = screenWidth - ResUtil.getDimens(MyApplication.getInstance2(),
                R.dimen.dp_30);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size / 2);
        layoutParams.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);
        layoutParams.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);

        addView(imageView, layoutParams);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick();
            }
        });

    }


    /**
     * A null banner sets GONE, so the view takes no space. Otherwise pic_url is loaded with
     * game_area_image_bg as both the placeholder and the error image.
     */
    public void setAdvertData(BannerEntity data) {
        this.ad_items = data;

        if (ad_items == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ad_items.getPic_url(), imageView, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }




    /**
     * URLs whose action is OPEN are parsed into an OpenNewWebEntity and routed by its type. Any
     * other URL goes straight to AgreementNavigator. If parsing returns null, nothing is opened,
     * but the tracking event below still fires.
     */
    private void itemClick (){
        if (ad_items != null) {
            final String url = ad_items.getWeb_url();
            if (!StringUtils.isEmptyOrNullStr(url)) {
                LogUtils.i("GameAreaAdvert", "onItemClick==url==" + url);
                if (UrlParser.getWebViewAction(url) == AppConstants.WEBVIEW_ACTION.OPEN) {
                    final OpenNewWebEntity webEntity = UrlParser.parseOpenNewWebEntity(url);
                    if (webEntity != null) {
                        // Only a type equal to "1", ignoring case, means a download. An empty type
                        // or any other value is treated as a normal link.
                        if (StringUtils.isEmptyOrNullStr(webEntity.getType()) || !"1".equalsIgnoreCase(webEntity.getType())) {
                            AgreementNavigator.navigate(mContext, url);
                        } else {
                            // on mobile data, ask before downloading
                            if (NetworkUtils.isConnected(getContext()) && !NetworkUtils.isWifiConnected(getContext())) {
                                // Any dialog still on screen is closed before it is replaced, so
                                // two confirmation dialogs never stack.
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                downloadDialog = null;
                                downloadDialog = new CommonDialog.Builder(getContext())
                                        .setTitle(getResources().getString(R.string.a_1517))
                                        .setMessage(getResources().getString(R.string.a_0112))
                                        .setNegativeButton(getResources().getString(R.string.a_1516), new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Each button clears the field after dismissing, so
                                                // a later tap starts from a fresh dialog.
                                                if (downloadDialog != null) {
                                                    downloadDialog.dismiss();
                                                    downloadDialog = null;
                                                }
                                            }
                                        })
                                        .setPositiveButton(getResources().getString(R.string.a_1515), new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (downloadDialog != null) {
                                                    downloadDialog.dismiss();
                                                    downloadDialog = null;
                                                }
                                                // The download starts only after the user confirms.
                                                // The negative button just closes the dialog.
                                                startDownload(webEntity);
                                            }
                                        })
                                        .create();
                                downloadDialog.show();
                            } else {
                                // When Wi-Fi is connected, or when no connection is detected at
                                // all, the download starts without asking.
                                startDownload(webEntity);
                            }
                        }
                    }
                } else {
                    AgreementNavigator.navigate(mContext, url);
                }

                // Runs after the link has been handled, whichever branch was taken. It reads the
                // game ID and both tab names from the GameAreaManager singleton and the ad ID from
                // the current banner.
                if(isFromArea){
                    new EventTracker()
                            .setEventName("adclick")
                            .put("gameID", GameAreaManager.getInstance().getGameId())
                            .put("adType","广告位")
                            .put("onetabName",GameAreaManager.getInstance().getOneTabName())
                            .put("twotabName",GameAreaManager.getInstance().getTwoTabName())
                            .put("adID", ad_items.getPic_id())
                            .put("adOperation", "H5链接")
                            .send();
                }
            }
        }
    }

    /**
     * Hands the entity's URL and md5 to UpdateService as the "filepath" and "md5" extras. The
     * download itself is carried out by that service, not by this view.
     */
    private void startDownload(OpenNewWebEntity webEntity) {
        Intent intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("filepath",webEntity.getUrl());
        intent.putExtra("md5", webEntity.getMd5());
        getContext().startService(intent);
    }

}

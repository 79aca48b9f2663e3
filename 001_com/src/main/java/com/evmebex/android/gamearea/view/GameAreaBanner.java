/*
 * A game-area banner that turns image pages on its own and, when a page is tapped, opens its link
 * or starts a download. setBannerData stores the list and binds it to the ConvenientBanner. It
 * builds the page holder creator once, sets the indicator dots and this view as click listener,
 * and sets looping and auto-turning by page count. onItemClick maps the tapped position back into
 * the stored list. An open-web link of type "1" goes to UpdateService, after a confirm dialog when
 * the device is on a non-Wi-Fi connection. Any other link goes through AgreementNavigator, and a
 * tap that passes the checks is reported as an "areabanner" event.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.holder.BannerViewHolder;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.core.AppConstants;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.HolderCreator;
import com.evmebex.widgets.banner.OnItemClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.List;

/***
 * 游戏专区Banner
 *
 */
public class GameAreaBanner extends BaseGameAreaView implements OnItemClickListener {

    /**
     * Assigned only in initView; setBannerData and getBannerView use it without a null check, so
     * initView must have run first.
     */
    private ConvenientBanner bannerView;

    /**
     * The mobile-data confirm dialog now on screen, or null; both of its buttons and each new tap
     * clear it, so at most one is kept.
     */
    private CommonDialog downloadDialog;

    /**
     * The list last passed to setBannerData; onItemClick uses tap positions as indexes into it.
     */
    private List<BannerEntity> bannerDatas;

    public GameAreaBanner(@NonNull Context context) {
        this(context, null);
    }

    public GameAreaBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_gamearea_banner;
    }

    @Override
    protected void initView(View rootView) {
        bannerView = (ConvenientBanner) rootView.findViewById(R.id.banner);

        //动态调整高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        // The height is half the screen width, keeping a 2:1 banner; a 1080 px wide screen gives a
        // 540 px tall banner.
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) / 2;
        bannerView.setLayoutParams(layoutParams);

    }

    public ConvenientBanner getBannerView() {
        return bannerView;
    }

    /**
     * Built lazily on the first non-empty bind and reused for every later list.
     */
    private HolderCreator<BannerViewHolder> mCBViewHolderCreator;


    public void setBannerData(List<BannerEntity> bannerDatas) {
        // Equality here is List.equals, element by element, so an equal non-empty list only
        // refreshes pages and keeps the indicator, loop and turning settings.
        if (this.bannerDatas != null && !this.bannerDatas.isEmpty() && this.bannerDatas.equals(bannerDatas)) {
            bannerView.notifyDataSetChanged();
        } else {
            // Stored before the empty check, so a null or empty list also replaces the old one and
            // later taps return early.
            this.bannerDatas = bannerDatas;
            if (this.bannerDatas != null && !this.bannerDatas.isEmpty()) {

                setVisibility(VISIBLE);

                if (mCBViewHolderCreator == null) {
                    mCBViewHolderCreator = new HolderCreator<BannerViewHolder>() {

                        @Override
                        public BannerViewHolder createHolder() {
                            return new BannerViewHolder();
                        }
                    };
                }

                bannerView.setPages(mCBViewHolderCreator, this.bannerDatas)
                        .setPageIndicator(new int[]{R.drawable.icon_gamearea_page_indicator, R.drawable.icon_gamearea_page_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);

                // With one page the banner neither loops, swipes by hand nor shows dots; with 3
                // pages all three are on.
                boolean canLoop = this.bannerDatas.size() > 1 ? true : false;
                bannerView.setCanLoop(canLoop);
                bannerView.setManualPageable(canLoop);
                bannerView.setPointViewVisible(canLoop);

                // Auto-turns every 3000 ms.
                bannerView.startTurning(3000);
                bannerView.notifyDataSetChanged();
            } else {
                setVisibility(GONE);
            }

        }

    }


    @Override
    public void onItemClick(int position) {
        // A position at or past the list size is ignored without tracking.
        if (bannerDatas == null || position >= bannerDatas.size()) return;
        BannerEntity bannerEntity = bannerDatas.get(position);
        if (bannerEntity == null) return;
        String url = bannerEntity.getWeb_url();
        // An entry with no URL does nothing and sends no event.
        if (StringUtils.isEmptyOrNullStr(url)) return;
        LogUtils.i("GameAreaBanner", "onItemClick==url==" + url);
        if (UrlParser.getWebViewAction(url) == AppConstants.WEBVIEW_ACTION.OPEN) {
            final OpenNewWebEntity openEntity = UrlParser.parseOpenNewWebEntity(url);
            if (openEntity != null) {
                // Only type "1" (any case) means download; a null, empty or other type opens the
                // URL like a normal link.
                if (StringUtils.isEmptyOrNullStr(openEntity.getType()) || !"1".equalsIgnoreCase(openEntity.getType())) {
                    AgreementNavigator.openUrl(mContext, url);
                } else {
                    // 移动网络下先确认再下载
                    if (NetworkUtils.isConnected(getContext()) && !NetworkUtils.isWifiConnected(getContext())) {
                        // Connected but not on Wi-Fi takes this branch; any dialog still showing
                        // is closed first so two never stack.
                        if (downloadDialog != null && downloadDialog.isShowing())
                            downloadDialog.dismiss();
                        downloadDialog = null;
                        downloadDialog = new CommonDialog.Builder(getContext())
                                .setTitle(getResources().getString(R.string.download_dialog_title))
                                .setMessage(getResources().getString(R.string.download_dialog_message))
                                .setNegativeButton(getResources().getString(R.string.download_dialog_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel clears the field so the next tap builds a fresh
                                        // dialog.
                                        if (downloadDialog != null) {
                                            downloadDialog.dismiss();
                                            downloadDialog = null;
                                        }
                                    }
                                })
                                .setPositiveButton(getResources().getString(R.string.download_dialog_confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (downloadDialog != null) {
                                            downloadDialog.dismiss();
                                            downloadDialog = null;
                                        }
                                        // The download starts only after the dialog is closed and
                                        // cleared.
                                        startDownload(openEntity);
                                    }
                                })
                                .show();
                    } else {
                        // On Wi-Fi, or with no connection at all, the download starts with no
                        // prompt.
                        startDownload(openEntity);
                    }
                }
            }
        } else {
            // Links whose action is not OPEN are opened as plain links.
            AgreementNavigator.openUrl(mContext, url);
        }
        // Sent for both branches, including when the parsed entity is null and before the user
        // answers the dialog.
        new EventTracker()
                .event("areabanner")
                .put("gameID", gameId)
                .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                .put("bannerID", bannerEntity.getPic_id())
                .put("bannerName", bannerEntity.getPic_title())
                .track();
    }

    private void startDownload(OpenNewWebEntity openEntity) {
        // The entity's url and md5 are passed to UpdateService under the extra keys "filepath" and
        // "md5".
        Intent intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("filepath", openEntity.getUrl());
        intent.putExtra("md5",openEntity.getMd5());
        getContext().startService(intent);
    }


}

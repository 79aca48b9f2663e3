/*
 * Shows the game area's swipeable image banner and turns a tap on a page into an action.
 * setBannerData copies the entities into a list that the view owns and sets up the
 * ConvenientBanner on its first non-empty call. onItemClick reads the tapped entity from that same
 * list. An OPEN action of type "1" starts UpdateService, after a CommonDialog confirmation when
 * the device is connected on a network other than wifi; other urls go to UrlParser.openUrl.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.mtl.log.utils.NetworkUtil;
import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.holder.BannerViewHolder;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.core.AppConstants;
import com.evmebex.widgets.banner.BannerHolderCreator;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:游戏专区滚动广告位</p>
 */

public class GMCBanner extends BaseGameAreaView implements OnBannerItemClickListener{

    /**
     * Set by initView and used without a null check by setBannerData.
     */
    private ConvenientBanner bannerView;
    /**
     * Holds a copy of the last non-empty data. The same instance goes to setPages once, so later
     * updates refill it in place instead of replacing it.
     */
    private List<BannerEntity> bannerEntities;
    private BannerHolderCreator<BannerViewHolder> bannerAdapter;
    /**
     * Holds the download confirmation dialog or null, so that a new tap dismisses an earlier
     * dialog instead of stacking another one.
     */
    private CommonDialog commonDialog;
    public GMCBanner(@NonNull Context context) {
        this(context,null);
    }

    public GMCBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        return R.layout.gmc_view_banner;
    }

    @Override
    protected void initView(View view) {
        bannerView = (ConvenientBanner) view.findViewById(R.id.banner);
        // The cast needs the banner's parent in gmc_view_banner to be a FrameLayout, otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is half the screen width, giving a 2:1 banner: for example, a width of 1080 gives
        // a height of 540.
        layoutParams.height= DeviceUtils.getScreenWidth(MyApplication.instance) / 2;
        bannerView.setLayoutParams(layoutParams);
    }

    public void setBannerData(List<BannerEntity> bannerEntities){
        // Null or empty data hides the whole view and leaves the previous list and banner as they
        // were.
        if(bannerEntities == null || bannerEntities.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if(this.bannerEntities== null){
            this.bannerEntities = new ArrayList<>();
        }
        // Clearing and refilling keeps the instance passed to setPages on the first call, so
        // notifyDataSetChanged below sees the new items.
        this.bannerEntities.clear();
        this.bannerEntities.addAll(bannerEntities);
        // The holder creator, indicators and click listener are set up only once; later calls only
        // refresh the data and the looping flags.
        if(this.bannerAdapter==null){
            this.bannerAdapter = new BannerHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createHolder() {
                    return new BannerViewHolder();
                }
            };
            bannerView.setPages(bannerAdapter, this.bannerEntities)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
        }
        // With one entity the banner does not loop, cannot be paged by hand and shows no
        // indicator; two or more entities enable all three.
        boolean canLoop = this.bannerEntities.size() > 1;
        bannerView.setCanLoop(canLoop);
        bannerView.setManualPageable(canLoop);
        bannerView.setIndicatorVisible(canLoop);
        bannerView.startTurning(3000L);
        bannerView.notifyDataSetChanged();
    }
    @Override
    public void onItemClick(int position) {
        // Taps at or beyond the list size are ignored, and so are null entities and an empty or
        // null web_url.
        if(bannerEntities != null && position < bannerEntities.size()){
            final BannerEntity bannerEntity = bannerEntities.get(position);
            if(bannerEntity != null){
                String action = bannerEntity.getWeb_url();
                if(!StringUtils.isEmptyOrNullStr(action)){
                    // Only OPEN actions are parsed further; any other action goes straight to
                    // openUrl.
                    if(UrlParser.getWebViewAction(action) == AppConstants.WEBVIEW_ACTION.OPEN){
                        final OpenNewWebEntity openNewWebEntity = UrlParser.parseOpenNewWebEntity(action);
                        // If parsing returns null, nothing opens, but the click is still tracked
                        // below.
                        if(openNewWebEntity != null){
                            // Type "1" is routed to UpdateService; an empty type or any other type
                            // opens the url instead.
                            if(!StringUtils.isEmptyOrNullStr(openNewWebEntity.getType()) && "1".equalsIgnoreCase(openNewWebEntity.getType())){
                                // The download starts at once when there is no connection or the
                                // network type is "wifi"; otherwise the user must confirm first.
                                if(!NetworkUtil.isConnected() || NetworkUtil.getNetworkType().equals("wifi")){
                                    startUpdateService(openNewWebEntity);
                                }else{
                                    if (commonDialog != null && commonDialog.isShowing()) {
                                        commonDialog.dismiss();
                                    }
                                    commonDialog = null;
                                    commonDialog = new CommonDialog.Builder(getContext())
                                            .setTitle(getResources().getString(R.string.a_1517))
                                            .setMessage(getResources().getString(R.string.a_0112))
                                            .setNegativeButton(getResources().getString(R.string.a_1516), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(commonDialog != null){
                                                        commonDialog.dismiss();
                                                        commonDialog = null;
                                                    }
                                                }
                                            })
                                            .setPositiveButton(getResources().getString(R.string.a_1515), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Both buttons null the field; this one then starts
                                                    // the download with the entity captured for this
                                                    // click.
                                                    if(commonDialog != null){
                                                        commonDialog.dismiss();
                                                        commonDialog = null;
                                                    }
                                                    startUpdateService(openNewWebEntity);
                                                }
                                            }).show();
                                }

                            }else{
                                openUrl(action);
                            }
                        }
                    }else{
                        openUrl(action);
                    }
                    //统计广告位点击
                    new EventTracker().event("areabanner")
                            .param("gameID",gameId)
                            .param("onetabName",GameAreaManager.getInstance().getOneTabName())
                            .param("twotabName",GameAreaManager.getInstance().getTwoTabName())
                            .param("bannerID",bannerEntity.getPic_id())
                            .param("bannerName",bannerEntity.getPic_title()).send();
                    // This event and the EventTracker event above are sent for every click that
                    // passes the web_url check, whichever branch ran.
                    AnalyticsTracker.sendEvent("游戏专区_点击广告位");
                }
            }
        }
    }
    /**
     * Sends the parsed url as the "filepath" extra and its md5 as "md5"; the entity must not be
     * null.
     */
    private void startUpdateService(OpenNewWebEntity openNewWebEntity){
        Intent i = new Intent(getContext(), UpdateService.class);
        i.putExtra("filepath", openNewWebEntity.getUrl());
        i.putExtra("md5", openNewWebEntity.getMd5());
        getContext().startService(i);
    }
    public void openUrl(String url){
        UrlParser.openUrl(getContext(),url);
    }
}

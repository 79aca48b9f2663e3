/*
 * Shows a horizontal strip of recommended banner images for the game library. initView builds a
 * snapping RecyclerView with the inner RecBannerAdapter, and setBannerData either rebinds the
 * current list or hands the adapter a new one. The base view reports the shown position through
 * getPositionAndOffset, which logs an exposure event for that banner. A banner tap goes through
 * jumpByWebUrl, which either opens the URL or starts a file download through UpdateService, asking
 * first when the phone is on a mobile connection.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.gamearea.entity.LibraryRecEntity;
import com.evmebex.android.gamearea.fragment.GameLibraryLabelFragment;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.AppConstants;
import com.evmebex.widgets.decoration.LinearLayoutLeftRightMidItemDecoration;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.List;

public class LibraryRecBanner extends BaseGameAreaView {
    /**
     * Built in initView; the rest of the class assumes initView has already run.
     */
    private RecyclerView recyclerView;
    private RecBannerAdapter recBannerAdapter;
    private String libraryLabel;

    public LibraryRecBanner(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_6),0,0);
        // The inflated layout's root is cast to RecyclerView, so view_recylerview must have a
        // RecyclerView as its root.
        recyclerView = (RecyclerView) mInflater.inflate(R.layout.view_recylerview,null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(recyclerView,layoutParams);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        // When the parent fragment instance exists, its view pool is shared so that strip items
        // can be recycled across rows; without it the strip keeps its own pool.
        GameLibraryLabelFragment parentFragment = GameLibraryLabelFragment.getInstance();
        if (parentFragment!=null){
            recyclerView.setRecycledViewPool(parentFragment.getRecycledViewPool());
        }
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not resize the strip itself.
        recyclerView.setHasFixedSize(true);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper makes a fling settle with one banner aligned, instead of stopping
        // between items.
        snapHelper.attachToRecyclerView(recyclerView);
        // Index 0 puts this left/right/middle spacing ahead of any other decorations.
        recyclerView.addItemDecoration(new LinearLayoutLeftRightMidItemDecoration(ResUtil.getDimens(mContext,R.dimen.lyg_padding_8), ResUtil.getDimens(mContext,R.dimen.lyg_padding_1), ResUtil.getDimens(mContext,R.dimen.lyg_padding_8)),0);
        recBannerAdapter = new RecBannerAdapter(mContext);
        recyclerView.setAdapter(recBannerAdapter);
        // The base view's scroll listener is what later delivers positions to
        // getPositionAndOffset.
        addRecyclerViewScrollListener(recyclerView);
    }

    public void setLibraryLabel(String libraryLabel) {
        this.libraryLabel = libraryLabel;
    }

    public void setBannerData(List<LibraryRecEntity> data){
        // When the same list (by equals) comes in again, the strip shows again, rebinds and scrolls back
        // to the saved position instead of starting over.
        if (recBannerAdapter.getTatolCount()>0&& (recBannerAdapter.getDatas().equals(data))){
            setVisibility(VISIBLE);
            recBannerAdapter.notifyDataSetChanged();
            scrollToPosition(recyclerView);
            return;
        }
        // This check runs after the equality check, so a list equal to a non-empty bound list
        // still goes down the rebind path above.
        if (data==null||data.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The base view's stored offset and position are reset before the new items are bound.
        initOffsetPos();
        recBannerAdapter.notifyDataSetChanged(data);
    }

    @Override
    protected void getPositionAndOffset(int offset, int position) {
        super.getPositionAndOffset(offset, position);
        // Guarded because the base view may report a position before initView has created the
        // adapter.
        if (recBannerAdapter!=null){
            LibraryRecEntity data = (LibraryRecEntity) recBannerAdapter.getData(position);
            // A position outside the bound data gives a null item, and no event is logged then.
            if (data==null){
                return;
            }
            new com.evmebex.analytics.EventTracker()
                    .event("bannerExposure")
                    .put("onetabName", "游戏库")
                    .put("twotabName", "推荐")
                    .put("gameID", data.getGame_id())
                    .put("bannerID", data.getFeed_id())
                    .put("bannerName", data.getContent_title())
                    .track();
        }
    }

    /**
     * A single-type adapter that holds the banner list, sizes each image from the screen width and
     * sends taps to jumpByWebUrl.
     */
    class RecBannerAdapter extends BaseRecyclerViewAdapter{
        private int screenWidth;
        /**
         * At most one download confirmation dialog is held here; it is cleared when either button
         * is pressed.
         */
        private CommonDialog dialog;

        public RecBannerAdapter(Context mContext) {
            super(mContext);
            this.screenWidth = DeviceUtils.getScreenWidth(mContext);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position returns the same type, and createBannerHolder only builds a holder
            // for this value.
            return 1051;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBannerHolder(parent, viewType);
        }

        public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
            if (viewType==1051){
                return new BannerViewHolder(mInflater.inflate(R.layout.adapter_library_recbanner,parent,false));
            }
            // Any other view type produces no holder.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBannerItem((BannerViewHolder) holder, position);
        }

        public void bindBannerItem(BannerViewHolder holder, final int position){
            if (holder!=null){
                // The item is read by position at bind time, and the click listener captures that
                // item.
                LibraryRecEntity data = (LibraryRecEntity) getData(position);
                if (data!=null){
                    // The same background drawable serves as both placeholder and error image.
                    ImageLoader.getInstance().load(data.getBanner_img(),holder.bannerImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation runs first, and the click event is logged afterwards.
                            jumpByWebUrl(data);
                            new com.evmebex.analytics.EventTracker()
                                    .event("areabanner")
                                    .put("gameID", gameId)
                                    .put("onetabName", "游戏库")
                                    .put("twotabName", "推荐")
                                    .put("bannerID", data.getId())
                                    .put("bannerName", data.getContent_title())
                                    .track();
                        }
                    });
                }
            }
        }

        /**
         * Decision order: a null entity or an empty URL does nothing; a URL whose action is OPEN
         * is parsed, and type "1" starts a download while other types open the URL; if parsing
         * returns null, nothing happens; any other action opens the URL directly.
         */
        private void jumpByWebUrl(LibraryRecEntity entity) {
            if (entity == null) {
                return;
            }
            String url = entity.getWeb_url();
            if (StringUtils.isEmptyOrNullStr(url)) {
                return;
            }
            LogUtils.i("LibraryRecBanner","bannerJump=="+"url=="+url);
            if (UrlParser.getWebViewAction(url) == AppConstants.WEBVIEW_ACTION.OPEN) {
                OpenNewWebEntity openEntity = UrlParser.parseOpenNewWeb(url);
                if (openEntity != null) {
                    // The type comparison ignores case and needs a non-empty type; anything else
                    // falls through to a normal URL open.
                    if (!StringUtils.isEmptyOrNullStr(openEntity.getType()) && "1".equalsIgnoreCase(openEntity.getType())) {
                        // On a mobile (non-wifi) connection ask before downloading
                        if (NetworkUtils.isConnected(getContext()) && !NetworkUtils.isWifiConnected(getContext())) {
                            // Any earlier dialog that is still showing is closed before a new one
                            // is built, so taps never stack dialogs.
                            if (dialog != null && dialog.isDialogShowing()) {
                                dialog.dismiss();
                            }
                            dialog = null;
                            dialog = new CommonDialog.Builder(getContext())
                                    .setTitle(getResources().getString(R.string.a_1517))
                                    .setContent(getResources().getString(R.string.a_0112))
                                    .setNegativeButton(getResources().getString(R.string.a_1516), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                dialog = null;
                                            }
                                        }
                                    })
                                    .setPositiveButton(getResources().getString(R.string.a_1515), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                dialog = null;
                                            }
                                            // The download starts only after the dialog has been
                                            // dismissed and cleared.
                                            startDownloadService(openEntity);
                                        }
                                    }).show();
                        } else {
                            startDownloadService(openEntity);
                        }
                        // A download path never goes on to open the URL.
                        return;
                    }
                    GameNavigator.openUrl(mContext, url);
                }
                return;
            }
            GameNavigator.openUrl(mContext, url);
        }

        /**
         * Passes the parsed file URL and its md5 to UpdateService as the "filepath" and "md5"
         * extras.
         */
        private void startDownloadService(OpenNewWebEntity entity) {
            Intent intent = new Intent(getContext(), UpdateService.class); //启动service对象
            intent.putExtra("filepath", entity.getUrl());
            intent.putExtra("md5", entity.getMd5());
            getContext().startService(intent); //启动service
        }

        class BannerViewHolder extends RecyclerView.ViewHolder{

            private ImageView bannerImage;

            /**
             * Sizes the image to 300/360 of the screen width, with a 300:168 aspect ratio.
             */
            public BannerViewHolder(View itemView) {
                super(itemView);
                bannerImage = itemView.findViewById(R.id.banner_image);

                //设置大小
                float width = screenWidth/360f*300f;
                // Example: a screen 1080 pixels wide gives a width of 1080/360*300 = 900 and a
                // height of 900/300*168 = 504.
                float height = width/300*168;

                // The cast needs the banner image's parent in adapter_library_recbanner to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
                params.width = (int)width;
                params.height = (int)height;
                bannerImage.setLayoutParams(params);

            }
        }

    }
}

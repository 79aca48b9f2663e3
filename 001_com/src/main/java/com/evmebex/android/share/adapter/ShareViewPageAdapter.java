/*
 * Splits a list of share items into ViewPager pages, each page a RecyclerView grid backed by a
 * ShareItemAdapter over that page's slice of the list. The constructor computes the page count,
 * then the pixel sizes from the screen width, then one RecyclerView per page. That order matters:
 * sizes are skipped when there are no pages, and page views take their height from pageHeight.
 * Page views are built once and kept in pages. instantiateItem gives a page a fresh grid and
 * adapter each time the pager attaches it, and destroyItem only detaches it. Layout type 1 puts up
 * to twelve items on a page in four columns; any other value puts up to eight in one row of eight.
 */
package com.evmebex.android.share.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evmebex.android.share.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareViewPageAdapter extends PagerAdapter {
    private Context context;
    private List<ShareItem> shareItems;

    private List<RecyclerView> pages;
    private int pageCount;

    //渲染样式
    //1-每页4列，最多12个item
    //其他-每页8列，最多8个item
    private int layoutType;

    private int itemHeight;
    private int logoSize, logoPadding;
    private int labelHeight;

    private int pageHeight;

    public int getLabelHeight() {
        return labelHeight;
    }

    public int getPageHeight() { return pageHeight; }

    public ShareViewPageAdapter(Context context, int pageStyle, List<ShareItem> shares){
        this.context = context;
        this.layoutType = pageStyle;
        this.shareItems = shares;

        updatePageCount(layoutType);
        updateLayout(layoutType);

        createPageViews();
    }

    /**
     * Rounds up. With style 1, 20 items give 20 / 12 = 1 remainder 8, so two pages, and 24 items
     * give exactly two. Here spanCount is the page capacity, not the column count used in
     * instantiateItem.
     */
    public void updatePageCount(int pageStyle){
        if(shareItems == null || shareItems.isEmpty()){
            pageCount = 0;
        }else {
            int spanCount = 0;

            if (pageStyle == 1) {
                spanCount = 12;
            } else {
                spanCount = 8;
            }

            int len = shareItems.size();
            if (len % spanCount == 0) {
                pageCount = len / spanCount;
            } else {
                pageCount = len / spanCount + 1;
            }
        }
    }

    public void updateLayout(int pageStyle){
        // With no items the sizes stay zero and the display is not queried.
        if(pageCount == 0){
            return;
        }

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int windowsWidth = displayMetrics.widthPixels;

        if(pageStyle == 1){
            // Style 1 scales from a 720-pixel reference width. At width 720, baseValue is 1.0,
            // each cell is 180 high (a quarter of the width, one per column), padding is 20, logo
            // 76 and label 52.
            float baseValue = windowsWidth/720.0f;

            itemHeight = windowsWidth/4;
            logoPadding = (int)(160.0f * 0.125f * baseValue);
            logoSize = (int)(608 * 0.125f * baseValue);
            labelHeight = (int)(104 * 0.5f * baseValue);

            // Rows come from the total item count, capped at three. Six items give two rows, and
            // 20 items give three even though the second page then holds only eight.
            int len = shareItems.size();
            if(len <= 4){
                pageHeight = itemHeight;
            }else if(len <= 8){
                pageHeight = itemHeight * 2;
            }else{
                pageHeight = itemHeight * 3;
            }
        }else {
            // Other styles scale from a 1280 reference width. At width 1280, logicItemHeight is
            // 160, row is 8, and itemHeight is 1280 / 7 = 182 after integer division. Padding is
            // 20, logo 76 and label 52, and the page is one row high.
            float baseValue = windowsWidth/1280.0f;

            int logicItemHeight = (int)(160.0f * baseValue);
            int row = windowsWidth/logicItemHeight;
            itemHeight = windowsWidth/(row-1);
            logoPadding = (int)(160.0f * 0.5f * 0.25f * baseValue);
            logoSize = (int)(608 * 0.5f * 0.25f * baseValue);
            labelHeight = (int)(104 * 0.5f * baseValue);

            pageHeight = itemHeight;
        }
    }

    private void createPageViews(){
        if(pages != null){
            pages.clear();
        }else{
            pages = new ArrayList<RecyclerView>();
        }
        if(pageCount == 0){
            return;
        }

        ViewPager.LayoutParams pageParams = null;
        // Every page takes the full pager width and pageHeight, which is why updateLayout has to
        // run before this.
        for(int i = 0; i < pageCount; i++){
            RecyclerView view = new RecyclerView(context);
            pageParams = new ViewPager.LayoutParams();
            pageParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            pageParams.height = pageHeight;
            view.setLayoutParams(pageParams);
            pages.add(view);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new GridLayoutManager and adapter are set on every attach, because destroyItem only
        // detaches the cached view.
        RecyclerView rv = pages.get(position);

        int pageCapacity = 0;
        int spanCount = 0;

        if (layoutType == 1) {
            pageCapacity = 12;
            spanCount = 4;
        } else {
            pageCapacity = 8;
            spanCount = 8;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollHorizontally() {
                // 禁止 RecyclerView 水平滚动
                return false;
            }
        };

        rv.setLayoutManager(gridLayoutManager);

        int total = shareItems.size();

        // Example: style 1, 20 items, position 1 gives start 12 and end 24, which is clamped to
        // 20, so the page shows eight items. subList returns a view backed by shareItems, not a
        // copy.
        int start = position * pageCapacity;
        int end = (position + 1) * pageCapacity;

        // A page whose start lies past the end gets no adapter and stays empty.
        if(start < total){
            if(end > total){
                end = total;
            }
            List<ShareItem> listSub = shareItems.subList(start, end);

            ShareItemAdapter adapter = new ShareItemAdapter(context, listSub, itemHeight, logoSize, logoPadding);
            rv.setAdapter(adapter);
        }

        container.addView(rv);

        // The RecyclerView serves as its own key, which isViewFromObject compares by identity.
        return rv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in pages and is reused on the next attach.
        container.removeView(pages.get(position));
    }
}

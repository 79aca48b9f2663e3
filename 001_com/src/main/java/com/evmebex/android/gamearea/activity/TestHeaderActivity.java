/*
 * Demo screen with a square header image, a bottom bar and a list of generated text rows. onCreate
 * binds the views, registers layout listeners that log when the root view's visible height changes
 * a lot, and appends a gift layout to the bottom bar once it is first laid out. It then calls
 * initRecyclerView, which shows a shimmer placeholder and requests page 1. loadPage simulates a
 * fetch with a 2-second delayed task that builds 20 strings, then either replaces the list (page
 * 1) or appends to it. pageIndex is shared by loadPage and the load-more listener, and
 * setRefreshing keeps the swipe spinner and the adapter's load-more block in step.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;
import com.evmebex.chatroom.widgets.ChatRoomGiftLayout;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TestHeaderActivity extends BaseActivity {

    private ImageView topImage;
    private ImageView bottomImage;
    private EditText searchEdit;
    private View rootView;
    private String imageUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1535610201355&di=938405bc4f5cf51e3b96ae315f1b9366&imgtype=0&src=http%3A%2F%2Fimage.woshipm.com%2Fwp-files%2F2016%2F08%2Fbaiduwaimai.png";
    /**
     * One third of the screen height, set in onCreate; for example, a 1920 px screen gives 640.
     * The root's bottom edge must move by more than this for the layout-change listener to log.
     */
    private int keyboardThreshold = 0;
    private LinearLayout bottomLayout;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private ShimmerRecyclerView recyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    private TestHeaderAdapter contentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_header;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topImage = findViewById(R.id.imageview1);
        bottomImage = findViewById(R.id.imageview2);
        searchEdit = findViewById(R.id.edittext);
        bottomLayout = findViewById(R.id.test_bottom_layout);
        rootView = findViewById(R.id.rootview);
        // Integer division, so any remainder is dropped.
        keyboardThreshold = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext())/3;
        topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cast holds only while the image's parent is a LinearLayout. Width and height are
        // both set to the screen width, so a 1080 px wide screen gives a 1080x1080 square, and the
        // loader is given the same size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topImage.getLayoutParams();
        params.width = DeviceUtils.getScreenWidth(this);
        params.height = DeviceUtils.getScreenWidth(this);
        topImage.setLayoutParams(params);
        ImageLoader.getInstance().displayImageWithSize(imageUrl, topImage, R.drawable.img_default_news, R.drawable.img_default_news,
                params.width, params.height);

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The zero checks skip layouts where either bottom is 0, such as the first pass.
                // With threshold 640, a bottom moving from 1800 to 1000 (a change of 800) takes
                // this first branch; the reverse move takes the second, and smaller changes log
                // nothing.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                    Log.e("TestHeader","=111=键盘显示==");
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                    Log.e("TestHeader","=111=键盘隐藏==");
                }
            }
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the visible window frame height with two thirds of the root height,
                // computed in integer steps. For a 1800 px root the limit is 1200: a visible
                // height of 1700 takes the first branch, and 1000 takes the else branch.
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom - rect.top > (rootView.getHeight()/3)*2) {
                    Log.e("TestHeader","=222=键盘隐藏==");
                } else {
                    Log.e("TestHeader","=222=键盘显示==");
                }
            }
        });
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before adding, so the gift layout is added only
                // once, after bottomLayout's first layout pass.
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                addGiftLayout();
            }
        });

        initRecyclerView();
    }

    private void addGiftLayout() {
        ChatRoomGiftLayout layout = new ChatRoomGiftLayout(this);
        bottomLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets up the shimmer list, the swipe refresh and load-more, then starts the first load. Swipe
     * refresh stays disabled until finishRefresh runs after page 1 arrives.
     */
    private void initRecyclerView() {
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.lablecontent_refresh);
        recyclerView = findViewById(R.id.lablecontent_recyclerview);
        // Shimmer placeholder: 5 demo rows in a vertical linear layout, a 1500 ms sweep, and a
        // mask half the row width.
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.setDemoShimmerDuration(1500);
        recyclerView.setDemoShimmerMaskWidth(0.5f);
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        contentAdapter = new TestHeaderAdapter(this);
        recyclerView.setAdapter(contentAdapter);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
                loadPage(1);
            }
        });
        contentAdapter.attachLoadMore(recyclerView, new MoreRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex already holds the next page number after each load, so this requests
                // the page that follows the last one loaded.
                loadPage(pageIndex);
            }
        });
        // The list and load-more stay disabled while the shimmer placeholder is shown.
        recyclerView.setEnabled(false);
        contentAdapter.setLoadMoreEnabled(false);
        recyclerView.showShimmerAdapter();
        loadPage(1);
    }

    /**
     * The next page to request. loadPage sets it to the loaded page plus one, so it becomes 2
     * after page 1.
     */
    int pageIndex = 1;

    /**
     * The delayed task runs on the main thread's Handler, created here on the UI thread. Page 1
     * replaces the data, and any other page appends to it.
     */
    private void loadPage(int page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> dataList = new ArrayList<>();
                // Page 1 numbers rows from 0. Later pages continue from the adapter's current
                // count: with 20 rows present, page 2 produces 20 to 39.
                int startIndex = (page == 1 ? 0 : contentAdapter.getTatolCount());
                for (int i = 0; i < 20; i++) {
                    dataList.add("数字--" + (startIndex + i));
                }
                if (page == 1) {
                    contentAdapter.clear();
                    contentAdapter.notifyDataSetChanged(dataList);
                    recyclerView.hideShimmerAdapter();
                    finishRefresh();
                } else {
                    contentAdapter.notifyItemRangeInserted(dataList);
                    // On load-more, page equals pageIndex, so this is true from page 10 on. That
                    // page starts at 180 and adds rows 180 to 199 before no more data is
                    // signalled.
                    if (pageIndex >= 10) {
                        contentAdapter.setNoMoreData();
                    } else {
                        contentAdapter.finishLoadMore();
                    }
                    setRefreshing(false);
                }
                // For example, after page 3 loads, pageIndex becomes 4.
                pageIndex = page;
                pageIndex++;
            }
        }, 2000);
    }

    /**
     * Enables swipe refresh, resets the adapter's load-more state for the new first page, and
     * stops the spinner.
     */
    private void finishRefresh() {
        refreshLayout.setEnabled(true);
        contentAdapter.resetLoadMore();
        setRefreshing(false);
    }

    /**
     * The same flag drives the swipe spinner and the adapter's load-more block, so load-more is
     * blocked for as long as the spinner shows.
     */
    private void setRefreshing(boolean refrsh) {
        refreshLayout.setRefreshing(refrsh);
        contentAdapter.setLoadMoreBlocked(refrsh);
    }

    /**
     * Adapter whose rows are plain TextViews built in code, filled from the strings produced by
     * loadPage.
     */
    class TestHeaderAdapter extends MoreRecyclerViewAdapter {

        public TestHeaderAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createTextHolder(parent, viewType);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindTextHolder((TextHolder) viewHolder, position);
        }

        protected TextHolder createTextHolder(ViewGroup parent, int viewType) {
            return new TextHolder(new TextView(mContext));
        }

        protected void bindTextHolder(TextHolder holder, int position) {
            if (holder != null) {
                // The data at each position is one of the Strings built by loadPage, read as a
                // CharSequence.
                holder.textView.setText((CharSequence) getData(position));
            }
        }

        class TextHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public TextHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                // Each row gets a fixed height from a dimension resource, with its text centered.
                textView.setHeight(ResUtil.getDimens(mContext, R.dimen.lyg_padding_100));
                textView.setGravity(Gravity.CENTER);
            }
        }
    }
        
}

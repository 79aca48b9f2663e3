/*
 * Shows the player's bag records in a list that loads more pages when pulled from the bottom.
 * onCreate requests page 1 with 30 records; later loads reuse the page field, which nextPage
 * returns and advances, so the callback classes drive paging through the static accessors.
 * BagAdapter turns each V2Bags into a row with an image, a title, a creation time and a click
 * listener. The refresh gesture has an empty handler.
 */
package com.evmebex.android.lyl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2Bags;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.loadmore.SwipeRefreshLayout;

import java.util.ArrayList;

import unnamed.BagItemClickListener;
import unnamed.BagsResultCallback;
import unnamed.FishNetwork;
import unnamed.LoadBagsTask;

/**
 * 捞鱼乐背包Activity
 */
public class LYLBagListActivity extends BaseActivity implements ChatListView.RefreshListener, SwipeRefreshLayout.LoadListener {
    private SwipeRefreshLayout refreshLayout;
    private ListView bagList;
    private BagAdapter adapter;
    private View emptyView;
    /**
     * Rows come from this list; other classes reach it through getBags.
     */
    private ArrayList<V2Bags> bags = new ArrayList<V2Bags>();
    /**
     * Page to request next, starting at 1; onDestroy sets it to 0.
     */
    private int page = 1;
    private int pageSize = 30;

    @Override
    protected final void initData() {
        ((TextView) findViewById(R.id.label_buy_tv)).setText(R.string.lyl_bag_title);
        ImageView back = (ImageView) findViewById(R.id.btn_iv_back);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoad() {
        // Requests whatever page the field holds now; the field only moves when nextPage is
        // called.
        loadBags(page, pageSize);
    }

    public static SwipeRefreshLayout getRefreshLayout(LYLBagListActivity lylBagList) {
        return lylBagList.refreshLayout;
    }

    /**
     * 加载背包记录
     *
     * @param page      页码
     * @param pageCount 分页大小
     */
    private void loadBags(int page, int pageCount) {
        // Posts LoadBagsTask first, then sends the request with the page and size given.
        runOnUiThread(new LoadBagsTask(this));
        FishNetwork.loadFishRewards(this, new BagsResultCallback(this), page, pageCount);
    }

    @Override
    protected final void initViews() {
        bagList = (ListView) findViewById(R.id.lv_bags);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_bag);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // More records load when the list is pulled from its end.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);
        adapter = new BagAdapter(this, bagList, bags);
        bagList.setAdapter(adapter);
        emptyView = findViewById(R.id.empty);
        // Hidden at start; other classes reach it through getEmptyView.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyl_bag);
        loadBags(page, pageSize);
    }

    @Override
    protected void onDestroy() {
        page = 0;
        super.onDestroy();
    }

    public static int nextPage(LYLBagListActivity lylBagList) {
        // Post-increment: returns the current page and then advances it, so a page of 1 returns 1
        // and leaves 2.
        return lylBagList.page++;
    }

    public static ArrayList getBags(LYLBagListActivity lylBagList) {
        return lylBagList.bags;
    }

    public static View getEmptyView(LYLBagListActivity lylBagList) {
        return lylBagList.emptyView;
    }

    public static BagAdapter getAdapter(LYLBagListActivity lylBagList) {
        return lylBagList.adapter;
    }

    /**
     * 背包记录Adapter
     */
    public final class BagAdapter extends BaseListAdapter {
        public BagAdapter(Context context, ListView mListView, ArrayList<V2Bags> list) {
            super(context, mListView, list);
        }

        @Override
        protected final View createItemView(Object item) {
            // Inflated without a parent; bindItemView casts the holder it receives to
            // BagViewHolder, the type created here.
            View v = inflater.inflate(R.layout.item_bag, null);
            BagViewHolder vh = new BagViewHolder();
            vh.avatar = (CircleImageView) v.findViewById(R.id.iv_bag);
            vh.titleText = (TextView) v.findViewById(R.id.tv_bag_title);
            vh.timeText = (TextView) v.findViewById(R.id.tv_bag_time);
            v.setTag(vh);
            return v;
        }

        @Override
        protected final void bindItemView(BaseViewHold vh, Object item, int index, final View convertView) {
            BagViewHolder bagHolder = (BagViewHolder) vh;
            // A null item leaves the row untouched.
            if (item != null) {
                final V2Bags bag = (V2Bags) item;
                if (bag != null) {
                    // The launcher icon is passed for both fallback images.
                    VolleyImageUtils.getInstance(LYLBagListActivity.this)
                            .loadImageToImageView(bag.getPic(), bagHolder.avatar, R.drawable.ic_launcher, R.drawable.ic_launcher);
                    bagHolder.titleText.setText(bag.getTitle());
                    bagHolder.timeText.setText(bag.getCreate_time());
                }
                // A new listener per bind ties the click to this bag.
                convertView.setOnClickListener(new BagItemClickListener(this, bag));
            }
        }

        final class BagViewHolder extends BaseViewHold {

            /**
             * 展示头像View
             */
            public CircleImageView avatar;
            /**
             * 展示标题
             */
            public TextView titleText;
            /**
             * 展示时间
             */
            public TextView timeText;

            /**
             * Private, so only code inside the enclosing class creates holders.
             */
            private BagViewHolder() {
            }

        }
    }
}

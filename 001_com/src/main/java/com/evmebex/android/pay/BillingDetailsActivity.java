/*
 * Shows the user's billing records in a pull-to-refresh list. onCreate builds handler25 first and
 * then asks PayUtils for page 1 of the billing details. A successful reply replaces billingList
 * and posts messageRefresh; handler25 then stops the refresh and load-more indicators and hands
 * the list to the adapter. initViews binds the list, attaches the refresh listener and starts the
 * adapter on an empty list. Pulling down or up only re-posts messageRefresh, so the gesture
 * redisplays the list already held and does not send a new request.
 */
package com.evmebex.android.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.utils.PayUtils;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.BillingDetaiEntity;
import com.evmebex.android.pay.adapter.BillingListAdapter;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;

public class BillingDetailsActivity extends BaseActivity {

    private PullableListView listView;
    private BillingListAdapter adapter;
    private final int messageRefresh = 1;
    private ArrayList<BillingDetaiEntity> billingList;
    /**
     * Posted when the billing request fails; the handler's switch acts only on messageRefresh.
     */
    private final int messageError = 3;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handler(Callback) binds to the calling thread's looper, which is the main thread when called
     * from onCreate, so messages posted from the request callback are handled on that thread.
     */
    private void resetLogObserver() {
        // 消息处理器
        handler25 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                switch (msg.what) {
                    case messageRefresh:

                        // Both indicators are stopped because pull-down and pull-up post the same
                        // message, so either one may be running.
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish();
                            refreshLayout.loadMoreFinish();
                        }
                        //设置适配器
                        if (adapter == null) {
                            adapter = new BillingListAdapter(BillingDetailsActivity.this, listView, billingList);
                        }else {
                            adapter.setData(billingList);
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run as well, and a plain Handler does
                // nothing there.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_billingdetails);

        // handler25 must exist before initHandler runs, because the request callback posts to it.
        resetLogObserver();
        initHandler();
    }

    @Override
    protected void initViews() {
        listView = (PullableListView) findViewById(R.id.feed_message_listview);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);

        refreshLayout.setPullText(getResources().getString(R.string.a_0736));
        refreshLayout.setReleaseText(getResources().getString(R.string.a_0737));
        refreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));


        // 设置下拉刷新监听
        refreshLayout.setOnRefreshListener(refreshListener);

        // Starts with an empty list so the adapter has data before the first response arrives; the
        // callback later replaces this reference instead of filling the list.
        billingList = new ArrayList<>();
        //数据适配器
        adapter = new BillingListAdapter(this, listView, billingList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(R.string.a_1293);

        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

        }
    }

    private PullToRefreshLayout refreshLayout;
    // 刷新事件接口
    private PullToRefreshLayout.PullRefreshListener refreshListener = new PullToRefreshLayout.PullRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            handler25.sendEmptyMessage(messageRefresh);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            handler25.sendEmptyMessage(messageRefresh);
        }
    };


    //<editor-fold desc="http请求">
    public void initHandler() {
        // Requests page 1 only. Data is accepted only when isSuccess is true and error is present
        // with code 0. A success with any other code posts nothing, so the list keeps its old
        // contents.
        PayUtils.getInstance().getPayBillingDetails(this, 1, new ICacheCallback() {
            @Override
            public void result(Object response, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {
                if (isSuccess) {
                    if (error != null && error.getErrorCode() == 0) {
                        billingList = (ArrayList<BillingDetaiEntity>) response;
                        handler25.sendEmptyMessage(messageRefresh);
                    }
                } else {
                    handler25.sendEmptyMessage(messageError);
                }

            }
        });
    }
    //</editor-fold>

    private Handler handler25;

}

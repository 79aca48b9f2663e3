/*
 * Shows a swipe-menu list of strangers and keeps it current. initViews wires a menu creator plus
 * item and menu-item click listeners, each a helper class given this activity. The list is
 * refreshed on every onResume and whenever a friend-list or stranger-list refresh event reaches
 * the onEvent handlers. Each refresh posts RefreshStrangerListRunnable to the main thread. The
 * adapter is held here but read and replaced through the static accessors.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.friends.EventRefreshStrangerList;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

import unnamed.RefreshStrangerListRunnable;
import unnamed.StrangerItemClickListener;
import unnamed.StrangerListAdapter;
import unnamed.StrangerMenuCreator;
import unnamed.StrangerMenuItemClickListener;

public class StrangerListActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;

    private SwipeMenuListView strangerList;

    /**
     * Starts null and is set only through setStrangerAdapter.
     */
    private StrangerListAdapter strangerAdapter;

    /**
     * Static accessors give the helper classes access to the adapter and the list view.
     */
    public static StrangerListAdapter getStrangerAdapter(StrangerListActivity activity) {
        return activity.strangerAdapter;
    }

    public static StrangerListAdapter setStrangerAdapter(StrangerListActivity activity, StrangerListAdapter adapter) {
        activity.strangerAdapter = adapter;
        return adapter;
    }

    public static SwipeMenuListView getStrangerList(StrangerListActivity activity) {
        return activity.strangerList;
    }

    public static void refresh(StrangerListActivity activity) {
        activity.refreshList();
    }

    @Override
    protected final void initData() {
        titleView = (TextView)findViewById(R.id.id_title_mid_textview);
        titleView.setText(getString(R.string.text_hello_list));

        backButton = (ImageView)findViewById(R.id.id_title_left_imageView);
        backButton.setImageResource(R.drawable.back_default_indicator);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initViews() {
        strangerList = (SwipeMenuListView)findViewById(R.id.stranger_list_listview);

        StrangerMenuCreator creator = new StrangerMenuCreator(this);
        strangerList.setMenuCreator(creator);

        strangerList.setOnItemClickListener(new StrangerItemClickListener(this));

        strangerList.setOnMenuItemClickListener(new StrangerMenuItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stranger_list);
    }

    /**
     * Both event types lead to the same full refresh; the event contents are ignored.
     */
    public void onEvent(EventRefreshFriendList friendList) {
        refreshList();
    }

    public void onEvent(EventRefreshStrangerList strangerList) {
        refreshList();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.id_title_left_imageView:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * runOnUiThread runs the runnable at once on the main thread or posts it there from any other
     * thread; synchronized serializes callers on different threads.
     */
    private synchronized void refreshList() {
        runOnUiThread(new RefreshStrangerListRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume shows changes made while another screen was on top.
        refreshList();
    }
}

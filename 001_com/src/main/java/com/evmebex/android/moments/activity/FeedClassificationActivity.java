/*
 * Shows the moment feed areas in a four-column grid and routes a tapped area to its feed screen.
 * onCreate fetches the area list through FeedDataUtils. The callback stores the result in
 * areaEntities and posts a message to mHandler, whose callback pushes the data into the adapter or
 * shows an error toast. Events and the return from the settings screen also go through mHandler,
 * so adapter updates happen in handleMessage. onDestroy clears queued messages and nulls the
 * handler, and the fetch callback rebuilds it if it finds it null.
 */
package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.YardJoinAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.MomentGameAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.moments.EventFeedUnreadMessage;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.moments.adapter.FeedGameAreaAdapter;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.RightRotEventUtils;

public class FeedClassificationActivity extends BaseActivity{

    /**
     * Mode flags for FeedGameAreaAdapter; this screen passes MOMENT_AREA_SELECT when it builds the
     * adapter.
     */
    public static final int MOMENT_AREA_SELECT = 1;
    public static final int COMMEN_AREA_SELECT = 2;
    private RecyclerView mGameRecycleView;
    private FeedGameAreaAdapter mAdapter;
    private Handler mHandler;
    /**
     * Message codes for mHandler: toast with msg.obj as text, push areaEntities into the adapter,
     * redraw the current rows, and reload the adapter with its no-argument setData.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_NOTIFY_THEME_DATA = 2;
    private final int MSG_NOTIFY_FEED_MSG = 3;
    private final int MSG_NOTIFY_FEED_ADAPTER = 4;

    /**
     * Latest area list from the fetch callback; it stays null until a valid result arrives, and
     * MSG_NOTIFY_THEME_DATA skips the update while it is null.
     */
    private MomentGameAreaEntity areaEntities;

    /**
     * Called from onCreate, and again from the fetch callback when onDestroy has already nulled
     * the handler. Returning false lets the Handler fall through to its own handleMessage, which
     * the plain Handler leaves empty.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_TOAST:
                            // Toasts come only from the fetch callback's error path, which carries
                            // the error text as obj; a null obj shows nothing.
                            if (msg.obj != null) {
                                ToastUtil.show(FeedClassificationActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_NOTIFY_THEME_DATA:
                            //更新数据
                            if (mAdapter!=null && areaEntities != null) {
                                    mAdapter.setData(areaEntities,null);
                            }
                            break;
                        case MSG_NOTIFY_FEED_MSG:
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case MSG_NOTIFY_FEED_ADAPTER:
                            if (mAdapter != null) {
                                mAdapter.setData();
                            }
                            break;
                    }
                }
                
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_classify);
        initHandler();
        // A pending new-moment tip event, when non-empty, is registered with RightRotEventUtils as
        // the screen opens.
        String feedEvent = MyApplication.getInstance().getNewMomentTipEvent();
        if (!StringUtils.isEmptyOrNull(feedEvent)) {
            RightRotEventUtils.getInstance().addEvent(feedEvent);
        }
        // Results come back through the callback in getFeedAreaList and fill the grid via
        // MSG_NOTIFY_THEME_DATA, while the queued MSG_NOTIFY_FEED_MSG redraws whatever the adapter
        // holds now.
        getFeedAreaList();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_FEED_MSG);
        }
    }

    @Override
    protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0670));
        TextView txtRight= (TextView)findViewById(R.id.txt_title_right);
        txtRight.setText(getResources().getString(R.string.a_1062));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);

        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mGameRecycleView = (RecyclerView) findViewById(R.id.game_area_recycle_view);
        // areaEntities may still be null here; the adapter gets the list later through setData
        // when MSG_NOTIFY_THEME_DATA runs.
        mAdapter = new FeedGameAreaAdapter(this, areaEntities, MOMENT_AREA_SELECT, null);
        // The lookup gives view type 0 the full span of 4 and every other type a span of 1, so a
        // row holds one header or up to four areas.
        final GridLayoutManager glm=new GridLayoutManager(this,4);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount=1;
                // section headers span the whole row
                switch (mAdapter.getSectionItemViewType(position)) {
                    case 0:
                        spanCount=glm.getSpanCount();
                        break;
                }
                return spanCount;
            }
        });
        mGameRecycleView.setLayoutManager(glm);
        mGameRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FeedGameAreaAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FeedCommonAreaEntity areaEntity, int position) {
                // An area with an id records a join with that id and opens FeedGameActivity with
                // the id, the name, and the note sent as feed_game_area_url. An area without an id
                // opens the friends feed only at position 0, recording 999 as the id. At any other
                // position such a tap does nothing.
                if (areaEntity != null) {
                    YardJoinAction mYardJoinAction = new YardJoinAction(FeedClassificationActivity.this);
                    if (!StringUtils.isEmptyOrNull(areaEntity.getArea_id())) {
                        mYardJoinAction.setParams(areaEntity.getArea_id());
                        mYardJoinAction.onRecord();
                        Intent  friendCommentIntent = new Intent(FeedClassificationActivity.this, FeedGameActivity.class);
                        friendCommentIntent.putExtra("feed_game_area_id", areaEntity.getArea_id());
                        friendCommentIntent.putExtra("feed_game_area_name", areaEntity.getArea_name());
                        friendCommentIntent.putExtra("feed_game_area_url",areaEntity.getArea_note());
                        FeedClassificationActivity.this.startActivity(friendCommentIntent);
                    } else {
                        if (position == 0) {
                            Intent  friendCommentIntent = new Intent(FeedClassificationActivity.this, FeedFriendActivity.class);
                            FeedClassificationActivity.this.startActivity(friendCommentIntent);
                            mYardJoinAction.setParams(999 + "");
                            mYardJoinAction.onRecord();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_title_right:
                Intent intent = new Intent(this, FeedSetCommonActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return, whatever its request or result code, reloads the adapter through
        // MSG_NOTIFY_FEED_ADAPTER.
        super.onActivityResult(requestCode, resultCode, data);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_FEED_ADAPTER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     *获取游戏分类话题
     */
    private void getFeedAreaList() {
        FeedDataUtils.getInstance().getFeedAreaList(MyApplication.getInstance(), new ICacheCallback() {
            @Override
            public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                // The fetch service is cancelled as soon as a result arrives, valid or not.
                FeedDataUtils.getInstance().cancelFeedAreaService();
                if (isNewdataOrValid) {
                    // Data of any other type is ignored, which leaves areaEntities and the grid
                    // unchanged.
                    if (data != null && data instanceof MomentGameAreaEntity) {
                        areaEntities = (MomentGameAreaEntity) data;
                        // The handler is null if onDestroy ran before this callback, so it is
                        // rebuilt before posting.
                        if (mHandler == null) {
                            initHandler();
                        }
                        mHandler.sendEmptyMessage(MSG_NOTIFY_THEME_DATA);
                    }
                } else {
                    // An invalid result becomes a toast of the error text, posted through the
                    // handler like the data path.
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.obtainMessage(MSG_TOAST, msg.getErrorMsg()).sendToTarget();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped before the handler is nulled, so none run after destruction;
        // the area request is cancelled after super.onDestroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        super.onDestroy();
        FeedDataUtils.getInstance().cancelFeedAreaService();
    }

    /**
     * Unread-message and new-feed events both only redraw the current rows; once onDestroy has
     * nulled the handler they are ignored.
     */
    public void onEvent(EventFeedUnreadMessage event) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_FEED_MSG);
        }
    }

    public void onEvent(EventFriendNewFeed event) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_FEED_MSG);
        }
    }
}

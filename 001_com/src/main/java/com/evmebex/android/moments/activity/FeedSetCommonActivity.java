/*
 * Lets the user pick at most two common feed areas from a grid of game areas and saves the choice
 * to the server. onCreate takes the area list from the cache, or fetches it through FeedDataUtils.
 * It seeds selectArea from the cached common areas and keeps a copy in oldSelects as the baseline.
 * Taps in the grid add or remove entries in selectArea and post messages to mHandler, which pushes
 * the new state into the adapter. The confirm button, the back key and the left title icon all
 * compare selectArea with oldSelects. With no change the screen closes; otherwise confirm uploads
 * the comma-joined ids and the other two ask before closing.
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
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.MomentGameAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.adapter.FeedGameAreaAdapter;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.widget.CommonDialog;

import java.util.ArrayList;

public class FeedSetCommonActivity extends BaseActivity {
    private RecyclerView mGameAreaRecycleView;
    private FeedGameAreaAdapter mAdapter;
    private ArrayList<FeedCommonAreaEntity> selectArea;
    private ArrayList<FeedCommonAreaEntity> oldSelects;
    private ArrayList<FeedCommonAreaEntity> areaSelectList;
    private MomentGameAreaEntity areaEntities;

    /**
     * Message codes for mHandler; each case in initHandler's callback handles one of them.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_NOTIFY_THEME_DATA = 2;
    private final int MSG_SELF_TOAST = 3;
    private final int MSG_NOTIFY = 4;
    private Handler mHandler;

    /**
     * The callbacks below call this again whenever mHandler is null, because onDestroy clears the
     * field.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(FeedSetCommonActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_NOTIFY_THEME_DATA:
                            if (mAdapter != null && areaEntities != null && selectArea != null) {
                                // The adapter receives a clone, so it holds a different list
                                // object from selectArea.
                                mAdapter.setData(areaEntities, (ArrayList<FeedCommonAreaEntity>) selectArea.clone());
                            }
                            break;
                        case MSG_SELF_TOAST:
                            ToastUtil.show(FeedSetCommonActivity.this, R.drawable.icon_warnning,
                                    FeedSetCommonActivity.this.getResources().getString(R.string.a_1064));
                            break;
                        case MSG_NOTIFY:
                            // Runs after a fresh area list arrives. The cached common areas become
                            // the selection shown; if there are none, a copy of selectArea is
                            // used. Either way selectArea and oldSelects are left as they were.
                            ArrayList<FeedCommonAreaEntity> mFeedCommonAreaList = FeedDataUtils.getFeedCommonAreaInCache();
                            if (mFeedCommonAreaList != null) {
                                areaSelectList = mFeedCommonAreaList;
                            } else {
                                if (mAdapter != null && areaEntities != null && selectArea != null) {
                                    areaSelectList = (ArrayList<FeedCommonAreaEntity>) selectArea.clone();
                                }
                            }
                            mAdapter.setData(areaEntities, areaSelectList);

                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the Handler go on to its own handleMessage as well.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_classify);
        initHandler();
        // The area list stored under this key by an earlier fetch lets the grid fill without a
        // request.
        CacheData cacheData = CacheManager.getInstance().getCache("feed_theme_list_new_key");
        if (cacheData != null && cacheData.getData() != null) {
            areaEntities = (MomentGameAreaEntity) cacheData.getData();
        }

        selectArea = new ArrayList<>();
        ArrayList<FeedCommonAreaEntity> mFeedCommonAreaList = FeedDataUtils.getFeedCommonAreaInCache();
        if (mFeedCommonAreaList != null) {
            selectArea.addAll(mFeedCommonAreaList);
        }
        // The snapshot is the baseline for isChangeSelectArea. It is a clone, so later edits to
        // selectArea do not change it.
        oldSelects = (ArrayList<FeedCommonAreaEntity>) selectArea.clone();

        // A request is made only when the cached list is missing or has no areas.
        if (areaEntities != null && areaEntities.getAll_area() != null && areaEntities.getAll_area().size() > 0) {
            mAdapter.setData(areaEntities, selectArea);

        } else {
            getFeedAreaList();
        }

    }


    @Override
    protected void initData() {
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_1062));
        ImageView ivLeft = findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        TextView txtRight = findViewById(R.id.txt_title_right);
        txtRight.setText(getResources().getString(R.string.a_0089));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mGameAreaRecycleView = findViewById(R.id.game_area_recycle_view);
        mAdapter = new FeedGameAreaAdapter(this, areaEntities, 2, selectArea);
        // The grid has four columns. Items whose section view type is 0 take the whole row; every
        // other item takes one cell.
        final GridLayoutManager glm = new GridLayoutManager(this, 4);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) { // 返回可见item占用跨度

                switch (mAdapter.getSectionItemViewType(position)) {

                    case 0:
                        return glm.getSpanCount();

                    default:
                        return 1;
                }
            }
        });

        mGameAreaRecycleView.setLayoutManager(glm);
        mGameAreaRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FeedGameAreaAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FeedCommonAreaEntity entity, int position) {
                // A tap toggles the area, matched by id. A selected area is removed. An unselected
                // one is added only while fewer than two are chosen; for example, with [a,b]
                // selected, tapping c leaves the list unchanged and shows the warning toast.
                if (entity != null && !StringUtils.isEmptyOrNull(entity.getArea_id())) {
                    if (selectArea == null) {
                        return;
                    }
                    int areaInList = isSelectSelected(entity);
                    if (areaInList >= 0) {
                        selectArea.remove(areaInList);
                        mHandler.sendEmptyMessage(MSG_NOTIFY_THEME_DATA);
                    } else {
                        if (selectArea.size() >= 2) {
                            mHandler.sendEmptyMessage(MSG_SELF_TOAST);
                        } else {
                            selectArea.add(entity);
                            mHandler.sendEmptyMessage(MSG_NOTIFY_THEME_DATA);
                        }

                    }

                }
            }
        });

    }


    /**
     * Matches by area id rather than by object, so an entity from the cache and one from the
     * adapter with equal ids count as the same. Returns the index in selectArea, or -1 when the
     * entity or its id is missing or nothing matches. Entries without an id are skipped.
     */
    private int isSelectSelected(FeedCommonAreaEntity entity) {
        if (entity == null || StringUtils.isEmptyOrNull(entity.getArea_id())) {
            return -1;
        }
        if (selectArea == null || selectArea.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < selectArea.size(); i++) {
            FeedCommonAreaEntity commonAreaEntity = selectArea.get(i);
            if (commonAreaEntity == null || StringUtils.isEmptyOrNull(commonAreaEntity.getArea_id())) {
                continue;
            }
            if (commonAreaEntity.getArea_id().equals(entity.getArea_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The service is cancelled as soon as any answer arrives. Valid data replaces areaEntities and
     * posts MSG_NOTIFY; otherwise the error text is posted as a toast.
     */
    private void getFeedAreaList() {
        FeedDataUtils.getInstance().getFeedAreaList(this, new ICacheCallback() {
            @Override
            public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                FeedDataUtils.getInstance().cancelFeedAreaService();
                if (isNewdataOrValid) {
                    if (data != null && data instanceof MomentGameAreaEntity) {
                        areaEntities = (MomentGameAreaEntity) data;
                        if (mHandler == null) {
                            initHandler();
                        }
                        mHandler.sendEmptyMessage(MSG_NOTIFY);
                    }
                } else {
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.obtainMessage(MSG_TOAST, msg.getErrorMsg()).sendToTarget();
                }
            }
        });
    }


    /**
     * Compares by size, then by area id at each position, so order matters: old [a,b] and new
     * [b,a] count as changed, while old [a] and new [a] do not. Positions where either side lacks
     * an id are skipped. Returns false when either list is null, and false when both
     * selections are empty.
     */
    private boolean isChangeSelectArea() {
        boolean isChange = false;
        if (oldSelects == null || selectArea == null) {
            return isChange;
        }
        if (oldSelects.size() != selectArea.size()) {
            isChange = true;
            return isChange;
        }
        if (selectArea.size() == 0) {
            isChange = false;
            return isChange;
        }

        for (int i = 0; i < selectArea.size(); i++) {
            FeedCommonAreaEntity selectEntity = selectArea.get(i);
            if (selectEntity == null || StringUtils.isEmptyOrNull(selectEntity.getArea_id())) {
                continue;
            }
            if (i < oldSelects.size() && oldSelects.get(i) != null && !StringUtils.isEmptyOrNull(oldSelects.get(i).getArea_id())) {
                FeedCommonAreaEntity oldEntity = oldSelects.get(i);
                if (!oldEntity.getArea_id().equals(selectEntity.getArea_id())) {
                    isChange = true;
                }
            }
        }
        return isChange;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_title_right:
                // When nothing changed, confirm shows the same toast used after a save and closes
                // without sending a request.
                if (oldSelects == null || selectArea == null || !isChangeSelectArea()) { //  未编辑不请求接口返回上一页
                    Toast.makeText(this, getResources().getString(R.string.a_0065), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                setCommonArea();
                break;
            case R.id.iv_title_left:
                // The left title icon follows the same rule as onBackPressed.
                if (oldSelects == null || selectArea == null || !isChangeSelectArea()) {
                    finish();
                    return;
                }
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void setCommonArea() {
        // handler is inherited from BaseActivity. Message 6 is sent before the request and message
        // 7 once the response arrives.
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        int size;
        // At most the first two entries are sent, and entries without an id are skipped. For
        // example, [a,b] becomes "a,b", and [a, no-id] becomes "a". If every entry lacks an id, an
        // empty string is sent.
        if (selectArea.size() <= 2) {
            size = selectArea.size();

        } else {
            size = 2;
        }
        StringBuilder ids = null;
        for (int i = 0; i < size; i++) {
            FeedCommonAreaEntity areaEntity = selectArea.get(i);
            if (areaEntity == null || StringUtils.isEmptyOrNull(areaEntity.getArea_id())) {
                continue;
            }
            if (ids == null) {
                ids = new StringBuilder();
                ids.append(areaEntity.getArea_id());
            } else {
                ids.append(",");
                ids.append(areaEntity.getArea_id());
            }
        }
        if (ids == null) {
            ids = new StringBuilder();
        }
        // On success, a returned ArrayList replaces the cached common areas. On either outcome the
        // result is RESULT_OK and the activity finishes.
        FeedDataUtils.getInstance().setFeedCommonAreaToServer(this, ids.toString(), new IVolleyRequestResult() {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                FeedDataUtils.getInstance().cancelFeedSetCommonService();
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (isSucc) {
                    if (content != null && content instanceof ArrayList<?>) {
                        FeedDataUtils.setFeedCommonAreaInCache((ArrayList<FeedCommonAreaEntity>) content);
                    }
                    Toast.makeText(FeedSetCommonActivity.this, getResources().getString(R.string.a_0065), Toast.LENGTH_SHORT).show();
                } else {
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                }
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An unchanged selection closes the screen at once; a changed one asks first through the
        // dialog.
        if (oldSelects == null || selectArea == null || !isChangeSelectArea()) {
            finish();
            return;
        }
        showDeleteDialog();
    }

    private CommonDialog mCommonDialog;

    /**
     * The right button dismisses the dialog and finishes without saving, so the edits are lost.
     * The left button only dismisses it and keeps the screen open.
     */
    private void showDeleteDialog() {
        mCommonDialog = new CommonDialog.Builder(this)
                .setContent(getResources().getString(R.string.a_1157))
                .setRightButtonInterface(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                        finish();
                    }
                }).setLeftButtonInterface(this.getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped and mHandler is cleared before teardown. Any callback that
        // arrives later rebuilds the handler through initHandler. Both outstanding requests are
        // then cancelled.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
        FeedDataUtils.getInstance().cancelFeedAreaService();
        FeedDataUtils.getInstance().cancelFeedSetCommonService();
    }
}

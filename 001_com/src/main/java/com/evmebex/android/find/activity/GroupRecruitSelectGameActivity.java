/*
 * Shows a three-column grid of games fetched from a server and returns the tapped game to the
 * caller through setResult. getGroupRecruitList cancels any earlier request and starts a new one
 * with the user's id and token. Its callback never touches views directly; it posts message codes
 * to mHandler, whose callback fills the adapter, raises a toast or reveals the hint layout.
 * Tapping that hint layout runs the request again. onDestroy cancels the request and drops the
 * handler, so late callbacks post nothing.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.services.GroupRecruitSelectGameService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.adapter.ThemeSelectAdapter;
import com.evmebex.android.group.decprate.DividerGridItemDecoration;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

public class GroupRecruitSelectGameActivity extends BaseActivity {
    /**
     * Message codes handled by mHandler's callback; the network callback posts these instead of
     * changing views itself.
     */
    private final int MSG_NOTIFY_ADAPTER = 1;
    private final int MSG_TOAST = 2;
    private final int MSG_NOTIFY_NOSIZE = 3;
    /**
     * Created in onCreate on the main thread, so its callback runs there; set to null in
     * onDestroy, and every sender checks for null before posting.
     */
    private Handler mHandler;
    //游戏列表
    private RecyclerView mThemeGridView;
    private ThemeSelectAdapter mThemeSelectAdapter;
    /**
     * Server results are appended here and then handed to the adapter; it starts empty and is
     * cleared in onDestroy.
     */
    private ArrayList<V2GroupThemeInfo> themeList;
    private GroupRecruitSelectGameService mGroupRecruitSelectGameService;
    private RelativeLayout mRel_layout;
    private TextView tv_hint;

    /**
     * Passed to ThemeSelectAdapter as its type argument when the adapter is built.
     */
    private final int TYPE_CREATE = 1000;

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null)
                    return false;
                switch (msg.what) {
                    case MSG_NOTIFY_ADAPTER:
                        // An absent or empty list leaves the adapter as it is; the empty case is
                        // reported through MSG_NOTIFY_NOSIZE instead.
                        if (themeList != null && !themeList.isEmpty() && mThemeSelectAdapter != null) {
                            mThemeSelectAdapter.setData(themeList, "");
                        }
                        break;
                    case MSG_TOAST:
                        if (msg.obj != null) {
                            ToastUtil.show(GroupRecruitSelectGameActivity.this, msg.obj.toString());
                        }
                        break;
                    // Reveals the hint layout, which also serves as the retry button wired in
                    // initViews and onClick.
                    case MSG_NOTIFY_NOSIZE:
                        mRel_layout.setVisibility(View.VISIBLE);
                        tv_hint.setText(getResources().getString(R.string.a_0244));
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler also run its own handleMessage, which is not
                // overridden here.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_group_theme);
        // The handler must exist before the first request, since the no-network branch posts to it
        // at once.
        initHandler();
        getGroupRecruitList();
    }

    @Override
    protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0896));
        txtTitle.setOnClickListener(this);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
        mRel_layout.setOnClickListener(this);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        mThemeGridView = (RecyclerView) findViewById(R.id.theme_View);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mThemeGridView.setLayoutManager(layoutManager);
        mThemeGridView.addItemDecoration(new DividerGridItemDecoration(this));
        themeList = new ArrayList<>();
        mThemeSelectAdapter = new ThemeSelectAdapter(this, null, TYPE_CREATE, "");
        mThemeGridView.setAdapter(mThemeSelectAdapter);
        mThemeSelectAdapter.setOnItemClickListener(new ThemeSelectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mThemeSelectAdapter != null) {
                    V2GroupThemeInfo themeInfo = (V2GroupThemeInfo) mThemeSelectAdapter.getItem(position);
                    Intent intent = new Intent();
                    // An item with a game id returns its id and name. An item with an empty id
                    // still returns RESULT_OK, but with no extras. A null item returns the same
                    // literal string in both extras.
                    if (themeInfo != null) {
                        if (!TextUtils.isEmpty(themeInfo.getGame_id())) {
                            intent.putExtra("gameid",themeInfo.getGame_id());
                            intent.putExtra("gamename",themeInfo.getGame_name());
                        }
                    } else {
                        intent.putExtra("gameid","无");
                        intent.putExtra("gamename","无");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The request starts before the hint is hidden, yet an offline retry still shows it
            // again: the MSG_NOTIFY_NOSIZE it posts is handled only after this click returns, when
            // GONE has already been applied.
            case R.id.mRel_layout:
                getGroupRecruitList();
                mRel_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null) {
            // Removing queued messages keeps the callback from touching views after destruction;
            // nulling the field makes the request callback skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(mGroupRecruitSelectGameService != null) {
            mGroupRecruitSelectGameService.cancel();
            mGroupRecruitSelectGameService = null;
        }
        if(themeList != null) {
            themeList.clear();
            themeList = null;
        }
    }

    private void getGroupRecruitList() {
        // Only one request is kept in flight; a retry cancels the previous one before starting
        // over.
        if (mGroupRecruitSelectGameService != null) {
            mGroupRecruitSelectGameService.cancel();
            mGroupRecruitSelectGameService = null;
        }
        // When offline no request is made: the hint layout is shown and a toast is raised right
        // away.
        if(!SysUtils.isNetWorkConnected(this)){
            if(mHandler!=null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_NOSIZE);
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        }else {
            // baseHandler gets message 6 before the request and message 7 as soon as any response
            // arrives, successful or not.
            if(baseHandler!=null) {
                baseHandler.sendEmptyMessage(6);
            }
            mGroupRecruitSelectGameService = new GroupRecruitSelectGameService(this);
            mGroupRecruitSelectGameService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
            mGroupRecruitSelectGameService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    if(baseHandler!=null) {
                        baseHandler.sendEmptyMessage(7);
                    }
                    if (isSucc) {
                        // A success with a null or empty list is handled like a failure and shows
                        // the hint layout for a retry.
                        if (content != null && !((ArrayList) content).isEmpty()) {
                            ArrayList<V2GroupThemeInfo> mlist = (ArrayList) content;
                            themeList.addAll(mlist);
                            if(mHandler != null){
                                mHandler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
                            }
                        }else {
                            if(mHandler != null){
                                mHandler.sendEmptyMessage(MSG_NOTIFY_NOSIZE);
                            }
                        }
                    } else {
                        // A failure toasts only when a message is present. The hint layout is
                        // shown again so the user can retry.
                        if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                            }
                        }
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_NOTIFY_NOSIZE);
                        }

                    }
                }
            });
            ServiceManager.getInstance().addRequest(mGroupRecruitSelectGameService);
        }
    }
}

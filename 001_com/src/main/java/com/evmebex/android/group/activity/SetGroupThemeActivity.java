/*
 * Lets the user pick a channel (theme) for a group, either when starting a new group chat
 * (key_type 1000, the default) or when changing an existing group's channel (key_type 1001).
 * onCreate reads the extras and sets up handler16, then resetLogObserver fetches the theme list
 * and caches it with a timestamp in GroupTopicModifyUtils. The list is then posted as MSG_REFRESH
 * so it reaches the adapter through handler16. In add mode, taps open CreatePersonalGroupActivity.
 * In modify mode, taps call updateGroupTheme, which closes the screen once the server accepts the
 * change. onDestroy drops pending messages and cancels both GroupManager requests.
 */
package com.evmebex.android.group.activity;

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
import com.evmebex.android.utils.GroupTopicModifyUtils;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.services.entitys.GroupTopicListCacheEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.group.adapter.GroupThemeAdapter;
import com.evmebex.android.group.decprate.DividerGridItemDecoration;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;

import java.util.ArrayList;

/**
 * 群组频道选择(添加群聊或修改群频道)
 */
public class SetGroupThemeActivity extends BaseActivity {

    /**
     * 1000 or 1001 from the key_type extra, default 1000; any other value skips both mode branches
     * in initData and initViews, so no adapter is created and MSG_REFRESH has nothing to update.
     */
    private int entranceType;

    /**
     * The group's current channel id, never null because a missing extra becomes ""; an empty
     * value means the group has no channel yet.
     */
    private String gameId;

    private String groupId;

    private RecyclerView themeRecyclerView;

    /**
     * Set by the theme list callback and read when handling MSG_REFRESH; stays null until the
     * first successful result.
     */
    private ArrayList<V2GroupThemeInfo> themes;

    /**
     * Carries results from request callbacks to the UI. It is nulled in onDestroy, so late
     * callbacks that check for null post nothing.
     */
    private Handler handler16;

    private final int MSG_ERROR = 1;

    private final int MSG_REFRESH = 2;

    private GroupThemeAdapter themeAdapter;

    private void initHandler() {
        handler16 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false in every case leaves the message to the handler's own
                // handleMessage as well.
                if (msg == null) return false;
                switch (msg.what) {
                    case MSG_ERROR:
                        if (msg.obj != null) {
                            ToastUtils.show(SetGroupThemeActivity.this, msg.obj.toString());
                        }
                        break;
                    case MSG_REFRESH:
                        // An empty or missing list leaves the adapter with the null data it was
                        // built with, so the grid keeps its earlier content.
                        if (themes != null && !themes.isEmpty() && themeAdapter != null) {
                            themeAdapter.setData(themes, gameId);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entranceType = getIntent().getIntExtra("key_type", 1000); // 1001 修改 1000 添加
        // The empty-string fallback lets later StringUtils.isEmpty and equals checks run without a
        // null check.
        gameId = getIntent().getStringExtra("key_game_id");
        if(gameId == null) {
            gameId = "";
        }
        groupId = getIntent().getStringExtra("key_group_id");
        setContentView(R.layout.activity_set_group_theme);
        // Must run before resetLogObserver; otherwise the list callback finds handler16 null and
        // the grid is never filled.
        this.initHandler();
        resetLogObserver();
    }

    /**
     * 标题关联数据
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_0145));
        TextView mTitleRight = (TextView) findViewById(R.id.txt_title_right);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        // Only add mode shows the right title button and wires it to onClick; modify mode hides
        // it.
        if(entranceType == 1000) {
            mTitleRight.setText(getString(R.string.a_0146));
            mTitleRight.setVisibility(View.VISIBLE); // 可见
            mTitleRight.setOnClickListener(this);
        }
        if(entranceType == 1001) {
            mTitleRight.setVisibility(View.GONE);
        }
    }

    /**
     * 控件关联
     */
    @Override
    protected void initViews() {
        themeRecyclerView = (RecyclerView) findViewById(R.id.theme_View);
        GridLayoutManager layout = new GridLayoutManager(this, 3);
        themeRecyclerView.setLayoutManager(layout);
        themeRecyclerView.addItemDecoration(new DividerGridItemDecoration(this)); // 间隔线
        if(entranceType == 1000) {
            // Add mode passes "" as the current channel, so no cell is marked as the group's own.
            themeAdapter = new GroupThemeAdapter(this, null, 1000 , "");
            themeRecyclerView.setAdapter(themeAdapter);
            themeAdapter.setOnItemClickListener(new GroupThemeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(themeAdapter != null) {
                        V2GroupThemeInfo themeInfo = (V2GroupThemeInfo) themeAdapter.getItem(position);
                        // The last cell, or any cell with no item, starts a custom group with no
                        // theme. Other cells pass their game id as group_theme_id. A theme cell
                        // with an empty game id does nothing.
                        if(position != themeAdapter.getItemCount()-1 && themeInfo != null) {
                            if(!StringUtils.isEmpty(themeInfo.getGame_id())) { // 按频道创建群聊
                                Intent intent = new Intent(SetGroupThemeActivity.this, CreatePersonalGroupActivity.class);
                                intent.putExtra("group_theme_id", themeInfo.getGame_id());
                                startActivity(intent);
                            }
                        } else { // 创建自定义群聊
                            Intent intent = new Intent(SetGroupThemeActivity.this, CreatePersonalGroupActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        if(entranceType == 1001) {
            // Modify mode passes the current gameId so the adapter can mark the selected channel.
            themeAdapter = new GroupThemeAdapter(this, null, 1001 , gameId);
            themeRecyclerView.setAdapter(themeAdapter);
            themeAdapter.setOnItemClickListener(new GroupThemeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(themeAdapter != null) {
                        V2GroupThemeInfo themeInfo = (V2GroupThemeInfo) themeAdapter.getItem(position);
                        // The last cell means "no channel". If the group has none (gameId ""), the
                        // screen just closes; otherwise "" is sent to clear it.
                        if(position == themeAdapter.getItemCount()-1) { // 不设置频道
                            if(StringUtils.isEmpty(gameId)) { // 没有一个频道
                                finish();
                            } else { // 不设置频道
                                updateGroupTheme("");
                            }
                        }
                        if(themeInfo != null) {
                            // An empty theme id or empty current gameId always sends the update.
                            // When both are set, the same id closes the screen with no request; a
                            // different id is sent.
                            if(StringUtils.isEmpty(themeInfo.getGame_id()) || StringUtils.isEmpty(gameId)) { // 修改频道
                                updateGroupTheme(themeInfo.getGame_id());
                            } else { // 没变化，同样的频道
                                if(gameId.equals(themeInfo.getGame_id())) {
                                    finish();
                                } else { // 修改频道
                                    updateGroupTheme(themeInfo.getGame_id());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Message 6 is sent before the request and 7 in its callback, the same pairing
     * updateGroupTheme uses around its request. The result is used only when it is an ArrayList;
     * any other result or error leaves themes unchanged.
     */
    private void resetLogObserver() {
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        GroupManager.getInstance().getGroupThemeList(this, new RequestCallback() {
            @Override
            public void onResult(Object result, boolean isCache, IVolleyRequestResult.ErrorMessage error) {
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (result != null && result instanceof ArrayList) {
                    themes = (ArrayList<V2GroupThemeInfo>) result;
                    // The cache entry pairs the list with the fetch time in milliseconds.
                    GroupTopicListCacheEntity entity = new GroupTopicListCacheEntity(System.currentTimeMillis(), themes);
                    GroupTopicModifyUtils.getInstance().setGroupTopicListCache(entity);
                    if (handler16 != null) {
                        handler16.obtainMessage(MSG_REFRESH).sendToTarget();
                    }
                }
            }
        });
    }

    // 修改群聊主题
    private void updateGroupTheme(String gameId) {
        // The gameId parameter hides the field and is the new channel id, with "" meaning clear.
        // Nothing is sent, and no progress message either, when groupId is empty or the id is
        // null.
        if(!StringUtils.isEmpty(groupId) && gameId != null) { // 判断群ID对象是否为空
            if(handler != null) { // 进度条
                handler.sendEmptyMessage(6);
            }
            GroupManager.getInstance().modifyGroupInfo(this, groupId, null, null, null,
                    -1, -1, gameId, "", new RequestCallback() {
                        @Override
                        public void onResult(Object presult, boolean isCache, IVolleyRequestResult.ErrorMessage error) {
                            if(handler != null) {
                                handler.sendEmptyMessage(7);
                            }
                            // Success requires a V2CreateGroupInfo result. The screen then posts a
                            // group tip message, stores the changed group info in
                            // GroupTopicModifyUtils and closes. Any other result toasts the error
                            // message only when error is non-null.
                            if(presult != null && presult instanceof V2CreateGroupInfo) {
                                MessageSender sender = new MessageSender(MyApplication.getInstance().getApplicationContext() , ChatConsts.ChatType.Group, groupId, null);
                                sender.setExternalSend(true);
                                sender.sendAutomaticMSGText("group_tips", MessageTextFormatter.format(UserSession.getNickname()+" ", "1", UserSession.getUserId()) + getResources().getString(R.string.a_1194)
                                        , 305, null, null);
                                GroupTopicModifyUtils.getInstance().setModifiedGroupInfo((V2CreateGroupInfo)presult);
                                finish();
                            } else {
                                if(handler16 != null) {
                                    if(error != null) {
                                        handler16.obtainMessage(MSG_ERROR, error.getMessage()).sendToTarget();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { // 顶部按钮
            case R.id.iv_title_left: // 返回
                finish();
                break;
            // The right title button is wired to this listener only in add mode, so this case only
            // comes from there.
            case R.id.txt_title_right: // 创建群聊
                Intent intent = new Intent(SetGroupThemeActivity.this, CreatePersonalGroupActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(handler16 != null) {
            // Clears queued MSG_REFRESH/MSG_ERROR messages before nulling, so none reaches the
            // adapter after destruction.
            handler16.removeCallbacksAndMessages(null);
            handler16 = null;
        }
        GroupManager.getInstance().cancelGroupThemeListRequest();
        GroupManager.getInstance().cancelModifyGroupRequest();
        super.onDestroy();
    }
}

/*
 * Shows a refreshable single-column list of chat rooms and lets the user enter one. The list is
 * first filled from the in-memory cache entry "chat_room_square_list", then refreshed over the
 * network by ChatRoomSquareService; each successful reply is cached again and pushed into the
 * adapter. Tapping a room sends a RoomPrejoinService request while a loading dialog is shown, and
 * the reply's status decides whether RoomChatActivity opens or a message is shown and the dialog
 * is closed later through mHandler. The fields hold the current request, dialog and handler so
 * that a newer action can cancel an older one and onDestroy can release them all.
 */
package com.evmebex.android.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.ChatRoomSquareAdapter;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.ChatRoomInfo;
import com.evmebex.android.core.parse.entity.base.ChatSquareInfo;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.ChatRoomSquareService;
import com.evmebex.android.core.services.RoomPrejoinService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.activity.RoomChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.ChatRoomUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableRecycleView;
import com.evmebex.android.widget.webview.ToastLoadingDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;

/**
 * 老约游广场
 */
public class LYGSquareActivity extends BaseActivity {
    private PullToRefreshLayout ptrl;
    private PullableRecycleView roomRecycleView;
    private ChatRoomSquareAdapter mAdapter;
    private ChatSquareInfo chatSquareInfo;
    private ChatRoomSquareService mChatRoomSquareService;
    private RelativeLayout loading_fail_layout;
    private ToastLoadingDialog mDialog;
    /**
     * Created lazily by initHandler; the join callbacks recreate it if onDestroy has already set
     * it to null.
     */
    private Handler mHandler;
    /**
     * Message code that tells mHandler to dismiss mDialog; the join flow posts it 2000 ms after
     * putting the server's message into the dialog.
     */
    private final int MSG_DISMISS_TOAST_DIALOG = 1;
    private RoomPrejoinService roomPrejoinService;
    /**
     * Set while a list request is in flight, so any later call to getSquareChatRoomList returns at
     * once instead of starting a second request.
     */
    private boolean isRefreshing = false;
    /**
     * Stays false until the first onResume, so that resume does not repeat the load that
     * initListView already started.
     */
    private boolean isInit = false;//是否初始加载过列表
    private ProgressBar progressBar;//头部加载进度条

    /**
     * Handler对象初始化
     */
    private void initHandler(){
        // The callback returns false, and it only acts on MSG_DISMISS_TOAST_DIALOG; it nulls
        // mDialog after dismissing it so later code can tell that no dialog is open.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_DISMISS_TOAST_DIALOG://关闭自定义 toast dialog
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            break;
                        default:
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
        setContentView(R.layout.activity_evmebex_square);
        initHandler();
    }

    @Override
    protected void initData() {
        ImageView ivLeft = findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_1240));
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    protected void initViews() {
        ptrl = findViewById(R.id.refresh_content);
        roomRecycleView = findViewById(R.id.room_chat_recycle_view);
        loading_fail_layout = findViewById(R.id.loading_fail_layout);
        loading_fail_layout.setOnClickListener(this);
        // A cached list lets the adapter show rooms before the network reply arrives; the cast
        // assumes that only a ChatSquareInfo is stored under this key.
        CacheData cacheData= CacheManager.getInstance().getCache("chat_room_square_list");
        if (cacheData != null && cacheData.getData() != null) {
            chatSquareInfo = (ChatSquareInfo) cacheData.getData();
        }
        mAdapter = new ChatRoomSquareAdapter(this, chatSquareInfo);
        // The grid has a span count of 1, so both branches below give a span of 1 and every row
        // takes the full width. Type 0 section rows would only differ if the span count were
        // raised.
        final GridLayoutManager glm =  new GridLayoutManager(this, 1);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int num = 0;
                switch (mAdapter.getSectionItemViewType(position)) {
                    case 0:
                        num = glm.getSpanCount();
                        break;
                    default:
                        num = 1;
                        break;
                }
                return num;
            }
        });
        roomRecycleView.setLayoutManager(glm);
        roomRecycleView.setAdapter(mAdapter);
        initListView();
    }

    /**
     * 聊天室列表
     */
    private void initListView() {
        mAdapter.setOnItemClickListener(new ChatRoomSquareAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ChatRoomInfo chatRoomInfo, int position) {
                // Taps on rooms that are null or have no id are ignored, because the prejoin
                // request needs the id.
                if (chatRoomInfo != null && !StringUtils.isEmptyOrNull(chatRoomInfo.getId())) {
                    initializeChatRoom(chatRoomInfo);
                }
            }
        });
        //下拉刷新
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull by the user refreshes without the header progress bar, since the pull
                // layout already shows its own refreshing state.
                getSquareChatRoomList(false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        ptrl.setPullText(getResources().getString(R.string.a_0348));
        ptrl.setReleaseText(getResources().getString(R.string.a_0349));
        ptrl.setRefreshingText(getResources().getString(R.string.a_0350));
        // If cached rooms exist, they stay visible and only the header progress bar shows while
        // new data loads. With an empty cache, autoRefresh plays the pull animation, which reaches
        // getSquareChatRoomList(false) through onRefresh.
        if(chatSquareInfo!=null && chatSquareInfo.getAlways_rooms()!=null && chatSquareInfo.getAlways_rooms().size()>0){
            getSquareChatRoomList(true);
        }else{
            ptrl.autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, for example returning from a room, reload the list with the progress bar.
        // A call made while a request is still running is dropped by the isRefreshing guard.
        if (isInit){
            getSquareChatRoomList(true);
        }
        isInit=true;
    }

    /**
     * 广场聊天室推荐列表
     * isLoading 是否显示刷新数据的loading框
     */
    private void getSquareChatRoomList(boolean isLoading) {
        if(isRefreshing) return;
        isRefreshing=true;
        if (isLoading){
            showProgressBar();
        }
        //8秒后强制结束刷新状态
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                isRefreshing=false;
                if (ptrl != null) {
                    ptrl.refreshFinishSuccess();
                    ptrl.loadmoreFinishSuccess();
                }
                hideProgressBar();
                return false;
            }
        }).sendEmptyMessageDelayed(1,8000l);
        // Cancels any earlier request so that only one list request holds the callback field at a
        // time.
        if (mChatRoomSquareService != null) {
            mChatRoomSquareService.cancel();
            mChatRoomSquareService = null;
        }
        mChatRoomSquareService = new ChatRoomSquareService(MyApplication.getInstance().getApplicationContext());
        mChatRoomSquareService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        mChatRoomSquareService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // The finished request is dropped here, so onDestroy and the next call find no
                // live request to cancel.
                if (mChatRoomSquareService != null) {
                    mChatRoomSquareService.cancel();
                    mChatRoomSquareService = null;
                }
                isRefreshing=false;
                if (ptrl != null) {
                    ptrl.refreshFinishSuccess();
                    ptrl.loadmoreFinishSuccess();
                }
                hideProgressBar();
                if (isSucc) {
                    // The raw content is cached before its type is checked, and it is read back as
                    // a ChatSquareInfo in initViews.
                    CacheManager.getInstance().addCache(new CacheData<>("chat_room_square_list",content));
                    if (content != null && content instanceof ChatSquareInfo) {
                        loading_fail_layout.setVisibility(View.GONE);
                        mAdapter.setData((ChatSquareInfo)content);
                    }
                } else{
                    // A failed reply shows the retry layout over the list; tapping it hides the
                    // layout and reloads with the progress bar.
                    loading_fail_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        ServiceManager.getInstance().addRequest(mChatRoomSquareService);
    }

    private void showProgressBar() {
        if(progressBar!=null) progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if(progressBar!=null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry path: the layout is hidden first so that it reappears only if this new request
            // fails too.
            case R.id.loading_fail_layout:
                loading_fail_layout.setVisibility(View.GONE);
                getSquareChatRoomList(true);
                break;
            case R.id.iv_title_left:
                // Before closing this screen, asks AppManager to finish the other activities it
                // tracks except MainActivity.
                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 进行登入聊天室操作
     */
    private void initializeChatRoom(ChatRoomInfo chatRoomInfo) {
        // Any dialog from an earlier tap is closed before the new one replaces it. This keeps one
        // visible dialog, which is also the one mHandler dismisses.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new ToastLoadingDialog(this);
        mDialog.setLoadingTip(getResources().getString(R.string.a_1248) + chatRoomInfo.getName());
        // The dialog can be cancelled by touch, but the prejoin request keeps running. A later
        // reply with status "2" still opens the room.
        mDialog.setTouchCanceled(true);
        mDialog.show();

        // A new tap cancels the pending prejoin, so only the latest room's reply is handled.
        if (roomPrejoinService != null) {
            roomPrejoinService.cancel();
            roomPrejoinService = null;
        }
        roomPrejoinService = new RoomPrejoinService(this);
        // Sends the room id, a null second argument and the fixed value "1".
        roomPrejoinService.setParams(chatRoomInfo.getId(), null, "1");
        roomPrejoinService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if (roomPrejoinService != null) {
                    roomPrejoinService.cancel();
                    roomPrejoinService = null;
                }
                if (isSucc) {
                    if (content != null && content instanceof JoinRoomRoleInfo) {
                        JoinRoomRoleInfo joinRoomRoleInfo = (JoinRoomRoleInfo) content;
                        // Status "2": the dialog is closed at once, the room is put at the top of
                        // the tag list and added to ChatRoomUtils' cache, and the chat screen
                        // opens as a group chat.
                        if ("2".equals(joinRoomRoleInfo.getStatus())) {//可以进入
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            TagUtils.setTopTag(joinRoomRoleInfo, V2TagWithState.TAGTYPE.CHAT_ROOM);
                            ChatRoomUtils.getInstance().addJoinChatRoomInfoInCache(joinRoomRoleInfo);
                            RoomChatActivity.startActivity(LYGSquareActivity.this, joinRoomRoleInfo, ChatConsts.ChatType.Group);
                        } else if ("1".equals(joinRoomRoleInfo.getStatus())) {
                            if (mDialog != null && !StringUtils.isEmptyOrNull(joinRoomRoleInfo.getMsg())) {
                                mDialog.setLoadingTip(joinRoomRoleInfo.getMsg());
                            }
                            if (mHandler == null) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST_DIALOG, 2000);
                        } else if ("0".equals(joinRoomRoleInfo.getStatus())) {//不可进入
                            if (mDialog != null && !StringUtils.isEmptyOrNull(joinRoomRoleInfo.getMsg())) {
                                mDialog.setLoadingTip(joinRoomRoleInfo.getMsg());
                            }
                            if (mHandler == null) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST_DIALOG, 2000);
                            TagUtils.deleteTag(LYGSquareActivity.this, ChatRoomUtils.getInstance().convertToTag(joinRoomRoleInfo,
                                    new ChatContentMessage()));
                        } else if ("3".equals(joinRoomRoleInfo.getStatus())) {
                            if (mDialog != null && !StringUtils.isEmptyOrNull(joinRoomRoleInfo.getMsg())) {
                                mDialog.setLoadingTip(joinRoomRoleInfo.getMsg());
                            }
                            if (mHandler == null) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST_DIALOG, 2000);
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        }
                    }
                } else {
                    // On failure the dialog closes at once, and a toast appears only when the
                    // error carries a non-empty message.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                        ToastUtil.show(LYGSquareActivity.this, errMsg.getErrorMsg());
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(roomPrejoinService);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops a delayed dismiss from reaching a dialog after the
        // screen is gone. Nulling mHandler makes a late join callback create a fresh one.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Both requests are cancelled so their callbacks do not touch views of the destroyed
        // activity.
        if (mChatRoomSquareService != null) {
            mChatRoomSquareService.cancel();
            mChatRoomSquareService = null;
        }
        if (roomPrejoinService != null) {
            roomPrejoinService.cancel();
            roomPrejoinService = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // The flags are reset so that a new instance of this activity starts with no refresh in
        // progress and loads again on its first pass.
        isRefreshing=false;
        isInit=false;
        super.onDestroy();
    }
}

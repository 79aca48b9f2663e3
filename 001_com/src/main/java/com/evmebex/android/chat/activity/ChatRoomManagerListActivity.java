/*
 * Shows the administrator list of one chat room, identified by the Topic_id extra, in a
 * pull-to-refresh list. initViews first renders any list cached under "chat_room_manager_key" plus
 * the topic id, then getRoomAdminList asks the room IM service for fresh data. Its callback fills
 * the adapter, switches the empty and fail views, passes the list to the static change callback
 * and decides whether the title-bar apply-for-admin button shows. onResume reloads on every return
 * after the first, and being crowded out of the same room closes every activity except
 * MainActivity.
 */
package com.evmebex.android.chat.activity;

import android.content.Intent;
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
import com.evmebex.android.chat.adapter.ChatRoomRoleAdapter;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.ChatRoomAdminsList;
import com.evmebex.android.core.parse.entity.base.ItemsBeanAdmins;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.utils.RoomImServerUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.ChatRoomUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the crowded-out listener so crowedOutOperation is called; it is registered in
 * onCreate under the topic id.
 */
public class ChatRoomManagerListActivity extends BaseActivity implements ChatRoomUtils.OnCrowedDownRoomListener {

    private PullToRefreshLayout ptrl;
    private RelativeLayout mLoadingFailLayout;
    private RelativeLayout mLoadingEmptyLayout;
    private PullableRecycleView mManagerRecycleView;
    private String mTopicId;
    private String mRoomId;
    private ChatRoomRoleAdapter mAdapter;
    private ArrayList<ChatRoomAdminsList> mChatRoomRoleList;
    /**
     * Static, so one callback is shared by every instance of this activity; it is set only through
     * setmAdminsListChangeCallBack and stays set after the activity is destroyed until it is
     * replaced.
     */
    private static AdminsListChangeCallBack mAdminsListChang;
    private TextView txtRight;
    /**
     * Stays false until the first onResume, so that resume skips a reload that initViews has
     * already started; onDestroy sets it back to false.
     */
    private boolean isInit = false;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are already set when the base class
        // runs.
        mTopicId = getIntent().getStringExtra("Topic_id");
        mRoomId = getIntent().getStringExtra("Room_id");
        // Missing ids only show a toast and the activity still opens; later steps guard on
        // mTopicId being non-empty.
        if (StringUtils.isEmptyOrNull(mTopicId) || StringUtils.isEmptyOrNull(mRoomId)) {
            ToastUtil.show(this, getResources().getString(R.string.a_1251));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_managerlist);
        // Keyed by the topic id, so crowedOutOperation is called for this room.
        ChatRoomUtils.getInstance().addOnCrowedOutRoomListener(mTopicId, this);

    }


    @Override
    protected void initData() {
        TextView txtTitle= (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_1241));
        ImageView ivLeft= (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);

        // This title-bar button opens the admin application page, and its visibility is decided
        // after each successful load.
        txtRight= (TextView) findViewById(R.id.txt_title_right);
        txtRight.setText(getResources().getString(R.string.a_1275));
        txtRight.setOnClickListener(this);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initViews() {
        ptrl= (PullToRefreshLayout) findViewById(R.id.refresh_content);

        mLoadingFailLayout= (RelativeLayout) findViewById(R.id.loading_fail_layout);
        mLoadingFailLayout.setOnClickListener(this);
        mLoadingFailLayout.setVisibility(View.GONE);
        mLoadingEmptyLayout = (RelativeLayout) findViewById(R.id.loading_empty_layout);

        mManagerRecycleView= (PullableRecycleView) findViewById(R.id.manager_recycle);
        //获取上次缓存的房间内容
        CacheData cacheData = CacheManager.getInstance().getCache("chat_room_manager_key" + mTopicId);
        // The cached object is cast unchecked to the list type, and the cast list is rendered
        // before any network result arrives.
        if (cacheData!=null && cacheData.getData() !=null){
            mChatRoomRoleList = (ArrayList<ChatRoomAdminsList>) cacheData.getData();
        }
        mAdapter = new ChatRoomRoleAdapter(ChatRoomManagerListActivity.this,mChatRoomRoleList);
        final GridLayoutManager glm = new GridLayoutManager(ChatRoomManagerListActivity.this,1);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section type 0 takes the full span count, and any other type takes one column.
                // With the span count of 1 set above, both cases give 1, so every item fills a
                // row; raising that count would let non-zero types share a row.
                switch (mAdapter.getSectionItemViewType(position)) {
                    case 0:
                        return glm.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        mManagerRecycleView.setLayoutManager(glm);
        mManagerRecycleView.setAdapter(mAdapter);


        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reload passes false, so the progress bar stays hidden while the
                // layout shows its own refreshing text.
                getRoomAdminList(mTopicId,false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        ptrl.setPullText(getResources().getString(R.string.a_0348));
        ptrl.setReleaseText(getResources().getString(R.string.a_0349));
        ptrl.setRefreshingText(getResources().getString(R.string.a_0350));

        // With a non-empty cache the list is already visible, so fresh data is fetched behind the
        // progress bar; with no cache the layout's auto-refresh is started instead.
        if (mChatRoomRoleList !=null && mChatRoomRoleList.size()>0){
            getRoomAdminList(mTopicId,true);
        }else {
            ptrl.autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows initViews, which already loads, so only later resumes, for
        // example on returning from the web apply page, fetch again.
        if (isInit){
            getRoomAdminList(mTopicId,true);
        }
        isInit = true;
    }

    /**
     * 获取房间管理员列表
     * @param topic_id
     */
    private void getRoomAdminList(String topic_id,boolean isLoading){
        if(isLoading){
            showProgressBar();
        }
        // Fallback timeout: after 8000 ms it stops both refresh animations and hides the progress
        // bar whether or not a result came. A new handler is made on each call, so several
        // timeouts can be pending at once.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (ptrl!=null){
                    ptrl.refreshFinishSuccess();
                    ptrl.loadmoreFinishSuccess();
                }
                hideProgressBar();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(1, 8000L);
        // The list service is cancelled before each new request, again inside the result and in
        // onDestroy.
        RoomImServerUtils.getInstance().cancleRoomSinglelistService();
        RoomImServerUtils.getInstance().setRoomSinglelistService(MyApplication.getInstance().getApplicationContext(), topic_id, new ICacheCallback() {
            @Override
            public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                if (ptrl!=null){
                    ptrl.refreshFinishSuccess();
                    ptrl.loadmoreFinishSuccess();
                }
                hideProgressBar();
                RoomImServerUtils.getInstance().cancleRoomSinglelistService();
                // A false flag means the request failed: the fail view shows and the adapter keeps
                // its current data. A true flag means either a non-empty list or the empty case
                // below.
                if (isNewdataOrValid){
                    if (data != null && data instanceof ArrayList && ((ArrayList) data).size()>0){
                        mChatRoomRoleList = (ArrayList<ChatRoomAdminsList>) data;
                        // An empty list is handled by the else branch below, which clears the
                        // adapter and shows the empty view.
                        if (mChatRoomRoleList !=null && mChatRoomRoleList.size()>0 && mAdapter!=null){
                            mAdapter.setData(mChatRoomRoleList);
                            if (mLoadingFailLayout !=null){
                                mLoadingFailLayout.setVisibility(View.GONE);
                            }
                            if (mLoadingEmptyLayout != null){
                                mLoadingEmptyLayout.setVisibility(View.GONE);
                            }
                            if (mAdminsListChang != null){
                                mAdminsListChang.AdminsListChange(mChatRoomRoleList);
                            }
                            boolean isAdmin = false;
                            //遍历所有管理员并判断该请求的用户是否属于管理员
                            ArrayList<ItemsBeanAdmins> adminsList = null;
                            // If more than one group has lt equal to "0" and non-empty items, the
                            // last one in the list is the group that gets checked.
                            for (ChatRoomAdminsList roleList : mChatRoomRoleList){
                                if (roleList !=null && roleList.getItems()!= null && roleList.getItems().size()>0){
                                    if (roleList.getLt().equals("0")){
                                        adminsList = roleList.getItems();
                                    }
                                }
                            }
                            if (adminsList != null && adminsList.size()>0){
                                for (ItemsBeanAdmins roomAdmin : adminsList){
                                    // Example: if UserInfoUtils.getUserId() returns "42" and an
                                    // item in that group has id "42", isAdmin becomes true. Items
                                    // that are null or have an empty id are skipped.
                                    if (roomAdmin !=null && !StringUtils.isEmptyOrNull(roomAdmin.getId()) && roomAdmin.getId().equals(UserInfoUtils.getUserId())){
                                        //该用户是管理员
                                        isAdmin = true;
                                    }
                                }
                            }
                            JoinRoomRoleInfo joinRoomRoleInfo = ChatRoomUtils.getInstance().findChatRoomInfoById(topic_id);
                            String roleType = "";
                            if (null != joinRoomRoleInfo) {
                                roleType = joinRoomRoleInfo.getRole();
                            }
                            // The apply button is hidden when the user is a listed admin or the
                            // room role is "2"; otherwise it is shown.
                            if (isAdmin || (!StringUtils.isEmptyOrNull(roleType) && "2".equals(roleType))){
                                txtRight.setVisibility(View.GONE);
                            }else {
                                txtRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        if (mAdapter != null){
                            mAdapter.setData(new ArrayList<ChatRoomAdminsList>());
                        }
                        if (mAdminsListChang != null){
                            mAdminsListChang.AdminsListChange(new ArrayList<ChatRoomAdminsList>());
                        }
                        JoinRoomRoleInfo joinRoomRoleInfo = ChatRoomUtils.getInstance().findChatRoomInfoById(topic_id);
                        String roleType = "";
                        if (null != joinRoomRoleInfo) {
                            roleType = joinRoomRoleInfo.getRole();
                        }
                        if (mLoadingFailLayout !=null){
                            mLoadingFailLayout.setVisibility(View.GONE);
                        }
                        if (mLoadingEmptyLayout != null){
                            mLoadingEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        if ( !StringUtils.isEmptyOrNull(roleType) && "2".equals(roleType)){
                            txtRight.setVisibility(View.GONE);
                        }else {
                            txtRight.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    if (mLoadingEmptyLayout != null){
                        mLoadingEmptyLayout.setVisibility(View.GONE);
                    }
                    if (mLoadingFailLayout !=null){
                        mLoadingFailLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    /**
     * Replaces the shared static callback. Passing null stops notifications.
     */
    public static void setmAdminsListChangeCallBack(AdminsListChangeCallBack mListChangeCallBack){
        mAdminsListChang = mListChangeCallBack;
    }

    /**
     * Both progress helpers do nothing until initData has found the bar.
     */
    private void showProgressBar(){
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    private void hideProgressBar(){
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the fail view hides both status views and reloads with the progress bar,
            // but only when a topic id exists.
            case R.id.loading_fail_layout://加载失败页重新加载
                if (!StringUtils.isEmptyOrNull(mTopicId)){//房间号不为空
                    if (mLoadingFailLayout !=null){
                        mLoadingFailLayout.setVisibility(View.GONE);
                    }
                    if (mLoadingEmptyLayout != null){
                        mLoadingEmptyLayout.setVisibility(View.GONE);
                    }
                    getRoomAdminList(mTopicId,true);
                }
                break;
            case R.id.txt_title_right:
                //点击申请管理员
                if (!StringUtils.isEmptyOrNull(mTopicId)) {
                    // Opens the admin application web page, passing the topic id under the room_id
                    // key.
                    Intent intent = new Intent(ChatRoomManagerListActivity.this, BaseGreenWebViewActivity.class);
                    HashMap<String, String> mParams = new HashMap<>();
                    mParams.put("room_id",mTopicId);
                    intent.putExtra("webview_params",mParams);
                    intent.putExtra("webview_url", "/x/zh-cn/app/chatmanagerapply.html");
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Receives the admin list after each successful load. It gets an empty list when the data is
     * not an ArrayList or is empty.
     */
    public interface AdminsListChangeCallBack{
         public void AdminsListChange(List<ChatRoomAdminsList> data);
    }

    @Override

    public void crowedOutOperation(JoinRoomRoleInfo roomRoleInfo) {
        // Events with no role info, for another topic, or arriving when either topic id is empty
        // are ignored.
        if (null == roomRoleInfo || StringUtils.isEmptyOrNull(roomRoleInfo.getTopic_id()) || StringUtils.isEmptyOrNull(mTopicId) || !mTopicId.equals(roomRoleInfo.getTopic_id())) {
            return;
        }
        // The flag is set before the other activities are closed, so MainActivity can switch to
        // its chat fragment once it is in front.
        MainActivity.setsNeedSwitchToChatFragment(true);
        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        isInit = false;
        // Cancels any list request still running, so its callback does not update this activity's
        // views after it is gone.
        RoomImServerUtils.getInstance().cancleRoomSinglelistService();
        super.onDestroy();
    }
}

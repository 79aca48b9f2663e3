package com.evmebex.android.moments.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndFeedList;
import com.evmebex.android.core.services.GetFeedListByUserId;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.UploadBackGroundService;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.moments.EventFeedUnreadMessage;
import com.evmebex.android.main.adapter.MomentItemAdapter;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.util.ArrayList;

public class FeedListOfAssignUserActivity extends BaseActivity {

    public static final String Intent_UserId = "query_user_id";
    public static final String Intent_UserName = "query_user_name";
    public static final String Intent_UserAvarta = "query_user_avatar";
    public static final String Intent_UserCover = "query_user_cover";

    private boolean isMyselfList = false;

    private PullableListView listMoments;
    private MomentItemAdapter adapter;
    private ProgressBar progressBar;
    private RelativeLayout layoutFail;
    private ImageView ivCover;
    private CircleImageView ivAvatar;
    private TextView txtFailInfo1;
    private TextView txtFailInfo2;
    private TextView txtName;
    private PullToRefreshLayout refreshLayout;

    private TextView txtTitle;

    /**
     * 弹出的菜单
     */
    private View menuContent;

    /**
     * 写动态
     */
    private ImageView icon_feed_write;

    private View mNewMessageLayout;
    private CircleImageView mNewMessageAvatar;
    private TextView mNewMessageContent;

    private String mQueryUserId = "";
    private String mQueryUserName = "";
    private String mQueryUserAvatar = "";
    private String mQueryUserCover = "";

    /**
     * 当前显示的页码
     */
    private int curPage = 1;
    /**
     * 每页的数量
     */
    private final int LIMIT = 20;

    /***
     * 列表刷新请求
     ***/
    private GetFeedListByUserId feedList;

    private UploadBackGroundService upload;
    private OssAsyncService ossAsyncService;

    private Object dataSync = new Object();


    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isInit stays false until the first onResume finishes. Only later resumes reload the
        // adapter from the application cache.
        isInit = false;

        // The forced-refresh flag is cleared so the first onResume does not start a second load on
        // top of the initial one.
        MyApplication.getInstance().setForceRefreshMyMoments(false);//重置强制刷新标记
        setContentView(R.layout.activity_feed_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        Intent exterIntent = getIntent();
        if (exterIntent == null) {
            finish();
            return;
        } else {
            mQueryUserId = exterIntent.getStringExtra(Intent_UserId);
            mQueryUserName = exterIntent.getStringExtra(Intent_UserName);
            mQueryUserAvatar = exterIntent.getStringExtra(Intent_UserAvarta);
            mQueryUserCover = exterIntent.getStringExtra(Intent_UserCover);

            // Without a user id there is nothing to query, so the screen shows a toast and closes.
            if (TextUtils.isEmpty(mQueryUserId)) {
                ToastUtil.show(this, getResources().getString(R.string.a_0732));
                finish();
                return;
            }
            // User ids are compared ignoring case. For the user's own list, the locally stored
            // nickname and avatar replace the intent extras.
            isMyselfList = mQueryUserId.equalsIgnoreCase(UserInfoUtils
                    .getUserId());

            if (isMyselfList) {
                mQueryUserName = UserInfoUtils.getmNickName();
                mQueryUserAvatar = CardUtils.getmAvatar();
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        // The user's own list gets a fixed title, while other users' lists are titled with the
        // name from the intent.
        txtTitle.setText(isMyselfList ? getResources().getString(R.string.a_0695) : mQueryUserName);

        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);

        // Only the owner's list gets the message-list button on the right.
        if (isMyselfList) {
            ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
            ivRight.setImageResource(R.drawable.icon_mail);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(this);
        }

    }

    @Override
    protected void initViews() {
        layoutFail = (RelativeLayout) findViewById(R.id.loading_fail_layout);
        layoutFail.setVisibility(View.GONE);
        txtFailInfo1 = (TextView) findViewById(R.id.loading_fail_info1);
        txtFailInfo2 = (TextView) findViewById(R.id.loading_fail_info2);

        menuContent = findViewById(R.id.context_menu_content);
        icon_feed_write = (ImageView) findViewById(R.id.icon_feed_write);
        icon_feed_write.setOnClickListener(this);
        if (isMyselfList) {
            icon_feed_write.setVisibility(View.VISIBLE);
        }

        initListView();
    }

    private void initListView(){
        listMoments = (PullableListView) findViewById(R.id.list_moments);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        refreshLayout.setPullText(getResources().getString(R.string.a_0736));
        refreshLayout.setReleaseText(getResources().getString(R.string.a_0737));
        refreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));
        refreshLayout.setOnRefreshListener(onRefreshListener);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.view_moment_header, null);
        ivAvatar = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
        txtName = (TextView) headerView.findViewById(R.id.txt_name);
        ivCover = (ImageView) headerView.findViewById(R.id.iv_cover);

        final float scale = 2.3703704F;
        RelativeLayout.LayoutParams cover_layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cover_layoutparams.width = MyApplication.getInstance().getScreen_width();
        // The cover height follows the screen width and is truncated to an int. For example, 1080
        // / 2.3703704 ≈ 455.6 gives a height of 455.
        cover_layoutparams.height = (int) (MyApplication.getInstance().getScreen_width() / scale);
        ivCover.setLayoutParams(cover_layoutparams);
        ivCover.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        txtName.setOnClickListener(this);

        refreshHeaderView();

        listMoments.addHeaderView(headerView);

        mNewMessageLayout = headerView.findViewById(R.id.message_layout);
        mNewMessageLayout.setOnClickListener(this);
        mNewMessageAvatar = (CircleImageView) headerView.findViewById(R.id.message_avatar);
        mNewMessageContent = (TextView) headerView.findViewById(R.id.message_content);
        mNewMessageLayout.setVisibility(View.GONE);


        ArrayList<MomentItem> oneMomentLists = MyApplication.getInstance().getOneFeedLists(mQueryUserId);
        if (adapter == null) {
            adapter = new MomentItemAdapter(this, listMoments, oneMomentLists);
        }
        listMoments.setAdapter(adapter);
        // Cached items are shown immediately and refreshed in the background with the progress
        // bar. With no cache, the pull-to-refresh animation triggers the first load.
        if (oneMomentLists != null && oneMomentLists.size() > 0) {
            refreshFeedList(true, true);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    private void refreshHeaderView() {
        txtName.setText(mQueryUserName);
        ImageLoaderUtils.getInstance().load(mQueryUserAvatar, ivAvatar,
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        fillCover(mQueryUserCover, null);
    }


    private Bitmap mCoverBitmap = null;

    /**
     * Loads the cover from urlPath. When filePath names an existing file, that decoded bitmap is
     * used as the placeholder and error image, so a freshly uploaded cover shows at once.
     * Otherwise, or if decoding fails, the default cover drawable is used.
     */
    private void fillCover(String urlPath, String filePath) {
        if (StringUtils.isEmptyOrNull(filePath)) {
            ImageLoaderUtils.getInstance().load(urlPath, ivCover,
                    R.drawable.img_toutu_default, R.drawable.img_toutu_default);
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                // The previously decoded cover is recycled before a new one is decoded, so only
                // one local cover bitmap is held at a time. onDestroy recycles the last one.
                if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
                    mCoverBitmap.recycle();
                }
                mCoverBitmap = null;
                mCoverBitmap = BitmapFactory.decodeFile(filePath);
                if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
                    ImageLoaderUtils.getInstance().load(urlPath, ivCover, mCoverBitmap, mCoverBitmap);
                } else {
                    ImageLoaderUtils.getInstance().load(urlPath, ivCover,
                            R.drawable.img_toutu_default, R.drawable.img_toutu_default);
                }
            } else {
                ImageLoaderUtils.getInstance().load(urlPath, ivCover,
                        R.drawable.img_toutu_default, R.drawable.img_toutu_default);
            }
        }
    }

    /**
     * 展示无数据页面
     */
    private void showNoContents() {
        layoutFail.setVisibility(View.VISIBLE);
        txtFailInfo1.setText(getResources().getString(R.string.a_0741));
        txtFailInfo2.setText(getResources().getString(R.string.a_0742));
    }

    /**
     * 隐藏无数据页面
     */
    private void hideNoContents() {
        if (listMoments != null) {
            listMoments.setVisibility(View.VISIBLE);
        }
        layoutFail.setVisibility(View.GONE);
    }

    private boolean isInit = false;

    @Override
    public void onResume() {
        // The unread-message banner only appears on the user's own list, and only when the cached
        // unread count is above zero.
        if (isMyselfList) {
            final FeedUnreadMessageEntity entity = FeedDataUtils.getFeedUnreadMessageFromCache();
            if (entity != null && entity.getCount() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNewMessageLayout.setVisibility(View.VISIBLE);
                        mNewMessageContent.setText(entity.getTitle() + "");
                        final V2UserInfo userInfo = entity.getUserinfo();
                        if (userInfo != null) {
                            ImageLoaderUtils.getInstance().load(
                                    userInfo.getAvatar(), mNewMessageAvatar,
                                    R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNewMessageLayout.setVisibility(View.GONE);
                    }
                });
            }
        }

        // A forced refresh reloads page 1 from the server. Otherwise a later resume just re-reads
        // the cache, which other screens may have changed, and switches between the list and the
        // empty page.
        if (MyApplication.getInstance().isForceRefreshMyMoments()) {
            MyApplication.getInstance().setForceRefreshMyMoments(false);
            refreshFeedList(true, false);
        } else if (isInit) {
            ArrayList<MomentItem> reData = MyApplication.getInstance().getOneFeedLists(mQueryUserId);
            adapter.setData(reData);
            if (reData != null && reData.size() > 0) {
                hideNoContents();
            } else {
                showNoContents();
            }
        }
        isInit = true;
        super.onResume();
        handler.sendEmptyMessageDelayed(5, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(
            View v) {
        switch (v.getId()) {

            case R.id.icon_feed_write: {
                Intent create_intent = new Intent(this,
                        FeedCreateActivity.class);
                startActivityForResult(create_intent, 5);
                break;
            }

            case R.id.txt_title:
                // Tapping the title reloads page 1. The progress bar is shown only on the user's
                // own list.
                refreshFeedList(true, isMyselfList);
                break;

            case R.id.iv_title_left:
                back();
                break;

            case R.id.iv_title_right: {
                Intent intent = new Intent(this, FeedMessageListActivity.class);
                startActivityForResult(intent, 6);
                break;
            }

            case R.id.txt_name:
            case R.id.iv_avatar: {
                Intent user_intent = new Intent(this,
                        UserInfoActivity.class);
                user_intent.putExtra("user_id", mQueryUserId);
                user_intent.putExtra("name", mQueryUserName);
                user_intent.putExtra("avatar", mQueryUserAvatar);
                user_intent.putExtra("need_finish", false);
                startActivity(user_intent);
            }
            break;

            case R.id.iv_cover:
                // Only the owner can change the cover, so tapping it does nothing on another
                // user's list.
                if (isMyselfList) {
                    Intent it = new Intent(this, PhoneAlbumSelectActivity.class);
                    it.putExtra("NEED_CROP", true);
                    // The cropped cover is at most 160 x 68 dp, in a 2:1 width-to-height ratio.
                    // The result comes back under request code 2.
                    it.putExtra("MAX_WIDTH", SysUtils.dip2px(this, 160));
                    it.putExtra("MAX_HEIGHT", SysUtils.dip2px(this, 68));
                    it.putExtra("H_SCALE", 1);
                    it.putExtra("W_SCALE", 2);
                    startActivityForResult(it, 2);
                }
                break;

            case R.id.message_layout: {
                final Intent message_intent = new Intent(this, FeedMessageListActivity.class);
                startActivity(message_intent);
            }
            break;

            default:
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // Back first closes the pop-up menu if it is open, and only otherwise leaves the screen.
        if (menuContent.getVisibility() == View.VISIBLE) {
            menuContent.setVisibility(View.GONE);
        } else {
            back();
        }
    }

    private void back() {
        Intent it = new Intent();
        // Leaving always reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    private String feedCoveImagePath = "";

    private void uploadBackGroupComit() {
        // With no network, the upload is not attempted and a toast is shown instead.
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
            dismissLoading();
        } else {
            ossAsyncService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());

            ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
                @Override
                public void onSuccess(String etag) {
                    // This is step two: the OSS etag is sent to the server to set it as the user's
                    // background.
                    uploadBackGroundService(etag);
                }

                @Override
                public void onSuccess(ArrayList<String> etag) {

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    dismissLoading();
                    ToastUtil.show(getBaseActivity(),
                            getResources().getString(R.string.a_0740));
                }
            });

            ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());

            // feedCoveImagePath must already hold the cropped file path chosen in onActivityResult
            // before this upload starts.
            ossAsyncService.setParams("evmebex-img", "feed", feedCoveImagePath);
            ossAsyncService.start();
        }
    }

    private void uploadBackGroundService(String imageurl) {
        upload = new UploadBackGroundService(
                MyApplication.getInstance().getApplicationContext(),
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc,
                                                 Object content, ErrorMessage errMsg) {
                        dismissLoading();
                        if (isSucc) {
                            if (content == null
                                    || content.toString().equalsIgnoreCase("")) {
                                ToastUtil.show(FeedListOfAssignUserActivity.this,
                                        getResources().getString(R.string.a_0740));
                            } else {
                                // The user's cached profile gets the new background value returned
                                // by the server.
                                V2UserInfo userInfo = UserInfoAndGameInfoUtils.getInstance().getUserInfoInCache(UserInfoUtils.getUserId());
                                userInfo.setBackgroud_image(content.toString());
                                UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(userInfo);
                                // The local file path is passed as well, so the cropped image
                                // shows as the placeholder while the new URL loads.
                                fillCover(content.toString(), feedCoveImagePath);
                            }
                        } else {
                            ToastUtil.show(FeedListOfAssignUserActivity.this.getBaseActivity(),
                                    getResources()
                                            .getString(R.string.a_0740));
                        }
                    }
                });
        upload.setParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken(), imageurl);

        ServiceManager.getInstance().addRequest(upload);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and request code 4 is ignored. Code 5 is a newly
        // created feed, which reloads page 1. Code 2 is a cropped cover image, which is uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode != 4) {
            if (requestCode == 5) {
                if (resultCode == Activity.RESULT_OK) {
                    refreshFeedList(true, false);
                }
            } else if (requestCode == 2 && data != null) {
                feedCoveImagePath = data.getStringExtra("RETURN_URL");
                // An empty path or a missing file shows the failure toast and uploads nothing.
                if (!TextUtils.isEmpty(feedCoveImagePath)) {
                    File file = new File(feedCoveImagePath);
                    if (!file.exists()) {
                        ToastUtil.show(this, getResources().getString(R.string.a_0740));
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(6);
                        }
                        showLoading();
                        uploadBackGroupComit();
                    }
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.a_0740));
                }
            }
        }
    }


    /**
     * Finds the cached feed whose id matches the given item's, ignoring case. It puts the new item
     * at the same index, or drops the item when getIsDelete() is non-zero, then hands the adapter
     * a copy. It returns without changes when the given item has no feed id, the cache is empty,
     * or no id matches.
     */
    private void updateDataByMomentItem(MomentItem myMomentItem) {
        if (myMomentItem.getFeedinfo() == null
                || StringUtils.isEmptyOrNull(myMomentItem.getFeedinfo()
                .getId())) {
            return;
        }

        // All changes to the shared per-user list are made under dataSync, the same lock the
        // request callback uses.
        synchronized (dataSync) {
            ArrayList<MomentItem> myMomentLists = MyApplication.getInstance().getOneFeedLists(mQueryUserId);
            if (myMomentLists == null || myMomentLists.size() <= 0) {
                return;
            }

            int listsSize = myMomentLists.size();
            int indexOfLists = -1;
            for (int i = 0; i < listsSize; i++) {

                MomentItem item = myMomentLists.get(i);
                // Entries that are null or have no id are skipped rather than stopping the search.
                if (item == null || item.getFeedinfo() == null || StringUtils.isEmptyOrNull(item.getFeedinfo().getId())) {
                    continue;
                }

                if (myMomentItem.getFeedinfo().getId()
                        .equalsIgnoreCase(item.getFeedinfo().getId())) {
                    indexOfLists = i;
                    break;
                }
            }

            if (indexOfLists == -1 || indexOfLists >= myMomentLists.size()) {
                return;
            }

            MomentItem feedItem = myMomentLists.get(indexOfLists);
            if (feedItem != null) {
                myMomentLists.remove(feedItem);
                if (myMomentItem.getFeedinfo().getIsDelete()==0) {
                    myMomentLists.add(indexOfLists, myMomentItem);
                }
                adapter.setData((ArrayList<MomentItem>) myMomentLists.clone());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled so their callbacks do not touch views after the activity
        // is destroyed.
        if (feedList != null) {
            feedList.cancel();
            feedList = null;
        }

        if (ossAsyncService!=null){
            ossAsyncService.cancle();
            ossAsyncService = null;
        }

        if (upload != null) {
            upload.cancel();
            upload = null;
        }

        if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
            mCoverBitmap.recycle();
        }

        mCoverBitmap = null;

        if (ossAsyncService!=null){
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        super.onDestroy();
    }

    /**
     * The banner is shown only on the user's own list, for an event carrying a non-empty title.
     * Any other event hides it. The change is always posted to the UI thread.
     */
    public void onEvent(final EventFeedUnreadMessage event) {
        if (isMyselfList
                && event != null
                && event.getUnreadMessageEntity() != null
                && !StringUtils.isEmptyOrNull(event.getUnreadMessageEntity()
                .getTitle())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNewMessageLayout.setVisibility(View.VISIBLE);
                    mNewMessageContent.setText(event
                            .getUnreadMessageEntity().getTitle());
                    V2UserInfo v2UserInfo = event.getUnreadMessageEntity().getUserinfo();
                    if (v2UserInfo != null) {
                        ImageLoaderUtils.getInstance().load(v2UserInfo.getAvatar(),
                                mNewMessageAvatar,
                                R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNewMessageLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private boolean isRefreshing = false;
    /**
     * Pull-down reloads page 1, and pull-up asks for the next page. Neither shows the progress
     * bar, because the pull indicator is already visible.
     */
    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshFeedList(false, false);
        }

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshFeedList(true, false);
        }
    };

    /**
     * 请求数据
     */
    private void refreshFeedList(boolean isreset, boolean isShowProgress) {
        // Loads one page of LIMIT feeds for mQueryUserId. With isreset it starts again from page
        // 1, otherwise it asks for the next page. isShowProgress chooses between the progress bar
        // and the pull indicator alone.
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
            if (refreshLayout != null) {
                refreshLayout.refreshFinishSuccess();
                refreshLayout.loadmoreFinishSuccess();
            }
            return;
        }
        // Only one request runs at a time, and calls made while one is in flight are dropped. The
        // network check comes before this gate, so with no network the pull indicators are still
        // finished.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        if (isShowProgress) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
        if (isreset) {
            curPage = 1;
        } else {
            curPage++;
        }
        // Any earlier request is cancelled before its replacement is sent, so a stale page cannot
        // be appended after the reset.
        if (feedList != null) {
            feedList.cancel();
            feedList = null;
        }
        if (listMoments != null) {

            //如果控件不释放，8秒后强制释放
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    isRefreshing = false;
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinishSuccess();
                        refreshLayout.loadmoreFinishSuccess();
                    }
                    return false;
                }
            }).sendEmptyMessageDelayed(1, 1000 * 8);


        }

        feedList = new GetFeedListByUserId(getApplicationContext(),
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(final boolean isSucc, final Object content,
                                                 ErrorMessage errMsg) {
                        // The flag is cleared before posting to the UI thread, so a refresh
                        // started from that UI work is not blocked.
                        isRefreshing = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.refreshFinishSuccess();
                                refreshLayout.loadmoreFinishSuccess();
                                hideProgressBar();
                                if (isSucc) {
                                    MyApplication.getInstance().setForceRefreshMyMoments(false);

                                    ArrayList<MomentItem> myMomentLists = MyApplication.getInstance().getOneFeedLists(mQueryUserId);


                                    // Page 1 empties the shared per-user list only after a
                                    // successful response, so a failed refresh keeps the cached
                                    // items on screen.
                                    if (curPage == 1) {
                                        synchronized (dataSync) {
                                            myMomentLists.clear();
                                        }
                                    }

                                    V2UserInfoAndFeedList data = (V2UserInfoAndFeedList) content;
                                    if (data == null) {
                                        showNoContents();
                                    } else {
                                        V2UserInfo userInfo = data.getUserinfo();
                                        if (userInfo != null) {
                                            mQueryUserAvatar = userInfo.getAvatar();
                                            mQueryUserName = userInfo.getUsername();
                                            mQueryUserCover = userInfo.getBackgroud_image();
                                            refreshHeaderView();
                                        }
                                        ArrayList<MomentItem> feedInfos = data.getFeedlist();
                                        int count = myMomentLists.size();
                                        if (feedInfos == null || feedInfos.size() == 0) {
                                            if (curPage == 1) {
                                                showNoContents();
                                            } else {
                                                ToastUtil.show(FeedListOfAssignUserActivity.this,
                                                        getResources().getString(R.string.a_0646));
                                            }
                                            // An empty page also steps curPage back, so repeated
                                            // load-more at the end keeps asking for the same page
                                            // number instead of moving past it.
                                            if (curPage > 1) {
                                                curPage--;
                                            }
                                        } else {
                                            hideNoContents();
                                            synchronized (dataSync) {
                                                for (int i = 0; i < feedInfos.size(); i++) {
                                                    if (feedInfos.get(i) != null) {
                                                        // Every item on the page gets the user info from
                                                        // this response, which may be null.
                                                        feedInfos.get(i).setUserinfo(userInfo);
                                                        myMomentLists.add(feedInfos.get(i));
                                                    }
                                                }
                                            }
                                            synchronized (dataSync) {
                                                // The merged list is stored in both application
                                                // caches. onResume and updateDataByMomentItem read
                                                // it back from there by mQueryUserId.
                                                MyApplication.getInstance().addFeedMap(myMomentLists);
                                                MyApplication.getInstance().addOneFeedLists(mQueryUserId, myMomentLists);
                                                // The adapter receives a clone, so later changes to
                                                // the shared cached list do not alter the adapter's
                                                // data until setData is called again.
                                                adapter.setData((ArrayList<MomentItem>) myMomentLists.clone());
                                            }
                                            if (isreset) {
                                                listMoments.setSelection(0);
                                            } else {
                                                // count is the list size before this page was
                                                // appended, and the list header sits at position 0,
                                                // so count + 1 is the first new row. With 20 items
                                                // already shown, the header is row 0, the old items
                                                // are rows 1 to 20, and the new page starts at row
                                                // 21.
                                                listMoments.setSelection(count + 1);
                                            }
                                        }
                                    }
                                } else {
                                    // A failed request steps curPage back, so the next load-more
                                    // asks for the same page again. curPage never drops below 1.
                                    if (curPage > 1) {
                                        curPage--;
                                    }
                                }
                            }
                        });
                    }


                });
        feedList.setParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken(), curPage, LIMIT, mQueryUserId);
        ServiceManager.getInstance().addRequest(feedList);
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static View getMessageEntryView(FeedListOfAssignUserActivity activity) {
        return activity.mNewMessageLayout;
    }

    public static TextView getMessageTextView(FeedListOfAssignUserActivity activity) {
        return activity.mNewMessageContent;
    }

    public static CircleImageView getMessageAvatarView(FeedListOfAssignUserActivity activity) {
        return activity.mNewMessageAvatar;
    }

    public static int getPage(FeedListOfAssignUserActivity activity) {
        return activity.curPage;
    }

    public static int rollbackPage(FeedListOfAssignUserActivity activity) {
        return activity.curPage--;
    }

    public static Object getListLock(FeedListOfAssignUserActivity activity) {
        return activity.dataSync;
    }

    public static String getUserId(FeedListOfAssignUserActivity activity) {
        return activity.mQueryUserId;
    }

    public static boolean resetLoading(FeedListOfAssignUserActivity activity, boolean refreshing) {
        return activity.isRefreshing = refreshing;
    }

    public static void loadFeeds(FeedListOfAssignUserActivity activity, boolean reset) {
        activity.refreshFeedList(reset, false);
    }

    public static PullToRefreshLayout getRefreshLayout(FeedListOfAssignUserActivity activity) {
        return activity.refreshLayout;
    }

    public static PullToRefreshLayout getPullLayout(FeedListOfAssignUserActivity activity) {
        return activity.refreshLayout;
    }

    public static void showEmptyView(FeedListOfAssignUserActivity activity) {
        activity.showNoContents();
    }

    public static void hideEmptyView(FeedListOfAssignUserActivity activity) {
        activity.hideNoContents();
    }

    public static String setAvatar(FeedListOfAssignUserActivity activity, String avatar) {
        return activity.mQueryUserAvatar = avatar;
    }

    public static String setUsername(FeedListOfAssignUserActivity activity, String username) {
        return activity.mQueryUserName = username;
    }

    public static String setBackgroundImage(FeedListOfAssignUserActivity activity, String cover) {
        return activity.mQueryUserCover = cover;
    }

    public static void updateHeader(FeedListOfAssignUserActivity activity) {
        activity.refreshHeaderView();
    }

    public static void loadCover(FeedListOfAssignUserActivity activity, String urlPath, String filePath) {
        activity.fillCover(urlPath, filePath);
    }

    public static PullableListView getListView(FeedListOfAssignUserActivity activity) {
        return activity.listMoments;
    }

    public static MomentItemAdapter getAdapter(FeedListOfAssignUserActivity activity) {
        return activity.adapter;
    }

    public static Handler getLoadingHandler(FeedListOfAssignUserActivity activity) {
        return activity.handler;
    }

    public static Handler getUiHandler(FeedListOfAssignUserActivity activity) {
        return activity.handler;
    }
}

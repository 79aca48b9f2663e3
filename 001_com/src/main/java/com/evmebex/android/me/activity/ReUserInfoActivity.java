/*
 * Shows one user's profile page, chosen by the "user_id" intent extra. The page has a collapsing
 * header with an avatar banner, message and description views, a bottom action bar, and a fragment
 * holding the user's feed. onCreate binds the views and listeners, commits the fragment, and then
 * setupTitleBar asks the presenter for user info both with and without the feed. The presenter's
 * callbacks pass through handleAccountStatus, bindUserInfo and fillUserViews, and
 * updateScrollFlags is the only place that lets the header collapse. For other users the more-menu
 * leads to report, friend-removal and blacklist requests, whose success callbacks update local
 * DAOs and post EventBus refresh events.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshRecommendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.api.FriendsApi;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.UserInfoDaoHelper;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.StrangerEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.android.me.presenter.UserProfilePresenter;
import com.evmebex.android.me.fragment.UserInfoFragment;
import com.evmebex.android.me.view.UserDescribeView;
import com.evmebex.android.me.view.UserHeadImageView;
import com.evmebex.android.me.view.UserInfoBottomView;
import com.evmebex.android.me.view.UserInfoMsgView;
import com.evmebex.android.me.view.UserMoreDialog;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.news.FollowRelationHelper;
import com.evmebex.android.replay.bean.GodPlayPrice;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.base.UserSession;
import com.evmebex.base.request.ApiRequest;
import com.evmebex.services.AppServices;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.core.AppConstants;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the View side of UserInfoContract. The presenter comes from createPresenterImpl and is
 * cast to UserInfoContract.Presenter each time a load is requested.
 */
public class ReUserInfoActivity extends BaseMvpActivity implements UserInfoContract.View {

    /**
     * These view fields are assigned only in bindViews, so they stay null when onCreate finishes
     * early on an empty user id.
     */
    UserHeadImageView headImageView;

    UserInfoMsgView msgView;

    UserDescribeView describeView;

    RelativeLayout titleInitLayout;

    TitleBarWhite titleBar;

    Toolbar toolbar;

    CollapsingToolbarLayout collapsingToolbar;

    AppBarLayout appBarLayout;

    ImageView backButton;

    ImageView rightButton;

    FrameLayout titleInitContainer;

    UserInfoBottomView bottomView;

    GameEmptyView emptyView;

    /**
     * userId comes from the intent and never changes. userName is filled only by bindUserInfo.
     * errorMessage holds the last account status, and a non-empty value marks the account as
     * abnormal.
     */
    private String userId, userName, errorMessage;
    /**
     * Mirrors the last setScrollable call; the app-bar offset listener ignores every offset while
     * this is false.
     */
    private boolean scrollable;

    /**
     * The transaction is begun in bindViews and committed once in setupFragment, so bindViews must
     * run first.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * The last bean passed to fillUserViews. share, updateScrollFlags and both success callbacks
     * read it, and it may still be null if no load has succeeded.
     */
    private UserInfoBean userInfo;

    private UserInfoFragment userInfoFragment;

    /**
     * Delegates to createPresenterImpl, which builds a UserProfilePresenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started with an extras bundle, because getExtras() is dereferenced
        // directly to read the user id.
        userId = getIntent().getExtras().getString("user_id");

        // An empty id finishes at once and skips all binding and loading.
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else {
            // Order matters here. bindViews creates the fragment transaction that setupFragment
            // commits, and setScrollable(false) pins the header before any data arrives.
            // setupTitleBar runs last because it starts the network loads.
            bindViews();
            setupAppBarListener();
            setScrollable(false);
            setupFragment();
            setupTitleBar();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true flag for this user re-runs setupTitleBar, which reapplies the right-hand icons
        // and re-requests both loads. The flag is removed in every case, so one set value triggers
        // one refresh.
        if (PreferenceUtil.getBoolean(this, "user_add_focuse_" + userId, false)) {
            setupTitleBar();
        }
        PreferenceUtil.remove(ReUserInfoActivity.this, "user_add_focuse_" + userId);
    }

    private void setupFragment() {
        // The id is parsed as an int, so a non-numeric id throws; for example "1024" becomes 1024.
        // userName is still null here, because bindUserInfo has not yet run.
        userInfoFragment = UserInfoFragment.newInstance(!StringUtils.isEmptyOrNullStr(userId) ? Integer.parseInt(userId) : 0, userName, isSelfUser());
        fragmentTransaction.replace(R.id.content_fragment, userInfoFragment, userInfoFragment.getPageName());
        fragmentTransaction.commit();
    }

    private void bindViews() {
        headImageView = findViewById(R.id.user_head_images);
        msgView = findViewById(R.id.user_msg_layout);
        describeView = findViewById(R.id.user_describe_layout);
        titleInitLayout = findViewById(R.id.user_title_init_layout);
        titleBar = findViewById(R.id.userinfo_titlebar);
        toolbar = findViewById(R.id.userinfo_toolbar);
        collapsingToolbar = findViewById(R.id.user_title_layout);
        appBarLayout = findViewById(R.id.user_appbar_layout);
        backButton = findViewById(R.id.user_title_init_back);
        rightButton = findViewById(R.id.user_title_init_right);
        titleInitContainer = findViewById(R.id.title_init_layout);
        bottomView = findViewById(R.id.mUserInfoBottomView);
        emptyView = findViewById(R.id.common_emptyview);
        // Back in the transparent header simply closes the page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both branches send a logged-out viewer to login first. The owner of the profile gets
        // share, and anyone else gets the more dialog.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelfUser()) {
                    if (!LoginHelper.isLoggedIn()) {
                        LoginHelper.startLogin(ReUserInfoActivity.this);
                    } else {
                        share();
                    }
                } else {
                    if (!LoginHelper.isLoggedIn()) {
                        LoginHelper.startLogin(ReUserInfoActivity.this);
                    } else {
                        showMoreDialog();
                    }
                }
            }
        });
        
        // The toolbar becomes the support action bar with its title hidden, so only its custom
        // content shows.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // The toolbar starts fully transparent and hidden; the offset listener fades it in as the
        // header collapses.
        setTitleAlpha(0);
        int height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_title_height_white);
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // On API 23 and later the status bar height is added to both sizes. For example, a 120 px
        // title height and a 63 px status bar give a 183 px toolbar and a header padded 63 px at
        // the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext());
            titleInitContainer.setPadding(0, statusBarHeight, 0, 0);
            lp.height = height + statusBarHeight;
        } else {
            titleInitContainer.setPadding(0, 0, 0, 0);
            lp.height = height;
        }
        toolbar.setVisibility(View.GONE);

        // Only begun here; setupFragment adds the fragment to this transaction and commits it.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    private void setupAppBarListener() {
        // Let H be the bar height, S the scroll range and minAbsTop = H - S. At absTop >= S the
        // toolbar is opaque, and at absTop <= minAbsTop it is hidden. Between them the alpha is
        // linear: with H=900 and S=700, minAbsTop is 200, and an offset of -450 gives
        // (450-200)/(700-200) = 0.5. The collapsed check comes first, so it wins when minAbsTop >=
        // S.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            if (scrollable) {
                float height = appBarLayout.getHeight();
                float scrollY = appBarLayout.getTotalScrollRange();
                float absTop = Math.abs(offset);
                float minAbsTop = height - scrollY;

                if (absTop >= scrollY) {
                    setTitleAlpha(1);
                    if (toolbar.getVisibility() == View.GONE) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } else if (absTop <= minAbsTop) {
                    setTitleAlpha(0);
                    if (toolbar.getVisibility() == View.VISIBLE) {
                        toolbar.setVisibility(View.GONE);
                    }
                } else {
                    if (toolbar != null && toolbar.getVisibility() == View.GONE) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                    float deltaAbsTop = absTop - minAbsTop;
                    float alpha = deltaAbsTop / (scrollY - minAbsTop);
                    setTitleAlpha(alpha);
                }
            }
        });
    }

    /**
     * Only the upper bound is clamped. Every caller in this class passes 0, 1, or the listener's
     * middle-branch value, which lies strictly between 0 and 1.
     */
    private void setTitleAlpha(float alpha) {
        if (alpha > 1) alpha = 1;
        if (toolbar != null) {
            toolbar.setAlpha(alpha);
        }
    }

    /**
     * true lets the collapsing toolbar scroll and stop at its collapsed height. false clears every
     * flag, which pins the header, and the offset listener then does nothing.
     */
    public void setScrollable(boolean behavior) {
        this.scrollable = behavior;
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (behavior) {
            p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            p.setScrollFlags(0);
        }
    }

    private boolean isSelfUser() {
        // userId must be non-null here; onCreate guarantees this by finishing on an empty id.
        return userId.equals(UserSession.getUserId());
    }

    /**
     * Sets an empty left-image title and a right icon and handler chosen by ownership. Both the
     * title-bar icon and the header's rightButton are updated, so the collapsed and expanded
     * states match. It then fires both presenter loads, and each load's callback binds the user
     * info independently.
     */
    private void setupTitleBar() {
        titleBar.setTitleBarWithLeftImage("", () -> false);
        if (isSelfUser()) {
            titleBar.setUpRightImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_userinfo_bottom_shape_black), v -> {
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.startLogin(ReUserInfoActivity.this);
                } else {
                    share();
                }
            });
            rightButton.setImageResource(R.drawable.icon_userinfo_bottom_shape);
        } else {
            titleBar.setUpRightImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_black), v -> {
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.startLogin(ReUserInfoActivity.this);
                } else {
                    showMoreDialog();
                }
            });
            rightButton.setImageResource(R.drawable.icon_user_more);
        }
        ((UserInfoContract.Presenter) presenter).fetchUserInfo(userId);
        loadUserInfo();
    }


    /**
     * The progress dialog opened here is closed only by onUserInfoLoadedWithFeed or onDataEmpty.
     */
    public void loadUserInfo() {
        this.showProgressDialog(true);
        ((UserInfoContract.Presenter) this.presenter).fetchUserInfoWithFeed(userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the signed-in session user from the local
        // database, not the viewed userId. The read runs on an IO thread through RxUtils.io, and
        // an empty UserInfoBean replaces a missing row.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    RxUtils.io(this, new RxUtils.RxSimpleTask<UserInfoBean>() {
                        @Override
                        public UserInfoBean doSth(Object... params) {
                            UserInfoBean userInfo = UserInfoDaoHelper.getUserInfo(UserSession.getUserId());
                            return userInfo == null ? getDefault() : userInfo;
                        }
    
                        @Override
                        public UserInfoBean getDefault() {
                            return new UserInfoBean();
                        }
    
                        @Override
                        public void onNext(UserInfoBean userInfo) {
                            // An empty avatar list falls back to the session avatars before
                            // filling the views. After that, "ME_NOTIFY_USERINFO" is broadcast so
                            // other listeners can refresh.
                            List<String> avatas = userInfo.getAvatars();
                            if (avatas == null || avatas.isEmpty()) {
                                userInfo.setAvatars(UserSession.getAvatars());
                            }
                            fillUserViews(userInfo);
                            BroadcastCenter.getInstance().action("ME_NOTIFY_USERINFO").broadcast();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * A null response pins the header. Otherwise the account status is handled first, because it
     * sets errorMessage, which fillUserViews reads to pick its avatar branch. The user info is
     * bound even for an abnormal account, but scrolling is enabled only when there is no error.
     */
    @Override
    public void onUserInfoLoaded(V2UserInfoAndGameInfoListModle data) {
        if (null == data) {
            setScrollable(false);
        } else {
            boolean noError = handleAccountStatus(data.getAccount_status());
            UserInfoBean userinfo = data.getUserinfo();
            bindUserInfo(userinfo);
            if (noError) {
                updateScrollFlags();
            }
        }
    }

    /**
     * Same flow as onUserInfoLoaded, and it also closes the progress dialog. The feed reaches the
     * fragment only for a normal account, and the gender is sent as -1 when the response has no
     * user bean.
     */
    @Override
    public void onUserInfoLoadedWithFeed(V2UserInfoAndGameInfoListModle data) {
        this.dismissProgressDialog();
        if (null == data) {
            setScrollable(false);
        } else {
            boolean noError = handleAccountStatus(data.getAccount_status());
            UserInfoBean userinfo = data.getUserinfo();
            bindUserInfo(userinfo);
            if (noError) {
                if (userInfoFragment != null) {
                    userInfoFragment.setFeedData(data.getFeed_more(), data.getFeed_list(), userinfo == null ? -1 : userinfo.getGender());
                }
                updateScrollFlags();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to VideoBackHandler first; if it consumes the key, the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && VideoBackHandler.handleBack(this)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The empty feed (-1, null, -1) goes to the fragment only when no account error was recorded,
     * so the error empty view is left alone. The progress dialog closes in both cases.
     */
    @Override
    public void onDataEmpty() {
        if (StringUtils.isEmpty(errorMessage)) {
            if (userInfoFragment != null) {
                userInfoFragment.setFeedData(-1, null, -1);
            }
        }
        this.dismissProgressDialog();
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Records the status as errorMessage. A non-empty message pins the header, hides the
     * description and shows the empty view with that message and the abnormal icon, then returns
     * false. A null or empty message restores the description and returns true.
     */
    private boolean handleAccountStatus(String message) {
        errorMessage = message;
        if (!StringUtils.isEmpty(message)) {
            setScrollable(false);
            describeView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE, appBarLayout);
            emptyView.setEmptyText(message);
            emptyView.setEmptyImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_userinfo_abnormal));
            return false;
        } else {
            emptyView.setVisibility(View.GONE);
            describeView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * A null bean is ignored, so userName and the bottom bar keep their previous values.
     */
    private void bindUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            fillUserViews(userInfo);
            this.userName = userInfo.getUsername();
            this.bottomView.setUserInfoBottom(userInfo, isSelfUser(), userInfo.getFollow_type());
            this.titleBar.setUpMainTitle(userInfo.getUsername());
        }
    }

    /**
     * Builds the avatar banner. Self users with no avatars fall back to the session list. With an
     * account error the bean's single avatar is appended. If ImageLoader yields no path, the
     * literal "-1" is appended; otherwise the path goes to the front, so [a, b] plus path p
     * becomes [p, a, b]. Storing the bean here is what later lets updateScrollFlags enable
     * scrolling.
     */
    private void fillUserViews(UserInfoBean userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            List<String> avatars = userInfo.getAvatars();
            if ((null == avatars || avatars.isEmpty()) && isSelfUser()) {
                avatars = UserSession.getAvatars();
            }
            String avatar = ImageLoader.getInstance().getAvatarPath(userInfo.getUser_id(), UserSession.getUserId(), userInfo.getUpdate_time());
            if (null == avatars) avatars = new ArrayList<>();
            if (!TextUtils.isEmpty(errorMessage)) {
                avatars.add(userInfo.getAvatar());
            } else if (avatar == null || TextUtils.isEmpty(avatar)) {
                avatars.add("-1");
            } else {
                avatars.add(0, avatar);
            }
            // Each branch above adds one entry, so this check always passes.
            if (null != avatars && !avatars.isEmpty()) {
                int len = avatars == null ? 0 : avatars.size();
                List<String> banner = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    banner.add(avatars.get(i));
                }
                headImageView.setBanner(banner, userId);
                // The message view shows only while the first banner page is selected.
                headImageView.setOnPageChangeClick(new UserHeadImageView.PageChangeCallback() {
                    @Override
                    public void onFirstPageSelected() {
                        msgView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onOtherPageSelected() {
                        msgView.setVisibility(View.GONE);
                    }
                });
            }
            msgView.setUserInfo(userInfo);
            describeView.setUserInfo(userInfo);
        }
    }

    /**
     * Forwards the call price to the bottom bar, and does nothing if the views were never bound.
     */
    public void setCallPrice(GodPlayPrice.CallBean bean) {
        if (bottomView != null) {
            bottomView.setCallPrice(bean);
        }
    }

    /**
     * Scrolling depends only on whether fillUserViews has ever stored a non-null bean.
     */
    private void updateScrollFlags() {
        if (userInfo == null) {
            setScrollable(false);
        } else {
            setScrollable(true);
        }
    }

    private void share() {
        // Sharing needs a loaded bean whose shareurl UrlParser classifies as the SHARE webview
        // action; in every other case the tap does nothing.
        if (null != userInfo && !StringUtils.isEmpty(userInfo.getShareurl()) && AppConstants.WEBVIEW_ACTION.SHARE == UrlParser.getWebViewAction(userInfo.getShareurl())) {
            ShareEntity entity = ShareEntityParser.parse(userInfo.getShareurl());
            if (null != entity) {

                entity.setClick_type(3);
                // ext holds the entity's JSON as it stands after click type 3 is set and before
                // shareType is cleared.
                entity.setExt(JSON.toJSONString(entity));
                entity.setShareType("");
                ShareHelper.share((Context) this, entity, (ShareCallback) null);
            }
        }
    }

    private CommonDialog moreDialog;

    private void showMoreDialog() {
        // The blacklist state is read from the local DAO each time the dialog opens, so the dialog
        // reflects the latest local changes.
        boolean isBlacklist = DaoHelper.getBlankDao().contains(userId);
        new UserMoreDialog(this, userId, isBlacklist, new UserMoreDialog.Callback() {
            @Override
            public void onReport() {
                Intent intent = new Intent(ReUserInfoActivity.this, ReportActivity.class);
                intent.putExtra("REPORT_ID", userId);
                // Report type 1 is paired with the viewed user's id for ReportActivity.
                intent.putExtra("REPORT_TYPE", 1);
                ReUserInfoActivity.this.startActivity(intent);
            }

            @Override
            public void onRelationAction() {
                showFriendActionDialog();
            }
        });
    }

    private void showFriendActionDialog() {
        // Blacklist membership is checked first. A blacklisted user gets the blocked menu whatever
        // the friend state is; otherwise friends get the friend menu and everyone else gets the
        // stranger menu.
        boolean isFriend = DaoHelper.getFriendsDao().contains(userId);
        boolean isBlacklist = DaoHelper.getBlankDao().contains(userId);
        if (moreDialog != null && moreDialog.isDialogShowing()) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        if (!isBlacklist) {
            if (isFriend) {
                showFriendMenu();
            } else {
                showStrangerMenu();
            }
        } else {
            showBlockedMenu();
        }
    }

    private CommonListDialog listDialog;

    private void showFriendMenu() {
        // Two items: the first has an empty click handler, and the second calls deleteFriend and
        // then dismisses and clears listDialog.
        listDialog = new CommonListDialog.Builder(this).addItem(new CommonListDialog.ListMenuItem(
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1220),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_6),
                13)
        ).addItem(new CommonListDialog.ListMenuItem(
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFriend();
                        if (listDialog != null && listDialog.isShowing()) {
                            listDialog.dismiss();
                            listDialog = null;
                        }
                    }
                },
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_24),
                14)
        ).create();
    }

    private void showStrangerMenu() {
        // Built like showFriendMenu with a different first title; its second item also calls
        // deleteFriend.
        listDialog = new CommonListDialog.Builder(this).addItem(new CommonListDialog.ListMenuItem(
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1219),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_6),
                13)
        ).addItem(new CommonListDialog.ListMenuItem(
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFriend();
                        if (listDialog != null && listDialog.isShowing()) {
                            listDialog.dismiss();
                            listDialog = null;
                        }
                    }
                },
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_24),
                14)
        ).create();
    }

    private void showBlockedMenu() {
        // Built like the other menus, but its second item calls addToBlacklist and its constructor
        // omits the trailing number argument.
        listDialog = new CommonListDialog.Builder(this).addItem(new CommonListDialog.ListMenuItem(
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1221),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_6),
                14)
        ).addItem(new CommonListDialog.ListMenuItem(
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToBlacklist();
                        if (listDialog != null && listDialog.isShowing()) {
                            listDialog.dismiss();
                            listDialog = null;
                        }
                    }
                },
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4))
        ).create();
    }

    /**
     * Holds at most one in-flight request; starting a new one cancels the previous one.
     */
    private ApiRequest addBlacklistRequest;

    private void addToBlacklist() {
        // Nothing is sent when checkNetwork fails. The request calls
        // FriendsApi.removeFromBlacklist with the session credentials and the viewed id, and
        // AddBlacklistCallback handles success.
        if (MyApplication.getInstance2().checkNetwork()) {
            if (addBlacklistRequest != null) {
                addBlacklistRequest.cancel();
            }
            addBlacklistRequest = new ApiRequest<>(null, new AddBlacklistCallback(), new RequestErrorCallback());
            FriendsApi
                    .getInstance()
                    .removeFromBlacklist(UserSession.getUserId(), UserSession.getToken(), userId, addBlacklistRequest);
        }
    }

    private class AddBlacklistCallback implements ApiRequest.SuccessCallback<Object> {

        @Override
        public void onSuccess(Object data) {
            // Runs only while the activity is not finishing. The user is stored as a stranger with
            // an empty tag, server-clock update_time and local lastUpdateTime, and the nickname is
            // null if no bean was loaded. The stranger is synced and removed from the blank DAO,
            // and then EventSyncBlackList is posted.
            if (!isFinishing()) {
                ToastUtil.show(ReUserInfoActivity.this, R.string.a_0306);
                ReUserInfoActivity.this.dismissProgressDialog();
                StrangerEntity entity = new StrangerEntity();
                entity.setUserId(userId);
                entity.setTag("");
                entity.setNickName(userInfo == null ? null : userInfo.getUsername());
                entity.setUpdate_time("" + TimeManager.getInstance().getServiceTime());
                entity.setLastUpdateTime(System.currentTimeMillis());
                DaoHelper.getStrangerDao().insert(entity);
                GroupSyncHelper.syncStranger(entity);
                DaoHelper.getBlankDao().delete(userId);
                EventBus.getDefault().post(new EventSyncBlackList());
            }
        }
    }

    private ApiRequest deleteFriendRequest;

    public void deleteFriend() {
        // Same pattern as addToBlacklist: it checks the network, cancels any previous request and
        // calls FriendsApi.deleteFriend.
        if (MyApplication.getInstance2().checkNetwork()) {
            if (deleteFriendRequest != null) {
                deleteFriendRequest.cancel();
            }
            deleteFriendRequest = new ApiRequest<>(null, new DeleteFriendCallback(), new RequestErrorCallback());
            FriendsApi
                    .getInstance()
                    .deleteFriend(UserSession.getUserId(), UserSession.getToken(), userId, deleteFriendRequest);
        }
    }

    private class DeleteFriendCallback implements ApiRequest.SuccessCallback<Object> {

        @Override
        public void onSuccess(Object o) {
            if (!isFinishing()) {
                ReUserInfoActivity.this.dismissProgressDialog();
                if (!StringUtils.isEmpty(userId)) {
                    // end a running voice call with this user
                    if (AppServices.getInstance().getVoiceCallManager() != null && VoiceCallService.getInstance() != null) {
                        if (VoiceCallService.getInstance().isParticipant(userId)) {
                            AppServices.getInstance().getVoiceCallManager().endCall();
                        }
                    }
                    // The user is dropped from strangers. A blank-list entry is then built from
                    // the local friend row if one exists, else from the loaded bean, and the
                    // friend row is deleted.
                    DaoHelper.getStrangerDao().delete(userId);
                    FriendsEntity entity = DaoHelper.getFriendsDao().get(userId);
                    if (entity != null) {
                        UserBlankModel blankEntity = new UserBlankModel();
                        blankEntity.setGender(entity.getGender());
                        blankEntity.setUser_id(entity.getUser_id());
                        blankEntity.setGouhao(entity.getGouhao());
                        blankEntity.setUpdate_time(entity.getUpdate_time());
                        blankEntity.setUsername(entity.getUsername());
                        DaoHelper.getBlankDao().insert(blankEntity);
                        DaoHelper.getFriendsDao().delete(userId);
                    } else {
                        if (userInfo == null) {
                            // With neither a friend row nor a loaded bean this returns early,
                            // which skips the sync, the refresh events, the bottom-bar reset and
                            // the chat deletion.
                            return;
                        } else {
                            UserBlankModel blankEntity = new UserBlankModel();
                            blankEntity.setGender(userInfo.getGender());
                            blankEntity.setUser_id(userInfo.getUser_id());
                            blankEntity.setGouhao(userInfo.getGouhao());
                            blankEntity.setUpdate_time(userInfo.getUpdate_time());
                            blankEntity.setUsername(userInfo.getUsername());
                            DaoHelper.getBlankDao().insert(blankEntity);
                            DaoHelper.getFriendsDao().delete(userId);
                        }
                    }
                    // The deletion is synced and the friend, tag and recommend lists are told to
                    // refresh. The bottom bar is reset and the cached follow_type is set to "1" so
                    // later reads see the new state.
                    GroupSyncHelper.syncDeletedFriend(userId);
                    EventBus.getDefault().post(new EventRefreshFriendList());
                    EventBus.getDefault().post(new EventRefreshTagList());
                    bottomView.setDidNotConcern();
                    if (userInfo != null) {
                        userInfo.setFollow_type("1");
                    }
                    FollowRelationHelper.updateFollowState(userId, "");
                    EventBus.getDefault().post(new EventRefreshFriendList());
                    EventBus.getDefault().post(new EventRefreshRecommendList(userId, 1));
                    // Both ids are needed to form the private conversation id whose local messages
                    // are removed.
                    if (StringUtils.isEmpty(UserSession.getUserId()) || StringUtils.isEmpty(userId)) {
                        return;
                    }
                    String conversationId = IMUtil.createConversationId(MessageType.Private, UserSession.getUserId(), userId);
                    MessageStore.deleteChatMessages(ReUserInfoActivity.this, conversationId);
                }
            }
        }
    }

    /**
     * Shared by both requests: it closes the progress dialog and shows the server's error message
     * with the failure icon.
     */
    private class RequestErrorCallback implements ApiRequest.ErrorCallback {

        @Override
        public void onError(ApiException e1) {
            ReUserInfoActivity.this.dismissProgressDialog();
            ToastUtil.show(ReUserInfoActivity.this, R.drawable.icon_release_failed, e1.getErrorMsg());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog and the bottom view's resources, and removes the per-user refresh
        // flag so it cannot carry over to a later visit.
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        if (bottomView != null) {
            bottomView.onDestory();
        }
        PreferenceUtil.remove(ReUserInfoActivity.this, "user_add_focuse_" + userId);
    }

    public UserInfoContract.Presenter createPresenterImpl() {
        return new UserProfilePresenter();
    }

    /**
     * These contract callbacks are left empty; this screen drives loading UI through
     * showProgressDialog in loadUserInfo and dismissProgressDialog in the data callbacks.
     */
    @Override
    public void showError(String message) {


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports false once finish has been called.
        return !isFinishing();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in bindViews.
        return R.layout.activity_re_userinfo;
    }

    public void initHandler() {

    }

    @Override
    public boolean isImmersive() {
        // Turns on immersive mode; applyImmersiveMode below supplies the colors.
        return true;
    }


    //设置状态栏样式
    @Override
    public void applyImmersiveMode() {
        // The transparent status bar color lets the header content sit under the status bar, which
        // matches the status-bar padding added in bindViews on API 23 and later.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

}

/*
 * Shows the signed-in user's profile screen: a header with name, avatar, counts and shortcut
 * entries sits above a RecyclerView list of the user's bound games and liked games. onCreateView
 * inflates the root layout and the header separately. onViewCreated sets up the title bar and then
 * initView, which wraps MainProFileGameAdapter in a HeaderAndFooterWrapper carrying the header and
 * ends with updateLoginState. When the user is logged in, presenter requests run and their results
 * return through the ProfileView callbacks, which replace or trim gameList and userLikeGameList
 * and push them back into the adapter. EventBus @Subscribe handlers refresh single parts such as
 * red dots, counts, the master label and bound games, while the manageMode flag switches the
 * adapter's mode and gates card taps.
 */
package com.evmebex.android.me.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.utils.AppInstallUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.dialog.CommonPraiseDialog;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventLogin;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventWalletCoupons;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.friends.FocusonMsg;
import com.evmebex.android.events.replay.EventMasterStatusChanged;
import com.evmebex.android.events.replay.EventRefreshMaster;
import com.evmebex.android.events.yard.EventYardRecomBindGame;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.greendao.GameInfoHelper;
import com.evmebex.android.greendao.helper.UserInfoHelper;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.main.adapter.MainProFileGameAdapter;
import com.evmebex.android.me.contract.MeContract;
import com.evmebex.android.me.activity.MyCollectActivity;
import com.evmebex.android.me.activity.MyFeedActivity;
import com.evmebex.android.me.activity.MyJoinActivity;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.android.me.presenter.ProfilePresenterImpl;
import com.evmebex.android.me.utils.FanRedDotHelper;
import com.evmebex.android.mvpbase.BaseProMvpFragment;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.util.BindGameTagStore;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.activity.MasterActivity;
import com.evmebex.android.replay.activity.MyWalletActivity;
import com.evmebex.android.replay.activity.OrderRecordActivity;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.widgets.CommonPicTextView;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息主页
 */
public class MainProfileFragment extends BaseProMvpFragment implements View.OnClickListener, MeContract.ProfileView {

    /**
     * Returned by getPageName, so the page is reported under the class's simple name.
     */
    public static final String simpleClassName = MainProfileFragment.class.getSimpleName();
    private View rootView;
    private RecyclerView gameRecyclerView;
    private MainProFileGameAdapter gameAdapter;
    private HeaderAndFooterWrapper headerFooterWrapper;
    /**
     * gameList holds bound games and userLikeGameList liked games; both are handed to the adapter
     * on every refresh, and the presenter callbacks may swap these references for newly delivered
     * lists.
     */
    private List<V2GameInfoEntity> gameList, userLikeGameList;
    /**
     * headerView is inflated in onCreateView without a parent and added as the list header in
     * initView; all header widgets are looked up from it, not from rootView.
     */
    private View headerView, noLoginView;

    /**
     * 基本信息
     */
    private RelativeLayout userInfoLayout;
    private CircleImageView avatarView;
    private TextView nameText, gouhaoText;

    /**
     * 我、升级大神相关
     */
    private CommonPicTextView myMsgView, myFeedView, myJoinView, myCollectionView, walletView, masterView;
    private TextView addText, managementText, followNumText, fanNumText, zanNumText, bindRoleText, noDataTipsText;
    private RelativeLayout focusonLayout, fanLayout, zanLayout;
    /**
     * Holds whichever confirm dialog was built last; the delete-role and unbind-game dialogs share
     * this field, and the removal callbacks dismiss it and set it to null.
     */
    private CommonListDialog commonListDialog;
    private V2GameInfoResult gameInfoResult;
    /**
     * Flipped by the management button before toggleManageMode runs; read by refreshGameAdapter (1
     * in manage mode, 0 otherwise) and by onCardClick, which ignores card taps while it is true.
     */
    private boolean manageMode;//默认是非管理模式
    private RelativeLayout unloginLayout;
    /**
     * Null until info is read from the local store or delivered by the presenter; the follow, fan
     * and like entries do nothing while it is null.
     */
    private V2UserInfoModel userInfo = null;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private CommonPraiseDialog praiseDialog;
    private ImageView fanRedIcon;
    private CommonPicTextView orderRecordView;

    /**
     * 获取presenter
     */
    @Override
    public MvpPresenter createPresenter() {
        // The rest of the class casts presenter to MeContract.ProfilePresenter, so the object
        // returned here must implement that interface.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_profile, container, false);
        // The header is inflated with a null parent because it is not placed in the view tree
        // here; initView adds it to the RecyclerView adapter as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.main_profile_header, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title bar first, then initView; initView ends with updateLoginState, which needs every
        // view field it touches to be found already.
        initTitleBar(rootView);
        initView(rootView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refresh and the wallet badge reset run on every resume, but only while the
        // fragment is attached.
        if (isAdded()) {
            ((MeContract.ProfilePresenter) presenter).refreshProfile();
            // Resets the wallet entry's badge with type "2" and empty text, the same call the
            // EventWalletCoupons handler makes.
            walletView.setRedNum("2", "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Outstanding requests are cancelled only when a presenter exists, and this happens before
        // the base class tears down.
        if (null != presenter) {
            ((MeContract.ProfilePresenter) presenter).cancelRequestOnDestroy();
        }
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected void initTitleBar(View rootView) {
        TitleBarWhite titleBar = rootView.findViewById(R.id.title_container);
        // The right-hand image opens SettingActivity and logs an analytics event.
        titleBar.setHeaderTitle(ResUtil.getString(MyApplication.appContext, R.string.a_0692));
        titleBar.setUpRightImage(ResUtil.getDrawable(MyApplication.appContext, R.drawable.icon_setting), v -> {
            startActivity(new Intent(getActivity(), SettingActivity.class));
            AnalyticsTracker.trackEvent("我屏_点击设置");
        });
    }

    /**
     * 根据登录状态更新登录登出状态
     */
    private void updateLoginState() {
        // Logged-out users see the no-login view in place of the list; the tip text is replaced
        // only when the stored "login_note_text" preference is non-empty, otherwise the layout's
        // own text stays.
        if (!AppInstallUtils.isLogin()) {
            gameRecyclerView.setVisibility(View.GONE);
            noLoginView.setVisibility(View.VISIBLE);
            String loginNoteText = PreferenceUtil.getString(getContext(), "login_note_text", "");
            if (!StringUtils.isEmpty(loginNoteText)) {
                noDataTipsText.setText(loginNoteText);
            }
        } else {
            noLoginView.setVisibility(View.GONE);
            gameRecyclerView.setVisibility(View.VISIBLE);
            // Reads cached user info from the local store by session id so the header fills at
            // once; loadProfileData then asks the presenter for fresh data, and its callbacks
            // rebind the header and the lists.
            userInfo = UserInfoHelper.getUserInfo(UserSession.getUserId());
            updateMasterCrown();
            updateMsgRedDot();
            bindUserInfo();
            // Listeners are set before data loads so adapter callbacks work as soon as rows
            // appear.
            setAdapterListeners();
            loadProfileData();
        }
    }

    @Subscribe
    public void onEvent(EventLogin event) {
        // A login event re-runs the whole login-dependent setup, switching between the logged-out
        // view and a loaded profile.
        updateLoginState();
    }


    @Override
    protected void initView(View rootView) {
        // Both lists start empty so the adapter built below is never given null.
        gameList = new ArrayList<>();
        userLikeGameList = new ArrayList<>();

        gameRecyclerView = rootView.findViewById(R.id.game_recycle);
        noLoginView = rootView.findViewById(R.id.no_login);
        unloginLayout = rootView.findViewById(R.id.main_profile_unlogin);
        unloginLayout.setOnClickListener(this);
        bindRoleText = rootView.findViewById(R.id.main_profile_nodata_bindingrole);
        bindRoleText.setOnClickListener(this);
        noDataTipsText = rootView.findViewById(R.id.main_profile_nodata_tips_tv);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        gameRecyclerView.setHasFixedSize(true);
        gameRecyclerView.setLayoutManager(linearLayoutManager);
        gameRecyclerView.setFocusable(false);
        gameAdapter = new MainProFileGameAdapter(getContext(), gameList, userLikeGameList);
        // The game adapter is wrapped so headerView scrolls as the first item of the list; every
        // later refresh notifies headerFooterWrapper, not gameAdapter directly.
        headerFooterWrapper = new HeaderAndFooterWrapper(gameAdapter);
        headerFooterWrapper.addHeaderView(headerView);
        gameRecyclerView.setAdapter(headerFooterWrapper);

        userInfoLayout = headerView.findViewById(R.id.userinfo_layout);
        avatarView = headerView.findViewById(R.id.avatar);
        nameText = headerView.findViewById(R.id.name_tv);
        gouhaoText = headerView.findViewById(R.id.gouhao_tv);
        myMsgView = headerView.findViewById(R.id.my_msg_fl);
        myFeedView = headerView.findViewById(R.id.my_feed_text);
        myJoinView = headerView.findViewById(R.id.my_join);
        myCollectionView = headerView.findViewById(R.id.my_collection);
        // Each entry takes a type string, a label and an icon; the wallet entry below uses type
        // "2", and the others use "1".
        myMsgView.setInfo("1", ResUtil.getString(MyApplication.appContext, R.string.a_1437), R.drawable.icon_my_msg);
        myFeedView.setInfo("1", ResUtil.getString(MyApplication.appContext, R.string.a_2224), R.drawable.icon_my_feed);
        myJoinView.setInfo("1", ResUtil.getString(MyApplication.appContext, R.string.a_2225), R.drawable.icon_my_join);
        myCollectionView.setInfo("1", ResUtil.getString(MyApplication.appContext, R.string.a_2226), R.drawable.icon_my_collection);
        walletView = headerView.findViewById(R.id.wallet_layout);
        orderRecordView = headerView.findViewById(R.id.profile_order_record_RL);
        masterView = headerView.findViewById(R.id.profile_master_RL);
        fanRedIcon = headerView.findViewById(R.id.icon_fanred);
        walletView.setInfo("2", ResUtil.getString(MyApplication.appContext, R.string.a_1292), R.drawable.icon_wallet_pro);
        orderRecordView.setInfo("1", ResUtil.getString(MyApplication.appContext, R.string.a_1631), R.drawable.icon_order_record);
        addText = headerView.findViewById(R.id.mTv_add);
        managementText = headerView.findViewById(R.id.mTv_management);
        focusonLayout = headerView.findViewById(R.id.my_msg_Focuson);
        fanLayout = headerView.findViewById(R.id.my_msg_Fan);
        zanLayout = headerView.findViewById(R.id.my_msg_Zan);
        followNumText = headerView.findViewById(R.id.mTv_FocusonNum);
        fanNumText = headerView.findViewById(R.id.mTv_FanNum);
        zanNumText = headerView.findViewById(R.id.mTv_ZanNum);
        userInfoLayout.setOnClickListener(this);
        myMsgView.setOnClickListener(this);
        myFeedView.setOnClickListener(this);
        myJoinView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        addText.setOnClickListener(this);
        myCollectionView.setOnClickListener(this);
        managementText.setOnClickListener(this);
        orderRecordView.setOnClickListener(this);
        masterView.setOnClickListener(this);
        focusonLayout.setOnClickListener(this);
        fanLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        // The starting look of the manage button (label, colour, left icon) matches the non-manage
        // branch of toggleManageMode; change the two together.
        managementText.setText(getString(R.string.a_1312));
        managementText.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_repaly_text));
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_mune);
        // Drawables given to setCompoundDrawables need explicit bounds or they draw at zero size;
        // here the bounds are the drawable's minimum size.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        managementText.setCompoundDrawables(leftDrawable, null, null, null);
        // Must run after all header views are found, because the logged-in path binds user info
        // and counts into them.
        updateLoginState();
        // Sets the starting state of the fan red dot; the FanMsg handler repeats the same check
        // later.
        if (FanRedDotHelper.hasNewFans()) {
            fanRedIcon.setVisibility(View.VISIBLE);
        } else {
            fanRedIcon.setVisibility(View.GONE);
        }
    }

    private void updateMasterCrown() {
        // Status values 1 and 3 pick one label and any other value, for example 0 or 2, picks the
        // other; the icon is the same in both cases.
        int state = PlayUtil.getMasterStatus();
        boolean hasCrown = (state == 1 || state == 3);
        // The null check lets this run before initView has found the view.
        if (masterView != null) {
            masterView.setInfo("1", hasCrown ? ResUtil.getString(MyApplication.appContext, R.string.a_1645) : ResUtil.getString(MyApplication.appContext, R.string.a_1871), R.drawable.icon_w_master_crown);
        }
    }

    @Override
    public String getPageName() {
        return simpleClassName;
    }

    public MeContract.ProfilePresenter newPresenter() {
        return new ProfilePresenterImpl();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String str) {

    }

    @Override
    public boolean isAlived() {
        // Reports isAdded(), so through the ProfileView contract the view counts as alive only
        // while the fragment is attached.
        return isAdded();
    }

    /**
     * 请求个人信息
     */
    private void loadProfileData() {
        // Four presenter requests are fired in this order without waiting on each other; results
        // come back separately through the ProfileView callbacks, so each callback must cope with
        // the other data being stale or empty.
        if (null != presenter) {
            ((MeContract.ProfilePresenter) presenter).loadUserInfo();
            ((MeContract.ProfilePresenter) presenter).loadLikeGames();
            ((MeContract.ProfilePresenter) presenter).refreshProfile();
            ((MeContract.ProfilePresenter) presenter).loadBoundGames();
        }
    }

    /**
     * 刷新游戏列表
     */
    private void refreshGameLists() {
        // The callbacks assign whatever list they are given, which may be null; empty lists are
        // put in its place so the adapter and later size checks never see null.
        if (null == gameList) {
            gameList = new ArrayList<>();
        }
        if (null == userLikeGameList) {
            userLikeGameList = new ArrayList<>();
        }
        // Listeners are set again on every refresh, then the adapter receives both lists and the
        // current mode.
        setAdapterListeners();
        refreshGameAdapter();
    }

    private void refreshGameAdapter() {
        // manageMode maps to the adapter's mode value: 1 in manage mode, 0 otherwise.
        gameAdapter.updateData(gameList, userLikeGameList, manageMode ? 1 : 0);
        headerFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 绑定个人信息
     */
    private void bindUserInfo() {

        // Nothing is bound while userInfo is null, so the header keeps whatever it showed before.
        if (null != userInfo) {
            if (!StringUtils.isEmpty(userInfo.getUsername())) {
                String name = userInfo.getUsername();
                //名字过长时截断显示
                if (name.length() > 10) {
                    // Names longer than 10 characters show only their first 9: a 12-character name
                    // shows characters 0 to 8, while a 10-character name is shown in full.
                    nameText.setText(name.substring(0, 9));
                } else {
                    nameText.setText(name);
                }
            } else {
                // A null or empty username falls back to a default string resource.
                nameText.setText(ResUtil.getString(MyApplication.appContext, R.string.a_0127));
            }

            ImageLoader.getInstance().loadAvatar(avatarView,
                    userInfo.getUser_id(),
                    UserSession.getUserId(),
                    userInfo.getUpdate_time());
            //如果有果号,显示
            if (null != userInfo && !StringUtils.isEmpty(userInfo.getGouhao())) {
                gouhaoText.setVisibility(View.VISIBLE);
                // The label and value are joined with a colon; the row is hidden when the value is
                // null or empty.
                gouhaoText.setText(ResUtil.getString(MyApplication.appContext, R.string.a_0284) + ":" + userInfo.getGouhao());
            } else {
                gouhaoText.setVisibility(View.GONE);
            }
            // Counts are bound only inside the non-null userInfo branch, because bindUserCounts
            // reads userInfo without a null check.
            bindUserCounts();
        }
    }

    private void bindUserCounts() {
        String agree_count = userInfo.getAgree_count();
        String follow_count = userInfo.getFollow_count();
        String vermicelli_count = userInfo.getVermicelli_count();

        // Null or empty count strings show as "0"; any other string is shown as it is, without
        // parsing.
        followNumText.setText(null == follow_count || "".equals(follow_count) ? "0" : follow_count);
        fanNumText.setText(null == vermicelli_count || "".equals(vermicelli_count) ? "0" : vermicelli_count);
        zanNumText.setText(null == agree_count || "".equals(agree_count) ? "0" : agree_count);
    }

    /**
     * 管理模式切换
     */
    private void toggleManageMode() {
        // The click handler has already flipped manageMode when this runs, so the branch taken
        // reflects the new mode.
        if (isAdded()) {
            if (manageMode) {
                // Entering manage mode needs at least one bound or liked game; with both lists
                // empty the flag is set back to false and the button stays unchanged, though the
                // analytics event is still sent.
                if (gameList.size() > 0 || userLikeGameList.size() > 0) {
                    if (null != gameAdapter) {
                        gameAdapter.updateData(gameList, userLikeGameList, 1);
                        headerFooterWrapper.notifyDataSetChanged();
                    }
                    // In manage mode the add button is hidden and the management button becomes a
                    // coloured label with no icon.
                    addText.setVisibility(View.GONE);
                    managementText.setText(getString(R.string.a_0161));
                    managementText.setTextColor(ContextCompat.getColor(getContext(), R.color.lyg_color_green_12));
                    managementText.setCompoundDrawables(null, null, null, null);
                } else {
                    manageMode = false;
                }
                AnalyticsTracker.trackEvent("我屏_点击管理角色");
            } else {
                // Leaving manage mode restores normal rows, the add button and the manage button's
                // starting label, colour and icon.
                if (null != gameAdapter) {
                    gameAdapter.updateData(gameList, userLikeGameList, 0);
                    headerFooterWrapper.notifyDataSetChanged();
                }
                addText.setVisibility(View.VISIBLE);
                managementText.setText(getString(R.string.a_1312));
                managementText.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_repaly_text));
                Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_mune);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                managementText.setCompoundDrawables(leftDrawable, null, null, null);
                AnalyticsTracker.trackEvent("我屏_点击完成编辑角色游戏");
            }
            // Listeners are set again after each mode switch, as after every list refresh.
            setAdapterListeners();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens a screen or dialog for one header or no-login control, and most of them
        // also log an analytics event.
        switch (v.getId()) {
            case R.id.userinfo_layout:  //点击查看或编辑个人资料
                Intent intent1 = new Intent(getContext(), ReUserInfoActivity.class);
                intent1.putExtra("user_id", UserSession.getUserId());
                startActivity(intent1);
                AnalyticsTracker.trackEvent("我屏_点击查看或编辑资料");
                break;
            case R.id.my_msg_fl://点击我的消息
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                // Opening messages resets this user's stored message count to 0 under the key
                // "MyMsgNum" plus the user id, then redraws the badge from that value.
                PreferenceUtil.putInt(MyApplication.getInstance().getApplicationContext(), "MyMsgNum" + UserSession.getUserId(), 0);
                updateMsgRedDot();
                AnalyticsTracker.trackEvent("我屏_点击我的消息");
                break;
            case R.id.my_feed_text://点击我的feed
                startActivity(new Intent(getActivity(), MyFeedActivity.class));
                AnalyticsTracker.trackEvent("我屏_点击我的动态");
                break;
            case R.id.my_join://点击我的参与
                startActivity(new Intent(getActivity(), MyJoinActivity.class));
                AnalyticsTracker.trackEvent("我屏_点击我参与的");
                break;
            case R.id.my_collection:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                AnalyticsTracker.trackEvent("我屏_点击我的收藏");
                break;
            case R.id.my_msg_Focuson://点击我的关注
                if (null != userInfo) {
                    Intent intent4 = new Intent(getActivity(), FriendActivity.class);
                    // The follow and fan entries both open FriendActivity with from_where 1 and
                    // the user's gender; only from_position differs, 1 here and 2 for fans.
                    intent4.putExtra("from_where", 1);
                    intent4.putExtra("from_sex", userInfo.getGender());
                    intent4.putExtra("from_position", 1);
                    startActivity(intent4);
                    AnalyticsTracker.trackEvent("我屏_点击关注");
                }
                break;
            case R.id.my_msg_Fan://点击我的粉丝
                if (null != userInfo) {
                    Intent intent5 = new Intent(getActivity(), FriendActivity.class);
                    intent5.putExtra("from_where", 1);
                    intent5.putExtra("from_sex", userInfo.getGender());
                    intent5.putExtra("from_position", 2);
                    startActivity(intent5);
                    AnalyticsTracker.trackEvent("我屏_点击粉丝");
                }
                break;
            case R.id.my_msg_Zan://点击我的赞
                if (null != userInfo) {
                    String agree_count = userInfo.getAgree_count();
                    // The dialog formats the like count into a string resource, with a null or
                    // empty count shown as "0"; its single button only dismisses it.
                    praiseDialog = new CommonPraiseDialog.Builder(getContext())
                            .setName(userInfo.getUsername())
                            .setCancelable(true)
                            .setContent(getContext().getString(R.string.a_2244, null == agree_count || "".equals(agree_count) ? "0" : agree_count))
                            .setButton(ResUtil.getString(MyApplication.appContext, R.string.a_0173), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    praiseDialog.dismiss();
                                }
                            })
                            .show();
                    AnalyticsTracker.trackEvent("我屏_点击获赞");
                }
                break;
            case R.id.mTv_add://更多游戏
                // Adding is refused with a toast once 20 or more bound games exist: with 20 the
                // toast shows, with 19 the bind screen opens; liked games are not counted, and the
                // analytics event is logged either way.
                if (null != gameList && gameList.size() >= 20) {
                    ToastUtils.show(getActivity(), ResUtil.getString(MyApplication.appContext, R.string.a_1320));
                } else {
                    startBindGameActivity();
                }
                AnalyticsTracker.trackEvent("我屏_点击添加更多");
                break;
            case R.id.mTv_management://管理模式
                // The flag is flipped here, before toggleManageMode reads it.
                manageMode = !manageMode;
                if (null != gameAdapter) {
                    toggleManageMode();
                }
                break;
            case R.id.profile_order_record_RL:
                startActivity(new Intent(getActivity(), OrderRecordActivity.class));
                AnalyticsTracker.trackEvent("我屏_点击订单记录");
                break;
            case R.id.profile_master_RL:
                startActivity(new Intent(getActivity(), MasterActivity.class));
                AnalyticsTracker.trackEvent("我屏_点击申请大神");
                break;
            case R.id.wallet_layout:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                AnalyticsTracker.trackEvent("我屏_点击我的钱包");
                break;
            case R.id.main_profile_nodata_bindingrole:
                // Both no-login buttons open RegisterAndLoginActivity with the same signupPage
                // extra; this one also passes needBind true.
                Intent intent0 = new Intent(getActivity(), RegisterAndLoginActivity.class);
                intent0.putExtra("signupPage", "我屏-顶部");
                intent0.putExtra("needBind", true);
                startActivity(intent0);
                break;
            case R.id.main_profile_unlogin:
                Intent intent = new Intent(getActivity(), RegisterAndLoginActivity.class);
                intent.putExtra("signupPage", "我屏-顶部");
                startActivity(intent);
                break;
        }
    }

    private void setAdapterListeners() {
        // Role deletes go to the delete-role dialog and game deletes to the unbind dialog; both
        // dialogs call the presenter only after the user confirms.
        gameAdapter.setActionListener(new MainProFileGameAdapter.RoleActionListener() {
            @Override
            public void onRoleDelete(int toDeletePosition, String toDeleteRoleId, String showTxt, int gameType) {
                showDeleteGameDialog(toDeletePosition, toDeleteRoleId, showTxt, gameType);
            }

            @Override
            public void onCardClick(V2GameInfoEntity heroInfo, int gamePosition) {
                // Card taps are ignored in manage mode; a card whose getFaker() is "1" (in any
                // letter case) opens the bind-game screen instead of a role.
                if (!manageMode && null != heroInfo) {
                    if (!StringUtils.isEmpty(heroInfo.getFaker()) && "1".equalsIgnoreCase(heroInfo.getFaker())) {
                        startBindGameActivity();
                    } else {
                        // Game id, hero id, native flag and url are read from gameList at
                        // gamePosition, while the hero name comes from the tapped heroInfo; the
                        // position must therefore index gameList.
                        V2GameInfoEntity gameInfo = gameList.get(gamePosition);
                        if (gameInfo != null) {
                            BindGameTagStore.openGameRole(getActivity(), gameInfo.getGame_id(), gameInfo.getHero_id(), heroInfo.getHero_name(), gameInfo.getIsNative(), gameInfo.getUrl());
                        }
                    }
                }
            }
        });

        gameAdapter.setDeleteListener(new MainProFileGameAdapter.GameDeleteListener() {
            @Override
            public void onGameDelete(int needDelete, String gameName, int gameType) {
                showUnbindGameDialog(needDelete, gameName, gameType);
            }
        });
    }

    @Subscribe
    public void onEvent(FanMsg event) {
        // Same check as in initView: the red dot shows only while FanRedDotHelper reports new
        // fans.
        if (FanRedDotHelper.hasNewFans()) {
            fanRedIcon.setVisibility(View.VISIBLE);
        } else {
            fanRedIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(FocusonMsg event) {
        // Re-reads user info from the local store and rebinds only the three counts, not the name
        // or avatar.
        userInfo = UserInfoHelper.getUserInfo(UserSession.getUserId());
        bindUserCounts();
    }

    private void showDeleteGameDialog(int needDelete, String roleId, String roleName, int gameType) {
        // The first item is a title with a null listener, built from a string resource plus the
        // role name in quotes; the second item confirms.
        String title = ResUtil.getString(MyApplication.appContext, R.string.a_1346) + "'" + roleName + "'?";
        commonListDialog = new CommonListDialog.Builder(getContext())
                .addItem(new CommonListDialog.ListMenuItem(title, null,
                        ResUtil.getColor(MyApplication.appContext, R.color.comment_repaly_text), 14))
                .addItem(new CommonListDialog.ListMenuItem(ResUtil.getString(MyApplication.appContext, R.string.a_1347), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MeContract.ProfilePresenter) presenter).deleteRole("" + needDelete, roleId, gameType);
                        commonListDialog.dismiss();
                    }
                }, ContextCompat.getColor(getContext(), R.color.comment_name_f_color), 20))
                .show();
    }

    private void showUnbindGameDialog(int needDelete, String gameName, int gameType) {
        // Same two-item layout as the delete dialog; confirming calls unbindGame with the position
        // as a string and the game type.
        String title = ResUtil.getString(MyApplication.appContext, R.string.a_1561) + "'" + gameName + "'?";
        commonListDialog = new CommonListDialog.Builder(getContext())
                .addItem(new CommonListDialog.ListMenuItem(title, null,
                        ResUtil.getColor(MyApplication.appContext, R.color.comment_repaly_text), 14))
                .addItem(new CommonListDialog.ListMenuItem(ResUtil.getString(MyApplication.appContext, R.string.a_1562), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MeContract.ProfilePresenter) presenter).unbindGame("" + needDelete, gameType);
                        commonListDialog.dismiss();
                    }
                }, ContextCompat.getColor(getContext(), R.color.comment_name_f_color), 20))
                .show();
    }

    /**
     * Reloads bound games through the presenter; the result arrives in onBoundGamesLoaded.
     */
    @Subscribe
    public void onEvent(EventSyncBindRoleList event) {
        ((MeContract.ProfilePresenter) presenter).loadBoundGames();
    }

    @Subscribe
    public void onEvent(EventMasterStatusChanged event) {
        // Redraws the whole list, header included, without reloading any data.
        headerFooterWrapper.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(EventRefreshMaster event) {
        // Only the master entry's label is updated.
        updateMasterCrown();
    }

    @Subscribe
    public void onEvent(EventWalletCoupons event) {
        walletView.setRedNum("2", "");
    }

    @Subscribe
    public void onEvent(EventProfileMyMsg event) {
        updateMsgRedDot();
    }

    @Subscribe
    public void onEvent(EventProfileNeedBindGame event) {
        // Lets another screen open the bind-game screen by posting this event.
        startBindGameActivity();
    }

    public void updateMsgRedDot() {
        int msgCount = PreferenceUtil.getInt(MyApplication.getInstance().getApplicationContext(), "MyMsgNum" + UserSession.getUserId(), 0);
        // Counts above 99 show as "99+": 150 gives "99+", 99 gives "99", and 0 is passed as "0".
        if (msgCount > 99) {
            myMsgView.setRedNum("", "99+");
        } else {
            myMsgView.setRedNum("", msgCount + "");
        }
    }

    @Override
    public void onLikeGamesLoaded(List<V2GameInfoEntity> userLikeGameList) {
        // Replaces the list reference outright; if null is delivered, refreshGameLists puts an
        // empty list in its place.
        this.userLikeGameList = userLikeGameList;
        refreshGameLists();
    }

    @Override
    public void onBoundGamesLoaded(List<V2GameInfoEntity> gameInfoEntityList) {
        // Same as onLikeGamesLoaded, but for the bound-game list.
        this.gameList = gameInfoEntityList;
        refreshGameLists();
    }

    @Override
    public void onLikeGameRemoved(V2GameInfoResult pInfoResultGso, int gamePosition, String heroId) {
        // Removes the cached game by heroId and posts EventYardRecomBindGame, then drops the row
        // only when gamePosition is inside the list: with 3 liked games, position 3 is skipped and
        // only the refresh runs.
        GameInfoHelper.getInstance().removeGame("" + heroId);
        EventBus.getDefault().post(new EventYardRecomBindGame());
        if (userLikeGameList != null && gamePosition < userLikeGameList.size()) {
            userLikeGameList.remove(gamePosition);
        }
        // The local removal, the AppInstallUtils notice and the adapter refresh all happen before
        // the confirm dialog is closed and cleared.
        AppInstallUtils.notifyGamesChanged();
        refreshGameLists();
        if (commonListDialog != null && commonListDialog.isShowing()) {
            commonListDialog.dismiss();
            commonListDialog = null;
        }
    }

    @Override
    public void onGameRemoved(V2GameInfoResult pInfoResultGso, int gamePosition, String heroId) {
        // Same flow as onLikeGameRemoved, applied to gameList.
        GameInfoHelper.getInstance().removeGame(heroId);
        EventBus.getDefault().post(new EventYardRecomBindGame());
        if (gameList != null && gamePosition < gameList.size()) {
            gameList.remove(gamePosition);
        }
        AppInstallUtils.notifyGamesChanged();
        refreshGameLists();
        if (commonListDialog != null && commonListDialog.isShowing()) {
            commonListDialog.dismiss();
            commonListDialog = null;
        }
    }

    @Override
    public void onGameInfoLoaded(V2GameInfoResult infoResultGso) {
        this.gameInfoResult = infoResultGso;
        ArrayList<V2GameInfoEntity> gameInfoes = infoResultGso.getGameinfo();
        ArrayList<V2GameInfoEntity> user_like_game_list = infoResultGso.getUser_like_game_list();
        // Non-empty lists from the result replace the current references; a null or empty list
        // clears the current list in place instead.
        if (gameInfoes != null && gameInfoes.size() > 0) {
            gameList = gameInfoes;
        } else {
            gameList.clear();
        }
        if (user_like_game_list != null && user_like_game_list.size() > 0) {
            userLikeGameList = user_like_game_list;
        } else {
            userLikeGameList.clear();
        }
        refreshGameLists();
    }

    @Override
    public void onUserInfoLoaded(V2UserInfoModel userInfoModel) {
        // Rebinds the header from the presenter's model; a null model leaves the header as it was,
        // because bindUserInfo checks for null.
        this.userInfo = userInfoModel;
        bindUserInfo();
    }

    private void startBindGameActivity() {
        // Opens the bind screen with key_intent_fragment 0 and whereFrom 0; the add button,
        // placeholder cards and EventProfileNeedBindGame all use this method.
        IntentManager.get().setClass(getActivity(), BindGameActivity.class)
                .put("key_intent_fragment", 0)
                .put("whereFrom", 0)
                .startActivity(getActivity());
    }
}

/*
 * Shows a group's profile card: a zoomable header with the avatar and background, the group
 * number, theme and description, member statistics, a row of member avatars, and a bottom bar that
 * either opens the group chat or starts joining. On creation it reads the group id from the intent
 * and builds the pull-to-zoom layout. It then computes the avatar row geometry and loads the group
 * info from the local database on an IO task. A cached record is shown at once and refreshed
 * through the presenter when online; a missing record goes straight to the presenter, or to a
 * failure panel when offline. Presenter results arrive in onGroupInfoLoaded, which stores member
 * groups locally and posts a message so the handler fills the views. The shared groupInfo field
 * drives the title, the buttons, click handling and the result returned on back press, and bus
 * events for the same group id either reload the card or close every activity except MainActivity.
 */
package com.evmebex.android.regroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.events.group.EventRefGroupCard;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.MessageTextUtils;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.card.GroupCardPresenter;
import com.evmebex.android.regroup.contract.card.GroupCardView;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.presenter.GroupCardPresenterImpl;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.obserscrollview.ObservableScrollListener;
import com.evmebex.widgets.pullToZoom.PullToZoomScrollViewEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the click listener for every interactive view it registers, and
 * as the scroll listener that fades the title bar in.
 */
public class GroupCardActivity extends GroupBaseActivity implements View.OnClickListener, GroupCardView, ObservableScrollListener {

    private final static String CLASS_TAG = GroupCardActivity.class.getSimpleName();

    /**
     * Title bar background; initViews makes its alpha 0, and afterwards the alpha follows the
     * scroll offset.
     */
    @BindView(R.id.title_bg)
    RelativeLayout mTitleBg;
    @BindView(R.id.iv_title_left)
    ImageView mIvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView mTxtTitleRight;
    @BindView(R.id.game_title)
    TextView mTxtTitle;
    @BindView(R.id.tv_title_left)
    TextView mTxtTitleLeft;
    @BindView(R.id.btn_share)
    ImageView mIvTitleRight;
    @BindView(R.id.btn_ucenter)
    ImageView mIvTitleRight2;

    /**
     * Pull-to-zoom container that hosts the separately inflated zoom, header and content views.
     */
    @BindView(R.id.personal_group_card_scrollview)
    PullToZoomScrollViewEx mPersonalGroupCardScrollview;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Bottom bar; updateBottomButtons shows it only once groupInfo has a non-empty group number,
     * and then with exactly one of the two buttons below visible.
     */
    @BindView(R.id.rl_bottom_parent)
    FrameLayout mBottomLayout;
    @BindView(R.id.send_msg_btn)
    TextView mSendMsgBtn;
    @BindView(R.id.add_group_btn)
    TextView mAddGroupBtn;

    /**
     * Row geometry in pixels, computed once in initSizesAndAvatar and read by fillMemberAvatars:
     * itemSize is the avatar edge, itemSpacing the base right margin and contentWidth the width
     * available to the avatar row.
     */
    private int itemSpacing;
    private int itemSize;
    private int contentWidth;

    /**
     * gapWidth is the extra right margin that spreads the row's leftover width across every
     * avatar, columnCount is the most avatars shown in the single row, and remainderGap is how
     * many leading avatars get one more pixel so the leftover is used up.
     */
    private int gapWidth;
    private int columnCount;
    private int remainderGap;

    /**
     * Read from the intent extras in onCreate; an empty groupId ends the activity, groupTitle is
     * the fallback title and is required to open the member list, and groupAvatar lets the avatar
     * show before the info loads.
     */
    private String groupId;
    private String groupTitle;
    private String groupAvatar;
    private String queryUserId;

    /**
     * These views belong to layouts that are inflated after ButterKnife.bind runs, so initViews
     * looks them up by hand from the header, zoom and content layouts.
     */
    private View zoomView;
    private ImageView topBgView;
    private View headerView;
    private CircleImageView avatarView;
    private TextView gouhaoText;
    private TextView themeText;
    private View contentView;
    private View groupBaseLayout;
    private View groupOtherInfo;
    private TextView descText;
    private RelativeLayout memberLayout;
    private TextView memberNumberText;
    private TextView memberNumber1Text;
    private TextView memberNumber1TipText;
    private TextView memberNumber2Text;
    private TextView memberNumber2TipText;
    private TextView memberNumber4Text;
    private TextView memberNumber4TipText;

    /**
     * The activity itself; the avatar click casts it back to Activity for the image preview.
     */
    private Context context;
    /**
     * Failure panel that is shown when the info cannot be fetched while offline; reloadButton
     * hides it and calls loadGroupInfo again.
     */
    private View loadingFailLayout;
    private TextView reloadButton;

    /**
     * Latest group info, from the database or from the presenter; it stays null until one of them
     * delivers, so every reader checks it first.
     */
    private DBGroupInfoBean groupInfo;
    /**
     * function:内部消息处理
     */
    private MessageHandler handler;

    /**
     * Message codes that MessageHandler switches on.
     */
    private final static int MRSG_GROUP_INFO_LOADED = 1;
    private final static int MRSG_SHOW_TOAST = 2;

    /**
     * Request codes that onActivityResult tells apart; only the join result is acted on.
     */
    private final int memberListRequestCode = 3;
    private final int joinRequestCode = 4;

    /**
     * Builds the presenter that later code casts to GroupCardPresenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_group_card;
    }

    @Override
    public void initData() {

    }

    public GroupCardPresenter createPresenterImpl() {
        return new GroupCardPresenterImpl();
    }

    /**
     * Turns on immersive mode; applyImmersiveMode then colors the status and navigation bars.
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    /**
     * Holds only a weak reference to the activity, so messages still queued after the activity is
     * gone do not keep it in memory. It is built with the no-argument Handler constructor in
     * onCreate, so it runs on the main thread's looper.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<GroupCardActivity> activityRef;

        public MessageHandler(GroupCardActivity activity) {
            this.activityRef = new WeakReference<GroupCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drop the message once the activity has been collected.
            if (null == msg || null == activityRef || null == activityRef.get()) {
                return;
            }

            GroupCardActivity groupCardActivity = activityRef.get();
            switch (msg.what) {
                // Group info is ready: reveal the base and extra info sections, then copy
                // groupInfo into them.
                case MRSG_GROUP_INFO_LOADED:
                    if (null != activityRef && null != groupCardActivity && null != groupCardActivity.groupBaseLayout && null != groupCardActivity.groupOtherInfo) {
                        groupCardActivity.groupBaseLayout.setVisibility(View.VISIBLE);
                        groupCardActivity.groupOtherInfo.setVisibility(View.VISIBLE);
                        groupCardActivity.fillGroupInfo();
                    }
                    break;
                // Toasts the string form of msg.obj; a message without an obj is ignored.
                case MRSG_SHOW_TOAST:
                    if (null == msg.obj) {
                        return;
                    }
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg.obj + "");
                    break;
            }
        }
    }


    /**
     * The group id is the only required input; everything else on the card is loaded from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Binds before any view is touched; initViews relies on the bound title and bottom views.
        unbinder = ButterKnife.bind(this);
        if (null != getIntent().getExtras()) {
            groupTitle = getIntent().getStringExtra("group_title");
            groupId = getIntent().getStringExtra("group_id");
            groupAvatar = getIntent().getStringExtra("group_avatar");
            queryUserId = getIntent().getStringExtra("query_user_id");
        }
        // Without a group id nothing can be loaded, so the activity shows a toast and finishes.
        // handler and the inflated views stay unset in that case, which is one reason later code
        // checks them for null.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtil.showToast(this, this.getResources().getString(R.string.a_0632));
            this.finish();
        } else {
            // The handler must exist before loading starts, because the load path can end in
            // onGroupInfoLoaded posting to it.
            handler = new MessageHandler(this);
            initViews();
            initSizesAndAvatar();
        }
    }

    /**
     * Inflates the three scroll sections, finds their views, wires the click listeners and hands
     * the sections to the pull-to-zoom container.
     */
    private void initViews() {
        mTitleBg.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorAccent));
        // The title bar starts fully transparent over the header image; onScrollChanged raises its
        // alpha as the content scrolls.
        mTitleBg.setAlpha(0);
        mIvTitleLeft.setVisibility(View.VISIBLE);
        mIvTitleLeft.setOnClickListener(this);
        mPersonalGroupCardScrollview.setScrollViewListener(this);

        // Inflated without a parent; the container adopts them through setHeaderView, setZoomView
        // and setScrollContentView below.
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_group_card, null, false);
        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_group_card, null, false);

        topBgView = (ImageView) zoomView.findViewById(R.id.top_bg);
        groupBaseLayout = headerView.findViewById(R.id.group_base_layout);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        gouhaoText = (TextView) headerView.findViewById(R.id.group_gouhao);
        themeText = (TextView) headerView.findViewById(R.id.group_theme);

        groupOtherInfo = contentView.findViewById(R.id.group_other_info);
        loadingFailLayout = contentView.findViewById(R.id.loading_fail_layout);
        reloadButton = (TextView) contentView.findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);

        memberLayout = (RelativeLayout) contentView.findViewById(R.id.group_member_layout);
        memberLayout.setOnClickListener(this);
        memberNumberText = (TextView) contentView.findViewById(R.id.group_member_number);
        descText = (TextView) contentView.findViewById(R.id.group_desc_txt);
        memberNumber1Text = (TextView) contentView.findViewById(R.id.member_number1);
        memberNumber1TipText = (TextView) contentView.findViewById(R.id.member_number1_tip);
        memberNumber2Text = (TextView) contentView.findViewById(R.id.member_number2);
        memberNumber2TipText = (TextView) contentView.findViewById(R.id.member_number2_tip);
        memberNumber4Text = (TextView) contentView.findViewById(R.id.member_number4);
        memberNumber4TipText = (TextView) contentView.findViewById(R.id.member_number4_tip);
        mSendMsgBtn.setOnClickListener(this);
        mAddGroupBtn.setOnClickListener(this);

        mPersonalGroupCardScrollview.setHeaderView(headerView);
        // The header is as wide as the screen and 270dp tall; the calls below keep it visible,
        // turn parallax off and turn pull-to-zoom on.
        mPersonalGroupCardScrollview.setHeaderViewSize(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 270));
        mPersonalGroupCardScrollview.setZoomView(zoomView);
        mPersonalGroupCardScrollview.setScrollContentView(contentView);
        mPersonalGroupCardScrollview.setParallax(false);
        mPersonalGroupCardScrollview.setHideHeader(false);
        mPersonalGroupCardScrollview.setZoomEnabled(true);
    }

    /**
     * function:初始化各大小及头像
     */
    private void initSizesAndAvatar() {
        //组员间距
        itemSpacing = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10);
        //组员头像大小
        itemSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 35);
        //它的容器一层布局宽度
        contentWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 15);
        //算出整行可以放多少个头像
        columnCount = contentWidth / (itemSize + itemSpacing);
        //算出放满一行头像后的剩余宽度
        int remainder = contentWidth % (itemSize + itemSpacing);
        // Example: on a 1080-pixel-wide screen where 10dp is 30px, 35dp is 105px and 15dp is 45px,
        // contentWidth is 1035 and columnCount is 1035 / 135 = 7, leaving a remainder of 90.
        // gapWidth becomes 90 / 7 = 12 and remainderGap becomes 90 % 7 = 6, so six avatars get a
        // 43px margin and the seventh gets 42px. That totals 7×105 + 6×43 + 42 = 1035. With a zero
        // remainder both extras stay 0.
        if (0 != remainder) {
            //余数÷头像数=平均每个头像额外的间隙
            gapWidth = remainder / columnCount;
            if (0 != remainder % columnCount) {
                remainderGap = remainder % columnCount;
            } else {
                remainderGap = 0;
            }
        } else {
            gapWidth = 0;
        }

        // An avatar URL passed in the intent is shown right away, with default drawables as
        // placeholder and error images. fillGroupInfo later replaces it with the URL built from
        // the group id and update time.
        if (!StringUtils.isEmpty(groupAvatar)) {
            ImageLoader.getInstance().loadGroupAvatar(groupAvatar, avatarView, topBgView
                    , R.drawable.icon_qun_photo_default
                    , R.drawable.icon_qun_photo_default
                    , R.drawable.img_toutu_personalgroup
                    , R.drawable.img_toutu_personalgroup);
        }
        getWindow().setBackgroundDrawable(null);
        // Loading starts only after columnCount and the sizes are set, because filling the info
        // lays out the member avatars with them.
        loadGroupInfo();
    }

    /**
     * Copies groupInfo into the views and does nothing while it is null. It is called from the
     * handler and from the cached-record branch of loadGroupInfo.
     */
    private void fillGroupInfo() {
        if (null != groupInfo) {
            // The title comes from the loaded info first, then from the intent title, and is blank
            // when both are empty.
            if (null != groupInfo.getTitle() && !StringUtils.isEmpty(groupInfo.getTitle())) {
                mTxtTitle.setText(groupInfo.getTitle());
            } else if (null != groupTitle && !StringUtils.isEmpty(groupTitle)) {
                mTxtTitle.setText(groupTitle);
            } else {
                mTxtTitle.setText("");
            }

            updateBottomButtons();

            // The avatar URL is derived from the group id and update time. An empty result puts
            // the default avatar and header drawables back instead of leaving an older image.
            String urlStr = ImageLoader.getInstance().getGroupAvatarUrl(groupInfo.getGroup_id(), groupInfo.getUpdate_time());
            if (null != urlStr && !StringUtils.isEmpty(urlStr)) {
                ImageLoader.getInstance().loadGroupAvatar(urlStr, avatarView, topBgView
                        , R.drawable.icon_qun_photo_default
                        , R.drawable.icon_qun_photo_default
                        , R.drawable.img_toutu_personalgroup
                        , R.drawable.img_toutu_personalgroup);
            } else {
                avatarView.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_qun_photo_default));
                topBgView.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.img_toutu_personalgroup));
            }

            // The group number is prefixed with a string resource. When it is absent, the view
            // keeps whatever visibility it already had.
            if (null != groupInfo.getGouhao() && !StringUtils.isEmpty(groupInfo.getGouhao())) {
                gouhaoText.setVisibility(View.VISIBLE);
                gouhaoText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0633) + groupInfo.getGouhao());
            }
            if (null != groupInfo.getGame_name() && !StringUtils.isEmpty(groupInfo.getGame_name())) {
                themeText.setVisibility(View.VISIBLE);
                themeText.setText(groupInfo.getGame_name());
            } else {
                themeText.setVisibility(View.GONE);
            }

            if (null != groupInfo.getDesc() && !StringUtils.isEmpty(groupInfo.getDesc())) {
                descText.setText(groupInfo.getDesc());
            }
            // The count label is only rewritten for a positive member count, so zero leaves the
            // previous text.
            if (groupInfo.getMember_num() > 0) {
                String memberNumberStr = String.format(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0167), groupInfo.getMember_num() + "");
                memberNumberText.setText(memberNumberStr);
            }

            // Admins are listed before the other sampled members.
            fillMemberAvatars(groupInfo.getAdmins(), groupInfo.getFew_members());

            memberNumber1Text.setText(groupInfo.getMember_num() + "");
            memberNumber1TipText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0166));

            // A missing average age or girls count is shown as "0" rather than left blank.
            if (null == groupInfo.getAvg_age() || StringUtils.isEmpty(groupInfo.getAvg_age())) {
                memberNumber2Text.setText("0");
            } else {
                memberNumber2Text.setText(groupInfo.getAvg_age());
            }

            memberNumber2TipText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1545));
            if (null == groupInfo.getGirls() || StringUtils.isEmpty(groupInfo.getGirls())) {
                memberNumber4Text.setText("0");
            } else {
                memberNumber4Text.setText(groupInfo.getGirls());
            }
            memberNumber4TipText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1546));
        }
    }

    /**
     * Merges both URL lists, admins first, into one row capped at columnCount avatars. Old
     * children are removed first, so each reload rebuilds the row instead of appending to it.
     */
    private void fillMemberAvatars(List<String> list1, List<String> list2) {
        List<String> list = new ArrayList<>();
        if (null != list1 && !list1.isEmpty()) {
            list.addAll(list1);
        }
        if (null != list2 && !list2.isEmpty()) {
            list.addAll(list2);
        }
        int listSize = 0;

        if (null != list && !list.isEmpty()) {
            listSize = list.size();
        }

        int showCount = listSize;
        // A listSize above columnCount is cut down to one row; with a columnCount of 0 no cap is
        // applied.
        if (columnCount > 0 && listSize > columnCount) {
            showCount = columnCount;
        }
        LinearLayout newMemberLayout = (LinearLayout) findViewById(R.id.new_member_layout);
        newMemberLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = itemSize;
        params.height = itemSize;
        params.gravity = Gravity.CENTER_VERTICAL;
        // multiply counts down the avatars that still get the extra pixel. The first remainderGap
        // avatars added use itemSpacing + gapWidth + 1 as the right margin, and the rest use
        // itemSpacing + gapWidth.
        int multiply = remainderGap;
        for (int i = 0; i < showCount; i++) {
            String url = list.get(i);
            // An empty URL is skipped without using up an extra pixel, so the row can end up
            // shorter than showCount.
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            CircleImageView avatarView;
            if (multiply > 0) {
                params.rightMargin = itemSpacing + gapWidth + 1;
            } else {
                params.rightMargin = itemSpacing + gapWidth;
            }
            avatarView = new CircleImageView(this, null);
            // Each avatar gets its own LayoutParams copied from the shared template, because
            // params is reused and changed on every pass.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(params.width, params.height);
            itemParams.gravity = params.gravity;
            itemParams.rightMargin = params.rightMargin;
            avatarView.setLayoutParams(itemParams);
            // Loads each member avatar from its URL, passing the current user's id and an empty
            // string as the last arguments.
            ImageLoader.getInstance().loadAvatar(avatarView, url, UserSession.getUserId(), "");
            newMemberLayout.addView(avatarView);
            multiply--;
        }
    }

    /**
     * Posted to the UI thread so it can also be called from non-UI callers. Roles 0, 1 and 2 see
     * the send-message button; any other role sees the join button.
     */
    private void updateBottomButtons() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == groupInfo || StringUtils.isEmpty(groupInfo.getGouhao())) {
                    mBottomLayout.setVisibility(View.GONE);
                } else {
                    mBottomLayout.setVisibility(View.VISIBLE);
                    if (groupInfo.getRole() == 2 || groupInfo.getRole() == 1
                            || groupInfo.getRole() == 0) {
                        mSendMsgBtn.setVisibility(View.VISIBLE);
                        mAddGroupBtn.setVisibility(View.GONE);
                    } else {
                        mSendMsgBtn.setVisibility(View.GONE);
                        mAddGroupBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reads the local record on an IO task and then decides between showing it, asking the
     * presenter, or showing the failure panel. Called at startup, from the reload button and from
     * the bus events.
     */
    private void loadGroupInfo() {
        if (!StringUtils.isEmpty(groupId)) {
            // RxUtils.io runs doSth in the background and hands its result to onNext; getDefault
            // supplies an empty bean as the fallback value.
            RxUtils.io(this, new RxUtils.RxSimpleTask() {
                // Written by loadInBackground on the worker and read in onInfoReady on the
                // delivery thread, hence volatile.
                private volatile DBGroupInfoBean cached;

                @Override
                public Object doSth(Object[] rxBusParams) {
                    return loadInBackground(rxBusParams);
                }

                @Override
                public Object getDefault() {
                    return createEmptyInfo();
                }

                @Override
                public void onNext(Object o) {
                    onInfoReady((DBGroupInfoBean) o);
                }

                public DBGroupInfoBean loadInBackground(Object... rxBusParams) {
                    // This runs off the main thread and keeps the local record in this task.
                    // onInfoReady tests that record rather than its argument, so an empty
                    // placeholder bean still counts as "nothing cached".
                    cached = GroupDbHelper.getGroupInfo(groupId);
                    return cached == null ? createEmptyInfo() : cached;
                }

                public DBGroupInfoBean createEmptyInfo() {
                    return new DBGroupInfoBean();
                }

                // Branches on whether the database had a record, not on the argument it receives.
                public void onInfoReady(final DBGroupInfoBean s) {
                    if (null == cached) {
                        // No local record and online: the presenter fetches with a null update
                        // time, and the result comes back through onGroupInfoLoaded.
                        if (MyApplication.getInstance2().checkNetwork()) {
                            ((GroupCardPresenter) presenter).loadGroupInfo(groupId, null);
                        } else {
                            //显示加载错误的UI
                            dismissLoadingDialog();
                            // No local record and offline: hide both info sections and show the
                            // failure panel with its reload button.
                            if (null != groupBaseLayout) {
                                groupBaseLayout.setVisibility(View.GONE);
                            }
                            if (null != groupOtherInfo) {
                                groupOtherInfo.setVisibility(View.GONE);
                            }
                            if (null != loadingFailLayout) {
                                loadingFailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A local record is shown at once, before any network refresh.
                        groupInfo = cached;
                        fillGroupInfo();
                        //有网络时从接口刷新群信息
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            // The cached update time is sent only when it is non-empty and not
                            // "0"; otherwise null is sent, so an update time of "0" is handled
                            // like a missing one.
                            if (!StringUtils.isEmpty(groupInfo.getUpdate_time())
                                    && !"0".equals(groupInfo.getUpdate_time())) {
                                ((GroupCardPresenter) presenter).loadGroupInfo(groupId, groupInfo.getUpdate_time());
                            } else {
                                ((GroupCardPresenter) presenter).loadGroupInfo(groupId, null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the group id and the current groupInfo, which may still be null, as an OK result to
     * the caller.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("return_group_id", groupId);
        intent.putExtra("groupInfo", groupInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Queued handler messages are dropped and the field is nulled, so no fill runs after
     * destruction and onGroupInfoLoaded skips posting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Reports false once the activity is finishing.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Dispatches every registered click listed in the switch below.
     */
    @Override
    public void onClick(View v) {
        // The back arrow always works. Any other click needs a logged-in user, and otherwise opens
        // the register and login screen instead.
        if (R.id.iv_title_left == v.getId() || LoginHelper.isLogin()) {
            switch (v.getId()) {
                // Hides the failure panel before retrying; loadGroupInfo shows it again if the
                // device is still offline with no local record.
                case R.id.reload_button:
                    if (null != loadingFailLayout) {
                        loadingFailLayout.setVisibility(View.GONE);
                    }
                    loadGroupInfo();
                    break;
                case R.id.iv_title_left:
                    finish();
                    break;
                case R.id.group_member_layout:
                    // Needs the group id, the loaded info and a title, and passes the role along.
                    // The activity result for memberListRequestCode is ignored.
                    if (!StringUtils.isEmpty(groupId) && groupInfo != null && !StringUtils.isEmpty(groupTitle)) {
                        Intent intent = new Intent(GroupCardActivity.this, GroupMemberListActivity.class);
                        intent.putExtra("group_id", groupId);
                        intent.putExtra("group_title", groupTitle);
                        intent.putExtra("roletype", groupInfo.getRole());
                        startActivityForResult(intent, memberListRequestCode);
                    }
                    break;
                // Members with role 0, 1 or 2 get the stored group tagged as SELF_GROUP, when a
                // stored group exists, and then the group chat opens.
                case R.id.send_msg_btn:
                    if (null != groupInfo && (groupInfo.getRole() == 2
                            || groupInfo.getRole() == 1
                            || groupInfo.getRole() == 0)) {
                        DBGroupBean dbGroupBean = GroupDbHelper.getGroup(groupId);
                        if (null != dbGroupBean) {
                            GroupSyncHelper.updateGroupTag(dbGroupBean, TagType.SELF_GROUP);
                        }
                        GroupChatActivity.startChat(GroupCardActivity.this, groupId, ChatConsts.ChatType.Group);
                    }
                    break;
                // Previews the avatar URL built the same way as in fillGroupInfo, as a single
                // image starting at index 0 in mode 1.
                case R.id.avatar:
                    if (null != groupInfo) {
                        String avatarUrl = ImageLoader.getInstance().getGroupAvatarUrl(groupInfo.getGroup_id(), groupInfo.getUpdate_time());
                        ArrayList<String> pics = new ArrayList<>();
                        pics.add(avatarUrl);
                        ImagePreviewBuilder.with((Activity) context)
                                .setImages(pics, 0)
                                .setMode(1).start();
                    }
                    break;
                // Role -1 with verify 1 joins directly through the presenter when online. Role -1
                // with any other verify value opens JoinGroupActivity for a result. Roles 0, 1 and
                // 2 open the chat as the send button does.
                case R.id.add_group_btn:
                    if (null != groupInfo) {
                        if (groupInfo.getRole() == -1) {
                            if (groupInfo.getVerify() == 1) { //能直接进群
                                if (MyApplication.getInstance2().checkNetwork()) {
                                    ((GroupCardPresenter) presenter).joinGroup(groupId, null);
                                }
                            } else {
                                Intent intent = new Intent(GroupCardActivity.this, JoinGroupActivity.class);
                                intent.putExtra("apply_group_id", groupId);
                                startActivityForResult(intent, joinRequestCode);
                            }
                        } else if (groupInfo.getRole() == 2 || groupInfo.getRole() == 1
                                || groupInfo.getRole() == 0) {
                            DBGroupBean dbGroupBean = GroupDbHelper.getGroup(groupId);
                            if (null != dbGroupBean) {
                                GroupSyncHelper.updateGroupTag(dbGroupBean, TagType.SELF_GROUP);
                            }
                            GroupChatActivity.startChat(GroupCardActivity.this, groupId, ChatConsts.ChatType.Group);
                        }
                    }
                    break;
            }

        } else {
            Intent mIntent = new Intent(this, RegisterAndLoginActivity.class);
            startActivity(mIntent);
        }
    }

    /**
     * Only a successful join result is handled: the returned group id is re-read from the
     * database, and just the bottom buttons are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case memberListRequestCode:
                break;
            case joinRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    String selectedGroup = data.getStringExtra("return_group_id");
                    if (!StringUtils.isEmpty(selectedGroup)) {
                        DBGroupInfoBean dbGroupInfoBean = GroupDbHelper.getGroupInfo(selectedGroup);
                        if (null != dbGroupInfoBean) {
                            groupInfo = dbGroupInfoBean;
                            updateBottomButtons();
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The alpha grows linearly with the vertical offset, for example 0.5 at 300px, and reaches
     * full opacity at 600px.
     */
    @Override
    public void onScrollChanged(ScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        mTitleBg.setAlpha((float) scrollY / 600.0f);
    }

    /**
     * Back at the top the bar is made fully transparent again; false is returned for the
     * listener's result.
     */
    @Override
    public boolean onScrollTopReached(ScrollView v) {
        mTitleBg.setAlpha(0f);
        return false;
    }

    @Override
    public boolean onScrollBottomReached(ScrollView v) {
        return false;
    }

    /**
     * A null result only dismisses the loading dialog. Otherwise the result replaces groupInfo and
     * is filled in through the handler.
     */
    @Override
    public void onGroupInfoLoaded(DBGroupInfoBean s) {
        dismissLoadingDialog();
        if (null != s) {
            this.groupInfo = s;
            // Only roles 1, 2 and 0 are written to the local info and group tables; other roles
            // are kept in memory only.
            if (groupInfo.getRole() == 1 || groupInfo.getRole() == 2
                    || groupInfo.getRole() == 0) {
                //群成员才写入本地数据库
                GroupDbHelper.saveGroupInfo(groupInfo);
                GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(groupInfo));
            }
            // The fill is posted to the handler rather than done here; after onDestroy the handler
            // is null and the post is skipped.
            if (null != handler) {
                handler.obtainMessage(MRSG_GROUP_INFO_LOADED).sendToTarget();
            }
            // When checkNetwork reports no connection, the info sections are hidden and the
            // failure panel is shown.
            if (!MyApplication.getInstance2().checkNetwork()) {
                dismissLoadingDialog();
                if (null != groupBaseLayout && null != groupOtherInfo) {
                    groupBaseLayout.setVisibility(View.GONE);
                    groupOtherInfo.setVisibility(View.GONE);
                }
                if (null != loadingFailLayout) {
                    loadingFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Saves the group from the current info, shows a toast and sends an automatic group message as
     * the current user. It then opens the group chat and tags the stored group as SELF_GROUP.
     */
    @Override
    public void sendGreetingMessage() {
        if (!StringUtils.isEmpty(groupId)) {
            if (null != groupInfo) {
                DBGroupBean dbGroupBean = GroupDbHelper.toGroupBean(groupInfo);
                GroupDbHelper.saveGroup(dbGroupBean);
            }

            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0630));

            MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupId,
                    new MessageSender.MessageSenderListener() {
                        @Override
                        public void onSendSuccess(ChatContentMessage message, boolean sendByService) {
                            // Success and failure both post the same event.
                            EventBus.getDefault().post(new EventExternalSendSuccess());
                        }

                        @Override
                        public void onSendFailure(String error_msg, boolean usedNet, int errorCode, String errorMsg) {
                            EventBus.getDefault().post(new EventExternalSendSuccess());
                        }

                        @Override
                        public void onMessageSaved(ChatContentMessage message, boolean show) {

                        }
                    });
            sender.setExternalSend(true);
            // The text is the user's name link, built from the nickname plus a space, "1" and the
            // user id, followed by a string resource; it is sent with the "group_tips" tag and
            // 101.
            sender.sendAutomaticMSGText("group_tips",
                    MessageTextUtils.buildNameText(UserSession.getNickname() + " ", "1", UserSession.getUserId()) + ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1185)
                    , 101, null, null);

            GroupChatActivity.startChat(GroupCardActivity.this, groupId, ChatConsts.ChatType.Group);
            DBGroupBean dbGroupBean = GroupDbHelper.getGroup(groupId);
            if (null != dbGroupBean) {
                GroupSyncHelper.updateGroupTag(dbGroupBean, TagType.SELF_GROUP);
            }
        }
    }

    /**
     * Logs every call; only a non-empty message is shown as a toast.
     */
    @Override
    public void showNotifyError(String error) {
        LogUtils.e(CLASS_TAG, "---notifyError---");
        if (!StringUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
    }

    /**
     * A member change for this group reloads the card so the counts and avatars update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPersonalGroupMemberChange mEventBusObserverGroupMemberNumberChange) {
        if (null != mEventBusObserverGroupMemberNumberChange
                && !StringUtils.isEmpty(mEventBusObserverGroupMemberNumberChange.getGroupID())
                && !StringUtils.isEmpty(groupId)) {
            if (groupId.equals(mEventBusObserverGroupMemberNumberChange.getGroupID())) {
                loadGroupInfo();
            }
        }
    }

    /**
     * An info change for this group reloads the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGroupInfoModify mEventBusObserverGroupInfoModify) {
        if (null != mEventBusObserverGroupInfoModify
                && !StringUtils.isEmpty(mEventBusObserverGroupInfoModify.getGroupID())
                && !StringUtils.isEmpty(groupId)) {
            if (groupId.equals(mEventBusObserverGroupInfoModify.getGroupID())) {
                loadGroupInfo();
            }
        }
    }

    /**
     * Matches the group id case-insensitively, then shows a toast, asks MainActivity to refresh
     * and closes every other activity, this one included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGroupKicked event) {
        if (!StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(event.getGroup_id())) {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0596));
            MainActivity.setShouldRefresh(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    /**
     * A deleted group closes everything but MainActivity. The toast is skipped when the loaded
     * role is 2, and shown when the role is anything else or no info is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPersonalGroupDeleted event) {
        if (null != event
                && !StringUtils.isEmpty(event.getGroupId())
                && !StringUtils.isEmpty(groupId)) {
            if (groupId.equals(event.getGroupId())) {
                if (null == groupInfo || 2 != groupInfo.getRole()) {
                    ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0597));
                }
                MainActivity.setShouldRefresh(true);
                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
            }
        }
    }

    /**
     * An approved application for this group reloads the card so the role and buttons change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventApplyPassed event) {
        if (null != event
                && !StringUtils.isEmpty(event.getGroupId())
                && !StringUtils.isEmpty(groupId)) {
            if (groupId.equals(event.getGroupId())) {
                loadGroupInfo();
            }
        }
    }

    /**
     * Reloads for any EventRefGroupCard, without comparing group ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefGroupCard event) {
        if (null != event
                && !StringUtils.isEmpty(groupId)) {
            loadGroupInfo();
        }
    }
}

/*
 * Shows one group's profile screen: a zoomable header with avatar and background, a row of member
 * avatars, and rows for notice, management, mute, alias, clearing history, sharing and deleting or
 * leaving. onCreate reads the group id from the intent and builds the views. loadGroupData then
 * reads the cached group and detail records through GroupDbHelper and asks the presenter to
 * refresh them. updateGroupUi redraws everything from the two fields groupBean and groupInfo, and
 * it runs again after presenter callbacks, EventBus events and results from child screens.
 * Deletion goes through the presenter; on success it wipes the local records and returns to
 * MainActivity. A Handler holding a weak reference to the activity queues toasts and
 * progress-dialog changes.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.GroupContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.presenter.JoinedGroupInfoPresenter;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.android.core.AppConstants;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.obserscrollview.ObservableScrollListener;
import com.evmebex.widgets.pullToZoom.PullToZoomScrollViewEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's GroupContract.View, sends every clickable row through one onClick
 * switch, and listens to the pull-to-zoom scroll view so it can fade the title bar.
 */
public class GroupInfoActivity extends GroupBaseActivity implements View.OnClickListener, GroupContract.View, ObservableScrollListener {
    /**
     * Tag for the failure log written in onRequestFailed.
     */
    private static final String TAG = GroupInfoActivity.class.getSimpleName();
    @BindView(R.id.iv_title_left)
    ImageView mIvTitleLeft;
    @BindView(R.id.tv_title_left)
    TextView mTxtTitleLeft;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_title_right)
    TextView mTxtTitleRight;
    @BindView(R.id.iv_title_right2)
    ImageView mIvTitleRight2;
    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.title_bg)
    RelativeLayout mTitleBg;
    @BindView(R.id.group_info_scrollview)
    PullToZoomScrollViewEx mGroupInfoScrollview;
    /**
     * Inflated in initViews and handed to the pull-to-zoom scroll view: zoomView holds the top
     * background image, headerView the avatar, theme and gouhao texts.
     */
    private View zoomView;
    private View headerView;

    private ImageView topBgImage;
    private CircleImageView avatarImage;
    private TextView themeText;
    private TextView gouhaoText;
    private LinearLayout baseLayout;

    private View contentView;
    private View cardLayout;
    private TextView cardText;
    private RelativeLayout memberLayout;
    private TextView memberNumberText;
    private LinearLayout newMemberLayout;
    private RelativeLayout noticeLayout;
    private TextView noticeText;
    private View manageLayout;
    private View undisturbedLayout;
    private ImageView undisturbedImage;
    private View cleanRecordLayout;
    private View shareLayout;
    private TextView descText;
    private TextView deleteText;
    private View loadingFailLayout;
    private TextView reloadButton;
    private RelativeLayout otherInfoLayout;
    private TextView memberNumber1Text;
    private TextView memberNumber1TipText;
    private TextView memberNumber2Text;
    private TextView memberNumber2TipText;
    private TextView memberNumber4Text;
    private TextView memberNumber4TipText;

    /**
     * Detail record with share URL, admins, sampled members, description and statistics; it stays
     * null while nothing is cached and no fetch has finished, and then updateGroupUi falls back to
     * groupBean's admins.
     */
    private DBGroupInfoBean groupInfo;//记录群信息
    /**
     * Group record with title, role, mute flag, alias and update time; every click handler that
     * needs it returns early while it is null.
     */
    private DBGroupBean groupBean;//记录群
    private String groupTitle;
    /**
     * Required: onCreate finishes the screen when it is empty, and onActivityResult replaces it
     * with the id a child screen returns.
     */
    private String groupId;
    /**
     * Only read from the intent and passed on to ModifyGroupInfoActivity as group_bg.
     */
    private String groupAvatar;//图片地址
    /**
     * The one confirmation dialog; each new dialog first dismisses a visible predecessor, and
     * onDestroy dismisses it.
     */
    private CommonDialog dialog;
    /**
     * Set by loadShareEntity, either parsed from the share URL or filled from fixed string
     * resources.
     */
    private ShareEntity shareEntity;

    private Context context;
    /**
     * Created only when the group id is valid, so every use checks for null; onDestroy clears it.
     */
    private ActivityHandler handler;

    /**
     * Avatar row geometry in pixels, computed once in initViews and used by addMemberAvatars.
     */
    private int maxAvatarCount;
    private int avatarSize;
    /**
     * Remainder pixels left after avatarGap is split evenly; the first itemSpacing avatars each
     * get one extra pixel of margin.
     */
    private int itemSpacing;
    /**
     * Leftover row width shared evenly across the avatars and added to each right margin.
     */
    private int avatarGap;
    private int extraGap;//额外的间隙
    /**
     * Screen width minus 15dp padding on each side and minus one avatar width, which matches the
     * invite icon appended after the avatars.
     */
    private int contentWidth;

    Unbinder unbinder;
    /**
     * Set after chat history is cleared; setResultIfDeleted turns it into a RESULT_OK result when
     * the screen is left.
     */
    private boolean deleteConversation;//删除会话的时候需要通知聊天界面


    /**
     * Delegates to newPresenter so a subclass can supply another GroupContract.Presenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_info;
    }

    /**
     * Left empty; listeners are attached in initViews and updateGroupUi.
     */
    @Override
    public void initEvents() {

    }

    /**
     * Every presenter call in this class casts presenter to GroupContract.Presenter, so an
     * override must return that type.
     */
    public GroupContract.Presenter newPresenter() {
        return new JoinedGroupInfoPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Colors the system bars with the primary and navigation colors, looked up through the
     * application context.
     */
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; the matching unbind is in onDestroy.
        unbinder = ButterKnife.bind(this);
        context = this;
        // The three extras are read only when the intent carries a bundle; otherwise groupId stays
        // null and the screen closes below.
        if (getIntent().getExtras() != null) {
            groupTitle = getIntent().getStringExtra("group_title");
            groupId = getIntent().getStringExtra("group_id");
            groupAvatar = getIntent().getStringExtra("group_avatar");
        }
        // On a missing id a toast is shown and the screen finishes without creating the handler or
        // views, which is why later code checks handler for null.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0632));
            finish();
        } else {
            // initViews must run before updateGroupUi, which writes into the views it looks up;
            // loadGroupData fills groupBean and groupInfo from the database, so the first draw
            // shows cached data while any network refresh is pending.
            handler = new ActivityHandler(this);
            initViews();
            loadGroupData();
            updateGroupUi();
        }
    }

    /**
     * Without a cached detail record it requests the full record, but only when online and behind
     * the loading dialog. With a cached record it keeps the cached data and, if connected,
     * requests an update keyed by the group's update_time. It falls back to a full request when
     * that time is empty or "0": update_time "0" leads to loadGroupInfo(id, null). Results arrive
     * later through onGroupInfoLoaded.
     */
    private void loadGroupData() {
        groupInfo = GroupDbHelper.getGroupInfo(groupId);
        groupBean = GroupDbHelper.getGroup(groupId);

        if (null == groupInfo) {
            if (MyApplication.getInstance2().checkNetwork()) {
                showLoading();
                ((GroupContract.Presenter) presenter).loadGroupInfo(groupId, null);
            }
        } else {
            final boolean isNetWorkConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            if (isNetWorkConnected) {
                // groupBean can be missing even when groupInfo is cached; that case also leads to
                // the full request.
                String updatetime = null == groupBean ? null : groupBean.getUpdate_time();
                if (StringUtils.isEmpty(updatetime) || "0".equals(updatetime)) {
                    ((GroupContract.Presenter) presenter).loadGroupInfo(groupId, null);
                } else {
                    ((GroupContract.Presenter) presenter).loadGroupInfo(groupId, updatetime);
                }
            }
            // Share data is taken from the cached record whether or not the device is online.
            loadShareEntity(groupInfo.getShare_url());
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // Sizes are converted from dp using the application context so they follow the device
        // density.
        extraGap = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10);
        avatarSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 35);
        contentWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - avatarSize - DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 15) * 2;
        // Example at density 3 on a 1080px screen: extraGap 30, avatarSize 105, contentWidth
        // 1080-105-90 = 885. Then 885/135 gives 6 avatars with 75px left over. avatarGap becomes
        // 75/6 = 12 and itemSpacing 75%6 = 3, so three avatars get a 43px right margin and three
        // get 42px, which fills 6*105+3*43+3*42 = 885px exactly.
        maxAvatarCount = contentWidth / (avatarSize + extraGap);
        int otherWidth = contentWidth % (avatarSize + extraGap);
        if ((otherWidth != 0)) {
            avatarGap = otherWidth / maxAvatarCount;
            if (otherWidth % maxAvatarCount != 0) {
                itemSpacing = otherWidth % maxAvatarCount;
            } else {
                itemSpacing = 0;
            }
        } else {
            // With no remainder the margins are plain extraGap, and itemSpacing keeps its default
            // of 0.
            avatarGap = 0;
        }

        // The title bar starts fully transparent over the header; onScrollChanged raises its alpha
        // as the content scrolls.
        mTitleBg.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
        mTitleBg.setAlpha(0);
        // The back arrow runs the same path as onBackPressed (case iv_title_left in onClick).
        ImageView back = (ImageView) findViewById(R.id.iv_title_left);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);


        mGroupInfoScrollview = (PullToZoomScrollViewEx) findViewById(R.id.group_info_scrollview);

        // The three layouts are inflated without a parent; the scroll view attaches them further
        // down.
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        topBgImage = (ImageView) zoomView.findViewById(R.id.top_bg);

        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_group_card, null, false);
        avatarImage = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);
        themeText = (TextView) headerView.findViewById(R.id.group_theme);
        gouhaoText = (TextView) headerView.findViewById(R.id.group_gouhao);
        baseLayout = (LinearLayout) headerView.findViewById(R.id.group_base_layout);

        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_group_info, null, false);
        cardLayout = contentView.findViewById(R.id.setting_group_card_layout);
        cardLayout.setOnClickListener(this);
        cardText = (TextView) contentView.findViewById(R.id.txt_group_card);
        memberLayout = (RelativeLayout) contentView.findViewById(R.id.group_member_layout);
        memberLayout.setOnClickListener(this);
        memberNumberText = (TextView) contentView.findViewById(R.id.group_member_number);
        newMemberLayout = (LinearLayout) contentView.findViewById(R.id.new_member_layout);
        //群公告
        noticeLayout = (RelativeLayout) contentView.findViewById(R.id.group_notice_layout);
        noticeLayout.setOnClickListener(this);
        noticeText = (TextView) contentView.findViewById(R.id.group_notice_txt);
        // The notice text starts hidden and nothing in this class shows it again.
        noticeText.setVisibility(View.GONE);
        //群管理
        manageLayout = contentView.findViewById(R.id.group_manage_layout);
        manageLayout.setOnClickListener(this);
        //消息免打扰
        undisturbedLayout = contentView.findViewById(R.id.setting_group_undisturbed_layout);
        undisturbedLayout.setOnClickListener(this);
        undisturbedImage = (ImageView) contentView.findViewById(R.id.set_undisturbed);
        cleanRecordLayout = contentView.findViewById(R.id.clean_group_record_layout);
        cleanRecordLayout.setOnClickListener(this);
        shareLayout = contentView.findViewById(R.id.group_share_layout);
        shareLayout.setOnClickListener(this);
        descText = (TextView) contentView.findViewById(R.id.group_desc_txt);
        deleteText = (TextView) contentView.findViewById(R.id.delete_personal_group);
        // The delete button starts hidden with no listener; updateGroupUi shows it and attaches
        // the listener only for roles 0, 1 and 2.
        deleteText.setVisibility(View.GONE);
        loadingFailLayout = contentView.findViewById(R.id.loading_fail_layout);
        // Hidden at start, and the reload button hides it again before retrying.
        loadingFailLayout.setVisibility(View.GONE);
        reloadButton = (TextView) contentView.findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);
        otherInfoLayout = (RelativeLayout) contentView.findViewById(R.id.group_other_info);
        memberNumber1Text = (TextView) contentView.findViewById(R.id.member_number1);
        memberNumber1TipText = (TextView) contentView.findViewById(R.id.member_number1_tip);
        memberNumber2Text = (TextView) contentView.findViewById(R.id.member_number2);
        memberNumber2TipText = (TextView) contentView.findViewById(R.id.member_number2_tip);
        memberNumber4Text = (TextView) contentView.findViewById(R.id.member_number4);
        memberNumber4TipText = (TextView) contentView.findViewById(R.id.member_number4_tip);

        // Attaches the zoom, header and content layouts and registers this activity for scroll
        // callbacks; the header is screen-wide and 270dp high.
        mGroupInfoScrollview.setZoomView(zoomView);
        mGroupInfoScrollview.setHeaderView(headerView);
        mGroupInfoScrollview.setHeaderViewSize(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 270));
        mGroupInfoScrollview.setScrollContentView(contentView);
        mGroupInfoScrollview.setScrollViewListener(this);
        mGroupInfoScrollview.setParallax(false);
        mGroupInfoScrollview.setHideHeader(false);
        mGroupInfoScrollview.setZoomEnabled(true);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes queued handler messages so none run against the destroyed activity, cancels any
     * toast, closes an open dialog and releases ShareHelper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ToastUtil.cancel();

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        ShareHelper.release();
    }

    /**
     * One switch handles every click registered in initViews, in updateGroupUi and on the title
     * back arrow; most cases return early while groupBean is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                if (null == groupBean) {
                    return;
                }
                // The preview uses the same URL, built from group id and update time, that
                // updateGroupUi loads into the avatar.
                String avatarUrl = ImageLoader.getInstance().getGroupAvatarUrl(groupBean.getGroup_id(), groupBean.getUpdate_time());
                ArrayList<String> img = new ArrayList<>();
                img.add(avatarUrl);
                if (img != null && img.size() > 0) {
                    ImagePreviewBuilder.from(GroupInfoActivity.this).setImages(img, 0).start();
                }
                break;
            case R.id.delete_personal_group:
                if (null == groupBean) {
                    return;
                }
                // Role 2 and roles 0 or 1 get different confirmation texts; for role 2 the text
                // also depends on whether the stored group id is empty. Any other role opens no
                // dialog, which matches updateGroupUi hiding the button for those roles.
                if (2 == groupBean.getRole()) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112)).setContent(StringUtils.isEmpty(groupBean.getGroup_id()) ? getResources().getString(R.string.a_0640) : getResources().getString(R.string.a_0641)).setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming dismisses the dialog and then starts the delete through
                            // the presenter; the outcome comes back in onDeleteSuccess or
                            // onRequestFailed.
                            if (null != dialog) {
                                dialog.dismiss();
                                deleteGroup();
                            }
                        }
                    }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                        }
                    }).show();

                } else if (1 == groupBean.getRole() || 0 == groupBean.getRole()) {
                    //删除确认以及删除
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112)).setContent(getResources().getString(R.string.a_0639)).setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.dismiss();
                                deleteGroup();
                            }
                        }
                    }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
                break;
            case R.id.setting_group_card_layout:
                if (null == groupBean) {
                    return;
                }
                if (StringUtils.isEmpty(groupBean.getGroup_id())) {
                    return;
                }
                // Opens the alias editor with request code 1, max_len 12 and modify type 7. It is
                // prefilled with the current alias, or the user's nickname when no alias is set.
                // onActivityResult reloads on RESULT_OK.
                Intent intent = new Intent(GroupInfoActivity.this, SetGroupInfoActivity.class);
                intent.putExtra("max_len", 12);
                intent.putExtra("curr_group_id", groupId);
                if (!StringUtils.isEmpty(groupBean.getAlias())) {
                    intent.putExtra("curr_text", groupBean.getAlias());
                } else {
                    intent.putExtra("curr_text", UserSession.getNickname());
                }
                intent.putExtra("title_key", getString(R.string.a_0165));
                intent.putExtra("title_right_txt", getString(R.string.a_0089));
                intent.putExtra("back_key", true);
                intent.putExtra("game_id_key", groupBean.getGame_id());
                intent.putExtra("modify_type", 7);
                startActivityForResult(intent, 1);
                break;
            case R.id.setting_group_undisturbed_layout:
                if (null == groupBean) {
                    return;
                }
                // Flips mute between 0 and 1 and updates the switch icon at once; any other value
                // is left as it is. The record is saved to the local database in every case, and
                // nothing is sent through the presenter here.
                final int oldMuteStatus = groupBean.getMute();
                if (oldMuteStatus == 0) {
                    //开启免打扰
                    undisturbedImage.setImageBitmap(null);
                    undisturbedImage.setImageResource(R.drawable.switch_on);
                    groupBean.setMute(1);
                } else if (oldMuteStatus == 1) {
                    //关闭
                    undisturbedImage.setImageBitmap(null);
                    undisturbedImage.setImageResource(R.drawable.switch_off);
                    groupBean.setMute(0);
                }
                GroupDbHelper.saveGroup(groupBean);
                break;
            case R.id.clean_group_record_layout:
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112)).setContent(getResources().getString(R.string.a_0642)).setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        // History is deleted only when both the group id and the current user id
                        // are non-empty; the conversation id is built from the group message type,
                        // the user id and the group id.
                        if (!StringUtils.isEmpty(groupId)) {
                            //显示loading
                            if (null != handler) {
                                // Message 3 opens the progress dialog and message 4 closes it;
                                // both are queued on the same handler and handled in that order.
                                handler.sendEmptyMessage(3);
                            }
                            if (!StringUtils.isEmpty(UserSession.getUserId()) && !StringUtils.isEmpty(groupId)) {
                                String conversationId = IMUtil.createConversationId(MessageType.Group, UserSession.getUserId(), groupId);
                                MessageStore.deleteChatMessages(GroupInfoActivity.this, conversationId);
                            }
                            if (null != handler) {
                                handler.sendEmptyMessage(4);
                            }
                            ToastUtil.show(GroupInfoActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0643));
                            // Leaving the screen then reports the cleared history to the caller
                            // through setResultIfDeleted.
                            deleteConversation = true;
                        }

                    }
                }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
            case R.id.group_manage_layout:
                if (null == groupBean) {
                    return;
                }
                // Only roles 1 and 2 can manage; for other roles the click does nothing. The group
                // record travels as a Parcelable with modify type 2. group_bg carries a String URL
                // when one was passed in, otherwise an int drawable id, so the receiver must read
                // both types. Request code 3 leads to a reload in onActivityResult.
                if (groupBean.getRole() == 2 || groupBean.getRole() == 1) {
                    Intent intentModify = new Intent(this, ModifyGroupInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("chat_group", groupBean);
                    bundle.putBoolean("create_manage", true);
                    bundle.putInt("modify_type", 2);
                    if (!StringUtils.isEmpty(groupAvatar)) {
                        intentModify.putExtra("group_bg", groupAvatar);
                    } else {
                        intentModify.putExtra("group_bg", R.drawable.icon_qun_photo_default);
                    }
                    intentModify.putExtras(bundle);
                    startActivityForResult(intentModify, 3);
                }
                break;
            case R.id.group_share_layout:
                shareGroup();
                break;
            case R.id.group_notice_layout:
                if (null == groupBean) {
                    return;
                }
                // Started without a request code, so returning from the notice screen triggers no
                // reload here; it passes the viewer's role and the group id.
                Intent noticeIntent = new Intent(this, GroupNoticeActivity.class);
                noticeIntent.putExtra("roletype", groupBean != null ? groupBean.getRole() : -1);//添加群中身份字段
                noticeIntent.putExtra("group_id", groupBean.getGroup_id());
                startActivity(noticeIntent);
                break;
            case R.id.group_member_layout:
                if (null == groupBean) {
                    return;
                }
                // Needs both an id and a title in the record; request code 4 leads to a reload on
                // RESULT_OK.
                if (!StringUtils.isEmpty(groupBean.getGroup_id()) && !StringUtils.isEmpty(groupBean.getTitle())) {
                    Intent intent1 = new Intent(this, GroupMemberListActivity.class);
                    intent1.putExtra("group_id", groupId);
                    intent1.putExtra("group_title", groupBean.getTitle());
                    intent1.putExtra("roletype", groupBean.getRole());
                    startActivityForResult(intent1, 4);
                }
                break;
            case R.id.reload_button:
                // Hides the failure panel, then reloads only when a group id exists and the
                // network check passes.
                loadingFailLayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(groupId)) {
                    if (MyApplication.getInstance2().checkNetwork()) {
                        loadGroupData();
                    }
                }
                break;
            case R.id.iv_title_left:
                setResultIfDeleted();
                finish();
                break;
        }

    }

    /**
     * Sets RESULT_OK with whether_delete_conversation only after history was cleared; otherwise no
     * result is set, so the caller receives the default canceled result.
     */
    public void setResultIfDeleted() {
        if (deleteConversation) {
            Intent intent = new Intent();
            intent.putExtra("whether_delete_conversation", true);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Sets the result before finishing, the same as the title back arrow.
     */
    @Override
    public void onBackPressed() {
        setResultIfDeleted();
        finish();
    }

    //群分享
    private void shareGroup() {
        // Shares only when the detail record has a share URL whose action UrlParser reports as
        // SHARE; any other URL, or a parse that returns null, does nothing and gives no feedback.
        if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getShare_url())) {
            if (UrlParser.getAction(groupInfo.getShare_url()) == AppConstants.WEBVIEW_ACTION.SHARE) {
                ShareEntity shareEntitys = ShareEntityParser.parse(groupInfo.getShare_url());
                if (shareEntitys != null) {
                    shareEntitys.setShareType("群");
                    shareEntitys.setClick_type(3);
                    // ext receives the entity's JSON as it stood before this line, which includes
                    // the share type and click type 3 set just above.
                    shareEntitys.setExt(JSON.toJSONString(shareEntitys));
                    ShareHelper.share(GroupInfoActivity.this, shareEntitys, null);
                }
            }
        }
    }

    /**
     * UI数据更新
     */
    private void updateGroupUi() {
        // Redraws from groupBean and groupInfo and does nothing until groupBean exists. Values
        // from groupBean are written first, and groupInfo overwrites them where it has data, so
        // member counts follow groupInfo once it is loaded. Each part sets its view outright and
        // the avatar row is rebuilt, so repeated calls leave no leftovers.
        if (null == groupBean) {
            return;
        }
        if (!StringUtils.isEmpty(groupBean.getTitle())) {
            mTxtTitle.setText(groupBean.getTitle());
        } else {
            mTxtTitle.setText("");
        }
        if (null != avatarImage && null != topBgImage) {
            // Avatar and top background load from one URL built from id and update time, each with
            // its own placeholder and error drawable.
            String avatarUrl = ImageLoader.getInstance().getGroupAvatarUrl(groupBean.getGroup_id(), groupBean.getUpdate_time());
            ImageLoader.getInstance().loadGroupImages(avatarUrl, avatarImage, topBgImage, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default, R.drawable.img_toutu_personalgroup, R.drawable.img_toutu_personalgroup);
        }
        if (!StringUtils.isEmpty(groupBean.getGouhao())) {
            gouhaoText.setVisibility(View.VISIBLE);
            // The gouhao text is prefixed with a string resource.
            gouhaoText.setText(getResources().getString(R.string.a_0633) + groupBean.getGouhao());
        }
        if (!StringUtils.isEmpty(groupBean.getGame_name())) {
            themeText.setVisibility(View.VISIBLE);
            themeText.setText(groupBean.getGame_name());
        } else {
            themeText.setVisibility(View.GONE);
        }
        memberNumberText.setText("" + (groupBean.getMember_num()));
        if (null != noticeLayout && null != manageLayout) {
            // Notice and management rows are visible only for roles 1 and 2.
            if (groupBean.getRole() == 2 || groupBean.getRole() == 1) {
                noticeLayout.setVisibility(View.VISIBLE);
                manageLayout.setVisibility(View.VISIBLE);
            } else {
                manageLayout.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);
            }
        }
        // Shows the group alias, or the current user's nickname when the alias is empty.
        if (null != cardText && !StringUtils.isEmpty(groupBean.getAlias())) {
            cardText.setText(groupBean.getAlias());
        } else {
            if (null != cardText) {
                cardText.setText(UserSession.getNickname());
            }
        }
        // Statistics start from groupBean's member count and "0" for the two other figures; the
        // block below replaces each with groupInfo's value when it is present and non-empty.
        memberNumber1Text.setText("" + (groupBean.getMember_num()));
        memberNumber1TipText.setText(getResources().getString(R.string.a_0166));
        memberNumber2Text.setText("0");
        memberNumber2TipText.setText(getResources().getString(R.string.a_1545));
        memberNumber4Text.setText("0");
        memberNumber4TipText.setText(getResources().getString(R.string.a_1546));
        if (null != groupInfo) {
            memberNumberText.setText("" + (groupInfo.getMember_num()));//群成员数目
            addMemberAvatars(groupInfo.getAdmins(), groupInfo.getFew_members());//群成员头像,增加默认的加号
            if (!StringUtils.isEmpty(groupInfo.getDesc())) {
                descText.setText(groupInfo.getDesc());//简介
            }
            memberNumber1Text.setText("" + (groupInfo.getMember_num()));
            if (!StringUtils.isEmpty(groupInfo.getAvg_age())) {
                memberNumber2Text.setText(groupInfo.getAvg_age());
            }

            if (!StringUtils.isEmpty(groupInfo.getGirls())) {
                memberNumber4Text.setText(groupInfo.getGirls());
            }
        } else {
            // Without a detail record the row shows only the admins from groupBean.
            addMemberAvatars(groupBean.getAdmins(), null);//群成员头像,增加默认的加号
        }
        //显示或者隐藏删除群的按钮
        if (null != deleteText) {
            // Role 2 gets one label and roles 0 or 1 another, both wired to the delete
            // confirmation in onClick; other roles hide the button.
            if (2 == groupBean.getRole()) {
                deleteText.setText(getString(R.string.a_0196));
                deleteText.setVisibility(View.VISIBLE);
                deleteText.setOnClickListener(this);
            } else {
                if (1 == groupBean.getRole() || 0 == groupBean.getRole()) {
                    deleteText.setText(getString(R.string.a_0197));
                    deleteText.setVisibility(View.VISIBLE);
                    deleteText.setOnClickListener(this);
                } else {
                    deleteText.setVisibility(View.GONE);
                }
            }
        }
        // 0为 关闭消息免打扰状态，1 为打开消息免打扰状态
        int muteStatus = groupBean.getMute();

        // Mute values other than 0 and 1 leave the icon unchanged.
        if (muteStatus == 0) {
            //关闭
            undisturbedImage.setImageResource(R.drawable.switch_off);
        } else if (muteStatus == 1) {
            //开启
            undisturbedImage.setImageResource(R.drawable.switch_on);
        }
    }

    /**
     * 添加群成员头像
     */
    private void addMemberAvatars(List<String> adminUids, List<String> membersUid) {
        // Admins come first, then the sampled members, in one list that may contain duplicates;
        // all ids are cached through GroupDbHelper before drawing.
        ArrayList<String> uids = new ArrayList<>();
        if (null != adminUids && !adminUids.isEmpty()) {
            uids.addAll(adminUids);
        }
        if (null != membersUid && !membersUid.isEmpty()) {
            uids.addAll(membersUid);
        }

        int groupNums = 0;
        if (!uids.isEmpty()) {
            GroupDbHelper.cacheMembers(uids);//首先缓存下群成员
            groupNums = uids.size();
        }

        // Caps the count at what fits in the row, but only when maxAvatarCount is positive. Empty
        // ids still use up a slot because the loop skips them by index, so fewer avatars than the
        // cap can appear.
        if (maxAvatarCount > 0 && groupNums > maxAvatarCount) {
            groupNums = maxAvatarCount;
        }

        if (null == newMemberLayout) {
            return;
        }
        newMemberLayout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = avatarSize;
        params.height = avatarSize;
        params.gravity = Gravity.CENTER_VERTICAL;
        // Counts down the remainder pixels: each of the first itemSpacing avatars gets one pixel
        // more of right margin, spreading the remainder from initViews across the row.
        int leftGap = itemSpacing;
        if (!uids.isEmpty()) {
            for (int i = 0; i < groupNums; i++) {
                String uid = uids.get(i);
                if (StringUtils.isEmpty(uid)) {
                    continue;
                }
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                itemParams.gravity = Gravity.CENTER_VERTICAL;
                if (leftGap > 0) {
                    itemParams.rightMargin = extraGap + avatarGap + 1;
                    leftGap--;
                } else {
                    itemParams.rightMargin = extraGap + avatarGap;
                }
                CircleImageView circleImageView = new CircleImageView(this, null);
                circleImageView.setLayoutParams(itemParams);
                ImageLoader.getInstance().loadUserAvatar(circleImageView, uid, UserSession.getUserId(), "");
                newMemberLayout.addView(circleImageView);
            }
        }
        // The invite icon is always appended last, even when there are no members, sized like an
        // avatar and with no margin.
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_invite_friend));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inviting requires a loaded groupInfo, whose role is checked here rather than
                // groupBean's, with role 0, 1 or 2; otherwise a toast is shown.
                if (groupInfo != null && (groupInfo.getRole() == 2 || groupInfo.getRole() == 1 || groupInfo.getRole() == 0)) {
                    Intent intent = new Intent(GroupInfoActivity.this, GroupInvitationActivity.class);
                    intent.putExtra("create", true);
                    intent.putExtra("group_id", groupInfo.getGroup_id());
                    intent.putExtra("group_role", groupInfo.getRole());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(GroupInfoActivity.this, getResources().getString(R.string.a_0636));
                }
            }
        });
        newMemberLayout.addView(imageView, params);
    }

    /**
     * 删除群
     */
    private void deleteGroup() {
        // Does nothing without a group id or network. Shows the loading dialog before the
        // presenter request; onDeleteSuccess dismisses it.
        if (!StringUtils.isEmpty(groupId)) {
            if (MyApplication.getInstance2().checkNetwork()) {
                showLoading();
                ((GroupContract.Presenter) presenter).deleteGroup(groupId);
            }
        }
    }

    /**
     * Handles RESULT_OK from the alias editor (1), the management screen (3) and the member list
     * (4). The result must carry return_group_id; the screen then adopts that id, rereads both
     * records from the database and redraws. An empty returned id skips the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 3 || requestCode == 4)) {
            groupId = data.getStringExtra("return_group_id");
            if (!StringUtils.isEmpty(groupId)) {
                groupInfo = GroupDbHelper.getGroupInfo(groupId);
                groupBean = GroupDbHelper.getGroup(groupId);
                if (null != groupInfo) {
                    loadShareEntity(groupInfo.getShare_url());
                }
                updateGroupUi();//处理UI显示
            }
        }
    }

    /**
     * Parses the share URL when there is one; otherwise it fills a default entity from five string
     * resources.
     */
    private void loadShareEntity(String shareUrl) {
        if (!StringUtils.isEmpty(shareUrl)) {
            shareEntity = ShareEntityParser.parse(shareUrl);
        } else {
            shareEntity = new ShareEntity();
            shareEntity.setImageurl(getResources().getString(R.string.a_0606));
            shareEntity.setImageurl_sina(getResources().getString(R.string.a_0607));
            shareEntity.setTitle(getResources().getString(R.string.a_0608));
            shareEntity.setShare_content(getResources().getString(R.string.a_0609));
            shareEntity.setShare_url(getResources().getString(R.string.a_0610));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles EventRefGroupMember from EventBus. Only events for this group's id trigger a reread
     * of both records from the database and a redraw; no network request is made.
     */
    @Subscribe
    public void onEvent(EventRefGroupMember refGroupMember) {
        if (null == refGroupMember) {
            return;
        }
        if (!StringUtils.isEmpty(refGroupMember.getGroupID()) && refGroupMember.getGroupID().equals(groupId)) {
            //更新成员信息到UI
            groupInfo = GroupDbHelper.getGroupInfo(refGroupMember.getGroupID());
            groupBean = GroupDbHelper.getGroup(refGroupMember.getGroupID());
            updateGroupUi();
        }
    }

    /**
     * For an EventRefGroupInfo about this group, rereads the group record and, when online, asks
     * the presenter for a refresh keyed by update_time, or a full load when that time is empty or
     * "0". groupInfo is not reread here; the redraw comes when onGroupInfoLoaded delivers the
     * result. A missing group record stops the refresh.
     */
    @Subscribe
    public void onEvent(EventRefGroupInfo refGroupInfo) {
        if (null == refGroupInfo) {
            return;
        }
        if (!StringUtils.isEmpty(refGroupInfo.getGroupID())) {
            if (!StringUtils.isEmpty(groupId) && groupId.equals(refGroupInfo.getGroupID())) {
                groupBean = GroupDbHelper.getGroup(groupId);
                if (groupBean == null) {
                    return;
                }
                boolean isConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
                if (isConnected) {
                    String updatetime = groupBean.getUpdate_time();
                    if (StringUtils.isEmpty(updatetime) || "0".equals(updatetime)) {
                        ((GroupContract.Presenter) presenter).loadGroupInfo(groupId, null);
                    } else {
                        ((GroupContract.Presenter) presenter).loadGroupInfo(groupId, groupBean.getUpdate_time());
                    }
                }
            }
        }
    }

    /**
     * Fades the title bar in over the first 600px of scroll, with alpha t/600. Below halfway the
     * title text is white and fades out; from halfway on it is black and fades in. For example
     * t=150 gives bar alpha 0.25 and white text at 0.75, and t=450 gives bar alpha 0.75 and black
     * text at 0.75.
     */
    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        float y = t / 600.f;
        mTitleBg.setAlpha(y);
        if (y < 0.5) {
            mTxtTitle.setTextColor(0xffffffff);
            mTxtTitle.setAlpha(1.f - y);
        } else {
            mTxtTitle.setTextColor(0xff000000);
            mTxtTitle.setAlpha(y);
        }
    }

    /**
     * Reaching the top makes the bar fully transparent again.
     */
    @Override
    public boolean onScrollToTop(ScrollView who) {
        mTitleBg.setAlpha(0f);
        return false;
    }

    @Override
    public boolean onOverScroll(ScrollView who) {
        return false;
    }

    /**
     * Presenter errors without a type show nothing here; typed failures arrive through
     * onRequestFailed.
     */
    @Override
    public void showError(String msg) {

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
     * Reports the view as alive until the activity starts finishing.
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
     * A null result only dismisses the dialog. Otherwise the loaded record replaces groupInfo and
     * the group record is reread from the database by the loaded group id. The UI then redraws,
     * and the group's tag is updated as SELF_GROUP when a group record exists.
     */
    @Override
    public void onGroupInfoLoaded(DBGroupInfoBean dbGroupInfoBean) {
        dismissLoadingDialog();
        if (dbGroupInfoBean != null) {
            groupInfo = dbGroupInfoBean;
            groupBean = GroupDbHelper.getGroup(dbGroupInfoBean.getGroup_id());
            updateGroupUi();
            if (null != groupBean)
                GroupSyncHelper.updateTag(groupBean, TagType.SELF_GROUP);
        }
    }

    /**
     * Removes local data for the group: membership, detail record, members, notices, the member
     * and group DAO rows, and its list entry. It then posts EventRefreshTagList, marks
     * MainActivity for refresh and finishes all activities except MainActivity. The closing toast
     * is queued on the handler and shown through the application context; its text depends on
     * groupInfo's role: 2 gets one message, 0 or 1 another, other roles none.
     */
    @Override
    public void onDeleteSuccess() {
        dismissLoadingDialog();
        GroupDbHelper.deleteMyGroup(groupId);
        GroupDbHelper.deleteGroupInfo(groupId);
        GroupDbHelper.deleteGroupMembers(groupId);
        GroupDbHelper.deleteGroupNotices(groupId);
        DaoHelper.getGroupMemberDao().deleteByGroupId(groupId);
        GroupDbHelper.deleteFromGroupList(groupId);
        DaoHelper.getGroupDao().deleteGroup(groupId);


        //重新发送通知，更新首页标签
        EventBus.getDefault().post(new EventRefreshTagList());
        //跳转主页
        MainActivity.setNeedRefresh(true);
        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        if (groupInfo != null) {
            if (groupInfo.getRole() == 2) {
                if (null != handler) {
                    handler.obtainMessage(2, getResources().getString(R.string.a_0634)).sendToTarget();
                }
            } else if (groupInfo.getRole() == 1 || groupInfo.getRole() == 0) {
                if (null != handler) {
                    handler.obtainMessage(2, getResources().getString(R.string.a_0637)).sendToTarget();
                }
            }
        }
    }

    /**
     * Type 1 failures are only logged. Type 2 failures show the server message, or a role-specific
     * fallback string when that message is empty, for roles 2, 1 and 0. Without groupInfo nothing
     * is shown.
     */
    @Override
    public void onRequestFailed(int requestType, String msg) {
        if (requestType == 1) {
            LogUtils.e(TAG, "--notifyFailed-GROUPINFO_TYPE_INFO---");
        } else if (requestType == 2) {
            if (groupInfo != null) {
                if (groupInfo.getRole() == 2) {
                    if (null != handler) {
                        if (!StringUtils.isEmpty(msg)) {
                            handler.obtainMessage(2, msg).sendToTarget();
                        } else {
                            handler.obtainMessage(2, getResources().getString(R.string.a_0635)).sendToTarget();
                        }
                    }
                } else if (groupInfo.getRole() == 1 || groupInfo.getRole() == 0) {
                    if (null != handler) {
                        if (!StringUtils.isEmpty(msg)) {
                            handler.obtainMessage(2, msg).sendToTarget();
                        } else {
                            handler.obtainMessage(2, getResources().getString(R.string.a_0638)).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity reachable;
     * messages whose activity is gone are dropped.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<GroupInfoActivity> activityRef;


        public ActivityHandler(GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg || null == activityRef || null == activityRef.get()) return;
            GroupInfoActivity activity = activityRef.get();
            // Code 1 reveals the base and other-info layouts. Code 2 shows msg.obj's text as a
            // toast through the application context. Code 3 opens the progress dialog unless one
            // is already showing. Code 4 dismisses the loading dialog.
            switch (msg.what) {
                case 1:
                    if (null != activity.baseLayout && null != activity.otherInfoLayout) {
                        activity.baseLayout.setVisibility(View.VISIBLE);
                        activity.otherInfoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (null != msg.obj) {
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg.obj.toString());
                    }
                    break;
                case 3:
                    if (!activity.isProgressShowing()) {
                        activity.showProgressDialog();
                    }
                    break;
                case 4:
                    activity.dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    }

    private final int infoType = 1;
    private final int groupType = 2;
    private final int noticeType = 3;
    private final int shareType = 4;
}

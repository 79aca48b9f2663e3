/*
 * Shows one group, chosen by the group_id intent extra, and lets the user act on it. The group
 * data is fetched through GroupManager.requestGroupInfo on every onResume and on matching group
 * events. The result is stored in groupInfo and drawn by bindGroupInfo, which runs when uiHandler
 * gets msgShowContent. Clicks open screens for the member list, group card, notice, management,
 * invitation and sharing, toggle do-not-disturb, and clear the chat messages. The owner can
 * dismiss the group and other members can quit it; both end by finishing every activity except
 * MainActivity. groupInfo is shared by the request callbacks, the click handlers and the static
 * accessors at the end, and conversationDeleted is handed back as the activity result when the
 * screen closes.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.link.UrlParser;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.clickaction.aliaction.GroupDismissAction;
import com.evmebex.android.clickaction.aliaction.GroupSignoutAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowBigImageActivity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2PersonalGroupState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.obserscrollview.ScrollViewListener;
import com.evmebex.android.widget.pullToZoom.PullToZoomScrollViewEx;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 个人开黑信息界面
 **/
public class PersonalGroupInfoActivity extends BaseActivity implements ScrollViewListener {

    private View headerView;
    private View contentView;
    private View zoomView;
    private PullToZoomScrollViewEx pullZoomScrollView;
    private RelativeLayout titleBg;
    private TextView titleText;
    private TextView gouhaoText;
    private TextView themeText;              // 游戏定义主题
    private TextView ancillaryThemeText;     // 副标题

    private View groupCardLayout;  //群名片
    private TextView groupCardText;

    private RelativeLayout memberLayout; // 成员信息整体layout
    private TextView memberNumberText;      // 成员人数
    private LinearLayout newMemberLayout;  //成员头像
    private RelativeLayout noticeLayout;      //群公告
    private TextView noticeText;            //群公告
    private View manageLayout;            //群管理
    private View undisturbedLayout;            //消息免打扰
    private ImageView undisturbedSwitch;     //消息免打扰开关
    private View cleanRecordLayout;            //清空聊天记录
    private View shareLayout;          // 群分享
    private TextView descText;              // 简介
    private TextView deleteGroupText;

    private LinearLayout baseLayout;
    private RelativeLayout otherInfoLayout;

    private TextView memberNumber1Text;
    private TextView memberNumber1TipText;
    private TextView memberNumber2Text;
    private TextView memberNumber2TipText;
    private TextView memberNumber4Text;
    private TextView memberNumber4TipText;

    /**
     * The six layout values below are computed once in onCreate from the screen width and are then
     * read by showMemberAvatars for each member row it builds.
     */
    private int spacing; //item的间距
    private int avatarSize; //头像尺寸
    private int availableWidth; //可用的宽度，除去左右padding
    private int maxColumns; //最大列数
    /**
     * Pixels left over after the even per-avatar share of the residual width; showMemberAvatars
     * gives one extra pixel of right margin to this many avatars, starting from the first.
     */
    private int remainderMargin; //多余的边距
    private int avatarMargin; //头像间距

    private View loadingFailLayout;
    private TextView reloadButton;

    private CommonDialog dialog;

    private Handler uiHandler;

    private CircleImageView avatarImage;
    private ImageView topBgImage;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int requestCodeSetCard = 1;
    private final int requestCodeSetNotice = 2;

    /**
     * Message codes for uiHandler. msgShowContent means groupInfo has been set and the view should
     * be rebound; msgShowError carries text in obj that is shown as a toast, and it also carries
     * the success texts after quitting or dismissing.
     */
    private final int msgShowContent = 1;
    private final int msgShowError = 2;

    private String groupTitle;
    private String groupId;
    private String groupAvatar;
    private V2CreateGroupInfo groupInfo;
    /**
     * Becomes true once a callback with isHit set arrives; after that, callbacks without isHit no
     * longer replace groupInfo. onDestroy sets it back to false.
     */
    private boolean loaded = false;
    /**
     * Set after the chat messages are cleared, so that initHandler can report this as the activity
     * result.
     */
    private boolean conversationDeleted;

    /**
     * Creates uiHandler, the main-thread handler that network callbacks post to. Handler(Callback)
     * binds to the looper of the calling thread, and onCreate calls this on the main thread.
     */
    private void resetLogObserver() {
        uiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (null != msg) {
                    switch (msg.what) {
                        // Shows both layouts again, because a failed load hides them, and then
                        // binds the fresh groupInfo.
                        case msgShowContent:
                            baseLayout.setVisibility(View.VISIBLE);
                            otherInfoLayout.setVisibility(View.VISIBLE);
                            bindGroupInfo();
                            break;
                        case msgShowError:
                            if (null != msg.obj) {
                                ToastUtils.show(PersonalGroupInfoActivity.this, msg.obj.toString());
                            }
                            break;
                    }
                }
                // Returning false also lets the Handler's own handleMessage run after this
                // callback.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent carries the title and avatar so the screen can show something before the
        // request returns.
        if (getIntent().getExtras() != null) {
            groupTitle = getIntent().getStringExtra("group_title");
            groupId = getIntent().getStringExtra("group_id");
            groupAvatar = getIntent().getStringExtra("group_avatar");
        }

        // Without a group id nothing can be loaded, so the screen closes at once; the groupId
        // checks in onResume and loadGroupInfo also keep requests from being sent.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtils.show(this, getResources().getString(R.string.a_0632));
            finish();
        } else {
            setContentView(R.layout.activity_personalgroup_info);
            resetLogObserver();

            // Worked example, taking dip2px(10)=30, dip2px(35)=105, dip2px(15)=45 and a screen
            // width of 1080: availableWidth = 1080-105-90 = 885. One avatar slot is 105+30 = 135,
            // so maxColumns = 885/135 = 6. The residual is 885%135 = 75, avatarMargin = 75/6 = 12
            // and remainderMargin = 75%6 = 3.
            spacing = DensityUtils.dip2px(this, 10);
            avatarSize = DensityUtils.dip2px(this, 35);
            // One avatarSize is held back from the width because showMemberAvatars adds an invite
            // button of that size after the member avatars.
            availableWidth = DensityUtils.getScreenWidth() - avatarSize - DensityUtils.dip2px(this, 15) * 2;
            maxColumns = availableWidth / (avatarSize + spacing);
            int residualWidth = availableWidth % (avatarSize + spacing);  //多余的宽度
            // When the width divides evenly, avatarMargin is 0 and remainderMargin keeps its
            // default of 0.
            if (residualWidth != 0) {
                avatarMargin = residualWidth / maxColumns;
                if (residualWidth % maxColumns != 0) {
                    remainderMargin = residualWidth % maxColumns;
                } else {
                    remainderMargin = 0;
                }
            } else {
                avatarMargin = 0;
            }

            // The avatar from the intent is shown early; bindGroupInfo later replaces it with the
            // avatar from the loaded group data.
            if (!StringUtils.isEmpty(groupAvatar)) {
                ImageLoader.getInstance().displayGroupImage(groupAvatar, avatarImage, topBgImage, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default, R.drawable.img_toutu_personalgroup, R.drawable.img_toutu_personalgroup);
            }
        }
    }

    @Override
    protected void initData() {
        // The title bar starts fully transparent, and onScrollChanged fades it in as the content
        // scrolls.
        titleBg = (RelativeLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        titleBg.setAlpha(0);
        titleText = (TextView) findViewById(R.id.txt_title);
        ImageView title_left = (ImageView) findViewById(R.id.iv_title_left);
        title_left.setOnClickListener(this);
        title_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        pullZoomScrollView = (PullToZoomScrollViewEx) findViewById(R.id.group_info_scrollview);
        // The zoom image, the header and the content are inflated separately and handed to the
        // PullToZoomScrollViewEx below, so each view lookup must use the view that holds that id.
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_group_card, null, false);
        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_group_info, null, false);
        topBgImage = (ImageView) zoomView.findViewById(R.id.top_bg);
        avatarImage = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);
        gouhaoText = (TextView) headerView.findViewById(R.id.group_gouhao);
        themeText = (TextView) headerView.findViewById(R.id.group_theme);
        ancillaryThemeText = (TextView) headerView.findViewById(R.id.group_ancillary_theme);

        groupCardLayout = contentView.findViewById(R.id.setting_group_card_layout);
        groupCardLayout.setOnClickListener(this);
        groupCardText = (TextView) contentView.findViewById(R.id.txt_group_card);

        memberLayout = (RelativeLayout) contentView.findViewById(R.id.group_member_layout);
        memberLayout.setOnClickListener(this);
        memberNumberText = (TextView) contentView.findViewById(R.id.group_member_number);
        newMemberLayout = (LinearLayout) contentView.findViewById(R.id.new_member_layout);
        noticeLayout = (RelativeLayout) contentView.findViewById(R.id.group_notice_layout);
        noticeLayout.setOnClickListener(this);
        noticeText = (TextView) contentView.findViewById(R.id.group_notice_txt);
        // The notice text, the delete or quit entry and the failure layout stay hidden until
        // bindGroupInfo or a failed load decides to show them.
        noticeText.setVisibility(View.GONE);
        manageLayout = contentView.findViewById(R.id.group_manage_layout);
        manageLayout.setOnClickListener(this);
        undisturbedLayout = contentView.findViewById(R.id.setting_group_undisturbed_layout);
        undisturbedLayout.setOnClickListener(this);
        undisturbedSwitch = (ImageView) contentView.findViewById(R.id.set_undisturbed);
        cleanRecordLayout = contentView.findViewById(R.id.clean_group_record_layout);
        cleanRecordLayout.setOnClickListener(this);
        shareLayout = contentView.findViewById(R.id.group_share_layout);
        shareLayout.setOnClickListener(this);
        descText = (TextView) contentView.findViewById(R.id.group_desc_txt);
        deleteGroupText = (TextView) contentView.findViewById(R.id.delete_personal_group);
        deleteGroupText.setVisibility(View.GONE);

        loadingFailLayout = contentView.findViewById(R.id.loading_fail_layout);
        loadingFailLayout.setVisibility(View.GONE);
        reloadButton = (TextView) contentView.findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);
        baseLayout = (LinearLayout) headerView.findViewById(R.id.group_base_layout);
        otherInfoLayout = (RelativeLayout) contentView.findViewById(R.id.group_other_info);
        memberNumber1Text = (TextView) contentView.findViewById(R.id.member_number1);
        memberNumber1TipText = (TextView) contentView.findViewById(R.id.member_number1_tip);
        memberNumber2Text = (TextView) contentView.findViewById(R.id.member_number2);
        memberNumber2TipText = (TextView) contentView.findViewById(R.id.member_number2_tip);
        memberNumber4Text = (TextView) contentView.findViewById(R.id.member_number4);
        memberNumber4TipText = (TextView) contentView.findViewById(R.id.member_number4_tip);

        pullZoomScrollView.setZoomView(zoomView);
        pullZoomScrollView.setHeaderView(headerView);
        // The header is fixed at the full screen width and 270dp high.
        pullZoomScrollView.setHeaderViewSize(DensityUtils.getScreenWidth(), DensityUtils.dip2px(this, 270));
        pullZoomScrollView.setScrollContentView(contentView);
        pullZoomScrollView.setScrollViewListener(this);
        pullZoomScrollView.setParallax(false);
        pullZoomScrollView.setHideHeader(false);
        pullZoomScrollView.setZoomEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The group is reloaded on every resume, so changes made on screens opened from here
        // appear when the user returns.
        if (!StringUtils.isEmpty(groupId)) {
            loadGroupInfo();
        }
    }

    private void loadGroupInfo() {
        if (!StringUtils.isEmpty(groupId)) {
            // The callback can arrive more than once, with and without isHit. A callback with
            // isHit sends 7 to the base handler and sets loaded; it then either shows the data or
            // reports the error. A callback without isHit shows its data only while no isHit
            // result has been seen, and if it has no data it sends 6.
            GroupManager.getInstance().requestGroupInfo(this, groupId, new RequestCallback() {
                @Override
                public void onResult(Object data, boolean isHit, IVolleyRequestResult.ErrorMessage error) {
                    if (isHit) {
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                        loaded = true;
                        if (null != data && data instanceof V2CreateGroupInfo) {
                            groupInfo = (V2CreateGroupInfo) data;
                            if (uiHandler != null) {
                                uiHandler.obtainMessage(msgShowContent).sendToTarget();
                            }
                        } else {
                            // Error code 1000 shows the server's message as a toast. Any other
                            // failure hides the group layouts and shows the reload layout, and
                            // these view changes are moved to the UI thread.
                            if (error.getCode() == 1000) {
                                ToastUtils.show(PersonalGroupInfoActivity.this, error.getMessage());
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseLayout != null && otherInfoLayout != null) {
                                            baseLayout.setVisibility(View.GONE);
                                            otherInfoLayout.setVisibility(View.GONE);
                                        }
                                        if (loadingFailLayout != null) {
                                            loadingFailLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        if (null != data && data instanceof V2CreateGroupInfo) {
                            // Once a result with isHit has been shown, data without isHit is
                            // ignored so it cannot replace newer information.
                            if (!loaded) {
                                if (uiHandler != null) {
                                    groupInfo = (V2CreateGroupInfo) data;
                                    uiHandler.obtainMessage(msgShowContent).sendToTarget();
                                }
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(6);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the large image viewer with the group avatar URL, or with the default group
            // picture when the group has no avatar.
            case R.id.avatar:
                if (groupInfo != null) {
                    Intent bigInt = new Intent(this, ShowBigImageActivity.class);
                    if (!StringUtils.isEmpty(groupInfo.getAvatar())) {
                        bigInt.putExtra("url", groupInfo.getAvatar());
                    } else {
                        bigInt.putExtra("default_res", R.drawable.icon_qun_photo_default);
                    }
                    startActivity(bigInt);
                }
                break;
            case R.id.reload_button:
                // Hides the failure layout before retrying; a failed retry shows it again.
                loadingFailLayout.setVisibility(View.GONE);
                loadGroupInfo();
                break;
            case R.id.iv_title_left:
                // initHandler runs before finish so that the cleared-messages result is set before
                // the activity closes.
                initHandler();
                finish();
                break;
            case R.id.group_member_layout:
                // The member list needs the id, the title and the loaded groupInfo, because the
                // current user's role is passed along with them.
                if (!StringUtils.isEmpty(groupId) && groupInfo != null && !StringUtils.isEmpty(groupTitle)) {
                    Intent toMemberList = new Intent(this, PersonalGroupMemberListActivity.class);
                    toMemberList.putExtra("group_id", groupId);
                    toMemberList.putExtra("group_title", groupTitle);
                    toMemberList.putExtra("roletype", groupInfo.getRole());
                    startActivity(toMemberList);
                }
                break;
            case R.id.group_share_layout:
                requestPhonePermission();
                break;
            case R.id.setting_group_card_layout:
                if (groupInfo != null && !StringUtils.isEmpty(groupId)) {
                    Intent intent = new Intent(this, SetPersonalGroupCardActivity.class);
                    intent.putExtra("set_title", getString(R.string.a_0165));
                    // The card editor allows at most 12 characters. It is pre-filled with the
                    // current card, or with the nickname when there is no card, which matches what
                    // bindGroupInfo shows.
                    intent.putExtra("max_len", 12);
                    intent.putExtra("curr_group_id", groupId);
                    if (!StringUtils.isEmpty(groupInfo.getGroup_card())) {
                        intent.putExtra("curr_text", groupInfo.getGroup_card());
                    } else {
                        intent.putExtra("curr_text", UserSession.getNickname());
                    }
                    startActivityForResult(intent, requestCodeSetCard);
                }
                break;
            case R.id.group_notice_layout:
                if (groupInfo != null) {
                    // The editor opens when there is no notice object at all, whatever the role,
                    // or when the notice is empty and the user is owner or admin. In every other
                    // case the read-only notice screen opens, including an empty notice seen by a
                    // common member.
                    if (groupInfo.getGroup_public() == null ||
                            (StringUtils.isEmpty(groupInfo.getGroup_public().getContent()) && (V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo.getRoleType() || V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo.getRoleType()))) {
                        Intent intent = new Intent(this, SetGroupNoticeActivity.class);
                        intent.putExtra("set_title", getResources().getString(R.string.a_0177));
                        intent.putExtra("curr_hint", getResources().getString(R.string.a_0178));
                        // Notice text may be at most 150 characters.
                        intent.putExtra("max_len", 150);
                        intent.putExtra("group_id", groupInfo.getGroup_id());
                        startActivityForResult(intent, requestCodeSetNotice);
                    } else {
                        Intent toGroupNotice = new Intent(this, GroupNoticeActivity.class);
                        toGroupNotice.putExtra("roletype", groupInfo != null ? groupInfo.getRole() : -1);
                        toGroupNotice.putExtra("group_id", groupInfo.getGroup_id());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("group_notice_info", groupInfo.getGroup_public());
                        toGroupNotice.putExtras(bundle);
                        startActivity(toGroupNotice);
                    }
                }
                break;
            case R.id.group_manage_layout:
                if (groupInfo != null) {
                    // Only the owner or an admin can open management; for other roles the click
                    // does nothing, and bindGroupInfo also hides this row for them.
                    if (groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER) {
                        final Intent intent = new Intent(this, GroupManageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("chat_group", groupInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.setting_group_undisturbed_layout:
                // The switch state is read from whether MyApplication's list of do-not-disturb ids
                // holds this group: a tap removes the id if it is there and adds it if it is not,
                // and the icon is swapped to match.
                ArrayList<String> data = MyApplication.getInstance().getUndisturbedGroupIds();
                if (!StringUtils.isEmpty(groupId)) {
                    if (data.contains(groupId)) {
                        undisturbedSwitch.setImageBitmap(null);
                        undisturbedSwitch.setImageResource(R.drawable.switch_off);
                        MyApplication.getInstance().removeUndisturbedGroup(groupId);
                    } else {
                        undisturbedSwitch.setImageBitmap(null);
                        undisturbedSwitch.setImageResource(R.drawable.switch_on);
                        MyApplication.getInstance().addUndisturbedGroup(groupId);
                    }
                }
                break;
            case R.id.clean_group_record_layout:
                // One dialog field is shared by every confirmation on this screen, so any dialog
                // still showing is dismissed before a new one is built.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112)).setMessage(getResources().getString(R.string.a_0642)).setPositiveButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The messages are deleted between sending 6 and 7 to the base handler.
                        // The conversation id is built from the group message type, the current
                        // user id and the group id.
                        if (!StringUtils.isEmpty(groupId)) {
                            if (handler != null) {
                                handler.sendEmptyMessage(6);
                            }
                            if (!StringUtils.isEmpty(UserSession.getUserId()) && !StringUtils.isEmpty(groupId)) {
                                String conversationId = IMUtil.createConversationId(MessageType.Group, UserSession.getUserId(), groupId);
                                MessageStore.deleteChatMessages(PersonalGroupInfoActivity.this, conversationId);
                            }
                            if (handler != null) {
                                handler.sendEmptyMessage(7);
                            }
                            ToastUtils.showWithIcon(PersonalGroupInfoActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0643));
                            conversationDeleted = true;
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
            case R.id.delete_personal_group:
                if (groupInfo != null) {
                    if (V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo.getRoleType()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // The confirmation text depends on whether the group has an id and an
                        // activity_id other than "0".
                        dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112)).setMessage((!StringUtils.isEmpty(groupInfo.getGroup_id()) && !"0".equals(groupInfo.getActivity_id())) ? getResources().getString(R.string.a_0641) : getResources().getString(R.string.a_0640)).setPositiveButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    // Confirming runs cancelUpgradeService, which dismisses the
                                    // whole group.
                                    cancelUpgradeService();
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    } else if (V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo.getRoleType() || V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER == groupInfo.getRoleType()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112)).setMessage(getResources().getString(R.string.a_0639)).setPositiveButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    signOutGroup();
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * Back goes through initHandler too, so both ways of leaving report the same result.
     */
    @Override
    public void onBackPressed() {
        initHandler();
        super.onBackPressed();
    }

    /**
     * Sets RESULT_OK with whether_delete_conversation only when the chat messages were cleared;
     * otherwise the activity result is left as it was.
     */
    public void initHandler() {
        if (conversationDeleted) {
            Intent intent = new Intent();
            intent.putExtra("whether_delete_conversation", true);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Records a sign-out action, then asks GroupManager to remove the user from the group. On
     * success, if the response has group data, it deletes the cached page entry, which uses the
     * same key that onActivityResult writes. It also clears the session, memory and stored data
     * for the group. It then posts the success text and finishes every activity except
     * MainActivity, with a refresh flagged. On failure the server message, or a fallback text, is
     * shown through uiHandler.
     */
    private void signOutGroup() {
        if (!StringUtils.isEmpty(groupId)) {
            GroupSignoutAction action = new GroupSignoutAction(this);
            action.setSignoutGroupId(groupId);
            action.track();
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
            GroupManager.getInstance().quitGroup(this, groupId, new IVolleyRequestResult() {
                @Override
                public void onResult(boolean success, Object data, ErrorMessage errorMessage) {
                    // The pending quit request is cancelled in GroupManager once its answer has
                    // arrived.
                    GroupManager.getInstance().cancelQuitRequest();
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                    if (success) {
                        if (null != data && data instanceof V2CreateGroupInfo) {
                            groupInfo = (V2CreateGroupInfo) data;
                            CacheManager.getInstance().deleteCache("personal_group_info_ley" + groupId + UserSession.getUserId());  // 删除页面缓存
                            GroupManager.removeGroupSession(groupInfo);                     //删除session缓存
                            GroupManager.removeGroupFromMemory(groupId);                       //删除群内存缓存
                            GroupManager.clearGroupCache(groupId);
                            GroupManager.clearGroupData(groupId);
                        }
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0637)).sendToTarget();
                        }
                        MainActivity.setNeedRefresh(true);
                        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                    } else {
                        if (uiHandler != null) {
                            if (!StringUtils.isEmpty(errorMessage.getMessage())) {
                                uiHandler.obtainMessage(msgShowError, errorMessage.getMessage()).sendToTarget();
                            } else {
                                uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0638)).sendToTarget();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Dismisses the whole group through GroupManager.dismissGroup, and is reached from the owner's
     * confirmation dialog. It follows the same sequence as signOutGroup: record the action, send
     * 6, send the request, then send 7 when the answer comes.
     */
    private void cancelUpgradeService() {
        if (!StringUtils.isEmpty(groupId)) {
            GroupDismissAction action = new GroupDismissAction(this);
            action.setGroupId(groupId);
            action.track();
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
            GroupManager.getInstance().dismissGroup(this, groupId, new IVolleyRequestResult() {
                @Override
                public void onResult(boolean success, Object data, ErrorMessage errorMessage) {
                    GroupManager.getInstance().cancelDismissRequest();
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                    if (success) {
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0634)).sendToTarget();
                        }
                        GroupManager.removeGroupFromMemory(groupId);
                        // Session removal uses the groupInfo held at this moment, because the
                        // dismiss response is not read for group data.
                        GroupManager.removeGroupSession(groupInfo);
                        if (!StringUtils.isEmpty(groupId)) {
                            CacheManager.getInstance().deleteCache("personal_group_info_ley" + groupId + UserSession.getUserId());
                        }
                        // Listeners of the group list are notified before everything except
                        // MainActivity is closed.
                        GroupManager.notifyGroupListChanged();
                        MainActivity.setNeedRefresh(true);
                        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                    } else {
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0635)).sendToTarget();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shares the group. This happens only when the share URL parses to the SHARE web action and a
     * ShareEntity can be built from it.
     */
    private void requestPhonePermission() {
        if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getShareurl())) {
            if (UrlParser.getAction(groupInfo.getShareurl()) == AppConstants.WEBVIEW_ACTION.SHARE) {
                ShareEntity shareEntity = UrlParser.parseShareEntity(groupInfo.getShareurl());
                if (shareEntity != null) {
                    // click_type is set first, so the JSON that is stored back into the entity's
                    // own ext field already contains it.
                    shareEntity.setClick_type(3);
                    shareEntity.setExt(JSON.toJSONString(shareEntity));
                    ShareHelper.share(MyApplication.getInstance().getApplicationContext(), shareEntity, null);
                }
            }
        }
    }

    /**
     * Copies groupInfo into the views. The title falls back to the intent title, then to an empty
     * string. Most other fields change a view only when the value is present, so an empty value
     * leaves the earlier text in place.
     */
    private void bindGroupInfo() {

        if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getTitle())) {
            titleText.setText(groupInfo.getTitle());
        } else if (!StringUtils.isEmpty(groupTitle)) {
            titleText.setText(groupTitle);
        } else {
            titleText.setText("");
        }

        if (groupInfo != null) {
            if (!StringUtils.isEmpty(groupInfo.getAvatar())) {
                ImageLoader.getInstance().displayGroupImage(groupInfo.getAvatar(), avatarImage, topBgImage, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default, R.drawable.img_toutu_personalgroup, R.drawable.img_toutu_personalgroup);
            } else {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_qun_photo_default));
                topBgImage.setImageDrawable(getResources().getDrawable(R.drawable.img_toutu_personalgroup));
            }
            // The gouhao line is shown when a value exists, with a prefix string in front; when
            // there is none, the view is left unchanged.
            if (!StringUtils.isEmpty(groupInfo.getGouhao())) {
                gouhaoText.setVisibility(View.VISIBLE);
                gouhaoText.setText(getResources().getString(R.string.a_0633) + groupInfo.getGouhao());
            }

            if (!StringUtils.isEmpty(groupInfo.getGame_name())) {
                themeText.setVisibility(View.VISIBLE);
                themeText.setText(groupInfo.getGame_name());
            } else {
                themeText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(groupInfo.getTheme())) {
                ancillaryThemeText.setVisibility(View.VISIBLE);
                ancillaryThemeText.setText(groupInfo.getTheme());
            } else {
                ancillaryThemeText.setVisibility(View.GONE);
            }

            // The member count is written only when it is above zero.
            if (groupInfo.getMember_num() > 0) {
                String content = String.format(getResources().getString(R.string.a_0167), String.valueOf(groupInfo.getMember_num()));
                memberNumberText.setText(content);
            }

            ArrayList<V2GroupMemberInfo> groupMemberInfoList = groupInfo.getMembers_sl();
            // The avatar row is rebuilt only when the member list is non-empty; otherwise the
            // avatars drawn before stay on screen.
            if (groupMemberInfoList != null && groupMemberInfoList.size() > 0) {
                showMemberAvatars(groupMemberInfoList);
            }

            // The notice and management rows are visible only to the owner and admins.
            if (noticeLayout != null && manageLayout != null) {
                if (groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    manageLayout.setVisibility(View.VISIBLE);
                } else {
                    manageLayout.setVisibility(View.GONE);
                    noticeLayout.setVisibility(View.GONE);
                }
            }

            if (groupCardText != null) {
                if (!StringUtils.isEmpty(groupInfo.getGroup_card())) {
                    groupCardText.setText(groupInfo.getGroup_card());
                } else {
                    groupCardText.setText(UserSession.getNickname());
                }
            }

            if (undisturbedSwitch != null) {
                if (!StringUtils.isEmpty(groupId) && MyApplication.getInstance().getUndisturbedGroupIds().contains(groupId)) {
                    undisturbedSwitch.setImageResource(R.drawable.switch_on);
                } else {
                    undisturbedSwitch.setImageResource(R.drawable.switch_off);
                }
            }

            if (!StringUtils.isEmpty(groupInfo.getDesc())) {
                descText.setText(groupInfo.getDesc());
            }

            ArrayList<V2PersonalGroupState> memberState = groupInfo.getMember_stat();
            // At least three entries are needed. The first three fill the slots named 1, 2 and 4,
            // any extra entries are ignored, and with fewer than three the slots are left as they
            // were.
            if (memberState != null && memberState.size() >= 3) {
                V2PersonalGroupState info1 = memberState.get(0);
                memberNumber1Text.setText(info1.getNumber());
                memberNumber1TipText.setText(info1.getLabel());
                V2PersonalGroupState info2 = memberState.get(1);
                memberNumber2Text.setText(info2.getNumber());
                memberNumber2TipText.setText(info2.getLabel());
                V2PersonalGroupState info3 = memberState.get(2);
                memberNumber4Text.setText(info3.getNumber());
                memberNumber4TipText.setText(info3.getLabel());
            }

            // The owner gets the dismiss text and members or admins get the quit text, and onClick
            // picks the dialog by the same roles. The click listener is attached only here, so for
            // any other role the hidden entry has no listener.
            if (deleteGroupText != null) {
                if (V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo.getRoleType()) {
                    deleteGroupText.setText(getString(R.string.a_0196));
                    deleteGroupText.setVisibility(View.VISIBLE);
                    deleteGroupText.setOnClickListener(this);
                } else if (V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo.getRoleType() || V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER == groupInfo.getRoleType()) {
                    deleteGroupText.setText(getString(R.string.a_0197));
                    deleteGroupText.setVisibility(View.VISIBLE);
                    deleteGroupText.setOnClickListener(this);
                } else {
                    deleteGroupText.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Android delivers this before onResume, so the cache is updated before the reload that
     * onResume starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeSetCard) {
                // A non-empty card is shown at once, stored in groupInfo and written back to the
                // page cache under the same key the quit and dismiss paths delete.
                String set_title_result = data.getStringExtra("return_text");
                if (!StringUtils.isEmpty(set_title_result)) {
                    if (groupCardText != null) {
                        groupCardText.setText(set_title_result);
                    }
                    if (groupInfo != null) {
                        groupInfo.setGroup_card(set_title_result);
                        CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + groupId + UserSession.getUserId(), groupInfo));
                    }
                }
            } else if (requestCode == requestCodeSetNotice) {
                // The new notice text is written only into an existing notice object, and the view
                // is not rebound here.
                String set_titles_result = data.getStringExtra("return_text");
                if (groupInfo != null && groupInfo.getGroup_public() != null) {
                    groupInfo.getGroup_public().setContent(set_titles_result);
                    CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + groupId + UserSession.getUserId(), groupInfo));
                }
            }
        }
    }

    /***
     * 显示群成员头像
     * */
    private void showMemberAvatars(ArrayList<V2GroupMemberInfo> data) {

        // Draws at most maxColumns member avatars, then an invite button. For example, with 10
        // members and maxColumns 6, six avatars and the button are added. If maxColumns is 0, the
        // full list is drawn.
        int realSize = data.size();

        int size = (maxColumns > 0 && realSize > maxColumns) ? maxColumns : realSize;

        if (newMemberLayout != null) {

            // Old children are removed because this method runs again on every reload.
            newMemberLayout.removeAllViews();

            // Each avatar gets its own LayoutParams copied from this template, and the invite
            // button uses the template itself, with width and height fixed to avatarSize.
            LinearLayout.LayoutParams varLlayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            varLlayoutParams.width = avatarSize;
            varLlayoutParams.height = avatarSize;
            varLlayoutParams.gravity = Gravity.CENTER_VERTICAL;

            // A local copy is used so that each call spreads the leftover pixels from the start
            // again. With the onCreate example, avatars 1 to 3 get a right margin of 30+12+1=43
            // and avatars 4 to 6 get 42. Six avatars then take 6*105 + 3*43 + 3*42 = 885 pixels,
            // which is exactly availableWidth.
            int useRemainderMargin = remainderMargin;
            for (int i = 0; i < size; i++) {
                V2GroupMemberInfo memberInfo = data.get(i);
                if (memberInfo != null) {
                    V2UserInfo userInfo = memberInfo.getUserinfo();
                    // A member without user info is skipped without taking a slot, so fewer than
                    // size avatars may be drawn.
                    if (userInfo != null) {
                        CircleImageView avatarImageView;

                        if (useRemainderMargin > 0) {
                            varLlayoutParams.rightMargin = spacing + avatarMargin + 1;
                            useRemainderMargin--;
                        } else {
                            varLlayoutParams.rightMargin = spacing + avatarMargin;
                        }

                        avatarImageView = new CircleImageView(this, null);
                        // Each avatar needs its own params object, because a view keeps the object
                        // it is given, and shared params would share one margin.
                        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                        avatarParams.gravity = Gravity.CENTER_VERTICAL;
                        avatarParams.rightMargin = varLlayoutParams.rightMargin;
                        avatarImageView.setLayoutParams(avatarParams);

                        // The avatar is loaded by user id and update time, with the default avatar
                        // used while it loads and on failure.
                        ImageLoader.getInstance().displayUserAvatar(avatarImageView, userInfo.getUser_id(), userInfo.getUpdate_time(), R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                        newMemberLayout.addView(avatarImageView);
                    }
                }
            }

            ImageView inviteButton = new ImageView(this);
            inviteButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_friend));
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invitations are open to the owner, admins and common members. The group must
                    // have member ids and a member_max above their count, and the invitation
                    // screen is told how many slots remain: for a member_max of 20 and 15 ids,
                    // maxnum is 5. Otherwise a toast is shown.
                    if (groupInfo != null && (groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER)) {
                        ArrayList<String> members_name = new ArrayList<>();
                        if (groupInfo.getMember_ids() != null && groupInfo.getMember_ids().size() > 0 && groupInfo.getMember_max() > 0 && groupInfo.getMember_max() > groupInfo.getMember_ids().size()) {
                            members_name = groupInfo.getMember_ids();
                            Intent intent = new Intent(PersonalGroupInfoActivity.this, GroupInvitationFriendActivity.class);
                            intent.putExtra("members", members_name);
                            intent.putExtra("create", true);
                            intent.putExtra("maxnum", groupInfo.getMember_max() - groupInfo.getMember_ids().size());
                            intent.putExtra("group_id", groupInfo.getGroup_id());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(PersonalGroupInfoActivity.this, getResources().getString(R.string.a_0636));
                        }
                    }
                }
            });
            // The button uses the template params, whose right margin is the one set for the last
            // drawn avatar, or 0 when no avatar was drawn.
            newMemberLayout.addView(inviteButton, varLlayoutParams);
        }
    }


    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Opacity grows with the scroll offset and stops at 0.8. For example, y=300 gives 0.5, and
        // any y of 480 or more gives 0.8.
        float scale = (float) y / 600;
        float alpha = (0.8f <= scale ? 0.8f : scale);
        titleBg.setAlpha(alpha);
    }

    @Override
    public boolean onScrollTop(ScrollView scrollView) {
        // Reaching the top makes the title bar fully transparent again.
        titleBg.setAlpha(0);
        return false;
    }

    @Override
    public boolean onScrollBottom(ScrollView scrollView) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed and uiHandler is set to null, so callbacks that arrive
        // later, which all check uiHandler for null, post nothing. The three GroupManager requests
        // this screen can start are also cancelled.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
        loaded = false;
        GroupManager.getInstance().cancelGroupInfoRequest();
        GroupManager.getInstance().cancelDismissRequest();
        GroupManager.getInstance().cancelQuitRequest();
        ToastUtils.cancel();
        super.onDestroy();
    }

    /**
     * A member change for this group triggers a full reload.
     */
    @Subscribe
    public void onEvent(EventPersonalGroupMemberChange newEvent) {
        if (newEvent != null && !StringUtils.isEmpty(newEvent.getGroupID()) && !StringUtils.isEmpty(groupId) && groupId.equals(newEvent.getGroupID())) {
            loadGroupInfo();
        }
    }

    /**
     * An edit to this group's info triggers a full reload.
     */
    @Subscribe
    public void onEvent(EventGroupInfoModify newEvent) {
        if (newEvent != null && !StringUtils.isEmpty(newEvent.getGroupID()) && !StringUtils.isEmpty(groupId) && groupId.equals(newEvent.getGroupID())) {
            loadGroupInfo();
        }
    }

    /**
     * When the user is removed from this group, a toast is shown and every screen except
     * MainActivity is closed, with a refresh flagged. The group ids are compared without regard to
     * case.
     */
    @Subscribe
    public void onEvent(EventGroupKicked newEvent) {
        if (!StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(newEvent.getGroup_id())) {
            ToastUtils.show(PersonalGroupInfoActivity.this, getResources().getString(R.string.a_0596));
            MainActivity.setNeedRefresh(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupDeleted newEvent) {
        // When this group is deleted, everyone except a known owner sees a toast. The screens are
        // then closed back to MainActivity in every case.
        if (newEvent != null && !StringUtils.isEmpty(newEvent.getGroupId()) && !StringUtils.isEmpty(groupId) && groupId.equals(newEvent.getGroupId())) {

            if (groupInfo == null || V2CreateGroupInfo.ROLETYPE.GROUP_OWNER != groupInfo.getRoleType()) {
                ToastUtils.show(PersonalGroupInfoActivity.this, getResources().getString(R.string.a_0597));
            }
            MainActivity.setNeedRefresh(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventApplyPassed newEvent) {
        // An approved application for this group triggers a full reload.
        if (newEvent != null && !StringUtils.isEmpty(newEvent.getGroupId()) && !StringUtils.isEmpty(groupId) && groupId.equals(newEvent.getGroupId())) {
            loadGroupInfo();
        }
    }

    @Subscribe
    public void onEvent(EventGroupPublishNotice newEvent) {
        // A published notice replaces the notice in groupInfo in memory only; nothing is rebound
        // and the cache is not written.
        if (newEvent != null && !StringUtils.isEmpty(newEvent.getGroupId()) && !StringUtils.isEmpty(groupId) && newEvent.getGroupId().equals(groupId)) {
            if (newEvent.getInfo() != null) {
                if (groupInfo != null) {
                    groupInfo.setGroup_public(newEvent.getInfo());
                }
            }
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static V2CreateGroupInfo getGroupInfo(PersonalGroupInfoActivity activity) {
        // The static accessors below read or change private state of the given activity directly.
        return activity.groupInfo;
    }

    public static V2CreateGroupInfo setGroupInfo(PersonalGroupInfoActivity activity, V2CreateGroupInfo groupInfo) {
        // Assigns the new group data and returns it. No rebind happens; call bindGroupInfo
        // afterwards to update the views.
        return activity.groupInfo = groupInfo;
    }

    public static void bindGroupInfo(PersonalGroupInfoActivity activity) {
        // Runs the binding directly rather than through uiHandler, so it must be called on the
        // main thread like any other view change.
        activity.bindGroupInfo();
    }

    public static Handler getMessageHandler(PersonalGroupInfoActivity activity) {
        return activity.uiHandler;
    }

    public static Handler getMainHandler(PersonalGroupInfoActivity activity) {
        // getMainHandler, getWorkHandler, getBaseHandler and getUiHandler all return the same
        // inherited handler field, not uiHandler; getMessageHandler is the one that returns
        // uiHandler.
        return activity.handler;
    }

    public static Handler getWorkHandler(PersonalGroupInfoActivity activity) {
        return activity.handler;
    }

    public static Handler getBaseHandler(PersonalGroupInfoActivity activity) {
        return activity.handler;
    }

    public static Handler getUiHandler(PersonalGroupInfoActivity activity) {
        return activity.handler;
    }

    public static LinearLayout getContentLayout(PersonalGroupInfoActivity activity) {
        // Returns the header's base layout, which is hidden on a failed load together with the
        // other-info layout.
        return activity.baseLayout;
    }

    public static RelativeLayout getProgressLayout(PersonalGroupInfoActivity activity) {
        // Returns the other-info layout from the content view.
        return activity.otherInfoLayout;
    }

    public static View getPlaceholderView(PersonalGroupInfoActivity activity) {
        // Returns the reload layout that is shown when loading fails.
        return activity.loadingFailLayout;
    }
}

/*
 * Shows a group's profile card for a group id passed in the launching intent. onCreate checks the
 * id, works out the member-avatar row geometry and starts a network load of the group info. The
 * load callback stores the result in groupInfo and posts message 1 to handler12, whose callback
 * fills the header, stats, member avatars and the bottom bar chosen by the viewer's role. The
 * bottom bar offers chat to members and joining to visitors, either directly or through an
 * application screen. EventBus events for the same group id trigger a reload or close every screen
 * except MainActivity, and onDestroy cancels pending requests and messages.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.base.UserSession;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowBigImageActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2PersonalGroupState;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.obserscrollview.ScrollViewListener;
import com.evmebex.android.widget.pullToZoom.PullToZoomScrollViewEx;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Receives scroll callbacks from the pull-to-zoom scroll view so the title bar can fade in as the
 * content scrolls up.
 */
public class PersonalGroupCardActivity extends BaseActivity
        implements ScrollViewListener{

    private RelativeLayout titleBg;
    private TextView titleText;

    private PullToZoomScrollViewEx scrollView;
    private View zoomView;// 头
    private View headerView;
    private View contentView;// 内容
    private View baseLayout;
    private CircleImageView avatar;
    private TextView gouhaoText;
    private TextView themeText;
    private TextView ancillaryThemeText;
    private View otherInfoLayout;
    private TextView memberNumberText;
    private ImageView topBg;
    private TextView descText; // 简介

    private TextView sendMsgButton;
    private TextView addGroupButton;
    private FrameLayout bottomLayout;
    private View loadingFailLayout;
    private TextView reloadButton;

    private TextView memberNumber1Text;
    private TextView memberNumber1Tip;
    private TextView memberNumber2Text;
    private TextView memberNumber2Tip;
    private TextView memberNumber4Text;
    private TextView memberNumber4Tip;

    private RelativeLayout memberLayout;

    /**
     * Pixel gap between member avatars, derived from 10dp in onCreate.
     */
    private int memberSpacing;//成员间隔
    /**
     * Pixel width and height of each member avatar, derived from 35dp in onCreate.
     */
    private int memberSize;//成员头像大小

    private String groupTitle; // 群名称
    private String groupId; // 群id
    private String groupAvatar;


    /**
     * Null until the first group-info load succeeds, and replaced by the response of a successful
     * join. Most click handlers check it for null before acting.
     */
    private V2CreateGroupInfo groupInfo;

    /**
     * How many avatar slots of memberSize plus memberSpacing fit across contentWidth. This also
     * caps how many member avatars are drawn.
     */
    private int columnCount;//列数
    /**
     * After onCreate this holds only the pixels left once extraSpacing has been shared across the
     * columns. addMemberAvatars hands these out one pixel per avatar.
     */
    private int remainder;//剩余像素
    private int contentWidth;// 内容宽度
    /**
     * Leftover pixels per column, added to every avatar's right margin so the row fills the
     * content width.
     */
    private int extraSpacing;//额外间隔

    /**
     * Separate from the inherited handler. It carries the "info loaded" and toast messages to the
     * thread it was created on. onDestroy sets it to null so late network callbacks skip posting.
     */
    private Handler handler12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read only when a bundle exists. Without one, groupId stays null and the check
        // below closes the screen.
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            groupTitle = getIntent().getStringExtra("group_title");
            groupId = getIntent().getStringExtra("group_id");
            groupAvatar = getIntent().getStringExtra("group_avatar");
        }
        // A missing group id shows a toast and finishes before any layout is set, so nothing below
        // runs.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtils.show(PersonalGroupCardActivity.this, getResources().getString(R.string.a_0632));
            finish();
            return;
        }
        setContentView(R.layout.activity_personal_group_card);
        initHandler();
        memberSpacing = DensityUtils.dip2px(this, 10);
        memberSize = DensityUtils.dip2px(this, 35);
        contentWidth = DensityUtils.getScreenWidth() - DensityUtils.dip2px(this, 15);
        // Worked example: with contentWidth 1035 px and a slot of 105 + 30 = 135 px, columnCount
        // is 7 and remainder is 1035 - 945 = 90.
        columnCount = contentWidth / (memberSize + memberSpacing);
        remainder = contentWidth % (memberSize + memberSpacing);
        if (remainder != 0) {
            // Continuing the example, extraSpacing is 90 / 7 = 12, and since 90 % 7 is 6,
            // remainder becomes 6. That makes 12 * 7 + 6 = 90, so no pixel is lost.
            extraSpacing = remainder / columnCount;
            if (remainder % columnCount != 0) {
                remainder = remainder % columnCount;
            } else {
                remainder = 0;
            }
        } else {
            extraSpacing = 0;
        }
        // Uses the avatar passed in the intent so the header shows an image before the group info
        // arrives. resetLogObserver loads it again from the fetched data.
        if (!StringUtils.isEmpty(groupAvatar)) {
            ImageLoader.getInstance().loadGroupAvatar(groupAvatar, avatar, topBg,
                    R.drawable.icon_qun_photo_default,
                    R.drawable.icon_qun_photo_default,
                    R.drawable.img_toutu_personalgroup,
                    R.drawable.img_toutu_personalgroup);

        }
        // Clears the window background so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);

        // Starts the group-info request for groupId. The result reaches the UI through handler12.
        requestPhonePermission();
    }

    @Override
    protected void initData() {

        titleBg = (RelativeLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        // The title bar starts fully transparent, and onScrollChanged raises its alpha as the user
        // scrolls.
        titleBg.setAlpha(0);
        titleText = (TextView) findViewById(R.id.txt_title);
        ImageView leftImageView = (ImageView) findViewById(R.id.iv_title_left);
        leftImageView.setVisibility(View.VISIBLE);
        // The back arrow shares onClick with the other buttons, where the iv_title_left case
        // finishes the activity.
        leftImageView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.personal_group_card_scrollview);
        scrollView.setScrollViewListener(this);
        // Three separately inflated parts are handed to the pull-to-zoom view: the zoomable top
        // image, the header with avatar and names, and the scrolling content with members and
        // description.
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_group_card, null, false);
        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_group_card, null, false);

        topBg = (ImageView) zoomView.findViewById(R.id.top_bg);
        baseLayout = headerView.findViewById(R.id.group_base_layout);
        otherInfoLayout = contentView.findViewById(R.id.group_other_info);
        loadingFailLayout = contentView.findViewById(R.id.loading_fail_layout);
        reloadButton = (TextView) contentView.findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);

        avatar = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        gouhaoText = (TextView) headerView.findViewById(R.id.group_gouhao); // 群号
        themeText = (TextView) headerView.findViewById(R.id.group_theme);
        ancillaryThemeText = (TextView) headerView.findViewById(R.id.group_ancillary_theme); // 副标题

        memberLayout = (RelativeLayout) contentView.findViewById(R.id.group_member_layout);
        memberLayout.setOnClickListener(this);
        memberNumberText = (TextView) contentView.findViewById(R.id.group_member_number);
        descText = (TextView) contentView.findViewById(R.id.group_desc_txt);

        sendMsgButton = (TextView) findViewById(R.id.send_msg_btn);
        sendMsgButton.setOnClickListener(this);
        addGroupButton = (TextView) findViewById(R.id.add_group_btn);
        addGroupButton.setOnClickListener(this);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);

        memberNumber1Text = (TextView) contentView.findViewById(R.id.member_number1);
        memberNumber1Tip = (TextView) contentView.findViewById(R.id.member_number1_tip);
        memberNumber2Text = (TextView) contentView.findViewById(R.id.member_number2);
        memberNumber2Tip = (TextView) contentView.findViewById(R.id.member_number2_tip);
        memberNumber4Text = (TextView) contentView.findViewById(R.id.member_number4);
        memberNumber4Tip = (TextView) contentView.findViewById(R.id.member_number4_tip);

        scrollView.setHeaderView(headerView);
        // The header is screen-wide and 270dp tall. This is the area the zoom view stretches when
        // pulled down.
        scrollView.setHeaderViewSize(DensityUtils.getScreenWidth(), DensityUtils.dip2px(PersonalGroupCardActivity.this, 270));
        scrollView.setZoomView(zoomView);

        scrollView.setScrollContentView(contentView);
        // Parallax is off and zoom is on, so pulling down enlarges the top image while the header
        // stays in place.
        scrollView.setParallax(false);
        scrollView.setHideHeader(false);
        scrollView.setZoomEnabled(true);

    }


    private void initHandler() {
        handler12 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false from every branch lets the Handler's own handleMessage run as
                // well, which does nothing for a plain Handler.
                if (null == msg) return false;
                switch (msg.what) {
                    // Message 1 is posted by the group-info callback once groupInfo holds a fresh
                    // response. It reveals the info sections and redraws every field from
                    // groupInfo.
                    case 1:
                        // 群信息加载完成
                        baseLayout.setVisibility(View.VISIBLE);
                        otherInfoLayout.setVisibility(View.VISIBLE);
                        resetLogObserver();
                        break;
                    // Shows msg.obj as a toast, converted to text by string concatenation.
                    // Messages without an object are ignored.
                    case 2:
                        if (null != msg.obj) {
                            ToastUtils.show(PersonalGroupCardActivity.this, msg.obj + "");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Copies the current groupInfo into the card. The title prefers the fetched title, then the
     * intent title, then empty text. Views whose data is empty are hidden, except the group
     * number, description and member count, which keep their previous content.
     */
    private void resetLogObserver() {
        if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getTitle())) {
            titleText.setText(groupInfo.getTitle());
        } else if (!StringUtils.isEmpty(groupTitle)) {
            titleText.setText(groupTitle);
        } else {
            titleText.setText("");
        }
        // Shows or hides the bottom action bar for the viewer's role before the rest of the card
        // is filled.
        cancelUpgradeService();
        if (groupInfo != null) {
            if (!StringUtils.isEmpty(groupInfo.getAvatar())) {
                ImageLoader.getInstance().loadGroupAvatar(groupInfo.getAvatar(), avatar, topBg,
                        R.drawable.icon_qun_photo_default,
                        R.drawable.icon_qun_photo_default,
                        R.drawable.img_toutu_personalgroup,
                        R.drawable.img_toutu_personalgroup);
            }else{
                // A group without an avatar gets the default group icon and header image,
                // replacing any image loaded earlier from the intent.
                avatar.setImageDrawable(getResources().getDrawable(R.drawable.icon_qun_photo_default));
                topBg.setImageDrawable(getResources().getDrawable(R.drawable.img_toutu_personalgroup));
            }
        }
        if (!StringUtils.isEmpty(groupInfo.getGouhao())) {
            gouhaoText.setVisibility(View.VISIBLE);
            // The group number is shown after a localized prefix string.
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
        if (!StringUtils.isEmpty(groupInfo.getDesc())) {
            descText.setText(groupInfo.getDesc());
        }
        if (groupInfo.getMember_num() > 0) {
            // The member count is formatted into a localized template. A count of zero or less
            // leaves the text unchanged.
            String str = String.format(getResources().getString(R.string.a_0167), groupInfo.getMember_num());
            memberNumberText.setText(str);
        }

        ArrayList<V2GroupMemberInfo> newMemberInfos = groupInfo.getMembers_sl();
        if (null != newMemberInfos && newMemberInfos.size() > 0) {
            // Only a non-empty member list rebuilds the avatar row, so an empty list leaves the
            // previous avatars on screen.
            addMemberAvatars(newMemberInfos);
        }
        ArrayList<V2PersonalGroupState> stateList = groupInfo.getMember_stat();
        // At least three stat entries are needed. Entries 0, 1 and 2 fill the text views named 1,
        // 2 and 4, and any further entries are ignored.
        if (null != stateList && stateList.size() >= 3) {
            V2PersonalGroupState state = stateList.get(0);
            memberNumber1Text.setText(state.getNumber());
            memberNumber1Tip.setText(state.getLabel());
            V2PersonalGroupState state2 = stateList.get(1);
            memberNumber2Text.setText(state2.getNumber());
            memberNumber2Tip.setText(state2.getLabel());
            V2PersonalGroupState state4 = stateList.get(2);
            memberNumber4Text.setText(state4.getNumber());
            memberNumber4Tip.setText(state4.getLabel());
        }
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Alpha grows linearly with the scroll offset and is capped at 0.8. For example, t = 300
        // gives 0.5, and any t of 480 or more gives 0.8, so the bar never becomes fully opaque.
        float alpha = t / 600.0f;
        if (alpha > 0.8) {
            alpha = 0.8f;
        }
        titleBg.setAlpha(alpha);
    }

    @Override
    public boolean onScrollTopReached(ScrollView who) {
        // Reaching the top resets the title bar to fully transparent, even if the last offset left
        // some alpha.
        titleBg.setAlpha(0);
        return false;
    }

    @Override
    public boolean onScrollBottomReached(ScrollView who) {
        // Returning false here and at the top leaves any further handling to the scroll view.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_group_btn:
                // Joining is offered only to visitors. An apply_verify of 1 joins at once through
                // joinGroup, and any other value opens the application screen for this group id.
                if (groupInfo != null&&groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_VISITOR) {
                    if(groupInfo.getApply_verify()==1){
                        joinGroup();
                    }else {
                        Intent applyJoinIntent = new Intent(this, ApplyJoinGroupActivity.class);
                        applyJoinIntent.putExtra("apply_group_id", groupId);
                        startActivity(applyJoinIntent);
                    }
                }
                break;
            case R.id.send_msg_btn:
                // Chat opens only for the owner, admins and ordinary members. These are the roles
                // for which cancelUpgradeService shows this button.
                if (groupInfo != null && (groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER
                        || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER
                        || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER

                )) {
                    GroupChatActivity.startChat(this, groupId, ChatConsts.ChatType.Group);
                }
                break;
            case R.id.avatar:
                if (groupInfo != null) {
                    Intent intent = new Intent(this, ShowBigImageActivity.class);
                    // The full-size viewer gets the avatar URL, or the default group icon resource
                    // when the group has no avatar.
                    if (!StringUtils.isEmpty(groupInfo.getAvatar())) {
                        intent.putExtra("url",groupInfo.getAvatar());
                    } else {
                        intent.putExtra("default_res",R.drawable.icon_qun_photo_default);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.reload_button:
                // Hides the failure panel and repeats the group-info request. A successful reply
                // reveals the info sections again through handler12.
                loadingFailLayout.setVisibility(View.GONE);
                requestPhonePermission();
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.group_member_layout:
                // Needs a group title from the intent, so the member list does not open when the
                // launch did not pass one, even after the info loads. The list is opened with role
                // type -1.
                if (!StringUtils.isEmpty(groupId) && groupInfo != null && !StringUtils.isEmpty(groupTitle)) {
                    Intent t = new Intent(PersonalGroupCardActivity.this, PersonalGroupMemberListActivity.class);
                    t.putExtra("group_id", groupId);
                    t.putExtra("group_title", groupTitle);
                    t.putExtra("roletype", -1);

                    startActivity(t);
                }
                break;
        }
    }

    /**
     * Sends a join request for groupId. On success with group data it stores the returned group,
     * greets the group with an automatic tip message and opens the group chat. Otherwise it shows
     * the server's error text or a generic failure toast.
     */
    private void joinGroup() {
        if (!StringUtils.isEmpty(groupId)) {
            if (null != handler) {
                // Posts message 6 to the inherited handler before the request, and message 7 after
                // a successful reply.
                handler.sendEmptyMessage(6);
            }
            GroupManager.getInstance().joinGroup(PersonalGroupCardActivity.this, groupId, new RequestCallback() {
                @Override
                public void onResult(Object responseObj, boolean success, IVolleyRequestResult.ErrorMessage error) {
                    if (success) {
                        if (null != handler) {
                            handler.sendEmptyMessage(7);
                        }
                    }
                    if (responseObj != null && responseObj instanceof V2CreateGroupInfo) {
                        groupInfo = ((V2CreateGroupInfo) responseObj);
                        ToastUtils.show(PersonalGroupCardActivity.this, getResources().getString(R.string.a_0630));
                        // The sender is built on the application context and the returned group's
                        // id. Both the send-success and send-failure callbacks post
                        // EventExternalSendSuccess, so listeners hear of the attempt either way.
                        MessageSender sender = new MessageSender(MyApplication.getInstance().getApplicationContext(), ChatConsts.ChatType.Group, groupInfo.getGroup_id(), new MessageSender.MessageSenderListener() {
                            @Override
                            public void onMessageSaved(ChatContentMessage message, boolean isResend) {

                            }

                            @Override
                            public void onSendSuccess(ChatContentMessage message, boolean isResend) {
                                EventBus.getDefault().post(new EventExternalSendSuccess());
                            }

                            @Override
                            public void onSendFailure(String errCode, boolean isResend) {
                                EventBus.getDefault().post(new EventExternalSendSuccess());
                            }
                        });

                        sender.setExternalSend(true);
                        // The automatic message uses type "group_tips" and code 101. Its text is
                        // the formatted user nickname with a trailing space, a "1" argument and
                        // the user id, followed by a localized suffix string.
                        sender.sendAutomaticMSGText("group_tips", MessageTextFormatter.format(UserSession.getNickname() + " ", "1", UserSession.getUserId()) + getResources().getString(R.string.a_1185), 101,null ,null);
                        // Chat opens right after the tip is handed to the sender, without waiting
                        // for its send callbacks.
                        GroupChatActivity.startChat(PersonalGroupCardActivity.this, groupInfo.getGroup_id(), ChatConsts.ChatType.Group);
                    } else if (error != null && error.getErrorMsg() != null) {
                        ToastUtils.show(PersonalGroupCardActivity.this, error.getErrorMsg());
                    } else {
                        ToastUtils.show(PersonalGroupCardActivity.this, getResources().getString(R.string.a_0631));
                    }
                }
            });
        }

    }


    /**
     * Rebuilds the single row of member avatars, drawing at most columnCount of them. Entries with
     * no member or no user info are skipped, and a skipped entry does not use up one of the
     * leftover pixels.
     */
    private void addMemberAvatars(ArrayList<V2GroupMemberInfo> newMemberInfos) {
        int count = newMemberInfos.size();
        if (columnCount > 0 && count > columnCount) {
            count = columnCount;
        }
        LinearLayout memberAvatarLayout = (LinearLayout) findViewById(R.id.new_member_layout);
        // Old avatars are removed first, so a reload replaces the row instead of appending to it.
        memberAvatarLayout.removeAllViews();
        LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarLayoutParams.width = memberSize;
        avatarLayoutParams.height = memberSize;
        avatarLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Each avatar drawn while leftover pixels remain gets one extra pixel of right margin.
        // With the example remainder of 6, the first six avatars get 30 + 12 + 1 = 43 px and the
        // seventh gets 42 px.
        int tempRemainder = remainder;
        for (int i = 0; i < count; i++) {
            V2GroupMemberInfo memberInfo = newMemberInfos.get(i);
            if (memberInfo == null) {
                continue;
            }
            V2UserInfo userInfo = memberInfo.getUserinfo();
            if (userInfo == null) {
                continue;
            }
            if (tempRemainder > 0) {
                avatarLayoutParams.rightMargin = memberSpacing + extraSpacing + 1;
            } else {
                avatarLayoutParams.rightMargin = memberSpacing + extraSpacing;
            }
            CircleImageView memberAvatar = new CircleImageView(PersonalGroupCardActivity.this, null);
            // Each avatar needs its own LayoutParams, so the shared avatarLayoutParams only
            // supplies the computed right margin.
            LinearLayout.LayoutParams memberParams = new LinearLayout.LayoutParams(memberSize, memberSize);
            memberParams.gravity = Gravity.CENTER_VERTICAL;
            memberParams.rightMargin = avatarLayoutParams.rightMargin;
            memberAvatar.setLayoutParams(memberParams);
            // Avatars are loaded by user id and update time, with the default avatar used while
            // loading and on failure.
            ImageLoader.getInstance().displayUserAvatar(memberAvatar, userInfo.getUser_id(), userInfo.getUpdate_time(), R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            memberAvatarLayout.addView(memberAvatar);
            tempRemainder--;
        }
    }

    /**
     * Runs on the UI thread. The bottom bar is shown only when groupInfo has a group number, and
     * then members see the chat button while every other role sees the join button.
     */
    private void cancelUpgradeService() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getGouhao())) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER
                            || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER
                            || groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER
                            ) {
                        sendMsgButton.setVisibility(View.VISIBLE);
                        addGroupButton.setVisibility(View.GONE);
                    } else {
                        sendMsgButton.setVisibility(View.GONE);
                        addGroupButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Fetches group info for groupId and reports the result in three ways. Success posts message 7
     * to the inherited handler. A failure without group data posts message 6. Any group data, even
     * on failure, is stored and triggers message 1 on handler12.
     */
    private void requestPhonePermission() {
        if (!StringUtils.isEmpty(groupId)) {

            GroupManager.getInstance().getGroupInfo(PersonalGroupCardActivity.this, groupId, new RequestCallback() {
                @Override
                public void onResult(Object responseObj, boolean success, IVolleyRequestResult.ErrorMessage error) {
                    if (success && null != handler) {
                        handler.sendEmptyMessage(7);
                    } else if (!success && (responseObj != null && responseObj instanceof V2CreateGroupInfo)) {

                    } else {
                        if (null != handler) {
                            handler.sendEmptyMessage(6);
                        }
                    }
                    if (responseObj != null && responseObj instanceof V2CreateGroupInfo) {
                        groupInfo = ((V2CreateGroupInfo) responseObj);
                        if (null != handler12) {
                            handler12.obtainMessage(1).sendToTarget();
                        }
                    } else if (error != null && error.getErrorCode() == 1000) {
                        ToastUtils.show(PersonalGroupCardActivity.this, error.getErrorMsg());
                    } else {
                        // A successful reply with no group data hides the info sections and shows
                        // the reload panel. A failed reply without code 1000 changes no views
                        // here.
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != baseLayout && null != otherInfoLayout) {
                                        baseLayout.setVisibility(View.GONE);
                                        otherInfoLayout.setVisibility(View.GONE);
                                    }
                                    if (null != loadingFailLayout) {
                                        loadingFailLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }

                    }

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler12 messages are dropped so no late "loaded" message touches views after
        // destruction.
        if (handler12 != null) {
            handler12.removeCallbacksAndMessages(null);
        }
        handler12 = null;
        // Both the info and join requests are cancelled so their callbacks do not act on this
        // finished screen.
        GroupManager.getInstance().cancelGroupInfoRequest();
        GroupManager.getInstance().cancelJoinGroupRequest();
        super.onDestroy();
    }

    /**
     * A member change in this same group reloads the card so counts, stats and avatars stay
     * current.
     */
    @Subscribe
    public void onEvent(EventPersonalGroupMemberChange event) {
        if (null != event && !StringUtils.isEmpty(event.getGroupID()) && !StringUtils.isEmpty(groupId) && groupId.equals(event.getGroupID())) {
            requestPhonePermission();
        }
    }

    @Subscribe
    public void onEvent(EventGroupInfoModify event) {
        if (null != event && !StringUtils.isEmpty(event.getGroupID()) && !StringUtils.isEmpty(groupId) && groupId.equals(event.getGroupID())) {
            requestPhonePermission();
        }
    }

    @Subscribe
    public void onEvent(EventGroupKicked event) {
        // Matched case-insensitively, unlike the other events. Being removed from this group shows
        // a toast and closes every activity except MainActivity, after asking it to return to its
        // main page.
        if (!StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(event.getGroup_id())) {
            ToastUtils.show(this, getResources().getString(R.string.a_0596));
            MainActivity.setBackToMain(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupDeleted event) {
        if (null != event && !StringUtils.isEmpty(event.getGroupId()) && !StringUtils.isEmpty(groupId) && groupId.equals(event.getGroupId())) {
            // The deletion toast is skipped when the viewer is the owner. It is shown when
            // groupInfo has not loaded yet.
            if (groupInfo == null || V2CreateGroupInfo.ROLETYPE.GROUP_OWNER != groupInfo.getRoleType()) {
                ToastUtils.show(PersonalGroupCardActivity.this, getResources().getString(R.string.a_0597));
            }
            MainActivity.setBackToMain(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventApplyPassed event) {
        // An approved application for this group reloads the card, so the viewer's new role
        // switches the bottom bar to the chat button.
        if (null != event && !StringUtils.isEmpty(event.getGroupId()) && !StringUtils.isEmpty(groupId) && groupId.equals(event.getGroupId())) {
            requestPhonePermission();
        }
    }
}

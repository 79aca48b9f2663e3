/*
 * Shows a newly created group's card: the group avatar and header, group number, member count, a
 * row of member avatars that ends in an invite button, and entries for sharing, the
 * join-verification switch and group management. onCreate reads the group id from the intent and
 * works out the avatar row geometry. It then loads the group from CacheManager under a key built
 * from the group id and the current user id, and without cached data it toasts and finishes.
 * initHandler copies that group into the views, and returning from the management screen reloads
 * the same key and runs it again. The verify switch is flipped on screen first and then pushed
 * through GroupManager, while scrolling fades the title bar in.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowBigImageActivity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.obserscrollview.ScrollViewListener;
import com.evmebex.android.widget.pullToZoom.PullToZoomScrollViewEx;

import java.util.ArrayList;

/**
 * Registers itself as the scroll listener in initViews so that the title bar alpha can follow the
 * scroll position.
 */
public class CreateGroupCompleteActivity extends BaseActivity implements ScrollViewListener {

    private PullToZoomScrollViewEx scrollView;
    private View zoomView;
    private View headerView;
    private View contentView;

    private RelativeLayout titleBar;

    /**
     * Cached group, loaded in onCreate and reloaded in onActivityResult; the invite click, the
     * manage screen and the verify comparison all read it, and a successful verify request writes
     * into it.
     */
    private V2CreateGroupInfo groupInfo;
    /**
     * Replaced by each loadShareEntity call, either parsed from the group's share URL or filled
     * from string resources.
     */
    private ShareEntity shareEntity;

    private CircleImageView avatarImage;
    private ImageView topBg;

    private View groupBaseLayout;
    private TextView groupTitle;
    private TextView groupTheme;
    private TextView groupAncillaryTheme;

    private TextView gouhaoText;
    private TextView memberNumberText;
    private LinearLayout memberLayout;

    private View shareLayout;
    private View verifyLayout;
    private View groupInfoLayout;
    private ImageView verifyImage;

    private String groupId;
    /**
     * Switch state as shown on screen: 0 is drawn as switch_on and any other value as switch_off.
     * It can differ from groupInfo's value while a request is pending.
     */
    private int applyVerify;

    /**
     * Final with a constant initializer, so it can serve as a case label in onActivityResult.
     */
    private final int defaultRequestCode = 1;
    private int spacing;
    private int contentWidth;
    private int avatarSize;
    /**
     * Number of member avatars that fit in one row; addMemberAvatars shows no more than this.
     */
    private int memberColumns;
    /**
     * Leftover row width split evenly among the columns and added to each right margin.
     */
    private int extraMargin;
    /**
     * Pixels left over after that even split; the first remainder avatars each take one more
     * pixel, so the margins use up the row width exactly.
     */
    private int remainder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Besides starting the screen, the id forms part of the cache key and is sent with the
        // chat and verify calls.
        groupId = getIntent().getStringExtra("group_id");
        if (StringUtils.isEmpty(groupId)) {
            finish();
        }
        setContentView(R.layout.activity_create_complete);
        spacing = DensityUtils.dp2px(this, 10);
        avatarSize = DensityUtils.dp2px(this, 35);
        // Row width for member avatars: the screen width minus one avatar slot kept for the invite
        // icon and 15dp of padding on each side.
        contentWidth = DensityUtils.getScreenWidth() - avatarSize - DensityUtils.dp2px(this, 15) * 2;
        // Example with density 2 and a 1000px screen: spacing 20, avatar 70, contentWidth
        // 1000-70-60=870, columns 870/90=9, delta 870%90=60, so extraMargin 60/9=6 and remainder
        // 60%9=6.
        memberColumns = contentWidth / (avatarSize + spacing);
        int delta = contentWidth % (avatarSize + spacing);
        if (delta != 0) {
            extraMargin = delta / memberColumns; //间距延展增加的像素大小
            if (delta % memberColumns != 0) {
                remainder = delta % memberColumns;
            } else {
                remainder = 0;
            }
        } else {
            // An exact fit needs no extra margin, and remainder keeps its default of 0.
            extraMargin = 0;
        }
        // onActivityResult builds this same key again; both must match the key under which the
        // group was stored.
        CacheData cacheData = CacheManager.getInstance().getCache("personal_group_info_ley" + groupId + UserSession.getUserId());
        if (cacheData != null && cacheData.getData() != null) {
            groupInfo = (V2CreateGroupInfo) cacheData.getData();
            applyVerify = groupInfo.getApply_verify();
            loadShareEntity(groupInfo.getShareurl());
            // initHandler writes into views that initViews looks up, and it uses avatarImage and
            // topBg without null checks, so those fields must already be assigned at this point.
            initHandler();
        } else {
            // Without a cached group there is nothing to show, so the screen toasts and closes.
            ToastUtils.showToast(CreateGroupCompleteActivity.this, getResources().getString(R.string.a_0611));
            finish();
        }
    }

    /**
     * Each call replaces the previous entity, so a later call discards any fields set on the old
     * one.
     */
    private void loadShareEntity(String shareurl) {
        if (!StringUtils.isEmpty(shareurl)) {
            shareEntity = UrlParser.parseShareEntity(shareurl);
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

    @Override
    protected void initData() {
        // The bar starts fully transparent, and onScrollChanged raises its alpha as the content
        // scrolls.
        titleBar = (RelativeLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        titleBar.setAlpha(0.0f);

        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText(getString(R.string.a_0768));

        TextView right = (TextView) findViewById(R.id.txt_title_right);
        right.setVisibility(View.VISIBLE);
        right.setText(getString(R.string.a_0161));
        // onClick handles this tap by opening the group chat.
        right.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scrollview);
        // Three parts go to the zoom scroll view: the zoomable background, the header with the
        // avatar and titles, and the scrolling content with the member row and the settings
        // entries.
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_group_complete, null, false);
        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_group_complete, null, false);

        topBg = (ImageView) zoomView.findViewById(R.id.top_bg);

        avatarImage = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);

        groupBaseLayout = headerView.findViewById(R.id.group_base_layout);
        groupTitle = (TextView) headerView.findViewById(R.id.group_title);
        groupTheme = (TextView) headerView.findViewById(R.id.group_theme);
        groupAncillaryTheme = (TextView) headerView.findViewById(R.id.group_ancillary_theme);

        gouhaoText = (TextView) contentView.findViewById(R.id.txt_group_gouhao);
        memberNumberText = (TextView) contentView.findViewById(R.id.group_member_number);
        memberLayout = (LinearLayout) contentView.findViewById(R.id.new_member_layout);

        shareLayout = contentView.findViewById(R.id.group_share_layout);
        shareLayout.setOnClickListener(this);

        verifyLayout = contentView.findViewById(R.id.group_verify_layout);
        verifyLayout.setOnClickListener(this);
        verifyImage = (ImageView) contentView.findViewById(R.id.set_verify_img);
        groupInfoLayout = contentView.findViewById(R.id.group_info_layout);
        groupInfoLayout.setOnClickListener(this);

        scrollView.setZoomView(zoomView);
        scrollView.setHeaderView(headerView);
        // The header is screen-wide and 270dp tall.
        scrollView.setHeaderViewSize(DensityUtils.getScreenWidth(), DensityUtils.dp2px(this, 270));
        scrollView.setScrollContentView(contentView);

        scrollView.setScrollViewListener(this);
        scrollView.setParallax(false);
        scrollView.setHideHeader(false);
        scrollView.setZoomEnabled(true);
    }

    /**
     * Runs on the first load and again after each reload from the cache, so each optional field
     * sets both its visible and its hidden state rather than relying on a fresh layout.
     */
    private void initHandler() {
        if (groupInfo != null) {
            if (!StringUtils.isEmpty(groupInfo.getAvatar())) {
                // One URL loads into both the round avatar and the zoom background, each with its
                // own placeholder and error drawable.
                ImageLoader.getInstance().loadGroupAvatar(groupInfo.getAvatar(), avatarImage, topBg, R.drawable.icon_qun_photo_default,
                        R.drawable.icon_qun_photo_default, R.drawable.img_toutu_personalgroup,
                        R.drawable.img_toutu_personalgroup);
            } else {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_qun_photo_default));
                topBg.setImageDrawable(getResources().getDrawable(R.drawable.img_toutu_personalgroup));
            }

            if (groupTitle != null) {
                groupTitle.setText(groupInfo.getTitle());
            }

            if (groupTheme != null) {
                if (!StringUtils.isEmpty(groupInfo.getGame_name())) {
                    groupTheme.setVisibility(View.VISIBLE);
                    groupTheme.setText(groupInfo.getGame_name());
                } else {
                    groupTheme.setVisibility(View.GONE);
                }
            }

            if (groupAncillaryTheme != null) {
                if (!StringUtils.isEmpty(groupInfo.getTheme())) {
                    groupAncillaryTheme.setVisibility(View.VISIBLE);
                    groupAncillaryTheme.setText(groupInfo.getTheme());
                } else {
                    groupAncillaryTheme.setVisibility(View.GONE);
                }
            }

            if (gouhaoText != null) {
                gouhaoText.setText(groupInfo.getGouhao());
            }

            if (memberNumberText != null) {
                // The member count is turned into a string and then formatted into the resource
                // pattern.
                String numFmt = String.format(getResources().getString(R.string.a_0167),
                        groupInfo.getMember_num() + "");
                memberNumberText.setText(numFmt);
            }

            if (memberLayout != null) {
                final ArrayList<V2GroupMemberInfo> members = groupInfo.getMembers_sl();
                if (members != null && members.size() > 0) {
                    // With no members the row keeps whatever it showed before, because only
                    // addMemberAvatars clears it.
                    addMemberAvatars(members, memberLayout);
                }
            }

            if (verifyImage != null) {
                // 0 draws the switch as on, the same mapping that onClick uses.
                if (groupInfo.getApply_verify() == 0) {
                    verifyImage.setImageResource(R.drawable.switch_on);
                } else {
                    verifyImage.setImageResource(R.drawable.switch_off);
                }
            }

        }
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Alpha grows linearly over the first 600px of scroll and is capped at 0.8: t=300 gives
        // 0.5, and t=600 or more gives 0.8.
        float percent = (t / 600.0f);
        if (percent > 0.8) {
            percent = 0.8f;
        }
        titleBar.setAlpha(percent);
    }

    @Override
    public boolean onScrollToTop(ScrollView who) {
        // Back at the top the bar becomes fully transparent again, even if the last
        // onScrollChanged left it partly visible.
        titleBar.setAlpha(0.0f);
        return false;
    }

    @Override
    public boolean onScrollToBottom(ScrollView who) {
        return false;
    }

    /**
     * Rebuilds the avatar row with up to memberColumns member avatars and then the invite icon at
     * the end.
     */
    private void addMemberAvatars(ArrayList<V2GroupMemberInfo> members, LinearLayout layout) {
        int membersSize = members.size();
        // A memberColumns of 0 means no cap, so every member is shown.
        int maxSize = memberColumns > 0 && membersSize > memberColumns ? memberColumns : membersSize;
        // Clearing first keeps repeated calls from initHandler from appending a second row.
        layout.removeAllViews();
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentLp.width = avatarSize;
        contentLp.height = avatarSize;
        contentLp.gravity = Gravity.CENTER_VERTICAL;
        // Works on a local copy so the field stays whole for the next rebuild.
        int remainder = this.remainder;
        for (int i = 0; i < maxSize; i++) {
            V2GroupMemberInfo memberInfo = members.get(i);
            // Null members and members without user info are skipped, but they still use up an
            // index, so the row can hold fewer than maxSize avatars.
            if (memberInfo != null) {
                V2UserInfo userInfoModel = memberInfo.getUserinfo();
                if (userInfoModel != null) {
                    if (remainder > 0) {
                        // With remainder 6 and extraMargin 6, the first six avatars get
                        // 20+6+1=27px and the other three 26px, which adds up to 9*20+60=240px of
                        // margins.
                        contentLp.rightMargin = spacing + extraMargin + 1;
                        remainder--;
                    } else {
                        contentLp.rightMargin = spacing + extraMargin;
                    }
                    CircleImageView avatar = new CircleImageView(this, null);
                    // Each avatar gets its own LayoutParams copied from contentLp, because
                    // contentLp keeps changing and is finally reused for the invite icon.
                    LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(contentLp.width, contentLp.height);
                    avatarLp.gravity = contentLp.gravity;
                    avatarLp.rightMargin = contentLp.rightMargin;
                    avatar.setLayoutParams(avatarLp);
                    // The avatar is requested by user id and update time, with the default avatar
                    // as both placeholder and error image.
                    ImageLoader.getInstance().displayUserAvatar(avatar, userInfoModel.getUser_id(), userInfoModel.getUpdate_time(),
                            R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                    layout.addView(avatar);
                }
            }
        }
        ImageView avatar = new ImageView(this);
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_friend));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfo != null) {
                    // Only owners, admins and common members may open the invite screen; for any
                    // other role the tap does nothing.
                    if (groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER ||
                            groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER ||
                            groupInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER) {
                        ArrayList<String> members = new ArrayList<>();
                        // An empty list is passed when the group has no member ids.
                        if (groupInfo.getMember_ids() != null && groupInfo.getMember_ids().size() > 0) {
                            members = groupInfo.getMember_ids();
                        }
                        Intent intent = new Intent(CreateGroupCompleteActivity.this, GroupInvitationFriendActivity.class);
                        intent.putExtra("members", members);
                        intent.putExtra("create", true);
                        // maxnum is the number of free places; for example, a maximum of 50 with
                        // 12 members gives 38.
                        intent.putExtra("maxnum", groupInfo.getMember_max() - groupInfo.getMember_num());
                        intent.putExtra("group_id", groupInfo.getGroup_id());
                        startActivity(intent);
                    }
                }
            }
        });
        // The invite icon takes contentLp, so it carries the right margin of the last member
        // added, or none if no member was added.
        layout.addView(avatar, contentLp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                if (groupInfo != null) {
                    Intent intent = new Intent(this, ShowBigImageActivity.class);
                    // With no avatar URL the viewer gets the default group drawable instead.
                    if (!StringUtils.isEmpty(groupInfo.getAvatar())) {
                        intent.putExtra("url", groupInfo.getAvatar());
                    } else {
                        intent.putExtra("default_res", R.drawable.icon_qun_photo_default);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.txt_title_right:
                if (!StringUtils.isEmpty(groupId)) {
                    GroupChatActivity.startChat(CreateGroupCompleteActivity.this, groupId, ChatConsts.ChatType.Group);
                }
                break;
            case R.id.group_info_layout:
                Intent intent = new Intent(CreateGroupCompleteActivity.this, GroupManageActivity.class);
                Bundle bundle = new Bundle();
                // The whole group object goes to the manage screen, and the request code makes
                // onActivityResult reload the group from the cache afterwards.
                bundle.putSerializable("chat_group", groupInfo);
                intent.putExtras(bundle);
                intent.putExtra("create_manage", true);
                startActivityForResult(intent, defaultRequestCode);
                break;
            case R.id.group_share_layout:
                resetLogObserver();
                break;
            case R.id.group_verify_layout:
                // The on-screen state flips before any request: a stored 0 (on) becomes 1 (off),
                // and that value is sent.
                if (applyVerify == 0) {
                    verifyImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
                    applyVerify = 1;
                } else {
                    verifyImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
                    applyVerify = 0;
                }
                // A request is sent only when the new state differs from groupInfo's value, so a
                // second tap back to the stored value before any reply sends nothing.
                if (groupInfo != null && groupInfo.getApply_verify() != applyVerify) {
                    updateVerifyState(applyVerify);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from the cache whatever the resultCode is; when the cache is empty the screen
        // keeps its current data.
        switch (requestCode) {
            case defaultRequestCode:
                CacheData cacheData = CacheManager.getInstance().getCache("personal_group_info_ley" + groupId + UserSession.getUserId());
                if (cacheData != null && cacheData.getData() != null) {
                    groupInfo = (V2CreateGroupInfo) cacheData.getData();
                    applyVerify = groupInfo.getApply_verify();
                    loadShareEntity(groupInfo.getShareurl());
                    initHandler();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares the group only when its share URL is present and parses as a share action.
     */
    private void resetLogObserver() {
        if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getShareurl())) {
            // Parsed again on each tap, so ext never embeds the ext of an earlier tap.
            loadShareEntity(groupInfo.getShareurl());
            AppConstants.WEBVIEW_ACTION action = UrlParser.parseAction(groupInfo.getShareurl());
            if (action == AppConstants.WEBVIEW_ACTION.SHARE && shareEntity != null) {
                shareEntity.setClick_type(3);
                // ext holds the JSON of the entity itself, serialized before ext is set on it.
                shareEntity.setExt(JSON.toJSONString(shareEntity));
                ShareHelper.share(MyApplication.getInstance().getApplicationContext(), shareEntity, null);
            }
        }
    }

    /**
     * Sends the new verify setting; the callback dismisses the loading state on every result, then
     * either stores the value that was sent or undoes the toggle.
     */
    private void updateVerifyState(final int verifyType) {
        if (!StringUtils.isEmpty(groupId)) {
            GroupManager.getInstance().setApplyVerify(this, groupId, verifyType, new IVolleyRequestResult() {
                @Override
                public void onResult(boolean isSuccess, Object result, ErrorMessage error) {
                    GroupManager.getInstance().dismissLoading();
                    if (isSuccess) {
                        if (groupInfo != null) {
                            // On success the stored value is taken from verifyType, the value that
                            // was sent. That way the next tap compares against what the
                            // server accepted.
                            groupInfo.setApply_verify(verifyType);
                        }
                    } else {
                        // An error toast appears only when the error carries a non-empty message.
                        if (error != null && !StringUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showToast(CreateGroupCompleteActivity.this, error.getMessage());
                        }
                        // Request failed: revert the switch to its previous state
                        if (applyVerify == 0) {
                            verifyImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
                            applyVerify = 1;
                        } else {
                            verifyImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
                            applyVerify = 0;
                        }
                    }
                }
            });
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ShareEntity getShareEntity(CreateGroupCompleteActivity activity) {
        // Returns the entity from the latest loadShareEntity call, which runs again on each share
        // tap and each reload from the cache.
        return activity.shareEntity;
    }
}

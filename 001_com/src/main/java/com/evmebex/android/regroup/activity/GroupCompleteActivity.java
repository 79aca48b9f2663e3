/*
 * Shows the screen for a group that has just been created or is being managed. It reads the group
 * row and its detail record from the local database through GroupDbHelper. It shows the title,
 * game, number, member count, member avatars and a verify switch. From it the user can open chat,
 * edit info, share, toggle verification or invite members. onCreate binds the views, works out the
 * avatar row in initViews, then shows cached data through refreshGroupInfo; when the detail record
 * is missing and the network is up, it also asks the presenter to load it. Presenter callbacks and
 * edit-screen results re-read the groupBean and dbGroupInfo fields, which every render reads, and
 * call refreshGroupInfo again.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evmebex.android.events.group.EventRefGroupList;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.utils.BindGameSPUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupCompleteContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.presenter.GroupPresenterImpl;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.obserscrollview.ObservableScrollListener;
import com.evmebex.widgets.pullToZoom.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupCompleteActivity extends GroupBaseActivity implements View.OnClickListener, GroupCompleteContract.GroupView, ObservableScrollListener {
    @BindView(R.id.scrollview)
    PullToZoomScrollViewEx mScrollview;
    @BindView(R.id.title_bg)
    RelativeLayout mTitleBg;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_title_left)
    TextView mTxtTitleLeft;
    @BindView(R.id.txt_title_right)
    TextView mTxtTitleRight;
    @BindView(R.id.iv_title_left)
    ImageView mIvTitleLeft;
    @BindView(R.id.iv_title_right2)
    ImageView mIvTitleRight2;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    private String groupId;
    Unbinder butterKnifeUnbinder;
    private View zoomView;/** scrollView头部zoom部分 */
    private View headerView,contentView;
    private CircleImageView avatarImage;
    private ImageView topBgImage,verifyImage;
    private View baseInfoLayout, shareLayout, verifyLayout, infoLayout;
    private LinearLayout newMemberLayout;
    private TextView titleText, themeText, gouhaoText,memberNumberText;
    /**
     * Avatar row sizes in pixels, set once in initViews and read by showMemberAvatars. maxColumns
     * is how many avatars fit beside the invite icon, and extraSpacing with spacingRemainder
     * spread the leftover width over those columns.
     */
    private int avatarSize, itemSpacing, availableWidth, maxColumns, extraSpacing, spacingRemainder;
    /**
     * Cached group row, replaced each time the database is re-read; it can be null after a read.
     */
    private DBGroupBean groupBean;
    /**
     * Cached detail record (admins, few_members, verify, role, share_url); it stays null until the
     * database or the presenter supplies one.
     */
    private DBGroupInfoBean dbGroupInfo;
    /**
     * Image URL from the intent, used only when the group row has no update time; otherwise
     * refreshGroupInfo overwrites it with a URL built from the group id and update time.
     */
    private String groupBgUrl;
    /**
     * When true, onCreate asks the presenter for a full load by passing a null update time.
     */
    private boolean createManage;
    /**
     * Share data rebuilt by initShareEntity whenever a fresh detail record arrives.
     */
    private ShareEntity shareEntity;
    /**
     * Request code for ModifyGroupInfoActivity; onActivityResult matches it to reload from the
     * database.
     */
    private final int modifyRequestCode = 1;
    private static final String TAG = GroupCompleteActivity.class.getSimpleName();

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_complete;
    }

    @Override
    public void initData() {

    }

    public GroupCompleteContract.GroupPresenter newPresenter() {
        return new GroupPresenterImpl();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        butterKnifeUnbinder = ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        groupBgUrl = getIntent().getStringExtra("group_bg_url");
        createManage = getIntent().getBooleanExtra("create_manage", false);
        if (StringUtils.isEmpty(groupId)) {
            finish();
        }
        initViews();
        // Both records come from the local database, so the page can show something before any
        // network reply.
        groupBean = GroupDbHelper.getGroup(groupId);
        dbGroupInfo = GroupDbHelper.getGroupInfo(groupId);
        if (groupBean != null) {
            // Only a missing detail record triggers a network load; an existing one is shown as it
            // is.
            if (dbGroupInfo == null && DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                // A null update time is passed when managing a creation or when the stored time is
                // empty or "0"; otherwise the stored time goes to the presenter along with the id.
                if(createManage || StringUtils.isEmpty(groupBean.getUpdate_time()) || "0".equals(groupBean.getUpdate_time())){
                    ((GroupCompleteContract.GroupPresenter) presenter).loadGroupInfo(groupId,null);
                }else{
                    ((GroupCompleteContract.GroupPresenter) presenter).loadGroupInfo(groupId, groupBean.getUpdate_time());
                }
            }
            // Shows the cached data now; onGroupInfoLoaded calls this again once the presenter
            // answers.
            refreshGroupInfo();
        } else {
            // No local group row means there is nothing to show, so a message is shown and the
            // screen closes.
            ToastUtil.showToast(this, getResources().getString(R.string.a_0611));
            finish();
        }
    }

    private void initViews() {
        // 计算一行可显示的成员头像数及平均分配的剩余间距
        itemSpacing = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10);
        avatarSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 35);
        // Width left for avatars: the screen minus one avatar slot kept for the invite icon, minus
        // 15dp padding on each side. At density 3 on a 1080px screen this is 1080 - 105 - 90 =
        // 885.
        availableWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - avatarSize - 2 * DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 15);
        // Each cell is avatar plus gap; in the example 885 / (105 + 30) = 6 columns, with 75px
        // left over.
        maxColumns = availableWidth / (avatarSize + itemSpacing);
        int totalSpacing = availableWidth % (avatarSize + itemSpacing);
        if (totalSpacing != 0) {
            // The leftover is shared evenly: 75 / 6 = 12 extra pixels per column, and the
            // remainder 3 goes one pixel each to the first three avatars.
            extraSpacing = totalSpacing / maxColumns;
            if (totalSpacing % maxColumns != 0) {
                spacingRemainder = totalSpacing % maxColumns;
            } else {
                spacingRemainder = 0;
            }
        } else {
            extraSpacing = 0;
        }
        mTitleBg.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),
                R.color.colorAccent));
        // The title bar starts fully transparent; onScrollChanged fades it in as the content
        // scrolls.
        mTitleBg.setAlpha(0);
        mTxtTitle.setText(getString(R.string.a_0768));
        mTxtTitleRight.setVisibility(View.VISIBLE);
        mTxtTitleRight.setText(getString(R.string.a_0161));
        // The right title text opens group chat in onClick.
        mTxtTitleRight.setOnClickListener(this);
        /** 填充zoom滚动布局 */
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_group_complete, null, false);
        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_group_complete, null, false);
        topBgImage = (ImageView) zoomView.findViewById(R.id.top_bg);
        avatarImage = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);
        baseInfoLayout = headerView.findViewById(R.id.group_base_layout);
        titleText = (TextView) headerView.findViewById(R.id.group_title);
        themeText = (TextView) headerView.findViewById(R.id.group_theme);
        gouhaoText = (TextView) contentView.findViewById(R.id.txt_group_gouhao);
        memberNumberText = (TextView) contentView.findViewById(R.id.group_member_number);
        newMemberLayout = (LinearLayout) contentView.findViewById(R.id.new_member_layout);
        shareLayout = contentView.findViewById(R.id.group_share_layout);
        shareLayout.setOnClickListener(this);
        verifyLayout = contentView.findViewById(R.id.group_verify_layout);
        verifyLayout.setOnClickListener(this);
        verifyImage = (ImageView) contentView.findViewById(R.id.set_verify_img);
        infoLayout = contentView.findViewById(R.id.group_info_layout);
        infoLayout.setOnClickListener(this);
        // The zoom view, header and content are inflated apart and handed to the pull-to-zoom
        // scroll view, which arranges them itself.
        mScrollview.setZoomView(zoomView);
        mScrollview.setHeaderView(headerView);
        // Header area is screen width by 270dp.
        mScrollview.setHeaderViewSize(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 270));
        mScrollview.setScrollContentView(contentView);
        // Scroll events come back to onScrollChanged and onScrollTop for the title fade.
        mScrollview.setScrollViewListener(this);
        mScrollview.setParallax(false);
        mScrollview.setHideHeader(false);//默认出现header
        mScrollview.setZoomEnabled(true);
    }

    private void refreshGroupInfo() {
        if (groupBean != null) {
            // A group with an update time takes its avatar and background from a URL built from id
            // and time, ignoring the intent's URL; default drawables are used only when neither
            // source exists.
            if (!StringUtils.isEmpty(groupBean.getUpdate_time())) {
                groupBgUrl = ImageLoader.getInstance().getGroupAvatarUrl(
                        groupBean.getGroup_id(), groupBean.getUpdate_time());
                ImageLoader.getInstance().loadGroupImages(groupBgUrl,
                        avatarImage, topBgImage, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default,
                        R.drawable.img_toutu_personalgroup, R.drawable.img_toutu_personalgroup);
            } else {
                if (!StringUtils.isEmpty(groupBgUrl)) {
                    ImageLoader.getInstance().loadGroupImages(groupBgUrl,
                            avatarImage, topBgImage, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default,
                            R.drawable.img_toutu_personalgroup, R.drawable.img_toutu_personalgroup);
                } else {
                    avatarImage.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),
                            R.drawable.icon_qun_photo_default));
                    topBgImage.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),
                            R.drawable.img_toutu_personalgroup));
                }
            }
            if (titleText != null) {
                titleText.setText(groupBean.getTitle());
            }
            if (themeText != null) {
                if(!StringUtils.isEmpty(groupBean.getGame_name())){
                    // The game name is shown only when the stored bind-game list is non-empty; the
                    // loop just logs each tag name.
                    ArrayList<BindGameTag> mTagList = BindGameSPUtils.getBindGameList(((GroupCompleteContract.GroupView) getMvpView()).getContext(),"bindgamelist");
                    if (mTagList != null && mTagList.size()>0 ) {
                        themeText.setVisibility(View.VISIBLE);
                        for (BindGameTag tag : mTagList) {
                            LogUtils.e(TAG,"------"+tag.getTagsName()+"------");
                        }
                        themeText.setText(groupBean.getGame_name());
                    }else{
                        themeText.setVisibility(View.GONE);
                    }
                }else{
                    themeText.setVisibility(View.GONE);
                }
            }
            if (gouhaoText != null) {
                gouhaoText.setText(groupBean.getGouhao());
            }
            if (memberNumberText != null) {
                // The member count is turned into a string and fed into a format resource.
                String memberText = String.format(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0167),
                        groupBean.getMember_num() +"");
                memberNumberText.setText(memberText);
            }

        }
        if (dbGroupInfo != null) {
            if (verifyImage != null) {
                // A verify value of 0 shows the on switch; the toggle in onClick uses the same
                // convention when choosing the new value.
                if (dbGroupInfo.getVerify() ==0) {
                    verifyImage.setImageResource(R.drawable.switch_on);
                } else {
                    verifyImage.setImageResource(R.drawable.switch_off);
                }
            }
            // The avatar row is rebuilt from scratch on every refresh.
            if (newMemberLayout != null) {
                showMemberAvatars(dbGroupInfo, newMemberLayout);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterKnifeUnbinder.unbind();
        dismissLoadingDialog();
        ShareHelper.release();
    }

    @Override
    public void onBackPressed() {
        // The refresh event is posted after the default back handling, so group-list listeners
        // hear about this group even as the screen closes.
        super.onBackPressed();
        if(!StringUtils.isEmpty(groupId)){
            LogUtils.e("---onBackPressed-groupId:"+ groupId + "--");
            EventBus.getDefault().post(new EventRefGroupList(groupId));
        }
        finish();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

        showLoadingDialog(false);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // The presenter side uses this check; it becomes false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                if (StringUtils.isEmpty(groupId)) return;
                // The cached records may be null here, so they are re-read from the database
                // before building the preview.
                if (groupBean == null) {
                    groupBean = GroupDbHelper.getGroup(groupId);
                }
                if (dbGroupInfo == null) {
                    dbGroupInfo = GroupDbHelper.findGroupInfo(groupId);
                }
                if (groupBean != null && dbGroupInfo != null) {
                    // The preview shows one image, the large group avatar built from id and update
                    // time; it opens only when both records exist.
                    String bigUrl = ImageLoader.getInstance().getGroupAvatarUrl(
                            groupBean.getGroup_id(), groupBean.getUpdate_time());
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(bigUrl);
                    if (imgs != null && imgs.size() > 0) {
                        ImagePreviewBuilder.with(this).setImages(imgs, 0).start();
                    }
                }
                break;
            case R.id.txt_title_right:
                if(!StringUtils.isEmpty(groupId)){
                    GroupChatActivity.startChat(this,groupId, ChatConsts.ChatType.Group);
                }
                break;
            case R.id.group_info_layout://进入群信息界面
                if (groupBean != null) {
                    Intent intent = new Intent(GroupCompleteActivity.this, ModifyGroupInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("chat_group", groupBean);
                    intent.putExtras(bundle);
                    // The edit screen is always opened in manage mode with modify_type 1; its
                    // result comes back through onActivityResult.
                    intent.putExtra("create_manage", true);
                    intent.putExtra("modify_type", 1);
                    startActivityForResult(intent, modifyRequestCode);
                }
                break;
            case R.id.group_share_layout:
                shareGroup();
                break;
            case R.id.group_verify_layout:
                // Needs a network and a loaded detail record. It sends the opposite of the current
                // verify value ("1" when it is 0, else "0"), leaving the other fields null.
                if(MyApplication.getInstance2().checkNetwork() && dbGroupInfo != null){
                    if(dbGroupInfo.getVerify() ==0){
                        ((GroupCompleteContract.GroupPresenter) presenter).modifyGroupInfo(groupId,null,null,null,"1",null);
                    }else{
                        ((GroupCompleteContract.GroupPresenter) presenter).modifyGroupInfo(groupId,null,null,null,"0",null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case modifyRequestCode:
                // Reloads whatever the resultCode is, so edits saved in the database show up even
                // when no result was set.
                dbGroupInfo = GroupDbHelper.getGroupInfo(groupId);
                groupBean = GroupDbHelper.getGroup(groupId);
                if (dbGroupInfo != null) {
                    initShareEntity(dbGroupInfo.getShare_url());
                }
                refreshGroupInfo();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Title bar opacity follows scroll offset: at t = 300 the alpha is 0.5, and full opacity
        // is reached at t = 600.
        mTitleBg.setAlpha(t / 600f);
    }

    @Override
    public boolean onScrollTop(ScrollView who) {
        // Back at the top, the title bar is made transparent again so no rounding is left over
        // from scrolling.
        mTitleBg.setAlpha(0);
        return false;
    }

    @Override
    public boolean onScrollBottom(ScrollView who) {
        return false;
    }

    /**
     * Builds share data from the detail record's share URL, or from default string resources when
     * that URL is empty.
     */
    private void initShareEntity(String shareUrl){
        if(!StringUtils.isEmpty(shareUrl)){
            shareEntity = ShareEntityParser.parse(shareUrl);
        }else{
            shareEntity = new ShareEntity();
            shareEntity.setImageurl(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0606));
            shareEntity.setImageurl_sina(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0607));
            shareEntity.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0608));
            shareEntity.setShare_content(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0609));
            shareEntity.setShare_url(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0610));
        }
    }

    private void shareGroup() {
        // Sharing needs a loaded detail record with a share URL; otherwise the click does nothing.
        if (dbGroupInfo == null || StringUtils.isEmpty(dbGroupInfo.getShare_url()))
            return;
        String url = dbGroupInfo.getShare_url();
        // Only URLs whose web-view action parses as SHARE are shared.
        if (UrlParser.getWebViewAction(url) == AppConstants.WEBVIEW_ACTION.SHARE) {
            ShareEntity entity = ShareEntityParser.parse(url);
            if (entity != null) {
                entity.setClick_type(3);
                entity.setShareType("群");
                // ext is the JSON of the entity itself, written after click type and share type
                // are set, so both appear in it.
                entity.setExt(JSON.toJSONString(entity));
                ShareHelper.share((Context) this, entity, (ShareCallback) null);
            }
        }
    }

    /**
     * Rebuilds the avatar row: admins first, then the sampled members, capped at maxColumns,
     * followed by the invite icon. Margins use the spacing worked out in initViews.
     */
    private void showMemberAvatars(DBGroupInfoBean dbGroupInfoBean, LinearLayout memberLayout) {
        if (dbGroupInfoBean == null) return;
        int count;
        List<String> maangers = dbGroupInfoBean.getAdmins();
        List<String> memberAvatars = dbGroupInfoBean.getFew_members();
        ArrayList<String> listFace = new ArrayList<>();
        if (maangers != null && !maangers.isEmpty()) {
            listFace.addAll(maangers);
        }
        if (memberAvatars != null && !memberAvatars.isEmpty()) {
            listFace.addAll(memberAvatars);
        }
        // In the 6-column example, 4 admins and 5 members give 9 faces, cut down to 6.
        count = !listFace.isEmpty() ? listFace.size() : 0;
        if(maxColumns > 0 && count > maxColumns ){
            count = maxColumns;
        }
        memberLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A local copy, so each rebuild starts again from the full remainder.
        int remainderSpacing = spacingRemainder;
        String face;
        if (!listFace.isEmpty()) {
            // Empty face strings are skipped but still use up one of the count slots, so the row
            // can hold fewer than count avatars.
            for (int i = 0, length = count; i < length; i++) {
                face = listFace.get(i);
                if (!StringUtils.isEmpty(face)) {
                    // In the example, the first three avatars get 30 + 12 + 1 = 43px right margin
                    // and the rest 42px.
                    if (remainderSpacing > 0) {
                        layoutParams.rightMargin = itemSpacing + extraSpacing + 1;
                    } else {
                        layoutParams.rightMargin = itemSpacing + extraSpacing;
                    }
                    CircleImageView image = new CircleImageView(GroupCompleteActivity.this, null);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    imageParams.gravity = Gravity.CENTER_VERTICAL;
                    // Each avatar gets its own params; layoutParams is only used to carry the
                    // current margin on to the invite icon.
                    imageParams.rightMargin = layoutParams.rightMargin;
                    image.setLayoutParams(imageParams);
                    ImageLoader.getInstance().loadUserAvatar(image, face, UserSession.getToken(), "");
                    newMemberLayout.addView(image);
                    remainderSpacing--;
                }
            }
        }
            // 继续添加好友图标
            ImageView addImage = new ImageView(this);
            // The invite icon is added even when there are no faces.
            addImage.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),
                    R.drawable.icon_invite_friend));
            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Roles 0, 1 and 2 may open the invitation screen with the group id and role;
                    // any other role gets a message instead.
                    if (dbGroupInfoBean != null&&(dbGroupInfoBean.getRole()==2||dbGroupInfoBean.getRole()==1||dbGroupInfoBean.getRole()==0)) {
                        Intent intent = new Intent(GroupCompleteActivity.this, GroupInvitationActivity.class);
                        intent.putExtra("create", true);
                        intent.putExtra("group_id",groupBean.getGroup_id());
                        intent.putExtra("group_role", dbGroupInfoBean.getRole());
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(GroupCompleteActivity.this,
                                ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0636));
                    }
                }
            });
            // The icon takes the last margin computed in the loop, or 0 when no avatar was added.
            memberLayout.addView(addImage, layoutParams);
    }


    @Override
    public void onGroupInfoLoaded(DBGroupInfoBean dbGroup) {
        if(dbGroup != null){
            dbGroupInfo = dbGroup;
            initShareEntity(dbGroup.getShare_url());
            refreshGroupInfo();
        }
        dismissLoadingDialog();
    }

    @Override
    public void onError(String content) {
        dismissLoadingDialog();
        if(!StringUtils.isEmpty(content)){
            ToastUtil.showToast(this,content);
        }
    }

    @Override
    public void onGroupRefreshed() {
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(groupId)) {
            groupBean = GroupDbHelper.getGroup(groupId);
            dbGroupInfo = GroupDbHelper.findGroupInfo(groupId);
            if (dbGroupInfo != null) {
                initShareEntity(dbGroupInfo.getShare_url());
            }
            refreshGroupInfo();
        }
    }
}

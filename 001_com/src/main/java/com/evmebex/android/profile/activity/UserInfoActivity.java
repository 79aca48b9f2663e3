/*
 * Shows one user's profile page: avatar and album, signature, location, game rating, recent feed
 * pictures, game roles, groups and tags, with a bottom bar to chat, add the user as a friend or
 * open settings. onCreate takes the user id from the intent, starts a worker thread that reads the
 * stored copy, and asks UserInfoAndGameInfoUtils for a fresh copy. A fresh copy is parsed on
 * another worker thread, checked against the stored copy to update the friend record, written to
 * the database and read back. Each database read posts an MSG_NOTIFY_UI message, so mUserInfo is
 * replaced and the views are redrawn only on the handler's thread. mDbLock stops two read-and-post
 * passes from interleaving, and onDestroy cancels the request and drops any pending messages.
 */
package com.evmebex.android.profile.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.model.PlayGameListEntityModel;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.greendao.model.V2CreateGroupInfoModel;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.greendao.model.V2QueryUserGroupDetailModel;
import com.evmebex.android.greendao.model.UserInfoFeedImage;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;
import com.evmebex.android.greendao.model.V2TagsModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.greendao.utils.GameIconUtils;
import com.evmebex.android.greendao.utils.UserInfoUtil;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.group.activity.CreateGroupListActivity;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;
import com.evmebex.android.tag.activity.QueryMoreTagActivity;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.UserUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;
import com.evmebex.android.widget.obserscrollview.ScrollViewListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScrollViewListener so the page scroll can fade in the title bar's background.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UserInfoActivity extends BaseActivity implements
        ScrollViewListener {
    private LayoutInflater mLayoutInflater;
    private TextView mBirthday, mNoneSignature, mSignature, mReloadButton,
            mGouhaoView, mLocationTxt, mNoRole, mMoreRole, mMoreTag, mNoneTag,
            mBlackTip, mDistance;
    private RelativeLayout mHaoBirLayout, mRoleRootContainer, mGroupRootContainer,
            mTitleLayout, mGameAbilityNewTipLayout, mTagRootContainer, mFeedContent;
    private ImageView mGenderIcon, mLocationImage, ivFeedImg1, ivFeedImg2, ivFeedImg3, ivFeedImg4, ivFeedImg5;
    private RatingBar gameAbility;
    private ImageView leftAvatar1, leftAvatar2, leftAvatar3, leftAvatar4;
    private LinearLayout mGameInfoContent, mLayout_gameicons, mGroupInfoContent, mTagInfoContent;
    private View mTitleBg, mLoadingFailView, mSendMsgBtn, mSetInfoBtn,
            mAddFriendBtn;
    private RelativeLayout mGameAbilityLayout;
    private TextView mTitleView, mMoreGroup, mDividerLine, tagDividerLine, groupDividerLine;
    private CircleImageView mUserAvatar;
    /**
     * Filled from the intent extras "user_id", "name" and "avatar". The id is required; the name
     * and avatar only seed mUserInfo and the settings screen until real data arrives.
     */
    private String mQueryUserId, mQueryUserName, mQueryUserAvatar;
    /**
     * Seeded in onCreate with the intent's name and avatar, then replaced by every MSG_NOTIFY_UI
     * message. It becomes null when a database read finds no stored copy, and several click paths
     * check for that.
     */
    private V2UserInfoAndGameInfoListModle mUserInfo;
    /**
     * Built in onCreate on the main thread, so its callback runs there. onDestroy sets it to null,
     * and worker threads check for null before posting to it.
     */
    private Handler mHandler;
    /**
     * getDataFromDB runs on up to two worker threads, the one from onCreate and the one after a
     * network result; this lock makes each read and its post happen as one step.
     */
    private final Object mDbLock = new Object();
    /**
     * What each code does is set in initHandler: 1 shows msg.obj as a toast, 2 puts msg.obj into
     * the signature view, 3 makes msg.obj the new mUserInfo and redraws.
     */
    private final int MSG_TOAST = 1, MSG_NOTIFY_SIGNATURE = 2,
            MSG_NOTIFY_UI = 3;
    private ObservableScrollView mScrollView;
    /**
     * True when the queried id equals the logged-in user's id, ignoring case.
     */
    private boolean isSelf = false;
    public static final String NEED_FINISH_KEY = "need_finish";
    /**
     * Request code for the signature editor opened from onClick; onActivityResult reacts only to
     * this code.
     */
    public static final int REQUEST_SET_SIGNATURE = 1;
    /**
     * Count of album pictures from the last redraw, or -1 when there were none. The album click
     * cases offset it to find an index in avatarList.
     */
    private int albumSize = -1;
    /**
     * Rebuilt on each redraw: index 0 is the main avatar URL or the "show_default_avatar" marker,
     * and album URLs follow in order. showBigAvatars passes the whole list to the image viewer.
     */
    private ArrayList<String> avatarList;
    /**
     * Assigned only through clearProfileService. onDestroy cancels whatever is stored here.
     */
    private SetUserProfilesService mProfileModifyService;

    /**
     * Wraps the three message codes. Because mHandler is used from worker threads, all view
     * changes they ask for are made on the thread that built the handler.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Null msg.obj is skipped for the toast and signature codes but not for
                // MSG_NOTIFY_UI, where null is a valid result.
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(UserInfoActivity.this, msg.obj
                                        .toString());
                            }
                            break;
                        case MSG_NOTIFY_SIGNATURE:
                            if (msg.obj != null) {
                                mNoneSignature.setVisibility(View.GONE);
                                mSignature.setVisibility(View.VISIBLE);
                                mSignature.setText(msg.obj.toString());
                            }
                            break;
                        case MSG_NOTIFY_UI:
                            // The cast accepts null; notifyUI then skips drawing and mUserInfo
                            // stays null, which lets the failure view in getUserInfoAndGameInfo
                            // appear.
                            mUserInfo = (V2UserInfoAndGameInfoListModle) msg.obj;
                            notifyUI();
                            break;

                        default:
                            break;
                    }
                }
                // Returning false lets Handler.handleMessage also run; the callback does all the
                // work here.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any running profile-setting request so it cannot report back to a finished screen.
        if (mProfileModifyService != null) {
            mProfileModifyService.cancel();
            mProfileModifyService = null;
        }
        // Drops queued redraws and toasts before the views go away; setting the field to null also
        // makes getDataFromDB and onActivityResult's toast path skip posting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Cancels the fetch started in getUserInfoAndGameInfo, whose callback would otherwise
        // touch this activity's views.
        UserInfoAndGameInfoUtils.getInstance().cancleGetUserInfoService();
        super.onDestroy();
    }


    @Override
    protected void initData() {
        // Sets up the title bar; the background colour starts fully transparent and
        // onScrollChanged raises its alpha as the page scrolls.
        mTitleBg = findViewById(R.id.title_bg);

        mTitleBg.setBackgroundColor(getResources().getColor(
                R.color.lyg_color_green_3));
        mTitleBg.setAlpha(0);
        mTitleView = (TextView) this.findViewById(R.id.txt_title);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);

        // The share icon is shown only on the logged-in user's own profile; the comparison ignores
        // case. Clicks go to onClick's iv_title_right case.
        if (UserInfoUtils.getUserId().equalsIgnoreCase(mQueryUserId)) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(this);
            ivRight.setImageResource(R.drawable.icon_share);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extras bundle leaves all three fields null, which the id check below treats as
        // an error.
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            mQueryUserId = mBundle.getString("user_id");
            mQueryUserName = mBundle.getString("name");
            mQueryUserAvatar = mBundle.getString("avatar");
        }
        // With no id there is nothing to load, so the screen shows a toast and closes; returning
        // here means the handler is never built and no thread is started.
        if (mQueryUserId == null || mQueryUserId.equalsIgnoreCase("")) {
            ToastUtil.show(UserInfoActivity.this,
                    getResources().getString(R.string.a_0831));
            this.finish();
            return;
        }

        isSelf = mQueryUserId.equalsIgnoreCase(UserInfoUtils.getUserId());

        mLayoutInflater = LayoutInflater.from(this);
        // Seeds mUserInfo so click paths that read it before any data arrives, such as the
        // settings button, still see the intent's avatar and name. Nothing is drawn from this
        // seed.
        mUserInfo = new V2UserInfoAndGameInfoListModle();
        V2UserInfoModel mV2UserInfoModel = new V2UserInfoModel();
        mV2UserInfoModel.setAvatar(mQueryUserAvatar);
        if (!StringUtils.isEmptyOrNull(mQueryUserName)) {
            mV2UserInfoModel.setUsername(mQueryUserName);
        }
        mUserInfo.setUserinfo(mV2UserInfoModel);
        setContentView(R.layout.activity_userinfo);

        mLoadingFailView = findViewById(R.id.loading_fail_layout);
        mLoadingFailView.setVisibility(View.GONE);
        mReloadButton = (TextView) findViewById(R.id.reload_button);
        mReloadButton.setOnClickListener(this);

        // Clears the window background.
        getWindow().setBackgroundDrawable(null);
        initHandler();
        // The database read runs off the main thread; its result comes back through mHandler.
        // initHandler must run first or getDataFromDB finds no handler and posts nothing.
        new Thread(new Runnable() {

            @Override
            public void run() {
                getDataFromDB();
            }
        }).start();

        // Starts the network fetch alongside the database read; whichever finishes first, the
        // later redraw replaces the earlier one.
        getUserInfoAndGameInfo();

    }

    /**
     * This runs on a worker thread. It reads the stored copy, or null when nothing is stored, and
     * has the handler set it as mUserInfo and redraw, in the order of the reads. notifyUI skips
     * drawing when mUserInfo is null.
     */
    public void getDataFromDB() {
        synchronized (mDbLock) {
            V2UserInfoAndGameInfoListModle userInfo = UserInfoUtil.getUserFromDB(mQueryUserId);
            // No redraw is sent once onDestroy has released the handler.
            Handler notifyHandler = mHandler;
            if (notifyHandler != null) {
                notifyHandler.obtainMessage(MSG_NOTIFY_UI, userInfo).sendToTarget();
            }
        }
    }

    /**
     * mUserInfo may be null after MSG_NOTIFY_UI carried a failed database read, so the guard keeps
     * every draw step from running on it. The game icon strip is drawn last from the play-game
     * list.
     */
    private void notifyUI() {
        if (mUserInfo != null) {
            notifyUserinfo();
            notifySignature();
            showAdminsIcons(mLayout_gameicons, mUserInfo.getPlay_game_list());
        }
    }

    /**
     * Fetches the profile and game data. Message 6 is sent before the request and 7 when the
     * callback returns, whatever the result.
     */
    private void getUserInfoAndGameInfo() {
        // 6: show the intercept dialog
        if (baseHandler != null) {
            baseHandler.sendEmptyMessage(6);
        }
        UserInfoAndGameInfoUtils.getInstance().getUserInfoAndrGameInfoList(this, mQueryUserId, new ICacheCallback() {
            @Override
            public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                // 7: dismiss the intercept dialog
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(7);
                }
                // A non-null result is handled on a new worker thread because parsing, comparing
                // and writing to the database are all off the main thread.
                if(data != null) {
                    // Kept as the raw string so the exact server JSON is stored in the database.
                    final String str = data.toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            V2UserInfoAndGameInfoListModle userModels = JSON.parseObject(str, V2UserInfoAndGameInfoListModle.class);
                            // Must run before the insert below: it compares the new data against
                            // the copy still stored in the database, and after the insert that
                            // copy would be the new one.
                            needRefreshFriend(userModels);
                            UserInfoModel user = new UserInfoModel(userModels.getUserinfo().getUser_id(), str);
                            // Stores the raw JSON keyed by the parsed user id, so the next
                            // getDataFromDB reads this copy.
                            DaoUtils.getUserInfoManagerInstance().insertObject(user);
                            // Reads back what was just written and posts it; the redraw always
                            // uses the stored form, not the parsed object.
                            getDataFromDB();
                        }
                    }).start();
                } else {
                    // The failure view is shown only when no data came, the callback's flag is
                    // true, and mUserInfo is null; mUserInfo is null only after a database read
                    // found nothing stored, so a screen showing a stored copy keeps it.
                    if (isNewdataOrValid && mUserInfo == null) {
                        // Hides the content sections only if all five were found in initViews; the
                        // failure view is handled separately below.
                        if (mRoleRootContainer == null || mGroupRootContainer == null || mTagRootContainer == null || mFeedContent == null || mGameAbilityLayout == null) {

                        } else {
                            mRoleRootContainer.setVisibility(View.GONE);
                            mFeedContent.setVisibility(View.GONE);
                            mTagRootContainer.setVisibility(View.GONE);
                            mGameAbilityLayout.setVisibility(View.GONE);
                            mGroupRootContainer.setVisibility(View.GONE);

                        }
                        if (mLoadingFailView != null) {
                            mLoadingFailView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Releases the request service once this callback has done its work.
                UserInfoAndGameInfoUtils.getInstance().cancleGetUserInfoService();
            }
        });
    }

    /**
     * Redraws every section from mUserInfo. It reads views that initViews assigns, so it must not
     * run before initViews, and it changes views directly, so it must run on the main thread.
     */
    private synchronized void notifyUserinfo() {

        if (mUserInfo == null)
            return;
        V2UserInfoModel mV2UserInfoModel = mUserInfo.getUserinfo();
        // Cleared rather than recreated, so a viewer intent already holding this list is left
        // alone only if it copied it; the order is rebuilt below.
        if (avatarList != null) {
            avatarList.clear();
        } else {
            avatarList = new ArrayList<String>();
        }

        if (mV2UserInfoModel != null) {
            // Shown by default; the checks below hide it again when there is neither a number,
            // birthday nor a known gender.
            mHaoBirLayout.setVisibility(View.VISIBLE);
            // 昵称
            String userName = mV2UserInfoModel.getUsername();
            if (!StringUtils.isEmptyOrNull(userName)) {
                mTitleView.setText(mV2UserInfoModel.getUsername());
            }
            // 头像
            if (mV2UserInfoModel.getAvatar() != null
                    && !mV2UserInfoModel.getAvatar().equalsIgnoreCase("")) {
                // Index 0 of avatarList is always the main picture, so album pictures start at
                // index 1 and the album click offsets count on that.
                ImageLoaderUtils.getInstance().load(
                        mV2UserInfoModel.getAvatar(), mUserAvatar,
                        R.drawable.img_default_avatar,
                        R.drawable.img_default_avatar);
                avatarList.add(mV2UserInfoModel.getAvatar());
            } else {
                mUserAvatar.setImageResource(R.drawable.img_default_avatar);
                // A marker string stands in for the default avatar so the album indices stay one
                // place after index 0.
                avatarList.add("show_default_avatar");
            }

            // With no number, both the number and the divider after it are hidden.
            if (StringUtils.isEmptyOrNull(mV2UserInfoModel.getGouhao())) {
                mGouhaoView.setVisibility(View.GONE);
                mDividerLine.setVisibility(View.GONE);
            } else {
                mGouhaoView.setVisibility(View.VISIBLE);
                mGouhaoView.setText(getResources().getString(R.string.a_0128)
                        + mV2UserInfoModel.getGouhao());
                // The divider is needed only when something follows the number: a birthday or a
                // gender from 1 to 3. For example gender 2 with no birthday still shows it.
                if (!StringUtils.isEmptyOrNull(mV2UserInfoModel.getBirthday_show())
                        || (mV2UserInfoModel.getGender() >= 1 && mV2UserInfoModel
                        .getGender() <= 3)) {
                    mDividerLine.setVisibility(View.VISIBLE);
                }

            }
            // Neither a birthday nor a gender from 1 to 3: that part of the row is hidden.
            if (StringUtils.isEmptyOrNull(mV2UserInfoModel.getBirthday_show())
                    && (mV2UserInfoModel.getGender() < 1 || mV2UserInfoModel
                    .getGender() > 3)) {
                mDividerLine.setVisibility(View.GONE);
                mBirthday.setVisibility(View.GONE);
                mGenderIcon.setVisibility(View.GONE);
                // With no number either, the whole row is hidden.
                if (StringUtils.isEmptyOrNull(mV2UserInfoModel.getGouhao())) {
                    mHaoBirLayout.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmptyOrNull(mV2UserInfoModel.getBirthday_show())) {
                    mBirthday.setVisibility(View.VISIBLE);
                    mBirthday.setText(mV2UserInfoModel.getBirthday_show());
                }
                int gender = mV2UserInfoModel.getGender();
                // Gender 1, 2 and 3 choose the male, lady and unknown icons; any other value hides
                // the icon.
                switch (gender) {
                    case 1:
                        mGenderIcon.setVisibility(View.VISIBLE);
                        mGenderIcon.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_small_male));
                        break;
                    case 2:
                        mGenderIcon.setVisibility(View.VISIBLE);
                        mGenderIcon.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_small_lady));
                        break;
                    case 3:
                        mGenderIcon.setVisibility(View.VISIBLE);
                        mGenderIcon.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_small_unknown));
                        break;

                    default:
                        mGenderIcon.setVisibility(View.GONE);
                        break;
                }
            }
            // 相册照片
            albumSize = -1;
            // Hidden first so pictures from an earlier redraw do not stay when the new album is
            // shorter.
            leftAvatar1.setVisibility(View.GONE);
            leftAvatar2.setVisibility(View.GONE);
            leftAvatar3.setVisibility(View.GONE);
            leftAvatar4.setVisibility(View.GONE);
            if (mV2UserInfoModel.getAvatars() != null
                    && !mV2UserInfoModel.getAvatars().isEmpty()) {
                List<String> albumList = mV2UserInfoModel.getAvatars();
                avatarList.addAll(albumList);
                albumSize = albumList.size();
                // Walks from the last picture back and fills only the last four. For 6 pictures:
                // i=5 goes to leftAvatar1, 4 to leftAvatar2, 3 to leftAvatar3, 2 to leftAvatar4,
                // and 1 and 0 are skipped.
                for (int i = albumSize - 1; i >= 0; i--) {
                    if (i == (albumSize - 1)) {
                        fillImageView(albumList.get(i), leftAvatar1);
                    } else if (i == (albumSize - 2)) {
                        fillImageView(albumList.get(i), leftAvatar2);
                    } else if (i == albumSize - 3) {
                        fillImageView(albumList.get(i), leftAvatar3);
                    } else if (i == albumSize - 4) {
                        fillImageView(albumList.get(i), leftAvatar4);
                    }
                }
            }

            if ("0".equalsIgnoreCase(mV2UserInfoModel.getPrivacy())) { // 可以显示位置
                String mDis = mV2UserInfoModel.getDistance();
                String mPos = mV2UserInfoModel.getPosition();

                // Three cases: position and distance give the position plus "/distance"; position
                // only hides the distance; no position shows the unknown icon and text a_0548.
                if (!StringUtils.isEmptyOrNull(mPos) && !StringUtils.isEmptyOrNull(mDis)) {
                    if (mLocationImage != null) {
                        mLocationImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
                    }
                    if (mLocationTxt != null) {
                        mLocationTxt.setText(mPos);
                    }
                    if (mDistance != null) {
                        mDistance.setVisibility(View.VISIBLE);
                        mDistance.setText("/" + mDis);
                    }

                } else if (!StringUtils.isEmptyOrNull(mPos) && StringUtils.isEmptyOrNull(mDis)) {
                    if (mLocationImage != null) {
                        mLocationImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
                    }
                    mLocationTxt.setText(mPos);
                    mDistance.setVisibility(View.GONE);
                } else {
                    if (mLocationImage != null) {
                        mLocationImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_location_unknown));
                    }
                    mLocationTxt.setText(getString(R.string.a_0548));
                    mDistance.setVisibility(View.GONE);
                }
            } else {
                if (mLocationImage != null) {
                    mLocationImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_location_unknown));
                }

                mLocationTxt.setText(getString(R.string.a_0548));
                mDistance.setVisibility(View.GONE);
            }

            // The stored value is halved for the bar, so 7 shows 3.5 stars. Zero or less leaves
            // the bar as it was.
            if (mV2UserInfoModel.getGame_star() > 0 && gameAbility != null) {

                gameAbility.setRating(mV2UserInfoModel.getGame_star() / 2f);
            }


        }
        // A non-empty account status string is shown as a notice; empty hides it.
        if (!StringUtils.isEmptyOrNull(mUserInfo.getAccount_status())) {
            mBlackTip.setVisibility(View.VISIBLE);
            mBlackTip.setText(mUserInfo.getAccount_status());
        } else {
            mBlackTip.setVisibility(View.GONE);
        }
        List<UserInfoFeedImage> imagelist = mUserInfo.getImagelist(); // 仅显示5张图片

        // Clearing the first image's drawable and hiding all five stops pictures from an earlier
        // redraw from staying when the new list is shorter.
        ivFeedImg1.setImageResource(0);
        ivFeedImg1.setVisibility(View.GONE);
        ivFeedImg2.setVisibility(View.GONE);
        ivFeedImg3.setVisibility(View.GONE);
        ivFeedImg4.setVisibility(View.GONE);
        ivFeedImg5.setVisibility(View.GONE);

        if (imagelist != null && imagelist.size() != 0) {
            // Only indices 0 to 4 match a case; later images fall into default and are ignored.
            for (int i = 0; i < imagelist.size(); i++) {
                switch (i) {
                    case 0:
                        fillImageView(imagelist.get(i).getImg_url(), ivFeedImg1);
                        break;
                    case 1:
                        fillImageView(imagelist.get(i).getImg_url(), ivFeedImg2);
                        break;
                    case 2:
                        fillImageView(imagelist.get(i).getImg_url(), ivFeedImg3);
                        break;
                    case 3:
                        fillImageView(imagelist.get(i).getImg_url(), ivFeedImg4);
                        break;
                    case 4:
                        fillImageView(imagelist.get(i).getImg_url(), ivFeedImg5);
                        break;
                    default:
                        break;
                }
            }
        }


        final List<V2GameInfoEntityModel> gameInfos = mUserInfo.getGameinfo();
        // The preview is rebuilt from scratch; showGameInfoContent later replaces it with the full
        // list.
        mGameInfoContent.removeAllViews();


        if (gameInfos != null && !gameInfos.isEmpty()) {
            int size = gameInfos.size();

            if (mNoRole != null) {
                mNoRole.setVisibility(View.GONE);
            }
            if (mMoreRole != null) {
                // The "more" label shows only when there are more than three roles, with the full
                // count formatted in; for 5 roles the text gets "5" while three rows are drawn.
                if(size > 0 && size > 3) {
                    mMoreRole.setVisibility(View.VISIBLE);
                    String info = getResources().getString(R.string.a_1323);
                    info = String.format(info, size + "");
                    mMoreRole.setText(info);
                } else {
                    mMoreRole.setVisibility(View.GONE);
                }
            }

            // The preview holds at most three rows.
            if (size > 3) {
                size = 3;
            }
            for (int j = 0; j < size; j++) {
                final V2GameInfoEntityModel gameInfoEntity = gameInfos.get(j);
                if (gameInfoEntity != null) {
                    View view = View.inflate(this, R.layout.common_chat_item, null);
                    ImageView icon_mark = (ImageView) view
                            .findViewById(R.id.icon_mark);
                    CircleImageView avatar = (CircleImageView) view
                            .findViewById(R.id.common_item_icon);
                    TextView name = (TextView) view
                            .findViewById(R.id.common_item_txt);
                    ImageView icon_red_dot = (ImageView) view.findViewById(R.id.icon_red_dot);
                    TextView nameTip = (TextView) view
                            .findViewById(R.id.common_item_tip);
                    TextView itemDivider = (TextView) view.findViewById(R.id.tab_divider_line);

                    // The last row drops its divider.
                    if (j == size - 1) {
                        itemDivider.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmptyOrNull(gameInfoEntity
                            .getGame_icon())) {
                        String mGameiconUrl;
                        // The icon looked up locally by game id wins; the guest icon from the data
                        // is used only when that lookup is empty. The lookup is run twice when it
                        // succeeds.
                        if (!TextUtils.isEmpty(GameIconUtils
                                .findGameIconFriendListUrl(this,
                                        gameInfoEntity.getGame_id() + ""))) {
                            mGameiconUrl = GameIconUtils
                                    .findGameIconFriendListUrl(this,
                                            gameInfoEntity.getGame_id() + "");
                        } else {
                            mGameiconUrl = gameInfoEntity.getGuest_game_icon();
                        }

                        icon_mark.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.getInstance().load(mGameiconUrl,
                                icon_mark, 0, 0);
                    } else {
                        icon_mark.setVisibility(View.INVISIBLE);
                    }
                    avatar.setVisibility(View.VISIBLE);

                    ImageLoaderUtils.getInstance()
                            .load(gameInfoEntity.getAvatar(),
                                    avatar,
                                    R.drawable.img_default_avatar,
                                    R.drawable.img_default_avatar);
                    if (!StringUtils.isEmptyOrNull(gameInfoEntity.getHero_name())) {
                        name.setVisibility(View.VISIBLE);
                        name.setText(gameInfoEntity.getHero_name());
                    }

                    if (!StringUtils.isEmptyOrNull(gameInfoEntity.getServer())) {
                        nameTip.setText(gameInfoEntity.getServer());
                        nameTip.setVisibility(View.VISIBLE);
                    } else {
                        nameTip.setVisibility(View.GONE);
                    }

                    icon_red_dot.setVisibility(View.INVISIBLE);
                    // Opens the role's page in the web view with the hero name as title and
                    // webview_type "1".
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent itWeb = new Intent(UserInfoActivity.this,
                                    BaseGreenWebViewActivity.class);
                            itWeb.putExtra("webview_title",
                                    gameInfoEntity.getHero_name());
                            itWeb.putExtra("webview_url",
                                    gameInfoEntity.getUrl());
                            itWeb.putExtra("webview_type", "1");
                            UserInfoActivity.this.startActivity(itWeb);
                        }
                    });
                    if (mGameInfoContent != null) {
                        mGameInfoContent.addView(view);
                    }
                }
            }
        } else {
            if (mNoRole != null) {
                mNoRole.setVisibility(View.VISIBLE);
            }
            if (mMoreRole != null) {
                mMoreRole.setVisibility(View.GONE);
            }
        }


        final List<V2QueryUserGroupDetailModel> queryGroupList = mUserInfo.getGrouplist();
        if (queryGroupList != null && !queryGroupList.isEmpty()) {
            // group_more equal to 1 shows the link to the full group list and its divider; any
            // other value hides both.
            int group_more = mUserInfo.getGroup_more();
            mGroupInfoContent.removeAllViews();
            mGroupRootContainer.setVisibility(View.VISIBLE);
            if (group_more == 1) {
                mMoreGroup.setVisibility(View.VISIBLE);
                groupDividerLine.setVisibility(View.VISIBLE);
            } else {
                mMoreGroup.setVisibility(View.GONE);
                groupDividerLine.setVisibility(View.GONE);
            }

            int size = queryGroupList.size();
            for (int i = 0; i < size; i++) {
                V2QueryUserGroupDetailModel queryUserGroupDetail = queryGroupList.get(i);
                // Entries without group info are skipped; the divider test below still compares i
                // with the full list size.
                if(queryUserGroupDetail == null || queryUserGroupDetail.getGroupinfo() == null) {
                    continue;
                }
                final V2CreateGroupInfoModel groupInfo = queryUserGroupDetail.getGroupinfo();

                View view = View.inflate(this, R.layout.item_user_info_group, null);
                CircleImageView sdvUserInfoGroupIcon = (CircleImageView) view.findViewById(R.id.sdvUserInfoGroupIcon);
                TextView tvUserInfoGroupTitle = (TextView) view.findViewById(R.id.tvUserInfoGroupTitle);
                TextView tvUserInfoGroupJob = (TextView) view.findViewById(R.id.tvUserInfoGroupJob);
                TextView tvUserInfoGroupMemberNum = (TextView) view.findViewById(R.id.tvUserInfoGroupMemberNum);
                TextView tvUserInfoGroupTopic = (TextView) view.findViewById(R.id.tvUserInfoGroupTopic);
                TextView tvUserInfoGroupSubtopic = (TextView) view.findViewById(R.id.tvUserInfoGroupSubtopic);
                TextView tvUserInfoGroupDividerLine = (TextView) view.findViewById(R.id.tvUserInfoGroupDividerLine);
                if (i == queryGroupList.size() - 1 && tvUserInfoGroupDividerLine != null) {
                    tvUserInfoGroupDividerLine.setVisibility(View.GONE);
                } else if (tvUserInfoGroupDividerLine != null) {
                    tvUserInfoGroupDividerLine.setVisibility(View.VISIBLE);
                }
                ImageLoaderUtils.getInstance().load(groupInfo.getAvatar(),
                        sdvUserInfoGroupIcon, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default);
                if (!StringUtils.isEmptyOrNull(groupInfo.getTitle()) && tvUserInfoGroupTitle != null) {
                    tvUserInfoGroupTitle.setText(groupInfo.getTitle());
                }
                // Role type 1 shows text a_0213, 2 shows a_0824, any other value hides the job
                // label.
                if (queryUserGroupDetail.getRole_type() == 1 && tvUserInfoGroupJob != null) {
                    tvUserInfoGroupJob.setVisibility(View.VISIBLE);
                    tvUserInfoGroupJob.setText(getString(R.string.a_0213));
                } else if (queryUserGroupDetail.getRole_type() == 2 && tvUserInfoGroupJob != null) {
                    tvUserInfoGroupJob.setVisibility(View.VISIBLE);
                    tvUserInfoGroupJob.setText(getString(R.string.a_0824));
                } else {
                    if (tvUserInfoGroupJob != null) {
                        tvUserInfoGroupJob.setVisibility(View.GONE);
                    }
                }

                if (tvUserInfoGroupMemberNum != null) {
                    tvUserInfoGroupMemberNum.setVisibility(View.VISIBLE);
                    tvUserInfoGroupMemberNum.setText(String.valueOf(groupInfo.getMember_num()));
                }

                // The game topic is shown only when both name and id are present and the id is not
                // "0"; the theme below follows the same rule.
                if (!StringUtils.isEmptyOrNull(groupInfo.getGame_name())
                        && !StringUtils.isEmptyOrNull(groupInfo.getGame_id()) && tvUserInfoGroupTopic != null
                        && !groupInfo.getGame_id().equals("0")) {
                    tvUserInfoGroupTopic.setVisibility(View.VISIBLE);
                    tvUserInfoGroupTopic.setText(groupInfo.getGame_name());
                }
                if (!StringUtils.isEmptyOrNull(groupInfo.getTheme())
                        && !StringUtils.isEmptyOrNull(groupInfo.getTheme_id()) && tvUserInfoGroupSubtopic != null
                        && !groupInfo.getTheme_id().equals("0")) {
                    tvUserInfoGroupSubtopic.setVisibility(View.VISIBLE);
                    tvUserInfoGroupSubtopic.setText(groupInfo.getTheme());
                }
                // Opens the group card with its id, title and avatar.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserInfoActivity.this, PersonalGroupCardActivity.class);
                        intent.putExtra("group_id", groupInfo.getGroup_id());
                        intent.putExtra("group_title", groupInfo.getTitle());
                        intent.putExtra("group_avatar", groupInfo.getAvatar());
                        UserInfoActivity.this.startActivity(intent);
                    }
                });
                if (mGroupInfoContent != null) {
                    mGroupInfoContent.addView(view);
                }
            }
        } else {
            mGroupRootContainer.setVisibility(View.GONE);
        }


        final List<V2TagsModel> mTagList = mUserInfo.getTaglist();
        int tag_more = mUserInfo.getTag_more();
        // tag_more equal to 1 shows the link to all tags and its divider.
        if (mTagList != null && !mTagList.isEmpty()) {
            mTagRootContainer.setVisibility(View.VISIBLE);
            mTagInfoContent.removeAllViews();
            if (tag_more == 1) {
                tagDividerLine.setVisibility(View.VISIBLE);
                mMoreTag.setVisibility(View.VISIBLE);
            } else {
                tagDividerLine.setVisibility(View.GONE);
                mMoreTag.setVisibility(View.GONE);
            }
            int size = mTagList.size();
            // Every tag is drawn, with no cap, each in a reused chat-item layout with the tip
            // hidden.
            for (int i = 0; i < size; i++) {
                final V2TagsModel tagInfo = mTagList.get(i);
                String tagName = tagInfo.getName();
                String tagPicUrl = tagInfo.getPic();
                RelativeLayout tagLayout = (RelativeLayout) View.inflate(this, R.layout.common_chat_item, null);
                CircleImageView mChatItemAvatar = (CircleImageView) tagLayout
                        .findViewById(R.id.common_item_icon);
                TextView mChatItemName = (TextView) tagLayout
                        .findViewById(R.id.common_item_txt);
                TextView mChatItemTip = (TextView) tagLayout
                        .findViewById(R.id.common_item_tip);
                mChatItemTip.setVisibility(View.GONE);
                TextView itemDivider = (TextView) tagLayout.findViewById(R.id.tab_divider_line);
                ImageLoaderUtils.getInstance().load(tagPicUrl,
                        mChatItemAvatar, R.drawable.icon_tag_default, R.drawable.icon_tag_default);
                mChatItemName.setText(tagName);
                mChatItemTip.setVisibility(View.GONE);

                // The last tag row drops its divider.
                if (i == mTagList.size() - 1) {
                    itemDivider.setVisibility(View.GONE);
                }
                tagLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserInfoActivity.this, TagDetailActivity.class);
                        // Passes the whole tag model to the detail screen.
                        intent.putExtra("tag_info", tagInfo);
                        UserInfoActivity.this.startActivity(intent);
                    }
                });
                if (mTagInfoContent != null) {
                    mTagInfoContent.addView(tagLayout);
                }
            }
        } else {
            mTagRootContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Three outcomes: a signature shows it; no signature on the user's own profile shows prompt
     * a_0282, which onClick turns into the editor; no signature on someone else's profile hides
     * both, leaving the signature view's space with INVISIBLE.
     */
    private void notifySignature() {
        if (mUserInfo != null && mUserInfo.getUserinfo() != null) {
            V2UserInfoModel mV2UserInfoModel = mUserInfo.getUserinfo();
            if (!StringUtils.isEmptyOrNull(mV2UserInfoModel.getSignature())) {
                mNoneSignature.setVisibility(View.GONE);
                mSignature.setVisibility(View.VISIBLE);
                mSignature.setText(mV2UserInfoModel.getSignature());
            } else {
                if (UserInfoUtils.getUserId().equals(
                        mV2UserInfoModel.getUser_id())) {
                    mSignature.setVisibility(View.GONE);
                    mNoneSignature.setVisibility(View.VISIBLE);
                    mNoneSignature.setText(getString(R.string.a_0282));
                } else {
                    mNoneSignature.setVisibility(View.GONE);
                    mSignature.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Replaces the three-row preview with every role. Called from the more_role click, which hides
     * the label right after this sets it.
     */
    private void showGameInfoContent() {

        final List<V2GameInfoEntityModel> gameInfos = mUserInfo.getGameinfo();

        mGameInfoContent.removeAllViews();
        if (gameInfos != null && gameInfos.size() > 0) {
            if (mNoRole != null) {
                mNoRole.setVisibility(View.GONE);
            }
            if (mMoreRole != null) {
                // The label text is a_0290 followed by the count formatted into a_0203 inside
                // brackets.
                mMoreRole.setVisibility(View.VISIBLE);
                String info = getResources().getString(R.string.a_0203);
                info = String.format(info, gameInfos.size() + "");
                mMoreRole.setText(getResources().getString(R.string.a_0290)
                        + "(" + info + ")");
            }

            int size = gameInfos.size();
            for (int j = 0; j < size; j++) {
                final V2GameInfoEntityModel gameInfoEntity = gameInfos.get(j);
                if (gameInfoEntity != null) {
                    View view = View.inflate(this, R.layout.common_chat_item, null);
                    ImageView icon_mark = (ImageView) view
                            .findViewById(R.id.icon_mark);
                    CircleImageView avatar = (CircleImageView) view
                            .findViewById(R.id.common_item_icon);
                    TextView name = (TextView) view
                            .findViewById(R.id.common_item_txt);
                    ImageView icon_red_dot = (ImageView) view.findViewById(R.id.icon_red_dot);
                    TextView nameTip = (TextView) view
                            .findViewById(R.id.common_item_tip);
                    TextView itemDivider = (TextView) view.findViewById(R.id.tab_divider_line);

                    if (j == size - 1) {
                        itemDivider.setVisibility(View.GONE);
                    }
                    // When a game icon exists, the guest icon is loaded directly; no local lookup
                    // by game id is made here.
                    if (!StringUtils.isEmptyOrNull(gameInfoEntity
                            .getGame_icon())) {
                        icon_mark.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.getInstance().load(
                                gameInfoEntity.getGuest_game_icon(), icon_mark, 0, 0);
                    } else {
                        icon_mark.setVisibility(View.INVISIBLE);
                    }
                    avatar.setVisibility(View.VISIBLE);
                    // An empty avatar URL leaves the view as inflated rather than loading the
                    // default.
                    if (!StringUtils.isEmptyOrNull(gameInfoEntity.getAvatar())) {
                        ImageLoaderUtils
                                .getInstance()
                                .load(gameInfoEntity.getAvatar(),
                                        avatar,
                                        R.drawable.img_default_avatar,
                                        R.drawable.img_default_avatar);
                    }

                    if (!StringUtils.isEmptyOrNull(gameInfoEntity.getHero_name())) {
                        name.setVisibility(View.VISIBLE);
                        name.setText(gameInfoEntity.getHero_name());
                    }

                    if (!StringUtils.isEmptyOrNull(gameInfoEntity.getServer())) {
                        nameTip.setText(gameInfoEntity.getServer());
                        nameTip.setVisibility(View.VISIBLE);
                    } else {
                        nameTip.setVisibility(View.GONE);
                    }

                    icon_red_dot.setVisibility(View.INVISIBLE);
                    // Opens the role's page in the web view with the hero name as title; no
                    // webview_type extra is added here.
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent itWeb = new Intent(UserInfoActivity.this,
                                    BaseGreenWebViewActivity.class);
                            itWeb.putExtra("webview_title",
                                    gameInfoEntity.getHero_name());
                            itWeb.putExtra("webview_url",
                                    gameInfoEntity.getUrl());
                            UserInfoActivity.this.startActivity(itWeb);

                        }
                    });
                    if (mGameInfoContent != null) {
                        mGameInfoContent.addView(view);
                    }
                }
            }
        } else {
            if (mNoRole != null) {
                mNoRole.setVisibility(View.VISIBLE);
            }
            if (mMoreRole != null) {
                mMoreRole.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the strip with at most six round game icons; a null or empty list hides the strip.
     */
    private void showAdminsIcons(LinearLayout convertView, List<PlayGameListEntityModel> mV2GameInfoLists) {


        //显示最多6个陪玩游戏
        if (convertView != null) {
            convertView.setVisibility(View.VISIBLE);
            convertView.removeAllViews();
            if (mV2GameInfoLists != null && mV2GameInfoLists.size() > 0) {
                for (int i = 0; i < mV2GameInfoLists.size(); i++) {
                    // Items from index 6 on are skipped.
                    if (i < 6) {
                        PlayGameListEntityModel mV2GameInfoEntity = mV2GameInfoLists.get(i);
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each icon is 30 dp square with an 8 dp right margin, converted to pixels
                        // for this screen.
                        layoutParams.width = SysUtils.dip2px(this, 30);
                        layoutParams.height = SysUtils.dip2px(this, 30);
                        layoutParams.rightMargin = SysUtils.dip2px(this, 8);
                        imageView.setLayoutParams(layoutParams);

                        String gameicon;
                        // As with the role rows, the local lookup by game id comes first and the
                        // list's own icon is the fallback; with neither, the default avatar image
                        // is used.
                        if (!TextUtils.isEmpty(GameIconUtils
                                .findGameIconProfileQuery(this,
                                        mV2GameInfoEntity.getGame_id() + ""))) {
                            gameicon = GameIconUtils
                                    .findGameIconProfileQuery(this,
                                            mV2GameInfoEntity.getGame_id() + "");
                        } else {
                            gameicon = mV2GameInfoEntity.getGame_icon();
                        }

                        if (!TextUtils.isEmpty(gameicon)) {
                            ImageLoaderUtils
                                    .getInstance()
                                    .setCircleImageView(
                                            getApplicationContext(),
                                            gameicon,
                                            imageView);


                        } else {
                            imageView
                                    .setImageResource(R.drawable.img_default_avatar);
                        }
                        convertView.addView(imageView);
                    }
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Makes the view visible and loads the URL with img_ketai_default as placeholder and error
     * image.
     */
    private void fillImageView(final String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderUtils.getInstance().loadPicture(
                url,
                imageView,
                R.drawable.img_ketai_default,
                R.drawable.img_ketai_default);

    }


    /**
     * Wrapped in runOnUiThread because it is also reached from the onEvent methods;
     * EventRefreshFriendList is posted from needRefreshFriend on a worker thread.
     */
    private void checkBottomControlState() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The bottom bar is shown for any other user, and also when the id is null; the
                // user's own profile hides it.
                if (mQueryUserId == null
                        || !mQueryUserId.equalsIgnoreCase(UserInfoUtils
                        .getUserId())) {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

                    // A user already stored as a friend gets no add-friend button.
                    if (UserUtil.isExit(mQueryUserId)) {
                        mAddFriendBtn.setVisibility(View.GONE);
                    } else {

                        mAddFriendBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Finds the views and sets this activity as their click listener; every click goes to onClick.
     */
    @Override
    protected void initViews() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mUserAvatar = (CircleImageView) findViewById(R.id.avatar);

        leftAvatar1 = (ImageView) findViewById(R.id.left_avatar1);
        leftAvatar2 = (ImageView) findViewById(R.id.left_avatar2);
        leftAvatar3 = (ImageView) findViewById(R.id.left_avatar3);
        leftAvatar4 = (ImageView) findViewById(R.id.left_avatar4);
        mUserAvatar.setOnClickListener(this);

        leftAvatar1.setOnClickListener(this);
        leftAvatar2.setOnClickListener(this);
        leftAvatar3.setOnClickListener(this);
        leftAvatar4.setOnClickListener(this);

        // Album thumbnails start hidden; notifyUserinfo shows the ones it fills.
        leftAvatar1.setVisibility(View.GONE);
        leftAvatar2.setVisibility(View.GONE);
        leftAvatar3.setVisibility(View.GONE);
        leftAvatar4.setVisibility(View.GONE);


        mLocationImage = (ImageView) findViewById(R.id.icon_location);
        mLocationTxt = (TextView) findViewById(R.id.user_location);
        mDistance = (TextView) findViewById(R.id.distance);
        mHaoBirLayout = (RelativeLayout) findViewById(R.id.gaohao_birthday_layout);
        mDividerLine = (TextView) findViewById(R.id.divider_line_1);
        mGouhaoView = (TextView) findViewById(R.id.gouhao_text);
        mGenderIcon = (ImageView) findViewById(R.id.user_icon_gender);
        mBirthday = (TextView) findViewById(R.id.user_birthday);
        mSignature = (TextView) findViewById(R.id.user_signature);
        mSignature.setOnClickListener(this);
        mNoneSignature = (TextView) findViewById(R.id.user_none_signature);
        mNoneSignature.setOnClickListener(this);
        // Starts hidden; notifySignature decides whether the prompt shows.
        mNoneSignature.setVisibility(View.GONE);
        mGameAbilityLayout = (RelativeLayout) findViewById(R.id.game_ability_layout);
        gameAbility = (RatingBar) findViewById(R.id.game_ability_rating);

        mBlackTip = (TextView) findViewById(R.id.blacklist_tip);
        mFeedContent = (RelativeLayout) findViewById(R.id.ly_feed_content);
        mFeedContent.setOnClickListener(this);
        ivFeedImg1 = (ImageView) findViewById(R.id.iv_feed_img_1);
        ivFeedImg2 = (ImageView) findViewById(R.id.iv_feed_img_2);
        ivFeedImg3 = (ImageView) findViewById(R.id.iv_feed_img_3);
        ivFeedImg4 = (ImageView) findViewById(R.id.iv_feed_img_4);
        ivFeedImg5 = (ImageView) findViewById(R.id.iv_feed_img_5);

        ivFeedImg1.setVisibility(View.GONE);
        ivFeedImg2.setVisibility(View.GONE);
        ivFeedImg3.setVisibility(View.GONE);
        ivFeedImg4.setVisibility(View.GONE);
        ivFeedImg5.setVisibility(View.GONE);

        mLayout_gameicons = (LinearLayout) findViewById(R.id.mLayout_gameicons);

        mRoleRootContainer = (RelativeLayout) findViewById(R.id.all_role_layout);
        mGameInfoContent = (LinearLayout) findViewById(R.id.role_content);
        mNoRole = (TextView) findViewById(R.id.no_role_tip);

        mMoreRole = (TextView) findViewById(R.id.more_role);
        mMoreRole.setOnClickListener(this);

        mGroupRootContainer = (RelativeLayout) findViewById(R.id.all_group_layout);
        mGroupInfoContent = (LinearLayout) findViewById(R.id.group_content);
        mMoreGroup = (TextView) findViewById(R.id.more_group);
        groupDividerLine = (TextView) findViewById(R.id.group_divider_line);
        mMoreGroup.setOnClickListener(this);

        mTagRootContainer = (RelativeLayout) findViewById(R.id.all_tag_layout);
        mTagInfoContent = (LinearLayout) findViewById(R.id.tag_content);
        mMoreTag = (TextView) findViewById(R.id.more_tag);
        mNoneTag = (TextView) findViewById(R.id.none_tag);
        mNoneTag.setVisibility(View.GONE);
        tagDividerLine = (TextView) findViewById(R.id.tag_divider_line);
        mMoreTag.setOnClickListener(this);

        mSendMsgBtn = findViewById(R.id.send_msg_btn);
        mAddFriendBtn = findViewById(R.id.add_friend_btn);
        mSetInfoBtn = findViewById(R.id.set_info_btn);

        mSendMsgBtn.setOnClickListener(this);
        mAddFriendBtn.setOnClickListener(this);
        mSetInfoBtn.setOnClickListener(this);

        // Sets the bottom bar for the current friend state; onResume and the friend events repeat
        // this later.
        checkBottomControlState();

        mScrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        mScrollView.setScrollViewListener(this);

        mGameAbilityNewTipLayout = (RelativeLayout) findViewById(R.id.gameability_new_tips);
        mGameAbilityNewTipLayout.setOnClickListener(this);
        // Starts hidden; onResume shows it once.
        mGameAbilityNewTipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {

        super.onResume();
        checkBottomControlState();
        if (mGameAbilityNewTipLayout != null) {
            // The flag key includes the logged-in user's id, so the tip is tracked per account.
            boolean flag = SettingUtil.readBoolean(this,
                    "game_ability_new_tip"
                            + UserInfoUtils.getUserId(), false);

            // The tip shows only when it has not been seen and the queried user is a friend; the
            // flag is then saved as true, so it appears once per account.
            if (!flag && UserUtil.isExit(mQueryUserId)) {
                mGameAbilityNewTipLayout.setVisibility(View.VISIBLE);
                SettingUtil.write(this,
                        "game_ability_new_tip"
                                + UserInfoUtils.getUserId(), true);
            } else {
                mGameAbilityNewTipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg_btn:
                // Without user data there is no id to chat with, so only a toast is shown.
                if (mUserInfo == null || mUserInfo.getUserinfo() == null) {
                    ToastUtil.show(UserInfoActivity.this,
                            getResources().getString(R.string.a_0427));
                    return;
                }

                String friendId = mUserInfo.getUserinfo().getUser_id()
                        .toString();

                // Three paths: a friend opens a Friend chat; a stranger already stored opens a
                // Stranger chat without storing again; any other user is stored as a stranger
                // first. In every path setTopTag runs before the chat starts.
                if (UserUtil.isExit(friendId)) {
                    TagUtils.setTopTag(UserUtil.getUserFromDB(friendId));
                    SingleChatActivity.start(
                            UserInfoActivity.this,
                            friendId,
                            ChatConsts.ChatType.Friend);
                } else {
                    // Builds the stranger model from this screen's data, with an empty tag. The
                    // user id string must parse as a long.
                    if (V2StrangerUtil.isExitV2StrangerModel(friendId)) {
                        V2StrangerModel mV2StrangerModel = new V2StrangerModel();
                        mV2StrangerModel.setUserId(Long.parseLong(mUserInfo.getUserinfo().getUser_id()));
                        mV2StrangerModel.setNickName(mUserInfo.getUserinfo().getUsername());
                        mV2StrangerModel.setAvatar(mUserInfo.getUserinfo().getAvatar());
                        // Game icons come from the stored copy of this user rather than from
                        // mUserInfo.
                        V2UserInfoAndGameInfoListModle mUser = UserInfoUtil.getUserFromDB(mUserInfo.getUserinfo().getUser_id());
                        List<StringStrangerGameIcon> mStrangerGameIcon = V2StrangerUtil.getStringStrangerGameIcon(mUser.getUserinfo().getGame_icons());
                        mV2StrangerModel.setGame_icons(mStrangerGameIcon);
                        mV2StrangerModel.setTag("");
                        TagUtils.setTopTag(mV2StrangerModel);
                        SingleChatActivity.start(
                                this,
                                friendId,
                                ChatConsts.ChatType.Stranger);


                    } else {

                        V2StrangerModel mV2StrangerModel = new V2StrangerModel();
                        mV2StrangerModel.setUserId(Long.parseLong(mUserInfo.getUserinfo().getUser_id()));
                        mV2StrangerModel.setNickName(mUserInfo.getUserinfo().getUsername());
                        mV2StrangerModel.setAvatar(mUserInfo.getUserinfo().getAvatar());
                        List<StringStrangerGameIcon> mStrangerGameIcon = V2StrangerUtil.getStringStrangerGameIcon(mUserInfo.getUserinfo().getGame_icons());
                        mV2StrangerModel.setGame_icons(mStrangerGameIcon);
                        mV2StrangerModel.setTag("");
                        // Stores the new stranger before the chat opens, so the next visit takes
                        // the stored-stranger path.
                        V2StrangerUtil.insertStranger(mV2StrangerModel);
                        TagUtils.setTopTag(mV2StrangerModel);
                        SingleChatActivity.start(
                                this,
                                friendId,
                                ChatConsts.ChatType.Stranger);

                    }
                }

                break;

            case R.id.avatar:
                if (mUserInfo != null) {
                    final V2UserInfoModel mV2UserInfoModel = mUserInfo
                            .getUserinfo();
                    if (mV2UserInfoModel != null) {
                        // Position 0 is the main avatar in avatarList.
                        showBigAvatars(0);
                    }
                }
                break;
            case R.id.user_signature:
            case R.id.user_none_signature:

                V2UserInfoAndGameInfoListModle currentInfo = mUserInfo;
                V2UserInfoModel mV2UserInfoModel1 = currentInfo != null ? currentInfo.getUserinfo() : null;
                // Opens the editor only on the user's own profile and only while the signature is
                // empty; the result comes back in onActivityResult under REQUEST_SET_SIGNATURE.
                if (mV2UserInfoModel1 != null
                        && UserInfoUtils.getUserId().equals(
                        mV2UserInfoModel1.getUser_id())
                        && StringUtils.isEmptyOrNull(mV2UserInfoModel1
                        .getSignature())) {
                    Intent intent = new Intent(UserInfoActivity.this,
                            ProfileModifyUserNameActivity.class);
                    // The editor gets a length limit of 10 and type 2.
                    intent.putExtra("max_len", 10);
                    intent.putExtra("type", 2);
                    intent.putExtra("curr_text",
                            mV2UserInfoModel1.getSignature());
                    intent.putExtra("set_title", getResources().getString(R.string.a_0425));
                    intent.putExtra("back_tip", true);
                    startActivityForResult(intent, REQUEST_SET_SIGNATURE);
                }

                break;
            // Each album thumbnail maps to its index in avatarList, which is one more than its
            // album index. With 6 pictures, leftAvatar1 shows album index 5, so albumSize 6 opens
            // it; leftAvatar4 shows album index 2, so albumSize minus 3 is 3.
            case R.id.left_avatar4:
                showBigAvatars(albumSize - 3);
                break;
            case R.id.left_avatar3:
                showBigAvatars(albumSize - 2);
                break;
            case R.id.left_avatar2:
                showBigAvatars(albumSize - 1);
                break;
            case R.id.left_avatar1:
                showBigAvatars(albumSize);
                break;
            case R.id.ly_feed_content:
                if (mUserInfo == null || mUserInfo.getUserinfo() == null) {
                    break;
                }
                Intent oneListIntent = new Intent(this, FeedListOfAssignUserActivity.class);
                oneListIntent.putExtra("query_user_id", mUserInfo.getUserinfo().getUser_id());
                oneListIntent.putExtra("query_user_name", mUserInfo.getUserinfo().getUsername());
                oneListIntent.putExtra("query_user_avatar", mUserInfo.getUserinfo().getAvatar());
                oneListIntent.putExtra("query_user_cover", mUserInfo.getUserinfo().getBackgroud_image());

                // Request code 3 returns to onActivityResult, which only acts on
                // REQUEST_SET_SIGNATURE.
                startActivityForResult(oneListIntent, 3);
                break;
            case R.id.more_role: {
                // Draws every role, then hides the label that showGameInfoContent has just set.
                showGameInfoContent();
                mMoreRole.setVisibility(View.GONE);
            }
            break;

            case R.id.more_group: {

                Intent mIntent = new Intent(this, CreateGroupListActivity.class);
                mIntent.putExtra("user_id", mQueryUserId);
                startActivity(mIntent);
            }
            break;
            case R.id.more_tag: {
                Intent allTagIntent = new Intent(this, QueryMoreTagActivity.class);
                allTagIntent.putExtra("user_id", mQueryUserId);
                startActivity(allTagIntent);
            }

            break;
            case R.id.reload_button:
                // Shows the sections hidden by the failure path again, hides the failure view and
                // repeats the fetch.
                mRoleRootContainer.setVisibility(View.VISIBLE);
                mFeedContent.setVisibility(View.VISIBLE);
                mTagRootContainer.setVisibility(View.VISIBLE);
                mGameAbilityLayout.setVisibility(View.VISIBLE);
                mGroupRootContainer.setVisibility(View.VISIBLE);
                mLoadingFailView.setVisibility(View.GONE);
                getUserInfoAndGameInfo();
                break;
            case R.id.add_friend_btn:
                Intent it = new Intent(this, InviteAddFriendActivity.class);
                it.putExtra("invite_user_id", mQueryUserId);
                startActivity(it);
                break;
            case R.id.set_info_btn:
                Intent intent = new Intent(this, UserInfoSettingActivity.class);
                intent.putExtra("user_id", mQueryUserId);

                // With no loaded data, the settings screen gets the intent's avatar and name;
                // game_id is 0 either way.
                if (mUserInfo == null) {
                    intent.putExtra("avatar", mQueryUserAvatar);
                    intent.putExtra("name", mQueryUserName);
                    intent.putExtra("game_id", 0);

                } else {
                    intent.putExtra("avatar", mUserInfo.getUserinfo().getAvatar());
                    intent.putExtra("name", mUserInfo.getUserinfo().getUsername());
                    intent.putExtra("game_id", 0);

                }

                startActivity(intent);
                break;
            case R.id.gameability_new_tips:
                if (mGameAbilityNewTipLayout != null
                        && mGameAbilityNewTipLayout.getVisibility() == View.VISIBLE) {
                    mGameAbilityNewTipLayout.setVisibility(View.GONE);
                }
                break;
            // Both title bar buttons are handled here; the right one exists only on the user's own
            // profile, as set in initData.
            case R.id.iv_title_left:
                this.finish();
                break;
            case R.id.iv_title_right:
                showShareUser();
                break;
            default:
                break;
        }
    }


    /**
     * Shares the profile only when its share URL is present and WebViewUtils reads it as a SHARE
     * action; otherwise the click does nothing.
     */
    private void showShareUser() {
        if (mUserInfo != null && mUserInfo.getUserinfo() != null
                && !StringUtils.isEmptyOrNull(mUserInfo.getUserinfo().getShareurl())) {
            if (WebViewUtils.getWebViewAction(mUserInfo.getUserinfo().getShareurl()) == AppConstants.WEBVIEW_ACTION.SHARE) {
                ShareEntity entity = WebViewUtils.getShareEntity(mUserInfo.getUserinfo().getShareurl());
                if (entity != null) {
                    entity.setClick_type(3);
                    // The entity is serialised before setExt runs, so the JSON holds the entity's
                    // earlier ext value along with click type 3.
                    entity.setExt(JSON.toJSONString(entity));
                    ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), entity, null);
                }
            }
        }
    }


    /**
     * Does nothing when the position is not below the list size, for example when avatarList is
     * still null before the first redraw.
     */
    private void showBigAvatars(int position) {
        if (avatarList != null && avatarList.size() > position) {
            Intent intent = new Intent(this, ShowSwitchBigImage.class);
            intent.putExtra("position", position);
            intent.putExtra("messageurls", avatarList);
            startActivity(intent);
        }
    }


    /**
     * Only the signature editor's result is handled; other request codes and cancelled results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK
                && requestCode == REQUEST_SET_SIGNATURE) {
            if (data != null) {
                String mSignatureStr = data.getStringExtra("return_text");
                if (!StringUtils.isEmptyOrNull(mSignatureStr)) {
                    // The handler may have been released, so it is rebuilt before posting the new
                    // signature to it.
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.obtainMessage(MSG_NOTIFY_SIGNATURE, mSignatureStr)
                            .sendToTarget();
                }

            } else {
                // An OK result with no data only shows toast a_0426, and only while the handler
                // exists.
                if (mHandler != null) {
                    mHandler.obtainMessage(
                            MSG_TOAST,
                            getResources().getString(
                                    R.string.a_0426)).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Alpha grows with scroll and is capped at 0.8: t=300 gives 0.5, and any t of 480 or more
        // gives 0.8.
        float alpha = t / 600f;
        if (alpha > 0.8) {
            alpha = 0.8f;
        }
        mTitleBg.setAlpha(alpha);

    }

    @Override
    public boolean onScrollTop(ScrollView who) {
        // Back at the top the title background is fully transparent again; returning false is the
        // same for the bottom callback.
        mTitleBg.setAlpha(0);
        return false;
    }

    @Override
    public boolean onScrollBottom(ScrollView who) {

        return false;
    }


    /**
     * A passed invite may change friend state, so the bottom bar is checked again.
     */
    public void onEvent(EventInvitePassed event) {
        checkBottomControlState();
    }

    ;


    @SuppressWarnings("unused")
    public void onEvent(EventRefreshFriendList event) {
        checkBottomControlState();
    }

    ;


    /**
     * 判断出现好友更新的情况，如果条件成立则刷新UI列表
     */
    public void needRefreshFriend(V2UserInfoAndGameInfoListModle v2UserInfoAndGameInfoListModle) {
        // Reads the stored copy before the caller inserts the new one, so the comparison is
        // between old and new.
        V2UserInfoAndGameInfoListModle oldV2UserInfoAndGameInfoListModle = UserInfoUtil.getUserFromDB(mQueryUserId);
        if (UserUtil.isExit(mQueryUserId) && oldV2UserInfoAndGameInfoListModle != null) {

            // Both update times must be present and the new one strictly later as a whole number.
            // For example old "100" and new "150" continue; new "100" returns.
            String oldTime = oldV2UserInfoAndGameInfoListModle.getUserinfo().getUpdate_time();
            String newTime = v2UserInfoAndGameInfoListModle.getUserinfo().getUpdate_time();

            // 判断时间,老数据为空则不刷新,新数据为空不刷新,新数据时间不晚于老数据则不刷新
            if (StringUtils.isEmptyOrNull(oldTime) || StringUtils.isEmptyOrNull(newTime) || Integer.valueOf(newTime).longValue() <= Integer.valueOf(oldTime).longValue()) {
                return;
            }
            // The friend record is changed only when both the new user info and the stored friend
            // exist; the event and tag update below run either way.
            User user = UserUtil.getUserFromDB(mQueryUserId);
            if (v2UserInfoAndGameInfoListModle.getUserinfo() != null && user != null) {
                // 更新用户
                user.setUsername(v2UserInfoAndGameInfoListModle.getUserinfo().getUsername());
                user.setGouhao(v2UserInfoAndGameInfoListModle.getUserinfo().getGouhao());
                // The existing game ids are replaced with the new ones.
                user.getGame_ids().clear();
                user.getGame_ids().addAll(V2StrangerUtil.getGameIcon(v2UserInfoAndGameInfoListModle.getUserinfo().getGame_icons()));
                user.setAvatar(v2UserInfoAndGameInfoListModle.getUserinfo().getAvatar());
                UserUtil.updataUser(user);
            }

            // 刷新信息
            EventBus.getDefault().post(new EventRefreshFriendList());
            // Runs after the event is posted and, like the rest of this method, on the caller's
            // worker thread.
            UserUtils.updateTaglistWithFriendInfo();
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getMessageHandler(UserInfoActivity activity) {
        // Returns null once onDestroy has run or if onCreate left early.
        return activity.mHandler;
    }

    public static String getUserId(UserInfoActivity activity) {
        // The id taken from the intent; null if onCreate found no extras.
        return activity.mQueryUserId;
    }

    public static View getAddFriendButton(UserInfoActivity activity) {
        return activity.mAddFriendBtn;
    }

    public static TextView getSignatureText(UserInfoActivity activity) {
        return activity.mSignature;
    }

    public static TextView getSignatureHint(UserInfoActivity activity) {
        return activity.mNoneSignature;
    }

    public static void triggerBindUserInfo(UserInfoActivity activity) {
        // Runs the full redraw, so it must be called on the main thread and after initViews.
        activity.notifyUserinfo();
    }

    public static void updateSignatureView(UserInfoActivity activity) {
        // Redraws only the signature views from mUserInfo.
        activity.notifySignature();
    }

    public static SetUserProfilesService getProfileService(UserInfoActivity activity) {
        return activity.mProfileModifyService;
    }

    public static SetUserProfilesService clearProfileService(UserInfoActivity activity, SetUserProfilesService service) {
        // Stores the given service, or clears it when null is passed, and returns it; onDestroy
        // cancels whatever is stored.
        return activity.mProfileModifyService = service;
    }

    /**
     * Together with the four accessors below, returns the content sections that the failure path
     * hides and the reload button shows again.
     */
    public static RelativeLayout getRoleLayout(UserInfoActivity activity) {
        return activity.mRoleRootContainer;
    }

    public static RelativeLayout getGroupLayout(UserInfoActivity activity) {
        return activity.mGroupRootContainer;
    }

    public static RelativeLayout getTagLayout(UserInfoActivity activity) {
        return activity.mTagRootContainer;
    }

    public static RelativeLayout getFeedLayout(UserInfoActivity activity) {
        return activity.mFeedContent;
    }

    public static RelativeLayout getGameRatingLayout(UserInfoActivity activity) {
        return activity.mGameAbilityLayout;
    }

    /**
     * The failure view shown by getUserInfoAndGameInfo and hidden by the reload button.
     */
    public static View getLoadingView(UserInfoActivity activity) {
        return activity.mLoadingFailView;
    }

    /**
     * This and the seven accessors below all return the same baseHandler from BaseActivity, which
     * getUserInfoAndGameInfo sends codes 6 and 7 to.
     */
    public static Handler getRetryHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getSyncHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getUpdateHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getAlphaHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getRefreshHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getDialogHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getWaitHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getNotifyHandler(UserInfoActivity activity) {
        return activity.baseHandler;
    }

    /**
     * Both this and getLogUtils return the same log field from BaseActivity.
     */
    public static LogUtils getLogger(UserInfoActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils(UserInfoActivity activity) {
        return activity.log;
    }
}

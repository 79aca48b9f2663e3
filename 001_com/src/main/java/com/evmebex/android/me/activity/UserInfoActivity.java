/*
 * Shows one user's profile screen: avatar strip, identity row, location, signature, rating, feed
 * thumbnails, game roles, groups, and chat and friend buttons. onCreate reads the "user_id" extra,
 * then starts two loads: a background read of the locally stored profile and a network request.
 * Both end in loadFromLocal, which stores the profile in userInfo and posts msgRefresh to
 * handler22; the handler's callback then rebinds every view on the main thread. Network results
 * are merged into the friend record by syncUserInfo and saved locally before being reread. The
 * scroll position sets the title bar's opacity, and friend events refresh the bottom buttons.
 */
package com.evmebex.android.me.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.ApplyHandler;
import com.evmebex.android.link.UrlParser;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.greendao.helper.GameIconHelper;
import com.evmebex.android.greendao.dao.ChatRecordDeleter;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.greendao.dao.StrangerDao;
import com.evmebex.android.greendao.model.PlayGameListEntityModel;
import com.evmebex.android.greendao.model.UserInfoFeedImage;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.greendao.model.V2CreateGroupInfoModel;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.greendao.model.V2QueryUserGroupDetailModel;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.group.activity.CreateGroupListActivity;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;
import com.evmebex.android.widget.obserscrollview.ScrollViewListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View.setAlpha, used for the title background fade, exists from API level 11, which is what this
 * annotation declares for the class.
 */
@TargetApi(11)
public class UserInfoActivity extends BaseActivity implements ScrollViewListener {

    /**
     * Profile owner's id from the "user_id" extra. onCreate finishes the activity before inflating
     * any layout when it is missing or empty, so later methods can rely on it being non-empty.
     */
    private String userId;
    /**
     * Last profile read from the local store by loadFromLocal. Worker threads write it, and
     * binding and click handling on the main thread read it, so code that uses it several times
     * should copy it to a local first, as the signature click does.
     */
    private V2UserInfoAndGameInfoListModle userInfo;

    private CircleImageView avatarView;
    private ImageView avatarLeft1;
    private ImageView avatarLeft2;
    private ImageView avatarLeft3;
    private ImageView avatarLeft4;

    private TextView titleText;
    private TextView gouhaoText;

    private ImageView locationIcon;
    private TextView locationText;
    private TextView distanceText;
    private RelativeLayout gouhaoBirthdayLayout;
    private TextView divider1;
    private ImageView genderIcon;
    private TextView birthdayText;
    private TextView signatureText;
    private TextView accountStatusText;

    private RelativeLayout abilityLayout;
    private RatingBar abilityRating;

    private RelativeLayout feedLayout;
    private ImageView feedImage1;
    private ImageView feedImage2;
    private ImageView feedImage3;
    private ImageView feedImage4;
    private ImageView feedImage5;
    private FrameLayout feedImageFrame1;
    private FrameLayout feedImageFrame2;
    private FrameLayout feedImageFrame3;
    private FrameLayout feedImageFrame4;
    private FrameLayout feedImageFrame5;
    private ImageView feedPlayIcon1;
    private ImageView feedPlayIcon2;
    private ImageView feedPlayIcon3;
    private ImageView feedPlayIcon4;
    private ImageView feedPlayIcon5;

    private RelativeLayout allRoleLayout;
    private LinearLayout roleContent;
    private LinearLayout gameIconsLayout;
    private TextView moreRoleText;
    private TextView noRoleTip;

    private RelativeLayout allGroupLayout;
    private LinearLayout groupContent;
    private TextView moreGroupText;
    private TextView groupDivider;
    private TextView noSignatureText;

    /**
     * Full-size image URLs for the image viewer. Index 0 is the main avatar, followed by every
     * entry of the avatar list in order. It is rebuilt on each bindUserInfo, so positions passed
     * to showBigImage refer to the latest bind.
     */
    private ArrayList<String> imageUrls;

    /**
     * Main-thread handler created in onCreate. loadFromLocal and onActivityResult post to it, and
     * onDestroy clears its queue and sets it to null so that background work can tell the screen
     * is gone.
     */
    private Handler handler22;
    private SetUserProfilesService profileService;
    private ObservableScrollView scrollView;

    private View sendMsgButton;
    private View addFriendButton;
    private View setInfoButton;

    private View loadingFailLayout;
    private TextView reloadButton;
    private View titleBg;

    /**
     * Message codes understood by handler22: msgError shows obj as a toast, msgSignature shows obj
     * as the signature, and msgRefresh rebinds the whole profile from userInfo.
     */
    private final int msgError = 1;
    private final int msgSignature = 2;
    private final int msgRefresh = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras leave userId null, which the following check treats the same as an empty
        // id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("user_id");
        }

        // The check stops before setContentView, so on this path no view field is assigned and no
        // request or thread is started.
        if (userId == null || userId.equalsIgnoreCase("")) {
            ToastUtils.showToast(this, getResources().getString(R.string.a_0831));
            finish();
            return;
        }

        setContentView(R.layout.activity_userinfo);
        //出错页面
        loadingFailLayout = findViewById(R.id.loading_fail_layout);
        loadingFailLayout.setVisibility(View.GONE);
        reloadButton = (TextView) findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);
        getWindow().setBackgroundDrawable(null);
        // The handler must exist before the local-load thread starts; otherwise loadFromLocal
        // would find handler22 null and skip the refresh.
        initHandler();
        // Reads the stored profile off the main thread while the network request is in flight, so
        // a stored profile can appear before the response arrives. Both paths refresh through
        // handler22.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFromLocal();
            }
        }).start();
        // Runs on the main thread right after the worker starts. Its callback may arrive before or
        // after the local read finishes, and either order ends in a msgRefresh.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Friend status can change while another screen is on top, for example after sending an
        // invite, so the bottom buttons are recomputed each time this screen returns to the
        // foreground.
        refreshBottomButtons();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending profile service work. The field is set to null so that a second
        // destroy pass does nothing.
        if (profileService != null) {
            profileService.cancel();
            profileService = null;
        }

        if (handler22 != null) {
            // removeCallbacksAndMessages(null) drops every queued message, including a msgRefresh
            // already posted by a worker. Setting the field to null then makes later loadFromLocal
            // calls skip sending.
            handler22.removeCallbacksAndMessages(null);
            handler22 = null;
        }

        // Stops the in-flight profile request so that its callback is not left pending after the
        // activity is gone.
        UserInfoManager.getInstance().cancelRequest();

        super.onDestroy();
    }

    private void initHandler() {
        // Handler(Callback) without a Looper binds to the calling thread's looper. It is called
        // from onCreate and onActivityResult, which run on the main thread, so every case below
        // may touch views.
        handler22 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case msgError:
                            if (msg.obj != null) {
                                ToastUtils.showToast(UserInfoActivity.this, msg.obj.toString());
                            }
                            break;
                        case msgSignature:
                            if (msg.obj != null) {
                                noSignatureText.setVisibility(View.GONE);
                                signatureText.setVisibility(View.VISIBLE);
                                signatureText.setText(msg.obj.toString());
                            }
                            break;
                        case msgRefresh:
                            showUserInfo();
                            break;
                    }
                }
                // Returning false lets Handler.handleMessage run as well. Handler's own
                // implementation does nothing, so each message is effectively handled only here.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        titleBg = findViewById(R.id.title_bg);
        // The title bar starts fully transparent over the header; onScrollChanged raises the alpha
        // as the content scrolls.
        titleBg.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        titleBg.setAlpha(0);
        titleText = (TextView) findViewById(R.id.txt_title);

        ImageView backButton = (ImageView) findViewById(R.id.iv_title_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        ImageView topRightIv = (ImageView) findViewById(R.id.iv_title_right);
        // Only the viewer's own profile gets the share button, whose click reaches shareUserInfo.
        // equalsIgnoreCase is called on the session id, so that id must be non-null here.
        if (UserSession.getCurrentUserId().equalsIgnoreCase(userId)) {
            topRightIv.setVisibility(View.VISIBLE);
            topRightIv.setOnClickListener(this);
            topRightIv.setImageResource(R.drawable.icon_share);
        } else {
            topRightIv.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the onCreate worker, the request callback and UserInfoLoadThread. It replaces
     * userInfo with whatever the store holds for userId, possibly null, and asks the main thread
     * to rebind; showUserInfo ignores a null result.
     */
    public void loadFromLocal() {
        userInfo = ChatRecordDeleter.getUserInfo(userId);
        // No refresh is sent once onDestroy has released the handler.
        Handler refreshHandler = handler22;
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(msgRefresh);
        }
    }

    /**
     * Runs on the main thread through msgRefresh. A null userInfo leaves the views as they were;
     * otherwise the header and sections, the signature, and the game-icon row are bound in that
     * order from the same field.
     */
    private void showUserInfo() {
        if (UserInfoActivity.this.userInfo != null) {
            bindUserInfo();
            bindSignature();
            loadPlayGameIcons(gameIconsLayout, userInfo.getPlay_game_list());
        }
    }

    /**
     * Sends message 6 to the inherited handler before requesting. The callback calls
     * dismissLoading on every result, whether or not data arrived.
     */
    private void loadUserInfo() {
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }

        UserInfoManager.getInstance().requestUserInfo(this, userId, new RequestCallback() {
            @Override
            public void onResult(Object data, boolean fromCache, IVolleyRequestResult.ErrorMessage message) {
                // The manager's request is cancelled as soon as a result arrives, with or without
                // data; reload_button issues a new request through loadUserInfo.
                UserInfoManager.getInstance().cancelRequest();
                dismissLoading();
                if (data != null) {
                    final String responseData = data.toString();
                    // The same JSON is parsed, synced, saved and reread twice: once by
                    // UserInfoLoadThread on a worker and once inline below on the callback's
                    // thread. Both paths end in loadFromLocal, so one response can lead to more
                    // than one rebind.
                    new UserInfoLoadThread(UserInfoActivity.this, responseData).start();
                    // The saved record is keyed by the user id inside the response rather than by
                    // userId, so the response must carry a userinfo object.
                    V2UserInfoAndGameInfoListModle userInfo = JSON.parseObject(responseData, V2UserInfoAndGameInfoListModle.class);
                    // syncUserInfo must run before saveUserInfo because it compares the new update
                    // time with the copy still in the store. After the save both times would be
                    // equal and no friend update would happen.
                    syncUserInfo(userInfo);
                    UserInfoModel userInfoModel = new UserInfoModel(userInfo.getUserinfo().getUser_id(),
                            responseData);
                    DaoSessionManager.getInstance().saveUserInfo(userInfoModel);
                    // Rereads the record just saved, so the screen binds from the stored form just
                    // as the local path does.
                    loadFromLocal();

                } else {
                    // The error page appears only when the result came from cache with no data and
                    // no profile has been loaded yet. If a stored profile is already bound, the
                    // failure changes nothing on screen.
                    if (fromCache && userInfo == null) {
                        // The four content sections are hidden so the error page is the only
                        // content; reload_button makes them visible again.
                        if (allRoleLayout != null
                                && allGroupLayout != null
                                && feedLayout != null
                                && abilityLayout != null) {
                            allRoleLayout.setVisibility(View.GONE);
                            feedLayout.setVisibility(View.GONE);
                            abilityLayout.setVisibility(View.GONE);
                            allGroupLayout.setVisibility(View.GONE);
                        }
                        if (loadingFailLayout !=null){
                            loadingFailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载详情页头部头像和用户信息
     */
    private synchronized void bindUserInfo() {
        // Runs on the main thread from msgRefresh and is synchronized on the activity. When the
        // userinfo part is null, the header is left as it was and only account status, feed
        // images, roles and groups are bound.
        if (userInfo == null) return;
        V2UserInfoModel userinfo = userInfo.getUserinfo();
        // The list object is reused: it is cleared here, then refilled with the main avatar at
        // index 0 and the extra avatars after it.
        if (imageUrls != null) {
            imageUrls.clear();
        } else {
            imageUrls = new ArrayList<String>();
        }
        if (userinfo != null) {
            gouhaoBirthdayLayout.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(userinfo.getUsername())) {
                titleText.setText(userinfo.getUsername());
            }

            ImageLoader.getInstance().displayUserAvatar(avatarView, userinfo.getUser_id(), userinfo.getUpdate_time(),
                    R.drawable.img_default_avatar, R.drawable.img_default_avatar);

            //大头像
            imageUrls.add(ImageLoader.getInstance().getAvatarUrl(userinfo.getUser_id(), userinfo.getUpdate_time()));

            // divider1 separates the gouhao text from birthday and gender, so it is shown only
            // when gouhao is present and there is also a birthday or a gender code from 1 to 3. A
            // gender of 0 with no birthday hides it even when gouhao is set.
            if (StringUtils.isEmpty(userinfo.getGouhao())) {
                gouhaoText.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            } else {
                gouhaoText.setVisibility(View.VISIBLE);
                gouhaoText.setText(getResources().getString(R.string.a_0128) + userinfo.getGouhao());

                if (!StringUtils.isEmpty(userinfo.getBirthday_show()) ||
                        (userinfo.getGender() >= 1 && userinfo.getGender() <= 3)) {
                    divider1.setVisibility(View.VISIBLE);
                }
            }

            // With neither a birthday nor a gender code from 1 to 3, the birthday, gender icon and
            // divider are hidden, and the whole row goes too if gouhao is also empty. Example:
            // empty gouhao, empty birthday and gender 0 give a hidden row.
            if (StringUtils.isEmpty(userinfo.getBirthday_show()) &&
                    !(userinfo.getGender() >= 1 && userinfo.getGender() <= 3)) {
                divider1.setVisibility(View.GONE);
                birthdayText.setVisibility(View.GONE);
                genderIcon.setVisibility(View.GONE);
                if(StringUtils.isEmpty(userinfo.getGouhao())){
                    gouhaoBirthdayLayout.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(userinfo.getBirthday_show())) {
                    birthdayText.setVisibility(View.VISIBLE);
                    birthdayText.setText(userinfo.getBirthday_show());
                }

                // Codes 1, 2 and 3 each pick a small icon, and any other code hides it. The
                // birthday text is set only when non-empty; otherwise it stays as the layout or an
                // earlier bind left it.
                switch (userinfo.getGender()) {
                    case 1:
                        genderIcon.setVisibility(View.VISIBLE);
                        genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_male));
                        break;
                    case 2:
                        genderIcon.setVisibility(View.VISIBLE);
                        genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_lady));
                        break;
                    case 3:
                        genderIcon.setVisibility(View.VISIBLE);
                        genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_unknown));
                        break;

                    default:
                        genderIcon.setVisibility(View.GONE);
                }
            }

            // Thumbnails fill right to left: the last avatar goes into avatarLeft1, the one before
            // it into avatarLeft2, and so on, four at most. Example with 6 avatars: indices 5, 4,
            // 3 and 2 fill left1 to left4. Indices 0 and 1 still sit in imageUrls at positions 1
            // and 2 but get no thumbnail.
            if (userinfo.getAvatars() != null && !userinfo.getAvatars().isEmpty()) {
                List<String> avatars = userinfo.getAvatars();
                imageUrls.addAll(avatars);
                // avatarCount must match this list for the left_avatar click cases, which turn a
                // thumbnail back into an imageUrls position.
                avatarCount = avatars.size();

                for (int i = avatarCount - 1; i >= 0; i--) {
                    if (i == avatarCount - 1) {
                        loadAvatar(avatars.get(i), avatarLeft1);
                    } else if (i == avatarCount - 2) {
                        loadAvatar(avatars.get(i), avatarLeft2);
                    } else if (i == avatarCount - 3) {
                        loadAvatar(avatars.get(i), avatarLeft3);
                    } else if (i == avatarCount - 4) {
                        loadAvatar(avatars.get(i), avatarLeft4);
                    }
                }
            }

            // Location is shown only when the privacy code is "0". Position plus distance shows P
            // and "/D" side by side, and position alone hides the distance. No position, or any
            // other privacy value, shows the unknown icon and a fixed string resource.
            if ("0".equalsIgnoreCase(userinfo.getPrivacy())) {
                String distance = userinfo.getDistance();
                String position = userinfo.getPosition();
                if (!StringUtils.isEmpty(position) && !StringUtils.isEmpty(distance)) {
                    if (locationIcon != null) {
                        locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
                    }
                    if (locationText != null) {
                        locationText.setText(position);
                    }
                    if (distanceText != null) {
                        distanceText.setVisibility(View.VISIBLE);
                        distanceText.setText("/" + distance);
                    }
                } else if (!StringUtils.isEmpty(position) && StringUtils.isEmpty(distance)) {
                    if (locationIcon != null) {
                        locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
                    }
                    locationText.setText(position);
                    distanceText.setVisibility(View.GONE);
                } else {
                    if (locationIcon != null) {
                        locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_location_unknown));
                    }
                    locationText.setText(getString(R.string.a_0548));
                    distanceText.setVisibility(View.GONE);
                }
            } else {
                if (locationIcon != null) {
                    locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_location_unknown));
                }
                locationText.setText(getString(R.string.a_0548));
                distanceText.setVisibility(View.GONE);
            }
            // game_star is halved for the RatingBar, so 7 becomes 3.5 stars. Zero or a negative
            // value leaves the bar unchanged.
            if (userinfo.getGame_star() > 0 && abilityRating != null) {
                abilityRating.setRating(userinfo.getGame_star() / 2f);
            }
        }

        // Account status text appears only when the response carries one and is hidden otherwise,
        // even when the userinfo part is missing.
        if (!StringUtils.isEmpty(userInfo.getAccount_status())) {
            accountStatusText.setVisibility(View.VISIBLE);
            accountStatusText.setText(userInfo.getAccount_status());
        } else {
            accountStatusText.setVisibility(View.GONE);
        }

        // Up to five feed items are bound, one per fixed slot; the switch skips items from index 5
        // on.
        List<UserInfoFeedImage> imagelist = userInfo.getImagelist();
        if (imagelist != null && !imagelist.isEmpty()) {
            for (int i = 0; i < imagelist.size(); i++) {
                switch (i) {
                    case 0:
                        bindFeedImage(imagelist.get(i), feedImageFrame1, feedImage1, feedPlayIcon1);
                        break;

                    case 1:
                        bindFeedImage(imagelist.get(i), feedImageFrame2, feedImage2, feedPlayIcon2);
                        break;

                    case 2:
                        bindFeedImage(imagelist.get(i), feedImageFrame3, feedImage3, feedPlayIcon3);
                        break;

                    case 3:
                        bindFeedImage(imagelist.get(i), feedImageFrame4, feedImage4, feedPlayIcon4);
                        break;

                    case 4:
                        bindFeedImage(imagelist.get(i), feedImageFrame5, feedImage5, feedPlayIcon5);
                        break;
                }
            }
        }

        //加载游戏角色icons
        List<V2GameInfoEntityModel> gameinfo = userInfo.getGameinfo();
        // Role rows are rebuilt from scratch on each bind, so earlier rows, including a full list
        // drawn by bindGameRoles, are removed first.
        roleContent.removeAllViews();
        if (gameinfo == null || gameinfo.isEmpty()) {
            if (noRoleTip != null) {
                noRoleTip.setVisibility(View.VISIBLE);
            }
            if (moreRoleText != null) {
                moreRoleText.setVisibility(View.GONE);
            }
        } else {
            final int size = gameinfo.size();
            if (noRoleTip != null) {
                noRoleTip.setVisibility(View.GONE);
            }
            if (moreRoleText != null) {
                // The count text appears only for more than three roles; size > 3 already implies
                // size > 0. Example: 5 roles show the count 5 and three rows, while 3 roles show
                // three rows and no count.
                if (size > 0 && size > 3) {
                    moreRoleText.setVisibility(View.VISIBLE);
                    String s = String.format(getResources().getString(R.string.a_1323), "" + size);
                    moreRoleText.setText(s);
                } else {
                    moreRoleText.setVisibility(View.GONE);
                }
            }
            // limit caps the preview at three rows.
            final int limit = size > 3 ? 3 : size;
            for (int i = 0; i < limit; i++) {
                final V2GameInfoEntityModel gameInfo = gameinfo.get(i);
                if (gameInfo != null) {
                    View view = View.inflate(this, R.layout.common_chat_item, null);
                    ImageView roleIcon = (ImageView) view.findViewById(R.id.icon_mark);
                    CircleImageView gameIcon = (CircleImageView) view.findViewById(R.id.common_item_icon);
                    TextView roleName = (TextView) view.findViewById(R.id.common_item_txt);
                    ImageView msgReadState = (ImageView) view.findViewById(R.id.icon_red_dot);
                    TextView roleTip = (TextView) view.findViewById(R.id.common_item_tip);
                    TextView dividerLine = (TextView) view.findViewById(R.id.tab_divider_line);
                    // The divider is hidden on the last row drawn. i == limit - 1 covers the
                    // truncated case (5 roles, i = 2), and i == size - 1 covers a short list (2
                    // roles, i = 1).
                    if (i == size - 1 ||i == limit-1) {
                        dividerLine.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(gameInfo.getGame_icon())) {//是否有
                        // The role mark uses the locally known icon for the game id when
                        // GameIconHelper returns one, and the guest icon from the response
                        // otherwise. The mark is shown only when the response has a non-empty
                        // game_icon.
                        String icon = !TextUtils.isEmpty(GameIconHelper.getGameMarkIcon(this, gameInfo.getGame_id() + "")) ? GameIconHelper.getGameMarkIcon(UserInfoActivity.this, gameInfo.getGame_id() + "") :gameInfo.getGuest_game_icon() ;
                        roleIcon.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(icon, roleIcon, 0, 0);
                    } else {
                        roleIcon.setVisibility(View.INVISIBLE);
                    }

                    gameIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(gameInfo.getAvatar(), gameIcon, R.drawable.img_default_avatar,
                            R.drawable.img_default_avatar);

                    if (!StringUtils.isEmpty(gameInfo.getHero_name())) {
                        roleName.setVisibility(View.VISIBLE);
                        roleName.setText(gameInfo.getHero_name());
                    }

                    if (!StringUtils.isEmpty(gameInfo.getServer())) {
                        roleTip.setText(gameInfo.getServer());
                        roleTip.setVisibility(View.VISIBLE);
                    } else {
                        roleTip.setVisibility(View.GONE);
                    }

                    msgReadState.setVisibility(View.INVISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent in = new Intent(UserInfoActivity.this, BaseGreenWebViewActivity.class);
                            in.putExtra("webview_title", gameInfo.getHero_name());
                            in.putExtra("webview_url", gameInfo.getUrl());
                            // This preview path adds webview_type "1"; the full list in
                            // bindGameRoles opens the same page without it.
                            in.putExtra("webview_type", "1");
                            startActivity(in);

                        }
                    });
                    if (roleContent != null) {
                        roleContent.addView(view);
                    }
                }
            }
        }

        //加载群组
        List<V2QueryUserGroupDetailModel> grouplist = userInfo.getGrouplist();
        // With no groups the section is hidden. With groups, group_more decides the more link and
        // its divider, and only the value 1 shows them.
        if (grouplist == null || grouplist.isEmpty()) {
            allGroupLayout.setVisibility(View.GONE);
        } else {
             int moreGroupFlag = userInfo.getGroup_more();
            groupContent.removeAllViews();
            allGroupLayout.setVisibility(View.VISIBLE);
            if(moreGroupFlag==1){
                moreGroupText.setVisibility(View.VISIBLE);
                groupDivider.setVisibility(View.VISIBLE);
            }else {
                moreGroupText.setVisibility(View.GONE);
                groupDivider.setVisibility(View.GONE);
            }
            int size = grouplist.size();
            for (int i = 0; i < size; i++) {
                V2QueryUserGroupDetailModel groupDetailModel = grouplist.get(i);
                // Entries without group info are skipped and add no row.
                if (groupDetailModel == null || groupDetailModel.getGroupinfo() == null) {
                    continue;
                }
                final V2CreateGroupInfoModel groupInfo = groupDetailModel.getGroupinfo();
                View view = View.inflate(this, R.layout.item_user_info_group, null);
                CircleImageView groupAvatar = (CircleImageView) view.findViewById(R.id.sdvUserInfoGroupIcon);
                TextView groupTitle = (TextView) view.findViewById(R.id.tvUserInfoGroupTitle);
                TextView groupJob = (TextView) view.findViewById(R.id.tvUserInfoGroupJob);
                TextView groupMemberNum = (TextView) view.findViewById(R.id.tvUserInfoGroupMemberNum);
                TextView groupTopic = (TextView) view.findViewById(R.id.tvUserInfoGroupTopic);
                TextView groupSubtopic = (TextView) view.findViewById(R.id.tvUserInfoGroupSubtopic);
                // This local shadows the groupDivider field: it is the divider inside the inflated
                // row, not the section divider set above.
                TextView groupDivider;
                groupDivider = (TextView) view.findViewById(R.id.tvUserInfoGroupDividerLine);


                // Only the row for the last list entry loses its divider.
                if(i == grouplist.size()-1 && groupDivider!= null){
                    groupDivider.setVisibility(View.GONE);
                }else if (groupDivider!= null){
                    groupDivider.setVisibility(View.VISIBLE);
                }

                // Group avatars fall back to the group placeholder drawable, not the user avatar
                // default.
                ImageLoader.getInstance().displayImage(groupInfo.getAvatar(), groupAvatar, R.drawable.icon_qun_photo_default,
                        R.drawable.icon_qun_photo_default);
                if (!StringUtils.isEmpty(groupInfo.getTitle()) && groupTitle != null) {
                    groupTitle.setText(groupInfo.getTitle());
                }
                // role_type 1 and 2 each show a fixed string resource as the role label; any other
                // value hides the label.
                if (groupDetailModel.getRole_type() == 1 && groupJob != null) {
                    groupJob.setVisibility(View.VISIBLE);
                    groupJob.setText(getString(R.string.a_0213));
                } else if (groupDetailModel.getRole_type() == 2 && groupJob != null){
                    groupJob.setVisibility(View.VISIBLE);
                    groupJob.setText(getString(R.string.a_0824));
                }else if (groupJob != null){
                    groupJob.setVisibility(View.GONE);
                }
                if (groupMemberNum != null) {
                    groupMemberNum.setVisibility(View.VISIBLE);
                    groupMemberNum.setText(String.valueOf(groupInfo.getMember_num()));
                }
                // Game and theme tags are shown only when both a name and an id are present, and
                // an id of "0" counts as absent.
                if (!StringUtils.isEmpty(groupInfo.getGame_name()) && !StringUtils.isEmpty(groupInfo.getGame_id())
                        && groupTopic != null && !groupInfo.getGame_id().equals("0")) {
                    groupTopic.setVisibility(View.VISIBLE);
                    groupTopic.setText(groupInfo.getGame_name());
                }
                if (!StringUtils.isEmpty(groupInfo.getTheme()) && !StringUtils.isEmpty(groupInfo.getTheme_id())
                        && groupSubtopic != null && !groupInfo.getTheme_id().equals("0")) {
                    groupSubtopic.setVisibility(View.VISIBLE);
                    groupSubtopic.setText(groupInfo.getTheme());
                }
                //加点击事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group card opens with the id, title and avatar of this entry.
                        Intent intent = new Intent(UserInfoActivity.this, PersonalGroupCardActivity.class);
                        intent.putExtra("group_id", groupInfo.getGroup_id());
                        intent.putExtra("group_title", groupInfo.getTitle());
                        intent.putExtra("group_avatar", groupInfo.getAvatar());
                        startActivity(intent);
                    }
                });

                if (groupContent != null) {
                    groupContent.addView(view);
                }
            }
        }

    }

    private void bindSignature() {
        // With no signature, the viewer's own profile shows a prompt that the click handler turns
        // into the editor. Another user's empty signature sets the signature view to INVISIBLE, so
        // it still takes up its space in the layout.
        if (userInfo == null || userInfo.getUserinfo() == null) return;

        V2UserInfoModel userinfo = userInfo.getUserinfo();
        if (!StringUtils.isEmpty(userinfo.getSignature())) {
            noSignatureText.setVisibility(View.GONE);
            signatureText.setVisibility(View.VISIBLE);
            signatureText.setText(userinfo.getSignature());
        } else {
            if (UserSession.getCurrentUserId().equals(userinfo.getUser_id())) {
                signatureText.setVisibility(View.GONE);
                noSignatureText.setVisibility(View.VISIBLE);
                noSignatureText.setText(getString(R.string.a_0282));
            } else {
                noSignatureText.setVisibility(View.GONE);
                signatureText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs when the more-roles link is tapped. It redraws every role rather than three and sets a
     * count text, and onClick hides the link right after. Unlike the preview, it shows the guest
     * icon directly, draws the avatar only when non-empty, and leaves out webview_type.
     */
    private void bindGameRoles() {
        if (userInfo == null) return;

        List<V2GameInfoEntityModel> gameinfo = userInfo.getGameinfo();
        roleContent.removeAllViews();

        if (gameinfo == null || gameinfo.size() <= 0) {
            //如果列表为空
            if (noRoleTip != null) {
                noRoleTip.setVisibility(View.VISIBLE);
            }
            if (moreRoleText != null) {
                moreRoleText.setVisibility(View.GONE);
            }
        } else {
            if (noRoleTip != null) {
                noRoleTip.setVisibility(View.GONE);
            }
            if (moreRoleText != null) {
                moreRoleText.setVisibility(View.VISIBLE);
                String s = String.format(getResources().getString(R.string.a_0203), "" + gameinfo.size());
                moreRoleText.setText(getResources().getString(R.string.a_0290) + "(" + s + ")");
            }
            final int size = gameinfo.size();

            for (int i = 0; i < size; i++) {
                final V2GameInfoEntityModel gameInfo = gameinfo.get(i);
                if (gameInfo != null) {
                    View view = View.inflate(this, R.layout.common_chat_item, null);
                    ImageView roleIcon = (ImageView) view.findViewById(R.id.icon_mark);
                    CircleImageView gameIcon = (CircleImageView) view.findViewById(R.id.common_item_icon);
                    TextView roleName = (TextView) view.findViewById(R.id.common_item_txt);
                    ImageView msgReadState = (ImageView) view.findViewById(R.id.icon_red_dot);
                    TextView roleTip = (TextView) view.findViewById(R.id.common_item_tip);
                    TextView dividerLine = (TextView) view.findViewById(R.id.tab_divider_line);
                    if (i == size - 1) {
                        dividerLine.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(gameInfo.getGame_icon())) {//是否有
                        roleIcon.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(gameInfo.getGuest_game_icon(), roleIcon, 0, 0);
                    } else {
                        roleIcon.setVisibility(View.INVISIBLE);
                    }

                    gameIcon.setVisibility(View.VISIBLE);
                    //添加游戏图标(头像)接口
                    if (!StringUtils.isEmpty(gameInfo.getAvatar())) {
                        ImageLoader.getInstance().displayImage(gameInfo.getAvatar(), gameIcon, R.drawable.img_default_avatar,
                                R.drawable.img_default_avatar);
                    }

                    if (!StringUtils.isEmpty(gameInfo.getHero_name())) {
                        roleName.setVisibility(View.VISIBLE);
                        roleName.setText(gameInfo.getHero_name());
                    }

                    if (!StringUtils.isEmpty(gameInfo.getServer())) {
                        roleTip.setText(gameInfo.getServer());
                        roleTip.setVisibility(View.VISIBLE);
                    } else {
                        roleTip.setVisibility(View.GONE);
                    }

                    msgReadState.setVisibility(View.INVISIBLE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent in = new Intent(UserInfoActivity.this, BaseGreenWebViewActivity.class);
                            in.putExtra("webview_title", gameInfo.getHero_name());
                            in.putExtra("webview_url", gameInfo.getUrl());
                            startActivity(in);
                        }
                    });
                    if (roleContent != null) {
                        roleContent.addView(view);
                    }
                }
            }

        }
    }

    /**
     * Shows at most six game icons, each 30dp square with an 8dp right gap, converted to pixels
     * for this screen. An empty or null list hides the row, and a null layout is ignored. Example:
     * 8 entries give 6 icons, and the loop still visits indices 6 and 7 without adding anything.
     */
    private void loadPlayGameIcons(LinearLayout layout, List<PlayGameListEntityModel> list) {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i < 6) {
                        PlayGameListEntityModel model = list.get(i);
                        ImageView icon = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = DensityUtils.dip2px(this, 30);
                        layoutParams.height = DensityUtils.dip2px(this, 30);
                        layoutParams.rightMargin = DensityUtils.dip2px(this, 8);
                        icon.setLayoutParams(layoutParams);
                        // The locally known icon for the game id wins. Otherwise the entry's own
                        // game_icon is used, and if both are empty the default avatar drawable is
                        // shown.
                        String imgUrl = !TextUtils.isEmpty(GameIconHelper.getGameIcon(this, model.getGame_id() + ""))?GameIconHelper.getGameIcon(this, model.getGame_id() + ""):model.getGame_icon();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ImageLoader.getInstance().displayIcon(getApplicationContext(), imgUrl, icon);
                        } else {
                            icon.setImageResource(R.drawable.img_default_avatar);
                        }
                        layout.addView(icon);
                    }
                }
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private void bindFeedImage(UserInfoFeedImage feedImage, FrameLayout frame, ImageView image, ImageView icon) {
        // img_type 2 turns on the slot's play badge; other types leave the badge as it is.
        if (feedImage.getImg_type() == 2) {
            icon.setVisibility(View.VISIBLE);
        }

        String url = feedImage.getImg_url();
        if (!StringUtils.isEmpty(url)) {
            // A GIF is shown through its .jpg name, so "a.gif" becomes "a.jpg". String.replace
            // changes every ".gif" in the URL, not only the ending.
            if (url.endsWith(".gif")) {
                url = url.replace(".gif", ".jpg");
            }
        }
        // The slot frame is made visible here, so only slots that receive an item appear.
        frame.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayThumbnail(url, image, R.drawable.img_ketai_default, R.drawable.img_ketai_default, true);

    }

    private void loadAvatar(String url, ImageView imageView) {
        // Makes the thumbnail visible before loading, so only slots that receive a URL appear.
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayThumbnail(url, imageView, R.drawable.img_ketai_default, R.drawable.img_ketai_default, true);
    }

    /**
     * Wrapped in runOnUiThread so the view changes always run on the main thread, whichever thread
     * calls it; under EventBus defaults the onEvent methods run on the poster's thread. The own
     * profile hides the whole bar. Other profiles show it and hide add-friend once FriendDao
     * reports a friend.
     */
    private void refreshBottomButtons() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userId != null && userId.equalsIgnoreCase(UserSession.getCurrentUserId())) {
                    findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

                    boolean exist = FriendDao.isFriend(userId);
                    if (exist) {
                        addFriendButton.setVisibility(View.GONE);
                    } else {
                        addFriendButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    protected void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        avatarLeft1 = (ImageView) findViewById(R.id.left_avatar1);
        avatarLeft2 = (ImageView) findViewById(R.id.left_avatar2);
        avatarLeft3 = (ImageView) findViewById(R.id.left_avatar3);
        avatarLeft4 = (ImageView) findViewById(R.id.left_avatar4);
        // All five avatar views share onClick. The thumbnails start hidden, and loadAvatar shows
        // only those that receive a URL.
        avatarView.setOnClickListener(this);
        avatarLeft1.setOnClickListener(this);
        avatarLeft2.setOnClickListener(this);
        avatarLeft3.setOnClickListener(this);
        avatarLeft4.setOnClickListener(this);

        avatarLeft1.setVisibility(View.GONE);
        avatarLeft2.setVisibility(View.GONE);
        avatarLeft3.setVisibility(View.GONE);
        avatarLeft4.setVisibility(View.GONE);

        locationIcon = (ImageView) findViewById(R.id.icon_location);
        locationText = (TextView) findViewById(R.id.user_location);
        distanceText = (TextView) findViewById(R.id.distance);

        gouhaoBirthdayLayout = (RelativeLayout) findViewById(R.id.gaohao_birthday_layout);
        divider1 = (TextView) findViewById(R.id.divider_line_1);
        gouhaoText = (TextView) findViewById(R.id.gouhao_text);
        genderIcon = (ImageView) findViewById(R.id.user_icon_gender);
        birthdayText = (TextView) findViewById(R.id.user_birthday);
        signatureText = (TextView) findViewById(R.id.user_signature);
        signatureText.setOnClickListener(this);
        noSignatureText = (TextView) findViewById(R.id.user_none_signature);
        noSignatureText.setOnClickListener(this);
        // The prompt view starts hidden; bindSignature decides between it and the signature text.
        noSignatureText.setVisibility(View.GONE);

        abilityLayout = (RelativeLayout) findViewById(R.id.game_ability_layout);
        abilityRating = (RatingBar) findViewById(R.id.game_ability_rating);
        //用户账户状态
        accountStatusText = (TextView) findViewById(R.id.blacklist_tip);

        feedLayout = (RelativeLayout) findViewById(R.id.ly_feed_content);
        feedLayout.setOnClickListener(this);
        feedImage1 = (ImageView) findViewById(R.id.iv_feed_img_1);
        feedImage2 = (ImageView) findViewById(R.id.iv_feed_img_2);
        feedImage3 = (ImageView) findViewById(R.id.iv_feed_img_3);
        feedImage4 = (ImageView) findViewById(R.id.iv_feed_img_4);
        feedImage5 = (ImageView) findViewById(R.id.iv_feed_img_5);
        feedImageFrame1 = (FrameLayout) findViewById(R.id.iv_feed_img_1_fl);
        feedImageFrame2 = (FrameLayout) findViewById(R.id.iv_feed_img_2_fl);
        feedImageFrame3 = (FrameLayout) findViewById(R.id.iv_feed_img_3_fl);
        feedImageFrame4 = (FrameLayout) findViewById(R.id.iv_feed_img_4_fl);
        feedImageFrame5 = (FrameLayout) findViewById(R.id.iv_feed_img_5_fl);
        feedPlayIcon1 = (ImageView) findViewById(R.id.iv_feed_img_1_bofang);
        feedPlayIcon2 = (ImageView) findViewById(R.id.iv_feed_img_2_bofang);
        feedPlayIcon3 = (ImageView) findViewById(R.id.iv_feed_img_3_bofang);
        feedPlayIcon4 = (ImageView) findViewById(R.id.iv_feed_img_4_bofang);
        feedPlayIcon5 = (ImageView) findViewById(R.id.iv_feed_img_5_bofang);

        gameIconsLayout = (LinearLayout) findViewById(R.id.mLayout_gameicons);

        allRoleLayout = (RelativeLayout) findViewById(R.id.all_role_layout);
        roleContent = (LinearLayout) findViewById(R.id.role_content);
        noRoleTip = (TextView) findViewById(R.id.no_role_tip);
        moreRoleText = (TextView) findViewById(R.id.more_role);
        moreRoleText.setOnClickListener(this);

        //群组
        allGroupLayout = (RelativeLayout) findViewById(R.id.all_group_layout);
        groupContent = (LinearLayout) findViewById(R.id.group_content);
        moreGroupText = (TextView) findViewById(R.id.more_group);
        groupDivider = (TextView) findViewById(R.id.group_divider_line);
        moreGroupText.setOnClickListener(this);

        sendMsgButton = findViewById(R.id.send_msg_btn);
        addFriendButton = findViewById(R.id.add_friend_btn);
        setInfoButton = findViewById(R.id.set_info_btn);
        sendMsgButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        setInfoButton.setOnClickListener(this);
        // Also called from onResume. It needs addFriendButton, which is assigned just above.
        refreshBottomButtons();

        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        // The activity itself receives the scroll callbacks, which set the title background alpha.
        scrollView.setScrollViewListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg_btn:
                // No chat can start before a profile has loaded.
                if (userInfo == null || userInfo.getUserinfo() == null) {
                    ToastUtils.showToast(this, getResources().getString(R.string.a_0427));
                    return;
                }

                String userIdTo = userInfo.getUserinfo().getUser_id().toString();

                // There are three routes into chat. A friend opens a friend chat. A stored
                // stranger is rebuilt from the profile, with game icons taken from the stored
                // copy. Anyone else is built the same way from the loaded profile, saved as a
                // stranger first, then opened as a stranger chat.
                boolean exist = FriendDao.isFriend(userIdTo);
                if (exist) {
                    GroupTagHelper.setChatFriend(FriendDao.getFriend(userIdTo));
                    SingleChatActivity.startChat(UserInfoActivity.this, userIdTo, ChatConsts.ChatType.Friend);
                } else {
                    boolean isStranger = StrangerDao.isStranger(userIdTo);
                    if (isStranger) {
                        V2StrangerModel stranger = new V2StrangerModel();
                        // The user id must parse as a long; Long.parseLong throws
                        // NumberFormatException otherwise.
                        stranger.setUserId(Long.parseLong(userInfo.getUserinfo().getUser_id()));
                        stranger.setNickName(userInfo.getUserinfo().getUsername());
                        stranger.setUpdate_time(userInfo.getUserinfo().getUpdate_time());
                        stranger.setGame_icons(StrangerDao.convertGameIcons(ChatRecordDeleter.getUserInfo(userInfo.getUserinfo().getUser_id()).getUserinfo().getGame_icons()));
                        stranger.setTag("");
                        GroupTagHelper.setChatStranger(stranger);
                        SingleChatActivity.startChat(UserInfoActivity.this, userIdTo, ChatConsts.ChatType.Stranger);
                    } else {
                        V2StrangerModel stranger = new V2StrangerModel();
                        stranger.setUserId(Long.parseLong(userInfo.getUserinfo().getUser_id()));
                        stranger.setNickName(userInfo.getUserinfo().getUsername());
                        stranger.setUpdate_time(userInfo.getUserinfo().getUpdate_time());
                        stranger.setGame_icons(StrangerDao.convertGameIcons(userInfo.getUserinfo().getGame_icons()));
                        stranger.setTag("");
                        StrangerDao.saveStranger(stranger);
                        GroupTagHelper.setChatStranger(stranger);
                        SingleChatActivity.startChat(UserInfoActivity.this, userIdTo, ChatConsts.ChatType.Stranger);
                    }
                }

                break;

            case R.id.avatar:
                if (userInfo != null && userInfo.getUserinfo() != null) {
                    showBigImage(0);
                }

                break;

            case R.id.user_signature:
            case R.id.user_none_signature:
                // Copied to a local so that a worker replacing userInfo during the check cannot
                // mix two profiles.
                V2UserInfoAndGameInfoListModle currentInfo = userInfo;
                V2UserInfoModel userinfo = currentInfo != null ? currentInfo.getUserinfo() : null;
                if (userinfo != null) {
                    // The editor opens only on the viewer's own profile when the signature is
                    // empty. It uses max length 10, type 2 and request code 1, which
                    // onActivityResult matches.
                    if (UserSession.getCurrentUserId().equals(userinfo.getUser_id()) &&
                            StringUtils.isEmpty(userinfo.getSignature())) {
                        Intent intent = new Intent(this, ProfileModifyUserNameActivity.class);
                        intent.putExtra("max_len", 10);
                        intent.putExtra("type", 2);//签名
                        intent.putExtra("curr_text", userinfo.getSignature());
                        intent.putExtra("set_title", getResources().getString(R.string.a_0425));
                        intent.putExtra("back_tip", true);
                        startActivityForResult(intent, 1);
                    }
                }
                break;

            // imageUrls holds the main avatar at 0 and avatar k at k + 1. So left_avatar1, showing
            // the last avatar, opens position avatarCount, left_avatar2 opens avatarCount - 1, and
            // so on. Example with 4 avatars: left4 shows avatar 0 and opens position 1.
            case R.id.left_avatar4:
                showBigImage(avatarCount - 3);
                break;

            case R.id.left_avatar3:
                showBigImage(avatarCount - 2);
                break;

            case R.id.left_avatar2:
                showBigImage(avatarCount - 1);
                break;

            case R.id.left_avatar1:
                showBigImage(avatarCount);
                break;

            case R.id.ly_feed_content:
                // The intent is built on every click but started only once a profile has loaded.
                Intent intent = new Intent(UserInfoActivity.this, MyFeedActivity.class);
                if (userInfo != null && userInfo.getUserinfo() != null) {
                    intent.putExtra("query_user_id", userInfo.getUserinfo().getUser_id());
                    startActivity(intent);
                }

                break;

            case R.id.more_role:
                // Expands to the full role list; the link is then hidden because every role is
                // shown.
                bindGameRoles();
                moreRoleText.setVisibility(View.GONE);
                break;

            case R.id.reload_button:
                // Undoes the error branch of loadUserInfo before requesting again.
                allRoleLayout.setVisibility(View.VISIBLE);
                feedLayout.setVisibility(View.VISIBLE);
                abilityLayout.setVisibility(View.VISIBLE);
                allGroupLayout.setVisibility(View.VISIBLE);
                loadingFailLayout.setVisibility(View.GONE);
                loadUserInfo();
                break;

            case R.id.add_friend_btn:
                Intent i = new Intent(this, InviteAddFriendActivity.class);
                // The invite screen gets userId from the launching intent, not the id inside the
                // loaded profile.
                i.putExtra("invite_user_id", userId);
                startActivity(i);
                break;
            case R.id.set_info_btn:
                Intent i2 = new Intent(this, UserInfoSettingActivity.class);
                i2.putExtra("user_id", userId);
                if (userInfo != null) {
                    // The name is passed only after a profile has loaded.
                    i2.putExtra("name", userInfo.getUserinfo().getUsername());
                }
                startActivity(i2);
                break;
            case R.id.more_group:
                Intent iIntent = new Intent(this, CreateGroupListActivity.class);
                iIntent.putExtra("user_id", userId);
                startActivity(iIntent);
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                shareUserInfo();
                break;
        }
    }

    private void shareUserInfo() {
        // Sharing needs a loaded profile with a non-empty share URL whose action UrlParser reports
        // as SHARE; in any other case nothing happens.
        if (userInfo == null || userInfo.getUserinfo() == null || StringUtils.isEmpty(userInfo.getUserinfo().getShareurl())) {
            return;
        }
        if(AppConstants.WEBVIEW_ACTION.SHARE==UrlParser.getAction(userInfo.getUserinfo().getShareurl())){
            ShareEntity shareEntity =UrlParser.parseShareEntity(userInfo.getUserinfo().getShareurl());
            if(shareEntity!=null){
                // click_type is set before serialising, so the JSON stored in ext already carries
                // click type 3.
                shareEntity.setClick_type(3);
                shareEntity.setExt(JSON.toJSONString(shareEntity));
                ShareHelper.share(MyApplication.getInstance().getApplicationContext(), shareEntity, null);
            }
        }

    }

    /**
     * Holds -1 until bindUserInfo sees a non-empty avatar list, then the list size. The
     * left_avatar click cases read it.
     */
    private int avatarCount = -1;

    private void showBigImage(final int position) {
        // Positions at or past the end of imageUrls are ignored, as is any click while the list is
        // still null before the first bind.
        if (imageUrls == null || imageUrls.size() <= position) {
            return;
        }

        Intent intent = new Intent(this, ShowSwitchBigImage.class);
        intent.putExtra("position", position);
        // The viewer receives the full URL list and starts at the given position.
        intent.putExtra("messageurls", imageUrls);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the signature editor, is handled, and only with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://修改签名
                    if (data != null) {
                        String remark = data.getStringExtra("return_text");
                        if (!StringUtils.isEmpty(remark)) {
                            // The handler is recreated if it is missing, so the new signature is
                            // still shown.
                            if (handler22 == null) {
                                initHandler();
                            }
                            // The text goes through msgSignature, so it appears at once without a
                            // reload.
                            handler22.obtainMessage(msgSignature, remark).sendToTarget();
                        }
                    } else {
                        if (handler22 != null) {
                            handler22.obtainMessage(msgError, getResources().getString(R.string.a_0426)).sendToTarget();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Worker that parses one profile response, merges it into the friend record, saves it and
     * rereads it. It holds the activity only weakly so that a finished activity can be collected,
     * and the run stops if that has already happened.
     */
    private static class UserInfoLoadThread extends Thread {
        WeakReference<UserInfoActivity> activityRef;
        private String userInfoJson;

        public UserInfoLoadThread(UserInfoActivity activity, String jsonString) {
            this.activityRef = new WeakReference<UserInfoActivity>(activity);
            this.userInfoJson = jsonString;
        }

        @Override
        public void run() {
            super.run();
            if (activityRef == null) {
                return;
            }
            // Once this strong local holds the activity, the activity stays reachable for the rest
            // of run.
            UserInfoActivity activity = activityRef.get();
            if (activityRef.get() == null) {
                return;
            }
            V2UserInfoAndGameInfoListModle userInfo = JSON.parseObject(userInfoJson, V2UserInfoAndGameInfoListModle.class);
            // Same order as the inline callback path: sync against the stored copy, then save,
            // then reread through loadFromLocal.
            activity.syncUserInfo(userInfo);
            UserInfoModel userInfoModel = new UserInfoModel(userInfo.getUserinfo().getUser_id(),
                    userInfoJson);
            DaoSessionManager.getInstance().saveUserInfo(userInfoModel);
            activity.loadFromLocal();
        }
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Alpha grows linearly over the first 600 px of scroll and is capped at 0.8. Example: t =
        // 300 gives 0.5; t = 540 gives 0.9, shown as 0.8; t = 900 is clamped to 600, giving 1.0,
        // then 0.8.
        t = t > 600 ? 600 : t;
        float alpha = ((float) t) / 600f;
        titleBg.setAlpha(alpha > 0.8 ? 0.8f : alpha);
    }

    @Override
    public boolean onScrollTopReached(ScrollView who) {
        // Reaching the top resets the title background to fully transparent.
        titleBg.setAlpha(0f);
        return false;
    }

    @Override
    public boolean onScrollBottomReached(ScrollView who) {
        return false;
    }

    @Subscribe
    public void onEvent(EventInvitePassed event) {
        // Both friend events recompute the bottom buttons, so add-friend disappears once the user
        // becomes a friend.
        refreshBottomButtons();
    }

    @Subscribe
    public void onEvent(EventRefreshFriendList event) {
        refreshBottomButtons();
    }

    /**
     * Updates the stored friend record from a newer profile. It applies only to friends with a
     * stored profile. The update times are compared as integers, so both must be decimal strings
     * that fit in an int. Example: stored "100" and new "120" update the record; equal or older
     * times do nothing.
     */
    public void syncUserInfo(V2UserInfoAndGameInfoListModle newUserInfo) {
        V2UserInfoAndGameInfoListModle oldUserInfo = ChatRecordDeleter.getUserInfo(userId);
        boolean isFriend = FriendDao.isFriend(userId);
        if (isFriend && oldUserInfo != null) {
            String oldUpdateTime = oldUserInfo.getUserinfo().getUpdate_time();
            String newUpdateTime = newUserInfo.getUserinfo().getUpdate_time();
            if (!StringUtils.isEmpty(oldUpdateTime)
                    && !StringUtils.isEmpty(newUpdateTime)
                    && Integer.valueOf(newUpdateTime) > Integer.valueOf(oldUpdateTime)) {
                User user = FriendDao.getFriend(userId);
                if (newUserInfo.getUserinfo() != null && user != null) {
                    user.setUsername(newUserInfo.getUserinfo().getUsername());
                    user.setGouhao(newUserInfo.getUserinfo().getGouhao());
                    // The game ids are replaced as a whole, parsed from the new profile's game
                    // icons.
                    user.getGame_ids().clear();
                    user.getGame_ids().addAll(StrangerDao.parseGameIds(newUserInfo.getUserinfo().getGame_icons()));
                    user.setUpdate_time(newUserInfo.getUserinfo().getUpdate_time());
                    FriendDao.updateFriend(user);
                }
                //添加到联系人列表界面
                EventBus.getDefault().post(new EventRefreshFriendList());
                // Runs after the event post whenever the new time is newer, even if FriendDao
                // returned no record to update. This activity's own EventRefreshFriendList handler
                // then refreshes the bottom buttons.
                ApplyHandler.notifyFriendsChanged();
            }

        }

    }
}

/*
 * Shows one feed post above its comments and lets the user like it, comment with text, emoji and
 * one picture, share, report or delete it. onCreate resolves the feed id from intent extras;
 * getFeedDetailService fetches the post, notifyFeedDetail binds the header and title buttons, then
 * getCommentList pages in comments below the header row. The input bar's keyboard, emoji-panel and
 * preview states follow onLayoutChange, which reads a root-layout shift of over a third of the
 * screen as the keyboard opening or closing, plus delayed mHandler messages. Like and comment
 * counts go into MyApplication's feed cache, which header rebinding reads back.
 */
package com.evmebex.android.moments.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.evmebex.android.R;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.CommonUtils;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.clickaction.aliaction.DynamicCommentAction;
import com.evmebex.android.clickaction.aliaction.DynamicLikeAction;
import com.evmebex.android.clickaction.aliaction.DynamicUnlikeAction;
import com.evmebex.android.clickaction.aliaction.YardJoinAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2ShareInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.services.entitys.FeedDetailEntity;
import com.evmebex.android.core.services.entitys.FeedHotCommentEntity;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.android.moments.adapter.FeedCommentListAdapter;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ReportUtils;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.SpanUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.android.widget.LinkMovementClickMethod;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;
import com.evmebex.im.extension.util.StorageUtil;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views call back into this class in two ways: rootLayout reports layout changes through
 * onLayoutChange, and every view given setOnClickListener(this) lands in onClick, so the base
 * class must supply the click-listener type. onCreate touches headerView and the emoji views right
 * after setContentView, so initViews and initData must already have filled those fields by then.
 */
public class FeedDetailActivity extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Footer spacer below the comment rows. MSG_SCROLL_TO_COMMENT stretches it when the comments
     * are shorter than the screen, so the list can still scroll the header out of view.
     */
    private View comment_empty_view;
    private LinearLayout bar_bottom;
    private View mCommentLayout;
    private TextView mTxtComeFromPhone;
    private View headerView;

    private TextView mFeedGameName;
    private ImageView mFeedGameIcon;
    private RelativeLayout mFeedGameJoinSub;
    private Button mFeedGameJoinSubmint;

    private PullableListView mCommentListView;
    private FeedCommentListAdapter mCommentAdapter;
    /**
     * Rows handed to mCommentAdapter. On the first page it may start with the hot comments plus
     * one blank FeedCommentEntity separator, followed by the regular comments of every loaded
     * page; notifyCommentBack inserts new comments into it and the report menu indexes it by row
     * position.
     */
    private ArrayList<FeedCommentEntity> mCommentArrayList;
    /**
     * Hot comments of the first page only, without the separator row. The adapter receives it next
     * to mCommentArrayList, and notifyCommentBack compares its first element with the head of
     * mCommentArrayList to tell whether the hot block is on screen.
     */
    private ArrayList<FeedCommentEntity> mHotCommentArrayList;
    private View mLikeListLayout;
    private LinearLayout like_avatar_layout;
    private TextView mSendButton;
    private PasteEditText et_comment;
    private View menuContent;
    private ProgressBar progressBar;
    private View rl_bottom;

    /**
     * Sizes written in dp here; onCreate converts each one in place to pixels with
     * SysUtils.dip2px, so every later read treats them as pixels. Converting them a second time
     * would scale them twice.
     */
    private int padding11 = 11, padding10 = 10, padding5 = 5, padding15 = 15, height260 = 260, height44 = 44, size36 = 35, title_size = 44;
    /**
     * How many liker avatars fit in one row. onCreate recomputes it from the screen width; 5 is
     * only the starting value and the fallback for a negative result.
     */
    private int like_avatar_count = 5;


    /**
     * Handler built by initHandler. onDestroy nulls it, and several network callbacks call
     * initHandler before posting when they find it null, so a reply arriving later still has a
     * handler to post to.
     */
    private Handler mHandler;
    /**
     * What-codes handled by mHandler's callback. Several are posted with delays, and those delays
     * fix the order in which keyboard, emoji-panel and preview changes run.
     */
    private final int MSG_REFRESH_COMPLETE = 1;
    private final int MSG_SHOW_SOFT_KEYBOARD = 2;
    private final int MSG_SCROLL_TO_COMMENT = 3;
    private final int MSG_HEADERVIEW_VISIABLE = 4;
    private final int MSG_NOTIFY_EYBOARD_SHOW = 5;
    private final int MSG_NOTIFY_KEYBOARD_HIDEN = 6;
    private final int MSG_SHOW_FACE_CONTAINER = 7;
    private final int MSG_HIDEN_FACE_CONTAINER = 8;
    private final int MSG_SHOW_PREVIEW = 9; // 显示预览
    private final int MSG_SELF_TOAST_SUCCESS = 10;
    private final int MSG_SELF_TOAST_FAIL = 11;
    private final int MSG_TOAST = 12;

    /**
     * Request codes for startActivityForResult; both must be above zero. The camera and album
     * codes also serve as keys of previewUrlMap, telling showPreView which preview frame to fill.
     */
    private final int REQUEST_LIKE_LIST = 1;
    //请求码和回复码要大于0
    private final int REQUEST_CAMERA_PICTURE = 2;
    private final int REQUEST_LOCAL_PICTURE = 3;

    // 长图片的高宽比(h:w)的高和宽的比)
    private final float LONG_IMAGE_HW_PERCENT = 2.0f;
    /**
     * An image gets the long-image badge when its height-to-width ratio exceeds
     * LONG_IMAGE_HW_PERCENT and its height, as ImageLoaderUtils reads it from the URL, exceeds
     * this value. For example ratio 2.5 with height 1200 qualifies; ratio 2.5 with height 300 does
     * not, and neither does ratio 1.8 at any height.
     */
    private final float LONG_IMAGE_MIN_H = 399.0f;

    /**
     * Length cap applied only when an emoji token is inserted from the grids; typed or pasted text
     * is not checked against it in this class.
     */
    private final int MAX_CONTENT_LENGTH = 140;

    private ImageView iv_img_1, iv_img_2, iv_img_3, iv_img_4;
    private RelativeLayout iv_img_layout1, iv_img_layout2, iv_img_layout3, iv_img_layout4;
    private ImageView iv_praise;
    private ImageView icon_img_type_1, icon_img_type_2, icon_img_type_3, icon_img_type_4;

    /**
     * Sort order passed with each comment-list request. notifyCommentBack treats 0 as the order
     * with a hot block at the top; for any other value new comments go to the end.
     */
    private int mCommentOrder = 0;
    /**
     * Last comment page requested. getCommentList raises it before each request and lowers it when
     * a page fails or comes back empty, so the next load-more asks for the same page again. A
     * request for page 1 clears both lists before adding rows.
     */
    private int mCommentListPage = 1;
    /**
     * Guard that makes refreshFeedInfo ignore pulls while one is in flight; MSG_REFRESH_COMPLETE
     * clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Counts of emoji in the two sets, used both to build the name lists and to compute how many
     * pager pages of 20 each set needs.
     */
    private static final int MAX_EMJ_COUNT = 16;
    private static final int MAX_EMJ_CLASS_COUNT = 35;

    /**
     * Emoji name lists, built on first use in swiftEmojiContent and then sliced per page by the
     * grid builders.
     */
    private List<String> reslistClassic;
    private List<String> reslistEvmebex;
    private ViewPager expressionViewpager;
    private EmojiTypeButton btnClassic;
    private EmojiTypeButton btnEvmebex;

    /**
     * Upload job for the comment picture, kept in a field so onDestroy can cancel it.
     */
    private OssAsyncService uploadImageService;
    /**
     * Local paths of pictures to attach to the next comment. Both pickers clear it before adding,
     * so it holds at most one path; a non-empty list is what makes postFeedCommentService upload
     * before posting.
     */
    private ArrayList<String> mFeedImageList;

    private View share_layout;
    private ImageView share_icon;
    private TextView share_info;
    private CircleImageView iv_user_avatar;
    private TextView txt_user_name;
    private TextView txt_time;
    private TextView txt_position;
    private TextView txt_topic_header;
    private ImageView icon_moment_tag;
    private TextView txt_come_from;
    private TextView txt_point;
    private TextView txt_point_from_phone;
    private TextView txt_feed_content;
    private LinearLayout ly_images;
    private TextView txt_topic;
    private TextView txt_comment_num;
    private TextView txt_praise_num;
    private RelativeLayout like_layout;
    private PullToRefreshLayout mCommentRefreshLayout;
    private ImageView btn_set_mode_keyboard, btn_set_mode_smile;
    private ImageView btn_set_mode_photograph, btn_set_mode_album;
    private RelativeLayout btn_more_char_layout, ll_face_container;
    private RelativeLayout rootLayout;

    /**
     * Target of the copy actions in the long-press menus.
     */
    private ClipboardManager mClipboard;
    private RelativeLayout camera_preview_rootLayout, camera_preview_layout, album_preview_rootLayout, album_preview_layout;
    private ImageView camera_preview_img, album_preview_img;
    private ImageView btn_del_camera_preview, btn_del_album_preview;

    /**
     * One listener shared by the avatar and the name; notifyFeedDetail swaps in the loaded user
     * info.
     */
    private AvatarAndNameClickListener avatarAndNameClickListener;
    private RelativeLayout ly_userinfo;
    private LinearLayout layout_game_icons;
    private LinearLayout user_mark_layout;
    private LinearLayout feed_layout;
    /**
     * One-shot flag set from outside through resetKeyboardFlag; when true, the next successful
     * comment page opens the keyboard after 500 ms and clears it.
     */
    private boolean isShow = false;

    private CommonDialog mCommonDialog;
    private CommonDialog mRemoveDialog;
    private CommonListDialog mCommonListDialog;
    /**
     * feedId is filled only when a detail is bound and backs getFeedId; mCommentsCount is the
     * comment-count text last shown in the header.
     */
    private String feedId, mCommentsCount;
    private RelativeLayout titleBox;
    /**
     * Numeric comment count as last bound by notifyFeedInfoAndShareInfo, returned by
     * getCommentsCountN and raised by setCommentsCount.
     */
    private int comments_count_n;
    private InputMethodManager imm;
    /**
     * False until the first onResume, so that first resume skips rebinding the header; later
     * resumes rebind from the cache to pick up changes made while the screen was hidden.
     */
    private boolean isInit = false;
    /**
     * Game-area launch data: the flag and entity come from the intent, and the entity supplies the
     * feed id and the join-game bar contents.
     */
    private boolean isFromGameArea;
    private MixedFlowEntity mixedFlowEntity;
    private String gameId;
    /**
     * Set when the user switches between keyboard and emoji panel or picks a picture, so a
     * keyboard close that follows must not discard the pending picture. The keyboard-shown and
     * emoji-shown messages clear it.
     */
    private boolean isSwitchKeyboard = false;
    /**
     * Set when the keyboard opens while the emoji panel was up; onLayoutChange then re-shows the
     * picture preview and clears it.
     */
    private boolean isSwitch = false;
    /**
     * Text parked while the input bar is collapsed. Keyboard-hidden handling moves the field text
     * here and empties the field; the keyboard-shown and emoji-shown messages put it back with the
     * cursor at the end.
     */
    private String commentDraft;
    /**
     * Text captured when a comment is sent and read by createComment, which may run only after the
     * picture upload finishes; reset to an empty string on every reply.
     */
    private String commentContent = "";
    /**
     * Like count kept next to the feed info. Leaving by the back key or the title back button
     * writes it into mFeedInfo and the cache, floored at 0.
     */
    private int praise_num;
    /**
     * Holds at most one entry, since every put is preceded by a clear. onPause and the back key
     * set it to null, and onActivityResult recreates it.
     */
    private HashMap<Integer, String> previewUrlMap;//Integer为键盘拍照（REQUEST_CAMERA_PICTURE）；相册选择(REQUEST_LOCAL_PICTURE)
    /**
     * From the softMode extra: open the keyboard once the detail has loaded. Cleared when the
     * keyboard shows; while it is set, a keyboard close does not drop the pending picture.
     */
    private boolean mSoftWareFlag;
    private String mFeedIdStr;
    private MomentItem mMomentItem;
    private FeedDetailEntity mFeedDetailEntity;
    private V2FeedInfo mFeedInfo;
    /**
     * Layout shift, in pixels, that onLayoutChange takes as the keyboard opening or closing;
     * onCreate sets it to a third of the screen height, for example 640 on a 1920-pixel screen.
     */
    private int keyHeight = 0;
    /**
     * Id of the comment being replied to, sent with createComment. Set from the reply_id extra or
     * the static setters, cleared when the input loses focus and after a successful send.
     */
    private String mAtCommentId = "";
    /**
     * Time of the last empty-comment toast, so that toast shows at most once every two seconds.
     */
    private long mLastTimestamp = 0L;

    /**
     * From the comment extra: hide the header at start and scroll to the comments once the first
     * comment page arrives; reset after that scroll.
     */
    private boolean to_comment_flag = false;

    /**
     * Pull down reloads the post detail, which in turn restarts the comments at page 1; pull up
     * fetches the next comment page.
     */
    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshFeedInfo();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getCommentList();
        }
    };

    /**
     * Builds mHandler on the looper of the calling thread; onCreate calls it on the main thread.
     * Each case checks its views for null before touching them, and the callback returns false for
     * every message.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                switch (msg.what) {
                    // One message closes either kind of pull, so both the refresh and the
                    // load-more animations are finished. It also lifts the isRefreshing guard and
                    // sends what-code 7 to the base class's handler.
                    case MSG_REFRESH_COMPLETE:
                        isRefreshing = false;
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                        if (mCommentRefreshLayout != null) {
                            mCommentRefreshLayout.refreshFinishSuccess();
                            mCommentRefreshLayout.loadmoreFinishSuccess();
                        }
                        break;
                    // The field is focused first because showSoftInput acts on the view that holds
                    // input focus. Clearing mSoftWareFlag marks the softMode request as served.
                    case MSG_SHOW_SOFT_KEYBOARD:
                        if (imm != null && et_comment != null) {
                            et_comment.requestFocus();
                            imm.showSoftInput(et_comment, 0);
                        }
                        mSoftWareFlag = false;
                        break;
                    // Second half of MSG_SCROLL_TO_COMMENT, posted 100 ms after the jump: shows
                    // the header again after it was kept invisible during the scroll.
                    case MSG_HEADERVIEW_VISIABLE:
                        if (headerView.getVisibility() != View.VISIBLE) {
                            headerView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Brings the comment rows to the top. A GONE header becomes INVISIBLE so it
                    // takes space again and row positions stay valid; it is shown 100 ms later.
                    case MSG_SCROLL_TO_COMMENT:
                        if (mCommentListView != null && headerView != null) {
                            if (headerView.getVisibility() == View.GONE) {
                                headerView.setVisibility(View.INVISIBLE);
                            }
                            int rl_bottomH = 0;
                            if (rl_bottom != null) {
                                rl_bottomH = rl_bottom.getMeasuredHeight();
                            }
                            // The measured total includes the header and footer rows, so the
                            // header height is taken out and the bottom bar height added. Example:
                            // total 1200, header 800, bottom bar 150 gives 550; on a 1920-pixel
                            // screen the footer spacer is set to 1370 so the comments can reach
                            // the top.
                            int listHeight = getTotalHeightofListView(mCommentListView);
                            listHeight = listHeight - headerView.getMeasuredHeight() + rl_bottomH;
                            if (listHeight < MyApplication.getInstance().getScreen_height()) {
                                if (comment_empty_view != null) {
                                    ViewGroup.LayoutParams layoutParams = comment_empty_view.getLayoutParams();
                                    if (layoutParams == null) {
                                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    layoutParams.width = MyApplication.getInstance().getScreen_width();
                                    layoutParams.height = MyApplication.getInstance().getScreen_height() - listHeight;
                                    comment_empty_view.setLayoutParams(layoutParams);
                                }
                            }
                            // Position 0 is the header, so 1 is the first comment row. The smooth
                            // scroll then leaves a gap of mCommentLayout's height above that row.
                            mCommentListView.setSelection(1);
                            if (mCommentLayout != null) {
                                int commentHeight = mCommentLayout.getMeasuredHeight();
                                mCommentListView.smoothScrollToPositionFromTop(1, commentHeight, 0);
                            }
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(MSG_HEADERVIEW_VISIABLE, 100);
                            }
                        }
                        break;
                    // Keyboard opened: show the tool row, the smile toggle and the send button,
                    // and hide the like button. Text already in the field wins over the stored
                    // draft, and whichever is present is put back with the cursor at the end. The
                    // hint becomes @ plus the post author's name when the author is known.
                    case MSG_NOTIFY_EYBOARD_SHOW:
                        isSwitchKeyboard = false;
                        if (btn_more_char_layout != null) {
                            btn_more_char_layout.setVisibility(View.VISIBLE);
                        }
                        if (btn_set_mode_keyboard != null && btn_set_mode_smile != null) {
                            btn_set_mode_keyboard.setVisibility(View.GONE);
                            btn_set_mode_smile.setVisibility(View.VISIBLE);
                        }
                        if (mSendButton != null) {
                            mSendButton.setVisibility(View.VISIBLE);
                        }
                        if (iv_praise != null) {
                            iv_praise.setVisibility(View.GONE);
                        }
                        if (et_comment != null) {
                            if (et_comment.getText() != null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())) {
                                commentDraft = et_comment.getText().toString();
                            }
                            if (!StringUtils.isEmptyOrNull(commentDraft)) {
                                et_comment.setText(commentDraft);
                                et_comment.setSelection(commentDraft.length());
                            } else {
                                et_comment.setText("");
                            }
                            if (mFeedDetailEntity != null && mFeedDetailEntity.getUserinfo() != null && !StringUtils.isEmptyOrNull(mFeedDetailEntity.getUserinfo().getUsername())) {
                                String hint = "@" + mFeedDetailEntity.getUserinfo().getUsername();
                                et_comment.setHint(hint);
                            }
                        }
                        if (ll_face_container != null) {
                            if (ll_face_container.getVisibility() == View.VISIBLE) {
                                ll_face_container.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Keyboard closed: collapse the tool row, show the like button again and hide
                    // the preview. Any typed text moves into commentDraft and the field is
                    // emptied, with hint a_1226 when a draft exists and a_1225 when not; an empty
                    // field also clears the draft.
                    case MSG_NOTIFY_KEYBOARD_HIDEN:
                        if (mSendButton != null) {
                            mSendButton.setVisibility(View.GONE);
                        }
                        if (iv_praise != null) {
                            iv_praise.setVisibility(View.VISIBLE);
                        }
                        //隐藏键盘，本表情框则不显示，没有输入表情时的方案
                        if (btn_more_char_layout != null) {
                            btn_more_char_layout.setVisibility(View.GONE);
                        }
                        hidePreView();

                        if (et_comment != null) {
                            if (et_comment.getText() != null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())) {
                                commentDraft = et_comment.getText().toString();
                                et_comment.setText("");
                                et_comment.setHint(getResources().getString(R.string.a_1226));
                            } else {
                                commentDraft = "";//草稿为空
                                et_comment.setText("");
                                et_comment.setHint(getResources().getString(R.string.a_1225));
                            }
                        }
                        break;
                    // Acts only if a picture is still pending by the time the delayed message
                    // runs.
                    case MSG_SHOW_PREVIEW:
                        if (previewUrlMap != null && previewUrlMap.size() > 0) {
                            showPreView();
                        }
                        break;
                    // Emoji panel shown: the same bar layout as the keyboard case, but the
                    // keyboard toggle replaces the smile toggle. When coming from the keyboard,
                    // the keyboard-hidden pass has already moved the text into commentDraft, so it
                    // is restored from there; with no draft the author hint is shown instead.
                    case MSG_SHOW_FACE_CONTAINER:
                        isSwitchKeyboard = false;
                        if (ll_face_container != null) {
                            ll_face_container.setVisibility(View.VISIBLE);
                        }
                        if (mSendButton != null) {
                            mSendButton.setVisibility(View.VISIBLE);
                        }
                        if (iv_praise != null) {
                            iv_praise.setVisibility(View.GONE);
                        }
                        if (btn_more_char_layout != null) {
                            btn_more_char_layout.setVisibility(View.VISIBLE);
                        }
                        if (btn_set_mode_keyboard != null && btn_set_mode_smile != null) {
                            btn_set_mode_keyboard.setVisibility(View.VISIBLE);
                            btn_set_mode_smile.setVisibility(View.GONE);
                        }
                        if (et_comment != null) {
                            if (!StringUtils.isEmptyOrNull(commentDraft)) {
                                et_comment.setText(commentDraft);
                                et_comment.setSelection(commentDraft.length());
                            } else {
                                if (mFeedDetailEntity != null && mFeedDetailEntity.getUserinfo() != null
                                        && !StringUtils.isEmptyOrNull(mFeedDetailEntity.getUserinfo().getUsername())) {
                                    String hint = "@" + mFeedDetailEntity.getUserinfo().getUsername();
                                    et_comment.setText("");
                                    et_comment.setHint(hint);// 是hint
                                }
                            }
                        }
                        break;
                    case MSG_HIDEN_FACE_CONTAINER:
                        hideFaceContainerOperation();
                        break;
                    // The three toast cases carry their text in msg.obj; success and failure add
                    // an icon, MSG_TOAST shows plain text, and a null obj shows nothing.
                    case MSG_SELF_TOAST_SUCCESS:
                        if (msg.obj != null) {
                            ToastUtil.show(FeedDetailActivity.this, R.drawable.icon_release_success, msg.obj.toString());
                        }
                        break;
                    case MSG_SELF_TOAST_FAIL:
                        if (msg.obj != null) {
                            ToastUtil.show(FeedDetailActivity.this, R.drawable.icon_release_failed, msg.obj.toString());
                        }
                        break;
                    case MSG_TOAST:
                        if (msg.obj != null) {
                            ToastUtil.show(FeedDetailActivity.this, msg.obj.toString());
                        }
                        break;
                }
                // Returning false lets Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * Sums the heights of every adapter item measured with UNSPECIFIED specs, inflating a fresh
     * view per item because no convertView is passed. With header or footer views the list's
     * adapter is the wrapping one, so those rows count too. Returns 0 when there is no adapter;
     * the cost grows with the row count.
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (mAdapter == null) {
            return totalHeight;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View mView = mAdapter.getView(i, null, listView);
            if (mView != null) {
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
            }
        }
        return totalHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = false;
        initHandler();
        Intent intent = getIntent();
        isFromGameArea = intent.getBooleanExtra("isFromGameArea", false);
        mixedFlowEntity = (MixedFlowEntity) intent.getSerializableExtra("mixedFlowEntity");
        mFeedIdStr = intent.getStringExtra("notify_feed_message_id");
        if (isFromGameArea && mixedFlowEntity != null) {
            mFeedIdStr = mixedFlowEntity.getFeed_id();
        }
        boolean notifyFeedFlag = intent.getBooleanExtra("is_notify_feed_message", false);
        if ((!notifyFeedFlag && !isFromGameArea) || StringUtils.isEmptyOrNull(mFeedIdStr)) {
            mMomentItem = (MomentItem) intent.getSerializableExtra("moment_item_key");
            if (mMomentItem == null || mMomentItem.getFeedinfo() == null
                    || StringUtils.isEmptyOrNull(mMomentItem.getFeedinfo().getId())) {
                finish();
                return;
            }
            mFeedIdStr = mMomentItem.getFeedinfo().getId();
            mFeedInfo = mMomentItem.getFeedinfo();
            // A cached copy of the feed, when one exists, supplies the like count in preference to
            // the copy in the intent.
            if (MyApplication.getInstance().getFeedMapById(mMomentItem) != null) {
                praise_num = MyApplication.getInstance().getFeedMapById(mMomentItem).getFeedinfo().getLikes_count_n();
            } else {
                praise_num = mFeedInfo.getLikes_count_n();
            }
        } else {
            mMomentItem = new MomentItem();
            V2FeedInfo feedInfo = new V2FeedInfo();
            feedInfo.setId(mFeedIdStr);
            mMomentItem.setFeedinfo(feedInfo);
            getFeedInfo();
        }

        // Converts the dp size fields to pixels; this must happen before anything lays out
        // avatars, icons or images.
        padding11 = SysUtils.dip2px(this, padding11);
        padding10 = SysUtils.dip2px(this, padding10);
        padding5 = SysUtils.dip2px(this, padding5);
        padding15 = SysUtils.dip2px(this, padding15);

        height260 = SysUtils.dip2px(this, height260);
        height44 = SysUtils.dip2px(this, height44);
        size36 = SysUtils.dip2px(this, size36);
        title_size = SysUtils.dip2px(this, title_size);

        screenHeight = MyApplication.getInstance().getScreen_height();
        keyHeight = screenHeight / 3;
        // Avatars per row are the usable width divided by avatar size plus gap. Example: a
        // 1080-pixel screen at density 3 gives padding15 45, size36 105 and padding10 30, so (1080
        // - 90) / 135 = 7.
        like_avatar_count = (MyApplication.getInstance().getScreen_width() - 2 * padding15) / (size36 + padding10);
        if (like_avatar_count < 0) {
            like_avatar_count = 5;
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


        // softMode asks for the keyboard once the detail has loaded; comment asks to scroll to the
        // comments once the first page arrives.
        mSoftWareFlag = intent.getBooleanExtra("softMode", false);
        to_comment_flag = intent.getBooleanExtra("comment", false);

        setContentView(R.layout.activity_feeddetail);

        // This needs the emoji pager and dot views, so it comes after setContentView. Index 1
        // selects the EvmeBex set.
        swiftEmojiContent(1);

        // When the notification flag is set and the id was present, the request was already issued
        // in the else branch above, so it is not repeated here.
        if (!notifyFeedFlag) {
            getFeedInfo();
        }
        // headerView must already exist at this point, so initListView has to have run inside
        // setContentView. The header stays hidden until MSG_SCROLL_TO_COMMENT has placed the
        // comments.
        if (to_comment_flag) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * statusBarHeight and keyboardHeight are taken from the window's visible frame whenever focus
     * is gained; screenHeight is copied from MyApplication in onCreate.
     */
    private int statusBarHeight;
    private int screenHeight;
    private int keyboardHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
            keyboardHeight = (screenHeight - statusBarHeight - et_comment.getHeight()) / 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
        // Header rebinding from the cache starts on the second resume; the first one follows
        // onCreate, whose fetch binds the header.
        if (isInit && mMomentItem != null) {
            notifyFeedInfoAndShareInfo(mMomentItem.getFeedinfo(), mMomentItem.getShareinfo());
        }
        isInit = true;
        if (isSwitchKeyboard) {
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 500);
            if (previewUrlMap != null && previewUrlMap.size() > 0) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW, 1000);
            }
        } else {
            et_comment.setHint(!StringUtils.isEmptyOrNull(commentDraft) ? getResources().getString(R.string.a_1226) : getResources().getString(R.string.a_1225));
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            if (mHandler == null) {
                initHandler();
            }
            // Opening the keyboard while the emoji panel is up closes the panel and records the
            // switch, so the preview is shown again below.
            if (ll_face_container != null && ll_face_container.getVisibility() == View.VISIBLE) {
                hideFaceContainerOperation();
                isSwitch = true;
            }
            mHandler.sendEmptyMessage(MSG_NOTIFY_EYBOARD_SHOW);
            mSoftWareFlag = false;
            // 显示预览
            if (isSwitch && previewUrlMap != null && previewUrlMap.size() > 0) {
                // The 300 ms delay lets the keyboard-shown message run first.
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW, 300);
                isSwitch = false;
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if (mHandler == null) {
                initHandler();
            }
            // Closing the keyboard sends the keyboard-hidden message. The pending picture is
            // dropped only when neither a keyboard/emoji switch or picker return nor a softMode
            // keyboard request is in progress.
            mHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
            if (!isSwitchKeyboard && !mSoftWareFlag && previewUrlMap != null) {
                previewUrlMap.clear();
                previewUrlMap = null;
                if (mFeedImageList != null) {
                    mFeedImageList.clear();
                }
            }
        }
    }

    /**
     * Collapses the whole input bar, the emoji panel, tool row, send button and preview, and
     * brings back the like button. Like the keyboard-hidden message it moves typed text into
     * commentDraft, but here an empty field leaves an earlier draft untouched.
     */
    private void hideFaceContainerOperation() {
        //隐藏键盘和底部拓展框，按返回键的流程
        hidePreView();
        if (ll_face_container != null) {
            ll_face_container.setVisibility(View.GONE);
        }
        if (btn_more_char_layout != null) {
            btn_more_char_layout.setVisibility(View.GONE);
        }
        if (mSendButton != null) {
            mSendButton.setVisibility(View.GONE);
        }
        if (iv_praise != null) {
            iv_praise.setVisibility(View.VISIBLE);
        }

        if (et_comment != null) {
            if (et_comment.getText() != null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())) {
                commentDraft = et_comment.getText().toString();
                et_comment.setText("");
                et_comment.setHint(getResources().getString(R.string.a_1226));
            } else {
                et_comment.setText("");
                et_comment.setHint(getResources().getString(R.string.a_1225));
            }
        }
    }

    /**
     * Switches the like icon on the UI thread, so callers on any thread can use it; 0 shows the
     * not-liked icon and any other value the liked one.
     */
    private synchronized void notifyFeedLikeStatus(final int isLike) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iv_praise != null) {
                    if (isLike == 0) {
                        iv_praise.setImageResource(R.drawable.icon_praise_big);
                    } else {
                        iv_praise.setImageResource(R.drawable.icon_praise_on_big);
                    }
                }
            }
        });

    }

    /**
     * 绑定数据
     *
     * @param feedDetailEntity
     */
    private void notifyFeedDetail(FeedDetailEntity feedDetailEntity) {
        // Binds a freshly loaded detail. The cache is updated first because
        // notifyFeedInfoAndShareInfo returns early for ids missing from the cache. User info is
        // stored on mMomentItem before initHeadView so the title buttons reflect whether the
        // viewer wrote the post. Setting the page counter to 0 makes getCommentList request page
        // 1, which clears both comment lists.
        if (feedDetailEntity == null || mMomentItem == null) {
            return;
        }
        //更新动态完整信息的缓存
        if (feedDetailEntity.getFeedinfo() != null) {
            MyApplication.getInstance().addFeedMap(new MomentItem(null, feedDetailEntity.getFeedinfo()));
            //当某一条 feed id 信息 从 MyApplication 的 MapList 中重新获得后，删除相应的待加载的列表中的 对象项
            MyApplication.getInstance().checkDeleteFeedInfos(feedDetailEntity.getFeedinfo());
            mMomentItem.setFeedinfo(feedDetailEntity.getFeedinfo());
            mMomentItem.setUserinfo(feedDetailEntity.getUserinfo());
            praise_num = feedDetailEntity.getFeedinfo().getLikes_count_n();

            avatarAndNameClickListener.setUserInfo(mMomentItem.getUserinfo());

            notifyUserInfo(feedDetailEntity.getUserinfo());

            //绑定 feed 信息 和 分享信息
            notifyFeedInfoAndShareInfo(feedDetailEntity.getFeedinfo(), feedDetailEntity.getShareinfo());

            feedId = feedDetailEntity.getFeedinfo().getId();
            //绑定点赞列表
            notifyLikeList(feedDetailEntity.getLikelist());

            mCommentListPage = 0;
            // For a softMode launch the keyboard opens 200 ms after binding.
            if (mSoftWareFlag) {
                if (mHandler == null) {
                    initHandler();
                }
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 200);
            }
            initHeadView();
            getCommentList();
        }
    }

    /**
     * 绑定 feed 信息 和 分享信息
     *
     * @param feedInfo
     * @param shareInfo
     */
    private void notifyFeedInfoAndShareInfo(final V2FeedInfo feedInfo, V2ShareInfo shareInfo) {
        // Rebinds the header from a feed info; nothing is bound when the cache holds no entry for
        // its id. Text, time, tag and position come from the argument, while like state and counts
        // come from the cached copy whenever that copy has a feed info, so callers that update the
        // cache first see their new counts. A null shareInfo leaves the share card's content as it
        // was.
        if (feedInfo == null) {
            ly_images.setVisibility(View.GONE);
            return;
        }

        MomentItem momentItem = MyApplication.getInstance().getFeedMapById(feedInfo.getId());
        if (momentItem == null) {
            return;
        }
        V2FeedInfo memFeedInfo = momentItem.getFeedinfo();

        txt_time.setText("");
        txt_feed_content.setText("");
        if (StringUtils.isEmptyOrNull(feedInfo.getTagurl())) {
            icon_moment_tag.setVisibility(View.GONE);
        } else {
            icon_moment_tag.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getInstance().load(feedInfo.getTagurl(), icon_moment_tag, 0, 0);
        }
        mFeedInfo = feedInfo;
        txt_time.setText(StringUtils.isEmptyOrNull(feedInfo.getShow_time()) ? "" : feedInfo.getShow_time());
        if (StringUtils.isEmptyOrNull(feedInfo.getPosition())) {
            txt_position.setVisibility(View.GONE);
        } else {
            txt_position.setVisibility(View.VISIBLE);
            txt_position.setText(feedInfo.getPosition());
        }

        if (!StringUtils.isEmptyOrNull(feedInfo.getContent())) {
            txt_feed_content.setVisibility(View.VISIBLE);
            // Long-pressing the text or its container opens the shared copy menu with report
            // hidden; copy passes the raw content through SpanUtils.getLYGWebString before putting
            // it on the clipboard.
            txt_feed_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    menuContent.setVisibility(View.VISIBLE);
                    TextView tvCopy = (TextView) findViewById(R.id.menu_copy);
                    TextView tvReport = (TextView) findViewById(R.id.menu_report);
                    tvReport.setVisibility(View.GONE);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mClipboard.setText(SpanUtils.getLYGWebString(feedInfo.getContent()));
                            menuContent.setVisibility(View.GONE);
                        }
                    });
                    menuContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            menuContent.setVisibility(View.GONE);
                        }
                    });
                    return true;
                }
            });
            feed_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    menuContent.setVisibility(View.VISIBLE);
                    TextView tvCopy = (TextView) findViewById(R.id.menu_copy);
                    TextView tvReport = (TextView) findViewById(R.id.menu_report);
                    tvReport.setVisibility(View.GONE);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mClipboard.setText(SpanUtils.getLYGWebString(feedInfo.getContent()));
                            menuContent.setVisibility(View.GONE);
                        }
                    });
                    menuContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            menuContent.setVisibility(View.GONE);
                        }
                    });
                    return true;
                }
            });
            if (!StringUtils.isEmptyOrNull(feedInfo.getContent())) {
                // The content is rendered as a spannable with clickable parts, and
                // LinkMovementClickMethod makes those parts respond to taps.
                txt_feed_content.setText(SpanUtils.convertLYGWebSpanable(this, feedInfo.getContent(), null), TextView.BufferType.SPANNABLE);
                txt_feed_content.setMovementMethod(LinkMovementClickMethod.getInstance());
            } else {
                txt_feed_content.setText(feedInfo.getContent());
            }
        } else {
            txt_feed_content.setVisibility(View.GONE);
        }

        ArrayList<String> images = feedInfo.getImages();
        // Counts from the argument are used only when the cached item carries no feed info. A zero
        // like count hides the like row.
        if (memFeedInfo == null) {
            notifyFeedLikeStatus(feedInfo.getIs_like());
            //点赞数
            if (feedInfo.getLikes_count_n() == 0) {
                like_layout.setVisibility(View.GONE);
            } else {
                like_layout.setVisibility(View.VISIBLE);
                txt_praise_num.setText(feedInfo.getLikes_count());
            }
            txt_comment_num.setText(feedInfo.getComments_count());
            mCommentsCount = feedInfo.getComments_count();
            comments_count_n = feedInfo.getComments_count_n();
        } else {
            notifyFeedLikeStatus(memFeedInfo.getIs_like());
            //点赞数
            if (memFeedInfo.getLikes_count_n() == 0) {
                like_layout.setVisibility(View.GONE);
            } else {
                like_layout.setVisibility(View.VISIBLE);
                txt_praise_num.setText(memFeedInfo.getLikes_count());
            }
            //评论数
            mCommentsCount = memFeedInfo.getComments_count();
            txt_comment_num.setText(mCommentsCount);
            comments_count_n = memFeedInfo.getComments_count_n();
        }

        // Keeps mFeedDetailEntity's feed info pointing at the one just bound.
        if (mFeedDetailEntity != null) {
            mFeedDetailEntity.setFeedinfo(feedInfo);
        }
        //设置标签显示
        if (mMomentItem == null || mMomentItem.getUserinfo() == null || mMomentItem.getUserinfo().getMark() == null
                || mMomentItem.getUserinfo().getMark().size() <= 0) {
            // User marks, when present, replace the come-from and dot labels. Each mark becomes a
            // small label whose background color is parsed from the mark's color string;
            // Color.parseColor throws on a string it cannot read. The come-from block below can
            // show the replaced labels again.
            user_mark_layout.setVisibility(View.GONE);
        } else {
            txt_come_from.setVisibility(View.GONE);
            txt_point.setVisibility(View.GONE);
            user_mark_layout.setVisibility(View.VISIBLE);
            user_mark_layout.removeAllViews();
            ArrayList<UserMarkInfo> markInfos = mMomentItem.getUserinfo().getMark();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding5;
            params.gravity = Gravity.CENTER_VERTICAL;//居中显示
            for (int m = 0; m < markInfos.size(); m++) {
                if (markInfos.get(m) != null) {
                    TextView markText = new TextView(this);
                    markText.setBackground(getResources().getDrawable(R.drawable.user_mark_bg));
                    markText.setText(markInfos.get(m).getText());
                    markText.setTextColor(getResources().getColor(R.color.lyg_white));
                    markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    // mutate gives this label its own drawable state, so tinting one mark does not
                    // recolor other views that share the resource.
                    GradientDrawable gd = (GradientDrawable) markText.getBackground().mutate();
                    gd.setColor(Color.parseColor(markInfos.get(m).getColor()));
                    user_mark_layout.addView(markText, params);
                }
            }
        }
        //发布动态的设备
        String phoneName = feedInfo.getCome_device();
        // The device label and its dot are shown when a device name is present; this method has no
        // branch that hides them.
        if (!StringUtils.isEmptyOrNull(phoneName)) {
            mTxtComeFromPhone.setText(phoneName);
            txt_point_from_phone.setVisibility(View.VISIBLE);
            mTxtComeFromPhone.setVisibility(View.VISIBLE);
        }
        // The area suffix, string a_1213, is appended unless the text already ends with it: a
        // value X becomes X plus the suffix, while a value already carrying it is shown unchanged.
        if (!StringUtils.isEmptyOrNull(feedInfo.getCome_from())) {
            txt_point.setVisibility(View.VISIBLE);
            txt_come_from.setVisibility(View.VISIBLE);
            String area = getResources().getString(R.string.a_1213);
            if (feedInfo.getCome_from().endsWith(area)) {
                txt_come_from.setText(feedInfo.getCome_from());
            } else {
                txt_come_from.setText(feedInfo.getCome_from() + area);
            }
        } else {
            txt_point.setVisibility(View.GONE);
            txt_come_from.setVisibility(View.GONE);
        }


        // A topic tip shows the topic row, which opens the topic screen through onClick, together
        // with the topic header label.
        if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_title_tip())) {
            txt_topic.setVisibility(View.VISIBLE);
            txt_topic.setText(feedInfo.getTopic_title_tip());
            txt_topic.setOnClickListener(this);

            txt_topic_header.setVisibility(View.VISIBLE);
        } else {
            txt_topic.setVisibility(View.GONE);
            txt_topic_header.setVisibility(View.GONE);
        }

        //是原子分享
        if (feedInfo.getItem_type() == 4) {
            // item_type 4 is a shared item: the image block gives way to a card showing the
            // share's picture and its content, or its title when the content is empty.
            ly_images.setVisibility(View.GONE);
            share_layout.setVisibility(View.VISIBLE);

            if (shareInfo != null) {
                ImageLoaderUtils.getInstance().load(shareInfo.getPic(), share_icon,
                        R.drawable.img_default_yuanzi_share, R.drawable.img_default_yuanzi_share);
                Spannable span = SmileUtils.getSmiledText(
                        this,
                        StringUtils.isEmptyOrNull(shareInfo.getContent()) ? shareInfo.getTitle() : shareInfo
                                .getContent());
                share_info.setText(span, TextView.BufferType.SPANNABLE);
                mMomentItem.setShareinfo(shareInfo);
            }
            // The click handler reads mMomentItem's share info at click time and needs a non-empty
            // ext, used as the target's id or URL: click_type 1 opens another feed detail, 2 a
            // topic, 3 a web page, 5 a news item; other types do nothing.
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMomentItem != null && mMomentItem.getShareinfo() != null) {
                        if (!StringUtils.isEmptyOrNull(mMomentItem.getShareinfo().getExt())) {
                            if (mMomentItem.getShareinfo().getClick_type() == 1) {
                                V2FeedInfo feedInfo = new V2FeedInfo();
                                feedInfo.setId(mMomentItem.getShareinfo().getExt());
                                Intent intent = new Intent(FeedDetailActivity.this, FeedDetailActivity.class);
                                MomentItem item = new MomentItem(null, feedInfo);
                                intent.putExtra("moment_item_key", item);
                                startActivity(intent);
                            } else if (mMomentItem.getShareinfo().getClick_type() == 2) {
                                Intent intent = new Intent(FeedDetailActivity.this, FeedTopicInfoActivity.class);
                                intent.putExtra("topic_id", mMomentItem.getShareinfo().getExt());
                                intent.putExtra("topic_title", mMomentItem.getShareinfo().getTitle());
                                startActivity(intent);
                            } else if (mMomentItem.getShareinfo().getClick_type() == 3) {
                                Intent intent = new Intent(FeedDetailActivity.this, BaseGreenWebViewActivity.class);
                                intent.putExtra("webview_url", mMomentItem.getShareinfo().getExt());
                                startActivity(intent);
                            } else if (mMomentItem.getShareinfo().getClick_type() == 5) {
                                Intent intent = new Intent(FeedDetailActivity.this, NewsDetailActivity.class);
                                intent.putExtra("new_id", mMomentItem.getShareinfo().getExt());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });

        } else {
            // Every other item type shows the image grid and hides the card.
            ly_images.setVisibility(View.VISIBLE);
            fillImages(images);
            share_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充动态图片
     *
     * @param images
     */
    private void fillImages(final ArrayList<String> images) {
        // Fills up to four image slots from the first four URLs. All slots are hidden first so a
        // rebind with fewer images leaves none from before. Each slot gets a tap that opens the
        // viewer on the full list, a thumbnail load followed by the large image, a badge and a
        // size from notifyImage. URLs past the fourth get no slot but stay reachable in the
        // viewer.
        if (images == null || images.size() < 0) {
            return;
        }
        iv_img_layout1.setVisibility(View.GONE);
        iv_img_layout2.setVisibility(View.GONE);
        iv_img_layout3.setVisibility(View.GONE);
        iv_img_layout4.setVisibility(View.GONE);

        // 显示第一张图片
        int size = images.size();
        if (size > 0) {
            iv_img_layout1.setVisibility(View.VISIBLE);
            final String image1 = images.get(0);
            setImagesOnClickListener(iv_img_1, images, 0);
            float ratio1 = ImageLoaderUtils.getImagerUrlHWRatio(image1);
            // Glide delivers the thumbnail bitmap here; it is shown at once and then used as
            // placeholder and error image while the large version from getBigImage loads. Without
            // a bitmap the default drawable fills those roles.
            ImageLoaderUtils.getInstance().load(image1, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            String largeImage = ImageLoaderUtils.getBigImage(image1);
                            if (resource != null) {
                                iv_img_1.setImageBitmap(resource);
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_1, resource, resource);
                            } else {
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_1, R.drawable.image_feed_default, R.drawable.image_feed_default);
                            }
                        }
                    });
            // Badge choice: a .gif suffix wins, then the long-image test on ratio and height;
            // otherwise the badge is hidden.
            if (images.get(0).endsWith(".gif")) {
                icon_img_type_1.setVisibility(View.VISIBLE);
                icon_img_type_1.setImageResource(R.drawable.icon_gif);
            } else if (ratio1 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image1) > LONG_IMAGE_MIN_H) {
                icon_img_type_1.setVisibility(View.VISIBLE);
                icon_img_type_1.setImageResource(R.drawable.icon_long_img);
            } else {
                icon_img_type_1.setVisibility(View.GONE);
            }

            notifyImage(iv_img_1, ratio1);
        }
        // 显示第二张图片
        if (size > 1) {
            // The second slot repeats the first slot's steps with index 1.
            iv_img_layout2.setVisibility(View.VISIBLE);
            final String image2 = images.get(1);
            setImagesOnClickListener(iv_img_2, images, 1);
            float ratio2 = ImageLoaderUtils.getImagerUrlHWRatio(image2);
            ImageLoaderUtils.getInstance().load(image2, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            String largeImage = ImageLoaderUtils.getBigImage(image2);
                            if (resource != null) {
                                iv_img_2.setImageBitmap(resource);
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_2, resource, resource);
                            } else {
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_2, R.drawable.image_feed_default, R.drawable.image_feed_default);
                            }
                        }
                    });
            if (images.get(1).endsWith(".gif")) {
                icon_img_type_2.setVisibility(View.VISIBLE);
                icon_img_type_2.setImageResource(R.drawable.icon_gif);
            } else if (ratio2 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image2) > LONG_IMAGE_MIN_H) {
                icon_img_type_2.setVisibility(View.VISIBLE);
                icon_img_type_2.setImageResource(R.drawable.icon_long_img);
            } else {
                icon_img_type_2.setVisibility(View.GONE);
            }

            notifyImage(iv_img_2, ratio2);
        }
        // 显示第三张图片
        if (size > 2) {
            // The third slot repeats the same steps with index 2.
            iv_img_layout3.setVisibility(View.VISIBLE);
            final String image3 = images.get(2);
            setImagesOnClickListener(iv_img_3, images, 2);
            float ratio3 = ImageLoaderUtils.getImagerUrlHWRatio(image3);
            ImageLoaderUtils.getInstance().load(image3, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            String largeImage = ImageLoaderUtils.getBigImage(image3);
                            if (resource != null) {
                                iv_img_3.setImageBitmap(resource);
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_3, resource, resource);
                            } else {
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_3, R.drawable.image_feed_default, R.drawable.image_feed_default);
                            }
                        }
                    });
            if (images.get(2).endsWith(".gif")) {
                icon_img_type_3.setVisibility(View.VISIBLE);
                icon_img_type_3.setImageResource(R.drawable.icon_gif);
            } else if (ratio3 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image3) > LONG_IMAGE_MIN_H) {
                icon_img_type_3.setVisibility(View.VISIBLE);
                icon_img_type_3.setImageResource(R.drawable.icon_long_img);
            } else {
                icon_img_type_3.setVisibility(View.GONE);
            }

            notifyImage(iv_img_3, ratio3);
        }
        // 显示第四张图片
        if (size > 3) {
            // The fourth slot repeats the same steps with index 3.
            iv_img_layout4.setVisibility(View.VISIBLE);
            final String image4 = images.get(3);
            float ratio4 = ImageLoaderUtils.getImagerUrlHWRatio(image4);
            setImagesOnClickListener(iv_img_4, images, 3);
            ImageLoaderUtils.getInstance().load(image4, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            String largeImage = ImageLoaderUtils.getBigImage(image4);
                            if (resource != null) {
                                iv_img_4.setImageBitmap(resource);
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_4, resource, resource);
                            } else {
                                ImageLoaderUtils.getInstance().loadPicture(largeImage, iv_img_4, R.drawable.image_feed_default, R.drawable.image_feed_default);
                            }
                        }
                    });
            if (images.get(3).endsWith(".gif")) {
                icon_img_type_4.setVisibility(View.VISIBLE);
                icon_img_type_4.setImageResource(R.drawable.icon_gif);
            } else if (ratio4 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image4) > LONG_IMAGE_MIN_H) {
                icon_img_type_4.setVisibility(View.VISIBLE);
                icon_img_type_4.setImageResource(R.drawable.icon_long_img);
            } else {
                icon_img_type_4.setVisibility(View.GONE);
            }

            notifyImage(iv_img_4, ratio4);
        }
    }

    /**
     * Sizes a slot to the content width, the screen width minus two padding15, with a height from
     * the ratio, capped at twice the width. Example with width 990: ratio 0.75 gives 742 and
     * FIT_XY; ratio 3 gives 2970, capped to 1980 with CENTER_CROP. The cap edits the same params
     * object the view already holds.
     */
    private void notifyImage(ImageView img, float ratio1_hw) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//根据图片的高宽比 获取 ImageView 的实际高宽
        layoutParams.width = MyApplication.getInstance().getScreen_width() - 2 * padding15;
        layoutParams.height = (int) (layoutParams.width * ratio1_hw);
        img.setLayoutParams(layoutParams);
        img.setAdjustViewBounds(false);

        if (layoutParams.height <= layoutParams.width * 2) {
            img.setScaleType(ImageView.ScaleType.FIT_XY);// 图片的拉伸
        } else {
            layoutParams.height = layoutParams.width * 2;
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);// 图片的中心裁剪
        }
    }

    /**
     * 绑定个人信息
     *
     * @param userInfo
     */
    private void notifyUserInfo(V2UserInfo userInfo) {
        // Binds the author block, hiding it for null user info. Gender 2 picks one name color and
        // every other value the other; an empty name shows string a_0127.
        if (userInfo == null) {
            ly_userinfo.setVisibility(View.GONE);
            return;
        }

        ly_userinfo.setVisibility(View.VISIBLE);

        ImageLoaderUtils.getInstance().load(userInfo.getAvatar(), iv_user_avatar,
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);

        if (userInfo.getGender() == 2) {
            txt_user_name.setTextColor(getResources().getColor(R.color.comment_name_f_color));
        } else {
            txt_user_name.setTextColor(getResources().getColor(R.color.comment_name_m_color));
        }
        txt_user_name.setText(StringUtils.isEmptyOrNull(userInfo.getUsername()) ? getResources().getString(R.string.a_0127) : userInfo.getUsername());

        showGameIcons(layout_game_icons, userInfo.getGame_icons());
    }

    /**
     * 显示游戏的图标
     *
     * @param convertView
     * @param game_icons
     */
    private void showGameIcons(View convertView, ArrayList<String> game_icons) {
        // Rebuilds the row of small game icons. The lookup by R.id.layout_game_icons also matches
        // the passed view itself, since findViewById checks the view it is called on, so passing
        // the row works. Each icon is padding11 square with a padding5 left margin; a null or
        // empty list leaves the row empty.
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            if (game_icons != null && game_icons.size() > 0) {
                for (String game_icon : game_icons) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = padding11;
                    layoutParams.height = padding11;
                    layoutParams.leftMargin = padding5;
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                    ImageLoaderUtils.getInstance().load(game_icon, imageView, 0, 0);
                    linearLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * 设置图片的点击
     *
     * @param image
     * @param imageList
     */
    private void setImagesOnClickListener(ImageView image, final ArrayList imageList, final int position) {
        // Opens ShowSwitchBigImage at the tapped index with the whole URL list, so the viewer can
        // page past the four thumbnails. The list is captured when the listener is set; an empty
        // list makes the tap do nothing.
        if (image == null || imageList == null || imageList.size() < 0) {
            return;
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageUrls = imageList;
                if (imageUrls == null || imageUrls.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(FeedDetailActivity.this, ShowSwitchBigImage.class);
                intent.putExtra("position", position);
                intent.putExtra("messageurls", imageUrls);
                startActivity(intent);
            }
        });
    }

    /**
     * 绑定点赞列表
     *
     * @param likeList
     */
    private void notifyLikeList(ArrayList<V2UserInfo> likeList) {
        // Shows up to like_avatar_count liker avatars and hides the section when nobody liked.
        // Avatars are size36 square with a padding10 gap before all but the first; a null entry or
        // empty avatar URL still takes a slot but loads no image.
        if (likeList == null || likeList.size() <= 0) {
            mLikeListLayout.setVisibility(View.GONE);
            return;
        }
        mLikeListLayout.setVisibility(View.VISIBLE);

        int size = likeList.size();
        if (size > like_avatar_count) {
            size = like_avatar_count;
        }

        if (like_avatar_layout != null) {
            like_avatar_layout.removeAllViews();

            for (int i = 0; i < size; i++) {
                CircleImageView likeAvatar = new CircleImageView(this, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = size36;
                layoutParams.height = size36;
                if (i != 0) {
                    layoutParams.leftMargin = padding10;
                }
                likeAvatar.setLayoutParams(layoutParams);
                like_avatar_layout.addView(likeAvatar);
                if (likeList.get(i) != null && !StringUtils.isEmptyOrNull(likeList.get(i).getAvatar())) {
                    ImageLoaderUtils.getInstance().load(likeList.get(i).getAvatar(), likeAvatar,
                            R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                }
            }
        }
    }

    /**
     * 绑定 评论信息
     *
     * @param commentEntity
     */
    private void notifyCommentBack(FeedCommentEntity commentEntity) {
        // Adds the comment the server returned after a send. The list is changed on the calling
        // thread; the header and adapter update on the UI thread. The count only rises below 999,
        // so from 999 on the shown count stays put, and the new count is written to the cache
        // before the header rebind reads it.
        if (commentEntity == null) {
            return;
        }
        // 添加到 热门评论列表中的默认位置
        if (mCommentOrder == 0) {
            // In order 0 a new comment goes just below the hot block at the top of the list. With
            // three hot comments, indices 0..2 hold them and index 3 holds the blank row
            // getCommentList adds after them, so the new comment lands at index 4. With no hot
            // block at the head of the list (no hot comments, or the server flagged no more) it
            // goes to the top. In other orders it goes to the end.
            int postion = 0;
            if (mHotCommentArrayList == null || mHotCommentArrayList.isEmpty()
                    || mCommentArrayList.isEmpty() || mCommentArrayList.get(0) != mHotCommentArrayList.get(0)) {
                postion = 0;
            } else {
                postion = mHotCommentArrayList.size() + 1;
            }
            mCommentArrayList.add(postion, commentEntity);
        } else {
            mCommentArrayList.add(commentEntity);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCommentLayout != null && mCommentLayout.getVisibility() != View.VISIBLE) {
                    mCommentLayout.setVisibility(View.VISIBLE);
                }
                if (mFeedInfo != null && mFeedInfo.getComments_count_n() < 999) {
                    mFeedInfo.setComments_count_n(mFeedInfo.getComments_count_n() + 1);
                    mFeedInfo.setComments_count(mFeedInfo.getComments_count_n() + "");

                    //更新评论数
                    MyApplication.getInstance().addFeedMap(new MomentItem(null, mFeedInfo));

                    notifyFeedInfoAndShareInfo(mFeedInfo, null);

                }
                if (mCommentArrayList != null && mCommentArrayList.size() > 0) {
                    mCommentAdapter.setData(mCommentArrayList, mHotCommentArrayList);
                }
            }
        });
    }

    /**
     * Cancels the requests this screen may have started, including the like and unlike calls keyed
     * by feed id, removes pending mHandler messages and nulls it, then drops the pending picture,
     * draft and comment rows. Callbacks that still arrive find mHandler null and rebuild it with
     * initHandler where they post to it.
     */
    @Override
    protected void onDestroy() {
        FeedDataUtils.getInstance().cancelList();
        FeedDataUtils.getInstance().cancleFeedDeleteService();
        FeedDataUtils.getInstance().cancleFeedDetailService();
        FeedDataUtils.getInstance().cancleFeedReportService();
        FeedDataUtils.getInstance().cancleFeedCommentService();
        FeedDataUtils.getInstance().cancleFeedCommentListService();


        if (uploadImageService != null) {
            uploadImageService.cancle();
            uploadImageService = null;
        }

        if (!StringUtils.isEmptyOrNull(mFeedIdStr)) {
            FeedDataUtils.getInstance().cancleFeedUnLikeSrevice(mFeedIdStr);
            FeedDataUtils.getInstance().cancleFeedLikeService(mFeedIdStr);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hidePreView();
        if (previewUrlMap != null) {
            previewUrlMap.clear();
            previewUrlMap = null;
        }
        if (mFeedImageList != null) {
            mFeedImageList.clear();
            mFeedImageList = null;
        }
        commentDraft = null;
        commentContent = null;
        isInit = false;
        isRefreshing = false;
        mSoftWareFlag = false;
        isSwitch = false;
        if (mCommentListView != null) {
            mCommentListView = null;
        }
        if (mCommentArrayList != null) {
            mCommentArrayList.clear();
            mCommentArrayList = null;
        }
        mCommentOrder = 0;
        mMomentItem = null;
        isShow = false;
        super.onDestroy();
    }

    /**
     * 拿到动态详情
     */
    private void getFeedInfo() {
        // Starts the detail request with the progress bar shown; the callback hides the bar.
        // Offline it only ends any refresh animation and shows toast a_0210.
        if (!SysUtils.isNetWorkConnected(this)) {
            if (mHandler != null) {
                mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            showProgressBar();
            getFeedDetailService(mFeedIdStr);
        }
    }

    /**
     * 刷新 FeedDetail
     */
    private void refreshFeedInfo() {
        // Pull-to-refresh entry. The guard drops overlapping pulls; an 8-second
        // MSG_REFRESH_COMPLETE ends the animation if no reply comes, and a reply removes that
        // pending message before sending its own.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        if (!SysUtils.isNetWorkConnected(this)) {
            if (mHandler != null) {
                mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            if (mCommentListView != null && mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 8000);
            }
            getFeedDetailService(mFeedIdStr);
        }
    }

    /**
     * Fetches the detail and hands a FeedDetailEntity reply to notifyFeedDetail; any other reply,
     * or a failure, shows toast a_0717. Every reply ends the refresh animation and hides the
     * progress bar.
     */
    private void getFeedDetailService(String id) {
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
            return;
        }
        FeedDataUtils.getInstance().getFeedDetailService(MyApplication.getInstance().getApplicationContext(), id,
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                        FeedDataUtils.getInstance().cancleFeedDetailService();
                        if (mHandler != null) {
                            mHandler.removeMessages(MSG_REFRESH_COMPLETE);
                            mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                        }
                        // Set to 1 here; notifyFeedDetail then sets it to 0 before loading
                        // comments, so a successful reply restarts paging at page 1.
                        mCommentListPage = 1;
                        hideProgressBar();
                        if (isSucc) {
                            if (content != null && content instanceof FeedDetailEntity) {
                                mFeedDetailEntity = (FeedDetailEntity) content;
                                notifyFeedDetail(mFeedDetailEntity);
                            } else {
                                ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0717));
                            }
                        } else {
                            ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0717));
                        }
                    }
                });
    }

    /**
     * 发送评论
     *
     * @param feedInfo
     */
    private void postFeedCommentService(V2FeedInfo feedInfo) {
        // Sends a comment when the field holds non-blank text or a picture is attached. The text
        // is taken untrimmed; with blank text and a picture, commentContent keeps its last value,
        // which is empty after any reply. A picture is uploaded first and the comment posted from
        // the upload callback. Otherwise a hint toast shows at most once per two seconds: taps at
        // 0, 1.5 and 2.1 s show it at 0 and 2.1.
        if (!SysUtils.isNetWorkConnected(FeedDetailActivity.this)) {
            ToastUtil.show(FeedDetailActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_1239));
            return;
        }
        long currTimeStamp = System.currentTimeMillis();
        if ((et_comment != null && et_comment.getText() != null && !StringUtils.isEmptyOrNull(et_comment.getText().toString().trim()))
                || (mFeedImageList != null && mFeedImageList.size() != 0)) {
            if (et_comment != null && et_comment.getText() != null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())) {
                commentContent = et_comment.getText().toString();
            }
            String id = feedInfo.getId();

            hidePreView();
            if (ll_face_container != null && ll_face_container.getVisibility() == View.VISIBLE) {
                if (mHandler == null) {
                    initHandler();
                }
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
            }
            // What-code 6 goes to the base class's handler before the request, and 7 when it
            // completes or the upload fails.
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
            if (mFeedImageList != null && mFeedImageList.size() > 0) {
                uploadCommentImg(id);
            } else {
                createComment(id, null);
            }

            //记录参与话题
            DynamicCommentAction action = new DynamicCommentAction(this);
            // The topic participation action is recorded as soon as sending starts, whatever the
            // outcome.
            action.setParams("0", feedInfo.getTopic_id());
            action.onRecord();
        } else {
            if (currTimeStamp - mLastTimestamp >= 2000) {//防止点击多次。
                ToastUtil.show(this, getResources().getString(R.string.a_0960));
                currTimeStamp = System.currentTimeMillis();
                mLastTimestamp = currTimeStamp;
            }
        }
    }

    /**
     * 上传评论中图片
     *
     * @param id
     */
    private void uploadCommentImg(final String id) {
        // Uploads mFeedImageList through OssAsyncService to the bucket and folder given in
        // setParams, then posts the comment with the returned keys as a JSON array string; two
        // keys a and b become ["a","b"]. The single-key callback is empty, so only the list
        // callback posts. On failure a toast shows and the comment is not posted.
        uploadImageService = new OssAsyncService(MyApplication.getInstance()
                .getApplicationContext());
        uploadImageService.setUploadManger(MyApplication.getInstance()
                .getOssUploadManager());
        uploadImageService.setParams("evmebex-img", "feed", mFeedImageList);
        uploadImageService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String etag) {
            }

            @Override
            public void onSuccess(ArrayList<String> etag) {
                JSONArray array = new JSONArray();
                if (etag != null && etag.size() > 0) {
                    int size = etag.size();
                    for (int i = 0; i < size; i++) {
                        array.add(etag.get(i));
                    }
                }
                createComment(id, array.toJSONString());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0068));
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
            }
        });
        uploadImageService.start();
    }

    /**
     * 请求创建评论
     *
     * @param id
     * @param commentImgs
     */
    private void createComment(String id, String commentImgs) {
        // Posts the comment text, reply target and optional picture keys. Either way the picture,
        // preview map and captured text are cleared and what-code 7 is sent. On success the field,
        // draft and reply target reset, notifyCommentBack inserts the returned FeedCommentEntity
        // and a success toast shows; on failure the keyboard reopens after 200 ms and the toast
        // appends the server's message to a_0722.
        FeedDataUtils.getInstance().postFeedCommentService(FeedDetailActivity.this, id, commentContent, mAtCommentId,
                commentImgs, new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content,
                                                 ErrorMessage errMsg) {
                        FeedDataUtils.getInstance().cancleFeedCommentService();
                        commentContent = "";
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                        if (previewUrlMap != null) {
                            previewUrlMap.clear();
                        }
                        if (mFeedImageList != null) {
                            mFeedImageList.clear();
                        }
                        if (isSucc) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (et_comment != null) {
                                        et_comment.setText("");
                                        et_comment.setHint(getResources().getString(R.string.a_1225));
                                    }
                                    hideSoftInput();
                                }
                            });
                            commentDraft = "";
                            if (content != null && content instanceof FeedCommentEntity) {
                                notifyCommentBack((FeedCommentEntity) content);
                            }
                            if (mHandler == null) {
                                initHandler();
                            }
                            mHandler.obtainMessage(MSG_SELF_TOAST_SUCCESS, getResources().getString(R.string.a_0721)).sendToTarget();
                            mAtCommentId = "";
                        } else {
                            if (mHandler == null) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 200);
                            mHandler.obtainMessage(MSG_SELF_TOAST_FAIL, getResources().getString(R.string.a_0722) + errMsg.getErrorMsg()).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Likes optimistically: is_like and the shown counts change before the request, and its reply
     * is ignored, so the local state stays liked whatever the server answers. Offline only a toast
     * shows and nothing changes.
     */
    private void setFeedLikeService(String id) {
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            if (mFeedInfo != null) {
                mFeedInfo.setIs_like(1);
            }
            setFeedLikeMembers();
            FeedDataUtils.getInstance().setFeedLikeService(this, id,
                    new IVolleyRequestResult() {
                        @Override
                        public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {

                        }
                    });

            //记录参与话题
            if (mFeedInfo != null) {
                DynamicLikeAction action = new DynamicLikeAction(this);
                action.setParams(mFeedInfo.getTopic_id(), "0");
                action.onRecord();
            }
        }
    }

    /**
     * Applies the is_like just set on mFeedInfo to the counts and the liker row. Below 999 likes,
     * liking adds one and unliking subtracts one, floored at 0, in both praise_num and mFeedInfo;
     * at 999 or more both stay. Example: 5 likes become 6 on a like. The cache is updated before
     * the header rebind so the rebind reads the new count.
     */
    private void setFeedLikeMembers() {
        if (mFeedInfo == null) {
            return;
        }
        if (mFeedInfo.getLikes_count_n() < 999) {
            if (mFeedInfo.getIs_like() == 1) {
                praise_num++;
                mFeedInfo.setLikes_count_n(mFeedInfo.getLikes_count_n() + 1);
                mFeedInfo.setLikes_count(mFeedInfo.getLikes_count_n() + "");
            } else {
                praise_num--;
                praise_num = praise_num >= 0 ? praise_num : 0;
                int count = mFeedInfo.getLikes_count_n() - 1;
                if (count < 0) {
                    count = 0;
                }
                mFeedInfo.setLikes_count_n(count);
                mFeedInfo.setLikes_count(count + "");
            }
        }
        MyApplication.getInstance().addFeedMap(new MomentItem(null, mFeedInfo));
        notifyFeedInfoAndShareInfo(mFeedInfo, null);

        // The liker list comes from the loaded detail and is changed in place, so the entity keeps
        // the edit; without a detail a new list is used. Unliking removes the viewer's entry by
        // case-insensitive user id; liking puts a stub with the viewer's avatar and id at the
        // front.
        ArrayList<V2UserInfo> likeList = null;
        if (mFeedDetailEntity != null && mFeedDetailEntity.getFeedinfo() != null) {
            likeList = mFeedDetailEntity.getLikelist();
        }
        if (likeList == null) {
            likeList = new ArrayList<V2UserInfo>();
        }

        if (mFeedInfo.getIs_like() == 0) {
            V2UserInfo userInfo = null;
            for (V2UserInfo user : likeList) {
                if (user != null && user.getUser_id() != null
                        && user.getUser_id().equalsIgnoreCase(UserInfoUtils.getUserId())) {
                    userInfo = user;
                    break;
                }
            }
            if (userInfo != null) {
                likeList.remove(userInfo);
            }
        } else {
            V2UserInfo myUserInfo = new V2UserInfo();
            myUserInfo.setAvatar(CardUtils.getmAvatar());
            myUserInfo.setUser_id(UserInfoUtils.getUserId());
            likeList.add(0, myUserInfo);
        }
        notifyLikeList(likeList);
    }

    /**
     * Requests the next page of 20 comments in mCommentOrder. The counter is raised before the
     * request, so a reset to 0 leads to page 1. Every reply ends both pull animations; offline the
     * counter is left as it is and a toast shows.
     */
    private void getCommentList() {
        Log.e("请求时间:", System.currentTimeMillis() + "");
        if (!SysUtils.isNetWorkConnected(this)) {
            if (mHandler != null) {
                mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            mCommentListPage++;
            FeedDataUtils.getInstance().getFeedCommentListService(this, mFeedIdStr, mCommentListPage,
                    20, mCommentOrder, new IVolleyRequestResult() {
                        @Override
                        public void onRequestSuccess(boolean isSucc, Object content,
                                                     ErrorMessage errMsg) {
                            FeedDataUtils.getInstance().cancleFeedCommentListService();
                            Log.e("时间:", System.currentTimeMillis() + "");
                            if (mHandler != null) {
                                mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
                            }
                            if (isSucc) {
                                if (content != null) {
                                    // Page 1 starts both lists afresh, creating them if they are
                                    // still null.
                                    if (mCommentListPage == 1) {
                                        if (mCommentArrayList != null) {
                                            mCommentArrayList.clear();
                                        } else {
                                            mCommentArrayList = new ArrayList<FeedCommentEntity>();
                                        }
                                        if (mHotCommentArrayList != null) {
                                            mHotCommentArrayList.clear();
                                        } else {
                                            mHotCommentArrayList = new ArrayList<FeedCommentEntity>();
                                        }
                                    }

                                    // A non-null reply is cast to FeedComment, and its regular
                                    // rows are appended before the hot block is considered.
                                    FeedComment feedComment = (FeedComment) content;
                                    if (feedComment == null) {
                                        return;
                                    }
                                    FeedHotCommentEntity feedHotCommentEntity = feedComment.getHot_list();
                                    ArrayList<FeedCommentEntity> commentList = feedComment.getComment_list();
                                    if (commentList != null) {
                                        mCommentArrayList.addAll(commentList);
                                    }
                                    // Hot comments are read only with page 1. They are copied into
                                    // mHotCommentArrayList, and prepended to the visible rows with
                                    // one blank FeedCommentEntity after them only when is_more is
                                    // 1; the blank is added after the copy, so the hot list does
                                    // not hold it. Example: three hot comments with is_more 1 give
                                    // rows hot0, hot1, hot2, blank, then the regular comments.
                                    if (mCommentListPage == 1) {
                                        if (feedHotCommentEntity != null) {
                                            ArrayList<FeedCommentEntity> hotCommentList = feedHotCommentEntity.getItem_list();
                                            if (hotCommentList != null) {
                                                if (mHotCommentArrayList == null) {
                                                    mHotCommentArrayList = new ArrayList<FeedCommentEntity>();
                                                }
                                                mHotCommentArrayList.addAll(hotCommentList);
                                            }
                                            int hot_more = feedHotCommentEntity.getIs_more();
                                            if (hot_more == 1) {
                                                FeedCommentEntity feedCommentEntity = new FeedCommentEntity();
                                                hotCommentList.add(feedCommentEntity);
                                                mCommentArrayList.addAll(0, hotCommentList);
                                            }
                                        }
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCommentArrayList != null && mCommentArrayList.size() > 0) {
                                                mCommentAdapter.setData(mCommentArrayList, mHotCommentArrayList);
                                                mCommentLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                mCommentLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else {
                                    // A successful reply without content means no more comments.
                                    // On page 1 the rows are emptied; the counter steps back so
                                    // the next load-more asks for the same page, and toast a_0716
                                    // shows only when rows exist. Example: with pages 1 and 2
                                    // loaded the counter goes 2, then 3, then back to 2.
                                    if (mCommentListPage == 1) {
                                        if (mCommentArrayList != null) {
                                            mCommentArrayList.clear();
                                        } else {
                                            mCommentArrayList = new ArrayList<FeedCommentEntity>();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mCommentArrayList != null && mCommentArrayList.size() > 0) {
                                                    mCommentAdapter.setData(mCommentArrayList, mHotCommentArrayList);
                                                    mCommentLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    mCommentLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                    mCommentListPage--;

                                    if (mCommentArrayList != null && mCommentArrayList.size() > 0) {
                                        ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0716));
                                    }
                                }
                                if (mHandler != null) {
                                    // After any successful reply, a pending isShow opens the
                                    // keyboard after 500 ms and a pending to_comment_flag scrolls
                                    // to the comments once.
                                    if (isShow) {
                                        isShow = false;
                                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 500);
                                    }

                                }
                                if (to_comment_flag && mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
                                    to_comment_flag = false;
                                }
                            } else {
                                // A failed request also steps the counter back, so the same page
                                // is asked for again.
                                mCommentListPage--;
                            }
                        }
                    });
        }
    }

    /**
     * Mirror of setFeedLikeService: is_like becomes 0 and the counts drop before the request,
     * whose reply is ignored.
     */
    private void setFeedUnLikeService(String id) {
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            if (mFeedInfo != null) {
                mFeedInfo.setIs_like(0);
            }
            setFeedLikeMembers();
            FeedDataUtils.getInstance().setFeedUnLikeService(this, id,
                    new IVolleyRequestResult() {
                        @Override
                        public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {

                        }
                    });

            //记录参与话题
            if (mFeedInfo != null) {
                DynamicUnlikeAction action = new DynamicUnlikeAction(this);
                action.setParams(mFeedInfo.getTopic_id(), "0");
                action.onRecord();
            }
        }
    }

    /**
     * Sets the title and the back button. The right-hand title buttons are set now unless the
     * launch came from a game area; notifyFeedDetail sets them again once a detail is bound.
     */
    @Override
    protected void initData() {
        TextView tvTitle = (TextView) findViewById(R.id.txt_title);
        tvTitle.setText(R.string.a_0679);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        if (!isFromGameArea) {
            initHeadView();
        }
        titleBox = (RelativeLayout) findViewById(R.id.title_container);
        bar_bottom = (LinearLayout) findViewById(R.id.bar_bottom);
    }

    /**
     * Both title buttons get click handling in either branch. The viewer's own post shows the more
     * icon and any other post the feedback icon; share is shown either way. onClick later picks
     * delete or report by the same user-id test.
     */
    public void initHeadView() {
        if (mMomentItem != null && mMomentItem.getUserinfo() != null && mMomentItem.getUserinfo().getUser_id() != null && UserInfoUtils.getUserId().equalsIgnoreCase(mMomentItem.getUserinfo().getUser_id())) {
            ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
            ivRight.setImageResource(R.drawable.icon_title_more);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(this);

            ImageView ivRight2 = (ImageView) findViewById(R.id.iv_title_right2);
            ivRight2.setImageResource(R.drawable.icon_feeddetial_share);
            ivRight2.setVisibility(View.VISIBLE);
            ivRight2.setOnClickListener(this);
        } else {
            ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
            ivRight.setImageResource(R.drawable.icon_feeddetial_feedback);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(this);

            ImageView ivRight2 = (ImageView) findViewById(R.id.iv_title_right2);
            ivRight2.setImageResource(R.drawable.icon_feeddetial_share);
            ivRight2.setVisibility(View.VISIBLE);
            ivRight2.setOnClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        mSendButton = (TextView) findViewById(R.id.btn_comment_send);
        mSendButton.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        //表情按钮layout
        btn_more_char_layout = (RelativeLayout) findViewById(R.id.btn_more_char_layout);
        //表情布局
        ll_face_container = (RelativeLayout) findViewById(R.id.ll_face_container);
        // 第一排表情
        btnClassic = (EmojiTypeButton) findViewById(R.id.emoji_classic);
        btnEvmebex = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);

        mLayoutPoints = (LinearLayout) findViewById(R.id.layout_points);

        // 表情list
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        // 清空ViewPager
        expressionViewpager.setAdapter(null);

        //拍照预览图片包容器
        camera_preview_rootLayout = (RelativeLayout) findViewById(R.id.camera_preview_rootLayout);
        //拍照预览图片包layout
        camera_preview_layout = (RelativeLayout) findViewById(R.id.camera_preview_layout);
        //拍照预览图片
        camera_preview_img = (ImageView) findViewById(R.id.camera_preview_img);
        //删除拍照图片
        btn_del_camera_preview = (ImageView) findViewById(R.id.btn_del_camera_preview);
        btn_del_camera_preview.setOnClickListener(this);

        //相册选择预览图片包容器
        album_preview_rootLayout = (RelativeLayout) findViewById(R.id.album_preview_rootLayout);
        //相册选择预览图片包layout
        album_preview_layout = (RelativeLayout) findViewById(R.id.album_preview_layout);
        //相册选择预览图片
        album_preview_img = (ImageView) findViewById(R.id.album_preview_img);
        //删除相册选择图片
        btn_del_album_preview = (ImageView) findViewById(R.id.btn_del_album_preview);
        btn_del_album_preview.setOnClickListener(this);

        //表情或键盘
        btn_set_mode_keyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btn_set_mode_keyboard.setOnClickListener(this);
        btn_set_mode_smile = (ImageView) findViewById(R.id.btn_set_mode_smile);
        btn_set_mode_smile.setOnClickListener(this);

        //拍照
        btn_set_mode_photograph = (ImageView) findViewById(R.id.btn_set_mode_photograph);
        btn_set_mode_photograph.setOnClickListener(this);
        //相册
        btn_set_mode_album = (ImageView) findViewById(R.id.btn_set_mode_album);
        btn_set_mode_album.setOnClickListener(this);
        //输入框
        et_comment = (PasteEditText) findViewById(R.id.et_comment);
        menuContent = findViewById(R.id.context_menu_content);
        rl_bottom = findViewById(R.id.rl_bottom);
        et_comment.setImeActionLabel(getResources().getString(R.string.a_0158), EditorInfo.IME_ACTION_SEND);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Newlines are replaced by spaces, keeping the comment single-line; the setText inside
        // re-enters this callback, but the second pass finds no newline and stops. For example a,
        // newline, b becomes "a b".
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.indexOf("\n") != -1) {
                    et_comment.setText(str.replace("\n", " "));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // The keyboard's send action posts the comment; a hardware Enter, reported as
            // IME_NULL, is consumed so it does nothing.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (mMomentItem != null && mMomentItem.getFeedinfo() != null) {
                        postFeedCommentService(mMomentItem.getFeedinfo());
                    }
                    handled = true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    handled = true;
                }
                return handled;
            }
        });
        // Losing focus drops the reply target, so a later comment is sent without a reply id.
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mAtCommentId = "";
                }
            }
        });

        String reply_name = getIntent().getStringExtra("reply_username");
        String reply_id = getIntent().getStringExtra("reply_id");

        if (!StringUtils.isEmptyOrNull(reply_name) && !StringUtils.isEmptyOrNull(reply_id)) {
            mAtCommentId = reply_id;
            String hint = "@" + reply_name;
            et_comment.setHint(hint);
        }


        initListView();

        like_avatar_layout = (LinearLayout) findViewById(R.id.like_avatar_layout);

        share_layout = findViewById(R.id.share_layout);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        share_info = (TextView) findViewById(R.id.share_info);
        // 初始化表情按钮
        initEmojiButtons();
    }

    /**
     * Builds the comment list. The post header is inflated from its own layout and becomes
     * position 0, a footer holding the spacer view follows, and both are added before setAdapter.
     * mHotCommentArrayList is still null when handed to the adapter; getCommentList fills both
     * lists later and passes them with setData.
     */
    private void initListView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mCommentRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        mCommentListView = (PullableListView) findViewById(R.id.feed_comment_listview);
        mCommentArrayList = new ArrayList<FeedCommentEntity>();


        mCommentRefreshLayout.setPullText(getResources().getString(R.string.a_0718));
        mCommentRefreshLayout.setReleaseText(getResources().getString(R.string.a_0719));
        mCommentRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));
        mCommentRefreshLayout.setOnRefreshListener(onRefreshListener);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.view_moment_detail_header, null);
        ly_userinfo = (RelativeLayout) headerView.findViewById(R.id.ly_userinfo);
        iv_user_avatar = (CircleImageView) headerView.findViewById(R.id.iv_user_avatar);
        txt_user_name = (TextView) headerView.findViewById(R.id.txt_user_name);

        mTxtComeFromPhone = (TextView) headerView.findViewById(R.id.txt_come_from_phone);
        txt_point_from_phone = (TextView) headerView.findViewById(R.id.txt_point_from_phone);

        // mMomentItem was set in onCreate before setContentView, but its user info may still be
        // null here; notifyFeedDetail swaps in the loaded one.
        avatarAndNameClickListener = new AvatarAndNameClickListener(this, mMomentItem.getUserinfo());
        iv_user_avatar.setOnClickListener(avatarAndNameClickListener);
        txt_user_name.setOnClickListener(avatarAndNameClickListener);

        layout_game_icons = (LinearLayout) headerView.findViewById(R.id.layout_game_icons);
        txt_time = (TextView) headerView.findViewById(R.id.txt_time);
        txt_position = (TextView) headerView.findViewById(R.id.txt_position);
        icon_moment_tag = (ImageView) headerView.findViewById(R.id.icon_moment_tag);

        txt_come_from = (TextView) headerView.findViewById(R.id.txt_come_from);
        txt_come_from.setOnClickListener(this);
        txt_point = (TextView) headerView.findViewById(R.id.txt_point);

        user_mark_layout = (LinearLayout) headerView.findViewById(R.id.user_mark_layout);
        feed_layout = (LinearLayout) headerView.findViewById(R.id.feed_layout);
        txt_feed_content = (TextView) headerView.findViewById(R.id.txt_feed_content);
        txt_feed_content.setTextIsSelectable(true);
        ly_images = (LinearLayout) headerView.findViewById(R.id.ly_images);
        txt_topic = (TextView) headerView.findViewById(R.id.txt_topic);
        txt_topic_header = (TextView) headerView.findViewById(R.id.txt_topic_header);
        txt_comment_num = (TextView) headerView.findViewById(R.id.txt_comment_num);

        mLikeListLayout = headerView.findViewById(R.id.feed_detail_like_list_layout);
        mCommentLayout = headerView.findViewById(R.id.comment_layout);
        mCommentLayout.setVisibility(View.GONE);

        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        iv_praise.setOnClickListener(this);
        txt_praise_num = (TextView) headerView.findViewById(R.id.txt_praise_num);
        like_layout = (RelativeLayout) headerView.findViewById(R.id.like_layout);
        like_layout.setOnClickListener(this);

        mCommentListView.addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.row_feed_detail_footview, null);
        mCommentListView.addFooterView(footerView);
        comment_empty_view = footerView.findViewById(R.id.empty_view);

        String topicId;
        if (mFeedInfo == null) {
            topicId = "";
        } else {
            topicId = mFeedInfo.getTopic_id();
        }
        if (mCommentAdapter == null) {
            mCommentAdapter = new FeedCommentListAdapter(this, mCommentListView, topicId,
                    mCommentArrayList, mHotCommentArrayList);
            mCommentListView.setAdapter(mCommentAdapter);
        }
        // Row positions include the header, so position - 1 indexes the adapter. A comment whose
        // author id differs from the viewer's gets the menu with report; the viewer's own, or one
        // without a user id, gets copy only.
        mCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCommentAdapter != null && position - 1 >= 0 && mCommentAdapter.getItem(position - 1) != null) {
                    FeedCommentEntity commentEntity = (FeedCommentEntity) mCommentAdapter.getItem(position - 1);
                    if (commentEntity.getUserinfo() != null && !StringUtils.isEmptyOrNull(commentEntity.getUserinfo().getUser_id()) && !commentEntity.getUserinfo().getUser_id().equalsIgnoreCase(UserInfoUtils.getUserId())) {
                        if (commentEntity.getCommentinfo() != null) {
                            showCommentMenu(position - 1, commentEntity.getCommentinfo(), false);
                        }
                    } else if (commentEntity.getCommentinfo() != null) {
                        showCommentMenu(position - 1, commentEntity.getCommentinfo(), true);
                    }
                }
                return true;
            }
        });

        iv_img_1 = (ImageView) findViewById(R.id.iv_img_1);
        icon_img_type_1 = (ImageView) findViewById(R.id.icon_img_type_1);
        iv_img_2 = (ImageView) findViewById(R.id.iv_img_2);
        icon_img_type_2 = (ImageView) findViewById(R.id.icon_img_type_2);
        iv_img_3 = (ImageView) findViewById(R.id.iv_img_3);
        icon_img_type_3 = (ImageView) findViewById(R.id.icon_img_type_3);
        iv_img_4 = (ImageView) findViewById(R.id.iv_img_4);
        icon_img_type_4 = (ImageView) findViewById(R.id.icon_img_type_4);
        iv_img_layout1 = (RelativeLayout) findViewById(R.id.iv_img_layout1);
        iv_img_layout2 = (RelativeLayout) findViewById(R.id.iv_img_layout2);
        iv_img_layout3 = (RelativeLayout) findViewById(R.id.iv_img_layout3);
        iv_img_layout4 = (RelativeLayout) findViewById(R.id.iv_img_layout4);

        mFeedGameJoinSub = (RelativeLayout) findViewById(R.id.feed_game_join_sub);
        mFeedGameIcon = (ImageView) findViewById(R.id.feed_game_icon);
        mFeedGameName = (TextView) findViewById(R.id.feed_game_name);
        mFeedGameJoinSubmint = (Button) findViewById(R.id.feed_game_join_submint);

        mFeedGameJoinSub.setOnClickListener(this);
        mFeedGameJoinSubmint.setOnClickListener(this);
        // The join-game bar shows only for game-area launches and is filled from mixedFlowEntity.
        if (isFromGameArea) {
            mFeedGameJoinSub.setVisibility(View.VISIBLE);
            if (mixedFlowEntity != null) {
                mFeedGameName.setText(mixedFlowEntity.getGame_name());
                ImageLoaderUtils.getInstance().load(mixedFlowEntity.getGame_icon(), mFeedGameIcon,
                        R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            }
        } else {
            mFeedGameJoinSub.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化表情按钮
     */
    private void initEmojiButtons() {
        // 第一排表情按钮
        btnClassic.setIcon(R.drawable.icon_emoticon_jindian);
        // Classic starts selected here, but onCreate then calls swiftEmojiContent(1), which
        // selects the other set and fills the pager with it.
        btnClassic.setText(getResources().getString(R.string.a_0915));
        btnClassic.setSelected(true);
        btnClassic.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swiftEmojiContent(0);
            }
        });
        btnEvmebex.setIcon(R.drawable.icon_emoticon_evmebex);
        btnEvmebex.setText(getResources().getString(R.string.a_0156));
        btnEvmebex.setSelected(false);
        btnEvmebex.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swiftEmojiContent(1);
            }
        });
    }

    private ArrayList<ImageView> lstPointOfViewPager;
    private LinearLayout mLayoutPoints;

    /**
     * Rebuilds the emoji pager for one set: marks the chosen tab, empties the pager and its dots,
     * builds pages of 20 plus a delete key, then adds one dot per page with the first dark.
     * Example for the classic set: 35 % 20 = 15, so 35 / 20 + 1 = 2 pages, holding 20 and 15
     * emoji.
     */
    private void swiftEmojiContent(int index) {
        // Index 0 selects the classic set and 1 the EvmeBex set. Any other value leaves the
        // pager without pages.
        if (index == 0) {
            btnClassic.setSelected(true);
            btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            btnEvmebex.setSelected(false);
            btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        } else if (index == 1) {
            btnEvmebex.setSelected(true);
            btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            btnClassic.setSelected(false);
            btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        }
        List<View> views = new ArrayList<View>();
        // 表情list
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        // 清空ViewPager
        expressionViewpager.setAdapter(null);
        mLayoutPoints.removeAllViews();

        int pageNum = 0;
        if (index == 0) {
            int pageSize = 20;
            if (reslistClassic == null || reslistClassic.size() == 0) {
                reslistClassic = getExpressionRes(MAX_EMJ_CLASS_COUNT);
            }
            int lastCount = MAX_EMJ_CLASS_COUNT % pageSize;
            pageNum = (lastCount == 0 ? 0 : 1) + MAX_EMJ_CLASS_COUNT / pageSize;
            for (int i = 0; i < pageNum; i++) {
                View gv = getGridChildView(i, pageSize);
                views.add(gv);
            }
            expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        } else if (index == 1) {
            int pageSize = 20;
            if (reslistEvmebex == null || reslistEvmebex.size() == 0) {
                reslistEvmebex = getEvmeBexExpressionRes(MAX_EMJ_COUNT);
            }
            // 16 EvmeBex items in pages of 20 give 1 page.
            int lastCount = MAX_EMJ_COUNT % pageSize;
            pageNum = MAX_EMJ_COUNT / pageSize + (lastCount == 0 ? 0 : 1);
            for (int i = 0; i < pageNum; i++) {
                View gv = getEvmeBexGridChildView(i, pageSize);
                views.add(gv);
            }
            expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        }


        lstPointOfViewPager = new ArrayList<ImageView>();
        for (int i = 0; i < pageNum; i++) {
            ImageView v = new ImageView(this);
            int size = SysUtils.dip2px(this, 9);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.setMargins(size, 0, 0, 0);
            v.setLayoutParams(p);
            if (i == 0) {
                v.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                v.setImageResource(R.drawable.gray_point_bg);
            }
            lstPointOfViewPager.add(v);
            mLayoutPoints.addView(v);
        }

        // Dots follow onPageScrolled's position, which is the page at the left edge during a drag,
        // so the dark dot changes as soon as that page changes.
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < lstPointOfViewPager.size(); i++) {
                    ImageView v = lstPointOfViewPager.get(i);
                    if (i == position) {
                        v.setImageResource(R.drawable.dark_gray_point_bg);
                    } else {
                        v.setImageResource(R.drawable.gray_point_bg);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取表情listview
     *
     * @param i
     * @param pagesize
     * @return
     */
    private View getGridChildView(int i, int pagesize) {
        // Builds one classic page from the slice startIndex to endIndex, so page 1 of 35 takes
        // items 20 to 34, plus a delete key. Tapping an emoji reads the same-named static field of
        // SmileUtils by reflection, turns its value into a smiley span and inserts it at the
        // cursor within the length cap. Any exception, such as a name with no field, ends the tap
        // silently.
        View view = View.inflate(this, R.layout.emoji_expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        int count = reslistClassic.size();
        List<String> reslistClassic = this.reslistClassic;
        int startIndex = i * pagesize;
        int endIndex = i * pagesize + pagesize <= count ? i * pagesize + pagesize : count;
        List<String> list1 = reslistClassic.subList(startIndex, endIndex);
        list.addAll(list1);
        list.add("delete_expression");

        final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");

                        Field field = clz.getField(filename);
                        int selectIndex = et_comment.getSelectionStart();
                        Spannable spannable = SmileUtils.getSmiledText(FeedDetailActivity.this,
                                (String) field.get(null));
                        final Editable edit = et_comment.getEditableText();
                        // A token is inserted only while the text length plus the token length
                        // stays within MAX_CONTENT_LENGTH (140). A cursor at or past the end
                        // appends instead.
                        if (spannable == null || spannable.length() + edit.length() <= MAX_CONTENT_LENGTH) {
                            if (selectIndex >= 0 && selectIndex < edit.length()) {
                                edit.insert(selectIndex, spannable);
                            } else {
                                et_comment.append(spannable);
                            }
                        }
                    } else { // 删除文字或者表情
                        // Delete removes a whole token when the text before the cursor ends with ]
                        // and the piece from the last [ is a known SmileUtils key; otherwise it
                        // removes one character. Example: with the cursor after hi[abc], [abc]
                        // goes if it is a key, else only ] goes.
                        if (!TextUtils.isEmpty(et_comment.getText())) {
                            int selectionStart = et_comment.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String tempStr = et_comment.getText().toString().substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    if (tempStr.endsWith("]")) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString())) {
                                            et_comment.getEditableText().delete(i, selectionStart);
                                        } else {
                                            et_comment.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {
                                        et_comment.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    et_comment.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    /**
     * Same as getGridChildView, but for the EvmeBex set with its own layout and adapter. The
     * insert and delete rules are identical.
     */
    private View getEvmeBexGridChildView(int i, int pagesize) {
        View view = View.inflate(this, R.layout.emoji_expression_evmebex_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        int count = reslistEvmebex.size();
        int startIndex = i * pagesize;
        int endIndex = i * pagesize + pagesize <= count ? i * pagesize + pagesize : count;
        List<String> reslistEvmebex = this.reslistEvmebex;
        List<String> list1 = reslistEvmebex.subList(startIndex, endIndex);
        list.addAll(list1);
        list.add("delete_expression");

        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");

                        Field field = clz.getField(filename);
                        int selectIndex = et_comment.getSelectionStart();
                        Spannable spannable = SmileUtils.getSmiledText(FeedDetailActivity.this,
                                (String) field.get(null));
                        final Editable edit = et_comment.getEditableText();
                        if (spannable == null || spannable.length() + edit.length() <= MAX_CONTENT_LENGTH) {
                            if (selectIndex >= 0 && selectIndex < edit.length()) {
                                edit.insert(selectIndex, spannable);
                            } else {
                                et_comment.append(spannable);
                            }
                        }
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(et_comment.getText())) {
                            int selectionStart = et_comment.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String tempStr = et_comment.getText().toString().substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    if (tempStr.endsWith("]")) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString())) {
                                            et_comment.getEditableText().delete(i, selectionStart);
                                        } else {
                                            et_comment.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {
                                        et_comment.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    et_comment.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    /**
     * 返回表情的resid集合
     *
     * @param getSum
     * @return
     */
    public List<String> getExpressionRes(int getSum) {
        // Names ee_1 to ee_N in order; each must match a public static field of SmileUtils, since
        // taps look the name up with getField.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Names lyg_ee1 to lyg_eeN, with no underscore before the number; the same field lookup
     * applies to them.
     */
    public List<String> getEvmeBexExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "lyg_ee" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Asks for the camera permission through Dexter and opens the camera once granted. When a
     * rationale would be shown the request simply continues; a denial shows toast a_1165.
     */
    private void checkAndTakePhoto() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // permission is granted, open the camera
                        selectPicFromCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        ToastUtil.show(FeedDetailActivity.this,
                                getResources().getString(R.string.a_1165));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Output file of the last camera request, kept so onActivityResult can check, resize and
     * attach it.
     */
    private File cameraFile;

    /**
     * 从相机获取图片
     */
    private void selectPicFromCamera() {
        // Needs external storage; without it a toast shows and nothing starts. The photo goes to a
        // file named by the current millisecond count in StorageUtil's image folder, passed to the
        // camera as EXTRA_OUTPUT.
        if (!CommonUtils.isExitsSdcard()) {
            String info = getResources().getString(R.string.a_0526);
            ToastUtil.show(this, info);
            return;
        }

        cameraFile = new File(StorageUtil.getImagePath(this),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
    }

    /**
     * 从图库获取图片
     */
    private void selectPicFromLocal() {
        // Opens the album picker; onActivityResult reads the chosen path from its RETURN_URL
        // extra.
        Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
        intent.putExtra("SELECT_TYPE", 3);
        startActivityForResult(intent, REQUEST_LOCAL_PICTURE);
    }

    /**
     * Reuses the shared copy and report overlay for the comment at a row index. Report starts
     * hidden and is offered only for others' comments, behind a confirmation dialog; confirming,
     * when online, sends the report for the row at that index in mCommentArrayList and shows toast
     * a_0405. Copy closes the overlay only when the comment has content, and tapping the overlay
     * closes it.
     */
    public void showCommentMenu(final int position, final FeedCommentInfo commentEntity, boolean isSelf) {
        menuContent.setVisibility(View.VISIBLE);
        TextView tvCopy = (TextView) findViewById(R.id.menu_copy);
        TextView tvReport = (TextView) findViewById(R.id.menu_report);
        tvReport.setVisibility(View.GONE);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (commentEntity.getContent() != null) {
                    mClipboard.setText(commentEntity.getContent());
                    menuContent.setVisibility(View.GONE);
                }

            }
        });
        if (!isSelf && tvReport != null) {
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mRemoveDialog = new CommonDialog.Builder(FeedDetailActivity.this)
                            .setTitle(FeedDetailActivity.this.getResources().getString(R.string.a_0112))//设置Title
                            .setContent(FeedDetailActivity.this.getResources().getString(R.string.a_0726))
                            .setRightButtonInterface(FeedDetailActivity.this.getResources().getString(R.string.a_0173), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    if (mRemoveDialog != null) {
                                        mRemoveDialog.dismiss();
                                    }

                                    if (SysUtils.isNetWorkConnected(FeedDetailActivity.this)) {
                                        if (mFeedInfo != null && !StringUtils.isEmptyOrNull(mFeedInfo.getId())
                                                && mCommentArrayList.get(position) != null
                                                && mCommentArrayList.get(position).getCommentinfo() != null
                                                && !StringUtils.isEmptyOrNull(mCommentArrayList.get(position).getCommentinfo().getId())) {
                                            //举报评论
                                            ReportUtils.getInstance().postFeedCommentReportService(
                                                    FeedDetailActivity.this, mFeedInfo.getId(), mCommentArrayList.get(position).getCommentinfo().getId());
                                        }
                                        ToastUtil.show(FeedDetailActivity.this, R.drawable.icon_release_success,
                                                FeedDetailActivity.this.getResources().getString(R.string.a_0405));
                                    } else {
                                        ToastUtil.show(FeedDetailActivity.this, FeedDetailActivity.this.getResources().getString(R.string.a_0210));
                                    }
                                }
                            })
                            .setLeftButtonInterface(FeedDetailActivity.this.getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mRemoveDialog != null) {
                                        mRemoveDialog.dismiss();
                                    }
                                }
                            })
                            .show();
                    menuContent.setVisibility(View.GONE);
                }
            });
        }
        menuContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                menuContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens DialogueInfoListActivity for the comment at an adapter position, passing its agree
     * state, id, author name, the topic id, the position and the feed id. It needs the row to
     * carry comment and user info and mFeedInfo to be bound.
     */
    public void changeComment(int position) {
        FeedCommentEntity data = (FeedCommentEntity) mCommentAdapter.getItem(position);
        FeedCommentInfo commentEntity = data.getCommentinfo();
        com.evmebex.android.greendao.model.UserInfoBean userInfo = data.getUserinfo();
        Intent mIntent = new Intent(FeedDetailActivity.this, DialogueInfoListActivity.class);
        mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
        mIntent.putExtra("Comment_id", commentEntity.getId());
        mIntent.putExtra("Comment_name", userInfo.getUsername());
        mIntent.putExtra("Topic_id", mFeedInfo.getTopic_id());
        mIntent.putExtra("position", position);
        mIntent.putExtra("FeedId", getFeedId());
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        hidePreView();

        if (previewUrlMap != null) {
            previewUrlMap.clear();
            previewUrlMap = null;
        }
        if (mFeedImageList != null) {
            mFeedImageList.clear();
        }

        if (menuContent.getVisibility() == View.VISIBLE) {
            menuContent.setVisibility(View.GONE);
        } else if (ll_face_container.getVisibility() == View.VISIBLE) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
            }
            if (previewUrlMap != null) {
                previewUrlMap.clear();
                previewUrlMap = null;
            }
            if (mFeedImageList != null) {
                mFeedImageList.clear();
            }
        } else {
            if (mMomentItem != null && mFeedInfo != null) {
                praise_num = praise_num >= 0 ? praise_num : 0;
                mFeedInfo.setLikes_count_n(praise_num);
                mFeedInfo.setLikes_count(praise_num + "");
                MyApplication.getInstance().addFeedMap(new MomentItem(null, mFeedInfo));
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIKE_LIST:
                    // 更新动态列表
                    mCommentRefreshLayout.autoRefresh();
                    break;
                case REQUEST_CAMERA_PICTURE:
                    if (cameraFile != null && cameraFile.exists() && cameraFile.isFile()) {
                        if (mFeedImageList == null) {
                            mFeedImageList = new ArrayList<String>();
                        } else {
                            mFeedImageList.clear();
                        }
                        // The photo is resized in place before being attached; if that throws, a
                        // toast is queued and nothing is attached, with the picture list already
                        // cleared.
                        try {
                            ImageUtil.resizeImage(cameraFile.getAbsolutePath());
                        } catch (Exception e) {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0044)).sendToTarget();
                            }
                            break;
                        }
                        mFeedImageList.add(cameraFile.getAbsolutePath());

                        // 声明将要显示相机框
                        isSwitchKeyboard = true;
                        if (previewUrlMap == null) {
                            previewUrlMap = new HashMap<Integer, String>();
                        } else {
                            previewUrlMap.clear();
                        }
                        previewUrlMap.put(REQUEST_CAMERA_PICTURE, cameraFile.getAbsolutePath());
                    }
                    break;
                case REQUEST_LOCAL_PICTURE:
                    if (data != null) {
                        String selectedImage = data.getStringExtra("RETURN_URL");
                        if (!StringUtils.isEmptyOrNull(selectedImage)) {
                            if (mFeedImageList == null) {
                                mFeedImageList = new ArrayList<String>();
                            }
                            mFeedImageList.clear();
                            mFeedImageList.add(selectedImage);
                            isSwitchKeyboard = true;
                            if (previewUrlMap == null) {
                                previewUrlMap = new HashMap<Integer, String>();
                            } else {
                                previewUrlMap.clear();
                            }
                            previewUrlMap.put(REQUEST_LOCAL_PICTURE, selectedImage);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示预览
     */
    private void showPreView() {
        // Shows whichever preview frame matches the pending picture and hides the other; the
        // camera entry is checked first. The bitmap is decoded from the file path on each call.
        if (previewUrlMap != null && previewUrlMap.size() > 0) {
            if (previewUrlMap.containsKey(REQUEST_CAMERA_PICTURE)
                    && !StringUtils.isEmptyOrNull(previewUrlMap.get(REQUEST_CAMERA_PICTURE))) {
                if (album_preview_rootLayout != null) {
                    album_preview_rootLayout.setVisibility(View.GONE);
                }
                if (camera_preview_rootLayout != null) {
                    camera_preview_rootLayout.setVisibility(View.VISIBLE);
                    if (camera_preview_img != null) {
                        camera_preview_img.setImageBitmap(ImageUtil.getBitmapFromFile(previewUrlMap.get(REQUEST_CAMERA_PICTURE)));
                    }
                }
            } else if (previewUrlMap.containsKey(REQUEST_LOCAL_PICTURE)
                    && !StringUtils.isEmptyOrNull(previewUrlMap.get(REQUEST_LOCAL_PICTURE))) {
                if (camera_preview_rootLayout != null) {
                    camera_preview_rootLayout.setVisibility(View.GONE);
                }
                if (album_preview_rootLayout != null) {
                    album_preview_rootLayout.setVisibility(View.VISIBLE);
                    if (album_preview_img != null) {
                        album_preview_img.setImageBitmap(ImageUtil.getBitmapFromFile(previewUrlMap.get(REQUEST_LOCAL_PICTURE)));
                    }
                }
            }
        }
    }

    /**
     * 隐藏预览
     */
    private void hidePreView() {
        // Hides both frames without touching the pending picture; callers that drop the picture
        // clear previewUrlMap and mFeedImageList themselves.
        if (album_preview_rootLayout != null) {
            album_preview_rootLayout.setVisibility(View.GONE);
        }
        if (camera_preview_rootLayout != null) {
            camera_preview_rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_game_join_sub:
            // Either part of the join-game bar opens the game area from mixedFlowEntity and closes
            // this screen.
            case R.id.feed_game_join_submint: {
                Intent intent = new Intent(FeedDetailActivity.this, FeedGameActivity.class);
                intent.putExtra("feed_game_area_id", mixedFlowEntity.getGame_id());
                intent.putExtra("feed_game_area_name", mixedFlowEntity.getGame_name());
                startActivity(intent);
                finish();
                break;
            }
            // Keyboard toggle: collapse the emoji panel, then show the keyboard after 200 ms and
            // the preview after 400 ms. isSwitchKeyboard marks the switch until the keyboard-shown
            // message clears it.
            case R.id.btn_set_mode_keyboard://切换到键盘
                isSwitchKeyboard = true;
                if (mHandler == null) {
                    initHandler();
                }
                hideFaceContainerOperation();
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 200);
                if (previewUrlMap != null && previewUrlMap.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW, 400);
                }
                break;
            // Emoji toggle: hide the keyboard, whose close pass parks the text in commentDraft,
            // then show the panel after 300 ms and the preview after 500 ms. isSwitchKeyboard
            // keeps that close from dropping the picture.
            case R.id.btn_set_mode_smile://切换到表情
                isSwitchKeyboard = true;
                hideSoftInput();
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_FACE_CONTAINER, 300);
                if (previewUrlMap != null && previewUrlMap.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW, 500);
                }
                break;
            case R.id.btn_set_mode_photograph:
                // 请求拍照
                checkAndTakePhoto();
                break;
            case R.id.btn_set_mode_album:
                // 选择图片
                selectPicFromLocal();
                break;
            case R.id.btn_comment:
                et_comment.requestFocus();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_SHOW_SOFT_KEYBOARD);
                }
                break;
            case R.id.btn_comment_send:
                if (mMomentItem != null && mMomentItem.getFeedinfo() != null) {
                    postFeedCommentService(mMomentItem.getFeedinfo());
                }
                break;
            case R.id.like_layout:
                if (!StringUtils.isEmptyOrNull(mFeedIdStr)) {
                    Intent it = new Intent(FeedDetailActivity.this, FeedLikesActivity.class);
                    it.putExtra("like_feed_id", mFeedIdStr);
                    startActivityForResult(it, REQUEST_LIKE_LIST);
                }
                break;
            // Like toggle. The cached item's like state decides when the cache has an entry,
            // otherwise mFeedInfo's; each path plays the icon animation before calling the like or
            // unlike service.
            case R.id.iv_praise:
                if (!StringUtils.isEmptyOrNull(mFeedIdStr)) {
                    MomentItem item = MyApplication.getInstance().getFeedMapById(mFeedIdStr);
                    if (item == null) {
                        if (mFeedInfo == null) {
                            break;
                        }
                        // 取消点赞
                        if (mFeedInfo.getIs_like() == 1) {
                            showScaleAnimation(iv_praise);
                            setFeedUnLikeService(mFeedIdStr);
                        } else {
                            showScaleAnimation(iv_praise);
                            setFeedLikeService(mFeedIdStr);
                        }
                    } else {
                        // 取消点赞
                        if (item.getFeedinfo().getIs_like() == 1) {
                            showScaleAnimation(iv_praise);
                            setFeedUnLikeService(mFeedIdStr);
                        } else {
                            showScaleAnimation(iv_praise);
                            setFeedLikeService(mFeedIdStr);
                        }
                    }
                }
                break;
            // Removing the preview also discards the pending picture.
            case R.id.btn_del_camera_preview:
            case R.id.btn_del_album_preview:
                hidePreView();
                if (previewUrlMap != null) {
                    previewUrlMap.clear();
                }
                if (mFeedImageList != null) {
                    mFeedImageList.clear();
                }
                break;
            // Title back: the same count write-back as the back key, then finish, without the back
            // key's menu and emoji-panel handling.
            case R.id.iv_title_left:
                if (mMomentItem != null && mFeedInfo != null) {
                    praise_num = praise_num >= 0 ? praise_num : 0;
                    mFeedInfo.setLikes_count_n(praise_num);
                    mFeedInfo.setLikes_count(praise_num + "");
                    MyApplication.getInstance().addFeedMap(new MomentItem(null, mFeedInfo));
                }
                finish();
                break;
            // The post's author gets the delete dialog, everyone else the report dialog.
            case R.id.iv_title_right:
                hideSoftInput();
                if (mMomentItem == null || mMomentItem.getUserinfo() == null) {
                    break;
                }
                if (UserInfoUtils.getUserId().equalsIgnoreCase(mMomentItem.getUserinfo().getUser_id())) {
                    showDeleteFeedDialog();
                } else {
                    showReportFeedDialog();
                }
                if (mFeedInfo != null) {
                    String feedId = mFeedInfo.getId();
                    String topicId = mFeedInfo.getTopic_id();
                    if (!StringUtils.isEmptyOrNull(feedId) && StringUtils.isEmailLegal(topicId)) {
                    }
                }
                break;
            // Sharing needs a share URL that WebViewUtils classifies as the SHARE action; the
            // ShareEntity is built from that URL.
            case R.id.iv_title_right2:
                hideSoftInput();
                if (mMomentItem != null && mMomentItem.getFeedinfo() != null
                        && !StringUtils.isEmptyOrNull(mMomentItem.getFeedinfo().getShareurl())
                        && WebViewUtils.getWebViewAction(mMomentItem.getFeedinfo().getShareurl()) == AppConstants.WEBVIEW_ACTION.SHARE) {
                    ShareEntity entity = WebViewUtils.getShareEntity(mMomentItem.getFeedinfo().getShareurl());

                    //是原子分享
                    if (mMomentItem.getFeedinfo().getItem_type() == 4) {
                        // For a shared item the click type comes from the share info, and types 1,
                        // 2 and 5 carry its ext. Type 3 replaces the entity with one parsed from
                        // type_content and stores that entity's own JSON in ext; a null parse
                        // result ends the click, while a parse exception keeps the entity built
                        // from the URL.
                        if (mMomentItem.getShareinfo() != null && entity != null) {
                            entity.setClick_type(mMomentItem.getShareinfo().getClick_type());
                            if (entity.getClick_type() == 1) {
                                entity.setExt(mMomentItem.getShareinfo().getExt());
                                entity.setClick_type(1);
                            } else if (entity.getClick_type() == 2) {
                                entity.setClick_type(2);
                                entity.setExt(mMomentItem.getShareinfo().getExt());
                            } else if (entity.getClick_type() == 3) {
                                try {
                                    entity = JSON.parseObject(mMomentItem.getFeedinfo().getType_content(), ShareEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (entity == null) {
                                    return;
                                }
                                entity.setClick_type(3);
                                entity.setExt(JSON.toJSONString(entity));
                            } else if (entity.getClick_type() == 5) {
                                entity.setClick_type(5);
                                entity.setExt(mMomentItem.getShareinfo().getExt());
                            }
                            ShareUtil.shareAllExceptYuanzi(MyApplication.getInstance().getApplicationContext(), entity, null);
                        }
                    } else {
                        // Any other post is shared as click type 1 with this feed's id as ext.
                        if (entity != null) {
                            entity.setClick_type(1);
                            entity.setExt(mFeedIdStr);
                            ShareUtil.shareAllExceptYuanzi(MyApplication.getInstance().getApplicationContext(), entity, null);
                        }
                    }
                }

                if (mFeedInfo != null) {
                    String feedId = mFeedInfo.getId();
                    String topicId = mFeedInfo.getTopic_id();
                    if (!StringUtils.isEmptyOrNull(feedId) && StringUtils.isEmailLegal(topicId)) {
                    }
                }
                break;
            // The topic row opens the topic screen when the feed has a topic id.
            case R.id.txt_topic://话题
                if (mFeedInfo != null && !StringUtils.isEmptyOrNull(mFeedInfo.getTopic_id())) {
                    Intent intent = new Intent(this, FeedTopicInfoActivity.class);
                    intent.putExtra("topic_id", mFeedInfo.getTopic_id());
                    startActivity(intent);
                }
                break;
            // The come-from label records a yard-join action and opens the feed's game area with
            // its id, name and note, then closes this screen.
            case R.id.txt_come_from://来自的游戏专区
                if (mFeedInfo != null && !TextUtils.isEmpty(mFeedInfo.getArea_item().getArea_id())) {
                    YardJoinAction mYardJoinAction = new YardJoinAction(this);
                    mYardJoinAction.setParams(mFeedInfo.getArea_item().getArea_id());
                    mYardJoinAction.onRecord();
                    Intent intent = new Intent(this, FeedGameActivity.class);
                    intent.putExtra("feed_game_area_id", mFeedInfo.getArea_item().getArea_id());
                    intent.putExtra("feed_game_area_name", mFeedInfo.getArea_item().getArea_name());
                    intent.putExtra("feed_game_area_url", mFeedInfo.getArea_item().getArea_note());
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Closes any open list dialog, then shows the delete or report dialog by the same ownership
     * test as the title button.
     */
    private void onRightButtonClick() {
        if (mMomentItem == null || mMomentItem.getUserinfo() == null || StringUtils.isEmptyOrNull(mMomentItem.getUserinfo().getUser_id())) {
            return;
        }

        if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
            mCommonListDialog.dismiss();
        }
        mCommonListDialog = null;
        if (UserInfoUtils.getUserId().equalsIgnoreCase(mMomentItem.getUserinfo().getUser_id())) {
            showDeleteFeedDialog();
        } else {
            showReportFeedDialog();
        }
    }

    /**
     * Deletes the post, with what-codes 6 and 7 around the request. On success the cache entry is
     * removed, the feed info is marked with IsDelete 1 and returned to the caller as
     * moment_item_key with RESULT_OK, and the screen finishes; on failure only a toast shows.
     */
    private void postFeedDeleteRequest() {
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        if (!StringUtils.isEmptyOrNull(mFeedIdStr)) {
            FeedDataUtils.getInstance().postFeedDeleteService(this, mFeedIdStr, new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    FeedDataUtils.getInstance().cancleFeedDeleteService();
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }

                    if (isSucc) {
                        ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0723));
                        if (mMomentItem != null && mFeedInfo != null) {

                            MyApplication.getInstance().deleteFeedById(mFeedInfo.getId());

                            mFeedInfo.setIsDelete(1);
                            mMomentItem.setFeedinfo(mFeedInfo);
                            Intent intent = new Intent();
                            intent.putExtra("moment_item_key", mMomentItem);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0724));
                    }
                }
            });
        }
    }

    /**
     * Reports the post; a failure shows the server's message when there is one, else a_0406.
     */
    private void postFeedReportRequest() {
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        if (!StringUtils.isEmptyOrNull(mFeedIdStr)) {
            FeedDataUtils.getInstance().postFeedReportService(this, mFeedIdStr, new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    FeedDataUtils.getInstance().cancleFeedReportService();
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                    if (isSucc) {
                        ToastUtil.show(FeedDetailActivity.this, R.drawable.icon_release_success,
                                getResources().getString(R.string.a_0405));
                    } else {
                        if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                            ToastUtil.show(FeedDetailActivity.this, errMsg.getErrorMsg());
                        } else {
                            ToastUtil.show(FeedDetailActivity.this, getResources().getString(R.string.a_0406));
                        }
                    }
                }
            });
        }
    }

    /**
     * Every pause collapses the emoji panel and drops the pending picture, including when leaving
     * for the camera or album; onActivityResult then sets a fresh one before onResume.
     */
    @Override
    protected void onPause() {
        if (ll_face_container != null && ll_face_container.getVisibility() == View.VISIBLE && mHandler != null) {
            mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
        }
        hidePreView();
        if (previewUrlMap != null) {
            previewUrlMap.clear();
            previewUrlMap = null;
        }
        if (mFeedImageList != null) {
            mFeedImageList.clear();
        }
        super.onPause();
    }

    /**
     * Two steps: a list dialog with one delete item, then a confirm dialog whose right button
     * sends the delete. A confirm dialog already showing is dismissed and replaced.
     */
    private void showDeleteFeedDialog() {
        mCommonListDialog = new CommonListDialog.Builder(FeedDetailActivity.this)
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0728), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
                            mCommonListDialog.dismiss();
                            mCommonListDialog = null;
                        }
                        if (mCommonDialog != null && mCommonDialog.isShowing()) {
                            mCommonDialog.dismiss();
                            mCommonDialog = null;
                        }
                        mCommonDialog = new CommonDialog.Builder(FeedDetailActivity.this)
                                .setTitle(getResources().getString(R.string.a_0112))//设置Title
                                .setContent(getResources().getString(R.string.a_0727))
                                .setRightButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mCommonDialog != null) {
                                            mCommonDialog.dismiss();
                                        }
                                        postFeedDeleteRequest();
                                    }
                                })
                                .setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mCommonDialog != null) {
                                            mCommonDialog.dismiss();
                                        }
                                    }
                                })
                                .show();
                    }
                }, getResources().getColor(R.color.lyg_font_color_7)))
                .show();
    }

    /**
     * Confirm dialog whose right button sends the report; an earlier one still showing is
     * dismissed first.
     */
    private void showReportFeedDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
        mCommonDialog = new CommonDialog.Builder(FeedDetailActivity.this)
                .setTitle(getResources().getString(R.string.a_0112))//设置Title
                .setContent(getResources().getString(R.string.a_0730))
                .setRightButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                        postFeedReportRequest();
                    }
                })
                .setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                    }
                })
                .show();
    }


    /**
     * Grows the view to 1.4 times its size about its center over 300 ms, then reverses once, 600
     * ms in all.
     */
    private void showScaleAnimation(ImageView imageView) {
        ScaleAnimation animationOut = new ScaleAnimation(1.0f, 1.4F, 1.0f, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animationOut.setDuration(300);
        animationOut.setRepeatCount(1);
        animationOut.setRepeatMode(Animation.REVERSE);
        animationOut.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(animationOut);
    }

    /**
     * Stays null until notifyFeedDetail binds a detail.
     */
    public String getFeedId() {
        return feedId;
    }

    public String getmCommentsCount() {
        return mCommentsCount;
    }

    public int getCommentsCountN() {
        return comments_count_n;
    }

    /**
     * True when more than 100 pixels of the screen lie below the window's visible frame.
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return screenHeight - r.bottom > 100;
    }

    /**
     * Raises the local count on every call, but writes it into mMomentItem's feed info only while
     * it is below 9999.
     */
    public void setCommentsCount() {
        ++comments_count_n;
        if (comments_count_n < 9999) {
            mMomentItem.getFeedinfo().setComments_count_n(comments_count_n);
            mMomentItem.getFeedinfo().setComments_count("" + comments_count_n);
        }

    }

    /**
     * 点赞成功加一
     */
    public void setAddPraise() {
        // Adds one to praise_num while the feed's like count is below 9999; mFeedInfo must already
        // be bound.
        if (mFeedInfo.getLikes_count_n() < 9999) {
            ++praise_num;
        }

    }

    /**
     * 点赞删除 减一
     */
    public void setReducePraise() {
        // Subtracts one from praise_num, floored at 0, under the same 9999 limit and the same need
        // for a bound mFeedInfo.
        if (mFeedInfo.getLikes_count_n() < 9999) {
            --praise_num;
            praise_num = praise_num >= 0 ? praise_num : 0;
        }
    }

    /**
     * Both progress methods tolerate a progress bar that has not been found yet.
     */
    public void showProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

    }

    /**
     * Opens the profile of the user it holds, set at construction and replaced by
     * notifyFeedDetail, passing need_finish as false; with no user, taps do nothing.
     */
    private class AvatarAndNameClickListener implements View.OnClickListener {

        private V2UserInfo userInfo;
        private Activity activity;

        public AvatarAndNameClickListener(Activity hostActivity, V2UserInfo userInfo) {
            activity = hostActivity;
            this.userInfo = userInfo;
        }

        public void setUserInfo(V2UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View v) {
            if (userInfo != null) {
                Intent intent = new Intent(activity, UserInfoActivity.class);
                intent.putExtra("user_id", userInfo.getUser_id());
                intent.putExtra("name", userInfo.getUsername());
                intent.putExtra("avatar", userInfo.getAvatar());
                intent.putExtra("need_finish", false);
                activity.startActivity(intent);
            }
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static MomentItem getMomentItem(FeedDetailActivity activity) {
        return activity.mMomentItem;
    }

    public static V2FeedInfo getFeedInfo(FeedDetailActivity activity) {
        return activity.mFeedInfo;
    }

    public static FeedDetailEntity getFeedDetail(FeedDetailActivity activity) {
        return activity.mFeedDetailEntity;
    }

    /**
     * Each setter here returns the value it has just assigned.
     */
    public static FeedDetailEntity setFeedDetail(FeedDetailActivity activity, FeedDetailEntity feedDetail) {
        return activity.mFeedDetailEntity = feedDetail;
    }

    public static ArrayList<FeedCommentEntity> getCommentList(FeedDetailActivity activity) {
        return activity.mCommentArrayList;
    }

    public static ArrayList<FeedCommentEntity> setCommentList(FeedDetailActivity activity, ArrayList<FeedCommentEntity> comments) {
        return activity.mCommentArrayList = comments;
    }

    public static FeedCommentListAdapter getCommentAdapter(FeedDetailActivity activity) {
        return activity.mCommentAdapter;
    }

    public static View getCommentContainer(FeedDetailActivity activity) {
        return activity.mCommentLayout;
    }

    /**
     * Returns the same view as getCommentContainer.
     */
    public static View getPlaceholderView(FeedDetailActivity activity) {
        return activity.mCommentLayout;
    }

    public static PullToRefreshLayout getRefreshLayout(FeedDetailActivity activity) {
        return activity.mCommentRefreshLayout;
    }

    public static CommonDialog getConfirmDialog(FeedDetailActivity activity) {
        return activity.mCommonDialog;
    }

    public static CommonDialog setConfirmDialog(FeedDetailActivity activity, CommonDialog dialog) {
        return activity.mCommonDialog = dialog;
    }

    public static CommonListDialog getMenuDialog(FeedDetailActivity activity) {
        return activity.mCommonListDialog;
    }

    public static CommonListDialog setMenuDialog(FeedDetailActivity activity, CommonListDialog dialog) {
        return activity.mCommonListDialog = dialog;
    }

    /**
     * getReportDialog and the three getters after it all return mRemoveDialog.
     */
    public static CommonDialog getReportDialog(FeedDetailActivity activity) {
        return activity.mRemoveDialog;
    }

    public static CommonDialog setReportDialog(FeedDetailActivity activity, CommonDialog dialog) {
        return activity.mRemoveDialog = dialog;
    }

    public static CommonDialog getReportDialogToCancel(FeedDetailActivity activity) {
        return activity.mRemoveDialog;
    }

    public static CommonDialog getReportDialogOnConfirm(FeedDetailActivity activity) {
        return activity.mRemoveDialog;
    }

    public static CommonDialog getReportDialogToConfirm(FeedDetailActivity activity) {
        return activity.mRemoveDialog;
    }

    /**
     * These three getters all return the single comment field.
     */
    public static PasteEditText getCommentEditText(FeedDetailActivity activity) {
        return activity.et_comment;
    }

    public static PasteEditText getCommentInput(FeedDetailActivity activity) {
        return activity.et_comment;
    }

    public static PasteEditText getReplyInput(FeedDetailActivity activity) {
        return activity.et_comment;
    }

    public static InputMethodManager getInputMethodManager(FeedDetailActivity activity) {
        return activity.imm;
    }

    public static ClipboardManager getClipboardManager(FeedDetailActivity activity) {
        return activity.mClipboard;
    }

    public static ImageView getLikeIcon(FeedDetailActivity activity) {
        return activity.iv_praise;
    }

    public static TextView getLikeCountText(FeedDetailActivity activity) {
        return activity.txt_praise_num;
    }

    /**
     * getTimeoutHandler returns this screen's mHandler; the handler getters after it all return
     * the base class's handler.
     */
    public static Handler getTimeoutHandler(FeedDetailActivity activity) {
        return activity.mHandler;
    }

    public static Handler getUiHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getFeedHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getRefreshHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getLoadHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getReportHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getReportNotifyHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getSendHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getRequestHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getDeleteHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static Handler getDeleteNotifyHandler(FeedDetailActivity activity) {
        return activity.handler;
    }

    public static int getPageIndex(FeedDetailActivity activity) {
        return activity.mCommentListPage;
    }

    public static int resetPageIndex(FeedDetailActivity activity, int page) {
        return activity.mCommentListPage = page;
    }

    /**
     * Returns the page number before the decrement, as postfix -- does.
     */
    public static int decrementPageIndex(FeedDetailActivity activity) {
        return activity.mCommentListPage--;
    }

    public static int getCommentOrder(FeedDetailActivity activity) {
        return activity.mCommentOrder;
    }

    public static boolean resetLoading(FeedDetailActivity activity, boolean refreshing) {
        return activity.isRefreshing = refreshing;
    }

    /**
     * Returns the isShow flag set through resetKeyboardFlag, not a measurement of the keyboard.
     */
    public static boolean isKeyboardShown(FeedDetailActivity activity) {
        return activity.isShow;
    }

    public static boolean resetKeyboardFlag(FeedDetailActivity activity, boolean show) {
        return activity.isShow = show;
    }

    /**
     * Both setters set the reply id sent with the next comment; losing input focus clears it
     * again.
     */
    public static String setReplyTarget(FeedDetailActivity activity, String commentId) {
        return activity.mAtCommentId = commentId;
    }

    public static String setReplyToId(FeedDetailActivity activity, String commentId) {
        return activity.mAtCommentId = commentId;
    }

    /**
     * These forward to the private binding and request methods and carry the same preconditions,
     * such as a non-null cache entry for the feed.
     */
    public static void refreshFeed(FeedDetailActivity activity, V2FeedInfo feedInfo, V2ShareInfo shareInfo) {
        activity.notifyFeedInfoAndShareInfo(feedInfo, shareInfo);
    }

    public static void applyFeedDetail(FeedDetailActivity activity, FeedDetailEntity feedDetail) {
        activity.notifyFeedDetail(feedDetail);
    }

    public static void loadFeedDetail(FeedDetailActivity activity, String feedId) {
        activity.getFeedDetailService(feedId);
    }

    public static void addComment(FeedDetailActivity activity, FeedCommentEntity comment) {
        activity.notifyCommentBack(comment);
    }

    public static void deleteFeed(FeedDetailActivity activity) {
        activity.postFeedDeleteRequest();
    }

    public static void reportFeed(FeedDetailActivity activity) {
        activity.postFeedReportRequest();
    }
}

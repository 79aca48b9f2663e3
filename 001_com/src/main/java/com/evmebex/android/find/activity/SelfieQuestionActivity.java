/*
 * Runs a paged picture quiz: question batches come from QuestionBatchService into a ViewPager,
 * where each page offers three answers and a skip and marks the right and wrong choices. Each
 * choice is recorded by question id in mQuestionViewedMap, and checkAndUploadAnswers sends that
 * map in batches. A title popup picks a gender filter, which restarts paging from page 1. A
 * separate flow uploads the user's own picture to OSS, then registers it with the server. Network
 * callbacks and delayed steps change the views only by posting codes to the single mHandler. The
 * paging state is mPage plus the mLastTimeStamp cursor, and the isGettingQuestion and
 * isUploadQuestion_ids flags stop a second request of the same kind while one is in flight.
 */
package com.evmebex.android.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.SelfieQuestionEntity;
import com.evmebex.android.core.parse.entity.base.SelfieQuestionAnswerEntity;
import com.evmebex.android.core.parse.entity.base.SelfieQuestionInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.QuestionBatchService;
import com.evmebex.android.core.services.QuestionUploadPhotoService;
import com.evmebex.android.core.services.QuestionViewedService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventQuestionRepley;
import com.evmebex.android.find.activity.adapter.GenderSreeningAdapter;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SelfieQuestionUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonMsgDialog;
import com.evmebex.android.widget.NoScrollViewPager;
import com.evmebex.android.widget.RadiationView;
import com.evmebex.android.widget.SelectGenderDialog;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自拍答题
 */
public class SelfieQuestionActivity extends BaseActivity {

    /**
     * Built and shown by showSelectGender, only the first time for each user.
     */
    private SelectGenderDialog mSelectGenderDialog;
    /**
     * Codes handled by mHandler. The chain below numbers its codes 2 to 13 from this 1, so 17
     * stays clear of all of them; switch cases on these constants need distinct values.
     */
    private final int MSG_NOTIFY_QUESTION_LIST = 1;
    private final int MSG_NOTIFY_QUESTION = 17;
    /**
     * Each later code is the previous one plus 1: selfie image 2, upload success 3, upload fail 4,
     * right 5, wrong 6, and so on up to show fail 13.
     */
    private final int MSG_NOTIFY_SELFIE_IMAGE = MSG_NOTIFY_QUESTION_LIST + 1;
    private final int MSG_NOTIFY_UPLOAD_SUCCESS = MSG_NOTIFY_SELFIE_IMAGE + 1;
    private final int MSG_NOTIFY_UPLOAD_FAIL = MSG_NOTIFY_UPLOAD_SUCCESS + 1;
    private final int MSG_NOTIFY_ANSWER_RIGHT = MSG_NOTIFY_UPLOAD_FAIL + 1;
    private final int MSG_NOTIFY_ANSWER_WRONG = MSG_NOTIFY_ANSWER_RIGHT + 1;
    private final int MSG_SHOW_SET_IMAGE_LAYOUT = MSG_NOTIFY_ANSWER_WRONG + 1;
    private final int MSG_CHANGE_NEXT_ITEM = MSG_SHOW_SET_IMAGE_LAYOUT + 1;
    private final int MSG_HIDEN_LOADING_LAYOUT = MSG_CHANGE_NEXT_ITEM + 1;
    private final int MSG_SHOW_EMPTY_LAYOUT = MSG_HIDEN_LOADING_LAYOUT + 1;
    private final int MSG_NOTIFY_UNREAD_COUNT = MSG_SHOW_EMPTY_LAYOUT + 1;
    private final int MSG_HIDEN_SET_IMAGE_LAYOUT = MSG_NOTIFY_UNREAD_COUNT + 1;
    private final int MSG_SHOW_FAIL_LAYOUT = MSG_HIDEN_SET_IMAGE_LAYOUT + 1;


    /**
     * Created in onCreate and used by QuestionAdapter.instantiateItem to inflate each page.
     */
    private LayoutInflater pInflater;
    private View empty_layout, set_selfie_image_layout, add_root_layout, loading_layout,fail_layout;
    private RadiationView question_loading;
    private View upload_image, upload_image_no;
    private NoScrollViewPager mViewPager;
    private QuestionAdapter mQuestionAdapter;
    /**
     * Questions loaded so far across all pages. Page 1 replaces the list and later pages append to
     * it; the adapter only gets a shallow copy of it.
     */
    private ArrayList<SelfieQuestionEntity> mQuestionList;
    private QuestionBatchService mQuestionBatchService;
    private Handler mHandler;
    /**
     * Local path of the picked picture, set from the picker result through
     * MSG_NOTIFY_SELFIE_IMAGE; empty or null means commitQuestionPic opens the picker instead of
     * uploading.
     */
    private String mSelfielImageUrl;
    private CommonMsgDialog mMsgDialog;
    private CircleImageView center_avatar;
    private ImageView selfie_image;
    /**
     * Last position reported by onPageScrolled; it drives prefetching and is restored after the
     * adapter is set again.
     */
    private int mCurrPositon;
    /**
     * Right and wrong answers counted across visits, read in onCreate and saved in onPause; skips
     * are not counted. Reaching exactly 5 triggers the one-time tip dialog.
     */
    private int mCurrAnswerCount;
    /**
     * Set while a batch request is in flight and cleared in its callback, so getQuestionList
     * starts at most one at a time.
     */
    private boolean isGettingQuestion;
    /**
     * Raised by checkRightAnswer when the user has no question photo and has not seen the
     * add-image guide; the next onPageScrolled shows the panel once and clears it.
     */
    private boolean mNeedShowAddQuestionView;
    private TextView tv_title_right_red_num;
    /**
     * Last page requested. It is incremented before each request and decremented when one fails or
     * returns no list, so 0 means nothing loaded yet.
     */
    private int mPage;
    private OssAsyncService ossAsyncService;
    private final int SHOULD_UPLOAD_QUEESTION_BUFF = 5;
    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    private final int REQUEST_ADD_IMAGE = 1;
    /**
     * Key prefix for the per-user flag; the user id is appended each time it is read or written.
     */
    private final String HAS_GUIDE_ADD_IMAGE_KEY = "has_guide_add_question_image";
    /**
     * create_time of the last question received, parsed to a long and passed with each later batch
     * request.
     */
    private long mLastTimeStamp;
    /**
     * Whether the five-answer tip was already shown; onResume reloads it from the per-user
     * setting.
     */
    private boolean isShowTip;
    /**
     * Pending answers keyed by question id. The value is the answer's T field, or "j" for a
     * skipped question. checkAndUploadAnswers empties it and puts the entries back if the upload
     * fails.
     */
    private HashMap<String, String> mQuestionViewedMap;
    private QuestionViewedService mQuestionViewedService;
    private QuestionUploadPhotoService mQuestionUploadPhotoService;
    /**
     * True while a QuestionViewedService request is in flight; checkAndUploadAnswers returns early
     * while it is set.
     */
    private boolean isUploadQuestion_ids;
    private View rel_title;
    private PopupWindow popupWindow;
    private GridView gridView;
    private TextView txtSet;
    /**
     * Holds 15 dp in pixels once onCreate converts it; the literal 15 only stands until then.
     * Pages use it as the side margin of the question image.
     */
    private int Size15 = 15;
    /**
     * Gender filter index sent with every batch request; it also marks the selected cell in the
     * popup grid. It stays -1 until setTitleGander or a grid tap sets it.
     */
    private int mGander = -1;
    /**
     * Labels for the gender grid, filled by setGender; a label's list index is the value a tap
     * stores in mGander.
     */
    private List<String> mData = null;
    private GenderSreeningAdapter mGenderSreeningAdapter;

    /**
     * question_loading, center_avatar and loading_layout are assigned in initViews, so that must
     * have run by the time these lines use them. The method starts the radiating loader, shows the
     * user's avatar in its centre, and requests the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_question);
        pInflater = LayoutInflater.from(this);
        // The handler must exist before getQuestionList, which posts to it at once when there is
        // no network.
        initHandler();
        Size15 = SysUtils.dip2px(this, 15);
        question_loading.setRadius(SysUtils.dip2px(this, 50));
        question_loading.startRadiate();
        ViewGroup.LayoutParams layoutParams = question_loading.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The loader is made a square as wide as the screen.
        layoutParams.width = MyApplication.getInstance().getScreen_width();
        layoutParams.height = MyApplication.getInstance().getScreen_width();
        question_loading.setLayoutParams(layoutParams);
        center_avatar.setBorderWidth(5);
        center_avatar.setBorderColor(getResources().getColor(R.color.lyg_white));
        ImageLoaderUtils.getInstance().load(
                CardUtils.getmAvatar(), center_avatar,
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        loading_layout.setVisibility(View.VISIBLE);
        // Passing true makes a missing network show the fail layout, where the prefetch call from
        // onPageScrolled would just return.
        getQuestionList(true);
        mCurrAnswerCount = SelfieQuestionUtils.getSelfieAnswerCount();
    }

    /**
     * Replaces any dialog still showing with a fresh one. The right button dismisses it and moves
     * on to showSelectGender; the left button only dismisses it.
     */
    private void showMsgDialog() {
        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }
        mMsgDialog = new CommonMsgDialog.Builder(this)
                .setContent(getString(R.string.a_0866))
                .setRightButtonInterface(getString(R.string.a_0867),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mMsgDialog != null) {
                                    mMsgDialog.dismiss();
                                }
                                showSelectGender();
                            }
                        }).setLeftButtonInterface(getString(R.string.a_0868),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mMsgDialog != null) {
                                    mMsgDialog.dismiss();
                                }
                            }
                        }).show();
    }

    /**
     * Each code maps to one view change, so callbacks from network threads and delayed steps touch
     * the UI only on the thread that created this Handler. Returning false passes the message to
     * the plain Handler.handleMessage, which does nothing.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (null != msg) {
                    switch (msg.what) {
                        case MSG_NOTIFY_QUESTION_LIST:
                            // Page 1 is a fresh load, so it gets a new adapter and later pages
                            // reuse the old one. setAdapter resets the pager, so setCurrentItem
                            // tries to return to the last scrolled position.
                            if (mQuestionAdapter == null || mPage == 1) {
                                mQuestionAdapter = new QuestionAdapter(SelfieQuestionActivity.this);
                            }
                            mViewPager.setAdapter(mQuestionAdapter);
                            mViewPager.setCurrentItem(mCurrPositon);
                            if (null != mQuestionList) {
                                // ArrayList.clone makes a shallow copy, so later appends or resets
                                // of mQuestionList do not change the pages until the next
                                // MSG_NOTIFY_QUESTION_LIST.
                                mQuestionAdapter.setData((ArrayList<SelfieQuestionEntity>) mQuestionList.clone());
                            }
                            break;

                        case MSG_NOTIFY_SELFIE_IMAGE:
                            if (null != msg.obj) {
                                // The path is stored even when the file is missing; exists() only
                                // decides between showing the preview and the toast.
                                mSelfielImageUrl = msg.obj.toString();
                                File file = new File(mSelfielImageUrl);
                                if (file.exists()) {
                                    if (selfie_image != null) {
                                        selfie_image.setVisibility(View.VISIBLE);
                                        ImageLoaderUtils.getInstance().load(msg.obj.toString(), selfie_image);
                                    }
                                } else {
                                    ToastUtil.show(SelfieQuestionActivity.this, getString(R.string.a_0044));
                                }
                            }
                            break;

                        case MSG_NOTIFY_UPLOAD_SUCCESS:
                            ToastUtil.show(SelfieQuestionActivity.this, R.drawable.icon_release_success, getString(R.string.a_0041));
                            // Hides the set-image panel 2000 ms after the success toast.
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(MSG_HIDEN_SET_IMAGE_LAYOUT, 2000);
                            }
                            break;

                        case MSG_NOTIFY_UPLOAD_FAIL:
                            // Shows the server's message when the sender attached one, and the
                            // generic failure text otherwise; the OSS failure path never attaches
                            // one.
                            if (null != msg.obj && !StringUtils.isEmptyOrNull(msg.obj.toString())) {
                                ToastUtil.show(SelfieQuestionActivity.this, R.drawable.icon_release_failed, msg.obj.toString());

                            } else {
                                ToastUtil.show(SelfieQuestionActivity.this, R.drawable.icon_release_failed, getString(R.string.a_0043));
                            }
                            break;

                        case MSG_NOTIFY_ANSWER_RIGHT:
                            // A right or a wrong answer both wait 1000 ms before moving on, so the
                            // marks stay visible, and both count toward mCurrAnswerCount. A skip
                            // posts MSG_CHANGE_NEXT_ITEM directly and is not counted.
                            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_NEXT_ITEM, 1000);
                            mCurrAnswerCount++;
                            break;

                        case MSG_NOTIFY_ANSWER_WRONG:
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(MSG_CHANGE_NEXT_ITEM, 1000);
                            }
                            mCurrAnswerCount++;
                            break;

                        case MSG_SHOW_SET_IMAGE_LAYOUT:
                            if (set_selfie_image_layout != null) {
                                set_selfie_image_layout.setVisibility(View.VISIBLE);
                            }
                            break;

                        case MSG_CHANGE_NEXT_ITEM:
                            // Moves on only if a loaded question follows. Example: 10 questions
                            // and current item 9 gives 9 + 1 < 10, which is false, so the empty
                            // layout shows instead.
                            if (null != mQuestionList && mViewPager.getCurrentItem() + 1 < mQuestionList.size()) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);

                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_SHOW_EMPTY_LAYOUT);
                                }
                            }
                            break;

                        case MSG_HIDEN_LOADING_LAYOUT:
                            if (loading_layout != null && loading_layout.getVisibility() == View.VISIBLE) {
                                loading_layout.setVisibility(View.GONE);
                            }
                            break;

                        case MSG_SHOW_EMPTY_LAYOUT:
                            // Reached at the end of the loaded list or when page 1 is empty. It
                            // hides the pager and sends any pending answers.
                            if (empty_layout != null && empty_layout.getVisibility() != View.VISIBLE) {
                                empty_layout.setVisibility(View.VISIBLE);
                            }

                            if (mViewPager != null) {
                                mViewPager.setVisibility(View.GONE);
                            }
                            checkAndUploadAnswers("");
                            break;

                        case MSG_NOTIFY_UNREAD_COUNT:
                            int count = SelfieQuestionUtils.getSelfieQuestionRepleyCount();
                            // The badge shows at most two digits: a count of 150 is displayed as
                            // "99", and a count of 0 or less hides the badge.
                            if (count > 99) {
                                count = 99;
                            }
                            if (count > 0) {
                                tv_title_right_red_num.setText(String.valueOf(count));
                                tv_title_right_red_num.setVisibility(View.VISIBLE);
                            } else {
                                tv_title_right_red_num.setVisibility(View.GONE);
                            }
                            break;

                        case MSG_HIDEN_SET_IMAGE_LAYOUT:
                            if (set_selfie_image_layout != null) {
                                set_selfie_image_layout.setVisibility(View.GONE);
                            }
                            break;

                        case MSG_SHOW_FAIL_LAYOUT:
                            if (fail_layout != null) {
                                fail_layout.setVisibility(View.VISIBLE);
                            }
                            break;

                        case MSG_NOTIFY_QUESTION:
                            // Posted only after an upload started with type "1" finishes, so a
                            // gender change reloads the list after the pending answers have gone
                            // out.
                            setData();
                            break;

                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Wires the title bar. A tap on the title toggles the gender popup, the left icon closes the
     * screen and the right icon opens SelfieQuestionSettingActivity. It then sets the gender label
     * and loads the grid labels.
     */
    @Override
    protected void initData() {
        rel_title = findViewById(R.id.rel_title);
        rel_title.setVisibility(View.VISIBLE);
        rel_title.setOnClickListener(this);
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        txtSet = (TextView) findViewById(R.id.txt_set);
        txtTitle.setText(getString(R.string.a_0579));
        setTitleGander();
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.icon_selfie_question_detail);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        tv_title_right_red_num = (TextView) findViewById(R.id.tv_title_right_red_num);
        setGender();
    }

    /**
     * Copies R.array.gender into mData in resource order, so each label's position is the value
     * stored in mGander when it is tapped.
     */
    private void setGender() {
        mData = new ArrayList<String>();
        String[] mMan = getResources().getStringArray(R.array.gender);
        List mList = Arrays.asList(mMan);
        int size = mList.size();
        for (int i = 0; i < size; i++)
            mData.add(mList.get(i).toString());
    }

    /**
     * A saved per-user choice wins. Otherwise the cached profile gender maps 3 to 0, 1 to 2 and 2
     * to 1, and any other value leaves mGander as it was. For the label, 1 shows a_1164, 2 shows
     * a_1161, and every other value, -1 and 0 included, shows a_1163.
     */
    private void setTitleGander() {
        int num = SettingUtil.readInt(this, "select_gander" + UserInfoUtils.getUserId(), -1);
        if (num != -1) {
            mGander = num;
        } else {
            V2UserInfo mUserInfo = UserInfoAndGameInfoUtils.getInstance().getUserInfoInCache(UserInfoUtils.getUserId());
            if (mUserInfo.getGender() == 3) {
                mGander = 0;
            } else if (mUserInfo.getGender() == 1) {
                mGander = 2;
            } else if (mUserInfo.getGender() == 2) {
                mGander = 1;
            }

        }
        if (mGander == 1) {
            txtSet.setText(R.string.a_1164);
        } else if (mGander == 2) {
            txtSet.setText(R.string.a_1161);
        } else {
            txtSet.setText(R.string.a_1163);
        }
    }

    /**
     * Requests the next page. dialog is true for loads the user started; it then reports a missing
     * network with a toast and the fail layout. The false form, used for prefetching, returns
     * silently.
     */
    private void getQuestionList(boolean dialog) {
        if (dialog) {
            if (!SysUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getString(R.string.a_0210));
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(MSG_HIDEN_LOADING_LAYOUT);
                    mHandler.sendEmptyMessage(MSG_SHOW_FAIL_LAYOUT);

                }
                return;
            }
        } else {
            if (!SysUtils.isNetWorkConnected(this)) {
                return;
            }

        }
        // A call made while a request is in flight is dropped, not queued, and leaves mPage
        // untouched.
        if (!isGettingQuestion) {
            isGettingQuestion = true;
            mPage++;
            // The overlay reappears only for the first page of a user-started load; later pages
            // load without it.
            if (null != loading_layout && loading_layout.getVisibility() == View.GONE && dialog) {
                if (question_loading != null && mPage == 1) {
                    question_loading.startRadiate();
                    loading_layout.setVisibility(View.VISIBLE);
                }
            }
            // Cancels any earlier batch request before replacing it, so only the newest callback
            // is registered.
            if (null != mQuestionBatchService) {
                mQuestionBatchService.cancel();
                mQuestionBatchService = null;
            }
            final long startTimestamp = System.currentTimeMillis();
            mQuestionBatchService = new QuestionBatchService(MyApplication.getInstance());
            // Sends the page number, the gender filter and the timestamp of the last question
            // already received.
            mQuestionBatchService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, mGander, mLastTimeStamp);
            mQuestionBatchService.setCallback(new IVolleyRequestResult() {

                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    long endTimestamp = System.currentTimeMillis();
                    // Keeps the first-page overlay up for at least 1500 ms. Example: a reply after
                    // 400 ms schedules the hide 1100 ms later; a reply after 2000 ms hides it at
                    // once.
                    if (mHandler != null && mPage == 1) {
                        if ((endTimestamp - startTimestamp) < 1500) {
                            mHandler.sendEmptyMessageDelayed(MSG_HIDEN_LOADING_LAYOUT, 1500 - (endTimestamp - startTimestamp));
                        } else {
                            mHandler.sendEmptyMessage(MSG_HIDEN_LOADING_LAYOUT);
                        }
                    }

                    if (isSucc) {
                        if (content != null && content instanceof ArrayList) {
                            // Page 1 starts a new list; a later page appends to the existing one.
                            if (mQuestionList == null || mPage == 1) {
                                mQuestionList = new ArrayList<>();
                            }
                            ArrayList<SelfieQuestionEntity> questionList = (ArrayList<SelfieQuestionEntity>) content;
                            mQuestionList.addAll(questionList);
                            // The last item's create_time becomes the cursor for the next request.
                            // It must be a decimal number, because Long.parseLong throws on
                            // anything else; an empty batch keeps the old cursor.
                            if (questionList.size() > 0) {
                                SelfieQuestionEntity entity = questionList.get(questionList.size() - 1);
                                if (entity != null && entity.getQuestioninfo() != null) {
                                    mLastTimeStamp = Long.parseLong(entity.getQuestioninfo().getCreate_time());
                                }
                            }
                            if (null != mHandler) {
                                mHandler.sendEmptyMessage(MSG_NOTIFY_QUESTION_LIST);
                            }
                        } else {
                            // A null or non-list payload counts as no data. The empty layout shows
                            // only on page 1, and mPage drops back so the next call asks for the
                            // same page again.
                            if (mHandler != null && mPage == 1) {
                                mHandler.sendEmptyMessage(MSG_SHOW_EMPTY_LAYOUT);
                            }
                            mPage--;
                        }
                    }else{
                        // A failed request shows the fail layout only on page 1; later pages just
                        // step mPage back for a retry.
                        if (mHandler != null && mPage == 1) {
                            mHandler.sendEmptyMessage(MSG_SHOW_FAIL_LAYOUT);
                        }
                        mPage--;
                    }
                    // Cleared after both branches, so only a finished request lets the next one
                    // start.
                    isGettingQuestion = false;
                }
            });
            ServiceManager.getInstance().addRequest(mQuestionBatchService);
        }
    }

    /**
     * With no picture chosen it opens the picker. Otherwise it uploads the local file through
     * OssAsyncService, and a successful upload continues into uploadQuestionPhoto with the
     * returned etag. Without a network it only shows a toast.
     */
    private void commitQuestionPic() {
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getString(R.string.a_0210));
        } else {
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(6);
            }
            if (StringUtils.isEmptyOrNull(mSelfielImageUrl)) {
                onAddImageClick();
            } else {
                ossAsyncService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
                ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
                    @Override
                    public void onSuccess(String etag) {
                        // An empty etag ends the chain with no further call and no failure
                        // message.
                        if (StringUtils.isEmptyOrNull(etag) || etag == null) {
                            return;
                        }
                        // The etag from OSS is passed on as the image url that the server call
                        // registers.
                        uploadQuestionPhoto(etag);
                    }

                    @Override
                    public void onSuccess(ArrayList<String> eTags) {

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_NOTIFY_UPLOAD_FAIL);
                        }
                    }
                });
                ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
                // Passes two fixed strings and the local file path; the transfer runs on the
                // upload manager held by MyApplication.
                ossAsyncService.setParams(
                        "evmebex-img",
                        "question",
                        mSelfielImageUrl
                );
                ossAsyncService.start();
            }
        }
    }

    /**
     * Registers the uploaded picture with the server. It cancels an earlier request first, so only
     * one callback is live. On success it shows the toast and schedules the panel hide, and it
     * stores the returned content as the user's question photo.
     */
    private void uploadQuestionPhoto(final String imageurl) {
        if (StringUtils.isEmptyOrNull(mSelfielImageUrl)) {
            onAddImageClick();
        } else {
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(6);
            }
            if (null != mQuestionUploadPhotoService) {
                mQuestionUploadPhotoService.cancel();
                mQuestionUploadPhotoService = null;
            }

            mQuestionUploadPhotoService = new QuestionUploadPhotoService(this);
            mQuestionUploadPhotoService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), imageurl);
            mQuestionUploadPhotoService.setCallback(new IVolleyRequestResult() {

                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(7);
                    }

                    if (isSucc) {
                        if (null != mHandler) {
                            mHandler.sendEmptyMessage(MSG_NOTIFY_UPLOAD_SUCCESS);
                        }
                        if (content != null) {
                            // Once a question photo is stored, checkRightAnswer stops raising the
                            // add-image prompt.
                            UserInfoUtils.setmQuestionPhoto(content.toString());
                        }
                    } else {
                        if (null != mHandler) {
                            if (null != errMsg && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                                // Attaches the server's message so the handler can show it in the
                                // failure toast.
                                mHandler.obtainMessage(MSG_NOTIFY_UPLOAD_FAIL, errMsg.getErrorMsg()).sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(MSG_NOTIFY_UPLOAD_FAIL);
                            }
                        }
                    }

                }
            });
            ServiceManager.getInstance().addRequest(mQuestionUploadPhotoService);
        }
    }

    @Override
    protected void initViews() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.question_viewpager);
        // Keeps up to five pages on each side of the current one, so nearby pages are not rebuilt
        // and their answer marks stay while they are in range.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Prefetches when fewer than five loaded questions remain from the current
                // position. Example: 20 questions at position 16 gives 20 - 16 = 4 < 5, so the
                // next page is requested. isGettingQuestion drops the repeated calls that
                // scrolling produces.
                mCurrPositon = position;
                if (null == mQuestionList || mQuestionList.size() - mCurrPositon < 5) {
                    getQuestionList(false);
                }
                // One-shot: the flag is cleared right after posting, so the panel shows once per
                // prompt.
                if (mNeedShowAddQuestionView) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_SHOW_SET_IMAGE_LAYOUT);
                    }
                    mNeedShowAddQuestionView = false;
                }
                // Sends answers in batches once five or more are pending; scrolling fires often,
                // but isUploadQuestion_ids stops a second upload while one is in flight.
                if (mQuestionViewedMap != null && mQuestionViewedMap.size() >= 5) {
                    checkAndUploadAnswers("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires when the count is exactly 5. Setting it to 6 and saving it, together with
                // the per-user flag, means the dialog never shows again, even on later visits.
                if (!isShowTip && mCurrAnswerCount == 5) {
                    showMsgDialog();
                    isShowTip = true;
                    mCurrAnswerCount = 6;
                    SelfieQuestionUtils.setSelfieAnswerCount(mCurrAnswerCount);
                    SettingUtil.write(SelfieQuestionActivity.this, "selfie_question_publish_tip" + UserInfoUtils.getUserId(), true);
                }
            }
        });


        set_selfie_image_layout = findViewById(R.id.set_selfie_image_layout);
        add_root_layout = findViewById(R.id.add_root_layout);
        upload_image = findViewById(R.id.upload_image);
        upload_image_no = findViewById(R.id.upload_image_no);
        set_selfie_image_layout.setOnClickListener(this);
        add_root_layout.setOnClickListener(this);
        upload_image.setOnClickListener(this);
        upload_image_no.setOnClickListener(this);
        selfie_image = (ImageView) findViewById(R.id.selfie_image);
        question_loading = (RadiationView) findViewById(R.id.question_loading);
        center_avatar = (CircleImageView) findViewById(R.id.center_avatar);
        loading_layout = findViewById(R.id.loading_layout);
        empty_layout = findViewById(R.id.empty_layout);
        fail_layout = findViewById(R.id.load_fail_layout);
        // Tapping the fail layout restarts loading from page 1 through onClick.
        fail_layout.setOnClickListener(this);

    }

    /**
     * Marks the add-image guide as seen for this user, so checkRightAnswer will not prompt again,
     * then opens the album picker with cropping on and equal 157 by 157 scale extras.
     */
    private void onAddImageClick() {
        SettingUtil.write(SelfieQuestionActivity.this, HAS_GUIDE_ADD_IMAGE_KEY + UserInfoUtils.getUserId(), true);
        Intent it = new Intent(SelfieQuestionActivity.this,
                PhoneAlbumSelectActivity.class);
        it.putExtra("NEED_CROP", true);
        it.putExtra("H_SCALE", 157);
        it.putExtra("W_SCALE", 157);
        startActivityForResult(it, REQUEST_ADD_IMAGE);
    }


    /**
     * Builds a new full-screen popup on each open. The grid shows mData with mGander selected, and
     * a tap either reloads at once through setData or first sends the pending answers.
     */
    protected void initPopuptWindow(View mView) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.common_screening_game, null,
                false);
        gridView = (GridView) popupWindow_view.findViewById(R.id.grid_view);
        mGenderSreeningAdapter = new GenderSreeningAdapter(this, mData, 0, mGander);
        gridView.setAdapter(mGenderSreeningAdapter);
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Ignores positions outside the adapter; any valid position becomes the new filter
                // value.
                if (mGenderSreeningAdapter != null && position < mGenderSreeningAdapter.getCount()) {
                    mGander = position;
                    // With no pending answers, or when they cannot be sent now, the list reloads
                    // immediately. Otherwise the choice
                    // is saved and the answers are sent first. The reload follows through
                    // MSG_NOTIFY_QUESTION when that request finishes, whether it succeeds or not.
                    if (mQuestionViewedMap == null || mQuestionViewedMap.size() == 0
                            || isUploadQuestion_ids || !SysUtils.isNetWorkConnected(SelfieQuestionActivity.this)) {
                        setData();
                    } else {
                        SettingUtil.write(SelfieQuestionActivity.this, "select_gander" + UserInfoUtils.getUserId(), mGander);
                        setTitleGander();
                        mGenderSreeningAdapter.setData(mData, mGander);
                        checkAndUploadAnswers("1");
                    }
                }
            }
        });
        // Below API 24 the popup drops down under the title view. From API 24 it is placed at y =
        // title height + status bar height, for example 144 + 72 = 216 px; without a status bar
        // resource the offset is the title height minus 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(mView);
        } else {
            int statusBarHeight1 = -1;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
            }
            popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, mView.getHeight() + statusBarHeight1);
        }
        // A touch that reaches the popup's root view closes it; returning false lets the event
        // carry on.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disMissPopupWindow();
                return false;
            }
        });
        // The empty listener makes the inner area clickable, so taps inside it are taken by that
        // view and do not reach the root's touch listener that closes the popup.
        popupWindow_view.findViewById(R.id.mRel_all).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Dismisses the popup 100 ms later on a new Handler bound to the calling thread, after setData
     * has refreshed the grid.
     */
    private void disable() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                disMissPopupWindow();
            }
        }, 100);
    }

    /**
     * Restarts loading for the chosen gender. It shows the pager again, saves and applies the
     * filter, updates the grid, closes the popup, drops the old questions and requests page 1. It
     * uses mGenderSreeningAdapter, so it runs only after initPopuptWindow has built it.
     */
    private void setData() {
        empty_layout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        SettingUtil.write(SelfieQuestionActivity.this, "select_gander" + UserInfoUtils.getUserId(), mGander);
        setTitleGander();
        mGenderSreeningAdapter.setData(mData, mGander);
        disable();
        if (null != mQuestionList) {
            mQuestionList = new ArrayList<SelfieQuestionEntity>();
        }
        // Set to 0 because getQuestionList increments it before requesting, so the request goes
        // out as page 1, which also replaces the adapter.
        mPage = 0;
        getQuestionList(true);
    }

    /**
     * Closes the popup first, so it does not outlive the screen when back finishes the activity.
     */
    @Override
    public void onBackPressed() {
        disMissPopupWindow();
        super.onBackPressed();
    }

    /**
     * Nulling the reference makes the next getPopupWindow call build a fresh popup.
     */
    private void disMissPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Toggles the popup: a second tap on the title closes a popup that is showing.
     */
    private void getPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            initPopuptWindow(rel_title);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_layout:
                // Resets to page 0 so the retry requests page 1, clearing the list and showing the
                // overlay again.
                mPage = 0;
                if (fail_layout != null) {
                    fail_layout.setVisibility(View.GONE);
                }
                getQuestionList(true);
                break;

            case R.id.add_root_layout:
                onAddImageClick();
                break;

            case R.id.upload_image:
                commitQuestionPic();
                break;

            case R.id.upload_image_no:
                if (set_selfie_image_layout != null) {
                    set_selfie_image_layout.setVisibility(View.GONE);
                }
                // Declining also marks the guide as seen, so the prompt is not raised again for
                // this user.
                SettingUtil.write(SelfieQuestionActivity.this, HAS_GUIDE_ADD_IMAGE_KEY + UserInfoUtils.getUserId(), true);
                break;

            case R.id.iv_title_left:
                finish();
                break;

            case R.id.iv_title_right:
                Intent intent = new Intent(this, SelfieQuestionSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.rel_title:
                getPopupWindow();
                break;

            default:
                break;
        }

    }

    /**
     * The first time for each user it marks the flag and shows the gender dialog; success, cancel
     * and failure all go on to the publish screen, two of them after a toast. Later calls open the
     * publish screen directly.
     */
    private void showSelectGender() {
        final boolean falg = SettingUtil.readBoolean(this, UserInfoUtils.getUserId() + "isgender", false);
        if (!falg) {
            SettingUtil.write(this, UserInfoUtils.getUserId() + "isgender", true);
            mSelectGenderDialog = new SelectGenderDialog(this);
            mSelectGenderDialog.show();
            mSelectGenderDialog.setOnAddClick(new SelectGenderDialog.OnAddClickListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.show(SelfieQuestionActivity.this, getResources().getString(R.string.a_0063));
                    startActivity();
                }

                @Override
                public void cancel() {
                    startActivity();
                }

                @Override
                public void onFail() {
                    ToastUtil.show(SelfieQuestionActivity.this, getResources().getString(R.string.a_0047));
                    startActivity();

                }
            });
        } else {
            startActivity();

        }
    }

    /**
     * The call through SelfieQuestionActivity.this.startActivity(Intent) resolves to the framework
     * overload that takes an Intent, not to this no-argument helper.
     */
    private void startActivity() {
        Intent add_intent = new Intent(this, SelfieQuestionPublishActivity.class);
        SelfieQuestionActivity.this.startActivity(add_intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_ADD_IMAGE with a non-empty RETURN_URL reaches the handler;
        // other results fall through to the superclass.
        if (requestCode == REQUEST_ADD_IMAGE && resultCode == Activity.RESULT_OK) {
            String url = data.getStringExtra("RETURN_URL");
            if (null != mHandler && !StringUtils.isEmptyOrNull(url)) {
                mHandler.obtainMessage(MSG_NOTIFY_SELFIE_IMAGE, url).sendToTarget();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        if (null != mHandler) {
            // Removes pending delayed messages, such as the 1500 ms overlay hide or the 1000 ms
            // page change, before the views they touch are released. Nulling the handler makes
            // later callbacks skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mQuestionBatchService) {
            mQuestionBatchService.cancel();
            mQuestionBatchService = null;
        }
        // onPause has already saved the answer count, so zeroing it here loses nothing.
        mCurrAnswerCount = 0;
        mSelfielImageUrl = null;
        mCurrPositon = 0;
        if (null != mQuestionList) {
            mQuestionList.clear();
            mQuestionList = null;
        }
        isGettingQuestion = false;
        mNeedShowAddQuestionView = false;
        if (question_loading != null) {
            question_loading.recycle();
            question_loading = null;
        }
        if (selfie_image != null) {
            ImageUtil.releaseImageViewResouce(selfie_image);
        }

        mQuestionAdapter = null;
        mViewPager = null;
        if (ossAsyncService != null) {
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Refreshes the unread badge and reloads the tip flag each time the screen returns, for
        // example after the publish or settings screen.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_UNREAD_COUNT);
        }
        isShowTip = SettingUtil.readBoolean(this, "selfie_question_publish_tip" + UserInfoUtils.getUserId(), false);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saves the answer count for the next visit. Pausing tries to send the pending answers
        // unless an upload is already in flight.
        SelfieQuestionUtils.setSelfieAnswerCount(mCurrAnswerCount);
        checkAndUploadAnswers("");
        super.onPause();
    }

    /**
     * Builds a page per question from an adapter-owned copy of the list. Views are inflated fresh
     * in instantiateItem and removed in destroyItem; nothing is recycled.
     */
    public class QuestionAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<SelfieQuestionEntity> mItems;

        /**
         * Replaces the list reference and redraws through notifyDataSetChanged.
         */
        public void setData(ArrayList<SelfieQuestionEntity> data) {
            mItems = data;
            notifyDataSetChanged();
        }

        public QuestionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mItems != null ? mItems.size() : 0;
        }

        /**
         * Fills one page with the author's name and avatar, the question text and a square image.
         * When the question has exactly three answers it also wires the three answer items and the
         * skip item.
         */
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View layout = pInflater.inflate(
                    R.layout.row_selfie_question, null);
            SelfieQuestionEntity data = mItems.get(position);
            final ImageView question_item1_status_image = (ImageView) layout.findViewById(R.id.question_item1_status_image);
            final ImageView question_item2_status_image = (ImageView) layout.findViewById(R.id.question_item2_status_image);
            final ImageView question_item3_status_image = (ImageView) layout.findViewById(R.id.question_item3_status_image);
            final RelativeLayout question_item1 = (RelativeLayout) layout.findViewById(R.id.question_item1);
            final RelativeLayout question_item2 = (RelativeLayout) layout.findViewById(R.id.question_item2);
            final RelativeLayout question_item3 = (RelativeLayout) layout.findViewById(R.id.question_item3);
            final RelativeLayout question_item4 = (RelativeLayout) layout.findViewById(R.id.question_item4);
            final TextView question_item1_title = (TextView) layout.findViewById(R.id.question_item1_title);
            final TextView question_item2_title = (TextView) layout.findViewById(R.id.question_item2_title);
            final TextView question_item3_title = (TextView) layout.findViewById(R.id.question_item3_title);
            final TextView question_item1_info = (TextView) layout.findViewById(R.id.question_item1_info);
            final TextView question_item2_info = (TextView) layout.findViewById(R.id.question_item2_info);
            final TextView question_item3_info = (TextView) layout.findViewById(R.id.question_item3_info);
            if (null != data) {
                final V2UserInfo userInfo = data.getUserinfo();
                if (userInfo != null) {
                    TextView nickname_textview = (TextView) layout.findViewById(R.id.nickname_textview);
                    nickname_textview.setText(userInfo.getUsername());
                    CircleImageView avatar = (CircleImageView) layout.findViewById(R.id.avatar);
                    ImageLoaderUtils.getInstance().load(
                            userInfo.getAvatar(), avatar,
                            R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                }
                final SelfieQuestionInfo info = data.getQuestioninfo();
                if (null != info) {
                    TextView question_title = (TextView) layout.findViewById(R.id.question_title);
                    String infoMsg = getResources().getString(R.string.a_0025);
                    infoMsg = String.format(infoMsg, info.getContent());
                    question_title.setText(infoMsg);
                    final ImageView question_image = (ImageView) layout.findViewById(R.id.question_image);
                    ImageLoaderUtils.getInstance().load(
                            ImageLoaderUtils.getResizeImageUrlWithMaxWH(info.getPic(),
                                    MyApplication.getInstance().getScreen_width(),
                                    MyApplication.getInstance().getScreen_width()),
                            question_image,
                            R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                    // The image is square, the screen width minus a 15 dp margin on each side.
                    // Example: a 1080 px screen with Size15 = 45 gives 1080 - 90 = 990 px on each
                    // side.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = MyApplication.getInstance().getScreen_width() - Size15 * 2;
                    layoutParams.height = layoutParams.width;
                    question_image.setLayoutParams(layoutParams);
                    final ArrayList<SelfieQuestionAnswerEntity> answerEntities = info.getAnswer();
                    // Click handlers are attached only with exactly three answers; any other count
                    // leaves the page visible but not answerable, the skip item included.
                    if (answerEntities != null && answerEntities.size() == 3) {
                        if (answerEntities.get(0) != null) {
                            question_item1_info.setText(answerEntities.get(0).getTitle());
                            question_item1.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Blocks all four items for 2 s so a quick second tap
                                            // cannot record or advance twice.
                                            disabledView(question_item1);
                                            disabledView(question_item2);
                                            disabledView(question_item3);
                                            disabledView(question_item4);
                                            // Records the choice and may raise the add-image
                                            // prompt before the marks are drawn.
                                            checkRightAnswer(info, 0, info.getId());
                                            // An answer not marked "r" is wrong. The loop finds
                                            // the first entry marked "r" and paints it right, then
                                            // the tapped item is painted wrong. Example: marks on
                                            // index 2 and a tap on item 1 give right_index 2, so
                                            // item 3 shows the right icon.
                                            if (!answerEntities.get(0).getT().equalsIgnoreCase("r")) {
                                                ArrayList<SelfieQuestionAnswerEntity> answerList = info.getAnswer();
                                                int right_index = 0;
                                                int size = answerList.size();
                                                for (int i = 0; i < size; i++) {
                                                    if (answerList.get(i) != null &&
                                                            answerList.get(i).getT() != null
                                                            && answerList.get(i).getT().equalsIgnoreCase("r")) {
                                                        right_index = i;
                                                        break;
                                                    }
                                                }
                                                if (right_index == 1) {
                                                    question_item2_status_image.setVisibility(View.VISIBLE);
                                                    question_item2_status_image.setImageResource(R.drawable.icon_question_right);
                                                    question_item2.setBackgroundResource(R.drawable.question_item_right);
                                                    question_item2_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                                    question_item2_info.setTextColor(getResources().getColor(R.color.lyg_white));

                                                } else if (right_index == 2) {
                                                    question_item3_status_image.setVisibility(View.VISIBLE);
                                                    question_item3_status_image.setImageResource(R.drawable.icon_question_right);
                                                    question_item3.setBackgroundResource(R.drawable.question_item_right);
                                                    question_item3_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                                    question_item3_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                                }
                                                question_item1.setBackgroundResource(R.drawable.question_item_wrong);
                                                question_item1_status_image.setVisibility(View.VISIBLE);
                                                question_item1_status_image.setImageResource(R.drawable.icon_question_wrong);
                                                question_item1.setBackgroundResource(R.drawable.question_item_wrong);
                                                question_item1_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                                question_item1_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                                if (null != mHandler) {
                                                    mHandler.sendEmptyMessage(MSG_NOTIFY_ANSWER_WRONG);
                                                }
                                            } else {
                                                question_item1_status_image.setVisibility(View.VISIBLE);
                                                question_item1_status_image.setImageResource(R.drawable.icon_question_right);
                                                question_item1.setBackgroundResource(R.drawable.question_item_right);
                                                question_item1_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                                question_item1_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                                if (null != mHandler) {
                                                    mHandler.sendEmptyMessage(MSG_NOTIFY_ANSWER_RIGHT);
                                                }
                                            }
                                        }
                                    });
                        }
                        // Same flow for the second answer; here the correct one is looked for at
                        // index 0 or 2.
                        if (answerEntities.get(1) != null) {
                            question_item2_info.setText(answerEntities.get(1).getTitle());
                            question_item2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    disabledView(question_item1);
                                    disabledView(question_item2);
                                    disabledView(question_item3);
                                    disabledView(question_item4);
                                    checkRightAnswer(info, 1, info.getId());
                                    if (!answerEntities.get(1).getT().equalsIgnoreCase("r")) {
                                        ArrayList<SelfieQuestionAnswerEntity> answerList = info.getAnswer();
                                        int right_index = 0;
                                        int size = answerList.size();
                                        for (int i = 0; i < size; i++) {
                                            if (answerList.get(i) != null &&
                                                    answerList.get(i).getT() != null
                                                    && answerList.get(i).getT().equalsIgnoreCase("r")) {
                                                right_index = i;
                                                break;
                                            }
                                        }
                                        if (right_index == 0) {
                                            question_item1_status_image.setVisibility(View.VISIBLE);
                                            question_item1_status_image.setImageResource(R.drawable.icon_question_right);
                                            question_item1.setBackgroundResource(R.drawable.question_item_right);
                                            question_item1_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                            question_item1_info.setTextColor(getResources().getColor(R.color.lyg_white));

                                        } else if (right_index == 2) {
                                            question_item3_status_image.setVisibility(View.VISIBLE);
                                            question_item3_status_image.setImageResource(R.drawable.icon_question_right);
                                            question_item3.setBackgroundResource(R.drawable.question_item_right);
                                            question_item3_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                            question_item3_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        }
                                        question_item2.setBackgroundResource(R.drawable.question_item_wrong);
                                        question_item2_status_image.setVisibility(View.VISIBLE);
                                        question_item2_status_image.setImageResource(R.drawable.icon_question_wrong);
                                        question_item2_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                        question_item2_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        if (null != mHandler) {
                                            mHandler.sendEmptyMessage(MSG_NOTIFY_ANSWER_WRONG);
                                        }
                                    } else {
                                        question_item2_status_image.setVisibility(View.VISIBLE);
                                        question_item2_status_image.setImageResource(R.drawable.icon_question_right);
                                        question_item2.setBackgroundResource(R.drawable.question_item_right);
                                        question_item2_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                        question_item2_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        if (null != mHandler) {
                                            mHandler.sendEmptyMessage(MSG_NOTIFY_ANSWER_RIGHT);
                                        }
                                    }
                                }
                            });
                        }
                        // Same flow for the third answer; here the correct one is looked for at
                        // index 0 or 1.
                        if (answerEntities.get(2) != null) {
                            question_item3_info.setText(answerEntities.get(2).getTitle());
                            question_item3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    disabledView(question_item1);
                                    disabledView(question_item2);
                                    disabledView(question_item3);
                                    disabledView(question_item4);
                                    checkRightAnswer(info, 2, info.getId());
                                    if (!answerEntities.get(2).getT().equalsIgnoreCase("r")) {
                                        ArrayList<SelfieQuestionAnswerEntity> answerList = info.getAnswer();
                                        int right_index = 0;
                                        int size = answerList.size();
                                        for (int i = 0; i < size; i++) {
                                            if (answerList.get(i) != null &&
                                                    answerList.get(i).getT() != null
                                                    && answerList.get(i).getT().equalsIgnoreCase("r")) {
                                                right_index = i;
                                                break;
                                            }
                                        }
                                        if (right_index == 0) {
                                            question_item1_status_image.setVisibility(View.VISIBLE);
                                            question_item1_status_image.setImageResource(R.drawable.icon_question_right);
                                            question_item1.setBackgroundResource(R.drawable.question_item_right);
                                            question_item1_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                            question_item1_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        } else if (right_index == 1) {
                                            question_item2_status_image.setVisibility(View.VISIBLE);
                                            question_item2_status_image.setImageResource(R.drawable.icon_question_right);
                                            question_item2.setBackgroundResource(R.drawable.question_item_right);
                                            question_item2_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                            question_item2_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        }
                                        question_item3_status_image.setVisibility(View.VISIBLE);
                                        question_item3.setBackgroundResource(R.drawable.question_item_wrong);
                                        question_item3_status_image.setImageResource(R.drawable.icon_question_wrong);
                                        question_item3.setBackgroundResource(R.drawable.question_item_wrong);
                                        question_item3_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                        question_item3_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        if (null != mHandler) {
                                            mHandler.sendEmptyMessage(MSG_NOTIFY_ANSWER_WRONG);
                                        }
                                    } else {
                                        question_item3_status_image.setVisibility(View.VISIBLE);
                                        question_item3_status_image.setImageResource(R.drawable.icon_question_right);
                                        question_item3.setBackgroundResource(R.drawable.question_item_right);
                                        question_item3_title.setTextColor(getResources().getColor(R.color.lyg_white));
                                        question_item3_info.setTextColor(getResources().getColor(R.color.lyg_white));
                                        if (null != mHandler) {
                                            mHandler.sendEmptyMessage(MSG_NOTIFY_ANSWER_RIGHT);
                                        }
                                    }

                                }
                            });
                        }
                        // The fourth item skips the question; it records a skip and moves on
                        // without marks or delay.
                        question_item4.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disabledView(question_item1);
                                disabledView(question_item2);
                                disabledView(question_item3);
                                disabledView(question_item4);
                                if (mQuestionViewedMap == null) {
                                    mQuestionViewedMap = new HashMap<>();
                                }
                                // "j" marks a skip. It goes out with the answers but does not
                                // count toward mCurrAnswerCount, because MSG_CHANGE_NEXT_ITEM is
                                // posted directly.
                                mQuestionViewedMap.put(info.getId(), "j");
                                if (null != mHandler) {
                                    mHandler.sendEmptyMessage(MSG_CHANGE_NEXT_ITEM);
                                }
                            }
                        });
                    }

                }
            }
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        /**
         * Records the chosen answer's T value under the question id; a repeated id overwrites the
         * earlier value. A null entry, an empty id or an empty T records nothing. It also raises
         * the add-image prompt flag when the user has no question photo and the guide was never
         * seen.
         */
        private synchronized void checkRightAnswer(SelfieQuestionInfo info, int index, String questionId) {
            SelfieQuestionAnswerEntity answerEntity = null;
            if (info.getAnswer() != null && index < info.getAnswer().size()) {
                answerEntity = info.getAnswer().get(index);
            }
            if (StringUtils.isEmptyOrNull(UserInfoUtils.getmQuestionPhoto())) {
                if (!SettingUtil.readBoolean(SelfieQuestionActivity.this, HAS_GUIDE_ADD_IMAGE_KEY + UserInfoUtils.getUserId(), false)) {
                    mNeedShowAddQuestionView = true;
                }
            }
            if (answerEntity != null && !StringUtils.isEmptyOrNull(questionId) && !StringUtils.isEmptyOrNull(answerEntity.getT())) {
                if (mQuestionViewedMap == null) {
                    mQuestionViewedMap = new HashMap<>();
                }
                mQuestionViewedMap.put(questionId, answerEntity.getT());
            }
        }
    }

    /**
     * Re-enables the view after 2000 ms on a Handler bound to the calling thread, here the main
     * thread because it runs from click handlers.
     */
    public static void disabledView(final View v) {
        v.setClickable(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 2000);
    }

    /**
     * Sends pending answers when there is a network, something to send and no upload in flight.
     * The map is encoded by hand as a JSON object, for example question 12 answered "r" becomes
     * {"12":"r"}. mType "1" makes the callback reload questions for a gender change.
     */
    private void checkAndUploadAnswers(final String mType) {
        if (!SysUtils.isNetWorkConnected(this)) {
            return;
        }
        if (mQuestionViewedMap == null || mQuestionViewedMap.size() == 0) {
            return;
        }
        if (isUploadQuestion_ids) {
            return;
        }
        isUploadQuestion_ids = true;
        // Sends a snapshot and clears the live map, so answers recorded while the request runs
        // collect separately and are not sent twice.
        final HashMap<String, String> questionViewedMap = (HashMap<String, String>) mQuestionViewedMap.clone();
        mQuestionViewedMap.clear();
        String question_ids_copy_ids = "";
        Iterator<java.util.Map.Entry<String, String>> iter = questionViewedMap.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            question_ids_copy_ids = question_ids_copy_ids + "\"" + key + "\":\"" + val + "\",";
        }
        // Drops the trailing comma; the string cannot be empty here because the map had at least
        // one entry.
        question_ids_copy_ids = question_ids_copy_ids.substring(0, question_ids_copy_ids.length() - 1);
        mQuestionViewedService = new QuestionViewedService(this);
        mQuestionViewedService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                "{" + question_ids_copy_ids + "}");
        mQuestionViewedService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if (mQuestionViewedService != null) {
                    mQuestionViewedService.cancel();
                    mQuestionViewedService = null;
                }
                // The reload is posted whether or not the upload succeeded, so a gender change
                // always takes effect.
                if (!TextUtils.isEmpty(mType) && "1".equals(mType)) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_NOTIFY_QUESTION);
                    }
                }
                // On failure the snapshot is merged back into the live map, so those answers go
                // out with the next attempt.
                if (!isSucc) {
                    // Put the answers back so they are sent again next time
                    if (mQuestionViewedMap == null) {
                        mQuestionViewedMap = new HashMap<>();
                    }
                    if (questionViewedMap != null) {
                        mQuestionViewedMap.putAll(questionViewedMap);
                    }
                }
                // Cleared at the end of every callback so the next batch can start.
                isUploadQuestion_ids = false;
            }
        });
        ServiceManager.getInstance().addRequest(mQuestionViewedService);

    }

    /**
     * Called with an EventQuestionRepley; posting to mHandler moves the badge update onto the
     * handler's thread, and nothing is posted after onDestroy has nulled it.
     */
    public void onEvent(EventQuestionRepley event) {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_UNREAD_COUNT);
        }
    }


}

/*
 * Shows a selfie question detail fetched by question id and reply id: a user's avatar, name,
 * gender badge and game icons, the question picture and text, and three answers with one marked
 * right. The ids come from the launching intent. publishDetailService fetches the detail, and its
 * callback stores the entity and posts message codes to mHandler. The handler's callback then
 * fills the views through setShowHead, which calls showGameIcons and setQuestionInfo. Tapping the
 * avatar or name opens that user's profile, tapping the hint layout retries, and onDestroy cancels
 * the request and drops the handler.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.SelfieQuestionOtherDetailService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.AnswerEntity;
import com.evmebex.android.core.services.entitys.QuestioninfoEntity;
import com.evmebex.android.core.services.entitys.SelfieQuestionDetailEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class SelfieQuestionOtherDetailAcitivity extends BaseActivity {
    /**
     * Message codes handled by mHandler's callback; the request callback posts these rather than
     * touching views.
     */
    private final int MSG_NOTIFY_HEAD = 1;
    private final int MSG_TOAST = 2;
    private final int MSG_NOTIFY_LOADING_FAIL = 3;

    private Handler mHandler;
    /**
     * Set only by a successful response and null until then, so the header click and setShowHead
     * check it before use.
     */
    private SelfieQuestionDetailEntity mSelfieQuestionDetailEntity;

    private SelfieQuestionOtherDetailService mSelfieQuestionOtherDetailService;

    private CircleImageView iv_user_avatar;
    private TextView txt_user_name;
    private LinearLayout layout_game_icons;

    private RelativeLayout rel_content;
    private TextView tv_chooseinfo;
    private ImageView image_pic;
    private ImageView image_choose1;
    private ImageView image_choose2;
    private ImageView image_choose3;
    private TextView tv_questioninfo1;
    private TextView tv_questioninfo2;
    private TextView tv_questioninfo3;
    private TextView txtTitle;

    private RelativeLayout mRel_layout;
    private TextView tv_hint;

    /**
     * Start empty, then replaced in initData by the intent extras "id" and "reply_id", which are
     * null when the extra is absent.
     */
    private String mQuestionId = "";
    private String mReply_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_selfiequestion_detail);
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null)
                    return false;
                switch (msg.what) {
                    case MSG_NOTIFY_HEAD:
                        // The content area becomes visible only once the detail has arrived, then
                        // the header and answers are filled.
                        rel_content.setVisibility(View.VISIBLE);
                        setShowHead();
                        break;
                    case MSG_TOAST:
                        if (msg.obj != null) {
                            ToastUtil.show(SelfieQuestionOtherDetailAcitivity.this, msg.obj.toString());
                        }
                        break;
                    case MSG_NOTIFY_LOADING_FAIL:
                        // Shows the hint layout, which also acts as the retry button handled in
                        // onClick.
                        mRel_layout.setVisibility(View.VISIBLE);
                        tv_hint.setText(getResources().getString(R.string.a_0244));
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        initHandler();
        mQuestionId = getIntent().getStringExtra("id");
        mReply_id = getIntent().getStringExtra("reply_id");
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0848));
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        iv_user_avatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
        txt_user_name = (TextView) findViewById(R.id.txt_user_name);
        layout_game_icons = (LinearLayout) findViewById(R.id.layout_game_icons);

        rel_content = (RelativeLayout) findViewById(R.id.rel_content);
        tv_chooseinfo = (TextView) findViewById(R.id.tv_chooseinfo);
        image_pic = (ImageView) findViewById(R.id.image_pic);
        image_choose1 = (ImageView) findViewById(R.id.image_choose1);
        image_choose2 = (ImageView) findViewById(R.id.image_choose2);
        image_choose3 = (ImageView) findViewById(R.id.image_choose3);
        tv_questioninfo1 = (TextView) findViewById(R.id.tv_questioninfo1);
        tv_questioninfo2 = (TextView) findViewById(R.id.tv_questioninfo2);
        tv_questioninfo3 = (TextView) findViewById(R.id.tv_questioninfo3);
        iv_user_avatar.setOnClickListener(this);
        txt_user_name.setOnClickListener(this);
        mRel_layout.setOnClickListener(this);
        // Without a reply id there is nothing to load, so the screen closes instead of requesting.
        if(!TextUtils.isEmpty(mReply_id)) {
            publishDetailService(mQuestionId, mReply_id);
        }else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRel_layout:
                // Same rule as initViews: retry when a reply id exists, otherwise close. The hint
                // is hidden after the request starts; an offline retry re-shows it because the
                // posted message is handled after this click returns.
                if(!TextUtils.isEmpty(mReply_id)) {
                    publishDetailService(mQuestionId, mReply_id);
                    mRel_layout.setVisibility(View.GONE);
                }else {
                    finish();
                }
                break;
            case R.id.iv_user_avatar:
            case R.id.txt_user_name:
                // The profile of the user shown in the header, once the entity has loaded.
                V2UserInfo mV2UserInfo = mSelfieQuestionDetailEntity == null ? null : mSelfieQuestionDetailEntity.getUserinfo();
                if (mV2UserInfo == null) {
                    break;
                }
                Intent mIntent = new Intent(this, UserInfoActivity.class);
                mIntent.putExtra("user_id", mV2UserInfo.getUser_id());
                mIntent.putExtra("name", mV2UserInfo.getUsername());
                mIntent.putExtra("avatar", mV2UserInfo.getAvatar());
                mIntent.putExtra("need_finish", false);
                startActivity(mIntent);
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names; both callers pass those fields.
     */
    public void publishDetailService(String mQuestionId, String mReply_id) {
        // Only one request is kept in flight; a retry cancels the previous one first.
        if (mSelfieQuestionOtherDetailService != null) {
            mSelfieQuestionOtherDetailService.cancel();
            mSelfieQuestionOtherDetailService = null;
        }
        // When offline no request is made: the hint layout is shown and a toast is raised at once.
        if (!SysUtils.isNetWorkConnected(this)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            // baseHandler gets message 6 before the request and message 7 when it ends.
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(6);
            }
            // Both ids are needed. If either is empty, message 7 is sent right away to pair with
            // the 6 above, the hint layout is shown, and no request is made.
            if (!TextUtils.isEmpty(mQuestionId) && !TextUtils.isEmpty(mReply_id)) {
                mSelfieQuestionOtherDetailService = new SelfieQuestionOtherDetailService(this);
            } else {
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(7);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
                }
                return;
            }
            mSelfieQuestionOtherDetailService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mQuestionId, mReply_id);
            mSelfieQuestionOtherDetailService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    // Only a SelfieQuestionDetailEntity is kept. Any other content type, or a
                    // missing handler after destruction, means the result is dropped.
                    if (isSucc) {
                        if (baseHandler != null) {
                            baseHandler.sendEmptyMessage(7);
                        }
                        if (mHandler != null && content != null && content instanceof SelfieQuestionDetailEntity) {
                            mSelfieQuestionDetailEntity = (SelfieQuestionDetailEntity) content;
                            mHandler.sendEmptyMessage(MSG_NOTIFY_HEAD);
                        }
                    } else {
                        // A failed request raises a toast with the server's message, and only when
                        // that message is non-empty.
                        if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                            if (mHandler != null)
                                mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                        }
                    }
                }
            });
            ServiceManager.getInstance().addRequest(mSelfieQuestionOtherDetailService);
        }

    }

    private void setShowHead() {
        // Does nothing before the entity arrives; the header, picture, question text and answers
        // are all filled from it.
        if (mSelfieQuestionDetailEntity != null) {
            QuestioninfoEntity mQuestioninfoEntity = mSelfieQuestionDetailEntity.getQuestioninfo();
            V2UserInfo mV2UserInfo = mSelfieQuestionDetailEntity.getUserinfo();
            if (mV2UserInfo != null) {
                if (!StringUtils.isEmptyOrNull(mV2UserInfo.getAvatar())) {

                    // The default avatar drawable is passed twice, as the placeholder and as the
                    // error image.
                    ImageLoaderUtils.getInstance().load(mV2UserInfo.getAvatar(), iv_user_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                }
                if (!StringUtils.isEmptyOrNull(mV2UserInfo.getUsername())) {
                    txt_user_name.setText(mV2UserInfo.getUsername());
                }
                // Icons are redrawn only when the list has entries; an empty list leaves any icons
                // from an earlier load in place.
                if (mV2UserInfo.getGame_icons() != null && mV2UserInfo.getGame_icons().size() > 0) {
                    showGameIcons(layout_game_icons, mV2UserInfo.getGame_icons());
                }
                if (!StringUtils.isEmptyOrNull(mQuestioninfoEntity.getPic()))
                    ImageLoaderUtils.getInstance().load(mQuestioninfoEntity.getPic(), image_pic, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                // Gender 1 adds the man corner icon and 2 the lady icon; any other value adds
                // none.
                if (1 == mV2UserInfo.getGender()) {
                    iv_user_avatar.setCornerIcon(R.drawable.icon_list_man);
                } else if (2 == mV2UserInfo.getGender()) {
                    iv_user_avatar.setCornerIcon(R.drawable.icon_list_lady);
                }
            }

            tv_chooseinfo.setBackgroundResource(R.drawable.bg_selfequestion_pic_div);
            if (!StringUtils.isEmptyOrNull(mQuestioninfoEntity.getContent())) {
                // The question content is substituted into the format string a_0025 with
                // String.format.
                String infoMsg = getResources().getString(R.string.a_0025);
                infoMsg = String.format(infoMsg, mQuestioninfoEntity.getContent());
                tv_chooseinfo.setText(infoMsg);
            }

            // Answer rows are filled only when the answer list has entries.
            if (mQuestioninfoEntity.getAnswer() != null && mQuestioninfoEntity.getAnswer().size() > 0) {
                setQuestionInfo(mQuestioninfoEntity.getAnswer());
            }
        }
    }

    private void showGameIcons(View convertView, ArrayList<String> game_icons) {
        // Here layout_game_icons itself is passed as convertView. View.findViewById returns the
        // view itself when its own id matches, so this finds that same layout.
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
        if (linearLayout != null) {
            // Clears icons from an earlier load so a reload does not duplicate them.
            linearLayout.removeAllViews();
            if (game_icons != null && game_icons.size() > 0) {
                Iterator iter = game_icons.iterator();
                while (iter.hasNext()) {
                    String str = (String) iter.next();
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each icon is an 11dp square with a 5dp left margin, centered vertically in
                    // the row; dip2px turns these dp values into pixels for the screen.
                    layoutParams.width = SysUtils.dip2px(this, 11);
                    layoutParams.height = SysUtils.dip2px(this, 11);
                    layoutParams.leftMargin = SysUtils.dip2px(this, 5);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                    // Zero is passed for both the placeholder and the error image.
                    ImageLoaderUtils.getInstance().load(str, imageView, 0, 0);
                    linearLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * Checks the first three answers in order and gives the first one whose t is "r" the right
     * icon and the other two the wrong icon. Titles always go to rows 1 to 3 in list order. For t
     * values "x", "r", "y" the second branch runs and row 2 is marked right. If none of the three
     * is "r", the rows keep what they had. Every branch reads indices 0 to 2, so the list needs at
     * least three entries.
     */
    private void setQuestionInfo(ArrayList<AnswerEntity> mAnswer) {

        if ("r".equals(mAnswer.get(0).getT())) {
            image_choose1.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_right));
            tv_questioninfo1.setText(mAnswer.get(0).getTitle());
            image_choose2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
            tv_questioninfo2.setText(mAnswer.get(1).getTitle());
            image_choose3.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
            tv_questioninfo3.setText(mAnswer.get(2).getTitle());
        } else if ("r".equals(mAnswer.get(1).getT())) {
            image_choose1.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
            tv_questioninfo1.setText(mAnswer.get(0).getTitle());
            image_choose2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_right));
            tv_questioninfo2.setText(mAnswer.get(1).getTitle());
            image_choose3.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
            tv_questioninfo3.setText(mAnswer.get(2).getTitle());
        } else if ("r".equals(mAnswer.get(2).getT())) {
            image_choose1.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
            tv_questioninfo1.setText(mAnswer.get(0).getTitle());
            image_choose2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
            tv_questioninfo2.setText(mAnswer.get(1).getTitle());
            image_choose3.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_right));
            tv_questioninfo3.setText(mAnswer.get(2).getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        // finishData runs before super.onDestroy, so the request is cancelled and the handler
        // dropped first.
        finishData();
        super.onDestroy();
    }

    private void finishData() {
        // Cancelling stops the pending request. Removing queued messages and then nulling the
        // handler makes the callback's null checks skip any late result.
        if (mSelfieQuestionOtherDetailService != null) {
            mSelfieQuestionOtherDetailService.cancel();
            mSelfieQuestionOtherDetailService = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}

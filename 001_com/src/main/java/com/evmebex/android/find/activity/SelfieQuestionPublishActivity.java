/*
 * Lets the user build a photo quiz question from a square cropped picture, a question text, one
 * right answer and two wrong answers, and then publish it. The picked photo's file path is kept in
 * a static field, and every view update goes through a private Handler as a message. Publishing
 * has two steps: an OssAsyncService uploads the picture, and its success callback hands the
 * returned string to publishQuestionService, which re-reads the four fields and queues the request
 * through ServiceManager. A separate request fills the four fields with a random question from the
 * server. After a successful publish the activity shows a toast and finishes with RESULT_OK two
 * seconds later.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.evmebex.android.core.parse.entity.SelfieQuestionPublishEntity;
import com.evmebex.android.core.services.QuestionPublishService;
import com.evmebex.android.core.services.QuestionRandOneService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.util.ArrayList;

public class SelfieQuestionPublishActivity extends BaseActivity {

    /**
     * Request code for the album picker, checked in onActivityResult. It has the same value as
     * MSG_NOTIFY_ADD_IMAGE, but the two travel through different channels and never meet.
     */
    private final int REQUEST_ADD_PHOTO = 1;
    /**
     * The what codes below are read only by the callback in initHandler, and they are distinct
     * within that handler.
     */
    private final int MSG_NOTIFY_ADD_IMAGE = 1;
    private final int MSG_TOAST = 2;
    private final int MSG_NOTIFY_RAND_QUESTION = 3;
    private final int MSG_NOTIFY_PUBLISH_SUCCESS = 4;
    private final int MSG_NOTIFY_QUESTION_INFO_CHANGED = 5;
    private final int MSG_FINISH = 6;
    private final int MSG_NOTIFY_NUMBER = 7;

    /**
     * Built in onCreate, so it runs on the main thread and network or upload callbacks can post
     * view updates here. onDestroy sets it to null, which is why every sender checks it for null
     * first.
     */
    private Handler mHandler;
    /**
     * Static, so every instance of this activity shares it. It is set from the album result and
     * cleared in onDestroy; the readiness check and the publish check both also test that the file
     * still exists.
     */
    private static String mPublishImagePath;
    private View add_image_info_layout;
    private ImageView publish_image;
    private EditText question_title_et, question_right_et,
            question_wrong1_et, question_wrong2_et;
    private TextView txtRight, et_num;
    private View random_question_button;//换一批
    private OssAsyncService ossAsyncService;
    private QuestionPublishService mQuestionPublishService;
    private QuestionRandOneService mQuestionRandOneService;
    /**
     * Last random question from the server, written by the random-question callback and read when
     * MSG_NOTIFY_RAND_QUESTION is handled.
     */
    private SelfieQuestionPublishEntity mPublishEntity;
    /**
     * Set to true once a publish succeeds, so taps on the publish button are ignored during the
     * two-second wait before finish.
     */
    private boolean mHasFinish = false;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private CommonDialog mCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_question_publish);
        // Every sender checks mHandler for null, so a message posted before this line is dropped
        // instead of throwing.
        initHandler();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.a_0850);
        TextView txtvLeft = (TextView)findViewById(R.id.txt_title_left);
        txtvLeft.setVisibility(View.VISIBLE);
        txtvLeft.setText(R.string.a_0160);
        txtvLeft.setOnClickListener(SelfieQuestionPublishActivity.this);
        txtRight = (TextView)findViewById(R.id.txt_title_right);
        txtRight.setVisibility(View.VISIBLE);
        // The publish button starts in the greyed color. Only MSG_NOTIFY_QUESTION_INFO_CHANGED
        // changes that color, and the color does not control whether taps are accepted.
        txtRight.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        txtRight.setText(R.string.a_0665);
        txtRight.setOnClickListener(SelfieQuestionPublishActivity.this);
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false at the end also lets the Handler's own handleMessage run, which
                // does nothing for a plain Handler.
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_NOTIFY_ADD_IMAGE:
                            // Reloads the preview only if the stored path still names an existing
                            // file.
                            if(!StringUtils.isEmptyOrNull(mPublishImagePath)
                                    && new File(mPublishImagePath).exists()){
                                ImageLoaderUtils.getInstance()
                                        .load(mPublishImagePath, publish_image);
                            }
                            break;
                        case MSG_TOAST:
                            if(msg.obj != null){
                                ToastUtil.show(SelfieQuestionPublishActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_NOTIFY_RAND_QUESTION:
                            // Each setText here fires that field's text watcher, so the counter
                            // and the publish button color refresh without any extra message.
                            if(mPublishEntity != null){
                                if(question_title_et != null) {
                                    question_title_et.setText(mPublishEntity.getContent());
                                }
                                if(question_right_et != null) {
                                    question_right_et.setText(mPublishEntity.getR());
                                }
                                if(question_wrong1_et != null) {
                                    question_wrong1_et.setText(mPublishEntity.getW1());
                                }
                                if(question_wrong2_et != null) {
                                    question_wrong2_et.setText(mPublishEntity.getW2());
                                }
                            }
                            break;
                        case MSG_NOTIFY_PUBLISH_SUCCESS:
                            ToastUtil.show(
                                    SelfieQuestionPublishActivity.this,
                                    R.drawable.icon_release_success,
                                    getString(R.string.a_0858),
                                    getString(R.string.a_0859));
                            // mHasFinish is set before the delayed MSG_FINISH so a second publish
                            // tap in the next 2000 ms does nothing.
                            if(mHandler != null) {
                                mHasFinish = true;
                                mHandler.sendEmptyMessageDelayed(MSG_FINISH, 2000);
                            }
                            break;
                        case MSG_NOTIFY_QUESTION_INFO_CHANGED:
                            // The button turns white only when the picture file exists and all
                            // four fields hold at least one character. For example, with a picture
                            // and three filled fields but an empty second wrong answer, it stays
                            // greyed.
                            if(!StringUtils.isEmptyOrNull(mPublishImagePath)
                                    && new File(mPublishImagePath).exists()
                                    && getEditTextLength(question_title_et) >= 1
                                    && getEditTextLength(question_right_et) >= 1
                                    && getEditTextLength(question_wrong1_et) >= 1
                                    && getEditTextLength(question_wrong2_et) >= 1){
                                txtRight.setTextColor(getResources()
                                        .getColor(R.color.lyg_white));
                                // Leaving here skips the greyed-color fallback below.
                                break;
                            }
                            txtRight.setTextColor(getResources()
                                    .getColor(R.color.button_text_unavaiable));
                            break;
                        case MSG_FINISH:
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case MSG_NOTIFY_NUMBER:
                            // arg1 carries the length of the field that last changed. Because all
                            // four watchers send this message, the counter follows whichever field
                            // was edited last: typing "abc" into any of them shows "3/16". The 16
                            // is only displayed, and no limit is enforced here.
                            if (et_num != null && msg.arg1 >= 0) {
                                et_num.setText(msg.arg1 + "/16");
                            }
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
     * Returns 0 when the field or its text is null, or when StringUtils.isEmptyOrNull rejects the
     * string. Otherwise it returns the character count of the text.
     */
    private int getEditTextLength(EditText mEditText){
        return (mEditText != null && mEditText.getText() != null
                && !StringUtils.isEmptyOrNull(mEditText.getText().toString()))
                ? mEditText.getText().length() : 0;
    }

    @Override
    protected void onDestroy() {
        if(mHandler != null){
            // Drops pending messages, including a MSG_FINISH still waiting out its delay. Nulling
            // the handler makes later callbacks skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mHasFinish = false;
        // Clearing the static path means the next instance starts with no picture.
        mPublishImagePath = null;
        if (ossAsyncService != null) {
            // Stops an upload that is still running, so its callbacks do not reach a destroyed
            // activity.
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                // The album activity returns the chosen file path in the "RETURN_URL" extra. Any
                // other result, or a missing file, leaves the preview and the button as they were.
                mPublishImagePath = data
                        .getStringExtra("RETURN_URL");
                if(!StringUtils.isEmptyOrNull(mPublishImagePath)
                        && new File(mPublishImagePath).exists()){
                    if(mHandler != null){
                        mHandler.sendEmptyMessage(MSG_NOTIFY_ADD_IMAGE);
                        // The preview loads first and the button color is then re-evaluated, since
                        // a picture may be the last missing piece.
                        mHandler.sendEmptyMessage(MSG_NOTIFY_QUESTION_INFO_CHANGED);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        add_image_info_layout = findViewById(R.id.add_image_info_layout);
        publish_image = (ImageView) findViewById(R.id.publish_image);
        question_title_et = (EditText) findViewById(R.id.question_title_et);
        question_right_et = (EditText) findViewById(R.id.question_right_et);
        question_wrong1_et = (EditText) findViewById(R.id.question_wrong1_et);
        question_wrong2_et = (EditText) findViewById(R.id.question_wrong2_et);
        random_question_button = findViewById(R.id.random_question_button);
        et_num = (TextView) findViewById(R.id.et_num);

        add_image_info_layout.setOnClickListener(this);
        random_question_button.setOnClickListener(this);

        // Makes the picture area square, with its width equal to the screen width minus 15dp on
        // each side and its height set to the same. For example, on a 1080 px wide screen where
        // 15dp converts to 45 px, it is 990 by 990. The same params object is set on both the
        // container and the image.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) add_image_info_layout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        int pading15 = SysUtils.dip2px(this, 15);
        layoutParams.width = MyApplication.getInstance().getScreen_width() - pading15 * 2;
        layoutParams.height = layoutParams.width;
        add_image_info_layout.setLayoutParams(layoutParams);
        publish_image.setLayoutParams(layoutParams);
        publish_image.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each field gets its own watcher instance, and every watcher posts the same two messages.
        question_title_et.addTextChangedListener(new CustomTextWatcher());
        question_right_et.addTextChangedListener(new CustomTextWatcher());
        question_wrong1_et.addTextChangedListener(new CustomTextWatcher());
        question_wrong2_et.addTextChangedListener(new CustomTextWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_image_info_layout:
                // The extras ask for a crop with equal width and height scale values, which
                // matches the square preview.
                Intent set_image_intent = new Intent(this, PhoneAlbumSelectActivity.class);
                set_image_intent.putExtra("NEED_CROP", true);
                set_image_intent.putExtra("W_SCALE", 345);
                set_image_intent.putExtra("H_SCALE", 345);
                startActivityForResult(set_image_intent, REQUEST_ADD_PHOTO);
                break;
            case R.id.random_question_button:
                getRandQuestion();
                break;
            case R.id.txt_title_left:
                // The discard dialog appears only when all four fields and the picture path are
                // set. A partly filled form closes without asking.
                if (ifContent()) {
                    showDeleteDialog();
                } else {
                    finish();
                }
                break;
            case R.id.txt_title_right:
                // Ignored once a publish has succeeded.
                if(!mHasFinish){
                    // The button is disabled before the upload starts. comitPic re-enables it when
                    // the network is down or no photo is set, the upload callback when the upload
                    // fails, and publishQuestionService when a field is missing or a reply arrives.
                    txtRight.setClickable(false);
                    comitPic();
                }
                break;
        }
    }

    /**
     * True only when every field and the picture path are non-empty. Unlike the publish check, it
     * does not test whether the file exists.
     */
    private boolean ifContent() {
        return !TextUtils.isEmpty(question_title_et.getText().toString()) && !TextUtils.isEmpty(question_right_et.getText().toString())
                && !TextUtils.isEmpty(question_wrong1_et.getText().toString()) && !TextUtils.isEmpty(question_wrong2_et.getText().toString())
                && !TextUtils.isEmpty(mPublishImagePath);
    }

    /**
     * First step of publishing, with three branches. With no network it shows a toast, and with no
     * picture path it silently re-enables the button. Otherwise it starts the upload, and the
     * upload callbacks decide what happens next.
     */
    private void comitPic() {
        if(!SysUtils.isNetWorkConnected(this)){
            txtRight.setClickable(true);
            ToastUtil.show(this, getString(R.string.a_0210));
        } else if(!StringUtils.isEmptyOrNull(mPublishImagePath)) {
            // A new service is built for each attempt and kept in the field so onDestroy can
            // cancel it.
            ossAsyncService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
            ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
                @Override
                public void onSuccess(String etag) {
                    // The single string the upload reports is passed on as the picture URL
                    // parameter of the publish request.
                    publishQuestionService(etag);
                }

                @Override
                public void onSuccess(ArrayList<String> etag) {
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Re-enables the button and shows a toast through the handler, whether the
                    // failure came from the client side or from the service.
                    txtRight.setClickable(true);
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0068)).sendToTarget();
                    }
                }
            });

            ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
            // The picked file is uploaded to the "evmebex-img" bucket under the "question"
            // folder.
            ossAsyncService.setParams("evmebex-img", "question", mPublishImagePath);
            // Starts the upload; the result arrives through one of the callbacks set above.
            ossAsyncService.start();
        } else {
            // No picture is set, so the button comes back without any message.
            txtRight.setClickable(true);
        }
    }


    /**
     * Second step of publishing, reached from the upload's success callback with the uploaded
     * picture's reference. It cancels any earlier publish request, reads the four fields, checks
     * them again, and queues a new request carrying the user id and token.
     */
    public void publishQuestionService(String picUrl) {
        if(mQuestionPublishService != null){
            mQuestionPublishService.cancel();
            mQuestionPublishService = null;
        }
        // Each field's text falls back to "" when its Editable is null.
        String title = "";
        Editable title_editable = question_title_et.getText();
        if(title_editable != null){
            title = title_editable.toString();
        }
        String r = "";
        Editable right_editable = question_right_et.getText();
        if(right_editable != null){
            r = right_editable.toString();
        }
        String w1 = "";
        Editable wrong1_editable = question_wrong1_et.getText();
        if(wrong1_editable != null){
            w1 = wrong1_editable.toString();
        }
        String w2 = "";
        Editable wrong2_editable = question_wrong2_et.getText();
        if(wrong2_editable != null){
            w2 = wrong2_editable.toString();
        }
        // Returns without sending anything if the photo or any field is missing by the time the
        // upload finishes. The button is then re-enabled on the main thread, since the upload's
        // success callback runs off it.
        if(StringUtils.isEmptyOrNull(mPublishImagePath)
                || !new File(mPublishImagePath).exists()
                || getEditTextLength(question_title_et) < 1
                || getEditTextLength(question_right_et) < 1
                || getEditTextLength(question_wrong1_et) < 1
                || getEditTextLength(question_wrong2_et) < 1){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtRight.setClickable(true);
                }
            });
            return;
        }
        // baseHandler, from BaseActivity, gets message 6 before the request is queued and 7 when
        // the reply arrives. The random-question request is wrapped by the same pair.
        if (baseHandler != null) {
            baseHandler.sendEmptyMessage(6);
        }
        mQuestionPublishService = new QuestionPublishService(this);
        mQuestionPublishService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                title, r, w1, w2, picUrl);
        mQuestionPublishService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(7);
                }
                // The button is re-enabled on every reply, success or not. After a success,
                // mHasFinish still blocks further publishing.
                txtRight.setClickable(true);
                if (isSucc) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_NOTIFY_PUBLISH_SUCCESS);
                    }
                    // Stores true under "selfie_question_publish_tip" followed by the user id, so
                    // the flag is kept per user.
                    SettingUtil.write(SelfieQuestionPublishActivity.this,
                            "selfie_question_publish_tip"
                                    + UserInfoUtils.getUserId(),
                            Boolean.valueOf(true));
                } else {
                    // Shows the server's error text when it is non-empty, and a generic string
                    // resource otherwise.
                    if (null != errMsg && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                        }
                    } else {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0068)).sendToTarget();
                        }
                    }
                }
            }
        });
        // Queued with the shared ServiceManager; the reply comes back to the callback above.
        ServiceManager.getInstance().addRequest(mQuestionPublishService);
    }


    /**
     * 删除废话的dialog
     */
    private void showDeleteDialog() {
        // The right button dismisses the dialog and finishes, discarding the form. The left button
        // only dismisses it, so the user stays on the form.
        mCommonDialog = new CommonDialog.Builder(this)
                .setContent(getResources().getString(R.string.a_0071))
                .setRightButtonInterface(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                        finish();
                    }
                })
                .setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Fetches one random question after cancelling any earlier random-question request. A
     * successful reply holding a SelfieQuestionPublishEntity is stored, and the fields are then
     * filled on the main thread through MSG_NOTIFY_RAND_QUESTION.
     */
    private void getRandQuestion(){
        if(mQuestionRandOneService != null){
            mQuestionRandOneService.cancel();
            mQuestionRandOneService = null;
        }
        if (baseHandler != null) {
            baseHandler.sendEmptyMessage(6);
        }
        mQuestionRandOneService = new QuestionRandOneService(this);
        mQuestionRandOneService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        mQuestionRandOneService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(7);
                }
                if (isSucc) {
                    // A successful reply with null content or another type is ignored, with no
                    // toast.
                    if(content != null && content instanceof SelfieQuestionPublishEntity){
                        mPublishEntity = (SelfieQuestionPublishEntity)content;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_NOTIFY_RAND_QUESTION);
                        }
                    }
                } else {
                    // On failure, the fallback toast uses a different string resource from the
                    // publish failure.
                    if (null != errMsg && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                        }
                    } else {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0860)).sendToTarget();
                        }
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(mQuestionRandOneService);
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the left title button: only a complete form asks for confirmation
        // before leaving.
        if (ifContent()) {
            showDeleteDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
     */
    private class CustomTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s != null && mHandler != null) {
                // Passes the changed field's length in arg1 for the counter.
                mHandler.obtainMessage(MSG_NOTIFY_NUMBER, s.length(), 0).sendToTarget();
            }
            if(mHandler != null){
                // Every edit re-evaluates whether the publish button should look active.
                mHandler.sendEmptyMessage(MSG_NOTIFY_QUESTION_INFO_CHANGED);
            }
        }
    }
}

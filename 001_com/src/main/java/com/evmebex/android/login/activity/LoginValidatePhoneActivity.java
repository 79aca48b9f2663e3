/*
 * Screen where a user enters a country code and phone number to start logging in, and where the
 * server's answer decides the next screen. The code comes from saved settings, the launching
 * intent or a country picker result, and it is kept in the code field. Each edit to the number is
 * checked with StringUtils.isMobileNumLegalNew, which updates a status image and the look of the
 * submit button. On submit, a LoginValidatePhoneService request is sent and its callback goes to a
 * set-password screen, a password screen or an error message. Most UI updates are posted through
 * mHandler, so they run on the thread that created it.
 */
package com.evmebex.android.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.LoginValidatePhoneAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.LoginValidatePhoneService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.utils.EditTextFormator;
import com.evmebex.android.widget.CommonDialog;

public class LoginValidatePhoneActivity extends BaseActivity {
    private RelativeLayout mRootContent;
    private RelativeLayout mSelectContent;
    private TextView mCountryCode;
    private EditText mPhoneET;
    private TextView mCommitTV;
    private ImageView mStatusIV;

    /**
     * Static, so a request started by one instance is cancelled by another instance's onDestroy or
     * by the next startValidatePhone; it is only nulled in onDestroy.
     */
    private static LoginValidatePhoneService sValidatePhoneService;
    /**
     * The values 1, 2, 3, 5 and 6 are the msg.what codes that mHandler's callback switches on; the
     * callback does nothing for 4.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_NOTIFY_IMG_VISIABLE = 2;
    private final int MSG_NOTIFY_IMG_GONE = 3;
    private final int MSG_POPUP_TIPS = 5;
    private final int MSG_REFRESH_CODE = 6;
    private Handler mHandler;
    private ImageView mLoginImg;
    private View mLoginInfoView;
    /**
     * Request code for SelectCountryActivity; onActivityResult only reacts when it comes back with
     * RESULT_OK.
     */
    private final int REQUEST_COUNTRY_CODE = 1;
    /**
     * Holds the number to submit, filled from settings, from the intent extra, and on submit from
     * the text field; it is read again in the request callback to pass to the next screen.
     */
    private String phoneNumber;
    /**
     * Current country code, sometimes with a leading "+" (from the label or the intent) and
     * sometimes without (from the picker result). When empty, several methods refill it from the
     * mCountryCode label before validating.
     */
    private String code = null;
    private CommonDialog mDialog;
    /**
     * Set when showTipsDialog opens its dialog and cleared only by that dialog's button, so a
     * second tip is dropped while one is open.
     */
    private boolean isShowDialog;
    private CommonDialog mCommonDialog;

    /**
     * The Handler is made without an explicit Looper, so it binds to the Looper of the thread that
     * calls this method (onCreate here). That lets callbacks post UI work to it from other
     * threads.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOAST:
                        if (msg != null) {
                            if (msg.obj != null) {
                                // Prefixing "" turns any obj, such as an error string, into text
                                // for the toast.
                                ToastUtil.show(LoginValidatePhoneActivity.this, "" + msg.obj);
                            }
                        }
                        break;
                    case MSG_NOTIFY_IMG_VISIABLE:
                        if (mLoginImg != null) {
                            mLoginImg.setVisibility(View.VISIBLE);
                        }

                        if (mLoginInfoView != null) {
                            mLoginInfoView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_NOTIFY_IMG_GONE:
                        if (mLoginImg != null) {
                            mLoginImg.setVisibility(View.GONE);
                        }

                        if (mLoginInfoView != null) {
                            mLoginInfoView.setVisibility(View.GONE);
                        }
                        break;
                    case MSG_POPUP_TIPS:
                        if (msg != null) {
                            if (msg.obj != null) {
                                showTipsDialog("" + msg.obj);
                            }
                        }
                        break;
                    // obj is the display form of the country code, for example "+86". The typed
                    // number is checked again against the new code, then the label is updated.
                    case MSG_REFRESH_CODE:
                        if (msg != null) {
                            if (msg.obj != null) {
                                if (mPhoneET != null && mPhoneET.getText() != null && mPhoneET.getText().toString() != null) {
                                    if (StringUtils.isMobileNumLegalNew(msg.obj.toString(), mPhoneET.getText().toString())) {
                                        mStatusIV.setVisibility(View.VISIBLE);
                                        mCommitTV.setBackgroundResource(R.drawable.btn_green_selector);
                                    } else {
                                        mStatusIV.setVisibility(View.GONE);
                                        //to remind the user that he should input the legal the phoneNumber;
                                        mCommitTV.setBackgroundResource(R.drawable.btn_green_pressed);
                                    }
                                }
                                if (mCountryCode != null) {
                                    mCountryCode.setText(msg.obj.toString());
                                }
                            }
                        }
                    default:
                        break;
                }
                // Returning false lets Handler.handleMessage run after this callback as well.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {
        mRootContent = (RelativeLayout) findViewById(R.id.login_root_layout);
        mSelectContent = (RelativeLayout) findViewById(R.id.select_country_layout);
        mSelectContent.setOnClickListener(this);

        mPhoneET = (EditText) findViewById(R.id.username_edittext);
        EditTextFormator.formatPhoneEditText(mPhoneET);
        mCountryCode = (TextView) findViewById(R.id.country_code);
        // Saved values are read first; onCreate may already have set code and phoneNumber from the
        // intent, and these reads replace them whenever the method runs after that.
        phoneNumber = SettingUtil.readString(this, "login_phone_number", "");
        code = SettingUtil.readString(this, "phone_number_areacode", "");
        if (!StringUtils.isEmptyOrNull(phoneNumber)) {
            mPhoneET.setText(phoneNumber);
        }

        if (!StringUtils.isEmptyOrNull(code)) {
            mCountryCode.setText(code);
        }

        mCommitTV = (TextView) findViewById(R.id.finish_button);
        mCommitTV.setOnClickListener(this);

        mLoginImg = (ImageView) findViewById(R.id.iv_login);
        mLoginInfoView = findViewById(R.id.login_info);
        mStatusIV = (ImageView) findViewById(R.id.username_ok_imageview);

        // Only onTextChanged does work, so validation runs on every keystroke, including
        // deletions.
        mPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // When no code is known yet, the label text is used, so validation still has a
                    // code when nothing was saved or picked.
                    if (StringUtils.isEmptyOrNull(code)) {
                        if (mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
                            code = mCountryCode.getText().toString();
                        }
                    }
                    // Example: with code "+86" and a number that passes the check, the status
                    // image shows and the button gets the selector background; otherwise the image
                    // is hidden and the pressed background is set.
                    if (StringUtils.isMobileNumLegalNew(code, s.toString())) {
                        mStatusIV.setVisibility(View.VISIBLE);
                        //to commit the phone number
                        mCommitTV.setBackgroundResource(R.drawable.btn_green_selector);

                    } else {
                        mStatusIV.setVisibility(View.GONE);
                        //to remind the user that he should input the legal the phoneNumber;
                        mCommitTV.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both specs are UNSPECIFIED with size 0, so measure lets the root report the height its
        // content wants instead of being limited by the screen.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mRootContent.measure(w, h);
        int height = mRootContent.getMeasuredHeight();
        // The info view's top margin is the root's measured height plus 148 dp turned into pixels,
        // which places it below the form with a fixed gap.
        height += SysUtils.dip2px(this, 148);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoginInfoView.getLayoutParams();
        params.setMargins(0, height, 0, 0);
        mLoginInfoView.setLayoutParams(params);
        // The layout listener compares the new bottom edge with the old one, with a 150 pixel
        // threshold. For example, oldBottom 1000 and bottom 1600 shows the image and info view;
        // oldBottom 1600 and bottom 1000 hides them. A change of 150 pixels or less does nothing.
        mRootContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                if (bottom - oldBottom > 150) {

                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_NOTIFY_IMG_VISIABLE).sendToTarget();
                    }
                } else if (oldBottom - bottom > 150) {

                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_NOTIFY_IMG_GONE).sendToTarget();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is used without a null check here; the picker is expected to return extras when it
        // reports RESULT_OK.
        if (requestCode == REQUEST_COUNTRY_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    code = extras.getString("return_code");
                    //show the edit result
                    if ("86".equalsIgnoreCase(code)) {
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_REFRESH_CODE, "+" + code).sendToTarget();
                        }
                        if (mPhoneET != null) {
                            mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    } else {
                        if (mPhoneET != null) {
                            mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        }
                        if (mHandler != null) {
                            // A null code posts a null obj, and the MSG_REFRESH_CODE handler
                            // ignores messages whose obj is null, so the label stays as it was.
                            mHandler.obtainMessage(MSG_REFRESH_CODE, code == null ? null : "+" + code).sendToTarget();
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns true only when a country code is known (from the field or the label) and the field
     * holds a non-empty number that isMobileNumLegalNew accepts for that code.
     */
    private boolean isPhoneInput() {
        boolean result = false;
       
        if(StringUtils.isEmptyOrNull(code)){
        	
        if (mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
            code = mCountryCode.getText().toString();
        }
        }
        if (!StringUtils.isEmptyOrNull(code)) {

            Editable text = mPhoneET.getText();
            if (text != null) {
                String phoneNumber = text.toString();
                if (phoneNumber != null) {
                    if (!phoneNumber.equalsIgnoreCase("") && StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_0473));

        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The running request is cancelled and the static reference cleared so its callback is not
        // kept alive after this screen is gone.
        if (sValidatePhoneService != null) {
            sValidatePhoneService.cancel();
            sValidatePhoneService = null;
        }

        if (mHandler != null) {
            // Removing all pending messages and then nulling mHandler makes the many mHandler null
            // checks skip any posting that still happens later.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_validate_phone);

        // Records the visit through LoginValidatePhoneAction before any view or data setup.
        new LoginValidatePhoneAction(this).onRecord();

        // The handler has to exist before any code path can post to it, including validation in
        // the text listener.
        initHandler();

        // Intent extras can supply a code and a number. The fields are pre-filled only when both
        // are non-empty and the views are already bound.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
        }


        if (!StringUtils.isEmptyOrNull(phoneNumber)) {
            if (!TextUtils.isEmpty(code)) {
                if (mPhoneET != null && mCountryCode != null) {
                    mCountryCode.setText(code);
                    mPhoneET.setText(phoneNumber);
                    mPhoneET.setSelection(phoneNumber.length());
                }
            }
        }

        if (StringUtils.isEmptyOrNull(code)) {
            if (mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
                code = mCountryCode.getText().toString();
            }
        }
        // Unlike onActivityResult, this comparison expects the "+" form, because the code here
        // comes from the intent or from the label text.
        if ("+86".equalsIgnoreCase(code)) {
            if (mPhoneET != null) {
                mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        } else {
            if (mPhoneET != null) {
                mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }

    }

    @Override
    public void finish() {
        // The in-flight request is cancelled whenever the screen finishes, whether from the
        // title's back image or another caller. The static reference is kept until onDestroy.
        cancleRequest(sValidatePhoneService);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Three views use this listener: the country row opens the picker, the finish button
        // submits, and the title's left image closes the screen.
        switch (v.getId()) {
            case R.id.select_country_layout:
                //跳转到区号选择界面
            {
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            }
            case R.id.finish_button:

                // With no network, a toast is posted and the request is never built.
                if (!SysUtils.isNetWorkConnected(this)) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                    }
                    break;
                }
                

                // The code check here and inside only gate the request; the prefix actually sent
                // is the label text, so with label "+86" the service gets "+86" followed by the
                // typed digits.
                if (isPhoneInput()) {
                	
                	 if (StringUtils.isEmptyOrNull(code)) {
                         if (mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
                             code = mCountryCode.getText().toString();
                         }
                     }

                    if (mPhoneET != null && mPhoneET.getText() != null) {
                        //1.弹出对话框 show dialog
                        //2.完成对应的接口请求
                    	
                    	  if (!StringUtils.isEmptyOrNull(code)) {
                    		  String mCode = mCountryCode.getText().toString();
                    		  phoneNumber = mPhoneET.getText().toString();
                    		  startValidatePhone(mCode + phoneNumber);
                    	  }
                       
                    }
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }

    }

    private void startValidatePhone(String phone) {
    	// Any earlier request is cancelled before the shared static field is replaced, so only the
    	// latest request's callback stays referenced by this screen.
    	cancleRequest(sValidatePhoneService);
        showLoadingDialog(false);
        Log.e("startValidatePhone", "phone=" + phone);
        // The service is built with the application context, not the activity, so the request does
        // not hold this screen.
        sValidatePhoneService = new LoginValidatePhoneService(
                MyApplication.getInstance().getApplicationContext());
        sValidatePhoneService.setParams(phone);
        sValidatePhoneService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content,
                                         ErrorMessage errMsg) {

                // The finished request is cancelled right away; this uses the static field, which
                // by now points to this same request unless a newer one replaced it.
                cancleRequest(sValidatePhoneService);
                if (baseHandler != null) {
                    // dismiss the loading dialog
                    baseHandler.sendEmptyMessage(7);
                }
                // errorCode starts at -1, so a result with a null errMsg never counts as success
                // even when isSucc is true.
                int errorCode = -1;
                if (errMsg != null) {
                    errorCode = errMsg.getErrorCode();
                }
                // On success, content must be an Integer login type. 1 opens
                // LoginSetPasswordActivity with login_no_pwd set, 2 opens
                // LoginValidatePasswordActivity, and any other value shows the server's message.
                // Both screens get the label's code and the submitted number.
                if (isSucc && errorCode == 0) {
                    if (content != null && content instanceof Integer) {
                        int login_type = ((Integer) content).intValue();
                        String mCode = mCountryCode.getText().toString();

                        if (login_type == 1) {
                            //短信验证
                            Intent intent = new Intent(LoginValidatePhoneActivity.this, LoginSetPasswordActivity.class);
                            intent.putExtra("countryCode", mCode);
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("login_no_pwd", true);
                            startActivity(intent);
                        } else if (login_type == 2) {
                            //密码验证
                            Intent intent = new Intent(LoginValidatePhoneActivity.this, LoginValidatePasswordActivity.class);
                            intent.putExtra("countryCode", mCode);
                            intent.putExtra("phoneNumber", phoneNumber);
                            startActivity(intent);
                        } else {
                            if (mHandler != null) {
                                if (errMsg != null) {
                                    if (errMsg.getErrorMsg() != null) {
                                        mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                                    }
                                }
                            }
                        }
                    }
                } else if (errorCode == -7) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCommonDialog != null && mCommonDialog.isShowing()) {
                                mCommonDialog.dismiss();
                                mCommonDialog = null;
                            }
                            mCommonDialog = new CommonDialog.Builder(LoginValidatePhoneActivity.this)
                                    .setTitle(getResources().getString(R.string.a_0112))
                                    .setContent(getResources().getString(R.string.a_0342))
                                    .setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mCommonDialog != null) {
                                                mCommonDialog.dismiss();
                                            }
                                        }
                                    })
                                    .setRightButtonInterface(getResources().getString(R.string.a_0339), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mCommonDialog != null) {
                                                mCommonDialog.dismiss();
                                            }
                                            Intent intent = new Intent(LoginValidatePhoneActivity.this, LoginAndRegistSelectActivity.class);
                                            startActivity(intent);

                                            // finishAllActivity runs after startActivity, so the
                                            // new screen is launched first while the tracked
                                            // screens, this one included, are closed.
                                            AppManager.getAppManager().finishAllActivity();
                                        }
                                    })
                                    .show();
                        }
                    });
                } else if (errorCode == -85) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_POPUP_TIPS, errMsg.getErrorMsg()).sendToTarget();
                    }
                } else {
                    if (mHandler != null) {
                        if (errMsg != null) {
                            if (errMsg.getErrorMsg() != null) {
                                mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                            }
                        }
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(sValidatePhoneService);
    }

    /**
     * Null-tolerant helper so callers can pass the static service whether or not a request was
     * ever started.
     */
    private void cancleRequest(BaseService service) {
        if (service != null) {
            service.cancel();
        }
    }

    /**
     * The dialog is shown at most once at a time. Dismissing it in any way other than its button
     * leaves isShowDialog true, which blocks later tips.
     */
    private void showTipsDialog(String content) {
        if (!isShowDialog) {
            mDialog = new CommonDialog.Builder(this)
                    .setContent(content)
                    .setContentSize(16)
                    .setOneButtonInterface(getResources().getString(R.string.a_0337),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    isShowDialog = false;
                                }
                            }).show();
            isShowDialog = true;
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(LoginValidatePhoneActivity activity) {
        return activity.mHandler;
    }

    /**
     * Returns the label that shows the country code, the same text used as the prefix of the
     * submitted number.
     */
    public static TextView getCountryCodeText(LoginValidatePhoneActivity activity) {
        return activity.mCountryCode;
    }

    /**
     * Returns the raw code field, which may or may not start with "+" depending on where it was
     * last set.
     */
    public static String getCountryCode(LoginValidatePhoneActivity activity) {
        return activity.code;
    }

    /**
     * Sets the code field and returns the value just stored.
     */
    public static String setCountryCode(LoginValidatePhoneActivity activity, String code) {
        return activity.code = code;
    }

    public static EditText getPhoneInput(LoginValidatePhoneActivity activity) {
        return activity.mPhoneET;
    }

    /**
     * Returns the last stored number, which is not necessarily the field's current text; it is
     * refreshed only on submit or at setup.
     */
    public static String getPhoneNumber(LoginValidatePhoneActivity activity) {
        return activity.phoneNumber;
    }

    /**
     * Returns mStatusIV, the image shown while the typed number passes the legality check.
     */
    public static ImageView getPhoneClearIcon(LoginValidatePhoneActivity activity) {
        return activity.mStatusIV;
    }

    public static TextView getSubmitButton(LoginValidatePhoneActivity activity) {
        return activity.mCommitTV;
    }

    /**
     * Returns mLoginImg, the image shown or hidden by the layout-change messages.
     */
    public static ImageView getClearIcon(LoginValidatePhoneActivity activity) {
        return activity.mLoginImg;
    }

    /**
     * Returns the info view whose top margin initViews sets below the form.
     */
    public static View getTipView(LoginValidatePhoneActivity activity) {
        return activity.mLoginInfoView;
    }

    public static CommonDialog getAlertDialog(LoginValidatePhoneActivity activity) {
        return activity.mCommonDialog;
    }

    /**
     * Stores the dialog used for the -7 response and returns it.
     */
    public static CommonDialog setAlertDialog(LoginValidatePhoneActivity activity, CommonDialog dialog) {
        return activity.mCommonDialog = dialog;
    }

    public static CommonDialog getErrorDialog(LoginValidatePhoneActivity activity) {
        return activity.mDialog;
    }

    /**
     * Writes the flag that showTipsDialog checks, so setting it to false lets the next tip open.
     */
    public static boolean resetDialogShowing(LoginValidatePhoneActivity activity, boolean showing) {
        return activity.isShowDialog = showing;
    }

    /**
     * Goes through showTipsDialog, so the call does nothing while a tip is already marked as
     * showing.
     */
    public static void showErrorDialog(LoginValidatePhoneActivity activity, String content) {
        activity.showTipsDialog(content);
    }

    /**
     * This accessor and getMessageHandler both return the inherited baseHandler, not mHandler; the
     * request callback sends it message 7.
     */
    public static Handler getUiHandler(LoginValidatePhoneActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getMessageHandler(LoginValidatePhoneActivity activity) {
        return activity.baseHandler;
    }
}

/*
 * Lets a user finish phone registration by choosing a password, then submits it together with the
 * phone number, area code and verification code passed in from the previous screen. onCreate reads
 * those extras and the optional game-binding result, and initViews watches the password field to
 * restyle the finish button. When the network is up and the input passes isPasswordAndCodeInput,
 * onClick calls startValidateCode. The request callback stores the login session, caches user and
 * game info, and then picks the next screens from the bind result. Toasts and dialogs go through
 * mHandler, which onDestroy clears along with any pending request.
 */
package com.evmebex.android.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.FillOtherRegisterInfoAction;
import com.evmebex.android.clickaction.selfaction.FillOtherRegisterInfoSelfAction;
import com.evmebex.android.clickaction.selfaction.SignPasswordConfirmSelfAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.RegisterSendCodeService;
import com.evmebex.android.core.services.RegisterValidateCodeService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.login.bindgame.entity.RegisterBindGameSuccessEntity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.profile.activity.MyGameInfoActivity;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.widget.CommonDialog;

import java.util.ArrayList;

/**
 * Uses baseHandler, mRemoveDialog and the click-listener hooks it inherits from BaseActivity.
 */
public class FillOtherRegisterInfoActivity extends BaseActivity {
    
    /** 完成注册按钮 */
    private TextView mFinishButton;
    /** 密码编辑框 */
    private EditText mPwEdit;

    /** 软键盘管理类 */  
    private InputMethodManager imm;  
    /** 屏幕参数 */  
    private WindowManager wm;

    /**
     * Message codes for mHandler: MSG_TOAST shows msg.obj as a toast, MSG_POPUP_TIPS passes it to
     * showTipsDialog, and any other code is ignored.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_POPUP_TIPS = 4;

    /**
     * Created in onCreate and nulled in onDestroy, so callers null-check it; the failure branch of
     * the request callback recreates it if it is gone.
     */
    private Handler mHandler;
    private RegisterSendCodeService sSendCodeService;
    /**
     * At most one validation request is kept. startValidateCode cancels the previous one before
     * creating a new instance, and both the callback and onDestroy cancel and clear it.
     */
    private RegisterValidateCodeService sValidateCodeService;
    private String phoneNumber;
    private String areaCode;
    private String verifyCode;
    private String wishGame;
    /**
     * Optional extras that stay null when the intent lacks them; they go unchanged into the
     * request parameters.
     */
    private String registerUnSupportGameId;
    private String bindId;
    /**
     * Deserialized from the "bindResult" extra. Its success flag decides which screen opens after
     * registration; when it is null the callback opens no screen.
     */
    private RegisterBindGameSuccessEntity registerBindGameEntity;
    /**
     * Stops showTipsDialog from stacking dialogs. It is set when a dialog is shown and cleared
     * only by that dialog's button.
     */
    private  boolean isShowDialog = false;
    
    private void initHandler(){
        mHandler = new Handler(new Handler.Callback() {
            
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_TOAST:
                    if (msg.obj != null) {
                        ToastUtil.show(FillOtherRegisterInfoActivity.this,
                                "" + msg.obj);
                    }
                    break;

                case MSG_POPUP_TIPS:
                    if (msg.obj != null) {
                        showTipsDialog("" + msg.obj);
                    }
                    break;
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // adds nothing here.
                return false;
            }
        });
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each creation of the screen records one visit through both action objects.
		new FillOtherRegisterInfoAction(this).onRecord();
		new FillOtherRegisterInfoSelfAction(this).onRecord();
		
		// verifyCode is read without a check here, but onClick refuses to submit while it is null.
		Intent intent = getIntent();
        bindId = intent.getStringExtra("bindId");
		phoneNumber = intent.getStringExtra("phoneNumber");
		areaCode = intent.getStringExtra("areaCode");
		verifyCode = intent.getStringExtra("verifyCode");
		// Only read when present, so an absent extra leaves the field null rather than overwriting
		// it.
		if(intent.hasExtra("wishGame")){
			wishGame = intent.getStringExtra("wishGame");
		}
		if (intent.hasExtra("registerUnSupportGameId")) {
		    registerUnSupportGameId = intent.getStringExtra("registerUnSupportGameId");
        }
		registerBindGameEntity = (RegisterBindGameSuccessEntity) intent.getSerializableExtra("bindResult");
		// If either required value is missing, the screen toasts and finishes. The overridden
		// finish still returns the possibly empty values as the result.
		if (StringUtils.isEmptyOrNull(phoneNumber) || StringUtils.isEmptyOrNull(areaCode)) {
		    ToastUtil.show(this, FillOtherRegisterInfoActivity.this.getResources().getString(R.string.a_0334));
		    finish();
        }
	    setContentView(R.layout.activity_fillother_registerinfo);
	    
	    initHandler();
	    
	    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    wm = this.getWindowManager();
	}

	@Override
	protected void initData() {
	    // Sets the title and makes the left title icon a back button, handled in onClick.
	    TextView txtTitle = (TextView) findViewById(R.id.txt_title);
	    txtTitle.setText(getResources().getString(R.string.a_0470));
	    
	    ImageView ivLeft = (ImageView)findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
	    mFinishButton  = (TextView) findViewById(R.id.finish_button);
        mFinishButton.setOnClickListener(this);
        
        mPwEdit = (EditText) findViewById(R.id.password_edittext);
        SysUtils.showInputMethod(mPwEdit);
        // Re-evaluated after every edit. A password that passes isPasswordAndCodeInput gets the
        // selector background; otherwise the button gets the fixed pressed background. The button
        // stays clickable either way, and onClick repeats the check.
        mPwEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (isPasswordAndCodeInput()) {
                    mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
                }
                else {
                    mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }
        });
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.finish_button:
            // When offline, only a toast is shown and no request is made.
            if (!SysUtils.isNetWorkConnected(this)) {
                if(mHandler!=null){
                    mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
                }
            } else {
                // Every input must be present. The phone sent to the server is areaCode followed
                // by phoneNumber; for example, "44" and "7700900000" give "447700900000".
                if (this.isPasswordAndCodeInput() && verifyCode != null && mPwEdit != null && !StringUtils.isEmptyOrNull(areaCode) && !StringUtils.isEmptyOrNull(phoneNumber)) {
                    startValidateCode(areaCode + phoneNumber,  mPwEdit.getText().toString(), verifyCode);
                }
            }
            break;
        case R.id.iv_title_left:
            finish();
            break;
        }
    }
    
    /**
     * 密码输入是否合法，为true，可改变"完成注册"为可点击
     *
     * @return 密码非空且合法时为true
     */
    private boolean isPasswordAndCodeInput() {
        // Returns true only for non-null, non-empty text that StringUtils.isPasswordLegal accepts.
        // Despite the name, only the password is checked.
        boolean isInput = false;
        Editable password = mPwEdit.getText();
        if (password != null && !StringUtils.isEmptyOrNull(password.toString()) && StringUtils.isPasswordLegal(password.toString())) {
            isInput = true;
        }
        return isInput;
    }

    private void startValidateCode(String phone, String password, String verifyCode) {
        // Cancels an earlier request so that two callbacks cannot both try to log in.
        if (sValidateCodeService != null) {
            sValidateCodeService.cancel();
            sValidateCodeService = null;
        }
        // Message 0x9 goes to the base handler before the request and 0x7 when a response arrives,
        // so the two bracket the request.
        if (null != baseHandler) {
            baseHandler.sendEmptyMessage(0x9);
        }
        sValidateCodeService = new RegisterValidateCodeService(this);
        String _imei = SysUtils.getLocalImei(this);
        String _androidId = SysUtils.getLocalAndroidId(this);
        String _mac = SysUtils.getLocalMacAddress(this);
        String _imsi = SysUtils.getLocalImsi(this);
        String _jixing = Build.MODEL;
        String _sdk = Build.VERSION.SDK;
        // Screen size as width_height; for example, a width of 1080 and a height of 1920 give
        // "1080_1920".
        String _dpi = MyApplication.getInstance().getScreen_width() + "_"  + MyApplication.getInstance().getScreen_height();
        
        // Each value defaults to an empty string, so a device value that cannot be read is sent as
        // "" rather than encoded.
        String imei = "";
        String androidId = "";
        String mac = "";
        String imsi = "";
        String jixing = "";
        String sdk = "";
        String dpi = "";
        
    
        // Each non-empty value is encoded with DESUtils.encode under the same key string before it
        // is sent.
        if(!StringUtils.isEmptyOrNull(_imei)){
            imei = DESUtils.encode("YOUR_DES_KEY", _imei);
        }
        if(!StringUtils.isEmptyOrNull(_androidId)){
            androidId = DESUtils.encode("YOUR_DES_KEY", _androidId);
        }
        if(!StringUtils.isEmptyOrNull(_mac)){
            mac = DESUtils.encode("YOUR_DES_KEY", _mac);
        }
        if(!StringUtils.isEmptyOrNull(_imsi)){
            imsi = DESUtils.encode("YOUR_DES_KEY", _imsi);
        }
        if(!StringUtils.isEmptyOrNull(_jixing)){
            jixing = DESUtils.encode("YOUR_DES_KEY", _jixing);
        }
        if(!StringUtils.isEmptyOrNull(_sdk)){
            sdk = DESUtils.encode("YOUR_DES_KEY", _sdk);
        }
        if(!StringUtils.isEmptyOrNull(_dpi)){
            dpi = DESUtils.encode("YOUR_DES_KEY", _dpi);
        }
        // The arguments are positional. The encoded values go in the order mac, androidId, imei,
        // imsi, model, dpi, sdk, which differs from the order in which they were built above.
        sValidateCodeService.setParams(phone, password, verifyCode, mac, androidId, imei, imsi,
                jixing, dpi, sdk,bindId,wishGame,registerUnSupportGameId);
        sValidateCodeService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content,
                    ErrorMessage errMsg) {
                // Releases the finished request so that the next submit creates a new one.
                if (sValidateCodeService != null) {
                    sValidateCodeService.cancel();
                    sValidateCodeService = null;
                }

                if (null != baseHandler) {
                    baseHandler.sendEmptyMessage(0x7);
                }
                // With no errMsg, errorCode stays -1. A success flag without an error message
                // therefore skips the whole login block and shows nothing.
                int errorCode = -1;
                if (errMsg != null) {
                    errorCode = errMsg.getErrorCode();
                }
                if (isSucc) {
                    // Login goes ahead only when the code is 0 and the content is the expected
                    // result type.
                    if (errorCode == 0
                            && content != null
                            && content instanceof RegisterValidateCodeService.ResultRegisterService) {
                        RegisterValidateCodeService.ResultRegisterService result = (RegisterValidateCodeService.ResultRegisterService) content;
                        V2UserInfo userInfo = result.getUserinfo();
                        String userId = "";
                        String gouhao = "";
                        String userName = "";
                        ArrayList<String> game_icons = new ArrayList<String>();
                        String avatar = "";
                        String password = result.getPassword();
                        String token = result.getToken();
                        String accessToken = result.getAccessToken();
                        if (userInfo != null) {
                            userId = userInfo.getUser_id();
                            userName = userInfo.getUsername();
                            avatar = userInfo.getAvatar();
                            game_icons = userInfo.getGame_icons();
                            gouhao = userInfo.getGouhao();
                        }
                        // userId stays "" when userInfo is null, so this check also catches a
                        // missing user object. A missing id, password or token ends with a toast
                        // before any state is written.
                        if (userId.equalsIgnoreCase("")
                                || password == null
                                || password.equalsIgnoreCase("")
                                || token == null
                                || token.equalsIgnoreCase("")) {
                            if(mHandler!=null){
                                mHandler.obtainMessage(MSG_TOAST,
                                        getResources().getString(R.string.a_0332))
                                        .sendToTarget();
                            }
                            return;
                        }
                        //阿里百川注册用户注册统计
                        MANService manService = MANServiceProvider.getService();
                        // Reports the new user id to the analytics service.
                        manService.getMANAnalytics().userRegister(userId);
                        
                        // Saves the phone number and area code in settings under fixed keys, for
                        // the next login.
                        if (!StringUtils.isEmptyOrNull(FillOtherRegisterInfoActivity.this.phoneNumber) && !StringUtils.isEmptyOrNull(FillOtherRegisterInfoActivity.this.areaCode)) {
                            SettingUtil.write(FillOtherRegisterInfoActivity.this, "login_phone_number", FillOtherRegisterInfoActivity.this.phoneNumber);
                            SettingUtil.write(FillOtherRegisterInfoActivity.this, "phone_number_areacode", FillOtherRegisterInfoActivity.this.areaCode);
                        }
                        // The session goes into the application singleton first. The user and game
                        // caches after it are keyed by the same userId.
                        MyApplication.getInstance().setLoginInfo(userId,
                                userName, password, token, accessToken, avatar, game_icons, gouhao);
                        // 首次创建游戏信息
                        UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(result.getUserinfo());
                        // Wraps the game history from the response in a GameInfo so it can be
                        // cached for this user.
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.setCdn_value(result.getUser_game_history());
                        UserInfoAndGameInfoUtils.getInstance().setUserGameInCache(gameInfo, userId);
                        
                        //注册正确率统计
                        SignPasswordConfirmSelfAction mSignPassword = new SignPasswordConfirmSelfAction(FillOtherRegisterInfoActivity.this);
                        // "1" records a successful registration; the failure branch records "2".
                        mSignPassword.setParams("1");
                        mSignPassword.onRecord();
                        
                        if(registerBindGameEntity != null){
                            // A success value of 1 opens the main screen on the profile tab, then
                            // the role screen built from the bound hero's name, url and id. Any
                            // other value opens the main screen on the game area.
                            if(registerBindGameEntity.getSuccess() == 1){
                                Intent mainIntent = new Intent(FillOtherRegisterInfoActivity.this, MainActivity.class);
                                mainIntent.putExtra("main_profile", true);
                                startActivity(mainIntent);
                                Intent roleInfoIntent = new Intent(FillOtherRegisterInfoActivity.this, MyGameInfoActivity.class);
                                
                                V2GameInfoEntity v2GameInfoEntity=new V2GameInfoEntity();
                                v2GameInfoEntity.setHero_name(registerBindGameEntity.getName());
                                v2GameInfoEntity.setUrl(registerBindGameEntity.getUrl());
                                v2GameInfoEntity.setHero_id(registerBindGameEntity.getHeroId());
                                
                                roleInfoIntent.putExtra("gameinfo",v2GameInfoEntity);
                                roleInfoIntent.putExtra("frist", true);
                                startActivity(roleInfoIntent);
                                
                                // Runs after both screens are started, so the new main and role
                                // screens survive while this one and any others are closed.
                                AppManager.getAppManager().finishActivitysExceptAssign(
                                        new Class[] { MainActivity.class,
                                                MyGameInfoActivity.class });
                            } else {
                                Intent mainIntent = new Intent(FillOtherRegisterInfoActivity.this, MainActivity.class);
                                mainIntent.putExtra("main_game_area", true);
                                startActivity(mainIntent);
                            }
                        }

                    }

                } else {
                    // On failure the server message is toasted and a failed attempt is recorded.
                    // The handler is rebuilt if onDestroy already cleared it.
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg())
                            .sendToTarget();

                  //注册正确率统计
                    SignPasswordConfirmSelfAction mSignPassword = new SignPasswordConfirmSelfAction(FillOtherRegisterInfoActivity.this);
                    mSignPassword.setParams("2");
                    mSignPassword.onRecord();
                }
            }
        });
        ServiceManager.getInstance().addRequest(sValidateCodeService);        
    }
	
	@Override
	public void finish() {
		// Every finish, including the back icon and the failed check in onCreate, returns
		// phoneNumber and areaCode with RESULT_OK.
		Intent intent =new Intent();
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("areaCode", areaCode);
		setResult(RESULT_OK, intent);
        super.finish();
        // Set right after super.finish so the closing screen uses these animations.
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages so that no toast or dialog is triggered after the activity is
        // gone.
        if (mHandler != null) {
        	mHandler.removeCallbacksAndMessages(null);
        	mHandler = null;
        }
        if (imm != null) {
        	imm = null;
        }
        if (wm != null) {
        	wm = null;
        }
        // Cancels and releases any request service still held.
        if (sSendCodeService != null) {
        	sSendCodeService.cancel();
        	sSendCodeService = null;
        }
        if (sValidateCodeService != null) {
        	sValidateCodeService.cancel();
        	sValidateCodeService = null;
        }
    }
    
    /**
     * 弹出的提示框
     *
     * @param content 提示内容
     */
    private void showTipsDialog(String content) {
        // Shows a dialog only when none is open; its single button dismisses it and re-enables the
        // next one.
        if(isShowDialog == false){
            mRemoveDialog = new CommonDialog.Builder(this).setContent(content)
                    .setContentSize(16).setOneButtonInterface(getResources().getString(R.string.a_0337),
                            new View.OnClickListener() {
    
                                @Override
                                public void onClick(View v) {
                                    if (mRemoveDialog != null && mRemoveDialog.isShowing()) {
                                        mRemoveDialog.dismiss();
                                    }
                                    isShowDialog = false;
                                }
                            }).show();
            // Set after show(), so a second tips message that arrives while the dialog is up is
            // dropped.
            isShowDialog = true;
        }
    }

}

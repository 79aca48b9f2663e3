/*
 * Runs the phone-number login screen: the user requests a verification code by text or by voice,
 * types it in, and taps login. The send-code and voice buttons check the network and the phone
 * format, then fire a task and a LoginSendCodeService request. The text button also starts a
 * once-a-second countdown Timer. The login button checks both inputs and the network, then fires a
 * LoginTask and a LoginValidateCodeService request. Helper classes (text watchers, callbacks,
 * runnables, the handler callback) reach the activity's private state through the public static
 * methods. The two service fields are static, so every instance shares them.
 */
package com.evmebex.android.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.LoginSendCodeService;
import com.evmebex.android.core.services.LoginValidateCodeService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.util.Timer;

import unnamed.CodeTextWatcher;
import unnamed.CommonDialog;
import unnamed.CountdownTask;
import unnamed.HeaderLayoutChangeListener;
import unnamed.LoginHandlerCallback;
import unnamed.LoginTask;
import unnamed.PhoneTextWatcher;
import unnamed.SendCodeCallback;
import unnamed.SendCodeTask;
import unnamed.SendCodeUiRunnable;
import unnamed.TipDialogButtonListener;
import unnamed.ValidateCodeCallback;
import unnamed.VoiceCodeTask;

/**
 * offer two ways to get register code.
 */
public class LoginActivity extends BaseActivity
{
	/**
	 * Message what-code for toasts; obtainMessage passes the text to show as the message object,
	 * and the handler hands it to LoginHandlerCallback.
	 */
	public static final int HANDLER_MSG_TOAST = 1;

	/**
	 * Countdown start value in seconds: the timer ticks every DateUtils.SECOND_IN_MILLIS, so 60
	 * ticks span one minute.
	 */
	private static final int MAX_COUNTDOWN = 60;

	private ImageView logoView;

	private View formView;

	/**
	 * title bar & it's objects
	 */
	private RelativeLayout headerLayout;

	/**
	 * phone number input field
	 */
	private EditText phoneInput;

	/**
	 * clear phone number input button
	 */
	private ImageView phoneClearButton;

	/**
	 * code input field
	 */
	private EditText codeInput;

	/**
	 * send code button
	 */
	private TextView sendCodeButton;

	/**
	 * get voice code button
	 */
	private TextView voiceCodeButton;

	/**
	 * login button
	 */
	private TextView loginButton;

	/**
	 * UI handler
	 */
	private Handler handler;

	/**
	 * Written only by setSendingCode and read only by isSendingCode; nothing else in this class
	 * acts on it.
	 */
	private boolean sendingCode = false;

	/**
	 * Gates the send-code button: onClick acts only while this is true. stopCountdown and
	 * disableSendButton set it, and resetSendButton clears it, so a tap that starts a countdown
	 * blocks further taps until one of the setters runs again.
	 */
	private boolean countingDown = false;

	/**
	 * Clears the gate and restores the normal background; called when a new countdown starts, and
	 * exposed to helpers as resetSendButtonFor.
	 */
	private void resetSendButton() {
		countingDown = false;
		sendCodeButton.setBackgroundResource(R.drawable.nor_btn_bg);
	}

	/**
	 * check if input is valid.
	 */
	private boolean isInputValid() {
		Editable phoneEditable = phoneInput.getText();
		Editable codeEditable = codeInput.getText();
		// Both fields must be non-null and non-empty, and the phone must also pass
		// StringUtils.isMobileNumLegal; if any check fails the result is false.
		if(phoneEditable != null && codeEditable != null) {
			String phoneNum = phoneEditable.toString();
			String code = codeEditable.toString();
			if(phoneNum != null && !phoneNum.equalsIgnoreCase("") && StringUtils.isMobileNumLegal(phoneNum)) {
				if(code != null && !code.equalsIgnoreCase("")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaced on each text send-code tap and cancelled in stopCountdown and onDestroy, so no
	 * CountdownTask keeps ticking after those calls.
	 */
	private Timer countdownTimer;
	/**
	 * Seconds left; set to MAX_COUNTDOWN on each new countdown, and read or lowered only through
	 * getCountdown and decrementCountdown.
	 */
	private int countdown;
	/**
	 * Static, so a pending send-code request is not tied to one activity instance;
	 * requestRegisterCode cancels the old one before storing a new one, and finish cancels it.
	 */
	private static LoginSendCodeService sendCodeService;

	/**
	 * if user entered correct code and phone,then start this request.
	 */
	private static LoginValidateCodeService validateCodeService;

	private CommonDialog dialog;

	/**
	 * request for get register code.
	 */
	private void requestRegisterCode(String phoneNum,int isVoice) {
		logUtils.i("getRegisterCode    phone = " + phoneNum);
		// Cancelling first keeps at most one request in this field pending, so a quick second tap
		// drops the earlier one.
		cancelService(sendCodeService);

		// runOnUiThread runs SendCodeUiRunnable at once when already on the main thread, or posts
		// it there otherwise.
		runOnUiThread(new SendCodeUiRunnable(this));
		
		sendCodeService = new LoginSendCodeService(this);
		// isVoice is 0 from the text button and 1 from the voice button.
		sendCodeService.setParams(phoneNum, isVoice);
		sendCodeService.setCallback(new SendCodeCallback(this));
		ServiceManager.getInstance(this).addRequest(sendCodeService);
	}

	/**
	 * Cancels and drops the timer so no more ticks run, and sets countingDown so the next
	 * send-code tap passes the gate in onClick.
	 */
	public static void stopCountdown(LoginActivity activity) {
		activity.countingDown = true;
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
			activity.countdownTimer = null;
		}
	}

	/**
	 * Sets the gate and shows the disabled background in one step.
	 */
	public static void disableSendButton(LoginActivity activity) {
		activity.countingDown = true;
		activity.sendCodeButton.setBackgroundResource(R.drawable.dis_btn_bg);
	}

	private boolean dialogShowing;

	/**
	 * Shows at most one tip dialog: while dialogShowing is true, further calls do nothing, and the
	 * flag stays set until setDialogShowing clears it.
	 */
	public static void showTipDialog(LoginActivity activity, String msg) {
		if(!activity.dialogShowing) {
			activity.tipDialog = new CommonDialog.DialogBuilder(activity).setMessage(msg).setGravity(Gravity.CENTER_HORIZONTAL).setTextSize(16)
					.setSingleButton("我知道了", new TipDialogButtonListener(activity)).create();
			activity.tipDialog.show();
			activity.dialogShowing = true;
		}
	}

	private CommonDialog tipDialog;

	@Override
	protected final void initData() {
		((TextView)findViewById(R.id.id_title_mid_textview)).setText(getString(R.string.legal_auth_login));
		ImageView titleLeftBtn = (ImageView)findViewById(R.id.id_title_left_imageView);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleLeftBtn.setOnClickListener(this);
	}

	@Override
	protected final void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.top_layout);

		phoneInput = (EditText) findViewById(R.id.phone_input);

		codeInput = (EditText) findViewById(R.id.code_input);

		sendCodeButton = (TextView) findViewById(R.id.get_code_button);
		sendCodeButton.setOnClickListener(this);

		voiceCodeButton = (TextView) findViewById(R.id.get_code_by_voice_button);
		voiceCodeButton.setOnClickListener(this);

		loginButton = (TextView) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		logoView = (ImageView) findViewById(R.id.logo);

		formView = findViewById(R.id.login_form);

		phoneClearButton = (ImageView) findViewById(R.id.phone_clear_button);

		/*
		 * add listener on phoneNum input field.
		 */
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

		/*
		 * add listener on InputCode input field.
		 */
		codeInput.addTextChangedListener(new CodeTextWatcher(this));


		// UNSPECIFIED specs let the header measure itself before the first layout pass, so its
		// height is known here.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		headerLayout.measure(w, h);
		int headerHeight = headerLayout.getMeasuredHeight();
		// The form sits 48dp below the header; for example, a 150px header with 48dp converting to
		// 144px gives a 294px top margin.
		int topMargin = headerHeight + SysUtils.dip2px(this, 48);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) formView.getLayoutParams();
		params.setMargins(0, topMargin,0,0);
		formView.setLayoutParams(params);
		// The listener reacts to later header layout changes made after this first margin is set.
		headerLayout.addOnLayoutChangeListener(new HeaderLayoutChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The Handler is built on the main thread's looper, so LoginHandlerCallback handles toast
		// messages on the main thread.
		handler = new Handler(new LoginHandlerCallback(this));
		inputMethodManager = (InputMethodManager) getSystemService(
				Activity.INPUT_METHOD_SERVICE);
	}
	private InputMethodManager inputMethodManager;

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch(viewId) {
			case R.id.get_code_button:
			{
				if(countingDown) {
					//判断无网络
					if(!SysUtils.isNetWorkConnected(this)) {
						// The handler is null after onDestroy, so this check avoids posting to it
						// then; the network is checked before the phone format.
						if(handler != null) {
							handler.obtainMessage(HANDLER_MSG_TOAST, getString(R.string.nonetwork)).sendToTarget();
						}
						return;
					}
					/*
					 * check if this phone number is legal.
					 */
					Editable editable = phoneInput.getText();
					String phoneNum = "";
					if(editable != null) {
						phoneNum = editable.toString();
					}
					boolean phoneNumLegal = StringUtils.isMobileNumLegal(phoneNum);
					if (phoneNumLegal) {				
						// resetSendButton clears countingDown, so further taps are ignored until
						// the gate is set again.
						resetSendButton();
						// Any earlier timer is cancelled first so two CountdownTasks never tick on
						// the same counter.
						if (countdownTimer != null) {
							countdownTimer.cancel();
							countdownTimer = null;
						}
						countdownTimer = new Timer();
						countdown = MAX_COUNTDOWN;
						// The first tick comes after one second, then one follows every second
						// until the timer is cancelled.
						countdownTimer.schedule(new CountdownTask(this), DateUtils.SECOND_IN_MILLIS,DateUtils.SECOND_IN_MILLIS);

						// Two requests go out per tap: SendCodeTask with the phone and 2, and the
						// LoginSendCodeService request with isVoice 0.
						SendCodeTask request = new SendCodeTask(this);
						request.setParams(phoneNum, 2);
						request.execute();

						requestRegisterCode(phoneNum,0);
						codeInput.requestFocus();
					} else {
						if(handler != null) {
							handler.obtainMessage(HANDLER_MSG_TOAST, getString(R.string.wrong_phone_number)).sendToTarget();
						}
					}
				}			
				break;
			}
			case R.id.get_code_by_voice_button:
			{
				//判断无网络
				if(!SysUtils.isNetWorkConnected(this)) {
					if(handler != null) {
						handler.obtainMessage(HANDLER_MSG_TOAST, getString(R.string.nonetwork)).sendToTarget();
					}
					return;
				}
				String phoneNum = "";
				Editable editable = phoneInput.getText();
				if(editable != null){
					phoneNum = editable.toString();
				}
				boolean phoneNumLegal = StringUtils.isMobileNumLegal(phoneNum);
				if (phoneNumLegal) {
					// The voice path has no gate and no countdown; it sends VoiceCodeTask and the
					// service request with isVoice 1.
					VoiceCodeTask voiceRequest = new VoiceCodeTask(this);
					voiceRequest.setParams(phoneNum, 2);
					voiceRequest.execute();

					requestRegisterCode(phoneNum,1);
					codeInput.requestFocus();
				}else{
					if(handler != null) {
						handler.obtainMessage(HANDLER_MSG_TOAST, getString(R.string.wrong_phone_number)).sendToTarget();
					}
				}
				break;
			}
			case R.id.login_button:
			{
				// Inputs are checked before the network, so tapping with an invalid form does
				// nothing and shows no toast.
				if (isInputValid()) {
					//判断无网络
					if(!SysUtils.isNetWorkConnected(this)) {
						if(handler != null) {
							handler.obtainMessage(HANDLER_MSG_TOAST, getString(R.string.nonetwork)).sendToTarget();
						}
						return;
					}

					// The phone is checked again before LoginTask runs; isInputValid has already
					// passed it, so this normally holds.
					if(phoneInput != null && phoneInput.getText() != null && StringUtils.isMobileNumLegal(phoneInput.getText().toString())){
						LoginTask request = new LoginTask(this);
						request.setParams(phoneInput.getText().toString());
						request.execute();
					}

					/*
					 * add shadow here.
					 */
					showLoading(false);

					String phoneNum = phoneInput.getText().toString();
					String code = codeInput.getText().toString();
					// Any earlier validate request is cancelled so only the latest phone and code
					// pair is checked; ValidateCodeCallback handles the answer.
					cancelService(validateCodeService);
					validateCodeService = new LoginValidateCodeService(this);
					validateCodeService.setParams(phoneNum, code);
					validateCodeService.setCallback(new ValidateCodeCallback(this));
					ServiceManager.getInstance(this).addRequest(validateCodeService);
				}
				break;
			}
		case R.id.id_title_left_imageView:
			//back button
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * The static methods from here down let outside helper classes reach this activity's private
	 * fields and methods.
	 */
	public static boolean setSendingCode(LoginActivity activity, boolean sendingCode) {
		activity.sendingCode = sendingCode;
		return sendingCode;
	}

	public static boolean setDialogShowing(LoginActivity activity, boolean dialogShowing) {
		activity.dialogShowing = false;
		return false;
	}

	public static TextView getSendCodeButton(LoginActivity activity) {
		return activity.sendCodeButton;
	}

	public static CommonDialog setDialog(LoginActivity activity, CommonDialog dialog) {
		activity.dialog = dialog;
		return dialog;
	}

	public static void cancelRequest(LoginActivity activity, BaseService service) {
		cancelService(service);
	}

	public static ImageView getLogoView(LoginActivity activity) {
		return activity.logoView;
	}

	public static View getFormView(LoginActivity activity) {
		return activity.formView;
	}

	public static InputMethodManager getInputMethodManager(LoginActivity activity) {
		return activity.inputMethodManager;
	}

	public static boolean isSendingCode(LoginActivity activity) {
		return activity.sendingCode;
	}

	public static EditText getCodeInput(LoginActivity activity) {
		return activity.codeInput;
	}

	public static LoginSendCodeService getSendCodeService() {
		return sendCodeService;
	}

	/**
	 * decrements the countdown and returns its previous value.
	 */
	public static int decrementCountdown(LoginActivity activity) {
		return activity.countdown--;
	}

	public static LoginValidateCodeService getValidateCodeService() {
		return validateCodeService;
	}

	public static Handler getHandler(LoginActivity activity) {
		return activity.handler;
	}

	public static int getCountdown(LoginActivity activity) {
		return activity.countdown;
	}

	public static ImageView getPhoneClearButton(LoginActivity activity) {
		return activity.phoneClearButton;
	}

	public static Timer getCountdownTimer(LoginActivity activity) {
		return activity.countdownTimer;
	}

	public static TextView getLoginButton(LoginActivity activity) {
		return activity.loginButton;
	}

	public static void resetSendButtonFor(LoginActivity activity) {
		activity.resetSendButton();
	}

	public static boolean isInputValidFor(LoginActivity activity) {
		return activity.isInputValid();
	}

	public static CommonDialog getDialog(LoginActivity activity) {
		return activity.dialog;
	}

	public static LogUtils getLogUtils(LoginActivity activity) {
		return activity.logUtils;
	}

	public static CommonDialog getTipDialog(LoginActivity activity) {
		return activity.tipDialog;
	}

	@Override
	protected void onDestroy() {
		// Removing all callbacks and messages keeps pending toasts from reaching a destroyed
		// screen, and nulling the handler makes the null checks in onClick skip posting.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(inputMethodManager != null) {
			inputMethodManager = null;
		}
		// Cancelling the timer stops CountdownTask ticks once the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Both static services are cancelled on every finish, including the one from the title
		// back button.
		cancelService(validateCodeService);
		cancelService(sendCodeService);
	}

	/**
	 * Null-safe, so callers may pass a service field that was never set.
	 */
	private static void cancelService(BaseService service) {
		if(service != null){
			service.cancel();
		}
	}

}

/*
 * Screen where the user enters a phone number, requests an SMS or voice verification code for it,
 * and submits that code to bind the number to the current user id and token. Clicks go through
 * onClick, which checks the number against the selected country prefix and then starts a send-code
 * or bind request through ServiceManager. Request callbacks and the countdown post messages to a
 * main-thread Handler, which shows toasts, updates the resend label and refreshes the prefix.
 * After a code is sent, a local Timer mirrors the app-wide countdown from MyApplication once a
 * second. While that countdown runs, the resend button stays disabled.
 */
package com.evmebex.android.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.BindPhoneSendCodeService;
import com.evmebex.android.core.services.BindPhoneService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.EditTextFormator;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity{

	private RelativeLayout mSelectCountryLayout;
	private TextView mCountryCode;
	private TextView mVoiceButton;
	private EditText mPhoneET;
	private ClearEditText mCodeET;
	private TextView  mSendRepeat;
	private ImageView mClearInput;
	private TextView  mFinishButton;
	/**
	 * Posts the countdown once a second; at most one instance is kept, since startLocalTimer
	 * cancels the old one and stopLocalTimer nulls it.
	 */
	private Timer mTimer;
	
	private InputMethodManager imm;
	
	/**
	 * Created in onCreate and set to null in onDestroy, so every sender checks it for null before
	 * posting.
	 */
	private Handler mHandler;
	private final int MSG_TOAST = 1;
	private final int MSG_NOTIFY_TIMER = 2;
	/**
	 * MSG_POPUP_TIPS and MSG_TOAST are handled the same way: msg.obj is shown as a toast.
	 */
	private final int MSG_POPUP_TIPS = 4;
	private final int MSG_REFRESH_CODE = 5;
	
	private final int REQUEST_COUNTRY_CODE = 1;
	/**
	 * Shadows the platform constant, so both setResult after a bind and the check in
	 * onActivityResult use the value 2.
	 */
	private final int RESULT_OK = 2;
	
	/**
	 * Country prefix such as "+86", joined directly in front of the typed number for every request
	 * and used to pick the length filter.
	 */
	private String code;
	private String verifyCode = "";
	private String phoneNumber;
	private String mType = "";
	/**
	 * Read from the "fristThree" extra; when true, the title shows a right-hand button, and both
	 * title buttons close every activity except MainActivity instead of just this one.
	 */
	private boolean mIsFromThird = false;
	/**
	 * Intent extra key; any non-empty value switches the finish button to the a_0161 label.
	 */
	public static String TYPE = "type";
	
	/**
	 * Every message is handled on the main thread, so timer ticks and request callbacks can touch
	 * views only through this handler.
	 */
	private void initHandler() {
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_NOTIFY_TIMER:{
					if(msg == null || mSendRepeat == null) {
						return false;
					}
					
					// arg1 is the remaining seconds read from MyApplication; for 42 the label
					// reads the a_0327 text plus "(42s)" and the button stays disabled, while 0 or
					// less stops both timers and re-enables it.
					int currLen = msg.arg1;
					if (currLen > 0) {
						String btn_text = getString(R.string.a_0327) + "(" + currLen + "s)";
						mSendRepeat.setText(btn_text);
						setGetCodeButtonUnavailable();
					} else {
						MyApplication.getInstance().stopTimer();
						stopLocalTimer();
						mSendRepeat.setText(getString(R.string.a_0327));
						setGetCodeButtonAvailable();
					}
				}
				break;
				case MSG_POPUP_TIPS:
				case MSG_TOAST:
					if (null != msg.obj) {
						ToastUtil.show(BindPhoneActivity.this, ""+msg.obj);
					}
					break;
				
				case MSG_REFRESH_CODE:{
					if (null != msg.obj) {
						if(mPhoneET != null && mPhoneET.getText() != null && mPhoneET.getText().toString() != null) {
							// The finish button's look follows whether the current number is legal
							// for the new prefix, so switching country can grey it out.
							if(StringUtils.isMobileNumLegalNew(msg.obj.toString(), mPhoneET.getText().toString())) {
								mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
							}else {
								mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
							}
						}
						if(mCountryCode != null) {
							mCountryCode.setText(msg.obj.toString());
						}
					}
				}
				}
				return false;
			}
		});
	}
	
	/**
	 * Extras are read before setContentView so mIsFromThird and mType are ready when the views and
	 * title are set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsFromThird = getIntent().getBooleanExtra("fristThree", false);
		mType = getIntent().getStringExtra(TYPE);
		setContentView(R.layout.activity_bindphone);
		initHandler();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The prefix is copied only if the label is already bound here; otherwise code stays null
		// until the phone watcher fills it.
		if(mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
			code = mCountryCode.getText().toString();
		}
		
		// "+86" numbers are capped at 11 characters; every other prefix allows 20.
		if ("+86".equalsIgnoreCase(code)) {
			if(mPhoneET != null) {
				mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			}
		}else {
			if(mPhoneET != null) {
				mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			}
		}
	}

	/**
	 * Title setup; the optional right-hand text button goes through the same onClick branch as the
	 * back arrow.
	 */
	@Override
	protected void initData() {
		TextView txtTitle=(TextView)findViewById(R.id.txt_title);
		txtTitle.setText(getString(R.string.a_1317));

		ImageView iv_title_left=(ImageView)findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setOnClickListener(this);

        if(mIsFromThird) {
        	TextView rigthTV = (TextView) findViewById(R.id.txt_title_right);
			rigthTV.setText(getResources().getString(R.string.a_0146));
			rigthTV.setVisibility(View.VISIBLE);
			rigthTV.setOnClickListener(this);
        }
	}

	/**
	 * Binds views and listeners, and picks the finish label from mType.
	 */
	@Override
	protected void initViews() {
		
		mSendRepeat = (TextView) findViewById(R.id.send_verification_code);
		mSendRepeat.setOnClickListener(this);
		mSelectCountryLayout = (RelativeLayout) findViewById(R.id.select_country_layout);
		mSelectCountryLayout.setOnClickListener(this);
		mCountryCode = (TextView) findViewById(R.id.country_code);
		
		mVoiceButton = (TextView) findViewById(R.id.get_voice_code);
		mVoiceButton.setOnClickListener(this);
		
		mPhoneET = (EditText) findViewById(R.id.phone_edittext);
        EditTextFormator.formatPhoneEditText(mPhoneET);
		mCodeET = (ClearEditText) findViewById(R.id.phone_verification_code);
		mCodeET.setOnClickListener(this);
		
		mClearInput = (ImageView) findViewById(R.id.img_clear_button);
		mClearInput.setOnClickListener(this);
		
		mFinishButton = (TextView) findViewById(R.id.finish_button);
		if(!TextUtils.isEmpty(mType)) {
			mFinishButton.setText(R.string.a_0161);
		} else {
			mFinishButton.setText(R.string.a_0460);
		}
		mFinishButton.setOnClickListener(this);
		
		mPhoneET.addTextChangedListener(new TextWatcher() {
			@Override
            public void afterTextChanged(Editable phone) {  
                
            } 
			@Override
            public void beforeTextChanged(CharSequence debug, int start, 
            		int arg2, int arg3) { 
            } 
			@Override
            public void onTextChanged(CharSequence input, int start, 
            		int before, int count) {
				// Shows the clear icon only while the number is non-empty, and lazily fills code
				// from the country label if it is still empty.
				if (input != null) {
					if (input.length() > 0) {
						if(mClearInput != null) {
							mClearInput.setVisibility(View.VISIBLE);
						}
					} else {
						if(mClearInput != null) {
							mClearInput.setVisibility(View.GONE);
						}
					}
					
					if(StringUtils.isEmptyOrNull(code)) {
						if(mCountryCode != null && mCountryCode.getText() != null && mCountryCode.getText().toString() != null) {
							code = mCountryCode.getText().toString();
						}
					}
					
				}
            }
        });
		
		mCodeET.addTextChangedListener(new TextWatcher() {
			@Override
            public void afterTextChanged(Editable phone) {  
                //不做任何操作 
            } 
			@Override
            public void beforeTextChanged(CharSequence debug, int start, 
            		int arg2, int arg3) { 
            } 
			@Override
            public void onTextChanged(CharSequence input, int start, 
            		int before, int count) {
				// Any typed code turns the finish button green; an empty field shows the pressed
				// drawable, whatever the phone number holds.
				if (input != null) {
					if (input.length() > 0) {
						mFinishButton.setBackgroundResource(R.drawable.btn_green_selector);
					}else {
						mFinishButton.setBackgroundResource(R.drawable.btn_green_pressed);
					} 
				}
            }
        });
		
	}
	
	/**
	 * Disables the resend button first, then replaces any running timer so ticks never double up.
	 * It ticks immediately and every 1000 ms after that. The task runs on the Timer thread, so it
	 * only posts the countdown value to the handler.
	 */
	private void startLocalTimer(){

		setGetCodeButtonUnavailable();

		if(null != mTimer){
			mTimer.cancel();
			mTimer = null;
		}
		
		mTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// The handler is read once into a local so a concurrent null from onDestroy cannot
				// hit between the check and the post.
				Handler handler = mHandler;
				if (null != handler){
					handler.obtainMessage(MSG_NOTIFY_TIMER, MyApplication.getInstance().getCurrTimeLen(), 0).sendToTarget();
				}
			}
		};
		mTimer.schedule(timerTask, 0, 1000);
	}
	
	/**
	 * Null-safe; it is called from the countdown end, finish and onDestroy, so repeated calls must
	 * do nothing.
	 */
	private void stopLocalTimer(){
		if(null != mTimer){
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	
	/**
	 * Clickability and colour change together, so the label look always matches whether a tap will
	 * send.
	 */
	private void setGetCodeButtonAvailable() {
		mSendRepeat.setClickable(true);
		mSendRepeat.setTextColor(getResources().getColor(R.color.lyg_font_color_4));
	}
	
	
	private void setGetCodeButtonUnavailable() {
		mSendRepeat.setClickable(false);
		mSendRepeat.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
	}

	/**
	 * Every send and submit branch rebuilds phoneNumber from the field and rejects it with the
	 * a_0313 toast unless it is legal for code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//选择国家
		case R.id.select_country_layout:
			// The typed number is saved before the country picker opens.
			if(mPhoneET != null) {
				Editable mEditable = mPhoneET.getText();
				if(mEditable != null) {
					phoneNumber=mEditable.toString();
				}
			}
			Intent intent = new Intent(this, SelectCountryActivity.class);
			startActivityForResult(intent, REQUEST_COUNTRY_CODE);
			break;
		//清除输入
		case R.id.img_clear_button:
			if(mPhoneET != null) {
				mPhoneET.setText("");
				mPhoneET.setHint(getResources().getString(R.string.a_0450));
			}
			break;
		//获取验证码
		case R.id.send_verification_code:
			
			phoneNumber = mPhoneET.getText().toString().trim();
			if(!StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
				if (null != mHandler) {
					mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0313)).sendToTarget();
				}
				break;
			}
			getRegisterCode(code + phoneNumber, 0);
			
			break;
		//获取语音验证码
		case R.id.get_voice_code:
			phoneNumber = mPhoneET.getText().toString().trim();
			// Only the voice path checks connectivity first; it shows the a_0108 toast when
			// offline.
			if (!SysUtils.isNetWorkConnected(this)) {
				if (null != mHandler) {
					mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0108)).sendToTarget();
				}
				break;
			}
			if(!StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
				if (null != mHandler) {
					mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0313)).sendToTarget();
				}
				break;
			}
			
			if(!StringUtils.isEmptyOrNull(phoneNumber)) {
				//语音验证码
				getRegisterCode(code + phoneNumber, 1);
			}
			break;

		case R.id.finish_button:
			phoneNumber = mPhoneET.getText().toString().trim();
			verifyCode = mCodeET.getText().toString().trim();
			if(!StringUtils.isMobileNumLegalNew(code, phoneNumber)) {
				if (null != mHandler) {
					mHandler.obtainMessage(MSG_TOAST, getString(R.string.a_0313)).sendToTarget();
				}
				break;
			}
            // An empty code makes the tap do nothing, with no toast.
            if(!org.apache.http.util.TextUtils.isEmpty(verifyCode)) {
				getBindPhone(code + phoneNumber, verifyCode);
            }
			break;
		case R.id.txt_title_right:
		case R.id.iv_title_left:
			if(mIsFromThird) {
				AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
    }
	/**
	 * Handles only resultCode 2 for request 1; a returned "86" becomes code "+86", sets the
	 * 11-character cap, and posts MSG_REFRESH_CODE to update the label and button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_COUNTRY_CODE) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					code = "+" + extras.getString("return_code");
					if ("+86".equalsIgnoreCase(code)) {
						if(mPhoneET != null) {
							mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
						}
					}else {
						if(mPhoneET != null) {
							mPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
						}
					}
					if (null != mHandler) {
						mHandler.obtainMessage(MSG_REFRESH_CODE, code).sendToTarget();
					}
				}
			}
		}
	}

	private BindPhoneSendCodeService sSendCodeService;
    
	private BindPhoneService mBindPhoneService;
	
	/**
	 * Stops the countdown and cancels any pending send-code and bind requests before the activity
	 * closes.
	 */
	@Override
    public void finish() {
		
    	stopLocalTimer();
		
    	cancleRequest(sSendCodeService);
		
		cancleRequest(mBindPhoneService);
		
    	super.finish();
    }
	
    // Activity销毁
  	@Override
  	protected void onDestroy() {
  		// Clearing the handler's queue and nulling it means late timer ticks or callbacks find no
  		// handler and post nothing.
  		stopLocalTimer();
  		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
  		if(imm != null) {
  			imm = null;
  		}
  		super.onDestroy();
  	}
	
	/**
	 * @param mobile   手机号码
	 * @param purpose  调用目的
	 *                 0	注册
	 *                 1	手机语音推送验证码
	 */
	private void getRegisterCode(String mobile, final int purpose) {
		
		// Purpose 0 sends an SMS code and 1 a voice code; any earlier send request is cancelled
		// first, so only the latest one is live.
		cancleRequest(sSendCodeService);
		
		// 显示进度
		if(baseHandler != null) {
			// Message 6 to the base handler shows the progress indicator and 7 hides it.
			baseHandler.sendEmptyMessage(6);
		}
		
		sSendCodeService = new BindPhoneSendCodeService(this);
		sSendCodeService.setSendCodeParams(mobile, purpose);
		sSendCodeService.setCallback(new IVolleyRequestResult() {
			@Override
			public void onRequestSuccess(boolean result, Object apiData, IVolleyRequestResult.ErrorMessage error) {
				
				// 隐藏进度
				if(baseHandler != null) {
					baseHandler.sendEmptyMessage(7);
				}
				
				cancleRequest(sSendCodeService);
				// This local code is the server error code and shadows the country-prefix field
				// inside the callback.
				int code = error.getErrorCode();
				// -85 re-enables resend and shows the server text. Success with code 0 starts the
				// app-wide and local countdowns and shows the a_0335 toast for SMS or a_0336 for
				// voice. A failure is silent for -4 and shows the server message otherwise.
				if (code == -85) {
					setGetCodeButtonAvailable();
					if (null != mHandler)
						mHandler.obtainMessage(MSG_POPUP_TIPS, error.getErrorMsg()).sendToTarget();
				} else if (result) {
					if(code == 0) {
						if (null != mHandler) {
							MyApplication.getInstance().startTimer();
							MyApplication.getInstance().startTimer();
							startLocalTimer();
							if (purpose == 0) {
								mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0335)).sendToTarget();
							}else {
								mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0336)).sendToTarget();
							}
						}
					}
				} else {
					if(code != -4) {
						if (null != mHandler)
							mHandler.obtainMessage(MSG_TOAST, error.getErrorMsg()).sendToTarget();
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(sSendCodeService);
	}
	
	/**
	 * 绑定手机号
	 */
	private void getBindPhone(final String mobile, String code) {
		
		// Any earlier bind request is cancelled, then the number and code are sent together with
		// the stored user id and token.
		cancleRequest(mBindPhoneService);
		
		// 显示进度
		if(baseHandler != null) {
			baseHandler.sendEmptyMessage(6);
		}
		
		mBindPhoneService = new BindPhoneService(this);
		mBindPhoneService.setBindParams(mobile, UserInfoUtils.getUserId(), UserInfoUtils.getToken(), code);
		mBindPhoneService.setCallback(new IVolleyRequestResult() {
			@Override
			public void onRequestSuccess(boolean result, Object apiData, IVolleyRequestResult.ErrorMessage error) {
				
				// 隐藏进度
				if(baseHandler != null) {
					baseHandler.sendEmptyMessage(7);
				}
				
				cancleRequest(mBindPhoneService);
				int code = error.getErrorCode();
				if (result) {
					V2UserInfo mUserInfo= UserInfoAndGameInfoUtils.getInstance().getUserInfoInCache(UserInfoUtils.getUserId());
					// Masks the middle digits for the cached profile, for example "13812345678"
					// becomes "138****5678"; text with no run of 11 digits is stored unchanged.
					String mPhone = mPhoneET.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
					mUserInfo.setPhone(mPhone);
        			UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(mUserInfo);
					Intent mIntent = new Intent();
					// The caller receives the unmasked field text under "phone", with result code
					// 2.
					mIntent.putExtra("phone", mPhoneET.getText().toString());
        			setResult(RESULT_OK, mIntent);
					BindPhoneActivity.this.finish();
				} else {
					if(code != -4) {
						if (null != mHandler)
							mHandler.obtainMessage(MSG_TOAST, error.getErrorMsg()).sendToTarget();
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(mBindPhoneService);
	}

	/**
	 * Null-safe, so it can run before a request of that kind has ever been created.
	 */
	private void cancleRequest(BaseService service) {
		if(service != null) {
			service.cancel();
		}
	}
}

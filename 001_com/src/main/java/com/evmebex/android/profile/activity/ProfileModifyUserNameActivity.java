/*
 * Lets the user edit one short text value passed in the launching intent, shows a live character
 * counter against a maximum length, and returns the edited text to the caller. initViews reads the
 * title, current text, hint, limit and back-prompt flag from the extras. A text watcher and a
 * main-thread Handler keep the counter in sync and show toasts. Saving routes by the intent type:
 * a group name goes through PersonalGroupDataUtils, a signature through a SetUserProfilesService
 * request, and any other type returns the text at once. onDestroy drops pending messages and
 * cancels both kinds of request.
 */
package com.evmebex.android.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用户信息activity
 */
public class ProfileModifyUserNameActivity extends BaseActivity {

	/**
	 * Limit used when the intent has no MAX_LENGTH_KEY extra, which initViews reads as -1.
	 */
	private final int DEFAULT_MAX_LEN = 10;

	private EditText mEditText;
	private TextView mTitleView;
	private TextView mCurrIndexTextView;
	private int mMaxLen = DEFAULT_MAX_LEN;
	/**
	 * Only one confirmation dialog is kept; building a new one cancels the previous one first.
	 */
	private CommonDialog commonDialog;

	public static final String TITLE_KEY = "set_title";
	public static final String CURR_TEXT_KEY = "curr_text";
	public static final String CURR_HINT_KEY = "curr_hint";
	public static final String MAX_LENGTH_KEY = "max_len";
	public static final String TYPE_KEY = "type";
	public static final String RETURN_TEXT_KEY = "return_text";
	public static final String BACK_TIP_KEY = "back_tip";
	public static final String GROUP_ID_KEY = "group_id";
	public static final int TYPE_MODIFY_NICKNAME = 1;
	/** 个性签名 */
	public static final int TYPE_MODIFY_SIGNATURE = 2;
	/** 群组名 */
	public static final int TYPE_MODIFY_GROUP_NAME = 3;
	/**
	 * Created in onCreate, so it runs on the main thread's looper. It is set to null in onDestroy,
	 * which is why the async callbacks check it before posting.
	 */
	private Handler mHandler;
	private final int MSG_TOAST = 1;
	private final int MSG_NOTIFY_TEXT_CHANGE = 2;
	/**
	 * Text passed in through CURR_TEXT_KEY; back navigation compares the edited text against it to
	 * decide whether anything changed.
	 */
	private String curr_text;
	private String title;
	/**
	 * When true, leaving with changed, non-empty text shows a save-or-discard dialog instead of
	 * closing at once.
	 */
	private boolean isBackTip;
	/**
	 * 个性签名修改业务
	 */
	private SetUserProfilesService mProfileModifyService;

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg == null) {
					return;
				}
				switch (msg.what) {
				case MSG_TOAST:// toast
					if (msg.obj == null) {
						return;
					}
					ToastUtil.show(ProfileModifyUserNameActivity.this,
							msg.obj.toString());
					break;
				case MSG_NOTIFY_TEXT_CHANGE:// 文字改变
					if (msg.obj == null) {
						return;
					}
					// The counter reads as length over limit, for example "7/10".
					mCurrIndexTextView.setText(msg.obj.toString() + "/"
							+ mMaxLen);
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mHandler is created before the layout is set, since initViews posts counter updates to
		// it.
		initHandler();
		setContentView(R.layout.activity_modify_user_name);

	}

	@Override
	protected void initData() {
		mTitleView = (TextView) findViewById(R.id.txt_title);
		ImageView leftIV = (ImageView) findViewById(R.id.iv_title_left);
		leftIV.setVisibility(View.VISIBLE);
		leftIV.setImageResource(R.drawable.back);
		leftIV.setOnClickListener(this);
		// The right title text is the save action; both title buttons route to onClick.
		TextView txtRight = (TextView) findViewById(R.id.txt_title_right);
		txtRight.setText(getString(R.string.a_0173));
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mEditText = (EditText) findViewById(R.id.setinfo_editor);
		mCurrIndexTextView = (TextView) findViewById(R.id.curr_textsize_and_max_size);
		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		// Without extras there is nothing to edit, so the screen closes.
		if (extra == null) {
			finish();
		} else {
			title = extra.getString(TITLE_KEY);
			mTitleView.setText(title);

			curr_text = extra.getString(CURR_TEXT_KEY);
			// -1 marks a missing extra and is replaced by the default of 10.
			mMaxLen = extra.getInt(MAX_LENGTH_KEY, -1);
			if (mMaxLen == -1) {
				mMaxLen = DEFAULT_MAX_LEN;
			}
			isBackTip = extra.getBoolean(BACK_TIP_KEY, false);
			// The counter starts at zero and is corrected below when there is initial text.
			mCurrIndexTextView.setText("0/" + mMaxLen);
			// The length filter stops typing past mMaxLen characters.
			InputFilter maxLenFilter = new InputFilter.LengthFilter(mMaxLen);
			mEditText.setFilters(new InputFilter[] { maxLenFilter });

			if (curr_text != null && !curr_text.equalsIgnoreCase("")) {
				// Initial text longer than the limit is cut. With a limit of 10 and a 14-character
				// value, the first 10 characters are shown, the cursor goes to position 10 and the
				// counter reads 10/10.
				if (curr_text.length() <= mMaxLen) {
					mEditText.setText(curr_text);
					mEditText.setSelection(curr_text.length());
					// The text watcher is attached only later, so the counter for the preset text
					// is posted here by hand.
					mHandler.obtainMessage(MSG_NOTIFY_TEXT_CHANGE,
							"" + curr_text.length()).sendToTarget();
				} else {
					mEditText.setText(curr_text.substring(0, mMaxLen));
					mEditText.setSelection(mMaxLen);
					mHandler.obtainMessage(MSG_NOTIFY_TEXT_CHANGE, "" + mMaxLen)
							.sendToTarget();
				}
			} else {
				// With no current text, the hint comes from CURR_HINT_KEY, or from string a_0959
				// when that extra is null or empty.
				String curr_hint = extra.getString(CURR_HINT_KEY);
				if (curr_hint != null && !curr_hint.equalsIgnoreCase("")) {
					mEditText.setHint(curr_hint);
				} else {
					mEditText.setHint(getResources().getString(R.string.a_0959));
				}

			}

			// Each edit posts the new length to mHandler, which rewrites the counter; a null
			// sequence counts as 0.
			mEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (s != null) {
						mHandler.obtainMessage(MSG_NOTIFY_TEXT_CHANGE,
								"" + s.length()).sendToTarget();
					} else {
						mHandler.obtainMessage(MSG_NOTIFY_TEXT_CHANGE, "" + 0)
								.sendToTarget();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		}

	}
	
	/**
	 * 设置edittext非法字符不能输入
	 * @param editText
	 */
	public void setEditTextInhibitInputSpeChat(EditText editText){  
		// Rejects any inserted chunk that contains one of the listed ASCII or full-width
		// punctuation characters by returning an empty replacement; returning null keeps the input
		// as typed.
		InputFilter filter  =  new  InputFilter(){        
            public  CharSequence filter(CharSequence source,  int  start,  int  end,  
                            Spanned dest,  int  dstart,  int  dend)  {  
                        String speChat  =  
"[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"\"\"]" ;  
                        Pattern pattern  =  Pattern.compile(speChat);  
                    Matcher matcher  =  pattern.matcher(source.toString());   
                    if ( matcher.find())  
                               return  "" ;  
        return  null ;  
        }   
    };         
    // setFilters replaces the view's whole filter array, so a length filter set earlier is no
    // longer in that array.
    editText.setFilters( new  InputFilter[]{filter});          
} 

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Drops queued toasts and counter updates so none of them run after the activity is
			// gone.
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
		// Cancels any in-flight signature request and any pending group modification.
		if (mProfileModifyService != null) {
			mProfileModifyService.cancel();
			mProfileModifyService = null;
		}
		PersonalGroupDataUtils.getInstance().cancelGroupModify();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_title_right:
			saveEdits();
			break;

		case R.id.iv_title_left:
			// Makes the same decision as onBackPressed: empty text, or text equal to curr_text,
			// closes with RESULT_CANCELED; otherwise a dialog offers to save.
			if (isBackTip) { // 需要提示是否保存

				if (mEditText.getEditableText() == null
						|| StringUtils.isEmptyOrNull(mEditText
								.getEditableText().toString())) {
					setResult(RESULT_CANCELED);
					finish();
				} else {
					String text = mEditText.getEditableText().toString();
					if (text.equals(curr_text)) {
						setResult(RESULT_CANCELED);
						finish();
					} else {
						// Any earlier dialog is cancelled first so that only one is shown.
						if (this.commonDialog != null) {
							this.commonDialog.cancel();
							this.commonDialog = null;
						}

						// The dialog title is string a_0813 followed by the screen title, or by
						// a_0961 when the title is empty.
						commonDialog = new CommonDialog.Builder(this)
								.setTitle(
										getResources().getString(
												R.string.a_0813)
												+ (StringUtils
														.isEmptyOrNull(title) ? getResources()
														.getString(
																R.string.a_0961)
														: title))
								.setContent(
										getResources().getString(
												R.string.a_0963))
								.setRightButtonInterface(
										getResources().getString(
												R.string.a_0089),
										new View.OnClickListener() {
											// The right button saves through saveEdits, which may
											// finish at once or after an async reply.
											public void onClick(View bt) {
												commonDialog.dismiss();
												saveEdits();
											}
										})
								.setLeftButtonInterface(
										getResources().getString(
												R.string.a_0160),
										new View.OnClickListener() {
											// The left button discards the edit and closes with
											// RESULT_CANCELED.
											public void onClick(View bt) {
												commonDialog.dismiss();
												setResult(RESULT_CANCELED);
												finish();
											}
										}).show();
					}
				}
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 保存编辑
	 */
	private void saveEdits() {
		Editable ed = mEditText.getEditableText();
		if (ed == null) {
			mHandler.obtainMessage(MSG_TOAST,
					getResources().getString(R.string.a_0960)).sendToTarget();
			return;
		}
		String text = ed.toString();
		// Empty or whitespace-only text is refused with a toast and the screen stays open; for
		// example, "   " trims to empty.
		if (text.equalsIgnoreCase("") || text.trim().equalsIgnoreCase("")) {
			mHandler.obtainMessage(MSG_TOAST,
					getResources().getString(R.string.a_0960)).sendToTarget();
			return;
		}

		Intent ii = getIntent();
		if (ii != null) {
			// Type 0 is used when no TYPE_KEY extra is present, and it falls through to returning
			// the text directly.
			int type = ii.getIntExtra(TYPE_KEY, 0);
			if (type == TYPE_MODIFY_GROUP_NAME) {
				String gid = ii.getStringExtra(GROUP_ID_KEY);
				// A group-name edit without a group id also falls through to the direct return
				// below.
				if (!StringUtils.isEmptyOrNull(gid)) {
					if (this.baseHandler != null) {
						// Message 6 goes to baseHandler before the request, and message 7 when the
						// reply arrives.
						this.baseHandler.sendEmptyMessage(6);
					}
					PersonalGroupDataUtils.getInstance().modifyPersonalGroupInfo(
							this, gid, text, null, null, -1,-1,null,null,
							new ICacheCallback() {

								@Override
								public void result(Object resultObj,
										boolean isRefresh, IVolleyRequestResult.ErrorMessage errMsg) {
									// The pending modification is cleared first in both outcomes.
									PersonalGroupDataUtils.getInstance().cancelGroupModify();
									if (baseHandler != null) {
										baseHandler
												.sendEmptyMessage(7);
									}
									// Success needs both isRefresh and a V2CreateGroupInfo result;
									// only then is the new name returned and the screen closed.
									if (isRefresh && resultObj != null
											&& resultObj instanceof V2CreateGroupInfo) {
										if (mHandler != null) {
											mHandler.obtainMessage(
													MSG_TOAST,
													getResources().getString(
															R.string.a_0063))
													.sendToTarget();
										}
										Intent return_intent = new Intent();
										return_intent.putExtra(RETURN_TEXT_KEY,
												text);
										setResult(RESULT_OK, return_intent);
										finish();
									} else {
										// On failure the screen stays open so the user can retry.
										// The toast shows the server error text, or a_0047 when
										// there is none.
										if (mHandler != null) {
											mHandler.obtainMessage(
													MSG_TOAST,
													errMsg != null ? errMsg
															.getErrorMsg()
															: getResources()
																	.getString(
																			R.string.a_0047))
													.sendToTarget();
										}
									}
								}

							});
					// the callback sets the result and finishes
					return;
				}
			} else if (type == TYPE_MODIFY_SIGNATURE) {
				commitUserInfo(text);
				// the callback sets the result and finishes
				return;
			}
		}

		// Nickname edits, and any type not handled above, return the text to the caller without a
		// request.
		Intent return_intent = new Intent();
		return_intent.putExtra(RETURN_TEXT_KEY, text);
		setResult(RESULT_OK, return_intent);
		finish();
	}

	/**
	 * 文本有内容，直接设置
	 */
	private void commitUserInfo(final String signatureStr) {
		if (this.baseHandler != null) {
			this.baseHandler.sendEmptyMessage(6);
		}

		// 个性签名修改
		if (mProfileModifyService != null) {
			// Only one signature request is kept; a previous one is cancelled before it is
			// replaced.
			mProfileModifyService.cancel();
			mProfileModifyService = null;
		}
		mProfileModifyService = new SetUserProfilesService(this);
		// The signature goes in the seventh argument; the user id and token come from
		// UserInfoUtils.
		mProfileModifyService.setProfileParams(UserInfoUtils.getUserId(),
				UserInfoUtils.getToken(), null, null, null, 0, signatureStr,
				null, "", null);
		mProfileModifyService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object result,
					IVolleyRequestResult.ErrorMessage errMsg) {
				if (ProfileModifyUserNameActivity.this.baseHandler != null) {
					ProfileModifyUserNameActivity.this.baseHandler
							.sendEmptyMessage(7);
				}

				// A reply is accepted only when isSucc is true and errMsg is present with code 0
				// and a V2UserInfo result. The cached user info is then updated before the text is
				// returned.
				if (isSucc) {
					if (errMsg != null) {
						int code = errMsg.getErrorCode();
						if (code == 0 && result != null
								&& result instanceof V2UserInfo) {
							UserInfoAndGameInfoUtils.getInstance()
									.setUserInfoInCache((V2UserInfo) result);

							Intent return_intent = new Intent();
							return_intent.putExtra(RETURN_TEXT_KEY,
									signatureStr);
							setResult(RESULT_OK, return_intent);
							finish();
						} else {
							// A non-zero code or another result type shows the error text and
							// keeps the screen open.
							if (mHandler != null) {
								mHandler.obtainMessage(MSG_TOAST,
										errMsg.getErrorMsg()).sendToTarget();
							}
						}
					}
				} else {
					if (mHandler != null) {
						mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg())
								.sendToTarget();
					}
				}
			}
		});
		// The request is queued with ServiceManager; the callback above runs when it completes.
		ServiceManager.getInstance().addRequest(mProfileModifyService);
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back icon handling in onClick, so a change to one should be made to both.
		if (isBackTip) { // 需要提示是否保存

			if (mEditText.getEditableText() == null
					|| StringUtils.isEmptyOrNull(mEditText
							.getEditableText().toString())) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				String text = mEditText.getEditableText().toString();
				if (text.equals(curr_text)) {
					setResult(RESULT_CANCELED);
					finish();
				} else {
					if (this.commonDialog != null) {
						this.commonDialog.cancel();
						this.commonDialog = null;
					}

					commonDialog = new CommonDialog.Builder(this)
							.setTitle(
									getResources().getString(
											R.string.a_0813)
											+ (StringUtils
													.isEmptyOrNull(title) ? getResources()
													.getString(
															R.string.a_0961)
													: title))
							.setContent(
									getResources().getString(
											R.string.a_0963))
							.setRightButtonInterface(
									getResources().getString(
											R.string.a_0089),
									new View.OnClickListener() {
										public void onClick(View bt) {
											commonDialog.dismiss();
											saveEdits();
										}
									})
							.setLeftButtonInterface(
									getResources().getString(
											R.string.a_0160),
									new View.OnClickListener() {
										public void onClick(View bt) {
											commonDialog.dismiss();
											setResult(RESULT_CANCELED);
											finish();
										}
									}).show();
				}
			}
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Handler getHandler(ProfileModifyUserNameActivity activity) {
		// Returns the field as it is; it is null after onDestroy.
		return activity.mHandler;
	}

	public static TextView getCountView(ProfileModifyUserNameActivity activity) {
		return activity.mCurrIndexTextView;
	}

	public static int getMaxLength(ProfileModifyUserNameActivity activity) {
		// The value is 10 unless the intent supplied another limit.
		return activity.mMaxLen;
	}
}

/*
 * Edits a multi-line text under a length limit with a live character counter, then returns it as
 * return_text. With type 1 and a group_id, it first sends the text through
 * GroupManager.modifyGroupInfo and returns only on success. initViews reads the title, button
 * label, starting text, hint and limit from the intent extras. A TextWatcher posts MSG_COUNT so
 * handler5 updates the counter. Confirming runs initHandler, while leaving with edited, non-empty
 * text asks through exitDialog whether to save or discard.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.widget.CommonDialog;

public class SetMultiLineTextActivity extends BaseActivity {

	/**
	 * DATA
	 */
	//最大值
	private final int maxLengthLimit = 140;
	//当前最大值
	private int currentMaxLength = maxLengthLimit;
	
	/**
	 * MESSAGE
	 */
	// TOAST
	private final int MSG_TOAST = 1;
	// COUNT
	private final int MSG_COUNT = 2;
	
	/**
	 * UI
	 */
	//内容
	private EditText editText;
	//标题栏右侧按钮
	private TextView rightText;
	//计数器
	private TextView countText;
	//离开Dialog
	private CommonDialog exitDialog;
	
	
	/**
	 * MODEL
	 */
	private String title;
	/**
	 * Label for the right-hand button; when empty, a default string is used.
	 */
	private String rightTitle;
	/**
	 * Starting text; an edit equal to it counts as unchanged when leaving.
	 */
	private String originalText;
	private TextView titleText;
	
	
	
	
	/**
	 * MSG_COUNT carries the length as a string and shows it as length/limit, e.g. 12/140.
	 */
	private Handler handler5 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case MSG_TOAST:
				if (msg.obj != null) {
					ToastUtils.showToast(SetMultiLineTextActivity.this,
							msg.obj.toString());
				}
				break;
			case MSG_COUNT:
				if (msg.obj != null) {
					countText.setText(msg.obj.toString() + "/"
							+ currentMaxLength);
				}
				break;
			}
		}
	};

	/*******************************
	 * ANDROID 生命周期回调
	 *******************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setmultilinetext);
	}

	@Override
	protected void initData() {

		// titleText and rightText are looked up here and configured in initViews, so this must run
		// first.
		titleText = (TextView) findViewById(R.id.txt_title);		
		ImageView backImage = (ImageView)findViewById(R.id.iv_title_left);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.back);
		backImage.setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.txt_title_right);
	}

	@Override
	protected void initViews() {

		editText = (EditText) findViewById(R.id.setinfo_editor);
		countText = (TextView) findViewById(R.id.curr_textsize_and_max_size);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// No extras means there is nothing to edit, so the screen closes.
		if (bundle == null) {
			finish();
			return;
		}
		title = bundle.getString("set_title");
		titleText.setText(title);
		
		rightTitle = bundle.getString("right_title_key");
		if (StringUtils.isEmpty(rightTitle)) {
			rightText.setText(getString(R.string.a_0161));
		} else {
			rightText.setText(rightTitle);
		}
		rightText.setVisibility(View.VISIBLE);		
		rightText.setOnClickListener(this);
		originalText = bundle.getString("curr_text");

		// -1 marks a missing max_len, which falls back to 140; any other value, including 0, is
		// used as given for both the filter and the counter.
		currentMaxLength = bundle.getInt("max_len", -1);
		if (currentMaxLength == -1) {
			currentMaxLength = maxLengthLimit;
		}
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				currentMaxLength) });

		// With no starting text, the hint comes from curr_hint or a default string, and the
		// counter is not set.
		if (originalText == null || originalText.equalsIgnoreCase("")) {
			String hint = bundle.getString("curr_hint");
			if (hint != null && !hint.equalsIgnoreCase("")) {
				editText.setHint(hint);
			} else {
				editText.setHint(getResources().getString(R.string.a_0959));
			}
		} else {
			int length = originalText.length();
			// Longer starting text is cut to the limit with the cursor at the end. For example,
			// 200 characters with a limit of 140 show the first 140 and a count of 140/140.
			if (length <= currentMaxLength) {
				editText.setText(originalText);
				editText.setSelection(originalText.length());
				handler5.obtainMessage(MSG_COUNT, "" + originalText.length())
						.sendToTarget();
			} else {
				editText.setText(originalText.substring(0, currentMaxLength));
				editText.setSelection(currentMaxLength);
				handler5.obtainMessage(MSG_COUNT, "" + currentMaxLength)
						.sendToTarget();
			}
		}

		// Only onTextChanged acts: it posts the new length so the counter follows each edit.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charsequence, int start,
					int before, int count) {

				if (charsequence != null) {
					handler5.obtainMessage(MSG_COUNT,
							"" + charsequence.length()).sendToTarget();
				} else {
					handler5.obtainMessage(MSG_COUNT, "" + 0).sendToTarget();
				}
			
			}

			@Override
			public void beforeTextChanged(CharSequence charsequence, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Calls GroupManager.cancelRequest when the screen goes away, as the request callback also
		// does once a result arrives.
		GroupManager.getInstance().cancelRequest();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txt_title_right:
			initHandler();
			break;
		case R.id.iv_title_left:
			// Empty or unchanged text leaves at once with RESULT_CANCELED. Only a real edit opens
			// exitDialog, whose right button saves through initHandler and whose left button
			// discards.
			if (editText.getEditableText() == null
					|| StringUtils.isEmpty(editText.getEditableText()
							.toString())) {
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			if (editText.getEditableText().toString().equals(originalText)) {
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			if (exitDialog != null) {
				exitDialog.cancel();
				exitDialog = null;
			}
			// The dialog title joins a fixed prefix with the screen title, or with a default
			// string when the title is empty.
			exitDialog = new CommonDialog.Builder(this)
					.setTitle(getResources().getString(R.string.a_0813)+(StringUtils.isEmpty(title) ? getResources().getString(R.string.a_0961)
							: title))
					.setMessage(
							getResources().getString(
									R.string.a_0963))
					.setRightButton(
							getResources().getString(R.string.a_0089),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									exitDialog.dismiss();
									initHandler();
								}
							})
					.setLeftButton(
							getResources().getString(R.string.a_0160),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									exitDialog.dismiss();
									setResult(RESULT_CANCELED);
									finish();
								}
							}).create();

			break;
		default:
			break;
		}

	}


	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onBackPressed() {

		// Same exit rules as the back icon in onClick.
		if (editText.getEditableText() == null
				|| StringUtils.isEmpty(editText.getEditableText()
						.toString())) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (editText.getEditableText().toString().equals(originalText)) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (exitDialog != null) {
			exitDialog.cancel();
			exitDialog = null;
		}
		exitDialog = new CommonDialog.Builder(this)
				.setTitle(getResources().getString(R.string.a_0813)+(StringUtils.isEmpty(title) ? getResources().getString(R.string.a_0961)
						: title))
				.setMessage(
						getResources().getString(
								R.string.a_0963))
				.setRightButton(getResources().getString(R.string.a_0089),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								exitDialog.dismiss();
								initHandler();
							}
						})
				.setLeftButton(getResources().getString(R.string.a_0160),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								exitDialog.dismiss();
								setResult(RESULT_CANCELED);
								finish();
							}
						}).create();
	
	
	}

	/*******************************
	 * MODEL FUNC
	 ******************************/
	/**
	 * 提交输入内容：修改群信息或直接返回结果
	 */
	private void initHandler() {
		// Empty text shows a toast and keeps the screen open.
		if (editText != null) {
			Editable editable = editText.getEditableText();
			if (editable == null) {
				handler5.obtainMessage(MSG_TOAST,
						getResources().getString(R.string.a_0960))
						.sendToTarget();
				return;
			}
			final String str = editable.toString();
			if (str == null || str.equalsIgnoreCase("")) {
				handler5.obtainMessage(MSG_TOAST,
						getResources().getString(R.string.a_0960))
						.sendToTarget();
				return;
			}
			Intent intent = getIntent();
			if (intent == null) {
				return;
			}
			String groupId = intent.getStringExtra("group_id");
			// type 1 saves through GroupManager before returning; any other value, including the
			// default 0, returns the text directly. With type 1 but an empty group_id nothing is
			// sent and the screen stays open.
			int type = intent.getIntExtra("type", 0);
			switch (type) {
			case 1:
				if (!StringUtils.isEmpty(groupId)) {
					if (handler != null) {
						// Messages 6 and 7 go to the handler field from BaseActivity, one before
						// the request starts and one when its result arrives.
						handler.sendEmptyMessage(6);
					}
					GroupManager.getInstance().modifyGroupInfo(this, groupId, null, str, null, -1, -1, null,null, new RequestCallback() {

						@Override
						public void onResult(Object requestID, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {

							GroupManager.getInstance().cancelRequest();
							if (handler != null) {
								handler.sendEmptyMessage(7);
							}
							// Success needs both isSuccess and a V2CreateGroupInfo result; then
							// the text is returned with RESULT_OK. Otherwise the error's message,
							// or a fallback string, is shown and the screen stays open.
							if (isSuccess && requestID != null && requestID instanceof V2CreateGroupInfo) {
								if (handler5 != null) {
									handler5.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0063)).sendToTarget();
								}
								Intent intent = new Intent();
								intent.putExtra("return_text", str);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								if (handler5 != null) {
									handler5.obtainMessage(MSG_TOAST, error != null ? error.getErrorMsg() : getResources().getString(R.string.a_0047)).sendToTarget();
								}
							}
						}
					});
				}
				break;
			default:
				Intent datedata1 = new Intent();
				datedata1.putExtra("return_text", str);
				setResult(RESULT_OK, datedata1);
				finish();
				break;
			}
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Handler getHandler(SetMultiLineTextActivity activity) {
		return activity.handler5;
	}

	public static TextView getCountView(SetMultiLineTextActivity activity) {
		return activity.countText;
	}

	public static int getMaxLength(SetMultiLineTextActivity activity) {
		return activity.currentMaxLength;
	}
}

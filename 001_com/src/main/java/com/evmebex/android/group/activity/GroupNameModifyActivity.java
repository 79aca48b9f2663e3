/*
 * Edits a group's name. initViews reads the title, "group_id", current text, hint and "max_len"
 * from the extras, caps input with a length filter and pre-fills the field. The confirm button
 * sends the trimmed text through GroupApi.modifyGroupInfo. Feedback goes through the handler:
 * what=1 carries message text and what=2 a character count as a string. initData must run before
 * initViews, because initViews writes to the titleView that initData assigns.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.utils.StringUtils;

import unnamed.NameModifyHandler;
import unnamed.NameTextWatcher;
import unnamed.ShowNameProgressRunnable;
import unnamed.NameModifyCallback;
import unnamed.GroupApi;

public class GroupNameModifyActivity extends BaseActivity {

	private EditText editText = null;

	private String groupId;

	private TextView counterView;

	private TextView titleView;

	private String currentText;

	/**
	 * Replaced in initViews by the "max_len" extra, or by 16 when that extra is missing (read as
	 * -1).
	 */
	private int maxLength = 10;

	/**
	 * Built at field initialisation, so initViews can post to it; onDestroy clears its queue but
	 * keeps the instance.
	 */
	private Handler handler = new NameModifyHandler(this);

	@Override
	protected final void initData() {
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		ImageView close = (ImageView) findViewById(R.id.iv_titlebar_right);
		TextView finish = (TextView) findViewById(R.id.tv_titlebar_more);

		close.setVisibility(View.VISIBLE);
		close.setImageResource(R.drawable.icon_icons_close_normal);

		finish.setText(getString(R.string.common_dialog_ok));
		finish.setVisibility(View.VISIBLE);

		close.setOnClickListener(this);
		finish.setOnClickListener(this);
	}

	@Override
	protected final void initViews() {
		editText = (EditText) findViewById(R.id.et_activity_modify_name_content);
		counterView = (TextView) findViewById(R.id.tv_activity_signature_size);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		String title = bundle.getString("set_title");
		titleView.setText(title);
		groupId = bundle.getString("group_id");
		if (groupId == null || groupId.equalsIgnoreCase("")) {
			finish();
			return;
		}
		currentText = bundle.getString("curr_text");
		maxLength = bundle.getInt("max_len", -1);
		if (maxLength == -1) {
			maxLength = 16;
		}
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) };
		editText.setFilters(filters);
		if (currentText == null || currentText.equalsIgnoreCase("")) {
			String hint = bundle.getString("curr_hint");
			if (hint == null || hint.equalsIgnoreCase("")) {
				editText.setHint("请输入内容");
			} else {
				editText.setHint(hint);
			}
		} else {
			// Example: with no max_len the cap is 16, so a 20-character current name is cut to its
			// first 16 characters, the cursor goes to 16, and "16" is posted as what=2.
			if (currentText.length() <= maxLength) {
				editText.setText(currentText);
				editText.setSelection(currentText.length());
				handler.obtainMessage(2,
						currentText.length() + "").sendToTarget();
			} else {
				editText.setText(currentText.substring(0, maxLength));
				editText.setSelection(maxLength);
				handler.obtainMessage(2,
						maxLength + "").sendToTarget();
			}

		}
		// The watcher is added after the prefill, so the setText calls above never reach it.
		editText.addTextChangedListener(new NameTextWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titlebar_right:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.tv_titlebar_more:
			if (editText != null) {
				Editable editable = editText.getEditableText();
				if (editable != null) {
					String content = editable.toString().trim();
					if (StringUtils.isEmptyOrNull(content)) {
						handler.obtainMessage(1,
								"输入内容为空!").sendToTarget();
					} else {
						// The request is sent only when the trimmed text differs from the starting
						// name, ignoring case. Example: current "Team" and input " team " count as
						// unchanged, so only a message is posted.
						if (StringUtils.isEmptyOrNull(currentText)
								|| !content.equalsIgnoreCase(currentText)) {
							runOnUiThread(new ShowNameProgressRunnable(this));
							GroupApi.modifyGroupInfo(this, groupId, content, null, null,
									new NameModifyCallback(this));
						}
						else {
							handler.obtainMessage(1,
									"群聊名称未修改！").sendToTarget();
						}
					}
				} else {
					handler.obtainMessage(1, "输入内容为空!")
							.sendToTarget();
				}
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_name_modify);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		groupId = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	// ---- accessors of the handler, watcher and callback (unnamed.*)

	public static TextView getCounterView(GroupNameModifyActivity activity) {
		return activity.counterView;
	}

	public static int getMaxLength(GroupNameModifyActivity activity) {
		return activity.maxLength;
	}

	public static Handler getHandler(GroupNameModifyActivity activity) {
		return activity.handler;
	}
}

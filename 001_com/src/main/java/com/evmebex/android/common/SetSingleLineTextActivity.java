/*
 * Activity for editing one line of text passed in through intent extras, returning the result to
 * its caller. initViews reads the title, current text, hint and length cap from the extras. It
 * limits the field with a LengthFilter, seeds the field, and sends the starting length to the
 * handler as message code 2. initViews writes into titleView, which only initData assigns, so
 * initData must run first. The text watcher and the handler reach this activity's state through
 * the static accessors. The right button returns the text with RESULT_OK, or posts message code 1
 * when the field is empty; the left button cancels.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;

import unnamed.SingleLineTextHandler;
import unnamed.SingleLineTextWatcher;

public class SetSingleLineTextActivity extends BaseActivity {

	private TextView titleView;
	private EditText inputEdit;
	private TextView countView;
	
	/**
	 * Default cap of 10 characters, also used when the intent has no "max_len" extra.
	 */
	private int maxLength = 10;

	/**
	 * Created with this activity when it is constructed. In this class, what=2 carries the current
	 * length as a string and what=1 carries an error text.
	 */
	private Handler messageHandler = new SingleLineTextHandler(this);

	// Accessors used by the handler and the text watcher
	public static int getMaxLength(SetSingleLineTextActivity activity) {
		return activity.maxLength;
	}

	public static TextView getCountView(SetSingleLineTextActivity activity) {
		return activity.countView;
	}

	public static Handler getMessageHandler(SetSingleLineTextActivity activity) {
		return activity.messageHandler;
	}

	@Override
	protected final void initData() {
		titleView = (TextView) findViewById(R.id.common_ui_title_text);

		ImageView backView = (ImageView) findViewById(R.id.common_ui_left_btn);
		backView.setVisibility(View.VISIBLE);
		backView.setImageResource(R.drawable.com_btn_back_selector);
		backView.setOnClickListener(this);

		TextView btnRight = (TextView) findViewById(R.id.common_ui_right_btn);
		btnRight.setText(getString(R.string.com_ui_complete));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_common_set_single_line_text_layout);
	}

	@Override
	protected final void initViews() {
		inputEdit = (EditText) findViewById(R.id.com_text_edit_contents);
		countView = (TextView) findViewById(R.id.com_text_edit_count);
		Bundle extras = this.getIntent().getExtras();
		// Without extras there is nothing to edit, so the activity closes at once and no watcher
		// is attached.
		if (extras == null) {
			finish();
		} else {
			String title = extras.getString("set_title");
			titleView.setText(title);

			String text = extras.getString("curr_text");
			// -1 marks a missing key and is mapped back to the default of 10.
			maxLength = extras.getInt("max_len", -1);
			if(maxLength == -1){
				maxLength = 10;
			}
			
			// Caps typing and pasting at maxLength characters; the seeded text is also cut to that
			// length below.
			inputEdit.setFilters(new  InputFilter[]{new   InputFilter.LengthFilter(maxLength)});  
			      
			// A missing or empty current text falls back to the "curr_hint" extra, and then to a
			// fixed prompt.
			if (text == null || text.equalsIgnoreCase("")) {
				text = extras.getString("curr_hint");
				if (text == null || text.equalsIgnoreCase("")) {
					inputEdit.setHint("请输入内容");
				} else {
					inputEdit.setHint(text);
				}
			} else {
				// Example: with maxLength 10, a 14-character text is cut to its first 10
				// characters, the cursor goes to position 10 and the handler gets "10".
				if(text.length() <= maxLength){
					inputEdit.setText(text);
					inputEdit.setSelection(text.length());
					messageHandler.obtainMessage(2,
							"" + text.length()).sendToTarget();
				} else {
					inputEdit.setText(text.substring(0, maxLength));
					inputEdit.setSelection(maxLength);
					messageHandler.obtainMessage(2,
							"" + maxLength).sendToTarget();
				}
			}
			// Added after the field is seeded, so the initial setText does not reach the watcher.
			inputEdit.addTextChangedListener(new SingleLineTextWatcher(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_ui_left_btn:
			// Cancelling returns no data intent.
			this.setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.common_ui_right_btn:
			if (inputEdit != null) {
				Editable editable = inputEdit.getEditableText();
				// An empty field posts message 1 with an error text instead of closing, so the
				// user stays on the screen.
				if (editable == null) {
					messageHandler.obtainMessage(1,
							"输入内容为空!").sendToTarget();
					return;
				}
				String retText = editable.toString();
				if (retText == null || retText.equalsIgnoreCase("")) {
					messageHandler.obtainMessage(1,
							"输入内容为空!").sendToTarget();
				} else {
					// The text is returned as typed, without trimming, so whitespace-only input
					// counts as non-empty.
					Intent retIntent = new Intent();
					retIntent.putExtra("return_text", retText);
					this.setResult(RESULT_OK, retIntent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
	
}

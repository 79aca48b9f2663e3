/*
 * Shows three mutually exclusive privacy choices as checkboxes, pre-checks the one matching the
 * string code passed in, and returns the newly picked code to the caller. Tapping a row checks its
 * box. Each box's listener records a MyPrivacyDetermineAction, unchecks the other two, and
 * finishes with RESULT_OK and the code "0", "1" or "2". The checkBoxes and checkListeners arrays
 * are filled in initViews and must stay in the same order, since resetOtherCheckBoxs pairs them by
 * index.
 */
package com.evmebex.android.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.MyPrivacyDetermineAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.utils.StringUtils;

/**
 * 隐私设置
 */
public class SetPrivancyActivity extends BaseActivity {

	private View default_item;
	private View only_friend_item;
	private View only_self_item;
	private CheckBox default_check;
	private CheckBox only_friend_check;
	private CheckBox only_self_check;

	public static final String CURR_PRIVANCY_KEY = "curr_privancy";

	/**
	 * Defaults to "0" when the extra is missing or empty.
	 */
	private String curr_privancy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			this.curr_privancy = intent.getStringExtra(CURR_PRIVANCY_KEY);
		}

		if (StringUtils.isEmptyOrNull(curr_privancy)) {
			curr_privancy = "0";
		}

		setContentView(R.layout.activity_set_privancy);
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(getResources().getString(R.string.a_0516));

		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		default_item = findViewById(R.id.default_item);
		default_item.setOnClickListener(this);
		only_friend_item = findViewById(R.id.only_friend_item);
		only_friend_item.setOnClickListener(this);
		only_self_item = findViewById(R.id.only_self_item);
		only_self_item.setOnClickListener(this);

		default_check = (CheckBox) findViewById(R.id.default_check);
		only_friend_check = (CheckBox) findViewById(R.id.only_friend_check);
		only_self_check = (CheckBox) findViewById(R.id.only_self_check);
		checkBoxes = new CheckBox[] { default_check, only_friend_check,
				only_self_check };

		// The initial box is checked before any listener is attached, so restoring the state
		// neither records an action nor finishes the screen. "0" checks default, "1" checks
		// only-friends, and any other value checks only-self.
		if (!StringUtils.isEmptyOrNull(curr_privancy)) {
			if (curr_privancy.equalsIgnoreCase("0")) {
				default_check.setChecked(true);
			} else if (curr_privancy.equalsIgnoreCase("1")) {
				only_friend_check.setChecked(true);
			} else {
				only_self_check.setChecked(true);
			}
		} else {
			default_check.setChecked(true);
		}
		CompoundButton.OnCheckedChangeListener default_check_listener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					
					// Records parameter "1" but returns code "0"; the other two listeners map "2"
					// to "1" and "3" to "2".
					MyPrivacyDetermineAction action = new MyPrivacyDetermineAction(SetPrivancyActivity.this);
					action.setParams("1");
					action.onRecord();
					
					resetOtherCheckBoxs(buttonView);
					Intent intent = new Intent();
					intent.putExtra(CURR_PRIVANCY_KEY, "0");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
		default_check.setOnCheckedChangeListener(default_check_listener);
		CompoundButton.OnCheckedChangeListener only_friend_check_listener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					MyPrivacyDetermineAction action = new MyPrivacyDetermineAction(SetPrivancyActivity.this);
					action.setParams("2");
					action.onRecord();
					
					resetOtherCheckBoxs(buttonView);
					Intent intent = new Intent();
					intent.putExtra(CURR_PRIVANCY_KEY, "1");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
		only_friend_check.setOnCheckedChangeListener(only_friend_check_listener);
		CompoundButton.OnCheckedChangeListener only_self_check_listener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					MyPrivacyDetermineAction action = new MyPrivacyDetermineAction(SetPrivancyActivity.this);
					action.setParams("3");
					action.onRecord();
					
					resetOtherCheckBoxs(buttonView);
					Intent intent = new Intent();
					intent.putExtra(CURR_PRIVANCY_KEY, "2");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
		only_self_check.setOnCheckedChangeListener(only_self_check_listener);

		// The order matches checkBoxes: index i in each array belongs to the same box.
		checkListeners = new CompoundButton.OnCheckedChangeListener[] { default_check_listener,
				only_friend_check_listener, only_self_check_listener };
	}

	private CheckBox[] checkBoxes;
	private CompoundButton.OnCheckedChangeListener[] checkListeners;

	private void resetOtherCheckBoxs(CompoundButton currBox) {
		int len = checkBoxes.length;
		for (int i = 0; i < len; i++) {
			if (checkBoxes[i] != currBox) {
				// The listener is removed while the box is unchecked so this change does not
				// invoke it, and is then put back.
				checkBoxes[i].setOnCheckedChangeListener(null);
				checkBoxes[i].setChecked(false);
				checkBoxes[i].setOnCheckedChangeListener(checkListeners[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.default_item:
			// setChecked(true) on a box that is already checked does not fire its listener, so
			// tapping the current choice leaves the screen open.
			default_check.setChecked(true);
			break;
		case R.id.only_friend_item:
			only_friend_check.setChecked(true);
			break;
		case R.id.only_self_item:
			only_self_check.setChecked(true);
			break;
		case R.id.iv_title_left:
			// Closing without setResult gives the caller RESULT_CANCELED.
			finish();
			break;
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static void uncheckOthers(SetPrivancyActivity activity, CompoundButton currBox) {
		// Delegates to resetOtherCheckBoxs, which needs initViews to have filled both arrays
		// first.
		activity.resetOtherCheckBoxs(currBox);
	}
}

/*
 * Lets the user choose one of three visibility levels for a feed post and returns the choice to
 * the caller. The incoming level is read from the "receive_permission" extra before super.onCreate
 * runs, and it defaults to 0. Three row layouts act as radio options, with 0 for public, 1 for
 * friends and 2 for self. updatePermission keeps exactly one checkbox checked to match. The finish
 * button in the title bar returns the current level as "return_permission" with RESULT_OK, while
 * the back icon finishes without setting a result.
 */
package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;

public class FeedIsPublicActivity extends BaseActivity {
	private CheckBox publicCheck,friendCheck,selfCheck;
	private RelativeLayout publicLayout,friendLayout,selfLayout;
	private int permission;

	/**
	 * Any value other than 1 or 2 checks the public box, so an incoming 5 is displayed as public.
	 * The null guard skips the update when the checkboxes have not been bound yet.
	 */
	private void updatePermission(int permission){
		if(friendCheck!=null && publicCheck!=null && selfCheck!=null){
			if(permission == 1){
				friendCheck.setChecked(true);
				publicCheck.setChecked(false);
				selfCheck.setChecked(false);
			}else if(permission == 2){
				friendCheck.setChecked(false);
				publicCheck.setChecked(false);
				selfCheck.setChecked(true);
			}else{
				friendCheck.setChecked(false);
				publicCheck.setChecked(true);
				selfCheck.setChecked(false);
			}
		}
	}

	@Override
	protected void initData() {
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(getResources().getString(R.string.is_public));

		TextView txt_title_right = (TextView) findViewById(R.id.txt_title_right);
		txt_title_right.setText(getResources().getString(R.string.finish));
		txt_title_right.setVisibility(View.VISIBLE);
		txt_title_right.setOnClickListener(this);

		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		publicLayout = (RelativeLayout) findViewById(R.id.public_visible_layout);
		friendLayout = (RelativeLayout) findViewById(R.id.friend_visible_layout);
		selfLayout = (RelativeLayout) findViewById(R.id.self_visible_layout);
		publicLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		selfLayout.setOnClickListener(this);

		publicCheck = (CheckBox) findViewById(R.id.item_public_check);
		// The checkboxes are not clickable, so taps fall through to the surrounding rows, which
		// set the permission in onClick.
		publicCheck.setClickable(false);
		friendCheck = (CheckBox) findViewById(R.id.item_friend_check);
		friendCheck.setClickable(false);
		selfCheck = (CheckBox) findViewById(R.id.item_self_check);
		selfCheck.setClickable(false);

		// Public is the default display; onCreate later reapplies the received permission over it.
		publicCheck.setChecked(true);
		friendCheck.setChecked(false);
		selfCheck.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.txt_title_right:{
				Intent data = new Intent();
				// Returns the current value even when the user changed nothing, so the caller gets
				// back what it sent.
				data.putExtra("return_permission",permission);
				setResult(RESULT_OK,data);
				finish();
				break;
			}
			case R.id.public_visible_layout:
				permission = 0;
				updatePermission(permission);
				break;
			case R.id.friend_visible_layout :
				permission = 1;
				updatePermission(permission);
				break;
			case R.id.self_visible_layout :
				permission = 2;
				updatePermission(permission);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			permission = bundle.getInt("receive_permission",0);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_is_public);
		// Reapplies the received permission after the layout is set, so the checks reflect the
		// value passed in.
		updatePermission(permission);
	}
}

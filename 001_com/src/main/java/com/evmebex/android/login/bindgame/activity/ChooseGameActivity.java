/*
 * Shows the games that can be bound in a 4-column grid grouped into sections, loaded from the
 * "bindgamegson" JSON file through BindUtils, and changes its title-bar actions by where it was
 * opened from. initViews calls initView, which sets up the title bar, reads four boolean intent
 * extras into the flag fields and hands the data and two of the flags to BindGameEntityAdapter.
 * The right-hand title action opens BindPhoneActivity when the screen came from the first-three
 * binding step and RegisterActivity otherwise; the flags are also exposed through public getters
 * and setters.
 */
package com.evmebex.android.login.bindgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.login.bindgame.adapter.BindGameEntityAdapter;
import com.evmebex.android.rebindgames.adapter.SectionedSpanSizeLookup;
import com.evmebex.android.login.bindgame.entity.BindGameEntity;
import com.evmebex.android.login.bindgame.entity.RegisterBindGameSuccessEntity;
import com.evmebex.android.login.bindgame.utils.BindUtils;
import com.evmebex.android.profile.activity.BindPhoneActivity;

public class ChooseGameActivity extends BaseActivity {

	private RecyclerView mRecyclerView;
	private BindGameEntityAdapter mAdapter;
	//是否是从主页修改跳转--即已登录时
	private boolean isFromMainProFile;
	//是否是从注册界面和登录界面跳转
	private boolean isFromLoginAndRegist;
	//是否是从最初绑定3款英雄跳转
	private boolean isFromFristThree;
	//显示全部英雄界面时跳转
	private boolean isFromALLBindRole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_game);

	}

	private void initView() {

		((TextView) this.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.a_0444));
		ImageView back = (ImageView)findViewById(R.id.iv_title_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		TextView right =(TextView) findViewById(R.id.txt_title_right);
		right.setText(getResources().getString(R.string.a_0146));
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mAdapter = new BindGameEntityAdapter(this);
		// Four spans per row; SectionedSpanSizeLookup, built on the same adapter, decides how many
		// spans each position takes.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
		layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, layoutManager));
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
		//获取传递过来的参数
		Intent intent = getIntent();
		isFromMainProFile = intent.getBooleanExtra("mainProFile", false);
		isFromALLBindRole = intent.getBooleanExtra("ALLBindRole", false);
		isFromLoginAndRegist = intent.getBooleanExtra("loginAndRegist", false);
		isFromFristThree = intent.getBooleanExtra("fristThree", false);
		// When the screen is opened from the main profile, the right-hand action is hidden and
		// only the back arrow remains.
		if(isFromMainProFile) {
			right.setVisibility(View.GONE);
		}
		BindGameEntity bindGameEntity = BindUtils.getBindGameFromJsonFile(this, "bindgamegson");
		// The adapter gets only allTagsList plus the main-profile and first-three flags; the other
		// two flags stay in this activity.
		mAdapter.setData(bindGameEntity.allTagsList, isFromMainProFile, isFromFristThree);
	}


	public void setFromFristThree(boolean isFromFristThree) {
		this.isFromFristThree = isFromFristThree;
	}

	public boolean isFromFristThree() {
		return isFromFristThree;
	}



	public boolean isFromLoginAndRegist() {
		return isFromLoginAndRegist;
	}

	public void setFromLoginAndRegist(boolean isFromLoginAndRegist) {
		this.isFromLoginAndRegist = isFromLoginAndRegist;
	}

	public boolean isFromMainProFile() {
		return isFromMainProFile;
	}

	public void setFromMainProFile(boolean isFromMainProFile) {
		this.isFromMainProFile = isFromMainProFile;
	}



	public boolean isFromALLBindRole() {
		return isFromALLBindRole;
	}

	public void setFromALLBindRole(boolean isFromALLBindRole) {
		this.isFromALLBindRole = isFromALLBindRole;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {

		initView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.txt_title_right:
				Intent intent = new Intent();
				Class<?> clazz;
				// The first-three flow continues to phone binding and carries the "fristThree"
				// flag forward; every other entry point goes to registration.
				if(isFromFristThree) {
					clazz = BindPhoneActivity.class;
					intent.putExtra("fristThree", true);
				}else {
					clazz = RegisterActivity.class;
					Bundle data = new Bundle();
					RegisterBindGameSuccessEntity regist = new RegisterBindGameSuccessEntity();
					// Success 0 and the "bind_game_jump_tip" picture name travel as a Parcelable
					// under "bindResult" for RegisterActivity to read.
					regist.setSuccess(0);
					regist.setTipsPicRes("bind_game_jump_tip");
					data.putParcelable("bindResult", regist);
					intent.putExtras(data);
				}

				intent.setClass(this, clazz);
				// This screen is not finished, so it stays under the started one on the back
				// stack.
				startActivity(intent);
				break;
		}
	}
}

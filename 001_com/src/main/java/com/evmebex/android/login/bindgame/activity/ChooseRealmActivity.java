package com.evmebex.android.login.bindgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.login.bindgame.adapter.BindGameChooseRealmAdpater;
import com.evmebex.android.login.bindgame.entity.RegionEntity;
import com.evmebex.android.login.bindgame.entity.RegionEntity.Realm;
import com.evmebex.android.login.bindgame.widget.PinyinComparator;
import com.evmebex.android.rebindgames.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择大区
 *
 */
public class ChooseRealmActivity extends BaseActivity {
	/**
	 * Points at the same list object as BindThreeTundredHeroActivity.mChooseRealms after the cast,
	 * so the background sort reorders that static list in place.
	 */
	private ArrayList<Realm> realms;
	/**
	 * A single list reused for filter results; it is cleared and refilled on every text change and
	 * handed to the adapter each time.
	 */
	private ArrayList<Realm> mSearchrealms;
	private ListView mListView;
	private EditText realm_ed;
	private PinyinComparator  pinyinComparator;
	private BindGameChooseRealmAdpater mBindGameChooseRealmAdpater;
	private SideBar sideBar;
	private View empty_list_view;
	private Handler mHandler;
	private MyTask task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_game_choose_realm);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_left:
				finish();
				break;
		}
	}

	@Override
	protected void initViews() {
		if(mSearchrealms == null) {
			mSearchrealms = new ArrayList<RegionEntity.Realm>();
		}
		((TextView) this.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.a_1302));
		ImageView back = (ImageView)findViewById(R.id.iv_title_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		empty_list_view = findViewById(R.id.empty_list_view);
		mListView = (ListView) findViewById(R.id.list_friend);
		// The empty view is shown whenever the adapter has no rows, for example when the search
		// text matches nothing.
		mListView.setEmptyView(empty_list_view);
		sideBar = (SideBar)this.findViewById(R.id.sidebar);
		realm_ed = (EditText) findViewById(R.id.realm_ed);
		pinyinComparator = new PinyinComparator();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts header views so the list position maps to the adapter's index; a null
				// item leaves the screen open.
				Realm realm = (Realm)mBindGameChooseRealmAdpater.getItem(position - mListView.getHeaderViewsCount());
				if(realm != null) {
					Intent intent = new Intent();
					intent.putExtra("realm",realm);
					// Result code 256 marks a chosen realm, and the Realm goes under the "realm"
					// extra.
					setResult(256, intent);
					finish();
				}
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(final String s) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						// -1 means no realm starts with the touched letter, and the scroll
						// position is then kept.
						int position = mBindGameChooseRealmAdpater.getPositionForSection(s.charAt(0));
						mListView.requestFocusFromTouch();
						if (position != -1) {
							mListView.setSelection(position);
						}
					}
				});
			}
		});
		realm_ed.addTextChangedListener(new EditChangedListener());
		task = new MyTask();
		// The adapter exists only after this task reaches onPostExecute on the main thread, and
		// until then the search listener does nothing.
		task.execute();

	}

		class MyTask extends AsyncTask<Void, Void, String>{

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				mBindGameChooseRealmAdpater = new BindGameChooseRealmAdpater(ChooseRealmActivity.this, mListView , realms) ;
				mListView.setAdapter(mBindGameChooseRealmAdpater);

			}

			@Override
			protected String doInBackground(Void... params) {
				// Sorting runs off the main thread; the elapsed milliseconds are logged at error
				// level under the "ChooseRealmActivity2" tag.
				realms = (ArrayList<Realm>) BindThreeTundredHeroActivity.mChooseRealms;
				long start = System.currentTimeMillis();
				Collections.sort(realms,pinyinComparator);
				long end = System.currentTimeMillis();
				Log.e("ChooseRealmActivity2", "sort cost :"+(end-start));
				return "";
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task != null) {
			// cancel(true) may interrupt the background sort, and a cancelled AsyncTask gets
			// onCancelled instead of onPostExecute, so no adapter is set on a destroyed screen.
			task.cancel(true);
		}
	}

	class EditChangedListener implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			//遍历集合
			if (mBindGameChooseRealmAdpater == null) {
				return;
			}
			int size = realms.size();
			mSearchrealms.clear();
			for (int i=0;i<size;i++){
				Realm realm = realms.get(i);
				// The match is a case-sensitive substring test, so clearing the text matches every
				// realm and restores the full sorted list.
				if(realms.get(i).getRealmName().contains(s.toString())){
					mSearchrealms.add(realm);
				}
			}
			mBindGameChooseRealmAdpater.setData(mSearchrealms);
			// The letter side bar is hidden while the filter has no results and shown again once
			// anything matches.
			if(mSearchrealms.isEmpty()) {
				//显示无结果
				sideBar.setVisibility(View.GONE);
			}else {
				sideBar.setVisibility(View.VISIBLE);
			}
		}
	}
}

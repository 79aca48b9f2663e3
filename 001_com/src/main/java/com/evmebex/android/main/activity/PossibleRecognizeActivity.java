/*
 * Shows a list of recommended friends. onCreate sends loading message 6 to the base handler and
 * calls getRecommendData, which either shows the empty view when offline or asks
 * PossibleRecognizeUtils for data through a cache callback. That callback sends message 7, and
 * when the data is new or valid it also deletes the per-user red-count cache entry and posts
 * EventRefreshRecommenNum; the list is then rebuilt on the UI thread with a new
 * RecommendFriendAdapter, or the empty view is shown when data is null. An EventInvitePassed
 * repeats the load, and onDestroy cancels any pending request.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2RecommendFriendInfo;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshRecommenNum;
import com.evmebex.android.main.adapter.RecommendFriendAdapter;
import com.evmebex.android.utils.PossibleRecognizeUtils;
import com.evmebex.android.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 可能认识的人
 */
public class PossibleRecognizeActivity extends BaseActivity {

	private ListView mListView;
	private ArrayList<V2RecommendFriendInfo> dataList;
	private RecommendFriendAdapter mAdapter;
	private RelativeLayout mEmptyRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_possible_recognize);
		// Message 6 is paired with message 7, which is sent once the load ends.
		if (baseHandler != null) {
			baseHandler.sendEmptyMessage(6);
		}
		getRecommendData();
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(getString(R.string.a_0263));
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mEmptyRootView = (RelativeLayout) findViewById(R.id.no_data_view);
		mEmptyRootView.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list_possible_recognize);
		mListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	/**
	 * 请求网路数据，并加载至界面
	 */
	private void getRecommendData() {

		// 无网络时显示空页面
		if (!SysUtils.isNetWorkConnected(PossibleRecognizeActivity.this)) {
			// Relies on initViews having already found mListView and mEmptyRootView, since both
			// are dereferenced here.
			mListView.setVisibility(View.GONE);
			mEmptyRootView.setVisibility(View.VISIBLE);
			ToastUtil.show(PossibleRecognizeActivity.this,
					getResources().getString(R.string.a_0210));
			// Message 7 is still sent when offline so that it pairs with the 6 sent from onCreate.
			if (baseHandler != null) {
				baseHandler.sendEmptyMessage(7);
			}
		} else {
			// 有网络时请求推荐数据
			PossibleRecognizeUtils.getInstance().getRecommendFriendData(
					PossibleRecognizeActivity.this, new ICacheCallback() {
				@Override
				public void result(Object data, boolean isNewdataOrValid,
						IVolleyRequestResult.ErrorMessage msg) {
					// One message 7 is sent per callback: through runOnUiThread in this branch,
					// straight to the handler in the else branch.
					if (isNewdataOrValid) {
						PossibleRecognizeActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (baseHandler != null) {
									baseHandler.sendEmptyMessage(7);
								}
								// The key is the fixed prefix plus the current user id, so only
								// this user's cached red count is removed before listeners are
								// told to refresh.
								CacheManager.getInstance().deleteCache("recommend_friend_red_num"+UserInfoUtils.getUserId());
								
								EventBus.getDefault().post(new EventRefreshRecommenNum());
								
							}
						});
					} else if (baseHandler != null) {
						baseHandler.sendEmptyMessage(7);
					}
					// Assigned on the callback's thread and read in the runnable below; null data
					// leads to the empty view.
					dataList = (ArrayList<V2RecommendFriendInfo>) data;

					PossibleRecognizeActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (dataList != null
									&& dataList instanceof ArrayList) {
								mListView.setVisibility(View.VISIBLE);
								mEmptyRootView.setVisibility(View.GONE);
								// Each load builds a fresh adapter over the new list instead of
								// updating the previous one.
								mAdapter = new RecommendFriendAdapter(
										PossibleRecognizeActivity.this, mListView,
										dataList);
								mListView.setAdapter(mAdapter);
								mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {

									}
								});
							} else {
								mListView.setVisibility(View.GONE);
								mEmptyRootView.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			});
		}

	}
	
	/**
	 * Reruns the whole load, offline check included, when an EventInvitePassed reaches this
	 * activity.
	 */
	public void onEvent(EventInvitePassed event){
		getRecommendData();
	}
	

	@Override
	protected void onDestroy() {
		dataList = null;
		mAdapter = null;
		// Cancels whatever request PossibleRecognizeUtils still holds before super.onDestroy runs.
		PossibleRecognizeUtils.getInstance().cancel();
		super.onDestroy();
	}
	
	

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static ListView getListView(PossibleRecognizeActivity activity) {
		return activity.mListView;
	}

	public static ArrayList<V2RecommendFriendInfo> getRecommendList(PossibleRecognizeActivity activity) {
		return activity.dataList;
	}

	/**
	 * Returns the list just stored, as the assignment expression yields it.
	 */
	public static ArrayList<V2RecommendFriendInfo> setRecommendList(PossibleRecognizeActivity activity, ArrayList<V2RecommendFriendInfo> list) {
		return activity.dataList = list;
	}

	public static RelativeLayout getEmptyLayout(PossibleRecognizeActivity activity) {
		return activity.mEmptyRootView;
	}

	public static RecommendFriendAdapter getAdapter(PossibleRecognizeActivity activity) {
		return activity.mAdapter;
	}

	public static Handler getHandler(PossibleRecognizeActivity activity) {
		return activity.baseHandler;
	}

	/**
	 * Same value as getHandler; both return the inherited baseHandler.
	 */
	public static Handler getHandlerRef(PossibleRecognizeActivity activity) {
		return activity.baseHandler;
	}
}

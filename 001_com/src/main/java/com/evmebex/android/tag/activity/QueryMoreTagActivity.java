/*
 * Shows the tags of the user whose id arrives in the "user_id" extra. onCreate checks the network
 * and the id, then getTagList sends one QueryUserTagsService request. The request's callback
 * stores the V2TagsData and posts refreshUI to the UI thread, which filters the tags and then
 * either fills the list or shows the empty view. Tapping a row opens TagDetailActivity with that
 * tag, and static accessors let outside code read and set the screen's fields.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.parse.entity.base.V2TagsData;
import com.evmebex.android.core.services.QueryUserTagsService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.adapter.TagListAdapter;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

public class QueryMoreTagActivity extends BaseActivity{

	private ListView mListView;
	private View mEmptyView;
	private TagListAdapter mAdapter;

	private QueryUserTagsService mTagListService;
	private String queryId;
	private V2TagsData tagData;
	private ArrayList<V2TagWithState> tagWithStateslist;
	private ArrayList<V2Tags> tagList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryId = getIntent().getStringExtra("user_id");
		setContentView(R.layout.activity_query_more_tag);
		// With no network the screen stays open with only a toast, no request is sent, and neither
		// view's visibility is changed.
		if(SysUtils.isNetWorkConnected(this)){
			// A missing or empty id ends the screen at once, before any request is made.
			if(StringUtils.isEmptyOrNull(queryId)){
				ToastUtil.show(QueryMoreTagActivity.this, getResources().getString(R.string.a_0831));
				finish();
				return;
			}
			getTagList();
		}else{
			ToastUtil.show(QueryMoreTagActivity.this, getResources().getString(R.string.a_0210));
		}
		getWindow().setBackgroundDrawable(null);
		
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(getResources().getString(R.string.a_0565));
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setOnClickListener(this);
		ivLeft.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {

		mEmptyView = findViewById(R.id.no_tag_view);
		mListView = (ListView) findViewById(R.id.list_tags);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// tagList stays null until the first successful response, and a click position can
				// exceed the list size, so both cases are guarded.
				if (tagList == null || tagList.size() <= position) {
					return;
				}
				V2Tags v2Tag = tagList.get(position);
				if (v2Tag == null) {
					return;
				}
				Intent intent = new Intent(QueryMoreTagActivity.this, TagDetailActivity.class);
				// This cast throws ClassCastException unless V2Tags implements Serializable.
				intent.putExtra("tag_info", (java.io.Serializable) v2Tag);
				startActivity(intent);
			}

		});
	}

	/**
	 * Rebuilds tagList from tagData on every call; if tagData is null, the tagWithStateslist left
	 * by an earlier call is filtered again.
	 */
	private void refreshUI() {
		if(tagData != null){
			tagWithStateslist = tagData.getTaglist();
		}
		if(tagWithStateslist != null && tagWithStateslist.size() > 0){
			tagList = new ArrayList<V2Tags>();
			int size = tagWithStateslist.size();
			for(int i = 0; i< size; i++){
				V2TagWithState.TAGTYPE type = tagWithStateslist.get(i).getTagType();
				// Keeps only tags whose type is none of SELF_GROUP, STRANGER or FRIENDS. For
				// example, a list of FRIENDS, SELF_GROUP and one other type gives a one-item
				// tagList, while a list holding only those three types shows the empty view.
				if(type != V2TagWithState.TAGTYPE.SELF_GROUP && type != V2TagWithState.TAGTYPE.STRANGER && type != V2TagWithState.TAGTYPE.FRIENDS){
					tagList.add(tagWithStateslist.get(i).getTaginfo());
				}
			}
			if(tagList != null && tagList.size() > 0){
				mEmptyView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// The adapter is built once and then reused; later refreshes hand it the new list
				// through setData.
				if(mAdapter == null){
					mAdapter = new TagListAdapter(this, mListView, tagList);
				}
				mListView.setAdapter(mAdapter);
				mAdapter.setData(tagList);
			}else{
				mListView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
			}
		}else{
			mListView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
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
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a request that is still pending when the screen closes.
		if(mTagListService != null){
			mTagListService.cancel();
			mTagListService = null;
		}
		super.onDestroy();
	}
	
	private void getTagList() {
		if(StringUtils.isEmptyOrNull(queryId)){return;}
		if(baseHandler != null){
			// Message 6 is sent to baseHandler before the request, and message 7 is sent when the
			// response arrives.
			baseHandler.sendEmptyMessage(6);
		}
		// Any earlier request is cancelled first, so mTagListService holds at most one request at
		// a time.
		if (mTagListService != null) {
			mTagListService.cancel();
			mTagListService = null;
		}
		mTagListService = new QueryUserTagsService(this);
		mTagListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), queryId);
		mTagListService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSuccess, Object obj, ErrorMessage errorMsg) {
				// The field is cleared first, so neither onDestroy nor the next getTagList cancels
				// a request that has already answered.
				mTagListService = null;
				if(baseHandler != null){
					baseHandler.sendEmptyMessage(7);
				}
				if(isSuccess){
					// A success whose payload is null or is not a V2TagsData is ignored, and the
					// current list is left as it is.
					if(obj != null && obj instanceof V2TagsData){
						tagData = (V2TagsData)(obj);
						// refreshUI changes views, so it is posted to the UI thread.
						runOnUiThread(new Runnable(){

							@Override
							public void run() {
								refreshUI();
							}

						});
					}
				}else{
					// A failure only shows the error text, and the list keeps whatever it showed
					// before.
					if(errorMsg != null){
						ToastUtil.show(QueryMoreTagActivity.this, errorMsg.getErrorMsg());
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(mTagListService);
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static ArrayList<V2Tags> getTags(QueryMoreTagActivity activity) {
		return activity.tagList;
	}

	public static void refreshTags(QueryMoreTagActivity activity) {
		activity.refreshUI();
	}

	public static QueryUserTagsService clearQueryService(QueryMoreTagActivity activity, QueryUserTagsService service) {
		return activity.mTagListService = service;
	}

	public static V2TagsData setTagsData(QueryMoreTagActivity activity, V2TagsData tagsData) {
		return activity.tagData = tagsData;
	}

	/**
	 * This accessor and getUiHandler both return the same baseHandler.
	 */
	public static Handler getMainHandler(QueryMoreTagActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getUiHandler(QueryMoreTagActivity activity) {
		return activity.baseHandler;
	}
}

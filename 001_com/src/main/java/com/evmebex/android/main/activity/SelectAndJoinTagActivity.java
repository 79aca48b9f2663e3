/*
 * Lets the user pick from recommended tags and join them in one request. onCreate reads the
 * recommended V2Tags from the RECOMMEND_TAG extra and records, per user and in MyApplication, that
 * the recommendation was shown; on resume notifyUI preselects the recommended tags once, and later
 * selection changes arrive through OnSelectChange, which refreshes the join button through
 * mHandler. Pressing join sends the selected ids with JoinSelectTagService, merges the returned
 * tags into the application's cached tag list and closes, or toasts the error text. Base handler
 * messages 6 and 7 bracket the request.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.MsgTagsJoinAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.JoinSelectTagService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.interfaces.IFriendSelectChangeListener;
import com.evmebex.android.main.adapter.TagSelectAdapter;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectAndJoinTagActivity extends BaseActivity implements IFriendSelectChangeListener{

	private TagSelectAdapter mTagAdapter;
	
	private ListView mTagListView;
	private Button mJoinAllBtn;
	private ImageView mIconClose;
	
	/**
	 * Intent extra key under which callers pass the serializable ArrayList of recommended V2Tags.
	 */
	public static final String RECOMMEND_TAG = "recommend_tag";
	
	/**
	 * oldSelectTags holds the ids preselected from the recommendation and given to the adapter;
	 * selectTags holds the current choice and is what join sends.
	 */
	private ArrayList<String> oldSelectTags;
	private ArrayList<String> selectTags;
	
	private JoinSelectTagService joinTagService;
	private Handler mHandler;
	private final int MSG_TOAST = 1;
	private final int REFRESH_BTN = 2;
	private ArrayList<V2Tags> recommendTagList;//推荐的数据源
	
	private void initHandler(){
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// With at least one tag selected the button gets the join text and green
				// background, otherwise the other text and the no-selection background.
				if(msg.what == REFRESH_BTN){
					if(selectTags!=null && selectTags.size()>0){
						mJoinAllBtn.setText(getResources().getString(R.string.a_0256));
						mJoinAllBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_green_background_select));
					}else{
						mJoinAllBtn.setText(getResources().getString(R.string.a_0377));
						mJoinAllBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_no_select_tag));
					}
				}else if(msg.what == MSG_TOAST){
					if(msg.obj != null){
						ToastUtil.show(SelectAndJoinTagActivity.this, msg.obj.toString());
					}
				}
				// Returning false lets Handler's own handleMessage run too, which does nothing
				// here.
				return false;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Without extras recommendTagList stays null and notifyUI adds nothing.
			recommendTagList = (ArrayList<V2Tags>) bundle.getSerializable(RECOMMEND_TAG);
		}
		initHandler();
		setContentView(R.layout.activity_select_join_tag);
		// Key is the fixed prefix plus the user id, so the flag is kept separately for each user.
		SettingUtil.write(SelectAndJoinTagActivity.this, "already_recommend_key"+UserInfoUtils.getUserId()
				, true);
		MyApplication.getInstance().setShowRecommendKey(true);
	}
	
	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		oldSelectTags = new ArrayList<String>();
		selectTags = new ArrayList<String>();
		mIconClose = (ImageView) findViewById(R.id.btn_close);
		mIconClose.setOnClickListener(this);
		mJoinAllBtn = (Button) findViewById(R.id.join_all_btn);
		mJoinAllBtn.setOnClickListener(this);
		
		mTagListView = (ListView) findViewById(R.id.list_tag);
		// Starts with no data; notifyUI supplies the recommended list later. Registering this
		// activity routes selection changes to OnSelectChange.
		mTagAdapter = new TagSelectAdapter(this, mTagListView, null);
		mTagListView.setAdapter(mTagAdapter);
		mTagAdapter.setSelectChangeListener(this);
		
	}
	
	private void notifyUI(){
		if(mTagAdapter != null){
			if(oldSelectTags == null){
				return ;
			}
			if(selectTags == null){
				return ;
			}
			// Once oldSelectTags holds ids, later onResume calls return here, so ids are not added
			// twice.
			if(!oldSelectTags.isEmpty()){
				return ;
			}
			if(recommendTagList != null && recommendTagList.size()>0){
				for(V2Tags tag : recommendTagList){
					// Null tags and tags with an empty id are skipped: for three tags with one
					// empty id both lists get two ids, yet all three tags reach setData.
					if(tag != null && !StringUtils.isEmptyOrNull(tag.getId())){
						oldSelectTags.add(tag.getId());
						selectTags.add(tag.getId());
					}
				}
				mTagAdapter.setOldSelects(oldSelectTags);
				mTagAdapter.setData(recommendTagList);
				mTagAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Join does nothing while no tag is selected, matching the no-selection button state.
		if(v!=null && v.getId() == R.id.join_all_btn){
			if(selectTags != null && selectTags.size()>0){
				joinSelectTag();
			}
		}else if(v!=null && v.getId() == R.id.btn_close){
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		notifyUI();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	private ArrayList<V2Tags> allTagList;
	private ArrayList<V2TagWithState> newTagsData;
	private ArrayList<V2TagWithState> oldLocalData;
	
	/**
	 * 加入所选标签
	 */
	private void joinSelectTag() {
		// Message 6 starts the loading state that message 7 in the callback ends.
		if(baseHandler != null){
			baseHandler.sendEmptyMessage(6);
		}
		// Only one join request is kept: one still running is cancelled and replaced.
		if (joinTagService != null) {
			joinTagService.cancel();
			joinTagService = null;
		}
		JSONArray jsonArray = new JSONArray();
		if(selectTags != null && selectTags.size()>0){
			for(String tagId : selectTags){
				jsonArray.put(tagId);
			}
		}
		joinTagService = new JoinSelectTagService(this);
		joinTagService.setParams(UserInfoUtils.getUserId(),
				UserInfoUtils.getToken(),jsonArray);
		joinTagService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					IVolleyRequestResult.ErrorMessage errMsg) {
				// Cleared first so a later join does not cancel a request that has already
				// answered.
				joinTagService = null;
				if(baseHandler != null){
					baseHandler.sendEmptyMessage(7);
				}
				// On success the screen closes even when content is not an ArrayList; only the
				// cache merge is skipped then.
				if (isSucc) {
					if(content!=null && content instanceof ArrayList<?>){
						allTagList = (ArrayList<V2Tags>) content;
						newTagsData = new ArrayList<V2TagWithState>();
						// Null entries are dropped; each remaining V2Tags is wrapped in a new
						// V2TagWithState for the merge.
						for (V2Tags tags : allTagList) {
							if (tags == null)
								continue;
							V2TagWithState taginfoDTO = new V2TagWithState();
							taginfoDTO.setTaginfo(tags);
							newTagsData.add(taginfoDTO);
						}
						
						//刷新至本地缓存
						oldLocalData = MyApplication.getInstance().getTagList();
						// The application's current tag list and the new states go to
						// TagUtils.adjustLocalCache, and its result replaces MyApplication's list.
						ArrayList<V2TagWithState> newDatas = TagUtils.adjustLocalCache(oldLocalData, newTagsData);
						MyApplication.getInstance().setTagList(newDatas);
					}
					finish();
				} else {
					if(mHandler != null && errMsg != null){
						// Goes through the MSG_TOAST branch, which skips a null text; nothing is
						// posted once onDestroy has nulled mHandler.
						mHandler.obtainMessage(MSG_TOAST,errMsg.getErrorMsg()).sendToTarget();
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(joinTagService);
		
		// Turns the JSON array into a comma-wrapped id list: ["12","34"] loses its quotes to
		// become [12,34], then each bracket becomes a comma, giving ,12,34,.
		String tagIds = jsonArray.toString().replaceAll("\"", "").replaceAll("\\[|\\]", ",");
		// Recorded as soon as the request is queued, before its result is known.
		MsgTagsJoinAction tagsJoinAction = new MsgTagsJoinAction(this);
		tagsJoinAction.setParams(tagIds);
		tagsJoinAction.onRecord();
		
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending REFRESH_BTN and MSG_TOAST messages; with mHandler null, OnSelectChange and
		// the error branch post nothing more.
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
		if(joinTagService != null){
			joinTagService.cancel();
			joinTagService = null;
		}
		// After OnSelectChange, selectTags is the very list the adapter passed, so clear() empties
		// that object as well.
		if(selectTags != null){
			selectTags.clear();
			selectTags = null;
		}
		super.onDestroy();
	}

	@Override
	public void OnSelectChange(ArrayList<String> selectMembers) {
		// Keeps the adapter's list by reference rather than copying it, then asks for a button
		// refresh.
		selectTags = selectMembers;
		if(mHandler != null){
			mHandler.sendEmptyMessage(REFRESH_BTN);
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Button getJoinButton(SelectAndJoinTagActivity activity) {
		return activity.mJoinAllBtn;
	}

	public static ArrayList<String> getSelectedTags(SelectAndJoinTagActivity activity) {
		return activity.selectTags;
	}

	public static Handler getHandler(SelectAndJoinTagActivity activity) {
		return activity.mHandler;
	}

	/**
	 * Returns the service just stored, as the assignment expression yields it.
	 */
	public static JoinSelectTagService setJoinSelectTagService(SelectAndJoinTagActivity activity, JoinSelectTagService service) {
		return activity.joinTagService = service;
	}

	public static ArrayList<V2Tags> getTags(SelectAndJoinTagActivity activity) {
		return activity.allTagList;
	}

	public static ArrayList<V2Tags> setTags(SelectAndJoinTagActivity activity, ArrayList<V2Tags> tags) {
		return activity.allTagList = tags;
	}

	public static ArrayList<V2TagWithState> getNewTagStates(SelectAndJoinTagActivity activity) {
		return activity.newTagsData;
	}

	public static ArrayList<V2TagWithState> setNewTagStates(SelectAndJoinTagActivity activity, ArrayList<V2TagWithState> states) {
		return activity.newTagsData = states;
	}

	public static ArrayList<V2TagWithState> getMyTagStates(SelectAndJoinTagActivity activity) {
		return activity.oldLocalData;
	}

	public static ArrayList<V2TagWithState> setMyTagStates(SelectAndJoinTagActivity activity, ArrayList<V2TagWithState> states) {
		return activity.oldLocalData = states;
	}


	/**
	 * Returns the inherited baseHandler, unlike getHandler, which returns this screen's own
	 * mHandler.
	 */
	public static Handler getUiHandler(SelectAndJoinTagActivity activity) {
		return activity.baseHandler;
	}
}

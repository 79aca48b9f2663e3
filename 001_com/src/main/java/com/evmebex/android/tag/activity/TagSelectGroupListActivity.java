/*
 * Shows the entries of one tag as a list the user can tap, loads them over the network and opens
 * the tag's group list for the chosen entry. onCreate reads the tag id and type value from the
 * launching intent and closes the screen if either is empty; otherwise it sets the layout, creates
 * the toast handler and starts the request. The request callback stores the parsed entity and
 * hands its list to ServerListAdapter through notifyUI, or posts the error text to mHandler as a
 * toast. The getTagSelectGroupList method, the request callback and onDestroy each cancel and
 * clear the single in-flight service held in newTagSelectGroupListService.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.NewTagSelectGroupListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.TagSelectGroupListEntity;
import com.evmebex.android.core.services.entitys.TagSelectGroupListEntity.TagSelectServerList;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

public class TagSelectGroupListActivity extends BaseActivity {

	private TextView txtTitle;
	private ListView mListView;
	private ServerListAdapter mAdapter;
	private TagSelectGroupListEntity entity;
	private String tagId;
	private String type_value;
	
	private NewTagSelectGroupListService newTagSelectGroupListService;
	
	private Handler mHandler;
	/**
	 * Message code handled by mHandler; its obj carries the text to toast, and a message with a
	 * null obj is dropped without a toast.
	 */
	private static final int MSG_TOAST = 1;
	
	/**
	 * The callback returns false for every message, so the Handler's own handleMessage also runs
	 * afterwards, which for a plain Handler does nothing; created in onCreate, it delivers on the
	 * main thread.
	 */
	private void initHandler(){
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg == null){
					return false;
				}
				
				switch(msg.what){
				case MSG_TOAST:
					if(msg.obj != null ){
						ToastUtil.show(TagSelectGroupListActivity.this, msg.obj.toString());
					}
					break;
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are required: tag_id is sent with the request and passed on to the next
		// screen, and type_value selects which list is fetched.
		tagId = getIntent().getStringExtra("tag_id");
		type_value = getIntent().getStringExtra("type_value");
		if(StringUtils.isEmptyOrNull(tagId) || StringUtils.isEmptyOrNull(type_value)){
			// Finishing before setContentView means initHandler and the request never run, so
			// mHandler and the service stay null, which the null checks in onDestroy allow for.
			finish();
			return;
		}
		setContentView(R.layout.activity_tag_select_list);
		initHandler();
		getTagSelectGroupList(type_value);
	}

	@Override
	protected void initData() {
		txtTitle = (TextView)findViewById(R.id.txt_title);
		// The title stays hidden until notifyUI receives a summary with a non-empty title.
		txtTitle.setVisibility(View.GONE);
		
		ImageView ivLeft = (ImageView)findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		// The back arrow routes to onClick, which finishes the screen.
		ivLeft.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mListView = (ListView)findViewById(R.id.server_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mAdapter != null){
					// The tapped entry's id becomes the next screen's type_value while this
					// screen's tag_id is passed on unchanged.
					TagSelectServerList server = (TagSelectServerList)mAdapter.getItem(position);
					if(server != null){
						Intent intent = new Intent(TagSelectGroupListActivity.this,TagGroupListActivity.class);
						intent.putExtra("tag_id", tagId);
						intent.putExtra("type_value", server.getId());
						startActivity(intent);
					}
				}
			}
		});
		// Starts with no list, so getCount returns 0 until setData supplies a non-empty one.
		mAdapter = new ServerListAdapter(null);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_left:
			finish();
			break;
		}
	}
	
	/**
	 * An empty value or tagId sends nothing and shows no progress; otherwise any earlier request
	 * is cancelled first, so only the newest callback can set entity.
	 */
	private void getTagSelectGroupList(String value){
		if(StringUtils.isEmptyOrNull(value) || StringUtils.isEmptyOrNull(tagId)){
			return;
		}
		if(newTagSelectGroupListService != null){
			newTagSelectGroupListService.cancel();
			newTagSelectGroupListService = null;
		}
		if(baseHandler != null){
			// show progress
			baseHandler.sendEmptyMessage(6);
		}
		newTagSelectGroupListService = new NewTagSelectGroupListService(this);
		// Parameters are the signed-in user's id and token, the tag id and the requested type
		// value.
		newTagSelectGroupListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),tagId,value);
		newTagSelectGroupListService.setCallback(new IVolleyRequestResult() {
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					IVolleyRequestResult.ErrorMessage errMsg) {
				if(baseHandler != null){
					// hide progress
					baseHandler.sendEmptyMessage(7);
				}
				// Clearing the field here lets a later call start fresh and keeps onDestroy from
				// cancelling a request that has already answered.
				if(newTagSelectGroupListService != null){
					newTagSelectGroupListService.cancel();
					newTagSelectGroupListService = null;
				}
				if(isSucc){
					// A successful answer whose content is null or of another type is ignored
					// without a toast, so the list keeps what it showed.
					if(content != null && content instanceof TagSelectGroupListEntity){
						entity = (TagSelectGroupListEntity)content;
						notifyUI();
					}
				}else{
					if(mHandler != null && errMsg != null){
						// Posted through mHandler rather than shown directly; after onDestroy
						// mHandler is null, so a late error is dropped.
						mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(newTagSelectGroupListService);
	}
	
	/**
	 * The rows are updated only inside the title check: a response whose summary or title is
	 * missing or empty changes neither the title nor the list.
	 */
	private void notifyUI(){
		if(txtTitle != null && entity != null && entity.getSummary() != null && !StringUtils.isEmptyOrNull(entity.getSummary().getTitle())){
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(entity.getSummary().getTitle());
			mAdapter.setData(entity.getList());
		}
	}

	/**
	 * Draws each entry as a row whose header view and dividers depend on its place in the list.
	 */
	private class ServerListAdapter extends BaseAdapter{
		
		private ArrayList<TagSelectServerList> serverList;
		private LayoutInflater inflater;
		
		public ServerListAdapter(ArrayList<TagSelectServerList> serverList){
			this.serverList = serverList;
			inflater = getLayoutInflater();
		}
		
		public void setData(ArrayList<TagSelectServerList> list){
			// Null or empty lists are ignored, so an empty response leaves the earlier rows on
			// screen.
			if(list != null && !list.isEmpty()){
				this.serverList = list;
				notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			return serverList == null ? 0 : serverList.size();
		}

		@Override
		public Object getItem(int position) {
			return serverList == null ? null : serverList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// A row is inflated once and its child views cached in a ViewHolder stored as the
			// view's tag; recycled rows read the holder back instead of searching again.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.row_tag_select_list_item,null);
				holder.top_View = (TextView)convertView.findViewById(R.id.top_view);
				holder.top_Divider = convertView.findViewById(R.id.top_divider);
				holder.bottom_Divider = convertView.findViewById(R.id.bottom_divider);
				holder.middle_Divider = convertView.findViewById(R.id.middle_divider);
				holder.server_name = (TextView)convertView.findViewById(R.id.server_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			TagSelectServerList server = (TagSelectServerList)getItem(position);
			if(server != null){
				// Every branch sets all four visibilities because a recycled row keeps its old
				// settings. With 3 rows, position 0 shows the header, top and middle dividers, 1
				// shows only the middle divider, 2 shows only the bottom divider; a single row
				// takes the first branch, showing the header, top and bottom dividers.
				if(position == 0 && position == getCount()-1){
					holder.top_View.setVisibility(View.VISIBLE);
					holder.top_Divider.setVisibility(View.VISIBLE);
					holder.middle_Divider.setVisibility(View.GONE);
					holder.bottom_Divider.setVisibility(View.VISIBLE);
				}else if(position == 0 ){
					holder.top_View.setVisibility(View.VISIBLE);
					holder.top_Divider.setVisibility(View.VISIBLE);
					holder.middle_Divider.setVisibility(View.VISIBLE);
					holder.bottom_Divider.setVisibility(View.GONE);
				}else if(position == getCount()-1){
					holder.top_View.setVisibility(View.GONE);
					holder.top_Divider.setVisibility(View.GONE);
					holder.middle_Divider.setVisibility(View.GONE);
					holder.bottom_Divider.setVisibility(View.VISIBLE);
				}else{
					holder.top_View.setVisibility(View.GONE);
					holder.top_Divider.setVisibility(View.GONE);
					holder.middle_Divider.setVisibility(View.VISIBLE);
					holder.bottom_Divider.setVisibility(View.GONE);
				}
				holder.server_name.setText(server.getName());
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView top_View;
			View top_Divider;
			View bottom_Divider;
			View middle_Divider;
			TextView server_name;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHandler != null){
			// Removing pending messages keeps a queued toast from firing for a destroyed activity.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if(newTagSelectGroupListService != null){
			// Cancels a request still in flight when the screen goes away.
			newTagSelectGroupListService.cancel();
			newTagSelectGroupListService = null;
		}
	}
}

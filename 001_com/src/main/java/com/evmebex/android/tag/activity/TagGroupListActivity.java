/*
 * Shows the group chats under one tag as a pull-to-refresh list, where a pull down reloads from
 * page 1 and a pull up appends the next page. The tag id and type value come from saved state or
 * the launching intent, and the screen closes if there is no tag id. Each pull calls refresh,
 * which sends a paged request whose reply updates groupList and the title. The reply callback
 * never touches the adapter or the refresh layout directly: it posts messages to mHandler, which
 * applies them to the views on the main thread. page and timestamp carry the paging position
 * between requests.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.services.NewTagGroupListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.TagGroupListEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.group.EventTagGroupAddSuccess;
import com.evmebex.android.group.activity.CreatePersonalGroupActivity;
import com.evmebex.android.tag.adapter.GroupAdapter;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 标签群聊列表
 */
public class TagGroupListActivity extends BaseActivity {

	/**
	 * Created in onCreate, so messages run on that thread's looper; nulled in onDestroy so that
	 * late replies skip their UI updates.
	 */
	private Handler mHandler;
	private final int MSG_NOTIFY_LIST_RESET = 1;
	private final int MSG_REFRESU_FINISH = 2;
	private final int MSG_LOADMORE_FINISH = 3;
	private final int MSG_REFRESH = 5;
	private final int MSG_NOTIFY_LIST_LOADMORE = 6;
	private final int MSG_TOAST = 7;

	private PullToRefreshLayout ptrl;
	private PullableListView list_group;
	private GroupAdapter groupAdapter;
	// 群列表数据
	private ArrayList<V2CreateGroupInfo> groupList;

	private TextView txtTitle;

	/**
	 * Number of the last page requested; refresh increments it before each request, so a reset
	 * asks for page 1.
	 */
	private int page = 0;

	// tag标签群聊列表
	private String tagId = "";

	private NewTagGroupListService newTagGroupListService;
	/**
	 * Paging cursor taken from the previous reply's summary; cleared on reset so page 1 goes out
	 * with an empty timestamp.
	 */
	private String timestamp = "";
	private String type_value = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			tagId = savedInstanceState.getString("tag_id");
			type_value = savedInstanceState.getString("type_value");
		}
		// Both values are taken from the intent if either one is missing from saved state, so a
		// half-filled bundle never mixes with intent extras.
		if (StringUtils.isEmptyOrNull(tagId)
				|| StringUtils.isEmptyOrNull(type_value)) {
			tagId = getIntent().getStringExtra("tag_id");
			type_value = getIntent().getStringExtra("type_value");
		}
		if (StringUtils.isEmptyOrNull(tagId)) {
			finish();
			return;
		}
		setContentView(R.layout.fragment_tag_group);
		initHandler();
		Map<String, String> pageHitParams = new HashMap<String, String>();
		pageHitParams.put("page_name", "message_tag_group");
		setPageHitParams(pageHitParams);
        // ptrl is only assigned in initViews, so it must have run by this point; autoRefresh
        // starts the first reset load.
        ptrl.autoRefresh();
	}

	private void initHandler() {
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case MSG_NOTIFY_LIST_RESET:
						if (groupList == null) {
							groupList = new ArrayList<V2CreateGroupInfo>();
						}
						if (groupAdapter == null) {
							// The adapter gets a clone, so later edits to groupList by the reply
							// callback do not reach the visible list until the next notify
							// message.
							groupAdapter = new GroupAdapter(getActivity(),
									list_group,
									(ArrayList<V2CreateGroupInfo>) groupList
											.clone());
						} else {
							groupAdapter
									.setData((ArrayList<V2CreateGroupInfo>) groupList
											.clone());
						}
						// The adapter is reattached on every reset, which rebuilds the list from
						// its first row.
						list_group.setAdapter(groupAdapter);
						break;
					case MSG_NOTIFY_LIST_LOADMORE:
						if (groupList == null) {
							groupList = new ArrayList<V2CreateGroupInfo>();
						}
						if (groupAdapter == null) {
							groupAdapter = new GroupAdapter(getActivity(),
									list_group,
									(ArrayList<V2CreateGroupInfo>) groupList
											.clone());
							// On load-more the adapter is attached only when it is first created;
							// later pages just swap its data, which keeps the current scroll
							// position.
							list_group.setAdapter(groupAdapter);
						}
						groupAdapter
								.setData((ArrayList<V2CreateGroupInfo>) groupList
										.clone());
						break;

					case MSG_REFRESU_FINISH:
						if (ptrl != null) {
							ptrl.refreshFinishSuccess();
						}
						break;

					case MSG_LOADMORE_FINISH:
						if (ptrl != null) {
							ptrl.loadmoreFinishSuccess();
						}
						break;
					case MSG_REFRESH:
						if (ptrl != null) {
							ptrl.autoRefresh();
						}
						break;
					case MSG_TOAST:
						// 显示吐司消息
						if (getActivity() != null && msg.obj != null) {
							ToastUtil.show(getActivity(),
									msg.obj.toString());
						}
						break;
					}
				}

				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setVisibility(View.GONE);
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
		TextView txtRight = (TextView) findViewById(R.id.txt_title_right);
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(getResources().getString(R.string.a_0144));
		txtRight.setOnClickListener(this);

	}

	@Override
	protected void initViews() {
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_content));
		list_group = (PullableListView) findViewById(R.id.list_group);
		list_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		// 上下拉刷新监听
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refresh(true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				refresh(false);
			}
		});
		ptrl.setPullText(getResources().getString(
                R.string.a_0348));
		ptrl.setReleaseText(getResources().getString(
                R.string.a_0349));
		ptrl.setRefreshingText(getResources().getString(
                R.string.a_0350));
	}

	/**
	 * Requests the next page, or page 1 when reset is true. For example, after a reset (page 1)
	 * two pull-ups ask for pages 2 and 3; if page 3 fails, page drops back to 2, so the next
	 * pull-up asks for page 3 again.
	 */
	private void refresh(final boolean reset) {

		if (reset) {
			page = 0;
			timestamp = "";
		}
		// 上下拉刷新创建8秒超时
		if (reset) {
			if (mHandler != null) {
				mHandler.removeMessages(MSG_REFRESU_FINISH);
				// Fallback that ends the refresh spinner after 8 seconds if no reply arrives; any
				// earlier pending timer is removed first.
				mHandler.sendEmptyMessageDelayed(MSG_REFRESU_FINISH, 8000);
			}
		} else {
			if (mHandler != null)
				mHandler.sendEmptyMessageDelayed(MSG_LOADMORE_FINISH, 8000);
		}

		page++;

		getTagGroupListService(tagId, "" + page, "" + timestamp, type_value,
				new IVolleyRequestResult() {

					@Override
					public void onRequestSuccess(boolean isSucc,
							Object content, ErrorMessage errMsg) {
						if (mHandler != null) {
							// Both finish messages are sent on every reply, whichever direction
							// started the request; the delayed timer may still fire later.
							mHandler.sendEmptyMessage(MSG_REFRESU_FINISH);
							mHandler.sendEmptyMessage(MSG_LOADMORE_FINISH);
						}
						if (isSucc) {
							if (content == null
									|| !(content instanceof TagGroupListEntity)) {
								// An unusable reply rolls back only a load-more; a reset keeps
								// page at 1.
								if (!reset) {
									page--;
									if (mHandler != null) {
										mHandler.obtainMessage(
												MSG_TOAST,
												getResources()
														.getString(
																R.string.a_0646))
												.sendToTarget();
									}
								}
								return;
							}
							TagGroupListEntity entity = (TagGroupListEntity) content;

							if (groupList == null) {
								groupList = new ArrayList<V2CreateGroupInfo>();
							}
							// The timestamp is saved before the list is checked, so an empty page
							// still moves the cursor forward.
							timestamp = entity.getSummary().getTimestamp();
							if (!StringUtils.isEmptyOrNull(entity.getSummary()
									.getTitle())) {

								txtTitle
										.setVisibility(android.view.View.VISIBLE);
								txtTitle.setText(entity.getSummary().getTitle());
							}

							if (reset) {
								// The old rows are cleared only once a good reply arrives, so a
								// failed refresh leaves the previous list on screen.
								groupList.clear();
							}

							if(entity.getList() != null && entity.getList().size()>0){
								groupList.addAll(entity.getList());
							}else{
								// An empty page on load-more shows a toast but does not roll back
								// page.
								if (!reset) {
									if (mHandler != null) {
										mHandler.obtainMessage(
												MSG_TOAST,
												getResources()
														.getString(
																R.string.a_0646))
												.sendToTarget();
									}
								}
							}

							if (reset) {
								if (mHandler != null) {
									mHandler.sendEmptyMessage(MSG_NOTIFY_LIST_RESET);
								}
							} else {
								if (mHandler != null) {
									mHandler.sendEmptyMessage(MSG_NOTIFY_LIST_LOADMORE);
								}
							}

						} else {
							if (!reset) {
								page--;
							}
							// The server's error text is shown only when it is non-empty.
							if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
								if (mHandler != null) {
									mHandler.obtainMessage(MSG_TOAST,errMsg.getErrorMsg())
										.sendToTarget();
								}
							}
						}

					}

				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// Saved before calling super so onCreate can restore both values after the activity is
		// recreated.
		outState.putString("tag_id", tagId);
		outState.putString("type_value", type_value);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_title_right:
			if (!StringUtils.isEmptyOrNull(tagId)) {
				Intent intent = new Intent(getActivity(),
						CreatePersonalGroupActivity.class);
				// The group-creation screen gets the same tag id and type value that this screen
				// was opened with.
				intent.putExtra("tag_id", tagId);
				intent.putExtra("type_value", type_value);
				startActivity(intent);
			}
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Drops all pending finish timers and toasts so none run after the activity is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		cancelTagGroupListService();
		super.onDestroy();
	}

	/**
	 * 请求标签群聊列表
	 * 
	 * @param tag_id
	 * @param page
	 * @param timestamp
	 * @param value
	 * @param callback
	 */
	public void getTagGroupListService(String tag_id, String page,
			String timestamp, String value, IVolleyRequestResult callback) {
		// Any earlier request is cancelled first, so only one list request is in flight and a new
		// pull replaces the old one.
		cancelTagGroupListService();
		newTagGroupListService = new NewTagGroupListService(MyApplication
				.getInstance().getApplicationContext());
		newTagGroupListService.setParams(UserInfoUtils.getUserId(),
				UserInfoUtils.getToken(), tag_id, page, timestamp, value);
		newTagGroupListService.setCallback(callback);
		ServiceManager.getInstance().addRequest(newTagGroupListService);
	}

	public void cancelTagGroupListService() {
		if (newTagGroupListService != null) {
			newTagGroupListService.cancel();
			newTagGroupListService = null;
		}
	}

	/**
	 * Goes through MSG_REFRESH so the list reloads via autoRefresh and the normal reset path.
	 */
	public void onEvent(EventTagGroupAddSuccess object) {
		mHandler.sendEmptyMessage(MSG_REFRESH);
	}

}

/*
 * Shows the user's tag list in a swipe-menu, pull-to-refresh list and keeps it current in response
 * to EventBus events. Most onEvent methods either call scheduleRefresh, which debounces through
 * delayHandler, or call refreshTagList, which joins chat rooms for chat-room tags and then posts
 * RefreshTagsRunnable to the UI thread. refreshHandler carries message 1 (the dismiss button and
 * the sync retry) and message 2 (offline messages) to RefreshHandlerCallback. The many static
 * accessors expose private fields to the listeners, runnables and callbacks that are built with
 * this fragment as their argument.
 */
package com.evmebex.android.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.TagBatchList;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.events.EventComboData;
import com.evmebex.android.events.EventRefreshLylReadState;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.chat.EventLoginHX;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.jpush.EventJPushActionInfo;
import com.evmebex.android.events.jpush.EventJPushSysMessage;
import com.evmebex.android.events.tag.EventReceiveOfflineMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.events.tag.EventSyncTagList;
import com.evmebex.android.events.tag.EventTagPullNewTopic;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityHelper;
import unnamed.ConfirmDialog;
import unnamed.FishNetwork;
import unnamed.ComboDataRunnable;
import unnamed.ConnectStateRunnable;
import unnamed.DelayHandlerCallback;
import unnamed.ItemClickListener;
import unnamed.JoinRoomCallback;
import unnamed.ListTouchListener;
import unnamed.MenuItemClickListener;
import unnamed.OfflineMessageRunnable;
import unnamed.PullTopicRunnable;
import unnamed.RefreshHandlerCallback;
import unnamed.RefreshListenerImpl;
import unnamed.RefreshTagsRunnable;
import unnamed.RefreshUiRunnable;
import unnamed.RemoveAnimation;
import unnamed.RemoveAnimationListener;
import unnamed.TagMenuCreator;
import unnamed.TagAdapter;

public class MainFragment extends BaseFragment {

	/**
	 * Static, so every instance shares it; this class only stores it and hands it out, and never
	 * reads it itself.
	 */
	private static long lastRefreshTime= 0;

	private View emptyView;
	private TextView titleView;
	private TextView dismissButton;
	private TextView infoView;
	private TextView headerHintView;
	private CircleImageView avatarView;
	private ImageView bannerView;

	private SwipeMenuListView tagListView;
	private TagAdapter tagAdapter;
	private RelativeLayout footerLayout = null;
	private ArrayList<V2TagWithState> tagList = new ArrayList<V2TagWithState>();
	private ConfirmDialog mediaHelper = null;
	private TagBatchList batchList= null;
	private LinearLayout loadingLayout = null;
	private MainActivity activity = null;

	/**
	 * Messages sent here are handled by RefreshHandlerCallback: message 1 comes from the dismiss
	 * button and from the failed-sync retry, and message 2 from offline-message events.
	 */
	private Handler refreshHandler = new Handler(new RefreshHandlerCallback(this));
	/**
	 * Used only through scheduleRefresh, as a 500 ms debounce that sends message 1 to
	 * DelayHandlerCallback.
	 */
	private Handler delayHandler = new Handler(new DelayHandlerCallback(this));
	private ChatListView.OnRefreshListener refreshListener = new RefreshListenerImpl(this);

	/**
	 * Measured height of the row being removed, stored before its animation starts so
	 * RemoveAnimation can read it through getItemHeight.
	 */
	private int itemHeight;

	/**
	 * Set true by every EventSyncTagList, whether the sync succeeded or failed.
	 */
	public boolean tagSynced = false;

	/**
	 * Serializes the group-join and retry section of the EventSyncTagList handler.
	 */
	private Object syncLock= new Object();
	/**
	 * Used as a set of room ids, so the values are empty strings. An id is added before
	 * joinChatRoom is called, so a later refresh skips it even while that join is still pending.
	 */
	private HashMap<String, String> joinedRoomIds;

	// Always converts 62dp to pixels; the dip argument is not used.
	public static int dipToPx(MainFragment fragment, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, fragment.getResources().getDisplayMetrics());
	}

	/**
	 * Returns the value it stored, so a caller can use the assignment inline.
	 */
	public static long setLastRefreshTime(long time) {
		lastRefreshTime = time;
		return time;
	}

	public static LogUtils getLog(MainFragment fragment) {
		return fragment.log;
	}

	/**
	 * Replaces only the field reference; the list object given to TagAdapter in initData is not
	 * touched here.
	 */
	public static ArrayList setTagList(MainFragment fragment, ArrayList tagList) {
		fragment.tagList = tagList;
		return tagList;
	}

	/**
	 * Records the row height first, because RemoveAnimation reads it while it runs. Then it plays
	 * a 200 ms RemoveAnimation whose listener holds the tag and the row view for when the
	 * animation's callbacks fire.
	 */
	public static void removeItemWithAnimation(MainFragment fragment, View view, int position, V2TagWithState tag) {
		RemoveAnimationListener listener = new RemoveAnimationListener(fragment, tag, view);
		fragment.itemHeight = view.getMeasuredHeight();
		Animation animation = new RemoveAnimation(fragment, view);
		animation.setAnimationListener(listener);
		animation.setDuration(200L);
		view.startAnimation(animation);
	}

	/**
	 * Gives outside helpers a way to reach the private, synchronized refreshTagList.
	 */
	public static void requestRefreshTagList(MainFragment fragment, String source) {
		fragment.refreshTagList();
	}

	public static View getEmptyView(MainFragment fragment) {
		return fragment.emptyView;
	}

	public static TextView getTitleView(MainFragment fragment) {
		return fragment.titleView;
	}

	public static long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public static LogUtils getLogger(MainFragment fragment) {
		return fragment.log;
	}

	public static ArrayList getTagList(MainFragment fragment) {
		return fragment.tagList;
	}

	public static LogUtils getLogUtils(MainFragment fragment) {
		return fragment.log;
	}

	public static HashMap getJoinedRoomIds(MainFragment fragment) {
		return fragment.joinedRoomIds;
	}

	public static SwipeMenuListView getTagListView(MainFragment fragment) {
		return fragment.tagListView;
	}

	public static LogUtils logOf(MainFragment fragment) {
		return fragment.log;
	}

	public static int getItemHeight(MainFragment fragment) {
		return fragment.itemHeight;
	}

	public static TagAdapter getTagAdapter(MainFragment fragment) {
		return fragment.tagAdapter;
	}

	public static TextView getInfoView(MainFragment fragment) {
		return fragment.infoView;
	}

	public static LogUtils loggerOf(MainFragment fragment) {
		return fragment.log;
	}

	public static LogUtils logUtilsOf(MainFragment fragment) {
		return fragment.log;
	}

	public static RelativeLayout getFooterLayout(MainFragment fragment) {
		return fragment.footerLayout;
	}

	public static ImageView getBannerView(MainFragment fragment) {
		return fragment.bannerView;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_main;
	}

	@Override
	protected final void initViews(View view) {
		// Sets a fixed title, loads the avatar and routes clicks from both the profile layout and
		// the menu button to onClick.
		titleView = (TextView)view.findViewById(R.id.main_title_tv);
		titleView.setText("星河圈");
		infoView= (TextView)view.findViewById(R.id.main_top_nav_info);
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.main_profile_layout);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(this);
		avatarView= (CircleImageView)view.findViewById(R.id.main_top_nav_profile);
		String url= MyApplication.getInstance().getAvatarUrl();
		// A null or empty URL shows the default circle drawable instead of starting an image
		// request.
		if (url != null && !url.equalsIgnoreCase("")) {
			VolleyImageUtils.getInstance(getActivity()).loadImageToImageView(url,
				avatarView, R.drawable.default_avatar_circle, R.drawable.default_avatar_circle);
		} else {
			avatarView.setImageResource(R.drawable.default_avatar_circle);
		}

		ImageView menuButton= (ImageView)view.findViewById(R.id.main_top_nav_menu);
		bannerView= (ImageView)view.findViewById(R.id.main_top_nav_banner);
		menuButton.setImageResource(R.drawable.main_menu_layer_icon);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
	}

	/**
	 * loadingLayout stays null until initData runs, so this method and hideLoading do nothing
	 * before then.
	 */
	public final void showLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initData(View view) {
		// The empty view starts hidden; it is shown only when a sync fails while the tag list is
		// empty.
		emptyView = view.findViewById(R.id.network_empty_layout);
		emptyView.setVisibility(View.GONE);
		dismissButton = (TextView) view.findViewById(R.id.dismiss_network_btn);
		dismissButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) view.findViewById(R.id.main_loading_progress_layout);
		tagListView = (SwipeMenuListView)view.findViewById(R.id.main_tag_list);
		LayoutInflater inflater= (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated without a parent and added as the list's header row; it holds the
		// search hint and the create-tag button.
		View headerView= inflater.inflate(R.layout.main_search_header, null);
		headerHintView = (TextView)headerView.findViewById(R.id.header_hint_view);
		headerHintView.setText(getString(R.string.friend_search_hint_text));
		headerView.findViewById(R.id.main_header_view).setOnClickListener(this);
		// Despite the field name, this layout is looked up inside the header view, and it starts
		// hidden.
		footerLayout = (RelativeLayout)headerView.findViewById(R.id.create_tag_button);
		footerLayout.setVisibility(View.GONE);
		tagListView.addHeaderView(headerView);
		tagListView.setOnTouchListener(new ListTouchListener(this));
		tagListView.setPullText("下拉刷新圈子");
		tagListView.setReleaseText("松开可以刷新圈子");
		tagListView.setRefreshingText("正在刷新,请稍候");
		TagMenuCreator menuCreator = new TagMenuCreator(this);
		tagListView.setMenuCreator(menuCreator);
		tagListView.setOnItemClickListener(new ItemClickListener(this));
		tagListView.setOnMenuItemClickListener(new MenuItemClickListener(this));

		tagListView.setOnRefreshListener(refreshListener);
		// The adapter receives the tagList object held at this moment.
		tagAdapter = new TagAdapter(getActivity(), tagList);
		tagListView.setAdapter(tagAdapter);
		((MainActivity)getActivity()).dragLayout.setListView(tagListView);
	}

	@Override
	public void onClick(View v) {
		// Profile opens the drag layout after closing the popup and refreshing the menu fragment.
		// The menu button toggles the popup. Dismiss hides the empty view and retries at once. The
		// header opens SearchActivity with search type 0.
		switch(v.getId()) {
		case R.id.main_profile_layout:
			((MainActivity)getActivity()).hidePopupMenu();
			MainActivity mainActivity= (MainActivity)getActivity();
			if (mainActivity.dragLayout != null) {
				mainActivity.menuFragment.refresh();
				mainActivity.dragLayout.open();
			}
			break;
		case R.id.main_top_nav_menu:
			boolean headerViewVisibly = ((MainActivity)getActivity()).popupMenuLayout.getVisibility()
					== View.VISIBLE ? true : false;
			if(headerViewVisibly) {
				((MainActivity)getActivity()).hidePopupMenu();
			} else {
				MainActivity activity= (MainActivity)getActivity();
				activity.popupMenuLayout.setVisibility(View.VISIBLE);
				// A read state of 1 hides the "newest" indicator; any other value shows it.
				if (MyApplication.getInstance().getNewestReadState()== 1) {
					activity.findViewById(R.id.main_top_nav_newest_iv).setVisibility(View.GONE);
				} else {
					activity.findViewById(R.id.main_top_nav_newest_iv).setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.dismiss_network_btn:
			emptyView.setVisibility(View.GONE);
			// Sends message 1 with no delay, the same message the failed-sync path queues for 5 s
			// later.
			refreshHandler.obtainMessage(1).sendToTarget();
			break;
		case R.id.main_header_view:
			MainActivity mainActivity2= (MainActivity)getActivity();
			Intent searchIntent= new Intent(mainActivity2, SearchActivity.class);
			searchIntent.putExtra(SearchActivity.EXTRA_SEARCH_TYPE, 0);
			mainActivity2.startActivity(searchIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A new map is made on each creation, so room joins are requested again for a fresh
		// fragment.
		joinedRoomIds = new HashMap<String, String>();
		// Caches the host cast to MainActivity before super.onCreate; the cast throws if another
		// activity hosts this fragment.
		activity = ((MainActivity) getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Pending messages are cleared so no queued callback runs after destroy. The handlers are
		// then null, so no event that uses them may be delivered after this point.
		if(refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		if(delayHandler != null) {
			delayHandler.removeCallbacksAndMessages(null);
			delayHandler = null;
		}
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	public void onEvent(EventComboData event) {
		// The combo data is applied through a runnable posted to the UI thread, because it touches
		// views.
		getActivity().runOnUiThread(new ComboDataRunnable(this, event));
	}

	@SuppressWarnings("unused")
	public void onEvent(EventRefreshLylReadState event) {
		refreshUi();
	}

	@SuppressWarnings("unused")
	public void onEvent(EventConnectStateChanged event) {
		getActivity().runOnUiThread(new ConnectStateRunnable(this));
	}

	@SuppressWarnings("unused")
	public void onEvent(EventLoginHX event) {
		refreshTagList();
	}

	@SuppressWarnings("unused")
	public void onEvent(EventRefreshFriendList event) {
		// Regroups and sorts the global tag list, stores it back into MyApplication, then queues a
		// debounced refresh.
		hideLoading();
		ArrayList<V2TagWithState> friendTags = ActivityHelper.sortTags(ActivityHelper.groupTags(MyApplication
			.getInstance().getTagList()));
		MyApplication.getInstance().setTagList(friendTags);
		scheduleRefresh();
	}

	@SuppressWarnings("unused")
	public void onEvent(EventJPushActionInfo event) {
		scheduleRefresh();
	}

	@SuppressWarnings("unused")
	public void onEvent(EventJPushSysMessage event) {
		scheduleRefresh();
	}

	@SuppressWarnings("unused")
	public void onEvent(EventReceiveOfflineMsg event) {
		// titleView is null before initViews has run, so the status text is posted only after
		// that.
		if(titleView != null) {
			getActivity().runOnUiThread(new OfflineMessageRunnable(this, "离线消息收取中"));
		}
		// Removing message 2 before sending it means a burst of offline-message events yields a
		// single message, 2 s after the last event.
		refreshHandler.removeMessages(2);
		refreshHandler.sendEmptyMessageDelayed(2, 2000);
	}

	@SuppressWarnings("unused")
	public void onEvent(EventRefreshTagList event) {
		scheduleRefresh();
	}


	@SuppressWarnings("unused")
	public void onEvent(EventSyncTagList event) {
		tagSynced = true;
		log.i("EventSyncTagList事件结果:" + event.isSucc());
		synchronized (syncLock) {
			if (event.isSucc()) {
				//同步圈子的时候,应该把群组也加入
				ArrayList<String> groupIdList = FishNetwork.getFailedGroupIds(MyApplication.getInstance().getUserId2());
				ArrayList<String> failedList = new ArrayList<String>(); //记录加群失败的
				//加入群组
				if (groupIdList != null && groupIdList.size() > 0) {
					for (int g = 0; g < groupIdList.size(); g++) {
						try {
							EMGroupManager.getInstance().joinGroup(groupIdList.get(g));
						} catch (Exception e) {
							failedList.add(groupIdList.get(g));
							log.e(e.getMessage());
						}
					}
					if (failedList.size() == 0) {
						//这里需要清除失败缓存信息
						FishNetwork.saveFailedGroupIds(MyApplication.getInstance().getUserId2(), null);
					} else {
						FishNetwork.saveFailedGroupIds(MyApplication.getInstance().getUserId2(), failedList);
					}
				}
				// Queued on success whether or not any group joins failed.
				scheduleRefresh();
			} else {
				// With no tags to show, the empty view appears and no retry is queued. Otherwise
				// message 1 is requeued for 5 s, replacing any pending one. The result may arrive
				// on a worker thread, so the empty view is changed on the UI thread.
				if (tagList == null || tagList.size() == 0) {
					getActivity().runOnUiThread(() -> emptyView.setVisibility(View.VISIBLE));
				} else {
					getActivity().runOnUiThread(() -> emptyView.setVisibility(View.GONE));
					log.i("5s后重试...");
					refreshHandler.removeMessages(1);
					refreshHandler.sendEmptyMessageDelayed(1, 5000);
				}
			}
		}
	}

	/**
	 * Drops any pending message and re-arms message 1 at 500 ms. Events arriving 100 ms apart
	 * therefore produce one refresh, 500 ms after the last event.
	 */
	private void scheduleRefresh() {
		delayHandler.removeCallbacksAndMessages(null);
		delayHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * The runnable is posted on success and on failure. Only success sets hasNewTopic, which
	 * onResume uses to show the tip again.
	 */
	public void onEvent(EventTagPullNewTopic event) {
		getActivity().runOnUiThread(new PullTopicRunnable(this));
		log.i("EventTagPullNewTopic complete!");
		if(event.isSucc()) {
			activity.hasNewTopic = true;
			activity.showNewTopicTip();
			scheduleRefresh();
		}
	}

	/**
	 * Rooms are joined only once chat is logged in; EventLoginHX calls this method again after
	 * login, so rooms skipped earlier are joined then.
	 */
	private synchronized void refreshTagList() {
		log.i("RefreshTagList!!");
		if (MyApplication.getInstance().isChatLoggedIn()) {
			joinChatRooms();
		}
		getActivity().runOnUiThread(new RefreshTagsRunnable(this));
	}

	/**
	 * 加入全局的圈子列表中的所有聊天室
	 */
	private synchronized void joinChatRooms() {
		// Reads the global list from MyApplication, not the fragment's tagList field.
		ArrayList<V2TagWithState> list = MyApplication.getInstance().getTagList();//获取到用户圈子列表
		if (list == null) {
			return;
		}
		if (joinedRoomIds == null) {
			joinedRoomIds = new HashMap<String, String>();
		}
		if (list.size() > 0) {
			for (int r = 0; r < list.size(); r++) {
				V2TagWithState tag = list.get(r);
				if (tag.getGroupinfo() == null) {
					continue;
				}
				// Only tags with group info, is_chat_room equal to 1 and a non-empty group id lead
				// to a join.
				if (tag.getGroupinfo().getIs_chat_room() == 1 && !StringUtils.isEmptyOrNull(tag.getGroupinfo().getGroup_id())) {
					//需要加入聊天室
					if (tag != null && tag.getGroupinfo() != null && !StringUtils.isEmptyOrNull(tag.getGroupinfo().getGroup_id())) {
						String roomId = new String(tag.getGroupinfo().getGroup_id());
						if (!joinedRoomIds.containsKey(roomId)) {
							// The id is marked before the asynchronous join, and JoinRoomCallback
							// receives that same id.
							joinedRoomIds.put(roomId, "");//标记成已经加入
							EMChatManager.getInstance().joinChatRoom(roomId, new JoinRoomCallback(this, roomId));
						}
					}
				}
			}
		}
	}

	private void refreshUi() {
		getActivity().runOnUiThread(new RefreshUiRunnable(this));
	}

	@Override
	public void onPause() {
		((MainActivity)getActivity()).setSwipeLocked(true);
		((MainActivity)getActivity()).setMainShowing(false);
		// tagListView is null if the views were never created; closing the menu stops a swiped row
		// from staying open when the fragment returns.
		if(tagListView != null) {
			tagListView.closeMenu();
		}
		// Only the tip is hidden; activity.hasNewTopic keeps its value for the next onResume.
		activity.hideNewTopicTip();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts EventConnectStateChanged, which this class handles by posting
		// ConnectStateRunnable, so the connection state is redrawn on each resume.
		EventBus.getDefault().post(new EventConnectStateChanged());
		String url= MyApplication.getInstance().getAvatarUrl();
		// The avatar is reloaded on each resume, so a URL changed elsewhere shows up when the
		// fragment returns.
		if (url != null && !url.equalsIgnoreCase("")) {
			VolleyImageUtils.getInstance(getActivity()).loadImageToImageView(url,
				avatarView, R.drawable.default_avatar_circle, R.drawable.default_avatar_circle);
		} else {
			avatarView.setImageResource(R.drawable.default_avatar_circle);
		}
		((MainActivity)getActivity()).setSwipeLocked(false);
		((MainActivity)getActivity()).setMainShowing(true);
		if (activity.hasNewTopic) activity.showNewTopicTip();
		// Joins any newly listed chat rooms and rebuilds the list, then refreshes the rest of the
		// UI.
		refreshTagList();
		refreshUi();
	}

}

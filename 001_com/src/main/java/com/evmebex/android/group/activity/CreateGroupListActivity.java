/*
 * Shows a user's groups as one list in three sections: groups owned, groups administered and
 * groups joined. The list is for the signed-in user when there is no "user_id" extra, and for
 * another user otherwise. refreshGroupList posts to GroupListLoader on a background HandlerThread;
 * the loader joins the three lists and their sizes and hands them to uiHandler, which stores the
 * sizes and feeds the adapter, and the adapter places section headers from those sizes. For
 * another user, initHandler first runs a network query and refreshes from per-user cache entries
 * when it succeeds. In card-picking mode a tapped group is confirmed in a dialog and returned to
 * the caller as an activity result.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.adapter.DebugLog;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.QueryUserGroupsService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.greendao.helper.GameIconHelper;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.imageview.CircleImageView;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Two intent extras set the mode: "user_id" chooses between the user's own groups and another
 * user's groups, and "chat_card" switches a tap on an own group from opening chat to picking it as
 * a card.
 */
public class CreateGroupListActivity extends BaseActivity{
	
    private ListView groupListView;  
    private GroupListAdapter adapter;
    private View emptyView;
    private Handler uiHandler;
    /**
     * Handler on workerThread's looper and the only target of refreshGroupList; while it is null,
     * refreshes are silently dropped.
     */
    private GroupListLoader loadHandler;
    private HandlerThread workerThread;
    
    /**
     * Owner of the groups shown. Empty or absent means the signed-in user, and that choice
     * switches titles, headers, data source and click behaviour throughout the screen.
     */
    private String userId;
    private boolean chatCard;//是否为群聊天传递名片，默认为false
    private AlertDialog cardDialog;
    /**
     * Sizes of the owner, admin and joined sections of the current list. uiHandler writes them
     * together with the data, getItemType reads them to place headers, and the loader reads them
     * as starting values.
     */
    private int ownerCount;
    private int adminCount;
    private int joinCount;
    /**
     * Header labels for the three sections, chosen in initViews by whether userId is empty.
     */
    private String ownerHeader;
    private String adminHeader;
    private String joinHeader;
    /**
     * Query for another user's groups that is still running; it is cancelled before a new one
     * starts and on destroy, and cleared when its callback runs.
     */
    private QueryUserGroupsService queryService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("user_id");
		chatCard = getIntent().getBooleanExtra("chat_card", false);
		// Builds uiHandler and the worker thread before the layout is set, so loadHandler already
		// exists for any later refreshGroupList call.
		resetLogObserver();
		setContentView(R.layout.activity_create_group_list);
		// Drops the window's own background so only the layout's background is drawn.
		getWindow().setBackgroundDrawable(null);
	}
	
	@Override
	protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        ImageView ivTitleLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivTitleLeft.setOnClickListener(this);
        ivTitleLeft.setVisibility(View.VISIBLE);
        TextView txtTitleRight = (TextView) findViewById(R.id.txt_title_right);
        txtTitleRight.setOnClickListener(this);

		// Title and the "create" button depend on mode: the own list shows the create button, and
		// card mode uses a different title; another user's list hides the button.
		if(StringUtils.isEmpty(userId)){
	        if(!chatCard){
	        	txtTitle.setText(getString(R.string.a_0238));//我的群组
	        }else{
	        	txtTitle.setText(getString(R.string.a_0818));//选择名片
	        }
	        txtTitleRight.setVisibility(View.VISIBLE);
	        txtTitleRight.setText(R.string.a_0144);//创建
		}else{
			txtTitle.setText(getResources().getString(R.string.a_0612));//对方群组
			txtTitleRight.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initViews() {
		if(StringUtils.isEmpty(userId)){
			ownerHeader = getResources().getString(R.string.a_0250);
			adminHeader = getResources().getString(R.string.a_0251);
			joinHeader = getResources().getString(R.string.a_0252);
		}else{
			ownerHeader = getResources().getString(R.string.a_0613);
			adminHeader = getResources().getString(R.string.a_0614);
			joinHeader = getResources().getString(R.string.a_0615);
		}
		groupListView = (ListView) findViewById(R.id.group_list);
		emptyView = findViewById(R.id.no_group_view);
		// Own groups load from GroupManager at once and a sync is started. Another user's groups
		// need a network query first, and its success triggers the refresh.
		if(StringUtils.isEmpty(userId)){
			refreshGroupList();//开始加载群组列表
			GroupManager.getInstance().syncGroups();
		}else{
			initHandler();
		}
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        final GroupListAdapter adapter = CreateGroupListActivity.this.adapter;
		        if (adapter == null) {
		            return;
		        }
	            final Object obj = adapter.getItem(position);
	            if (obj == null) {
	                return;
	            }
		        if (obj instanceof V2CreateGroupInfo) {
		        	V2CreateGroupInfo memInfo = (V2CreateGroupInfo) obj;
		            if (memInfo != null) {
		            	// Own group: tag it and open its chat, or in card mode confirm it in a
		            	// dialog. Another user's group: open its card screen with id, title and
		            	// avatar.
		            	if(StringUtils.isEmpty(userId)){
			            	//创建一个群聊天, 只需要群ID和类型
				            if(!chatCard){
					            GroupTagHelper.addTag(memInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
					            GroupChatActivity.startChat(CreateGroupListActivity.this, memInfo.getGroup_id(), ChatConsts.ChatType.Group);
				            }else{
				            	showCardDialog(memInfo);//弹出dialog
				            }
		            	}else{
		            		Intent gIntet = new Intent(CreateGroupListActivity.this, PersonalGroupCardActivity.class);
		            		gIntet.putExtra("group_id", memInfo.getGroup_id());
		            		gIntet.putExtra("group_title", memInfo.getTitle());
		            		gIntet.putExtra("group_avatar", memInfo.getAvatar());
		            		startActivity(gIntet);
		            	}
		            }
		        }
			}
		});
	}
	
	//dailog
	private void showCardDialog(final V2CreateGroupInfo memInfo) {
		// A tap while the dialog is already showing does nothing, so at most one card dialog is
		// open at a time.
		if (cardDialog != null && cardDialog.isShowing()) {
		} else {
			cardDialog = new AlertDialog.Builder(this).create();
			cardDialog.setCanceledOnTouchOutside(true);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.common_share_new_card_dialog, null);
			// show() comes before setting the window's content view because the AlertDialog
			// installs its own layout when first shown, which would replace a view set earlier.
			cardDialog.show();
			cardDialog.getWindow().setContentView(view);
			Window dialogWindow = cardDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 窗口居中显示
			dialogWindow.setGravity(Gravity.CENTER);
			// Width is four fifths of the display width, divided as integers first: a 1080-pixel
			// display gives 1080 / 5 = 216, times 4 = 864.
			lp.width = (getWindowManager().getDefaultDisplay().getWidth() / 5) * 4;
			dialogWindow.setAttributes(lp);
			TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
			CircleImageView cardAvatar = (CircleImageView) view.findViewById(R.id.card_avatar);// 头像 -- 分享的名片头像
			TextView dialogLeftButton = (TextView) view.findViewById(R.id.dialog_left_button);//取消
			TextView dialogRightButton = (TextView) view.findViewById(R.id.dialog_right_button);//确定
			TextView cardName = (TextView) view.findViewById(R.id.card_name);//群名称
			TextView txtDesc = (TextView) view.findViewById(R.id.txt_desc);//群介绍
			LinearLayout game_icon_layout = (LinearLayout) view.findViewById(R.id.game_icon_layout);//游戏类型
			ImageLoader.getInstance().displayImage(memInfo.getAvatar(), cardAvatar, R.drawable.img_qun_default, R.drawable.img_qun_default);
			if(StringUtils.isEmpty(memInfo.getTitle())){
				dialogTitle.setVisibility(View.GONE);
			}else{
				dialogTitle.setVisibility(View.VISIBLE);
				dialogTitle.setText(String.format(getResources().getString(R.string.a_0077), memInfo.getTitle()));
			}
			// With no title, the card name falls back to a generic group-chat label and the title
			// line above is hidden.
			if(StringUtils.isEmpty(memInfo.getTitle())){
				cardName.setVisibility(View.VISIBLE);
				cardName.setText(getResources().getString(R.string.a_0127));//群聊
			}else{
				cardName.setVisibility(View.VISIBLE);
				cardName.setText(SmileUtils.getSmiledText(this,memInfo.getTitle()), TextView.BufferType.SPANNABLE);//群分享名称
			}
			if(StringUtils.isEmpty(memInfo.getDesc())){
				txtDesc.setVisibility(View.GONE);
			}else{
				txtDesc.setVisibility(View.VISIBLE);
				txtDesc.setText(memInfo.getDesc());//群分享 -- 群简介
			}
			// Each call builds a new dialog view, so the icon row starts empty and gets at most
			// one icon.
			addGameIcon(game_icon_layout,memInfo.getGame_id());
			
			//取消
			dialogLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cardDialog != null && cardDialog.isShowing()) {
						cardDialog.dismiss();
					}
				}
			});
			//确定
			dialogRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(cardDialog != null && cardDialog.isShowing()){
						cardDialog.dismiss();
					}
					// Hands the chosen group back to the caller as a serialized extra, with card
					// type 3 and chat_card set, then closes this screen.
					Intent intentBack = new Intent();
					Bundle bundleBack = new Bundle();
					bundleBack.putSerializable("personal_group_info_ley", memInfo);
					bundleBack.putInt("chat_card_type", 3);//名片类型：群名片
					bundleBack.putBoolean("chat_card", true);
					intentBack.putExtras(bundleBack);
					setResult(Activity.RESULT_OK,intentBack);
					finish();
				}
			});
		}
	}
	
	/**
	 * 开始加载群组列表
	 */
	private void refreshGroupList() {
		// At most one load message is queued: if one is still pending, the call is absorbed,
		// because the pending load will read the newest data anyway.
		if (loadHandler != null){
			if(!loadHandler.hasMessages(0)) loadHandler.sendEmptyMessage(0);
		}
	}

	//widget click callback method.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//创建
		case R.id.txt_title_right:
			// Opens the group theme screen; the button is visible only on the user's own list.
			startActivity(new Intent(CreateGroupListActivity.this,
					SetGroupThemeActivity.class));
			break;
		//返回
		case R.id.iv_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	private class GroupListAdapter extends BaseListAdapter {
		
		private Context context;

		public GroupListAdapter(Context context, ListView listView,ArrayList<V2CreateGroupInfo> data) {
			super(context, listView, data);
			this.context = context;
		}

		/**
		 * Header type for a row, derived from the section sizes because rows run owners, then
		 * admins, then joined: 1 opens owners, 2 admins, 3 joined, 0 means no header. The checks
		 * run from the last section back, so an empty section's header is skipped. With 0 owners
		 * and 2 admins, row 0 matches ownerCount and gets the admin header, and row 2 matches 0+2
		 * and gets the joined header. With 2 owners and 0 admins, row 2 matches both and the
		 * joined header wins.
		 */
		public int getItemType(int position) {
			int type = 0;
			if (position == ownerCount + adminCount) {
				type = 3;
			} else if (position == ownerCount) {
				type = 2;
			} else if (position == 0) {
				type = 1;
			}
			return type;
		}
	
		@Override
		protected View createItemView(Object item) {
			// Inflated without a parent; the holder is built once per view and kept as its tag for
			// later binding.
			View convertView = inflater.inflate(R.layout.row_group_item, null);
			ViewHolder viewHolder = new ViewHolder();
	        //群名称
			viewHolder.groupName = (TextView) convertView
					.findViewById(R.id.group_name);
			//分割线
			viewHolder.divider = (TextView) convertView
					.findViewById(R.id.divider);
			//群头像
			viewHolder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			//头部显示群类型
			viewHolder.header = (TextView) convertView
					.findViewById(R.id.header);
			//群数量显示布局
			viewHolder.group_number_Layout = (LinearLayout) convertView
					.findViewById(R.id.group_number_Layout);
			//群成员数量
			viewHolder.group_member_number = (TextView) convertView
					.findViewById(R.id.group_member_number);
			//群主题
			viewHolder.group_theme=(TextView) convertView.findViewById(R.id.group_theme);
			//群副主题
			viewHolder.group_ancillary_theme=(TextView) convertView.findViewById(R.id.group_ancillary_theme);
			convertView.setTag(viewHolder);
			return convertView;
		}
		

		@Override
		protected void bindItemView(BaseViewHold vh, Object item, final int position,View view) {
            // A null entry only logs its position and returns, so the view keeps whatever it
            // showed before.
            final ViewHolder viewHolder = (ViewHolder) vh;
            if(item == null){
            	DebugLog.log("FriendListAdapter", "数据集里有null的值:"+position);
            	return;
            }
			// Every row sets the header's visibility, so a recycled view never keeps a stale
			// header.
			switch (getItemType(position)) {
			case 0:
				viewHolder.header.setVisibility(View.GONE);
				break;
			case 1:
				viewHolder.header.setVisibility(View.VISIBLE);
				viewHolder.header.setText(ownerHeader + "(" + ownerCount + ")");
				break;
			case 2:
				viewHolder.header.setVisibility(View.VISIBLE);
				viewHolder.header.setText(adminHeader + "(" + adminCount + ")");
				break;
			case 3:
				viewHolder.header.setVisibility(View.VISIBLE);
				viewHolder.header.setText(joinHeader + "(" + joinCount + ")");
				break;
			default:
				viewHolder.header.setVisibility(View.GONE);
				break;
			}
			// Counts in headers come from the fields, so they stay correct only if setData runs
			// after uiHandler stores the new counts.
			V2CreateGroupInfo groupEntity = (V2CreateGroupInfo) item;
			//设置头像
			ImageLoader.getInstance().displayImage(groupEntity.getAvatar(), viewHolder.avatar, R.drawable.img_qun_default, R.drawable.img_qun_default);
			//设置群名称
			viewHolder.groupName.setText(groupEntity.getTitle());
			//设置群成员数量
			if(groupEntity.getMember_num() > 0){
				viewHolder.group_number_Layout.setVisibility(View.VISIBLE);
				viewHolder.group_member_number.setText(String.valueOf(groupEntity.getMember_num()));
            }else{
            	viewHolder.group_number_Layout.setVisibility(View.GONE);
            }
			//设置加入群游戏类型
			if(!StringUtils.isEmpty(groupEntity.getGame_name())){
				viewHolder.group_theme.setVisibility(View.VISIBLE);
				viewHolder.group_theme.setText(groupEntity.getGame_name());
			}else{
				viewHolder.group_theme.setVisibility(View.GONE);	
			}
			
			//设置加入群主题
			if(!StringUtils.isEmpty(groupEntity.getTheme())){
				viewHolder.group_ancillary_theme.setVisibility(View.VISIBLE);
				viewHolder.group_ancillary_theme.setText(groupEntity.getTheme());
			}else{
				viewHolder.group_ancillary_theme.setVisibility(View.GONE);
			}
			//设置分割线
			if (position != 0) {
				viewHolder.divider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.GONE);
			}
		}

		private class ViewHolder extends BaseViewHold{
			public TextView groupName;          //群名称
			public TextView divider;            //分割线
			public CircleImageView avatar;      //群头像
			public TextView header;             //头部显示群类型
			public LinearLayout group_number_Layout;//群数量显示布局
			public TextView group_member_number;    //群成员数量
			public TextView group_theme;            //群主题
			public TextView group_ancillary_theme;   //群副主题
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The own list reloads every time the screen resumes, so changes made elsewhere show up.
		// Another user's list loads only through its query.
		if(StringUtils.isEmpty(userId)){
			refreshGroupList();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Tear-down runs in order: cancel the query, dismiss the dialog, drop pending messages on
		// both handlers and null them, then stop the worker thread. The loader checks uiHandler
		// before posting, so a load that is still running sends nothing.
		GroupManager.getInstance().release();
		if(queryService != null){
			queryService.cancel();
			queryService = null;
		}
		if(cardDialog != null){
			cardDialog.dismiss();
			cardDialog = null;
		}
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		if (loadHandler != null) {
			loadHandler.removeCallbacksAndMessages(null);
			loadHandler = null;
		}
		if (workerThread != null) {
        	// Above API 18, quitSafely lets messages that are already due finish first; older
        	// levels use quit, which drops everything pending.
        	if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
        	  workerThread.quitSafely();
        	}else{
        	  workerThread.quit();
        	}
			workerThread = null;
		}
		super.onDestroy();
	}
	
	private void resetLogObserver() {
		//UI线程 -- 处理结果
		uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				ArrayList<V2CreateGroupInfo> groupList = null;
				if (message != null && message.obj != null
						&& message.obj instanceof ArrayList<?>) {
					groupList = (ArrayList<V2CreateGroupInfo>) message.obj;
				}
				// Section counts are applied here on the UI thread, together with the data they describe.
				if (message != null && message.peekData() != null) {
					Bundle counts = message.peekData();
					ownerCount = counts.getInt("owner_count");
					adminCount = counts.getInt("admin_count");
					joinCount = counts.getInt("join_count");
				}
				// An empty or missing list hides the list and shows the empty view. Otherwise the
				// adapter is built once and later results go through setData.
				if (groupList != null && groupList.size() > 0) {
					groupListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					if (adapter == null) {
						adapter = new GroupListAdapter(CreateGroupListActivity.this, groupListView, groupList);
						groupListView.setAdapter(adapter);
					}
					adapter.setData(groupList);
				} else {
					groupListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		//合并
		workerThread = new HandlerThread("MergeThread");
		workerThread.start();
		//工作线程
		loadHandler = new GroupListLoader(workerThread.getLooper());
	}

	/**
	 * 工作线程 -- 处理数据
	 */
	private class GroupListLoader extends Handler {
		public GroupListLoader(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			ArrayList<V2CreateGroupInfo> groupList = new ArrayList<V2CreateGroupInfo>();
			// Counts start from the current field values, so for another user a section with no
			// cache entry keeps its previous count while adding no rows.
			int owners = ownerCount, admins = adminCount, joins = joinCount;
			if(StringUtils.isEmpty(userId)){
				ArrayList<V2CreateGroupInfo> ownerList = GroupManager.getOwnerGroups();
				groupList.addAll(ownerList);
				owners = ownerList.size();
				ArrayList<V2CreateGroupInfo> adminList = GroupManager.getAdminGroups();
				groupList.addAll(adminList);
				admins = adminList.size();
				ArrayList<V2CreateGroupInfo> joinList =GroupManager.getJoinGroups();
				groupList.addAll(joinList);
				joins = joinList.size();
			}else{
				//创建的
				CacheData tempOwner = CacheManager.getInstance().getCache("group_personal_owner_list_key" + userId);
				if (tempOwner != null) {
					ArrayList<V2CreateGroupInfo> ownerList = (ArrayList<V2CreateGroupInfo>) tempOwner.getData();
					if(ownerList == null) ownerList = new ArrayList<V2CreateGroupInfo>();
					owners = ownerList.size();
					groupList.addAll(ownerList);
				}
				//管理的
				CacheData tempAdmin = CacheManager.getInstance().getCache("group_personal_admin_list_key" + userId);
				if (tempAdmin != null) {
					ArrayList<V2CreateGroupInfo> adminList = (ArrayList<V2CreateGroupInfo>) tempAdmin.getData();
					if(adminList == null) adminList = new ArrayList<V2CreateGroupInfo>();
					admins = adminList.size();
					groupList.addAll(adminList);
				}
				//加入的
				CacheData tempJoin = CacheManager.getInstance().getCache("group_personal_join_list_key" + userId);
				if (tempJoin != null) {
					ArrayList<V2CreateGroupInfo> joinList = (ArrayList<V2CreateGroupInfo>) tempJoin.getData();
					if(joinList == null) joinList = new ArrayList<V2CreateGroupInfo>();
					joins = joinList.size();
					groupList.addAll(joinList);
				}
			}
			// Counts travel with the list in the message's Bundle, so the UI thread applies both
			// together. Once onDestroy has cleared uiHandler, the result is dropped.
			if (uiHandler != null) {
				Message result = uiHandler.obtainMessage(0, groupList);
				Bundle counts = new Bundle();
				counts.putInt("owner_count", owners);
				counts.putInt("admin_count", admins);
				counts.putInt("join_count", joins);
				result.setData(counts);
				result.sendToTarget();
			}
		}
	}
	
	public void initHandler() {
		// Acts only for another user's list. Messages 6 and 7 to the inherited handler mark the
		// start and end of the request, and any query still running is cancelled and replaced.
		if(!StringUtils.isEmpty(userId)){
			if(handler != null) handler.sendEmptyMessage(6);
			if(queryService != null) {queryService.cancel();queryService = null;}
			queryService = new QueryUserGroupsService(this);
			queryService.buildUserGroupsParams(UserSession.getUserId(), UserSession.getToken(), userId);
			queryService.setCallback(new IVolleyRequestResult() {
				@Override
				public void onResult(boolean result, Object data, ErrorMessage error) {
					// Clears queryService first so onDestroy does not cancel a finished request.
					// Success reloads from the per-user cache entries; failure shows the error
					// message when one is given.
					queryService = null;
					if(handler != null) handler.sendEmptyMessage(7);
					if (result) {
						refreshGroupList();
					} else {
						if(error != null) ToastUtils.show(CreateGroupListActivity.this,error.getMessage());
					}
				}
			});
			RequestManager.getInstance().addRequest(queryService);
		}
	}
	
	//用户群组列表改变通知的事件
	@Subscribe 
	public void onEvent(EventSyncGroup event) {
		// Group-sync events refresh only the signed-in user's own list, and the refresh is moved
		// to the main thread with runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(StringUtils.isEmpty(userId)){
				    refreshGroupList();
				}
			}
		});
	}
	
	//添加游戏icon
	private synchronized void addGameIcon(LinearLayout gGameIconll,String gameId){
		// Appends one vertically centred 11dp square icon with a 5dp left gap. A gameId starting
		// with "http" is used directly as the image URL. Otherwise GameIconHelper resolves it, and
		// when that gives nothing the image is requested with a null URL and 0 for both image
		// resource arguments.
		if(!StringUtils.isEmpty(gameId)){
			ImageView gameIcon = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = DensityUtils.dip2px(this, 11);
			layoutParams.height = DensityUtils.dip2px(this, 11);
			layoutParams.leftMargin = DensityUtils.dip2px(this, 5);
			layoutParams.gravity=Gravity.CENTER_VERTICAL;
			gameIcon.setLayoutParams(layoutParams);
			//游戏图标
			String iconUrl=null;
			if(gameId.startsWith("http"))iconUrl=gameId;
			else{
			   if(!TextUtils.isEmpty(GameIconHelper.getGameIconUrl(this, gameId))){
				   iconUrl = GameIconHelper.getGameIconUrl(this, gameId);
			   }
			}
			ImageLoader.getInstance().displayImage(iconUrl, gameIcon, 0, 0);
			gGameIconll.addView(gameIcon);
		}
	}

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static String getUserId(CreateGroupListActivity activity) {
        // Static accessors that let other classes read this screen's private state and trigger its
        // refresh.
        return activity.userId;
    }

    public static void refreshGroupsFor(CreateGroupListActivity activity) {
        activity.refreshGroupList();
    }

    public static BaseListAdapter getAdapter(CreateGroupListActivity activity) {
        return activity.adapter;
    }

    public static QueryUserGroupsService clearQueryService(CreateGroupListActivity activity, QueryUserGroupsService service) {
        // Stores the given service as queryService and returns it; passing null clears it.
        return activity.queryService = service;
    }

    public static Handler getHandler(CreateGroupListActivity activity) {
        // getHandler and getHandlerRef both return the same inherited handler field.
        return activity.handler;
    }

    public static Handler getHandlerRef(CreateGroupListActivity activity) {
        return activity.handler;
    }
}

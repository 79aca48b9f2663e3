/*
 * Shows the stored system messages in a swipe-to-delete list and lets the user act on invites and
 * group join requests from it. The list is loaded from SystemMessageStore on resume, after a
 * delete, on a new-message event and after each accept, approve or reject. After each load the
 * code posts MSG_REFRESH to uiHandler, which hands the list to SystemMessageAdapter and switches
 * between the list and the empty layout. The adapter maps each message's numeric type to a row
 * view type, binds it through a ViewHolder, and wires the row buttons to ApplyHandler and
 * GroupManager. Their callbacks rewrite the message type, save it, and send toast, loading and
 * dialog work through uiHandler, which onDestroy clears and nulls.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.helper.SystemMessageStore;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.ApplyHandler;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.clickaction.aliaction.SystemAdoptAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.systemmsg.GroupApplyMsg;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.main.systemmsg.QuitGroupMsg;
import com.evmebex.android.receiver.extras.JPushForbidExtras;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.receiver.extras.JPushPullGroupExtras;
import com.evmebex.android.receiver.extras.JPushUnforbidExtras;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuItem;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;
import com.evmebex.android.widget.swipemenulistview.MenuCreator;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The MSG_REFRESH handling reads messageListView and loadingFailLayout, which are only assigned in
 * initViews. Both must be set before the first refresh message is processed.
 */
public class SystemMessageActivity extends BaseActivity {
	
    /**
     * 下推消息类型
     */
    private final int typeUnknown = -1;
    /**
     * These ids, typeUnknown at -1 through typeQuitGroup at 10, are what getItemViewType returns
     * and what createItemView switches on. getView switches on the same values as literal numbers,
     * so renumbering one means changing those case labels too. The eleven ids from 0 to 10 must
     * stay in step with the 11 returned by getViewTypeCount.
     */
    private final int typeUnforbid = 0;
    private final int typeForbid = 1;
    private final int typeInvite = 2; // 邀请消息
    private final int typeInvitePassed = 3;
    private final int typePullGroup = 4;
    private final int typeInfomation = 5;

    /**
     * 群管理消息类型
     */
    private final int typeGroupApply = 6; // 入群申请
    /**
     * Server types 2002, 2004, 2005 and 2006 map to these four ids in getItemViewType. No server
     * type maps to a group-apply id other than these, so any other code such as 2003 falls to
     * typeUnknown.
     */
    private final int typeGroupApplyPassed = 7; // 入群申请通过
    private final int typeGroupApplyReject = 8; // 入群申请拒绝
    private final int typeGroupApplyClosed = 9; // 入群申请关闭
    private final int typeQuitGroup = 10;//退群消息
    /**
     * Holds at most one dialog at a time. MSG_SHOW_DIALOG dismisses the previous one before
     * building a new one, and onDestroy dismisses whatever is left.
     */
    private CommonDialog commonDialog2;
    /**
     * 处理消息类型
     */
    private final int MSG_TOAST = 1;
    /**
     * The what codes uiHandler's callback switches on. Any other code reaches the default branch
     * and is ignored.
     */
    private final int MSG_REFRESH = 2;
    private final int MSG_SHOW_LOADING = 3;
    private final int MSG_HIDE_LOADING = 4;
    private final int MSG_SHOW_DIALOG = 5;
    

	private SwipeMenuListView messageListView;
	/**
	 * The list the screen shows. It is replaced wholesale with the store's current list rather
	 * than edited in place. The adapter keeps its own reference, so a new list only reaches it
	 * when MSG_REFRESH runs setMessages.
	 */
	private ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>(); 
	/**
	 * Created lazily by the first MSG_REFRESH, so it is null until that message has been handled.
	 */
	private SystemMessageAdapter messageAdapter;
	/**
	 * Shown instead of the list when the message list is empty.
	 */
	private View loadingFailLayout;
    /**
     * Created in onCreate on the main thread, so messages posted from network or event callbacks
     * are handled on that thread. It is set to null in onDestroy, which is why every sender checks
     * it for null first.
     */
    private Handler uiHandler;

    /**
     * 初始化handler
     */
    private void initHandler() {
        // All UI work triggered by stores and network callbacks goes through this one callback.
        // Callers only replace the messages field and post a code; the callback does the view
        // updates. Returning false lets Handler fall through to its own handleMessage, which does
        // nothing extra here.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if(null != msg) {

                    switch(msg.what) {
                        case MSG_TOAST:
                            if(msg.obj != null) {
                                ToastUtils.show(SystemMessageActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_REFRESH:
                            // Captured first because setAdapter below resets the list to the top.
                            // It is restored at the end so a refresh keeps the user's scroll
                            // position.
                            int index = messageListView.getFirstVisiblePosition();
                            if(null == messages) {
                                messages = new ArrayList<SystemMessage>();
                            }

                            // The first refresh creates the adapter with the current list. Later
                            // refreshes reuse it and pass the new list through setMessages.
                            if(null == messageAdapter) {
                                messageAdapter = new SystemMessageAdapter(messages);
                            }

                            messageListView.setAdapter(messageAdapter);
                            // An empty list hides the list view and shows loadingFailLayout; a
                            // non-empty one does the opposite.
                            if(messages.size() != 0) {
                                loadingFailLayout.setVisibility(View.GONE);
                                messageListView.setVisibility(View.VISIBLE);
                            }else{
                                loadingFailLayout.setVisibility(View.VISIBLE);
                                messageListView.setVisibility(View.GONE);
                            }

                            // Needed because the messages field may now be a different list object
                            // from the store than the one the adapter was given.
                            messageAdapter.setMessages(messages);
                            messageAdapter.notifyDataSetChanged();

                            // Only restores a position within 0..size. For example, index 5 with 3
                            // messages skips the restore and the list stays at the top.
                            if(index >= 0 && index <= messages.size()) {
                                messageListView.setSelection(index);
                            }
                            break;
                        case MSG_SHOW_LOADING:
                            showLoading();
                            break;
                        case MSG_HIDE_LOADING:
                            dismissLoading();
                            break;
                        case MSG_SHOW_DIALOG:
                            // The resource string is the fallback name when the sender passed no
                            // object; a non-null obj replaces it with its toString.
                            String nickname = getResources().getString(R.string.a_0127);
                            if(msg.obj != null) {
                                nickname = msg.obj.toString();
                            }

                            // Dismissing and dropping the old dialog first keeps only one dialog
                            // referenced by commonDialog2.
                            if(commonDialog2 != null) {
                                commonDialog2.dismiss();
                                commonDialog2 = null;
                            }

                            // The resource string is used as a format pattern with the nickname as
                            // its first argument.
                            String dialogMessage = String.format(getResources().getString(R.string.a_0246), nickname);
                            commonDialog2 = new CommonDialog.Builder(SystemMessageActivity.this).setTitle(getResources().getString(R.string.a_0112)).setMessage(dialogMessage).setSingleButton(
                                    getResources().getString(R.string.a_0173), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // Confirming reloads the list from the store and posts
                                            // a refresh. This is how a row whose type was changed
                                            // to 2001 after an accepted invite is redrawn with the
                                            // passed layout.
                                            messages = SystemMessageStore.getMessages();
                                            if (null != uiHandler) {
                                                uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();
                                            }

                                            commonDialog2.dismiss();
                                        }
                                    }).create();
                            commonDialog2.show();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before initHandler, and the handler exists before onResume can post
		// its first refresh.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initHandler();
        // Clears the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
	}

	/**
	 * Synchronized on the activity so the reload, mark-read and refresh steps of one call are not
	 * interleaved with another call. It runs from onResume and after a swipe delete.
	 */
	private synchronized void resetLogObserver() {
	    messages = SystemMessageStore.getMessages();
        
        // Marks every loaded message read in the store, and the unread counter is then forced to
        // 0. Viewing the screen therefore clears all unread system messages, not just the visible
        // ones.
        SystemMessageStore.markAllRead(messages);
        // The refresh is only posted; the view update happens later when the main looper reaches
        // the message.
        if(null != uiHandler) uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();
        MyApplication.getInstance().setUnreadSystemMessageCount(0);
    }

	@Override
	protected void initData() {
	    TextView txtTitleBar = (TextView)findViewById(R.id.txt_title);
		txtTitleBar.setText(getString(R.string.a_0237));
		
		ImageView titleLeft = (ImageView)findViewById(R.id.iv_title_left);
		// The activity itself is the listener, and its onClick finishes the screen for this view's
		// id.
		titleLeft.setOnClickListener(this);
		titleLeft.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		// The list view must be found before initMenuAndListeners, which sets the menu creator and
		// listeners on it.
		messageListView = (SwipeMenuListView)findViewById(R.id.msg_listview);
        initMenuAndListeners();
		loadingFailLayout = findViewById(R.id.loading_fail_layout);
	}

	
	/**
	 * Sets up a single swipe action per row, a delete button, plus the row tap handling that opens
	 * profiles or web pages depending on the message type.
	 */
	private void initMenuAndListeners() {
        MenuCreator creator = new MenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        SystemMessageActivity.this);
                openItem.setCorners(new Integer[]{0, 10, 0, 0});
                // set item background
                openItem.setBackground(getResources().getDrawable(R.drawable.delete_item_bg_without_corner));
                // set item width
                openItem.setWidth(DensityUtils.dp2px(SystemMessageActivity.this,62));
                // set item title
                openItem.setTitle(getResources().getString(R.string.a_0103));
                // set item title fontsize
                openItem.setTitleSize(15);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        messageListView.setMenuCreator(creator);
        // Handles the delete button. position is the adapter position, so the message comes from
        // messageAdapter, not from the messages field directly.
        messageListView.setOnMenuItemClickListener(new SwipeMenuListView.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                logger.debug("点击'删除',index="+position);
                SystemMessage sysMsg = (SystemMessage)messageAdapter.getItem(position);
                // getItem returns null only when the adapter has no list. An index beyond the list
                // makes ArrayList.get throw.
                if(null != sysMsg) {

                    // The store deletes the message. resetLogObserver then reloads the whole list
                    // from the store, marks it read and posts a refresh, so the screen shows
                    // exactly what the store holds after the delete.
                    messages = SystemMessageStore.delete(sysMsg);
                    resetLogObserver();
                }
            }
        });
        // The cast selects the OnRefreshListener overload of setOnRefreshListener. Passing null
        // leaves no refresh listener on the list.
        messageListView.setOnRefreshListener((SwipeMenuListView.OnRefreshListener) null);
        // Tapping a row acts only on types 2000, 2001, 1000, 1003 and 2007, and only when the
        // attached ext object has the expected class. Taps on rows of any other type do nothing.
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tap position is shifted down by one to index the messages list, so row 0
                    // is not treated as a message. An index out of range throws and is caught and
                    // logged below.
                    SystemMessage sysMsg = messages.get(position - 1);
                    if (null != sysMsg) {
                        // Invite rows, both pending (2000) and accepted (2001), open the inviting
                        // user's profile using the user id from InviteMsg.
                        if (sysMsg.getType() == 2000) {
                            if (sysMsg.getExt() != null && sysMsg.getExt() instanceof InviteMsg) {
                                InviteMsg invite = (InviteMsg) sysMsg.getExt();
                                LoginHelper.openUserProfile(SystemMessageActivity.this, invite.getUser_id(), false);
                            }
                        } else if (sysMsg.getType() == 2001) {
                            if (sysMsg.getExt() != null && sysMsg.getExt() instanceof InviteMsg) {
                                InviteMsg invite = (InviteMsg) sysMsg.getExt();
                                LoginHelper.openUserProfile(SystemMessageActivity.this, invite.getUser_id(), false);
                            }
                        } else if (sysMsg.getType() == 1000) {
                            // Type 1000 carries JPushForbidExtras. A web page is opened only when
                            // its nested ext is present and has a URL.
                            if (sysMsg.getExt() != null && sysMsg.getExt() instanceof JPushForbidExtras) {
                                JPushForbidExtras forbid = (JPushForbidExtras) sysMsg.getExt();
                                if (forbid.getExt() != null) {

                                    String sysMessageUrl = forbid.getExt().getUrl();
                                    // Prefixing the empty string turns the id into a String for
                                    // the id entry of the web view parameters.
                                    String msgId = "" + forbid.getId();

                                    if (sysMessageUrl != null && !sysMessageUrl.equalsIgnoreCase("")) {
                                        Intent intent = new Intent(SystemMessageActivity.this, BaseGreenWebViewActivity.class);
                                        // The parameters go in a HashMap, which is Serializable,
                                        // so putExtra stores the map itself under webview_params.
                                        HashMap<String, Object> params = new HashMap<String, Object>();
                                        params.put("id", msgId);
                                        intent.putExtra("webview_params", params);
                                        // The page title for this type is a fixed resource string.
                                        // For type 1003 below, the title comes from the message's
                                        // own H5 title instead.
                                        intent.putExtra("webview_title", SystemMessageActivity.this.getResources().getString(R.string.a_0385));
                                        intent.putExtra("webview_url", sysMessageUrl);
                                        startActivity(intent);
                                    }

                                }
                            }
                        } else if (sysMsg.getType() == 1003) {
                            if (sysMsg.getExt() != null && sysMsg.getExt() instanceof JPushInfomationExtras) {
                                JPushInfomationExtras information = (JPushInfomationExtras) sysMsg.getExt();
                                if (information.getExt() != null) {

                                    String sysMessageUrl = information.getExt().getUrl();
                                    String msgId = "" + information.getId();
                                    // This information type opens the web view only with a
                                    // non-empty URL. getView hides the look_detail link under the
                                    // same condition, so a row shows the link only when tapping it
                                    // does something.
                                    if (!StringUtils.isEmpty(sysMessageUrl)) {
                                        Intent intent = new Intent(SystemMessageActivity.this, BaseGreenWebViewActivity.class);
                                        HashMap<String, Object> params = new HashMap<String, Object>();
                                        params.put("id", msgId);
                                        intent.putExtra("webview_params", params);
                                        intent.putExtra("webview_title", information.getExt().getH5_title());
                                        intent.putExtra("webview_url", sysMessageUrl);
                                        startActivity(intent);
                                    }

                                }
                            }
                        } else if (sysMsg.getType() == 2007) {//退群消息
                            // Quit-group rows open the profile of the user who left, taken from
                            // QuitGroupMsg.
                            if (sysMsg.getExt() != null && sysMsg.getExt() instanceof QuitGroupMsg) {
                            	QuitGroupMsg quitMsg = (QuitGroupMsg) sysMsg.getExt();
                                LoginHelper.openUserProfile(SystemMessageActivity.this, quitMsg.getUser_id(), false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the tap handling, such as a bad index or a null from a
                    // getter, is only logged and the tap has no effect.
                    logger.error(e.getMessage());
                }
            }
        });
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Reloading here means every return to the screen shows the store's current list and marks
		// it all read.
		resetLogObserver();
	}
    
    @Override
    protected void onPause() {
        // Zeroing again on pause covers messages that arrived while the screen was open.
        MyApplication.getInstance().setUnreadSystemMessageCount(0);
        super.onPause();
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the title bar's back icon is handled; it closes the screen.
		switch(id) {
		case R.id.iv_title_left:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removing all pending messages and then nulling the handler means refresh, toast and
		// dialog requests from network callbacks that finish later are dropped, because every
		// sender checks uiHandler for null.
		if(null != uiHandler) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		
		// A dialog left showing when the activity is destroyed is dismissed and released here.
		if(commonDialog2 != null) {
            if(commonDialog2.isShowing()) {
                commonDialog2.dismiss();
            }
            commonDialog2 = null;
        }
		
		// Releases the approve request held by GroupManager, which the approve callback also does
		// when it completes.
		GroupManager.getInstance().releaseApplyRequest();

        // super.onDestroy runs last, after the screen's own handler, dialog and request cleanup.
        super.onDestroy();
	}
	
	
	
	/**
	 * Caches the row's child views so a recycled row skips findViewById. Which fields are filled
	 * depends on the row type, so a field not looked up for a type stays null. In some types a
	 * field holds a view with a different id, for example msg_detail holding R.id.look_detail for
	 * invite and apply rows.
	 */
	public static class ViewHolder implements Serializable {

        private static final long serialVersionUID = -4598020208858890853L;

        private CircleImageView icon_avatar;
        private TextView msg_title;
        private TextView msg_time;
        private TextView look_detail;
        private TextView msg_detail;
        private TextView pass_button;
        private TextView update_button;
        private LinearLayout layout_game_icons;

    }
	
	/**
	 * Renders the messages list with one view type per message kind. It stores the view type and
	 * the ViewHolder as view tags so getView can tell whether a recycled view fits the row.
	 */
	private class SystemMessageAdapter extends BaseAdapter {

        /**
         * A reference separate from the activity's messages field. It only changes through the
         * constructor or setMessages.
         */
        private ArrayList<SystemMessage> messages;

        public SystemMessageAdapter(ArrayList<SystemMessage> messages) {
            this.messages = messages;
        }

        public void setMessages(ArrayList<SystemMessage> messages) {
            this.messages = messages;
        }
        
        @Override
        public int getViewTypeCount() {
            // Covers view types 0 to 10. Type -1 is not counted, because ListView treats a view
            // type of -1 as one whose views are never recycled.
            return 11;
        }
        
        @Override
        public int getItemViewType(int position) {
            SystemMessage data = (SystemMessage) getItem(position);
            int type = -1;
            if (null != data) {
                switch (data.getType()) {
                // JPUSH 下推消息
                case 1000:
                    type = typeForbid;
                    break;
                case 1001:
                    type = typeUnforbid;
                    break;
                case 1002:
                    type = typePullGroup;
                    break;
                case 1003:
                    type = typeInfomation;
                    break;
                case 2000:
                    type = typeInvite;
                    break;
                case 2001:
                    type = typeInvitePassed; // 邀请处理
                    break;
                case 2002:
                    type = typeGroupApply; // 群管理消息
                    break;
                case 2004:
                    type = typeGroupApplyPassed; // 入群申请通过
                    break;
                case 2005:
                    type = typeGroupApplyReject; // 入群申请拒绝
                    break;
                case 2006:
                    type = typeGroupApplyClosed; // 入群申请关闭
                    break;
                case 2007:
                	type = typeQuitGroup;
                	break;
                }
            }
            return type;
        }

        @Override
        public int getCount() {
            return (messages == null ? 0 : messages.size());
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when there is no list. position must lie in 0..size-1, otherwise
            // ArrayList.get throws.
            return (messages == null ? null : messages.get(position));
        }
        
        /**
         * Inflates the layout for a row's view type without a parent. It returns null for a row
         * with no data or no ext, a case getView has already turned away.
         */
        private View createItemView(int position) {
            SystemMessage data = (SystemMessage) getItem(position);
            int type = getItemViewType(position);
            
            if(null == data || null == data.getExt()) return null;

            switch(type){
                case typeUnknown: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_unknown_item, null);
                case typeUnforbid: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_unforbid_item, null);
                case typeForbid: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_forbid_item, null);
                case typeInvite: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_invite_item, null);
                case typeInvitePassed: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_invite_passed_item, null);
                case typePullGroup: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_pull_group_item, null);
                case typeInfomation: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_infomation_item, null);
                case typeGroupApply: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_group_apply_item, null);
                // Passed (7) and closed (9) rows share one layout, and getView binds them the same
                // way.
                case typeGroupApplyPassed:
                case typeGroupApplyClosed: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_group_apply_passed_item, null);
                // Rejected rows reuse the group-apply layout, so they keep a pass_button, which
                // bindGroupApplyRejectItem wires to the reject call.
                case typeGroupApplyReject: return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_group_apply_item, null);
                case typeQuitGroup:return LayoutInflater.from(SystemMessageActivity.this).inflate(R.layout.msg_quit_group_item, null);
            }
            return null;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView only when its type tag equals this row's type. Otherwise it inflates
         * a new view and fills a new ViewHolder. It then clears leftover game icons and binds the
         * message's fields by type, and returns the view it bound.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            
            int type = getItemViewType(position);
            final SystemMessage data = (SystemMessage) getItem(position);
            ViewHolder cvh = null;
            View view = null;
            
            // Rows with no data or no ext are not bound. The recycled view is returned as it came,
            // or an empty view when there is none.
            if(null == data || null == data.getExt()) {
                if (convertView != null) return convertView;
                View emptyView = new View(SystemMessageActivity.this);
                // The tag is 11, which no real type equals, so if this placeholder is later passed
                // back as convertView for a real row, the type check fails and a proper view is
                // inflated.
                emptyView.setTag(R.id.tag_key_system_item_type, getViewTypeCount());
                return emptyView;
            }
            
            // The type tag decides reuse. For example, a view built for type 7 and offered for a
            // type 9 row is not reused even though both use the same layout, because 7 differs
            // from 9.
            if(convertView == null || ((Integer)convertView.getTag(R.id.tag_key_system_item_type)).intValue() != type) {

                // A fresh ViewHolder is filled with only the views this row type's layout
                // provides.
                view = createItemView(position);
                cvh = new ViewHolder();
                
                switch (type) {
                
                case -1:// typeUnknown
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.msg_detail = (TextView) view.findViewById(R.id.msg_detail);
                    cvh.update_button = (TextView) view.findViewById(R.id.update_button);
                    break;
                case 0:// typeUnforbid 解封
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.msg_detail = (TextView) view.findViewById(R.id.msg_detail);
                    break;
                case 1:// typeForbid
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.msg_detail = (TextView) view.findViewById(R.id.msg_detail);
                    break;
                
                case 2:// typeInvite 邀请消息
                    cvh.icon_avatar = (CircleImageView) view.findViewById(R.id.icon);
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    // For invite rows the holder's msg_detail field holds the view with id
                    // look_detail, and the bind step writes the reason text into it.
                    cvh.msg_detail = (TextView) view.findViewById(R.id.look_detail);
                    cvh.layout_game_icons = (LinearLayout) view.findViewById(R.id.layout_game_icons);
                    cvh.pass_button = (TextView) view.findViewById(R.id.pass_button);
                    break;
                    
                case 3:// typeInvitePassed
                // Types 3 and 9 fill the same holder fields: the avatar, title, time, look_detail
                // and the game icon row.
                case 9:// 申请入群关闭
                    cvh.icon_avatar = (CircleImageView) view.findViewById(R.id.icon);
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.look_detail = (TextView) view.findViewById(R.id.look_detail);
                    cvh.layout_game_icons = (LinearLayout) view.findViewById(R.id.layout_game_icons);
                    break;
                    
                case 4:
                    cvh.icon_avatar = (CircleImageView) view.findViewById(R.id.icon);
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.msg_detail = (TextView) view.findViewById(R.id.msg_detail);
                    cvh.look_detail = (TextView) view.findViewById(R.id.look_detail);
                    cvh.layout_game_icons = (LinearLayout) view.findViewById(R.id.layout_game_icons);
                    break;
                    
                case 5:// typeInfomation
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.msg_detail = (TextView) view.findViewById(R.id.msg_detail);
                    cvh.look_detail = (TextView) view.findViewById(R.id.look_detail);
                    break;
                    
                case 6:// typeGroupApply
                case 8:// 申请入群拒绝
                    cvh.icon_avatar = (CircleImageView) view.findViewById(R.id.icon);
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    // As with invites, msg_detail here holds the look_detail view, which the bind
                    // helpers fill with the apply reason.
                    cvh.msg_detail = (TextView) view.findViewById(R.id.look_detail);
                    cvh.layout_game_icons = (LinearLayout) view.findViewById(R.id.layout_game_icons);
                    cvh.pass_button = (TextView) view.findViewById(R.id.pass_button);
                    break;
                    
                case 7:// typeGroupApplyPassed 入群申请通过
                    cvh.icon_avatar = (CircleImageView) view.findViewById(R.id.icon);
                    cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                    cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                    cvh.look_detail = (TextView) view.findViewById(R.id.look_detail);
                    cvh.layout_game_icons = (LinearLayout) view.findViewById(R.id.layout_game_icons);
                    break;
                    
                case 10:// typeQuitGroup 群成员退群消息 
                	 cvh.icon_avatar = (CircleImageView) view.findViewById(R.id.icon);
                     cvh.msg_title = (TextView) view.findViewById(R.id.msg_title);
                     cvh.msg_time = (TextView) view.findViewById(R.id.msg_time);
                     // Here the look_detail field holds the view with id msg_detail, the reverse
                     // of the invite and apply rows.
                     cvh.look_detail = (TextView) view.findViewById(R.id.msg_detail);
                     cvh.layout_game_icons = (LinearLayout) view.findViewById(R.id.layout_game_icons);
                	break;
                }
                
                // Both tags are set on every newly built view, so a later reuse can read back the
                // holder and compare the type.
                view.setTag(R.id.tag_key_system_item_view, cvh);
                view.setTag(R.id.tag_key_system_item_type, Integer.valueOf(type));
            }else{
            	view = convertView;
                cvh = (ViewHolder)(view.getTag(R.id.tag_key_system_item_view));
            }

            if(null != data && null != data.getExt()) {
                // Clearing first stops a recycled row from showing the previous message's game
                // icons when the new message has none.
                if (cvh.layout_game_icons != null) cvh.layout_game_icons.removeAllViews();
	            switch (type) {

                case -1:

                    // Unknown rows show the message's default title and content fields, not
                    // anything from ext.
                    cvh.msg_title.setText(data.getDefault_title());
                    cvh.msg_time.setText(StringUtils.formatTime(data.getReceiveTime()));
                    cvh.msg_detail.setText(data.getDefault_content());
                    // The listener is set again on every bind, replacing the one from the message
                    // previously shown in this view. It calls checkUpdate(true, true).
                    cvh.update_button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkUpdate(true,true);
                        }
                    });
                    break;
	                case 0:// typeUnforbid
	                    // Each typed branch binds only when ext has the expected class. Otherwise
	                    // the recycled view keeps whatever text it last showed.
	                    if (data.getExt() instanceof JPushUnforbidExtras) {
	                        JPushUnforbidExtras unforbid = (JPushUnforbidExtras)data.getExt();
	                        if (unforbid.getExt() != null) {
	                            cvh.msg_title.setText(unforbid.getExt().getTitle());
	                            cvh.msg_time.setText(StringUtils.formatTime(data.getReceiveTime()));
	                            cvh.msg_detail.setText(unforbid.getExt().getTips());
	                        }
	                    }
	                    break;
	                case 1:// typeForbid
	                    if (data.getExt() instanceof JPushForbidExtras) {
	                        JPushForbidExtras forbid = (JPushForbidExtras)data.getExt();
	                        if (forbid.getExt() != null) {

	                            String title = forbid.getExt().getTitle();

	                            cvh.msg_title.setText(title);
	                            cvh.msg_time.setText(StringUtils.formatTime(data.getReceiveTime()));
	                            cvh.msg_detail.setText(forbid.getExt().getReason());

	                        }
	                    }
	                    break;

	                case 2:
	                    bindInviteItem(cvh, data, view);
	                    break;
	                case 3:// typeInvitePassed
	                    if (data.getExt() instanceof InviteMsg) {
	                        InviteMsg inviteMsg = (InviteMsg)data.getExt();

	                        // The default avatar is used both while loading and when the image
	                        // fails.
	                        ImageLoader.getInstance().displayImage(inviteMsg.getAvatar(), cvh.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
	                        cvh.msg_title.setText(inviteMsg.getNickname());
	                        cvh.msg_time.setText(StringUtils.formatTime(data.getReceiveTime()));
	                        // The reason is shown after a prefix taken from a resource string.
	                        cvh.look_detail.setText(getResources().getString(R.string.a_0936) + inviteMsg.getReason());

	                        if (inviteMsg.getGame_icons() != null && inviteMsg.getGame_icons().size() > 0) {
	                            showGameIcons(cvh.layout_game_icons, inviteMsg.getGame_icons());
	                        }
	                    }

	                    break;
	                case 4:// typePullGroup
	                    if (data.getExt() instanceof JPushPullGroupExtras) {
	                        JPushPullGroupExtras groupExt = (JPushPullGroupExtras)data.getExt();
	                        
	                        // Pull-to-group rows show the group's avatar, with a group icon as
	                        // placeholder, and take their time from the push's create time rather
	                        // than the receive time.
	                        ImageLoader.getInstance().displayImage(groupExt.getExt().getGroup_avatar(), cvh.icon_avatar, R.drawable.icon_tag_qunliao, R.drawable.icon_tag_qunliao);
	                        cvh.msg_title.setText(groupExt.getExt().getInvite_username());
	                        cvh.msg_time.setText(StringUtils.formatTime(groupExt.getCreate_time()));
	                        cvh.msg_detail.setText(groupExt.getExt().getWords());
	                        cvh.look_detail.setText(groupExt.getExt().getGroup_title());
	                        ArrayList<String> gameIcons = groupExt.getExt().getInvite_game_icons();
	                        if (null != gameIcons && gameIcons.size() > 0) {
	                            showGameIcons(cvh.layout_game_icons, gameIcons);
	                        }
	                    }
	                    break;

	                case 5:// typeInfomation 推送
	                    if (data.getExt() instanceof JPushInfomationExtras) {
	                        JPushInfomationExtras infomation = (JPushInfomationExtras)data.getExt();

	                        if (infomation != null && infomation.getExt() != null) {
	                            String title = infomation.getExt().getTitle();

	                            cvh.msg_title.setText(title);
	                            cvh.msg_time.setText(StringUtils.formatTime(data.getReceiveTime()));
	                            cvh.msg_detail.setText(infomation.getExt().getReason());

	                            // The look_detail link is hidden when the URL is empty. This
	                            // matches the tap handler, which only opens the web view when a
	                            // URL exists.
	                            if (StringUtils.isEmpty(infomation.getExt().getUrl())) {
	                                cvh.look_detail.setVisibility(View.GONE);
	                            } else {
	                                cvh.look_detail.setVisibility(View.VISIBLE);
	                            }

	                        }
	                    }
	                    break;

	                case 6:// typeGroupApply
	                    bindGroupApplyItem(cvh, data, view);
	                    break;
	                case 8:// typeGroupApplyReject 申请入群拒绝
	                    bindGroupApplyRejectItem(cvh, data, view);
	                    break;

	                case 7:// typeGroupApplyPassed 入群申请通过
	                case 9:// 申请入群关闭
	                    // Passed and closed join requests show the applicant's avatar, name and
	                    // reason, with the receive time.
	                    if (data.getExt() != null && data.getExt() instanceof GroupApplyMsg) {
	                        GroupApplyMsg apply = (GroupApplyMsg)data.getExt();

	                        ImageLoader.getInstance().displayImage(apply.getUser_avatar(), cvh.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
	                        cvh.msg_title.setText(apply.getUser_username());
	                        cvh.msg_time.setText(StringUtils.formatTime(data.getReceiveTime()));
	                        cvh.look_detail.setText(apply.getReason());


	                        if (apply.getGame_icons() != null && apply.getGame_icons().size() > 0) {
	                            showGameIcons(cvh.layout_game_icons, apply.getGame_icons());
	                        }
	                    }
	                    break;
	                    
	                case 10:
	                	if(data.getExt() != null && data.getExt() instanceof QuitGroupMsg) {
	                		QuitGroupMsg quitGroupMsg = (QuitGroupMsg)data.getExt();
	                		ImageLoader.getInstance().displayImage(quitGroupMsg.getUser_avatar(), cvh.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
	                        cvh.msg_title.setText(quitGroupMsg.getUser_username());
		                    // Quit rows take their time from the quit message's own create time.
		                    cvh.msg_time.setText(StringUtils.formatTime(quitGroupMsg.getCreate_time()));
	                        cvh.look_detail.setText(quitGroupMsg.getContent());

	                        if (quitGroupMsg.getGame_icons() != null && quitGroupMsg.getGame_icons().size() > 0) {
	                            showGameIcons(cvh.layout_game_icons, quitGroupMsg.getGame_icons());
	                        }
	                	}
	                	break;
	            }
            }

            return view;
        }

        /**
         * Binds a pending invite row and wires its pass button. A successful accept marks the
         * message as type 2001, saves it, and asks uiHandler to show the confirmation dialog. The
         * row only redraws after that dialog's button reloads the list.
         */
        private void bindInviteItem(ViewHolder cvh,final SystemMessage data, View holder) {

        	if(data.getExt() instanceof InviteMsg) {

                final InviteMsg inviteMsg = (InviteMsg)data.getExt();
        		
                ImageLoader.getInstance().displayImage(inviteMsg.getAvatar(), cvh.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                cvh.msg_title.setText(inviteMsg.getNickname());
                // The time shown is the invite's create time, not the time the message was
                // received.
                cvh.msg_time.setText(StringUtils.formatTime(inviteMsg.getCreatetime()));
                cvh.msg_detail.setText(getResources().getString(R.string.a_0936) + inviteMsg.getReason());
                if (inviteMsg.getGame_icons() != null && inviteMsg.getGame_icons().size() > 0) {
                    showGameIcons(cvh.layout_game_icons, inviteMsg.getGame_icons());
                } else {
                    // With no icons, showGameIcons is still called with null so the icon row ends
                    // up empty.
                    showGameIcons(cvh.layout_game_icons, null);
                }
                // pass_button is looked up again from the row view on every bind, so the listener
                // set below replaces the one from the message previously shown in this view.
                cvh.pass_button = (TextView)holder.findViewById(R.id.pass_button);
                cvh.pass_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Without network nothing happens here; no loading indicator is shown and
                        // no request is sent.
                        if (MyApplication.getInstance().checkNetwork(SystemMessageActivity.this)) {
                        	SystemAdoptAction adoptAction = new SystemAdoptAction(SystemMessageActivity.this);
                            // The action is recorded before the accept request is sent.
                            adoptAction.onRecord();
                            
                            if(null != uiHandler) uiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                            
                            // The loading indicator shown just above is hidden in the callback
                            // whether the accept succeeds or fails.
                            ApplyHandler.getInstance().acceptInvite(SystemMessageActivity.this, inviteMsg, data, new ApplyHandler.ApplyCallback() {
								
								@Override
								public void onResult(boolean result, String msg) {
									
									if(null != uiHandler) uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
									if(!result){
										ToastUtils.showWithIcon(SystemMessageActivity.this, R.drawable.icon_release_failed, msg);
									}else{
										// The change to 2001 is made on the same object the
										// adapter holds, then saved, so the row's view type
										// becomes typeInvitePassed.
										data.setType(2001);
			                        	SystemMessageStore.update(data);
			                        	// The inviter's nickname becomes the dialog's format
			                        	// argument. If it is null, the handler falls back to its
			                        	// default resource name.
			                        	if(null != uiHandler) uiHandler.obtainMessage(MSG_SHOW_DIALOG, inviteMsg.getNickname()).sendToTarget();
									}
								}
							});
                            
                        }
                    }
                });
            }

        }
        
        /**
         * Binds a join request row and wires its pass button to GroupManager.approveApply. On
         * success it marks the message as 2004 and saves it. It then reloads and refreshes the
         * list, posts a styled text message to the group announcing the join, and tags the group.
         */
        private void bindGroupApplyItem(ViewHolder cvh,final SystemMessage data, View holder) {
        	
            if(data.getExt() == null || !(data.getExt() instanceof GroupApplyMsg)) return;
            
        	final GroupApplyMsg apply = (GroupApplyMsg)data.getExt();

            ImageLoader.getInstance().displayImage(apply.getUser_avatar(), cvh.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            cvh.msg_title.setText(apply.getUser_username());
            // create_time is a string parsed with Long.decode before formatting, so a value that
            // is not a number makes it throw here while the row is being bound.
            cvh.msg_time.setText(StringUtils.formatTime(Long.decode(apply.getCreate_time())));
            // Unlike the reject row, the reason here passes through StringUtils.safeText before it
            // is shown.
            cvh.msg_detail.setText(StringUtils.safeText(apply.getReason()));

            if (apply.getGame_icons() != null && apply.getGame_icons().size() > 0) {
                showGameIcons(cvh.layout_game_icons, apply.getGame_icons());
            }
            
            // As in bindInviteItem, the button is looked up again and its listener replaced on
            // every bind.
            cvh.pass_button = (TextView)holder.findViewById(R.id.pass_button);
            cvh.pass_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (MyApplication.getInstance().checkNetwork(SystemMessageActivity.this)) {
                        if(null != uiHandler) uiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                        
                        // Sends the group and applicant ids to approve the request. The callback
                        // handles three outcomes: success, certain error codes that still count as
                        // passed, and any other failure.
                        GroupManager.getInstance().approveApply(apply.getGroup_id(), apply.getUser_id(), new IVolleyRequestResult(){
                        	
                        	@Override
                        	public void onResult(boolean result, Object statusDesc, ErrorMessage error) {

                                V2CreateGroupInfo v2GroupInfo = null;

                                // The request is released before anything else in the callback, on
                                // every outcome.
                                GroupManager.getInstance().releaseApplyRequest();
                        		
                                if(null != uiHandler) uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);

                                // On success the type becomes 2004 and the store is saved before
                                // the list is reloaded. The refresh therefore shows the row with
                                // the passed layout.
                                if(result) {

                                    /**
                                     * 标记为入群申请已通过
                                     */
                                    data.setType(2004);
                                    SystemMessageStore.update(data);
                                    SystemMessageActivity.this.messages = SystemMessageStore.getMessages();
                                    if(null != uiHandler) uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();

                                    // invite_username is the inviter's name when there is one. An
                                    // empty name selects the applicant-only message below.
                                    String nickname = apply.getInvite_username();
                                    if(nickname == null) nickname = "";

                                    String nickName = UserSession.getNickname() + " ";
                                    // The current user's nickname, with a trailing space, is
                                    // wrapped by MessageTextFormatter with the same "1" argument
                                    // and the user id. Each name in the group message is built the
                                    // same way.
                                    nickName = MessageTextFormatter.format(nickName,"1", UserSession.getUserId());

                                    String groupTitleMessage = null;
                                    String finalMessage = nickName;
                                    // For example, an empty invite_username gives isInvited false,
                                    // which selects the a_1199 message and style 102. A name gives
                                    // true, the a_1209 message and style 104.
                                    boolean isInvited = nickname != null && nickname.length() > 0;

                                    if(isInvited) {
                                        // The title message is the formatted current user plus the
                                        // a_1209 pattern itself, unformatted. The final message
                                        // fills that same pattern with the inviter first and the
                                        // applicant second.
                                        groupTitleMessage = finalMessage + getResources().getString(R.string.a_1209);

                                        String inviterName = " " + nickname + " ";
                                        String inviter = MessageTextFormatter.format(inviterName,"1", apply.getInvite_id());

                                        String applyerName = " " + apply.getUser_username() + " ";
                                        String applyer = MessageTextFormatter.format(applyerName,"1", apply.getUser_id());

                                        finalMessage = finalMessage + String.format(getResources().getString(R.string.a_1209), inviter, applyer);
                                    }else{
                                        // The title message is the a_0383 text followed by a %1$s
                                        // placeholder.
                                        groupTitleMessage = getResources().getString(R.string.a_0383) + "%1$s";

                                        String applyerName = " " + apply.getUser_username() + " ";
                                        String applyer = MessageTextFormatter.format(applyerName,"1", apply.getUser_id());

                                        // When not invited, only the applicant is put into the
                                        // a_1199 format, which is then appended to the current
                                        // user's name.
                                        finalMessage = finalMessage + String.format(getResources().getString(R.string.a_1199), applyer);
                                    }

                                    // The inviter and applicant names, each padded with spaces,
                                    // are passed along with the text. In the non-invited case the
                                    // first entry is the empty inviter name padded with spaces.
                                    ArrayList<String> names = new ArrayList<>();
                                    names.add(" " + nickname + " ");
                                    names.add(" "+apply.getUser_username()+" ");

                                    // Sends to the group with the given id. Only the send-success
                                    // and send-failure callbacks post anything to uiHandler; the
                                    // saved callback does nothing.
                                    MessageSender mSender = new MessageSender(SystemMessageActivity.this, ChatConsts.ChatType.Group, apply.getGroup_id(), new MessageSender.MessageSenderListener() {
                                        @Override
                                        public void onMessageSaved(ChatContentMessage contentMessage, boolean result) {

                                        }

                                        @Override
                                        public void onSendSuccess(ChatContentMessage contentMessage, boolean result) {
                                            if(null != uiHandler) uiHandler.sendEmptyMessage(7);
                                        }

                                        @Override
                                        public void onSendFailure(String statuDescription , boolean result) {
                                            if(null != uiHandler) uiHandler.sendEmptyMessage(7);
                                        }
                                    });

                                    mSender.setGroupTitle(apply.getGroup_title());
                                    // The group title and the external-send flag are set on the
                                    // sender before either send call below.
                                    mSender.setExternalSend(true);

                                    if(isInvited) {
                                        // The invited branch passes style 104 and the non-invited
                                        // branch passes 102. Everything else in the call is the
                                        // same.
                                        mSender.sendTextToGroupWithStyle(SystemMessageActivity.this, apply.getGroup_id(), groupTitleMessage, names, finalMessage, 104);
                                    }else{
                                        mSender.sendTextToGroupWithStyle(SystemMessageActivity.this, apply.getGroup_id(), groupTitleMessage, names, finalMessage, 102);

                                    }

                                    // If GroupManager has the group's info, the group is tagged as
                                    // SELF_GROUP. If it does not, no tag is added.
                                    v2GroupInfo = GroupManager.getGroupInfo(apply.getGroup_id());

                                    if(null != v2GroupInfo) {

                                        GroupTagHelper.addGroupTag(v2GroupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                                    }

                                }else if(null != error && (error.getCode() == -503 || error.getCode() == -505 || error.getCode() == -515)) {

                                    // For error codes -503, -505 and -515 the message is still
                                    // marked 2004, saved and refreshed. Unlike success, no group
                                    // message is sent and no tag is added.
                                    data.setType(2004);
                                    SystemMessageStore.update(data);
                                    SystemMessageActivity.this.messages = SystemMessageStore.getMessages();
                                    if(null != uiHandler) uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();

                                }else{

                                    // For any other failure, the error's message is toasted. With
                                    // no error object the obj is null and the toast case shows
                                    // nothing.
                                    if(null != uiHandler) uiHandler.obtainMessage(MSG_TOAST, error != null ? error.getMessage() : null).sendToTarget();
                                }

                            }
                        });
                        
                        
                    }
                }
            });
            
        }

        /**
         * Binds a rejected join request row. Its button sends GroupManager.rejectApply with an
         * empty reason, and on success marks the message 2006, which the adapter shows as
         * typeGroupApplyClosed using the passed layout.
         */
        private void bindGroupApplyRejectItem(ViewHolder cvh,final SystemMessage data, View holder) {
            if(data.getExt() == null || !(data.getExt() instanceof GroupApplyMsg)) return;
            
            final GroupApplyMsg apply = (GroupApplyMsg)data.getExt();
            ImageLoader.getInstance().displayImage(apply.getUser_avatar(), cvh.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            cvh.msg_title.setText(apply.getUser_username());
            // As in the apply row, create_time must decode as a number or this bind throws.
            cvh.msg_time.setText(StringUtils.formatTime(Long.decode(apply.getCreate_time())));
            cvh.msg_detail.setText(apply.getReason());
            if (apply.getGame_icons() != null && apply.getGame_icons().size() > 0) {
                showGameIcons(cvh.layout_game_icons, apply.getGame_icons());
            }
            cvh.pass_button = (TextView)holder.findViewById(R.id.pass_button);
            cvh.pass_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  // Without network nothing happens; with it, the loading indicator is shown
                  // before the request.
                  if (MyApplication.getInstance().checkNetwork(SystemMessageActivity.this)) {
                      if(null != uiHandler) uiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                      GroupManager.getInstance().rejectApply(apply.getGroup_id(), apply.getUser_id(), "", new IVolleyRequestResult() {
                          
                          @Override
                          public void onResult(boolean result, Object statusDesc, ErrorMessage error) {
                              
                              // The reject request is released first on every outcome, then
                              // loading is hidden.
                              GroupManager.getInstance().releaseRejectRequest();
                              
                              if(null != uiHandler) {uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);}
                              
                              if(result) {
                                  
                                  // Changing the type to 2006 on this object moves the row from
                                  // view type 8 to 9 once the refresh runs, so the button
                                  // disappears.
                                  data.setType(2006);
                                  SystemMessageStore.update(data);
                                  SystemMessageActivity.this.messages = SystemMessageStore.getMessages();
                                  if(null != uiHandler) uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();
                                  
                              }else{//提示拒绝申请的的错误
                                  // A failed reject only toasts the error message; the message
                                  // keeps type 2005.
                                  if(null != uiHandler) uiHandler.obtainMessage(MSG_TOAST, error != null ? error.getMessage() : null).sendToTarget();
                              }
                          }
                      });

                  }
                }
            });
            
        }

        /**
         * Replaces the layout's children with one small image per icon URL. A null layout does
         * nothing, and a null or empty list leaves the layout empty.
         */
        private void showGameIcons(LinearLayout layout, ArrayList<String> icons) {
            if(layout != null) {
                layout.removeAllViews();
                
                if(icons != null && icons.size() > 0) {

                    for(String icon : icons) {
                        
                        ImageView roleImg = new ImageView(SystemMessageActivity.this);
                        
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each icon is 11dp square with a 5dp left margin. For example, three
                        // icons take 3 × (11 + 5) = 48dp of width.
                        params.width = DensityUtils.dp2px(SystemMessageActivity.this, 11);
                        params.height = DensityUtils.dp2px(SystemMessageActivity.this, 11);
                        params.leftMargin = DensityUtils.dp2px(SystemMessageActivity.this, 5);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        
                        roleImg.setLayoutParams(params);
                        // The two 0 arguments are passed where the other displayImage calls pass
                        // placeholder drawables.
                        ImageLoader.getInstance().displayImage(icon, roleImg, 0, 0);
                        
                        layout.addView(roleImg);

                    }

                }

            }
        }

    }

    @Subscribe
    public void onEvent(EventNewCmdSysMessage event){
        messages = SystemMessageStore.getMessages();
        MyApplication.getInstance().setUnreadSystemMessageCount(0);

        // Unlike resetLogObserver, this path does not mark the loaded messages read in the store;
        // it only zeroes the application's counter.
        if(null != uiHandler) uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(SystemMessageActivity activity) {
        // Returns the live handler, which is null after onDestroy, so callers must check it before
        // posting.
        return activity.uiHandler;
    }

    public static ArrayList<SystemMessage> getMessages(SystemMessageActivity activity) {
        // Returns the activity's current list reference, the same object the adapter holds after a
        // refresh.
        return activity.messages;
    }

    public static ArrayList<SystemMessage> setMessages(SystemMessageActivity activity, ArrayList<SystemMessage> messages) {
        // Replaces the list field and returns the new value. The adapter only sees it after the
        // next MSG_REFRESH.
        return activity.messages = messages;
    }

    public static BaseAdapter getAdapter(SystemMessageActivity activity) {
        // Null until the first MSG_REFRESH has been handled.
        return activity.messageAdapter;
    }

    public static SwipeMenuListView getListView(SystemMessageActivity activity) {
        // Null before initViews has run.
        return activity.messageListView;
    }

    public static View getEmptyView(SystemMessageActivity activity) {
        // Returns the layout shown when the list is empty.
        return activity.loadingFailLayout;
    }

    public static CommonDialog getMessageManager(SystemMessageActivity activity) {
        // Returns commonDialog2, the dialog built by MSG_SHOW_DIALOG, or null when none is held.
        return activity.commonDialog2;
    }

    public static CommonDialog setMessageManager(SystemMessageActivity activity, CommonDialog dialog) {
        // Replaces commonDialog2 and returns it. MSG_SHOW_DIALOG and onDestroy dismiss whatever
        // dialog this field holds.
        return activity.commonDialog2 = dialog;
    }

    public static LogUtils getLog(SystemMessageActivity activity) {
        // Returns the activity's log field.
        return activity.log;
    }

    public static LogUtils getLogUtils(SystemMessageActivity activity) {
        // Returns the same log field as getLog.
        return activity.log;
    }
}

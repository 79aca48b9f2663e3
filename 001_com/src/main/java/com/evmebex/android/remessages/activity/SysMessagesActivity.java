/*
 * Shows the stored system messages in a swipe-to-delete list, loads them page by page from the
 * presenter, and turns item taps into navigation based on each message's type. On creation it
 * clears the unread count for a fixed conversation id, marks the messages the presenter returns
 * for page 0 as read, and posts EventNewCmdSysMessage. When onEvent receives that same event, it
 * resets paging to page 1 and reloads. The messages list is shared by the adapter, the load-more
 * listener, the delete handler and reloadMessages, so each of these paths edits it and then passes
 * it back through setData. Accepting an invite stores its message in pendingMessage until
 * updatePendingMessage rewrites it.
 */
package com.evmebex.android.remessages.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.events.EventChatCmdSysMessage;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.systemmsg.GroupApplyMsg;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.main.systemmsg.QuitGroupMsg;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.receiver.extras.JPushUnforbidExtras;
import com.evmebex.android.remessages.adapter.SysMessageAdapter;
import com.evmebex.android.remessages.bean.PlayMessageBean;
import com.evmebex.android.remessages.contract.sysmessage.SysMessagePresenter;
import com.evmebex.android.remessages.contract.sysmessage.SysMessagesView;
import com.evmebex.android.remessages.presenter.SysMessagePresenterImpl;
import com.evmebex.android.update.UpdateManager;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.swipemenulistview.SwipeMenu;
import com.evmebex.widgets.swipemenulistview.SwipeMenuCreator;
import com.evmebex.widgets.swipemenulistview.SwipeMenuItem;
import com.evmebex.widgets.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统消息
 *
 */
public class SysMessagesActivity extends BaseMvpActivity implements SysMessagesView {
    private TitleBarWhite titleBar;
    private SwipeMenuListView msgListView;
    private RelativeLayout loadFailLayout;
    private SysMessageAdapter messageAdapter;
    /**
     * Version warning dialog. At most one is kept, because showErrorDialog dismisses any earlier
     * one and onDestroy dismisses one that is still showing.
     */
    private CommonDialog confirmDialog;

    /**
     * Backing list for the adapter. It is created in initView, grown by load-more, shrunk by swipe
     * delete and refilled by reloadMessages.
     */
    private List<SystemMessage> messages = null;
    /**
     * Message whose invite was accepted from the adapter. It is set in onAcceptInvite and read
     * back in updatePendingMessage.
     */
    private SystemMessage pendingMessage = null;
    /**
     * Last page requested from the presenter. It starts at 1, is incremented by each load-more,
     * and is reset to 1 before a reload.
     */
    private int pageIndex = 1;

    /**
     * Delegates to newPresenter, so the presenter is a SysMessagePresenterImpl. The casts to
     * SysMessagePresenter throughout this class rely on that.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the unread count of the conversation with this fixed id. onEvent clears the same
        // id on every refresh.
        DaoHelper.getConversationDao().clearUnread("lyg123456");
        markAllMessagesRead();
        EventBus.getDefault().post(new EventNewCmdSysMessage());//消息清除之后。清除消除列表界面的未读消息标志
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only a dialog that is still showing is dismissed and released. A hidden dialog keeps its
        // reference until it is replaced.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Colors the status bar with colorPrimary and the navigation bar with colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(getContext(), R.color
                        .colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation),true);
    }

    /**
     * Fetches the messages the presenter returns for page 0, sets each one's read flag, and writes
     * each back through the DAO one at a time. A null result changes nothing.
     */
    private void markAllMessagesRead() {
        List<SystemMessage> msgs = ((SysMessagePresenter) presenter).getMessages(0);
        if (msgs != null) {
            for (SystemMessage msg : msgs) {
                msg.setIsReaded(true);
                DaoHelper.getSystemMessageDao().update(msg, 2);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initView() {
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitle(getString(R.string.a_0237));
        titleBar.setLeftImageVisiable(true);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setLineVisibility(View.VISIBLE);

        messages = new ArrayList<>();
        msgListView = (SwipeMenuListView) findViewById(R.id.msg_listview);
        // Returning false leaves the touch unconsumed, so the list's own scrolling, swiping and
        // pull handling still receive it.
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Labels for the three pull-to-refresh states: pulling, ready to release, and refreshing.
        msgListView.setPullText(getResources().getString(R.string.a_0348));
        msgListView.setReleaseText(getResources().getString(R.string.a_0349));
        msgListView.setRefreshingText(getResources().getString(R.string.a_0720));

        loadFailLayout = (RelativeLayout) findViewById(R.id.loading_fail_layout);

        // Page 1 is loaded here and pageIndex also starts at 1, so the first load-more asks for
        // page 2.
        messages.addAll(((SysMessagePresenter) presenter).getMessages(1));
        messageAdapter = new SysMessageAdapter(messages, this);
        msgListView.setAdapter(messageAdapter);

        // With no messages, the failure layout replaces the list completely. Only one of the two
        // views is ever visible.
        if (messages.size() > 0) {
            loadFailLayout.setVisibility(View.GONE);
            msgListView.setVisibility(View.VISIBLE);
        } else {
            loadFailLayout.setVisibility(View.VISIBLE);
            msgListView.setVisibility(View.GONE);
        }

        setupSwipeMenu();

        bindAdapterListener();
        
        msgListView.setOnLoadMoreListener(new SwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is incremented before loading, so successive calls request pages 2, 3
                // and so on. Each page is appended to the same list, and an empty page adds
                // nothing.
                pageIndex++;
                messages.addAll(((SysMessagePresenter) presenter).getMessages(pageIndex));
                messageAdapter.setData(messages);
                // The adapter listener is bound again after every setData, both here and in
                // reloadMessages.
                bindAdapterListener();
            }
        });
    }

    /**
     * description:绑定item事件监听
     *
     */
    private void bindAdapterListener() {
        messageAdapter.setListener(new SysMessageAdapter.SysMessageAdapterListener() {
            @Override
            public void onShowLoading() {
                // Forwarded from the adapter, which decides when loading and version errors occur.
                showLoadingDialog();
            }

            @Override
            public void onShowErrorDialog(String requireVersion) {
                // requireVersion comes from the adapter and is only inserted into the dialog text.
                showErrorDialog(requireVersion);
            }

            @Override
            public void onCheckUpdate() {
                UpdateManager.getInstance().checkUpdate(true);
            }

            @Override
            public void onAcceptInvite(InviteMsg message,SystemMessage sm) {
                // The whole SystemMessage is kept so updatePendingMessage can change its type
                // later. Only the invite's user id is sent to the presenter.
                pendingMessage = sm;
                ((SysMessagePresenter) presenter).acceptInvite(message.getUser_id());
            }
        });
    }

    /**
     * Replaces any earlier dialog, then shows a new one whose content is string a_0246 formatted
     * with requireVersion.
     */
    private void showErrorDialog(String requireVersion) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        String message = String.format(getResources().getString(R.string
                .a_0246), requireVersion);
        confirmDialog = new CommonDialog.Builder(this).setTitle(getResources
                ().getString(R.string.a_0112)).setContent(message)
                .setPositiveButton(getResources().getString(R.string.a_0173),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming resets to page 1 and reloads before dismissing the
                                // dialog, so any pages already added by load-more are dropped.
                                pageIndex = 1;
                                reloadMessages();
                                confirmDialog.dismiss();
                            }
                        }).show();
    }

    /**
     * description:添加侧滑删除按钮
     */
    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets a single delete item: square corners, 62 dp converted to pixels
                // for its width, and a white title of size 15.
                SwipeMenuItem deleteItem = new SwipeMenuItem(SysMessagesActivity.this);
                deleteItem.setCorners(new Integer[] {0, 0, 0, 0});
                deleteItem.setBackground(
                        ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.delete_item_bg_without_corner));
                deleteItem.setWidth(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 62));
                deleteItem.setTitle(getResources().getString(R.string.a_0103));
                deleteItem.setTitleSize(15);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        msgListView.setMenuCreator(creator);
        msgListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletes the item from the DAO first, then removes the entry at the same position
                // from the shared list and refreshes the adapter. A null item skips all of this.
                SystemMessage object = (SystemMessage) messageAdapter.getItem(position);
                if (object != null) {
                    DaoHelper.getSystemMessageDao().delete(object);
                    messages.remove(position);
                    messageAdapter.setData(messages);

                    // After removal, the new first message is announced. Its own type is used when
                    // it is 2010 or 2011, otherwise 2008 is sent. For example, if the remaining
                    // head has type 2011, EventChatCmdSysMessage(2011, head) is posted. An empty
                    // list posts 2008 with a new blank SystemMessage.
                    if (messages.size() > 0) {
                        SystemMessage message = messages.get(0);
                        if (message.getType() == 2010) {
                            EventBus.getDefault().post(new EventChatCmdSysMessage(2010,message));
                        } else if (message.getType() == 2011) {
                            EventBus.getDefault().post(new EventChatCmdSysMessage(2011,message));
                        } else {
                            EventBus.getDefault().post(new EventChatCmdSysMessage(2008,message));
                        }
                    } else {
                        EventBus.getDefault().post(new EventChatCmdSysMessage(2008,new SystemMessage()));
                    }
                }
            }
        });
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before the adapter is read, so row 1
                // maps to item 0. If the lookup throws, type stays at -1 and the view-type switch
                // is skipped.
                int type = -1;
                SystemMessage message = null;
                try {
                    message = (SystemMessage) messageAdapter.getItem(position - 1);
                    type = messageAdapter.getItemViewType(position - 1);

                } catch (Exception e) {
                    type = -1;
                }
                if (type >= 0 && message != null) {
                    switch (type) {
                        case 11:
                            if (message.getExtStr() != null) {
                                // Only layout 0 opens j_url. A null extStr or any other layout
                                // does nothing in this branch.
                                PlayMessageBean playMessageBean = JSON.parseObject(message.getExtStr(), PlayMessageBean.class);
                                if (playMessageBean.getLayout() == 0) {
                                    UrlParser.openUrl(SysMessagesActivity.this, playMessageBean.getJ_url());
                                }
                            }
                            break;
                    }
                }

                // A second lookup, separate from the first, switches on the message's stored type
                // instead of the adapter view type. Any exception here, including an out-of-range
                // position or a parse failure, is logged and the click ends.
                try{
                    SystemMessage message2 = messages.get(position-1);
                    if(message2!=null){
                        switch (message2.getType()){
                            case 1000: {
                                if(message2.getExtStr()!=null){
                                    JPushUnforbidExtras extras = JSON.parseObject(message2.getExtStr(),
                                            JPushUnforbidExtras.class);
                                    if(extras != null) {
                                        String url = extras.getExt().getUrl();
                                        // The numeric id is concatenated with an empty string to
                                        // turn it into the id parameter.
                                        String msgId = extras.getId() + "";
                                        // A null or empty url ends the click without opening a
                                        // page.
                                        if(url == null || "".equalsIgnoreCase(url)){
                                            return ;
                                        }
                                        openWebView(msgId, url);
                                    }
                                }
                            } break;
                            // Same flow as 1000, but the extras class differs and the page title
                            // comes from those extras.
                            case 1003: {
                                if(message2.getExtStr()!=null){
                                    JPushInfomationExtras extras = JSON.parseObject(message2.getExtStr(),
                                            JPushInfomationExtras.class);
                                    if(extras != null) {
                                        String url = extras.getExt().getUrl();
                                        String msgId = extras.getId() + "";
                                        if(StringUtils.isEmpty(url)){
                                            return ;
                                        }
                                        openInfoWebView(msgId, url,extras);
                                    }
                                }
                            } break;
                            // Types 2000 and 2001 both parse an InviteMsg and open that user's
                            // profile.
                            case 2000: {
                                if(message2.getExtStr()!=null){
                                    InviteMsg inviteGroupMsg = JSON.parseObject(message2.getExtStr(),
                                            InviteMsg.class);
                                    if(inviteGroupMsg != null) {
                                        openUserProfile(inviteGroupMsg);
                                    }
                                }
                                break;
                            }
                            case 2001: {
                                if(message2.getExtStr()!=null){
                                    InviteMsg enterGroupMsg = JSON.parseObject(message2.getExtStr(),
                                            InviteMsg.class);
                                    if(enterGroupMsg != null) {
                                        openUserProfile(enterGroupMsg);
                                    }
                                }
                                break;
                            }
                            // These four types read the extra string from message, the item from
                            // the first lookup, parse it as GroupApplyMsg, and open the profile
                            // only when the user id is non-empty.
                            case 2002:
                            case 2004:
                            case 2005:
                            case 2006:
                            {
                                if(message.getExtStr()!=null){
                                    GroupApplyMsg groupApplyMsg = JSON.parseObject(message.getExtStr(),
                                            GroupApplyMsg.class);
                                    String userId = groupApplyMsg.getUser_id();
                                    if (!TextUtils.isEmpty(userId)) {
                                        LoginHelper.openUserProfile(SysMessagesActivity.this, userId, true);
                                    }
                                }
                                break;
                            }
                            case 2007:{
                                if(message2.getExtStr()!=null){
                                    QuitGroupMsg quitGroupMsg = JSON.parseObject(message2.getExtStr(),
                                            QuitGroupMsg.class);
                                    if(quitGroupMsg != null) {
                                        openUserProfile(quitGroupMsg);
                                    }
                                }
                                break;
                            }
                            // Opens the friend list without reading the message's extras.
                            case 2011:{
                                openFriendList();
                                break;
                            }

                        }
                    }

                }catch (Exception e){
                    LogUtils.e("Exception",e.getMessage());
                }
            }
        });
    }


    /**
     * Replaces the list contents with the single page pageIndex, which is why callers set
     * pageIndex to 1 first. The list/failure visibility choice matches initView's.
     */
    private void reloadMessages() {
        if (messages != null) {
            messages.clear();
            messages.addAll(((SysMessagePresenter) presenter).getMessages(pageIndex));
        }
        messageAdapter.setData(messages);
        bindAdapterListener();
        if (messages.size() > 0) {
            loadFailLayout.setVisibility(View.GONE);
            msgListView.setVisibility(View.VISIBLE);
        } else {
            loadFailLayout.setVisibility(View.VISIBLE);
            msgListView.setVisibility(View.GONE);
        }
    }

    /**
     * description:打开好友列表
     */
    private void openFriendList(){
        // Opens FriendActivity with fixed extras (from_where 1 and from_position 2) plus the
        // current session user's sex.
        Intent intent = new Intent(this,FriendActivity.class);
        intent.putExtra("from_where",1);
        intent.putExtra("from_sex", UserSession.getSex());
        intent.putExtra("from_position",2);
        startActivity(intent);
    }

    /**
     * description:打开个人资料
     */
    private void openUserProfile(QuitGroupMsg message){
        // Does nothing when the user id is null or empty, as does the InviteMsg overload below.
        String userId = message.getUser_id();
        if (!TextUtils.isEmpty(userId)) {
            LoginHelper.openUserProfile(SysMessagesActivity.this, userId, true);
        }
    }

    /**
     * description:打开个人资料
     */
    private void openUserProfile(InviteMsg message){
        String userId = message.getUser_id();
        if (!TextUtils.isEmpty(userId)) {
            LoginHelper.openUserProfile(SysMessagesActivity.this, userId, true);
        }
    }

    /**
     * description:打开资讯web
     */
    private void openInfoWebView(String msgId, String h5Url, JPushInfomationExtras extras) {
        // Opens BaseGreenWebViewActivity with a parameter map holding only the message id, the
        // title from the extras' h5_title, and the given url. openWebView differs only in using a
        // fixed string resource for the title.
        Intent intent = new Intent(SysMessagesActivity.this, BaseGreenWebViewActivity.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", msgId);
        // The cast to HashMap picks the Serializable overload of putExtra, because the Map
        // interface is not Serializable.
        intent.putExtra("webview_params", (HashMap) params);
        intent.putExtra("webview_title", extras.getExt().getH5_title());
        intent.putExtra("webview_url", h5Url);
        startActivity(intent);
    }

    /**
     * description:打开网页
     */
    private void openWebView(String msgId,String h5Url){
        Intent intent = new Intent(SysMessagesActivity.this, BaseGreenWebViewActivity.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", msgId);
        intent.putExtra("webview_params", (HashMap) params);
        intent.putExtra("webview_title", getResources().getString(R.string.a_0385));
        intent.putExtra("webview_url", h5Url);
        startActivity(intent);
    }

    /**
     * Always creates a new SysMessagePresenterImpl. createPresenter returns this instance as the
     * activity's presenter.
     */
    public SysMessagePresenter newPresenter() {
        return new SysMessagePresenterImpl();
    }

    /**
     * Handles EventNewCmdSysMessage by returning to page 1, clearing the same conversation's
     * unread count, and reloading the list.
     */
    @Subscribe
    public void onEvent(EventNewCmdSysMessage event) {
        pageIndex = 1;
        DaoHelper.getConversationDao().clearUnread("lyg123456");
        reloadMessages();
    }

    /**
     * Left empty, so presenter errors and loading state show nothing here. The adapter's loading
     * callback uses showLoadingDialog instead.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Reports the view as alive until finishing has started, so the presenter can check before
     * touching the UI.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Changes the saved invite message to type 2001, persists it, and redraws the list.
     * pendingMessage must already have been set by onAcceptInvite.
     */
    @Override
    public void updatePendingMessage() {
        pendingMessage.setType(2001);
        DaoHelper.getSystemMessageDao().update(pendingMessage, 2);
        messageAdapter.notifyDataSetChanged();
    }
}

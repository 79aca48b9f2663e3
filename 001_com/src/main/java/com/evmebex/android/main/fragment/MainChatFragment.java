/*
 * Shows the chat home list of tags (conversation and shortcut entries) read from the local
 * database, with a title bar that follows the IM connection state, header banners for lost network
 * and a blacklisted account, and an optional voice-call image banner. Tag rows go from the tag
 * list DAO through loadTags on an io thread into tagStates, then to TagAdapter on the main thread.
 * onResume and many EventBus events trigger that reload. Row taps are routed by TagType, either to
 * the main presenter as numbered messages or straight to an activity. Swipe-delete collapses the
 * row, syncs the tag, reloads the list and posts an unread-count refresh. Banner visibility goes
 * through uiHandler messages, so initHandler must run before any sender, and the header layouts
 * from initData must exist before those messages are handled.
 */
package com.evmebex.android.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.events.EventChatCmdSysMessage;
import com.evmebex.android.events.EventChatTopImage;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.EventSearchWord;
import com.evmebex.android.events.chat.EventChatCollectionDone;
import com.evmebex.android.events.chat.EventChatCollectionStart;
import com.evmebex.android.events.chat.EventChatConnect;
import com.evmebex.android.events.chat.EventChatConnectClosed;
import com.evmebex.android.events.chat.EventChatConnectDone;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.contacts.ContactsPermissionUtil;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.PopWindowUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.adapter.TagAdapter;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.android.news.activity.RecommendActivity;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.remessages.activity.PhoneContactActivity;
import com.evmebex.android.remessages.activity.SysMessagesActivity;
import com.evmebex.android.remessages.bean.PlayMessageBean;
import com.evmebex.android.remessages.bean.PushFocusonBean;
import com.evmebex.android.replay.activity.OrderCenterActivity;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.ErrorCode;
import com.evmebex.file.FileHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.shortcutbager.BadgeHelper;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.swipemenulistview.SwipeMenu;
import com.evmebex.widgets.swipemenulistview.SwipeMenuCreator;
import com.evmebex.widgets.swipemenulistview.SwipeMenuItem;
import com.evmebex.widgets.swipemenulistview.SwipeMenuListView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class MainChatFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * Simple class name, returned by getPageName.
     */
    public static final String TAG = MainChatFragment.class.getSimpleName();

    private TitleBarWhite titleBar;

    /**
     * Container of the two voice-call images. refreshCallVoiceBanner only makes it visible, once
     * both cached image files resolve; nothing here hides it again.
     */
    private View callVoiceView;
    private ImageView callVoiceImage;
    private ImageView callVoiceKeyImage;

    /**
     * Drop-down with the add-friend and create-group buttons. It is non-null only while shown and
     * is set back to null on every dismiss, which is how togglePopupMenu tells open from closed.
     */
    private PopupWindow popupWindow;
    /**
     * Tag list with a swipe-to-delete menu. The header view added in initData holds the search bar
     * and both banners.
     */
    private SwipeMenuListView tagListView;
    private TagAdapter tagAdapter;

    /**
     * Pixel width of the swipe delete button, converted from 70dp in onCreate and applied in the
     * menu creator.
     */
    private int menuWidth;
    /**
     * Measured height of the row being deleted. It is captured before the collapse and written
     * back after it, so the row view is not left shrunk when the list reuses it.
     */
    private int itemHeight;
    /**
     * Last non-empty keyword from EventSearchWord, exposed through getSearchKeyword; an empty
     * keyword leaves it unchanged.
     */
    private String searchKeyword;
    private TextView searchTextView;

    /**
     * Message codes for uiHandler. They only need to be distinct from each other within this
     * handler.
     */
    private final int MSG_SHOW_NET_INVALID = 0x09;
    private final int MSG_HIDE_NET_INVALID = 0x0A;
    private final int MSG_SHOW_USER_BLACK = 0x0B;
    private final int MSG_HIDE_USER_BLACK = 0x0C;

    /**
     * Header banners. They stay null until initData inflates the header, and the handler checks
     * for null, so messages handled before that change nothing.
     */
    private RelativeLayout netInvalidLayout = null;
    private RelativeLayout userBlackLayout = null;
    /**
     * Created in onCreate on the main thread's looper and set to null in onDestroy. Several
     * callers check it for null to skip work once the fragment is destroyed.
     */
    private Handler uiHandler;
    /**
     * Rows currently shown. loadTags and the delete callback replace the whole list rather than
     * editing it, and the click handlers index into it.
     */
    private List<TagWithState> tagStates = new ArrayList<>();

    /**
     * Activity captured in onCreate, used for toasts, intents and runOnUiThread. Callers check
     * isFinishing before touching the UI.
     */
    private Activity hostActivity = null;
    private String pendingText = "";
    /**
     * Registered in onCreate and unregistered in onDestroy under the same action string; the two
     * calls must keep using matching actions.
     */
    private UserBlackBroadcastReceiver userBlackReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initHandler runs before checkFirstLaunch and the receiver registration, so anything that
        // sends banner messages finds a handler.
        super.onCreate(savedInstanceState);
        menuWidth = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 70);
        hostActivity = getActivity();
        initHandler();
        checkFirstLaunch();
        userBlackReceiver = new UserBlackBroadcastReceiver();
        BroadcastCenter.getInstance().registerReceiver(userBlackReceiver, "ACTION_CHECK_USER_BLACK");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen re-checks the black flag and reloads tags from the database.
        // It also retries the voice banner, whose images may have finished downloading since the
        // last attempt.
        updateUserBlackVisibility();
        refreshTags();
        refreshCallVoiceBanner();
    }

    @Override
    public void onDestroy() {
        // Removing every pending callback and message keeps queued banner changes from touching
        // views after destroy. Setting the handler to null makes the EventChatMessage handler and
        // updateUserBlackVisibility skip their work.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (userBlackReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(userBlackReceiver, "ACTION_CHECK_USER_BLACK");
        }
        super.onDestroy();
    }

    /**
     * Uses a per-user boolean flag whose key has the user id appended. While the flag is still
     * false, it adds the phone-contacts tag once and then sets the flag, so each user id gets the
     * tag once on this device.
     */
    private void checkFirstLaunch() {
        if (!PreferenceUtil.getBoolean(getContext(), "frist_contart" + UserSession.getUserId(), false)) {
            // A group count of 0 makes showContactsTip pick the generic tip text.
            showContactsTip(0);
            PreferenceUtil.putBoolean(getContext(), "frist_contart" + UserSession.getUserId(), true);
        }
    }

    /**
     * Kept as the onResume entry point; it only delegates to loadTags.
     */
    private void refreshTags() {
        loadTags();
    }

    /**
     * The banner is shown only when both image paths stored in preferences are non-empty, both
     * exist through FileHelper and both resolve to File objects. Before initView binds the image
     * views, the method returns at once.
     */
    private void refreshCallVoiceBanner() {
        if(callVoiceKeyImage == null || callVoiceImage == null){
            return;
        }
        String image1 = PreferenceUtil.getString(getContext(), "key_sp_voice_call_chat_top_image1", "");
        String image2 = PreferenceUtil.getString(getContext(), "key_sp_voice_call_chat_top_image2", "");

        if(StringUtils.isEmpty(image1) || StringUtils.isEmpty(image2)){
            return;
        }

        // If either image is missing, both are requested for download and the method returns. The
        // banner then appears on a later call, from onResume or EventChatTopImage.
        if(!FileHelper.exists(image1) || !FileHelper.exists(image2)){
            FileHelper.download(image1, false);
            FileHelper.download(image2, false);
            return;
        }

        File file = FileHelper.getFile(image1);
        File file2 = FileHelper.getFile(image2);

        if(file == null || file2 == null){
            return;
        }

        callVoiceView.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().loadImage(file, callVoiceImage, R.drawable.trans, R.drawable.trans);
        ImageLoader.getInstance().loadImage(file2, callVoiceKeyImage, R.drawable.trans, R.drawable.trans);
    }

    /**
     * Each message code maps to one visibility change on one banner.
     */
    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW_NET_INVALID:
                        if (netInvalidLayout != null) {
                            netInvalidLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_HIDE_NET_INVALID:
                        if (netInvalidLayout != null) {
                            netInvalidLayout.setVisibility(View.GONE);
                        }
                        break;
                    case MSG_SHOW_USER_BLACK:
                        if (userBlackLayout != null) {
                            userBlackLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_HIDE_USER_BLACK:
                        if (userBlackLayout != null) {
                            userBlackLayout.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Only delegates; hiding or showing the fragment does not reload tags.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Binds the title bar. The contact image opens FriendActivity with from_where 1, the search
     * image sends message 3 to the main presenter and records a searchClick event, and the add
     * image toggles the popup menu.
     */
    @Override
    protected void initView(View v) {

        titleBar = (TitleBarWhite)v.findViewById(R.id.title_container);

        titleBar.setUpRightImage2(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.contact), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FriendActivity.class);
                intent.putExtra("from_where", 1);
                intent.putExtra("", UserSession.getUserInfo());
                startActivity(intent);
            }
        });

        titleBar.setUpRightImage3(ResUtil.getDrawable(R.drawable.icon_me_search), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no main presenter, the tap does nothing, and no tracking event is sent
                // either.
                if (getMainPresenter() != null) {
                    getMainPresenter().sendEmptyMessage(3);
                    new EventTracker().event("searchClick").put("searchPage", "").track();
                }
            }
        });

        titleBar.setUpRightImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.add_friend), view -> togglePopupMenu());

        titleBar.setLeftText(ResUtil.getString(R.string.chat_title));

        // One-time cleanup per user. The first time for a user id, it removes the shared
        // addConsultingResponse preference and records that this was done, so later launches skip
        // it.
        if (!PreferenceUtil.getBoolean(getActivity(), "removeConsultingResponse" + UserSession.getUserId(), false)) {
            PreferenceUtil.putBoolean(getActivity(), "removeConsultingResponse" + UserSession.getUserId(), true);
            PreferenceUtil.remove(getActivity(), "addConsultingResponse");
        }

        // These views must be bound here, or refreshCallVoiceBanner keeps returning early.
        callVoiceView = v.findViewById(R.id.viewCallVoice);
        callVoiceImage = (ImageView)v.findViewById(R.id.ivCallVoice);
        callVoiceKeyImage = (ImageView)v.findViewById(R.id.ivCallVoiceKey);

        callVoiceImage.setOnClickListener(this);
        callVoiceKeyImage.setOnClickListener(this);
    }

    /**
     * Connecting state: the centered title with the progress bar, and the left title hidden.
     */
    private void showConnectingTitle() {
        titleBar.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.im_state_connecting));
        titleBar.getLeftText().setVisibility(View.GONE);
        titleBar.getmTitleTV().setVisibility(View.VISIBLE);
        titleBar.getmTitleBarPB().setVisibility(View.VISIBLE);
    }

    /**
     * Collecting state: the same layout as connecting, with its own text.
     */
    private void showCollectingTitle() {
        titleBar.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.im_state_collecting));
        titleBar.getLeftText().setVisibility(View.GONE);
        titleBar.getmTitleTV().setVisibility(View.VISIBLE);
        titleBar.getmTitleBarPB().setVisibility(View.VISIBLE);
    }

    /**
     * Closed state: the centered title without the progress bar.
     */
    private void showIdleTitle() {
        titleBar.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.im_state_closed));
        titleBar.getLeftText().setVisibility(View.GONE);
        titleBar.getmTitleTV().setVisibility(View.VISIBLE);
        titleBar.getmTitleBarPB().setVisibility(View.GONE);
    }

    /**
     * Normal state: the left chat title alone, with the centered title and progress bar hidden.
     * showLeftTitleReset below performs the same steps.
     */
    private void showLeftTitle() {
        titleBar.getLeftText().setVisibility(View.VISIBLE);
        titleBar.getmTitleTV().setVisibility(View.GONE);
        titleBar.getmTitleBarPB().setVisibility(View.GONE);
        titleBar.setLeftText(ResUtil.getString(R.string.chat_title));
    }

    private void showLeftTitleReset() {
        titleBar.getLeftText().setVisibility(View.VISIBLE);
        titleBar.getmTitleTV().setVisibility(View.GONE);
        titleBar.getmTitleBarPB().setVisibility(View.GONE);
        titleBar.setLeftText(ResUtil.getString(R.string.chat_title));
    }

    /**
     * Gives every row a single white-titled delete item of width menuWidth. It also wires row taps
     * and delete taps.
     */
    private void setupSwipeMenu() {
        tagListView.setTopView_Background_color(R.color.lyg_color_green_3);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(AppMaster.getInstance().getAppContext());
                deleteItem.setPaddings(new Integer[]{0, 0, 0, 0});
                deleteItem.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.delete_item_bg_without_corner));
                deleteItem.setWidth(menuWidth);
                deleteItem.setTitle(getResources().getString(R.string.swipe_menu_delete));
                deleteItem.setTitleSize(15);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        tagListView.setMenuCreator(creator);

        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position, long index) {
                // the list has two header rows before the first tag
                if (position - 2 < 0) {
                    return;
                }
                LogUtils.i("position:" + position + ",index:" + index);
                // Worked example: list position 2 maps to tagStates index 0, and positions 0 and 1
                // return before this line.
                TagWithState state = tagStates.get(position - 2);
                if (state != null) {
                    // The tag is marked read before routing, so its unread state clears even when
                    // the presenter is missing.
                    if(state.getTaginfo() != null){
                        String tagId = state.getTaginfo().getId();
                        DaoHelper.getTagDao().markRead(tagId);
                    }

                    // FRIENDS, STRANGER and SELF_GROUP send the tag id to the presenter with codes
                    // 23, 24 and 27. The remaining handled types open an activity directly, and
                    // any other type does nothing after being marked read.
                    if(state.getTagType() == TagType.FRIENDS){
                    	if(getMainPresenter() != null){
                    		getMainPresenter().obtainMessage(23, state.getTaginfo().getId()).sendToTarget();
                    	}
                    } else if(state.getTagType() == TagType.STRANGER){
                    	if(getMainPresenter() != null){
                    		getMainPresenter().obtainMessage(24, state.getTaginfo().getId()).sendToTarget();
                    	}
                    } else if(state.getTagType() == TagType.SELF_GROUP){
                    	if(getMainPresenter() != null){
                    		getMainPresenter().obtainMessage(27, state.getTaginfo().getId()).sendToTarget();
                    	}
                    } else if(state.getTagType() == TagType.SYSMSG){
                    	
                    	Intent intent = new Intent(getActivity(), SysMessagesActivity.class);
                        startActivity(intent);

                    } else if(state.getTagType() == TagType.PCONTART){
                    	
                    	Intent intent = new Intent(getActivity(), PhoneContactActivity.class);
                        startActivity(intent);

                    } else if ( state.getTagType() == TagType.SECRETARY ) {

                        Intent intent = new Intent(getActivity(), PublicActivity.class);
                        startActivity(intent);

                    } else if ( state.getTagType() == TagType.RECOMMEND ) {

                        Intent intent = new Intent(getActivity(), RecommendActivity.class);
                        startActivity(intent);
                        // Opening recommendations clears the lyg_new_recommend flag that initData
                        // sets when the recommend tag had unread items.
                        PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), "lyg_new_recommend", false);

                    } else if ( state.getTagType() == TagType.TAKE_ORDER ) {

                        Intent intent = new Intent(getActivity(), TakeOrderActivity.class);
                        intent.putExtra("key_target_page", "from_master");
                        intent.putExtra("TARGET_FRAGMENT",1);
                        startActivity(intent);

                    }else if(state.getTagType() == TagType.ORDER_CENTER){
                        Intent intent = new Intent(getActivity(), OrderCenterActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        tagListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, final SwipeMenu menu, int index) {
                // Deleting requires a network connection. Without one, the error text for code
                // 1000 is shown and the row stays.
                try {
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        if (hostActivity != null && !hostActivity.isFinishing()) {
                            ToastUtil.showToast(hostActivity, ErrorCode.parse(AppMaster.getInstance().getAppContext(), 1000));
                        }
                        return;
                    }
                    // Here the position indexes tagStates directly. The child view index adds 2
                    // for the header rows and subtracts the first visible position; for example,
                    // position 3 with first visible position 1 gives child 4.
                    final TagWithState state = tagStates.get(position);

                    final View view = tagListView.getChildAt(position - tagListView.getFirstVisiblePosition() + 2);

                    playDeleteAnimation(view, position, state);

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Runs the collapse and chains the removal on its end, so the row visibly shrinks before the
     * data changes.
     */
    private void playDeleteAnimation(final View v, final int pos, final TagWithState state) {
        startCollapseAnimation(v, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The tag is synced only while the host activity is alive. The local cleanup and
                // reload below run either way.
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    GroupSyncHelper.syncTag(state);
                }

                // Deleting the system-message tag also clears all stored system messages.
                if(state.getTagType() == TagType.SYSMSG){
                    DaoHelper.getMessageDao().clearAll();
                    DaoHelper.getTagDao().markRead("");
                }
                // Restores the captured height, because the list reuses this row view for another
                // tag and a collapsed view would hide that row.
                v.getLayoutParams().height = itemHeight;
                v.requestLayout();
                // Reloads on the callback's thread, unlike loadTags, then hands the new list to
                // the adapter through runOnUiThread.
                tagStates = DaoHelper.getTagListDao().loadAll();

                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tagAdapter.setData(tagStates);
                            tagAdapter.notifyDataSetChanged();
                        }
                    });
                }

                // Lets other screens recount unread items after the removal.
                EventBus.getDefault().post(new EventRefreshUnreadCount());
            }
        });
    }

    /**
     * Shrinks the view's height linearly over 200 ms. Example: with itemHeight 150 at
     * interpolatedTime 0.4, the height becomes 150 - 60 = 90.
     */
    private void startCollapseAnimation(final View v, Animation.AnimationListener listener) {
        itemHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame is skipped, so the height never reaches 0 here; the end listener
                // restores it instead.
                if (interpolatedTime == 1) {
                } else {
                    v.getLayoutParams().height = itemHeight - (int) (itemHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null) {
            a.setAnimationListener(listener);
        }
        a.setDuration(200);
        v.startAnimation(a);
    }

    /**
     * Sets the launcher badge. It is 0 when the user id or token is empty, otherwise the tag DAO's
     * unread count. If that read throws NumberFormatException, a toast is shown and the badge
     * falls back to 0.
     */
    public void initAspectJPointcuts() {

        if (StringUtils.isEmpty(UserSession.getUserId()) || StringUtils.isEmpty(UserSession.getToken())) {
            BadgeHelper.setCount(getActivity(), 0);
            return;
        }
        int unReadCount = 0;

        try {
            unReadCount = DaoHelper.getTagDao().getUnreadCount();

        } catch (NumberFormatException es) {
            Toast.makeText(getActivity(), "Error input", Toast.LENGTH_SHORT).show();
        }

        BadgeHelper.setCount(getActivity(), unReadCount);
    }

    /**
     * Updates the badge on the caller's thread first, then reads tags on an io thread and shows
     * them on the main thread.
     */
    private void loadTags() {

        initAspectJPointcuts();

        Observable.create(new ObservableOnSubscribe<List<TagWithState>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TagWithState>> e) throws Exception {
                List<TagWithState> tags = DaoHelper.getTagListDao().loadAll();
                // Replaces the list with a fresh copy, so a null DAO result yields an empty list
                // rather than stale rows.
                tagStates = new ArrayList<TagWithState>();
                if (tags != null) {
                    tagStates.addAll(tags);
                }
                e.onNext(tagStates);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object tags) {
                showTags((List<TagWithState>) tags);
            }

            // Errors are ignored, so a failed read leaves the current rows on screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Scrolls to the tag whose userIdAndTagId matches the last stored user tag id. Nothing is
     * emitted when the stored id is empty or the list is empty.
     */
    public void scrollToStoredTag() {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> o) throws Exception {
                final String specificUserTagId = DaoHelper.getTagDao().getLastUserTagId();
                if (!StringUtils.isEmpty(specificUserTagId) && !tagStates.isEmpty()) {
                    int size = tagStates.size();
                    int i = 0;
                    for (; i < size; i++) {
                        if (tagStates.get(i) != null && !StringUtils.isEmpty(tagStates.get(i).getUserIdAndTagId()) && tagStates.get(i).getUserIdAndTagId().equals(specificUserTagId)) {
                            break;
                        }
                    }
                    // No match falls back to index 0. scrollToIndex ignores 0, so both "not found"
                    // and "first row" leave the scroll where it is.
                    i = i == size ? 0 : i;
                    o.onNext(i);
                }
                o.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                scrollToIndex(integer);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Adds the header count to the tag index. Example: index 3 with 1 header selects
            // position 4, and a position at or past getCount selects the top instead.
            public void scrollToIndex(Integer index){
                if (tagListView != null) {
                    int headerCount = tagListView.getHeaderViewsCount();
                    if (index > 0) {
                        int pos = headerCount + index;
                        if (pos < tagListView.getCount()) {
                            tagListView.setSelection(pos);
                        } else {
                            tagListView.setSelection(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads only for a non-empty group id that GroupDbHelper knows and that carries notice info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGroupPublishNotice event){
        if(event == null || StringUtils.isEmpty(event.getGroupId())){
            return;
        }
        if(GroupDbHelper.getGroup(event.getGroupId()) == null){
            return;
        }
        if(event.getInfo() == null){
            return;
        }
        loadTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatMessage event){
        // Skipped once onDestroy has cleared the handler.
        if (uiHandler != null) {
            loadTags();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshTagList event){
        loadTags();
    }

    /**
     * The count-bearing tip is used only when contacts permission is granted and groupCount is
     * positive. Otherwise the generic tip is used, and the call in checkFirstLaunch always passes
     * 0.
     */
    private void showContactsTip(int groupCount) {
        String tip = "";
        if (hasContactPermission(getActivity())) {
            if (groupCount > 0) {
                tip = String.format(getContext().getResources().getString(R.string.phone_contact_tip_count), "" + groupCount);
            } else {
                tip = getContext().getResources().getString(R.string.phone_contact_tip);
            }
        } else {
            tip = getContext().getResources().getString(R.string.phone_contact_tip);
        }
        GroupSyncHelper.addTag(TagType.PCONTART, tip, 1L, getContext());
    }

    /**
     * Below Android M, it asks ContactsPermissionUtil using getActivity. From M on, it asks
     * RxPermissions about the given activity, which only checks the grant and shows no prompt.
     */
    private boolean hasContactPermission(Activity mContext) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ret = ContactsPermissionUtil.canReadContacts(getActivity());
        } else {
            RxPermissions requester = new RxPermissions(mContext);
            ret = requester.isGranted(Manifest.permission.READ_CONTACTS);
        }

        return ret;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConnectStateChanged event) {
        updateConnectionState();
    }

    /**
     * When online, it hides the net banner and applies the stored connection state: 1 is
     * connecting, 2 and 4 are the normal title, 3 is collecting and 5 is closed. Any other value,
     * including the default 0, leaves the title as it is.
     */
    private synchronized void updateConnectionState() {

        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            uiHandler.sendEmptyMessage(MSG_HIDE_NET_INVALID);
            int state = PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), "im_connect_state", 0);
            if (state == 1) {
                showConnectingTitle();
            } else if (state == 2) {
                showLeftTitleReset();
            } else if (state == 3) {
                showCollectingTitle();
            } else if (state == 4) {
                showLeftTitleReset();
            } else if (state == 5) {
                showIdleTitle();
            }
            // The state key is removed after use, so a later call does not replay an old state.
            // When offline, the key is kept for the next online check.
            PreferenceUtil.remove(AppMaster.getInstance().getAppContext(), "im_connect_state");
        } else {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(MSG_SHOW_NET_INVALID);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendList event){
        loadTags();
    }

    /**
     * Empty keywords are ignored, so the last real keyword stays both in the field and on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearchWord event) {
        String keyword = event.getKeyword();
        if(!StringUtils.isEmpty(keyword)){
            searchKeyword = keyword;
            if(searchTextView != null){
                searchTextView.setText(keyword);
            }
        }
    }

    /**
     * Order matters. The header is inflated and its banners are bound and hidden, then the header
     * is added before setAdapter, as ListView requires on older platforms. The swipe menu and the
     * adapter come next, and updateConnectionState runs last, once the banners it targets exist.
     */
    @Override
    protected void initData(View v) {
        // An unread recommend tag is marked read here and turned into the lyg_new_recommend flag,
        // which stays until recommendations are opened.
        if (DaoHelper.getTagDao().getTagUnreadCount("lyg_recommend") > 0) {
            PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), "lyg_new_recommend", true);
            DaoHelper.getTagDao().markRead("lyg_recommend");
        }

        tagListView = (SwipeMenuListView)v.findViewById(R.id.list_tags);
        LayoutInflater inflate = (LayoutInflater) MyApplication.getInstance2().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflate.inflate(R.layout.search_bar_green_click_goto, null);
        searchTextView = (TextView) headerView.findViewById(R.id.query_edit);
        searchTextView.setText(getString(R.string.search_hint));
        headerView.findViewById(R.id.query_layout).setOnClickListener(this);

        netInvalidLayout = (RelativeLayout) headerView.findViewById(R.id.layout_net_invalid);
        netInvalidLayout.setVisibility(View.GONE);

        userBlackLayout = (RelativeLayout) headerView.findViewById(R.id.user_black_layout);
        userBlackLayout.setVisibility(View.GONE);

        userBlackLayout.setOnClickListener(this);

        // The search row inside the header is hidden, while the banners in the same header stay
        // usable.
        headerView.findViewById(R.id.query_layout).setVisibility(View.GONE);
        tagListView.addHeaderView(headerView);

        setupSwipeMenu();

        // The adapter starts with whatever tagStates holds now. The first loadTags from onResume
        // fills it.
        tagAdapter = new TagAdapter(AppMaster.getInstance().getAppContext(), tagStates);

        tagListView.setAdapter(tagAdapter);

        updateConnectionState();
    }

    /**
     * Uses the null-or-not-showing state of popupWindow to decide between closing and opening,
     * anchored at the title's right image.
     */
    private void togglePopupMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            View anchorView = titleBar.getmTitleRightIV();
            showPopupMenu(anchorView);
        }
    }

    protected void showPopupMenu(View v) {

        View inputView = getActivity().getLayoutInflater().inflate(R.layout.row_popwin_chat_item, null, false);

        View addBtn = inputView.findViewById(R.id.menu_btn_add_friends);
        View createBtn = inputView.findViewById(R.id.menu_btn_create_group);

        // Full-screen and focusable, so it takes every touch while open.
        popupWindow = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Touches that reach the root, outside the buttons, dismiss the popup. Returning false
        // lets the event continue.
        inputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // The two buttons send codes 4 and 5 to the main presenter and close the popup either way.
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (getMainPresenter() != null) {
                    getMainPresenter().sendEmptyMessage(4);
                }
                dismissPopupMenu();

            }
        });

        createBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (getMainPresenter() != null) {
                    getMainPresenter().sendEmptyMessage(5);
                }
                dismissPopupMenu();
            }
        });

        // Each open builds a new popup, because togglePopupMenu and dismissPopupMenu drop the old
        // one.
        PopWindowUtils.showAsDropDown(popupWindow, v, 0, 0);
    }

    private void dismissPopupMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * New command system messages only trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNewCmdSysMessage event) {
        loadTags();
    }

    /**
     * Builds a system-message tag from the event type. For 2008 it uses the default title and
     * receive time, or an empty title with time 1 when the message or its title is missing. For
     * 2010 it parses extStr as PlayMessageBean and takes its title, and for 2011 it parses extStr
     * as PushFocusonBean and takes its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatCmdSysMessage event) {
        String title = null;
        long receiveTime = 0;
        if (event.getType() == 2008) {
            SystemMessage smg = null;
            if ((smg = event.getTag()) != null && !TextUtils.isEmpty(smg.getDefault_title())) {
                title = smg.getDefault_title();
                receiveTime = smg.getReceiveTime();
            } else {
                receiveTime = 1;
                title = "";
            }
        } else if (event.getType() == 2010) {
            SystemMessage smg = event.getTag();
            PlayMessageBean pmb = JSON.parseObject(smg.getExtStr(), PlayMessageBean.class);
            receiveTime = smg.getReceiveTime();
            title = pmb.getTitle();
        } else if (event.getType() == 2011) {
            SystemMessage smg = event.getTag();
            PushFocusonBean pfb = JSON.parseObject(smg.getExtStr(), PushFocusonBean.class);
            receiveTime = smg.getReceiveTime();
            title = pfb.getContent();
        }

        // For any other type, this still runs, with a null title and time 0.
        GroupSyncHelper.addTag(TagType.SYSMSG, title, receiveTime, getContext());

        loadTags();
    }

    /**
     * Shows the black banner only when the locale flag equals "1", ignoring case; null or any
     * other value hides it. The change goes through the handler, so it applies on the main thread.
     */
    private void updateUserBlackVisibility() {
        if (uiHandler != null) {
            if (LocaleManager.getInstance().getUserBlackFlag() != null && "1".equalsIgnoreCase(LocaleManager.getInstance().getUserBlackFlag())) {
                uiHandler.sendEmptyMessage(MSG_SHOW_USER_BLACK);
            } else {
                uiHandler.sendEmptyMessage(MSG_HIDE_USER_BLACK);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatConnect event) {
        showConnectingTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatConnectDone event) {
        showLeftTitleReset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatCollectionStart event) {
        showCollectingTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatCollectionDone event) {
        showLeftTitleReset();
    }

    /**
     * A closed connection while online shows the closed title. Offline, the normal title returns,
     * and the net banner reports the loss through updateConnectionState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatConnectClosed event) {
        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            showIdleTitle();
        } else {
            showLeftTitle();
        }
    }

    /**
     * Fired when the banner images may have changed or finished downloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatTopImage event){
        refreshCallVoiceBanner();
    }

    /**
     * Runs on the main thread and replaces the adapter's data wholesale.
     */
    private void showTags(List<TagWithState> tagList) {
        tagAdapter.setData(tagList);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_chat;
    }

    /**
     * Routes clicks by view id. The black banner opens a web page at a fixed path, and the voice
     * images open their screens through AgreementNavigator.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_title_left:

                startActivity(new Intent(hostActivity, FriendActivity.class));

                break;
            case R.id.iv_title_right:

                togglePopupMenu();

                break;
            case R.id.user_black_layout:
                Intent intent = new Intent(hostActivity, BaseGreenWebViewActivity.class);
                intent.putExtra("", "/x/app/apeal.html");
                startActivity(intent);
                break;
            case R.id.ivCallVoice:
                AgreementNavigator.openVoiceCall(hostActivity, "");
                break;
            case R.id.ivCallVoiceKey:
                AgreementNavigator.openVoiceCallKey(getActivity(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Null until the first non-empty keyword arrives.
     */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Called for ACTION_CHECK_USER_BLACK broadcasts. The update goes through uiHandler, so once
     * the handler is cleared it does nothing.
     */
    public class UserBlackBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateUserBlackVisibility();
        }

    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static int getItemHeight(MainChatFragment fragment) {
        // The height captured by the latest collapse animation; 0 before any delete.
        return fragment.itemHeight;
    }

    public static int getMenuWidth(MainChatFragment fragment) {
        // Set once in onCreate.
        return fragment.menuWidth;
    }

    public static SwipeMenuListView getTagListView(MainChatFragment fragment) {
        // Null until initData has run.
        return fragment.tagListView;
    }

    public static TagAdapter getTagAdapter(MainChatFragment fragment) {
        // Null until initData has run.
        return fragment.tagAdapter;
    }
}

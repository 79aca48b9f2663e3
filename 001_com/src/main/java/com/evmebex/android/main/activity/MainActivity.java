package com.evmebex.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.chatroom.fragment.ChatRoomFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.events.gamearea.EventGameAreaSwitchPage;
import com.evmebex.android.events.replay.EventMessageSwitchPage;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.main.fragment.LeftMenuFragment;
import com.evmebex.android.main.fragment.MainChatFragment;
import com.evmebex.android.main.presenter.MainPresenter;
import com.evmebex.android.me.fragment.MyMainFragment;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.replay.fragment.PlayMainTabFragment;
import com.evmebex.android.reyard.fragment.YardMainFragment;
import com.evmebex.android.widget.drawer.DragLayout;
import com.evmebex.project.prefs.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ComboRequests;
import unnamed.MainMessageHandler;

/**
 * The main screen: six tabs (game area, yards, chat rooms, play, messages, me) switched by the
 * bottom navigation. The tab shown first is the stored "main_tab_fragment_postion" (1 to 6), or the
 * one a notification asks for. Other screens leave flags here to pick a tab or refresh the
 * messages when the user comes back.
 */
public class MainActivity extends BaseActivity implements BottomNavigateFragment.OnTabSelectedListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    private static final String TAB_POSITION_KEY = "main_tab_fragment_postion";

    private static boolean sNeedSwitchToChatFragment;
    private static boolean sNeedSwitchToProfile;
    private static boolean sNeedSwitchToGamearea;
    private static boolean sNeedRefresh;

    /**
     * The drawer, side menu and popup menu of the old main screen; this layout has none of them.
     */
    public DragLayout dragLayout;
    public LeftMenuFragment menuFragment;
    public View popupMenuLayout;
    public boolean hasNewTopic;

    private boolean swipeLocked;
    private boolean mainShowing;

    private MainPresenter mainPresenter;
    private Handler messageHandler;
    private BottomNavigateFragment bottomNavigateFragment;
    private final Fragment[] tabFragments = new Fragment[6];
    private int currentTab = 0;

    public static void setNeedRefresh(boolean flag) {
        sNeedRefresh = flag;
    }

    public static void setShouldRefresh(boolean flag) {
        sNeedRefresh = flag;
    }

    public static void setRefreshFlag(boolean flag) {
        sNeedRefresh = flag;
    }

    public static void setPendingRefresh(boolean flag) {
        sNeedRefresh = flag;
    }

    public static void setGroupChanged(boolean flag) {
        sNeedRefresh = flag;
    }

    /**
     * Back from a chat or group screen: the messages tab is shown and refreshed.
     */
    public static void setBackToMain(boolean flag) {
        sNeedSwitchToChatFragment = flag;
        sNeedRefresh = flag;
    }

    public static void setReturnToMain(boolean flag) {
        setBackToMain(flag);
    }

    public static void setFromChat(boolean flag) {
        setBackToMain(flag);
    }

    public static void setsNeedSwitchToChatFragment(boolean flag) {
        sNeedSwitchToChatFragment = flag;
    }

    public static void setmNeedSwitchToProfile(boolean flag) {
        sNeedSwitchToProfile = flag;
    }

    public static void setmNeedSwitchToGamearea(boolean flag) {
        sNeedSwitchToGamearea = flag;
    }

    /**
     * Returns to the main screen, starting it when it is not running.
     *
     * @param showMessages whether it then shows the messages tab
     */
    public static void startMain(boolean showMessages) {
        sNeedSwitchToChatFragment = showMessages;
        if (!AppManager.getAppManager().hasActivity(MainActivity.class)) {
            Context context = MyApplication.getInstance().getApplicationContext();
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void refreshMessages(MainActivity activity) {
        refreshMessages(activity, false);
    }

    /**
     * Reloads the message list from the local store; with reload it is also fetched again.
     */
    public static void refreshMessages(MainActivity activity, boolean reload) {
        if (reload) {
            ComboRequests.loadMainCombo();
        }
        EventBus.getDefault().post(new EventRefreshTagList());
        if (activity != null) {
            activity.updateMessageBadge();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainPresenter = new MainPresenter(this);
        messageHandler = new Handler(new MainMessageHandler(this));

        FragmentManager manager = getSupportFragmentManager();
        bottomNavigateFragment = new BottomNavigateFragment();
        manager.beginTransaction().replace(R.id.bottom_navigate_fragment, bottomNavigateFragment).commitNow();

        int position = PreferenceUtil.getInt(this, TAB_POSITION_KEY, BottomNavigateFragment.TAB_GAME_AREA);
        if (position < BottomNavigateFragment.TAB_GAME_AREA || position > BottomNavigateFragment.TAB_ME) {
            position = BottomNavigateFragment.TAB_GAME_AREA;
        }
        switchTab(position);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * notify_type -1000: show the splash ad skipped at launch; 4 and 10004 to 10007: a message or
     * system message notification was tapped. "main_community" opens the yards tab (the community page,
     * after a phone is bound). "params" is a link to open.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int notifyType = intent.getIntExtra("notify_type", 0);
        if (notifyType == -1000) {
            V2SplashConfigEntity config = R.getSplashConfig();
            if (config != null) {
                Intent splash = new Intent(this, SplashADActivity.class);
                splash.putExtra("splash_key", config);
                splash.putExtra("is_from_main", true);
                startActivity(splash);
            }
        } else if (notifyType == 4 || (notifyType >= 10004 && notifyType <= 10007)) {
            switchTab(BottomNavigateFragment.TAB_MESSAGE);
        }
        if (intent.getBooleanExtra("main_community", false)) {
            switchTab(BottomNavigateFragment.TAB_YARD);
        }
        String params = intent.getStringExtra("params");
        if (!TextUtils.isEmpty(params)) {
            intent.removeExtra("params");
            UrlParser.handleUrl(this, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sNeedSwitchToChatFragment) {
            sNeedSwitchToChatFragment = false;
            switchTab(BottomNavigateFragment.TAB_MESSAGE);
        } else if (sNeedSwitchToProfile) {
            sNeedSwitchToProfile = false;
            switchTab(BottomNavigateFragment.TAB_ME);
        } else if (sNeedSwitchToGamearea) {
            sNeedSwitchToGamearea = false;
            switchTab(BottomNavigateFragment.TAB_GAME_AREA);
        }
        if (sNeedRefresh) {
            sNeedRefresh = false;
            messageHandler.sendEmptyMessage(3);
        } else {
            messageHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDestroy() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (mainPresenter != null) {
            mainPresenter.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onTabSelected(int position) {
        switchTab(position);
    }

    /**
     * Shows the tab at the position (1 to 6), creating its fragment the first time, and stores it
     * as the tab to open next time.
     */
    public void switchTab(int position) {
        if (position == currentTab || position < BottomNavigateFragment.TAB_GAME_AREA
                || position > BottomNavigateFragment.TAB_ME || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != 0 && tabFragments[currentTab - 1] != null) {
            transaction.hide(tabFragments[currentTab - 1]);
        }
        Fragment fragment = tabFragments[position - 1];
        if (fragment == null) {
            fragment = createTab(position);
            tabFragments[position - 1] = fragment;
            transaction.add(R.id.fragment_container, fragment, "main_tab_" + position);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentTab = position;
        PreferenceUtil.putInt(this, TAB_POSITION_KEY, position);
        if (bottomNavigateFragment != null) {
            bottomNavigateFragment.setSelected(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private Fragment createTab(int position) {
        switch (position) {
            case BottomNavigateFragment.TAB_YARD:
                return YardMainFragment.newInstance();
            case BottomNavigateFragment.TAB_CHAT_ROOM:
                return ChatRoomFragment.newInstance();
            case BottomNavigateFragment.TAB_PLAY:
                return new PlayMainTabFragment();
            case BottomNavigateFragment.TAB_MESSAGE:
                return new MainChatFragment();
            case BottomNavigateFragment.TAB_ME:
                return new MyMainFragment();
            case BottomNavigateFragment.TAB_GAME_AREA:
            default:
                return new GameAreaFragment();
        }
    }

    public MainPresenter getMainPresenter() {
        return mainPresenter;
    }

    /**
     * Pending game area parameters (for example from a link) are shown on the game area tab.
     */
    public void checkGameAreaParams() {
        if (!TextUtils.isEmpty(GameAreaManager.getInstance().getDataParams())) {
            switchTab(BottomNavigateFragment.TAB_GAME_AREA);
        }
    }

    public void onGameAreaResumed() {
        checkGameAreaParams();
    }

    public void updateMessageBadge() {
        if (bottomNavigateFragment != null) {
            bottomNavigateFragment.refreshBadges();
        }
    }

    public void setSwipeLocked(boolean locked) {
        swipeLocked = locked;
    }

    public boolean isSwipeLocked() {
        return swipeLocked;
    }

    public void setMainShowing(boolean showing) {
        mainShowing = showing;
    }

    public boolean isMainShowing() {
        return mainShowing;
    }

    public void hidePopupMenu() {
        if (popupMenuLayout != null) {
            popupMenuLayout.setVisibility(View.GONE);
        }
    }

    public void showNewTopicTip() {
        hasNewTopic = true;
        updateMessageBadge();
    }

    public void hideNewTopicTip() {
        hasNewTopic = false;
        updateMessageBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventProfileMyMsg event) {
        updateMessageBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPlaySwitchPage event) {
        switchTab(BottomNavigateFragment.TAB_PLAY);
        Fragment fragment = tabFragments[BottomNavigateFragment.TAB_PLAY - 1];
        if (fragment instanceof PlayMainTabFragment) {
            ((PlayMainTabFragment) fragment).setCurrentTab(event.getIndex());
        } else {
            PlayMainTabFragment.pendingTabIndex = event.getIndex();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageSwitchPage event) {
        switchTab(BottomNavigateFragment.TAB_MESSAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGameAreaSwitchPage event) {
        switchTab(BottomNavigateFragment.TAB_GAME_AREA);
    }
}

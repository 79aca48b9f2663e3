package com.evmebex.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventNewContactNumber;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventYardRedNum;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.events.yard.EventYardFriendRefresh;
import com.evmebex.android.events.yard.EventYardGroomRefresh;
import com.evmebex.android.events.yard.EventYardNearRefresh;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.project.prefs.PreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen's bottom tabs: game area, yards, chat rooms, play, messages and me (positions 1
 * to 6). It shows the unread count on the messages tab and red dots on the yards and me tabs, and
 * reports taps to the activity.
 */
public class BottomNavigateFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = BottomNavigateFragment.class.getSimpleName();

    public static final int TAB_GAME_AREA = 1;
    public static final int TAB_YARD = 2;
    public static final int TAB_CHAT_ROOM = 3;
    public static final int TAB_PLAY = 4;
    public static final int TAB_MESSAGE = 5;
    public static final int TAB_ME = 6;

    private static final int[] TAB_IDS = {R.id.tab_game_area, R.id.tab_yard, R.id.tab_chat_room,
            R.id.tab_play, R.id.tab_message, R.id.tab_me};

    /**
     * Told of every tap on a tab, the current one included.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private View[] tabs = new View[TAB_IDS.length];
    private TextView messageCountView;
    private View yardDotView;
    private View meDotView;
    private OnTabSelectedListener listener;
    private int selectedPosition = 0;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTabSelectedListener) {
            listener = (OnTabSelectedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_navigate, container, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        messageCountView = (TextView) view.findViewById(R.id.tab_message_count);
        yardDotView = view.findViewById(R.id.tab_yard_dot);
        meDotView = view.findViewById(R.id.tab_me_dot);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (selectedPosition != 0) {
            setSelected(selectedPosition);
        }
        refreshBadges();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                if (listener != null) {
                    listener.onTabSelected(i + 1);
                }
                break;
            }
        }
    }

    /**
     * Marks the tab at the position (1 to 6) as the current one.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setSelected(i + 1 == position);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void refreshBadges() {
        refreshMessageCount();
        refreshYardDot();
        refreshMeDot();
    }

    /**
     * Unread messages of the logged-in user; over 99 shows "99+", none hides the count.
     */
    private void refreshMessageCount() {
        if (messageCountView == null) {
            return;
        }
        int count = 0;
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUserId2())) {
            count = DaoHelper.getTagDao().getUnreadCount();
        }
        if (count > 0) {
            messageCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            messageCountView.setVisibility(View.VISIBLE);
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * The yards keep their friend-feed count under "yardFriendnum"; 1 means nothing new.
     */
    private void refreshYardDot() {
        if (yardDotView == null || getContext() == null) {
            return;
        }
        int yardFriendNum = PreferenceUtil.getInt(getContext(), "yardFriendnum", 1);
        boolean show = yardFriendNum != 1 && !TextUtils.isEmpty(MyApplication.getInstance().getUserId2());
        yardDotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Unread "my messages" (likes, comments) of the logged-in user.
     */
    private void refreshMeDot() {
        if (meDotView == null || getContext() == null) {
            return;
        }
        String userId = MyApplication.getInstance().getUserId2();
        int count = TextUtils.isEmpty(userId) ? 0 : PreferenceUtil.getInt(getContext(), "MyMsgNum" + userId, 0);
        meDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshUnreadCount event) {
        refreshMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardRedNum event) {
        refreshYardDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardGroomRefresh event) {
        refreshYardDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardNearRefresh event) {
        refreshYardDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardFriendRefresh event) {
        refreshYardDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNewContactNumber event) {
        refreshMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNewCmdSysMessage event) {
        refreshMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FanMsg event) {
        refreshMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSyncBindRoleList event) {
        refreshMeDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshTagList event) {
        refreshMessageCount();
    }
}

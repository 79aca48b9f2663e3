/*
 * Shows a chat room's day or total rank list as a lazily loaded tab. The rank type and room id
 * come from the arguments, and loadRankData picks one of two presenter calls by rank type, casting
 * the room id to int. Results come back through showRankList, showEmpty or showError, and all
 * three end in setEmptyVisible, which stops the spinner and sets the empty text.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomRankAdapter;
import com.evmebex.chatroom.contract.BottomRankContract;
import com.evmebex.chatroom.presenter.BottomRankPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;

import java.util.List;

/**
 * desc   :排行榜
 */
public class ChatRoomBottomRankFragment extends BaseMvpFragment implements BottomRankContract.View {
    public static final String TAG = ChatRoomBottomRankFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private ChatRoomRankAdapter adapter;
    /**
     * 0 loads the day rank and 1 the total rank; any other value loads nothing.
     */
    private int rankType;
    private TextView emptyText;
    private long chatRoomId;
    private EvmeBexSwipeRefreshLayout refreshLayout;

    @Override
    public MvpPresenter createPresenter() {
        return triggerLazyLoad();
    }

    public static ChatRoomBottomRankFragment newInstance(int rank, long chatRoomId) {
        ChatRoomBottomRankFragment chatRoomBottomRankFragment = new ChatRoomBottomRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", rank);
        args.putLong("chatRoomId", chatRoomId);
        chatRoomBottomRankFragment.setArguments(args);
        return chatRoomBottomRankFragment;
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public BottomRankContract.Presenter triggerLazyLoad() {
        return new BottomRankPresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        recyclerView = (RecyclerView) findViewById(R.id.rv_chatroom_rank);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        Bundle data = getArguments();
        if (data != null) {
            rankType = data.getInt("type", 0);
            // Defaults to 0 when no room id was passed.
            chatRoomId = data.getLong("chatRoomId");
        }
        adapter = new ChatRoomRankAdapter();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chat_room_rank;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String error) {
        // The error text is not shown; only the empty state is.
        setEmptyVisible(true);
    }

    @Override
    public void onLazyLoad() {

        // The spinner shows only on the first lazy load; retries from the empty text run without
        // it.
        refreshLayout.setRefreshing(true);

        loadRankData();
    }

    private void loadRankData() {
        switch (rankType) {
            case 0:
                ((BottomRankContract.Presenter) presenter).loadDayRank((int) chatRoomId);
                break;
            case 1:
                ((BottomRankContract.Presenter) presenter).loadTotalRank((int) chatRoomId);
                break;
        }
    }

    @Override
    public void showRankList(List<ChatRoomUserEntity> rankList) {
        // A non-empty list replaces the adapter data. A null or empty list leaves the earlier rows
        // in the adapter and shows the empty text.
        if (rankList != null && rankList.size() > 0) {
            setEmptyVisible(false);
            adapter.setNewData(rankList);
        } else {
            setEmptyVisible(true);
        }
    }


    @Override
    public void showEmpty() {
        setEmptyVisible(true);
    }

    private void setEmptyVisible(boolean visible) {
        if (emptyText != null) {
            refreshLayout.setRefreshing(false);
            // Pull-to-refresh is turned off after the first result of either kind, so from then on
            // the tap on the empty text is the only retry.
            refreshLayout.setEnabled(false);
            boolean isNetConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
            DrawableHelper.setTextDrawable(getContext(), emptyText, isNetConnected ? R.drawable.icon_chat_room_empty : R.drawable.icon_network_fail, 1);
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.chat_room_rank_empty) : ResUtil.getString(getContext(), R.string.network_unavailable));
            // The retry listener is re-bound on every call and reloads the same rank type.
            emptyText.setOnClickListener(v -> {
                loadRankData();
            });
        }
    }
}

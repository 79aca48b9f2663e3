/*
 * Shows the day or total rank list in a lazily loaded tab, with no room id, through a
 * RankPresenter. While loading it shows a dialog instead of the pull-to-refresh spinner. The rank
 * type from the arguments picks the presenter call in loadRankData. showRankList and showError
 * close the dialog, then set the empty text through setEmptyVisible.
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
import com.evmebex.chatroom.contract.ChatRoomManagerContract;
import com.evmebex.chatroom.presenter.RankPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;

import java.util.List;

/**
 * desc   :排行榜
 */
public class ChatRoomRankFragment extends BaseMvpFragment implements ChatRoomManagerContract.View {
    public static final String TAG = ChatRoomRankFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private ChatRoomRankAdapter adapter;
    private int rankType;
    private TextView emptyText;
    private EvmeBexSwipeRefreshLayout refreshLayout;

    @Override
    public MvpPresenter createPresenter() {
        return triggerLazyLoad();
    }

    /**
     * Stores only the rank type; unlike the bottom rank tab, no room id is passed.
     */
    public static ChatRoomRankFragment newInstance(int type) {
        ChatRoomRankFragment chatRoomRankFragment = new ChatRoomRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        chatRoomRankFragment.setArguments(args);
        return chatRoomRankFragment;
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public ChatRoomManagerContract.ManagerPresenter triggerLazyLoad() {
        return new RankPresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        recyclerView = (RecyclerView) findViewById(R.id.rv_chatroom_rank);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Refreshing is off from the start; the loading dialog shows progress instead.
        refreshLayout.setEnabled(false);
        Bundle data = getArguments();
        if (data != null) {
            // 0 selects the day rank and 1 the total rank; with any other value, loadRankData
            // makes no request.
            rankType = data.getInt("type", 0);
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
    public void onLazyLoad() {
        loadRankData();
    }

    private void loadRankData() {
        // The dialog opens only for types 0 and 1, so any other type neither loads nor shows a
        // dialog.
        switch (rankType) {
            case 0:
                showLoading();
                ((ChatRoomManagerContract.ManagerPresenter) presenter).loadDayRank();
                break;
            case 1:
                showLoading();
                ((ChatRoomManagerContract.ManagerPresenter) presenter).loadTotalRank();
                break;
        }
    }

    @Override
    public void showRankList(List<ChatRoomUserEntity> rankList) {
        // The dialog is closed before the views change, so it closes whether or not rows arrived.
        dismissLoading();
        // A null or empty list leaves the earlier rows in the adapter and shows only the empty
        // text.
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

    @Override
    public void showError(String error) {
        // The error message itself is not shown, only the empty state.
        dismissLoading();
        setEmptyVisible(true);
    }

    @Override
    public void showLoading() {
        // getActivity() is null once detached, so the dialog is opened only while the fragment is
        // added.
        if (isAdded()) {
            this.showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        // Closing is also skipped once detached.
        if (isAdded()) {
            this.dismissLoadingDialog();
        }
    }

    /**
     * Unlike the bottom rank tab, this leaves the refresh layout as it is, since it is disabled
     * from the start.
     */
    private void setEmptyVisible(boolean visible) {
        if (emptyText != null) {
            boolean isNetConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
            DrawableHelper.setTextDrawable(getContext(), emptyText, isNetConnected ? R.drawable.icon_chat_room_empty : R.drawable.icon_network_fail, 1);
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.chat_room_rank_empty) : ResUtil.getString(getContext(), R.string.network_unavailable));
            // Tapping the empty text reloads the same rank type, which opens the loading dialog
            // again.
            emptyText.setOnClickListener(v -> {
                loadRankData();
            });
        }
    }
}

/*
 * Shows one tab's chat-room list, loaded page by page for the tag passed to newInstance, and sends
 * a tapped room to entry, resume or a leave-and-switch dialog. Every load goes through the
 * presenter's loadChatRooms(offset, tag), and results come back via onDataLoaded or showError. The
 * offset field is shared state: 0 means a first page that replaces the list, and after each
 * non-empty page it advances to the server's next_offset so the next load appends. onLazyLoad can
 * defer the first load into pendingRefresh, which setUserVisibleHint then runs when the page
 * becomes visible.
 */
package com.evmebex.android.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.chatroom.adapter.MainTabChatRoomListAdapter;
import com.evmebex.chatroom.contract.ChatRoomListContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.presenter.ChatRoomPresenter;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.widgets.ChatRoomLinearLayoutDecoration;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomInsideFragment extends BaseLazyMvpFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ChatRoomListContract.View {
    public static final String TAG = ChatRoomInsideFragment.class.getSimpleName();
    /**
     * Stays empty when the fragment has no arguments; it is both the filter sent with each load
     * and the value compared with the parent's selected tag.
     */
    private String currentGag = "";
    private RecyclerView recyclerView;
    private TextView emptyText;
    private MainTabChatRoomListAdapter adapter;
    private List<ChatRoomEntity> rooms;
    private CommonDialog dialog;
    /**
     * Set when the first load is deferred and cleared when setUserVisibleHint runs it.
     */
    private boolean pendingRefresh = false;
    /**
     * Offset of the next page to request; 0 marks a first-page load in onDataLoaded and showError.
     */
    private int offset = 0;

    @Override
    public MvpPresenter createPresenter() {
        return createChatRoomPresenter();
    }

    public ChatRoomPresenter createChatRoomPresenter() {
        return new ChatRoomPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The argument survives fragment re-creation, which is why onCreate reads the tag from it
     * rather than from a constructor.
     */
    public static ChatRoomInsideFragment newInstance(String param1) {
        ChatRoomInsideFragment fragment = new ChatRoomInsideFragment();
        Bundle args = new Bundle();
        args.putString("currentGag", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentGag = getArguments().getString("currentGag");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_inside, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.ViewIds.rv_chatroom);
        emptyText = (TextView) view.findViewById(R.ViewIds.tv_empty_text);
        initView();
        return view;
    }

    private void initView() {
        // The adapter starts on this empty list; setNewData later swaps in the loaded list.
        rooms = new ArrayList<>();
        adapter = new MainTabChatRoomListAdapter(rooms);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        int space = ResUtil.getDimens(getContext(), R.dimen.dp_10);
        recyclerView.addItemDecoration(new ChatRoomLinearLayoutDecoration(0, space, true));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Change animations are turned off so updated rows redraw in place; the cast requires the
        // RecyclerView's animator to be a SimpleItemAnimator, as the default one is.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Registering against recyclerView lets the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onLazyLoad() {
        // When the parent is a ChatRoomFragment not on its default tag and this page's tag is the
        // parent's selected tag, the load is deferred; otherwise the first page is loaded now with
        // the offset reset to 0.
        if (getParentFragment() != null && getParentFragment() instanceof ChatRoomFragment) {
            ChatRoomFragment parentFragment = (ChatRoomFragment) ChatRoomInsideFragment.this.getParentFragment();
            // 父页面当前选中的就是本页时,推迟到可见时再刷新
            if (!parentFragment.isDefaultTag && currentGag.equals(parentFragment.selectedTag))
                pendingRefresh = true;
            else {
                offset = 0;
                ((ChatRoomListContract.Presenter) presenter).loadChatRooms(offset, currentGag);
            }
        } else {
            offset = 0;
            ((ChatRoomListContract.Presenter) presenter).loadChatRooms(offset, currentGag);
        }
    }

    /**
     * Reloads from the first page; without a presenter it does nothing and leaves offset
     * unchanged.
     */
    public void initAspectJPointcuts2() {
        if (presenter != null) {
            offset = 0;
            ((ChatRoomListContract.Presenter) presenter).loadChatRooms(offset, currentGag);
        }
    }

    @Override
    public void onDataLoaded(MainTabChatRoomData chatRoomData) {
        // Example: the first response has 20 rooms and next_offset 20, so the list is replaced and
        // offset becomes 20; the next load-more sends 20 and appends. An empty or null page leaves
        // offset as it was.
        if (offset == 0) {
            if (chatRoomData == null) {
                // A null or empty first page clears the adapter's list in place and shows the
                // empty text.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyState(true);
            } else {
                List<ChatRoomEntity> rooms = chatRoomData.getRooms();
                if (rooms == null || (rooms != null && rooms.size() == 0)) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    showEmptyState(true);
                } else {
                    adapter.setNewData(rooms);
                    adapter.loadMoreComplete();
                    showEmptyState(false);
                    // If the server answers next_offset 0, the following load is treated as a
                    // first page again and replaces the list.
                    offset = chatRoomData.getNext_offset();
                }
            }

        } else {
            if (chatRoomData == null) {
                // A null or empty later page ends load-more, so the footer stops requesting pages.
                adapter.loadMoreEnd();
            } else {
                List<ChatRoomEntity> rooms = chatRoomData.getRooms();
                if (rooms == null || (rooms != null && rooms.size() == 0)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(rooms);
                    adapter.loadMoreComplete();
                    offset = chatRoomData.getNext_offset();
                }
            }
        }
    }


    private void showEmptyState(boolean empty) {
        // Only acts once the view exists; emptyText is null before onCreateView.
        if (emptyText != null) {
            boolean netIsConnected = DeviceUtils.isNetWorkConnected(ChatRoomInsideFragment.this.getContext());
            if (empty) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            String emptyStr = ResUtil.getString(ChatRoomInsideFragment.this.getContext(), R.string.a_1000092);
            String krj = ResUtil.getString(ChatRoomInsideFragment.this.getContext(), R.string.krj_100002);


            // The tag equal to resource krj_100002 gets its own empty message from krj_100001;
            // every other tag uses a_1000092.
            if (krj.equals(currentGag)) {
                emptyStr = ResUtil.getString(ChatRoomInsideFragment.this.getContext(), R.string.krj_100001);
            } else {
                emptyStr = ResUtil.getString(ChatRoomInsideFragment.this.getContext(), R.string.a_1000092);
            }

            // Offline status wins over either message, and in that case the list is cleared and
            // the network-failure icon replaces the empty-room icon set just before.
            emptyText.setText(netIsConnected ? emptyStr : ResUtil.getString(ChatRoomInsideFragment.this.getContext(), R.string.a_2373));
            DrawableHelper.setTextViewDrawable(getContext(), emptyText, R.drawable.icon_chat_empty_room, 1);
            if (!netIsConnected) {
                adapter.setNewData(null);
                DrawableHelper.setTextViewDrawable(getContext(), emptyText, R.drawable.icon_network_fail, 1);
            }
            // Tapping the visible empty text hides it and retries; it is shown only after
            // first-page results, where offset is 0.
            emptyText.setOnClickListener(v -> {
                emptyText.setVisibility(View.GONE);
                ((ChatRoomListContract.Presenter) presenter).loadChatRooms(offset, currentGag);
            });
        }
    }

    @Override
    public void showError(String message) {
        // A failure on the first page clears the list and shows the empty or offline text; a
        // failure while loading more marks the load-more footer as failed.
        super.showError(message);
        if (offset == 0) {
            if (adapter != null)
                adapter.setNewData(null);
            showEmptyState(true);
        } else {
            if (adapter != null)
                adapter.loadMoreFail();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the deferred first-page load only once the view exists and the base class has done
        // its lazy load, so it never reaches a null adapter.
        if (isVisibleToUser && viewCreated && lazyLoaded && adapter != null) {
            if (pendingRefresh) {
                pendingRefresh = false;
                initAspectJPointcuts2();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        // Ignores clicks when there is no data or the fragment is detached from its activity.
        if (data == null || data.size() <= 0 || getActivity() == null) {
            return;
        }
        // A logged-out user is sent to login and the room is not opened.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.toLogin(getContext());
            return;
        }
        ChatRoomEntity chatRoomListModel = (ChatRoomEntity) data.get(position);
        if (chatRoomListModel == null) {
            return;
        }
        int status = chatRoomListModel.getStatus();
        // Status values 1 and 3 block entry and only show a toast.
        boolean forbid = status == 1 || status == 3;
        if (forbid) {
            ToastUtil.showShort(getContext(), ResUtil.getString(R.string.a_1000086));
        } else {
            long roomId = ChatRoomManager.getInstance().getCurrentRoomId();
            // A current room id of 0 means no room is open, so the tapped room is entered
            // directly.
            if (roomId == 0) {
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).setOverridePendingEnabled(false);
                }
                ChatRoomNavigator.enterRoom(getActivity(), chatRoomListModel, "聊天室列表");
            } else {
                // Tapping the room already open restores it from minimized instead of entering it
                // again; tapping a different one asks first.
                if (chatRoomListModel.getId() == roomId) {
                    ChatRoomManager.getInstance().setMinimized(false);
                    if (getContext() != null && getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).setOverridePendingEnabled(false);
                    }
                    ChatRoomNavigator.resumeRoom(getContext(), "聊天室列表");
                } else if (chatRoomListModel.getId() != roomId) {
                    showLeaveDialog(chatRoomListModel);
                }
            }
        }
    }

    private void showLeaveDialog(ChatRoomEntity room) {
        // The dialog is kept in a field so both button handlers can dismiss it after show returns
        // it.
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setContent(ResUtil.getString(R.string.a_1000091))
                .setNeutralButton(ResUtil.getString(R.string.a_1352), view -> {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).setOverridePendingEnabled(false);
                    }
                    // The current room is left before the chosen room is entered, then the dialog
                    // is dismissed.
                    ChatRoomLeaver.leaveRoom();
                    //离开当前房间直接进入新的房间
                    ChatRoomNavigator.enterRoom(getActivity(), room, "聊天室列表");
                    if (dialog != null) dialog.dismiss();
                })
                .setNegativeButton(ResUtil.getString(R.string.a_2409), view -> {
                    if (dialog != null) dialog.dismiss();
                })
                .show();
    }

    /**
     * No loading indicator is shown; the load-more footer and the empty text are this page's only
     * feedback.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, the request is failed at once instead of sent, and load-more stays enabled so
        // the footer can be tried again.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            if (adapter != null) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }
        } else {
            loadRooms();
        }
    }

    /**
     * Requests the page at the current offset, which onDataLoaded advanced after the last
     * non-empty page.
     */
    private void loadRooms() {
        if (presenter != null) {
            ((ChatRoomListContract.Presenter) presenter).loadChatRooms(offset, currentGag);
        }
    }
}

/*
 * Shows a paged list of score entries for one game, whose id and name arrive through the fragment
 * arguments, inside a lazily loaded MVP fragment. refreshData sets page to 1 and asks the
 * presenter for scores, and the adapter's load-more asks for whatever page currently holds. The
 * presenter answers through showScoreList or showLoadMoreError, which replace or append adapter
 * data and advance page. Main-thread EventBus handlers patch the type-6 item in place and record
 * its index in position, which setUserVisibleHint redraws when the page becomes visible. A host
 * activity implementing FragmentHost receives loading visibility and supplies the app bar view for
 * the empty view.
 */
package com.evmebex.android.gamearea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.events.gamearea.EventCancelScore;
import com.evmebex.android.events.gamearea.EventSendScore;
import com.evmebex.android.gamearea.adapter.GameGeneralizeAdapter;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.contract.GameScoreContract;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.gamearea.presenter.GameScorePresenter;
import com.evmebex.android.gamearea.view.NestedEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.image.ImageLoader;
import com.evmebex.shimmer.ShimmerRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     Desc   游戏评分
 * </pre>
 */
public class GameScoreFragment extends BaseLazyMvpFragment implements GameScoreContract.View {
    public static final String TAG = GameScoreFragment.class.getSimpleName();

    /**
     * Argument keys; newInstance writes both values and onCreate reads them back.
     */
    private static final String KEY_ID = "key_game_id";
    private static final String KEY_NAME = "key_game_name";

    private ShimmerRecyclerView recyclerView;

    private GameGeneralizeAdapter adapter;

    private NestedEmptyView emptyView;


    private String gameId;
    private String gameName;

    /**
     * Next page number to request: refreshData sets it to 1 and each non-empty result adds one, so
     * after a full first page it is 2.
     */
    private int page;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public GameScoreContract.Presenter newPresenter() {
        return new GameScorePresenter();
    }

    /**
     * Storing the values as arguments rather than fields lets onCreate find them again when the
     * framework recreates the fragment.
     */
    public static GameScoreFragment newInstance(String gameid, String gamename) {

        GameScoreFragment fragment = new GameScoreFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, gameid);
        args.putString(KEY_NAME, gamename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public boolean isAlived() {
        // Reports the view alive only while the fragment is attached to an activity.
        return isAdded();
    }

    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement
     * FragmentHost, so every use checks for null.
     */
    private FragmentHost callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof FragmentHost) {
            callback = (FragmentHost) context;
        }
        if (callback != null) {

        }
    }

    /**
     * Called with false when a refresh starts and with true when a result arrives.
     */
    public void notifyVisibility(boolean visibility) {
        if (callback != null) {
            callback.setLoadingVisible(visibility);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments gameId and gameName stay null and are passed on as null to the adapter
        // and the presenter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameId = bundle.getString(KEY_ID);
            gameName = bundle.getString(KEY_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_score, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycle_view);
        emptyView = view.findViewById(R.id.empty_text);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the callback set in onAttach, which runs before onViewCreated, so
        // it is already known here or null for good.
        adapter = new GameGeneralizeAdapter(callback, gameId, gameName);
        adapter.bindToRecyclerView(recyclerView);

        // Requests the current page, which after a successful load already points one past the
        // last page shown.
        adapter.setOnLoadMoreListener(() -> {
            if (presenter != null) {
                ((GameScoreContract.Presenter) presenter).loadScores(gameId, page);
            }
        }, recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused only during a fling (SETTLING) and resumed once the list
                // is idle or dragged by hand.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://静止，没有滚动
                        ImageLoader.getInstance().resume(getActivity());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        ImageLoader.getInstance().resume(getActivity());
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        ImageLoader.getInstance().pause(getActivity());
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws only when the view exists, data has been loaded and the page is becoming
        // visible; position is the index last touched by updateItem, 0 until then.
        if (viewCreated && isDataLoaded && isVisibleToUser) {
            notifyVisibility(true);
            //刷新列表
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void reloadData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        notifyVisibility(false);

        // Resetting page before the request makes showScoreList treat the reply as a first page.
        page = 1;
        ((GameScoreContract.Presenter) presenter).loadScores(gameId, page);
    }

    private int position = 0;

    @Override
    public void showScoreList(List<GameScoreEntity> list) {
        notifyVisibility(true);
        if (page == 1) {
            if (list == null || list.isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                setEmptyState(true, true);
                return;
            } else {
                setEmptyState(false, false);
            }

            adapter.setNewData(list);
            adapter.loadMoreComplete();
            page++;
        } else {
            if (list == null || list.isEmpty()) {
                adapter.loadMoreEnd();
                return;
            }

            adapter.addData(list);
            adapter.loadMoreComplete();
            page++;
        }
    }

    /**
     * A failed first page shows the empty view without the no-data text, since is_normal is false;
     * later pages only mark load-more as failed.
     */
    @Override
    public void showLoadMoreError() {
        if (page == 1) {
            setEmptyState(true, false);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * When shown, the empty view acts as a retry button: a click hides it and runs refreshData.
     * When hidden, the click listener is removed.
     */
    private void setEmptyState(boolean visible, boolean is_normal) {
        if (visible) {
            // The host's app bar view is handed to the empty view when a host exists, otherwise
            // null.
            emptyView.setVisibility(View.VISIBLE, callback != null ? callback.getAppBarView() : null);
            if (is_normal) {
                emptyView.setSucNoData();
            }
            emptyView.setOnClickListener(view -> {
                emptyView.setVisibility(View.GONE);
                refreshData();
            });
        } else {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScore(EventSendScore score) {
        if (score != null) {
            updateItem(6, score.getCommentEntity().getMy_comment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelScore(EventCancelScore score) {
        if (score != null) {
            updateItem(6, null);
        }
    }

    /**
     * Scans the adapter data for the first item whose type equals item_id and casts the payload by
     * type: a list for types 4 and 2, a MyCommentEntity for type 6. The loop stops after the first
     * match; matches of other types change nothing.
     */
    private void updateItem(int item_id, Object object) {
        if (adapter != null) {
            List<GameScoreEntity> list = adapter.getData();
            for (int i = 0, size = list.size(); i < size; i++) {
                if (item_id == list.get(i).getItemType()) {
                    if (item_id == 4) {
                        list.get(i).setLabel_data((List) object);
                        position = i;
                        adapter.notifyItemChanged(i);
                    } else if (item_id == 6) {
                        if (object != null) {
                            list.get(i).setMy_comment_data((MyCommentEntity) object);
                        }
                        position = i;
                        // When the page is hidden the redraw is skipped here and left to
                        // setUserVisibleHint, which uses the stored position.
                        if (userVisible) {
                            adapter.notifyItemChanged(i);
                        }
                    } else if (item_id == 2) {
                        list.get(i).setGameinfo((List) object);
                        position = i;
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }
}

/*
 * Shows one game's overview items in a list. The items come from the creation arguments or, if
 * those hold none, from the presenter's requestScores. Event-bus handlers for tags, comments and
 * bound roles patch single items by item type through updateItemByType. That method records the
 * patched index in changedPosition, which setUserVisibleHint redraws when the page is shown again.
 * A scroll listener also pushes the deepest rate reached into GameDetailActivity.overviewDepth.
 */
package com.evmebex.android.gamearea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.gamearea.EventAddTag;
import com.evmebex.android.events.gamearea.EventCancelScore;
import com.evmebex.android.events.gamearea.EventSendScore;
import com.evmebex.android.gamearea.activity.GameDetailActivity;
import com.evmebex.android.gamearea.adapter.GameGeneralizeAdapter;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.contract.GeneralizeContract;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.gamearea.presenter.GeneralizePresenterImpl;
import com.evmebex.android.gamearea.view.NestedEmptyView;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.shimmer.ShimmerRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameGeneralizeFragment extends BaseLazyMvpFragment implements GeneralizeContract.GeneralizeView {
    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = GameGeneralizeFragment.class.getSimpleName();

    private String gameId;
    private String gameName;

    private ShimmerRecyclerView recyclerView;

    private GameGeneralizeAdapter adapter;

    private NestedEmptyView emptyView;

    private FragmentHost host;

    private List<GameScoreEntity> scores;

    /**
     * Index of the item most recently patched by updateItemByType, starting at 0. Type-6 changes
     * skip the redraw while the page is hidden, so setUserVisibleHint redraws this index when the
     * page becomes visible.
     */
    private int changedPosition = 0;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public GeneralizeContract.GeneralizePresenter newPresenter() {
        return new GeneralizePresenterImpl();
    }

    /**
     * The keys written here must match those read in onCreate. The cast means the caller must pass
     * an ArrayList of Parcelable entries, or the call throws ClassCastException.
     */
    public static GameGeneralizeFragment newInstance(String gameId, String gameName, List<GameScoreEntity> scores) {
        GameGeneralizeFragment fragment = new GameGeneralizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameId);
        bundle.putString("key_game_name", gameName);
        bundle.putParcelableArrayList("key_game_generalize", (ArrayList<? extends Parcelable>) scores);
        fragment.setArguments(bundle);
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
        // Lets callers check that the fragment is still attached to an activity before touching
        // its views.
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is set only when the attaching activity implements FragmentHost; otherwise it stays
        // null, and notifyHost and setEmptyState simply skip it.
        if (context != null && context instanceof FragmentHost) {
            host = (FragmentHost) context;
        }
    }

    /**
     * Passes the flag straight to setLoadingVisible: true once scores are shown, false just before
     * a fetch starts.
     */
    public void notifyHost(boolean loadSuccess) {
        if (host != null) {
            host.setLoadingVisible(loadSuccess);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameId = bundle.getString("key_game_id");
            gameName = bundle.getString("key_game_name");
            // scores stays null if the key is absent, which onLazyLoad treats like an empty list
            // and fetches instead.
            scores = bundle.getParcelableArrayList("key_game_generalize");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_generalize, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_view);
        emptyView = view.findViewById(R.id.empty_text);

        // Held as a final local so the scroll listener below can ask it for the last visible
        // position.
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GameGeneralizeAdapter(host, gameId, gameName);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.setGameId(this.gameId);
        adapter.setShowDoButton(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指没有离开屏幕
                        LogUtils.d("", "recyclerview正在被拖拽");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://手指离开屏幕后，又有惯性地继续滚动
                        LogUtils.d("", "recyclerview正在依靠惯性滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停下了
                        LogUtils.d("", "recyclerview已经停止滚动");
                        // Once scrolling stops, the id of the last visible item is mapped to a
                        // rate, for example "5" gives 50 and "8" gives 100; any id not listed
                        // leaves the rate at 0. Out-of-range positions, such as -1 with no items,
                        // are skipped.
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int rate = 0;
                        List<GameScoreEntity> datas = adapter.getData();
                        if(lastVisibleItemPosition >= 0 && lastVisibleItemPosition < datas.size()){
                            GameScoreEntity gameScoreEntity = datas.get(lastVisibleItemPosition);
                            String type = gameScoreEntity.getId();
                            if ("1".equals(type)) {
                                rate = 0;

                            } else if ("2".equals(type)) {
                                rate = 10;
                            } else if ("3".equals(type)) {
                                rate = 20;
                            } else if ("4".equals(type)) {
                                rate = 30;
                            } else if ("5".equals(type)) {
                                rate = 50;
                            } else if ("6".equals(type)) {
                                rate = 60;
                            } else if ("7".equals(type)) {
                                rate = 80;
                            } else if ("8".equals(type)) {
                                rate = 100;
                            }
                            // overviewDepth only ever rises: with 30 stored, a rate of 20 leaves
                            // it at 30, while 50 replaces it. Nothing is recorded unless the host
                            // activity is a GameDetailActivity.
                            if (GameGeneralizeFragment.this.getActivity() instanceof GameDetailActivity) {
                                if (rate > ((GameDetailActivity) GameGeneralizeFragment.this.getActivity()).overviewDepth) {
                                    ((GameDetailActivity) GameGeneralizeFragment.this.getActivity()).overviewDepth = rate;
                                    LogUtils.d("zhangsan", "recyclerview" + rate);
                                }
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recycle_view, int dx, int dy) {
                super.onScrolled(recycle_view, dx, dy);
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
        // Runs only after the view exists and the first load has happened, so returning to the
        // page re-flags the host as loaded and redraws the last patched item.
        if (viewCreated && isLoaded && isVisibleToUser) {
            notifyHost(true);
            if (adapter != null) {
                adapter.notifyItemChanged(changedPosition);
            }
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Scores passed in the arguments are shown without a request; otherwise the host is told
        // loading has not succeeded and the presenter fetches them by gameId.
        if ((scores == null ? 0 : scores.size()) > 0) {
            showScores(scores);
        } else {
            notifyHost(false);
            loadScores();
        }

    }

    private void loadScores() {
        ((GeneralizeContract.GeneralizePresenter) presenter).requestScores(gameId);
    }

    @Override
    public void showScores(List<GameScoreEntity> data) {
        // A null or empty result shows the no-data state. Otherwise the empty view is hidden, the
        // adapter's data is replaced and the host is flagged as loaded.
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            showNoData();
        } else {
            setEmptyState(false, false);
            adapter.setNewData(data);
            notifyHost(true);
        }
    }

    private void showNoData() {
        setEmptyState(true, true);
    }

    @Override
    public void showEmpty() {
        setEmptyState(true, false);
    }

    /**
     * empty shows the empty view; isEmpty additionally switches it to the no-data look and text,
     * which showEmpty leaves out. Tapping the view hides it and reruns onLazyLoad, which fetches
     * again only when scores is empty.
     */
    private void setEmptyState(boolean empty, boolean isEmpty) {
        if (empty) {
            // The host's app bar view is passed when there is a host, otherwise null.
            emptyView.setVisibility(View.VISIBLE, host != null ? host.getAppBarView() : null);
            if (isEmpty) {
                emptyView.setSucNoData();
                emptyView.setEmptyText(getString(R.string.game_no_data));
            }
            emptyView.setOnClickListener(view -> {
                emptyView.setVisibility(View.GONE);
                onLazyLoad();
            });
        } else {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);
        }
    }


    //标签更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTag(EventAddTag eventAddTag) {
        if (eventAddTag != null) {
            // New tags replace the label data of the first item whose type is 4.
            updateItemByType(4, eventAddTag.getmGameTagEntity());
        }
    }

    //点评更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScore(EventSendScore eventScore) {
        if (eventScore != null) {
            // A sent comment becomes the my-comment data of the first item whose type is 6.
            updateItemByType(6, eventScore.getCommentEntity().getMy_comment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelScore(EventCancelScore eventCancelScore) {
        if (eventCancelScore != null) {
            // Passing null leaves that item's comment data untouched but still records its
            // position and redraws it when visible.
            updateItemByType(6, null);
        }
    }

    //绑定角色更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSyncBindRoleList bindRoleList) {
        // Bound roles changed, so game info is requested again; the answer comes back through
        // showGameInfo.
        if (presenter != null && gameId != null) {
            ((GeneralizeContract.GeneralizePresenter) presenter).requestGameInfo(gameId);
        }
    }

    @Override
    public void showGameInfo(List<V2GameInfoEntityModel> gameInfoModels) {
        // The new game info replaces the data of the first item whose type is 2.
        updateItemByType(2, gameInfoModels);
    }

    /**
     * Patches only the first adapter item whose item type equals type and then stops. When nothing
     * matches, or the type is other than 2, 4 or 6, the list stays as it is. Nothing happens
     * before the adapter exists.
     */
    private void updateItemByType(int type, Object obj) {
        if (adapter == null) {
            return;
        }
        List<GameScoreEntity> data = adapter.getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            int itemType = data.get(i).getItemType();
            if (type == itemType) {
                if (type == 4) {
                    //新绑定标签
                    data.get(i).setLabel_data((List) obj);
                    changedPosition = i;
                    adapter.notifyItemChanged(i);
                    break;
                } else if (type == 6) {
                    if (obj != null) {
                        //新评论
                        data.get(i).setMy_comment_data((MyCommentEntity) obj);
                    }
                    changedPosition = i;
                    // While hidden, the redraw is left to setUserVisibleHint via changedPosition.
                    if (userVisible) {
                        adapter.notifyItemChanged(i);
                    }
                    break;
                } else if (type == 2) {
                    //新的游戏信息
                    data.get(i).setGameinfo((List<V2GameInfoEntityModel>) obj);
                    changedPosition = i;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}

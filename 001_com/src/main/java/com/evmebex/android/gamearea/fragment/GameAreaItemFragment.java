/*
 * Shows one game's page of the game area inside a parent GameAreaFragment, stacking a
 * GameAreaContentView list, an empty view and a loading view in one container. The content is
 * built once per view, only after the view exists and the page is visible; it then shows cached
 * data and asks the parent to fetch fresh data, and the parent also serves refreshes and retries
 * from the empty view. Further pages are fetched here through GameAreaService, one request at a
 * time. The banner points follow visibility, resume, pause and refresh.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.IVolleyRequestResult.ErrorMessage;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.service.GameAreaService;
import com.evmebex.android.gamearea.view.GameAreaContentView;
import com.evmebex.android.main.fragment.GameAreaFragment;
import com.evmebex.android.widget.material.MaterialRefreshLayout;
import com.evmebex.android.widget.material.MaterialRefreshListener;

public class GameAreaItemFragment extends BaseFragment {
    /**
     * The game rides in the arguments under "gameInfo", which onCreate reads back, so it is
     * restored when the system recreates the fragment.
     */
    public static GameAreaItemFragment newInstance(GameEntity gameEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("gameInfo", gameEntity);
        GameAreaItemFragment fragment = new GameAreaItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private FrameLayout contentContainer;// 内容视图（列表,空视图,和加载视图的容器）
    private GameAreaContentView contentView;// 内容视图（列表）
    private LinearLayout loadingView;// 加载视图
    private LinearLayout emptyView;// 无数据空视图
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout bottomLayout;
    /**
     * setupContent needs both viewCreated and visible; contentInitialized then stops it from
     * building again, and onDestroyView clears it along with viewCreated so the next view is built
     * afresh.
     */
    private boolean viewCreated;// 视图是否已创建
    private boolean visible;// 是否可见
    private boolean contentInitialized;// 内容视图是否加载过
    private GameEntity gameEntity;
    private boolean refreshing;//是否正在刷新
    private GameAreaService pendingService;

    /**
     * Returns the list view, or null until setupContent has built it.
     */
    public GameAreaContentView sendPageHit() {
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameEntity = getArguments().getParcelable("gameInfo");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Called here and from setUserVisibleHint because either event can come first; whichever
        // comes second does the work.
        setupContent();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_area_item;
    }

    @Override
    protected void initViews(View contentView) {

    }

    @Override
    protected void initData(View contentView) {
        contentContainer = (FrameLayout) contentView.findViewById(R.id.content);
        loadingView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_gainian, null);
        emptyView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_game_area, null);
        // 空视图子视图
        emptyImage = (ImageView) emptyView.findViewById(R.id.game_empty_image);
        emptyText = (TextView) emptyView.findViewById(R.id.game_empty_text);
        emptyView.setOnClickListener(this);
        bottomLayout = (LinearLayout) contentView.findViewById(R.id.bannal_botton_layout);
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            // Shows the loading view and asks the parent to request this game's page again from
            // the list's last time; getParentFragment must be a GameAreaFragment or the cast
            // throws.
            loadingView.setVisibility(View.VISIBLE);
            ((GameAreaFragment) getParentFragment()).requestPage(contentView, getGameId(), contentView.getGameAreaLastTime(), true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if (isVisibleToUser) {
            setupContent();
        }
        dispatchUserVisible(visible);
    }

    private void setupContent() {
        if (!visible || !viewCreated) {
            return;
        }
        // Already built: only the empty state is checked again, as for cached data.
        if (contentInitialized) {
            updateEmptyState(true);
            return;
        }
        contentContainer.removeAllViews();
        contentView = new GameAreaContentView(getActivity(), this, bottomLayout, getGameId(), getGameName());
        contentView.setLygStyle(true);
        contentView.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A second pull while one is running is dropped; banner points stay hidden until
                // onRefreshFinish clears the flag.
                if (refreshing) return;
                refreshing = true;
                dispatchUserVisible(false);
                // 加载更新页面
                ((GameAreaFragment) getParentFragment()).requestPage(contentView, getGameId(), contentView.getGameAreaLastTime(), false);
            }

            @Override
            public void onRefreshFinish() {
                refreshing = false;
                dispatchUserVisible(true);
            }
        });
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setLayoutParams(contentParams);
        FrameLayout.LayoutParams emptyViewParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setLayoutParams(emptyViewParams);
        FrameLayout.LayoutParams loadingViewParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingView.setLayoutParams(loadingViewParams);
        // In a FrameLayout later children draw on top, so the loading view covers the empty view,
        // which covers the list; updateEmptyState uncovers them by hiding the upper ones.
        contentContainer.addView(contentView);
        contentContainer.addView(emptyView);
        contentContainer.addView(loadingView);
        // Cached data is shown first, then the parent is asked for this game's area with its
        // switch value and the list's last time.
        contentView.loadCachedData(true);// 加载本地数据
        ((GameAreaFragment) getParentFragment()).requestGameArea(getGameId(), getGameSwitch(), contentView.getGameAreaLastTime());
        // After the first request the switch value becomes 2, so a rebuild after the view is
        // recreated sends 2, the same value getGameSwitch gives without a game.
        if (gameEntity != null) {
            gameEntity.setIsSwitch(2);
        }
        contentInitialized = true;
    }

    /**
     * Cached data with no items changes nothing, so the loading view stays up; any other call
     * hides the loading view and shows the empty image and text exactly when the list has no
     * items, for example a fresh result with no items.
     */
    public void updateEmptyState(boolean isFromCache) {
        if (contentView == null) {
            return;
        }
        boolean hasItems = contentView.getContentItemCount();
        if (!isFromCache || hasItems) {// 非缓存或者有缓存数据
            loadingView.setVisibility(View.GONE);// 隐藏加载视图
            if (hasItems) {// 显示内容视图
                emptyView.setVisibility(View.GONE);
            } else {// 显示空视图
                emptyView.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.img_empty);
                emptyText.setText(R.string.a_0244);
            }
        }
    }

    public String getGameId() {
        return gameEntity != null ? gameEntity.getGame_id() : null;
    }

    public int getGameSwitch() {
        return gameEntity != null ? gameEntity.getIsSwitch() : 2;
    }

    public String getGameName() {
        return gameEntity != null ? gameEntity.getGame_name() : null;
    }

    @Override
    public void onDestroy() {
        cancelPendingService();
        dispatchUserVisible(false);
        super.onDestroy();
    }

    private void cancelPendingService() {
        if (pendingService != null) {
            pendingService.cancel();
            pendingService = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the build flags so the next visible view builds new content, and drops any
        // running page request along with its requesting flag so loadData is not blocked
        // afterwards.
        viewCreated = false;
        contentInitialized = false;
        cancelRequest();
        requesting = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page shows its banner points again; pause hides them the same way.
        if (visible) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visible) {
            dispatchUserVisible(false);
        }
    }

    public void dispatchUserVisible(boolean visible) {
        if (viewCreated && contentInitialized && contentView != null) {
            contentView.setBannerPointsVisible(visible);
        }
    }

    //多页加载的实现代码
    private int page = 1;

    public void setPage(int currentItem) {
        page = currentItem;
    }

    /**
     * Page 1 sends no request: the list is told at once with no data and true. Later pages go out
     * one at a time, and without a network the list gets the same empty answer.
     */
    public void loadData(String game_id, String last_time) {
        if (page == 1) {
            contentView.onDataLoaded(null, true);//第一页

        } else {
            if (requesting) {
                return;  //已经在加载了
            } else {
                //检测断网的情况
                if (!DensityUtils.isNetworkAvailable(getActivity())) {
                    contentView.onDataLoaded(null, true);
                    return;
                }
                requesting = true;
                cancelRequest();
                requestService = new GameAreaService(getActivity(), new IVolleyRequestResult() {
                    @Override
                    public void onResult(boolean success, Object result, ErrorMessage errorMessage) {
                        if (success) {
                            GameAreaEntity gameAreaEntity = (GameAreaEntity) result;
                            GameAreaItemFragment.this.contentView.onDataLoaded(gameAreaEntity, GameAreaItemFragment.this.contentView.hasEnoughItems(gameAreaEntity));
                        } else {
                            contentView.onDataLoaded(null, true);
                        }
                        // The page advances after success and failure alike, so once page 2 has
                        // returned the next call asks for page 3; the finished service is then
                        // released.
                        page++;
                        requesting = false;
                        cancelRequest();
                    }
                });
                requestService.setParams(game_id, 2, last_time, page);
                RequestManager.getInstance().addRequest(requestService);
            }
        }
    }

    private boolean requesting;
    private GameAreaService requestService;

    private void cancelRequest() {
        if (requestService != null) {
            requestService.cancel();
            requestService = null;
        }
    }
}

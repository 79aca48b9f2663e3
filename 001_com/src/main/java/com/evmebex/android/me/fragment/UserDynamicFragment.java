/*
 * Shows a user's profile feed as a paged vertical list, with an empty or error view in its place
 * when there are no rows. onActivityCreated builds the list, adapter, video controller and scroll
 * listener, then asks the presenter for the current page. The presenter answers through
 * onYardListLoaded, onEmptyData or onNetworkError. The scroll listener requests the next page at
 * the bottom of the list and drives video playback on scroll and idle. EventBus events remove a
 * feed item, or remember one item, open yard selection, and later move that item's feed into the
 * chosen yard.
 */
package com.evmebex.android.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.yard.EventYardBackYardId;
import com.evmebex.android.events.yard.EventYardMoveRefresh;
import com.evmebex.android.events.yard.EventYardRefresh;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.me.contract.UserDynamicContract;
import com.evmebex.android.me.presenter.UserDynamicPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.activity.YardSelectActivity;
import com.evmebex.android.reyard.adapter.YardGroomAdapter;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.listener.RecyclerViewScrollListener;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.RecycleViewDivider;
import com.evmebex.android.video.play.VideoPlayController;
import com.evmebex.android.video.play.impl.VideoPlayManager;
import com.evmebex.android.video.play.impl.VideoPlayStrategy;
import com.evmebex.android.video.scroll_utils.RecyclerScrollHelper;
import com.evmebex.android.video.scroll_utils.ScrollHelper;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.widgets.LYGNestedScrollView;
import com.vellevel.video.VideoPageTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人主页 -- 动态
 */

public class UserDynamicFragment extends BaseLazyMvpFragment
        implements UserDynamicContract.View {

    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = UserDynamicFragment.class.getSimpleName();
    @BindView(R.id.common_child_recyclerview)
    RecyclerView mCommonChildRecyclerview;
    @BindView(R.id.common_emptyview)
    GameEmptyView mCommonEmptyView;
    @BindView(R.id.emptyview_scroll)
    LYGNestedScrollView emptyviewScroll;
    /**
     * Shared by the list, the video scroll helper and the visible-range sums in the scroll
     * listener.
     */
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * The rows currently held; each load replaces this reference, and initViews passes it to the
     * video controller again.
     */
    private ArrayList<YardItemBean> yardItems;
    private YardGroomAdapter adapter;
    /**
     * Set when a move is requested and read when the chosen yard comes back, so a yard pick with
     * no prior move request does nothing.
     */
    private YardItemBean selectedYardItem;
    private String userId;
    private boolean isSelf;
    Unbinder unbinder;
    /**
     * One-based page sent to the presenter: the scroll listener raises it, an empty-view tap
     * resets it to 1, and the presenter's empty and error callbacks overwrite it.
     */
    private int page = 1;

    /**
     * The last state from dispatchScrollState, passed along with each scroll update to the video
     * controller.
     */
    private int scrollState;
    private VideoPlayController videoPlayController = null;
    private ScrollHelper videoScrollHelper;

    @Override
    public MvpPresenter createPresenter() {
        // The casts to UserDynamicContract.Presenter elsewhere in this class depend on this
        // returning a UserDynamicPresenter.
        return newPresenter();
    }

    public UserDynamicContract.Presenter newPresenter() {
        return new UserDynamicPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The keys "god_id" and "mIsSelf" must match the ones read in onCreate.
     */
    public static UserDynamicFragment newInstance(boolean isSelf, String userId) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle args = new Bundle();
        args.putString("god_id", userId);
        args.putBoolean("mIsSelf", isSelf);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being present, so the fragment must be created through newInstance.
        userId = getArguments().getString("god_id");
        isSelf = getArguments().getBoolean("mIsSelf");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_recyclerview, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports the page as invisible to the video tracker, just as being hidden does in
        // setUserVisibleHint.
        VideoPageTracker.onPageInvisible(getClass().getName(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, then cancels the presenter's outstanding requests as the view
        // goes away.
        unbinder.unbind();
        if(presenter != null){
            ((UserDynamicContract.Presenter) presenter).cancelRequestOnDestroy();
        }
    }

    private void initRecyclerView() {
        // The list starts empty and stays so until the first successful load passes in new data.
        yardItems = new ArrayList<>();
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonChildRecyclerview.setLayoutManager(layoutManager);
        adapter = new YardGroomAdapter(getActivity(), yardItems, null, true, false, 7, isSelf);
        mCommonChildRecyclerview.setAdapter(adapter);
        mCommonChildRecyclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));

        // The controller works on the adapter's video helper, and the scroll helper wraps the same
        // layout manager and list.
        videoPlayController = new VideoPlayManager(getActivity(), new VideoPlayStrategy(), adapter.getVideoHelper());
        videoScrollHelper = new RecyclerScrollHelper(layoutManager, mCommonChildRecyclerview);
        mCommonChildRecyclerview.setNestedScrollingEnabled(true);
        mCommonChildRecyclerview.addOnScrollListener(new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onFastScrollDown() {

            }


            @Override
            public void onScrollUpdate() {
                if (videoPlayController != null) {
                    // The second argument is the count of visible rows: first 2 and last 5 give 5
                    // - 2 + 1 = 4.
                    videoPlayController.onScrolled(videoScrollHelper, layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                }
            }

            @Override
            public void dispatchScrollState(RecyclerView recyclerView, int state) {
                // Reaching the bottom moves to the next page only when scrolling has settled and
                // some rows are already loaded. The page is raised before the request, and
                // onEmptyData or onNetworkError later store whatever page the presenter reports back.
                if (state == RecyclerView.SCROLL_STATE_IDLE && FeedNavigator.isSlideToBottom(recyclerView)) {
                    if (yardItems != null && yardItems.size() > 0) {
                        page++;
                        if (presenter != null) {
                            ((UserDynamicContract.Presenter) presenter).loadUserDynamic(page, userId);
                        }
                    }
                }

                try {
                    // State is stored before the idle check so later scroll updates report the
                    // newest state; any exception from the video controller is logged here and not
                    // passed on.
                    scrollState = state;
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && videoPlayController != null) {
                        videoPlayController.onScrollIdle(videoScrollHelper, layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition());
                    }
                } catch (Exception e) {
                    Log.e("", "scrollState     ====    " + e);
                }
            }
        });

        // Tapping the empty or error view retries from the first page; with no network it only
        // shows a toast.
        mCommonEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                    return;
                }
                //显示加载框
                showLoadingDialog(getActivity());
                page = 1;
                ((UserDynamicContract.Presenter) presenter).loadUserDynamic(page, userId);
            }
        });
        // Hands the still-empty list to the video controller before any data arrives.
        initViews();
    }

    private void initViews() {
        videoPlayController.setData(yardItems);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to hidden is reported; becoming visible reports nothing here.
        if (!isVisibleToUser) {
            VideoPageTracker.onPageInvisible(getClass().getName(), getActivity());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter must exist before the first load, because the load callbacks write
        // to them.
        initRecyclerView();
        onLazyLoad();
    }

    @Override
    public void onLazyLoad() {
        // With no network only a toast is shown: no loading dialog and no request.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
            return;
        }
        //显示加载框
        showLoadingDialog(getActivity());
        ((UserDynamicContract.Presenter) presenter).loadUserDynamic(page, userId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public boolean isAlived() {
        // The view counts as alive while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void onYardListLoaded(int page, ArrayList<YardItemBean> yardItems, String pro_background, String pro_portrait) {
        // Any delivered result shows the list and hides the empty view, even when the result has
        // no rows.
        mCommonChildRecyclerview.setVisibility(View.VISIBLE);
        emptyviewScroll.setVisibility(View.GONE);

        dismissLoadingDialog();
        // The delivered list replaces the held one and the page argument is not used. The adapter
        // and video controller are updated only for a non-empty result, so a null or empty result
        // leaves the adapter's rows in place.
        this.yardItems = yardItems;
        if (this.yardItems != null && this.yardItems.size() > 0) {
            adapter.setData(this.yardItems);
            initViews();
        }
    }


    @Override
    public void onEmptyData(int page) {
        dismissLoadingDialog();
        // The empty view is shown only when no rows are held; otherwise the current rows stay
        // visible.
        this.page = page;
        if (yardItems != null && yardItems.size() > 0) {

        } else {
            updateEmptyView();
        }
    }

    @Override
    public void onNetworkError(int page) {
        // Unlike onEmptyData, this always goes to updateErrorView, which decides on the adapter's
        // row count.
        this.page = page;
        dismissLoadingDialog();
        updateErrorView();
    }

    private void updateEmptyView() {
        // Uses the adapter's count, not yardItems: no rows shows the empty image, with text chosen
        // by whether the profile is the user's own; otherwise the list is shown.
        if (adapter.getItemCount() == 0) {
            mCommonChildRecyclerview.setVisibility(View.GONE);
            emptyviewScroll.setVisibility(View.VISIBLE);
            mCommonEmptyView.setEmptyImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
            mCommonEmptyView.setEmptyText(isSelf ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2467) :
                    ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2469));
        } else {
            mCommonChildRecyclerview.setVisibility(View.VISIBLE);
            mCommonEmptyView.setVisibility(View.GONE);
            emptyviewScroll.setVisibility(View.GONE);
        }
    }

    private void updateErrorView() {
        // Same choice as updateEmptyView, but with the network-failure image and text.
        if (adapter.getItemCount() == 0) {
            mCommonChildRecyclerview.setVisibility(View.GONE);
            emptyviewScroll.setVisibility(View.VISIBLE);
            mCommonEmptyView.setEmptyImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
            mCommonEmptyView.setEmptyText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373));
        } else {
            mCommonChildRecyclerview.setVisibility(View.VISIBLE);
            mCommonEmptyView.setVisibility(View.GONE);
            emptyviewScroll.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(EventYardBackYardId obj) {
        // A logged-out user is sent to login and the event is dropped.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLogin(getActivity());
            return;
        }

        MyFocusonYardBean data = obj.getData();
        // Acts only after a move request has stored selectedYardItem.
        if (selectedYardItem != null && obj != null) {
            String feed_id = selectedYardItem.getFeedinfo().getFeed_id();
            String yardId = data.getYard_id();
            bindYardToFeed(feed_id, yardId);
        }
    }


    private void bindYardToFeed(String feedId, String yardId) {
        // A null or empty feed or yard id, or no network, means no request is sent.
        if (StringUtils.isEmptyOrNullStr(feedId) || StringUtils.isEmptyOrNullStr(yardId)) {
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getContext(), getString(R.string.a_0210));
            return;
        }
        // The outcome is shown only as a toast; the list is not refreshed here.
        ApiRequest apiRequest = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtil.showToast(getActivity(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1389));
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showToast(getActivity(), e.getErrorMsg());
            }
        });
        YardApi.getInstance().moveFeedToYard(UserSession.getToken(), feedId, yardId, apiRequest);
    }

    @Subscribe
    public void onEvent(EventYardRefresh obj) {
        // Only types 3 and 4 remove an item; other types are ignored.
        switch (obj.getType()) {
            case 3:
            case 4:
                removeYardItem(obj.getYardItemBean(), obj.getPosition());
                break;
        }
    }


    @Subscribe
    public void onEvent(EventYardMoveRefresh obj) {
        // Stored here for the EventYardBackYardId handler, which uses it to move this item's feed.
        selectedYardItem = obj.getYardItemBean();
        Intent intent = new Intent(getContext(), YardSelectActivity.class);
        intent.putExtra("yard_Back", 1);
        getActivity().startActivity(intent);
    }

    private void removeYardItem(YardItemBean data, int position) {
        ((UserDynamicContract.Presenter) presenter).removeFeed(data);
        yardItems.remove(data);
        adapter.setData(yardItems);
    }

}

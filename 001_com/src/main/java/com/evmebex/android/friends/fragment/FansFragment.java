/*
 * Shows a paged, pull-to-refresh list of FocusonBean rows for the user id passed in its arguments,
 * with a count line in a header, and lets the viewer follow or unfollow people from each row.
 * Pull-to-refresh and load-more set pageNum and call requestPage on the FocusonContract presenter.
 * The presenter's callbacks onFocusonListLoaded, onDataEmpty and onRequestFailed fill the adapter
 * or show the empty view. A row click stores the row's position, bean and mid in fields that the
 * later onFollowSuccess or onUnfollowSuccess callback reads to update that row, so those fields
 * must still hold the clicked row when the reply arrives.
 */
package com.evmebex.android.friends.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.adapter.FocusonAdapter;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.contract.FocusonContract;
import com.evmebex.android.friends.presenter.FocusonPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.me.utils.StatusBarUtils;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansFragment extends BaseLazyMvpFragment implements FocusonContract.View {

    public static final String TAG = FansFragment.class.getSimpleName();
    /**
     * These three fields are filled by FansFragment_ViewBinding when onCreateView binds
     * contentView, and unbind sets them back to null in onDestroyView.
     */
    @BindView(R.id.common_child_recyclerview)
    RecyclerView mCommonChildRecyclerview;
    @BindView(R.id.common_child_refresh)
    EvmeBexRefreshLayout mCommonChildRefresh;
    @BindView(R.id.friend_emptylayout)
    GameEmptyView mFriendEmptylayout;
    /**
     * Not bound by ButterKnife; initViews looks it up in headView, which sits above the list as
     * the adapter header.
     */
    TextView countText;

    private View contentView, headView;
    /**
     * Rows gathered across all loaded pages. The same list is handed to the adapter, cleared when
     * page 1 arrives and appended to for later pages.
     */
    private List<FocusonBean> focusonList = null;
    /**
     * A 1-based page index. Load-more raises it before the request, and a failed later page lowers
     * it again.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size. onFocusonListLoaded compares each page against the literal 20, so
     * both must change together.
     */
    private String pageSize = "20";
    private String queryUserId;//查询用户的id
    private FocusonAdapter adapter;
    private String fromSex;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, which holds when the fragment is made through
        // newInstance. queryUserId must also be non-null, because isOwnProfile and
        // isOwnProfileCheck call equals on it.
        queryUserId = getArguments().getString("mQueryUserId");
        fromSex = getArguments().getString("from_sex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_comment_friend, container, false);
        // Inflated without attaching, so that initViews can add it to the adapter as its header
        // view.
        headView = inflater.inflate(R.layout.re_friend_headview, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the three bound view fields are null; the presenter is then asked to cancel
        // its outstanding requests.
        unbinder.unbind();
        if (presenter != null) {
            ((FocusonContract.Presenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible to the user, it sets the status bar style and posts a
        // FanMsg on the default EventBus.
        if (isVisibleToUser) {
            StatusBarUtils.setDarkMode(false);
            EventBus.getDefault().post(new FanMsg());
        }
    }

    /**
     * 判断查看的用户是否是自己
     */
    private boolean isOwnProfile() {
        // Used for the header text; isOwnProfileCheck makes the same comparison for the request
        // and for the empty-state message.
        return queryUserId.equals(UserSession.getUserId());
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static FansFragment newInstance(String queryUserId, String fromSex) {
        // Both values travel in the arguments Bundle under the keys that onCreate reads back, so
        // they survive the fragment being recreated.
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mQueryUserId", queryUserId);
        bundle.putString("from_sex", fromSex);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FocusonContract.Presenter newPresenter() {
        return new FocusonPresenter();
    }

    @Override
    public void onLazyLoad() {
        // With no network the request is skipped, and the empty view offers a tap to retry.
        // Otherwise autoRefresh is called on the refresh layout; the refresh listener set in
        // initViews is the one that resets paging and loads page 1.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
            showNoNetwork();
        } else {
            mCommonChildRefresh.autoRefresh();
        }
    }

    private void initViews() {
        focusonList = new ArrayList<>();
        countText = (TextView) headView.findViewById(R.id.mTv_Num);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mCommonChildRecyclerview.setLayoutManager(manager);
        mCommonChildRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Clearing the no-more-data flag first lets load-more work again after an earlier
                // short page had switched it off.
                mCommonChildRefresh.resetNoMoreData();
                resetAndLoad();
            }
        });
        mCommonChildRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                loadNextPage();
            }
        });
        adapter = new FocusonAdapter();
        adapter.setFollowingMode(false);
        adapter.addHeaderView(headView);
        mCommonChildRecyclerview.setAdapter(adapter);
        adapter.setOnFollowClickListener(new FocusonAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(int position, FocusonBean focusonBean) {
                // The position and bean, and later the mid, are kept in fields because the follow
                // result arrives in a separate callback that must update this same row.
                selectedPosition = position;
                selectedBean = focusonBean;
                if (!LoginHelper.isLogin()) {
                    LoginHelper.toLogin(FansFragment.this.getContext());
                } else {
                    // Both state and mid must be integer strings, or parseInt throws. State 1 or 4
                    // sends a follow request at once, and any other value opens the unfollow
                    // confirmation; for example, state 2 goes to showCancelDialog.
                    int state = Integer.parseInt(selectedBean.getState());
                    final int mid = Integer.parseInt(selectedBean.getMid());
                    if (state == 4 || state == 1) {
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                        } else {
                            ((FocusonContract.Presenter) presenter).follow(mid + "", "FansFragment");
                        }
                    } else {
                        // Only the unfollow path records selectedMid, which onUnfollowSuccess uses
                        // to remove local records.
                        selectedMid = mid;
                        showCancelDialog(mid);
                    }
                }
            }
        });
    }

    CommonDialog dialog;

    /**
     * 取消关注确认弹窗
     */
    private void showCancelDialog(final int mid) {
        // The dialog is kept in a field so that the button listeners can dismiss it. The confirm
        // button sends the unfollow only when online; when offline it shows a toast and leaves the
        // dialog open.
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setNeutralButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                        } else {
                            ((FocusonContract.Presenter) presenter).unfollow(mid + "", "FansFragment");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    private boolean isOwnProfileCheck() {
        // When the list is the viewer's own, the request passes an empty string in place of
        // queryUserId, and showEmptyData picks a different message.
        return queryUserId.equals(UserSession.getUserId());
    }

    private void resetAndLoad() {
        // Going back to the first page makes onFocusonListLoaded clear the old rows before adding
        // the new ones.
        pageNum = 1;
        requestPage();
    }

    private void loadNextPage() {
        // Raised before the request; if the request fails, onRequestFailed lowers it back. For
        // example, a failed page 3 returns pageNum to 2, so the next load-more asks for page 3
        // again.
        pageNum++;
        requestPage();
    }

    /**
     * 请求数据
     */
    private void requestPage() {
        ((FocusonContract.Presenter) presenter).requestFocusonList(pageNum, pageSize, "0", UserSession.getUserId(), isOwnProfileCheck() ? "" : queryUserId, queryUserId);
    }

    //点击关注按钮的位置
    private int selectedPosition;
    /**
     * Set by the follow click and changed in place by the success callbacks, so the adapter row
     * shows the new relation.
     */
    private FocusonBean selectedBean;
    private int selectedMid;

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
        // Reports alive only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void onFocusonListLoaded(String member, List<FocusonBean> list) {
        // Page 1 replaces the rows and later pages append to them. An empty member string leaves
        // the header count as it was.
        if (pageNum == 1) {
            focusonList.clear();
        }
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(member)) {
            countText.setVisibility(View.VISIBLE);
            String txt = isOwnProfile()?"我":fromSex;
            // The header shows the formatted count followed by the literal 我 when the list is the
            // viewer's own, or by the fromSex argument otherwise.
            countText.setText(getString(R.string.a_2267, member)+txt);
        }
        focusonList.addAll(list);
        mFriendEmptylayout.setVisibility(View.GONE);
        adapter.setNewData(focusonList);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        // A page shorter than 20 marks the end. With 20 rows load-more stays on; with 13 rows the
        // layout is told there is no more data until the next refresh resets it.
        if (list.size() < 20) {
            mCommonChildRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRequestFailed() {
        dismissLoadingDialog();
        // A failure on page 1 shows the network error view with tap-to-retry. On a later page only
        // the counter steps back, and the loaded rows stay.
        if (pageNum == 1) {
            showNetworkError();
        } else {
            pageNum--;
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void onDataEmpty() {
        dismissLoadingDialog();
        // An empty later page leaves the existing rows in place, and pageNum is not lowered here,
        // unlike in onRequestFailed.
        if (pageNum == 1) {
            showEmptyData();
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    private void showNetworkError() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0378), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        // Tapping the empty view calls resetAndLoad directly. The view stays visible until
        // onFocusonListLoaded hides it when a list arrives.
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAndLoad();
            }
        });
    }

    private void showNoNetwork() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAndLoad();
            }
        });
    }

    private void showEmptyData() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        // The message depends on whether the list is the viewer's own; the image is the no-data
        // icon in both cases.
        mFriendEmptylayout.setTextAndImage(isOwnProfileCheck() ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2465) : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2470), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    @Override
    public void onFollowSuccess(FocusonState focusonState) {
        dismissLoadingDialog();
        // The returned relation string becomes the row's new state, so the next click on that row
        // is routed by it in onFollowClick.
        String state = focusonState.getRelation();
        selectedBean.setState(state);
        adapter.notifyItemChanged(selectedPosition, selectedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void onUnfollowSuccess(FocusonState focusonState) {
        dismissLoadingDialog();
        String state = focusonState.getRelation();
        selectedBean.setState(state);
        adapter.notifyItemChanged(selectedPosition, selectedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        // Beyond the row update, an unfollow also updates LoginHelper's follow state, notifies
        // GroupSyncHelper and posts events so that the tag and friend lists refresh.
        LoginHelper.updateFollowState(focusonState);
        // The DAO entry is removed by the unfollowed mid.
        DaoHelper.getFollowDao().remove(ValueOf.toString(Integer.valueOf(selectedMid)));
        GroupSyncHelper.onUnfollow(ValueOf.toString(Integer.valueOf(selectedMid)));
        EventBus.getDefault().post(new EventRefreshTagList());
        //刷新好友列表
        EventBus.getDefault().post(new EventRefreshFriendList());

    }
}

/*
 * Shows a paged, pull-to-refresh list of FocusonBean rows for the user whose id arrives in the
 * arguments, and lets the viewer follow or unfollow each row. Loading starts lazily in onLazyLoad,
 * and the refresh and load-more listeners set pageIndex before asking the presenter for that page.
 * The FocusonView callbacks then read the same pageIndex to decide whether to replace the list,
 * append to it, or show the empty or retry view. A follow-button click stores clickedPosition and
 * clickedBean, and the two relation callbacks later write the new state into that bean and redraw
 * its row.
 */
package com.evmebex.android.friends.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evmebex.android.friends.contract.focus.FocusonPresenter;
import com.evmebex.android.friends.contract.focus.FocusonView;
import com.evmebex.android.friends.presenter.FocusonPresenterImpl;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.adapter.FocusonAdapter;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusonFragment extends BaseLazyMvpFragment implements FocusonView {
    @BindView(R.id.common_child_recyclerview)
    RecyclerView mCommonChildRecyclerview;
    @BindView(R.id.common_child_refresh)
    EvmeBexRefreshLayout mCommonChildRefresh;
    @BindView(R.id.friend_emptylayout)
    GameEmptyView mFriendEmptylayout;
    /**
     * Assigned in onCreateView and released in onDestroyView, which nulls the three bound view
     * fields.
     */
    Unbinder unbinder;


    /**
     * Created in initViews, so it is null until onViewCreated has run; it collects every loaded
     * page, and the same list is handed to the adapter on each update.
     */
    private List<FocusonBean> dataList = null;
    private FocusonAdapter adapter;
    private String queryUserId;//被查看者用户ID
    private String fromSex; //来自某个性别
    /**
     * Only the latest click is remembered, so a second click before the reply arrives replaces the
     * row that the relation callbacks will update.
     */
    private int clickedPosition; //点击了某行
    private FocusonBean clickedBean; //点击了某个Bean
    /**
     * pageSize is sent as the text "20" while showFocusList tests for fewer than 20 rows, so the
     * two values must change together.
     */
    private int pageIndex = 1;
    private String pageSize = "20";

    CommonDialog unfollowDialog;

    TextView countView; //被关注的数量

    public static final String TAG = FocusonFragment.class.getSimpleName();
    private View contentView;
    /**
     * Inflated without being attached to the container and later added to the adapter as its
     * header; it holds the count text view.
     */
    private View headerView;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in newInstance; without arguments getArguments()
        // is null and these lines throw.
        queryUserId = getArguments().getString("mQueryUserId");
        fromSex = getArguments().getString("from_sex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_comment_friend, container, false);
        headerView = inflater.inflate(R.layout.re_friend_headview, container, false);

        // Only contentView is bound, so views inside headerView are looked up by hand in
        // initViews.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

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
        // The bound fields are nulled here, after which no callback may touch them;
        // cancelRequestOnDestroy is then called on the presenter.
        unbinder.unbind();
        if (presenter != null) {
            ((FocusonPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    private boolean isCurrentUser() {
        // Throws NullPointerException when no user id was put into the arguments.
        return queryUserId.equals(UserSession.getUserId());
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static FocusonFragment newInstance(String queryUserId, String fromSex) {
        FocusonFragment fragment = new FocusonFragment();
        Bundle args = new Bundle();
        args.putString("mQueryUserId", queryUserId);
        args.putString("from_sex", fromSex);
        fragment.setArguments(args);
        return fragment;
    }

    public FocusonPresenter newPresenter() {
        return new FocusonPresenterImpl();
    }

    @Override
    public void onLazyLoad() {
        // When offline, nothing is requested; the no-network view is shown instead, and tapping it
        // calls refreshFirstPage directly.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
            showNoNetworkView();
        } else {
            mCommonChildRefresh.autoRefresh();
        }
    }

    private void initViews() {
        dataList = new ArrayList<>();
        // Found through headerView, because the ButterKnife binding only covers contentView.
        countView = (TextView) headerView.findViewById(R.id.mTv_Num);
        final WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonChildRecyclerview.setLayoutManager(wrapContentLinearLayoutManager);

        mCommonChildRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Clears the no-more-data flag that showFocusList may have set, so load-more works
                // again after a pull-to-refresh.
                mCommonChildRefresh.resetNoMoreData();
                refreshFirstPage();
            }
        });

        mCommonChildRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                loadNextPage();
            }
        });
        adapter = new FocusonAdapter();
        adapter.setShowFocusButton(true);
        adapter.addHeaderView(headerView);
        mCommonChildRecyclerview.setAdapter(adapter);
        adapter.setOnFocusClickListener(new FocusonAdapter.OnFocusClickListener() {
            @Override
            public void onFocusClick(int position, FocusonBean focusonBean) {
                clickedPosition = position;
                clickedBean = focusonBean;
                // When not logged in the click only opens login, though clickedPosition and
                // clickedBean have already been overwritten.
                if(!LoginHelper.isLogin()){
                    LoginHelper.toLogin(getContext());
                }else{
                    // Both the state and the mid must be numeric text, or parseInt throws
                    // NumberFormatException. A state of 1 or 4 sends a follow request, for example
                    // mid "305" becomes follow("305", ...); any other state opens the unfollow
                    // dialog instead.
                    int state = Integer.parseInt(clickedBean.getState());
                    int otherUserId = Integer.parseInt(clickedBean.getMid());
                    if (state == 4 || state == 1) {
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                        } else {
                            ((FocusonPresenter) presenter).follow("" + otherUserId, "FocusonFragment");
                        }

                    } else {
                        showUnfollowDialog(otherUserId);
                    }
                }
            }
        });
    }

    /**
     * The dialog is kept in a field so that both button handlers can dismiss it. The neutral
     * button sends the unfollow and closes the dialog only when online; offline it shows a toast
     * and leaves the dialog open.
     */
    private void showUnfollowDialog(final int mid) {
        unfollowDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setNeutralButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                        } else {
                            ((FocusonPresenter) presenter).unfollow("" + mid, "FocusonFragment");
                            if(unfollowDialog!=null){
                                unfollowDialog.dismiss();
                            }
                        }
                    }
                })
                .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unfollowDialog != null) {
                            unfollowDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * 判断是不是自己的profile
     */
    private boolean isOwnProfile() {
        return queryUserId.equals(UserSession.getUserId());
    }

    /**
     * Sets the page back to 1, which makes showFocusList clear the list before adding rows.
     */
    private void refreshFirstPage() {
        pageIndex = 1;
        requestList();
    }

    /**
     * Increments before requesting, so the callbacks see the page that is loading;
     * onFocusListFailed steps it back if that page fails.
     */
    private void loadNextPage() {
        pageIndex++;
        requestList();
    }

    private void requestList() {
        ((FocusonPresenter) presenter).requestFocusList(pageIndex, pageSize, "1", UserSession.getUserId(), isOwnProfile() ? "" : queryUserId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {
        // The method returns early when the fragment is detached, and nothing follows that check.
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void showFocusList(final String total, final List<FocusonBean> data) {
        // Page 1 replaces the list, and any later page appends; for example, a pageIndex of 2 adds
        // rows after the first 20.
        if (pageIndex == 1) {
            dataList.clear();
        }
        hideLoadingView();
        // When total is empty, the header keeps whatever text and visibility it had before.
        if (!TextUtils.isEmpty(total)) {
            countView.setVisibility(View.VISIBLE);
            String precision = "";
            if (isCurrentUser()) {
                precision = "";
            } else {
                precision = fromSex;
            }
            // For another user's list the text is prefixed with fromSex, and for one's own list it
            // has no prefix; total fills the format argument of the string resource.
            countView.setText("" + precision +getString(R.string.a_2266, total));
        }

        // data must not be null here, since addAll throws NullPointerException on null.
        dataList.addAll(data);
        mFriendEmptylayout.setVisibility(View.GONE);
        adapter.setNewData(dataList);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        // A short page marks the end of the list. Exactly 20 rows keep load-more enabled, and if
        // the next page then comes back empty, onFocusListEmpty only stops the spinners.
        if (data.size() < 20) {
            mCommonChildRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFocusListFailed() {
       // When a later page fails, the rows already shown stay, the spinners stop and the page
       // index steps back so the next load-more asks for that page again. Only a
       // first-page failure replaces the list with the retry view.
       if (pageIndex == 1) {
           showRetryView();
       } else {
           pageIndex--;
       }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void onFocusListEmpty() {
        hideLoadingView();
        // An empty later page keeps the rows already shown and leaves pageIndex where it is; only
        // an empty first page shows the empty view.
        if (pageIndex == 1) {
            showEmptyView();
        }
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    /**
     * Both this and showNoNetworkView reload page 1 on tap and differ only in their text;
     * showEmptyView sets no click listener of its own.
     */
    private void showRetryView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0378),
                ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshFirstPage();
            }
        });
    }

    private void showNoNetworkView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373),
                ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        mFriendEmptylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshFirstPage();
            }
        });
    }

    private void showEmptyView() {
        mFriendEmptylayout.setVisibility(View.VISIBLE);
        mFriendEmptylayout.setTextAndImage(
                isCurrentUser() ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2464) :
                        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2464),
                ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    @Override
    public void onStateUpdated(FocusonState focusonState) {
        hideLoadingView();
        String state = focusonState.getRelation();
        clickedBean.setState(state);
        adapter.notifyItemChanged(clickedPosition, clickedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
    }

    @Override
    public void onRelationSaved(FocusonState focusonState) {
        hideLoadingView();
        String state = focusonState.getRelation();
        clickedBean.setState(state);
        adapter.notifyItemChanged(clickedPosition, clickedBean);
        mCommonChildRefresh.finishRefresh();
        mCommonChildRefresh.finishLoadMore();
        LoginHelper.updateFocusState(focusonState);
        DaoHelper.getInstance().updateUser(queryUserId);
        EventBus.getDefault().post(new EventRefreshFriendList());
    }
}

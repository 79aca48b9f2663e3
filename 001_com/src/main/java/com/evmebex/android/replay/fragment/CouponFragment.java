/*
 * Shows one category of coupons in a pull-to-refresh list, under a hint text that also reloads
 * when tapped. newInstance stores the category number in the arguments and onCreate reads it.
 * onViewCreated sets up the RecyclerView and tells the adapter whether the category is 1. The lazy
 * load, each pull and each tap on the hint call presenter.loadCoupons with that number. The
 * presenter answers through showLoading, dismissLoading, showCoupons or showError; the last two
 * stop the refresh animation and switch between the list and the hint. The view fields are bound
 * in onCreateView and nulled in onDestroyView.
 */
package com.evmebex.android.replay.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.adapter.MyCouponAdapter;
import com.evmebex.android.replay.bean.CoupsBean;
import com.evmebex.android.replay.contract.CouponContract;
import com.evmebex.android.replay.presenter.CouponPresenterImpl;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.widgets.decoration.LinearLayoutSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseLazyMvpFragment<CouponContract.CouponView, CouponContract.CouponPresenter> implements CouponContract.CouponView, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.coupon_list_empty_TV)
    TextView mListEmpty;
    private Unbinder unbinder;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout mRefreshContent;
    /**
     * The default of 1 is replaced in onCreate by the argument value.
     */
    private int couponType = 1;
    private MyCouponAdapter adapter;
    // Set once the user asks for a reload; the loading dialog is skipped from then on.
    private boolean userRefreshing;

    @Override
    public CouponContract.CouponPresenter createPresenter() {
        return new CouponPresenterImpl();
    }

    /**
     * Only this factory stores the CouponType argument; onCreate reads it through getArguments(),
     * which is null for a fragment built without arguments, so that call would throw.
     */
    public static CouponFragment newInstance(int couponType) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CouponType", couponType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponType = getArguments().getInt("CouponType");
        // The adapter is created here rather than with the view, so it outlives onDestroyView and
        // is reattached when the view is recreated.
        adapter = new MyCouponAdapter(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRefreshContent.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; each load replaces the whole list.
        mRefreshContent.setEnableLoadMore(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        // 15 dp is converted to pixels for the screen density, for example about 45 px at density
        // 3.0.
        LinearLayoutSpacingItemDecoration itemDecoration = new LinearLayoutSpacingItemDecoration(DeviceUtils.dip2px(getContext(), 15));
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setAdapter(adapter);
        // Category 1 marks the coupons as available; any other value, such as 2, passes false.
        adapter.setAvailable(1 == couponType);
    }

    @Override
    public void onLazyLoad() {
        // This makes the first load; later loads come from onRefresh and onViewClicked.
        presenter.loadCoupons(couponType);
    }

    @Override
    public void showLoading() {
        // The isAdded check skips dialog calls once the fragment is detached, when there is no
        // activity to show them in.
        if (!isAdded()) return;
        if (userRefreshing) {
            return;
        }
        showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;
        if (userRefreshing) {
            return;
        }
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran; the unbinder throws if it is unbound twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showCoupons(List<CoupsBean> coupons) {
        // Called first, so the refresh header stops in both branches.
        finishRefreshing();
        // On an empty result the adapter's previous coupons are cleared and the hint is shown.
        if (null == coupons || coupons.size() <= 0) {
            adapter.setCoupons(new ArrayList<CoupsBean>());
            showEmptyIcon(R.drawable.icon_data_null);
            mListEmpty.setText(getString(R.string.a_2233));
            mListEmpty.setVisibility(View.VISIBLE);
        } else {
            mListEmpty.setVisibility(View.GONE);
            adapter.setCoupons(coupons);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error);
        finishRefreshing();
        boolean b = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        // mListEmpty is null after onDestroyView, so a late error then only shows the toast and
        // stops refreshing.
        if (null != mListEmpty) {
            // With no network the old list is cleared; with a network the previous coupons stay in
            // the adapter beneath the error hint.
            if (!b && null != adapter) {
                adapter.setCoupons(new ArrayList<CoupsBean>());
            }
            showEmptyIcon(R.drawable.icon_network_fail);
            mListEmpty.setVisibility(View.VISIBLE);
            // The network-fail icon is used in both cases; only the message depends on
            // connectivity.
            mListEmpty.setText(b ? getString(R.string.a_0245) : getString(R.string.a_2373));
        }
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        // Marks the reload as started by the user, so the pull header shows progress instead of
        // the dialog.
        userRefreshing = true;
        presenter.loadCoupons(couponType);
    }

    private void finishRefreshing() {
        // This is null after unbind, so a response that arrives after onDestroyView skips this
        // step.
        if (null != mRefreshContent) {
            mRefreshContent.finishRefresh();
            // finishLoadMore is called as well, although load-more is disabled, so either state is
            // ended.
            mRefreshContent.finishLoadMore();
        }
    }

    private void showEmptyIcon(int resId) {
        Drawable drawableSave = ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // to its minimum size first; unset bounds would draw nothing.
        drawableSave.setBounds(0, 0, drawableSave.getMinimumWidth(), drawableSave.getMinimumHeight());
        // The icon goes in the top slot, above the hint text.
        mListEmpty.setCompoundDrawables(null, drawableSave, null, null);
    }

    @OnClick(R.id.coupon_list_empty_TV)
    public void onViewClicked() {
        userRefreshing = true;
        // No reload is made if no presenter is attached yet.
        if (null != presenter) {
            presenter.loadCoupons(couponType);
        }
    }
}

/*
 * A fragment in the MVP setup that inflates fragment_customer_wait2 with ButterKnife bindings and
 * supplies a CustomerWait2Presenter. It shows and hides the host activity's loading dialog only
 * while the fragment is attached.
 */
package com.evmebex.android.replay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.CustomerWait2Contract;

public class CustomerWait2Fragment extends BaseMvpFragment implements CustomerWait2Contract.View {
    public static final String TAG = CustomerWait2Fragment.class.getSimpleName();
    Unbinder unbinder;

    /**
     * The base class calls this to get its presenter, which newPresenter builds as the wait2
     * contract type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public CustomerWait2Contract.Presenter newPresenter() {
        return new com.evmebex.android.replay.presenter.CustomerWait2Presenter();
    }

    @Override
    public void showLoading() {
        // The isAdded check stops a late presenter call from showing a dialog when no host
        // activity is attached.
        if (isAdded())
            getBaseActivity().showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        if (isAdded())
            getBaseActivity().dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {
    }

    /**
     * The presenter uses this to check whether the fragment is still attached before touching the
     * view.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment manager adds
        // it.
        View rootView = inflater.inflate(R.layout.fragment_customer_wait2, container, false);
        // The unbinder returned here must be kept until onDestroyView releases the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references after the view is destroyed. A second unbind on the
        // same binding throws.
        unbinder.unbind();
    }
}

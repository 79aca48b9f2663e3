/*
 * Shows a wallet screen: a header with the balance and a transfer-out button sits above a paged
 * billing list, and the list sits inside a refresh layout that only loads more. The fragment is
 * the view for a wallet presenter. initViews builds the list, then asks the presenter for income,
 * wallet info and the first billing page, and the presenter answers through WalletView callbacks
 * such as showWalletInfo and showBillingList. Those callbacks share the billingList, walletEntity
 * and page fields. An EventInComeRefresh event or a finished transfer out repeats the loads.
 */
package com.evmebex.android.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.events.replay.EventInComeRefresh;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.pay.adapter.BillingListAdapter;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.pay.contract.wallet.WalletPresenter;
import com.evmebex.android.pay.contract.wallet.WalletView;
import com.evmebex.android.pay.presenter.WalletPresenterImpl;
import com.evmebex.android.pay.utils.PayCallback;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class WalletContactFragment extends BaseMvpFragment<WalletView, WalletPresenter> implements WalletView {
    public static final String TAG = WalletContactFragment.class.getSimpleName();
    @BindView(R.id.wallet_RV)
    RecyclerView walletRV;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout refreshContent;
    private BillingListAdapter billingAdapter;
    private HeaderAndFooterWrapper headerWrapper;
    private WrapContentLinearLayoutManager layoutManager;
    private View headView;
    private TextView moneyView, rolloutView;

    /**
     * Page number handed to the presenter on load more; it starts at 1 and is replaced by the
     * total value passed to showBillingList.
     */
    private int page = 1;

    /**
     * Latest wallet data from showWalletInfo, passed on to the transfer-out screen; it stays null
     * until that callback runs.
     */
    private PayWalletEntity walletEntity;
    /**
     * Rows shown by the adapter; each non-null list from showBillingList replaces it rather than
     * being appended.
     */
    private ArrayList<ReBillingDetaiEntity> billingList;
    @Override
    public WalletPresenter createPresenter() {
        return createWalletPresenter();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_wallet_main, container, false);
        // Binds walletRV and refreshContent to views in this layout; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setTitleText(getString(R.string.a_2432));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment stops referring to the destroyed view
        // hierarchy.
        unbinder.unbind();
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    public static WalletContactFragment newInstance() {

        Bundle args = new Bundle();

        WalletContactFragment fragment = new WalletContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WalletPresenter createWalletPresenter() {
        return new WalletPresenterImpl();
    }

    private void initViews() {
        billingList = new ArrayList<>();
        // The header is inflated without a parent and added as the first row through
        // HeaderAndFooterWrapper, so list changes are announced on the wrapper, which is the
        // adapter the RecyclerView holds.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wallet_main_headview, null);
        moneyView = (TextView)headView.findViewById(R.id.mMoney);
        rolloutView = (TextView) headView.findViewById(R.id.mRollout);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        walletRV.setLayoutManager(layoutManager);
        billingAdapter = new BillingListAdapter(getActivity(), billingList);
        headerWrapper = new HeaderAndFooterWrapper(billingAdapter);
        headerWrapper.addHeaderView(headView);
        walletRV.setAdapter(headerWrapper);
        // Pull-to-refresh is off; only load more is used, and it requests whatever page the page
        // field holds at that moment.
        refreshContent.setEnableRefresh(false);
        refreshContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshCore) {
                presenter.loadBillingList(page);
            }
        });

        rolloutView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens the transfer-out screen with the current wallet data; when it reports
                // completion, wallet info and billing page 1 are reloaded if the presenter still
                // exists.
                getBaseActivity().showFragment(RolloutContactFragment.newInstance(walletEntity, new PayCallback() {

                            @Override
                            public void onComplete() {
                                if(presenter!=null) {
                                    presenter.loadWalletInfo();
                                    presenter.loadBillingList(1);
                                }
                            }

                        }));
            }
        });



        // Loads start only after the adapter and header views are in place, so the presenter's
        // callbacks can fill them; the loading dialog is closed by the billing-list callbacks.
        showLoadingDialog(getActivity());
        presenter.loadIncome(1);
        presenter.loadWalletInfo();
        presenter.loadBillingList(1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {
        // Shows the message through the application context, then redraws the list with the
        // setData flag set to true, the same flag the empty-result path uses.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg);
        billingAdapter.setData(true, billingList);
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    private void stopRefreshing() {
        if (refreshContent != null) {
            refreshContent.finishLoadMore();
        }
    }
    @Override
    public void showBillingList(ArrayList<ReBillingDetaiEntity> data, int total) {
        // The total argument becomes the page requested by the next load more.
        page = total;
        dismissLoadingDialog();
        stopRefreshing();
        // A null list leaves the current rows and load-more state unchanged; a non-null one
        // replaces the rows and turns load more back on.
        if(data!=null){
            billingList=data;
            billingAdapter.setData(false, billingList);
            headerWrapper.notifyDataSetChanged();
            if (refreshContent != null) {
                refreshContent.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void showWalletInfo(PayWalletEntity data) {
        walletEntity=data;
        // data must be non-null here, since its balance string is read without a check.
        moneyView.setText(data.getBalance_amount_str());
    }

    @Override
    public void onBillingListError() {
        stopRefreshing();
        dismissLoadingDialog();
        // Keeps rows already shown after a failure, and passes the true flag only when nothing has
        // been loaded yet.
        if(billingList.size()>0){
            billingAdapter.setData(false, billingList);
        }else{
            billingAdapter.setData(true, billingList);
        }
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreDone() {
        stopRefreshing();
    }

    @Override
    public void onLoadMoreError() {
        stopRefreshing();
    }

    @Override
    public void onEmptyResult() {
        stopRefreshing();
        dismissLoadingDialog();
        billingAdapter.setData(true, billingList);
        headerWrapper.notifyDataSetChanged();
    }

    /**
     * Runs when an EventInComeRefresh is posted to an EventBus this fragment is registered with;
     * it returns early if the presenter or view is gone, otherwise repeats the three initial loads
     * without showing the loading dialog.
     */
    @Subscribe
    public void onEvent(EventInComeRefresh event) {
        if (presenter == null || getMvpView() == null) {
            return;
        }
        presenter.loadIncome(1);
        presenter.loadWalletInfo();
        presenter.loadBillingList(1);
    }
}

/*
 * Shows one child page inside this fragment and chooses it from the order state that the presenter
 * loads. reload either opens the select page straight away (when not logged in or there is no
 * presenter) or calls loadOrderState. The presenter then answers through showOrderState or through
 * the error callbacks. showOrderState maps status and type to a child page, records waiting and
 * state, and passes state to the application as the channel id. childFragment holds the current
 * child and is shared by the switching, visibility and event handlers, so a page with the same
 * page name is never swapped for itself.
 */
package com.evmebex.android.replay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.events.replay.InstantDataSyncEvent;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.contract.PlayContract;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.presenter.PlayPresenter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerFragment extends BaseLazyMvpFragment implements PlayContract.View {

    static {
        TAG = CustomerFragment.class.getSimpleName();
    }

    /**
     * Used as this fragment's page name. It is assigned in the static block above.
     */
    public static final String TAG;
    private BaseFragment childFragment;
    private boolean waiting;
    /**
     * Set together with waiting in every branch of showOrderState: 0 for the select page, 1 for
     * the wait page, 2 for the master page.
     */
    private int state;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    Unbinder unbinder;

    private CommonDialog dialog;

    @Override
    public MvpPresenter createPresenter() {
        // Goes through newPresenter, so each call builds a new PlayPresenter.
        return newPresenter();
    }

    public static CustomerFragment newInstance() {
        CustomerFragment fragment = new CustomerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        // Kept so that onDestroyView can release the binding made here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty text starts hidden, and only showLoadError makes it visible.
        mEmptyText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLazyLoad() {
        reload();
    }

    // Logged-in users get their order state from the presenter; everyone else sees the select page
    public void reload() {
        // A missing presenter is treated like a logged-out user, which avoids the cast and call
        // below on null.
        if (!LoginHelper.isLoggedIn() || presenter == null) {
            switchChildFragment(DatePlaySelectFragment.newInstance());
            return;
        }
        ((PlayContract.Presenter) presenter).loadOrderState();
    }

    @Override
    public String getPageName() {
        return CustomerFragment.TAG;
    }

    public void switchChildFragment(BaseFragment f) {
        // The transaction runs only when there is no child yet or the page names differ. If the
        // new fragment reports the same page name as the current child, the passed instance is
        // simply dropped.
        if (childFragment == null || !childFragment.getPageName().equals(f.getPageName())) {
            // commitAllowingStateLoss lets the switch go through even after the host's state has
            // been saved, but the change may then be lost on restore.
            getChildFragmentManager().beginTransaction().replace(com.evmebex.android.R.id.fragment_customer_layout, f).commitAllowingStateLoss();
            childFragment = f;
        }
    }

    public void setChildHidden(boolean b) {
        if (childFragment != null) {
            childFragment.onHiddenChanged(b);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (childFragment != null) {
            // Visibility is inverted into a hidden flag, so becoming visible tells the child it is
            // no longer hidden.
            childFragment.onHiddenChanged(!isVisibleToUser);
        }
    }

    public Fragment getChildFragment() {
        return childFragment;
    }


    public PlayContract.Presenter newPresenter() {
        return new PlayPresenter();
    }

    @Override
    public void showOrderState(WaitTakeOrderBean bean) {
        // A null bean falls through to the select page with state 0.
        if (bean != null) {
            if (bean.getBannars() != null) {
                // Banners are stored as a JSON string before the page is chosen, so they are saved
                // whatever the status is.
                PlayUtil.saveBanner(JSON.toJSONString(bean.getBannars()));
            }
            // Pick the child page from the order status
            switch (bean.getStatus()) {
                case 0:
                    switchChildFragment(DatePlaySelectFragment.newInstance());
                    waiting = false;
                    state = 0;
                    break;
                case 1:
                    switchChildFragment(CustomerWaitFragment.newInstance(bean));
                    state = 1;
                    waiting = true;
                    break;
                // Status 2 opens the master page only for type 1. For example, status 2 with type
                // 0 shows the wait page with state 1 and waiting true.
                case 2:
                    if (bean.getType() == 1) {
                        switchChildFragment(CustomerMasterFragment.newInstance(bean.getOrder_id()));
                        state = 2;
                        waiting = false;
                    } else {
                        waiting = true;
                        switchChildFragment(CustomerWaitFragment.newInstance(bean));
                        state = 1;
                    }
                    break;
                // Status 3 and any status not listed get the same select page as status 0.
                case 3:
                default:
                    waiting = false;
                    state = 0;
                    switchChildFragment(DatePlaySelectFragment.newInstance());
                    break;
            }
        } else {
            waiting = false;
            state = 0;
            switchChildFragment(DatePlaySelectFragment.newInstance());
        }
        // This runs after every branch, including a null bean, so the channel id always matches
        // the page just chosen.
        MyApplication.getAppInstance().setChannelId(state);
        // Clears any error text left over from an earlier failed load.
        mEmptyText.setVisibility(View.GONE);
    }


    @Subscribe
    public void onEvent(InstantDataSyncEvent syncEvent) {
        // Events with any other what value are ignored.
        if (syncEvent.what == 6027) {
            if (syncEvent.status == 0) {
                // Status 0 does not switch here. It posts a change event for the customer type
                // instead.
                EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));


            } else if (syncEvent.status == 2) {
                // If the current child is already a master page, it is asked to loadMore.
                // Otherwise, including when there is no child, a new master page is opened for the
                // event's order_id.
                if (childFragment != null) {
                    if (childFragment instanceof CustomerMasterFragment) {
                        ((CustomerMasterFragment) childFragment).loadMore();
                    } else {
                        switchChildFragment(CustomerMasterFragment.newInstance(syncEvent.order_id));
                    }
                } else {
                    switchChildFragment(CustomerMasterFragment.newInstance(syncEvent.order_id));
                }

            }
        }
    }

    private void showErrorDialog(String error) {
        // The dialog is built once and then reused, so its content keeps the error text from the
        // first call even when later errors differ.
        if (dialog == null) {
            dialog = new CommonDialog.Builder(getContext())
                    .setContent(error + getResources().getString(com.evmebex.android.R.string.a_1000122))
                    .setPositiveButton(getResources().getString(com.evmebex.android.R.string.a_1000121), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Dismissing posts a page-switch event with 0.
                            EventBus.getDefault().post(new EventPlaySwitchPage(0));
                        }
                    }).setAutoDismiss(true)
                    .setCancelable(true)
                    .create();
        }
        dialog.show();
    }

    @Override
    public void showLoadError(int errorCode, String error) {
        // Only code 503 gets the dialog. Every other code shows the tappable empty text instead.
        if (errorCode == 503) {
            showErrorDialog(error);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
            boolean isNetworkAvailable = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            // The message shown depends on whether the device reports a network connection.
            mEmptyText.setText(isNetworkAvailable ? getString(com.evmebex.android.R.string.a_0245) : getString(R.string.a_2373));
        }
    }

    @OnClick(R.id.empty_text)
    void ckReload() {
        reload();
    }

    public void onRequestError(Object error, int requestType) {
        // Only requestType 1 is handled. An ApiException goes to showLoadError with its code and
        // message, and any other error calls loadOrderState again.
        if (error != null && requestType == 1) {
            if (error instanceof ApiException) {
                ApiException e = (ApiException) error;
                int code = e.getErrorCode();
                String msg = e.getErrorMsg();
                showLoadError(code, msg);

            } else {
                ((PlayContract.Presenter) presenter).loadOrderState();
            }
        }
    }
}

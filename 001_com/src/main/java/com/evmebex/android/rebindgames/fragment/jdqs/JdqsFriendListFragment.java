/*
 * Shows a friend list for the id passed in the "sc_id" argument, under a header holding a fixed
 * title and a tip marquee. The flow matches the advert list. onCreate checks the id, onViewCreated
 * builds the header and list and calls loadData, and the presenter answers through showFriends or
 * showNoData. Unlike the advert list, the empty state never hides the RecyclerView. It clears the
 * adapter and fills the empty layout, while the header stays visible. Clicks on the empty layout
 * are wired in code here, not by the binding.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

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
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.friend.FriendListPresenter;
import com.evmebex.android.rebindgames.contract.friend.FriendListView;
import com.evmebex.android.rebindgames.adapter.JdqsFriendAdapter;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.presenter.FriendListPresenterImpl;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;

import java.util.List;

public class JdqsFriendListFragment extends BaseMvpFragment implements FriendListView {

    public static final String TAG = JdqsFriendListFragment.class.getSimpleName();

    @BindView(R.id.jdqs_friend_listview)
    RecyclerView recyclerView;

    @BindView(R.id.jdqs_friend_empty_layout)
    JdqsEmptyLayout emptyLayout;

    private String scId;

    private JdqsFriendAdapter adapter;

    /**
     * Holds the adapter together with the header. Every data change in this class is announced on
     * this wrapper, not on the adapter.
     */
    private HeaderAndFooterWrapper headerWrapper;

    private TipMarqueeView tipView;
    /**
     * Found in the header and given a fixed string in setupView, so it never changes with the
     * data.
     */
    private TextView titleText;

    /**
     * Set in onCreateView and released once in onDestroy.
     */
    Unbinder unbinder;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The presenter is cast to FriendListPresenter in loadData and onDestroy, so this must keep
     * returning that type.
     */
    public FriendListPresenter newPresenter() {
        return new FriendListPresenterImpl();
    }

    public static JdqsFriendListFragment newInstance(String scId) {
        JdqsFriendListFragment fragment = new JdqsFriendListFragment();
        Bundle args = new Bundle();
        args.putString("sc_id", scId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent argument reads as "". loadData also checks for an empty id, so no request is
        // sent with one.
        scId = getArguments().getString("sc_id", "");
        if (StringUtils.isEmptyOrNullStr(scId)) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_list_jdqs, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is empty and the right image is the inactive icon. The third argument is a
        // callback that always returns false, and the listener is built with "10".
        getBaseActivity().setTitleWithRightImage(
                "", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive), () -> false, new ActionClickListener("10")
        );
        setupView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled before unbinding, so no late showFriends call touches
        // views that have been set to null.
        if (presenter != null) {
            ((FriendListPresenter) presenter).cancelRequestOnDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showLoading() {
        if (!isAdded()) return;
    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    /**
     * The header is inflated with no parent, so it is given RecyclerView layout params here: full
     * width, with height wrapping its content. It is then added to the wrapper so it sits outside
     * the adapter's friend data.
     */
    private void setupView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_jdqs_header_common, null);
        titleText = (TextView) header.findViewById(R.id.jdqs_header_title_text);
        tipView = (TipMarqueeView) header.findViewById(R.id.jdqs_header_top_tips);
        titleText.setText(R.string.a_2090);
        header.setLayoutParams(new RecyclerView.LayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)));
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JdqsFriendAdapter(getActivity());
        adapter.setMode(2);
        headerWrapper = new HeaderAndFooterWrapper(adapter);
        headerWrapper.addHeaderView(header);
        recyclerView.setAdapter(headerWrapper);
        // The retry click is set directly on the bound empty layout, so unbind() does not remove
        // this listener.
        emptyLayout.setOnClickListener(new RefreshClickListener());
        loadData();
    }

    private void loadData() {
        // With an empty id nothing happens, not even the empty state. Otherwise the offline and
        // online branches work as in the advert list.
        if (!StringUtils.isEmptyOrNullStr(scId)) {
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                ToastUtil.showToast(getActivity(), getString(R.string.a_0210));
                showNoData();
            } else {
                ((FriendListPresenter) presenter).loadFriends(scId);
            }
        }
    }

    /**
     * A null bean shows the default empty state. An empty or null list clears the adapter and
     * shows the bean's own no-data message. A non-empty list hides the empty views, replaces the
     * friends, refreshes the list, and updates the tips from the game config.
     */
    @Override
    public void showFriends(JdqsFriendEntity bean) {
        if (null == bean) {
            showNoData();
        } else {
            List<JdqsFriendBean> friends = bean.getList();
            if (null == friends || friends.isEmpty()) {
                adapter.clearFriends();
                showEmptyState(bean.getNoData());
            } else {
                emptyLayout.setHideAllView();
                adapter.setFriends(friends);
                headerWrapper.notifyDataSetChanged();
                tipView.refreshView(bean.getGameConfig());
            }
        }
    }

    @Override
    public void showNoData() {
        showEmptyState((JdqsNoData)null);
    }

    /**
     * The adapter is cleared here as well, so any path into the empty state removes old rows. The
     * wrapper is notified so the list shrinks to just the header.
     */
    public void showEmptyState(JdqsNoData msg) {
        adapter.clearFriends();
        if (null != msg) {
            emptyLayout.setEmptyData(msg.getMsg());
        } else {
            emptyLayout.setEmptyData(getString(R.string.a_2087));
        }
        headerWrapper.notifyDataSetChanged();
    }

    /**
     * Each tap on the empty layout runs loadData again, with no debouncing, so quick repeated taps
     * can send repeated requests.
     */
    private class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData();
        }
    }
}

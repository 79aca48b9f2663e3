/*
 * Shows a ranking list that is passed in when the fragment is built, using a RecyclerView, or
 * shows an empty-state layout when the list is missing. newInstance stores the list under the
 * "mRankList" key through IntentManager. After onCreateView has bound the views, onViewCreated
 * reads the list back and calls refreshView, which picks between the two states.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.adapter.TopTenAdapter;
import com.evmebex.android.rebindgames.contract.JdqsContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyRankListBean;
import com.evmebex.android.rebindgames.presenter.JdqsMyDataPresenter;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;

import java.util.ArrayList;

public class JdqsTopTenFragment extends BaseMvpFragment implements JdqsContract.JdqsContractView {
    public static final String TAG = JdqsTopTenFragment.class.getSimpleName();
    /**
     * Stored so that onDestroy can release the bindings; null if onCreateView never ran.
     */
    Unbinder unbinder;
    private TopTenAdapter adapter;
    /**
     * Null when no bundle data was attached. refreshView also treats a list holding a single null
     * entry as empty.
     */
    private ArrayList<JdqsRDMyRankListBean> rankList;
    @BindView(R.id.rv_top_ten)
    RecyclerView rvTopTen;
    @BindView(R.id.jdqs_empty_layout)
    JdqsEmptyLayout jdqsEmptyLayout;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The "mRankList" key must match the one read in onViewCreated.
     */
    public static JdqsTopTenFragment newInstance(ArrayList<JdqsRDMyRankListBean> rankList) {
        JdqsTopTenFragment fragment = new JdqsTopTenFragment();
        IntentManager.get().put("mRankList", rankList).setArguments(fragment);
        return fragment;
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_ten, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public JdqsContract.JdqsContractPresenter newPresenter() {
        return new JdqsMyDataPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If getData returns null, rankList stays null and the empty layout is shown.
        BundleData data = IntentManager.get().getData(this);
        if (data != null)
            rankList = (ArrayList<JdqsRDMyRankListBean>) data.get("mRankList");
        refreshView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void refreshView() {
        // Only null, or a list with exactly one element that is null, counts as empty. For
        // example, [null] shows the empty layout, while [a], [null, null] and a size-0 list all go
        // to the adapter.
        if (rankList == null || (rankList.size() == 1 && rankList.get(0) == null)) {
            jdqsEmptyLayout.setVisibility(View.VISIBLE);
            jdqsEmptyLayout.setEmptyData("\u6682\u65e0\u8be6\u60c5\u6570\u636e");
        } else {
            jdqsEmptyLayout.setVisibility(View.GONE);
            rvTopTen.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
            // Turning off nested scrolling keeps the RecyclerView from taking part in nested
            // scrolling with an enclosing scrolling parent.
            rvTopTen.setNestedScrollingEnabled(false);
            // The adapter gets the same list reference that was read from the bundle data.
            adapter = new TopTenAdapter(getContext(), rankList);
            rvTopTen.setAdapter(adapter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}

/*
 * Shows one team-data record that is passed in when the fragment is built. The record fills a head
 * view, a non-scrolling list of teams, and an optional footer with comparison data; when no record
 * arrives, an empty-state layout is shown instead. newInstance stores the bean under the
 * "mTeamData" key through IntentManager and attaches it to the fragment's arguments. onCreateView
 * inflates the layout and binds the views. onViewCreated then reads the bean back and fills those
 * views, so binding must already be done before any data is applied.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.adapter.TeamDataAdapter;
import com.evmebex.android.rebindgames.contract.JdqsContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyTeamBean;
import com.evmebex.android.rebindgames.presenter.JdqsMyDataPresenter;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataFooterLayout;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataHeadLayout;

public class JdqsTeamDataFragment extends BaseMvpFragment implements JdqsContract.JdqsContractView {
    /**
     * Also returned by getPageName, so the class's simple name serves as the page name.
     */
    public static final String TAG = JdqsTeamDataFragment.class.getSimpleName();
    @BindView(R.id.rv_team_data)
    RecyclerView rvTeamData;
    @BindView(R.id.tdhl_head_view)
    TeamDataHeadLayout tdhlHeadView;
    @BindView(R.id.tdhl_foot_view)
    TeamDataFooterLayout tdhlFootView;
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;
    @BindView(R.id.jdqs_empty_layout)
    JdqsEmptyLayout jdqsEmptyLayout;
    /**
     * Stored so that onDestroy can release the bindings. It stays null if onCreateView never ran.
     */
    Unbinder unbinder;
    private TeamDataAdapter adapter;
    /**
     * Null until loadTeamData runs, and still null if no bundle data was attached. refreshView
     * treats null as the empty state.
     */
    private JdqsRDMyTeamBean teamData;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Use this instead of the constructor so the bean travels with the fragment. The "mTeamData"
     * key must match the one that loadTeamData reads.
     */
    public static JdqsTeamDataFragment newInstance(JdqsRDMyTeamBean teamData) {
        JdqsTeamDataFragment fragment = new JdqsTeamDataFragment();
        IntentManager.get().put("mTeamData", teamData).setArguments(fragment);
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
        View view = inflater.inflate(R.layout.fragment_team_data, container, false);
        // Fills the @BindView fields that refreshView later uses.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public JdqsContract.JdqsContractPresenter newPresenter() {
        return new JdqsMyDataPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading must come first because refreshView branches on teamData.
        loadTeamData();
        refreshView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void loadTeamData() {
        // If getData returns null, teamData stays null and refreshView shows the empty state.
        BundleData data = IntentManager.get().getData(this);
        if (data != null)
            teamData = (JdqsRDMyTeamBean) data.get("mTeamData");
    }

    /**
     * Chooses between the empty state and the data views. For example, a bean whose compare list
     * is empty shows the head and the team rows but hides the footer and tvTimeNum.
     */
    private void refreshView() {
        if (teamData == null) {
            jdqsEmptyLayout.setVisibility(View.VISIBLE);
            tdhlHeadView.setVisibility(View.GONE);
            rvTeamData.setVisibility(View.GONE);
            tdhlFootView.setVisibility(View.GONE);
            tvTimeNum.setVisibility(View.GONE);
            // This fixed text is the empty-state message shown in place of the hidden data views.
            jdqsEmptyLayout.setEmptyData("\u6682\u65e0\u8be6\u60c5\u6570\u636e");
        } else {
            jdqsEmptyLayout.setVisibility(View.GONE);
            // Vertical scrolling is switched off, so the list never scrolls within itself; its
            // height wraps its content.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rvTeamData.setLayoutManager(layoutManager);
            // The adapter gets the bean's teams list, and each team becomes one row.
            adapter = new TeamDataAdapter(getContext(), teamData.getTeams());
            rvTeamData.setAdapter(adapter);

            // The head is filled whenever a bean exists, whatever the compare list holds.
            tdhlHeadView.init(teamData.getBase());

            // A null compare list and an empty one both hide the footer and tvTimeNum, so
            // tdhlFootView.init only ever receives a list with at least one element.
            if (teamData.getCompare() == null || teamData.getCompare().isEmpty()) {
                tvTimeNum.setVisibility(View.GONE);
                tdhlFootView.setVisibility(View.GONE);
            } else {
                tvTimeNum.setVisibility(View.VISIBLE);
                tdhlFootView.setVisibility(View.VISIBLE);
                tdhlFootView.init(teamData.getCompare());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}

/*
 * Shows one player's data page built from a JdqsRDMyDataBean and a mode string. newInstance stores
 * both through IntentManager, and onViewCreated reads them back and calls refreshViews.
 * refreshViews chooses each section's visibility from the bean: an empty message when there is no
 * bean, one of two headers depending on mode, a score summary, an ability chart, three key-value
 * lists and the kill and killed-by lists. The loading callbacks from the contract drive the
 * hosting activity's dialog. onDetach uses reflection to clear the support Fragment's private
 * child fragment manager.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evmebex.android.rebindgames.adapter.JdqsMyDataKillAdapter;
import com.evmebex.android.rebindgames.contract.JdqsContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDKillBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyDataAbilityBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyDataBean;
import com.evmebex.android.rebindgames.presenter.JdqsMyDataPresenter;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsMyDataRDInfoLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsMyDataRDTypeLayout;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataHeadLayout;
import com.evmebex.widgets.chart.ChartData;
import com.evmebex.widgets.chart.PUBGFiveStarChart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JdqsMyDataFragment extends BaseMvpFragment implements JdqsContract.JdqsContractView {
    /**
     * Set in onCreateView; it stays null if no view was created, which onDestroyView checks for.
     */
    private Unbinder unbinder;
    @BindView(R.id.pubgFiveStarChart)
    PUBGFiveStarChart mPubgFiveStarChart;
    @BindView(R.id.jdqs_info)
    TeamDataHeadLayout mJdqsInfo;
    @BindView(R.id.jdqs_empty_layout)
    JdqsEmptyLayout mJdqsEmptyLayout;
    @BindView(R.id.jdqs_mydata_info)
    JdqsMyDataRDInfoLayout mJdqsMydataInfo;
    @BindView(R.id.ivComprehensiveEvaluation)
    ImageView mIvComprehensiveEvaluation;
    @BindView(R.id.viewComprehensiveEvaluation)
    RelativeLayout mViewComprehensiveEvaluation;
    @BindView(R.id.detail_data_list)
    JdqsMyDataRDTypeLayout mDetailDataList;
    @BindView(R.id.detail_achievement_list)
    JdqsMyDataRDTypeLayout mDetailAchievementList;
    @BindView(R.id.detail_record_list)
    JdqsMyDataRDTypeLayout mDetailRecordList;
    @BindView(R.id.tvComprehensiveEvaluationTitle)
    TextView mTvComprehensiveEvaluationTitle;
    @BindView(R.id.tvComprehensiveEvaluationValue)
    TextView mTvComprehensiveEvaluationValue;
    @BindView(R.id.jdqs_statistical)
    RelativeLayout mJdqsStatistical;
    @BindView(R.id.jdqs_lin_all)
    LinearLayout mJdqsLinAll;
    @BindView(R.id.stock_achievement)
    TextView mStockAchievement;
    @BindView(R.id.stock_record)
    TextView mStockRecord;

    @BindView(R.id.tv_kill)
    TextView tvKill;
    @BindView(R.id.tv_be_kill)
    TextView tvBeKill;
    @BindView(R.id.rv_kill)
    RecyclerView rvKill;
    @BindView(R.id.rv_be_kill)
    RecyclerView rvBeKill;
    @BindView(R.id.jdqs_lin_kill)
    LinearLayout jdqsLinKill;//战绩数据

    /**
     * The simple class name, also returned as the page name.
     */
    public static final String tag = JdqsMyDataFragment.class.getSimpleName();

    /**
     * Null means no data, and refreshViews then shows only the empty layout.
     */
    JdqsRDMyDataBean roleDetail;
    /**
     * "1" selects the team header; any other value, including null, selects the detailed info
     * layout.
     */
    String mode;

    public JdqsContract.JdqsContractPresenter createModel() {
        return new JdqsMyDataPresenter();
    }

    @Override
    public MvpPresenter createPresenter() {
        return this.createModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jdqs_mydata, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the values that newInstance stored through IntentManager; if there are none, both
        // fields stay null and the empty state is shown.
        BundleData arguments = IntentManager.get().getData(this);
        if (arguments != null) {
            roleDetail = (JdqsRDMyDataBean) arguments.get("mRoleDetail");
            mode = (String) arguments.get("mMode");
        }
        // Runs here because it touches views that ButterKnife bound in onCreateView.
        refreshViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's private child fragment manager via reflection.
        Field childFragmentManager = null;
        try {
            // getDeclaredField throws if the support Fragment has no such field; the exception is
            // wrapped in a RuntimeException, so onDetach then crashes.
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public String getPageName() {
        return tag;
    }

    public static JdqsMyDataFragment newInstance(String mode, JdqsRDMyDataBean roleDetail) {
        JdqsMyDataFragment fragment = new JdqsMyDataFragment();

        // The mode and bean go through IntentManager rather than a Bundle and are read back in
        // onViewCreated.
        IntentManager.get().put("mMode", mode).put("mRoleDetail", roleDetail).setArguments(fragment);
        return fragment;
    }

    private void refreshViews() {
        if (roleDetail == null) {
            mJdqsEmptyLayout.setVisibility(View.VISIBLE);
            mJdqsEmptyLayout.setEmptyData("暂无详情数据");
        } else {
            mJdqsEmptyLayout.setVisibility(View.GONE);
            // Only mode "1" shows TeamDataHeadLayout, filled from the bean's base part; every
            // other mode shows the RD info layout, filled from the whole bean.
            if (!TextUtils.isEmpty(mode) && "1".equals(mode)) {
                mJdqsInfo.setVisibility(View.VISIBLE);
                mJdqsMydataInfo.setVisibility(View.GONE);
                mJdqsInfo.init(roleDetail.getBase());
            } else {
                mJdqsInfo.setVisibility(View.GONE);
                mJdqsMydataInfo.setVisibility(View.VISIBLE);
                mJdqsMydataInfo.refreshDataLayout(roleDetail);
            }
            // Runs whether or not ability exists, because refreshEvaluation handles a null ability
            // itself.
            refreshEvaluation(roleDetail);
            JdqsRDMyDataAbilityBean ability = roleDetail.getAbility();
            // Without ability only the statistical block is hidden; the chart, lists and kill
            // sections below are neither refreshed nor hidden.
            if (ability == null) {
                mJdqsStatistical.setVisibility(View.GONE);
            } else {
                mJdqsStatistical.setVisibility(View.VISIBLE);
                refreshChart(ability.getList());
                ArrayList<JdqsKeyValueBean> detailDataList = roleDetail.getData();
                // A null or empty list hides its view instead of rendering an empty one.
                if (detailDataList == null || detailDataList.size() == 0) {
                    mDetailDataList.setVisibility(View.GONE);
                } else {
                    mDetailDataList.setVisibility(View.VISIBLE);
                    mDetailDataList.refreshReportLayout(roleDetail.getData(), true);
                }
                // Records fill the achievement list and its title, and achievements fill the
                // record list and its title below.
                ArrayList<JdqsKeyValueBean> detailRecords = roleDetail.getRecords();
                if (detailRecords == null || detailRecords.size() == 0) {
                    mDetailAchievementList.setVisibility(View.GONE);
                    mStockAchievement.setVisibility(View.GONE);
                } else {
                    mStockAchievement.setVisibility(View.VISIBLE);
                    mDetailAchievementList.setVisibility(View.VISIBLE);
                    // The shared container is shown when either list has items and hidden again
                    // further down only when both are empty.
                    mJdqsLinAll.setVisibility(View.VISIBLE);
                    mDetailAchievementList.refreshReportLayout(roleDetail.getRecords(), false);
                }
                ArrayList<JdqsKeyValueBean> detailAchievements = roleDetail.getAchivement();
                if (detailAchievements == null || detailAchievements.size() == 0) {
                    mStockRecord.setVisibility(View.GONE);
                    mDetailRecordList.setVisibility(View.GONE);
                } else {
                    mStockRecord.setVisibility(View.VISIBLE);
                    mDetailRecordList.setVisibility(View.VISIBLE);
                    mJdqsLinAll.setVisibility(View.VISIBLE);
                    mDetailRecordList.refreshReportLayout(detailAchievements, true);
                }
                // If both lists are null or empty, the container is hidden; for example, records
                // of size 0 with null achievements hides it.
                if ((detailAchievements == null || detailAchievements.size() == 0) && ((detailRecords == null || detailRecords.size() == 0))) {
                    mJdqsLinAll.setVisibility(View.GONE);
                }

                ArrayList<JdqsRDKillBean> killList = roleDetail.getKill();
                // Each non-empty list gets a new adapter and a wrap-content linear layout on every
                // refresh; nested scrolling is turned off for it.
                if (!(killList == null || killList.isEmpty())) {
                    tvKill.setVisibility(View.VISIBLE);
                    rvKill.setVisibility(View.VISIBLE);
                    rvKill.setNestedScrollingEnabled(false);
                    JdqsMyDataKillAdapter adapter = new JdqsMyDataKillAdapter(killList);
                    rvKill.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
                    rvKill.setAdapter(adapter);
                } else {
                    tvKill.setVisibility(View.GONE);
                    rvKill.setVisibility(View.GONE);
                }

                ArrayList<JdqsRDKillBean> beKilledList = roleDetail.getBeKilled();
                if (!(beKilledList == null || beKilledList.isEmpty())) {
                    tvBeKill.setVisibility(View.VISIBLE);
                    rvBeKill.setVisibility(View.VISIBLE);
                    rvBeKill.setNestedScrollingEnabled(false);
                    JdqsMyDataKillAdapter adapter = new JdqsMyDataKillAdapter(beKilledList);
                    rvBeKill.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
                    rvBeKill.setAdapter(adapter);
                } else {
                    tvBeKill.setVisibility(View.GONE);
                    rvBeKill.setVisibility(View.GONE);
                }

                // The kill container is shown if at least one of the two lists has entries.
                if ((killList != null && !killList.isEmpty()) || (beKilledList != null && !beKilledList.isEmpty())) {
                    jdqsLinKill.setVisibility(View.VISIBLE);
                } else {
                    jdqsLinKill.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Fills the overall score title and value from ability.getTotal(). The value starts as "-" and
     * the title is left unchanged when ability or its total is missing; a null name or score is
     * shown as the no_data_placeholder string.
     */
    private void refreshEvaluation(JdqsRDMyDataBean data) {
        mTvComprehensiveEvaluationValue.setText("-");
        JdqsRDMyDataAbilityBean ability = data.getAbility();
        if (ability != null) {
            JdqsKeyValueBean pubgAbilityTotal = ability.getTotal();
            if (pubgAbilityTotal != null) {
                String name = pubgAbilityTotal.getName();
                String value = pubgAbilityTotal.getScore();
                mTvComprehensiveEvaluationTitle.setText(name == null ? getResources().getString(R.string.no_data_placeholder) : name);
                mTvComprehensiveEvaluationValue.setText(value == null ? getResources().getString(R.string.no_data_placeholder) : value);
            }
        }
    }

    /**
     * Turns each non-null ability entry into a ChartData with its name and a parsed float value. A
     * value that fails to parse, including null, becomes 0; for example "abc" gives 0 and prints
     * the stack trace.
     */
    private void refreshChart(List<JdqsKeyValueBean> list) {
        ArrayList<ChartData> chartDatas = new ArrayList<>();
        if (list != null && list.size() > 0) {
            mJdqsStatistical.setVisibility(View.VISIBLE);
            for (JdqsKeyValueBean ability : list) {
                if (ability == null) {
                    continue;
                }
                ChartData chartData = new ChartData();
                chartData.setDescription(ability.getName());
                float value = 0;
                try {
                    value = Float.parseFloat(ability.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                chartData.setValue(value);
                chartDatas.add(chartData);
            }
        } else {
            // With a null or empty list the chart gets null here and then the empty list from the
            // call below.
            mPubgFiveStarChart.setChartData(null);

        }
        mPubgFiveStarChart.setChartData(chartDatas);
    }

    @Override
    public void showLoading() {
        // Only while attached, because the dialog belongs to the hosting activity returned by
        // getBaseActivity.
        if (isAdded()) {
            getBaseActivity().showLoadingDialog(true);
        }

    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            getBaseActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String info) {

    }

    @Override
    public boolean isAlived() {
        // The view counts as alive exactly while the fragment is added to an activity.
        return isAdded();
    }
}

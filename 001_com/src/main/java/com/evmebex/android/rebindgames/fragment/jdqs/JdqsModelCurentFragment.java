/*
 * Shows one game mode's detail: a top summary panel, a five-star ability chart with an overall
 * score, and a list of ability tags. onCreateView inflates and binds the layout. showModeDetail
 * must come after that, because it writes to the bound views: it refreshes the top panel, rebuilds
 * the chart section, and fills the tag list. The tag adapter lasts only as long as one view. It is
 * built on the first showModeDetail for a view and dropped in onDestroyView, where the bindings
 * are also cleared and the presenter is asked to cancel its requests.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.rebindgames.contract.JdqsModelContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsAbilityBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDetail;
import com.evmebex.android.rebindgames.presenter.JdqsModelHistoryPresenter;
import com.evmebex.android.rebindgames.view.jdqs.DetailKeyListAdapter;
import com.evmebex.android.rebindgames.view.jdqs.JdqsCommonItemHeadLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsModelPageLayout;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;
import com.evmebex.widgets.chart.ChartData;
import com.evmebex.widgets.chart.PUBGFiveStarChart;

import java.util.ArrayList;
import java.util.List;

public class JdqsModelCurentFragment extends BaseLazyMvpFragment {

    @BindView(R.id.mode_part_top)
    JdqsModelPageLayout modePartTop;
    @BindView(R.id.model_head_five_star_head)
    JdqsCommonItemHeadLayout modelHeadFiveStarHead;
    @BindView(R.id.pubgFiveStarChart)
    PUBGFiveStarChart pubgFiveStarChart;
    @BindView(R.id.ivComprehensiveEvaluation)
    ImageView ivComprehensiveEvaluation;
    @BindView(R.id.tvComprehensiveEvaluationValue)
    TextView tvComprehensiveEvaluationValue;
    @BindView(R.id.tvComprehensiveEvaluationTitle)
    TextView tvComprehensiveEvaluationTitle;
    @BindView(R.id.viewComprehensiveEvaluation)
    RelativeLayout viewComprehensiveEvaluation;
    @BindView(R.id.layoutComprehensiveEvaluation)
    RelativeLayout layoutComprehensiveEvaluation;
    @BindView(R.id.ability)
    RecyclerView ability;
    /**
     * Holds the binding kept in onCreateView; onDestroyView unbinds through it.
     */
    Unbinder unbinder;
    /**
     * The last non-null detail passed to showModeDetail; updateComprehensiveEvaluation reads its
     * five-star data from here.
     */
    private JdqsModeDetail modeDetail;



    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * onDestroyView casts the presenter to HistoryPresenter, so whatever this returns must
     * implement that interface.
     */
    public JdqsModelContract.HistoryPresenter newPresenter() {
        return new JdqsModelHistoryPresenter();
    }


    /**
     * Takes no arguments and sets no Bundle; all data arrives later through showModeDetail.
     */
    public static JdqsModelCurentFragment newInstance() {
        JdqsModelCurentFragment fragment = new JdqsModelCurentFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the fragment
        // machinery attaches the returned view.
        View root = inflater.inflate(R.layout.jdqs_model_current_layout, container, false);
        ButterKnife.bind(this,root);
        unbinder = ButterKnife.bind(this,root);
        return root;
    }

    /**
     * A null detail is ignored, so the previously shown content stays on screen.
     */
    public void showModeDetail(JdqsModeDetail modeDetail) {
        if (modeDetail != null) {
            this.modeDetail = modeDetail;
            modePartTop.refresh(modeDetail);
            updateComprehensiveEvaluation();
            // The adapter and layout manager are built on the first call for each view. Later calls just
            // replace the items.
            if (adapter == null) {
                // One column, with scrolling turned off through ScrollGridLayoutManager, and the
                // list does not take focus.
                ability.setFocusable(false);
                ScrollGridLayoutManager manager = new ScrollGridLayoutManager(getContext(), 1);
                manager.setScrollEnabled(false);
                adapter = new DetailKeyListAdapter(getContext(), 0);
                ability.setLayoutManager(manager);
                ability.setAdapter(adapter);
                adapter.setExpanded(true);
            }
            //能力标签
            if (modeDetail.abilitys != null && modeDetail.abilitys.keyListAbilitys != null) {
                adapter.setItems(modeDetail.abilitys.keyListAbilitys).notifyDataSetChanged();
            }
        }
    }
    /**
     * Non-null only between the first showModeDetail for a view and that view's onDestroyView.
     */
    private DetailKeyListAdapter adapter;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter!=null){
            ((JdqsModelContract.HistoryPresenter) presenter).cancelRequestOnDestroy();
        }
        unbinder.unbind();
        // Dropping the adapter makes the next view build a new one for its new RecyclerView,
        // instead of reusing an adapter tied to the destroyed list.
        adapter = null;
    }

    private void updateComprehensiveEvaluation() {
        // The value is reset first so that no score from an earlier detail remains.
        tvComprehensiveEvaluationValue.setText("-");
        List<JdqsKeyValueBean> keyValueBeans = null;
        JdqsAbilityBean pubgAbilityFiveStar = null;
        // A null abilitys or fiveStars throws here. The exception is swallowed and the locals stay
        // null, so the section below is hidden. For example, abilitys == null leaves both locals
        // null and ends in GONE.
        try{
            pubgAbilityFiveStar = modeDetail.abilitys.fiveStars;
            keyValueBeans = pubgAbilityFiveStar.getList();
        }catch (Exception e){
        }

        // The section needs a total entry and at least one chart point; otherwise it is hidden
        // entirely.
        if (pubgAbilityFiveStar != null && pubgAbilityFiveStar.total != null
                && keyValueBeans != null && keyValueBeans.size() > 0) {
            layoutComprehensiveEvaluation.setVisibility(View.VISIBLE);
            // A null name or value falls back to a string resource.
            tvComprehensiveEvaluationTitle.setText(pubgAbilityFiveStar.total.getName() == null ? getResources().getString(R.string.a_0000) : pubgAbilityFiveStar.total.getName());
            tvComprehensiveEvaluationValue.setText(pubgAbilityFiveStar.total.getValue() == null ? getResources().getString(R.string.a_0000) : pubgAbilityFiveStar.total.getValue());

            bindChartData(keyValueBeans);
        } else {
            layoutComprehensiveEvaluation.setVisibility(View.GONE);
        }
    }
    /**
     * Each non-null bean becomes one chart point. A value that cannot be parsed becomes 0: "4.5"
     * gives 4.5f, while "N/A" throws NumberFormatException and null throws NullPointerException,
     * and both give 0.
     */
    private void bindChartData(List<JdqsKeyValueBean> chartList) {
        ArrayList<ChartData> chartData = new ArrayList<>();
        if(chartList != null && chartList.size() > 0){
            float value;
            for (JdqsKeyValueBean bean : chartList) {
                // Null entries are skipped, so the chart can have fewer points than the list.
                if(bean != null){
                    ChartData cData = new ChartData();
                    cData.setDescription(bean.getName());
                    try {
                        value = Float.parseFloat(bean.getValue());
                    } catch (Exception e) {
                        value = 0;
                    }
                    cData.setValue(value);
                    chartData.add(cData);
                }
            }
        }else {
            pubgFiveStarChart.setChartData(null);
        }
        // The chart is always left holding a list, which is empty when the input was null or
        // empty.
        pubgFiveStarChart.setChartData(chartData);
    }


}

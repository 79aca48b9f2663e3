/*
 * Inflates a per-mode stats page into this LinearLayout and fills it from a JdqsModeDetail.
 * refresh hides the whole view when the detail is null. Otherwise setDataPanel writes the rank
 * name and icon, rating, percent text, rank, progress and a four-column detail grid, and
 * setChartData turns the changes list into chart points. The constructor binds the views with
 * ButterKnife. onDetachedFromWindow releases them, onAttachedToWindow binds them again, and the
 * unbinder field records which of those states holds. A styled int attribute read at construction
 * picks the detail grid's look: the value 2 adds a background, padding and margins.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.rebindgames.entity.jdqs.ChangesBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDetail;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;
import com.evmebex.widgets.chart.ChartData;
import com.evmebex.widgets.chart.PUBGChartExt;

import java.util.ArrayList;
import java.util.List;

public class JdqsModelPageLayout extends LinearLayout {

    @BindView(R.id.model_group_page_level_icon)
    ImageView modelGroupPageLevelIcon;
    @BindView(R.id.model_group_page_level)
    TextView modelGroupPageLevel;
    @BindView(R.id.model_group_page_score)
    TextView modelGroupPageScore;
    @BindView(R.id.model_group_page_detail)
    RecyclerView modelGroupPageDetail;
    @BindView(R.id.model_group_page_chart)
    PUBGChartExt modelGroupPageChart;
    @BindView(R.id.model_group_page_progress)
    ProgressBar modelGroupPageProgress;
    @BindView(R.id.model_group_page_pecent)
    TextView modelGroupPagePecent;
    @BindView(R.id.model_group_page_rank)
    TextView modelGroupPageRank;
    /**
     * Point list created on the first setChartData call and cleared at the start of each later
     * call, so the chart is always handed this same list instance.
     */
    private List<ChartData> chartDatas;
    /**
     * Created on the first setDataPanel call and kept for the life of the view; later calls only
     * replace its items.
     */
    private DetailDataAdapter adapter;

    /**
     * Clears the bound views on detach. After this the view fields are null, so refresh must not
     * run on this instance until it is attached again. A second unbind of the same binding throws
     * IllegalStateException.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds only after a detach has cleared the unbinder, so the first attach keeps the
        // binding made in the constructor instead of binding a second time.
        if (null == unbinder) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Non-null while the view fields are bound, null from a detach until the next attach.
     */
    Unbinder unbinder;


    public JdqsModelPageLayout(Context context) {
        this(context, null);
    }

    public JdqsModelPageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the first attribute of the jdqs_model_data styleable, defaulting to 1 when it is
        // not set; any value other than 2 keeps the grid's inflated styling.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.jdqs_model_data, 0, 0);
        int type = 1;
        if (null != a) {
            type = a.getInt(0, 1);
        }
        a.recycle();
        // With this as root the layout's children are added directly to this view, and that must
        // happen before the bind so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.jdqs_model_group_page_layout, this);
        unbinder = ButterKnife.bind(this);
        if (type == 2) {
            modelGroupPageDetail.setBackgroundResource(R.drawable.bg_role_jdqs_achieve_f);
            modelGroupPageDetail.setPadding(10, 15, 10, 10);
            // The cast requires the grid's layout params to support margins. The margins go
            // through DeviceUtils.dip2px, while the padding values go straight to setPadding,
            // which takes pixels.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) modelGroupPageDetail.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10);
            layoutParams.leftMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 15);
            layoutParams.rightMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 15);
        }
    }

    public void refresh(JdqsModeDetail dataBean) {
        // Visibility is set before the null check so that a null detail also hides a page that
        // showed earlier data.
        setVisibility(null == dataBean ? GONE : VISIBLE);
        if (null == dataBean) {
            return;
        }
        setDataPanel(dataBean);
        setChartData(dataBean);
    }

    public void setDataPanel(JdqsModeDetail dataBean) {
        // Rank name and icon share one try, so a failure here still lets the score, percent, rank
        // and grid below be filled.
        try {
            modelGroupPageLevel.setText(dataBean.getRankName());
            int levelIcon = drawableResId(dataBean.getRankType());
            modelGroupPageLevelIcon.setImageResource(levelIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        modelGroupPageScore.setText(dataBean.getRating());
        modelGroupPagePecent.setText(dataBean.percentValue);
        modelGroupPageRank.setText(dataBean.getRank());
        try {
            // getPercent must be a whole-number string: "42" sets progress 42, while "42.5" or
            // null throws NumberFormatException, which is caught and leaves the earlier progress.
            modelGroupPageProgress.setProgress(Integer.parseInt(dataBean.getPercent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == adapter) adapter = new DetailDataAdapter(getContext(),
                R.layout.jdqs_model_detail_item_layout);
        // A new four-column manager with scrolling switched off is built on each call, while the
        // adapter stays the same instance.
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(getContext(), 4);
        modelGroupPageDetail.setLayoutManager(manager);
        manager.setScrollEnabled(false);
        modelGroupPageDetail.setAdapter(adapter);
        adapter.setExpanded(true);
        // The whole item list is replaced and a full refresh is requested on each call.
        adapter.setItems(dataBean.getList()).notifyDataSetChanged();
    }

    public void setChartData(JdqsModeDetail dataBean) {
        List<ChangesBean> changesBeansList = dataBean.getChanges();
        if (null == chartDatas) {
            chartDatas = new ArrayList<>();
        }
        // A null changes list hides the chart here; a non-null but empty list yields no points and
        // is hidden by the else branch below.
        modelGroupPageChart.setVisibility(null == changesBeansList ? GONE : VISIBLE);
        chartDatas.clear();
        ChartData data;
        if (null != changesBeansList) {
            for (ChangesBean b : changesBeansList) {
                data = new ChartData();
                try {
                    // A rating string of "1532.4" becomes the point value 1532.4f, and the point's
                    // label is taken from the change's date.
                    data.setValue(Float.parseFloat(b.getRating()));
                } catch (Exception e) {
                    // unparsable rating: the point keeps its default value
                }
                data.setDescription(b.getDate());
                chartDatas.add(data);
            }
        }

        // The chart receives data only when at least one point was built, one point per change in
        // list order.
        if (null != chartDatas && !chartDatas.isEmpty()) {
            modelGroupPageChart.setPUBGData(chartDatas);
        } else {
            modelGroupPageChart.setVisibility(GONE);
        }

    }

    /**
     * 根据 rankType 获取对应等级图标的 drawable 资源 id
     */
    public int drawableResId(String imgName) {
        Resources resources = getResources();
        String packageName = getContext().getPackageName();
        // The name is "jdqs_level_" plus the argument, so rank type "3" looks up jdqs_level_3;
        // getIdentifier returns 0 when no such drawable exists in this package.
        return resources.getIdentifier("jdqs_level_" + imgName, "drawable", packageName);
    }

}

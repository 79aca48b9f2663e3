/*
 * Shows one region's list of match records, with a header row holding a tappable title and a tips
 * view above the items. onCreate settles selectedRegion from the arguments, and setupHeader then
 * builds the adapter chain and makes the first request through the presenter. The presenter
 * answers through showRecords or showNoData, which refresh the list, the region list and the
 * title. Picking an item in the region popup, or tapping the empty layout, requests again for
 * selectedRegion, which is the state that every request, title update and popup shares.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.evmebex.android.rebindgames.adapter.JdqsRecordListAdapter;
import com.evmebex.android.rebindgames.contract.jdqs.JdqsRecordPresenter;
import com.evmebex.android.rebindgames.contract.jdqs.JdqsRecordView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsMatchListBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRecentBean;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.presenter.JdqsRecordPresenterImpl;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsRegionPopup;

import java.util.ArrayList;
import java.util.List;

public class JdqsRecordListFragment extends BaseMvpFragment implements JdqsRecordView {

    public static final String TAG = JdqsRecordListFragment.class.getSimpleName();

    public JdqsRecordListFragment() {
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public JdqsRecordPresenter newPresenter() {
        return new JdqsRecordPresenterImpl();
    }

    /**
     * Both values go into the arguments under the keys that onCreate reads back, and region may be
     * null as long as sourceId is set.
     */
    public static JdqsRecordListFragment newInstance(String sourceId, JdqsKeyValueBean region) {
        JdqsRecordListFragment fragment = new JdqsRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sc_id", sourceId);
        bundle.putParcelable("sc_rg", region);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String sourceId = bundle.getString("sc_id", "");
        selectedRegion = bundle.getParcelable("sc_rg");
        // With no region object but with a source id, a bare region is built here and only its
        // source id is set; updateSelectedRegion can later swap it for the full list entry.
        if (selectedRegion == null && !StringUtils.isEmptyOrNullStr(sourceId)) {
            selectedRegion = new JdqsKeyValueBean();
            selectedRegion.setSourceId(sourceId);
        }
        // Without a source id no request can be made, so the host activity is closed.
        if (selectedRegion == null || StringUtils.isEmptyOrNullStr(selectedRegion.getSourceId())) {
            getActivity().finish();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list_jdqs, container, false);
        unbinder = ButterKnife.bind(JdqsRecordListFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupHeader runs here and not in onCreate because it dereferences recyclerView and
        // emptyLayout, which ButterKnife binds in onCreateView.
        getBaseActivity().setTitleWithRightImage("", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive), () -> false, new ActionClickListener("7"));
        setupHeader();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding presenter requests are cancelled first, and then the view bindings are
        // released.
        if (presenter != null) {
            ((JdqsRecordPresenter) presenter).cancelRequestOnDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the field keeps a later call from unbinding twice, because the binding's
            // unbind throws IllegalStateException once it has been cleared.
            unbinder = null;
        }
    }

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.jdqs_record_listview)
    RecyclerView recyclerView;

    @BindView(R.id.jdqs_record_empty_layout)
    JdqsEmptyLayout emptyLayout;

    private JdqsRecordListAdapter adapter;
    private HeaderAndFooterWrapper headerFooterWrapper;

    /**
     * Every request reads its source id from here; the popup or a matching entry in regions
     * replaces it.
     */
    private JdqsKeyValueBean selectedRegion;
    /**
     * Stays null until a response carries a non-empty region list, and holds the last such list
     * after that.
     */
    private List<JdqsKeyValueBean> regions;
    private TextView titleText;
    private TipMarqueeView tipsView;

    @Override
    public void showLoading() {
        if (!isAdded()) return;

    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;

    }

    @Override
    public void showError(String text) {

    }

    /**
     * Reports whether the fragment is still attached to its activity.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    /**
     * The adapter and the wrapper must exist before any presenter callback, since showRecords and
     * showNoData use both without null checks.
     */
    @TargetApi(19)
    private void setupHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_jdqs_header_common, null);
        titleText = (TextView) header.findViewById(R.id.jdqs_header_title_text);
        tipsView = (TipMarqueeView) header.findViewById(R.id.jdqs_header_top_tips);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
//drawable right
        Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.jdqs_arrow_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // set here first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10));
        if (selectedRegion != null && !StringUtils.isEmptyOrNullStr(selectedRegion.getName())) {
            titleText.setText(getString(R.string.a_2129, selectedRegion.getName()));
        } else {
            titleText.setText(getString(R.string.a_2129, "-"));
        }
        // The header is inflated with a null parent and so has no layout params; without these it
        // would not fill the list's width.
        header.setLayoutParams(new RecyclerView.LayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JdqsRecordListAdapter(getActivity());
        headerFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerFooterWrapper.addHeaderView(header);
        // All change notifications go to the wrapper rather than the inner adapter, so that item
        // positions allow for the header row.
        recyclerView.setAdapter(headerFooterWrapper);
        emptyLayout.setOnClickListener(new RefreshClickListener());
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPopup();
            }
        });
        // The first load for the region that onCreate resolved.
        requestRecords(selectedRegion);
    }

    /**
     * A null region is ignored. When the device is offline, a toast and the empty state are shown
     * and nothing is requested.
     */
    private void requestRecords(JdqsKeyValueBean region) {
        if (null == region) return;
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getString(R.string.a_0210));
            showNoData();
        } else {
            // The id is taken from selectedRegion and not from the parameter; every caller here
            // passes selectedRegion, so the two agree.
            String area = selectedRegion != null ? selectedRegion.getSourceId() : "";
            ((JdqsRecordPresenter) presenter).loadMatchList(area);
        }
    }

    @Override
    public void showRecords(JdqsMatchListBean data) {
        // A null response shows the default empty message and leaves the regions and the tips
        // untouched.
        if (null == data) {
            showNoData();
        } else {
            ArrayList<JdqsRecentBean> records = data.getList();
            if (null == records || records.isEmpty()) {
                adapter.clearRecords();
                // The no-data object from the response supplies the empty message; when it is
                // null, the default string is used.
                showNoData(data.getNoData());
            } else {
                emptyLayout.setHideAllView();
                adapter.setViewType(data.getMode());
                adapter.setHasMore(data.getIsMore());
                adapter.setRecords(records);
                headerFooterWrapper.notifyDataSetChanged();
            }
            // Regions and tips are refreshed for any non-null response, even one with no records.
            List<JdqsKeyValueBean> list = data.getRegionList();
            if (null != list && !list.isEmpty()) {
                regions = list;
                updateSelectedRegion(data.getCurrentRegion());
            }
            tipsView.refreshView(data.getGameConfig());
        }
    }

    //region
    private void updateSelectedRegion(String xianquId) {
        if (null == regions || regions.isEmpty()) return;
        if (!StringUtils.isEmptyOrNullStr(xianquId)) {
            selectedRegion.setKey(xianquId);
        }
        for (int i = 0; i < regions.size(); i++) {
            JdqsKeyValueBean item = regions.get(i);
            if (null == item) continue;
            if (item.equals(selectedRegion)) {
                selectedRegion = item;
                if (null != titleText) {
                    titleText.setText(getString(R.string.a_2129, selectedRegion.getName()));
                }
                break;
            }
        }
    }

    //empty
    @Override
    public void showNoData() {
        showNoData(null);
    }

    /**
     * Clears the records and puts a message into the empty layout. Notifying the wrapper redraws
     * the list while the header row stays in place.
     */
    public void showNoData(JdqsNoData data) {
        adapter.clearRecords();
        if (data != null) {
            emptyLayout.setEmptyData(data.getMsg());
        } else {
            emptyLayout.setEmptyData(getString(R.string.a_2087));
        }
        headerFooterWrapper.notifyDataSetChanged();
    }

    private void showRegionPopup() {
        final JdqsRegionPopup pop = new JdqsRegionPopup(getActivity());
        pop.setListener(new JdqsRegionPopup.RegionSelectListener() {
            @Override
            public void onSelected(JdqsKeyValueBean item) {
                // A null pick keeps the current region, but the records are still requested again.
                if (null != item) {
                    selectedRegion = item;
                }
                requestRecords(selectedRegion);
                if (null != titleText) {
                    titleText.setText(getString(R.string.a_2129, selectedRegion.getName()));
                }
            }
        });
        int offset = 0;
        if (tipsView.getVisibility() == View.VISIBLE) {
            Rect tipsRect = new Rect();
            tipsView.getGlobalVisibleRect(tipsRect);
            // When the tips view is visible, the offset is minus its height, for example top 200
            // and bottom 260 give -60. Otherwise the offset stays 0.
            offset = tipsRect.top - tipsRect.bottom;
        }
        pop.updateItems(regions, selectedRegion);
        pop.showAtOffset(titleText, offset);
    }

    /**
     * Tapping the empty layout retries the load for the current region.
     */
    private class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            requestRecords(selectedRegion);
        }
    }
}

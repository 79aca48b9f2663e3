/*
 * Shows a list of activity entries for the id passed in the "sc_id" argument, above a header made
 * of a tip marquee and an image banner. newInstance stores the id, and onCreate reads it back; an
 * empty id finishes the host activity. Once the view is created, the list and header are built and
 * loadData asks the presenter for data unless the device is offline. The presenter answers through
 * showActivity or showNoData, which switch between the list and an empty layout. Tapping the empty
 * layout retries the load, and onDestroy cancels pending requests before unbinding the views.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.advert.AdvertListPresenter;
import com.evmebex.android.rebindgames.contract.advert.AdvertListView;
import com.evmebex.android.rebindgames.adapter.JdqsAdvertAdapter;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.presenter.AdvertListPresenterImpl;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsActivityBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.XBannerView;
import com.evmebex.android.reyard.util.Transformer;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;

public class JdqsAdvertListFragment extends BaseMvpFragment implements AdvertListView {

    public static final String TAG = JdqsAdvertListFragment.class.getSimpleName();

    /**
     * Assigned by the generated binding during onCreateView and nulled again by unbind() in
     * onDestroy.
     */
    @BindView(R.id.jdqs_advert_listview)
    RecyclerView recyclerView;

    @BindView(R.id.jdqs_advertd_empty_layout)
    JdqsEmptyLayout emptyLayout;

    /**
     * Read from the "sc_id" argument in onCreate, and passed unchanged to the presenter on every
     * load or retry.
     */
    private String scId;

    private JdqsAdvertAdapter adapter;

    /**
     * Wraps the adapter and is what the RecyclerView actually holds, so data changes are announced
     * on this wrapper.
     */
    private HeaderAndFooterWrapper headerWrapper;

    /**
     * tipView and bannerView live inside the header inflated in setupRecyclerView, not in the
     * bound layout. The unbinder never touches them.
     */
    private TipMarqueeView tipView;

    private XBannerView bannerView;

    /**
     * Set in onCreateView and released in onDestroy. The null check there keeps a second onDestroy
     * from unbinding twice.
     */
    Unbinder unbinder;

    @Override
    public MvpPresenter createPresenter() {
        // The presenter is later cast to AdvertListPresenter in loadData and onDestroy, so
        // newPresenter must keep returning that type.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument reads as "", which counts as empty here. The activity is finished,
        // but the rest of the lifecycle still runs with that empty id.
        scId = getArguments().getString("sc_id", "");
        if (StringUtils.isEmptyOrNullStr(scId)) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_advert_list_jdqs, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title text is empty. The right image uses the inactive icon, with null as the third
        // argument and an ActionClickListener built with "12".
        getBaseActivity().setTitleWithRightImage(
                "", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive), null, new ActionClickListener("12")
        );
        // Runs after onCreateView has bound the views, because setupRecyclerView uses recyclerView
        // right away.
        setupRecyclerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled before the views are unbound. Otherwise a late response
        // could reach showActivity after its bound views were set back to null.
        if (presenter != null) {
            ((AdvertListPresenter) presenter).cancelRequestOnDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public AdvertListPresenter newPresenter() {
        return new AdvertListPresenterImpl();
    }

    public static JdqsAdvertListFragment newInstance(String scId) {
        JdqsAdvertListFragment fragment = new JdqsAdvertListFragment();
        Bundle args = new Bundle();
        args.putString("sc_id", scId);
        fragment.setArguments(args);
        return fragment;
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
        // Reports whether the fragment is still attached to its activity, using isAdded().
        return isAdded();
    }

    private void setupRecyclerView() {
        // The header is inflated with no parent, so it gets no layout params from a container. Its
        // tip and banner views are found inside it by id.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_advert_banner_jdqs, null);
        tipView = (TipMarqueeView) header.findViewById(R.id.jdqs_header_top_tips);
        bannerView = (XBannerView) header.findViewById(R.id.jdqs_advert_bannals);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JdqsAdvertAdapter(getActivity());
        // The header is added to the wrapper, not to the adapter, so the adapter only ever holds
        // the data items.
        headerWrapper = new HeaderAndFooterWrapper(adapter);
        headerWrapper.addHeaderView(header);
        recyclerView.setAdapter(headerWrapper);
        // The first request goes out only after the adapter is attached, so a fast response
        // already has a list to fill.
        loadData();
    }

    private void loadData() {
        // When offline, no request is sent. The user sees a toast and the default empty state, and
        // can tap that empty layout to try again.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getString(R.string.a_0210));
            showNoData();
        } else {
            ((AdvertListPresenter) presenter).loadActivity(scId);
        }
    }

    /**
     * Handles four cases. A null bean shows the default empty state. If both lists are null or
     * empty, the bean's own no-data message is shown. Otherwise the list replaces the empty
     * layout, and the banner shows only if it has entries. For example, with 0 items and 2 banner
     * entries, the list is visible with a 2-page banner, and the adapter keeps whatever items it
     * held before.
     */
    @Override
    public void showActivity(JdqsActivityBean bean) {
        if (null == bean) {
            showNoData();
            return;
        } else {
            ArrayList<JdqsKeyValueBean> items = bean.getList();
            ArrayList<JdqsKeyValueBean> banner = bean.getBanner();
            if ((null == items || items.isEmpty()) && (null == banner || banner.isEmpty())) {
                showEmptyState(bean.getNoData());
                return;
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (null != banner && !banner.isEmpty()) {
                bannerView.setVisibility(View.VISIBLE);
                setupBanner(banner);
            } else {
                bannerView.setVisibility(View.GONE);
            }
            // An empty item list leaves the adapter's current items in place, so earlier rows stay
            // on screen.
            if (null != items && !items.isEmpty()) {
                adapter.setItems(items);
            }
            // The notification goes to the wrapper, which is the adapter the RecyclerView holds,
            // so both header and items refresh.
            headerWrapper.notifyDataSetChanged();
            tipView.refreshView(bean.getGameConfig());
        }
    }

    /**
     * Both listeners read from the items list by position, and ignore the url object the banner
     * passes in. A click opens BaseGreenWebViewActivity with the entry's url as the "webview_url"
     * extra. Images load from the entry's img, using game_area_image_bg as both the placeholder
     * and the error image.
     */
    private void setupBanner(ArrayList<JdqsKeyValueBean> items) {
        bannerView.setPageTransformer(Transformer.Default);

        bannerView.setData(items , null);
        bannerView.setOnItemClickListener(new XBannerView.OnItemClickListener() {
            @Override
            public void onItemClick(XBannerView banner, int position) {
                Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", items.get(position).getUrl());
                getContext().startActivity(intent);
            }
        });
        bannerView.setmAdapter(new XBannerView.BannerAdapter() {
            @Override
            public void loadBanner(XBannerView banner, Object url, View view, int position) {
                ImageLoader.getInstance().loadImage(items.get(position).getImg(), ((ImageView) view), R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
            }
        });
    }

    @Override
    public void showNoData() {
        showEmptyState((JdqsNoData)null);
    }

    /**
     * Uses the message from the response if there is one, otherwise the default string. Hiding the
     * RecyclerView also hides the header with its banner and tips.
     */
    public void showEmptyState(JdqsNoData msg) {
        if (null != msg) {
            emptyLayout.setEmptyData(msg.getMsg());
        } else {
            emptyLayout.setEmptyData(getString(R.string.a_2087));
        }
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The generated binding attaches this through a debouncing listener. Tapping the empty layout
     * repeats loadData, including its offline check.
     */
    @OnClick({R.id.jdqs_advertd_empty_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jdqs_advertd_empty_layout:
                loadData();
                break;
        }
    }
}

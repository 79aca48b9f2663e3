/*
 * Shows paged search results for one search type, with an input box for starting a new search. The
 * host calls setSearchArgs before the view is created; initViews reads keyword and hint from it,
 * and onViewCreated sends the first request for page 1. The presenter answers through onDataLoaded
 * or showError. Page 1 replaces the shared dataList, and later pages append to it. Load-more
 * raises page and hides the loading dialog, while a new search from the input resets page, the
 * dialog flag and the no-more-data state.
 */
package com.evmebex.android.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.search.adapter.SearchMoreAllDataAdapter;
import com.evmebex.android.search.contract.SearchMoreContract.SearchMorePresenter;
import com.evmebex.android.search.contract.SearchMoreContract.SearchMoreView;
import com.evmebex.android.search.presenter.SearchMorePresenterImpl;
import com.evmebex.base.UserSession;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreAllWithTypeFragment extends BaseMvpFragment implements SearchMoreView, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    EvmeBexRefreshLayout refreshLayout;
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerSearch;
    /**
     * Read from the fragment arguments in initViews and sent unchanged with every request.
     */
    private boolean historyWordUsed;
    private SearchMoreAllDataAdapter adapter;
    private Unbinder unbinder;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.query_btn)
    TextView queryBtn;
    @BindView(R.id.search_clear)
    ImageButton searchClear;
    @BindView(R.id.query_edit)
    EditText queryEdit;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    /**
     * The same list object is handed to the adapter and refilled in place on each result.
     */
    private List<Object> dataList;

    public static final String TAG = SearchMoreAllWithTypeFragment.class.getSimpleName();
    /**
     * The term behind the pages already shown; set by setSearchArgs, replaced with the trimmed
     * input by searchKeyword and reused by load-more.
     */
    private String keyword, searchHint;
    /**
     * Set by setSearchArgs and sent with every request; onDestroy puts it back to 0.
     */
    private int offset = 0;
    /**
     * Starts at 1. Page 1 makes onDataLoaded clear the list; any higher page appends to it.
     */
    private int page = 1;
    /**
     * Gates the loading dialog in showLoading; load-more turns it off and a new search turns it
     * back on.
     */
    private boolean loadingEnabled = true;
    /**
     * True only from a search the user starts until the next onDataLoaded, so the no-results
     * message appears only for such searches.
     */
    private boolean searchFromInput;


    @Override
    public MvpPresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_all_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    private void initViews() {
        ivCancel.setVisibility(View.GONE);
        // searchHint comes from setSearchArgs, which therefore has to run before the view is
        // created.
        queryEdit.setHint(getString(R.string.a_0499) + searchHint);

        initSearchInput();
        initRecyclerView();

        queryEdit.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            // The cursor goes at the end of the keyword, capped at 16: a 20-character keyword puts
            // it after the 16th character, and a 5-character one after the 5th.
            int end = keyword.length();
            if (end > 16) {
                end = 16;
            }
            queryEdit.setSelection(end);
        }
        ((SearchWithTypeActivity) getActivity()).hideSoftInput();

        // Read before onViewCreated sends the first request, so that request already carries the
        // flag; getArguments must not be null here.
        historyWordUsed = getArguments().getBoolean("isHistoryWordUsed", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views, the adapter and historyWordUsed are ready for the
        // first page-1 request.
        requestSearch(keyword, page);
    }

    private void initRecyclerView() {
        // Pull-to-refresh is off; the layout is used only for load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getHostActivity());
        recyclerSearch.setItemAnimator(new DefaultItemAnimator());
        recyclerSearch.addItemDecoration(new RecycleViewDivider(getHostActivity(),
                0, DeviceUtils.dip2px(getHostActivity(), 0), ContextCompat.getColor(getHostActivity(), R.color.transparent)));
        recyclerSearch.setLayoutManager(layoutManager);
        dataList = new ArrayList<Object>();
        adapter = new SearchMoreAllDataAdapter(getHostActivity(), dataList);
        recyclerSearch.setAdapter(adapter);
    }


    private void searchKeyword(String keyword) {
        // An empty input only shows a toast, and page, keyword and the loaded list stay as they
        // were.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0397));
        } else {
            ((SearchWithTypeActivity) getActivity()).hideSoftInput();
            // Resetting to page 1 makes the answer replace the list, the dialog shows again, and
            // resetNoMoreData re-enables load-more after an earlier empty page.
            page = 1;
            loadingEnabled = true;
            refreshLayout.resetNoMoreData();
            // Stored trimmed so that later load-more pages query exactly the same term.
            this.keyword = keyword.trim();
            requestSearch(keyword.trim(), page);
        }
    }

    private void requestSearch(String keyword, int page) {
        ((SearchMorePresenter) presenter).search(UserSession.getUserId(), keyword, UserSession.getToken(), offset, page, historyWordUsed, false);
    }


    @Override
    public void showError(String error) {
        final Context appContext = AppMaster.getInstance().getAppContext();
        boolean isConnectedNetwork = DeviceUtils.isNetWorkConnected(appContext);
        if (mEmptyText != null) {
            mEmptyText.setVisibility(View.VISIBLE);
            showEmptyIcon(R.drawable.icon_network_fail);
            // The message depends on connectivity at the time of the error. The list is also
            // emptied so old results do not stay under the error text.
            mEmptyText.setText(isConnectedNetwork ? getString(R.string.a_0245) : getString(R.string.a_2373));
            if (adapter != null && dataList!=null) {
                dataList.clear();
                adapter.setItems(dataList);
            }
        }
        ToastUtil.showToast(getActivity(), error);
    }


    @Override
    public void showLoading() {
        // isAdded prevents showing a dialog for a detached fragment; loadingEnabled is false
        // during load-more.
        if (isAdded() && loadingEnabled) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }


    private void clearQuery() {
        queryEdit.setText("");
    }


    private void initSearchInput() {
        queryEdit.requestFocus();
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty, clearQuery sets it again, which would call this
                // watcher once more; the listener is removed around the call so it does not
                // re-enter.
                if (s == null || s.length() == 0) {
                    queryEdit.removeTextChangedListener(this);
                    clearQuery();
                    queryEdit.addTextChangedListener(this);
                }
            }
        });

        queryEdit.setOnKeyListener((v, keyCode, event) -> {
            // Reacting only to ACTION_UP gives one search per Enter press, not one on key down and
            // another on key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                searchFromInput = true;
                searchKeyword(queryEdit.getText().toString().trim());
            }

            // Returning false leaves the key event to the view's other handlers.
            return false;
        });
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public SearchMorePresenter createSearchPresenter() {
        return new SearchMorePresenterImpl();
    }

    @Override
    public void onDestroy() {
        offset = 0;
        super.onDestroy();
    }

    /**
     * Has to be called before onCreateView, because initViews uses keyword and searchHint and
     * onViewCreated uses keyword and offset.
     */
    public void setSearchArgs(String keyword, int offset, String searchHint) {
        this.keyword = keyword;
        this.offset = offset;
        this.searchHint = searchHint;
    }
    public Activity getHostActivity() {
        return getActivity();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are gone, so late presenter callbacks must check them for
        // null, as onDataLoaded and showError do.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDataLoaded(List<Object> data2) {
        // Called before the view check so the load-more spinner is stopped even when the views are
        // being torn down.
        finishLoadMore();
        if (refreshLayout == null || mEmptyText == null) {
            return;
        }
        // An empty batch marks the end of paging; the empty text is hidden only when a batch has
        // items.
        if (data2.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            mEmptyText.setVisibility(View.GONE);
        }
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        // Example: page 1 with 10 items replaces the list, a following page 2 with 0 items leaves
        // those 10 and stops load-more.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data2);
        // The automatic first search has searchFromInput false, so a zero-result first load shows
        // no message; a user search with zero results shows the no-data icon and text.
        if (searchFromInput && dataList.size() == 0) {
            showEmptyIcon(R.drawable.icon_data_null);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.a_0549));
        }
        adapter.setItems(dataList);
        searchFromInput = false;
    }

    private void showEmptyIcon(int emptyResId) {
        Drawable iconDrawable = ContextCompat.getDrawable(getContext(), emptyResId);
        // setCompoundDrawables draws using the drawable's bounds, so they are set from its minimum
        // size first.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        mEmptyText.setCompoundDrawables(null, iconDrawable, null, null);
    }

    @Override
    public void onRequestFailed(int stateCode) {
        onStatusUpdate(stateCode);
    }

    @Override
    public void onRequestCancelled(int stateCode) {
        onStatusUpdate(stateCode);
    }

    @Override
    public void onPageChanged(int page) {
        onStatusUpdate(page);
    }

    @Override
    public void onDataChanged(int stateCode) {
        onStatusUpdate(stateCode);
    }

    private void onStatusUpdate(int returnCode) {
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Tapping the empty text retries with the current input, the same as the query button; the
     * clear button only empties the field.
     */
    @OnClick({R.id.query_btn, R.id.search_clear, R.id.empty_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.query_btn:
                searchFromInput = true;
                searchKeyword(queryEdit.getText().toString().trim());
                break;
            case R.id.empty_text:
                searchFromInput = true;
                searchKeyword(queryEdit.getText().toString().trim());
                break;
            case R.id.search_clear:
                clearQuery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshEvent refreshLayout) {
        // The page number goes up before the request. Load-more searches the keyword of the pages
        // already loaded, and turns off the dialog until the next new search.
        page++;
        loadingEnabled = false;
        requestSearch(keyword, page);
    }
}

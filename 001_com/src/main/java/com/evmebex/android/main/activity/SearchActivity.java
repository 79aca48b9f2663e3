/*
 * Runs a search screen in one of two modes: all-search when the search type is 0, and friend
 * search for any other value read from EXTRA_SEARCH_TYPE. While the query box is empty, one
 * RecyclerView shows the user's history words, which HistoryManager loads through RxUtils. A
 * search gathers local matches from LocalSearchHelper (users, plus groups in all-search) and asks
 * the SearchPresenter for remote results. Those come back through the SearchView callbacks
 * showResults and showError. The same RecyclerView is switched between historyAdapter and
 * resultAdapter. Tapping a result category opens SearchWithTypeActivity, which receives the
 * category's title, type and search info and the historyWordUsed flag.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.helper.LocalSearchHelper;
import com.evmebex.android.greendao.dao.HistoryManager;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.search.contract.SearchContract.SearchPresenter;
import com.evmebex.android.search.contract.SearchContract.SearchView;
import com.evmebex.android.search.adapter.SearchAllResultDataAdapter;
import com.evmebex.android.search.adapter.SearchHistoryDataAdapter;
import com.evmebex.android.search.presenter.SearchPresenterImpl;
import com.evmebex.android.search.entity.History;
import com.evmebex.android.search.entity.SearchLocalUserResultModel;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity implements SearchView, SearchHistoryDataAdapter.ItemClickListener {

    /**
     * Intent extra holding the mode. A missing value falls back to 0, which is all-search.
     */
    public static final String EXTRA_SEARCH_TYPE = "search_type";

    private Unbinder unbinder;

    @BindView(R.ViewIds.query_btn)
    TextView queryBtn;

    @BindView(R.ViewIds.query_edit)
    EditText queryEdit;

    @BindView(R.ViewIds.search_clear)
    ImageButton searchClear;

    @BindView(R.ViewIds.recycler)
    RecyclerView recycler;
    @BindView(R.ViewIds.vs_search_tip)
    ViewStub vsNewTips;
    @BindView(R.ViewIds.empty_text)
    TextView mEmptyText;

    @BindView(R.ViewIds.img_content_tip)
    ImageView imgContentTip;

    @BindView(R.ViewIds.txt_search_tip)
    TextView txtSearchTip;

    /**
     * 0 selects all-search. refreshEmptyState also tests for the value 1 specifically.
     */
    private int searchType = 0;
    private View tipView;
    /**
     * Persisted per-user flag read in showNewTipIfNeeded. It is false until the tip has been
     * inflated once for that user.
     */
    private boolean tipShown;
    /**
     * Set by the ViewStub's inflate listener, so inflate is never called twice on the same stub in
     * one activity.
     */
    private boolean tipInflated;

    private SearchHistoryDataAdapter historyAdapter;
    private SearchAllResultDataAdapter resultAdapter;
    private ArrayList<String> historyWords;
    /**
     * The list last given to resultAdapter. The local-results header is inserted into this same
     * list at index 0.
     */
    private List<Object> resultList;
    private HistoryManager historyManager;
    /**
     * Rebuilt on each search: user matches first, then groups appended when in all-search.
     */
    private List<UserInfoBean> localUsers;
    private String keyword;

    /**
     * History storage key made from the mode and the user id, so each user has separate all-search
     * and friend-search histories.
     */
    private String historyKey;
    /**
     * True only when a search starts from a history item. It is passed to the presenter and
     * forwarded to SearchWithTypeActivity as "isHistoryWordUsed".
     */
    private boolean historyWordUsed;

    @Override
    public MvpPresenter createPresenter() {
        // search() casts presenter back to SearchPresenter, so whatever createSearchPresenter
        // returns must implement it.
        return createSearchPresenter();
    }

    public void initRecyclerView() {

    }

    public SearchPresenter createSearchPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initViews touches the @BindView fields. The Unbinder is
        // kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            searchType = intent.getIntExtra(EXTRA_SEARCH_TYPE, 0);
        }
        initRecyclerView();
        initViews();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    private void initViews() {
        String uid = UserSession.getUserId();
        historyKey = searchType == 0 ? "search_all_history_record" + uid : "search_friend_history_record" + uid;
        String edit = searchType == 0 ? this.getString(R.string.search_all_hint) : this.getString(R.string.search_friend_hint);
        String tips = searchType == 0 ? this.getString(R.string.search_all_tip) : this.getString(R.string.search_friend_tip);
        txtSearchTip.setText(tips);
        queryEdit.setHint(edit);
        // Order matters. The listeners and adapters must exist before applyIntentKeyword, because
        // setting the text fires the watcher, and search() uses historyManager and the presenter.
        setupQueryListeners();
        initRecycler();
        applyIntentKeyword();
        showNewTipIfNeeded();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public boolean isAlived() {
        // Becomes false as soon as finish() has been called, which lets callbacks skip UI work on
        // a closing screen.
        return !this.isFinishing();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this, error);
        // Connectivity decides the message: the request-failed text when online, the not-connected
        // text otherwise.
        boolean netWorkConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        if (mEmptyText != null) {
            imgContentTip.setVisibility(View.GONE);
            txtSearchTip.setVisibility(View.GONE);
            showEmptyIcon(R.drawable.icon_network_fail);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(netWorkConnected ? getString(R.string.search_request_failed) : getString(R.string.network_not_connected));
        }
        // The keyboard is hidden only while the activity is not finishing.
        if (isAlived()) hideSoftInput();
    }

    @Override
    public void showResults(List<Object> items) {

        // A null result becomes an empty list, so local matches can still be shown.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Adds the keyword to the front of the in-memory history only if it is new; an existing
        // entry is not moved. Persisting the keyword already happened in search().
        if (!StringUtils.isEmpty(keyword)) {
            if (!historyWords.contains(keyword)) {
                historyWords.add(0, keyword);
            }
        }

        resultList = items;
        // Example: 2 local matches and 3 remote items give 4 rows, with the local model at row 0
        // holding both matches.
        if (null != localUsers && localUsers.size() > 0) {
            SearchLocalUserResultModel searchLocalUserResultModel = new SearchLocalUserResultModel();
            searchLocalUserResultModel.setLocalList(localUsers);
            searchLocalUserResultModel.setTitle(getString(R.string.local_result_title));
            resultList.add(0, searchLocalUserResultModel);
        }
        // The empty-state text appears only when there are neither local nor remote items.
        if (resultList.size() == 0) {
            showEmptyIcon(R.drawable.icon_data_null);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.search_result_empty));
        } else {
            mEmptyText.setVisibility(View.GONE);
        }
        recycler.setVisibility(View.VISIBLE);
        imgContentTip.setVisibility(View.GONE);
        txtSearchTip.setVisibility(View.GONE);
        // Swaps the shared RecyclerView from the history adapter to the results adapter. The next
        // text change swaps it back.
        resultAdapter.setItems(resultList);
        recycler.setAdapter(resultAdapter);
    }

    private void showNewTipIfNeeded() {
        // The flag is per user, so the tip appears once for each user id.
        tipShown = PreferenceUtil.getBoolean(AppMaster.getInstance().getAppContext(), "search_new_tip" + UserSession.getUserId(), false);
        if (!tipShown && !tipInflated) {
            // The listener is registered before inflate so that tipInflated is already true when
            // inflate returns.
            vsNewTips.setOnInflateListener((stub, inflated) -> tipInflated = true);
            tipView = vsNewTips.inflate();
            if (null != tipView)
                tipView.setOnClickListener(v -> tipView.setVisibility(View.GONE));

            // Saved right after inflation, so the tip will not appear on the next visit even if
            // the user never dismisses it.
            PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), "search_new_tip" + UserSession.getUserId(), true);
        }
    }

    private void initRecycler() {
        historyWords = new ArrayList<>();
        historyManager = new HistoryManager(getActivity());
        // The history load starts before the adapters are created. Its callback fills
        // historyAdapter, which therefore must exist by the time the callback runs.
        loadHistory();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recycler.setItemAnimator(new DefaultItemAnimator());
        // A divider of 0 dp in a transparent colour adds decoration without any visible line.
        recycler.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DeviceUtils.dip2px(getContext(), 0), ContextCompat.getColor(getActivity(), R.color.transparent)));
        recycler.setLayoutManager(layoutManager);

        historyAdapter = new SearchHistoryDataAdapter(getActivity());
        recycler.setAdapter(historyAdapter);
        historyAdapter.setItemClickListener(this);

        // The adapter calls back with a category's title, type and search info, and those values
        // open the per-type result screen.
        resultAdapter = new SearchAllResultDataAdapter(getActivity(), (title, type, searchInfo) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(SearchActivity.this, SearchWithTypeActivity.class);
            bundle.putString("TITLE", title);
            bundle.putInt("TYPE", type);
            bundle.putString("SEARCH_INFO", searchInfo);
            bundle.putBoolean("isHistoryWordUsed", historyWordUsed);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        resultAdapter.setDataOffset(this.searchType);
    }

    private void loadHistory() {

        // doSth fetches the history stored under historyKey. onNext passes the list to
        // onHistoryLoaded, which replaces historyWords with the loaded list.
        RxUtils.io(this, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... params) {
                return queryHistory(params);
            }

            @Override
            public void onNext(Object t) {
                onHistoryLoaded((ArrayList<String>) t);
            }

            public ArrayList<String> queryHistory(Object... params) {
                return historyManager.getHistory(historyKey);
            }

            public void onHistoryLoaded(ArrayList<String> t) {
                super.onNext(t);
                historyWords = t;
                // Runs before the adapter update so that a null list from HistoryManager is
                // replaced by an empty one before the adapter receives it.
                refreshEmptyState();
                historyAdapter.setItems(historyWords);
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    private void applyIntentKeyword() {
        Intent intent = getIntent();
        // Optional launch extras: the keyword prefills the box, and "search_show_result"
        // additionally runs the search right away.
        final String keyword = intent.getStringExtra("search_keyword");
        boolean isShowResult = intent.getBooleanExtra("search_show_result", false);
        if (!StringUtils.isEmpty(keyword)) {
            queryEdit.setText(keyword);
            // Selecting all the text lets the first keystroke replace the prefilled keyword.
            queryEdit.selectAll();
            if (isShowResult) {
                // The soft keyboard stays hidden when the screen opens straight into results.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                search(keyword);
            }
        }
    }

    private void setupQueryListeners() {
        queryEdit.requestFocus();
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear button's space in the layout.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Any edit returns the list to history and hides the previous results until the
                // next search.
                historyAdapter.setItems(historyWords);
                recycler.setAdapter(historyAdapter);
                mEmptyText.setVisibility(View.GONE);
                // With an empty query, history is shown if there is any; otherwise the tip image
                // and text are shown instead.
                if (s.length() == 0) {
                    if (historyWords.size() > 0) {
                        recycler.setVisibility(View.VISIBLE);
                        imgContentTip.setVisibility(View.GONE);
                        txtSearchTip.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        imgContentTip.setVisibility(View.VISIBLE);
                        txtSearchTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is removed around clearQueryText because setText("") would otherwise
                // call afterTextChanged again on this same watcher.
                if (s == null || s.length() == 0) {
                    queryEdit.removeTextChangedListener(this);
                    clearQueryText();
                    queryEdit.addTextChangedListener(this);
                }
                // The first edit hides a tip that was inflated during this visit.
                if (tipView != null && !tipShown) tipView.setVisibility(View.GONE);

            }
        });

        queryEdit.setOnKeyListener((v, keyCode, event) -> {
            // Searching only on ACTION_UP runs one search per Enter press instead of one each for
            // down and up. Returning false leaves the key event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    historyWordUsed = false;
                    search(queryEdit.getText().toString().trim());
                }
                return false;
            }
            return false;
        });
    }

    @OnClick({R.ViewIds.query_btn, R.ViewIds.search_clear, R.ViewIds.empty_text, R.ViewIds.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewIds.query_btn:
                String query = queryEdit.getText().toString().trim();
                historyWordUsed = false;
                search(query);
                break;
            case R.ViewIds.search_clear:
                clearQueryText();
                break;
            // Tapping the empty or error text retries the search with the current query.
            case R.ViewIds.empty_text:
                historyWordUsed = false;
                search(queryEdit.getText().toString().trim());
                break;
            case R.ViewIds.iv_cancel:
                this.finish();
                break;
        }
    }

    private void clearQueryText() {
        queryEdit.setText("");
    }

    @Override
    public void onItemClick(int position, View view) {
        // Only positions strictly between the first and the last item count as history words. With
        // an item count of 5, positions 1 to 3 search, position 4 clears, and position 0 does
        // nothing.
        if (position > 0 && position < historyAdapter.getItemCount() - 1) {
            String keyword = historyAdapter.getItem(position);
            if (!StringUtils.isEmpty(keyword)) {
                queryEdit.setText(keyword);
                queryEdit.setSelection(keyword.length());
                historyWordUsed = true;
                search(keyword);
            }
        } else if (position == historyAdapter.getItemCount() - 1) {
            // 最后一项用于清空历史记录
            if (null != historyWords) {
                // History is cleared in three places: in memory, in the adapter, and in the stored
                // copy under historyKey.
                historyWords.clear();
                historyAdapter.setItems(historyWords);
                historyManager.clearHistory(historyKey);
                refreshEmptyState();
            }
            txtSearchTip.setVisibility(View.VISIBLE);
            imgContentTip.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
        }
    }

    private void search(String key) {
        // Callers trim the text first, so whitespace-only input gets the empty-keyword toast and
        // sends no request.
        if (key.length() < 1) {
            ToastUtil.showToast(SearchActivity.this, (getResources().getString(R.string.search_keyword_empty)));
        } else {
            keyword = key;
            // A null result is replaced with an empty list so that loadLocalGroups can append to
            // it.
            localUsers = LocalSearchHelper.getInstance(this).searchUsers(key);
            if (null == localUsers) {
                localUsers = new ArrayList<>();
            }

            if (searchType == 0) {
                loadLocalGroups(key);
            }
            // The keyword is saved to history before the presenter's request, whatever the
            // request's outcome. The presenter then receives the mode, the user id, the token and
            // historyWordUsed.
            historyManager.saveHistory(new History(key, historyKey));
            ((SearchPresenter) presenter).search(searchType, UserSession.getUserId(), key, UserSession.getToken(), historyWordUsed, false);
        }
    }

    private void loadLocalGroups(String groupName) {
        ArrayList<DBGroupBean> groupBeanArrayList = LocalSearchHelper.getInstance(this).searchGroups(groupName);
        if (null != groupBeanArrayList && groupBeanArrayList.size() > 0) {
            for (DBGroupBean group : groupBeanArrayList) {
                UserInfoBean infoBean = new UserInfoBean();
                // Groups are wrapped as UserInfoBean, with type 101 and the group id in user_id,
                // so that they share the local list with user matches.
                infoBean.setType(101);
                infoBean.setUser_id(group.getGroup_id());
                infoBean.setName_hl(group.getTitle());
                infoBean.setGouhao(group.getGouhao());
                infoBean.setDesc(group.getDesc());
                localUsers.add(infoBean);
            }
        }
    }

    private void refreshEmptyState() {
        if (this.historyWords == null) {
            this.historyWords = new ArrayList<>();
        }
        if (this.resultList == null) {
            this.resultList = new ArrayList<>();
        }
        // The list is hidden only when there are no history words and no results.
        boolean isEmpty = historyWords.size() <= 0 && resultList.size() <= 0;
        if (null != recycler) {
            recycler.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        if (imgContentTip != null) {
            // The tip image is hidden when history exists or the mode is 1. Mode 0 with no history
            // shows it, and so does any other mode without history.
            imgContentTip.setVisibility(historyWords.size() > 0 || searchType == 1 ? View.GONE : View.VISIBLE);
        }
    }

    private void showEmptyIcon(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmptyText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The ButterKnife bindings are released after the base class has finished its own
        // teardown.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}

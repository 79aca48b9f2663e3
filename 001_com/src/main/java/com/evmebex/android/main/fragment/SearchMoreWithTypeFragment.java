/*
 * Shows a paged list of search results of one type for a keyword, inside the host
 * SearchWithTypeActivity, and lets the user edit the keyword and search again. setSearchParams and
 * setHeaderText store the inputs, then initData builds the list with a header row and runs the
 * first search. startSearch empties the shared results list and resets the page counter.
 * loadSearchPage then sends one request at a time through SearchMoreWithTypeService and appends
 * each successful page to results, which the adapter displays. Pulling at the end of the list
 * calls onLoadMore, which requests the next page with the same keyword.
 */
package com.evmebex.android.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.core.services.SearchMoreWithTypeService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.main.adapter.MoreSearchAdapter;
import com.evmebex.android.widget.loadmore.SwipeRefreshLayout;

import java.util.ArrayList;

public class SearchMoreWithTypeFragment extends BaseFragment implements
        SwipeRefreshLayout.LoadListener, SwipeRefreshLayout.LoadMoreRefreshListener {

    private ImageView backButton;
    private TextView titleView;

    private EditText searchInput; // 搜索关键字输入框
    private ImageView clearButton; // 清除关键字按钮
    private ListView resultList; // 搜索结果list
    /**
     * The same list instance is handed to MoreSearchAdapter, so the code changes it in place and
     * then calls notifyDataSetChanged rather than replacing it.
     */
    private ArrayList<Object> results;

    private MoreSearchAdapter resultAdapter = null;

    /**
     * Set by setSearchParams and sent with every request; it is 0 until then.
     */
    private int searchType = 0; // 搜索类型

    /**
     * Next page to request. startSearch resets it to 1 and each successful response adds one.
     */
    private int pageNumber = 1;

    /**
     * The request in flight, if any. It is kept so a newer search or onPause can cancel it.
     */
    private SearchMoreWithTypeService searchService = null;

    private SwipeRefreshLayout swipeRefreshLayout;

    private InputMethodManager inputManager;

    private String headerText;

    /**
     * Initial keyword from setSearchParams, which initData puts in the box and searches at once.
     */
    private String keyword;

    /**
     * Trimmed keyword of the pages now shown; onLoadMore uses it so later pages match the earlier
     * ones even if the box text changed.
     */
    private String searchedKeyword;

    private TextView queryButton;

    /**
     * Looks up the input manager on first use. It does nothing when the window's soft input mode
     * is STATE_HIDDEN or when no view has focus, because hiding needs the focused view's window
     * token.
     */
    private void hideSoftKeyboard() {
        if (inputManager == null)
            inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_search;
    }

    @Override
    protected void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setText(getResources().getString(R.string.a_0499));

        backButton = (ImageView) view.findViewById(R.id.iv_title_left);
        backButton.setImageResource(R.drawable.btn_back_selector);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        queryButton = (TextView) view.findViewById(R.id.query_btn);
        queryButton.setOnClickListener(this);


    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initData(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only pulling from the end of the list is enabled, so onLoadMore() is the only paging path.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        // 设置列表为满时可以自动加载
        swipeRefreshLayout.setLoadNoFull(false);

        clearButton = (ImageView) view.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(this);

        searchInput = (EditText) view.findViewById(R.id.query_edit);
        searchInput.setHint(getString(R.string.a_0493));

        // Searches on ENTER only on ACTION_UP, so one key press gives one search, not one for the
        // press and one for the release. Returning false lets the key still reach the EditText's
        // own handling.
        searchInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                        && searchInput != null) {
                    startSearch(searchInput.getText()
                            .toString());
                }
                return false;
            }
        });

        // 监听edittext的输入变化
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not shift
                // when the first character is typed.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 输入搜索关键字
        searchInput.setText(keyword);
        // Puts the cursor at the end of the keyword but never past index 16; a 20-character
        // keyword leaves it at 16.
        if (keyword != null) {
            int length = keyword.length();
            if (length > 16) {
                length = 16;
            }
            searchInput.setSelection(length);
        }

        ((SearchWithTypeActivity) getActivity()).updatePageState();

        resultList = (ListView) view.findViewById(R.id.list_search);

        // The header takes list position 0. The item click handler therefore subtracts 1 to index
        // into results.
        View topView = LayoutInflater.from(getActivity()).inflate(
                R.layout.row_search_local_item, null);
        TextView titleText = (TextView) topView
                .findViewById(R.id.top_textview);
        if (!StringUtils.isEmpty(headerText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(headerText);
        } else {
            titleText.setVisibility(View.GONE);
        }
        LinearLayout localContent = (LinearLayout) topView.findViewById(R.id.local_content);
        localContent.setVisibility(View.GONE);

        resultList.addHeaderView(topView);
        // Any touch on the list hides the keyboard. Returning false lets scrolling and item clicks
        // go on as usual.
        resultList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideSoftKeyboard();
                return false;
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Example: tapping the first result gives position 1, which maps to results index
                // 0. A tap on the header (position 0) or past the end returns early.
                if (results == null || position - 1 < 0
                        || results.size() <= position - 1) {
                    return;
                }

                if (results.get(position - 1) instanceof V2TagWithState) {
                    V2TagWithState tag = (V2TagWithState) results.get(position - 1);
                    if (!StringUtils.isEmpty(tag.getTaginfo().getId())) {
                        if (MyApplication.getInstance().findTagById(tag.getTaginfo().getId()) != null) {
                            // 点击标签暂不处理
                        }

                    }

                }

            }
        });
        // results and the adapter must exist before startSearch, which clears the list and
        // notifies the adapter.
        results = new ArrayList<>();
        resultAdapter = new MoreSearchAdapter(getActivity(), resultList, results);
        resultList.setAdapter(resultAdapter);

        startSearch(keyword);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((SearchWithTypeActivity) getActivity()).updatePageState();
    }

    @Override
    public void onPause() {
        ((SearchWithTypeActivity) getActivity()).updatePageState();

        // Cancels a pending search and turns the loading indicator off. Nulling the field means
        // the next loadSearchPage has nothing to cancel.
        if (searchService != null) {
            searchService.cancel();
            searchService = null;
            swipeRefreshLayout.setLoading(false);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.query_btn:
                if (searchInput != null) {
                    startSearch(searchInput.getText().toString());
                }
                break;

            case R.id.search_clear:
                // Emptying the text also hides the clear button through the TextWatcher.
                searchInput.setText(""); // 清除输入框中的文字
                break;
        }
    }

    /**
     * 开始搜索
     */
    private void startSearch(String keyword) {
        // An empty keyword only shows a toast and leaves the current results on screen.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast(getActivity(), getResources()
                    .getString(R.string.a_0397));
        } else {
            ((SearchWithTypeActivity) getActivity()).updatePageState();
            // 重新请求search
            results.clear();
            resultAdapter.notifyDataSetChanged();
            pageNumber = 1;
            // Trimmed once here and stored, so the first page and every page loaded after it use
            // the same text.
            searchedKeyword = keyword.trim();
            loadSearchPage(searchedKeyword, pageNumber);
        }
    }

    /**
     * 搜索接口
     */
    private void loadSearchPage(String keyword, int page) {

        // Cancelling the previous request keeps at most one search outstanding, so responses for
        // an old keyword are not mixed into the list.
        if (searchService != null) {
            searchService.cancel();
            searchService = null;
        }
        swipeRefreshLayout.setLoading(true);
        searchService = new SearchMoreWithTypeService(getActivity());
        searchService.setMoreParams(UserSession.getUserId(),
                UserSession.getToken(), keyword, searchType, page);
        searchService
                .setResultCallback(new IVolleyRequestResult() {

                    @Override
                    public void onResult(boolean isSucess,
                                                 Object data, IVolleyRequestResult.ErrorMessage errorMessage) {
                        // The callback may run off the main thread, so UI changes are posted with
                        // runOnUiThread, here and when the adapter is notified.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                swipeRefreshLayout.setLoading(false);
                            }
                        });

                        if (isSucess) {
                            // The page advances on any success, even one with no items. Example:
                            // the first search asks for page 1; on success pageNumber becomes 2,
                            // so the next onLoadMore asks for page 2.
                            pageNumber++;
                            V2UserSearchResult userData = null;
                            V2GroupSearchResult groupData = null;
                            V2TagSearchResult tagData = null;
                            if (data == null) {
                                ToastUtils
                                        .showToast(getActivity(),
                                                getString(R.string.a_0549));
                                return;
                            } else {
                                // The response type decides which of the three holders is filled;
                                // at most one of them is non-null.
                                if (data instanceof V2UserSearchResult) {
                                    userData = (V2UserSearchResult) data;
                                } else if (data instanceof V2GroupSearchResult) {
                                    groupData = (V2GroupSearchResult) data;
                                } else if (data instanceof V2TagSearchResult) {
                                    tagData = (V2TagSearchResult) data;
                                }
                            }

                            // When every holder is null or has no items, a toast is shown and the
                            // list is left as it was.
                            if ((userData == null || userData.getItems() == null || userData
                                    .getItems().size() == 0)
                                    && (groupData == null
                                    || groupData.getItems() == null || groupData
                                    .getItems().size() == 0)
                                    && (tagData == null
                                    || tagData.getItems() == null || tagData
                                    .getItems().size() == 0)) {
                                ToastUtils.showToast(getActivity(),
                                        getString(R.string.a_0549));
                                return;
                            }

                            // Items are appended after those already loaded, in user, group, tag
                            // order, so each page extends the list.
                            if (results != null && userData != null
                                    && userData.getItems() != null) {
                                results.addAll(userData.getItems());
                            }

                            if (results != null && groupData != null
                                    && groupData.getItems() != null) {
                                results.addAll(groupData.getItems());

                            }

                            if (results != null && tagData != null
                                    && tagData.getItems() != null) {
                                results.addAll(tagData.getItems());
                            }
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // 更新resultList的结果。
                                    resultAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Only error code 1000 shows the server's message; other failures are
                            // silent apart from the loading indicator being turned off.
                            if (errorMessage.getCode() == 1000) {
                                ToastUtils.showToast(getActivity(), errorMessage.getMessage());
                            }
                        }
                    }
                });
        RequestManager.getInstance().addRequest(
                searchService);
    }

    @Override
    public void onLoadMore() {
        // Uses the keyword of the pages already loaded, or the text now in the box before any
        // search. Unlike startSearch, it neither clears the list nor resets the page.
        loadSearchPage(searchedKeyword != null ? searchedKeyword
                : searchInput.getText().toString(), pageNumber);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        searchType = 0;
        super.onDestroy();
    }

    /**
     * Must be called before the view is created, because initData reads keyword at once and starts
     * the first search with it.
     */
    public void setSearchParams(String keyword, int searchType) {
        this.keyword = keyword;
        this.searchType = searchType;
    }

    /**
     * Read once in initData; the header title is hidden when this is empty.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<Object> getResultList(SearchMoreWithTypeFragment fragment) {
        return fragment.results;
    }

    public static MoreSearchAdapter getResultAdapter(SearchMoreWithTypeFragment fragment) {
        return fragment.resultAdapter;
    }

    /**
     * Post-increment: if the next page is 2, this returns 2 and leaves pageNumber at 3.
     */
    public static int nextPage(SearchMoreWithTypeFragment fragment) {
        return fragment.pageNumber++;
    }

    public static void hideKeyboard(SearchMoreWithTypeFragment fragment) {
        fragment.hideSoftKeyboard();
    }

    public static ImageView getClearButton(SearchMoreWithTypeFragment fragment) {
        return fragment.clearButton;
    }

    public static EditText getSearchInput(SearchMoreWithTypeFragment fragment) {
        return fragment.searchInput;
    }

    /**
     * Follows the same rules as startSearch: an empty keyword only shows a toast, otherwise the
     * list and page are reset.
     */
    public static void triggerSearch(SearchMoreWithTypeFragment fragment, String keyword) {
        fragment.startSearch(keyword);
    }

    public static SwipeRefreshLayout getRefreshLayout(SearchMoreWithTypeFragment fragment) {
        return fragment.swipeRefreshLayout;
    }
}

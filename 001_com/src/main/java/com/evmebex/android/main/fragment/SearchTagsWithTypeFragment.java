/*
 * Paged tag search restricted to one tagType. The creating code sets title, initialKeyword and
 * tagType through public fields before the views are built. initViews wires a load-more
 * SwipeRefreshLayout, the input listeners and a TagResultAdapter backed by tagItems, then searches
 * at once when initialKeyword is set. doSearch resets the list and pageIndex and remembers the
 * keyword. requestTags cancels any pending TagSearch and queues a new one for ten results per
 * page. onLoad requests the stored pageIndex with that keyword. Callback and listener classes
 * reach the list, adapter, status view and page counter through the static accessors.
 */
package com.evmebex.android.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagSearch;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.android.widget.loadmore.SwipeRefreshLayout;

import java.util.ArrayList;

import unnamed.SearchHistoryRecorder;
import unnamed.TagResultAdapter;
import unnamed.TagSearchKeyListener;
import unnamed.TagSearchTextWatcher;
import unnamed.ListTouchListener;
import unnamed.TagResultClickListener;
import unnamed.TagSearchResultCallback;

public class SearchTagsWithTypeFragment extends BaseFragment implements
		ChatListView.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	public String title;
	public String initialKeyword;
	/**
	 * Sent with every request. It is reset to 0 in onDestroy.
	 */
	public int tagType = 0;

	private TextView titleView;
	private TextView searchButton;
	private EditText searchInput;
	private ImageView backButton;
	private ImageView clearButton;
	private SwipeRefreshLayout refreshLayout;
	private ListView resultList;
	private TextView statusView;

	private ArrayList<V2TagWithState> tagItems;

	/**
	 * Starts at 1 and is reset to 1 by every new search.
	 */
	private int pageIndex = 1;
	/**
	 * Trimmed keyword of the current search, reused when loading further pages.
	 */
	private String searchKeyword = "";
	private TagSearch tagSearchTask = null;
	private TagResultAdapter adapter = null;

	private InputMethodManager inputMethodManager;

	// Accessors used by the listener and callback classes
	public static EditText getSearchInput(SearchTagsWithTypeFragment fragment) {
		return fragment.searchInput;
	}

	public static void startSearch(SearchTagsWithTypeFragment fragment, String keyword) {
		fragment.doSearch(keyword);
	}

	public static ImageView getClearButton(SearchTagsWithTypeFragment fragment) {
		return fragment.clearButton;
	}

	/**
	 * The manager is fetched once and cached. Hiding needs the focused view's window token, so
	 * nothing happens when no view has focus, or when the window's soft input mode equals
	 * SOFT_INPUT_STATE_HIDDEN.
	 */
	public static void hideSoftInput(SearchTagsWithTypeFragment fragment) {
		if (fragment.inputMethodManager == null) {
			fragment.inputMethodManager = (InputMethodManager) fragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& fragment.getActivity().getCurrentFocus() != null) {
			fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity()
					.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static ArrayList getTagItems(SearchTagsWithTypeFragment fragment) {
		return fragment.tagItems;
	}

	public static SwipeRefreshLayout getRefreshLayout(SearchTagsWithTypeFragment fragment) {
		return fragment.refreshLayout;
	}

	/** Returns the current page index and advances it. */
	public static int nextPageIndex(SearchTagsWithTypeFragment fragment) {
		// Post-increment. With pageIndex at 1, the call returns 1 and leaves the field at 2.
		return fragment.pageIndex++;
	}

	public static TextView getStatusView(SearchTagsWithTypeFragment fragment) {
		return fragment.statusView;
	}

	public static TagResultAdapter getAdapter(SearchTagsWithTypeFragment fragment) {
		return fragment.adapter;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_tags_search_list_with_type;
	}

	@Override
	protected final void initData(View v) {
		titleView = (TextView) v.findViewById(R.id.vw_title_text);
		titleView.setText(title);

		backButton = (ImageView) v.findViewById(R.id.img_back);
		backButton.setImageResource(R.drawable.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		searchButton = (TextView) v.findViewById(R.id.vw_title_right_text);
		searchButton.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected final void initViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.list_custom_loadmore_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Only the pull at the list end is enabled, so onLoad, not onRefresh, serves user
		// gestures.
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);

		clearButton = (ImageView) view.findViewById(R.id.img_tag_seach_clear);
		clearButton.setOnClickListener(this);
		searchInput = (EditText) view.findViewById(R.id.edt_friend_seach);
		searchInput.setOnKeyListener(new TagSearchKeyListener(this));
		searchInput.addTextChangedListener(new TagSearchTextWatcher(this));
		// The text watcher is already attached, so it also sees this initial text.
		searchInput.setText(initialKeyword);

		if (initialKeyword != null) {
			int length = initialKeyword.length();
			int selectionIndex;
			// The cursor goes to the end of the keyword, capped at 16. A 20-character keyword puts
			// it at 16, and a 5-character one at 5.
			if (length > 16) {
				selectionIndex = 16;
			} else {
				selectionIndex = length;
			}
			searchInput.setSelection(selectionIndex);
		}

		((SearchWithTypeActivity) getActivity()).hideSoftInput();

		resultList = (ListView) view
				.findViewById(R.id.lstv_small_list);
		resultList.setOnTouchListener(new ListTouchListener(this));
		resultList.setOnItemClickListener(new TagResultClickListener(this));

		tagItems = new ArrayList<V2TagWithState>();
		// The adapter holds tagItems itself. doSearch clears that same list in place rather than
		// replacing it, so the adapter keeps showing the live list.
		adapter = new TagResultAdapter(getActivity(), resultList, tagItems);
		resultList.setAdapter(adapter);

		statusView = (TextView) view.findViewById(R.id.tv_tag_search_result);

		if (initialKeyword != null) {
			// Trimmed here, so a keyword of only spaces ends in the empty-input toast instead of a
			// request.
			doSearch(initialKeyword.trim());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			getActivity().finish();
			break;
		case R.id.img_tag_seach_clear:
			searchInput.setText("");
			break;
		case R.id.vw_title_right_text:
			SearchHistoryRecorder shr = new SearchHistoryRecorder(
					this.getActivity());
			// Records the raw, untrimmed input under history type 2 before doSearch runs, whether
			// or not the search goes ahead.
			shr.addRecord(2, searchInput.getText()
					.toString());
			shr.save();
			doSearch(searchInput.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/** 搜索相关 */
	private void doSearch(String keyword) {
		if (keyword.length() <= 0) {
			ToastUtil
					.show(getActivity(), "请输入您要搜索的内容");
			return;
		} else {
			((SearchWithTypeActivity) getActivity()).hideSoftInput();
			// The list is emptied and the adapter told at once, so the old results disappear while
			// page 1 loads.
			tagItems.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 1;
			searchKeyword = keyword;

			requestTags(keyword, pageIndex);
		}
	}

	/**
	 * Cancelling first means only the newest request can deliver results.
	 */
	private void requestTags(String keyword, int pageNumber) {

		if (tagSearchTask != null) {
			tagSearchTask.cancel();
			tagSearchTask = null;
		}

		// The loading indicator is set before the request is queued.
		refreshLayout.setLoading(true);
		tagSearchTask = new TagSearch(this.getActivity());
		tagSearchTask.setParams(keyword, MyApplication.getInstance().getUserId2(),
				MyApplication.getInstance().getToken(), pageNumber, 10, this.tagType);
		tagSearchTask.setCallback(new TagSearchResultCallback(this));
		ServiceManager.getInstance(this.getActivity()).addRequest(
				tagSearchTask);
	}

	@Override
	public final void onLoad() {
		// Uses the keyword of the current search together with the stored pageIndex.
		requestTags(searchKeyword, pageIndex);
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public void onDestroy() {
		tagType = 0;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		((SearchWithTypeActivity) getActivity()).hideSoftInput();
		if (tagSearchTask != null) {
			tagSearchTask.cancel();
			tagSearchTask = null;
			// The loading state is cleared only when a request was actually cancelled.
			refreshLayout.setLoading(false);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		((SearchWithTypeActivity) getActivity()).hideSoftInput();
	}
}

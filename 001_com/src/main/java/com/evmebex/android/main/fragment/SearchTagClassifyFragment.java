/*
 * Search screen that runs in one of two modes, chosen by the hosting SearchActivity's searchType:
 * a tag search (0) or a user search by numeric id (SEARCH_TYPE_UID). initData and initViews set
 * the title, hint, input type and tab visibility for the mode. doSearch clears the previous
 * results, records the keyword, cancels any pending request of the same kind and queues a
 * TagSearchClassfy or FriendSearch on ServiceManager with a callback object. Listener and callback
 * classes reach the fragment's views and result lists through the static accessors. bindUserResult
 * fills one user result group view. The host is cast to SearchActivity in several places, so no
 * other activity can host this fragment.
 */
package com.evmebex.android.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2SearchUserState;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.core.services.FriendSearch;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagSearchClassfy;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.SearchHistoryRecorder;
import unnamed.SearchUidRecorder;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.TagSearchCallback;
import unnamed.FriendSearchCallback;
import unnamed.UserResultClickListener;

public class SearchTagClassifyFragment extends BaseFragment {

	private TextView titleView;
	private TextView searchButton;
	private ImageView backButton;
	private ImageView clearButton;
	private EditText searchInput;
	private LinearLayout resultContainer;
	private TextView userHintView;
	private TextView leftTabView;
	private TextView rightTabView;

	/**
	 * The three result lists are created in initViews and cleared at the start of every search.
	 * Callback classes reach them through the accessors.
	 */
	private ArrayList<Object> displayItems;
	private ArrayList<V2TagSearchResult> tagResults;
	private ArrayList<V2UserSearchResult> userResults;

	/**
	 * The pending requests are kept so that a new search, or onPause for the tag search, can
	 * cancel them first.
	 */
	private TagSearchClassfy tagSearchTask = null;
	private FriendSearch friendSearchTask = null;

	/**
	 * 0 selects the tag search. SEARCH_TYPE_UID selects the id search. With any other value, the
	 * mode-specific setup and doSearch do nothing.
	 */
	private int searchType = 0;
	/**
	 * Weak, so callbacks holding the fragment do not keep a finished activity alive. Every use
	 * checks get() for null.
	 */
	private WeakReference<SearchActivity> activityRef = null;

	// Accessors used by the listener and callback classes
	public static EditText getSearchInput(SearchTagClassifyFragment fragment) {
		return fragment.searchInput;
	}

	/**
	 * Replaces the list and hands the same list back, so a caller can assign and use it in one
	 * expression.
	 */
	public static ArrayList setDisplayItems(SearchTagClassifyFragment fragment, ArrayList items) {
		fragment.displayItems = items;
		return items;
	}

	public static void startSearch(SearchTagClassifyFragment fragment, String keyword) {
		fragment.doSearch(keyword);
	}

	public static ImageView getClearButton(SearchTagClassifyFragment fragment) {
		return fragment.clearButton;
	}

	public static WeakReference getActivityRef(SearchTagClassifyFragment fragment) {
		return fragment.activityRef;
	}

	public static ArrayList getDisplayItems(SearchTagClassifyFragment fragment) {
		return fragment.displayItems;
	}

	public static ArrayList getUserResults(SearchTagClassifyFragment fragment) {
		return fragment.userResults;
	}

	public static ArrayList getTagResults(SearchTagClassifyFragment fragment) {
		return fragment.tagResults;
	}

	public static TextView getUserHintView(SearchTagClassifyFragment fragment) {
		return fragment.userHintView;
	}

	public static TextView getLeftTabView(SearchTagClassifyFragment fragment) {
		return fragment.leftTabView;
	}

	public static TextView getRightTabView(SearchTagClassifyFragment fragment) {
		return fragment.rightTabView;
	}

	public static LinearLayout getResultContainer(SearchTagClassifyFragment fragment) {
		return fragment.resultContainer;
	}

	public static int getSearchType(SearchTagClassifyFragment fragment) {
		return fragment.searchType;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_find_type_search;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken before the base onCreate, so the reference exists for everything that follows.
		activityRef = new WeakReference(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Copied from the host here, so initData and initViews see the mode the host selected.
		searchType = ((SearchActivity) getActivity()).searchType;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected final void initData(View v) {
		titleView = (TextView) v.findViewById(R.id.vw_title_text);
		if (searchType == 0) {
			titleView.setText(getString(R.string.s_search_fragment_title_tag));
		} else if (searchType == com.evmebex.android.main.activity.SearchActivity.SEARCH_TYPE_UID) {
			titleView.setText(getString(R.string.s_search_fragment_title_uid));
		}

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
		clearButton = (ImageView) view.findViewById(R.id.img_tag_seach_clear);
		clearButton.setOnClickListener(this);
		searchInput = (EditText) view.findViewById(R.id.edt_friend_seach);

		userHintView = (TextView) view
				.findViewById(R.id.tv_tag_search_user_hint);
		leftTabView = (TextView) view.findViewById(R.id.tv_tag_search_result);
		rightTabView = (TextView) view.findViewById(R.id.tv_tag_user);

		resultContainer = (LinearLayout) view
				.findViewById(R.id.layout_search_container);

		if (searchType == 0) {
			userHintView.setVisibility(View.GONE);
			leftTabView.setVisibility(View.VISIBLE);
			rightTabView.setVisibility(View.VISIBLE);
			searchInput.setHint(getString(R.string.s_search_activity_edit_hint_tag));
			// Tag mode shows the two tabs and hides the id hint. Id mode below does the reverse
			// and restricts input to digits.
			searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (searchType == com.evmebex.android.main.activity.SearchActivity.SEARCH_TYPE_UID) {
			userHintView.setVisibility(View.VISIBLE);
			leftTabView.setVisibility(View.GONE);
			rightTabView.setVisibility(View.GONE);
			searchInput.setHint(getString(R.string.s_search_activity_edit_hint_uid));
			searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		// The key listener and text watcher get the fragment, and act on it through the static
		// accessors.
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		searchInput.requestFocus();

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		InputMethodManager inputManager = (InputMethodManager) searchInput
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard for the input that just took focus, so typing can start at once.
		inputManager.toggleSoftInput(0, 2);

		displayItems = new ArrayList<Object>();
		tagResults = new ArrayList<V2TagSearchResult>();
		userResults = new ArrayList<V2UserSearchResult>();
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
			doSearch(searchInput.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * Callers pass a trimmed keyword (onClick trims it), so input of only spaces lands in the
	 * empty-keyword toast.
	 */
	private void doSearch(String keyword) {
		if (keyword.length() <= 0) {
			ToastUtil
					.show(getActivity(), "请输入您要搜索的内容");
			return;
		} else {
			((SearchActivity) getActivity()).hideSoftInput();
			tagResults.clear();
			userResults.clear();
			displayItems.clear();
			// Old result views are removed before the new request, so results from two searches
			// never mix in the container.
			resultContainer.removeAllViews();

			if (searchType == 0) {
				userHintView.setVisibility(View.GONE);
				leftTabView.setVisibility(View.VISIBLE);
				rightTabView.setVisibility(View.VISIBLE);

				SearchHistoryRecorder shr = new SearchHistoryRecorder(
						this.getActivity());
				// Tag searches are recorded under history type 1.
				shr.addRecord(1, keyword);
				shr.save();

				// The loading indicator is shown only while the activity is still alive.
				if (activityRef.get() != null) {
					activityRef.get().showLoading(true);
				}

				// Cancelling first means only the newest tag search can deliver a callback.
				if (tagSearchTask != null) {
					tagSearchTask.cancel();
					tagSearchTask = null;
				}

				tagSearchTask = new TagSearchClassfy(getActivity());
				tagSearchTask.setParams(keyword, MyApplication.getInstance().getUserId2(),
						MyApplication.getInstance().getToken());
				tagSearchTask.setCallback(new TagSearchCallback(this));
				ServiceManager.getInstance(this.getActivity()).addRequest(
						tagSearchTask);
			} else if (searchType == com.evmebex.android.main.activity.SearchActivity.SEARCH_TYPE_UID) {
				userHintView.setVisibility(View.VISIBLE);
				leftTabView.setVisibility(View.GONE);
				rightTabView.setVisibility(View.GONE);
				// Long.parseLong throws on non-digits or on values beyond Long.MAX_VALUE, such as
				// "12a". The catch then shows the invalid-id toast and nothing is queued. The
				// request still sends the keyword string as typed, so "007" is recorded as 7 but
				// sent as "007".
				try {
					SearchUidRecorder suidr = new SearchUidRecorder(getActivity());
					suidr.addRecord(Long.parseLong(keyword));
					suidr.save();

					if (activityRef.get() != null) {
						activityRef.get().showLoading(true);
					}

					if (friendSearchTask != null) {
						friendSearchTask.cancel();
						friendSearchTask = null;
					}

					friendSearchTask = new FriendSearch(
							getActivity());
					friendSearchTask.setParams(keyword, MyApplication.getInstance()
							.getUserId2(), MyApplication.getInstance().getToken());
					friendSearchTask.setCallback(new FriendSearchCallback(this));
					ServiceManager.getInstance(this.getActivity()).addRequest(
							friendSearchTask);
				} catch (Exception e) {
					ToastUtil.show(getActivity(), "请输入正确的狗号");
					return;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		((SearchActivity) getActivity()).hideSoftInput();
		// Cancels the pending tag search when the fragment pauses, so its callback does not arrive
		// after the screen is left.
		if (tagSearchTask != null) {
			tagSearchTask.cancel();
			tagSearchTask = null;
		}
		super.onPause();
	}

	/**
	 * Static helper for callback code. It fills v with a group title and then one inflated
	 * find_friend_item per entry of result.getItems(), appended in list order. Each entry is cast
	 * to V2SearchUserState, so the items list must hold only that type.
	 */
	public static void bindUserResult(
			SearchTagClassifyFragment searchTagClassifyFragment, View v,
			V2UserSearchResult result) {
		TextView titleView = (TextView) v
				.findViewById(R.id.tv_classify_user_title);
		LinearLayout userItemsContainer = (LinearLayout) v
				.findViewById(R.id.layout_classify_user_items_container);

		titleView.setText(result.getTitle());
		for (int i = 0; i < result.getItems().size(); i++) {
			final V2SearchUserState user = (V2SearchUserState) result.getItems().get(i);
			View userItem = LayoutInflater.from(
					searchTagClassifyFragment.getActivity()).inflate(
					R.layout.find_friend_item, null);

			CircleImageView avatar = (CircleImageView) userItem
					.findViewById(R.id.img_find_friend_avatar_id);
			TextView userName = (TextView) userItem
					.findViewById(R.id.tv_find_friend_name);
			TextView uid = (TextView) userItem.findViewById(R.id.iv_chat_uid);

			RelativeLayout clickPart = (RelativeLayout) userItem
					.findViewById(R.id.layer_find_friend);
			// Each row's click listener gets its own user object, so a tap acts on that row's
			// user.
			clickPart
					.setOnClickListener(new UserResultClickListener(
							searchTagClassifyFragment, user));

			// The same default drawable is passed for both placeholder slots while the avatar
			// loads.
			VolleyImageUtils.getInstance(searchTagClassifyFragment.getActivity())
					.loadImageToImageView(user.getAvatar(), avatar,
							R.drawable.icon_default_middle,
							R.drawable.icon_default_middle);

			userName.setText(user.getUsername());
			uid.setText(user.getGouhao());

			// 游戏图标列表
			View layout = (LinearLayout) userItem.findViewById(R.id.layout_game_icon);
			ArrayList<String> icons = user.getGame_icons();

			// findViewById on a view first checks the view itself, so this returns the same layout
			// found just above.
			LinearLayout gameIconsContainer = (LinearLayout) layout.findViewById(R.id.layout_game_icon);

			// Icons are built with the activity from activityRef as context, so the row is left
			// without icons once that activity is gone.
			if (null != gameIconsContainer && null != searchTagClassifyFragment.activityRef
					&& null != searchTagClassifyFragment.activityRef.get()) {
				// 清空以前的数据
				gameIconsContainer.removeAllViews();

				// A null or empty icon list leaves the container empty after the clear.
				if (null != icons && icons.size() > 0) {
					for (String s : icons) {
						ImageView item = new ImageView(searchTagClassifyFragment.activityRef.get());
						LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Each icon is an 11dp square with a 5dp left gap, centred vertically in
						// the row.
						itemParams.width = SysUtils.dip2px(searchTagClassifyFragment.activityRef.get(), 11);
						itemParams.height = SysUtils.dip2px(searchTagClassifyFragment.activityRef.get(), 11);
						itemParams.leftMargin = SysUtils.dip2px(searchTagClassifyFragment.activityRef.get(), 5);
						itemParams.gravity = Gravity.CENTER_VERTICAL;
						item.setLayoutParams(itemParams);
						// Zero for both placeholder ids, so no default image is given while an
						// icon loads.
						VolleyImageUtils.getInstance(searchTagClassifyFragment.activityRef.get()).loadImageToImageView(s, item, 0, 0);
						gameIconsContainer.addView(item);
					}
				}
			}

			userItemsContainer.addView(userItem);
		}
	}
}

/*
 * Drives a keyword search screen hosted by SearchActivity, in two modes picked by the activity's
 * search type: 0 looks up users, friends, personal groups and groups, and 1 looks up users and
 * friends. Each search first runs a synchronous lookup in LocalSearchDb and draws its hits into
 * the local container, then sends a server request and draws the returned sections into the server
 * container. The loadingDone flag lets whichever of the two finishes second dismiss the loading
 * dialog. Up to five recent keywords are kept per user and mode: they are read from CacheManager
 * in onResume, written back in onPause, and listed whenever the query box is empty.
 */
package com.evmebex.android.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.c.LocalSearchDb;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.core.services.SearchAllService;
import com.evmebex.android.core.services.SearchFriendService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.main.adapter.SearchHistoryAdapter;
import com.evmebex.widgets.imageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Screen state lives in fields shared by the lifecycle methods, the click and text listeners and
 * the request callbacks, so every path clears or resets the same lists and containers before
 * drawing.
 */
public class SearchAllClassifyFragment extends BaseFragment {
	private TextView			titleView;
	private ImageView			backButton;
	private TextView			queryButton;
	private EditText			queryInput;
	private ListView			historyList;
	/**
	 * Holds the single row built from LocalSearchDb hits; it is emptied and refilled on every
	 * search.
	 */
	private LinearLayout		localContainer;
	/**
	 * Holds the single row built from the server response; it is emptied at search start and again
	 * just before the new row is added.
	 */
	private LinearLayout		serverContainer;
	private ImageView			clearButton;
	/**
	 * Empty-result hint used by mode 1; hintLayout below plays the same role for mode 0, and each
	 * mode keeps the other one hidden.
	 */
	private TextView 			hintText;
	private RelativeLayout      hintLayout;
	private RelativeLayout      newTipsLayout;
	private LinearLayout        searchContainer;
	
	/**
	 * Server sections split out of searchResults by type; bindSearchResults reads them only to
	 * decide which section headers to show.
	 */
	private ArrayList<V2UserSearchResult> userResults;
	private ArrayList<V2GroupSearchResult> groupResults;
	/**
	 * Raw server response for mode 0, a mixed list of user, group and tag section objects.
	 */
	private ArrayList<Object> searchResults;
	private SearchAllService userSearchService = null;
	private SearchFriendService friendSearchService = null;
	private ArrayList<V2UserInfoModel> localUserList;
	private ArrayList<V2UserInfoModel> localFriendList;
	private ArrayList<V2CreateGroupInfo> localGroupList;
	private ArrayList<V2CreateGroupInfo> localPersonalGroupList;
	private ArrayList<V2TagWithState> localTagList;
	/**
	 * Merged local hits in the order users, friends, personal groups, groups; the server callbacks
	 * also read it to decide whether a "no results" toast is needed.
	 */
	private ArrayList<Object> localResults;
	/**
	 * Server response for mode 1, kept in a field because the UI runnable reads it after the
	 * callback returns.
	 */
	private V2UserSearchResult userSearchResult;
	private CacheData cacheData;
	/**
	 * Recent keywords, newest first and capped at five entries by performSearch.
	 */
	private ArrayList<String> historyRecords;
	private SearchHistoryAdapter historyAdapter;
	private InputMethodManager inputMethodManager;
	/**
	 * Two-party latch for the loading dialog. The first finisher, local or server, flips it to
	 * true, and the second sees true, dismisses the dialog and resets it to false. Example: local
	 * search sets it to true, then the server callback dismisses and sets false.
	 */
	private boolean loadingDone = false;
	/**
	 * 0 for the combined search and 1 for the friend search; any other value leaves titles, hints
	 * and history untouched and runs no search.
	 */
	private int searchType = 0;
	/**
	 * Weak reference so that pending request callbacks do not keep a finished activity alive;
	 * readers check get() for null before use.
	 */
	private WeakReference<SearchActivity> activityRef = null;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_classify_search;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment is attached by onCreate, so getActivity() is set here; the cast assumes the
		// host is always SearchActivity.
		activityRef = new WeakReference<SearchActivity>((SearchActivity)getActivity());
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Read ahead of the super call so the mode is already set when the view setup that
		// branches on it runs.
		searchType = ((SearchActivity)getActivity()).getSearchType();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	protected void initViews(View view) {
		titleView = (TextView)view.findViewById(R.id.txt_title);
		// Only modes 0 and 1 get a title; other values keep the layout's default text.
		if (searchType == 0) {
			titleView.setText(getString(R.string.a_0499));
		} else if (searchType == 1) {
			titleView.setText(getString(R.string.a_0143));
		}
		
		backButton = (ImageView)view.findViewById(R.id.iv_title_left);
		backButton.setImageResource(R.drawable.btn_back_selector);
		// The fragment itself is the click listener; onClick dispatches on the view id.
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		queryButton = (TextView)view.findViewById(R.id.query_btn);
		queryButton.setOnClickListener(this);
	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void initData(View view) {
		clearButton = (ImageView)view.findViewById(R.id.search_clear);
		clearButton.setOnClickListener(this);
		
		queryInput = (EditText)view.findViewById(R.id.query_edit);
		
		historyList = (ListView)view.findViewById(R.id.history_layout);
		
		hintText = (TextView)view.findViewById(R.id.txt_hint);
		
		hintLayout = (RelativeLayout)view.findViewById(R.id.txt_hint2);
		
		searchContainer = (LinearLayout)view.findViewById(R.id.root_search_container);
		// Any touch on the results area closes the history list and the keyboard.
		searchContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (historyList != null && historyList.getVisibility() == View.VISIBLE) {
					historyList.setVisibility(View.GONE);
				}
				hideKeyboard();
				// Returning false leaves the touch unconsumed, so scrolling and child clicks still
				// work.
				return false;
			}
			
		});
		
		localContainer = (LinearLayout)view.findViewById(R.id.search_local_container);
		
		serverContainer = (LinearLayout)view.findViewById(R.id.search_server_container);
		
		
		// Mode 0 shows hintLayout as its empty hint and mode 1 shows hintText; both are set here
		// so the idle screen matches the mode before any search runs.
		if (searchType == 0) {
			hintText.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
			queryInput.setHint(getString(R.string.a_0493));
		} else if (searchType == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.GONE);
			queryInput.setHint(getString(R.string.a_0272));
		}
		
		queryInput.setOnClickListener(this);
		queryInput.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Matching only ACTION_UP runs one search per Enter press rather than one for the
				// down event and one for the up event.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					// Trimmed so that a query of only spaces becomes empty and is rejected by
					// performSearch.
					performSearch(queryInput.getText().toString().trim());
                }
				return false;
			}
			
		});
		
		queryInput.requestFocus();
		// The watcher calls historyAdapter, so no text may be set before the adapter is created
		// further down; sendPageHit, which may set text, runs last for that reason.
		queryInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button becomes INVISIBLE rather than GONE, so the input keeps its
				// width.
				if (s.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.INVISIBLE);
				}	 
				historyAdapter.setData(historyRecords);
				// History shows only while the box is empty; typing one character hides it.
				if (s.length() == 0) {
					historyList.setVisibility(View.VISIBLE);
				} else {
					historyList.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					// clearSearch calls setText(""), which would fire this watcher again and
					// recurse; detaching around the call avoids that, and re-adding keeps later
					// edits watched.
					queryInput.removeTextChangedListener(this);
					clearSearch();
					queryInput.addTextChangedListener(this);
				}
			}
		});
		
		inputMethodManager = (InputMethodManager) queryInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard for the input that just took focus.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		searchResults = new ArrayList<Object>();
		userResults = new ArrayList<V2UserSearchResult>();
		groupResults = new ArrayList<V2GroupSearchResult>();
		historyAdapter = new SearchHistoryAdapter(getActivity());
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (historyAdapter != null) {
					// Position 0 is not read as a record; rows strictly between the first and the
					// last hold keywords, and the last row clears the history.
					if (position > 0 && position < historyAdapter.getCount() - 1) {//如果点击的是历史纪录的内容栏
						if (queryInput != null) {
							String history = (String)historyAdapter.getItem(position);
							if (StringUtils.isEmpty(history)) return;
							queryInput.setText(history);
							// Puts the cursor at the end of the restored keyword before searching
							// with it.
							queryInput.setSelection(history.length());
							performSearch(history);
						}
					} else if (position == historyAdapter.getCount() - 1) {//如果点击的是清空历史记录栏
						if (historyRecords != null) {
							historyRecords.clear();
							// The list is cleared in place, so the adapter and the cache key for
							// the current mode are both reset; the removeCache below keeps
							// onResume from loading the old list back.
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									historyAdapter.setData(historyRecords);
									historyList.setVisibility(View.GONE);
								}
							});
							if (searchType == 0) {
								CacheManager.getInstance().removeCache("search_all_history_record" + UserSession.getUserId());
							} else if (searchType == 1) {
								CacheManager.getInstance().removeCache("search_friend_history_record" + UserSession.getUserId());
							}
						}
					}			
				} 
			}
			
		});
		
		newTipsLayout = (RelativeLayout)view.findViewById(R.id.search_new_tips);
		newTipsLayout.setOnClickListener(this);
		newTipsLayout.setVisibility(View.GONE);
		
		// Runs after the adapter and watchers exist, since setting text fires the watcher.
		sendPageHit();
	}
	
	/**
	 * Fills the query box from the host intent's "search_keyword" extra without starting a search;
	 * selectAll makes the first keystroke replace the prefilled text.
	 */
	private void sendPageHit() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = activity.getIntent();
			if (intent != null) {
				String keyword = intent.getStringExtra("search_keyword");
				if (!StringUtils.isEmpty(keyword)) {
					queryInput.setText(keyword);
					queryInput.selectAll();
				}
			}
		}
	}
	
	/**
	 * Reloads history on every resume from a cache key made of the mode prefix and the current
	 * user id, so each user and mode keeps a separate list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (searchType == 0) {
			cacheData = CacheManager.getInstance().getCache("search_all_history_record" + UserSession.getUserId());
		} else if (searchType == 1) {
			cacheData = CacheManager.getInstance().getCache("search_friend_history_record" + UserSession.getUserId());
		} else {
			cacheData = null;
		}
		if (cacheData != null && cacheData.getData() != null) {
			// The cached object is cast back to a string list, the same type onPause stores.
			historyRecords = (ArrayList<String>)cacheData.getData();
		} else {
			historyRecords = new ArrayList<String>();
		}
		if (historyAdapter != null) {
			historyAdapter.setData(historyRecords);
		}
		
		// Shows history only when the box is empty, matching the rule in the text watcher.
		if (queryInput != null && queryInput.getText() != null && queryInput.getText().length() == 0) {
			historyList.setVisibility(View.VISIBLE);
		} else {
			historyList.setVisibility(View.GONE);
		}
		
		if (newTipsLayout != null) {
			// The new-feature tip appears once per user: the first resume finds false, shows the
			// tip and stores true, so later resumes hide it.
			if (!CacheManager.getInstance().getBoolean("search_new_tip" + UserSession.getUserId())) {
				newTipsLayout.setVisibility(View.VISIBLE);
				CacheManager.getInstance().putBoolean("search_new_tip" + UserSession.getUserId(), true);
			} else {
				newTipsLayout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onPause() {
		// Saves history under the same per-user, per-mode key that onResume reads.
		if (searchType == 0) {
			CacheManager.getInstance().putCache(new CacheData("search_all_history_record" + UserSession.getUserId(), this.historyRecords, -1L));
		} else if (searchType == 1) {
			CacheManager.getInstance().putCache(new CacheData("search_friend_history_record" + UserSession.getUserId(), this.historyRecords, -1L));
		}
		// Pending requests are cancelled and dropped so that their callbacks do not draw into a
		// paused screen.
		if (userSearchService != null) {
			userSearchService.cancel();
			userSearchService = null;
		}
		if (friendSearchService != null) {
			friendSearchService.cancel();
			friendSearchService = null;
		}
		// Reset so that the next search's latch starts from a clean state.
		loadingDone = false;
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.query_edit:
				// Tapping an empty query box reopens the history list if it was hidden, for
				// example after a touch on the results area.
				if (queryInput != null && (queryInput.getText() == null || (queryInput.getText() != null && queryInput.getText().length() == 0))
				&& historyList != null && historyList.getVisibility() == View.GONE) {
					historyAdapter.setData(historyRecords);
					historyList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.iv_title_left:
				getActivity().finish();
				break;
			case R.id.search_new_tips:
				if (newTipsLayout != null && newTipsLayout.getVisibility() == View.VISIBLE) {
					newTipsLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.query_btn:
				performSearch(queryInput.getText().toString().trim());
				break;
			case R.id.search_clear:
				clearSearch();
				break;
			default:
				break;
		}
	}
	/**
	 * Empties the query box and every result list and container; the callers reach the same state
	 * whether the clear button or an emptied box triggered it.
	 */
	private void clearSearch(){
		queryInput.setText("");
		if (localResults != null) {
			localResults.clear();
		}
		if (searchResults != null) {
			searchResults.clear();
		}
		if (userResults != null) {
			userResults.clear();
		}
		if (groupResults != null) {
			groupResults.clear();
		}
		if (localContainer != null) {
			localContainer.removeAllViews();
		}
		if (serverContainer != null) {
			serverContainer.removeAllViews();
		}
	}
	/**
	 * Starts one search: it validates the keyword, resets the result lists and containers, shows
	 * loading, runs the local and then the server lookup for the current mode, and finally records
	 * the keyword in history.
	 */
	private void performSearch(String keyword){
		// An empty keyword shows a toast and changes nothing, not even the history.
		if (keyword.length() < 1) {
			ToastUtils.showToast(getActivity(), getResources().getString(R.string.a_0397));
			return;
		}
		((SearchActivity)getActivity()).onSearchStart();
		userResults.clear();
		groupResults.clear();
		searchResults.clear();
		
		localContainer.removeAllViews();
		serverContainer.removeAllViews();
		
		// Loading is shown only while the host activity is alive; the latch is reset here so that
		// local and server results count from zero.
		if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
			showLoading(activityRef.get());
			loadingDone = false;
		}
		
		if (searchType == 0) {
			hintText.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
			// The local search runs first and synchronously, so in practice it is the first party
			// to flip loadingDone.
			searchLocalAll(keyword);
			searchServerAll(keyword);
		} else if (searchType == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.GONE);
			searchLocalFriends(keyword);
			searchServerFriends(keyword);
		}
		
		if (historyRecords == null) {
			historyRecords = new ArrayList<String>();
		}
		// A repeated keyword moves to the front. Example: [a,b,c] and "b" becomes [b,a,c]; the
		// list size does not change, so no trim is needed.
		if (historyRecords.contains(keyword)) {
			historyRecords.remove(keyword);
			historyRecords.add(0, keyword);
		} else {
			historyRecords.add(0, keyword);
			if (historyRecords.size() > 5) {
				// Trims from the tail down to index 5. Example: [a,b,c,d,e] and "f" first becomes
				// [f,a,b,c,d,e], then index 5 is dropped, leaving [f,a,b,c,d].
				for (int i = historyRecords.size() - 1; i > 4; i--) {
					historyRecords.remove(i);
				}
			}
		}
		if (historyAdapter != null) {
			historyAdapter.setData(historyRecords);
		}
		
	}
	/**
	 * 本地搜索
	 * @param keyword
	 */
	private void searchLocalAll(String keyword) {
		// Four LocalSearchDb queries; their results are merged in this order, so users come first
		// and groups last in the local row.
		localUserList = LocalSearchDb.getInstance(getActivity()).searchUsers(keyword);
		localFriendList = LocalSearchDb.getInstance(getActivity()).searchFriends(keyword);
		localPersonalGroupList = LocalSearchDb.getInstance(getActivity()).searchPersonalGroups(keyword);
		localGroupList = LocalSearchDb.getInstance(getActivity()).searchGroups(keyword);
		if (localResults != null) {
			localResults.clear();
		} else {
			localResults = new ArrayList<Object>();
		}
		if (localUserList != null && localUserList.size() > 0) {
			localResults.addAll(localUserList);
		}
		if (localFriendList != null && localFriendList.size() > 0) {
			localResults.addAll(localFriendList);
		}
		if (localPersonalGroupList != null && localPersonalGroupList.size() > 0) {
			localResults.addAll(localPersonalGroupList);
		}
		if (localGroupList != null && localGroupList.size() > 0) {
			localResults.addAll(localGroupList);
		}
		// The container is emptied again here so the method also works when called outside
		// performSearch.
		localContainer.removeAllViews();
		// With hits the mode-0 empty hint is hidden; in either branch the latch is advanced
		// exactly once.
		if (localResults != null && localResults.size() > 0) {
			hintLayout.setVisibility(View.GONE);
			localContainer.setVisibility(View.VISIBLE);
			View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_search_local_item, null);
			fillLocalResults(convertView);
			// The latch step is the same in both branches, since the local search counts as
			// finished with or without results.
			if (loadingDone) {
				dismissLoading();
				loadingDone = false;
			} else {
				loadingDone = true;
			}
			localContainer.addView(convertView);
		} else {
			if (loadingDone) {
				dismissLoading();
				loadingDone = false;
			} else {
				loadingDone = true;
			}
			hintLayout.setVisibility(View.VISIBLE);
			localContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * The mode-1 local search uses only the user and friend queries and toggles hintText rather
	 * than hintLayout.
	 */
	private void searchLocalFriends(String keyword) {
		localUserList = LocalSearchDb.getInstance(getActivity()).searchUsers(keyword);
		localFriendList = LocalSearchDb.getInstance(getActivity()).searchFriends(keyword);
		if (localResults != null) {
			localResults.clear();
		} else {
			localResults = new ArrayList<Object>();
		}
		if (localUserList != null && localUserList.size() > 0) {
			localResults.addAll(localUserList);
		}
		if (localFriendList != null && localFriendList.size() > 0) {
			localResults.addAll(localFriendList);
		}
		localContainer.removeAllViews();
		if (localResults != null && localResults.size() > 0) {
			hintText.setVisibility(View.GONE);
			localContainer.setVisibility(View.VISIBLE);
			View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_search_local_item, null);
			fillLocalResults(convertView);
			if (loadingDone) {
				dismissLoading();
				loadingDone = false;
			} else {
				loadingDone = true;
			}
			localContainer.addView(convertView);
		} else {
			if (loadingDone) {
				dismissLoading();
				loadingDone = false;
			} else {
				loadingDone = true;
			}
			hintText.setVisibility(View.VISIBLE);
			localContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * Fills the local row: it sets the section title, then adds one entry per item in
	 * localResults, choosing the row builder by runtime type.
	 */
	private void fillLocalResults(View convertView) {
		TextView title = (TextView) convertView.findViewById(R.id.top_textview);
		title.setText(getResources().getString(R.string.a_0390));
		LinearLayout localContaner = (LinearLayout) convertView.findViewById(R.id.local_content);
		// With nothing to show, the outer local container is hidden and the row stays empty.
		if (localResults == null || localResults.size() == 0) {
			if (localContainer != null) {
				localContainer.setVisibility(View.GONE);
			}
			return;
		}
		if (localContainer != null) {
			localContainer.setVisibility(View.VISIBLE);
			localContaner.removeAllViews();
			Object object = null;
			int size = localResults.size();
			for (int i = 0; i < size; i++) {
				object = localResults.get(i);
				if (object != null) {
					// Users and friends are both V2UserInfoModel, and personal groups and groups
					// are both V2CreateGroupInfo; objects of other types are skipped.
					if (object instanceof V2UserInfoModel) {
						addUserItem((V2UserInfoModel)object, localContaner);
					} else if (object instanceof V2CreateGroupInfo) {
						addGroupItem((V2CreateGroupInfo) object, localContaner);
					} 
				}
			}
		}
		
	}
	/**
	 * 服务器搜索（全部）
	 * @param keyword
	 */
	private void searchServerAll(String keyword){
		// A request still running from an earlier keyword is cancelled, so its result cannot
		// overwrite the new search.
		if(userSearchService != null) {
			userSearchService.cancel();
			userSearchService = null;
		}
		// The request takes its context from activityRef, which may already be cleared if the
		// activity has gone.
		userSearchService = new SearchAllService(activityRef.get());
		userSearchService.setParams(UserSession.getUserId(), UserSession.getToken(), keyword);
		userSearchService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onResult(boolean succ, Object result, ErrorMessage error) {
				// The server reply is the other party of the loading latch; it advances it before
				// any early return, so the dialog is dismissed whatever the outcome.
				if (loadingDone) {
					dismissLoading();
					loadingDone = false;
				} else {
					loadingDone = true;
				}
				if (succ) {
					// A null or empty reply shows the "no results" toast only when the local
					// search also found nothing, so local hits are not contradicted.
					if (result == null) {
						if (localResults == null || (localResults != null && localResults.size() == 0)) {
							ToastUtils.showToast(getActivity(), getString(R.string.a_0549));
						}
						return;
					} else {
						searchResults = (ArrayList<Object>)result;
						if (searchResults.size() == 0) {
							if (localResults == null || (localResults != null && localResults.size() == 0)) {
								ToastUtils.showToast(getActivity(), getString(R.string.a_0549));
							}
							return;
						} else {
							// Splits the reply into user and group sections for the header logic;
							// tag sections stay only in searchResults.
							for (int i = 0; i < searchResults.size(); i++) {
								if (searchResults.get(i) != null) {
									if (searchResults.get(i) instanceof V2UserSearchResult) {
										userResults.add((V2UserSearchResult)searchResults.get(i));
									} else if (searchResults.get(i) instanceof V2GroupSearchResult) {
										groupResults.add((V2GroupSearchResult)searchResults.get(i));
									}
								}
							}

							// View changes are posted to the main thread, whatever thread delivers
							// the callback.
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									hintText.setVisibility(View.GONE);
									if (searchResults != null && searchResults.size() > 0) {
										hintLayout.setVisibility(View.GONE);
									} else {
										hintLayout.setVisibility(View.VISIBLE);
									}
									serverContainer.removeAllViews();
									
									View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_search_all_item, null);
									bindSearchResults(convertView, searchResults);
									serverContainer.addView(convertView);
								}
							});
							
						}
						
					}
				} else {
					// Only error code 1000 shows the server's message to the user; other failures
					// end silently after the latch step.
					if (error.getErrorCode() == 1000) {
						ToastUtils.showToast(getActivity(), error.getErrorMsg());
					}
				}
			}
		});
		
		RequestManager.getInstance().addRequest(userSearchService);
	}
	/**
	 * 服务器搜索（单项）
	 * @param keyword
	 */
	private void searchServerFriends(String keyword) {
		// Same cancel-and-replace step as the combined search, but for the friend request.
		if (friendSearchService != null) {
			friendSearchService.cancel();
			friendSearchService = null;
		}
		friendSearchService = new SearchFriendService(activityRef.get());
		friendSearchService.setParams(UserSession.getUserId(), UserSession.getToken(), keyword);
		friendSearchService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onResult(boolean succ, Object result, ErrorMessage error) {
				if (loadingDone) {
					dismissLoading();
					loadingDone = false;
				} else {
					loadingDone = true;
				}
				if (succ) {
					if (result == null) {
						if (localResults == null || (localResults != null && localResults.size() == 0)) {
							ToastUtils.showToast(activityRef.get(), getString(R.string.a_0549));
						}
						return;
					} else {
						userSearchResult = (V2UserSearchResult)result;
						// Covers a missing reply object, missing items and an empty item list
						// alike; each case shows the toast only when local hits are also absent.
						if (userSearchResult == null || (userSearchResult != null && (userSearchResult.getItems() == null || (userSearchResult.getItems() != null && userSearchResult.getItems().size() == 0)))) {
							if (localResults == null || (localResults != null && localResults.size() == 0)) {
								ToastUtils.showToast(getActivity(), getString(R.string.a_0549));
							}
							return;
						} else {
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// Checked again because the runnable reads the field when it
									// runs, not a copy taken in the callback. With items, both
									// hints become INVISIBLE and keep their space.
									if (userSearchResult != null && userSearchResult.getItems() != null && userSearchResult.getItems().size() > 0) {
										hintText.setVisibility(View.INVISIBLE);
										hintLayout.setVisibility(View.INVISIBLE);
									} else {
										if (searchType == 0) {
											hintText.setVisibility(View.GONE);
											hintLayout.setVisibility(View.VISIBLE);
										} else if (searchType == 1) {
											hintText.setVisibility(View.VISIBLE);
											hintLayout.setVisibility(View.GONE);
										}
									}
									// The previous server row is removed so that only the latest
									// reply is shown.
									serverContainer.removeAllViews();
									View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_search_user_classfy_item, null);
									bindUserSection(convertView, userSearchResult);
									serverContainer.addView(convertView);
								}
							});
							
						}
					}
				} else {
					if (error.getErrorCode() == 1000) {
						ToastUtils.showToast((Activity)activityRef.get(), error.getErrorMsg());
					}
				}
			}
		});
		RequestManager.getInstance().addRequest(friendSearchService);
	}
	/**
	 * 用户单元渲染
	 * @param userInfo
	 * @param container
	 */
	private void addUserItem(final V2UserInfoModel userInfo, LinearLayout container) {
		// Builds one user row: it shows the gouhao and type label, hides the description, opens
		// the profile on tap and adds the game icons.
		View userItem = LayoutInflater.from(getActivity()).inflate(R.layout.row_search_result_item, null);
		CircleImageView avatar = (CircleImageView) userItem.findViewById(R.id.iv_result_avatar);
		TextView name = (TextView) userItem.findViewById(R.id.txt_result_name);
		TextView type = (TextView) userItem.findViewById(R.id.result_type);
        type.setVisibility(View.VISIBLE);
        TextView gouhao = (TextView) userItem.findViewById(R.id.txt_gouhao);
        gouhao.setVisibility(View.VISIBLE);
        TextView desc = (TextView)userItem.findViewById(R.id.txt_desc);
        desc.setVisibility(View.GONE);
		RelativeLayout item = (RelativeLayout) userItem.findViewById(R.id.item_bg);
		item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    LoginHelper.openUserProfile(getActivity(),userInfo.getUser_id(), false);
				}
		});
		// Avatar is looked up by user id with update_time passed in, and the default avatar is the
		// fallback for both placeholder arguments.
		ImageLoader.getInstance().displayAvatar(avatar, userInfo.getUser_id(), userInfo.getUpdate_time(), R.drawable.img_default_avatar, R.drawable.img_default_avatar);
		String name_hl = userInfo.getName_hl();
		if (!StringUtils.isEmpty(name_hl)) {
			// The server marks matches with lyg-hl tags, which are swapped for a coloured font tag
			// and rendered with Html.fromHtml. Example: "Jo<lyg-hl>hn</lyg-hl>" becomes "Jo<font
			// color=\"#209E89\">hn</font>", so "hn" is shown coloured.
			name_hl = name_hl.replace("<lyg-hl>", "<font color=\"#209E89\">");
			name_hl = name_hl.replace("</lyg-hl>", "</font>");
			name.setText(Html.fromHtml(name_hl));
		} else {
			name.setText(userInfo.getUsername());
		}
        String gouhao_hl = userInfo.getGouhao_hl();
        // The gouhao prefers its highlighted form, then its plain value; with neither, both the
        // gouhao and its type label are hidden.
        if(!StringUtils.isEmpty(gouhao_hl)) {
            gouhao_hl = gouhao_hl.replace("<lyg-hl>","<font color=\"#209E89\">");
            gouhao_hl = gouhao_hl.replace("</lyg-hl>","</font>");
            gouhao.setText(Html.fromHtml(gouhao_hl));
            type.setVisibility(View.VISIBLE);
            type.setText(getResources().getString(R.string.a_0128));
        }else{
            if(!StringUtils.isEmpty(userInfo.getGouhao())) {
                gouhao.setText(userInfo.getGouhao());
                type.setVisibility(View.VISIBLE);
                type.setText(getResources().getString(R.string.a_0128));
            }else{
                gouhao.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
        }

	    LinearLayout gameIcons = (LinearLayout) userItem.findViewById(R.id.layout_game_icons);
	    // The game_icons list is cast to ArrayList<String>; each entry is loaded as an image URL.
	    bindGameIcons(gameIcons, (ArrayList<String>) userInfo.getGame_icons());
		container.addView(userItem);
	}
	
	
	/**
	 * 群单元渲染
	 * @param groupInfo
	 * @param container
	 */
	private void addGroupItem(final V2CreateGroupInfo groupInfo, LinearLayout container) {
		// Builds one group row from the same layout as user rows; tap, avatar default and label
		// text all depend on the group's type and on which fields are filled.
		View groupItem = LayoutInflater.from(getActivity()).inflate(R.layout.row_search_result_item, null);
		CircleImageView avatar = (CircleImageView) groupItem.findViewById(R.id.iv_result_avatar);
		TextView name = (TextView) groupItem.findViewById(R.id.txt_result_name);
		TextView gouhao = (TextView)groupItem.findViewById(R.id.txt_gouhao);
		TextView type = (TextView)groupItem.findViewById(R.id.result_type);
		TextView desc = (TextView)groupItem.findViewById(R.id.txt_desc);
        desc.setVisibility(View.VISIBLE);
		RelativeLayout item = (RelativeLayout)groupItem.findViewById(R.id.item_bg);
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// Only type 1 opens a card screen, passing id, title and avatar; taps on other
				// types do nothing.
				if (groupInfo.getType() == 1) {
					Intent personalintent = new Intent(MyApplication.getInstance().getApplicationContext(), PersonalGroupCardActivity.class);
					personalintent.putExtra("group_id", groupInfo.getGroup_id());
					personalintent.putExtra("group_title", groupInfo.getTitle());
					personalintent.putExtra("group_avatar", groupInfo.getAvatar());
					startActivity(personalintent);
				}
            }

        });

		// Type 1 and type 3 get different default images; for any other type no avatar is loaded.
		if (groupInfo.getType() == 1) {
			ImageLoader.getInstance().displayImage(groupInfo.getAvatar(), avatar, R.drawable.icon_tag_default, R.drawable.icon_tag_default);
		} else if (groupInfo.getType() == 3) {
			ImageLoader.getInstance().displayImage(groupInfo.getAvatar(), avatar, R.drawable.img_qun_default, R.drawable.img_qun_default);
		}
		String name_hl = groupInfo.getName_hl();
		if (!StringUtils.isEmpty(name_hl)) {
			name_hl = name_hl.replace("<lyg-hl>", "<font color=\"#209E89\">");
			name_hl = name_hl.replace("</lyg-hl>", "</font>");
			name.setText(Html.fromHtml(name_hl));
		} else {
			name.setText(groupInfo.getTitle());
		}
		String gouhao_hl = groupInfo.getGouhao_hl();
        // With no gouhao in either form, the type label takes the description (highlighted first,
        // then plain) and the description line is hidden; with neither description, the label is
        // hidden too.
        if (StringUtils.isEmpty(gouhao_hl)&&StringUtils.isEmpty(groupInfo.getGouhao())) {
	        gouhao.setVisibility(View.GONE);
			desc.setVisibility(View.GONE);
            if(StringUtils.isEmpty(groupInfo.getDesc_hl()) && StringUtils.isEmpty(groupInfo.getDesc())){
	            type.setVisibility(View.GONE);
            }else{
                if(!StringUtils.isEmpty(groupInfo.getDesc_hl())){
	                String desc_hl = groupInfo.getDesc_hl();
                    desc_hl = desc_hl.replace("<lyg-hl>","<font color=\"#209E89\">");
                    desc_hl = desc_hl.replace("</lyg-hl>","</font>");
	                type.setText(Html.fromHtml(desc_hl));
                }else {
		            type.setText(groupInfo.getDesc());
                }
            }
		} else {
			// With a gouhao, the type label shows a fixed string, and the description line shows
			// desc_hl, else desc, else is hidden.
			type.setVisibility(View.VISIBLE);
			type.setText(getResources().getString(R.string.a_0633));
			gouhao.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(gouhao_hl)) {
				gouhao_hl = gouhao_hl.replace("<lyg-hl>", "<font color=\"#209E89\">");
				gouhao_hl = gouhao_hl.replace("</lyg-hl>", "</font>");
				gouhao.setText(Html.fromHtml(gouhao_hl));
			} else {
				gouhao.setText(groupInfo.getGouhao());
			}
			desc.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(groupInfo.getDesc_hl())) {
                String desc_hl = groupInfo.getDesc_hl();
                desc_hl = desc_hl.replace("<lyg-hl>","<font color=\"#209E89\">");
                desc_hl = desc_hl.replace("</lyg-hl>","</font>");
				desc.setText(Html.fromHtml(desc_hl));
			} else {
                if(!StringUtils.isEmpty(groupInfo.getDesc())) {
                    desc.setText(groupInfo.getDesc());
                }else{
                    desc.setVisibility(View.GONE);
                }
			}
		}		
		container.addView(groupItem);
	}
	/**
	 * 用户单项区块渲染
	 * @param item
	 * @param section
	 */
	private void bindUserSection(View item,final V2UserSearchResult section) {
		TextView title = (TextView) item.findViewById(R.id.top_textview);
		LinearLayout usersContainer = (LinearLayout) item.findViewById(R.id.users_content);
		LinearLayout userMoreLayout = (LinearLayout) item.findViewById(R.id.user_more_layout);
		TextView userMoreButton = (TextView) item.findViewById(R.id.user_more);
		if (!StringUtils.isEmpty(section.getTitle())) {
			title.setText(section.getTitle());
		}
		if (section.getMore() == 1) {//展示更多
			userMoreLayout.setVisibility(View.VISIBLE);
			userMoreButton.setText(section.getMore_title());
			userMoreButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The see-more screen gets the section's title, type and name under the TITLE,
					// TYPE and SEARCH_INFO keys.
					Intent intent = new Intent(getActivity(), SearchWithTypeActivity.class);
					intent.putExtra("TITLE", section.getTitle());
					intent.putExtra("TYPE", section.getType());
					intent.putExtra("SEARCH_INFO", section.getName());
					getActivity().startActivity(intent);
				}
			});
		} else {
			userMoreLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < section.getItems().size(); i++) {
			addUserItem((V2UserInfoModel) section.getItems().get(i), usersContainer);
		}
	}

	/**
	 * 所有项区块渲染
	 * @param item
	 * @param sections
	 */
	private void bindSearchResults(View item, ArrayList<Object> sections) {
		TextView localTitle = (TextView) item.findViewById(R.id.top_textview1);
		TextView userTitle = (TextView) item.findViewById(R.id.top_textview2);
		TextView personalgroupTitle = (TextView) item.findViewById(R.id.top_textview3);
		TextView tagTitle = (TextView) item.findViewById(R.id.top_textview4);
		LinearLayout localContaner = (LinearLayout) item.findViewById(R.id.local_content);
		LinearLayout usersContainer = (LinearLayout) item.findViewById(R.id.users_content);
		LinearLayout groupsContainer = (LinearLayout) item.findViewById(R.id.personalgroup_content);
		LinearLayout tagContainer = (LinearLayout) item.findViewById(R.id.tag_content);
		
		LinearLayout userMoreLayout = (LinearLayout) item.findViewById(R.id.user_more_layout);
		LinearLayout groupMoreLayout = (LinearLayout) item.findViewById(R.id.personalgroup_more_layout);
		LinearLayout tagMoreLayout = (LinearLayout) item.findViewById(R.id.tag_more_layout);
		
		TextView userMore = (TextView) item.findViewById(R.id.user_more);
		TextView groupMore = (TextView) item.findViewById(R.id.personalgroup_more);
		TextView tagMore = (TextView) item.findViewById(R.id.tag_more);	
		
		// Local hits have their own row in localContainer, so the local part of this layout is
		// always hidden.
		localTitle.setVisibility(View.GONE);
		localContaner.setVisibility(View.GONE);
		
		if (userResults != null && userResults.size() > 0) {
			userTitle.setVisibility(View.VISIBLE);
			usersContainer.setVisibility(View.VISIBLE);
			userMoreLayout.setVisibility(View.VISIBLE);
		} else {
			userTitle.setVisibility(View.GONE);
			usersContainer.setVisibility(View.GONE);
			userMoreLayout.setVisibility(View.GONE);
		}
		if (groupResults != null && groupResults.size() > 0) {
			personalgroupTitle.setVisibility(View.VISIBLE);
			groupsContainer.setVisibility(View.VISIBLE);
			groupMoreLayout.setVisibility(View.VISIBLE);
		} else {
			personalgroupTitle.setVisibility(View.GONE);
			groupsContainer.setVisibility(View.GONE);
			groupMoreLayout.setVisibility(View.GONE);
		}
		// The tag title and container start hidden and no code below shows them; a tag section
		// sets only its title text and its "more" row.
		tagTitle.setVisibility(View.GONE);
		tagContainer.setVisibility(View.GONE);
		tagMoreLayout.setVisibility(View.GONE);
		
		if (sections != null) {
			Object object = null;
			int size = sections.size();
			for (int i = 0; i < size; i++) {
				object = sections.get(i);
				// When several sections share a type, the last one's title wins and all of their
				// items are appended to the same container.
				if (object != null && object instanceof V2UserSearchResult) {
					final V2UserSearchResult section = (V2UserSearchResult)object;
					if (!StringUtils.isEmpty(section.getTitle())) {
						userTitle.setText(section.getTitle());
					}
					// Any positive getMore() shows the link here, while bindUserSection requires
					// exactly 1.
					if (section.getMore() > 0) {
						userMoreLayout.setVisibility(View.VISIBLE);
						userMore.setText(section.getMore_title());
						userMore.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), SearchWithTypeActivity.class);
								intent.putExtra("TITLE", section.getTitle());
								intent.putExtra("TYPE", section.getType());
								intent.putExtra("SEARCH_INFO", section.getName());
								getActivity().startActivity(intent);
							}
						});
					} else {
						userMoreLayout.setVisibility(View.GONE);
					}
					for (int j = 0; j < section.getItems().size(); j++) {
						addUserItem((V2UserInfoModel) section.getItems().get(j), usersContainer);
					}
				} else if (object != null && object instanceof V2GroupSearchResult) {
					final V2GroupSearchResult section = (V2GroupSearchResult)object;
					if (!StringUtils.isEmpty(section.getTitle())) {
						personalgroupTitle.setText(section.getTitle());
					}
					if (section.getMore() > 0) {
						groupMoreLayout.setVisibility(View.VISIBLE);
						groupMore.setText(section.getMore_title());
						groupMore.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), SearchWithTypeActivity.class);
								intent.putExtra("TITLE", section.getTitle());
								intent.putExtra("TYPE", section.getType());
								intent.putExtra("SEARCH_INFO", section.getName());
								getActivity().startActivity(intent);
							}
						});
					} else {
						groupMoreLayout.setVisibility(View.GONE);
					}
					for (int j = 0; j < section.getItems().size(); j++) {
						addGroupItem((V2CreateGroupInfo) section.getItems().get(j), groupsContainer);
					}
				} else if (object != null && object instanceof V2TagSearchResult) {
					final V2TagSearchResult section = (V2TagSearchResult)object;
					if (!StringUtils.isEmpty(section.getTitle())) {
						tagTitle.setText(section.getTitle());
					}
					if (section.getMore() > 0) {
						tagMoreLayout.setVisibility(View.VISIBLE);
						tagMore.setText(section.getMore_title());
						tagMore.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), SearchWithTypeActivity.class);
								intent.putExtra("TITLE", section.getTitle());
								intent.putExtra("TYPE", section.getType());
								intent.putExtra("SEARCH_INFO", section.getName());
								getActivity().startActivity(intent);
							}
						});
					} else {
						tagMoreLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Fills a row's icon strip, one 11dp square image per URL with a 5dp left gap, centred
	 * vertically; an empty or null list hides the strip.
	 */
	private void bindGameIcons(View item, ArrayList<String> gameIcons) {
		// The view passed in is the strip itself, and View.findViewById returns the view when its
		// own id matches, so this lookup yields that same layout.
		LinearLayout gameIconsLayout = (LinearLayout) item.findViewById(R.id.layout_game_icons);
		// Skips the whole strip when the activity is gone, since new ImageViews need a live
		// context.
		if (gameIconsLayout == null || activityRef == null || activityRef.get() == null) return;
		// Old icons are removed first so the strip holds only the current list.
		gameIconsLayout.removeAllViews();
		if (gameIcons != null && gameIcons.size() > 0) {
			gameIconsLayout.setVisibility(View.VISIBLE);
			ImageView iconView = null;
			LinearLayout.LayoutParams params = null;
			for (String url : gameIcons) {
				iconView = new ImageView(activityRef.get());
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.width = DensityUtils.dip2px(activityRef.get(), 11);
				params.height = DensityUtils.dip2px(activityRef.get(), 11);
				params.leftMargin = DensityUtils.dip2px(activityRef.get(), 5);
				params.gravity = Gravity.CENTER_VERTICAL;
				iconView.setLayoutParams(params);
				// Zero is passed for both placeholder arguments.
				ImageLoader.getInstance().displayImage(url, iconView, 0, 0);
				gameIconsLayout.addView(iconView);
			}
		} else {
			gameIconsLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each list is emptied and dropped; the null checks matter because most lists exist only
		// after a search or a resume.
		if (userResults != null) {
			userResults.clear();
			userResults = null;
		}
		if (groupResults != null) {
			groupResults.clear();
			groupResults = null;
		}
		if (searchResults != null) {
			searchResults.clear();
			searchResults = null;
		}
		if (localUserList != null) {
			localUserList.clear();
			localUserList = null;
		}
		if (localFriendList != null) {
			localFriendList.clear();
			localFriendList = null;
		}
		if (localGroupList != null) {
			localGroupList.clear();
			localGroupList = null;
		}
		if (localPersonalGroupList != null) {
			localPersonalGroupList.clear();
			localPersonalGroupList = null;
		}
		if (localTagList != null) {
			localTagList.clear();
			localTagList = null;
		}
		if (historyRecords != null) {
			historyRecords.clear();
			historyRecords = null;
		}
		if (localResults != null) {
			localResults.clear();
			localResults = null;
		}
		if (inputMethodManager != null) {
			// Dropping the reference is harmless, since hideKeyboard fetches the service again
			// when it is null.
			inputMethodManager = null;
		}
	}

	/**
	 * Hides the keyboard only when the window does not already request a hidden keyboard and some
	 * view has focus, because that view supplies the window token.
	 */
	private void hideKeyboard() {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}		
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
				getActivity().getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static SearchHistoryAdapter getSearchAdapter(SearchAllClassifyFragment fragment) {
		// Static pass-throughs give outside code the fragment's private state; each reads or
		// writes one field directly, with no checks or copies.
		return fragment.historyAdapter;
	}

	public static EditText getSearchInput(SearchAllClassifyFragment fragment) {
		return fragment.queryInput;
	}

	public static ArrayList<String> getHistoryList(SearchAllClassifyFragment fragment) {
		return fragment.historyRecords;
	}

	public static ListView getListView(SearchAllClassifyFragment fragment) {
		return fragment.historyList;
	}

	public static ImageView getClearButton(SearchAllClassifyFragment fragment) {
		return fragment.clearButton;
	}

	public static int getSearchMode(SearchAllClassifyFragment fragment) {
		return fragment.searchType;
	}

	public static boolean isPending(SearchAllClassifyFragment fragment) {
		return fragment.loadingDone;
	}

	public static boolean setPending(SearchAllClassifyFragment fragment, boolean pending) {
		// Writes the loading latch and returns the value just stored.
		return fragment.loadingDone = pending;
	}

	public static WeakReference<SearchActivity> getActivityRef(SearchAllClassifyFragment fragment) {
		return fragment.activityRef;
	}

	public static V2UserSearchResult getSelectedUserResult(SearchAllClassifyFragment fragment) {
		return fragment.userSearchResult;
	}

	public static V2UserSearchResult setSelectedUserResult(SearchAllClassifyFragment fragment, V2UserSearchResult result) {
		// Replaces the mode-1 server result that the UI runnable reads, and returns it.
		return fragment.userSearchResult = result;
	}

	public static ArrayList<Object> getMixedResults(SearchAllClassifyFragment fragment) {
		return fragment.searchResults;
	}

	public static ArrayList<Object> setMixedResults(SearchAllClassifyFragment fragment, ArrayList<Object> results) {
		// Replaces the mixed server list that the mode-0 renderer reads, and returns it.
		return fragment.searchResults = results;
	}

	public static ArrayList<V2UserSearchResult> getUserResults(SearchAllClassifyFragment fragment) {
		return fragment.userResults;
	}

	public static ArrayList<V2GroupSearchResult> getGroupResults(SearchAllClassifyFragment fragment) {
		return fragment.groupResults;
	}

	public static ArrayList<Object> getCommonItems(SearchAllClassifyFragment fragment) {
		// Returns the merged local hits, whose emptiness decides the "no results" toasts.
		return fragment.localResults;
	}

	public static TextView getEmptyHintView(SearchAllClassifyFragment fragment) {
		return fragment.hintText;
	}

	public static RelativeLayout getEmptyLayout(SearchAllClassifyFragment fragment) {
		return fragment.hintLayout;
	}

	public static LinearLayout getResultContainer(SearchAllClassifyFragment fragment) {
		return fragment.serverContainer;
	}

	public static void runSearch(SearchAllClassifyFragment fragment, String keyword) {
		// Runs the full search path, including validation, loading, both lookups and the history
		// update.
		fragment.performSearch(keyword);
	}

	public static void hideKeyboard(SearchAllClassifyFragment fragment) {
		fragment.hideKeyboard();
	}

	public static void bindUserSection(SearchAllClassifyFragment fragment, View item, V2UserSearchResult section) {
		// Forwards to the mode-1 section renderer, so the caller supplies an inflated row that
		// holds the expected child views.
		fragment.bindUserSection(item, section);
	}

	public static void bindSearchSections(SearchAllClassifyFragment fragment, View item, ArrayList<Object> sections) {
		// Forwards to the mode-0 renderer; its header visibility still follows the fragment's
		// userResults and groupResults, not only the list passed in.
		fragment.bindSearchResults(item, sections);
	}
}

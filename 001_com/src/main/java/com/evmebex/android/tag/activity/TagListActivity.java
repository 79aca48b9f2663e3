/*
 * Lists the tags the user belongs to, or lets the user pick a tag to send as a chat card when
 * launched with the chat_card flag. On start with a network connection, any cached tag list is
 * shown at once and a fresh one is requested; the reply updates the cache and posts
 * EventSyncTagList. onEvent then rebuilds the view on the UI thread through refreshUI. refreshUI
 * turns tagWithStateslist into tagList, the flat list that the adapter and the click handler read.
 * When the list is empty a recommendation panel appears, and its button fetches recommended tags
 * and opens the join screen with them.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.parse.entity.base.V2TagsData;
import com.evmebex.android.core.services.RecommendTagsService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagList;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.tag.EventSyncTagList;
import com.evmebex.android.main.activity.SelectAndJoinTagActivity;
import com.evmebex.android.main.adapter.TagListAdapter;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonShareCardDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class TagListActivity extends BaseActivity {
	/**
	 * Rows shown by the adapter; rebuilt as a new list by each refreshUI, and used for item clicks
	 * to map position to tag.
	 */
	private ArrayList<V2Tags> tagList;
	/**
	 * Source list from cache or server; entries may be null or lack tag info, and refreshUI skips
	 * those.
	 */
	private ArrayList<V2TagWithState> tagWithStateslist;
	private TagListAdapter mAdapter;
	private ListView mListView;
	private View mRecommendView;
	private TextView mRecommendBtn;
	private TagList sGetTagListService;
	private RecommendTagsService mRecommendTagService;
	private CommonShareCardDialog shareCardDialog;

	private boolean isSelectCard = false; // 是否从IM输入栏选择tag

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSelectCard = getIntent().getBooleanExtra("chat_card", false);
		setContentView(R.layout.activity_taglist);
		if (SysUtils.isNetWorkConnected(this)) {
			// A cached list is shown at once via the event, while syncTagList still fetches a
			// fresh copy.
			tagWithStateslist = TagUtils.getTagListFromCache();
			if (tagWithStateslist != null) {
				EventBus.getDefault().post(new EventSyncTagList(true));
			}

			syncTagList();
		} else {
			ToastUtil.show(this,
                    getResources().getString(
                            R.string.a_0210));
		}
		getWindow().setBackgroundDrawable(null);
	}

	public void syncTagList() {
		if (tagWithStateslist == null) {
			// Message 6 goes to the base handler only when nothing is cached; message 7 follows on
			// every reply.
			if (baseHandler != null) {
				baseHandler.sendEmptyMessage(6);
			}
		}
		// A previous sync still running is cancelled, so only the newest reply updates the cache.
		if (sGetTagListService != null) {
			sGetTagListService.cancel();
			sGetTagListService = null;
		}
		sGetTagListService = new TagList(MyApplication.getInstance()
				.getApplicationContext());
		sGetTagListService.setParams(UserInfoUtils.getUserId(),
				UserInfoUtils.getToken());
		sGetTagListService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				if (baseHandler != null) {
					baseHandler.sendEmptyMessage(7);
				}
				if (!isSucc) {
					// Only errors with code 1000 show their message; other failures are silent and
					// leave the cache as it was.
					if (errMsg.getErrorCode() == 1000) {
						ToastUtil.show(TagListActivity.this, errMsg.getErrorMsg());
					}
				} else {
					if (content == null) {
						EventBus.getDefault().post(
								new EventSyncTagList(true));
						// The cache is cleared, but tagWithStateslist keeps its old value, so the
						// screen keeps what it already showed.
						TagUtils.setTagListInCache(null);
					} else {
						V2TagsData receiveData = (V2TagsData) content;
						if (receiveData == null
								|| receiveData.getTaglist() == null) {
							EventBus.getDefault().post(
									new EventSyncTagList(true));
							TagUtils.setTagListInCache(null);
						} else {
							tagWithStateslist = receiveData.getTaglist();
							// The field is set before the event is posted, so refreshUI sees the
							// new list.
							TagUtils.setTagListInCache(tagWithStateslist);
							EventBus.getDefault().post(
									new EventSyncTagList(true));
						}
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(sGetTagListService);
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		if (!isSelectCard) {
			txtTitle.setText(getResources().getString(
					R.string.a_0239));
		} else {
			txtTitle.setText(getResources().getString(
					R.string.a_0819));
		}
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setOnClickListener(this);
		ivLeft.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initViews() {
		mRecommendView = findViewById(R.id.recommend_tag_view);
		mRecommendBtn = (TextView) findViewById(R.id.recommend_btn);
		mRecommendBtn.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_tags);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against a position beyond tagList, which may have been rebuilt since the
				// list was drawn.
				if (tagList != null && tagList.size() > position) {
					final V2Tags v2Tag = tagList.get(position);
					if (v2Tag != null) {
						if (!isSelectCard) {
							Intent intent = new Intent(TagListActivity.this,
									TagInfoActivity.class);
							// The tag is passed whole as a Serializable extra, together with from
							// set to 5.
							intent.putExtra("from", 5);
							intent.putExtra("tag_info", (java.io.Serializable) v2Tag);
							startActivity(intent);
						}else {
							// Any open card dialog is dismissed first, so only one exists at a
							// time.
							if(shareCardDialog != null){
								shareCardDialog.dismiss();
								shareCardDialog = null;
							}
							shareCardDialog = new CommonShareCardDialog.Builder(TagListActivity.this).setTitle(v2Tag.getName())
									.setCardType(4).setCardIconUrl(v2Tag.getPic(),R.drawable.icon_tag_default)
									.setCardName(v2Tag.getName()).setCardDesc(v2Tag.getDescription())
									.setLeftButtonInterface(getResources().getString(R.string.a_0160),new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(shareCardDialog != null){
										shareCardDialog.dismiss();
										shareCardDialog = null;
									}
								}
							}).setRightButtonInterface(getResources().getString(R.string.a_0158),new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(shareCardDialog != null){
										shareCardDialog.dismiss();
										shareCardDialog = null;
									}
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									// The picked tag goes back to the caller as the activity
									// result, marked as a type 4 chat card, and this screen
									// closes.
									bundle.putSerializable("tag_info", v2Tag);
									bundle.putBoolean("chat_card", true);
									bundle.putInt("chat_card_type", 4);
									intent.putExtras(bundle);
									setResult(RESULT_OK, intent);
									finish();
								}
							}).show();
						}
					}
				}
			}

		});
	}

	/**
	 * Three outcomes: a non-empty filtered list shows the list; a list whose entries are all null
	 * or missing tag info, or no list at all, shows an empty adapter and the recommendation panel.
	 * In card-picking mode the panel stays hidden. The adapter is created once and given new data
	 * after that.
	 */
	private void refreshUI() {
		if (tagWithStateslist != null && tagWithStateslist.size() > 0) {
			tagList = new ArrayList<V2Tags>();
			for (int i = 0, size = tagWithStateslist.size(); i < size; i++) {
				if (tagWithStateslist.get(i) == null
						|| tagWithStateslist.get(i).getTaginfo() == null) {
					continue;
				}
				tagList.add(tagWithStateslist.get(i).getTaginfo());
			}
			if (tagList != null && tagList.size() > 0) {
				mRecommendView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				if (mAdapter == null) {
					mAdapter = new TagListAdapter(this, mListView, tagList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.setData(tagList);
				}
			} else {
				tagList = new ArrayList<V2Tags>();
				if (mAdapter == null) {
					mAdapter = new TagListAdapter(this, mListView, tagList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.setData(tagList);
				}
				mListView.setVisibility(View.GONE);
				if (!isSelectCard) {
					mRecommendView.setVisibility(View.VISIBLE);
				}else {
					mRecommendView.setVisibility(View.GONE);
				}
			}
		} else {
			tagList = new ArrayList<V2Tags>();
			if (mAdapter == null) {
				mAdapter = new TagListAdapter(this, mListView, tagList);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setData(tagList);
			}
			mListView.setVisibility(View.GONE);
			if (!isSelectCard) {
				mRecommendView.setVisibility(View.VISIBLE);
			}else {
				mRecommendView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds on every resume so changes made on screens opened from here show up when
		// returning.
		refreshUI();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_left) {
			finish();
		} else if (v.getId() == R.id.recommend_btn) {
			getRecommendTags();
		}
	}

	@Override
	protected void onDestroy() {
		if (sGetTagListService != null) {
			sGetTagListService.cancel();
			sGetTagListService = null;
		}
		if (mRecommendTagService != null) {
			mRecommendTagService.cancel();
			mRecommendTagService = null;
		}
		// Also cancels a group query held by the shared PersonalGroupDataUtils instance.
		PersonalGroupDataUtils.getInstance().cancleGroupQuery();
		if(shareCardDialog != null){
			shareCardDialog.cancel();
			shareCardDialog = null;
		}
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(EventSyncTagList object) {
		// refreshUI touches views, so it is moved to the UI thread whatever thread posted the
		// event.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshUI();
			}
		});
	}


	/**
	 * Sends message 6 before the request and message 7 when the reply arrives; a reply that is not
	 * a non-null ArrayList opens nothing.
	 */
	private void getRecommendTags() {
		if (baseHandler != null) {
			baseHandler.sendEmptyMessage(6);
		}

		if (mRecommendTagService != null) {
			mRecommendTagService.cancel();
			mRecommendTagService = null;
		}
		mRecommendTagService = new RecommendTagsService(this);
		mRecommendTagService.setParams(UserInfoUtils.getUserId(),
				UserInfoUtils.getToken());
		mRecommendTagService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				// Cleared on reply so onDestroy does not cancel a finished request.
				mRecommendTagService = null;
				if (baseHandler != null) {
					baseHandler.sendEmptyMessage(7);
				}
				if (isSucc) {
					if (content != null
							&& content instanceof ArrayList<?>) {
						ArrayList<V2Tags> tagList = (ArrayList<V2Tags>) content;
						Intent intent = new Intent(TagListActivity.this,
								SelectAndJoinTagActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("recommend_tag", tagList);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}

		});
		ServiceManager.getInstance().addRequest(mRecommendTagService);
	}

    // ---- accessors for the listeners and tasks that act for this screen

    public static ArrayList<V2Tags> getTags(TagListActivity activity) {
        // Returns the list built by the most recent refreshUI, or null before the first one.
        return activity.tagList;
    }

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Handler getHandler(TagListActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getRefreshHandler(TagListActivity activity) {
		// Returns the same base handler as getHandler.
		return activity.baseHandler;
	}

	public static void reloadTags(TagListActivity activity) {
		// refreshUI updates views, so this must be called on the UI thread.
		activity.refreshUI();
	}
}

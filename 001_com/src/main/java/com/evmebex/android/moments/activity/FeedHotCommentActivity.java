/*
 * Shows the second-level replies under a featured comment on a feed post, paging them from the
 * server as the user pulls down to refresh or up to load more. onCreate reads the feed id, yard id
 * and comment count from the intent, then starts an automatic refresh. The refresh listener calls
 * cancelUpgradeService, which moves pageIndex on and requests that page through FeedDataUtils. The
 * result callback merges the entries into commentList, which the adapter shares, and posts
 * msgRefresh to handler24 so the pull layout stops spinning. Long-pressing a row opens a
 * CommentLongPopup whose edits go back to the adapter.
 */
package com.evmebex.android.moments.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.services.entitys.HotCommentEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.moments.adapter.FeedHotCommentListAdapter;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.android.reyard.view.CommentLongPopup;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩评论的二级评论展示
 * 
 */
public class FeedHotCommentActivity extends BaseActivity{
	private View headerView;
	private TextView commentNumView;
	
	private FeedHotCommentListAdapter adapter;
	private ArrayList<FeedCommentEntity> commentList;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	
	/**
	 * Handles this screen's UI messages; onDestroy sets it to null, so request callbacks that
	 * arrive later skip posting to it.
	 */
	private Handler handler24;
	private String feedId;	//动态id
	private String commentCount;	//评论总数
	private String yardId;	//圈子id
	private String isRight;	//此动态的访问权限
	
	//handler msg
	private final int msgRefresh = 1;	//刷新数据
	
	private final int msgReleaseSuccess = 10;	//发布成功
	private final int msgReleaseFailed = 11;	//发布失败
	
	private final int firstPage = 1;
	/**
	 * Number of the last page requested; a response for firstPage replaces the list instead of
	 * appending to it.
	 */
	private int pageIndex = firstPage;
	
	private void initHandler2(){
		handler24 = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg == null){
					return false;
				}
				switch (msg.what) {
				// One message ends both the refresh and the load-more state, because either
				// gesture may have started the request; it also forwards message 7 to the
				// inherited handler.
				case msgRefresh:
					if (handler != null) {
						handler.sendEmptyMessage(7);
					}
					if (refreshLayout != null) {
						refreshLayout.finishRefresh();
						refreshLayout.finishLoadMore();
					}
					break;
				case msgReleaseSuccess:	//发布成功
					if (msg.obj != null) {
						ToastUtils.showIconToast(FeedHotCommentActivity.this,
								R.drawable.icon_release_success,msg.obj.toString());
					}
					break;
				case msgReleaseFailed:	//发布失败
					if (msg.obj != null) {
						ToastUtils.showIconToast(FeedHotCommentActivity.this,
								R.drawable.icon_release_failed,msg.obj.toString());
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		initHandler2();		
		Intent intent=getIntent();
		feedId=intent.getStringExtra("feedId");
		yardId=intent.getStringExtra("yard_id");
		commentCount = intent.getStringExtra("commentCount");
		setContentView(R.layout.activity_feed_hot_comment);	
		// refreshLayout must already be assigned here, since it is only set in
		// requestPhonePermission; autoRefresh fires onRefresh, which loads the first page.
		refreshLayout.autoRefresh();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		//动态请求
		FeedDataUtils.getInstance().cancleAll();
		// Pending requests are cancelled first, and then queued messages are dropped, so nothing
		// reaches views that are being torn down.
		if (handler24 != null) {
			handler24.removeCallbacksAndMessages(null);
			handler24 = null;
		}
		if (listView != null) {
			listView = null;
		}
		if (commentList != null) {
			commentList.clear();
			commentList = null;
		}	
		super.onDestroy();
	}
	
	
	private void cancelUpgradeService() {
		// When offline, pageIndex is left as it was, and msgRefresh is still sent so the pull
		// indicator does not keep spinning.
		if (!DensityUtils.isNetworkAvailable(this)) {
			if (handler24 != null) {
				 handler24.obtainMessage(msgRefresh).sendToTarget();
				}
			ToastUtils.showToast(this,
					getResources().getString(R.string.a_0210));
		} else {
			// The page is increased before the request. For example, a load-more after page 2 asks
			// for page 3, and onRefresh's reset to 0 turns into 1, which is firstPage.
			pageIndex++;	
			//访问接口
			FeedDataUtils.getInstance().getFeedHotCommentListServer(this, feedId,pageIndex,
					new IVolleyRequestResult() {

						@Override
						public void onResult(boolean success, Object data,
								ErrorMessage message) {
							// msgRefresh is posted before the result is checked, so the spinner
							// stops on success, on an empty body and on failure alike.
							FeedDataUtils.getInstance().cancleAll();
							if (handler24 != null) {
								 handler24.obtainMessage(msgRefresh).sendToTarget();
							}
							if (success) {
								HotCommentEntity body=(HotCommentEntity)data;	
								if (body != null) {
									// On the first page the old entries are cleared before new
									// ones are added, and the access right is taken only from this
									// page's response.
									if(pageIndex == firstPage){
										if (commentList != null) {
											commentList.clear();
										}else{
											commentList = new ArrayList<FeedCommentEntity>();
										}
										isRight=body.getIs_right();
									}
									if (body != null) {
										List<FeedCommentEntity> listEntity=body.getItem_list();
										if(listEntity != null){
											commentList.addAll(listEntity);
										}
										// adapter.setData is posted to the main thread because the
										// callback's thread is not guaranteed to be the UI thread.
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												if (commentList != null) {
													adapter.setData(commentList);
												}
											}
										});
									}
								} else {
									// A null body on the first page leaves an empty list; the
									// adapter is updated only if entries remain.
									if(pageIndex ==  firstPage){
										if (commentList != null) {
											commentList.clear();
										}else{
											commentList = new ArrayList<FeedCommentEntity>();
										}
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (commentList != null && commentList.size() > 0) {
													adapter.setData(commentList);
												}
											}
										});
									}
									// The increment is undone, so the next load-more asks for the
									// same page again; the toast appears only when some comments
									// are already shown.
									pageIndex--;
									if (commentList != null && commentList.size() > 0) {
										ToastUtils.showToast(FeedHotCommentActivity.this,
												getResources().getString(R.string.a_0716));
									}
								}
							} else {
								// A failed request also undoes the increment, so the page is
								// retried on the next gesture.
								pageIndex--;
							}
						}

					});
		}
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.txt_title)).setText(R.string.a_1230);
		ImageView bttnLeft = (ImageView) findViewById(R.id.iv_title_left);
		bttnLeft.setVisibility(View.VISIBLE);
		bttnLeft.setOnClickListener(this);	
		
	}


	@Override
	protected void initViews() {
		String commentName=getIntent().getStringExtra("reply_username");
		String commendId=getIntent().getStringExtra("reply_id");
		if(StringUtils.isEmpty(commentName) || StringUtils.isEmpty(commendId)){
			
		}else{
			String atName="@"+commentName;
			
		}
		requestPhonePermission();
	}
	
	private void requestPhonePermission() {
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
		listView = (PullableListView) findViewById(R.id.feed_comment_listview);
		commentList = new ArrayList<FeedCommentEntity>();
		refreshLayout.setPullText(getResources().getString(
				R.string.a_0718));
		refreshLayout.setReleaseText(getResources()
				.getString(R.string.a_0719));
		refreshLayout.setRefreshingText(getResources().getString(
				R.string.a_0720));
		refreshLayout.setOnRefreshListener(refreshListener);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.view_moment_hot_detail_header, null);
		commentNumView=(TextView) headerView.findViewById(R.id.txt_comment_num);
		if (!StringUtils.isEmpty(commentCount)) {
			commentNumView.setText(commentCount);
		}		
		// The header takes list position 0, which is why the long-click handler subtracts one from
		// the position.
		listView.addHeaderView(headerView);
		View footView=inflater.inflate(R.layout.row_feed_detail_footview, null);
		listView.addFooterView(footView);
		if (adapter == null) {
			// The adapter is given the same commentList instance that the request callback clears
			// and fills later.
			adapter = new FeedHotCommentListAdapter(this, listView,commentList);
			listView.setAdapter(adapter);
		}
		
		
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				// A tap on the header (position 0) is consumed with no popup. Tapping the first
				// comment gives position 1, which maps to adapter item 0.
				if (adapter == null || position - 1 < 0 ) {
					return true;
				}
				FeedCommentEntity commentEntity = (FeedCommentEntity) adapter
						.getItem(position - 1);
				showCommentPopup(view, commentEntity, position - 1);
				return true;
			}
		});

	}
	/**
	 * 评论长按事件
	 */
	private void showCommentPopup(View v, FeedCommentEntity commentEntity,
			int position) {
		if (commentEntity == null) {
			return;
		}
		FeedCommentInfo commentInfo = commentEntity.getCommentinfo();
		// No popup opens for a comment without info or for one marked deleted (isDeleted == 1).
		if(commentInfo==null || commentInfo.getIsDeleted() == 1){
			return;
		}
		CommentLongPopup commentLongPopup = new CommentLongPopup(this,
				commentEntity, feedId, yardId, isRight, 1);
		commentLongPopup.setOperateConfig(position, false,
				new CommentLongPopup.OperateListener() {
					@Override
					public void onOperate(FeedCommentEntity entity, FeedCommentEntity deleteEntity,
							int position, boolean isDelete) {
						adapter.updateComment(entity, position, isDelete);
					}
				});
		commentLongPopup.show(v);
	}
	
	
	/**
	 * 列表事件监听
	 */
	private PullToRefreshLayout.PullRefreshListener refreshListener = new PullToRefreshLayout.PullRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Set to 0 because cancelUpgradeService increases it before requesting, so the request
			// asks for firstPage.
			pageIndex = 0;
			cancelUpgradeService();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			cancelUpgradeService();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return for request code 1 reloads the list from the first page.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				refreshLayout.autoRefresh();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		
		default:
			break;
		}
	}
	public String initHandler(){
		return feedId;
	}
	public String resetLogObserver(){
		return yardId;
	}
	
	/**
	 * 更新评论数
	 * @param isAdd	增加或减少
	 */
	public void updateCommentCount(boolean isAdd) {
		try {
			// A null or non-numeric commentCount throws NumberFormatException, which is caught, so
			// the header is left unchanged.
			int num = Integer.parseInt(commentCount);
			num = isAdd ? num + 1 : num - 1;
			if(num < 0){
				num = 0;
			}
			// The displayed count is capped. For example, "9998" plus one gives 9999, which fails
			// this test, so both commentCount and the text stay at "9998"; a result below 0 is
			// clamped to 0 first.
			if (num < 9999) {
				commentCount = num + "";
				commentNumView.setText(commentCount);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 进入评论对话界面
	 * @param position
	 */
	public void openCommentDialogue(int position) {
		// position is passed to adapter.getItem without the header offset, so callers must pass an
		// adapter index, not a list position.
		FeedCommentEntity entity = (FeedCommentEntity) adapter.getItem(position);
		FeedCommentInfo commentinfo = entity.getCommentinfo();
		UserInfoBean user = entity.getUserinfo();

		Intent laborDialg = new Intent(FeedHotCommentActivity.this,
				CommentDialogueActivity.class);
		laborDialg.putExtra("Is_agree", commentinfo.getIs_agree());
		laborDialg.putExtra("Comment_id", commentinfo.getId());
		laborDialg.putExtra("Comment_name", user.getUsername());
		laborDialg.putExtra("position", position);
		// initHandler returns feedId and resetLogObserver returns yardId, so the dialogue receives
		// the same feed and yard as this screen.
		laborDialg.putExtra("FeedId", this.initHandler());
		laborDialg.putExtra("yard_id", this.resetLogObserver());
		startActivity(laborDialg);
	}
	
	
}

/*
 * A ListView whose header sits hidden above the first row and can be pulled down from the top of
 * the list to start a refresh, shown by a progress bar. init measures the header and hides it with
 * a top padding of minus its height. onTouchEvent works only when refreshable; it measures the
 * drag from where it began at the top and moves refreshState between DONE, PULL_DOWN_TO_REFRESH
 * and RELEASE_TO_REFRESH, and the header padding follows a third of the drag. Lifting the finger
 * in RELEASE_TO_REFRESH sets REFRESHING and calls the refresh listener, and the header stays shown
 * until resetRefresh or refreshComplete. The view is its own scroll listener: it records
 * firstVisibleItem and passes events on to an OnMScrollListener.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmebex.android.R;

public class ChatListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Passed as the inflate root, so the header is inflated unattached and may have no layout
	 * params, which measureView replaces with a default.
	 */
	final ViewGroup headerParent = null;

	/**
	 * refreshState holds one of these values; in REFRESHING or LOADING, onTouchEvent ignores drag
	 * moves and releases.
	 */
	private static final int RELEASE_TO_REFRESH = 0;// 释放刷新
	private static final int PULL_DOWN_TO_REFRESH = 1;// 下拉刷新
	private static final int REFRESHING = 2;// 正在刷新
	private static final int DONE = 3;// 刷新完成
	private static final int LOADING = 4;

	/**
	 * Measured once in init; it is both the hidden padding and the damped drag distance needed to
	 * reach RELEASE_TO_REFRESH.
	 */
	private int headerHeight;
	private int headerWidth;
	/**
	 * Updated from onScroll; a drag is only started while this is 0.
	 */
	private int firstVisibleItem;
	private boolean refreshable;
	private boolean readyToRefresh;
	private int refreshState;
	private OnRefreshListener refreshListener;
	private LayoutInflater inflater;
	/**
	 * Raw y where the current drag began; every threshold uses y minus this value.
	 */
	private int touchStartY;
	/**
	 * True from the start of a drag at the top until ACTION_UP, so touchStartY is not reset in the
	 * middle of a gesture.
	 */
	private boolean dragging;
	private LinearLayout headerView;
	private ProgressBar progressBar;

	public ChatListView(Context context) {
		super(context);
		init(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.chat_message_top, headerParent);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		// 为头部视图组件测量高度和宽度,然后将其上移,目的是第一屏显示不出来,用手拖动才会显示
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// e.g. a 120 px header gets top padding -120, which places it fully above the visible area
		// until it is pulled.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		
		
		headerView.invalidate();
		// Added as a non-selectable header with no data object.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		// Starts hidden and idle; pulling stays off until a refresh listener is set or
		// setRefreshable(true) is called.
		refreshState = DONE;
		refreshable = false;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Always ends by passing the event to the ListView, so normal scrolling goes on alongside the
	 * pull tracking.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// 如果不可下拉刷新，直接返回父类方法执行结果
		if (!refreshable) {
			return super.onTouchEvent(event);
		}

		int y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 如果处于列表顶部，保存按下时的y坐标
			if (firstVisibleItem == 0 && !dragging) {
				dragging = true;
				touchStartY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// While refreshing, a release only ends the drag; the state is left for resetRefresh.
			if (refreshState != REFRESHING && refreshState != LOADING) {
				if (refreshState == DONE) {
				}
				// A released pull that had not passed the threshold just hides the header again,
				// and no refresh is triggered.
				if (refreshState == PULL_DOWN_TO_REFRESH) {
					refreshState = DONE;
					updateHeader();
				}
				if (refreshState == RELEASE_TO_REFRESH) {
					refreshState = REFRESHING;
					updateHeader();
					notifyRefresh();
				}
			}

			dragging = false;
			readyToRefresh = false;
			break;
		case MotionEvent.ACTION_MOVE:
			y = (int) event.getY();
			// A gesture that began below the top can still start a drag once scrolling has brought
			// the first visible item to 0.
			if (!dragging && firstVisibleItem == 0) {
				dragging = true;
				touchStartY = y;
			}
			// The three state checks run in sequence, so one move can pass through two states,
			// e.g. from RELEASE back to PULL, with PULL's tests then applied to the same y.
			if (refreshState != REFRESHING && dragging
					&& refreshState != LOADING) {
				// 释放刷新状态
				if (refreshState == RELEASE_TO_REFRESH) {
					// Dividing by 3 damps the pull: a 360 px drag moves the header 120 px.
					int i = (y - touchStartY)/3;
					
					// Keeps the list pinned at the top while the header is being pulled.
					setSelection(0);
					// 往上推回头部高度以内, 变为下拉刷新状态
					if (i < headerHeight && y - touchStartY > 0) {
						refreshState = PULL_DOWN_TO_REFRESH;
						updateHeader();
						// 推回到起点以上, 变为完成状态
					} else if (y - touchStartY <= 0) {
						refreshState = DONE;
						updateHeader();
					}
				}
				// 下拉刷新状态
				if (refreshState == PULL_DOWN_TO_REFRESH) {
					
					// e.g. with a 120 px header, the finger must travel at least 360 px before a
					// release will refresh.
					if ((y - touchStartY) / 3 >= headerHeight) {
						refreshState = RELEASE_TO_REFRESH;
						readyToRefresh = true;
						updateHeader();
					} else if (y - touchStartY <= 0) {
						refreshState = DONE;
						updateHeader();
					}
				}
				
				// DONE状态下
				if (refreshState == DONE) {
					// Any downward movement from the drag start begins a pull.
					if (y - touchStartY > 0) {
						refreshState = PULL_DOWN_TO_REFRESH;
						updateHeader();
					}
				}
				// 更新头部
				if (refreshState == PULL_DOWN_TO_REFRESH) {
					// e.g. header 120 px, drag 150 px: padding is -120 + 50 = -70, so 50 px of the
					// header shows.
					headerView.setPadding(0, -1 * headerHeight
							+ (y - touchStartY) / 3, 0, 0);
				}
				if (refreshState == RELEASE_TO_REFRESH) {
					// Same padding formula as the pull branch; past the threshold the padding
					// becomes 0 or positive, which pushes the header below the top.
					headerView.setPadding(0, (y - touchStartY) / 3
							- headerHeight, 0, 0);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only DONE and REFRESHING set the padding; in the two pull states, onTouchEvent sets it from
	 * the drag.
	 */
	private void updateHeader() {
		switch (refreshState) {
		case DONE:
			if (headerView != null) {
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			break;
		case RELEASE_TO_REFRESH:
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case REFRESHING:
			if (headerView != null) {
				headerView.setPadding(0, 0, 0, 0);
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case PULL_DOWN_TO_REFRESH:
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (readyToRefresh) {
				readyToRefresh = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Setting any listener, even null, turns pulling on.
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
		this.refreshable = true;
	}

	public void resetRefresh() {
		this.refreshState = DONE;
		updateHeader();
	}

	/**
	 * Called only on a release in RELEASE_TO_REFRESH, right after the header has been switched to
	 * REFRESHING.
	 */
	private void notifyRefresh() {
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
		}
	}

	/**
	 * Measures the header before it is laid out, so its height is known in init.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is unspecified with size 0, so the width is left to the child's own
		// dimension.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; match or wrap heights are measured
		// unconstrained, so the content sets them.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public interface Listener {
	}

	public interface Callback {
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Told when the list has been pulled down at its top, to load older rows.
	 */
	public interface OnHeadRefreshListener {
		void onHeadRefresh();
	}

	/**
	 * Told about the list's scrolling, as an AbsListView.OnScrollListener would be.
	 */
	public interface OnMScrollListener {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * Told when the list has been pulled down to refresh.
	 */
	public interface RefreshListener {
		void onRefresh();
	}

	/**
	 * Receives the scroll events this view gets as its own listener; calling setOnScrollListener
	 * from outside would replace the view and stop the firstVisibleItem updates.
	 */
	private OnMScrollListener mScrollListener;

	public void setOnMScrollListener(OnMScrollListener listener) {
		this.mScrollListener = listener;
	}

	/** Pulling the list down at its top tells the listener. */
	public void setOnRefreshListenerHead(final OnHeadRefreshListener listener) {
		// Goes through setOnRefreshListener, so it also turns pulling on and replaces any earlier
		// refresh listener.
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onHeadRefresh();
			}
		});
	}

	/** Ends the refresh: the header is hidden. */
	public void refreshComplete() {
		resetRefresh();
	}

	/** Shows the header in its refreshing state, as when a pull has started a refresh. */
	public void showRefreshView() {
		// Shows the header without calling any listener; touch drags are ignored until
		// resetRefresh sets DONE.
		this.refreshState = REFRESHING;
		updateHeader();
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * Turning this off gives plain ListView touch handling but keeps the current state and header.
	 */
	public void setRefreshable(boolean can){
		this.refreshable = can;
	}

}

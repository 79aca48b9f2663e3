/*
 * Extends ListView with a pull-down header. A header row hidden by negative top padding is
 * revealed as the finger drags down from the top of the list, and releasing past a threshold calls
 * the refresh listener. Touch events drive the states NONE, PULL, RELESE and REFLASHING, and
 * onScroll supplies the first visible position that decides whether a pull can start.
 * reflashViewByState updates the header for each state, and after onRefresh the owner must call
 * refreshComplete to hide the header and allow the next refresh.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener
{

	private int MAX_Y = 5;
	private int MAX_X = 3;
	/**
	 * Top padding, in raw pixels, at which a pull becomes a release, and where the header stays
	 * while refreshing.
	 */
	private int MIN_MOVE = 30;
	/**
	 * Set when onRefresh is called and cleared only by refreshComplete, so only one refresh fires
	 * at a time.
	 */
	boolean isRefreshing = false;

	final int NONE = 0;
	final int PULL = 1;
	final int RELESE = 2;
	final int REFLASHING = 3;

	int state;

	/**
	 * True only when the current gesture began with the list at its top; onMove ignores moves
	 * otherwise.
	 */
	boolean isRefresh = false;

	int startY;

	int headerHeight;

	int scrollState;
	int firstVisibleItem;

	private OnRefreshListener onRefreshListener;

	private View topView;

	public PullToRefreshListView(Context context)
	{
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
								 int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		MAX_X = dp2px(MAX_X);
		MAX_Y = dp2px(MAX_Y);
		topView = LayoutInflater.from(context).inflate(
				R.layout.chat_message_top, null);
		// The header is measured before it is attached, to learn its natural height; hiding it
		// then takes a top padding of minus that height.
		measureView(topView);
		headerHeight = topView.getMeasuredHeight();
		topPadding(-headerHeight);
		this.setOnScrollListener(this);
		this.addHeaderView(topView);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			// On press the parent is asked not to intercept, so an enclosing scroller cannot take
			// over the drag; up or cancel hands it back.
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setParentScrollAble(true);
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void setParentScrollAble(boolean flag) {
		getParent().requestDisallowInterceptTouchEvent(!flag);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				isRefresh = false;
				// A pull can start only when the header row, position 0, is the first visible
				// item.
				if (firstVisibleItem == 0)
				{
					isRefresh = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing beyond the threshold starts the refresh and keeps the header shown;
				// releasing short of it collapses the header.
				if (state == RELESE)
				{
					state = REFLASHING;
					reflashViewByState();
					if (null != onRefreshListener && !isRefreshing)
					{
						isRefreshing = true;
						onRefreshListener.onRefresh();
					}
				} else if (state == PULL)
				{
					state = NONE;
					isRefresh = false;
					reflashViewByState();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				onMove(ev);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				state = NONE;
				isRefresh = false;
				reflashViewByState();
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private int dp2px(int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * Width is measured without constraint, and height is exact only for a fixed positive layout
	 * height and unspecified otherwise, so getMeasuredHeight gives the header's natural height.
	 */
	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void topPadding(int topPadding)
	{
		topView.setPadding(topView.getPaddingLeft(), topPadding,
				topView.getPaddingRight(), topView.getPaddingBottom());
		topView.invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItem = firstVisibleItem;
	}

	private void onMove(MotionEvent ev)
	{
		if (!isRefresh)
		{
			return;
		}
		int tempY = (int) ev.getY();
		int space = tempY - startY;
		// Padding follows the finger. With a 60 px header, a 70 px drag gives 10 px in PULL, while
		// a 100 px drag gives 40, which exceeds MIN_MOVE, so the padding clamps to 30 and the
		// state moves to RELESE. Dragging back below the threshold returns to PULL.
		int topPadding = space - headerHeight;

		switch (state)
		{
			case NONE:
				if (space > 0)
				{
					state = PULL;
					reflashViewByState();
				}
				break;
			case PULL:
				if (topPadding > MIN_MOVE)
				{
					topPadding(MIN_MOVE);
					state = RELESE;
					reflashViewByState();
				} else
				{
					topPadding(topPadding);
				}
				break;
			case RELESE:
				if (topPadding < MIN_MOVE)
				{
					topPadding(topPadding);
					state = PULL;
					reflashViewByState();
				} else
				{
					if (space <= 0)
					{
						state = NONE;
						isRefresh = false;
						reflashViewByState();
					} else
					{
						topPadding(MIN_MOVE);
					}
				}
				break;
		}
	}

	/**
	 * Looks up the progress view in the header on each call. RELESE changes nothing visible, and
	 * unknown states are handled like NONE and logged.
	 */
	private void reflashViewByState()
	{
		ProgressBar arrow = (ProgressBar) topView
				.findViewById(R.id.avatar);
		switch (state)
		{
			case NONE:
				arrow.setVisibility(View.GONE);
				topPadding(-headerHeight);
				break;
			case PULL:
				arrow.setVisibility(View.VISIBLE);
				break;
			case RELESE:
				break;
			case REFLASHING:
				topPadding(MIN_MOVE);
				break;
			default:
				arrow.setVisibility(View.GONE);
				topPadding(-headerHeight);
				MyApplication.log.i("ChatListView", "reflashViewByState:UNKNOWN");
				break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener)
	{
		this.onRefreshListener = onRefreshListener;
	}

	public interface OnRefreshListener
	{
		void onRefresh();
	}

	/**
	 * Resets every flag so the next pull can trigger onRefresh again, then hides the header.
	 */
	public void refreshComplete()
	{
		state = NONE;
		isRefresh = false;
		isRefreshing = false;
		reflashViewByState();
		ProgressBar arrow = (ProgressBar) topView
				.findViewById(R.id.avatar);
		arrow.setVisibility(View.GONE);
	}
}

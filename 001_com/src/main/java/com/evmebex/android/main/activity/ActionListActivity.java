/*
 * Shows a pull-to-refresh list of actions, with a title, start date, picture, description and
 * status icon in each row. onCreate shows the loading state and fills the actions field from the
 * repository cache through prepareActions. It then asks the repository for fresh data with an
 * ActionLoadCallback, and a pushed EventJPushActionInfo triggers the same request with an
 * ActionReloadCallback. The handler, refresh listener and callbacks live in separate classes and
 * reach the private list view, empty view, adapter, action list and refreshing flag only through
 * the static accessors. ActionAdapter draws rows from the list it was built with and sizes each
 * picture from screenWidth.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2ActionInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.events.jpush.EventJPushActionInfo;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import unnamed.ActionEventRunnable;
import unnamed.ActionReloadCallback;
import unnamed.ActionHandlerCallback;
import unnamed.ActionLoadCallback;
import unnamed.ActionRefreshListener;
import unnamed.ActionRepository;

/**
 * 
 *          当前活动列表
 *
 */
public class ActionListActivity extends BaseActivity
{
	/**
	 * Screen width in pixels, set in onCreate. It stays 0 when the size lookup fails, which makes
	 * getView use a fixed-height picture.
	 */
	private int screenWidth;
	
	/**
	 * Every message sent to this handler is handled by the callback, and onDestroy clears its
	 * queue.
	 */
	private Handler handler = new Handler(new ActionHandlerCallback(this));
	
	private PullToRefreshListView listView;
	private PullToRefreshListView.OnRefreshListener refreshListener = new ActionRefreshListener(this);
	
	private View emptyView;
	private ArrayList<V2ActionInfo> actions;
	
	/**
	 * Written through setRefreshing and read through isRefreshing; onDestroy resets it to false.
	 */
	private boolean refreshing;


	private ActionAdapter adapter;

	// Accessors used by the handler, listener and callback classes
	public static ActionAdapter setAdapter(ActionListActivity activity, ActionAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static ArrayList<V2ActionInfo> getActions(ActionListActivity activity) {
		return activity.actions;
	}

	public static ArrayList<V2ActionInfo> setActions(ActionListActivity activity, ArrayList<V2ActionInfo> actions) {
		activity.actions = actions;
		return actions;
	}

	public static boolean setRefreshing(ActionListActivity activity, boolean refreshing) {
		activity.refreshing = refreshing;
		return refreshing;
	}

	public static ActionAdapter getAdapter(ActionListActivity activity) {
		return activity.adapter;
	}

	public static View getEmptyView(ActionListActivity activity) {
		return activity.emptyView;
	}

	public static PullToRefreshListView getListView(ActionListActivity activity) {
		return activity.listView;
	}

	public static Handler getHandler(ActionListActivity activity) {
		return activity.handler;
	}

	public static boolean isRefreshing(ActionListActivity activity) {
		return activity.refreshing;
	}

	@Override
	protected final void initData() 
	{
		((TextView)findViewById(R.id.top_title_text)).setText(getString(R.string.Action_1));
		ImageView backButton = (ImageView)findViewById(R.id.top_back_btn);
		backButton.setOnClickListener(ActionListActivity.this);
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initViews()
	{
		listView = (PullToRefreshListView)findViewById(R.id.o_game_list_view);
		listView.setOnRefreshListener(refreshListener);
		emptyView = findViewById(R.id.o_game_list_empty);
	}

	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.top_back_btn: 
			{
				finish(); 
				break;
			}
		}
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_list);
		
		MyApplication.getInstance().onActionListOpened();
		
		showLoading();
		
		// The field already holds the prepared cached list before the request below is issued, so
		// anything the callback reads through getActions starts from that list.
		this.actions = ActionRepository.getCachedActions();
		this.actions = ActionRepository.prepareActions(actions);
		
		ActionRepository.requestActions(ActionListActivity.this, new ActionLoadCallback(this));
		
		int[] widthAndHeight = SysUtils.getScreenWH(ActionListActivity.this);
		// Only a two-element result is used, with index 0 taken as the width; any other result
		// leaves screenWidth at 0.
		if(widthAndHeight != null && widthAndHeight.length == 2) {
			screenWidth = widthAndHeight[0];
		}
	}
	
	@Override protected void onDestroy() {
		if(handler != null) {
			// Passing null drops every pending message and posted Runnable for this handler, so
			// nothing queued runs against the destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}
		refreshing = false;
		super.onDestroy();
	}
	
	
	/**
	 * Builds a new list that keeps the first occurrence of each id in input order, then sorts it
	 * with V2ActionInfo's own compareTo. A null input gives an empty list, and the input list is
	 * never modified. For ids a, b, a, c the list is a, b, c before sorting. Hashtable accepts no
	 * null keys, so every id must be non-null.
	 */
	public static ArrayList<V2ActionInfo> deduplicateActions(ActionListActivity activity, ArrayList<V2ActionInfo> arrayList) {
		ArrayList<V2ActionInfo> actionList = null; {
			if(arrayList == null) {
				actionList = new ArrayList<V2ActionInfo>();
			} else {
				actionList = new ArrayList<V2ActionInfo>();
				
				Hashtable<String, Object>table = new Hashtable<String, Object>();
				for(int i = 0 ; i < arrayList.size(); i++) {
					V2ActionInfo info = arrayList.get(i);
					if(!table.containsKey(info.getId())) {
						table.put(info.getId(), info);
						actionList.add(info);
					}
				}
				
				//Sort
				Collections.sort(actionList);
			}
		} return actionList;
	}
	
	
	/**
	 * runOnUiThread runs the runnable at once when called on the UI thread and posts it otherwise.
	 * The reload request is issued right after that, from the thread that delivered the event.
	 */
	public void onEvent(EventJPushActionInfo event) {
		runOnUiThread(new ActionEventRunnable(this));
		ActionRepository.requestActions(ActionListActivity.this, new ActionReloadCallback(this));
		
	}
	
	@SuppressWarnings("rawtypes") public final class ActionAdapter extends BaseAdapter
	{
		/**
		 * Holds the very list passed to the constructor, not a copy, so later changes to that list
		 * show on the next getCount and getView.
		 */
		public ArrayList<V2ActionInfo> actions;
		private ActionListActivity activity;
		
		public ActionAdapter(ArrayList<V2ActionInfo> actions)
		{
			this.activity = ActionListActivity.this;
			this.actions  = actions;
		}
		
		@Override
		public final int getCount() 
		{
			// A null list counts as empty, so the list view shows no rows.
			return actions == null ? 0 : actions.size();
		}

		@Override
		public final Object getItem(int position) 
		{
			return actions == null ? null : actions.get(position);
		}

		@Override
		public final long getItemId(int position) 
		{
			// Ids are row positions, so an id does not follow its action when the list changes
			// order.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder = null;
			
			// A row is inflated only when no recycled view is given. The holder stored as its tag
			// saves repeated findViewById calls when the row is reused.
			if(convertView == null) 
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_action_list, null);
				
				holder.titleView = (TextView)convertView.findViewById(R.id.action_item_title);
				holder.dateView  = (TextView)convertView.findViewById(R.id.action_item_date);
				holder.imageView = (ImageView)convertView.findViewById(R.id.action_item_image);
				holder.statusView = (ImageView)convertView.findViewById(R.id.action_item_status);
				holder.descriptionView = (TextView)convertView.findViewById(R.id.action_item_description);
				holder.dividerView = convertView.findViewById(R.id.action_item_divider);
				
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Only the last row shows the divider. Every branch sets visibility because a recycled
			// view keeps its previous state.
			if(position == getCount() - 1) 
			{
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			else 
			{
				holder.dividerView.setVisibility(View.GONE);
			}
			
			V2ActionInfo action = (V2ActionInfo)getItem(position);
			
			if(action != null) 
			{
				holder.titleView.setText(action.getTitle());
				holder.dateView.setText(StringUtils.convertTimestampToMMDD(action.getStart_time()));
				
				VolleyImageUtils.getInstance(activity).loadImageToImageView(action.getPic(), holder.imageView, R.drawable.wallpaper_2, R.drawable.wallpaper_2);
				holder.descriptionView.setText(action.getDescription());
				
				// The status is chosen in this order: expire equal to 1 shows ico_11, otherwise a
				// start time already past shows ico_12, otherwise the icon is hidden.
				if(action.getExpire() == 1) {
					holder.statusView.setVisibility(View.VISIBLE);
					holder.statusView.setImageResource(R.drawable.ico_11);
				}
				else
				{
					// start_time is treated as seconds. Multiplying by 1000L turns it into
					// milliseconds in long arithmetic, so a start of 5 becomes 5000 before it is
					// compared with the current time.
					if(action.getStart_time() * 1000L < System.currentTimeMillis()) 
					{
						holder.statusView.setVisibility(View.VISIBLE);
						holder.statusView.setImageResource(R.drawable.ico_12);
					} 
					else 
					{
						holder.statusView.setVisibility(View.GONE);
					}
				}
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				
				if(screenWidth > 0) {
					// height follows a 560:300 ratio of the image width
					int witdh = holder.imageView.getWidth();
					// Before layout the view reports width 0, so the width is estimated as screen
					// width minus 60dp. Example: screenWidth 1080 with 60dp converting to 180 px
					// gives 900, and the next line makes the height 900 * 300 / 560 = 482.14,
					// stored as 482.
					witdh = witdh == 0 ? screenWidth - StringUtils.convertDpToPixel(activity, 60f) : witdh;
					double height = witdh * 300.0 / 560.0;
					params.height = (int)height;
					holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				} 
				else 
				{
					// Without a screen width the picture fills its parent at a fixed 150dp height,
					// and FIT_CENTER keeps its aspect ratio.
					params.width  = ViewGroup.LayoutParams.FILL_PARENT;
					params.height = StringUtils.convertDpToPixel(activity, 150f);
					holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				
			}
			
			return convertView;
		}
		
		/**
		 * Caches one row's child views; it is created once per inflated row and reused through the
		 * view tag.
		 */
		final class ViewHolder 
		{
			TextView titleView;
			TextView dateView;
			ImageView imageView;
			TextView descriptionView;
			ImageView statusView;
			View dividerView;
			
		}

	}
	
}

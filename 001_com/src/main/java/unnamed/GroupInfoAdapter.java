/*
 * Feeds a list of group records into rows of a list widget, one row per V2CreateGroupInfo. getView
 * inflates a row and its ViewHolder only when no reused view is given, rebuilds the row's
 * play-stat icon strip, then hands the holder and item to bindView. bindView fills the text,
 * avatar, rating and up to three tags, and sets a click listener that opens the group's detail
 * screen. The item list is never left null: the constructor and setItems both replace null with an
 * empty list, and setItems also triggers a redraw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2PersonalGroupState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * 群资料显示Adapter
 * 
 */
public final class GroupInfoAdapter extends BaseAdapter {
	/** items */
	private ArrayList<V2CreateGroupInfo> items;
	/** Inflater */
	private LayoutInflater inflater;

	/** activity */
	Activity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity
	 * @param items
	 *            items
	 */
	public GroupInfoAdapter(Activity activity, ArrayList<V2CreateGroupInfo> items) {
		this.activity = activity;
		this.items = items;
		// A null list becomes an empty one, so the adapter always has a list to read from.
		if (this.items == null) {
			this.items = new ArrayList<V2CreateGroupInfo>();
		}
		// The inflater is obtained only from a non-null activity, and getView inflates every new
		// row through it; the activity is also kept for building icons and starting screens.
		if (this.activity != null) {
			this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	/** 绑定视图 */
	private void bindView(BaseViewHold hold, Object obj) {
		// The holder is the one getView built and set as the row's tag, so this cast matches.
		ViewHolder holder = (ViewHolder) hold;

		V2CreateGroupInfo item = (V2CreateGroupInfo) obj;
		if (item != null) {
			// 类型
			if ((item.getCategory() != null) && !StringUtils.isEmptyOrNull(item.getCategory().getValue())) {
				holder.categoryView.setVisibility(View.VISIBLE);
				holder.categoryView.setText(item.getCategory().getValue());
			} else {
				holder.categoryView.setVisibility(View.GONE);
			}

			// 位置信息
			if (!StringUtils.isEmptyOrNull(item.getPosition())) {
				holder.positionView.setText(item.getPosition());
			} else {
				holder.positionView.setText("未知");
			}
			// 人数
			holder.memberNumView.setText(item.getMember_num() + "人");

			// 标题
			holder.titleView.setText(item.getTitle());
			// 描述
			holder.descView.setText(item.getDesc());

			// 头像
			ImageLoaderManager.getInstance();
			// The avatar is loaded through ImageLoaderManager into the round image view, with the
			// same default shape drawable passed for both drawable slots.
			ImageLoaderManager.loadImage(item.getAvatar(), holder.avatarView, R.drawable.shape_default_bg_normal, R.drawable.shape_default_bg_normal);

			// 等级
			holder.ratingBar.setRating(item.getGame_star() / 2);

			// 遍历绑定标签
			ArrayList<String> tags = item.getTags();

			// All three tag views are hidden first so a reused row drops tags from its previous
			// item; only those filled below become visible again.
			holder.tagView1.setVisibility(View.GONE);
			holder.tagView2.setVisibility(View.GONE);
			holder.tagView3.setVisibility(View.GONE);

			if ((tags != null) && (tags.size() > 0)) {
				int tsize = tags.size();
				// Only the first three tags are shown; with five tags, j = 3 and j = 4 match no
				// branch and are skipped.
				for (int j = 0; j < tsize; j++) {
					if (j == 0) {
						holder.tagView1.setVisibility(View.VISIBLE);
						holder.tagView1.setText(tags.get(0));
					} else if (j == 1) {
						holder.tagView2.setVisibility(View.VISIBLE);
						holder.tagView2.setText(tags.get(1));
					} else if (j == 2) {
						holder.tagView3.setVisibility(View.VISIBLE);
						holder.tagView3.setText(tags.get(2));
					}
				}
			}

			// 绑定事件
			holder.rootView.setOnClickListener(new GroupItemClickListener(
					this, item));
		}
	}

	/**
	 * 使用列表更新items
	 * 
	 * @param items
	 *            items
	 */
	public final void setItems(ArrayList items) {
		// Stores the given list itself; a null list becomes empty, and notifyDataSetChanged makes
		// the list widget ask for its rows again.
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<V2CreateGroupInfo>();
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Positions come from the list widget within 0 to getCount() - 1; items is not null here
		// because every assignment replaces null.
		return (items == null) ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row's position doubles as its id, so an id refers to a different item after setItems
		// reorders or replaces the list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object obj = getItem(position);
		// A row is inflated only when there is no reused view. Play-stat icons are rebuilt from
		// the current item on every call; rows whose item is null keep theirs.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			// Inflated with a null parent; the holder caches each child view so later binds on a
			// reused row skip findViewById.
			convertView = this.inflater.inflate(R.layout.group_info_item_view, null);
			holder.categoryView = (TextView) convertView.findViewById(R.id.club_mate_category);
			holder.positionView = (TextView) convertView.findViewById(R.id.club_mate_disrict);
			convertView.findViewById(R.id.club_mate_level);
			convertView.findViewById(R.id.club_onlineNumb);
			holder.memberNumView = (TextView) convertView.findViewById(R.id.club_mate_num);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.rootView = convertView.findViewById(R.id.root_view);
			holder.tagView1 = (TextView) convertView.findViewById(R.id.tag_view1);
			holder.tagView2 = (TextView) convertView.findViewById(R.id.tag_view2);
			holder.tagView3 = (TextView) convertView.findViewById(R.id.tag_view3);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.titleView = (TextView) convertView.findViewById(R.id.club_title);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			holder.playStatLayout = (LinearLayout) convertView.findViewById(
					R.id.play_stat_layout);
			// The holder is stored as the row's tag, and every later call for a reused row reads
			// it back from there.
			convertView.setTag(holder);
		}
		V2CreateGroupInfo item = (V2CreateGroupInfo) obj;
		if (item != null) {
			// Old icons are removed first, so a reused row does not keep icons from its last item.
			LinearLayout playStatLayout = ((ViewHolder) convertView.getTag()).playStatLayout;
			playStatLayout.removeAllViews();
			ArrayList<V2PersonalGroupState> stateList = item.getPlay_stat();
			if ((stateList != null) && stateList.size() > 0) {
				int ssize = stateList.size();
				for (int i = 0; i < ssize; i++) {
					V2PersonalGroupState state = stateList.get(i);

					// A state gets an icon only when its icon text is non-empty and the activity
					// is present and not finishing, since the new ImageView takes the activity as
					// its context.
					if ((state != null) && !StringUtils.isEmptyOrNull(state.getIcon()) && (activity != null) && !activity.isFinishing()) {
						ImageView imageView = new ImageView(activity);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

						// Each icon is an 11 dp square with a 5 dp gap on its right, converted to
						// pixels through SysUtils.dip2px.
						lp.width = SysUtils.dip2px(activity, 11);
						lp.height = SysUtils.dip2px(activity, 11);
						lp.rightMargin = SysUtils.dip2px(activity, 5);
						lp.gravity = Gravity.CENTER_VERTICAL;
						imageView.setLayoutParams(lp);
						ImageLoaderManager.getInstance();
						ImageLoaderManager.loadImage(state.getIcon(), imageView, 0, 0);
						playStatLayout.addView(imageView);
					}
				}
			}
		}
		BaseViewHold hold = (BaseViewHold) convertView.getTag();
		hold.setTag(obj);
		// bindView fills in the rest of the row but does nothing for a null item, so such a row
		// keeps whatever it showed before.
		bindView(hold, obj);
		convertView.setTag(hold);

		return convertView;
	}

	/**
	 * 视图管理类
	 * 
	 */
	final class ViewHolder extends BaseViewHold {

		private static final long serialVersionUID = -2451572871696946530L;
		/** 类型 */
		private TextView categoryView;
		/** 位置 */
		private TextView positionView;

		/**
		 * The three tag views hold the first three tags of an item; bindView shows or hides each
		 * one.
		 */
		private TextView tagView1;

		private TextView tagView2;

		private TextView tagView3;

		/** 人数 */
		private TextView memberNumView;
		/** 头像 */
		private CircleImageView avatarView;
		/** 标题 */
		private TextView titleView;
		/** 描述 */
		private TextView descView;
		/** 等级评分 */
		private RatingBar ratingBar;
		/** 根节点 */
		private View rootView;

		/** 游戏成就布局 */
		private LinearLayout playStatLayout;
	}
}

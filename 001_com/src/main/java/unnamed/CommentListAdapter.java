/*
 * Binds comment entities to list rows that show avatar, name, game icons, time and content text.
 * Each getView call reuses the row's ViewHolder, refills it and attaches fresh click and
 * long-click listeners that carry the current position. CommentClickListener and
 * CommentLongClickListener use that position and the package-visible activity field to call back
 * into the hosting screen. Avatar and name taps open the user profile screen through the nested
 * listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public final class CommentListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the row listeners can reach the hosting screen; when it is null no
	 * inflater is created.
	 */
	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Never null after construction or setComments, because a null list is replaced by an empty
	 * one.
	 */
	private ArrayList<FeedCommentEntity> comments;
	
	public CommentListAdapter(Activity activity, ArrayList<FeedCommentEntity> comments) {
		this.activity = activity;
		this.comments = comments;
		if (this.comments == null) {
			this.comments = new ArrayList<FeedCommentEntity>();
		}
		if (this.activity != null) {
			this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	/**
	 * Stores the given list itself and redraws; null becomes an empty list.
	 */
	public final void setComments(ArrayList comments) {
		this.comments = comments;
		if (this.comments == null) {
			this.comments = new ArrayList<FeedCommentEntity>();
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for an index at or past the end instead of throwing.
		return comments != null && position < comments.size() ? comments.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final int getItemViewType(int position) {
		// Every row has ID 0 and the same view type, so any recycled row can be rebound to any
		// comment.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		// A row is inflated and its views are looked up only once; later binds read the holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feed_detail_comment, null);
			ViewHolder holder = new ViewHolder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.girl_image);
			holder.avatarContainer = (LinearLayout) convertView.findViewById(R.id.girl_imge_lay);
			holder.username = (TextView) convertView.findViewById(R.id.girl_name);
			holder.gameIconsLayout = (LinearLayout) convertView.findViewById(R.id.game_images);
			holder.timeView = (TextView) convertView.findViewById(R.id.talk_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.girl_talk);
			holder.longPressTarget = convertView.findViewById(R.id.comment_item_root); //长按触发区域
			holder.linkHandler = new LinkSpanHandler(activity, 0);
			convertView.setTag(holder); //缓存holder
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.setTag(item);
		FeedCommentEntity entity = (FeedCommentEntity) item;
		V2UserInfo user = entity.getUserinfo();
		// The avatar, name, icons and profile listeners are set only when the comment carries user
		// info.
		if (user != null) { //评论者的用户信息
			ImageLoaderManager.getInstance().loadImage(user.getAvatar(), holder.avatar, R.drawable.yueyou_profile_girl_defult, R.drawable.yueyou_profile_girl_defult);
			CommentUserClickListener clickListener = new CommentUserClickListener(activity, entity);
			holder.avatar.setOnClickListener(clickListener);
			holder.avatarContainer.setOnClickListener(clickListener);
			// An empty or null username shows a fixed placeholder name.
			holder.username.setText(StringUtils.isEmptyOrNull(user.getUsername()) ? "匿名狗" : user.getUsername());
			// 加载完整游戏图标到imageview中
			ArrayList<String> gameIcons = user.getGame_icons();
			LinearLayout iconsLayout = (LinearLayout) holder.gameIconsLayout.findViewById(R.id.game_images);
			if (iconsLayout != null) {
				// Old icons are removed first because the layout may come from a recycled row.
				iconsLayout.removeAllViews();
				if (gameIcons != null && gameIcons.size() > 0) {
					for (String url : gameIcons) {
						ImageView imageView = new ImageView(activity);
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Each icon is an 11dp square with a 5dp left gap, converted to pixels for
						// the screen density.
						lp2.width = SysUtils.dip2px(activity,11);
						lp2.height = SysUtils.dip2px(activity,11);
						lp2.leftMargin = SysUtils.dip2px(activity,5);
						lp2.gravity = Gravity.CENTER_VERTICAL;
						imageView.setLayoutParams(lp2);
						ImageLoaderManager.getInstance().loadImage(url, imageView, 0, 0);
						iconsLayout.addView(imageView);
					}
				}
			}
			// This replaces the avatar listener set above. The container keeps
			// CommentUserClickListener and the name gets this one; both open the profile screen
			// with the same extras.
			UserInfoClickListener listener = new UserInfoClickListener(activity, user);
			holder.avatar.setOnClickListener(listener);
			holder.username.setOnClickListener(listener);
		}
		FeedCommentInfo comment = entity.getCommentinfo();
		// The link handler belongs to the recycled row, so its context and position are refreshed
		// on every bind before the spans that use it are built.
		holder.linkHandler.context = activity;
		holder.linkHandler.position = position;
		if (comment != null) { //评论的内容和时间
			holder.timeView.setText(""); //清空后显示
			holder.timeView.setText(StringUtils.isEmptyOrNull(comment.getShow_time()) ? "" : comment.getShow_time());
			// An empty reply target means a plain comment, built by R.buildSmileWebText with the
			// link handler. A reply gets the target name plus ": " in the reply prefix colour, and
			// the content is appended by R.appendSmileWebText.
			if (StringUtils.isEmptyOrNull(comment.getAt())) { //评论
				if (!StringUtils.isEmptyOrNull(comment.getContent())) {
					CharSequence content = R.buildSmileWebText(activity, comment.getContent(), holder.linkHandler);
					holder.contentView.setText(content, TextView.BufferType.SPANNABLE);
					// LinkMovementMethod makes the clickable spans in the text respond to taps.
					holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					holder.contentView.setText("");
				}
			} else { //回复
				String prefix = comment.getAt() + ": ";
				SpannableStringBuilder builder = new SpannableStringBuilder();
				SpannableString coloredPrefix = new SpannableString(prefix);
				// Example: a target "Ann" gives the prefix "Ann: ", and the colour span covers its
				// 5 characters.
				coloredPrefix.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.comment_reply_prefix)),
						0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(coloredPrefix);
				CharSequence itemContent = R.appendSmileWebText(activity, builder, comment.getContent(), holder.linkHandler);
				holder.contentView.setText(itemContent);
				holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		//长按项目
		holder.longPressTarget.setOnLongClickListener(new CommentLongClickListener(this, entity, position, comment));
		//点击评论回复
		holder.longPressTarget.setOnClickListener(new CommentClickListener(this, position));
		// Stores the same holder that was read from the tag above.
		convertView.setTag(holder); //保存数据holder
		return convertView;
	}
	
	/**
	 * 评论item的缓存holder
	 *
	 */
	final class ViewHolder extends BaseViewHold {
		private static final long serialVersionUID = -8682801642564584914L;
		
		LinearLayout avatarContainer;
		CircleImageView avatar;
		TextView username;
		LinearLayout gameIconsLayout;
		TextView timeView;
		TextView contentView;
		View longPressTarget;
		LinkSpanHandler linkHandler; //点击超链接回调处理
	}
	
	/**
	 * 进入用户详细信息界面监听器
	 */
	final class UserInfoClickListener implements View.OnClickListener {
		private Activity activity;
		private V2UserInfo userInfo;

		public UserInfoClickListener(Activity activity, V2UserInfo userInfo) {
			this.activity = activity;
			this.userInfo = userInfo;
		}

		@Override
		public final void onClick(View v) {
			// Does nothing when the user info is null; need_finish is always passed as false.
			if (userInfo != null) {
				Intent intent = new Intent(activity, UserInfoActivity.class);
				intent.putExtra("user_id", userInfo.getUser_id());
				intent.putExtra("name", userInfo.getUsername());
				intent.putExtra("avatar", userInfo.getAvatar());
				intent.putExtra("need_finish", false);
				activity.startActivity(intent);
			}
		}
	}
	
	/**
	 * 进入用户信息的监听器
	 */
	final class CommentUserClickListener implements View.OnClickListener {
		/**
		 * Reads the outer adapter so the click uses that adapter's current activity; the Context
		 * argument is not stored.
		 */
		private CommentListAdapter adapter = CommentListAdapter.this;
		private FeedCommentEntity entity;
		
		public CommentUserClickListener(Context context, FeedCommentEntity comment) {
			this.entity = comment;
		}
		
		@Override
		public final void onClick(View v) {
			// getUserinfo() is not null-checked here; getView attaches this listener only when the
			// entity had user info.
			if (entity != null) {
				Intent intent = new Intent(adapter.activity, UserInfoActivity.class);
				intent.putExtra("user_id", entity.getUserinfo().getUser_id());
				intent.putExtra("name", entity.getUserinfo().getUsername());
				intent.putExtra("avatar", entity.getUserinfo().getAvatar());
				intent.putExtra("need_finish", false);
				adapter.activity.startActivity(intent);
			}
		}
	}
}

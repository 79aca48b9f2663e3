/*
 * Feeds a ListView of comments on a news item, turning each FeedCommentEntity into a row with
 * avatar, name, game icons, time, text with @-mentions and links, first image, agree count and up
 * to two reply previews. getView picks one of two row kinds. Most rows are normal comment rows,
 * which reuse a tagged ViewHolder and are filled by fillViewHolder. One extra "more hot comments"
 * row sits at the position equal to the size of hotCommentList. Taps open
 * DialogueInfoListActivity, a profile, an image viewer or the hot-comment list, and agree taps
 * call the tag comment agree services. mData is changed in place by those taps and by the
 * callbacks that getFeedId registers on DialogueInfoListActivity, each followed by
 * notifyDataSetChanged; the host activity must be a NewsCommentListActivity, since getFeedId and
 * comment cast mContext to it.
 */
package com.evmebex.android.tag.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.moments.activity.DialogueInfoListActivity;
import com.evmebex.android.moments.activity.FeedHotCommentActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.NewsCommentListActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SpanUtils;
import com.evmebex.android.utils.TagDetailDataUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.LinkMovementClickMethod;
import com.evmebex.android.widget.urlspan.CommonCommentClickSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides adapting rows, the class takes agree, unagree and new-reply events for a row position
 * through the two DialogueInfoListActivity callback interfaces, once getFeedId has registered it.
 */
public class NewsCommentListAdapter extends BaseAdapter implements
		DialogueInfoListActivity.AgreeOrUnAgreeCallBack, DialogueInfoListActivity.CommentCallBack {
	/**
	 * View type of the extra row that links to the hot comment list; NORMALCOMMENT marks every
	 * other row.
	 */
	private final static int HOTMORECOMMENT = 1;
	private final static int NORMALCOMMENT = 2;
	private Activity mContext;
	/**
	 * Last view type computed in getView; only read there.
	 */
	private int currentType;
	/**
	 * Only obtained when a non-null activity is passed to the constructor; both inflate helpers
	 * use it.
	 */
	private LayoutInflater mInflater;
	private ArrayList<FeedCommentEntity> mData;
	/**
	 * Its size decides which position becomes the hot-more row; it stays null when the constructor
	 * is given null, which getItemViewType checks for.
	 */
	private ArrayList<FeedCommentEntity> hotCommentList;

	/**
	 * The listView argument is not stored. A null comment list is replaced by an empty one so
	 * getCount and getItem work at once, while a null hot list is kept as null.
	 */
	public NewsCommentListAdapter(Activity cxt, ListView listView,
			ArrayList<FeedCommentEntity> mData,
			ArrayList<FeedCommentEntity> hotCommentList) {
		this.mContext = cxt;
		this.mData = mData;
		this.hotCommentList = hotCommentList;

		if (mData == null) {
			this.mData = new ArrayList<FeedCommentEntity>();
		}
		if (this.mContext != null) {
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

	}

	/**
	 * The raw list is stored as given and its elements are later cast to FeedCommentEntity in
	 * fillViewHolder, so it must hold only those. Unlike the constructor, this also turns a null
	 * hot list into an empty one before redrawing.
	 */
	public void setData(@SuppressWarnings("rawtypes") ArrayList data,
			ArrayList<FeedCommentEntity> hotCommentList) {
		this.mData = data;
		this.hotCommentList = hotCommentList;
		if (this.hotCommentList == null) {
			this.hotCommentList = new ArrayList<FeedCommentEntity>();
		}
		if (this.mData == null) {
			this.mData = new ArrayList<FeedCommentEntity>();
		}
		this.notifyDataSetChanged();
	};

	/**
	 * Caches a comment row's child views so a recycled row can be refilled without lookups; each
	 * holder owns one CommonCommentClickSpan that fillViewHolder moves to the current position on
	 * every bind.
	 */
	private class ViewHolder extends BaseViewHold {
		private static final long serialVersionUID = -8682801642564584914L;

		private CircleImageView iv_user_avatar;
		private LinearLayout ly_username_click;
		private TextView txt_user_name;
		private TextView txt_time;
		private TextView comment_info;
		private View comment_layout;
		private ImageView comment_info_img;
		private ImageView tow_reply_img;
		private TextView tow_praise_txt;
		private TextView reply_comments_total;
		private LinearLayout reply_comments_ll;
		private TextView reply_comments_one;
		private TextView reply_comments_tow;
		private LinearLayout tow_praise_ll;
		private ImageView tow_praise_img;
		private View divider_line;
		private LinearLayout layout_game_icons;
		private CommonCommentClickSpan clickSpan;
	}

	/**
	 * Holder for the hot-more row; only its text view is kept, and the row view is never given it
	 * as a tag.
	 */
	private class HotCommentMoreHold extends BaseViewHold {
		private TextView hot_comment_txt;
	}

	/**
	 * Inflates a fresh comment row and binds every child view into viewHold; the item argument is
	 * not used here, and getView attaches the holder as the row's tag.
	 */
	protected View initViewHolder(Object item, NewsCommentListAdapter.ViewHolder viewHold) {
		View convertView = null;
		convertView = mInflater.inflate(R.layout.moment_comment_item, null);
		viewHold.iv_user_avatar = (CircleImageView) convertView
				.findViewById(R.id.iv_user_avatar);
		viewHold.ly_username_click = (LinearLayout) convertView
				.findViewById(R.id.ly_username_click);
		viewHold.txt_user_name = (TextView) convertView
				.findViewById(R.id.txt_user_name);
		viewHold.layout_game_icons = (LinearLayout) convertView
				.findViewById(R.id.layout_game_icons);
		viewHold.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
		viewHold.comment_info = (TextView) convertView
				.findViewById(R.id.comment_info);
		viewHold.comment_layout = convertView.findViewById(R.id.comment_layout);
		viewHold.divider_line = convertView.findViewById(R.id.divider_line);
		// Created once per holder with position 0 and updated on each bind, so links in recycled
		// rows act for the row currently shown.
		viewHold.clickSpan = new CommonCommentClickSpan(mContext, 0);
		viewHold.comment_info_img = (ImageView) convertView
				.findViewById(R.id.comment_info_img);
		viewHold.tow_reply_img = (ImageView) convertView
				.findViewById(R.id.tow_reply_img);
		viewHold.tow_praise_txt = (TextView) convertView
				.findViewById(R.id.tow_praise_txt);
		viewHold.tow_praise_img = (ImageView) convertView
				.findViewById(R.id.tow_praise_img);

		viewHold.reply_comments_total = (TextView) convertView
				.findViewById(R.id.reply_comments_total);
		viewHold.reply_comments_tow = (TextView) convertView
				.findViewById(R.id.reply_comments_tow);
		viewHold.reply_comments_one = (TextView) convertView
				.findViewById(R.id.reply_comments_one);
		viewHold.reply_comments_ll = (LinearLayout) convertView
				.findViewById(R.id.reply_comments_ll);
		viewHold.tow_praise_ll = (LinearLayout) convertView
				.findViewById(R.id.tow_praise_ll);
		return convertView;
	}

	/**
	 * Inflates a new hot-more row each time it is called; this row is never recycled.
	 */
	private View initViewHotCommentMore(HotCommentMoreHold hotCommentMore) {
		View convertView = null;
		convertView = mInflater.inflate(R.layout.moment_comment_hot_more_item,
				null);
		hotCommentMore.hot_comment_txt = (TextView) convertView
				.findViewById(R.id.hot_comment_txt);
		return convertView;
	}

	/**
	 * Binds one comment to a fresh or recycled row, so views whose content depends on the data are
	 * set or hidden in both branches to clear what the previous comment left. item must be a
	 * FeedCommentEntity.
	 */
	protected void fillViewHolder(BaseViewHold vHold, Object item, int position,
			View rootContent) {
		ViewHolder viewHold = (ViewHolder) vHold;
		final FeedCommentEntity data = (FeedCommentEntity) item;
		// The first row hides its divider; every later row shows it.
		if (position == 0) {
			viewHold.divider_line.setVisibility(View.GONE);
		} else {
			viewHold.divider_line.setVisibility(View.VISIBLE);
		}

		UserInfoBean userInfo = data.getUserinfo();

		if (null != userInfo) {
			ImageLoaderUtils.getInstance().load(userInfo.getAvatar(),
					viewHold.iv_user_avatar,
					R.drawable.img_default_avatar,
					R.drawable.img_default_avatar);
			// This listener remains only on ly_username_click; the avatar's listener is replaced a
			// few lines below by AvatarAndNameClickListener.
			UserNameClick clickListener = new UserNameClick(mContext, data);
			viewHold.iv_user_avatar.setOnClickListener(clickListener);
			viewHold.ly_username_click.setOnClickListener(clickListener);

			int sex = userInfo.getGender();
			// A gender value of 2 picks comment_name_f_color; any other value picks
			// comment_name_m_color.
			if (2 == sex) {
				viewHold.txt_user_name.setTextColor(mContext.getResources()
						.getColor(R.color.comment_name_f_color));
			} else {
				viewHold.txt_user_name.setTextColor(mContext.getResources()
						.getColor(R.color.comment_name_m_color));
			}
			viewHold.txt_user_name
					.setText(StringUtils.isEmptyOrNull(userInfo.getUsername()) ? mContext
							.getResources().getString(R.string.a_0127)
							: userInfo.getUsername());
			// The holder's layout_game_icons itself is passed in, and showGameIcons finds it again
			// by its own id.
			showGameIcons(viewHold.layout_game_icons,
					userInfo.getGame_icons());
			AvatarAndNameClickListener listener = new AvatarAndNameClickListener(
					mContext, userInfo);
			viewHold.iv_user_avatar.setOnClickListener(listener);
			viewHold.txt_user_name.setOnClickListener(listener);
		}
		final FeedCommentInfo commentEntity = data.getCommentinfo();
		// Moves the holder's click span to this position before any text is built with it, even
		// when the comment info is null.
		viewHold.clickSpan.updatePosition(mContext, position);
		if (commentEntity != null) {
			viewHold.txt_time.setText("");
			viewHold.txt_time
					.setText(StringUtils.isEmptyOrNull(commentEntity
							.getShow_time()) ? "" : commentEntity
							.getShow_time());
			// The @ layout is used only when both the at text and the at user are present;
			// otherwise the plain content path runs, and empty content hides the text view.
			if (!StringUtils.isEmptyOrNull(commentEntity.getAt())
					&& (commentEntity.getAt_info() != null)) {
				String atContent = commentEntity.getAt();
				UserInfoBean info = commentEntity.getAt_info();
				viewHold.comment_info
						.setText(buildAtCommentSpan(atContent,
								commentEntity.getContent(),
								viewHold.clickSpan, info));
				// LinkMovementClickMethod lets the ClickableSpans in the built text respond to
				// taps.
				viewHold.comment_info.setMovementMethod(LinkMovementClickMethod
						.getInstance());
				viewHold.comment_info.setVisibility(View.VISIBLE);
			} else if (!StringUtils.isEmptyOrNull(commentEntity.getContent())) {
				viewHold.comment_info
						.setText(SpanUtils.convertLYGWebSpanable(mContext,
								commentEntity.getContent(),
								viewHold.clickSpan),
								TextView.BufferType.SPANNABLE);
				viewHold.comment_info.setMovementMethod(LinkMovementClickMethod
						.getInstance());

				viewHold.comment_info.setVisibility(View.VISIBLE);
			} else {
				viewHold.comment_info.setText("");
				viewHold.comment_info.setVisibility(View.GONE);
			}

			ArrayList<String> commentPic = commentEntity.getImages();
			// Only the first image is shown in the row, but the whole list goes to ShowBigPic so
			// the viewer gets every URL.
			if (commentPic != null && !commentPic.isEmpty()) {
				final String picStr = commentPic.get(0);
				viewHold.comment_info_img.setVisibility(View.VISIBLE);
				ImageLoaderUtils.getInstance().load(picStr,
						viewHold.comment_info_img,
						R.drawable.image_feed_default,
						R.drawable.image_feed_default);
				viewHold.comment_info_img
						.setOnClickListener(new ShowBigPic(commentPic));
			} else {
				viewHold.comment_info_img.setVisibility(View.GONE);
			}

			String agree = commentEntity.getIs_agree();
			int agreeCount = commentEntity.getAgree_count();
			String agreeCountView = commentEntity.getAgree_count_view();

			// Counts below 999 show as the number itself and larger ones use the server-formatted
			// agree_count_view; e.g. 42 shows "42", 1500 shows agree_count_view. Only "1" counts
			// as agreed here; any other value shows the normal icon and colour.
			if (!StringUtils.isEmptyOrNull(agree) && agree.equals("1")) {
				if (agreeCount < 999) {
					viewHold.tow_praise_txt.setText(agreeCount + "");
				} else {
					viewHold.tow_praise_txt.setText(agreeCountView);
				}
				viewHold.tow_praise_txt.setTextColor(mContext.getResources()
						.getColor(R.color.comment_hot_more));
				viewHold.tow_praise_img
						.setImageResource(R.drawable.praise_press);
			} else {
				viewHold.tow_praise_img
						.setImageResource(R.drawable.praise_normal);
				viewHold.tow_praise_txt.setTextColor(mContext.getResources()
						.getColor(R.color.comment_repaly_text));
				// An unagreed comment with zero agrees shows no number, only the icon.
				if (agreeCount == 0) {
					viewHold.tow_praise_txt.setText("");
				} else if (agreeCount < 999) {
					viewHold.tow_praise_txt.setText(agreeCount + "");
				} else {
					viewHold.tow_praise_txt.setText(agreeCountView);
				}
			}
		}
		// Built fresh on each bind so a tap acts on this row's comment and position.
		viewHold.tow_praise_ll.setOnClickListener(new CommentAgree(
				commentEntity, position, viewHold.tow_praise_img));
		// Each of the three targets that open the dialogue screen passes the agree state, comment
		// id, author name, row position, type "3" and feed id, and getFeedId also registers this
		// adapter for the agree and comment callbacks. Only this one also sets softMode to true.
		viewHold.tow_reply_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,
						DialogueInfoListActivity.class);
				mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
				mIntent.putExtra("Comment_id", commentEntity.getId() + "");
				mIntent.putExtra("Comment_name", userInfo.getUsername());
				mIntent.putExtra("position", position);
				mIntent.putExtra("softMode", true);
				mIntent.putExtra("type", "3");
				mIntent.putExtra("FeedId", getFeedId());
				mContext.startActivity(mIntent);

			}
		});
		viewHold.reply_comments_total.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,
						DialogueInfoListActivity.class);
				mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
				// Here the id is put as getId returns it, while the other two targets append "" to
				// send it as a String.
				mIntent.putExtra("Comment_id", commentEntity.getId());
				mIntent.putExtra("Comment_name", userInfo.getUsername());
				mIntent.putExtra("type", "3");
				mIntent.putExtra("position", position);
				mIntent.putExtra("FeedId", getFeedId());
				mContext.startActivity(mIntent);

			}
		});
		int replyCount = 0;
		FeedCommentInfo feedCommentEntity = data.getCommentinfo();
		if (feedCommentEntity != null) {
			replyCount = feedCommentEntity.getReply_count();
		}

		// The reply area appears only from two replies up; with zero or one reply it is hidden.
		if (replyCount > 1) {
			viewHold.reply_comments_ll.setVisibility(View.VISIBLE);
			ArrayList<FeedCommentEntity> feedReplyListCommetList = data
					.getCommentinfo().getReply_list();
			if (feedReplyListCommetList != null
					&& !feedReplyListCommetList.isEmpty()) {

				// The total-replies line appears only above three replies and only when
				// reply_count_view is present, formatted into the a_1224 string.
				if (replyCount > 3) {
					String replyCountView = commentEntity.getReply_count_view();
					if (!StringUtils.isEmptyOrNull(replyCountView)) {
						String str = String
								.format(mContext.getResources().getString(
										R.string.a_1224), replyCountView);
						viewHold.reply_comments_total.setText(str);
						viewHold.reply_comments_total.setVisibility(View.VISIBLE);
					} else {
						viewHold.reply_comments_total.setVisibility(View.GONE);
					}
				} else {
					viewHold.reply_comments_total.setVisibility(View.GONE);
				}
				// At most two reply previews are drawn: a single list entry fills the first line
				// and hides the second, two or more fill both.
				int size = feedReplyListCommetList.size();
				if (size == 1) {
					getReplyText(0, feedReplyListCommetList, userInfo,
							viewHold.reply_comments_one);
					viewHold.reply_comments_tow.setVisibility(View.GONE);
					viewHold.reply_comments_one.setVisibility(View.VISIBLE);
				} else if (size > 1) {
					getReplyText(0, feedReplyListCommetList, userInfo,
							viewHold.reply_comments_one);
					getReplyText(1, feedReplyListCommetList, userInfo,
							viewHold.reply_comments_tow);
					viewHold.reply_comments_tow.setVisibility(View.VISIBLE);
					viewHold.reply_comments_one.setVisibility(View.VISIBLE);
				}
			}
		} else {
			viewHold.reply_comments_ll.setVisibility(View.GONE);
		}

		// Returning false reports the long press as not consumed.
		viewHold.comment_layout
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
		viewHold.comment_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,
						DialogueInfoListActivity.class);
				mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
				mIntent.putExtra("Comment_id", commentEntity.getId() + "");
				mIntent.putExtra("Comment_name", userInfo.getUsername());
				mIntent.putExtra("FeedId", getFeedId());
				mIntent.putExtra("type", "3");
				mIntent.putExtra("position", position);
				mContext.startActivity(mIntent);
			}
		});

	}

	/**
	 * Opens UserInfoActivity for the given user with need_finish false; does nothing when the user
	 * is null.
	 */
	private class AvatarAndNameClickListener implements View.OnClickListener {
		private Activity activity;
		private UserInfoBean userInfo;

		public AvatarAndNameClickListener(Activity activity,
				UserInfoBean userInfo) {
			this.activity = activity;
			this.userInfo = userInfo;
		}

		@Override
		public void onClick(View v) {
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
	 * Rebuilds the icon strip from scratch; removeAllViews clears icons left by a recycled row
	 * before new ones are added. Each icon is an 11dp square with a 5dp left margin, centred
	 * vertically, loaded with 0 for both fallback images. A null or empty list leaves the strip
	 * empty.
	 */
	private void showGameIcons(View convertView,
			List<String> mApilist_game_icons) {
		LinearLayout linearLayout = (LinearLayout) convertView
				.findViewById(R.id.layout_game_icons);
		if (linearLayout != null) {
			linearLayout.removeAllViews();
			if (mApilist_game_icons != null && mApilist_game_icons.size() > 0) {
				for (String iconUrl : mApilist_game_icons) {
					ImageView imageView = new ImageView(mContext);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.width = SysUtils.dip2px(mContext, 11);
					layoutParams.height = SysUtils.dip2px(mContext, 11);
					layoutParams.leftMargin = SysUtils.dip2px(mContext, 5);
					layoutParams.gravity = Gravity.CENTER_VERTICAL;
					imageView.setLayoutParams(layoutParams);
					ImageLoaderUtils.getInstance().load(iconUrl, imageView, 0,
							0);
					linearLayout.addView(imageView);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end of mData give null instead of throwing.
		return mData != null && position < mData.size() ? mData.get(position)
				: null;
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type comes from the position and hotCommentList, not from the item.
		currentType = getItemViewType(position);

		if (currentType == NewsCommentListAdapter.NORMALCOMMENT) {
			ViewHolder localView;
			Object item = getItem(position);
			if (convertView == null) {
				localView = new ViewHolder();
				convertView = initViewHolder(item, localView);
				convertView.setTag(localView);
			} else {
				// A recycled view may come from the hot-more row, which carries no tag, so a null
				// tag means a new comment row is inflated instead.
				localView = (ViewHolder) convertView.getTag();
				if (null == localView) {
					localView = new ViewHolder();
					convertView = initViewHolder(item, localView);
					convertView.setTag(localView);
				}
			}

			fillViewHolder(localView, item, position, convertView);
		} else if (currentType == NewsCommentListAdapter.HOTMORECOMMENT) {
			// The hot-more row ignores convertView and is inflated on every call; a tap on its
			// text opens FeedHotCommentActivity for the current feed.
			HotCommentMoreHold hotCommentMore = new HotCommentMoreHold();
			convertView = initViewHotCommentMore(hotCommentMore);
			hotCommentMore.hot_comment_txt
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									FeedHotCommentActivity.class);
							intent.putExtra("feedId", getFeedId());
							mContext.startActivity(intent);
						}
					});
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// With three hot comments, position 3 gets HOTMORECOMMENT and every other position
		// NORMALCOMMENT; with a null or empty hot list every row is normal.
		return hotCommentList != null && !hotCommentList.isEmpty()
				&& hotCommentList.size() == position ? HOTMORECOMMENT
				: NORMALCOMMENT;
	}

	/**
	 * Reads the news id from the hosting NewsCommentListActivity and, on every call, registers
	 * this adapter with DialogueInfoListActivity as the agree and comment listener. Each intent
	 * that opens the dialogue screen calls it while being built, which is how agree, unAgree and
	 * comment here get hooked up.
	 */
	public String getFeedId() {
		String feedId = ((NewsCommentListActivity) mContext).getNewId();
		DialogueInfoListActivity.addAAgreeListener(this);
		DialogueInfoListActivity.addCommentListener(this);
		return feedId;
	}

	/**
	 * Writes "name [word at-name] : content" into textView, with the names in lyg_font_color_3 and
	 * the content converted by SpanUtils.replyConvertLYGWebSpanable. Returns the plain prefix, or
	 * an empty string when the reply's user, its comment info or the parent userInfo is null; then
	 * textView keeps its old text.
	 */
	public String getReplyText(int postion,
			ArrayList<FeedCommentEntity> feedReplyListCommetList,
			UserInfoBean userInfo, TextView textView) {
		String str = "";
		UserInfoBean v2UserInfo = feedReplyListCommetList.get(postion)
				.getUserinfo();
		FeedCommentInfo feedCommentInfo = feedReplyListCommetList.get(postion)
				.getCommentinfo();
		if (v2UserInfo != null && feedCommentInfo != null && userInfo != null) {
			String replyName = v2UserInfo.getUsername();
			String atInfoUserId = feedCommentInfo.getAt_info() != null ? feedCommentInfo.getAt_info().getUser_id() : null;
			String userId = userInfo.getUser_id();

			String content = feedReplyListCommetList.get(postion)
					.getCommentinfo().getContent();
			String replyStr = " "
					+ mContext.getResources().getString(R.string.a_0715) + " ";
			String replyToName = "";
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
			Spannable spanStr = SpanUtils.replyConvertLYGWebSpanable(mContext,
					content, null);

			// The reply-to part is added only when the reply's at user differs from the parent
			// commenter; a reply aimed at the parent author shows only the replier's name.
			if (!StringUtils.isEmptyOrNull(atInfoUserId)
					&& !atInfoUserId.equals(userId)) {
				replyToName = " "
						+ mContext.getResources().getString(R.string.a_0715)
						+ " "
						+ feedCommentInfo.getAt_info()
								.getUsername();
			}

			str = replyName + replyToName + " : ";
			SpannableString spannableStr = new SpannableString(str);
			spannableStr.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.lyg_font_color_3)), 0, replyName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The start skips the name and the separator, and the end drops the trailing " : ".
			// E.g. name "Ann", at-name "Bob" and a two-character resource word: replyStr is 4 long
			// and str is 3 + 7 + 3 = 13 long, so the span runs from 3 + 4 = 7 to 13 - 3 = 10,
			// covering "Bob".
			if (!StringUtils.isEmptyOrNull(replyToName)) {
				spannableStr.setSpan(new ForegroundColorSpan(mContext
						.getResources().getColor(R.color.lyg_font_color_3)),
						replyName.length() + replyStr.length(), str.length()
								- " : ".length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			stringBuilder.append(spannableStr);
			stringBuilder.append(spanStr);
			textView.setText(stringBuilder, TextView.BufferType.NORMAL);
		}
		return str;
	}

	/**
	 * Marks the comment at position "2" and lowers its count by one only while it is at most 999,
	 * so 999 becomes 998 while larger counts, which display agree_count_view, stay as they are.
	 */
	@Override
	public void unAgree(int position) {
		if (mData != null && !mData.isEmpty()) {
			FeedCommentInfo commentEntity = mData.get(position)
					.getCommentinfo();
			commentEntity.setIs_agree("2");
			if (commentEntity.getAgree_count() <= 999) {
				commentEntity.setAgree_count(commentEntity.getAgree_count() - 1);
				mData.get(position).setCommentinfo(commentEntity);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Marks the comment "1" and adds one only below 999, so 998 becomes 999, while 999 and above
	 * stay and agree_count_view is shown.
	 */
	@Override
	public void agree(int position) {
		if (mData != null && !mData.isEmpty()) {
			FeedCommentInfo commentEntity = mData.get(position)
					.getCommentinfo();
			int agreeCount = commentEntity.getAgree_count();
			commentEntity.setIs_agree("1");
			if (agreeCount < 999) {
				commentEntity.setAgree_count(commentEntity.getAgree_count() + 1);
				mData.get(position).setCommentinfo(commentEntity);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Applies a new reply to the comment at position, redraws, and asks the activity to refresh
	 * its comment count.
	 */
	@Override
	public void comment(FeedCommentEntity feedCommentEntity, int position) {

		if (mData != null && !mData.isEmpty() && feedCommentEntity != null) {
			FeedCommentEntity sfeedCommentEntity = mData.get(position);
			if (sfeedCommentEntity != null) {
				FeedCommentInfo feedCommentInfo = sfeedCommentEntity
						.getCommentinfo();
				if (feedCommentInfo != null) {
					int replyCount = feedCommentInfo.getReply_count();
					// With two or fewer replies the new reply is added to the preview list and the
					// count is set to the new list size plus one; e.g. a list of one becomes a
					// list of two and a count of 3.
					if (replyCount <= 2) {
						ArrayList<FeedCommentEntity> replyList = feedCommentInfo
								.getReply_list();
						if (replyList == null) {
							replyList = new ArrayList<FeedCommentEntity>();
						}
						replyList.add(feedCommentEntity);
						feedCommentInfo.setReply_count(replyList.size() + 1);
						feedCommentInfo
								.setReply_count_view((replyList.size() + 1)
										+ "");
						feedCommentInfo.setReply_list(replyList);
					} else {
						// Larger threads only change the numbers: the count becomes replyCount +
						// 1, and below 9999 reply_count_view is parsed as an integer, incremented
						// and written back as both view text and count; e.g. 5 with view "5" ends
						// as 6 and "6". The view text must then be plain digits.
						int agreeCount = replyCount + 1;
						feedCommentInfo.setReply_count(agreeCount);
						String replyCountView = feedCommentInfo
								.getReply_count_view();
						if (agreeCount < 9999) {
							int replyCountInt = Integer
									.valueOf(replyCountView);
							replyCountInt++;
							feedCommentInfo.setReply_count_view(replyCountInt
									+ "");
							feedCommentInfo.setReply_count(replyCountInt);
						}
					}
				}
				sfeedCommentEntity.setCommentinfo(feedCommentInfo);
			}
			this.notifyDataSetChanged();
			((NewsCommentListActivity) mContext).setCommentsCount();
		}
	}

	@SuppressWarnings("unused")
	private void showScaleAnimation(ImageView imageView) {
		ScaleAnimation animationOut = new ScaleAnimation(1.0f, 1.2f, 1.0f,
				1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		animationOut.setDuration(300);

		animationOut.setRepeatCount(1);
		animationOut.setRepeatMode(Animation.REVERSE);
		animationOut.setInterpolator(new AccelerateInterpolator());

		imageView.startAnimation(animationOut);

	}

	/**
	 * Toggles one comment's agree state through the server and, only on success, updates the same
	 * FeedCommentInfo object held in mData and redraws; on failure the error message is shown as a
	 * toast.
	 */
	private class CommentAgree implements View.OnClickListener {
		private FeedCommentInfo commentEntity;
		private int position;
		private ImageView image;

		public CommentAgree(FeedCommentInfo commentEntity, int position,
				ImageView image) {
			this.commentEntity = commentEntity;
			this.position = position;
			this.image = image;
		}

		@Override
		public void onClick(View v) {
			// State "2" means not agreed, so the tap sends an agree request; any other state sends
			// an unagree request.
			if (commentEntity.getIs_agree().equals("2")) {
				TagDetailDataUtils.getInstance().getTagCommentAgreeService(
						MyApplication.getInstance().getApplicationContext(),
						getFeedId(), commentEntity.getId(),
						new IVolleyRequestResult() {

							@Override
							public void onRequestSuccess(boolean isSucc,
									Object content, ErrorMessage errMsg) {
								if (isSucc) {
									int agreeCount = commentEntity
											.getAgree_count();
									commentEntity.setIs_agree("1");
									// Same 999 limits as agree and unAgree, so local counts change
									// the same way whichever path records the tap.
									if (agreeCount < 999) {
										commentEntity
												.setAgree_count(commentEntity
														.getAgree_count() + 1);
										mData.get(position).setCommentinfo(
												commentEntity);
									}
									notifyDataSetChanged();
								} else {
									Toast.makeText(mContext,
											errMsg.getErrorMsg(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			} else {
				TagDetailDataUtils.getInstance().getTagCommentUnAgreeService(
						MyApplication.getInstance().getApplicationContext(),
						getFeedId(), commentEntity.getId(),
						new IVolleyRequestResult() {

							@Override
							public void onRequestSuccess(boolean isSucc,
									Object content, ErrorMessage errMsg) {
								if (isSucc) {
									commentEntity.setIs_agree("2");
									if (commentEntity.getAgree_count() <= 999) {
										commentEntity
												.setAgree_count(commentEntity
														.getAgree_count() - 1);
										mData.get(position).setCommentinfo(
												commentEntity);
									}
									notifyDataSetChanged();
								} else {
									Toast.makeText(mContext,
											errMsg.getErrorMsg(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		}
	}

	/**
	 * Opens ShowSwitchBigImage at the first image with every URL of the comment.
	 */
	private class ShowBigPic implements View.OnClickListener {

		private ArrayList<String> commentPic;

		public ShowBigPic(ArrayList<String> commentPic) {
			this.commentPic = commentPic;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, ShowSwitchBigImage.class);
			intent.putExtra("position", 0);
			intent.putExtra("messageurls", commentPic);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Opens the commenter's profile from the entity captured at bind time; used on
	 * ly_username_click.
	 */
	private class UserNameClick implements View.OnClickListener {
		private FeedCommentEntity item;
		private Context context;

		public UserNameClick(Context context, FeedCommentEntity item) {

			this.item = item;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			if (null != item) {
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				intent.putExtra("user_id", item.getUserinfo().getUser_id());
				intent.putExtra("name", item.getUserinfo().getUsername());
				intent.putExtra("avatar", item.getUserinfo().getAvatar());
				intent.putExtra("need_finish", false);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Returns the coloured resource word, then atStr as a tappable mention that opens info's
	 * profile, with the comment added by SpanUtils.convertLYGCommentWebSpanable using the holder's
	 * click span.
	 */
	public Spannable buildAtCommentSpan(final String atStr, String comment,
			CommonCommentClickSpan clickSpan, final UserInfoBean info) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		SpannableString spannable = new SpannableString(mContext.getResources()
				.getString(R.string.a_0715));
		// Colours the first two characters of the resource word, so that string must be at least
		// two characters long.
		spannable.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.lyg_font_color_3)), 0, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(spannable);

		SpannableString spannableStr = new SpannableString(atStr);
		spannableStr.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				intent.putExtra("user_id", info.getUser_id());
				intent.putExtra("name", info.getUsername());
				intent.putExtra("avatar", info.getAvatar());
				mContext.startActivity(intent);
			}

			// Draws the mention in lyg_font_color_4 without the default link underline.
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(mContext.getResources().getColor(
						R.color.lyg_font_color_4));
				ds.setUnderlineText(false);
			}

		}, 0, atStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(spannableStr);
		return SpanUtils.convertLYGCommentWebSpanable(mContext,
				stringBuilder, comment, clickSpan);
	}

}

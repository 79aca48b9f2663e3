/*
 * Binds a list of comment entries, where row 0 holds the root comment and later rows its replies,
 * into recycled list rows. getView reuses or inflates a row through initViewHolder, then
 * fillViewHolder fills avatar, name, game icons, time, text and image from each FeedCommentEntity.
 * Binding row 0 stores the root comment id in the commentid field, and buildAtCommentSpan compares
 * later replies against it, so row 0 must be bound before the rows that depend on it. Taps on a
 * row, its reply icon or its "look" label go out through OnRelpyClickListener, and avatar or name
 * taps open UserInfoActivity.
 */
package com.evmebex.android.moments.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SpanUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.LinkMovementClickMethod;
import com.evmebex.android.widget.urlspan.CommonCommentClickSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter state is the backing list, the inflater, the optional click callback, a type string that
 * picks the header label and action, and the root comment id taken from row 0.
 */
public class FeedCommentRelpyListAdapter extends BaseAdapter {

	private ArrayList<FeedCommentEntity> mData;
	private LayoutInflater mInflater;
	private OnRelpyClickListener mOnRelpyClickListener;
	/**
	 * Chooses the row-0 header: "1" and empty share one label but differ in action, "3" uses
	 * another label, and any other value leaves the label unset with a tap doing nothing.
	 */
	private String type = "";
	/**
	 * Set only while binding position 0; until then it stays null, and buildAtCommentSpan sees
	 * every reply's target id as differing from it.
	 */
	private String commentid;

	public void setmOnRelpyClickListener(
			OnRelpyClickListener mOnRelpyClickListener) {
		this.mOnRelpyClickListener = mOnRelpyClickListener;
	}

	/**
	 * The inflater is fetched only when the Activity is non-null, and initViewHolder relies on it,
	 * so a real Activity is a precondition for building rows.
	 */
	public FeedCommentRelpyListAdapter(Activity cxt,
			ArrayList<FeedCommentEntity> data, String type) {
		mContext = cxt;
		mData = data;
		this.type = type;
		if (mContext != null)
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list reference and redraws; the new list is held directly, not copied.
	 */
	public void setData(ArrayList<FeedCommentEntity> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	private Activity mContext;

	/**
	 * itemData is not read here, so one layout serves every row; the ViewHolder is filled in place
	 * and the same click span object stays with the row for its lifetime.
	 */
	protected View initViewHolder(Object itemData, final ViewHolder vh) {
		View contentView = mInflater.inflate(
				R.layout.moment_commentrelpylist_item, null);
		vh.iv_user_avatar = (CircleImageView) contentView
				.findViewById(R.id.iv_user_avatar);
		vh.ly_username_click = (LinearLayout) contentView
				.findViewById(R.id.ly_username_click);
		vh.mRel_all = (RelativeLayout) contentView.findViewById(R.id.mRel_all);
		vh.txt_user_name = (TextView) contentView
				.findViewById(R.id.txt_user_name);
		vh.layout_game_icons = (LinearLayout) contentView.findViewById(R.id.layout_game_icons);
		vh.txt_time = (TextView) contentView.findViewById(R.id.txt_time);
		vh.tv_loction = (TextView) contentView.findViewById(R.id.tv_loction);
		vh.comment_info = (TextView) contentView
				.findViewById(R.id.comment_info);
		vh.comment_layout = contentView.findViewById(R.id.comment_layout);
		vh.divider_line = contentView.findViewById(R.id.divider_line);
		vh.divider_line1 = contentView.findViewById(R.id.divider_line1);
		vh.clickSpan = new CommonCommentClickSpan(mContext, 0);
		vh.comment_info_img = (ImageView) contentView
				.findViewById(R.id.comment_info_img);
		vh.tow_reply = (ImageView) contentView.findViewById(R.id.tow_reply);
		vh.tv_info = (TextView) contentView.findViewById(R.id.tv_info);
		vh.tv_lookinfo = (TextView) contentView.findViewById(R.id.tv_lookinfo);
		vh.mLin_info = (LinearLayout) contentView.findViewById(R.id.mLin_info);

		return contentView;
	}

	/**
	 * Opens the full-screen image viewer at index 0 with the whole image list of the comment,
	 * which may be null when the comment has none.
	 */
	private class ShowBigPic implements View.OnClickListener {
		private ArrayList<String> commentPic;

		public ShowBigPic(ArrayList<String> commentPic) {
			this.commentPic = commentPic;
		}

		@Override
		public void onClick(View v) {
			Intent toBigIntent = new Intent(mContext,
					ShowSwitchBigImage.class);
			toBigIntent.putExtra("position", 0);
			toBigIntent.putExtra("messageurls", commentPic);
			mContext.startActivity(toBigIntent);

		}
	}

	/**
	 * Row binding: every visibility and listener is set on each call, including the clearing
	 * branches, because recycled rows keep state from whatever entry they showed before.
	 */
	protected void fillViewHolder(BaseViewHold viewHold, Object itemData,
			final int position, View rootContent) {
		ViewHolder vh = (ViewHolder) viewHold;
		final FeedCommentEntity data = (FeedCommentEntity) itemData;
		// Divider rule: row 0 shows divider_line, row 1 shows neither, and rows 2 and above show
		// divider_line1.
		if (position == 0) {
			vh.divider_line1.setVisibility(View.GONE);
			vh.divider_line.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			vh.divider_line.setVisibility(View.GONE);
			vh.divider_line1.setVisibility(View.GONE);
		} else {
			vh.divider_line.setVisibility(View.GONE);
			vh.divider_line1.setVisibility(View.VISIBLE);
		}
		vh.clickSpan.updatePosition(mContext, position);
		final UserInfoBean userInfo = data.getUserinfo();
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.getPosition())) {
				vh.tv_loction.setVisibility(View.VISIBLE);
				vh.tv_loction.setText(userInfo.getPosition());
			} else {
				vh.tv_loction.setVisibility(View.GONE);
			}
			ImageLoaderUtils.getInstance().load(userInfo.getAvatar(),
					vh.iv_user_avatar, R.drawable.img_default_avatar,
					R.drawable.img_default_avatar);
			// This listener stays only on ly_username_click; the avatar gets it and then loses it
			// to the AvatarAndNameClickListener set below, since a view keeps only its last click
			// listener.
			UserNameClick clickListener = new UserNameClick(mContext, data);
			vh.iv_user_avatar.setOnClickListener(clickListener);
			vh.ly_username_click.setOnClickListener(clickListener);

			int sex = userInfo.getGender();
			// Gender 2 picks the female name color; every other value, including 0 or unknown,
			// falls to the male color.
			if (sex == 2) {
				vh.txt_user_name.setTextColor(mContext.getResources().getColor(
						R.color.comment_name_f_color));
			} else {
				vh.txt_user_name.setTextColor(mContext.getResources().getColor(
						R.color.comment_name_m_color));
			}
			vh.txt_user_name.setText(StringUtils.isEmptyOrNull(userInfo
					.getUsername()) ? mContext.getResources().getString(
					R.string.a_0127) : userInfo.getUsername());
			// Passed the icon container itself; findViewById inside showGameIcons matches the
			// view's own id, so it finds the same layout.
			showGameIcons(vh.layout_game_icons, userInfo.getGame_icons());
			AvatarAndNameClickListener listener = new AvatarAndNameClickListener(
					mContext, userInfo);
			vh.iv_user_avatar.setOnClickListener(listener);
			vh.txt_user_name.setOnClickListener(listener);
		} else {
			vh.tv_loction.setVisibility(View.GONE);
			vh.iv_user_avatar.setImageResource(R.drawable.img_default_avatar);
			vh.iv_user_avatar.setOnClickListener(null);
			vh.ly_username_click.setOnClickListener(null);
			vh.txt_user_name.setOnClickListener(null);
			vh.txt_user_name.setText("");
			showGameIcons(vh.layout_game_icons, null);
		}

		final FeedCommentInfo commentEntity = data.getCommentinfo();
		vh.clickSpan.updatePosition(mContext, position);
		if (commentEntity != null) {
			// Only the root row fills the summary line and captures commentid for the replies
			// below it.
			if (position == 0) {
				commentid = commentEntity.getId();
				int agreeCount = commentEntity.getAgree_count();
				// 回复的数量
				int replycount = 0;
				if (commentEntity != null) {
					replycount = commentEntity.getReply_count();
				}
				String newAgreeCount = "0";
				// Counts below 999 print as plain numbers; from 999 up the server-supplied view
				// string is used, e.g. 998 gives "998" while 999 gives getAgree_count_view().
				if (agreeCount < 999) {
					newAgreeCount = agreeCount + "";
				} else {
					newAgreeCount = commentEntity.getAgree_count_view();
				}
				String newReplycountt = "0";
				if (replycount < 999) {
					newReplycountt = replycount + "";
				} else {
					newReplycountt = commentEntity.getReply_count_view();
				}
				vh.mLin_info.setVisibility(View.VISIBLE);
				String infoMsg = mContext.getResources().getString(
						R.string.a_1232);
				// The reply count fills the format placeholder of a_1232, then the agree count,
				// a_1222 and a trailing " ·" are appended.
				infoMsg = String.format(infoMsg, newReplycountt);
				vh.tv_info.setText(infoMsg + newAgreeCount
						+ mContext.getResources().getString(R.string.a_1222)
						+ " ·");
				if(!TextUtils.isEmpty(type)){
					if(type.equals("1")){
						vh.tv_lookinfo.setText(mContext.getResources().getString(
								R.string.a_1233));
					}else if(type.equals("3")){
						vh.tv_lookinfo.setText(mContext.getResources().getString(
								R.string.a_1235));
					}
				}else {
					vh.tv_lookinfo.setText(mContext.getResources().getString(
							R.string.a_1233));
				}
				

				// Tap action follows the same type rule as the label: "1" calls onLookClick, "3"
				// calls onLookTagClick, and both do nothing when no listener is set.
				vh.tv_lookinfo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(type)){
							if(type.equals("1")){
								// 点亮动态跳转
								if (mOnRelpyClickListener != null) {
									mOnRelpyClickListener.onLookClick();
									
								}
							}else if(type.equals("3")){
								//标签详情跳转
								if (mOnRelpyClickListener != null) {
									mOnRelpyClickListener.onLookTagClick();
								}
							}
						}else {
							// With an empty type, the first Activity in the application's list is
							// finished through AppManager when the list is non-empty, and then the
							// hosting Activity finishes as well.
							if (MyApplication.getInstance().getActivity() != null
									&& MyApplication.getInstance()
											.getActivity().size() > 0) {
								Activity mActivity = MyApplication
										.getInstance().getActivity().get(0);
								AppManager.getAppManager().finishActivity(
										mActivity);

							}
							mContext.finish();
						}
					}
				});
			} else {
				vh.mLin_info.setVisibility(View.GONE);
			}
			vh.txt_time.setText("");
			vh.txt_time
					.setText(StringUtils.isEmptyOrNull(commentEntity
							.getShow_time()) ? "" : commentEntity
							.getShow_time());
			// A reply shows the "@" form only when both the at-text and its target user are
			// present; otherwise plain content is converted to a spannable, and empty content
			// hides the text view.
			if (!StringUtils.isEmptyOrNull(commentEntity.getAt())
					&& (commentEntity.getAt_info()) != null) {
				String atContent = commentEntity.getAt();
				UserInfoBean info = commentEntity.getAt_info();
				vh.comment_info.setVisibility(View.VISIBLE);
				vh.comment_info.setText(buildAtCommentSpan(atContent,
						commentid, commentEntity.getAt_comment_id(),
						commentEntity.getContent(), vh.clickSpan, info));

				// The custom movement method is what lets the clickable spans inside the comment
				// text receive taps.
				vh.comment_info.setMovementMethod(LinkMovementClickMethod
						.getInstance());

			} else {
				if (!StringUtils.isEmptyOrNull(commentEntity.getContent())) {
					vh.comment_info.setVisibility(View.VISIBLE);
					vh.comment_info.setText(SpanUtils.convertLYGWebSpanable(
							mContext, commentEntity.getContent(), vh.clickSpan),
							TextView.BufferType.SPANNABLE);
					vh.comment_info
							.setMovementMethod(LinkMovementClickMethod
									.getInstance());

				} else {
					vh.comment_info.setText("");
					vh.comment_info.setVisibility(View.GONE);
				}

			}
			final ArrayList<String> commentPic = commentEntity.getImages();
			if (commentPic != null && !commentPic.isEmpty()) {
				// Only the root row shows an image, and only the first one in the list; replies
				// with images keep the view hidden.
				if (position == 0) {
					String picStr = commentPic.get(0);
					if (!StringUtils.isEmptyOrNull(picStr)) {
						vh.comment_info_img.setVisibility(View.VISIBLE);
						ImageLoaderUtils.getInstance().loadPicture(
								picStr,
								vh.comment_info_img,
								R.drawable.image_feed_default,
								R.drawable.image_feed_default);
					} else {
						vh.comment_info_img.setVisibility(View.GONE);
					}
				} else {
					vh.comment_info_img.setVisibility(View.GONE);
				}

			} else {
				vh.comment_info_img.setVisibility(View.GONE);
			}
			// Attached even when the image view is hidden, so the listener always matches the
			// current entry after recycling.
			vh.comment_info_img.setOnClickListener(new ShowBigPic(commentPic));

		}
		// Both the reply icon and the whole row send the same callback; commentEntity and userInfo
		// may be null here, since they are passed without checks.
		vh.tow_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnRelpyClickListener != null) {
					mOnRelpyClickListener.onRelpyClick(commentEntity, userInfo,
							position);
				}
			}
		});
		vh.mRel_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnRelpyClickListener != null) {
					mOnRelpyClickListener.onRelpyClick(commentEntity, userInfo,
							position);
				}

			}
		});

	}

	/**
	 * Clears old icons before adding, so a recycled row never accumulates them; each icon becomes
	 * an 11dp square with a 5dp left gap, centered vertically, loaded with no placeholder.
	 */
	private void showGameIcons(View convertView, List<String> game_icons) {
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
		if (linearLayout == null) {
			return;
		}
		linearLayout.removeAllViews();
		if (game_icons == null || game_icons.size() <= 0) {
			return;
		}
		for (String game_icon : game_icons) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = SysUtils.dip2px(mContext, 11);
			layoutParams.height = SysUtils.dip2px(mContext, 11);
			layoutParams.leftMargin = SysUtils.dip2px(mContext, 5);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			imageView.setLayoutParams(layoutParams);

			ImageLoaderUtils.getInstance().load(game_icon,
					imageView, 0, 0);

			linearLayout.addView(imageView);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return (mData == null) ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or an index past the end; a negative index is not guarded.
		return (mData != null && position < mData.size()) ? mData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Reuses convertView when it carries this adapter's ViewHolder tag, otherwise inflates a fresh
	 * row; fillViewHolder runs in both cases.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		ViewHolder viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHolder();
			convertView = initViewHolder(item, viewHold);
			convertView.setTag(viewHold);
		} else {
			viewHold = (FeedCommentRelpyListAdapter.ViewHolder) convertView
					.getTag();
			if (viewHold == null) {
				viewHold = new ViewHolder();
				convertView = initViewHolder(item, viewHold);
				convertView.setTag(viewHold);
			}
		}
		fillViewHolder(viewHold, item, position, convertView);
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position reports its own view type equal to its index.
		return position;
	}

	/**
	 * Opens the profile of the given user, passing id, name, avatar and need_finish false; a null
	 * user makes the tap do nothing.
	 */
	private class AvatarAndNameClickListener implements View.OnClickListener {
		private Activity activity;
		private UserInfoBean userInfo;

		public AvatarAndNameClickListener(Activity activity, UserInfoBean userInfo) {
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
	 * Opens the profile of the comment's author; it reads item.getUserinfo() on each tap and uses
	 * the adapter's Activity rather than the stored context.
	 */
	private class UserNameClick implements View.OnClickListener {
		private FeedCommentEntity item;

		public UserNameClick(Context context, FeedCommentEntity item) {
			this.item = item;
			this.context = context;
		}

		private Context context;

		@Override
		public void onClick(View view) {
			if (item != null) {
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
	 * Caches every child view of one row plus the row's own click span, so binding does no lookups
	 * after inflation.
	 */
	private class ViewHolder extends BaseViewHold {
		private static final long serialVersionUID = -8682801642564584914L;
		private CommonCommentClickSpan clickSpan;
		private TextView comment_info;
		private TextView txt_time;
		private ImageView comment_info_img;
		private CircleImageView iv_user_avatar;
		private LinearLayout ly_username_click;
		private TextView txt_user_name;
		private LinearLayout layout_game_icons;
		private View comment_layout;
		private RelativeLayout mRel_all;
		private TextView tv_loction;
		private ImageView tow_reply;
		private View divider_line;
		private View divider_line1;
		private TextView tv_info;
		private TextView tv_lookinfo;
		private LinearLayout mLin_info;
	}

	/**
	 * Callbacks for the host: replies to a comment, and the two header actions picked by type "1"
	 * and type "3".
	 */
	public interface OnRelpyClickListener {
		public void onRelpyClick(FeedCommentInfo commentEntity,
				UserInfoBean userInfo, int position);

		/**
		 * 点亮动态跳转
		 */
		public void onLookClick();
		
		/**
		 * 标签详情跳转
		 */
		public void onLookTagClick();
	}

	/**
	 * Builds the comment text, prefixed with a clickable "@user" part when it
	 * replies to another comment than the root one.
	 */
	public Spannable buildAtCommentSpan(String atStr, String commentid,
			String atcommentid, String comment,
			CommonCommentClickSpan clickSpan, UserInfoBean info) {
		// When the target comment differs from the root id, the "@" prefix is built: the a_0715
		// text with its first two characters colored, then the at-text made clickable.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		if (!TextUtils.equals(commentid, atcommentid)) {
			SpannableString spannable = new SpannableString(mContext
					.getResources().getString(R.string.a_0715));
			spannable.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.lyg_font_color_2)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.append(spannable);

			String mStr = null;
			if (!TextUtils.isEmpty(atStr))
				mStr = atStr.substring(0, atStr.length() - 2);
			SpannableString spannableStr = new SpannableString(mStr);
			spannableStr.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(mContext, UserInfoActivity.class);
					intent.putExtra("user_id", info.getUser_id());
					intent.putExtra("name", info.getUsername());
					intent.putExtra("avatar", info.getAvatar());
					mContext.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// Link color follows the same gender rule as the row name, and underlining is
					// turned off so the name reads as plain colored text.
					if (info.getGender() == 2) {
						ds.setColor(mContext.getResources().getColor(
								R.color.comment_name_f_color));
					} else {
						ds.setColor(mContext.getResources().getColor(
								R.color.comment_name_m_color));
					}
					ds.setUnderlineText(false);
				}
			}, 0, mStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.append(spannableStr);
		}
		// Replies to another reply with at-text get a_1237 placed before the comment body; replies
		// to the root get the body alone, and both go through convertLYGCommentWebSpanable with
		// the prefix built above.
		return (!TextUtils.isEmpty(atStr))
				&& !TextUtils.equals(commentid, atcommentid) ? SpanUtils
				.convertLYGCommentWebSpanable(mContext, stringBuilder, mContext
						.getResources().getString(R.string.a_1237)
						+ comment, clickSpan)
				: SpanUtils.convertLYGCommentWebSpanable(mContext,
						stringBuilder, comment, clickSpan);

	}
}

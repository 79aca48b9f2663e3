/*
 * Adapter that fills a ListView with a moment's hot comments and keeps each row in step with
 * likes, replies and deletions made elsewhere. getView inflates a row once, caches its views in a
 * ViewHolder, and bindView refills them on every call. Row clicks register this adapter as
 * CommentDialogueActivity's static reply and agree listener before opening it, so later callbacks
 * arrive with the row position and change the comment objects in place before refreshing. Like
 * changes also go out through the static AgreeOrUnAgreeCallBack, and the host activity must be a
 * FeedHotCommentActivity, which supplies the feed id, the yard id and the comment count updates.
 */
package com.evmebex.android.moments.adapter;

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
import com.evmebex.android.utils.SpannableHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.helper.GameIconUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.moments.activity.FeedHotCommentActivity;
import com.evmebex.android.reyard.listener.CommentAgreeListener;
import com.evmebex.android.reyard.listener.CommentReplyListener;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.LinkMovementProvider;
import com.evmebex.android.widget.urlspan.UrlClickSpan;

import java.util.ArrayList;

public class FeedHotCommentListAdapter extends BaseAdapter implements CommentAgreeListener,CommentReplyListener{

	/**
	 * Told when a comment of the hot list is liked or unliked, so the comment list of the moment
	 * shows the same.
	 */
	public interface AgreeOrUnAgreeCallBack {
		void hotAgree(FeedCommentInfo commentEntity);

		void hotUnAgree(FeedCommentInfo commentEntity);
	}

	/**
	 * Told when a comment of the hot list gets a reply.
	 */
	public interface CommentCallBack {
		void hotComment(FeedCommentEntity feedCommentEntity, int position);
	}

	/**
	 * Static, so one listener of each kind is shared by all instances of this adapter; each add
	 * call replaces the previous listener, and passing null stops notifications.
	 */
	private static AgreeOrUnAgreeCallBack hotAgreeCallBack;
	private static CommentCallBack hotCommentCallBack;

	public static void addHotAgreeListener(AgreeOrUnAgreeCallBack callBack) {
		hotAgreeCallBack = callBack;
	}

	public static void addHotCommentListener(CommentCallBack callBack) {
		hotCommentCallBack = callBack;
	}

	/**
	 * Sends a like change to the registered hot agree callback, or does nothing if none is set;
	 * agree true calls hotAgree, false calls hotUnAgree.
	 */
	private static void notifyAgree(FeedCommentInfo commentInfo, boolean agree) {
		if (hotAgreeCallBack != null) {
			if (agree) {
				hotAgreeCallBack.hotAgree(commentInfo);
			} else {
				hotAgreeCallBack.hotUnAgree(commentInfo);
			}
		}
	}
	
	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<FeedCommentEntity> entities;

	/**
	 * The inflater comes from the activity, and the activity is kept for resources, intents and
	 * the casts to FeedHotCommentActivity below.
	 */
	public FeedHotCommentListAdapter(Activity activity,ListView listView,
			ArrayList<FeedCommentEntity> entities) {
		super();
		this.activity = activity;
		this.entities = entities;
		inflater=(LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so changes the caller makes later show on
	 * the next refresh; a null list gives zero rows.
	 */
	public void setData(ArrayList entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end instead of throwing.
		return entities != null && position < entities.size() ? entities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = getItem(position);
		ViewHolder viewHolder = null;
		// A new row is inflated only when the ListView has no view to recycle; a recycled view
		// brings back its ViewHolder through the tag, which is why bindView must set every view's
		// state on each call.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = createItemView(obj,viewHolder);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		bindView(viewHolder, obj, position, convertView);
		
		
		return convertView;
	}

	protected View createItemView(final Object obj,final ViewHolder viewHolder) {
		// Inflates with a null parent, so the row is not attached here and the ListView adds it
		// itself.
		View convertView= inflater.inflate(R.layout.moment_comment_item, null);
		 viewHolder.iv_user_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_user_avatar);
			viewHolder.avatarIcon=(ImageView)convertView.findViewById(R.id.user_avatar_icon);
			viewHolder.ly_username_click = (LinearLayout) convertView
					.findViewById(R.id.ly_username_click);
			viewHolder.txt_user_name = (TextView) convertView
					.findViewById(R.id.txt_user_name);
			viewHolder.layout_game_icons = (LinearLayout)convertView.findViewById(R.id.layout_game_icons);
			viewHolder.txt_time = (TextView) convertView
					.findViewById(R.id.txt_time);
			viewHolder.comment_info = (TextView) convertView
					.findViewById(R.id.comment_info);
			viewHolder.comment_layout = convertView
					.findViewById(R.id.comment_layout);
			viewHolder.divider_line = convertView
					.findViewById(R.id.divider_line);
			// Each row gets its own UrlClickSpan; bindView rebinds it to the current position
			// because the row can be reused for another comment.
			viewHolder.clickSpan = new UrlClickSpan(activity, 0);
			viewHolder.comment_info_img = (ImageView) convertView.findViewById(R.id.comment_info_img);
			viewHolder.tow_reply = (ImageView) convertView
					.findViewById(R.id.tow_reply_img);
			viewHolder.tow_praise_txt = (TextView) convertView
					.findViewById(R.id.tow_praise_txt);
			viewHolder.tow_praise_img = (ImageView) convertView
					.findViewById(R.id.tow_praise_img);
			viewHolder.reply_comments_total = (TextView) convertView
					.findViewById(R.id.reply_comments_total);
			viewHolder.reply_comments_tow = (TextView) convertView
					.findViewById(R.id.reply_comments_tow);
			viewHolder.reply_comments_one = (TextView) convertView
					.findViewById(R.id.reply_comments_one);
			viewHolder.reply_comments_ll = (LinearLayout) convertView
					.findViewById(R.id.reply_comments_ll);
			viewHolder.tow_praise_ll = (LinearLayout) convertView
					.findViewById(R.id.tow_praise_ll);
		return convertView;
	}

	protected void bindView(BaseViewHold viewHold,final Object obj,final int position,
			View parentView) {
		final ViewHolder viewHolder = (ViewHolder) viewHold;
		FeedCommentEntity entity = (FeedCommentEntity) obj;
		// The divider is hidden only above the first row, so there is no line at the top of the
		// list.
		if(position == 0) {
			viewHolder.divider_line.setVisibility(View.GONE);
		}else {
			viewHolder.divider_line.setVisibility(View.VISIBLE);
		}
		final UserInfoBean userInfo = entity.getUserinfo();
		
		if(userInfo != null) {
		// A gender value of 2 picks comment_name_f_color; any other value picks
		// comment_name_m_color.
		if (userInfo.getGender() == 2) {
			viewHolder.txt_user_name.setTextColor(activity.getResources()
					.getColor(R.color.comment_name_f_color));
		} else {
			viewHolder.txt_user_name.setTextColor(activity.getResources()
					.getColor(R.color.comment_name_m_color));
		}
		// A blank username falls back to the a_0127 string.
		viewHolder.txt_user_name
				.setText(StringUtils.isEmpty(userInfo.getUsername()) ? activity
						.getResources().getString(R.string.a_0127) : userInfo
						.getUsername());
		ImageLoader.getInstance().displayUserAvatar(viewHolder.iv_user_avatar,
				userInfo.getUser_id(), userInfo.getUpdate_time(),
				R.drawable.img_default_avatar, R.drawable.img_default_avatar);
		
		//绑定游戏信息
		GameIconUtil.showGameIcons(activity, viewHolder.layout_game_icons, userInfo.getGame_icons());
		
		//绑定头像标识
		if(!StringUtils.isBlank(userInfo.getMark_pic())) {
			viewHolder.avatarIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayIcon(userInfo.getMark_pic(), 
					viewHolder.avatarIcon,0,0,true);
		}else {
			viewHolder.avatarIcon.setVisibility(View.GONE);
		}
		
			// The avatar and the name area share one listener, which opens this user's profile.
			UserClickListener userClickListener = new UserClickListener(activity, userInfo);
			viewHolder.iv_user_avatar.setOnClickListener(userClickListener);
			viewHolder.ly_username_click.setOnClickListener(userClickListener);
		}
		final FeedCommentInfo commentInfo = entity.getCommentinfo();
		// Rebinding happens before the null check on commentInfo, so the span always carries the
		// current position.
		viewHolder.clickSpan.bind(activity, position);
		if (commentInfo != null) {
			
			viewHolder.txt_time
					.setText(StringUtils.isEmpty(commentInfo.getShow_time()) ? ""
							: commentInfo.getShow_time());
			// The @ form is used only when both the at text and the at_info user exist; otherwise
			// plain content is formatted, and with no content the text view is cleared and hidden.
			if (!StringUtils.isEmpty(commentInfo.getAt())
					&& commentInfo.getAt_info() != null) {
				String rep_info = commentInfo.getAt();
				final UserInfoBean infoModel = commentInfo.getAt_info();
				viewHolder.comment_info.setText(buildAtText(rep_info,
						commentInfo.getContent(), viewHolder.clickSpan, infoModel));
				viewHolder.comment_info.setMovementMethod(LinkMovementProvider.getInstance());
				viewHolder.comment_info.setVisibility(View.VISIBLE);
			} else if (!StringUtils.isEmpty(commentInfo.getContent())) {
				viewHolder.comment_info.setText(
						SpannableHelper.formatContent(activity, commentInfo.getContent(),viewHolder.clickSpan), TextView.BufferType.SPANNABLE);
				viewHolder.comment_info.setMovementMethod(LinkMovementProvider.getInstance());
				viewHolder.comment_info.setVisibility(View.VISIBLE);
			}else {
				viewHolder.comment_info.setText("");
				viewHolder.comment_info.setVisibility(View.GONE);
			}
			
			// Only the first image is shown in the row; tapping it passes the whole list to the
			// big-image viewer, which opens at index 0.
			final ArrayList<String> imageUrls=commentInfo.getImages();
			if (imageUrls != null&&!imageUrls.isEmpty()) {
				String url = imageUrls.get(0);
				viewHolder.comment_info_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(url,  viewHolder.comment_info_img, R.drawable.image_feed_default,
						R.drawable.image_feed_default);
				viewHolder.comment_info_img.setOnClickListener(new ImageClickListener(imageUrls));
			}else {
				viewHolder.comment_info_img.setVisibility(View.GONE);
			}
			
			// is_agree must not be null, because equals is called on it. The value "1" means
			// liked: the pressed icon and the highlight color are used and the count is always
			// shown. Any other value uses the normal icon, and a count of 0 is left blank.
			String is_agree = commentInfo.getIs_agree();
			int agree_count = commentInfo.getAgree_count();
			String agree_count_view = commentInfo.getAgree_count_view();
			if (is_agree.equals("1")) {
				// Counts below 999 are shown as the plain number, for example 42 shows "42"; from
				// 999 up the server's agree_count_view string is shown instead.
				if (agree_count < 999) {
					viewHolder.tow_praise_txt.setText(""
							+ agree_count);
				} else {
					viewHolder.tow_praise_txt.setText(agree_count_view);
				}
				viewHolder.tow_praise_txt.setTextColor(activity
						.getResources().getColor(
								R.color.comment_hot_more));
				viewHolder.tow_praise_img
						.setImageResource(R.drawable.praise_press);
			} else {
				viewHolder.tow_praise_img
						.setImageResource(R.drawable.praise_normal);
				viewHolder.tow_praise_txt
						.setTextColor(activity.getResources().getColor(
								R.color.comment_repaly_text));
				if (agree_count == 0) {
					viewHolder.tow_praise_txt.setText("");
				} else {
					if (agree_count < 999) {
						viewHolder.tow_praise_txt
								.setText(""
										+ agree_count);
					} else {
						viewHolder.tow_praise_txt
								.setText(agree_count_view);
					}
				}
			}
			// The reply area appears only when reply_count is above 1. Inside it, the total label
			// appears only above 3 replies with a non-empty reply_count_view. For example,
			// reply_count 5, view "5" and a two-item reply_list show the formatted a_1224 total
			// and both previews.
			int reply_count = commentInfo.getReply_count();
			if (reply_count > 1) {
				viewHolder.reply_comments_ll.setVisibility(View.VISIBLE);
				ArrayList<FeedCommentEntity> reply_list = entity
						.getCommentinfo().getReply_list();
				if (reply_list != null && !reply_list.isEmpty()) {
					if (reply_count > 3) {
						String reply_count_view = commentInfo
								.getReply_count_view();
						if (!StringUtils.isEmpty(reply_count_view)) {
							String str = activity.getResources().getString(
									R.string.a_1224);
							String totalStr = String.format(str, reply_count_view);
							viewHolder.reply_comments_total.setText(totalStr);
							viewHolder.reply_comments_total.setVisibility(View.VISIBLE);
						} else {
							viewHolder.reply_comments_total.setVisibility(View.GONE);
						}

					} else {
						viewHolder.reply_comments_total
								.setVisibility(View.GONE);
					}
					// At most two replies are previewed: one item fills only the first line and
					// hides the second, two or more fill both lines. userInfo is passed so a reply
					// that targets the comment's own author names no target.
					int length = reply_list.size();
					if (length == 1) {
                      bindReply(0, reply_list,userInfo, viewHolder.reply_comments_one);
                      viewHolder.reply_comments_tow.setVisibility(View.GONE);
                      viewHolder.reply_comments_one.setVisibility(View.VISIBLE);
					} else if(length>1) {
						bindReply(0, reply_list,userInfo, viewHolder.reply_comments_one);
						bindReply(1, reply_list,userInfo, viewHolder.reply_comments_tow);
						viewHolder.reply_comments_tow.setVisibility(View.VISIBLE);
						viewHolder.reply_comments_one.setVisibility(View.VISIBLE);
					}
				}
			} else {
				viewHolder.reply_comments_ll.setVisibility(View.GONE);
			}
			// The praise listener receives the row's commentInfo object itself, so a successful
			// like or unlike changes the data the row is drawn from.
			viewHolder.tow_praise_ll.setOnClickListener(new PraiseClickListener(commentInfo, position, viewHolder.tow_praise_img));
			// The reply icon, the total label and the whole comment area all open
			// CommentDialogueActivity with the same comment id, name, position, feed id and yard
			// id; only the reply icon also sets softMode. registerListeners runs first so the
			// dialogue's results come back to this adapter.
			viewHolder.tow_reply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					registerListeners();
					final Intent intent=new Intent(activity,CommentDialogueActivity.class);
					intent.putExtra("Is_agree", commentInfo.getIs_agree());
					intent.putExtra("Comment_id", commentInfo.getId()+"");
					intent.putExtra("Comment_name", userInfo != null ? userInfo.getUsername() : null);
					intent.putExtra("position", position);
					intent.putExtra("softMode", true);
					intent.putExtra("FeedId", getFeedId());
					intent.putExtra("yard_id", getYardId());
					activity.startActivity(intent);
				}
			});
			viewHolder.reply_comments_total.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					registerListeners();
					final Intent intent =new Intent(activity,CommentDialogueActivity.class);
					intent.putExtra("Is_agree", commentInfo.getIs_agree());	
					intent.putExtra("Comment_id", commentInfo.getId());
					intent.putExtra("position", position);
					intent.putExtra("Comment_name", userInfo != null ? userInfo.getUsername() : null);
					intent.putExtra("FeedId", getFeedId());
					intent.putExtra("yard_id", getYardId());
					activity.startActivity(intent);
				}
			});
			viewHolder.comment_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					registerListeners();
					final Intent intent=new Intent(activity,CommentDialogueActivity.class);
					intent.putExtra("Is_agree", commentInfo.getIs_agree());
					intent.putExtra("Comment_id", commentInfo.getId()+"");
					intent.putExtra("Comment_name", userInfo != null ? userInfo.getUsername() : null);
					intent.putExtra("FeedId", getFeedId());
					intent.putExtra("position", position);
					intent.putExtra("yard_id", getYardId());
					activity.startActivity(intent);
				}
			});
		}
	}
	/**
	 * Returns whatever the host's initHandler returns; the cast throws ClassCastException if the
	 * adapter was built with an activity that is not a FeedHotCommentActivity.
	 */
	public String getFeedId(){
		return ((FeedHotCommentActivity)activity).initHandler();
	}
	/**
	 * CommentDialogueActivity keeps these listeners statically, so the adapter that opened the
	 * dialogue last receives its agree and reply events.
	 */
	private void registerListeners() {
		CommentDialogueActivity.setReplyListener((CommentReplyListener) this);
		CommentDialogueActivity.setAgreeListener((CommentAgreeListener) this);
    }
/**
 * Like getFeedId, this needs a FeedHotCommentActivity host and returns the result of its
 * resetLogObserver call.
 */
public String getYardId(){
	return ((FeedHotCommentActivity)activity).resetLogObserver();
}
	/**
	 * Called by the dialogue when the user unlikes the comment at position. It marks the comment
	 * as "2" and tells the hot agree callback. The count drops by one only while it is at most
	 * 999, because larger counts are shown through agree_count_view.
	 */
	@Override
	public void onCancelAgree(int position) {
		if(entities!=null&&!entities.isEmpty()){
			final FeedCommentInfo commentInfo = entities.get(position).getCommentinfo();
			commentInfo.setIs_agree("2");
			notifyAgree(commentInfo, false);
		if(commentInfo.getAgree_count()<=999){
			commentInfo.setAgree_count(commentInfo.getAgree_count()-1);
			entities.get(position).setCommentinfo(commentInfo);
		}
		notifyDataSetChanged();
		}
	}
	/**
	 * Mirror of onCancelAgree: marks "1", notifies the callback and adds one only below 999. For
	 * example, 998 becomes 999, and the next like leaves 999 unchanged.
	 */
	@Override
	public void onAgree(int position) {
		if(entities!=null&&!entities.isEmpty()){
			final FeedCommentInfo commentInfo = entities.get(position).getCommentinfo();
			int agree_count = commentInfo.getAgree_count();
			commentInfo.setIs_agree("1");
			notifyAgree(commentInfo, true);
			if(agree_count<999){
				commentInfo.setAgree_count(commentInfo.getAgree_count()+1);
				entities.get(position).setCommentinfo(commentInfo);
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * Adds a reply made in the dialogue to the row at position, then notifies the hot comment
	 * callback, refreshes the list and asks the host to raise its comment count. Nothing happens
	 * for a null comment or an empty list.
	 */
	@Override
	public void onReplyAdded(FeedCommentEntity comment, int position) {
		if(entities!=null&&!entities.isEmpty()&&comment!=null){
			final FeedCommentEntity feedEntity=entities.get(position);
			if(feedEntity!=null){
				final FeedCommentInfo commentInfo = feedEntity.getCommentinfo();
			if(commentInfo!=null){
				int reply_count = commentInfo.getReply_count();
				// With up to two replies the new reply is appended to the preview list, which is
				// created if absent, and the count becomes list size plus one. For example, a
				// one-item list grows to two and reply_count becomes 3.
				if(reply_count<=2){	
					ArrayList replyList = commentInfo.getReply_list();
					if(replyList == null) {
						replyList = new ArrayList<FeedCommentEntity>();
					}
					replyList.add(comment);
					int size = replyList.size();
					commentInfo.setReply_count(size+1);
					commentInfo.setReply_count_view((size+1)+"");
					commentInfo.setReply_list(replyList);
				}else{
					   // Above two replies the preview list is left as it is; only the counters
					   // move.
					   reply_count=reply_count+1;
					   commentInfo.setReply_count(reply_count);
				       String reply_count_view = commentInfo.getReply_count_view();
				        if(reply_count<9999){
				        	// Once the count is above 2, only the numbers change. reply_count_view
				        	// must hold a plain integer here when present, because Integer.valueOf throws
				        	// NumberFormatException for anything else, such as an abbreviated
				        	// label. The parsed value + 1 (or the count when the view is empty)
				        	// then replaces the count set just above.
				        	int parseInt = StringUtils.isEmpty(reply_count_view) ? reply_count : Integer.valueOf(reply_count_view)+1;
				        	commentInfo.setReply_count_view(parseInt+"");
				        	commentInfo.setReply_count(parseInt);
				        }
				}
			}
			// Setting the info back also covers the case where a null commentInfo stays null.
			feedEntity.setCommentinfo(commentInfo);
		}
			if (hotCommentCallBack != null) {
				hotCommentCallBack.hotComment(comment, position);
			}
			notifyDataSetChanged();
			((FeedHotCommentActivity)activity).updateCommentCount(true);
		}
	}
	/**
	 * A full delete only lowers the host's comment count. A single delete changes the row only
	 * when the removed entity equals the row's own entity, as decided by FeedCommentEntity.equals.
	 * The row then keeps its place, shows the a_0309 text, loses its images and is flagged
	 * deleted.
	 */
	@Override
	public void onReplyRemoved(FeedCommentEntity comment, int position,
			boolean isDeleteAll) {
		if(entities!=null&&!entities.isEmpty()&&comment!=null){
			final FeedCommentEntity feedEntity=entities.get(position);	
			if(isDeleteAll){
				((FeedHotCommentActivity)activity).updateCommentCount(false);
			}else{
				if(comment.equals(feedEntity)){
					FeedCommentInfo commentinfo = feedEntity.getCommentinfo();
					commentinfo.setContent(activity.getString(R.string.a_0309));
					commentinfo.setImages(null);
					commentinfo.setIsDeleted(1);
					notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 绑定动态评论
	 */
	public String bindReply(int position,ArrayList<FeedCommentEntity> replyList,UserInfoBean contentUser,TextView reply_text){
		String userInfoStr="";
		final UserInfoBean userinfo = replyList.get(position).getUserinfo();
		final FeedCommentInfo commentinfo = replyList.get(position).getCommentinfo();
		
		if(userinfo!=null&&commentinfo!=null&&contentUser != null) {
			final String username = userinfo.getUsername();
			// A previewed reply without at_info names no "reply to" target.
			String repUserId = commentinfo.getAt_info() != null ? commentinfo.getAt_info().getUser_id() : null;
			String contentUserId = contentUser.getUser_id();
			String replytext = replyList.get(position).getCommentinfo().getContent();
			String space = " ";
			String reply = space+activity.getResources().getString(R.string.a_0715)+space;
			String sign = " : ";
			
			SpannableStringBuilder sb_reply = new SpannableStringBuilder();
			SpannableStringBuilder reply_hand = SpannableHelper.formatContentBuilder(activity, replytext, null);
		
			String realText="";
			// For example, username "Ann" replying to "Bob" gives userInfoStr "Ann" + " R Bob" + "
			// : ", where R is the a_0715 text. The second color span then starts after "Ann" plus
			// the spaced reply word and ends before the sign, so it covers exactly "Bob".
			if(!StringUtils.isEmpty(repUserId)&&!(repUserId).equals(contentUserId)){
				realText=space+activity.getResources().getString(R.string.a_0715)+space+commentinfo.getAt_info().getUsername();
			}
			userInfoStr = username+realText+sign;
			SpannableString replyString = new SpannableString(userInfoStr);
			
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.lyg_font_color_3));
			// Only the replier's name is colored; the separator and the reply content keep the
			// default color.
			replyString.setSpan(colorSpan, 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(!StringUtils.isEmpty(realText)){
				int reply_spance = reply.length();
				ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.lyg_font_color_3));
				replyString.setSpan(colorSpan2, username.length()+reply_spance, userInfoStr.length()-sign.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
			}
			sb_reply.append(replyString);
			sb_reply.append(reply_hand);
			reply_text.setText(sb_reply,TextView.BufferType.NORMAL);
				}
		return userInfoStr;
	}
	private void playPraiseAnimation(ImageView imageView){
		// Scales the icon up to 1.2 times about its center over 300 ms. One reverse repeat brings
		// it back, so the whole pulse takes 600 ms.
		ScaleAnimation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		animation.setDuration(300);//设置动画持续时间
		animation.setRepeatCount(1);//设置重复次数
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new AccelerateInterpolator());
		imageView.startAnimation(animation);
	}
	public Spannable buildAtText(String at_text, String content,final UrlClickSpan urlClickSpan,final UserInfoBean userInfoModel) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString ss = new SpannableString(activity.getResources().getString(R.string.a_0715));
		ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.lyg_font_color_3)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(ss);
		SpannableString ss2 = new SpannableString(at_text);
		ss2.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				LoginHelper.openUserProfile(activity, userInfoModel.getUser_id(), false);
			}
			@Override
			public void updateDrawState(TextPaint ds) {	
				int color = activity.getResources().getColor(R.color.lyg_font_color_4);
				ds.setColor(color);
				ds.setUnderlineText(false);
			}
		},0,at_text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(ss2);
		return SpannableHelper.appendFormattedContent(activity, ssb, content, urlClickSpan);
	}
	/**
	 * Holds the views found once per inflated row, so recycled rows skip findViewById; it is
	 * stored as the row view's tag.
	 */
	private class ViewHolder extends BaseViewHold {

		private static final long serialVersionUID = -8682801642564584914L;
		private CircleImageView iv_user_avatar;
		private ImageView avatarIcon;
		private LinearLayout layout_game_icons;
		private LinearLayout ly_username_click;
		private TextView txt_user_name;
		private TextView txt_time;
		private TextView comment_info;
		private View comment_layout;
		private UrlClickSpan clickSpan;
		private View divider_line;
		private ImageView comment_info_img;
		private ImageView tow_reply;
		private TextView tow_praise_txt;
		private ImageView tow_praise_img;
		private LinearLayout reply_comments_ll;
		private TextView reply_comments_total;
		private TextView reply_comments_tow;
		private TextView reply_comments_one;
		private LinearLayout tow_praise_ll;
	}
	/**
	 * Opens the big-image viewer with every image of the comment, starting at the first one.
	 */
	private class ImageClickListener implements View.OnClickListener {
		private ArrayList<String> imageUrls;
		
		public ImageClickListener(ArrayList<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		public void onClick(View v) { 
			Intent intent =new Intent(activity,ShowSwitchBigImage.class);
			intent.putExtra("position", 0);
			intent.putExtra("messageurls", imageUrls);
			activity.startActivity(intent);
		}

	}
	 /**点赞点击事件*/
		private class PraiseClickListener implements View.OnClickListener {
			 private FeedCommentInfo commentInfo;
			 private ImageView iconView;
		     private int position;
			 public PraiseClickListener(FeedCommentInfo commentInfo,int position,ImageView iconView) {
				 this.commentInfo = commentInfo;
				 this.position=position;
				 this.iconView = iconView;
			}
				@Override
				public void onClick(View v) {
					final String is_agree = commentInfo.getIs_agree();
					playPraiseAnimation(iconView);
					if(is_agree.equals("2")){
						FeedDataUtils.getInstance().getFeedCommentAgreeService(MyApplication.getInstance().getApplicationContext(), getFeedId(), commentInfo.getId(), new IVolleyRequestResult() {	
							@Override
							public void onResult(boolean isSuccess, Object data,
									ErrorMessage errorMessage) {
							// On success the same commentInfo object is updated, with the count
							// capped as in onAgree, and the callback is told. On failure only a
							// toast with the server's message appears, so the row keeps its old
							// state.
							if(isSuccess){
								int agree_count = commentInfo.getAgree_count();
								commentInfo.setIs_agree("1");
								notifyAgree(commentInfo, true);
								if(agree_count<999){
									commentInfo.setAgree_count(commentInfo.getAgree_count()+1);
									entities.get(position).setCommentinfo(commentInfo);
								}
								notifyDataSetChanged();
							}else{
								Toast.makeText(activity, errorMessage.getErrorMsg(), Toast.LENGTH_SHORT).show();
							}
							}
						});
					}else{
						FeedDataUtils.getInstance().getFeedCommentUnAgreeService(MyApplication.getInstance()
								.getApplicationContext(), getFeedId(),
								commentInfo.getId(), new IVolleyRequestResult() {
									@Override
									public void onResult(boolean isSuccess,
											Object result, ErrorMessage errorMessage) {
										if(isSuccess){
											commentInfo.setIs_agree("2");
											notifyAgree(commentInfo, false);
											if(commentInfo.getAgree_count()<=999){
												commentInfo.setAgree_count(commentInfo.getAgree_count()-1);
												entities.get(position).setCommentinfo(commentInfo);
											}
											FeedHotCommentListAdapter.this.notifyDataSetChanged();
										}else{
											Toast.makeText(activity,
													errorMessage.getErrorMsg(),
													Toast.LENGTH_SHORT).show();
										}

									}
								});
					}		
				}		
		    }
		
		
	/**
	 * Opens the given user's profile; a null user makes the tap do nothing.
	 */
	private class UserClickListener implements View.OnClickListener {
		private UserInfoBean userInfo;
        private Context context;
		public UserClickListener(Context context, UserInfoBean userInfo) {
			this.userInfo = userInfo;
			this.context = context;
		}
		
		@Override
		public void onClick(View v) {
			if (userInfo != null) {
				LoginHelper.openUserProfile(activity, userInfo.getUser_id(), false);
			}
		}
	}

	/**
	 * Shows the outcome of the long-press menu on a row: a deleted comment keeps its row with the
	 * deleted text, any other change replaces the row's comment.
	 */
	public void updateComment(FeedCommentEntity entity, int position, boolean isDelete) {
		if (entities == null || position < 0 || position >= entities.size()) {
			return;
		}
		if (isDelete) {
			FeedCommentInfo info = entities.get(position).getCommentinfo();
			if (info != null) {
				info.setContent(activity.getString(R.string.a_0309));
				info.setImages(null);
				info.setIsDeleted(1);
			}
		} else if (entity != null) {
			entities.set(position, entity);
		}
		notifyDataSetChanged();
	}
}

/*
 * Adapter that shows a ListView of comments for a feed whose id comes from the hosting
 * NewsCommentListActivity. getView inflates a row only when no holder-tagged view can be reused,
 * and bindView then fills in the avatar, name, text with an optional mention, the first image, the
 * agree state and up to two reply previews, and wires the click listeners. An agree tap calls a
 * network service and, on success, changes the FeedCommentInfo in place before redrawing. Each tap
 * that opens CommentDialogueActivity first registers this adapter as that activity's listener, so
 * agree, cancelAgree, addReply and onReplyRemoved can later edit the same row by its position.
 */
package com.evmebex.android.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.utils.TagDetailDataUtils;
import com.evmebex.android.helper.GameIconUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.utils.SpannableHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.news.activity.NewsCommentListActivity;
import com.evmebex.android.reyard.listener.CommentAgreeListener;
import com.evmebex.android.reyard.listener.CommentReplyListener;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.LinkMovementProvider;
import com.evmebex.android.widget.urlspan.UrlClickSpan;

import java.util.ArrayList;

/**
 * Implements both listener interfaces so CommentDialogueActivity can report agree and reply
 * changes back into this adapter's rows by index.
 */
public class NewsCommentListAdapter extends BaseAdapter implements CommentAgreeListener,CommentReplyListener{
	private Activity activity;
	/**
	 * Row data, addressed by the position that callbacks pass back; when it is null, getCount
	 * reports zero rows.
	 */
	private ArrayList<FeedCommentEntity> comments;
	private LayoutInflater inflater;

	/**
	 * Handles a tap on a row's agree area, using the FeedCommentInfo and position captured when
	 * the row was bound.
	 */
	private class PraiseClickListener implements android.view.View.OnClickListener{
		private FeedCommentInfo commentInfo;
		private int position;
        private ImageView praiseImg;

		public PraiseClickListener(FeedCommentInfo feedentity,int position,ImageView img) {
			this.commentInfo = feedentity;
			this.position = position;
            this.praiseImg = img;
		}
		@Override
		public void onClick(View v) {
			// An is_agree of "2" sends the agree request; any other value, including null or
			// empty, sends the un-agree request.
			String str = commentInfo.getIs_agree();
			if(!StringUtils.isEmpty(str) && str.equals("2")){
				TagDetailDataUtils.getInstance().getTagCommentAgreeService(MyApplication.getInstance().getApplicationContext(), getFeedId(),
						commentInfo.getId(), new IVolleyRequestResult() {
							@Override
							public void onResult(boolean isSuccess, Object obj, ErrorMessage errorMessage) {
								if(isSuccess){ //1是已赞过，2是没赞过
									// The flag always flips, but the count rises only while it is
									// under 999, because from 999 up the row shows
									// agree_count_view instead; 998 becomes 999, while 999 stays
									// 999.
									int contLike = commentInfo.getAgree_count();
									commentInfo.setIs_agree("1");
									if(contLike<999) {
										commentInfo.setAgree_count(commentInfo.getAgree_count()+1);
										// Writes the changed info back into the entry at the
										// captured position; notifyDataSetChanged below redraws
										// the list whichever branch was taken.
										comments.get(position).setCommentinfo(commentInfo);
									}
									notifyDataSetChanged();
								}else{
									// On failure the server's message is shown and the local flag
									// and count are left as they were.
									Toast.makeText(activity, errorMessage.getErrorMsg(), Toast.LENGTH_SHORT).show();
								}
							}
						});
			}else{
				TagDetailDataUtils.getInstance().getTagCommentUnAgreeService(MyApplication.getInstance().getApplicationContext(), getFeedId(),
						commentInfo.getId(), new IVolleyRequestResult() {
							@Override
							public void onResult(boolean isSuccess, Object obj, ErrorMessage errorMessage) {
								if(isSuccess){
									commentInfo.setIs_agree("2");
									// Mirror of the agree path: the count drops by one only at 999
									// or below, so 5 becomes 4 and a count above 999 is left
									// alone.
									if(commentInfo.getAgree_count()<=999) {
										commentInfo.setAgree_count(commentInfo.getAgree_count() - 1);
										comments.get(position).setCommentinfo(commentInfo);
									}
									notifyDataSetChanged();
								}else{
									Toast.makeText(activity, errorMessage.getErrorMsg(), Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		}
		
	}

	/**
	 * Opens the full-size viewer with the comment's whole image list, starting at index 0, even
	 * though the row shows only the first image.
	 */
	private class ImageClickListener implements android.view.View.OnClickListener{
		private ArrayList<String> urls;
		
		public ImageClickListener(ArrayList<String> listUrl) {
			this.urls = listUrl;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, ShowSwitchBigImage.class);
			intent.putExtra("position", 0);
			intent.putExtra("messageurls", urls);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Opens the captured user's profile; a null user makes the tap do nothing.
	 */
	private class UserClickListener implements android.view.View.OnClickListener{
		private Activity context;
		private V2UserInfoModel userInfo;
		
		public UserClickListener(Activity context, V2UserInfoModel userinfo) {
			this.context = context;
			this.userInfo = userinfo;
		} 
		
		@Override
		public void onClick(View v) {
			if(userInfo != null){
				LoginHelper.openUserProfile(context, userInfo.getUser_id(), false);
			}
		}
	}
	
	/**
	 * Caches a row's child views so a recycled row is bound without repeated findViewById calls;
	 * clickSpan is made once per row and pointed at the current position on each bind.
	 */
	private class ViewHolder extends BaseViewHold{
		private static final long	serialVersionUID	= -8682801642564584914L;
		private CircleImageView iv_user_avatar;
    	private TextView txt_user_name;
    	private LinearLayout layout_game_icons;
    	private ImageView comment_info_img;
    	private TextView txt_time;
    	private TextView comment_info;
    	private View comment_layout;
    	private LinearLayout ly_username_click;
    	private ImageView tow_reply_img;
    	
    	private TextView tow_praise_txt;
    	private ImageView tow_praise_img;
    	private UrlClickSpan clickSpan;

    	private TextView reply_comments_tow;
        private TextView reply_comments_total;
    	private TextView reply_comments_one;
    	private LinearLayout reply_comments_ll;

        private LinearLayout tow_praise_ll;
        private View divider_line;
	}
	
	/**
	 * Keeps the given list itself rather than a copy, so the callbacks below change entries in the
	 * caller's list as well.
	 */
	public NewsCommentListAdapter(Activity activity,ListView listView, ArrayList<FeedCommentEntity> list2) {
		this.activity = activity;
		this.comments = list2;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the backing list and redraws; null is accepted and shows no rows.
	 */
	public void setComments(ArrayList<FeedCommentEntity> list){
		this.comments = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position past the end instead of throwing.
		return comments == null || position >= comments.size() ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Object eneity = getItem(position);
		// A recycled view without a ViewHolder tag is not reused; a fresh row is inflated so
		// bindView always gets a filled holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = createItemView(eneity, holder);
			convertView.setTag(holder);
		}else{
			holder = (NewsCommentListAdapter.ViewHolder) convertView.getTag();
			if(holder == null){
				holder = new ViewHolder();
				convertView = createItemView(eneity, holder);
				convertView.setTag(holder);
			}
		} 
		// Binding runs for new and recycled rows alike, so visibility, text and listeners are set
		// here on every call to replace what the previous row left.
		bindView(holder, eneity, position, convertView);
		return convertView;
	}

	protected View createItemView(Object entity, ViewHolder holder) {
		// Inflated with no parent, so the ListView is not used to resolve the layout's root
		// parameters.
		View convertView = inflater.inflate(R.layout.moment_comment_item, null);
		holder.iv_user_avatar = (CircleImageView) convertView.findViewById(R.id.iv_user_avatar);
		holder.ly_username_click = (LinearLayout) convertView.findViewById(R.id.ly_username_click);
		holder.txt_user_name = (TextView) convertView.findViewById(R.id.txt_user_name);
		holder.layout_game_icons = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
		holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
		holder.comment_info = (TextView) convertView.findViewById(R.id.comment_info);
		holder.comment_layout = convertView.findViewById(R.id.comment_layout);
		holder.divider_line = convertView.findViewById(R.id.divider_line);

		// One UrlClickSpan per row view, reused across binds through update.
		holder.clickSpan = new UrlClickSpan(activity,0);
		
		holder.comment_info_img = (ImageView) convertView.findViewById(R.id.comment_info_img);

        holder.tow_reply_img = (ImageView) convertView.findViewById(R.id.tow_reply_img);

        holder.tow_praise_txt = (TextView) convertView.findViewById(R.id.tow_praise_txt);
        holder.tow_praise_img = (ImageView) convertView.findViewById(R.id.tow_praise_img);

		holder.reply_comments_total = (TextView) convertView.findViewById(R.id.reply_comments_total);
    	holder.reply_comments_tow = (TextView) convertView.findViewById(R.id.reply_comments_tow);
    	holder.reply_comments_one = (TextView) convertView.findViewById(R.id.reply_comments_one);
    	holder.reply_comments_ll = (LinearLayout) convertView.findViewById(R.id.reply_comments_ll);


        holder.tow_praise_ll = (LinearLayout) convertView.findViewById(R.id.tow_praise_ll);

		 return convertView;
	}

	protected void bindView(BaseViewHold baseHolder, Object newsCommentEntity, final int position, final View convertView) {
    	final ViewHolder holder = (ViewHolder) baseHolder;
    	final FeedCommentEntity entity = (FeedCommentEntity)newsCommentEntity;
    	
    	// The first row hides its divider; every later row shows it.
    	if(position == 0){
    		holder.divider_line.setVisibility(View.GONE);
    	}else{
    		holder.divider_line.setVisibility(View.VISIBLE);
    	}
    	final V2UserInfoModel userinfo = entity.getUserinfo();
    	if(userinfo!=null){
    		ImageLoader.getInstance().loadAvatar(holder.iv_user_avatar, userinfo.getUser_id(),userinfo.getUpdate_time(), R.drawable.img_default_avatar, R.drawable.img_default_avatar);
    		// Gender 2 gets one name color and any other value gets the other.
    		if(userinfo.getGender() == 2){
    			//0, 1 是男,2为女';
    			holder.txt_user_name.setTextColor(activity.getResources().getColor(R.color.comment_name_f_color));
    		}else{
    			//0, 1 是男,2为女';
    			holder.txt_user_name.setTextColor(activity.getResources().getColor(R.color.comment_name_m_color));
    		}
    		// An empty username falls back to the a_0127 string resource.
    		holder.txt_user_name.setText(StringUtils.isEmpty(userinfo.getUsername())?activity.getResources().getString(R.string.a_0127):userinfo.getUsername());
    		GameIconUtil.showGameIcons(activity, holder.layout_game_icons, userinfo.getGame_icons());
    		OnClickListener listener = new UserClickListener(activity, userinfo);
    		holder.iv_user_avatar.setOnClickListener(listener);
    		holder.txt_user_name.setOnClickListener(listener);
    	}
    	
    	
    	final FeedCommentInfo commentInfo = entity.getCommentinfo();

    	// Retargets the row's span before the content is built, so link taps in the text report
    	// this row's position.
    	holder.clickSpan.update(activity, position);
    	if(commentInfo!=null){
    		holder.txt_time.setText(StringUtils.isEmpty(commentInfo.getShow_time()) ? "":commentInfo.getShow_time());
            // The plain-text path is taken when the at name is empty or at_info is missing;
            // buildAtText is used only when both are present.
            if(StringUtils.isEmpty(commentInfo.getAt()) || commentInfo.getAt_info()==null){
                if(!StringUtils.isEmpty(commentInfo.getContent())){
                    holder.comment_info.setText(SpannableHelper.buildContent(activity, commentInfo.getContent(), holder.clickSpan),BufferType.SPANNABLE);
                    holder.comment_info.setMovementMethod(LinkMovementProvider.getInstance());
                    holder.comment_info.setVisibility(View.VISIBLE);
                }else {
                    // Empty content clears the text and hides the view so a recycled row does not
                    // keep the previous comment.
                    holder.comment_info.setText("");
                    holder.comment_info.setVisibility(View.GONE);
                }
            }else{
                String at_name = commentInfo.getAt();
                V2UserInfoModel at_info = commentInfo.getAt_info();
                holder.comment_info.setText(buildAtText(at_name, commentInfo.getContent(),holder.clickSpan,at_info));
                holder.comment_info.setMovementMethod(LinkMovementProvider.getInstance());
                holder.comment_info.setVisibility(View.VISIBLE);
            }


    		// Only the first URL is loaded into the row; the listener carries the full list.
    		final ArrayList<String> listUrl = commentInfo.getImages();
    		if(listUrl != null && !listUrl.isEmpty()){
    			String url = listUrl.get(0);
    			holder.comment_info_img.setVisibility(View.VISIBLE);
    			ImageLoader.getInstance().loadImage(url, holder.comment_info_img, R.drawable.image_feed_default, R.drawable.image_feed_default);
    			OnClickListener listener = new ImageClickListener(listUrl);
    			holder.comment_info_img.setOnClickListener(listener);
    		}else{
    			holder.comment_info_img.setVisibility(View.GONE);
    		}
    		String is_agree = commentInfo.getIs_agree();
    		int contLike = commentInfo.getAgree_count();
    		String likeCound = commentInfo.getAgree_count_view();
    		
    		//is_agree  1是已赞过，2是没赞过
    		if(!StringUtils.isEmpty(is_agree) && is_agree.equals("1")){
                // Below 999 the raw count is shown as digits, and otherwise the server's
                // agree_count_view text is shown; 42 shows "42", and 1500 shows whatever
                // agree_count_view holds.
                if(contLike< 999){
                    holder.tow_praise_txt.setText(""+contLike);
                } else{
                    holder.tow_praise_txt.setText(likeCound);
                }
    			
    			holder.tow_praise_txt.setTextColor(activity.getResources().getColor(R.color.comment_hot_more));
    			holder.tow_praise_img.setImageResource(R.drawable.praise_press);
    		}else{
    			holder.tow_praise_img.setImageResource(R.drawable.praise_normal);
    			holder.tow_praise_txt.setTextColor(activity.getResources().getColor(R.color.comment_repaly_text));
    			
    			// A comment that is not agreed and has zero agrees shows an empty label rather
    			// than "0".
    			if(contLike == 0){
    				holder.tow_praise_txt.setText("");
    			}else{

                    if(contLike< 999){
                        holder.tow_praise_txt.setText(""+contLike);
                    }else{
                        holder.tow_praise_txt.setText(likeCound);
                    }
    			}
    		}
    	}


    	// A new listener is built on every bind so it holds this row's current info and position
    	// rather than those of the row the view showed before.
    	OnClickListener pListener = new PraiseClickListener(commentInfo, position,holder.tow_praise_img);
             holder.tow_praise_ll.setOnClickListener(pListener);
        holder.tow_reply_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

			    	// Registering right before launch makes the dialogue screen report back to
			    	// this adapter.
			    	registerDialogueCallbacks();

					Intent intent = new Intent(activity,CommentDialogueActivity.class);
					intent.putExtra("Is_agree", commentInfo.getIs_agree());
					intent.putExtra("Comment_id", ""+commentInfo.getId());
					intent.putExtra("Comment_name", userinfo.getUsername());
			    	// The position lets the dialogue screen's later callbacks address this row in
			    	// comments.
			    	intent.putExtra("position", position);
	    			intent.putExtra("softMode", true);
	    			intent.putExtra("type", "3");
	    			intent.putExtra("FeedId", getFeedId());
			    	activity.startActivity(intent);
				}
			});
    	 
        holder.reply_comments_total.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

		    	registerDialogueCallbacks();
		    	
				Intent intent = new Intent(activity,CommentDialogueActivity.class);
				intent.putExtra("Is_agree", commentInfo.getIs_agree());
				intent.putExtra("Comment_id", commentInfo.getId());
				intent.putExtra("Comment_name", userinfo.getUsername());
		    	intent.putExtra("type", "3");
		    	intent.putExtra("position", position);
		    	intent.putExtra("FeedId", getFeedId());
		    	activity.startActivity(intent);
			}
		});
    	
		// A missing info counts as zero replies.
		int reply_count = 0;
		if(entity.getCommentinfo()!=null){
			reply_count = entity.getCommentinfo().getReply_count();
		}
		
		// The preview block is shown only when more than one reply is counted; a count of 0 or 1
		// hides it.
		if(reply_count >1 ){
			holder.reply_comments_ll.setVisibility(View.VISIBLE);
			ArrayList<FeedCommentEntity> listInfo = entity.getCommentinfo().getReply_list();
			if(listInfo != null && !listInfo.isEmpty()){
				// The total line appears only when there are more than three replies and
				// reply_count_view is non-empty, formatted into the a_1224 string.
				if(reply_count > 3 ){
					String reply_count_view = commentInfo.getReply_count_view();
					if(!StringUtils.isEmpty(reply_count_view)){
						String	reply_total_str = String.format(activity.getResources().getString(R.string.a_1224), reply_count_view);
						holder.reply_comments_total.setText(reply_total_str);
						holder.reply_comments_total.setVisibility(View.VISIBLE);
					}else{
						holder.reply_comments_total.setVisibility(View.GONE);
					}
				}else{
					holder.reply_comments_total.setVisibility(View.GONE);
				}

				// At most two replies are previewed: a single entry fills the first line and hides
				// the second, and two or more fill both lines.
				int size = listInfo.size();
				if(size == 1){
					bindReplyPreview(0, listInfo, userinfo, holder.reply_comments_one);
					holder.reply_comments_tow.setVisibility(View.GONE);
					holder.reply_comments_one.setVisibility(View.VISIBLE);
				}else if(size > 1){
					bindReplyPreview(0, listInfo, userinfo, holder.reply_comments_one);
					bindReplyPreview(1, listInfo, userinfo, holder.reply_comments_tow);
					
					holder.reply_comments_tow.setVisibility(View.VISIBLE);
					holder.reply_comments_one.setVisibility(View.VISIBLE);
				}
				
			}
			
		}else {
			holder.reply_comments_ll.setVisibility(View.GONE);
		}


        /**
         * 长按不处理监听
         */
        holder.comment_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false reports the long press as not consumed.
                return false;
            }
        });



        // A tap anywhere on the comment body opens the same dialogue screen as the reply icon.
        holder.comment_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		    	registerDialogueCallbacks();
		    	
				Intent intent = new Intent(activity,CommentDialogueActivity.class);
				intent.putExtra("Is_agree", commentInfo.getIs_agree());
				intent.putExtra("Comment_id", ""+commentInfo.getId());
				intent.putExtra("Comment_name", userinfo.getUsername());
				intent.putExtra("FeedId", getFeedId());
				intent.putExtra("type", "3");
				intent.putExtra("position", position);
				activity.startActivity(intent);
			}
		});

    }
    
    /**
     * 获取父Feed的ID
     */
    public String getFeedId(){
    	// Casts the hosting activity, so the adapter works only inside NewsCommentListActivity;
    	// any other activity throws ClassCastException here.
    	return (((NewsCommentListActivity)activity).getFeedId());
    }
    
    /**
     * 注册评论回复的监听
     */
    private void registerDialogueCallbacks(){
    	// The two casts pick the two setListener overloads, one for each interface, and both are
    	// called on the class, so the adapter that registered last receives the callbacks.
    	CommentDialogueActivity.setListener((CommentReplyListener) this);
    	CommentDialogueActivity.setListener((CommentAgreeListener) this);
    }
    
    /**
     * Builds one preview line as the replier's name, an optional separator with the target's name,
     * then " : " and the content, coloring the names; it returns that prefix as plain text, or ""
     * with the view untouched if the reply's user, the reply's info or the parent user is null.
     */
    public String bindReplyPreview(int index,ArrayList<FeedCommentEntity> listInfo,V2UserInfoModel userinfo,TextView replyView) {
    	String text_temp = "";
    	V2UserInfoModel reply_userInfo = listInfo.get(index).getUserinfo();
    	FeedCommentInfo reply_info = listInfo.get(index).getCommentinfo();
    	if(reply_userInfo!=null && reply_info != null && userinfo != null){
    		String username = reply_userInfo.getUsername();
    		// A previewed reply without at_info names no target.
    		String atuserId = reply_info.getAt_info() != null ? reply_info.getAt_info().getUser_id() : null;
    		String upUserId = userinfo.getUser_id();

    		String reply = listInfo.get(index).getCommentinfo().getContent();
    		
    		String dotText = " "+activity.getResources().getString(R.string.a_0715)+" ";
    		String atUserName = "";
    		SpannableStringBuilder builder = new SpannableStringBuilder();
    		// The reply content is built with no click span, unlike the main comment text, which
    		// uses the row's span.
    		SpannableStringBuilder replyINfo = SpannableHelper.buildContentBuilder(activity, reply, null);
    		// The target is named only when the reply has a target other than the parent comment's
    		// author; a reply to the author shows only the replier's name.
    		if(!StringUtils.isEmpty(atuserId) && !atuserId.equals(upUserId)){
    			atUserName = " "+activity.getResources().getString(R.string.a_0715)+" "+ reply_info.getAt_info().getUsername();
    		}

    		text_temp = username+atUserName+" : ";

    		SpannableString upNameStr = new SpannableString(text_temp);
    		upNameStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.lyg_font_color_3))
    				,0, username.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		if(!StringUtils.isEmpty(atUserName)){
    			// The second span skips the name and dotText; if username is "Ann" and the a_0715
    			// string is 2 characters long, dotText is 4 long, so the span starts at 7 and ends
    			// just before " : ".
    			int startIndex = username.length()+dotText.length();
    			upNameStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.lyg_font_color_3))
    					,startIndex, text_temp.length()-" : ".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    		
    		builder.append(upNameStr);
    		builder.append(replyINfo);
    		replyView.setText(builder, BufferType.NORMAL);
    	}
    	return text_temp;
    }
    


	/**
	 * Callback from the dialogue screen that mirrors the un-agree success path for the row at
	 * index, with no request made here; an empty list is ignored, and index must lie inside the
	 * list.
	 */
	@Override
	public void cancelAgree(int index) {
		if(comments==null || comments.isEmpty()){
			return;
		}
		FeedCommentInfo   commentInfo = comments.get(index).getCommentinfo();
		
		commentInfo.setIs_agree("2");
		
    	// As in the tap path, only counts of 999 or below are decremented.
    	if(commentInfo.getAgree_count() <=999) {
    		commentInfo.setAgree_count(commentInfo.getAgree_count() - 1);
			comments.get(index).setCommentinfo(commentInfo);
    	}	
		
		notifyDataSetChanged();
	}


	/**
	 * Callback that mirrors the agree success path: the flag always becomes "1", and the count
	 * rises only while it is under 999.
	 */
	@Override
	public void agree(int index) {
		if(comments==null || comments.isEmpty()){
			return;
		}
		FeedCommentInfo  commentInfo = comments.get(index).getCommentinfo();
		
		int contLike1 = commentInfo.getAgree_count();
		
		commentInfo.setIs_agree("1");
		if(contLike1<999) {
			commentInfo.setAgree_count(commentInfo.getAgree_count()+1);
			comments.get(index).setCommentinfo(commentInfo);
		}
		notifyDataSetChanged();
	}

	@Override
	public void addReply(FeedCommentEntity replyEntity,int index) {
		if(comments==null || comments.isEmpty() || replyEntity==null){
			return;
		}
		FeedCommentEntity comment = comments.get(index);
		if(comment!=null){
			FeedCommentInfo  commentInfo = comment.getCommentinfo();
			if(commentInfo!=null){
				int reply_count = commentInfo.getReply_count();
				// With two or fewer counted replies the reply joins the preview list and the count
				// becomes the list size plus one; one preview entry becomes two, which gives a
				// count of 3.
				if(reply_count<=2){
					ArrayList<FeedCommentEntity> mList = commentInfo.getReply_list();
					if(mList == null){
						// A missing preview list is created here and stored back through
						// setReply_list below.
						mList = new ArrayList<FeedCommentEntity>();
					}
					mList.add(replyEntity);
					commentInfo.setReply_count(mList.size()+1);
					commentInfo.setReply_count_view(""+(mList.size()+1));
	    			commentInfo.setReply_list(mList);
				}else{
					// Above two replies only the counters change; the preview list keeps its first
					// entries.
					int contLike = reply_count+1;
					commentInfo.setReply_count(contLike);
					String	likeCound = commentInfo.getReply_count_view();
                    if(contLike< 9999){
                        // Parses the shown text and adds one, so "12" becomes "13" in both fields;
                        // reply_count_view must hold plain digits or Integer.valueOf throws
                        // NumberFormatException.
                        String update_totol = (Integer.valueOf(likeCound)+1)+"";
						commentInfo.setReply_count_view(update_totol);
						commentInfo.setReply_count(Integer.valueOf(update_totol));
                    }
				}
			}
			comment.setCommentinfo(commentInfo);
		}	
		// Redraws even when the entry or its info was null and nothing changed.
		notifyDataSetChanged();
		((NewsCommentListActivity)activity).onReplyChanged(true);
	}

	@Override
	public void onReplyRemoved(FeedCommentEntity reply, int index,boolean canceled) {
		if(comments==null || comments.isEmpty() || reply==null){
			return ;
		}
		FeedCommentEntity feedEntity = comments.get(index);

		if(canceled){
			((NewsCommentListActivity)activity).onReplyChanged(false);
		}else {
			if (reply.equals(feedEntity)) {
				String commentdeleted = activity.getString(R.string.a_0309);
				// The content is replaced by the a_0309 string and the images are cleared, so the
				// row stays in place with its replies.
				feedEntity.getCommentinfo().setContent(commentdeleted);
				feedEntity.getCommentinfo().setImages(null);
				feedEntity.getCommentinfo().setIsDeleted(1);
				notifyDataSetChanged();
			}
		}
	}

	
	/**
	 * Builds the a_0715 prefix, then the at name as a clickable span that opens the profile of
	 * userinfo, which is the mentioned user and not the author, then appends the content with the
	 * row's span.
	 */
	public Spannable buildAtText(String atContent,String contentText, UrlClickSpan clickSpan,V2UserInfoModel userinfo){
		SpannableStringBuilder mBuilder1 = new SpannableStringBuilder();
		
		SpannableString mStr11 = new SpannableString(activity.getResources().getString(R.string.a_0715));
		// The color span ends at a fixed index of 2, so the a_0715 string must be at least 2
		// characters long or setSpan throws.
		mStr11.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.lyg_font_color_3)),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBuilder1.append(mStr11);
		
		SpannableString name = new SpannableString(atContent);
		name.setSpan(new ClickableSpan(){
			@Override
			public void onClick(View v) {
				LoginHelper.openUserProfile(activity, userinfo.getUser_id(), false);	
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				// Draws the mention in its own color with no underline, overriding ClickableSpan's
				// default link style.
				ds.setColor(activity.getResources().getColor(R.color.lyg_font_color_4));
				ds.setUnderlineText(false);
			}
		}, 0, atContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBuilder1.append(name);

		return SpannableHelper.appendContent(activity, mBuilder1, contentText, clickSpan);
	}

	/**
	 * Shows the outcome of the long-press menu on a row: a deleted comment keeps its row with the
	 * deleted text, any other change replaces the row's comment.
	 */
	public void updateComment(FeedCommentEntity entity, int position, boolean isDelete) {
		// A null list or an out-of-range position makes the call a no-op.
		if (comments == null || position < 0 || position >= comments.size()) {
			return;
		}
		if (isDelete) {
			// Deletion keeps the entry and its replies, swapping in the a_0309 text, clearing the
			// images and setting the deleted flag, the same way onReplyRemoved does.
			FeedCommentInfo info = comments.get(position).getCommentinfo();
			if (info != null) {
				info.setContent(activity.getString(R.string.a_0309));
				info.setImages(null);
				info.setIsDeleted(1);
			}
		} else if (entity != null) {
			// A null entity with isDelete false changes nothing but still redraws.
			comments.set(position, entity);
		}
		notifyDataSetChanged();
	}
}

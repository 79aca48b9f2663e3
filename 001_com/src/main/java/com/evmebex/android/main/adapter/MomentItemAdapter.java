/*
 * Binds a list of feed items to list rows of four kinds: user posts, image ads, topic cards and
 * shared posts. The kind comes from the item type in each item's feed info. getView inflates a row
 * through initViewHolder when it gets no recycled view, and fillViewHolder hands it to one fill
 * method per kind. That method sets text and images and adds click handlers that open detail,
 * topic, web, news or image-viewer screens. Like and comment numbers come first from the
 * application-wide feed map, so a change made on another screen takes priority over the list's own
 * copy. Liking or unliking redraws the row at once through notifyFeedLikeStatus, which also writes
 * the item into that map, and the network request follows.
 */
package com.evmebex.android.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.clickaction.aliaction.DynamicLikeAction;
import com.evmebex.android.clickaction.aliaction.DynamicUnlikeAction;
import com.evmebex.android.clickaction.aliaction.FeedsAdPicAction;
import com.evmebex.android.clickaction.aliaction.YardADViewAction;
import com.evmebex.android.clickaction.aliaction.YardJoinAction;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2ShareInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.FeedDetailEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.AvatarAndNameClickListener;
import com.evmebex.widgets.LinkMovementMethodOverride;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedGameActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.SpanUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.urlspan.CommonMomentClickSpan;

import java.util.ArrayList;

public  class MomentItemAdapter extends BaseAdapter {

	/**
	 * Holds the views of one row, filled by initViewHolder for the row's kind. Fields the chosen
	 * layout does not use stay null, so each fill method must touch only the fields set for its
	 * own kind. A moment_img_N group is a grid for exactly N pictures: iv_imgN_k is the k-th
	 * picture, icon_imgN_type_k its gif or long-image badge, and iv_imgN_layoutk the square cell
	 * that notifyImage sizes. The one-picture group has no cell wrapper.
	 */
	private class ViewHolder extends BaseViewHold {
		private static final long serialVersionUID = 2309385768028934884L;
		public RelativeLayout ly_images;
		public RelativeLayout ly_userinfo;
		public CircleImageView iv_user_avatar;
		public LinearLayout layout_game_icons;
		public TextView txt_user_name;
		public TextView txt_come_from;
		public TextView txt_point;
		public TextView txt_time;
		public TextView txt_topic;
		public TextView txt_topic_header;
		public TextView txt_position;
		public TextView txt_feed_content;
		public View ly_feed_content;
		/**
		 * Shown only when the post text wraps to five or more lines; a one-shot layout listener in
		 * the fill methods makes that choice.
		 */
		public TextView txt_feed_content_all;
		public RelativeLayout ly_content;
		public LinearLayout feed_layout;
		public LinearLayout ly_name_content;


		/**
		 * Container for the single-picture layout; fillImages sizes its picture by aspect ratio
		 * instead of a square cell.
		 */
		public RelativeLayout moment_img_1;

		public ImageView iv_img1_1;

		public ImageView icon_img1_type_1;

		public RelativeLayout iv_img1_layout1;



		public RelativeLayout moment_img_2;

		public ImageView iv_img2_1;
		public RelativeLayout iv_img2_layout1;
		public ImageView iv_img2_2;
		public RelativeLayout iv_img2_layout2;

		public ImageView icon_img2_type_1;
		public ImageView icon_img2_type_2;

		public RelativeLayout moment_img_3;
		public ImageView iv_img3_1;
		public RelativeLayout iv_img3_layout1;
		public ImageView iv_img3_2;
		public RelativeLayout iv_img3_layout2;
		public ImageView iv_img3_3;
		public RelativeLayout iv_img3_layout3;

		public ImageView icon_img3_type_1;
		public ImageView icon_img3_type_2;
		public ImageView icon_img3_type_3;


		public RelativeLayout moment_img_4;
		public ImageView iv_img4_1;
		public RelativeLayout iv_img4_layout1;
		public ImageView iv_img4_2;
		public RelativeLayout iv_img4_layout2;
		public ImageView iv_img4_3;
		public RelativeLayout iv_img4_layout3;
		public ImageView iv_img4_4;
		public RelativeLayout iv_img4_layout4;

		public ImageView icon_img4_type_1;
		public ImageView icon_img4_type_2;
		public ImageView icon_img4_type_3;
		public ImageView icon_img4_type_4;

		/**
		 * The only field set for ad rows and for rows of an unknown type.
		 */
		public ImageView iv_h5_image;


		/**
		 * Topic card views, set only for topic rows.
		 */
		public View topic_button_layout;
		public TextView topic_button_comment;
		public TextView topic_button_share;
		public TextView topic_read_number;
		public ImageView iv_topic_image;
		public TextView txt_topic_title;
		public TextView txt_topic_content;
		public RelativeLayout root_layout;


		/**
		 * Share card views, set only for share rows.
		 */
		public View share_layout;
		public ImageView share_icon;
		public TextView share_info;

		public LinearLayout ly_control;
		public LinearLayout btn_praise;
		public ImageView iv_praise;
		public TextView txt_praise_num;
		public LinearLayout btn_comment;
		public ImageView icon_moment_tag;
		public TextView txt_comment_num;
		public LinearLayout feed_mark_layout;
		public LinearLayout user_mark_layout;
		public ImageView iv_comment;
		/**
		 * Span handler for links inside the post text. It belongs to the holder, so a recycled row
		 * still points at its old item until a fill method calls updateMomentData.
		 */
		CommonMomentClickSpan clickSpan;
	}

	/**
	 * Row kinds returned by getItemViewType. The list's view recycling needs them to stay within 0
	 * to getViewTypeCount() - 1, which here is 0 to 3.
	 */
	private final int TYPE_MOMENT = 0;
	private final int TYPE_AD_H5 = 1;
	private final int TYPE_TOPIC = 2;
	private final int TYPE_SHARE = 3;

	/**
	 * A picture counts as long when its height-to-width ratio is above 2.0 and getImageUrlH
	 * returns more than 399. Both tests gate the long-image badge, and the ratio alone also
	 * chooses the tall single-picture layout and adjustViewBounds in notifyImage.
	 */
	private final float LONG_IMAGE_HW_PERCENT = 2.0f;
	private final float LONG_IMAGE_MIN_H = 399f;
	/**
	 * Pixel sizes converted from dp once in the constructor; height360 caps the height of a tall
	 * single picture.
	 */
	private int size180 ;
	private int size200 ;
	private int height360 ;
	/**
	 * Side of one square grid cell in pixels; the constructor replaces this start value with a
	 * third of the usable screen width.
	 */
	private int IMAGE_WH = 108;

	private int padding11;
	private int padding10;
	private int padding5;
	private int padding15;
	/**
	 * Ad picture box: full screen width less 15dp on each side, with the height derived through
	 * imagesScale. Topic cards reuse the height.
	 */
	private int adH5Width;
	private int adH5Height;
	/**
	 * Width divided by height for ad and topic pictures.
	 */
	private float imagesScale=1.45f;
	private Activity mContext;
	private ArrayList<MomentItem> mData;
	/**
	 * Receives the plain text copied from the long-press menu.
	 */
	private ClipboardManager mClipboard;
	/**
	 * Last parent passed to getView. It is used only to post the re-enabling of ad view recording,
	 * and stays null until the first getView.
	 */
	private ViewGroup parent;

	/**
	 * Computes every pixel size once from the screen width and the dp helper, so nothing here
	 * recalculates them if the width changes later. Starts with ad view recording on, and replaces
	 * null data with an empty list so getCount and getItem never see null.
	 */
	public MomentItemAdapter(Activity cxt, ListView listView, ArrayList<MomentItem> data) {
		mContext = cxt;
		mData = data;
		recordYardADView = true;
		size180 = SysUtils.dip2px(mContext, 180);
		size200 = SysUtils.dip2px(mContext, 200);
		height360 = SysUtils.dip2px(mContext, 360);
		padding11 = SysUtils.dip2px(mContext, 11);
		padding5 = SysUtils.dip2px(mContext, 5);
		padding15 = SysUtils.dip2px(mContext, 15);
		adH5Width = MyApplication.getInstance().getScreen_width() - padding15 * 2;
		// Rounds to the nearest pixel by adding 0.5 before truncating. With a 1080 px screen and
		// padding15 of 45 px, adH5Width is 990 and adH5Height is (int)(990 / 1.45 + 0.5) =
		// (int)(682.76 + 0.5) = 683.
		adH5Height = (int)(adH5Width / imagesScale+0.5f);
		padding10 = SysUtils.dip2px(mContext, 10);
		// Three cells share the width left after two outer paddings and two gaps. With a 1080 px
		// screen, padding15 of 45 px and padding10 of 30 px this gives (1080 - 90 - 60) / 3 = 310
		// px.
		IMAGE_WH = (MyApplication.getInstance().getScreen_width() - padding15 * 2-padding10*2)/3;
		if (mData == null) {
			mData = new ArrayList<MomentItem>();
		}
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	/**
	 * While true, each bind of an ad row with a link logs a view. The public setter changes it,
	 * and notifyDataSetChanged turns it back on when it is off.
	 */
	private boolean recordYardADView;
	private LayoutInflater mInflater;

	/**
	 * Keeps the given list itself, not a copy, and redraws. Null becomes an empty list. The
	 * elements must be MomentItem instances because the bind paths cast them.
	 */
	public void setData(ArrayList data) {
		this.mData = data;
		if (mData == null) {
			mData = new ArrayList<MomentItem>();
		}

		notifyDataSetChanged();
	}

	/**
	 * Inflates the layout for the row kind at pos and looks up only the views that kind's fill
	 * method uses. The holder is stored as the view's tag for getView to read back. Returns null
	 * when the item or its feed info is null, and getView turns that into a hidden placeholder.
	 * The item given here also seeds the CommonMomentClickSpan, which the fill methods repoint at
	 * the current item whenever the post has text.
	 */
	protected View initViewHolder(Object itemData, int pos) {
		if (itemData == null) return null;
		MomentItem data = (MomentItem) itemData;
		if (data == null) return null;
		V2FeedInfo feedInfo = data.getFeedinfo();
		if (feedInfo == null) return null;
		View contentView = null;
		ViewHolder vh = new ViewHolder();
		switch (getItemViewType(pos)) {
			case TYPE_MOMENT:
				// Inflated with a null root, so the layout_ attributes on the XML root are ignored
				// and the list applies its default row params.
				contentView = mInflater.inflate(R.layout.moment_item, null);
				vh.ly_content = (RelativeLayout) contentView.findViewById(R.id.ly_content);
				vh.ly_userinfo = (RelativeLayout) contentView
						.findViewById(R.id.ly_userinfo);
				vh.feed_layout = (LinearLayout) contentView
						.findViewById(R.id.feed_layout);
				vh.ly_name_content = (LinearLayout) contentView
						.findViewById(R.id.ly_name_content);
				vh.user_mark_layout = (LinearLayout) contentView.findViewById(R.id.user_mark_layout);
				vh.iv_user_avatar = (CircleImageView) contentView
						.findViewById(R.id.iv_user_avatar);
				vh.txt_user_name = (TextView) contentView
						.findViewById(R.id.txt_user_name);
				vh.layout_game_icons=(LinearLayout)contentView
						.findViewById(R.id.layout_game_icons);
				vh.txt_come_from = (TextView) contentView
						.findViewById(R.id.txt_come_from);
				vh.txt_point = (TextView) contentView
						.findViewById(R.id.txt_point);
				vh.txt_time = (TextView) contentView
						.findViewById(R.id.txt_time);
				vh.txt_position = (TextView) contentView
						.findViewById(R.id.txt_position);
				vh.txt_feed_content = (TextView) contentView
						.findViewById(R.id.txt_feed_content);
				vh.txt_feed_content_all = (TextView) contentView
						.findViewById(R.id.txt_feed_content_all);
				vh.ly_feed_content = contentView
						.findViewById(R.id.ly_feed_content);
				vh.ly_images = (RelativeLayout) contentView
						.findViewById(R.id.ly_images);
				vh.ly_control = (LinearLayout) contentView
						.findViewById(R.id.ly_control);
				vh.btn_praise = (LinearLayout) contentView
						.findViewById(R.id.btn_praise);
				vh.iv_praise = (ImageView) contentView
						.findViewById(R.id.iv_praise);
				vh.txt_praise_num = (TextView) contentView
						.findViewById(R.id.txt_praise_num);
				vh.btn_comment = (LinearLayout) contentView
						.findViewById(R.id.btn_comment);
				vh.iv_comment = (ImageView) contentView
						.findViewById(R.id.iv_comment);
				vh.icon_moment_tag = (ImageView) contentView
						.findViewById(R.id.icon_moment_tag);
				vh.txt_comment_num = (TextView) contentView
						.findViewById(R.id.txt_comment_num);
				vh.txt_topic = (TextView) contentView
						.findViewById(R.id.txt_topic);
				vh.txt_topic_header = (TextView) contentView
						.findViewById(R.id.txt_topic_header);
				// Created once per holder; updateMomentData later moves it to the item being
				// bound.
				vh.clickSpan = new CommonMomentClickSpan(data, mContext);

				//image1
				vh.moment_img_1 = (RelativeLayout) contentView.findViewById(R.id.moment_img_1);
				vh.iv_img1_1 = (ImageView) contentView.findViewById(R.id.iv_img1_1);
				vh.icon_img1_type_1 = (ImageView) contentView.findViewById(R.id.icon_img1_type_1);

				//image2
				vh.moment_img_2 = (RelativeLayout) contentView.findViewById(R.id.moment_img_2);
				vh.iv_img2_1 = (ImageView) contentView.findViewById(R.id.iv_img2_1);
				vh.icon_img2_type_1 = (ImageView) contentView.findViewById(R.id.icon_img2_type_1);
				vh.iv_img2_layout1 = (RelativeLayout) contentView.findViewById(R.id.iv_img2_layout1);

				vh.iv_img2_2 = (ImageView) contentView.findViewById(R.id.iv_img2_2);
				vh.icon_img2_type_2 = (ImageView) contentView.findViewById(R.id.icon_img2_type_2);
				vh.iv_img2_layout2 = (RelativeLayout) contentView.findViewById(R.id.iv_img2_layout2);

				//image3
				vh.moment_img_3 = (RelativeLayout) contentView.findViewById(R.id.moment_img_3);
				vh.iv_img3_1 = (ImageView) contentView.findViewById(R.id.iv_img3_1);
				vh.icon_img3_type_1 = (ImageView) contentView.findViewById(R.id.icon_img3_type_1);
				vh.iv_img3_layout1 = (RelativeLayout) contentView.findViewById(R.id.iv_img3_layout1);

				vh.iv_img3_2 = (ImageView) contentView.findViewById(R.id.iv_img3_2);
				vh.icon_img3_type_2 = (ImageView) contentView.findViewById(R.id.icon_img3_type_2);
				vh.iv_img3_layout2 = (RelativeLayout) contentView.findViewById(R.id.iv_img3_layout2);

				vh.iv_img3_3 = (ImageView) contentView.findViewById(R.id.iv_img3_3);
				vh.icon_img3_type_3 = (ImageView) contentView.findViewById(R.id.icon_img3_type_3);
				vh.iv_img3_layout3 = (RelativeLayout) contentView.findViewById(R.id.iv_img3_layout3);

				//image4
				vh.moment_img_4 = (RelativeLayout) contentView.findViewById(R.id.moment_img_4);
				vh.iv_img4_1 = (ImageView) contentView.findViewById(R.id.iv_img4_1);
				vh.icon_img4_type_1 = (ImageView) contentView.findViewById(R.id.icon_img4_type_1);
				vh.iv_img4_layout1 = (RelativeLayout) contentView.findViewById(R.id.iv_img4_layout1);

				vh.iv_img4_2 = (ImageView) contentView.findViewById(R.id.iv_img4_2);
				vh.icon_img4_type_2 = (ImageView) contentView.findViewById(R.id.icon_img4_type_2);
				vh.iv_img4_layout2 = (RelativeLayout) contentView.findViewById(R.id.iv_img4_layout2);

				vh.iv_img4_3 = (ImageView) contentView.findViewById(R.id.iv_img4_3);
				vh.icon_img4_type_3 = (ImageView) contentView.findViewById(R.id.icon_img4_type_3);
				vh.iv_img4_layout3 = (RelativeLayout) contentView.findViewById(R.id.iv_img4_layout3);

				vh.iv_img4_4 = (ImageView) contentView.findViewById(R.id.iv_img4_4);
				vh.icon_img4_type_4 = (ImageView) contentView.findViewById(R.id.icon_img4_type_4);
				vh.iv_img4_layout4 = (RelativeLayout) contentView.findViewById(R.id.iv_img4_layout4);

				vh.feed_mark_layout = (LinearLayout) contentView.findViewById(R.id.feed_mark_layout);
				break;
			// Ad rows need only the picture view.
			case TYPE_AD_H5:

				contentView = mInflater.inflate(R.layout.moment_h5_item, null);
				vh.iv_h5_image =  (ImageView) contentView.findViewById(R.id.iv_h5_image);

				break;
			// Topic rows use a separate card layout with their own buttons and no user header.
			case TYPE_TOPIC:
				contentView = mInflater.inflate(R.layout.moment_topic_item, null);
				vh.iv_topic_image =  (ImageView) contentView.findViewById(R.id.iv_topic_image);
				vh.txt_topic_title = (TextView) contentView.findViewById(R.id.txt_topic_title);
				vh.txt_topic_content = (TextView) contentView.findViewById(R.id.txt_topic_content);
				vh.topic_button_layout = contentView.findViewById(R.id.topic_button_layout);
				vh.topic_button_comment = (TextView) contentView.findViewById(R.id.topic_button_comment);
				vh.topic_button_share = (TextView) contentView.findViewById(R.id.topic_button_share);
				vh.topic_read_number = (TextView) contentView.findViewById(R.id.topic_read_number);
				vh.root_layout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
				break;
			// Share rows look up the same header, content and control ids as moment rows, plus the
			// share card. They have no picture grid, so fillShareViewHolder must not call
			// fillImages.
			case TYPE_SHARE:
				contentView = mInflater.inflate(R.layout.moment_share, null);
				vh.ly_content = (RelativeLayout) contentView.findViewById(R.id.ly_content);
				vh.ly_userinfo = (RelativeLayout) contentView
						.findViewById(R.id.ly_userinfo);
				vh.feed_layout = (LinearLayout) contentView
						.findViewById(R.id.feed_layout);
				vh.ly_name_content = (LinearLayout) contentView
						.findViewById(R.id.ly_name_content);
				vh.user_mark_layout = (LinearLayout) contentView.findViewById(R.id.user_mark_layout);
				vh.iv_user_avatar = (CircleImageView) contentView
						.findViewById(R.id.iv_user_avatar);
				vh.txt_user_name = (TextView) contentView
						.findViewById(R.id.txt_user_name);
				vh.layout_game_icons=(LinearLayout)contentView
						.findViewById(R.id.layout_game_icons);
				vh.txt_come_from = (TextView) contentView
						.findViewById(R.id.txt_come_from);
				vh.txt_point = (TextView) contentView
						.findViewById(R.id.txt_point);
				vh.txt_time = (TextView) contentView
						.findViewById(R.id.txt_time);
				vh.txt_position = (TextView) contentView
						.findViewById(R.id.txt_position);


				//share layout
				vh.share_icon = (ImageView) contentView.findViewById(R.id.share_icon);
				vh.share_info = (TextView) contentView.findViewById(R.id.share_info);
				vh.share_layout = contentView.findViewById(R.id.share_layout);

				vh.txt_feed_content = (TextView) contentView
						.findViewById(R.id.txt_feed_content);
				vh.txt_feed_content_all = (TextView) contentView
						.findViewById(R.id.txt_feed_content_all);
				vh.ly_feed_content = contentView
						.findViewById(R.id.ly_feed_content);

				vh.ly_control = (LinearLayout) contentView
						.findViewById(R.id.ly_control);
				vh.btn_praise = (LinearLayout) contentView
						.findViewById(R.id.btn_praise);
				vh.iv_praise = (ImageView) contentView
						.findViewById(R.id.iv_praise);
				vh.txt_praise_num = (TextView) contentView
						.findViewById(R.id.txt_praise_num);
				vh.btn_comment = (LinearLayout) contentView
						.findViewById(R.id.btn_comment);
				vh.iv_comment = (ImageView) contentView
						.findViewById(R.id.iv_comment);
				vh.icon_moment_tag = (ImageView) contentView
						.findViewById(R.id.icon_moment_tag);
				vh.txt_comment_num = (TextView) contentView
						.findViewById(R.id.txt_comment_num);
				vh.txt_topic = (TextView) contentView
						.findViewById(R.id.txt_topic);
				vh.txt_topic_header = (TextView) contentView
						.findViewById(R.id.txt_topic_header);

				vh.feed_mark_layout = (LinearLayout) contentView.findViewById(R.id.feed_mark_layout);
				
				vh.clickSpan = new CommonMomentClickSpan(data, mContext);
				break;
			// Items with an unknown type get an ad layout that starts hidden. fillViewHolder's
			// default branch then binds it as an ad.
			default:
				contentView = mInflater.inflate(R.layout.moment_h5_item, null);
				vh.iv_h5_image =  (ImageView) contentView.findViewById(R.id.iv_h5_image);
				contentView.setVisibility(View.GONE);
				break;
		}
		// getView reads the holder back from this tag on every bind, including recycled views.
		contentView.setTag(vh);
		return contentView;
	}

	/**
	 * Casts the holder and item, hides the common areas when the item or its feed info is null,
	 * and otherwise dispatches on the same view type that initViewHolder used. Because both switch
	 * on getItemViewType for the position, each fill method finds the holder fields its layout
	 * provides.
	 */
	protected void fillViewHolder(final BaseViewHold viewHold, Object itemData, final int position, View rootContent) {
		final ViewHolder vh = (ViewHolder) viewHold;
		final MomentItem data = (MomentItem) itemData;

		if (data == null) {
			vh.ly_userinfo.setVisibility(View.GONE);
			vh.txt_feed_content.setVisibility(View.GONE);
			vh.txt_feed_content_all.setVisibility(View.GONE);
			vh.ly_images.setVisibility(View.GONE);
			vh.ly_control.setVisibility(View.GONE);
			return;
		}
		// Missing feed info leaves the row without pictures or like and comment controls.
		// initViewHolder never builds a row for such an item, so this path is reached only with a
		// recycled view.
		V2FeedInfo feedInfo = data.getFeedinfo();
		if (feedInfo == null) {
			vh.ly_images.setVisibility(View.GONE);
			vh.ly_control.setVisibility(View.GONE);
			return;
		}

		// An unknown type falls through to the ad binding, matching the hidden ad layout built for
		// it.
		switch (getItemViewType(position)) {
			case TYPE_MOMENT:
				fillMomentViewHolder(vh, feedInfo, data, position);
				break;
			case TYPE_AD_H5:
				fillADH5ViewHolder(vh, feedInfo, data, position);
				break;
			case TYPE_TOPIC:
				fillTopicViewHolder(vh, feedInfo, data, position);
				break;
			case TYPE_SHARE:
				fillShareViewHolder(vh, feedInfo, data, position);
				break;
			default:
				fillADH5ViewHolder(vh, feedInfo, data, position);
				break;
		}
	}

	/**
	 * Binds a topic card: a large picture that opens the topic, an optional read count, a button
	 * to post into the topic, and a share button. Only the first picture is used. When the picture
	 * list is null or empty, nothing is bound at all, including the title and text.
	 */
	private void fillTopicViewHolder(ViewHolder vh, final V2FeedInfo feedInfo, final MomentItem data, final int position) {
		ArrayList<String> images = feedInfo.getImages();
		if(images!=null&&images.size()>0){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = padding5;
			// Card height is the ad height plus 15dp above and below; with the constructor's
			// example numbers this is 683 + 2 * 45 = 773 px.
			layoutParams.height = adH5Height + padding15*2;
			vh.root_layout.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = padding15;
			params.rightMargin = padding15;
			params.bottomMargin = padding15;
			params.topMargin = padding15;
			
			vh.iv_topic_image.setLayoutParams(params);
			ImageLoaderUtils.getInstance().load(images.get(0), vh.iv_topic_image,
					R.drawable.image_h5_default, R.drawable.image_h5_default);

			vh.iv_topic_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the host is already the topic screen, tapping its own card does
					// nothing.
					if (mContext != null
							&& mContext instanceof FeedTopicInfoActivity) {
						return;
					}
					// Opening a topic needs a non-empty topic id; the title goes along for the
					// page header.
					if (data == null || data.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(data.getFeedinfo().getTopic_id())) {
						return;
					}
					Intent intent=new Intent(mContext,FeedTopicInfoActivity.class);
					intent.putExtra("topic_id", data.getFeedinfo().getTopic_id());
					intent.putExtra("topic_title", data.getFeedinfo().getTopic_title());
					mContext.startActivity(intent);

				}
			});
			// The read count is shown as plain text when present and hidden otherwise.
			if(!StringUtils.isEmptyOrNull(feedInfo.getNumber())){
				vh.topic_read_number.setVisibility(View.VISIBLE);
				vh.topic_read_number.setText(feedInfo.getNumber());
			}else{
				vh.topic_read_number.setVisibility(View.GONE);
			}
			// The item rides on the view tag, so the handler reads the item bound most recently,
			// not one captured when the listener was made.
			vh.topic_button_comment.setTag(data);
			vh.topic_button_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  MomentItem))
						return;
					MomentItem momentItem = (MomentItem)tag;
					// Posting into a topic needs both a topic id and a game id.
					if (momentItem == null || momentItem.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getTopic_id())
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getGame_Id())) {
						return;
					}
					Intent intent=new Intent(mContext,FeedCreateActivity.class);
					intent.putExtra("topic_id", momentItem.getFeedinfo().getTopic_id());
					intent.putExtra("topic_title", momentItem.getFeedinfo().getTopic_title());
					intent.putExtra("topic_game_id_key", momentItem.getFeedinfo().getGame_Id());
					intent.putExtra("topic_game_name_key", momentItem.getFeedinfo().getGame_name());
					// The id is compared as a string. Game id "999" leaves feed_create_select_game
					// unset, and every other id sets it to true.
					if (!"999".equals(momentItem.getFeedinfo().getGame_Id())) {
						intent.putExtra("feed_create_select_game", true);
					}
					// Started for a result with request code 5, so the host activity receives the
					// outcome of the post screen.
					mContext.startActivityForResult(intent, 5);
				}
			});
			vh.topic_button_share.setTag(data);
			vh.topic_button_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  MomentItem))
						return;
					final MomentItem momentItem = (MomentItem)tag;
					// Sharing needs a topic id and a share URL.
					if (momentItem == null || momentItem.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getTopic_id())
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getShareurl())) {
						return;
					}
					// Only share URLs that WebViewUtils classifies as a share action go on;
					// getShareEntity then parses the same URL into the entity.
					if (WebViewUtils.getWebViewAction(momentItem.getFeedinfo().getShareurl()) != AppConstants.WEBVIEW_ACTION.SHARE) {
						return;
					}
					ShareEntity mShareEntity = WebViewUtils.getShareEntity(momentItem.getFeedinfo().getShareurl());
					// Click type 2 with the topic id as ext is the same pair that the share card
					// handler in fillShareViewHolder reads to open a topic page.
					mShareEntity.setClick_type(2);
					mShareEntity.setExt(momentItem.getFeedinfo().getTopic_id());
					showShare(mShareEntity);


				}
			});
			// Title and text come from the item title and content fields of the feed info.
			vh.txt_topic_title.setText(feedInfo.getItem_title());
			vh.txt_topic_content.setText(feedInfo.getContent());
		}


	}

	/**
	 * Binds an ad row. It sizes the picture to the fixed ad box and loads the first picture. While
	 * recording is on, it logs a view through YardADViewAction. A tap opens the ad's h5 link in
	 * the web view activity and logs the click. Rows without pictures are left unbound.
	 */
	private void fillADH5ViewHolder(ViewHolder vh, final V2FeedInfo feedInfo, MomentItem data, final int position) {

		ArrayList<String> images = feedInfo.getImages();
		if(images!=null&&images.size()>0){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = padding15;
			params.rightMargin = padding15;
			params.bottomMargin = padding15;
			params.topMargin = padding15;
			// Width and height are set in pixels, so the MATCH_PARENT and WRAP_CONTENT given to
			// the constructor are overridden.
			params.width = adH5Width;
			params.height = adH5Height;
			vh.iv_h5_image.setLayoutParams(params);

			// fillViewHolder returns before calling this when the feed info is null, so in
			// practice s is just the h5 link, which may be empty.
			final String s = feedInfo == null ? null : feedInfo.getItem_h5();
			ImageLoaderUtils.getInstance().load(images.get(0), vh.iv_h5_image,
					R.drawable.image_h5_default, R.drawable.image_h5_default);

			// A view is logged on every bind of the row while the flag is on, including rebinds
			// after scrolling back. A missing feed id is sent as an empty string.
			if(isRecordYardADView() && !StringUtils.isEmptyOrNull(s)){
				YardADViewAction action=new YardADViewAction(mContext);
				if(feedInfo != null && !StringUtils.isEmptyOrNull(feedInfo.getId())){
					action.setParams(s,feedInfo.getId());
				}else{
					action.setParams(s,"");
				}

				action.onRecord();
			}

			vh.iv_h5_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedInfo == null) {
						return;
					}
					// Without a link, the tap does nothing and no click is logged.
					if (StringUtils.isEmptyOrNull(s)) {
						return ;
					}

					Intent intent=new Intent(mContext, BaseGreenWebViewActivity.class);
					// The ad's item title becomes the web view title.
					intent.putExtra("webview_title", feedInfo.getItem_title());
					intent.putExtra("webview_url", s);
					mContext.startActivity(intent);


					// The click is logged only when the feed has an id.
					if(!StringUtils.isEmptyOrNull(feedInfo.getId())){
						FeedsAdPicAction mFeedsAdPicAction=new FeedsAdPicAction(mContext);
						mFeedsAdPicAction.setParams(feedInfo.getId());
						mFeedsAdPicAction.onRecord();
					}


				}
			});

		}

	}

	/**
	 * Binds a row that reshares content. The row has the moment header, a share card whose tap
	 * depends on the share's click type, the post text with a copy menu, like and comment
	 * controls, and the source, mark and topic tags. Like and comment numbers come from the cached
	 * copy in the application feed map when there is one.
	 */
	private void fillShareViewHolder(ViewHolder vh, final V2FeedInfo feedInfo, final MomentItem data, int position) {
		V2UserInfo userInfo = data.getUserinfo();
		// Cached copy of this feed from the application-wide map. When present, its like and
		// comment numbers replace the row's own in the display below.
		MomentItem memItem = MyApplication.getInstance()
				.getFeedMapById(data);


		if(data != null && data.getShareinfo()!=null){
			vh.share_layout.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getInstance().load(data.getShareinfo().getPic(), vh.share_icon,
					R.drawable.img_default_yuanzi_share, R.drawable.img_default_yuanzi_share);
			// The card shows the share content, or the share title when the content is empty, with
			// smiley codes converted by SmileUtils.
			Spannable span = SmileUtils.getSmiledText(mContext,
					StringUtils.isEmptyOrNull(data.getShareinfo().getContent()) ?
							data.getShareinfo().getTitle() : data.getShareinfo().getContent());
			vh.share_info.setText(span, TextView.BufferType.SPANNABLE);
			// The handler reads the share info from the tag; only the click-type-1 branch also
			// uses the row item captured here.
			vh.share_layout.setTag(data.getShareinfo());
			vh.share_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  V2ShareInfo))
						return;
					V2ShareInfo shareInfo = (V2ShareInfo)tag;
					// Every branch needs ext, which holds the target id or URL for the click type.
					if(shareInfo == null || StringUtils.isEmptyOrNull(shareInfo.getExt()))
						return;

					// Click type 1 opens the feed detail for the shared feed id. The feed info it
					// sends holds only that id, paired with the row's user info. Other types: 2
					// opens a topic page, 3 opens ext as a URL in the web view, and 5 opens a news
					// page. Any other type does nothing.
					if(shareInfo.getClick_type() == 1){
						V2FeedInfo feedInfo = new V2FeedInfo();
						feedInfo.setId(shareInfo.getExt());
						Intent intent =new Intent(mContext, FeedDetailActivity.class);
						MomentItem item = new MomentItem(data.getUserinfo(),feedInfo);
						intent.putExtra("moment_item_key", item);
						mContext.startActivityForResult(intent,4);
					}
					else if(shareInfo.getClick_type() == 2){
						Intent intent=new Intent(mContext,FeedTopicInfoActivity.class);
						intent.putExtra("topic_id", shareInfo.getExt());
						intent.putExtra("topic_title", shareInfo.getTitle());
						mContext.startActivity(intent);
					}
					else if(shareInfo.getClick_type() == 3){
						Intent intent=new Intent(mContext, BaseGreenWebViewActivity.class);
						intent.putExtra("webview_url", shareInfo.getExt());
						mContext.startActivity(intent);
					}
					else if(shareInfo.getClick_type() == 5){
						Intent intent=new Intent(mContext, NewsDetailActivity.class);
						intent.putExtra("new_id", shareInfo.getExt());
						mContext.startActivity(intent);
					}

				}
			});
		}else{
			vh.share_layout.setVisibility(View.GONE);
		}

		// The tag icon shows only when a tag URL exists, and is loaded with no placeholder images.
		if (StringUtils.isEmptyOrNull(feedInfo.getTagurl())) {
			vh.icon_moment_tag.setVisibility(View.GONE);
		} else {
			vh.icon_moment_tag.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getInstance().load(feedInfo.getTagurl(), vh.icon_moment_tag,
					0, 0);
		}

		// A tap on the content area opens the detail screen for the tagged item, so long as it has
		// a feed id.
		vh.ly_content.setTag(data);
		vh.ly_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag == null || !(tag instanceof  MomentItem))
					return;
				MomentItem momentItem = (MomentItem)tag;
				if (momentItem == null || momentItem.getFeedinfo() == null
						|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
					return;
				}
				Intent intent=new Intent(mContext,FeedDetailActivity.class);
				intent.putExtra("moment_item_key", momentItem);
				// softMode is false here, while the comment button sends true.
				intent.putExtra("softMode", false);
				mContext.startActivityForResult(intent,4);
			}
		});


		// Without user info, the whole header is hidden.
		if (userInfo != null) {
			vh.ly_userinfo.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getInstance().load(userInfo.getAvatar(), vh.iv_user_avatar,
					R.drawable.img_default_avatar, R.drawable.img_default_avatar);
			// An empty user name shows the a_0127 placeholder string.
			vh.txt_user_name.setText(StringUtils
					.isEmptyOrNull(userInfo.getUsername()) ? mContext
					.getResources().getString(R.string.a_0127) : userInfo
					.getUsername());
			showGameIcons(vh.layout_game_icons, userInfo.getGame_icons());
			// One listener, built around the whole item, serves both the avatar and the name area.
			AvatarAndNameClickListener listener = new AvatarAndNameClickListener(mContext, data);
			vh.iv_user_avatar.setOnClickListener(listener);
			vh.ly_name_content.setOnClickListener(listener);
		}else{
			vh.ly_userinfo.setVisibility(View.GONE);
		}

		// The text is cleared here because the branch below sets it only when the feed has
		// content.
		vh.txt_time.setText("");
		vh.txt_feed_content.setText("");

		vh.txt_time.setText(StringUtils.isEmptyOrNull(feedInfo.getShow_time()) ? ""
				: feedInfo.getShow_time());

		// Tagged whether or not there is content; the long-press and tap handlers on this area
		// read the item from the tag.
		vh.feed_layout.setTag(data);
		if (StringUtils.isEmptyOrNull(feedInfo.getPosition())) {
			vh.txt_position.setVisibility(View.GONE);
		} else {
			vh.txt_position.setVisibility(View.VISIBLE);
			vh.txt_position.setText(feedInfo.getPosition());
		}
		if (StringUtils.isEmptyOrNull(feedInfo.getContent())) {

			vh.txt_feed_content.setVisibility(View.GONE);
			vh.txt_feed_content_all.setVisibility(View.GONE);
		}else{
			vh.txt_feed_content.setVisibility(View.VISIBLE);
			// Long-press opens a copy menu that belongs to the host activity, not the row. The
			// activity's layout must contain context_menu_content and menu_copy. Each long-press
			// replaces their click handlers with ones bound to this feed.
			vh.txt_feed_content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					final RelativeLayout layout = (RelativeLayout) mContext
							.findViewById(R.id.context_menu_content);
					layout.setVisibility(View.VISIBLE);
					TextView tvCopy = (TextView) mContext
							.findViewById(R.id.menu_copy);
					tvCopy.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Copies the plain form of the content produced by
							// SpanUtils.getLYGWebString, not the spanned text on screen.
							mClipboard.setText(SpanUtils
									.getLYGWebString(feedInfo.getContent()));
							layout.setVisibility(View.GONE);
						}
					});
					// Tapping anywhere on the overlay closes it without copying.
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							layout.setVisibility(View.GONE);
						}
					});

					return true;
				}
			});
			// The same menu opens on a long-press anywhere in the feed area, with the content read
			// from the tag. It returns false when there is nothing to copy, so the press is not
			// consumed.
			vh.feed_layout.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  MomentItem))
						return false;
					final MomentItem momentItem = (MomentItem) tag;
					if (momentItem == null || momentItem.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getContent())) {
						return false;
					}
					final RelativeLayout layout = (RelativeLayout) MomentItemAdapter.this.mContext
							.findViewById(R.id.context_menu_content);
					layout.setVisibility(View.VISIBLE);
					TextView tvCopy = (TextView) MomentItemAdapter.this.mContext
							.findViewById(R.id.menu_copy);
					tvCopy.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MomentItemAdapter.this.mClipboard.setText(SpanUtils
									.getLYGWebString(momentItem.getFeedinfo().getContent()));
							layout.setVisibility(View.GONE);
						}
					});
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							layout.setVisibility(View.GONE);
						}
					});

					return true;
				}
			});
			// A tap on the feed area opens the detail screen without a softMode extra.
			vh.feed_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  MomentItem))
						return;
					MomentItem momentItem = (MomentItem)tag;
					if (momentItem == null || momentItem.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
						return;
					}
					Intent intent =new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("moment_item_key", momentItem);
					mContext.startActivityForResult(intent,4);
				}
			});
			// The span handler is shared by the holder, so it is pointed at this item before the
			// spans are built.
			vh.clickSpan.updateMomentData(data, mContext);
			vh.txt_feed_content.setText(SpanUtils
					.convertLYGWebSpanable(mContext, feedInfo.getContent(), vh.clickSpan));
			// LinkMovementMethodOverride handles touches on the text so the link spans can be
			// tapped.
			vh.txt_feed_content.setOnTouchListener(new LinkMovementMethodOverride());
			// The line count is known only after layout, so a one-shot global layout listener
			// decides whether to show the read-all view.
			ViewTreeObserver observer = vh.txt_feed_content.getViewTreeObserver();
			if (observer != null) {
				observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						if (vh == null)
							return;
						if (vh.txt_feed_content == null)
							return;
						ViewTreeObserver obs = vh.txt_feed_content.getViewTreeObserver();
						if (obs != null) {
							// Removed on the first call so later layouts of the tree don't run it
							// again.
							obs.removeGlobalOnLayoutListener(this);
						}
						int count = 0;
						if (vh.txt_feed_content != null) {
							count = vh.txt_feed_content.getLineCount();
						}
						if (vh.txt_feed_content_all != null) {
							// Five or more lines shows the read-all view. For example, text that
							// wraps to 4 lines hides it and 5 lines shows it.
							if (count >= 5) {
								vh.txt_feed_content_all.setVisibility(View.VISIBLE);
							} else {
								vh.txt_feed_content_all.setVisibility(View.GONE);
							}
						}

					}
				});
			}
		}


		// is_like 0 means not liked: the outline icon and font color 3. Any other value shows the
		// filled icon and font color 7. A like or comment count of zero shows the a_0684 or a_0201
		// string instead of a number, and otherwise the count text is shown.
		if (memItem != null && memItem.getFeedinfo() != null) {
			vh.iv_praise
			.setImageResource(memItem.getFeedinfo().getIs_like() == 0 ? R.drawable.icon_praise
					: R.drawable.icon_praise_on);

			if (memItem.getFeedinfo().getIs_like() == 0) {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_3));
			} else {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_7));
			}
			if (memItem.getFeedinfo().getLikes_count_n() == 0) {
				vh.txt_praise_num.setText(mContext
						.getString(R.string.a_0684));
			} else {
				vh.txt_praise_num.setText(memItem.getFeedinfo().getLikes_count());
			}
			if (memItem.getFeedinfo().getComments_count_n() == 0) {
				vh.txt_comment_num.setText(mContext
						.getString(R.string.a_0201));
			} else {
				vh.txt_comment_num.setText(memItem.getFeedinfo().getComments_count());
			}
		} else {
			vh.iv_praise
			.setImageResource(feedInfo.getIs_like() == 0 ? R.drawable.icon_praise
					: R.drawable.icon_praise_on);
			if (feedInfo.getIs_like() == 0) {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_3));
			} else {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_7));
			}
			if (feedInfo.getLikes_count_n() == 0) {
				vh.txt_praise_num.setText(mContext
						.getString(R.string.a_0684));
			} else {
				vh.txt_praise_num.setText(feedInfo.getLikes_count());
			}
			if (feedInfo.getComments_count_n() == 0) {
				vh.txt_comment_num.setText(mContext
						.getString(R.string.a_0201));
			} else {
				vh.txt_comment_num.setText(feedInfo.getComments_count());
			}

		}
		if (StringUtils.isEmptyOrNull(feedInfo.getCome_from())) {
			vh.txt_come_from.setVisibility(View.GONE);
			vh.txt_point.setVisibility(View.GONE);

		} else {
			vh.txt_come_from.setVisibility(View.VISIBLE);
			vh.txt_point.setVisibility(View.VISIBLE);
			String area = mContext.getResources().getString(
					R.string.a_1213);
			// The a_1213 suffix is added unless the source name already ends with it. A name "X"
			// becomes "X" plus the suffix, and a name that already has it is left as is.
			if (feedInfo.getCome_from().endsWith(area)) {
				vh.txt_come_from.setText(feedInfo.getCome_from());
			} else {
				vh.txt_come_from.setText(feedInfo.getCome_from() + area);
			}
			vh.txt_come_from.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedInfo == null || feedInfo.getArea_item() == null
							|| StringUtils.isEmptyOrNull(feedInfo.getArea_item().getArea_id())) {
						return;
					}
					// Share rows log a join action before opening the area page; moment rows open
					// it without logging.
					YardJoinAction mYardJoinAction=new YardJoinAction(mContext);
					mYardJoinAction.setParams(feedInfo.getArea_item().getArea_id());
					mYardJoinAction.onRecord();

					Intent intent = new Intent(mContext, FeedGameActivity.class);
					intent.putExtra("feed_game_area_id", feedInfo.getArea_item().getArea_id());
					intent.putExtra("feed_game_area_name", feedInfo.getArea_item().getArea_name());
					// The area note is sent as the page's URL extra.
					intent.putExtra("feed_game_area_url", feedInfo.getArea_item().getArea_note());
					mContext.startActivity(intent);
				}
			});
		}

		if (userInfo != null && userInfo.getMark() != null
				&& userInfo.getMark().size() > 0 ) {
			vh.user_mark_layout.setVisibility(View.VISIBLE);
			// Old mark views are removed first because the holder may have shown another item's
			// marks.
			vh.user_mark_layout.removeAllViews();
			showUserMarkIcons(vh.user_mark_layout, userInfo.getMark());
		}else{
			vh.user_mark_layout.setVisibility(View.GONE);
		}

		if (feedInfo != null && feedInfo.getShow_tips() != null
				&& feedInfo.getShow_tips().size() > 0) {
			vh.feed_mark_layout.setVisibility(View.VISIBLE);
			vh.feed_mark_layout.removeAllViews();
			showMarkIcons(vh.feed_mark_layout, feedInfo.getShow_tips());
		}else{
			vh.feed_mark_layout.setVisibility(View.GONE);
		}

		// The topic tag shows only when both the topic title and the tip are present. The tip is
		// the text shown, and the title is what the click checks.
		if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_title())
				&& !StringUtils.isEmptyOrNull(feedInfo.getTopic_title_tip())) {
			vh.txt_topic.setVisibility(View.VISIBLE);
			vh.txt_topic_header.setVisibility(View.VISIBLE);
			vh.txt_topic.setText(feedInfo.getTopic_title_tip());
			vh.txt_topic.setTag(feedInfo);
			vh.txt_topic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  V2FeedInfo))
						return;
					V2FeedInfo info = (V2FeedInfo)tag;
					if (info == null
							|| StringUtils.isEmptyOrNull(info.getTopic_title())) {
						return;
					}
					Intent intent = new Intent(mContext,
							FeedTopicInfoActivity.class);
					intent.putExtra("topic_id", info.getTopic_id());
					intent.putExtra("topic_title", info.getTopic_title());
					mContext.startActivity(intent);
				}
			});
		} else {
			vh.txt_topic.setVisibility(View.GONE);
			vh.txt_topic_header.setVisibility(View.GONE);
		}

		// The position is tagged instead of the item, so the handler reads whatever item is at
		// that index when tapped, including an item replaced by an earlier like.
		vh.btn_praise.setTag(position);
		vh.btn_praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag == null||!(tag instanceof Integer))
					return;
				final int pos = Integer.parseInt(tag.toString());
				final MomentItem momentItem = (MomentItem)getItem(pos);
				if (momentItem == null || momentItem.getFeedinfo() == null
						|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
					return;
				}

				// Copies the cached like and comment state into the list item first, so the like
				// or unlike choice below follows the latest known state.
				final MomentItem item = MyApplication.getInstance()
						.getFeedMapById(momentItem);
				if(item != null && item.getFeedinfo() != null){
					momentItem.getFeedinfo().setComments_count(item.getFeedinfo().getComments_count());
					momentItem.getFeedinfo().setComments_count_n(item.getFeedinfo().getComments_count_n());
					momentItem.getFeedinfo().setIs_like(item.getFeedinfo().getIs_like());
					momentItem.getFeedinfo().setLikes_count(item.getFeedinfo().getLikes_count());
					momentItem.getFeedinfo().setLikes_count_n(item.getFeedinfo().getLikes_count_n());
				}

				// Both paths play the same pulse on the icon. is_like 0 sends a like, and any
				// other value sends an unlike.
				if (momentItem.getFeedinfo().getIs_like() == 0) {
					showScaleAnimation(vh.iv_praise);
					setFeedLikeService(pos);
				} else {
					showScaleAnimation(vh.iv_praise);
					setFeedUnLikeService(pos);
				}
			}
		});

		vh.btn_comment.setTag(position);
		vh.btn_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag == null||!(tag instanceof Integer))
					return;
				int pos = Integer.parseInt(tag.toString());
				MomentItem momentItem = (MomentItem) getItem(pos);
				if (momentItem == null || momentItem.getFeedinfo() == null
						|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
					return;
				}

				Intent intent=new Intent(mContext,FeedDetailActivity.class);
				intent.putExtra("moment_item_key", momentItem);
				intent.putExtra("softMode", true);
				// memItem was read when the row was bound. A cached comment count above zero also
				// sets the comment extra.
				if (memItem != null && memItem.getFeedinfo() != null
						&& memItem.getFeedinfo().getComments_count_n() > 0) {
					intent.putExtra("comment", true);
				}
				mContext.startActivityForResult(intent,4);
			}

		});
	}

	/**
	 * Binds a user post row. It does the same header, text and copy menu, tag icon, counts,
	 * source, marks and topic work as the share row. In place of the share card it has a picture
	 * grid built by fillImages and a name color chosen by gender. Its source link opens the area
	 * page without logging a join action.
	 */
	private void fillMomentViewHolder(ViewHolder vh, final V2FeedInfo feedInfo, final MomentItem data, int position) {
		V2UserInfo userInfo = data.getUserinfo();
		vh.ly_content.setTag(data);
		vh.ly_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag == null || !(tag instanceof  MomentItem))
					return;
				MomentItem momentItem = (MomentItem)tag;
				if (momentItem == null || momentItem.getFeedinfo() == null
						|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
					return;
				}
				Intent intent=new Intent(mContext,FeedDetailActivity.class);
				intent.putExtra("moment_item_key", momentItem);
				intent.putExtra("softMode", false);
				mContext.startActivityForResult(intent,4);
			}
		});

		if (userInfo != null) {
			vh.ly_userinfo.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getInstance().load(userInfo.getAvatar(), vh.iv_user_avatar,
					R.drawable.img_default_avatar, R.drawable.img_default_avatar);
			// Gender value 2 picks the f name color, and every other value picks the m color.
			if (userInfo.getGender() == 2) {
				vh.txt_user_name.setTextColor(mContext.getResources().getColor(
						R.color.comment_name_f_color));
			} else {
				vh.txt_user_name.setTextColor(mContext.getResources().getColor(
						R.color.comment_name_m_color));
			}
			vh.txt_user_name.setText(StringUtils
					.isEmptyOrNull(userInfo.getUsername()) ? mContext
					.getResources().getString(R.string.a_0127) : userInfo
					.getUsername());
			showGameIcons(vh.layout_game_icons, userInfo.getGame_icons());
			AvatarAndNameClickListener listener = new AvatarAndNameClickListener(mContext, data);
			vh.iv_user_avatar.setOnClickListener(listener);
			vh.ly_name_content.setOnClickListener(listener);
		}else{
			vh.ly_userinfo.setVisibility(View.GONE);
		}


		vh.txt_time.setText("");
		vh.txt_feed_content.setText("");

		// An empty show time leaves the time blank.
		vh.txt_time.setText(StringUtils.isEmptyOrNull(feedInfo.getShow_time()) ? ""
				: feedInfo.getShow_time());

		if (StringUtils.isEmptyOrNull(feedInfo.getPosition())) {
			vh.txt_position.setVisibility(View.GONE);
		} else {
			vh.txt_position.setVisibility(View.VISIBLE);
			vh.txt_position.setText(feedInfo.getPosition());
		}

		vh.feed_layout.setTag(data);
		if (StringUtils.isEmptyOrNull(feedInfo.getContent())) {

			vh.txt_feed_content.setVisibility(View.GONE);
			vh.txt_feed_content_all.setVisibility(View.GONE);
		}else{
			vh.txt_feed_content.setVisibility(View.VISIBLE);
			// Same copy menu as the share row; the host activity must provide context_menu_content
			// and menu_copy.
			vh.txt_feed_content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					final RelativeLayout layout = (RelativeLayout) mContext
							.findViewById(R.id.context_menu_content);
					layout.setVisibility(View.VISIBLE);
					TextView tvCopy = (TextView) mContext
							.findViewById(R.id.menu_copy);
					tvCopy.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mClipboard.setText(SpanUtils
									.getLYGWebString(feedInfo.getContent()));
							layout.setVisibility(View.GONE);
						}
					});
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							layout.setVisibility(View.GONE);
						}
					});

					return true;
				}
			});
			vh.feed_layout.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  MomentItem))
						return false;
					final MomentItem momentItem = (MomentItem) tag;
					if (momentItem == null || momentItem.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getContent())) {
						return false;
					}
					final RelativeLayout layout = (RelativeLayout) MomentItemAdapter.this.mContext
							.findViewById(R.id.context_menu_content);
					layout.setVisibility(View.VISIBLE);
					TextView tvCopy = (TextView) MomentItemAdapter.this.mContext
							.findViewById(R.id.menu_copy);
					tvCopy.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MomentItemAdapter.this.mClipboard.setText(SpanUtils
									.getLYGWebString(momentItem.getFeedinfo().getContent()));
							layout.setVisibility(View.GONE);
						}
					});
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							layout.setVisibility(View.GONE);
						}
					});

					return true;
				}
			});
			vh.feed_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  MomentItem))
						return;
					MomentItem momentItem = (MomentItem)tag;
					if (momentItem == null || momentItem.getFeedinfo() == null
							|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
						return;
					}
					Intent intent =new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("moment_item_key", momentItem);
					mContext.startActivityForResult(intent,4);
				}
			});
			// Points the shared span handler at this item before the text spans are built from the
			// content.
			vh.clickSpan.updateMomentData(data, mContext);
			vh.txt_feed_content.setText(SpanUtils
					.convertLYGWebSpanable(mContext,feedInfo.getContent(), vh.clickSpan));
			vh.txt_feed_content.setOnTouchListener(new LinkMovementMethodOverride());
			// One-shot listener: after the first layout it reads the line count and shows the
			// read-all view at 5 or more lines.
			ViewTreeObserver observer = vh.txt_feed_content.getViewTreeObserver();
			if (observer != null) {
				observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						if (vh == null)
							return;
						if (vh.txt_feed_content == null)
							return;
						ViewTreeObserver obs = vh.txt_feed_content.getViewTreeObserver();
						if (obs != null) {
							obs.removeGlobalOnLayoutListener(this);
						}
						int count = 0;
						if (vh.txt_feed_content != null) {
							count = vh.txt_feed_content.getLineCount();
						}
						if (vh.txt_feed_content_all != null) {
							if (count >= 5) {
								vh.txt_feed_content_all.setVisibility(View.VISIBLE);
							} else {
								vh.txt_feed_content_all.setVisibility(View.GONE);
							}
						}

					}
				});
			}
		}

		if (StringUtils.isEmptyOrNull(feedInfo.getTagurl())) {
			vh.icon_moment_tag.setVisibility(View.GONE);
		} else {
			vh.icon_moment_tag.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getInstance().load(feedInfo.getTagurl(), vh.icon_moment_tag,
					0, 0);
		}

		// Cached copy used only for the counts below and the comment button's extra.
		MomentItem memItem = MyApplication.getInstance()
				.getFeedMapById(data);
		ArrayList<String> images = feedInfo.getImages();
		// Picks the one-, two-, three- or four-picture grid, or hides the picture area when there
		// are none.
		fillImages(vh, images);

		if (memItem != null && memItem.getFeedinfo() != null) {
			vh.iv_praise
			.setImageResource(memItem.getFeedinfo().getIs_like() == 0 ? R.drawable.icon_praise
					: R.drawable.icon_praise_on);

			if (memItem.getFeedinfo().getIs_like() == 0) {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_3));
			} else {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_7));
			}


			if (memItem.getFeedinfo().getLikes_count_n() == 0) {
				vh.txt_praise_num.setText(mContext
						.getString(R.string.a_0684));
			} else {

				vh.txt_praise_num.setText(memItem.getFeedinfo().getLikes_count());
			}

			if (memItem.getFeedinfo().getComments_count_n() == 0) {
				vh.txt_comment_num.setText(mContext
						.getString(R.string.a_0201));
			} else {
				vh.txt_comment_num.setText(memItem.getFeedinfo().getComments_count());
			}
		} else {
			vh.iv_praise
			.setImageResource(feedInfo.getIs_like() == 0 ? R.drawable.icon_praise
					: R.drawable.icon_praise_on);
			if (feedInfo.getIs_like() == 0) {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_3));
			} else {
				vh.txt_praise_num.setTextColor(mContext.getResources().getColor(
						R.color.lyg_font_color_7));
			}
			if (feedInfo.getLikes_count_n() == 0) {
				vh.txt_praise_num.setText(mContext
						.getString(R.string.a_0684));
			} else {
				vh.txt_praise_num.setText(feedInfo.getLikes_count());
			}
			if (feedInfo.getComments_count_n() == 0) {
				vh.txt_comment_num.setText(mContext
						.getString(R.string.a_0201));
			} else {
				vh.txt_comment_num.setText(feedInfo.getComments_count());
			}

		}

		if (StringUtils.isEmptyOrNull(feedInfo.getCome_from())) {
			vh.txt_come_from.setVisibility(View.GONE);
			vh.txt_point.setVisibility(View.GONE);
		} else {
			vh.txt_come_from.setVisibility(View.VISIBLE);
			vh.txt_point.setVisibility(View.VISIBLE);
			String area = mContext.getResources().getString(
					R.string.a_1213);
			// Appends the a_1213 suffix only when the source name does not already end with it.
			if (feedInfo.getCome_from().endsWith(area)) {
				vh.txt_come_from.setText(feedInfo.getCome_from());
			} else {
				vh.txt_come_from.setText(feedInfo.getCome_from() + area);
			}
			vh.txt_come_from.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedInfo == null || feedInfo.getArea_item() == null
							|| StringUtils.isEmptyOrNull(feedInfo.getArea_item().getArea_id())) {
						return;
					}
					Intent intent = new Intent(mContext, FeedGameActivity.class);
					intent.putExtra("feed_game_area_id", feedInfo.getArea_item().getArea_id());
					intent.putExtra("feed_game_area_name", feedInfo.getArea_item().getArea_name());
					intent.putExtra("feed_game_area_url", feedInfo.getArea_item().getArea_note());
					mContext.startActivity(intent);
				}
			});
		}




		if (userInfo != null && userInfo.getMark() != null
				&& userInfo.getMark().size() > 0
				) {
			vh.user_mark_layout.setVisibility(View.VISIBLE);
			// Clears old marks before adding, since the holder may have shown another item.
			vh.user_mark_layout.removeAllViews();
			showUserMarkIcons(vh.user_mark_layout, userInfo.getMark());
		}else{
			vh.user_mark_layout.setVisibility(View.GONE);
		}

		if (feedInfo != null && feedInfo.getShow_tips() != null
				&& feedInfo.getShow_tips().size() > 0
				) {
			vh.feed_mark_layout.setVisibility(View.VISIBLE);
			// Feed marks are rebuilt the same way from the show_tips list.
			vh.feed_mark_layout.removeAllViews();
			showMarkIcons(vh.feed_mark_layout, feedInfo.getShow_tips());
		}else{
			vh.feed_mark_layout.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_title())
				&& !StringUtils.isEmptyOrNull(feedInfo.getTopic_title_tip())) {
			vh.txt_topic.setVisibility(View.VISIBLE);
			vh.txt_topic_header.setVisibility(View.VISIBLE);
			vh.txt_topic.setText(feedInfo.getTopic_title_tip());
			vh.txt_topic.setTag(feedInfo);
			vh.txt_topic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if(tag == null || !(tag instanceof  V2FeedInfo))
						return;
					V2FeedInfo info = (V2FeedInfo)tag;
					if (info == null
							|| StringUtils.isEmptyOrNull(info.getTopic_title())) {
						return;
					}
					Intent intent = new Intent(mContext,
							FeedTopicInfoActivity.class);
					intent.putExtra("topic_id", info.getTopic_id());
					intent.putExtra("topic_title", info.getTopic_title());
					mContext.startActivity(intent);
				}
			});
		} else {
			vh.txt_topic.setVisibility(View.GONE);
			vh.txt_topic_header.setVisibility(View.GONE);
		}

		// The position is stored as the tag so the handler fetches the current item at tap time.
		vh.btn_praise.setTag(position);
		vh.btn_praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag == null||!(tag instanceof Integer))
					return;
				int pos =  Integer.parseInt(tag.toString());
				MomentItem momentItem = (MomentItem)getItem(pos);
				if (momentItem == null || momentItem.getFeedinfo() == null
						|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
					return;
				}
				// Pulls the cached like and comment state into the list item before choosing
				// between like and unlike.
				MomentItem item = MyApplication.getInstance()
						.getFeedMapById(momentItem);
				if(item != null && item.getFeedinfo() != null){
					momentItem.getFeedinfo().setComments_count(item.getFeedinfo().getComments_count());
					momentItem.getFeedinfo().setComments_count_n(item.getFeedinfo().getComments_count_n());
					momentItem.getFeedinfo().setIs_like(item.getFeedinfo().getIs_like());
					momentItem.getFeedinfo().setLikes_count(item.getFeedinfo().getLikes_count());
					momentItem.getFeedinfo().setLikes_count_n(item.getFeedinfo().getLikes_count_n());
				}

				if (momentItem.getFeedinfo().getIs_like() == 0) {
					// The animation plays before the request, so the tap gets feedback even when
					// the network check then fails.
					showScaleAnimation(vh.iv_praise);
					setFeedLikeService(pos);
				} else {
					showScaleAnimation(vh.iv_praise);
					setFeedUnLikeService(pos);
				}
			}
		});

		vh.btn_comment.setTag(position);
		vh.btn_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag == null||!(tag instanceof Integer))
					return;
				int pos = Integer.parseInt(tag.toString());
				MomentItem momentItem = (MomentItem) getItem(pos);
				if (momentItem == null || momentItem.getFeedinfo() == null
						|| StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
					return;
				}

				Intent intent=new Intent(mContext,FeedDetailActivity.class);
				intent.putExtra("moment_item_key", momentItem);
				intent.putExtra("softMode", true);
				// The comment extra is set only when the cached copy read at bind time had
				// comments.
				if (memItem != null && memItem.getFeedinfo() != null
						&& memItem.getFeedinfo().getComments_count_n() > 0) {
					intent.putExtra("comment", true);
				}
				mContext.startActivityForResult(intent,4);
			}

		});
	}

	/**
	 * Rebuilds the row of game icons: it clears the old ones, then adds one 11dp square ImageView
	 * per URL with a 5dp left margin, centered vertically. Callers pass the icon layout itself,
	 * and View.findViewById also matches the view it is called on, so the lookup finds it. A null
	 * or empty list leaves the row empty.
	 */
	private void showGameIcons(View convertView,ArrayList<String> game_icons){
		LinearLayout linearLayout=(LinearLayout)convertView.findViewById(R.id.layout_game_icons);
		if(linearLayout != null){
			linearLayout.removeAllViews();

			if(game_icons != null && game_icons.size() > 0){
				ImageView imageView;
				for(String game_icon:game_icons){
					imageView=new ImageView(mContext);
					LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.width=padding11;
					layoutParams.height=padding11;
					layoutParams.leftMargin=padding5;
					layoutParams.gravity=Gravity.CENTER_VERTICAL;
					imageView.setLayoutParams(layoutParams);
					ImageLoaderUtils.getInstance().load(game_icon,imageView, 0, 0);
					linearLayout.addView(imageView);
				}
			}
		}
	}


	/**
	 * Adds one small label per non-null mark. Type 1 gets the hot_mark background and type 2 the
	 * essence_mark background, while any other type keeps no background. Text is white at 8sp. All
	 * labels share one LayoutParams with a 5dp right margin. Callers remove old labels first.
	 */
	private void showMarkIcons(LinearLayout linearLayout, ArrayList<UserMarkInfo> markInfoList) {
		if (linearLayout != null && markInfoList != null && markInfoList.size() > 0) {
			TextView markText;
			LinearLayout.LayoutParams params;
			String type;
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = padding5;
			params.gravity = Gravity.CENTER_VERTICAL;
			for (int m = 0; m < markInfoList.size(); m++) {
				if (markInfoList.get(m) != null) {
					markText = new TextView(mContext);
					type = String.valueOf(markInfoList.get(m).getType());
					// The type becomes a string through String.valueOf, so the empty check is a
					// guard only and no branch runs for it.
					if (StringUtils.isEmptyOrNull(type)) {

					} else if (type.equals("1")) {
						markText.setBackground(mContext.getResources().getDrawable(R.drawable.hot_mark));
					} else if (type.equals("2")) {
						markText.setBackground(mContext.getResources().getDrawable(R.drawable.essence_mark));
					}
					markText.setText(markInfoList.get(m).getText());
					markText.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
					markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
					markText.setGravity(Gravity.CENTER);
					linearLayout.addView(markText, params);
				}
			}
		}
	}

	/**
	 * Adds one user label per non-null mark on the user_mark_bg background, tinted with the mark's
	 * own color. Text is white at 10sp, and the labels are spaced by a shared 5dp right margin.
	 */
	private void showUserMarkIcons(LinearLayout linearLayout, ArrayList<UserMarkInfo> markInfoList) {
		if (linearLayout != null && markInfoList != null && markInfoList.size() > 0) {
			TextView markText;
			GradientDrawable gd;
			LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = padding5;
			params.gravity = Gravity.CENTER_VERTICAL;
			int size = markInfoList.size();
			for (int m = 0; m < size; m++) {
				if (markInfoList.get(m) != null) {
					markText = new TextView(mContext);
					markText.setBackground(mContext.getResources().getDrawable(R.drawable.user_mark_bg));
					markText.setText(markInfoList.get(m).getText());
					markText.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
					markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					markText.setGravity(Gravity.CENTER);
					// mutate gives this label its own drawable state, so setting the color does
					// not tint other views that use user_mark_bg. The cast requires that drawable
					// to be a GradientDrawable.
					gd = (GradientDrawable) markText.getBackground().mutate();
					// Color.parseColor throws IllegalArgumentException for a color string it
					// cannot read, such as an empty one.
					gd.setColor(Color.parseColor(markInfoList.get(m).getColor()));
					linearLayout.addView(markText, params);
				}
			}
		}
	}

	/**
	 * Sends the entity through ShareUtil.shareAll. Platform code 0 passes a null platform name,
	 * codes 1 to 5 each pass one imported platform's NAME, and any other code shares nothing. A
	 * null entity is ignored.
	 */
	private void showShare(ShareEntity mShareEntity) {
		if (mShareEntity == null) {
			return;
		}
		switch (mShareEntity.getPlatform()) {
		case 0:
			ShareUtil.shareAll(mContext, mShareEntity, null);
			break;
		case 1:
			ShareUtil.shareAll(mContext, mShareEntity,
					WechatMoments.NAME);
			break;
		case 2:
			ShareUtil.shareAll(mContext, mShareEntity, Wechat.NAME);
			break;
		case 3:
			ShareUtil
			.shareAll(mContext, mShareEntity, SinaWeibo.NAME);
			break;
		case 4:
			ShareUtil.shareAll(mContext, mShareEntity, QQ.NAME);
			break;
		case 5:
			ShareUtil
			.shareAll(mContext, mShareEntity, QZone.NAME);
			break;
		default:
			return;
		}
	}

	/**
	 * Likes the feed at position right away on screen, then on the server. It first shows a toast
	 * and stops if there is no network. It merges the cached state into the item, cancels any like
	 * request still pending for the feed id, and marks the item liked with one more like.
	 * notifyFeedLikeStatus then redraws the list, and the server's copy replaces the item if the
	 * request succeeds. Finally it logs a like action with the topic id.
	 */
	private synchronized void setFeedLikeService(int position) {

		if (!SysUtils.isNetWorkConnected(mContext)) {
			ToastUtil.show(mContext,
					mContext.getResources().getString(
							R.string.a_0210));
			return;
		}

		MomentItem item = (MomentItem)getItem(position);
		V2FeedInfo feedInfo = item == null ? null : item.getFeedinfo();
		if (feedInfo == null || feedInfo.getId() == null) {
			return;
		}
		MomentItem momentItem = MyApplication.getInstance()
				.getFeedMapById(item);
		final V2FeedInfo info = momentItem == null ? null : momentItem.getFeedinfo();

		if (info != null) {
			feedInfo.setComments_count(info.getComments_count());
			feedInfo.setComments_count_n(info.getComments_count_n());
			feedInfo.setIs_like(info.getIs_like());
			feedInfo.setLikes_count(info.getLikes_count());
			feedInfo.setLikes_count_n(info.getLikes_count_n());
		}
		// Cancelling by feed id first means a quick second tap does not leave an older request for
		// the same feed still running.
		FeedDataUtils.getInstance().cancleFeedLikeService(feedInfo.getId());
		feedInfo.setIs_like(1);
		int likes_count_n = feedInfo.getLikes_count_n();
		// Counts below 999 go up by one: 5 becomes 6 and the text becomes "6". At 999 or more,
		// neither the number nor the text changes, though is_like still becomes 1.
		if (likes_count_n < 999) {
			likes_count_n = likes_count_n + 1;
			feedInfo.setLikes_count("" + likes_count_n);
			feedInfo.setLikes_count_n(likes_count_n);
		}

		// Redraws before the request runs, so the row shows the new state even if the server never
		// answers.
		notifyFeedLikeStatus(item);
		FeedDataUtils.getInstance().setFeedLikeService(mContext,
				feedInfo.getId(), new IVolleyRequestResult() {
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					IVolleyRequestResult.ErrorMessage errMsg) {
				// On success, the feed detail from the server is wrapped in a fresh MomentItem and
				// swapped in, replacing the local guess with the server's numbers.
				if (isSucc && content != null && content instanceof FeedDetailEntity) {
					FeedDetailEntity feedDetailEntity = (FeedDetailEntity) content;
					MomentItem newItem = new MomentItem();
					newItem.setUserinfo(feedDetailEntity.getUserinfo());
					newItem.setFeedinfo(feedDetailEntity.getFeedinfo());
					notifyFeedLikeStatus(newItem);
				}
			}
		});

		// Logs the like with the feed's topic id and "0" as parameters.
		DynamicLikeAction action = new DynamicLikeAction(mContext);
		action.setParams(feedInfo.getTopic_id(),"0");
		action.onRecord();
	}

	/**
	 * Swaps newItem into the list by feed id and redraws. It copies mData, finds the first element
	 * whose feed id matches, ignoring case, and replaces that slot. It then stores newItem in the
	 * application feed map and calls setData with the copy. Items without feed info or an id are
	 * skipped in the search.
	 */
	private synchronized void notifyFeedLikeStatus(MomentItem newItem) {
		if (mData == null || newItem == null || newItem.getFeedinfo() == null
				|| StringUtils.isEmptyOrNull(newItem.getFeedinfo().getId())) {
			return;
		}

		// Works on a copy, so the old list object is left alone and setData installs the new one.
		ArrayList<MomentItem> copyData = new ArrayList<MomentItem>();
		copyData.addAll(mData);
		MomentItem item;
		int size = copyData.size();
		int position = -1;
		for (int i = 0; i < size; i++) {
			item = copyData.get(i);
			if (item != null && item.getFeedinfo() != null
					&& !StringUtils.isEmptyOrNull(item.getFeedinfo().getId())
					&& newItem.getFeedinfo().getId().equalsIgnoreCase(item.getFeedinfo().getId())) {
				position = i;
				break;
			}
		}
		// When no row matches, the list keeps its order and contents, but the map update and
		// redraw still happen.
		if (position != -1) {
			copyData.remove(position);
			copyData.add(position, newItem);
		}
		// Other screens reading the feed map now see the same like state as this list.
		MyApplication.getInstance().addFeedMap(newItem);
		setData(copyData);
	}

	/**
	 * Unlikes the feed at position, with the same network check, cache merge, cancellation of a
	 * pending request and immediate redraw as setFeedLikeService. The server call has an empty
	 * callback, so the local state stays as set here whatever the response is.
	 */
	private void setFeedUnLikeService(int position) {

		if (!SysUtils.isNetWorkConnected(mContext)) {
			ToastUtil.show(mContext,
					mContext.getResources().getString(
							R.string.a_0210));
			return;
		}

		MomentItem item = (MomentItem) getItem(position);
		V2FeedInfo feedInfo = item == null ? null : item.getFeedinfo();
		if (feedInfo == null || feedInfo.getId() == null) {
			return;
		}
		MomentItem momentItem = MyApplication.getInstance()
				.getFeedMapById(item);
		V2FeedInfo info = momentItem == null ? null : momentItem.getFeedinfo();

		if (info != null) {
			feedInfo.setComments_count(info.getComments_count());
			feedInfo.setComments_count_n(info.getComments_count_n());
			feedInfo.setIs_like(info.getIs_like());
			feedInfo.setLikes_count(info.getLikes_count());
			feedInfo.setLikes_count_n(info.getLikes_count_n());
		}
		FeedDataUtils.getInstance().cancleFeedLikeService(feedInfo.getId());
		feedInfo.setIs_like(0);
		int likes_count_n = feedInfo.getLikes_count_n();
		// Counts below 999 go down by one: 6 becomes 5 and the text becomes "5". Counts of 999 or
		// more keep their number and text.
		if (likes_count_n < 999) {
			likes_count_n = likes_count_n - 1;
			feedInfo.setLikes_count("" + likes_count_n);
			feedInfo.setLikes_count_n(likes_count_n);
		}
		notifyFeedLikeStatus(item);
		FeedDataUtils.getInstance().setFeedUnLikeService(mContext,
				feedInfo.getId(), new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					IVolleyRequestResult.ErrorMessage errMsg) {

			}
		});

		// Logs the unlike with the feed's topic id and "0" as parameters.
		DynamicUnlikeAction action = new DynamicUnlikeAction(mContext);
		action.setParams(feedInfo.getTopic_id(),"0");
		action.onRecord();

	}

	/**
	 * Shows the grid that matches the number of pictures, one to four, and loads each one. A null
	 * or empty list hides the picture area. A list of more than four entries shows the area with
	 * every grid hidden, because no case matches. Each picture opens the full-screen viewer at its
	 * own index.
	 */
	private void fillImages(ViewHolder vh, ArrayList imageList) {

		if(imageList == null || imageList.size() == 0){
			vh.ly_images.setVisibility(View.GONE);
			return;
		}

		vh.ly_images.setVisibility(View.VISIBLE);

		// All four grids are hidden first so a recycled row shows only the one chosen below.
		vh.moment_img_1.setVisibility(View.GONE);
		vh.moment_img_2.setVisibility(View.GONE);
		vh.moment_img_3.setVisibility(View.GONE);
		vh.moment_img_4.setVisibility(View.GONE);

		switch (imageList.size()){
			case 1:
				vh.moment_img_1.setVisibility(View.VISIBLE);

				setImagesOnClickListener(vh.iv_img1_1, imageList, 0);

				// The single-picture ratio is read from the original URL, before any gif suffix is
				// swapped.
				float ratio1_hw = ImageLoaderUtils.getImagerUrlHWRatio((String) imageList.get(0));
				String image = (String)imageList.get(0);
				// A URL ending in .gif is loaded with .gif replaced by .jpg, which String.replace
				// does wherever it occurs. The gif badge still tests the original entry.
				if(image.endsWith(".gif")){
					image = image.replace(".gif", ".jpg");
				}
				ImageLoaderUtils.getInstance().load(image, vh.iv_img1_1,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				if(((String) imageList.get(0)).endsWith(".gif")){
					vh.icon_img1_type_1.setImageResource(R.drawable.icon_gif);
					vh.icon_img1_type_1.setVisibility(View.VISIBLE);
				}else {
					vh.icon_img1_type_1.setVisibility(View.GONE);
				}
				// Ratios above 0.23 and up to 1.2 fill the width less 15dp per side. For example,
				// with a 990 px box and a ratio of 0.75, the height is (int)(990 * 0.75) = 742.
				if (ratio1_hw <= 1.2 && ratio1_hw > 0.23)
				{
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.width = MyApplication.getInstance().getScreen_width() - padding15*2;
					layoutParams.height = (int)(layoutParams.width * ratio1_hw);
					vh.iv_img1_1.setLayoutParams(layoutParams);
					vh.iv_img1_1.setAdjustViewBounds(false);
				}
				else if(ratio1_hw < 0.23)
				{
					// Very wide pictures are capped at 0.23 of the width and center-cropped. For
					// example, a 990 px width gives (int)(990 * 0.23) = 227 px.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.width = MyApplication.getInstance().getScreen_width() - padding15*2;
					layoutParams.height = (int) (layoutParams.width * 0.23f);
					vh.iv_img1_1.setLayoutParams(layoutParams);
					vh.iv_img1_1.setScaleType(ScaleType.CENTER_CROP);
				}
				else if(ratio1_hw <= 2.0f && ratio1_hw > 1.2)
				{
					// Ratios above 1.2 and up to 2.0 use 70% of the screen width. For example, a
					// 1080 px screen gives 756 px, and a ratio of 1.5 makes it 1134 px high.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.width = (int)(MyApplication.getInstance().getScreen_width() * 0.7);
					layoutParams.height = (int)(layoutParams.width * ratio1_hw);
					vh.iv_img1_1.setLayoutParams(layoutParams);
					vh.iv_img1_1.setAdjustViewBounds(false);
				}
				else
				{
					// The long-image badge is added only when no gif badge is showing, so a gif
					// never gets both.
					if(vh.icon_img1_type_1.getVisibility() != View.VISIBLE &&
							ratio1_hw > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image) > LONG_IMAGE_MIN_H){
						vh.icon_img1_type_1.setImageResource(R.drawable.icon_long_img);
						vh.icon_img1_type_1.setVisibility(View.VISIBLE);
					}
					vh.iv_img1_1.setAdjustViewBounds(false);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Taller pictures use 46% of the screen width. For example, a 1080 px screen
					// gives (int)(1080 * 0.46) = 496 px, and a ratio of 3 makes the height 1488.
					layoutParams.width = (int)(MyApplication.getInstance().getScreen_width() * 0.46f);
					layoutParams.height = (int)(layoutParams.width * ratio1_hw);
					// Above height360 the height is clamped and the picture center-cropped. Below
					// it, FIT_XY stretches the picture to the exact box. For example, 1488 becomes
					// 1080 if height360 is 1080 px.
					if(layoutParams.height > height360){
						layoutParams.height = height360;
						vh.iv_img1_1.setScaleType(ScaleType.CENTER_CROP);
					}else {
						vh.iv_img1_1.setScaleType(ScaleType.FIT_XY);
					}
					vh.iv_img1_1.setLayoutParams(layoutParams);
				}
				break;
			case 2:
				vh.moment_img_2.setVisibility(View.VISIBLE);


				setImagesOnClickListener(vh.iv_img2_1, imageList, 0);
				setImagesOnClickListener(vh.iv_img2_2, imageList, 1);

				String image1 = (String)imageList.get(0);
				String image2 = (String)imageList.get(1);
				if(image1.endsWith(".gif")){
					image1 = image1.replace(".gif", ".jpg");
				}
				if(image2.endsWith(".gif")){
					image2 = image2.replace(".gif", ".jpg");
				}
				ImageLoaderUtils.getInstance().load(image1, vh.iv_img2_1,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				ImageLoaderUtils.getInstance().load(image2, vh.iv_img2_2,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				// In the grids, ratios and long-image heights are read from the .jpg-swapped URLs.
				float ratio1_hw1 = ImageLoaderUtils.getImagerUrlHWRatio(image1);
				float ratio1_hw2 = ImageLoaderUtils.getImagerUrlHWRatio(image2);
				// Badge order: gif wins, then long image, otherwise no badge.
				if(((String) imageList.get(0)).endsWith(".gif")){
					vh.icon_img2_type_1.setVisibility(View.VISIBLE);
					vh.icon_img2_type_1.setImageResource(R.drawable.icon_gif);
				}else if(ratio1_hw1 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image1) > LONG_IMAGE_MIN_H){
					vh.icon_img2_type_1.setVisibility(View.VISIBLE);
					vh.icon_img2_type_1.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img2_type_1.setVisibility(View.GONE);
				}
				if(((String) imageList.get(1)).endsWith(".gif")){
					vh.icon_img2_type_2.setVisibility(View.VISIBLE);
					vh.icon_img2_type_2.setImageResource(R.drawable.icon_gif);
				}else if(ratio1_hw2 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image2) > LONG_IMAGE_MIN_H){
					vh.icon_img2_type_2.setVisibility(View.VISIBLE);
					vh.icon_img2_type_2.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img2_type_2.setVisibility(View.GONE);
				}
				// Each cell becomes an IMAGE_WH square, and the picture is cropped or bound to it
				// by ratio.
				notifyImage(vh.iv_img2_layout1,vh.iv_img2_1,ratio1_hw1);
				notifyImage(vh.iv_img2_layout2,vh.iv_img2_2,ratio1_hw2);
				break;
			case 3:
				vh.moment_img_3.setVisibility(View.VISIBLE);

				setImagesOnClickListener(vh.iv_img3_1, imageList, 0);
				setImagesOnClickListener(vh.iv_img3_2, imageList, 1);
				setImagesOnClickListener(vh.iv_img3_3, imageList, 2);



				String image_1 = (String)imageList.get(0);
				String image_2 = (String)imageList.get(1);
				String image_3 = (String)imageList.get(2);
				if(image_1.endsWith(".gif")){
					image_1 = image_1.replace(".gif", ".jpg");
				}
				if(image_2.endsWith(".gif")){
					image_2 = image_2.replace(".gif", ".jpg");
				}
				if(image_3.endsWith(".gif")){
					image_3 = image_3.replace(".gif", ".jpg");
				}
				ImageLoaderUtils.getInstance().load(image_1, vh.iv_img3_1,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				ImageLoaderUtils.getInstance().load(image_2, vh.iv_img3_2,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				ImageLoaderUtils.getInstance().load(image_3, vh.iv_img3_3,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				float ratio2_hw1 = ImageLoaderUtils.getImagerUrlHWRatio(image_1);
				float ratio2_hw2 = ImageLoaderUtils.getImagerUrlHWRatio(image_2);
				float ratio2_hw3 = ImageLoaderUtils.getImagerUrlHWRatio(image_3);
				if(((String) imageList.get(0)).endsWith(".gif")){
					vh.icon_img3_type_1.setVisibility(View.VISIBLE);
					vh.icon_img3_type_1.setImageResource(R.drawable.icon_gif);
				}else if(ratio2_hw1 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_1) > LONG_IMAGE_MIN_H){
					vh.icon_img3_type_1.setVisibility(View.VISIBLE);
					vh.icon_img3_type_1.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img3_type_1.setVisibility(View.GONE);
				}
				if(((String) imageList.get(1)).endsWith(".gif")){
					vh.icon_img3_type_2.setVisibility(View.VISIBLE);
					vh.icon_img3_type_2.setImageResource(R.drawable.icon_gif);
				}else if(ratio2_hw2 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_2) > LONG_IMAGE_MIN_H){
					vh.icon_img3_type_2.setVisibility(View.VISIBLE);
					vh.icon_img3_type_2.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img3_type_2.setVisibility(View.GONE);
				}
				if(((String) imageList.get(2)).endsWith(".gif")){
					vh.icon_img3_type_3.setVisibility(View.VISIBLE);
					vh.icon_img3_type_3.setImageResource(R.drawable.icon_gif);
				}else if(ratio2_hw3 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_3) > LONG_IMAGE_MIN_H){
					vh.icon_img3_type_3.setVisibility(View.VISIBLE);
					vh.icon_img3_type_3.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img3_type_3.setVisibility(View.GONE);
				}
				notifyImage(vh.iv_img3_layout1,vh.iv_img3_1,ratio2_hw1);
				notifyImage(vh.iv_img3_layout2,vh.iv_img3_2,ratio2_hw2);
				notifyImage(vh.iv_img3_layout3,vh.iv_img3_3,ratio2_hw3);
				break;
			case 4:
				vh.moment_img_4.setVisibility(View.VISIBLE);


				setImagesOnClickListener(vh.iv_img4_1, imageList, 0);
				setImagesOnClickListener(vh.iv_img4_2, imageList, 1);
				setImagesOnClickListener(vh.iv_img4_3, imageList, 2);
				setImagesOnClickListener(vh.iv_img4_4, imageList, 3);


				String image_11 = (String)imageList.get(0);
				String image_22 = (String)imageList.get(1);
				String image_33 = (String)imageList.get(2);
				String image_44 = (String)imageList.get(3);
				if(image_11.endsWith(".gif")){
					image_11 = image_11.replace(".gif", ".jpg");
				}
				if(image_22.endsWith(".gif")){
					image_22 = image_22.replace(".gif", ".jpg");
				}
				if(image_33.endsWith(".gif")){
					image_33 = image_33.replace(".gif", ".jpg");
				}
				if(image_44.endsWith(".gif")){
					image_44 = image_44.replace(".gif", ".jpg");
				}
				ImageLoaderUtils.getInstance().load(image_11, vh.iv_img4_1,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				ImageLoaderUtils.getInstance().load(image_22, vh.iv_img4_2,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				ImageLoaderUtils.getInstance().load(image_33, vh.iv_img4_3,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				ImageLoaderUtils.getInstance().load(image_44, vh.iv_img4_4,
						R.drawable.image_feed_default, R.drawable.image_feed_default);
				float ratio3_hw1 = ImageLoaderUtils.getImagerUrlHWRatio(image_11);
				float ratio3_hw2 = ImageLoaderUtils.getImagerUrlHWRatio(image_22);
				float ratio3_hw3 = ImageLoaderUtils.getImagerUrlHWRatio(image_33);
				float ratio3_hw4 = ImageLoaderUtils.getImagerUrlHWRatio(image_44);
				if(((String) imageList.get(0)).endsWith(".gif")){
					vh.icon_img4_type_1.setVisibility(View.VISIBLE);
					vh.icon_img4_type_1.setImageResource(R.drawable.icon_gif);
				}else if(ratio3_hw1 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_11) > LONG_IMAGE_MIN_H){
					vh.icon_img4_type_1.setVisibility(View.VISIBLE);
					vh.icon_img4_type_1.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img4_type_1.setVisibility(View.GONE);
				}
				if(((String) imageList.get(1)).endsWith(".gif")){
					vh.icon_img4_type_2.setVisibility(View.VISIBLE);
					vh.icon_img4_type_2.setImageResource(R.drawable.icon_gif);
				}else if(ratio3_hw2 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_22) > LONG_IMAGE_MIN_H){
					vh.icon_img4_type_2.setVisibility(View.VISIBLE);
					vh.icon_img4_type_2.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img4_type_2.setVisibility(View.GONE);
				}
				if(((String) imageList.get(2)).endsWith(".gif")){
					vh.icon_img4_type_3.setVisibility(View.VISIBLE);
					vh.icon_img4_type_3.setImageResource(R.drawable.icon_gif);
				}else if(ratio3_hw3 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_33) > LONG_IMAGE_MIN_H){
					vh.icon_img4_type_3.setVisibility(View.VISIBLE);
					vh.icon_img4_type_3.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img4_type_3.setVisibility(View.GONE);
				}
				if(((String) imageList.get(3)).endsWith(".gif")){
					vh.icon_img4_type_4.setVisibility(View.VISIBLE);
					vh.icon_img4_type_4.setImageResource(R.drawable.icon_gif);
				}else if(ratio3_hw4 > LONG_IMAGE_HW_PERCENT && ImageLoaderUtils.getImageUrlH(image_44) > LONG_IMAGE_MIN_H){
					vh.icon_img4_type_4.setVisibility(View.VISIBLE);
					vh.icon_img4_type_4.setImageResource(R.drawable.icon_long_img);
				}else {
					vh.icon_img4_type_4.setVisibility(View.GONE);
				}
				notifyImage(vh.iv_img4_layout1,vh.iv_img4_1,ratio3_hw1);
				notifyImage(vh.iv_img4_layout2,vh.iv_img4_2,ratio3_hw2);
				notifyImage(vh.iv_img4_layout3,vh.iv_img4_3,ratio3_hw3);
				notifyImage(vh.iv_img4_layout4,vh.iv_img4_4 , ratio3_hw4);

				break;
		}
	}
	/**
	 * Sizes a grid cell to the IMAGE_WH square and chooses how the picture fits it. Ratios above
	 * 2.0 turn on adjustViewBounds, and others are center-cropped. A null picture does nothing,
	 * and a null cell leaves the cell size alone. The cell must already have layout params,
	 * because they are edited in place.
	 */
	private void notifyImage(RelativeLayout layout,ImageView img, float ratio){
		if(img == null){
			return;
		}
		if(layout != null){
			ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
			layoutParams.width = IMAGE_WH;
			layoutParams.height = IMAGE_WH;
			layout.setLayoutParams(layoutParams);
		}
		if(ratio > LONG_IMAGE_HW_PERCENT){
			img.setAdjustViewBounds(true);
		}else{
			img.setScaleType(ScaleType.CENTER_CROP);
		}

	}

	/**
	 * Pulses the like icon around its center, growing from 1.0 to 1.4 over 300 ms and then
	 * reversing once. The whole effect takes 600 ms and ends at the original size.
	 */
	private void showScaleAnimation(ImageView imageView){

		ScaleAnimation animationOut = new ScaleAnimation(1.0f, 1.4f, 1.0f,
				1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animationOut.setDuration(300);
		animationOut.setRepeatCount(1);
		animationOut.setRepeatMode(Animation.REVERSE);
		animationOut.setInterpolator(new AccelerateInterpolator());

		imageView.startAnimation(animationOut);
	}

	/**
	 * Opens the full-screen picture viewer at the given index with the whole original list, gif
	 * URLs included. A null picture or list adds no listener.
	 */
	private void setImagesOnClickListener(ImageView image,
			final ArrayList imageList, final int position) {
		if(image == null){
			return;
		}

		if(imageList == null){
			return;
		}

		if(imageList.size() < 0){
			return;
		}

		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imageList == null){
					return;
				}

				if(imageList.size() <= 0){
					return;
				}
				Intent intent = new Intent(mContext, ShowSwitchBigImage.class);
				intent.putExtra("position", position);
				// The raw ArrayList is sent as a Serializable extra under messageurls.
				intent.putExtra("messageurls", imageList);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * A null list counts as zero rows.
	 */
	@Override
	public int getCount() {

		return mData == null ? 0 : mData.size();
	}

	/**
	 * Returns null for a position at or past the end, which callers treat as a missing item.
	 */
	@Override
	public Object getItem(int position) {

		if(mData != null && position < mData.size()){
			return mData.get(position);
		}
		return null;
	}

	/**
	 * Every row reports id 0; nothing in this adapter looks items up by id.
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Builds the row view only when the list gives no recycled view, then binds it. An item that
	 * cannot be built gets an empty hidden View with no holder. A recycled view is reused only for
	 * the same view type, so its holder already has the right fields. The holder's tag is set to
	 * the current item before filling.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stored for notifyDataSetChanged, which posts to this parent.
		this.parent = parent;
		Object item = getItem(position);

		if (convertView == null) {
			convertView = initViewHolder(item, position);
		}
		if (convertView == null) {
			convertView = new View(mContext);
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		// Every view built by initViewHolder carries a BaseViewHold tag, so this cast holds for
		// built views.
		BaseViewHold viewHold = (BaseViewHold)convertView.getTag();
		viewHold.setTag(item);
		fillViewHolder(viewHold, item, position, convertView);
		convertView.setTag(viewHold);
		return convertView;
	}

	/**
	 * Maps the feed's item type to a row kind: 1 is a moment, 2 a topic, 3 an ad and 4 a share.
	 */
	@Override
	public int getItemViewType(int position) {
		Object data = getItem(position);

		if (data != null && (data instanceof MomentItem) && ((MomentItem) data).getFeedinfo() != null) {
			MomentItem momentItem = (MomentItem) data;
			if(momentItem.getFeedinfo().getItem_type() == 1){
				return TYPE_MOMENT;
			}else if(momentItem.getFeedinfo().getItem_type() == 3){
				return TYPE_AD_H5;
			}else if(momentItem.getFeedinfo().getItem_type() == 2){
				return TYPE_TOPIC;
			}
			else if(momentItem.getFeedinfo().getItem_type() == 4){
				return TYPE_SHARE;
			}
		}
		// -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle rows for a
		// missing item or an unknown item type.
		return -1;
	}

	/**
	 * After the usual redraw, it turns ad view recording back on if it is off. The change is
	 * posted to the list's message queue, so it happens on a later turn of the UI thread instead
	 * of immediately. Before the first getView, parent is null and the flag stays off.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(!isRecordYardADView() && parent != null){
			parent.post(new Runnable() {
				@Override
				public void run() {
					setRecordYardADView(true);
				}
			});
		}
	}

	/**
	 * Must be larger than the highest row kind, 3, for the list's recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	/**
	 * Read by the ad binding and by notifyDataSetChanged.
	 */
	public boolean isRecordYardADView() {
		return recordYardADView;
	}
	/**
	 * Callers can turn off ad view recording; notifyDataSetChanged turns it back on later.
	 */
	public void setRecordYardADView(boolean recordYardADView) {
		this.recordYardADView = recordYardADView;
	}
}

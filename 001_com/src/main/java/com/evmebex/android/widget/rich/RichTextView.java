/*
 * Builds a read-only vertical view of rich content. Callers add one child per item (text, link,
 * image, video or unknown) at an index they choose; each child is inflated from its own layout and
 * tagged from a rising counter. Image items are sized to the screen before loading, and very tall
 * or very large pictures are requested as a cropped, lower-quality version. Clicks open a web
 * page, a full-screen gallery, a GIF in place, a video player or an update check. The item list
 * given through setEditDatas is kept only so the gallery can list every image and find the clicked
 * one.
 */
package com.evmebex.android.widget.rich;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.utils.SpannableHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.video.YoukuPlayerActivity;
import com.evmebex.android.widget.LinkMovementProvider;

import java.util.ArrayList;
import java.util.List;
import com.evmebex.widgets.rich.DataImageView;
import com.evmebex.widgets.rich.RichEditData;

public class RichTextView extends LinearLayout {

	/**
	 * Full item list, read only when an image is clicked to build the gallery; null until
	 * setEditDatas is called and again after clearContent.
	 */
	private List<RichEditData> editDatas;

	/**
	 * Next tag for an inflated view; starts at 1, grows with each create call and is not reset by
	 * clearViews or clearContent, so tags stay distinct for this view's lifetime.
	 */
	private int tagCounter = 1;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * 屏幕的宽度
	 */
	private  int screenWidth;

	/**
	 * 屏幕的高度
	 */
	private  int screenHeight;

	/**
	 * 15dp in pixels, subtracted from the screen width to get the width images are scaled to.
	 */
	private int horizontalPadding;

	public RichTextView(Context context) {
		this(context, null);
	}

	public RichTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		inflater = LayoutInflater.from(context);
		setOrientation(VERTICAL);

		// Screen size is read once here; all later sizing of images and video covers uses these
		// stored values.
		screenWidth = DensityUtils.getScreenWidth();

		screenHeight = DensityUtils.getScreenHeight();

		horizontalPadding = DensityUtils.dip2px(context, 15);

	}

	public void setEditDatas(List<RichEditData> editDatas) {
		this.editDatas = editDatas;
	}

	/**
	 * Unlike clearContent, this keeps the item list, so gallery clicks on views added later still
	 * see it.
	 */
	public void clearViews() {
		removeAllViews();
	}

	/** Removes the shown content and forgets its items. */
	public void clearContent() {
		removeAllViews();
		editDatas = null;
	}

	/**
	 * Returns the child count, so passing it to an add method appends after the last child.
	 */
	public int getLastIndex() {
		return getChildCount();
	}

	/**
	 * 未知视图 UnKnow
	 * 
	 * @return RelativeLayout
	 */
	public RelativeLayout createUnknownView() {

		RelativeLayout unKnowView = (RelativeLayout) inflater.inflate(
				R.layout.rich_unknow_view, null);

		unKnowView.setTag(tagCounter++);

		return unKnowView;
	}

	/**
	 * 文本视图 TextView
	 * 
	 * @return TextView
	 */
	public TextView createTextView() {
		
			
		TextView textView = (TextView) inflater.inflate(
				R.layout.rich_textview, null);

		textView.setTag(tagCounter++);
		
		// Lets the user select and copy the text.
		textView.setTextIsSelectable(true);

		return textView;
	}
	
	/**
	 * 链接视图  link
	 * @return RelativeLayout
	 */
	public RelativeLayout createLinkView() {
		
			
		RelativeLayout linkView = (RelativeLayout) inflater.inflate(
				R.layout.rich_link_view, null);

		linkView.setTag(tagCounter++);

		return linkView;
	}
	
	
	
	/**
	 * 图片视图 ImageView
	 * 
	 * @return RelativeLayout
	 */
	private RelativeLayout createImageView() {
		RelativeLayout imageView = (RelativeLayout) inflater.inflate(
				R.layout.rich_imageview, null);

		imageView.setTag(tagCounter++);

		return imageView;
	}

	/**
	 * 视频视图 VideoView
	 * 
	 * @return RelativeLayout
	 */
	private RelativeLayout createVideoView() {
		RelativeLayout videoView = (RelativeLayout) inflater.inflate(
				R.layout.rich_view_video, null);

		videoView.setTag(tagCounter++);

		return videoView;
	}

	/**
	 * 添加文本视图 TextView
	 * 
	 * @param index
	 * @param text
	 */
	public void addTextView(int index, String text) {

		TextView textView = createTextView();
		addView(textView, index);

		// Context is cast to Activity here, so this view must be created with an Activity context;
		// any other context throws ClassCastException.
		CharSequence charSequence = SpannableHelper.buildSpannable((Activity) context,
				text, null);

		textView.setText(charSequence, TextView.BufferType.SPANNABLE);
		// Setting a movement method is what makes clickable spans in the text respond to taps.
		textView.setMovementMethod(LinkMovementProvider.getInstance());
	}
	
	
	/**
	 * 链接视图  Link
	 * 
	 * @param index
	 * @param editData
	 */
	public void addLinkView(int index, final RichEditData editData) {

		RelativeLayout linkView = createLinkView();
		final TextView mTextView  = (TextView) linkView.findViewById(R.id.rich_link_text);
		
		addView(linkView, index);

		String url = editData.getTitle();
		// An item with no title shows a fixed string resource instead of an empty line.
		if(StringUtils.isEmpty(url)){
			url = context.getString(R.string.a_1406);
		}
		
		mTextView.setText(SmileUtils.getSmiledText(context, url));
		Drawable drawable= getResources().getDrawable(R.drawable.image_rich_link);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to the drawable's own minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTextView.setCompoundDrawables(drawable, null, null, null);
		linkView.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BaseGreenWebViewActivity.class);
				// Needed when context is not an Activity; starting an activity from another
				// context without this flag fails.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("webview_url", editData.getUrl());
				context.startActivity(intent);
			}
		});
	} 

	/**
	 * 添加图片视图 ImageView
	 * 
	 * @param index
	 * @param editData
	 */
	public void addImageView(int index, final RichEditData editData) {
		final String url = editData.getUrl();
		int oriWidth ;
		int oriHeight ;
		
	
		RelativeLayout imageView = createImageView();
		final ImageView iconView = (ImageView) imageView.findViewById(R.id.image_type_icon);
		final TextView longPic = (TextView) imageView.findViewById(R.id.image_long_pic);
		longPic.setVisibility(View.GONE);
		final DataImageView old_imageView = (DataImageView) imageView.findViewById(R.id.rich_imageView);
		old_imageView.setImageData(editData);
		
		oriHeight = editData.getHeight();
		oriWidth = editData.getWidth();
		// If either stored size is 0, both sizes are read from the URL instead.
		if(oriHeight==0||oriWidth==0){
			oriHeight =  ImageLoader.getHeightFromUrl(url);
			oriWidth = ImageLoader.getWidthFromUrl(url);
		}
		
		String newurl ;
		int newHeight ;
		int newWidth ;

		// Width every image is scaled to; for example, a 1080px screen and 45px of padding give
		// 1035.
		int finalWidth = screenWidth - horizontalPadding;
		
		
		if ((float)oriWidth/oriHeight>=2f &&oriWidth>1f*screenWidth){
		}
		
		// Long picture: at least twice as tall as wide and taller than the screen, e.g. 1080x5000
		// on a 1080x1920 screen (ratio 4.6, and 5000 > 1920).
		boolean isLongPic = (float)oriHeight/oriWidth>=2f &&oriHeight>1f*screenHeight;
		
		if(isLongPic){
			// 长图只裁剪顶部一段显示
			newurl = ImageLoader.getBaseUrl(url);
			// Keeps a top band whose height is the image width times twice the screen's
			// height-to-width ratio: 2 * 1080 * (1920/1080) = 3840 for the example above.
			int expectHeight = (int) (2f*oriWidth*(1f*screenHeight/screenWidth));
			// Query parameters ask the image host for a top crop of that height at quality 30
			// instead of the full file.
			newurl += "?x-oss-process=image/crop,y_0,h_"+expectHeight+"/quality,q_30";
			newHeight= expectHeight ;
			newWidth= oriWidth ;
			longPic.setVisibility(View.VISIBLE);
		}else{
			// If either side is above 4096, a crop is requested from the top-left corner, clamped
			// to 4096 per side; e.g. 5000x3000 becomes 4096x3000.
			if(oriHeight>4096||oriWidth>4096){
				newurl = ImageLoader.getBaseUrl(url);
				newHeight =  oriHeight>4096?4096:oriHeight;
				newWidth = oriWidth>4096?4096:oriWidth;
				newurl += "?x-oss-process=image/crop,x_0,y_0,w_"+newWidth+",h_"+newHeight+"/quality,q_30";
			}else{
				newurl = url;
				newHeight = oriHeight;
				newWidth = oriWidth;
				// A width of 0 is replaced by 150dp so the scaling below has a nonzero width; the
				// height may stay 0, which scaleHeight handles.
				if(newWidth == 0){
					newWidth = DensityUtils.dip2px(context, 150);
				}
			}
		}
		
		
		// For example, the 1080x3840 long picture scaled to 1035 gives about 3680, and 4096x3000
		// gives 758.
		int imageHeight = scaleHeight(newWidth, newHeight, finalWidth);
		// Caps the shown height at two screen heights.
		if(imageHeight>2f*screenHeight){
			imageHeight = (int) (2f*screenHeight);
		} 
		 
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)old_imageView.getLayoutParams();
		params.width= RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = imageHeight;
		old_imageView.setLayoutParams(params);
		// Layout params are set before adding, so the slot keeps its computed height while the
		// image loads.
		addView(imageView, index);

		old_imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the original url, not the cropped one, so the gallery and the GIF loader
				// get the full picture.
				openImageViewer(old_imageView, iconView, url);
			}
		});
		



		/****** 加载图片 ******/
		
		if (editData.getUrl().endsWith(".gif")) {
			iconView.setVisibility(VISIBLE);
			iconView.setImageResource(R.drawable.image_rich_gif_icon);
			
			String gifUrl = ImageLoader.getGifUrl(editData
					.getUrl());
			ImageLoader.getInstance().displayImage(gifUrl,old_imageView
					,R.drawable.image_yard_moment_de
					,R.drawable.image_yard_moment_de);
			
		} else {
			iconView.setVisibility(GONE);
			ImageLoader.getInstance().displayImage(newurl ,old_imageView
					,R.drawable.image_yard_moment_de
					,R.drawable.image_yard_moment_de);
		}
		
		

	}

	/**
	 * 打开查看大图
	 * 
	 * @param oldImageView
	 * @param iconView
	 * @param clickUrl
	 */
	private void openImageViewer(DataImageView oldImageView,
			ImageView iconView, String clickUrl) {
		// The first click on a GIF whose badge is still shown plays it in place; once that load
		// ends, the listener hides the badge, so later clicks open the gallery instead.
		if (clickUrl.endsWith(".gif") && iconView.getVisibility() == VISIBLE) {
			loadGifInto(oldImageView, iconView, clickUrl);
		} else {
			// Without the item list from setEditDatas the gallery cannot be built, so the click
			// does nothing.
			if (null == editDatas || editDatas.isEmpty()) {
				return;
			}

			List<String> imageUrls = new ArrayList<String>();
			int position = 0;
			// Collects every image item's URL in order and records the clicked one's index among
			// the images. If the same URL appears twice, the last match wins: images A, B, A
			// clicked on A give position 2.
			for (RichEditData data : editDatas) {
				if (RichEditData.RichInputType.fromValue(data.getType()) == RichEditData.RichInputType.img) {
					if (!StringUtils.isEmpty(clickUrl) && clickUrl.equals(data.getUrl())) {
						position = imageUrls.size();
					}
					imageUrls.add(data.getUrl());
				}
			}
			
			// With no image items at all there is no gallery to open.
			if (imageUrls.isEmpty()) {
				return;
			}

			Intent i = new Intent(context, ShowSwitchBigImage.class);
			i.putExtra("position", position);
			i.putExtra("messageurls", (ArrayList<String>) imageUrls);
			context.startActivity(i);
		}
	}

	/**
	 * @param old_imageView
	 * @param iconView
	 * @param url
	 * 
	 *            加载gif图片
	 */
	private void loadGifInto(final DataImageView old_imageView,
			final ImageView iconView, String url) {
		
		// Loads from the base URL, dropping any query parameters.
		String gif_url_long = ImageLoader.getBaseUrl(url);
		RequestListener<String, GifDrawable> listener = new RequestListener<String, GifDrawable>() {
			@Override
			public boolean onException(Exception e, String model,
					Target<GifDrawable> target, boolean isFirstResource) {
				iconView.setVisibility(View.GONE);
				// Both callbacks return false, so Glide still sets the loaded or error drawable on
				// the view itself; the badge is hidden either way.
				return false;
			}

			@Override
			public boolean onResourceReady(GifDrawable resource, String model,
					Target<GifDrawable> target, boolean isFromMemoryCache,
					boolean isFirstResource) {
				iconView.setVisibility(View.GONE);
				return false;
			}

		};
		// The frame already shown is reused as placeholder and error drawable, so the picture does
		// not blank out while the GIF loads or if the load fails.
		Drawable bg = old_imageView.getDrawable();
		// The badge switches to a loading image until a listener callback hides it.
		iconView.setImageDrawable(context.getResources().getDrawable(
				R.drawable.chrysanth_loading));

		// Glide is given the application context, and SOURCE caches the original downloaded GIF
		// data on disk.
		Glide.with(context.getApplicationContext()).load(gif_url_long)
				.asGif().dontAnimate().dontTransform()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(bg)
				.error(bg).listener(listener).into(old_imageView);
		
	}

	/**
	 * 添加视频视图 VideoView
	 * 
	 * @param index
	 * @param editData
	 */
	public void addVideoView(int index, final RichEditData editData) {

		RelativeLayout videoView = createVideoView();
		final DataImageView imageView = (DataImageView) videoView.findViewById(R.id.rich_video_imageView);
		imageView.setImageData(editData);
		editData.getHeight();
		// Cover height is 9/16 of the screen width; for example, 1080 gives 607.
		int width = screenWidth;
		// 按 16:9 计算封面高度
		int videoHeight = (int)((float)width/16.0*9.0);
		
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
		params.width= RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = videoHeight;
		imageView.setLayoutParams(params);
		
		addView(videoView, index);
		
		ImageLoader.getInstance().displayImage(editData.getPlaceholderUrl(),imageView
				,R.drawable.image_yard_moment_de
				,R.drawable.image_yard_moment_de);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null entity or one with a blank source falls back to the default player, and
				// source "1" selects the other player. The entity is passed on even when it is
				// null.
				PlayVideoEntity entity = UrlParser.parseVideoEntity(editData.getUrl());
				Intent intent = new Intent();
				if (entity != null && !StringUtils.isBlank(entity.getSrc())) {
					if (entity.getSrc().equals("1")) {
						intent.setClass(context, YoukuPlayerActivity.class);
					} else {
						intent.setClass(context, VideoPlayerActivity.class);
					}
				} else {
					intent.setClass(context, VideoPlayerActivity.class);
				}
				intent.putExtra("video_entity", entity);
				context.startActivity(intent);

			}
		});
	}

	/**
	 * 添加未知视图 UnKnow
	 * 
	 * @param index
	 * @param editData
	 */
	public void addUnknownView(int index, RichEditData editData) {

		RelativeLayout unKnowView = createUnknownView();
		addView(unKnowView, index);

		unKnowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An item this version cannot show: let the app look for an update.
				com.evmebex.android.update.UpdateManager.getInstance().setAutoCheck(true);
			}
		});
	}

	/**
	 * 等比缩放高度
	 * @param width
	 * @param height
	 * @param scale
	 * @return 缩放后的高度，高度为0时返回 scale
	 */
	private int scaleHeight(int width,int height,int scale) {
		int finalHeight;
		// A zero height returns the target width, giving a square slot.
		if(height==0){
			return scale;
		}
		
		// The result is the height times the ratio of target width to source width, truncated to
		// int; e.g. width 500, height 300 and scale 1000 give 2.0 * 300 = 600.
		double scaleTu = 1.0*scale / width;
		if(scaleTu>=1f){
			finalHeight =(int) (scaleTu * height);
		}else{
			finalHeight =(int) (scaleTu * height);
		} 
		  
		return finalHeight;
	}
	
}

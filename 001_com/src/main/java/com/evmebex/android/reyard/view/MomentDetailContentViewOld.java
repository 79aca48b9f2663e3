/*
 * Binds a YardItemBean to a detail layout holding a title, selectable content text, and either a
 * share card or up to four images. setYardItemBean stores the bean and calls bindData. bindData
 * fills in the texts and then picks the share card when item_type is 4, or the image slots through
 * bindImages otherwise. The share card's click opens a post, a web page or a news page depending
 * on the share's click type. Each image slot gets a bitmap load, a full-screen viewer click, a gif
 * or long-image badge, and a height derived from the image's ratio.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmebex.android.R;
import com.evmebex.android.utils.SpannableHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoTipsBean;
import com.evmebex.android.share.ShareInfoBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.widget.LinkMovementProvider;

import java.util.ArrayList;

public class MomentDetailContentViewOld extends FrameLayout {
    private Context context;
    /**
     * Because the layout is inflated attached to this view, rootView is this FrameLayout itself.
     */
    private View rootView;
    private YardItemBean yardItem;

    private TextView titleView;
    private TextView contentView;
    private final float maxRatio = 2.0f;        // 显示长图标记的比例阈值
    private final float maxLongImageHeight = 399;     // 显示长图标记的高度阈值
    private LinearLayout imagesLayout;
    private ImageView imageView1;
    private ImageView typeIcon1;
    private RelativeLayout imageLayout1;

    private ImageView imageView2;
    private ImageView typeIcon2;
    private RelativeLayout imageLayout2;

    private ImageView imageView3;
    private ImageView typeIcon3;
    private RelativeLayout imageLayout3;

    private ImageView imageView4;
    private ImageView typeIcon4;
    private RelativeLayout imageLayout4;

    private LinearLayout shareLayout;
    private ImageView shareIcon;
    private TextView shareInfo;

    public MomentDetailContentViewOld(Context context) {
        this(context, null);
    }

    public MomentDetailContentViewOld(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentDetailContentViewOld(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_moment_detail_content_old, this, true);
        titleView = rootView.findViewById(R.id.txt_feed_title);
        contentView = rootView.findViewById(R.id.txt_feed_content);
        // Makes the post body selectable so users can copy it.
        contentView.setTextIsSelectable(true);
        imagesLayout = rootView.findViewById(R.id.ly_images);
        imageView1 = rootView.findViewById(R.id.iv_img_1);
        typeIcon1 =  rootView.findViewById(R.id.icon_img_type_1);
        imageView2 = rootView.findViewById(R.id.iv_img_2);
        typeIcon2 =  rootView.findViewById(R.id.icon_img_type_2);
        imageView3 = rootView.findViewById(R.id.iv_img_3);
        typeIcon3 =  rootView.findViewById(R.id.icon_img_type_3);
        imageView4 = rootView.findViewById(R.id.iv_img_4);
        typeIcon4 = rootView.findViewById(R.id.icon_img_type_4);
        imageLayout1 = rootView.findViewById(R.id.iv_img_layout1);
        imageLayout2 = rootView.findViewById(R.id.iv_img_layout2);
        imageLayout3 = rootView.findViewById(R.id.iv_img_layout3);
        imageLayout4 = rootView.findViewById(R.id.iv_img_layout4);
        shareLayout = rootView.findViewById(R.id.share_layout);
        shareIcon = rootView.findViewById(R.id.share_icon);
        shareInfo = rootView.findViewById(R.id.share_info);
    }

    public void setYardItemBean(YardItemBean bean) {
        this.yardItem = bean;
        bindData();
    }
    private void bindData() {
        // A null item only hides the image area; the title, content and share views keep whatever
        // they showed before.
        if (yardItem == null) {
            imagesLayout.setVisibility(GONE);
        }else {
            final ShareInfoBean shareBean = yardItem.getShareinfo();
            // When the item is non-null, feedinfo must also be non-null, because its fields are
            // read without a check.
            final FeedInfoBean feedBean = yardItem.getFeedinfo();
            String title = feedBean.getForum_title();
            ArrayList<FeedInfoTipsBean> tips = feedBean.getTips();
            CharSequence result = SpannableHelper.buildTitleText((Activity) context, title, tips, null);
            titleView.setText(result, TextView.BufferType.SPANNABLE);

            if (!StringUtils.isEmpty(feedBean.getContent())) {
                contentView.setVisibility(VISIBLE);
                CharSequence contentSpanned = SpannableHelper.buildContentText((Activity) context, feedBean.getContent(), null);
                contentView.setText(contentSpanned, TextView.BufferType.SPANNABLE);
                // Installs the movement method from LinkMovementProvider on the spanned content so
                // its spans can receive touches.
                contentView.setMovementMethod(LinkMovementProvider.getInstance());
            } else {
                contentView.setVisibility(GONE);
            }

            // Item type 4 shows the share card in place of the image grid; every other type shows
            // images.
            if (feedBean.getItem_type() == 4) {
                imagesLayout.setVisibility(GONE);
                shareLayout.setVisibility(VISIBLE);

                if (shareBean != null) {
                    // Uses the share's content when it is non-empty and falls back to its title
                    // otherwise.
                    String temp = StringUtils.isEmpty(shareBean.getContent()) ? shareBean.getTitle() : shareBean.getContent();
                    Spannable span = SmileUtils.getSmiledText(context, temp);
                    shareInfo.setText(span, TextView.BufferType.SPANNABLE);
                    ImageLoader.getInstance().displayImage(shareBean.getPic() , shareIcon,
                            R.drawable.img_default_yuanzi_share, R.drawable.img_default_yuanzi_share);
                }

                // The listener is attached even when shareBean is null; in that case every click
                // returns immediately.
                shareLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareBean == null)
                            return;

                        // An empty ext returns before any branch is tried, so no toast is shown
                        // even for an unsupported click type.
                        if (StringUtils.isEmpty(shareBean.getExt()))
                            return;

                        // Click types map as follows: 1 opens YardMomentDetailActivity with ext as
                        // the moment id and the from flag set to false, 3 opens the web view with
                        // ext as the URL, and 5 opens NewsDetailActivity with ext as the news id.
                        // Any other value shows a toast.
                        if (shareBean.getClick_type() == 1) {
                            Intent intent = new Intent(context, YardMomentDetailActivity.class);
                            intent.putExtra("yard_moment_from", false);
                            intent.putExtra("yard_moment_id", shareBean.getExt());
                            context.startActivity(intent);
                        }else if(shareBean.getClick_type() == 3){
                            Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
                            intent.putExtra("webview_url", shareBean.getExt());
                            context.startActivity(intent);
                        }
                        else if(shareBean.getClick_type() == 5){
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("new_id", shareBean.getExt());
                            context.startActivity(intent);
                        } else {
                            ToastUtils.show(context.getString(R.string.a_1440));
                        }
                    }
                });
            } else {
                imagesLayout.setVisibility(VISIBLE);
                bindImages(feedBean.getImages());
                shareLayout.setVisibility(GONE);
            }

        }
    }
    private void bindImages(ArrayList<String> images) {
        // Returning early here leaves the slots as a previous bind set them, while imagesLayout
        // has already been made visible.
        if (images == null || images.isEmpty())  return;

        //隐藏所有图片
        imageLayout1.setVisibility(GONE);
        imageLayout2.setVisibility(GONE);
        imageLayout3.setVisibility(GONE);
        imageLayout4.setVisibility(GONE);

        // Slots are revealed cumulatively. With three URLs, slots one to three become visible and
        // slot four stays hidden from the reset above; URLs past the fourth are ignored.
        int size = images.size();
        if (size > 0) {
            imageLayout1.setVisibility(VISIBLE);
            final String url = images.get(0);
            setImageClickListener(imageView1, images, 0);
            // The ratio comes from ImageLoader for this URL. It feeds both the long-image badge
            // test and the slot height.
            float ratio = ImageLoader.getImageRatio(url);
            // When the first bitmap arrives it is shown at once and reused as the placeholder
            // while the display URL loads. A null bitmap falls back to the default drawable.
            ImageLoader.getInstance().loadBitmap(url, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            showBitmap(bitmap, arg1);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            String newurl = ImageLoader.getDisplayUrl(url);
                            if (bitmap != null) {
                                imageView1.setImageBitmap(bitmap);
                                ImageLoader.getInstance().displayImageWithBitmapPlaceholder(newurl, imageView1, bitmap, bitmap);
                            } else {
                                ImageLoader.getInstance().displayImageWithOption(newurl, imageView1, R.drawable.image_feed_default,
                                        R.drawable.image_feed_default, true);
                            }
                        }
                    });
            // 显示gif 或长图标记
            if (images.get(0).endsWith(".gif")) {
                // The gif test runs first, so a gif never gets the long-image badge, whatever its
                // ratio.
                typeIcon1.setVisibility(VISIBLE);
                typeIcon1.setImageResource(R.drawable.icon_gif);
            } else {
                // The long badge needs both thresholds to be exceeded. A ratio of 2.5 with height
                // 400 shows the badge, but a ratio of 2.5 with height 399, or a ratio of exactly
                // 2.0, does not.
                if (ratio > maxRatio && ImageLoader.getImageHeight(url) > maxLongImageHeight) {
                    typeIcon1.setVisibility(VISIBLE);
                    typeIcon1.setImageResource(R.drawable.icon_long_img);
                } else {
                    typeIcon1.setVisibility(GONE);
                }
            }
            // Each slot's ratio is passed into sizeImageView, which fixes the height and scale
            // type.
            sizeImageView(imageView1, ratio);
        }

        // Slot two repeats slot one's steps for index 1, and its click opens the viewer at
        // position 1.
        if (size > 1) {
            imageLayout2.setVisibility(VISIBLE);
            final String url = images.get(1);
            setImageClickListener(imageView2,images,1);
            float ratio = ImageLoader.getImageRatio(url);
            ImageLoader.getInstance().loadBitmap(url, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            showBitmap(bitmap, arg1);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            String newurl = ImageLoader.getDisplayUrl(url);
                            if (bitmap != null) {
                                imageView2.setImageBitmap(bitmap);
                                ImageLoader.getInstance().displayImageWithBitmapPlaceholder(newurl, imageView2, bitmap, bitmap);
                            } else {
                                ImageLoader.getInstance().displayImageWithOption(newurl, imageView2, R.drawable.image_feed_default,
                                        R.drawable.image_feed_default, true);
                            }
                        }
                    });
            // 显示gif 或长图标记
            if (images.get(1).endsWith(".gif")) {
                typeIcon2.setVisibility(VISIBLE);
                typeIcon2.setImageResource(R.drawable.icon_gif);
            } else {
                if (ratio > maxRatio && ImageLoader.getImageHeight(url) > maxLongImageHeight) {
                    typeIcon2.setVisibility(VISIBLE);
                    typeIcon2.setImageResource(R.drawable.icon_long_img);
                } else {
                    typeIcon2.setVisibility(GONE);
                }
            }
            sizeImageView(imageView2, ratio);
        }

        // Slot three repeats the same steps for index 2.
        if (size > 2) {
            imageLayout3.setVisibility(VISIBLE);
            final String url = images.get(2);
            setImageClickListener(imageView3,images,2);
            float ratio = ImageLoader.getImageRatio(url);
            ImageLoader.getInstance().loadBitmap(url, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            showBitmap(bitmap, arg1);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            String newurl = ImageLoader.getDisplayUrl(url);
                            if (bitmap != null) {
                                imageView3.setImageBitmap(bitmap);
                                ImageLoader.getInstance().displayImageWithBitmapPlaceholder(newurl, imageView3, bitmap, bitmap);
                            } else {
                                ImageLoader.getInstance().displayImageWithOption(newurl, imageView3, R.drawable.image_feed_default,
                                        R.drawable.image_feed_default, true);
                            }
                        }
                    });
            // 显示gif 或长图标记
            if (images.get(2).endsWith(".gif")) {
                typeIcon3.setVisibility(VISIBLE);
                typeIcon3.setImageResource(R.drawable.icon_gif);
            } else {
                if (ratio > maxRatio && ImageLoader.getImageHeight(url) > maxLongImageHeight) {
                    typeIcon3.setVisibility(VISIBLE);
                    typeIcon3.setImageResource(R.drawable.icon_long_img);
                } else {
                    typeIcon3.setVisibility(GONE);
                }
            }
            sizeImageView(imageView3, ratio);
        }

        // Slot four repeats the same steps for index 3; here the ratio is computed before the
        // click listener is set, which does not change the result.
        if (size > 3) {
            imageLayout4.setVisibility(VISIBLE);
            final String url = images.get(3);
            float ratio = ImageLoader.getImageRatio(url);

            setImageClickListener(imageView4, images, 3);
            ImageLoader.getInstance().loadBitmap(url, R.drawable.image_feed_default,
                    R.drawable.image_feed_default, new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            showBitmap(bitmap, arg1);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            String newurl = ImageLoader.getDisplayUrl(url);
                            if (bitmap != null) {
                                imageView4.setImageBitmap(bitmap);
                                ImageLoader.getInstance().displayImageWithBitmapPlaceholder(newurl, imageView4, bitmap, bitmap);
                            } else {
                                ImageLoader.getInstance().displayImageWithOption(newurl, imageView4, R.drawable.image_feed_default,
                                        R.drawable.image_feed_default, true);
                            }
                        }
                    });
            // 显示gif 或长图标记
            if (images.get(3).endsWith(".gif")) {
                typeIcon4.setVisibility(VISIBLE);
                typeIcon4.setImageResource(R.drawable.icon_gif);
            } else {
                if (ratio > maxRatio && ImageLoader.getImageHeight(url) > maxLongImageHeight) {
                    typeIcon4.setVisibility(VISIBLE);
                    typeIcon4.setImageResource(R.drawable.icon_long_img);
                } else {
                    typeIcon4.setVisibility(GONE);
                }
            }
            sizeImageView(imageView4, ratio);
        }
    }
    //设置图片的大小
    private void sizeImageView(ImageView imageView, float ratio) {
        //全部一律适应屏幕
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is the screen width minus a 15dp margin on each side. For example, if the screen
        // is 1080px and dip2px(15) returns 45, the width is 990.
        params.width = DensityUtils.getScreenWidth() - DensityUtils.dip2px(context, 15) * 2;
        // The height is the width times the ratio, so a ratio of 1.5 gives 1485 for a 990 width.
        params.height = (int) (params.width * ratio);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(false);
        // A height up to twice the width keeps FIT_XY. With a 990 width and a ratio of 3, the
        // height of 2970 exceeds 1980, so it is capped at 1980 and cropped around the centre.
        if (params.height <= params.width * 2) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // This changes the same LayoutParams object already set on the view, which is how the
            // cap reaches the ImageView.
            params.height = params.width * 2;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * 监听图片的点击事件,都是大图全览
     */
    private void setImageClickListener(ImageView imageView, final ArrayList images, final int position) {
        // A null view or an empty list leaves the view without a click listener.
        if (imageView == null || images == null || images.isEmpty())
            return;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList urls = images;
                if (urls != null && urls.size() > 0) {
                    // The viewer receives the whole URL list plus the tapped index, so it opens on
                    // the image that was clicked and can page to the others.
                    Intent intent = new Intent(context, ShowSwitchBigImage.class);
                    intent.putExtra("position", position);
                    intent.putExtra("messageurls", urls);
                    context.startActivity(intent);
                }
            }
        });
    }
}

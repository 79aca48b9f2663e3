/*
 * Shows a post's images as a swipeable banner card inside a feed list, with a page counter,
 * long-image and GIF badges and a one-time swipe guide. setLinkImages is the entry point: it
 * stores the item, sizes the banner from the first image, paints the background through showPic,
 * installs the page adapter and restores the page saved for this list position through
 * FeedNavigator. The adapter built in setAdapter reads ratio_hw and newHeightViewPage, so
 * setLinkImages must set them before pages load. Page changes update the counter and badges and
 * save the index, and a tap opens the feed detail and sends a contentClick event.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoTipsBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.util.Transformer;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.listener.ImageLoadListener;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;

public class YardGroomListRecView extends FrameLayout  {
    public YardGroomListRecView(Context context) {
        this(context,null);
    }

    public YardGroomListRecView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once per instance, whichever
     * constructor is used.
     */
    public YardGroomListRecView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private XBanner mBanner;
    private TextView yard_num;
    private TextView yard_long;
    private TextView yard_gif;
    private TextView yard_grld;
    private Context mContext;
    private YardItemBean mYardItemBean;
    private String mBgColor;
    private String mBgBlur;
    /**
     * Image count of the current list, used in the counter text and to decide whether the counter
     * and swipe guide show.
     */
    private int mImageeSize;
    /**
     * position is this card's index in the outer list and keys the saved banner page; mFormWhere
     * picks the source passed to the detail screen and the type field used in analytics.
     */
    private int position ,mFormWhere;
    private ArrayList<String> images;

    /**
     * Banner height in pixels, chosen in setLinkImages from the first image; loadBanner gives
     * every page this height.
     */
    int newHeightViewPage =0 ;
    /**
     * Set from the first image in setLinkImages. loadBanner reads ratio_hw for page layout and
     * URL processing.
     */
    float ratio_hw= 0;
    float ratio_wh= 0;
    /**
     * Three sizes derived from the screen width, computed once per instance: on a 1080-pixel-wide
     * screen they are 720, 540 and 607 (1080*9/16 = 607.5, truncated).
     */
    int Screen_width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 2 / 3;
    int newScreen_width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) /2;
    int mContrastScreen_width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 9/16;

    /**
     * An image counts as long when height/width exceeds this and its height exceeds 399.
     */
    public static final float LONG_IMAGE_HW_PERCENT = 2f;
    /**
     * For an image that is not long, a width above this switches getImageUrl to the fixed-box
     * crop.
     */
    public static final float YARD_PIC_MAX_VALUE = 4096f;

    private void initView(Context context){
        mContext = context;
        images = new ArrayList<>();
        // attachToRoot is true, so the layout's children are added to this FrameLayout and the
        // lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_yard_groomlist_rec, this, true);
        mBanner = view.findViewById(R.id.mBanner);
        yard_num = view.findViewById(R.id.yard_num);
        yard_long = view.findViewById(R.id.yard_long);
        yard_gif = view.findViewById(R.id.yard_gif);
        yard_grld = view.findViewById(R.id.yard_grld);

        mBanner.setPageTransformer(Transformer.Default);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: page index 2 of 5 shows "3/5".
                yard_num.setText((position+1)+"/"+mImageeSize);
                // The outer field is reached through YardGroomListRecView.this because the
                // parameter shadows it; the saved index lets a later bind of the same list
                // position restore this page.
                FeedNavigator.saveBannerIndex(YardGroomListRecView.this.position, position);
                FeedNavigator.reportBannerScroll(mContext, YardGroomListRecView.this.position+"", 2);
                if (FeedNavigator.isSlideGuideShown())  yard_grld.setVisibility(GONE);
                // Stops before images.get when the index is past the end of the current list,
                // leaving the badges as they were.
                if (position >= images.size()) return;
                String url = images.get(position);
                // Same long-image test that setLinkImages applies to the first page.
                if ( ImageLoader.getHeightWidthRatio(url) > LONG_IMAGE_HW_PERCENT
                        && ImageLoader.getImageHeight(url)>399 ){
                    yard_long.setVisibility(View.VISIBLE);
                } else {
                    yard_long.setVisibility(View.GONE);
                }
                if (ImageLoader.isGif(url)){
                    yard_gif.setVisibility(View.VISIBLE);
                } else {
                    yard_gif.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // A tap does nothing unless the item has a feed id.
                if (mYardItemBean.getFeedinfo()!=null && !TextUtils.isEmpty(mYardItemBean.getFeedinfo().getFeed_id())){
                    FeedNavigator.openFeedDetail(mContext, mYardItemBean.getFeedinfo().getFeed_id(),mYardItemBean,0, FeedNavigator.getSourceFrom(mFormWhere));
                    //post点击事件
                    getYardContentClick(mYardItemBean,"图片");
                }
            }
        });
    }

    /**
     * Sends one contentClick event. contentType comes from groomType when mFormWhere is 1 or 7
     * (values 1/4, 2/5 and 3/6 map to the three labels) and from yardType when it is 2 or 3 (an
     * unknown value falls back to the first label); any other mFormWhere leaves it null. The same
     * value also fills cardClass.
     */
    private void getYardContentClick(YardItemBean yardItemBean,String click){
        FeedInfoBean feedinfo = yardItemBean.getFeedinfo();
        String mTagText;
        String contentType = null;
        switch (mFormWhere) {
            case 1:
            case 7:
                String groomType = yardItemBean.getGroomType();
                if (groomType.equals("1") || groomType.equals("4")) {
                    contentType = "文字";
                } else if (groomType.equals("2") || groomType.equals("5")) {
                    contentType = "图文";
                } else if (groomType.equals("3") || groomType.equals("6")) {
                    contentType = "视频";
                }
                break;
            case 2:
            case 3:
                String yardType = yardItemBean.getYardType();
                if (yardType.equals("1")) {
                    contentType = "文字";
                } else if (yardType.equals("2")) {
                    contentType = "图文";
                } else if (yardType.equals("3")) {
                    contentType = "视频";
                } else {
                    contentType = "文字";
                }
                break;
        }
        // Tag texts are joined with a comma after each one, so tags "a" and "b" give "a,b,"; null
        // tips or null entries add nothing.
        ArrayList<FeedInfoTipsBean> tips = feedinfo.getTips();
        StringBuilder stringBuilder = new StringBuilder();
        if (tips != null) {
            for (FeedInfoTipsBean tipsBean : tips) {
                if (tipsBean != null) {
                    stringBuilder.append(tipsBean.getText())
                            .append(",");
                }
            }
        }
        mTagText = stringBuilder.toString();
        // With feedinfo present, yard id, feed id and title are added, with null or empty values
        // sent as ""; the else branch sends only type, tag and click area.
        if (feedinfo != null) {
            new EventTracker().event("contentClick")
                    .put("contentType", contentType) //内容类型：文字/图文/视频
                    .put("contentYard", TextUtils.isEmpty(feedinfo.getYard_id())?"":feedinfo.getYard_id()) //内容帖的所属YardID
                    .put("contentID", TextUtils.isEmpty(feedinfo.getFeed_id())?"":feedinfo.getFeed_id()) //内容帖的ID
                    .put("contentTitle", TextUtils.isEmpty(feedinfo.getForum_title())?"":feedinfo.getForum_title()) //内容帖的标题
                    .put("contentTag",mTagText ) //内容帖的内容标签
                    .put("cardClass", contentType) //卡片的分类：文字/图文/视频
                    .put("clickArea", click) //点击的区域
                    .track();
        }else {
            new EventTracker().event("contentClick")
                    .put("contentType", contentType) //内容类型：文字/图文/视频
                    .put("contentTag",mTagText ) //内容帖的内容标签
                    .put("cardClass", contentType) //卡片的分类：文字/图文/视频
                    .put("clickArea", click) //点击的区域
                    .track();
        }
    }


    /**
     * Binds one item and overwrites all per-item state, so it is called again on every rebind.
     */
    public void setLinkImages(YardItemBean yardItemBean, ArrayList<String> linkImage, String bgColor, String bgBlur, EvmeBexRefreshLayout mRefreshLayout, int formWhere, int position) {
        mImageeSize = linkImage.size();
        mYardItemBean = yardItemBean;
        this.position =position;
        images = linkImage;
        mBgColor = bgColor;
        mFormWhere = formWhere;
        mBgBlur =bgBlur;

        if ( mImageeSize > 0 ) {
            boolean flog = false;
            boolean gif_flog = false;
            for (int i=0; i< mImageeSize; i++){
                String url = linkImage.get(i);
                // ratio_hw and ratio_wh always come from the first image, whatever i is.
                ratio_hw = ImageLoader.getHeightWidthRatio(linkImage.get(0));
                ratio_wh = ImageLoader.getWidthHeightRatio(linkImage.get(0));
                int width = ImageLoader.getImageWidth(url);
                int height = ImageLoader.getImageHeight(url);

                if (i == 0){
                    flog = ImageLoader.getHeightWidthRatio(url) > LONG_IMAGE_HW_PERCENT && ImageLoader.getImageHeight(url)>399;
                    gif_flog = ImageLoader.isGif(url);

                    // Worked on a 1080 screen (720/540/607): a portrait first image gets 720. A
                    // landscape one with width/height between 1 and 1.78 keeps a height of 667; a
                    // height of 600 gets 720, since 600 >= 540; a height of 500 gets 607. Square
                    // or wider images keep a height in [607, 720) and otherwise get 607.
                    if (ratio_hw > 1) {
                        if ( width > newScreen_width) {
                            newHeightViewPage = Screen_width;
                        } else {
                            newHeightViewPage = Screen_width;
                        }
                    } else {
                        if (ratio_wh > 1 && ratio_wh < 1.78) {
                            if (height < Screen_width && height >= mContrastScreen_width ) {
                                newHeightViewPage = height;
                            } else {
                                if (ratio_wh > 1 && height >= newScreen_width){
                                    newHeightViewPage = Screen_width;
                                } else {
                                    newHeightViewPage = mContrastScreen_width;
                                }
                            }
                        } else {
                            if (height < Screen_width && height >= mContrastScreen_width ) {
                                newHeightViewPage = height;
                            } else  {
                                newHeightViewPage = mContrastScreen_width;
                            }
                        }
                    }
                    // The background is only painted for the first image.
                    showPic(mBgColor,bgBlur);
                } else {
                    // For each later image the banner background is set to null again, after
                    // showPic has run for index 0.
                    mBanner.setBackground(null);
                }
            }
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The banner takes the height chosen above and is centred by the RelativeLayout rule.
            mParams.height = newHeightViewPage;
            mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBanner.setLayoutParams(mParams);
            mBanner.setPageTransformer(Transformer.Default);
            mBanner.setData(linkImage, null);
            mBanner.setNestParent(mRefreshLayout);
            setAdapter();
            setViewVisible(flog,gif_flog);
        } else {
            // An empty list only hides the counter and badges; the banner itself is not touched
            // here.
            setViewGone();
        }

        // Restores the page saved for this list position; 0 is skipped because it is the first
        // page.
        int i1 = FeedNavigator.getBannerIndex(position);
        if (i1!=0){
            mBanner.setCurrentItem(i1);
        }
    }

    /**
     * images is stored as the banner tag and captured, so the async callbacks can detect a rebind.
     */
    private void showPic(String bgColor,String blur){
        mBanner.setTag(images);
        final Object tag = images;

        if (!TextUtils.isEmpty(bgColor)) {
            // "0xFF8800" becomes "#FF8800"; Color.parseColor throws IllegalArgumentException for a
            // string it cannot parse.
            String color = bgColor.replace("0x", "#");
            mBanner.setBackgroundColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(blur)) {
            ImageLoader.getInstance().loadBitmap(blur, new ImageLoadListener() {
                @Override
                public void onLoadSuccess(@NonNull Bitmap bitmap) {
                    // The identity check drops a result that arrives after the view was rebound
                    // with a different list object.
                    if (mBanner.getTag() != tag) return;
                    mBanner.setBackground(new BitmapDrawable(getResources(),bitmap));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable drawable) {
                    if (mBanner.getTag() != tag) return;
                    mBanner.setBackground(null);
                }
            });
        } else {
            mBanner.setBackground(null);
        }
    }

    private void setAdapter() {
        mBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object feedinfo, View view, int position) {
                //判断是否是GIF，如果是，替换为jpg进行缩图
                String url = (String) feedinfo;
                if (ImageLoader.isGif(url)) {
                    // Every ".gif" in the URL becomes ".jpg", e.g. "a.gif" to "a.jpg", so a still
                    // image is requested.
                    url = url.replace(".gif", ".jpg");
                }
                int width = ImageLoader.getImageWidth(url);
                ImageView mImageView = (ImageView) view;
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the first page gets a width from the screen size. When ratio_hw is known,
                // whichever way it compares to 1, a width above newScreen_width gives Screen_width
                // with CENTER_CROP; otherwise the page gets mContrastScreen_width with FIT_CENTER.
                if (position == 0 ){
                    if (ratio_hw != -1) {
                        if (ratio_hw > 1) {
                            if ( width > newScreen_width) {
                                int i = Screen_width;
                                setLayoutParams(mParams,i,mImageView,1);
                            } else {
                                int i = mContrastScreen_width;
                                setLayoutParams(mParams,i,mImageView,0);
                            }
                        } else {
                            if ( width > newScreen_width) {
                                int i = Screen_width;
                                setLayoutParams(mParams,i,mImageView,1);
                            } else {
                                int i = mContrastScreen_width;
                                setLayoutParams(mParams,i,mImageView,0);
                            }
                        }
                    } else {
                        int i = mContrastScreen_width;
                        setLayoutParams(mParams,i,mImageView,0);
                    }
                } else {
                    // Later pages get width 0 with CENTER_CROP.
                    setLayoutParams(mParams,0,mImageView,1);
                }
                mImageView.setLayoutParams(mParams);

                // A processed URL is used only when ratio_hw is not -1; otherwise the URL is used
                // as is, after any .jpg swap.
                String processUrl = ratio_hw != -1 ? getImageUrl(url,width) : url;

                ImageLoader.getInstance().displayImage(processUrl, (ImageView) view, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
            }
        });
    }

    /**
     * An overload, not View.setLayoutParams: it only fills mParams and the scale type, and the
     * caller applies mParams to the image.
     */
    private void setLayoutParams(ViewGroup.LayoutParams mParams,int i ,ImageView mImageView,int cent) {
        mParams.height = newHeightViewPage;
        mParams.width = i;

        if (cent == 1){
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Returns the URL prefix plus a crop-and-quality query. A long image narrower than
     * newScreen_width, or a non-long image wider than YARD_PIC_MAX_VALUE, is cropped to a fixed
     * box at the top-left; any other image keeps its full width and is cropped to Screen_width in
     * height from the top. On a 1080 screen the box case yields
     * "crop,x_0,y_0,w_607,h_720/quality,q_30".
     */
    public String getImageUrl(String url,int width) {
        String yardPicPrefix = ImageLoader.getUrlPrefix(url);
        // The long check runs on the prefix, not on the full URL passed in.
        boolean longPicFlag = ImageLoader.isLongImage(yardPicPrefix, LONG_IMAGE_HW_PERCENT) && ImageLoader.getImageHeight(yardPicPrefix)>399;
        String processUrl;
        if (longPicFlag) {
            if(width < newScreen_width){
                processUrl = yardPicPrefix + "?x-oss-process=image/crop,x_0,y_0,w_" + mContrastScreen_width + ",h_"+Screen_width+"/quality,q_30";
            } else {
                processUrl = yardPicPrefix + "?x-oss-process=image/crop,y_0,h_"+Screen_width+"/quality,q_30";
            }
        } else {
            if (width > YARD_PIC_MAX_VALUE){
                processUrl = yardPicPrefix + "?x-oss-process=image/crop,x_0,y_0,w_" + mContrastScreen_width + ",h_"+Screen_width+"/quality,q_30";
            } else {
                processUrl = yardPicPrefix + "?x-oss-process=image/crop,y_0,h_"+Screen_width+"/quality,q_30";
            }
        }
        return processUrl;
    }

    /**
     * The counter and guide appear only for more than one image. The guide shows the first time
     * FeedNavigator's flag is unset, and the flag is then set so later cards skip it.
     */
    private void setViewVisible(boolean flog,boolean gif_flog) {
        if (mImageeSize >1){
            yard_num.setVisibility(View.VISIBLE);
            yard_num.setText("1/"+mImageeSize);
            if (!FeedNavigator.isSlideGuideShown()){
                FeedNavigator.setSlideGuideShown();
                yard_grld.setVisibility(VISIBLE);
            }
        } else {
            yard_num.setVisibility(View.GONE);
            yard_grld.setVisibility(View.GONE);
        }
        if (flog){
            yard_long.setVisibility(View.VISIBLE);
        } else {
            yard_long.setVisibility(View.GONE);
        }
        if (gif_flog){
            yard_gif.setVisibility(View.VISIBLE);
        } else {
            yard_gif.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the counter and both badges.
     */
    private void setViewGone(){
        yard_num.setVisibility(View.GONE);
        yard_long.setVisibility(View.GONE);
        yard_gif.setVisibility(View.GONE);
    }
}

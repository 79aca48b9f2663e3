/*
 * Shows chat images as a full-screen, swipeable and zoomable gallery, and saves the image on
 * screen to the device. The launcher puts a MessageImageUrls into the intent as JSON, and initData
 * parses it back into urlList, allCount and index. The pager, the "n/total" label and the save
 * action all read those three fields. ChatImageAdapter builds one zoomable page per entry and
 * loads it with Glide, as a bitmap or as a GIF. Saving copies the file into
 * MyConsts.SAVE_IMAGE_PATH, refuses any path that resolves outside that folder, then asks the
 * media scanner to index the file.
 */
package com.evmebex.android.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.R;
import com.evmebex.android.chat.widget.switchimg.ImageCacheManager;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.entity.IMImageUrl;
import com.evmebex.android.im.entity.MessageImageUrls;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ImgFileQuaryUtils;
import com.evmebex.widgets.HackyViewPager;
import com.evmebex.android.widget.photoview.OnPhotoTapListener;
import com.evmebex.android.widget.photoview.PhotoView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * IM消息查看大图
 *
 */
public class IMChatSwitchBigImageActivity extends BaseActivity {
	/**
	 * Intent extra key that carries the JSON form of MessageImageUrls.
	 */
	private static final String KEY_URLS = "urls";
	private TextView btnBack;
	private TextView btnSave;
	private TextView txtIndex;
    private HackyViewPager viewPager;
    private ChatImageAdapter adapter;
    private LayoutInflater layoutInflater;
    private MessageImageUrls imageUrls;
    private List<IMImageUrl> urlList;
    /**
     * Number of images, set once in initData.
     */
    private int allCount;
    /**
     * Zero-based position of the page on screen; it changes on each page selection and saveImage
     * reads it.
     */
    private int index;

    public static void startActivity(Activity currentActivity, MessageImageUrls imageUrl) {
        // A null activity or null data starts nothing.
        if (currentActivity == null || imageUrl == null) {
            return;
        }
        Intent intent = new Intent(currentActivity, IMChatSwitchBigImageActivity.class);
        // The data travels as a JSON string, so MessageImageUrls must survive a fastjson round
        // trip.
        intent.putExtra(KEY_URLS, JSON.toJSONString(imageUrl));
        currentActivity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A parse error and a missing or empty list both close the screen at once; only a
        // non-empty list sets allCount and index.
        try {
            String imageUrlStrs = getIntent().getStringExtra(KEY_URLS);
            imageUrls = JSON.parseObject(imageUrlStrs, MessageImageUrls.class);
            urlList = imageUrls == null ? null : imageUrls.getUrls();
            if (urlList == null || urlList.isEmpty()) {
                log.e("未传入有效的图片数据");
                finish();
            } else {
                allCount = urlList.size();
                index = imageUrls.getSelectedIndex();
            }
        } catch (Exception e) {
            log.e("解析图片数据错误");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the adapter inflates every page with it.
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_switch_big_image);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's memory cache is cleared and the list emptied; once urlList is null,
        // getCount reports 0.
        if (adapter != null) {
            adapter.cleanImageCache();
            adapter = null;
        }
        if (urlList != null) {
            urlList.clear();
            urlList = null;
        }
        viewPager  =  null;
        imageUrls  =  null;
    }

    @Override
    protected void initViews() {
        txtIndex = (TextView) findViewById(R.id.menu_center_index);
        btnBack = (TextView) findViewById(R.id.menu_return);
        btnBack.setOnClickListener(this);
        btnSave = (TextView)findViewById(R.id.menu_save);
        btnSave.setOnClickListener(this);
        initViewPager();
        showIndex();
    }

    private void showIndex() {
        // The label counts from one: index 0 of 5 images shows "1/5".
        txtIndex.setText((index + 1) + "/" + allCount);
    }

    private void initViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setVerticalFadingEdgeEnabled(false);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        // Keeps one page on each side of the current one alive, so neighbours load before they are
        // swiped in.
        viewPager.setOffscreenPageLimit(1);
        // Single taps on the pager go to ImageGesture, which closes the screen.
        viewPager.setDetector(new GestureDetector(this, new ImageGesture()));
        adapter = new ChatImageAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // The listener is attached after setCurrentItem, so the starting page is never reported to
        // it; the direct onViewPageSelected(index) call below sets the label instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                IMChatSwitchBigImageActivity.this.onViewPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        onViewPageSelected(index);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // No animation for the screen underneath, a zoom-out for this one.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    private void onViewPageSelected(int position) {
        // This is the only place that index changes after start-up, so saving always targets the
        // page shown.
        this.index = position;
        showIndex();
    }

    private class ImageGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            finish();
            return true;
        }

    }
    /**
     * Pages map one-to-one, by position, onto urlList.
     */
    private class ChatImageAdapter extends PagerAdapter {

        private Activity activity;
        private ImageCacheManager imageCache;

        private ChatImageAdapter(Activity activity) {
            this.activity = activity;
            this.imageCache = ImageCacheManager.getInstance(activity);
        }

        private void cleanImageCache() {
            if (imageCache != null) {
                imageCache.clearAllMemCache();
            }
        }

        @Override
        public int getCount() {
            return urlList != null ? urlList.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the layout params are supplied later by addView.
            View view = layoutInflater.inflate(R.layout.row_photoview, null);
            PhotoView photoView = (PhotoView)view.findViewById(R.id.photo_view);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_load_local);
            IMImageUrl item = urlList.get(position);
            // Tapping the photo also closes the screen.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    activity.finish();
                }
            });
            // Only the mime type "gif", in any letter case, takes the GIF path; every other type
            // loads as a static bitmap.
            boolean isGif = "gif".equalsIgnoreCase(item.getMimeType());
            String url = ImageLoaderUtils.getBigImage(item.getUrl());
            float ratio = ImageLoaderUtils.getImagerUrlHWRatio(url);
            float mMidScale = 1.75f;
            float mMaxScale = 3f;
            // Zoom defaults to 1.75 medium and 3 maximum. When the ratio is above 2, medium
            // becomes screen width divided by image width if that is larger, and maximum becomes
            // twice medium. Example: screen 1080 and image 400 give 2.7 and 5.4; image 720 gives
            // 1.5, so the defaults stay.
            if (ratio > 2.00f) {
                int widthP = MyApplication.getInstance().getScreen_width();
                int widthI = ImageLoaderUtils.getImagerUrlWidth(url);
                float midScale = (float)widthP / (float)widthI;
                if (midScale > mMidScale) {
                    mMidScale = midScale;
                    mMaxScale = mMidScale * 2;
                }
            }
            // Ratio and width are read from the big-image URL first; only the load uses the
            // original-image URL.
            url = ImageLoaderUtils.getOriginalImageUrl(url);
            photoView.setMaximumScale(mMaxScale);
            photoView.setMediumScale(mMidScale);
            if (!isGif) {
                // Both callbacks only hide the spinner, on success or failure, and return false so
                // Glide still sets the result or the error on the view itself.
                RequestListener<String, Bitmap> listener = new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                Glide.with(getApplicationContext()).load(url)
                        .asBitmap().dontAnimate()
                        .dontTransform()
                        .listener(listener).into(photoView);

            } else {

                RequestListener<String, GifDrawable> listener = new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean b) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable bitmap, String s, Target<GifDrawable> target, boolean b, boolean b1) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                // SOURCE keeps the original GIF bytes in the disk cache.
                Glide.with(getApplicationContext()).load(url).asGif().dontAnimate().dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(listener)
                    .into(photoView);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

    }
    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.menu_return: {
                finish();
                break;
            }
            case R.id.menu_save: {
                saveImage();
                break;
            }
        }
    }

    private void saveImage() {
        // Always saves the entry of the page now shown.
        IMImageUrl imageUrl = urlList.get(index);
        String url = imageUrl.getUrl();
        // A local entry is copied from the file at its path. The name is "lyg_", then the last
        // path segment, then the mime type as extension: "/a/b/img1" with "jpg" becomes
        // "lyg_img1.jpg" in the save folder.
        if (imageUrl.isLocal()) {
            String fileName = MyConsts.SAVE_IMAGE_PATH + "lyg_" + url.substring(url.lastIndexOf("/") + 1) + "." + imageUrl.getMimeType();
            saveImage(new File(url), fileName);
        } else {
            String bigUrl = ImageLoaderUtils.getOriginalImageUrl(url);
            // For a remote entry, Glide downloads the original image to its cache and hands over
            // that file.
            Glide.with(getApplicationContext()).load(bigUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    String fileName = imageUrl.getFileName();
                    // The entry's own file name is kept only when it is non-empty and still
                    // resolves inside the save folder. "../x.jpg" resolves outside, so it becomes
                    // "lyg_<current millis>.<mime type>".
                    if (StringUtils.isEmptyOrNull(fileName) || !isInSaveDir(MyConsts.SAVE_IMAGE_PATH + fileName)) {
                        fileName = MyConsts.SAVE_IMAGE_PATH + "lyg_" + System.currentTimeMillis() + "." + imageUrl.getMimeType();
                    } else {
                        fileName = MyConsts.SAVE_IMAGE_PATH + fileName;
                    }
                    saveImage(resource, fileName);
                }
            });
        }
    }

    private static boolean isInSaveDir(String fileName) {
        try {
            // Both paths are made canonical, which resolves ".." and symbolic links, before the
            // prefix check.
            String base = new File(MyConsts.SAVE_IMAGE_PATH).getCanonicalPath();
            String path = new File(fileName).getCanonicalPath();
            // A separator is appended to the base, so a sibling folder such as "pics2" does not
            // pass as inside "pics".
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    private void saveImage(File source, String targetFileName) {
        // A target outside the save folder is dropped silently, with no toast.
        if (!isInSaveDir(targetFileName)) {
            return;
        }
        File target = new File(targetFileName);
        // An existing file is kept, not overwritten; the scan broadcast and the toast still
        // follow.
        if (!target.exists()) {
            FileUtils.copyfile(source, target, true);
        }
        Uri uri = Uri.fromFile(target);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
        ImgFileQuaryUtils.allScanRootPath(this);
        ToastUtil.show(this, getResources().getString(R.string.a_0065));
    }

}

/*
 * Shows the images passed in the starting intent as a full-screen, swipeable pager with a
 * "current/total" counter and a button to save the shown image. onCreate calls readIntentExtras,
 * which drops empty URLs and maps the requested start index onto the filtered list. initView then
 * builds the pager around the inner adapter. The adapter inflates one page per URL, caches the
 * page views by position, and loads each page as a GIF or a large image through ImageLoader. The
 * save button first asks for storage permissions, then either saves a bundled avatar resource or
 * downloads the page's URL into the save directory. The fallback image resource is one field
 * shared by every page and changes as pages are built.
 */
package com.evmebex.android.common.img.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.reyard.util.BasePageTransformer;
import com.evmebex.android.reyard.util.Transformer;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.download.callback.DownloadCallback;
import com.evmebex.image.listener.ImageLoadCallback;
import com.evmebex.oss.OssContants;
import com.evmebex.widgets.HackyViewPager;
import com.evmebex.widgets.bigimage.LargeImageView;
import com.evmebex.widgets.ringprogressbar.RingProgressBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class ShowSwitchBigImage extends BaseActivity implements View.OnClickListener {

    private HackyViewPager viewPager;
    private TextView returnButton, indexText, saveButton;

    /**
     * rawUrls keeps the list as the intent sent it. imageUrls holds only its non-empty entries and
     * is the list the pager shows.
     */
    private ArrayList<String> imageUrls, rawUrls;

    private ArrayList<String> mimeTypes;
    private final int maxCount = 3;
    /**
     * Index into the raw intent list. currentIndex is the matching index into imageUrls and
     * follows the selected page.
     */
    private int position = 0;
    private int currentIndex = 0;
    private int imageCount = 0;

    private CommonSwitchImageAdapter adapter;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(MyApplication.appContext, R.color.transparent),
                ResUtil.getColor(MyApplication.appContext, R.color.colorNavigation), false);
    }

    /** Reads the pictures to show from the intent; called from onCreate before the views are built. */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        ArrayList<String> urls = intent.getStringArrayListExtra("messageurls");
        queryUserId = getIntent().getStringExtra("mQueryUserId");
        // A non-zero type changes what the save button does on the first page: it saves a bundled
        // resource instead of downloading a URL.
        mediaType = getIntent().getIntExtra("type", 0);
        // Only a user id was given: show a single placeholder page for that user's avatar
        if (urls == null && !TextUtils.isEmpty(queryUserId)) {
            urls = new ArrayList<String>();
            // The entry "1" is non-empty, so it survives the filter below and gives exactly one
            // page, with imageCount 1.
            urls.add("1");
        }
        if (urls != null) {
            // Counted after filtering, so ["a", "", "b"] gives imageCount 2, the entries in
            // imageUrls.
            this.rawUrls = urls;
            this.imageUrls = new ArrayList<String>();
            // The page shown first is the one the caller asked for, less the empty entries before it.
            currentIndex = position;
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if (!StringUtils.isEmpty(url)) {
                    this.imageUrls.add(url);
                } else if (i < position) {
                    currentIndex--;
                }
            }
            imageCount = imageUrls.size();
        } else {
            // With no URLs and no user id, imageUrls stays null, so setupViewPager also takes its
            // finish branch.
            finish();
        }
    }

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter inflates every page through this inflater, so it must be set before the
        // pager is built.
        inflater = LayoutInflater.from(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_big_image;
    }

    private String queryUserId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped in this order. imageUrls is the same list object the adapter was
        // given, so clearing it here already empties the adapter's list before recycle runs.
        if (viewPager != null) {
            viewPager = null;
        }
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }

        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }

        if (rxPermissions != null) {
            rxPermissions = null;
        }
    }

    @Override
    protected void initView() {
        indexText = (TextView) findViewById(R.id.menu_center_index);
        // The counter is drawn from the index computed in readIntentExtras, before the pager
        // exists.
        this.updateIndexText();
        returnButton = (TextView) findViewById(R.id.menu_return);
        returnButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.menu_save);
        saveButton.setOnClickListener(this);
        // loadImage indexes this list by pager position to detect GIF pages. It stays null when
        // the intent has no such extra.
        mimeTypes = getIntent().getStringArrayListExtra("mimetype");
        this.setupViewPager();
    }

    private void updateIndexText() {
        // Shows a 1-based position, for example currentIndex 1 of imageCount 2 displays "2/2".
        indexText.setText((1 + currentIndex) + "/" + imageCount);
    }

    @SuppressLint("NewApi")
    private void setupViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setVerticalFadingEdgeEnabled(false);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        // A confirmed single tap anywhere the pager's detector sees it closes the screen.
        viewPager.setDetector(new GestureDetector(this, new SingleTapListener()));

        if (imageUrls != null) {
            adapter = new CommonSwitchImageAdapter(this);
            viewPager.setAdapter(adapter);
            if (imageUrls != null) {
                if (rawUrls != null)
                    adapter.setUrlsWithOrigins(imageUrls, imageUrls);
                else {
                    adapter.setUrls(imageUrls);
                }
            }
            // Set after the adapter so the pager already has items to jump to.
            viewPager.setCurrentItem(currentIndex);
            // ViewPager raises limits below 1 to 1, so the neighbouring pages are still created.
            viewPager.setOffscreenPageLimit(0);
            viewPager.setPageTransformer(true, BasePageTransformer.createTransformer(Transformer.Default));
            // Swipes update the counter through setCurrentPosition.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int page) {
                    currentPage = page;
                    setCurrentPosition(page);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The listener is added after setCurrentItem, so it gets no callback for the first
            // page; this call draws the counter for it.
            this.setCurrentPosition(currentIndex);
        } else {
            finish();
        }
    }

    /**
     * Keeps currentIndex on the visible page. Without getItemPosition overridden,
     * notifyDataSetChanged leaves the pages that already exist in place.
     */
    private void setCurrentPosition(int page) {
        currentIndex = page;
        this.updateIndexText();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            finish();
            return true;
        }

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
        // Each exit (single tap, return button, a click on the image) goes through here, so the
        // zoom exit animation always follows the finish.
        super.finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_return:
                ShowSwitchBigImage.this.finish();
                break;
            case R.id.menu_save:
                // Created on the first save click, reused on later clicks and dropped in
                // onDestroy.
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
                // RxPermissions emits one Boolean, true only when both storage permissions are
                // granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                handlePermissionResult(aBoolean);
                            }

                            public void handlePermissionResult(Boolean isGranted) {
                                if (isGranted) {
                                    // Any exception from the lookup or the save is printed, and
                                    // the save is dropped without a message.
                                    try {
                                        if (imageUrls != null && viewPager != null) {
                                            if (mediaType != 0) {
                                                // The first page (or a single page) shows the local fallback image
                                                if (viewPager.getCurrentItem() == 0 || imageUrls.size() == 1) {
                                                    saveCurrentImage();
                                                } else {
                                                    String imageUrl = imageUrls.get(viewPager.getCurrentItem());
                                                    saveImage(imageUrl, "");
                                                }
                                            } else {
                                                String imageUrl = imageUrls.get(viewPager.getCurrentItem());
                                                saveImage(imageUrl, "");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Permissions denied: nothing is saved and a toast explains
                                    // why.
                                    ToastUtils.show(ShowSwitchBigImage.this, ResUtil.getString(MyApplication.appContext, R.string.a_1167));
                                }
                            }
                        });

                break;

        }
    }

    public class CommonSwitchImageAdapter extends PagerAdapter {
        /**
         * originUrls is a second list read by position. When its entry differs from the page URL,
         * it is loaded as a preview first.
         */
        private ArrayList<String> urls, originUrls;
        private Context context;
        /**
         * Inflated page views keyed by position, so a page the pager creates again keeps its view
         * and its loaded image.
         */
        private SparseArray<View> viewCache;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return this.createPageView(container, position);
        }

        public void setUrls(ArrayList<String> stringArrays) {
            this.urls = stringArrays;
            this.notifyDataSetChanged();
        }

        public void setUrlsWithOrigins(ArrayList<String> urls, ArrayList<String> originUrls) {
            this.urls = urls;
            this.originUrls = originUrls;
            this.notifyDataSetChanged();
        }

        public CommonSwitchImageAdapter(Context context) {
            this.context = context;
            viewCache = new SparseArray<View>();
        }

        /**
         * Called from onDestroy. Lists and cache are nulled, so the adapter must not build pages
         * afterwards.
         */
        public void recycle() {
            if (urls != null) {
                urls.clear();
                urls = null;
            }
            if (originUrls != null) {
                originUrls.clear();
                originUrls = null;
            }
            if (viewCache != null) {
                viewCache.clear();
                viewCache = null;
            }
        }

        @Override
        public int getCount() {
            return urls != null ? urls.size() : 0;
        }

        public View createPageView(ViewGroup container, final int position) {
            // A cached view skips all loading below and is only attached again. destroyItem
            // removed it from the container earlier, so the add is allowed.
            View view = viewCache.get(position);

            if (view == null) {
                view = inflater.inflate(R.layout.row_photoview, null);


                final LargeImageView largeView = (LargeImageView) view.findViewById(R.id.large_view);

                final RingProgressBar progressBar = (RingProgressBar) view.findViewById(R.id.pb_load_local);


                final ImageView gifView = (ImageView) view.findViewById(R.id.gif_view);

                final String url = this.urls.get(position);

                // Stays "" when there is no origin list or it is too short, so a non-empty URL
                // then always differs from it.
                String originUrl = "";
                if (originUrls != null && originUrls.size() > position) {
                    originUrl = originUrls.get(position);
                }

                largeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clickedView) {
                        if (context != null && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });


                // Picks the resource that loads show on failure. For avatar-host URLs and page 0,
                // this is the user's default avatar when a user id exists; otherwise the previous
                // value is kept. Every other page uses the download-fail image. The value lives in
                // a shared activity field, so each page built overwrites it.
                if (url.startsWith(OssContants.getHeadPicHost(ShowSwitchBigImage.this))) {
                    if (!TextUtils.isEmpty(queryUserId)) {
                        fallbackImageRes = ImageLoader.getInstance().getDefaultAvatarRes(queryUserId);
                    }
                } else if (position == 0) {
                    if (!TextUtils.isEmpty(queryUserId)) {
                        fallbackImageRes = ImageLoader.getInstance().getDefaultAvatarRes(queryUserId);
                    }
                } else
                    fallbackImageRes = R.drawable.imagedownloadfail;

                // The full image is loaded only after the origin preview succeeds. The preview
                // bitmap is shown while the full image loads.
                if (!StringUtils.isEmpty(url) && !originUrl.equals(url)) {

                    ImageLoader.getInstance().loadLargeImage(originUrl, largeView, fallbackImageRes, new ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(@NonNull Bitmap resource) {
                            if (resource != null) {
                                largeView.setImage(resource);
                            }
                            loadImage(url, largeView, progressBar, gifView, position);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }
                    }, progressBar);

                } else {
                    loadImage(url, largeView, progressBar, gifView, position);
                }

                // Cached only after its load has started, so a cached view never starts a second
                // load.
                viewCache.put(position, view);
            }

            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return view;
        }

        private void loadImage(final String url, final LargeImageView largeView, final RingProgressBar progressBar, final ImageView gifView, final int position) {

            if (largeView != null) {

                // A page is a GIF when its URL looks like one or its mimeTypes entry at the same
                // position is "gif". GIFs go to a plain ImageView, so the two views swap
                // visibility.
                if (com.evmebex.android.lib.utils.ImageUtils.isGif(url) || (mimeTypes != null && mimeTypes.get(position) != null &&
                        "gif".equals(mimeTypes.get(position)))) {
                    gifView.setVisibility(View.VISIBLE);
                    largeView.setVisibility(View.GONE);
                    // GIFs and large images use different URL formatting before loading.
                    String path = ImageLoader.formatUrl(url);
                    ImageLoader.getInstance().loadImage(path, gifView, true, 0, fallbackImageRes, progressBar);
                } else {
                    gifView.setVisibility(View.GONE);
                    largeView.setVisibility(View.VISIBLE);
                    String path = ImageLoader.formatLargeUrl(url);
                    ImageLoader.getInstance().loadLargeImage(path, largeView, fallbackImageRes, new ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(@NonNull Bitmap resource) {
                            if (resource != null) {
                                largeView.setImage(resource);
                            } else {
                                // A success without a bitmap still shows the shared fallback
                                // resource.
                                largeView.setImage(fallbackImageRes);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // This uses the index of the page that failed.
                            if (position == 0 && !TextUtils.isEmpty(queryUserId)) {
                                fallbackImageRes = ImageLoader.getInstance().getDefaultAvatarRes(queryUserId);
                            }
                            // The value 0 means no fallback was ever chosen. For example, page 0
                            // without a user id keeps 0, and the view is left as it is.
                            if (fallbackImageRes > 0) {
                                largeView.setImage(fallbackImageRes);
                            }
                        }
                    }, progressBar);

                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
            // Views stay cached until the cache holds more than 10. Only then is the page being
            // destroyed dropped, and it is inflated and loaded again when it comes back.
            if (viewCache.size() > 10)
                viewCache.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    int currentPage;
    /**
     * 0 until createPageView picks a resource. It is read by both load callbacks and by
     * saveCurrentImage.
     */
    int fallbackImageRes = 0;
    /**
     * Set from the intent's "type" extra. Zero means every page is saved by downloading its URL.
     */
    int mediaType = 0;
    protected RxPermissions rxPermissions = null;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null && adapter instanceof CommonSwitchImageAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void saveCurrentImage() {
        // The file is named by the current time in milliseconds inside the save directory, for
        // example "lyg_<millis>.jpg".
        String filename = com.evmebex.image.config.ImagePaths.saveDirPath + "lyg_" + System.currentTimeMillis() + ".jpg";
        // This saves the user's default avatar resource, or else the one in fallbackImageRes, not a
        // downloaded file, as PNG data (saveBitmap writes PNG whatever the name says).
        int imageRes = !TextUtils.isEmpty(queryUserId) ? ImageLoader.getInstance().getDefaultAvatarRes(queryUserId) : fallbackImageRes;
        com.evmebex.android.lib.utils.ImageUtils.saveBitmap(loadBitmapResource(imageRes), filename, 100);
        // The media scan makes the new file appear in gallery apps.
        com.evmebex.image.utils.MediaScanHelper.scanFile(filename, this);
        ToastUtils.show(this, getResources().getString(R.string.a_0065));
    }

    public Bitmap loadBitmapResource(int imageRes) {
        // BitmapFactory returns null when the resource cannot be decoded as a bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageRes);
        return bitmap;
    }

    private void saveImage(String url, String filename) {
        String cacheDir = com.evmebex.image.config.ImagePaths.saveDirPath;
        if (cacheDir != null) {
            if (StringUtils.isEmpty(url)) {
                ToastUtils.show(this, getResources().getString(R.string.a_0954));
            }
            if (StringUtils.isEmpty(filename)) {
                // Callers pass "", so a timestamped name in the save directory is always generated
                // here.
                filename = cacheDir + "lyg_" + System.currentTimeMillis() + ".jpg";
            }
            if (url.endsWith("gif")) {
                // Example: ".../lyg_123.jpg" becomes ".../lyg_123.gif" when the URL ends in "gif",
                // so GIF data keeps a matching extension.
                filename = filename.replace(".jpg", ".gif");
            }
            final String targetPath = filename;
            // Both download callbacks dismiss this loading indicator.
            showLoading(false);
            ImageLoader.getInstance().download(this, ImageLoader.formatUrl(url), new DownloadCallback() {

                @Override
                public void onSuccess(File file) {
                    dismissLoading();
                    if (file != null && file.exists()) {
                        // The downloaded file is copied to the generated path, and only then
                        // scanned and reported as saved.
                        FileUtils.copyfile(file, new File(targetPath), true);
                        com.evmebex.image.utils.MediaScanHelper.scanFile(targetPath, ShowSwitchBigImage.this);
                        ToastUtils.show(ShowSwitchBigImage.this, getResources().getString(R.string.a_0065));
                    } else {
                        ToastUtils.show(ShowSwitchBigImage.this, getResources().getString(R.string.a_0954));
                    }
                }

                @Override
                public void onFailure() {
                    dismissLoading();
                    ToastUtils.show(ShowSwitchBigImage.this, getResources().getString(R.string.a_0045));
                }
            });
        }
    }

}

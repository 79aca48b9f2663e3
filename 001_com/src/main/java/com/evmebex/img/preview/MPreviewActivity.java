/*
 * Shows a swipeable full-screen preview of images passed in through the launching Intent, with an
 * action button whose role depends on the integer mode extra. Mode 0 deletes the current image,
 * mode 1 saves it to the device, and mode 3 picks images and sends them back. readIntentExtras
 * fills imagePaths, the mode-3 photoItems and checkedItems, and the labels. onCreate then gives
 * imagePaths to PreviewPagerAdapter, which inflates and caches one page per position and loads
 * each image with Glide. Page changes update currentPosition, the counter and, in mode 3, the
 * checkbox. onBackPressed reports the edited list (mode 0) or the checked map (mode 3) to the
 * caller before finishing.
 */
package com.evmebex.img.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.config.ImagePaths;
import com.evmebex.image.listener.ImageDownloadListener;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.image.utils.MediaScanHelper;
import com.evmebex.oss.OssContants;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 图片预览界面
 */
public class MPreviewActivity extends MPreviewBaseActivity implements View.OnClickListener {
    
    private TextView previewNumText; //预览图片数目
    private TextView actionText; //action
    private ArrayList<String> imagePaths;// 图片列表
    private ImageView checkbox; //选中图片

    private PreviewPagerAdapter adapter;

    private PhotoViewPager viewPager;
    
    /**
     * Also takes 3 for album selection. Any other value gets no action label, and the action
     * button then does nothing.
     */
    private int mode; // 预览模式 0可删除 1不可删除
    private int currentPosition = 0; //默认开始的图片位置
    /**
     * A nonzero value makes a save write the default avatar bitmap instead of downloading the
     * current path.
     */
    private int type = 0; //类型
    /**
     * Resolved from userId in readIntentExtras. Used as the placeholder and error image for
     * avatar-host URLs, and as the bitmap that saveCurrentImage writes.
     */
    private int defaultAvatarRes = 0;// 默认头像

    private CustomDialog dialog;

    /**
     * Parallel to imagePaths by index: a deletion removes the same index from both lists. The
     * adapter calls mimeTypes.get(position), so a non-empty list needs an entry for every page.
     */
    private ArrayList<String> mimeTypes;

    /**
     * Upper bound on the size of checkedItems in mode 3. Defaults to 1 when the extra is missing.
     */
    private int maxImgNum;

    private ArrayList<PhotoImageItem> photoItems; //图片在相机胶卷里的信息item，于checkedItems一起，用户更新选中状态
    /**
     * Keyed by image id, so a photo can be checked only once. HashMap order is unspecified, so the
     * paths sent back do not follow tap order.
     */
    private HashMap<String, PhotoImageItem> checkedItems; //相机胶卷里选中的图片集合
    private String userId;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(this, R.color.transparent), Color.BLACK, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        
        viewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        previewNumText = (TextView) findViewById(R.id.tv_preview_num);
        actionText = (TextView) findViewById(R.id.tv_preview_right);
        checkbox = (ImageView) findViewById(R.id.select_checkbox);
        actionText.setOnClickListener(this);
        checkbox.setOnClickListener(this);

        // Must run after the findViewById calls, because it writes to previewNumText, actionText
        // and checkbox. The adapter is created after it because it needs the final imagePaths
        // list.
        readIntentExtras();

        adapter=new PreviewPagerAdapter(imagePaths);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pager has pages to select.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions are zero-based, so the counter gets i + 1. Selecting index 2 of five
                // paths passes 3 and 5 to the format string.
                previewNumText.setText(getString(R.string.app_preview_image_num, i + 1, imagePaths.size()));
                viewPager.setCurrentItem(i);
                currentPosition=i;
                if(mode == 3) {
                    updateCheckbox(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The listener was added after setCurrentItem and so missed the initial selection. The
        // checkbox is therefore set once here for the start page.
        if(mode == 3) {
            updateCheckbox(currentPosition);
        }
        
    }

    /**
     * Shows the checked or unchecked icon for the photo at position. The icon stays as it was for
     * an out-of-range position, a null item, or an item that lacks an image id or image path.
     */
    private void updateCheckbox(int position) {
        if(position >= 0 && position < adapter.getCount() && photoItems != null && position < photoItems.size()) {
            PhotoImageItem item = photoItems.get(position);
            if(item != null) {
                if(!StringUtils.isEmpty(item.getImageId()) && !StringUtils.isEmpty(item.getImagePath())) {
                    if(checkedItems.containsKey(item.getImageId())) {
                        checkbox.setImageResource(R.drawable.icon_mp_selected);
                    } else {
                        checkbox.setImageResource(R.drawable.icon_mp_no_selected);
                    }
                }
            }
        }
    }

    //读取传递的参数
    private void readIntentExtras(){
        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", 0);
        userId = intent.getStringExtra("userId");
        currentPosition = intent.getIntExtra("position", 0);
        type = intent.getIntExtra("type", 0);
        maxImgNum = intent.getIntExtra("maxImgNum", 1);
        if(mode == 3) {
            // In mode 3 the imagePaths extra carries PhotoImageItem parcelables rather than
            // strings. The paths shown in the pager come from each item's getPath().
            photoItems = intent.getParcelableArrayListExtra("imagePaths");
            // A missing map is replaced with an empty one, so later containsKey, put and size
            // calls need no null check.
            checkedItems = (HashMap<String, PhotoImageItem>) intent.getSerializableExtra("checkedMap");
            if(checkedItems == null) {
                checkedItems = new HashMap<>();
            }
            if(photoItems != null) {
                imagePaths = new ArrayList<>();
                for (int i = 0; i < photoItems.size(); i++) {
                    PhotoImageItem item = photoItems.get(i);
                    imagePaths.add(item.getPath());
                }
            }
        } else {
            imagePaths = intent.getStringArrayListExtra("imagePaths"); // 路径集合
        }
        mimeTypes = intent.getStringArrayListExtra("mimeType");
        // A missing or empty list is replaced by the single entry "1" so the pager still has one
        // page. The onFailed callback in saveImage checks for that entry before saving the default
        // avatar.
        if(imagePaths == null || imagePaths.size() == 0){
            imagePaths = new ArrayList<String>();
            imagePaths.add("1");
        }

        previewNumText.setText(getString(R.string.app_preview_image_num, currentPosition + 1, imagePaths.size()));
        // Hidden first and made visible again only in the mode 3 branch below.
        checkbox.setVisibility(View.GONE);
        switch (mode){
            case 0:
                actionText.setText(getString(R.string.app_preview_delete));
                break;
            case 1:
                actionText.setText(getString(R.string.app_preview_save));
                break;
            case 3:
                actionText.setText(getString(R.string.app_preview_send));
                checkbox.setVisibility(View.VISIBLE);
                updateSendButton();
                break;
            default:
                break;

        }
        // With a userId the loader picks a user-specific default avatar. Otherwise a fixed
        // drawable is used.
        if(!TextUtils.isEmpty(userId)){
            defaultAvatarRes = ImageLoader.getInstance().getDefaultAvatarRes(userId);
        }else{
            defaultAvatarRes = R.drawable.img_ketai_default;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.tv_preview_right) {
            switch (mode) {
                case 0: // 需要删除
                    // Any dialog still showing is dismissed before the field is replaced, so only
                    // one confirm dialog is open at a time.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // The width is three quarters of the screen width; a 1080-pixel screen gives
                    // 810.
                    dialog = new CustomDialog(this, DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 3 / 4, -2, R.layout.dialog_layout_confim, R.style.Theme_dialog);
                    TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content_message);
                    contentView.setText(getString(R.string.app_mp_del_photo_msg));
                    dialog.findViewById(R.id.dialog_left_button).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.dialog_right_button).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialog != null)
                                dialog.dismiss();
                            if (imagePaths != null && imagePaths.size() > 0) {
                                // Uses the pager's own current item, then removes the same index
                                // from mimeTypes so the two lists stay aligned.
                                int i = viewPager.getCurrentItem();
                                imagePaths.remove(i);
                                if (mimeTypes != null && i < mimeTypes.size()) {
                                    mimeTypes.remove(i);
                                }
                                // Deleting the last image closes the screen. In mode 0,
                                // onBackPressed then returns the empty list under multi_images.
                                if (imagePaths.size() == 0) {
                                    onBackPressed();
                                    return;
                                }
                                previewNumText.setText(getString(R.string.app_preview_image_num, i + 1, imagePaths.size()));
                                currentPosition = i;
                                // Cached page views are keyed by position and would show the wrong
                                // image once indexes shift, so the cache is emptied. Because
                                // getItemPosition returns POSITION_NONE, notifyDataSetChanged
                                // makes the pager rebuild every page.
                                adapter.viewCache.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                    });
                    dialog.show();
                    break;
                case 1:
                    // Created on the first save tap and reused afterwards.
                    if(rxPermissions == null) {
                        rxPermissions = new RxPermissions(MPreviewActivity.this);
                    }
                    // RxPermissions emits one combined boolean for the request, which is true only
                    // when both storage permissions are granted.
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean o) throws Exception {
                            onPermissionResult(o);
                        }

                        private void onPermissionResult(Boolean granted) {
                            if (granted) {
                                try{
                                    // 保存图片
                                    if (imagePaths != null && viewPager != null) {  // 准备保存图片
                                        // A nonzero type always saves the default avatar bitmap.
                                        // Otherwise the path at the pager's current item is
                                        // downloaded and saved, and the empty saveName makes
                                        // saveImage generate the file name.
                                        if (type != 0) {
                                            saveCurrentImage();
                                        } else {
                                            String imgPath = imagePaths.get(viewPager.getCurrentItem());
                                            saveImage(imgPath, "");
                                        }
                                    }
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            } else {
                                ToastUtil.showShort(ResUtil.getString(R.string.app_setting_msg));
                            }
                        }
                    });

                    break;
                case 3:
                    if (checkedItems != null && checkedItems.size() > 0) {
                        ArrayList<String> paths = new ArrayList<>();
                        // Each checked item contributes getImagePath(), not the getPath() value
                        // the pager displays.
                        Iterator iterator = checkedItems.values().iterator();
                        while (iterator.hasNext()) {
                            paths.add(((PhotoImageItem)iterator.next()).getImagePath());
                        }
                        Intent data = new Intent()
                                .putStringArrayListExtra("select_album_cache_key", paths);
                        // RESULT_OK with a list of strings. The back path instead uses code 101
                        // with the whole map under the same key.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showShort(ResUtil.getString(R.string.app_mp_photo_error));
                    }
                    break;

            }
        }else if(id == R.id.select_checkbox) {
            int currentItem = viewPager.getCurrentItem();
            // The size check passes in mode 3 when every photo item produced a page. With the "1"
            // placeholder page there are no photo items, so a tap only refreshes the send label.
            if(currentItem >= 0 && currentItem < adapter.getCount() && photoItems != null && photoItems.size() == adapter.getCount()) {
                PhotoImageItem item = photoItems.get(currentItem);
                if(checkedItems.containsKey(item.getImageId())) {
                    checkbox.setImageResource(R.drawable.icon_mp_no_selected);
                    checkedItems.remove(item.getImageId());
                } else {
                    // A new pick is refused at the limit. With the default maxImgNum of 1 and one
                    // photo already checked, tapping another shows the max-count toast and leaves
                    // that photo unchecked.
                    if(checkedItems.size() >= maxImgNum) {
                        checkbox.setImageResource(R.drawable.icon_mp_no_selected);
                        ToastUtil.showShort(String.format(ResUtil.getString(R.string.app_mp_photo_max_num), maxImgNum + ""));
                    } else {
                        checkbox.setImageResource(R.drawable.icon_mp_selected);
                        checkedItems.put(item.getImageId(), item);
                    }
                }
            }
            updateSendButton();
        }
    }

    /**
     * Mode 3 with a non-empty selection shows the count label; two checked photos pass 2 to the
     * format. Every other state falls back to the plain send label.
     */
    private void updateSendButton() {
        if (mode == 3 && checkedItems != null && checkedItems.size() > 0) {
            actionText.setText(ResUtil.getString(R.string.app_preview_num_send, new Object[]{checkedItems.size()}));
        } else {
            actionText.setText(getResources().getString(R.string.app_preview_send));
        }
    }

    /**
     * Writes the default avatar drawable, not the page being viewed, to a timestamped .jpg in the
     * save directory. It then passes that path to MediaScanHelper and shows the success toast.
     */
    private void saveCurrentImage() {
        String name = ImagePaths.saveDirPath + "lyg_"
                + System.currentTimeMillis() + ".jpg";

        // BitmapFactory.decodeResource returns null for a resource it cannot decode as a bitmap,
        // and that value goes straight to saveBitmap.
        Bitmap bitmap = decodeResourceBitmap(defaultAvatarRes);
        BitmapDecoder.saveBitmap(bitmap, name, 100);
        MediaScanHelper.scanFile(name, this);

        ToastUtil.showShort(getResources()
                .getString(R.string.app_preview_save_success));
    }
    
    
    /**
     * 保存图片
     *
     * @param imgUrl
     * @param saveName
     */
    private void saveImage(final String imgUrl, String saveName) {
        // A null save directory ends the method with no download and no toast.
        String path = ImagePaths.saveDirPath;
        if (path != null) {
            if (StringUtils.isEmpty(imgUrl)) {
                ToastUtil.showShort(getResources().getString(
                        R.string.a_0954));
                return;
            }
            // Only an empty saveName gets a generated name made of the directory, the lyg_ prefix,
            // the current time in milliseconds and .jpg.
            if (StringUtils.isEmpty(saveName)) {
                // 保存到本地
                saveName = path + "lyg_" + System.currentTimeMillis() + ".jpg";
            }

            // A URL ending in gif changes the extension of the target name, so lyg_123.jpg becomes
            // lyg_123.gif and the copied bytes keep a matching extension.
            final String path_gif = imgUrl.endsWith("gif") ? saveName
                    .replace(".jpg", ".gif") : saveName;
            final String targetPath = path_gif;
            ImageLoader.getInstance().downloadImage(this,ImageLoader.getImageUrl(imgUrl), new ImageDownloadListener.DownloadCallback() {

                @Override
                public void onDownloaded(File file) {
                    if (file == null || !file.exists()) {
                        ToastUtil.showShort(getResources().getString(
                                R.string.a_0954));
                        return;
                    }
                    // Copies the file the loader downloaded to the chosen name, then passes that
                    // name to MediaScanHelper.
                    FileUtils.copyfile(file, new File(targetPath), true);
                    MediaScanHelper.scanFile(targetPath, MPreviewActivity.this);

                    ToastUtil.showShort(getResources().getString(
                            R.string.a_0065));
                }

                @Override
                public void onFailed() {
                    // The fallback applies only to a single-image preview. If that entry is the
                    // "1" placeholder or an avatar-host URL, the default avatar is saved instead.
                    // A single other path ends without a toast, and longer lists show the failure
                    // toast.
                    if (imagePaths != null && imagePaths.size() == 1) {
                        try{
                            String str = imagePaths.get(0);
                            if(str.equals("1") || str.startsWith(OssContants.getHeadPicHost(MPreviewActivity.this))){
                                saveCurrentImage();
                            }
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    } else {
                        ToastUtil.showShort(getResources().getString(
                                R.string.a_0045));
                    }
                }
            });
        }
    }

    /**
     * Decodes a drawable resource of this activity into a Bitmap.
     */
    public Bitmap decodeResourceBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached page views so the adapter stops holding them once the activity is
        // destroyed.
        if(adapter != null){
            adapter.releaseViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Mode 0 returns the possibly shortened path list under multi_images with RESULT_OK. Mode
        // 3 returns the checked map under select_album_cache_key with code 101. Other modes finish
        // without setting a result.
        if(mode == 0) {
            Intent data = new Intent();
            data.putExtra("multi_images", imagePaths);
            setResult(Activity.RESULT_OK, data);
        } else if(mode == 3) {
            if (checkedItems == null) {
                checkedItems = new HashMap<>();
            }
            setResult(101, new Intent().putExtra("select_album_cache_key", checkedItems));
        }
        finish();
        // Plays aa_out as the exit animation with no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.aa_out);
    }

    protected RxPermissions rxPermissions = null;

    private class PreviewPagerAdapter extends PagerAdapter{

        /**
         * The same list object as the activity's imagePaths, so deletions there change getCount()
         * without a new adapter.
         */
        private ArrayList<String> paths;

        /**
         * Holds inflated page views by position so a page the pager re-instantiates is reused
         * without reloading. destroyItem removes entries only once the cache exceeds 10.
         */
        private SparseArray<View> viewCache;

        public PreviewPagerAdapter(ArrayList<String> paths) {
            this.paths = paths;
            viewCache = new SparseArray<>();
        }

        public void releaseViews(){
            if(viewCache != null){
                viewCache.clear();
                viewCache = null;
            }
        }

        @Override
        public int getCount() {
            return paths != null ? paths.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
            // pages, which the delete flow relies on.
            return PagerAdapter.POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A cached view already has its image load started and its tap listeners set, so it is
            // only re-added to the container.
            View convertView = viewCache.get(position);

            if(convertView == null){
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_photo_layout, container, false);
                final PhotoView photoView = (PhotoView) convertView.findViewById(R.id.photoView);
                final SubsamplingScaleImageView longImageView = (SubsamplingScaleImageView) convertView.findViewById(R.id.iv_long_image);
                final ProgressBar loadingView = (ProgressBar) convertView.findViewById(R.id.loading);

                String imagePath = paths.get(position);

                String mimetype = "";
                // An empty or null list leaves mimetype empty, so only the path test decides
                // whether the image is a GIF.
                if(mimeTypes != null && mimeTypes.size() > 0) {
                    mimetype = mimeTypes.get(position);
                }
                // A page counts as a GIF when BitmapDecoder.isGif accepts the path or its MIME
                // entry is exactly ".gif".
                boolean isGif = BitmapDecoder.isGif(imagePath) || ".gif".equals(mimetype);

                if(isGif){
                    // GIFs load straight into the PhotoView. Both callbacks return false, so Glide
                    // still applies the result or the error to the target, and the callbacks only
                    // hide the spinner.
                    Glide.with(container.getContext()).load(imagePath).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String o, Target<GlideDrawable> target, boolean b) {
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable drawable, String o, Target<GlideDrawable> target, boolean fromMemoryCache, boolean b) {
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(photoView);
                } else if(imagePath.startsWith(OssContants.getHeadPicHost(MPreviewActivity.this))) { //是头像链接
                    loadingView.setVisibility(View.VISIBLE);
                    Glide.with(container.getContext())
                            .load(imagePath)
                            .placeholder(defaultAvatarRes)
                            .error(defaultAvatarRes)
                            .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String o, Target<GlideDrawable> target, boolean b) {
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable drawable, String o, Target<GlideDrawable> target, boolean fromMemoryCache, boolean b) {
                            photoView.setImageDrawable(drawable);
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(photoView);
                } else {
                    // Other images are first downloaded to a file so the file can be checked.
                    // PreviewMediaUtils.isLongImage then picks either the
                    // SubsamplingScaleImageView or the PhotoView, and only the chosen view is made
                    // visible.
                    Glide.with(container.getContext())
                            .load(imagePath)
                            .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable GlideAnimation<? super File> animation) {
                            loadingView.setVisibility(View.GONE);

                            boolean flag = PreviewMediaUtils.isLongImage(file.getAbsolutePath());
                            photoView.setVisibility(flag ? View.GONE: View.VISIBLE);
                            longImageView.setVisibility(flag ? View.VISIBLE : View.GONE);

                            if(flag){
                                longImageView.setImage(ImageSource.uri(Uri.fromFile(new File(file.getAbsolutePath()))));
                            }else{
                                photoView.setImageURI(Uri.fromFile(new File(file.getAbsolutePath())));
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                // Tapping the image, or the long-image view below, closes the preview through
                // onBackPressed, which also sets the mode's result.
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        onBackPressed();
                    }
                });

                longImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                // Stored only after the load is started and the listeners are set, so a reused
                // view needs nothing more.
                viewCache.put(position, convertView);
            }
            // destroyItem removed this view from the container, so a cached view can be added
            // again. Index 0 places it first among the pager's children.
            container.addView(convertView, 0);

            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Entries are evicted only while the cache holds more than 10 views. With 5 pages
            // nothing is ever removed. With 12 pages, once 11 are cached, destroying page 3 drops
            // it, and a later visit re-inflates and reloads it.
            if(viewCache.size() > 10){
                viewCache.remove(position);
            }
        }
    }
}

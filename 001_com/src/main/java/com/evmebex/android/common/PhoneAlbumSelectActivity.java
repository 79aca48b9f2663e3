/*
 * Lets the user pick a photo from the device's image albums or take a new one, then returns the
 * chosen file path or paths to the caller. onCreate reads the select mode and size limits, then
 * posts a message that asks for storage permission; once granted, LoadAlbumsTask queries
 * MediaStore off the main thread, groups images into buckets and hands them to AlbumAdapter.
 * Tapping a bucket opens a single-image or multi-image chooser, and tapping the "takephoto" row
 * requests camera permission and launches the camera. onActivityResult relays chooser results,
 * post-processes camera shots, optionally crops them, saves a gallery copy, and finishes with
 * RETURN_URL or RETURN_URLS.
 */
package com.evmebex.android.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.file.FileHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.entity.PhotoImageBucket;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.widget.crop.CropImage;
import com.evmebex.android.widget.crop.CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 照片选择
 */
public class PhoneAlbumSelectActivity extends BaseActivity {
    private final int MODE_DEFAULT = 1;
    /**
     * Request code shared by both chooser screens, so onActivityResult tells them apart only by
     * result code.
     */
    private final int REQUEST_ALBUM = 2;
    /**
     * Value 3 is the single-image mode and the default for SELECT_TYPE; the literals 4 and 5 used
     * below are the two multi-image modes, and mode 5 also hides the take-photo row.
     */
    private final int MODE_CAMERA = 3;
    private final int REQUEST_PREVIEW = 2;
    /**
     * Request code for the system camera intent launched by initHandler.
     */
    private final int REQUEST_CAMERA = 20;
    private Handler messageHandler;
    private ListView listView;
    private LoadAlbumsTask loadTask;
    //拍照所需要的裁剪高宽
    private int hScale = 1;
    private int wScale = 1;
    /**
     * Picks which chooser opens and which branch of onActivityResult runs; a SELECT_TYPE other
     * than 3, 4 or 5 leaves targetPath and fileDir null.
     */
    private int selectType = MODE_CAMERA;
    /**
     * Defaults of 550 hold for multi mode and unknown modes; single mode replaces both limits with
     * 1000 unless the caller passes them.
     */
    private int maxHeight = 550;
    private int maxWidth = 550;
    /**
     * Clamped in onCreate to at least 1, so a caller passing 0 or a negative value still gets a
     * one-image limit.
     */
    private int maxImageNum = 0;
    private boolean needCrop = false;
    private ContentResolver contentResolver;
    private HashMap<String, String> thumbnailPaths = new HashMap<String, String>(); //图片id 缩略图路径
    /**
     * Not filled anywhere in this class; onDestroy clears it and sets it to null.
     */
    private List<HashMap<String, String>> historyList = new ArrayList<HashMap<String, String>>();
    /**
     * Bucket id to bucket, filled by loadBuckets; being a HashMap, its iteration order (and so the
     * row order after the take-photo row) does not follow image dates.
     */
    private HashMap<String, PhotoImageBucket> bucketMap = new HashMap<String, PhotoImageBucket>();
    /**
     * Insertion-ordered selection carried across visits to MultiImgChooseActivity through the
     * cache key "select_album_cache_key"; onDestroy sets it to null, so it must not be used after
     * destruction.
     */
    private HashMap<String, PhotoImageItem> selectedItems = new LinkedHashMap<String, PhotoImageItem>();

    /**
     * Output file for single mode, given to the camera as EXTRA_OUTPUT and replaced by the cropped
     * file's path when cropping returns one.
     */
    private String targetPath;
    /**
     * Set only in multi mode when the camera is launched; its non-null value is how
     * onActivityResult recognises a multi-mode shot.
     */
    private String capturePath;
    /**
     * Directory for multi-mode shots; capturePath is built by plain string concatenation onto it.
     */
    private String fileDir;

    /**
     * 创建消息处理器
     */
    private void resetLogObserver() {
        // The handler is built on the thread running onCreate, so its messages are handled on the
        // main thread after onCreate returns.
        messageHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 toasts the text in obj, message 2 starts the permission-gated album
                // load, and message 3 starts the camera permission flow; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        if (null != msg.obj) {
                            ToastUtils.show(PhoneAlbumSelectActivity.this, msg.obj + "");
                        }
                        break;
                    case 2:
                        loadAlbumsWithPermission();
                    break;
                    case 3:
                        requestPhonePermission();

                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            // The mode decides which extras are read; extras belonging to another mode are
            // ignored.
            this.selectType = intent.getIntExtra("SELECT_TYPE", MODE_CAMERA);
            if (this.selectType == MODE_CAMERA) {//单张
                this.targetPath = ImagePickerPaths.SINGLE_IMAGE_PATH;
                maxHeight = intent.getIntExtra("MAX_HEIGHT",
                        1000);
                maxWidth = intent.getIntExtra("MAX_WIDTH", 1000);
                hScale = intent.getIntExtra("H_SCALE", 1);
                wScale = intent.getIntExtra("W_SCALE", 1);
                needCrop = intent.getBooleanExtra("NEED_CROP", false);
                // An empty single-image path returns before setContentView, so no layout is shown
                // and albums are never loaded.
                if (StringUtils.isEmpty(targetPath)) return;
            } else if (this.selectType == 4) {//多张
                this.fileDir = ImagePickerPaths.MULTI_IMAGE_DIR;
                this.maxImageNum = intent.getIntExtra("max_img_num", 9);
                if (maxImageNum < 1) {
                    maxImageNum = 1;
                }
                maxHeight = intent.getIntExtra("MAX_HEIGHT", 550);
                maxWidth = intent.getIntExtra("MAX_WIDTH", 550);
                // Same early return as single mode: without a target directory the screen stays
                // blank and nothing is queried.
                if (this.fileDir == null || this.fileDir.equalsIgnoreCase("")) {
                    return;
                }
            } else if (this.selectType == 5) {//多张
                this.fileDir = ImagePickerPaths.MULTI_IMAGE_DIR;
                this.maxImageNum = intent.getIntExtra("max_img_num", 9);
                if (maxImageNum < 1) {
                    maxImageNum = 1;
                }
                maxHeight = intent.getIntExtra("MAX_HEIGHT", 550);
                maxWidth = intent.getIntExtra("MAX_WIDTH", 550);
                if (this.fileDir == null || this.fileDir.equalsIgnoreCase("")) {
                    return;
                }
            }
        }
        setContentView(R.layout.activity_album_select);
        // Drops any selection left in the shared cache by an earlier screen, so a new session
        // starts with no cached picks.
        CacheManager.getInstance().deleteCache("select_album_cache_key");
        resetLogObserver();
        if (messageHandler != null) {
            // Posting rather than calling directly defers the permission request until after
            // onCreate has finished.
            messageHandler.sendEmptyMessage(2);
        }
    }

    private void loadAlbumsWithPermission() {
        if ( permissionRequester == null ) {
            permissionRequester = new RxPermissions(this);
        }
        // Both storage permissions must be granted; on denial nothing happens, contentResolver
        // stays null and the list stays empty.
        permissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        handleResult(granted);

                    }

                    private void handleResult(Boolean granted) {
                        if ( granted ) {
                            //获得权限
                            contentResolver = getContentResolver();
                            cancelUpgradeService();
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void cancelUpgradeService() {
        // Despite its name this method starts the album query; a new task is created each time
        // because an AsyncTask can run only once.
        loadTask = new LoadAlbumsTask(PhoneAlbumSelectActivity.this);
        loadTask.execute();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_0159));
        // 返回按钮
        ImageView leftResource = (ImageView) findViewById(R.id.iv_title_left);
        leftResource.setVisibility(View.VISIBLE);
        leftResource.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.image_folder_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position counts the take-photo row when it is present, so the index sent as
                // ALBUM_URL_LIST_INDEX is an index into the adapter's list, not into bucketMap.
                PhotoImageBucket bItem = (PhotoImageBucket) albumAdapter.getItem(position);
                ArrayList<PhotoImageItem> iList = (ArrayList<PhotoImageItem>) bItem
                        .getImageList();
                // The take-photo row has no images added to it, so it fails this check and falls
                // through to the "takephoto" branch below.
                if (bItem != null && iList != null && !iList.isEmpty()) {
                    if (selectType == MODE_CAMERA) {
                        Intent intent = new Intent(PhoneAlbumSelectActivity.this,
                                SingleImgChooseActivity.class);
                        intent.putExtra("ALBUM_URL_LIST_INDEX",
                                position);
                        intent.putExtra("MAX_HEIGHT", maxHeight);
                        intent.putExtra("MAX_WIDTH", maxWidth);
                        intent.putExtra("URL", targetPath);
                        // Crop and scale extras are only sent when they differ from their
                        // defaults, so the chooser sees the same values either way if it uses the
                        // same defaults.
                        if (needCrop) {
                            intent.putExtra("NEED_CROP", needCrop);
                        }
                        if (hScale != 1) {
                            intent.putExtra("H_SCALE", hScale);
                        }
                        if (wScale != 1) {
                            intent.putExtra("W_SCALE", wScale);
                        }

                        startActivityForResult(intent, REQUEST_ALBUM);

                    } else if (selectType == 4) {
                        Intent intent = new Intent(PhoneAlbumSelectActivity.this, MultiImgChooseActivity.class);
                        intent.putExtra("ALBUM_URL_LIST_INDEX", position);
                        intent.putExtra("MAX_HEIGHT", maxHeight);
                        intent.putExtra("MAX_WIDTH", maxWidth);
                        intent.putExtra("max_img_num", maxImageNum);
                        intent.putExtra("FILE_DIR", fileDir);
                        // The current selection travels through the cache rather than the intent;
                        // when the chooser returns result code 6, onActivityResult merges it back.
                        if (null != selectedItems && !selectedItems.isEmpty()) {
                            CacheManager.getInstance().addCache(new CacheData("select_album_cache_key", selectedItems));
                        }
                        startActivityForResult(intent, REQUEST_ALBUM);
                    } else if (selectType == 5) {
                        Intent intent = new Intent(PhoneAlbumSelectActivity.this, MultiImgChooseActivity.class);
                        intent.putExtra("ALBUM_URL_LIST_INDEX", position);
                        intent.putExtra("MAX_HEIGHT", maxHeight);
                        intent.putExtra("MAX_WIDTH", maxWidth);
                        intent.putExtra("max_img_num", maxImageNum);
                        intent.putExtra("FILE_DIR", fileDir);
                        if (null != selectedItems && !selectedItems.isEmpty()) {
                            CacheManager.getInstance().addCache(new CacheData("select_album_cache_key", selectedItems));
                        }
                        startActivityForResult(intent, REQUEST_ALBUM);
                    }
                } else if (null != bItem && "takephoto".equals(bItem.getBucketName())) {//拍照
                    requestPhonePermission();
                }
            }
        });

    }

    /**
     * 请求相机权限
     */
    private void requestPhonePermission() {
        if ( permissionRequester == null ) {
            permissionRequester = new RxPermissions(this);
        }
        // Granting the camera permission launches the camera through initHandler; denial only
        // shows a toast.
        permissionRequester.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        handleResult(granted);

                    }

                    private void handleResult(Boolean granted) {
                        if ( granted ) {
                            //获得权限
                            initHandler();
                        } else {
                            ToastUtils.show(PhoneAlbumSelectActivity.this, getResources().getString(R.string.a_1165));
                        }

                    }
                });
        // Message 7 goes to handler, not messageHandler, and is sent whatever the permission
        // outcome is.
        if ( handler != null ) {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * 启动手机摄像头
     */
    public void initHandler() {
        Uri uri = null;
        // Single mode writes the photo straight to targetPath; multi mode makes a fresh file name
        // from fileDir plus the current time in milliseconds, so repeated shots do not overwrite
        // each other.
        if (null != targetPath) {
            uri = Uri.fromFile(new File(targetPath));
        } else {
            capturePath = fileDir + System.currentTimeMillis();
            uri = Uri.fromFile(new File(capturePath));
            // The directory is created before the camera starts so the camera app has somewhere to
            // write the file.
            FileHelper.createDir(fileDir);
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 裁剪图片
     *
     * @param fileUrl
     */
    public void cropImage(String fileUrl) {
        Uri imageUri = Uri.fromFile(new File(fileUrl));
        // Crop aspect ratio comes from wScale and hScale, both 1 by default; the crop screen's
        // result arrives in onActivityResult under request code 203.
        CropImage.activity(imageUri, wScale, hScale)
                .setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ALBUM) {
            switch (resultCode) {
                // The chooser's result intent is passed back to this screen's caller unchanged, so
                // whatever extras it sets reach the caller.
                case RESULT_OK:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                // Result code 6 means the chooser came back without finishing; its updated
                // selection is read from the cache and added to selectedItems, which re-creates
                // the map if it was null.
                case 6:
                    if (null == selectedItems) {
                        selectedItems = new LinkedHashMap<String, PhotoImageItem>();
                    }
                    CacheData cacheData = CacheManager.getInstance().getCache("select_album_cache_key");
                    if (null != cacheData && null != cacheData.getData()) {
                        LinkedHashMap<String, PhotoImageItem> data2 = (LinkedHashMap<String, PhotoImageItem>) cacheData.getData();
                        if (null != data2) {
                            selectedItems.putAll(data2);
                        }
                    }
                    break;
            }

        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (null != targetPath) {
                    try {
                        // A failure here only shows a toast; execution still goes on to crop or
                        // return targetPath.
                        BitmapUtils.processImage(targetPath);
                    } catch (Exception e) {
                        if (null != messageHandler)
                            messageHandler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    }
                    if (needCrop) {
                        cropImage(targetPath);
                    } else {
                        // Saves the gallery copy before finishing, since targetPath itself is
                        // returned to the caller.
                        cropLastPhoto();
                        Intent intent = new Intent();
                        intent.putExtra("RETURN_URL", targetPath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (null != capturePath) {//多张
                    // Compression rewrites the captured file in place to fit maxWidth by
                    // maxHeight; if it fails, the screen stays open and only a toast is shown.
                    if (!BitmapUtils.compressImage(capturePath, capturePath, maxWidth, maxHeight)) {//按最大宽高压缩
                        if (null != messageHandler) {
                            messageHandler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                        }
                    } else {
                        if (!StringUtils.isEmpty(fileDir)) {
                            String savePath = "";
                            try {
                                // The gallery name is taken from capturePath after skipping
                                // fileDir's length plus one character; if substring throws,
                                // savePath stays empty and no gallery copy is made, but the
                                // capture is still returned.
                                savePath = ImagePickerPaths.GALLERY_DIR
                                        + "lyg_"
                                        + capturePath.substring(fileDir.length()
                                        + 1) + ".jpg";
                            } catch (Exception e) {
                                savePath = "";
                                e.printStackTrace();
                            }
                            if (!StringUtils.isEmpty(savePath)) {
                                compressAndScan(capturePath, savePath);
                            }
                        }
                        // Multi mode always returns a list, here holding the single new capture,
                        // under RETURN_URLS.
                        ArrayList<String> uList = new ArrayList<String>();
                        uList.add(capturePath);
                        Intent intent = new Intent();
                        intent.putExtra("RETURN_URLS", uList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Reached when neither targetPath nor capturePath is set, which happens for a
                    // select mode other than 3, 4 or 5.
                    if (null != messageHandler)
                        messageHandler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                }
            }
        } else if (requestCode == 203) {//裁剪页面返回
            if (resultCode == RESULT_OK) {
                Uri uri = CropImage.getActivityResult(data).getUri();
                // When the crop result has no usable path, the uncropped targetPath is returned
                // instead.
                if (null != uri && !StringUtils.isEmpty(uri.getPath())) {
                    targetPath = uri.getPath();
                }
                cropLastPhoto();
                Intent intent = new Intent();
                intent.putExtra("RETURN_URL", targetPath);
                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == 203) {
                if (null != messageHandler)
                    messageHandler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 将结果图片另存一份到相册目录
     */
    private void cropLastPhoto() {
        // The copy is named from the last path segment, e.g. "/sdcard/x/pic.jpg" gives "pic.jpg"
        // and a gallery file "lyg_pic.jpg.jpg"; a path with no slash after index 0 gives no copy.
        if (!StringUtils.isEmpty(targetPath)) {
            String savePath = "";
            try {
                int index = targetPath.lastIndexOf("/");
                if (index > 0) {
                    savePath = targetPath.substring(index+1);
                }
            } catch (Exception e) {
            }
            File image_webp = new File(targetPath);
            // The copy is only made when the source is an existing regular file.
            if ((!StringUtils.isEmpty(savePath)) && image_webp.isFile() && image_webp.exists()) {
                compressAndScan(targetPath, ImagePickerPaths.GALLERY_DIR
                        + "lyg_" + savePath + ".jpg");

            }
        }
    }

    private void loadThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        // Mini thumbnails are read so album covers can use a small existing file instead of
        // decoding the full image.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(contentResolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.MINI_KIND, projection);
        readThumbnailCursor(cursor);
        if (cursor != null)
            cursor.close();
    }

    private void readThumbnailCursor(final Cursor cursor) {
        // An empty or null cursor leaves thumbnailPaths unchanged, and covers then fall back to
        // resized full images.
        if (null != cursor && cursor.moveToFirst()) {
            int thumbnailImageIdColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbnailPathColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            final int n = cursor.getCount();
            int thumbnailImageId = 0;
            String thumbnailPath = "";
            for (int i = 0; i < n; ++i) {
                thumbnailImageId = cursor.getInt(thumbnailImageIdColumn);
                thumbnailPath = cursor.getString(thumbnailPathColumn);
                if (null == thumbnailPaths) {
                    thumbnailPaths = new HashMap<String, String>();
                }
                // Keys are the image id as a string so they match PhotoImageItem.getImageId in the
                // adapter; a later row for the same id overwrites an earlier one.
                thumbnailPaths.put(thumbnailImageId + "", thumbnailPath);
                cursor.moveToNext();
            }
        }
    }

    boolean bucketsLoaded = false;

    private void loadBuckets() {
        // Thumbnails are loaded first so thumbnailPaths is ready by the time the adapter draws
        // covers.
        loadThumbnails();
        String[] bucketColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting by DATE_MODIFIED descending puts each bucket's newest image first, and the
        // adapter uses that first image as the cover.
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketColumns, null,
                null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

            while (true) {
                try {
                    boolean isValidImgName = false;
                    try {
                        // The file name between the last slash and the last dot must be non-blank,
                        // e.g. "/DCIM/IMG_1.jpg" gives "IMG_1" and passes, "/DCIM/.jpg" gives ""
                        // and is skipped, and a path with no dot makes substring throw, so it is
                        // skipped too.
                        isValidImgName = cursor.getString(dataColumn).substring(cursor.getString(dataColumn).lastIndexOf("/") + 1, cursor.getString(dataColumn).lastIndexOf(".")).trim().length() > 0;
                    } catch (Exception e) {

                    }

                    if (isValidImgName) {


                        String imgId = cursor.getString(idColumn);
                        String imgPath = cursor.getString(dataColumn);
                        String bName = cursor.getString(bucketDisplayNameColumn);
                        String bId = cursor.getString(bucketIdColumn);
                        PhotoImageBucket bItem = null;
                        if (null == bucketMap) {
                            bucketMap = new HashMap<String, PhotoImageBucket>();
                        }
                        bItem = bucketMap.get(bId);
                        // The first image seen for a bucket id creates the bucket with its display
                        // name; later images only raise the count and append.
                        if (null == bItem) {
                            bItem = new PhotoImageBucket();
                            bucketMap.put(bId, bItem);
                            bItem.imageList = new ArrayList<PhotoImageItem>();
                            bItem.bucketName = bName;
                        }
                        bItem.count++;
                        PhotoImageItem item = new PhotoImageItem();
                        item.setImageId(imgId);
                        item.setImagePath(imgPath);
                        bItem.imageList.add(item);
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }
        // Set even when the cursor was empty, so getBuckets(false) will not query again.
        bucketsLoaded = true;
    }

    private List<PhotoImageBucket> getBuckets(boolean reload) {
        // Equivalent to reload || !bucketsLoaded; loading happens at most once unless a reload is
        // asked for.
        if (reload || (!reload && !bucketsLoaded)) {
            loadBuckets();
        }
        List<PhotoImageBucket> buckets = new ArrayList<PhotoImageBucket>();
        // With no buckets the list comes back empty, with no take-photo row either, so a device
        // without images shows nothing to tap.
        if (null == bucketMap || bucketMap.isEmpty()) {
            return buckets;

        }
        Set<Map.Entry<String, PhotoImageBucket>> entries = bucketMap.entrySet();
        Iterator<Map.Entry<String, PhotoImageBucket>> itor = entries.iterator();
        // The "takephoto" sentinel always takes position 0 when present; the adapter and click
        // handler recognise it by that name only.
        if (selectType != 5) {
            PhotoImageBucket photoItem = new PhotoImageBucket();
            photoItem.setBucketName("takephoto");
            buckets.add(photoItem);
        }
        while (itor.hasNext()) {
            PhotoImageBucket photoItem = itor.next().getValue();
            buckets.add(photoItem);
        }
        return buckets;
    }

    public class LoadAlbumsTask extends AsyncTask<Boolean, Void, List<PhotoImageBucket>> {


        public LoadAlbumsTask(Context context) {

        }

        /**
         * Runs on the background thread through doInBackground, so the MediaStore queries in
         * getBuckets stay off the main thread.
         */
        protected List<PhotoImageBucket> queryBuckets(Boolean... params) {
            if (isCancelled()) {
                return null;
            }
            return getBuckets(false);
        }

        /**
         * Runs on the main thread through onPostExecute; a cancelled task leaves the list
         * untouched.
         */
        protected void deliverResult(List<PhotoImageBucket> data) {
            super.onPostExecute(data);
            if (isCancelled()) {
                return;
            }

            // The cast assumes getBuckets returned an ArrayList, which it always does; a null
            // result from a cancelled task never gets here.
            albumAdapter = new AlbumAdapter(PhoneAlbumSelectActivity.this,
                    (ArrayList<PhotoImageBucket>) data);
            listView.setAdapter(albumAdapter);
            albumAdapter.notifyDataSetChanged();
            // The bucket list is also cached under a key that includes the user id, and onDestroy
            // deletes that key.
            CacheManager.getInstance().addCache(new CacheData("local_album_cache_key" + UserSession.getUserId(),data));
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<PhotoImageBucket> doInBackground(Boolean... params) {
            return queryBuckets(params);
        }

        @Override
        protected void onPostExecute(List<PhotoImageBucket> result) {
            deliverResult(result);
        }

    }

    public class AlbumAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<PhotoImageBucket> buckets;

        public AlbumAdapter(Context context,
                            ArrayList<PhotoImageBucket> buckets) {
            inflater = LayoutInflater.from(context);
            this.buckets = buckets;
        }

        @Override
        public int getCount() {
            return this.buckets == null ? 0 : this.buckets.size();
        }

        @Override
        public Object getItem(int position) {
            return this.buckets == null ? null : this.buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView icon;
            TextView nameView;
            TextView countView;
            View divider;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.ablums_adapter_item, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.image);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.countView = (TextView) convertView
                        .findViewById(R.id.count);
                holder.divider = convertView
                        .findViewById(R.id.bottom_divider);
                convertView.setTag(holder);
            }
            PhotoImageBucket bucketItem = (PhotoImageBucket) this.getItem(position);
            // The bottom divider is hidden only on the last row and reset on others because rows
            // are recycled.
            if (position == (this.getCount() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            if (null != bucketItem) {
                if ("takephoto".equals(bucketItem.getBucketName())) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.take_photo));
                    holder.nameView.setText(getResources().getString(R.string.a_0092));
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.countView.setVisibility(View.VISIBLE);

                    String cntStr = String.format(getResources().getString(R.string.a_0036), bucketItem.getCount() + "");
                    holder.countView.setText(cntStr);
                    holder.nameView.setText(bucketItem.getBucketName());
                    // The cover is the bucket's first, newest image; its thumbnail is used if the
                    // thumbnail query found one, otherwise the full image is loaded resized.
                    if (null != thumbnailPaths && thumbnailPaths.containsKey(bucketItem.getImageList().get(0).getImageId())) {
                        //使用缩略图
                        ImageLoader.getInstance().display(thumbnailPaths.get(bucketItem
                                .getImageList().get(0).getImageId()), holder.icon);
                    } else {
                        ImageLoader.getInstance().displayResized(bucketItem.getImageList().get(0).getImagePath(), holder.icon, 120);
                    }
                }
            }
            return convertView;
        }
    }

    private AlbumAdapter albumAdapter;

    @Override
    protected void onDestroy() {
        needCrop = false;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
        // Only a task that is still running is cancelled; deliverResult checks isCancelled, so a
        // cancelled task does not touch the list.
        if (null != loadTask) {
            if (!loadTask.isCancelled()) {
                if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
            }
        }
        loadTask = null;
        // Both cache entries are removed here so the bucket list and selection do not outlive this
        // screen.
        CacheManager.getInstance().deleteCache("local_album_cache_key" + UserSession.getUserId());
        CacheManager.getInstance().deleteCache("select_album_cache_key");
        thumbnailPaths = new HashMap<String, String>();
        historyList.clear();
        historyList = null;
        fileDir = null;
        targetPath = null;
        bucketMap = new HashMap<String, PhotoImageBucket>();
        selectedItems.clear();
        selectedItems = null;
        super.onDestroy();
    }

    private void compressAndScan(String localUrl, String targeturl) {
        try {
            // Decodes the source fully and writes it to the target path; on any error nothing is
            // broadcast and the caller is not told.
            BitmapUtils.saveBitmap(BitmapFactory.decodeFile(localUrl), targeturl, 100);
        } catch (Exception e) {
            e.printStackTrace();
            return;

        }
        Uri uri = Uri.fromFile((new File(targeturl)));
        // The scan broadcast asks the media scanner to index the new file so it appears in gallery
        // apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
        R.scanDcimDirectory(this);

    }

}

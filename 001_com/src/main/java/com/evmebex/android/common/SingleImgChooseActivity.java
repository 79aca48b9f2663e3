/*
 * Shows one album's images from a per-user cached album list and returns a single chosen image
 * path to the caller. onCreate reads the album index and path from the intent and finishes at once
 * if the path or the album's image list is missing. Tapping a thumbnail opens the crop screen when
 * cropping was requested, or opens MultiBigImageActivity at the tapped position. onActivityResult
 * turns the outcome of those screens into this screen's result, either a RETURN_URL extra or the
 * big-image screen's data passed on unchanged. Error toasts go through handler6 as message 1.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.entity.PhotoImageBucket;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.widget.crop.CropImage;
import com.evmebex.android.widget.crop.CropImageView;
import com.evmebex.android.widget.pla.xlistview.XListView;

import java.io.File;
import java.util.ArrayList;

public class SingleImgChooseActivity extends BaseActivity implements View.OnClickListener{

    /**
     * On an OK result for this request code, the image at imageUrl is checked and then either
     * cropped or returned as RETURN_URL.
     */
    private final int requestCodeAlbum = 0x02;
    
    /**
     * Request code for MultiBigImageActivity; an OK result from it is passed straight back to this
     * screen's caller.
     */
    private final int requestCodeBigImage = 0x04;

    /**
     * Created in onCreate on that thread's looper; message what 1 with a non-null obj shows obj as
     * a toast.
     */
    private Handler handler6;

    /**
     * Images of the chosen album taken from the cached bucket list; if this is null or empty,
     * onCreate closes the screen.
     */
    private ArrayList<PhotoImageItem> imageItems;

    /**
     * Path from the "URL" extra; it is passed to the big-image screen, checked and returned as
     * RETURN_URL, and replaced by the cropped file's path after a successful crop.
     */
    private String imageUrl;

    /**
     * When true, tapping any thumbnail opens the crop screen instead of the big-image viewer.
     */
    private boolean needCrop = false;

    /**
     * Position of the album in the cached bucket list, -1 when the extra is absent; a negative
     * value stops the big-image viewer from opening.
     */
    private int albumIndex;

    /**
     * Read from the intent with a default of 550 and only forwarded to the big-image screen, like
     * maxWidth.
     */
    private int maxHeight = 550;

    private int maxWidth = 550;

    /**
     * heightScale and widthScale give the crop aspect ratio as widthScale:heightScale, 1:1 unless
     * the intent says otherwise.
     */
    private int heightScale = 1;

    private int widthScale = 1;

    private final int defaultScale = 1;

    private XListView listView = null;

    private ImageAdapter adapter = null;

    private void initHandler() {
        handler6 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 1 is handled and others are ignored; returning false lets the
                // Handler's own handleMessage run as well.
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            ToastUtils.show(SingleImgChooseActivity.this, "" + msg.obj);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("URL");
        albumIndex = getIntent().getIntExtra("ALBUM_URL_LIST_INDEX", -1);
        // The key joins a fixed prefix with the current user id, so each user's album list is
        // cached separately.
        CacheData imageCache = CacheManager.getInstance().getCache("local_album_cache_key" + UserSession.getUserId());
        if (imageCache != null && imageCache.getData() != null) {
            ArrayList<PhotoImageBucket> buckets = ((ArrayList<PhotoImageBucket>) imageCache.getData());
            // Bounds check on the index: with 3 buckets, an index of 3 fails, imageItems stays
            // null, and the check below closes the screen.
            if (albumIndex >= 0 && buckets.size() > albumIndex && buckets.get(albumIndex) != null) {
                imageItems = (ArrayList<PhotoImageItem>) buckets.get(albumIndex).getImageList();
            }
        }
        if (StringUtils.isEmpty(imageUrl) || imageItems == null || imageItems.isEmpty()) {
            finish();
            // Returning after finish skips the handler and view setup, so nothing below runs for
            // an invalid start.
            return;
        }
        initHandler();
        maxHeight = getIntent().getIntExtra("MAX_HEIGHT", 550);
        maxWidth = getIntent().getIntExtra("MAX_WIDTH", 550);
        heightScale = getIntent().getIntExtra("H_SCALE", defaultScale);
        widthScale = getIntent().getIntExtra("W_SCALE", defaultScale);
        needCrop = getIntent().getBooleanExtra("NEED_CROP", false);
        setContentView(R.layout.activity_image_choose);
        listView = (XListView) findViewById(R.id.image_choose_listview);
        // Both pull gestures are off, so the list works as a plain scrolling list of this album.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new ImageAdapter(imageItems, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        TextView centerTitle = (TextView) findViewById(R.id.txt_title);
        ImageView backIv = (ImageView) findViewById(R.id.iv_title_left);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.back);
        centerTitle.setText(getString(R.string.a_0920));
        backIv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a pending toast from running after the activity is gone.
        needCrop = false;
        if (handler6 != null) {
            handler6.removeCallbacksAndMessages(null);
        }
        listView = null;
        adapter = null;
        super.onDestroy();
    }

    private class ImageAdapter extends BaseAdapter {

        /**
         * Display size set on each ScaleImageView; the bitmap itself is loaded at 150 by 150
         * further down.
         */
        private final int imageWidth = 100;

        private final int imageHeight = 100;

        private ArrayList<PhotoImageItem> items;

        /**
         * Used to start the crop or big-image screen so their results come back to this activity's
         * onActivityResult.
         */
        private SingleImgChooseActivity activity;

        public ImageAdapter(ArrayList<PhotoImageItem> items, SingleImgChooseActivity activity) {
            super();
            this.items = items;
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_image_choose_item, null);
                holder = new ViewHolder();
                holder.imageView = (ScaleImageView) convertView.findViewById(R.id.image_choose_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getItem gives null for a position past the list end; the view is then returned
            // unfilled.
            final PhotoImageItem item = (PhotoImageItem) getItem(position);
            if (item == null)
                return convertView;
            holder.imageView.setImageWidth(imageWidth);
            holder.imageView.setImageHeight(imageHeight);
            // The listener is set on every bind, so a recycled view always acts on its current
            // item and position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needCrop) {
                        activity.cropImage(item.getImagePath());
                        return;
                    }
                    if (albumIndex < 0) {
                        return;
                    }
                    Intent multiIntent = new Intent(activity, MultiBigImageActivity.class);
                    multiIntent.putExtra("ALBUM_URL_LIST_INDEX", albumIndex);
                    multiIntent.putExtra("multi_big_img_type_key", 0x03);
                    // The tapped item's index in the album list, so the viewer opens on that
                    // image.
                    multiIntent.putExtra("curr_img_index", position);
                    multiIntent.putExtra("URL", imageUrl);
                    multiIntent.putExtra("MAX_HEIGHT", maxHeight);
                    multiIntent.putExtra("MAX_WIDTH", maxWidth);
                    activity.startActivityForResult(multiIntent, requestCodeBigImage);
                }
            });
            ImageLoader.getInstance().displayImageWithSize(item.getImagePath(), holder.imageView, 0, 0, 150, 150);
            return convertView;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no list or the position is at or past its size.
            return items == null || position >= items.size() ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ScaleImageView imageView;
        }

    }

    /**
     * Opens the crop screen for the local file at path with aspect widthScale:heightScale and
     * guidelines hidden; its result arrives in onActivityResult under request code 203.
     */
    public void cropImage(String path) {
        CropImage.activity(Uri.fromFile(new File(path)), widthScale, heightScale).setGuidelines(CropImageView.Guidelines.OFF).start(SingleImgChooseActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case requestCodeAlbum:
                if (resultCode == RESULT_OK) {
                    try {
                        // If checkImage throws, a toast is shown and no result is set, so the
                        // screen stays open.
                        BitmapUtils.checkImage(imageUrl);
                    } catch (Exception e) {
                        if (handler6 != null) {
                            handler6.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                        }
                        break;
                    }
                    if (needCrop) {
                        // Crop first; the final RETURN_URL is sent later from the 203 branch.
                        cropImage(imageUrl);
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("RETURN_URL", imageUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (handler6 != null) {
                        handler6.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    }
                }
                break;
            case requestCodeBigImage:
                if (resultCode == RESULT_OK) {
                    // The big-image screen's data, with whatever extras it set, becomes this
                    // screen's result unchanged.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            // result of the crop screen; 204 signals a crop error
            case 203:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // If the crop gives no usable path, the path from before the crop is returned.
                    if (resultUri != null && !StringUtils.isEmpty(resultUri.getPath())) {
                        imageUrl = resultUri.getPath();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("RETURN_URL", imageUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (resultCode == 204) {
                    result.getError();
                }
                break;
        }
        // Called after the switch so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back arrow is handled; it closes the screen without setting a
        // result.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }
}

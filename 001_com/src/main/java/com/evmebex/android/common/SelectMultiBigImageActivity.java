/*
 * Shows a list of images full screen in a swipeable gallery, where the user ticks images up to a
 * limit and then sends them. The image list comes from the intent extras or, failing that, from a
 * bucket in the local album cache. The ticked images live in an ordered map keyed by image id,
 * which is read from and written back to a shared cache entry so the selection carries across
 * screens. Sending runs a background task that shrinks each ticked image into the target directory
 * and returns the new paths as the activity result.
 */
package com.evmebex.android.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.widget.switchimg.PicGallery;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.common.entity.PhotoImageBucket;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.FileType;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class SelectMultiBigImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keyed by image id, so ticking the same image twice keeps one entry; a LinkedHashMap keeps
     * the order of ticking.
     */
    private HashMap<String, PhotoImageItem> mChooseMap;//选中的图片

    private TextView mSendImgs;//发送
    private ImageView mSelectLeft;//左对号
    private TextView mBtnBack;//返回
    private CheckBox mSelectBox;//选中框
    private RelativeLayout mSelectLayout, mSendLayout;

    private PicGallery picGallery;

    private final int MSG_NOTIFY_ITEM_SELECTED = 1;
    private final int MSG_TOAST = 2;
    private final int MSG_SELF_TOAST = 3;

    private Handler mHandler;
    private int mCurrViewIndex;

    private SelectMultiBigImageAdapter mAdapter;

    /**
     * Bounds passed to ImageUtil when each ticked image is saved.
     */
    private int max_height = 550;
    private int max_width = 550;
    private ArrayList<PhotoImageItem> mPhotoList = new ArrayList<PhotoImageItem>();
    private String mFileDirPath;
    private int mMaxSelectImg;
    /**
     * Set once a save has written at least one image; while set, saveSelectImage returns at once,
     * so a second send does nothing.
     */
    private boolean hasCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            mPhotoList = (ArrayList<PhotoImageItem>) bundle.getSerializable("multi_images");
            mCurrViewIndex = bundle.getInt("curr_img_index");
            mFileDirPath = bundle.getString("FILE_DIR");
        }

        // Defaults to 4 when the caller passes no limit.
        mMaxSelectImg = it.getIntExtra("max_select", 4);
        // 没有传入图片列表时, 从本地相册缓存中取
        if (mPhotoList == null || mPhotoList.size() <= 0) {
            // -1 means no album bucket was given; the bounds check below rejects it.
            int index = getIntent().getIntExtra("ALBUM_URL_LIST_INDEX", -1);
            CacheData data = CacheManager.getInstance().getCache("local_album_cache_key" + UserInfoUtils.getUserId());
            if (data != null && data.getData() != null) {
                ArrayList<PhotoImageBucket> dataList = (ArrayList<PhotoImageBucket>) data.getData();
                if (index >= 0 && dataList.size() > index && dataList.get(index) != null) {
                    mPhotoList = (ArrayList<PhotoImageItem>) dataList.get(index).getImageList();
                }
            }

        }

        // With no images or no target directory there is nothing to show or save, so the activity
        // ends before any layout is set.
        if (mPhotoList == null || mPhotoList.size() <= 0 || StringUtils.isEmptyOrNull(mFileDirPath)) {
            finish();
        } else {
            // A limit below 1 is raised to 1, e.g. 0 becomes 1, so at least one image can always
            // be ticked.
            if (mMaxSelectImg < 1) {
                mMaxSelectImg = 1;
            }
            setContentView(R.layout.activity_multi_select_bigimage);
            mAdapter = new SelectMultiBigImageAdapter(getApplicationContext());
            mAdapter.setData(mPhotoList);
            // picGallery is assigned in initViews, so it must have run by this point.
            picGallery.setAdapter(mAdapter);
            initHandler();

            if (mCurrViewIndex < mPhotoList.size()) {
                picGallery.setSelection(mCurrViewIndex);
            }
            // Queued rather than run at once, so the adapter refresh happens after onCreate
            // returns; arg1 carries the position but the handler does not read it.
            mHandler.obtainMessage(MSG_NOTIFY_ITEM_SELECTED, picGallery.getSelectedItemPosition(), 0).sendToTarget();

            // A selection left in the shared cache by an earlier screen is reused, so images
            // ticked before stay ticked here.
            CacheData data = CacheManager.getInstance().getCache("select_album_cache_key");
            if (data != null && data.getData() != null) {
                mChooseMap = (LinkedHashMap<String, PhotoImageItem>) data.getData();
            } else {
                mChooseMap = new LinkedHashMap<String, PhotoImageItem>();
            }

        }

    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {

                    switch (msg.what) {
                        case MSG_NOTIFY_ITEM_SELECTED:
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case MSG_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(SelectMultiBigImageActivity.this, msg.obj.toString());
                            }

                            break;
                        case MSG_SELF_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(SelectMultiBigImageActivity.this, R.drawable.icon_warnning, msg.obj + "");
                            }

                            break;

                        default:
                            break;
                    }
                }

                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing here.
                return false;
            }

        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        mSelectLayout = (RelativeLayout) this.findViewById(R.id.select_image_layout);
        mSelectLayout.setOnClickListener(this);
        mSendLayout = (RelativeLayout) this.findViewById(R.id.send_image_layout);
        mSendLayout.setOnClickListener(this);
        mSelectLeft = (ImageView) this.findViewById(R.id.iv_select_left);
        mSelectLeft.setOnClickListener(this);
        mSelectBox = (CheckBox) this.findViewById(R.id.select_checkbox);
        mSelectBox.setOnClickListener(this);
        mSendImgs = (TextView) this.findViewById(R.id.send_images);
        mSendImgs.setOnClickListener(this);
        mBtnBack = (TextView) this.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);

        picGallery = (PicGallery) findViewById(R.id.pic_gallery);
        picGallery.setVerticalFadingEdgeEnabled(false);
        picGallery.setHorizontalFadingEdgeEnabled(false);
        // Taps and double taps on the gallery go to MySimpleGesture.
        picGallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
        //切换图片时监听, 同步选中框状态
        picGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items with no id or no path leave the checkbox as it was.
                if (position >= 0 && position < mAdapter.getCount()) {
                    PhotoImageItem item = (PhotoImageItem) mAdapter.getItem(position);
                    if (item != null && !StringUtils.isEmptyOrNull(item.getImageId()) && !StringUtils.isEmptyOrNull(item.getImagePath())) {
                        if (mChooseMap.containsKey(item.getImageId())) {
                            mSelectBox.setChecked(true);

                        } else {
                            mSelectBox.setChecked(false);
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * 更新底部选择数目
     */
    private void notifyBottomOperation() {
        if (mChooseMap != null && mChooseMap.size() > 0) {
            // Appends the count to the label, e.g. three ticked images give the label followed by
            // "(3)".
            mSendImgs.setText(getResources().getString(R.string.a_0161) + "(" + mChooseMap.size() + ")");
            mSendImgs.setTextColor(getResources().getColor(R.color.lyg_black));
            mSendImgs.setBackground(getResources().getDrawable(R.drawable.bg_image_preview_select));

        } else {
            mSendImgs.setText(getResources().getString(R.string.a_0161));
            mSendImgs.setTextColor(getResources().getColor(R.color.lyg_black));
            mSendImgs.setBackground(getResources().getDrawable(R.drawable.bg_image_preview_notselect));

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_images:
                // With nothing ticked, a toast is shown instead of starting the save.
                if (mChooseMap != null && mChooseMap.size() > 0) {
                    new SaveAsyncTask(SelectMultiBigImageActivity.this).execute();
                } else {
                    // The handler is built again if it is missing, so the toast can still be
                    // posted.
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0046)).sendToTarget();
                }
                break;
            case R.id.iv_select_left:
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.select_checkbox:
                // The checkbox always acts on the image now centred in the gallery.
                int position = picGallery.getSelectedItemPosition();
                if (position >= 0 && position < mAdapter.getCount()) {
                    PhotoImageItem item = (PhotoImageItem) mAdapter.getItem(position);
                    if (item != null && !StringUtils.isEmptyOrNull(item.getImageId()) && !StringUtils.isEmptyOrNull(item.getImagePath())) {
                        // A second tap on a ticked image unticks it and drops it from the map.
                        if (mChooseMap.containsKey(item.getImageId())) {
                            mSelectBox.setChecked(false);
                            mChooseMap.remove(item.getImageId());
                        } else {
                            // At the limit a new tick is refused, e.g. with a limit of 4 and 4
                            // ticked, the fifth tap clears the box and shows the message with 4
                            // put into the string.
                            if (mChooseMap != null && mChooseMap.size() >= mMaxSelectImg) {
                                mSelectBox.setChecked(false);
                                if (mHandler == null) {
                                    initHandler();
                                }
                                String info = getResources().getString(R.string.a_0953);
                                info = String.format(info, mMaxSelectImg + "");
                                mHandler.obtainMessage(MSG_SELF_TOAST, info).sendToTarget();
                            } else {
                                mSelectBox.setChecked(true);
                                mChooseMap.put(item.getImageId(), item);
                            }
                        }
                    }
                }
                // Runs after every checkbox tap, even when the selection did not change.
                notifyBottomOperation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;

        if (picGallery != null) {
            picGallery = null;
        }

        if (mHandler != null) {
            // Drops queued messages so none reach the activity after it is gone.
            mHandler.removeCallbacksAndMessages(null);
        }

        mHandler = null;

        mCurrViewIndex = 0;

        if (mPhotoList != null) {
            mPhotoList.clear();
            mPhotoList = null;
        }

        if (mChooseMap != null) {
            mChooseMap = null;
        }

    }

    /**
     * Runs saveSelectImage off the main thread, since each image is read, scaled and written to
     * disk.
     */
    private class SaveAsyncTask extends AsyncTask<String, Integer, List<String>> {
        private Context mContext;

        public SaveAsyncTask(Context context) {
            this.mContext = context;
        }

        /**
         * Exceptions are printed and swallowed; the result is always null and onPostExecute does
         * not use it.
         */
        protected List<String> doInBackground(String... params) {
            try {
                saveSelectImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(List<String> result) {
            // Posts fixed message codes to baseHandler before and after the save.
            if (SelectMultiBigImageActivity.this.baseHandler != null)
                SelectMultiBigImageActivity.this.baseHandler.sendEmptyMessage(7);
        }

        protected void onPreExecute() {
            if (SelectMultiBigImageActivity.this.baseHandler != null)
                SelectMultiBigImageActivity.this.baseHandler.sendEmptyMessage(9);
        }

    }

    @Override
    public void onBackPressed() {
        // Writes the selection back to the shared cache so the screen that opened this one sees
        // the same ticks.
        CacheManager.getInstance().addCache(new CacheData<>("select_album_cache_key", mChooseMap));
        Intent intent = new Intent();
        // Result code 6 with an empty intent; the selection travels through the cache, not the
        // intent.
        setResult(6, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyBottomOperation();
    }


    /**
     * Builds paths in the order the images were ticked, since the map is a LinkedHashMap; entries
     * with a null value are skipped.
     */
    private ArrayList<String> getChooseList() {
        ArrayList<String> chooseList = new ArrayList<>();
        if (mChooseMap != null && !mChooseMap.isEmpty()) {
            Set<String> keySet = mChooseMap.keySet();
            for (String key : keySet) {
                if (mChooseMap.get(key) != null) {
                    chooseList.add(mChooseMap.get(key).getImagePath());
                }
            }
        }

        return chooseList;
    }


    /**
     * Feeds the image list to the gallery, one view per image, with a ViewHolder kept on each
     * reused view.
     */
    class SelectMultiBigImageAdapter extends BaseAdapter {

        private ArrayList<PhotoImageItem> mItems;
        private LayoutInflater mLayoutInflater;
        private final String localPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        private String cachePath = "";
        private String mHuaWeiSpecial = "/system/media";
        private Context context;


        public SelectMultiBigImageAdapter(Context context) {
            this.context = context;
            cachePath = context.getCacheDir().getAbsolutePath();
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setData(ArrayList<PhotoImageItem> data) {
            mItems = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No bounds check; the callers in this activity test the position first.
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoImageItem item = (PhotoImageItem) getItem(position);

            ViewHolder holder;
            // A reused view already carries its holder, so only new views are inflated.
            if (convertView != null) {

                holder = (ViewHolder) convertView.getTag();

            } else {
                convertView = mLayoutInflater.inflate(R.layout.local_image_vew_item, null);

                holder = new ViewHolder();

                holder.image_view = (ImageView) convertView.findViewById(R.id.image_view);

                convertView.setTag(holder);
            }

            if (item != null && !StringUtils.isEmptyOrNull(item.getImagePath())) {

                // Paths under external storage or the app cache dir get the empty_photo
                // placeholder.
                if ((!StringUtils.isEmptyOrNull(localPath) && item.getImagePath().startsWith(localPath))
                        || (!StringUtils.isEmptyOrNull(cachePath) && item.getImagePath().startsWith(cachePath))) {

                    ImageLoaderUtils.getInstance().load(item.getImagePath(), holder.image_view, R.drawable.empty_photo,
                            R.drawable.empty_photo);

                } else if (item.getImagePath().startsWith(mHuaWeiSpecial)) {

                    ImageLoaderUtils.getInstance().load(item.getImagePath(), holder.image_view, R.drawable.empty_photo,
                            R.drawable.empty_photo);

                } else {

                    // Any other path gets the img_ketai_default placeholder.
                    ImageLoaderUtils.getInstance().load(item.getImagePath(), holder.image_view, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                }

            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView image_view;
        }

    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * A single tap ends the activity directly, without the cache write and result set in
         * onBackPressed.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            finish();
            return true;
        }

        public boolean onDoubleTap(MotionEvent e) {
            // Only acts when the centred view is a ScaleImageView; other views ignore the double
            // tap.
            View v = picGallery.getSelectedView();

            if (v instanceof ScaleImageView) {
                ScaleImageView iv = (ScaleImageView) v;
                // Toggles zoom: a zoomed-in image returns to its minimum, otherwise it jumps to
                // the maximum.
                if (iv.getScale() > iv.getMiniZoom()) {
                    iv.zoomTo(iv.getMiniZoom());
                } else iv.zoomTo(iv.getMaxZoom());
            }

            return true;
        }
    }

    // 将选中的图片压缩保存到目标目录, 并返回保存后的路径
    private synchronized void saveSelectImage() {
        // synchronized plus this flag keep a second send from saving the images again after one
        // has succeeded.
        if (hasCheck) {
            return;
        }
        // The directory must exist before any image is written into it.
        FileUtils.createDir(mFileDirPath);
        ArrayList<String> list = getChooseList();
        ArrayList<String> imgList = new ArrayList<>();
        for (String object : list) {
            long currentTime = System.currentTimeMillis();
            // The name is the directory path plus the current time in ms, with the source's file
            // type as extension, e.g. a time of 1000 gives the dir path followed by "1000.ext".
            String filename = mFileDirPath + currentTime;
            if (!StringUtils.isEmptyOrNull(object)) {
                filename = filename + "." + FileType.getFileType(object);
            }
            boolean isSave = ImageUtil.savePictureInPath(object, filename, max_width, max_height);
            // The first failed save shows a toast, clears the flag and stops; later images are not
            // tried.
            if (!isSave) {
                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0045)).sendToTarget();
                hasCheck = false;
                return;
            }
            imgList.add(filename);
            hasCheck = true;
        }
        // After every ticked image is saved, the new paths go back under RETURN_URLS with
        // RESULT_OK and the activity ends.
        if (hasCheck && imgList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("RETURN_URLS", imgList);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Reached only when no image was ticked, so the same toast as an empty send is shown.
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0046)).sendToTarget();
        }

    }


}

/*
 * Shows a swipeable full-screen preview of local images passed in through intent extras and lets
 * the user pick up to a set maximum of them. onCreate reads the image list, start index, directory
 * and limit, then builds the pager, whose page changes drive updateCheckState to mirror the
 * selectedImages map (keyed by image id) onto the checkbox icon. Clicking the checkbox toggles
 * membership in that map, and the send button label is refreshed from its size. Send returns
 * RESULT_OK with the chosen paths, back returns code 101 with the whole map, and a single tap just
 * finishes; toasts go through a Handler by message code.
 */
package com.evmebex.android.common.img.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.common.img.adapter.LocalSelectMultiBigImageAdapter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.NoDoubleClickUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.dialog.ToastUtils;
import com.evmebex.widgets.HackyViewPager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户多选可发送多图的多选列表
 *
 */
public class SelectMultiBigImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callback handler keyed on message.what: 1 refreshes the adapter, 2 shows a plain toast of
     * obj, 3 shows a toast with a warning icon. Created in onCreate and recreated lazily in
     * onClick if it is null.
     */
    private Handler messageHandler;
    /**
     * 当前界面显示的位置
     */
    private int currentImageIndex;
    /**
     * 图片多选列表（imageid ： PhotoImageItem）的map
     */
    private HashMap<String, PhotoImageItem> selectedImages;

    /**
     * 当前可选择的图片列表
     */
    private ArrayList<PhotoImageItem> images;

    private final int kindOne;
    private final int kindTwo;
    private final int kindThree;


    private ImageView backImageView;

    private ImageView selectCheckbox;

    private LocalSelectMultiBigImageAdapter adapter;

    private HackyViewPager imagePager;
    private TextView sendImagesView;
    private TextView backTextView;
    private RelativeLayout selectImageLayout;
    private RelativeLayout sendImageLayout;
    /**
     * Upper bound on the size of selectedImages; taken from the "max_select" extra, 9 when absent,
     * and raised to 1 if below 1.
     */
    private int maxSelect;
    /**
     * Only checked for emptiness here; a missing or empty value makes onCreate finish the
     * activity.
     */
    private String fileDir;
    /**
     * Static part of the onClick join point, built once by initJoinPoints and combined with each
     * click's view in onClick for the click aspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    static {
        initJoinPoints();
    }

    /**
     * images starts as an empty list so it is non-null even when no extras arrive, in which case
     * onCreate finishes on the empty check.
     */
    public SelectMultiBigImageActivity() {
        kindOne = 1;
        kindTwo = 2;
        kindThree = 3;
        images = new ArrayList();
    }

    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.colorNavigation), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_select_bigimage;
    }

    /**
     * Extras are read before super.onCreate, so the fields are already set when the base class
     * runs; a missing "multi_images" key leaves images null and leads to finish.
     */
    protected void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        Bundle bundle1 = intent.getExtras();
        if (bundle1 != null) {
            images = (ArrayList) bundle1.getSerializable("multi_images");
            currentImageIndex = bundle1.getInt("curr_img_index");
            fileDir = bundle1.getString("FILE_DIR");
        }
        // Example: no extra gives 9; a passed 0 or -2 is clamped to 1 below.
        maxSelect = intent.getIntExtra("max_select", 9);
        super.onCreate(bundle);
        // Returning right after finish skips initHandler and initViewPager, so in this case
        // selectedImages stays null, which onBackPressed guards against.
        if (images == null || images.size() <= 0 || StringUtils.isEmpty(fileDir)) {
            finish();
            return;
        }
        if (maxSelect < 1) {
            maxSelect = 1;
        }
        initHandler();
        // A selection passed in under the same key used for the back result lets a caller reopen
        // the preview with its earlier picks; null becomes an empty map.
        selectedImages = (HashMap) intent.getSerializableExtra("select_album_cache_key");
        if (selectedImages == null) {
            selectedImages = new HashMap();
        }
        initViewPager();
    }

    @SuppressLint({"NewApi"})
    private void initViewPager() {
        imagePager = (HackyViewPager) findViewById(R.id.view_pager);
        imagePager.setVerticalFadingEdgeEnabled(false);
        imagePager.setHorizontalFadingEdgeEnabled(false);
        // A confirmed single tap anywhere on the pager closes the preview.
        imagePager.setDetector(new GestureDetector(this, new SingleTapFinishListener()));
        if (images != null) {
            adapter = new LocalSelectMultiBigImageAdapter(this);
            imagePager.setAdapter(adapter);
            adapter.setData(images);
            imagePager.setOffscreenPageLimit(0);
            imagePager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

                public void onPageScrollStateChanged(int i) {
                }

                public void onPageScrolled(int i, float f, int j) {
                }

                // Each page change re-syncs the checkbox with the newly shown image.
                public void onPageSelected(int i) {
                    updateCheckState(i);
                }
            });
            imagePager.setCurrentItem(currentImageIndex);
            // Called directly so the checkbox matches the start page even if no page-selected
            // callback fires for it.
            updateCheckState(currentImageIndex);
        } else {
            finish();
        }
    }

    /**
     * 更新点击各项的状态
     */
    private void updateCheckState(int position) {
        // Out-of-range positions and items lacking an id or path leave the icon unchanged; with 3
        // images, position 3 is ignored.
        if (position >= 0 && position < adapter.getCount()) {
            PhotoImageItem photoimageitem = (PhotoImageItem) adapter.getItemAt(position);
            if (photoimageitem != null && !StringUtils.isEmpty(photoimageitem.getImageId()) && !StringUtils.isEmpty(photoimageitem.getImagePath()))
                if (selectedImages.containsKey(photoimageitem.getImageId())) {
                    selectCheckbox.setImageResource(R.drawable.icon_selected);
                } else {
                    selectCheckbox.setImageResource(R.drawable.icon_no_selected);
                }
        }
    }

    private void initHandler() {
        messageHandler = new Handler(new android.os.Handler.Callback() {

            public boolean handleMessage(Message message) {
                if (message != null)
                    switch (message.what) {
                        case 1:
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            if (message.obj != null) {
                                ToastUtils.showText(SelectMultiBigImageActivity.this, message.obj.toString());
                            }
                            break;
                        case 3:
                            if (message.obj != null) {
                                ToastUtils.showWithIcon(SelectMultiBigImageActivity.this, R.drawable.icon_warnning, (new StringBuilder()).append(message.obj).toString());
                            }
                    }
                // Returning false lets the Handler's own handleMessage run afterwards, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * All six views share this activity as click listener and onClick dispatches by id; the two
     * layout ids match no case there, so their clicks fall to default.
     */
    @Override
    protected void initView() {
        selectImageLayout = (RelativeLayout) findViewById(R.id.select_image_layout);
        selectImageLayout.setOnClickListener(this);

        sendImageLayout = (RelativeLayout) findViewById(R.id.send_image_layout);
        sendImageLayout.setOnClickListener(this);

        backImageView = (ImageView) findViewById(R.id.iv_select_left);
        backImageView.setOnClickListener(this);

        selectCheckbox = (ImageView) findViewById(R.id.select_checkbox);
        selectCheckbox.setOnClickListener(this);

        sendImagesView = (TextView) findViewById(R.id.send_images);
        sendImagesView.setOnClickListener(this);

        backTextView = (TextView) findViewById(R.id.btn_back);
        backTextView.setOnClickListener(this);
    }

    /**
     * Empty selection shows the base text alone; otherwise the count is appended in parentheses,
     * so two picks give the base text followed by "(2)". Only the background differs between the
     * two states.
     */
    private void updateSendButton() {
        if (selectedImages == null || selectedImages.size() <= 0) {
            sendImagesView.setText(getResources().getString(R.string.a_0161));
            sendImagesView.setTextColor(ResUtil.getColor(MyApplication.appContext, R.color.lyg_black));
            sendImagesView.setBackground(ResUtil.getDrawable(MyApplication.appContext, R.drawable.bg_image_preview_notselect));
        } else {
            sendImagesView.setText((new StringBuilder()).append(getResources().getString(R.string.a_0161)).append("(").append(selectedImages.size()).append(")").toString());
            sendImagesView.setTextColor(ResUtil.getColor(MyApplication.appContext, R.color.lyg_black));
            sendImagesView.setBackground(ResUtil.getDrawable(MyApplication.appContext, R.drawable.bg_image_preview_select));
        }
    }

    public void onClick(View view) {
        // The join point is built first and the aspect is notified in finally, so every click is
        // reported even if a branch throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            switch (view.getId()) {
            case R.id.iv_select_left:
            case R.id.btn_back: {
                onBackPressed();
            }
            break;
            case R.id.select_checkbox: {
                // Toggle rules: a selected image is removed; an unselected one at the limit stays
                // unselected and a warning toast with maxSelect formatted in is posted; otherwise
                // it is added. Example: maxSelect 9 with 9 picked, tapping a tenth shows the
                // warning.
                int pos = imagePager.getCurrentItem();
                if (pos >= 0 && pos < adapter.getCount()) {
                    PhotoImageItem photoimageitem2 = (PhotoImageItem) adapter.getItemAt(pos);
                    if (photoimageitem2 != null && !StringUtils.isEmpty(photoimageitem2.getImageId()) && !StringUtils.isEmpty(photoimageitem2.getImagePath())) {
                        if (selectedImages.containsKey(photoimageitem2.getImageId())) {
                            selectCheckbox.setImageResource(R.drawable.icon_no_selected);
                            selectedImages.remove(photoimageitem2.getImageId());
                        } else if (selectedImages != null && selectedImages.size() >= maxSelect) {
                            selectCheckbox.setImageResource(R.drawable.icon_no_selected);
                            if (messageHandler == null)
                                initHandler();
                            String s = String.format(getResources().getString(R.string.a_0953), "" + maxSelect);
                            messageHandler.obtainMessage(3, s).sendToTarget();
                        } else {
                            selectCheckbox.setImageResource(R.drawable.icon_selected);
                            selectedImages.put(photoimageitem2.getImageId(), photoimageitem2);
                        }
                    }
                }
                // Runs after every checkbox click, including ones where the item was skipped as
                // invalid.
                updateSendButton();
            }
            break;
            case R.id.send_images: {
                // Rapid repeat taps are dropped so the result is not set and finish called twice.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        ArrayList<String> result = new ArrayList<>();
                        // Paths come out in HashMap iteration order, not in selection or pager
                        // order.
                        for (PhotoImageItem item : selectedImages.values()) {
                            result.add(item.getImagePath());
                        }
                        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_album_cache_key", result));
                        finish();
                    } else {
                        if (messageHandler == null)
                            initHandler();
                        // With nothing selected, a plain toast is posted via code 2 and the
                        // activity stays open.
                        messageHandler.obtainMessage(2, getResources().getString(R.string.a_0046)).sendToTarget();
                    }
                }
            }
            break;
            default:
                break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Pending handler messages are removed so queued toasts do not run against a destroyed
     * activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
        currentImageIndex = 0;
        if (images != null) {
            images.clear();
            images = null;
        }
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Unlike send, back returns code 101 with the full id-to-item map under the same key as the
     * input extra, so the caller can carry the selection forward.
     */
    public void onBackPressed() {
        if (selectedImages == null)
            selectedImages = new HashMap();
        setResult(101, (new Intent()).putExtra("select_album_cache_key", selectedImages));
        finish();
    }

    /**
     * Refreshing on each resume makes the label reflect a selection passed in through the intent.
     */
    protected void onResume() {
        super.onResume();
        updateSendButton();
    }

    /**
     * Finishes without setting a result here, so the caller receives whatever result was last set,
     * by default canceled.
     */
    private class SingleTapFinishListener extends android.view.GestureDetector.SimpleOnGestureListener {

        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
            finish();
            return true;
        }
    }

    /**
     * Describes onClick's signature for the aspect runtime; runs once from the static initializer
     * before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SelectMultiBigImageActivity.java", SelectMultiBigImageActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.evmebex.android.common.img.activity.SelectMultiBigImageActivity", "android.view.View", "v", "", "void"), 249);
    }

}

/*
 * Full-screen video picker: once READ_EXTERNAL_STORAGE is granted, it loads local media folders
 * and shows the first folder's items in a grid, and a popup lets the user switch folders.
 * initViews looks up the views before initData builds the popup, grid and adapter, because the
 * load callback writes into btv_album and the adapter. A Handler shows the loading dialog before
 * the load and dismisses it when the load completes. The selection is saved to and restored from
 * the instance-state bundle, and in single-selection mode a tap that leaves a selection returns it
 * through onResult.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.luck.picture.lib.adapter.PictureFolderVideoAdapter;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.widget.FolderVideoPopWindow;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionVideoActivity extends PictureBaseActivity implements View.OnClickListener, PictureFolderVideoAdapter.OnItemClickListener, PictureImageGridAdapter.OnPhotoSelectChangedListener, FolderVideoPopWindow.OnVideoFolderMenu {
    /**
     * Replaced by the loader's folder list only when that list is non-empty.
     */
    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    /**
     * Holds the first folder's items after a load; switching folders in the popup does not change
     * this field, and onClick reads it to decide whether the popup may open.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private LocalMediaLoader mediaLoader;
    private RxPermissions rxPermissions;
    private TextView btv_cancel, btv_album;
    private TextView tv_empty;
    private RecyclerView picture_video_recycler;
    private FolderVideoPopWindow videoPopWindow;
    private PictureImageGridAdapter adapter;
    private PictureHeaderAndFooterWrapper mWrapperAdapter;
    private RelativeLayout rl_bottom;
    // 0: show the loading dialog, 1: dismiss it
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showPleaseDialog();
                    break;
                case 1:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Set before setContentView so the layout is inflated into a full-screen window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Guarded so the activity is never registered twice; onDestroy removes it under the same
		// check.
		if (!RxBus.getDefault().isRegistered(this)){
			RxBus.getDefault().register(this);
		}
        setContentView(R.layout.picture_selection_video);
        // Set before the loader is built from config in loadAllVideo.
        config.isAllVideoTitle = true;
        // Restores the selection that onSaveInstanceState stored, before initData binds it to the
        // adapter.
        if (savedInstanceState != null)
            selectionMedias = PictureSelector.obtainSelectorList(savedInstanceState);
        // Order matters: views first, then the adapter, then the permission request that may start
        // the load writing into both.
        initViews();
        initData();
        checkPermission();
    }

    /**
     * The RxPermissions instance is created once and reused. Only a grant starts the load; a
     * denial shows a toast and leaves the grid empty, and errors are ignored.
     */
    private void checkPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Queued as message 0, so the dialog is shown from the Handler's loop rather
                    // than directly inside this callback.
                    mHandler.sendEmptyMessage(0);
                    loadAllVideo();
                } else
                    showToast(getString(R.string.picture_jurisdiction));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A fresh loader is created on each call; its callback fills the lists, binds the grid and
     * ends the loading dialog.
     */
    private void loadAllVideo() {
        mediaLoader = new LocalMediaLoader(this, config);
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // An empty result keeps the current lists, but the grid is still rebound and the
                // dialog still dismissed below.
                if (folders.size() > 0) {
                    PictureSelectionVideoActivity.this.foldersList = folders;
                    if (PictureSelectionVideoActivity.this.foldersList == null) {
                        PictureSelectionVideoActivity.this.foldersList = new ArrayList<>();
                    }
                    LocalMediaFolder localImageFolder = folders.get(0);
                    // The first folder is marked as the checked one, and its name becomes the
                    // album button label.
                    localImageFolder.setChecked(true);
                    btv_album.setText(localImageFolder.getName());
                    List<LocalMedia> localImg = localImageFolder.getImages();
                    if (PictureSelectionVideoActivity.this.images == null) {
                        PictureSelectionVideoActivity.this.images = new ArrayList<>();
                    }
                    // Example: with 0 items shown and a first folder of 12, the 12 replace them
                    // and the popup gets the folders; with 5 shown and a folder of 3, both the old
                    // list and the old popup data stay.
                    if (localImg.size() >= PictureSelectionVideoActivity.this.images.size()) {
                        PictureSelectionVideoActivity.this.images = localImg;
                        if (videoPopWindow != null) {
                            videoPopWindow.bindFolder(folders);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.bindImagesData(PictureSelectionVideoActivity.this.images,mWrapperAdapter);
                    // The empty hint is hidden while any item is shown.
                    tv_empty.setVisibility(PictureSelectionVideoActivity.this.images.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                }
                // Sent on every completion, so the dialog from message 0 is always dismissed.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private void initViews() {
        btv_cancel = findViewById(R.id.btv_cancel);
        btv_album = findViewById(R.id.btv_album);
        tv_empty = findViewById(R.id.tv_empty);
        rl_bottom = findViewById(R.id.rl_bottom);
        picture_video_recycler = findViewById(R.id.picture_video_recycler);
        btv_album.setOnClickListener(this);
        btv_cancel.setOnClickListener(this);
    }

    private void initData() {

        videoPopWindow = new FolderVideoPopWindow(this,this);
        videoPopWindow.setOnItemClickListener(this);

        picture_video_recycler.setHasFixedSize(true);
        // The spacing is 6 dp converted to pixels, and the decoration uses the same
        // config.imageSpanCount as the layout manager so the gaps match the columns.
        picture_video_recycler.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
                DeviceUtils.dip2px(this, 6), false,true));
        picture_video_recycler.setLayoutManager(new GridLayoutManager(this,  config.imageSpanCount));
        // 取消默认的 change 动画
        ((SimpleItemAnimator) picture_video_recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new PictureImageGridAdapter(mContext,config);
        // The wrapper, not the inner adapter, is set on the RecyclerView, and it is passed along
        // whenever data is bound.
        mWrapperAdapter = new PictureHeaderAndFooterWrapper<>(adapter);
        adapter.setOnPhotoSelectChangedListener(this);
        // The restored selection is bound before the item list so selected items can be marked as
        // soon as they appear.
        adapter.bindSelectImages(selectionMedias);
        adapter.bindImagesData(images,mWrapperAdapter);
        picture_video_recycler.setAdapter(mWrapperAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved from the adapter's current selection, which onCreate reads back through
        // PictureSelector.obtainSelectorList.
        if (adapter != null)
            PictureSelector.saveSelectorList(outState, adapter.getSelectedImages());
    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {

    }

    @Override
    public void onPictureClick(LocalMedia image, int position) {
        // A tap in single mode hands the picked video back to the screen that opened the picker.
        if (config.selectionMode == PictureConfig.SINGLE && !adapter.getSelectedImages().isEmpty()) {
            onResult(adapter.getSelectedImages());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btv_album) {
            // The album button toggles the popup, but it opens only when the first-folder list has
            // items.
            if (videoPopWindow.isShowing()) {
                videoPopWindow.dismiss();
            } else {
                if (images != null && images.size() > 0) {
                    videoPopWindow.showAsDropDown(rl_bottom);
                }
            }
        } else if (id == R.id.btv_cancel) {
            closeVideoActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then closeVideoActivity applies the same exit
        // animation as the cancel button.
        super.onBackPressed();
        closeVideoActivity();
    }


	@Override
    protected void onDestroy() {
        super.onDestroy();

		if (RxBus.getDefault().isRegistered(this)){
			RxBus.getDefault().unregister(this);
		}
		
        if (mHandler != null) {
            // A null token removes every pending message, so no queued show or dismiss runs after
            // the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onItemClick(int position, String folderName, List<LocalMedia> images) {
        adapter.bindImagesData(images,mWrapperAdapter);
        btv_album.setText(folderName);
    }

    @Override
    public void onShowPop() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.picture_video_lower);
        // setCompoundDrawables uses the bounds as given, so they are set here to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        // While the popup is shown, the label carries the lower-arrow drawable; onDismissPop swaps
        // in the upper one.
        btv_album.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onDismissPop() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.picture_video_upper);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        btv_album.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Closes the screen with no enter animation and an exit animation chosen by config.camera:
     * fade_out when it is set, picture_up_out otherwise.
     */
    protected void closeVideoActivity() {
        finish();
        if (config.camera)
            overridePendingTransition(0, R.anim.fade_out);
        else
            overridePendingTransition(0, R.anim.picture_up_out);
    }
}

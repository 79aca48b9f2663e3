/*
 * Stand-in for the picker screen of PictureSelector 2.x (not served). Gallery: a grid of the
 * device's media with Cancel and Done; in single mode a tap returns the picked item at once.
 * Camera: asks the system camera for a picture and returns its preview image, saved to the
 * cache directory. Cropping and compression are not rebuilt. The layout is built in code.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class PictureSelectorActivity extends PictureBaseActivity implements PictureImageGridAdapter.OnPhotoSelectChangedListener {

    private static final int REQUEST_CAMERA = 909;

    private PictureImageGridAdapter adapter;
    private PictureHeaderAndFooterWrapper wrapper;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config.camera) {
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> closeActivity());
        done = new Button(this);
        done.setText("完成");
        done.setEnabled(false);
        done.setOnClickListener(v -> onResult(adapter.getSelectedImages()));
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        bar.addView(cancel, half);
        bar.addView(done, new LinearLayout.LayoutParams(half));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
        adapter = new PictureImageGridAdapter(this, config);
        wrapper = new PictureHeaderAndFooterWrapper<>(adapter);
        adapter.setOnPhotoSelectChangedListener(this);
        grid.setAdapter(wrapper);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                showPleaseDialog();
                new LocalMediaLoader(this, config).loadAllMedia(this::showFolders);
            } else {
                showToast("没有读取存储的权限");
            }
        });
    }

    private void showFolders(List<LocalMediaFolder> folders) {
        dismissDialog();
        if (!folders.isEmpty()) {
            adapter.bindImagesData(folders.get(0).getImages(), wrapper);
        }
    }

    @Override
    public void onTakePhoto() {
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        if (done != null) {
            done.setEnabled(!selectImages.isEmpty());
            done.setText(selectImages.isEmpty() ? "完成" : "完成(" + selectImages.size() + ")");
        }
    }

    @Override
    public void onPictureClick(LocalMedia image, int position) {
        if (config.selectionMode == PictureConfig.SINGLE && !adapter.getSelectedImages().isEmpty()) {
            onResult(adapter.getSelectedImages());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Object picture = resultCode == RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(picture instanceof Bitmap)) {
            closeActivity();
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast("保存照片失败");
            closeActivity();
            return;
        }
        onResult(Collections.singletonList(new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.ofImage(), "image/jpeg")));
    }
}

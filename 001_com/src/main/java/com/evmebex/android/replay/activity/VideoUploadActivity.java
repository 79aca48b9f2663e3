/*
 * Shows the videos handed over in the intent as a three-column grid and starts uploading them
 * through the presenter as soon as the screen opens. initView builds the title bar and adapter,
 * and onCreate then fills the adapter from the "media_list" extra. The adapter itself is passed to
 * the presenter for upload and its data for submission. The presenter reports back through
 * enableSubmit, showUploadFailed and showSuccessAndExit. Submit stays disabled until enableSubmit,
 * and leaving by back key or title bar goes through a confirm dialog.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.VideoUploadContract;
import com.evmebex.android.replay.adapter.VideoUploadAdapter;
import com.evmebex.android.replay.presenter.VideoUploadPresenter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;

/**
 * 大神上传视频Activity
 */
public class VideoUploadActivity extends BaseMvpActivity implements VideoUploadContract.View {

    private TitleBarWhite titleBar;
    private RecyclerView videoRecycler;

    private VideoUploadAdapter videoAdapter;
    /**
     * Taken from the "game_id" extra with default 0 and sent along with the submitted videos.
     */
    private int gameId;


    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if (intent!=null) {
            ArrayList parcelableArrayList = intent.getParcelableArrayListExtra("media_list");
            gameId = intent.getIntExtra("game_id",0);
            // A missing or empty media list ends the screen immediately, so no upload starts.
            if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                LogUtils.e("error video = null");
                finish();
            } else {
                // Depends on videoAdapter already having been created in initView when this runs.
                videoAdapter.setNewData(parcelableArrayList);
                uploadVideos();
                videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.retry) {
                            // Rapid repeated taps on retry are ignored, so a single tap cannot
                            // start two uploads.
                            if(!DoubleClickCheck.isFastDoubleClick()){
                                uploadVideos();
                            }
                        }
                    }
                });
            }
        }

    }



    private void uploadVideos() {
        // The whole adapter is handed over, not a copy of its items.
        if (presenter != null) {
            ((VideoUploadContract.Presenter) presenter).uploadVideos(videoAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed. The screen only closes from the exit dialog's positive button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new CommonDialog.Builder(this)
                .setMessage(R.string.s_0011)
                .setPositiveButton(R.string.s_0012, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoUploadActivity.this.finish();
                    }
                }).setNegativeButton(R.string.s_0013, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).create().showDialog();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.fragment_container_TB);
        videoRecycler = findViewById(R.id.recycle);
        // The left button also opens the exit dialog and returns true. The right text submits the
        // adapter's current items.
        titleBar.setTitleBarWithLeftAndRight(getString(R.string.s_0014), getString(R.string.a_1049), new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                showExitDialog();
                return true;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter!=null&&videoAdapter!=null) {
                    ((VideoUploadContract.Presenter) presenter).submitVideos(gameId,videoAdapter.getData());
                }
            }
        });
        // Submit starts disabled and greyed out, and enableSubmit turns it on and recolors it.
        titleBar.getRightText().setEnabled(false);
        titleBar.getRightText().setTextColor(ResUtil.getColor(R.color.lyg_font_color_3));
        // Three columns with dp_3 spacing. Passing false means the outer edges get no spacing.
        videoRecycler.addItemDecoration(new GridSpacingItemDecoration(3, ResUtil.getDimens(this, R.dimen.dp_3), false));
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new VideoUploadAdapter(R.layout.layout_video_upload);
        videoAdapter.bindToRecyclerView(videoRecycler);
    }

    public VideoUploadContract.Presenter createPresenterImpl() {
        return new VideoUploadPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_video_upload;
    }



    @Override
    public void enableSubmit() {
        // titleBar is null until initView has run, so an early call is ignored.
        if(titleBar!=null){
            titleBar.getRightText().setEnabled(true);
            titleBar.getRightText().setTextColor(ResUtil.getColor(R.color.color_32CEB3));
        }
    }

    @Override
    public void showUploadFailed() {
        // Posted to the UI thread so the presenter may report a failure from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CommonDialog.Builder(VideoUploadActivity.this)
                        .setMessage(getString(R.string.s_0009))
                        .setConfirmButton(getString(R.string.a_0173),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .create()
                        .showDialog();
            }
        });
    }

    @Override
    public void onUploadComplete() {

    }

    @Override
    public void showSuccessAndExit() {
            // Only tapping confirm sets RESULT_OK and closes the screen.
            new CommonDialog.Builder(VideoUploadActivity.this)
                    .setMessage(getString(R.string.s_0010))
                    .setConfirmButton(getString(R.string.a_0173),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    })
                    .create()
                    .showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

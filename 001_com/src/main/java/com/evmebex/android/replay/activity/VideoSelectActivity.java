/*
 * Lets the user build an ordered list of videos for one game by mixing videos the server already
 * holds for that game with videos picked from the phone, then hands the list to the video editor.
 * onCreate sets the picker to video mode, builds the views and starts two independent loads.
 * initViews asks for storage access and fills the grid with local videos, while requestGameVideos
 * fetches the game's stored videos and parses them through RxUtils.io. Both sources meet in
 * refreshMediaList, which rebuilds the horizontal strip as server videos followed by the current
 * grid selection, and then updates the bottom bar. The strip can be reordered by dragging and
 * trimmed with each item's delete button, and the title bar's right button turns it into
 * VideoEntity objects and opens the editor.
 */
package com.evmebex.android.replay.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.adapter.drag.DragItemAdpapter;
import com.evmebex.android.lib.adapter.drag.SimpleItemTouchHelperCallback;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.replay.entity.VideoEntity;
import com.evmebex.android.replay.manager.ReplayManager;
import com.evmebex.android.replay.manager.UserGameEditCallback;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.RoundedImageView;
import com.luck.picture.lib.ImageLoaderOptions;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.adapter.VideoSelectGridAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.widget.PhotoPopupWindow;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the grid's selection-change callback to learn what is picked; the folder, popup and
 * click callbacks it also implements are left empty.
 */
public class VideoSelectActivity extends PictureBaseActivity implements View.OnClickListener, PictureAlbumDirectoryAdapter.OnItemClickListener, VideoSelectGridAdapter.OnPhotoSelectChangedListener, PhotoPopupWindow.OnItemClickListener {


    private TitleBarWhite titleBar;
    private TextView tvOk;
    private GameEmptyView emptyView;
    private RecyclerView pictureRecycler;
    private RecyclerView contentRecycler;
    private VideoSelectGridAdapter gridAdapter;
    /**
     * Videos already stored on the server for this game. They carry a vid and a cover URL but no
     * local path, which is how the title bar button and the thumbnail binder tell them apart from
     * phone videos.
     */
    private List<LocalMedia> networkMedias;
    /**
     * Last selection list reported by the grid through onChange. It is null until the first
     * change, and confirmExit counts it to decide whether leaving needs a confirmation.
     */
    private List<LocalMedia> selectedImages;
    private RxPermissions rxPermissions;
    private LocalMediaLoader mediaLoader;
    /**
     * Wraps gridAdapter to add the optional footer; grid refreshes are notified through this
     * wrapper rather than through gridAdapter directly.
     */
    private PictureHeaderAndFooterWrapper headerFooterWrapper;
    private RelativeLayout bottomLayout;
    /**
     * Adapter of the horizontal strip; its data is replaced wholesale by refreshMediaList and
     * edited in place by drag and delete.
     */
    private VideoDragAdapter videoAdapter;
    /**
     * Assigned at the end of initViews and called by the strip's delete buttons with the item's
     * tagged position.
     */
    private OnDeleteClickListener deleteListener;
    /**
     * Game whose videos are fetched and later passed to the editor; read from the game_id extra, 0
     * when that extra is absent.
     */
    private int gameId;

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Source list of the grid. It starts empty so that loadLocalVideos can compare sizes and
     * filter on the first load.
     */
    private List<LocalMedia> localImages = new ArrayList<>();
    /**
     * Loaded in initViewState and held only so onDestroy can cancel and release it.
     */
    private Animation animation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config.mimeType = PictureMimeType.ofVideo(); // the grid lists the phone's videos
        // Guarded so a second registration is not attempted; onDestroy undoes it with the same
        // check.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        rxPermissions = new RxPermissions(this);
        setContentView(R.layout.activity_master_video_selector);
        // Must run before the fetch below, because refreshMediaList and updateSelectState use the
        // adapters, tvOk and bottomLayout that initViews creates.
        initViews(savedInstanceState);

        Intent intent = this.getIntent();
        if (intent != null) {
            gameId = intent.getIntExtra("game_id", 0);
        }

        // Started after gameId is read so the request targets the right game; its result reaches
        // the strip only through buildLocalMedias.
        requestGameVideos();
    }

    private void requestGameVideos() {
        // A null result or a missing video list leaves the strip unchanged, and a failure only
        // shows the returned message as a toast.
        ReplayManager.getInstance().getUserGameEditData(gameId, new UserGameEditCallback.Callback<UserGameEditData>() {
            @Override
            public void onSuccess(UserGameEditData userGameEditData) {
                if (userGameEditData != null) {
                    List<String> videos = userGameEditData.getVideos();
                    if (videos != null)
                        buildLocalMedias(videos);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showShort(message);
            }
        });

    }

    /**
     * Turns the stored video strings into LocalMedia entries via RxUtils.io: doSth builds the list
     * and onNext merges it and refreshes the strip.
     */
    private void buildLocalMedias(final List<String> videos) {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {

            @Override
            public Object getDefault() {
                return new Object();
            }

            @NonNull
            @Override
            public Object doSth(Object... params) {
                // Entries are parsed into a new list here. onNext appends them to networkMedias,
                // which is created on first use. Each call adds to whatever is already there.
                List<LocalMedia> parsed = new ArrayList<>();
                for (String video : videos) {
                    // The parsed key becomes the vid, and the video info supplies the cover and
                    // the duration.
                    PlayVideoEntity playVideoEntity = UrlParser.parsePlayVideo(video);
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(config.mimeType);
                    media.setVid(playVideoEntity.getKey());
                    media.setCover(playVideoEntity.getVideoInfo().getCoverUrl());
                    // The duration is scaled by 1000 and truncated by the long cast, for example
                    // 12.3456 becomes 12345.6 and is stored as 12345.
                    media.setDuration((long) (playVideoEntity.getVideoInfo().getDuration() * 1000.0));
                    parsed.add(media);
                }
                return parsed;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object data) {
                super.onNext(data);
                // The task is typed with Object, so only a List result is appended. A non-list
                // value such as the plain Object from getDefault adds nothing, though the strip is
                // still refreshed below.
                if (data instanceof List) {
                    if (networkMedias == null) {
                        networkMedias = new ArrayList<>();
                    }
                    networkMedias.addAll((List<LocalMedia>) data);
                }
                refreshMediaList();
            }
        });
    }

    /**
     * Builds a fresh list each time: server videos first, then the grid selection in the grid's
     * order. Drag order lives only in the strip's own list, so each rebuild starts again from this
     * source order.
     */
    private void refreshMediaList() {
        ArrayList<LocalMedia> datas = new ArrayList<>();
        if (networkMedias != null && networkMedias.size() > 0)
            datas.addAll(networkMedias);
        if (selectedImages != null && selectedImages.size() > 0) {
            datas.addAll(selectedImages);
        }
        // The bottom bar and grid limit follow the combined count, so server videos use up part of
        // config.maxSelectNum.
        updateSelectState(datas);
        if (videoAdapter != null) {
            videoAdapter.setDatas(datas);
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here routes it through confirmExit instead of the default back
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Only a non-empty grid selection asks for confirmation; server videos alone never block
        // leaving.
        if (selectedImages == null || selectedImages.size() == 0)
            finish();
        else {
            // The positive button finishes the screen, and the negative button's handler does
            // nothing, so the user stays.
            new CommonDialog.Builder(this).setMessage(R.string.s_0011).setPositiveButton(R.string.s_0012, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setNegativeButton(R.string.s_0013, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).create().show();
        }
    }

    /**
     * Wires the title bar, both lists, drag support and the delete callback, and starts the
     * storage permission request that leads to the local video load.
     */
    private void initViews(Bundle savedInstanceState) {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        // The left button goes through confirmExit and returns true to mark the click as handled.
        titleBar.setTitleBarWithLeftAndRight(getString(R.string.s_0001), getString(R.string.a_0460), () -> {
            confirmExit();
            return true;
        }, v -> {
            if (videoAdapter != null) {
                ArrayList<LocalMedia> datas = (ArrayList<LocalMedia>) videoAdapter.getDatas();
                // Before the first refresh, getDatas can be null. Both a null and an empty list
                // show a single-button notice instead of opening the editor.
                if (datas == null || datas.size() == 0) {
                    new CommonDialog.Builder(this).setMessage(getString(R.string.s_0005)).setSingleButton(getString(R.string.a_0173), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                    return;
                }
                ArrayList<VideoEntity> videoEntities = new ArrayList<>();
                for (LocalMedia data : datas) {
                    VideoEntity videoEntity = new VideoEntity();
                    // An entry without a local path came from the server and is sent with status
                    // 2, its cover and its vid; local picks are sent with status 3 and their file
                    // path.
                    if (StringUtils.isEmptyOrNullStr(data.getPath())) {
                        videoEntity.setStatus(2);
                        videoEntity.setVideoCover(data.getCover());
                        videoEntity.setQiNiuPath(data.getVid());
                    } else {
                        videoEntity.setStatus(3);
                        videoEntity.setVideoPath(data.getPath());
                    }
                    videoEntities.add(videoEntity);
                }
                // Request code 1998 is passed to the editor, but onActivityResult acts on the
                // result code alone.
                AgreementNavigator.openVideoEditor(this, gameId, videoEntities, 1998);
            }
        });
        tvOk = (TextView) findViewById(R.id.picture_tv_ok);
        pictureRecycler = (RecyclerView) findViewById(R.id.picture_recycler);
        contentRecycler = (RecyclerView) findViewById(R.id.content);
        emptyView = (GameEmptyView) findViewById(R.id.empty_view);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        // Must follow the findViewById calls, since it writes to tvOk.
        initViewState();
        pictureRecycler.setHasFixedSize(true);
        // Grid columns come from config.imageSpanCount, with 3 dp gaps converted to pixels.
        pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
                DeviceUtils.dip2px(this, 3), false));
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
        ((SimpleItemAnimator) pictureRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Created before the permission request so that loadLocalVideos can use it as soon as
        // access is granted.
        mediaLoader = new LocalMediaLoader(this, config);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Boolean granted) {
                handlePermission(granted);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            private void handlePermission(Boolean granted) {
                if (granted) {
                    // Message 0 shows the waiting dialog before the load, and loadComplete later
                    // sends message 1 to close it. A denial only shows a toast and leaves the grid
                    // unfilled.
                    handler.sendEmptyMessage(0);
                    loadLocalVideos();
                } else {
                    showToast(getString(R.string.picture_jurisdiction));
                }
            }
        });
        if (savedInstanceState != null) {
            // selectionMedias is an inherited field. After a restart it is refilled from the
            // bundle written in onSaveInstanceState and bound to the grid below.
            selectionMedias = PictureSelector.obtainSelectorList(savedInstanceState);
        }
        gridAdapter = new VideoSelectGridAdapter(mContext, config);
        headerFooterWrapper = new PictureHeaderAndFooterWrapper<>(gridAdapter);
        // The footer view is added only when the config asks for it.
        if (config.isHeaderOrFooter) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.picture_footer_num_item, null);
            headerFooterWrapper.addFooterView(headerView);
        }
        pictureRecycler.setAdapter(headerFooterWrapper);
        gridAdapter.setOnPhotoSelectChangedListener(this);
        gridAdapter.bindSelectImages(selectionMedias);
        videoAdapter = new VideoDragAdapter(this);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        contentRecycler.setAdapter(videoAdapter);
        contentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets a 15 dp left inset, and every item gets 15 dp on the
                // right, so neighbours sit 15 dp apart, with 10 dp above and 15 dp below.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_15);
                }
                outRect.top = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_10);
                outRect.bottom = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_15);
                outRect.right = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_15);
            }
        });
        // This callback drives drag reordering on the strip, which ends in
        // VideoDragAdapter.onItemMove.
        SimpleItemTouchHelperCallback replayItemTouchHelperCallback = new SimpleItemTouchHelperCallback(videoAdapter);
        ItemTouchHelper replayItemTouchHelper = new ItemTouchHelper(replayItemTouchHelperCallback);
        replayItemTouchHelper.attachToRecyclerView(contentRecycler);
        deleteListener = new OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position, View view) {
                // Rapid repeat taps reported by DoubleClickCheck are ignored.
                if (!DoubleClickCheck.isFastDoubleClick() && videoAdapter != null && gridAdapter != null) {
                    // The position comes from the delete button's tag, which bindItemHolder and
                    // onItemMove keep in step with the list.
                    LocalMedia localMedia = (LocalMedia) videoAdapter.getDatas().get(position);
                    // The same object is removed from every list that may hold it, matched through
                    // List.remove(Object), which compares with equals.
                    if (networkMedias != null)
                        networkMedias.remove(localMedia);
                    // The grid is redrawn only when the item really was part of its selection.
                    if (gridAdapter.getSelectedImages().remove(localMedia)) {
                        headerFooterWrapper.notifyDataSetChanged();
                    }
                    videoAdapter.getDatas().remove(localMedia);
                    videoAdapter.notifyDataSetChanged();
                    // The bottom bar and the grid limit are recomputed from the strip after the
                    // removal.
                    updateSelectState(videoAdapter.getDatas());
                }
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (gridAdapter != null) {
            // Stores the grid's selection so that initViews can restore it into selectionMedias
            // after a restart.
            PictureSelector.saveSelectorList(outState, gridAdapter.getSelectedImages());
        }
    }


    private void initViewState() {
        tvOk.setText(getString(R.string.picture_please_select));
        // Set here together with the initial button text so both are ready before any selection
        // arrives.
        animation = AnimationUtils.loadAnimation(this, R.anim.modal_in);
    }

    protected void loadLocalVideos() {
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    // Only the first folder is used, and it is marked checked.
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localVideos = folder.getImages();
                    // The new list replaces the old one only if it is at least as large.
                    if (localVideos.size() >= localImages.size()) {
                        localImages = localVideos;
                    }
                }
                if (gridAdapter != null) {
                    if (localImages == null)
                        localImages = new ArrayList<LocalMedia>();
                    // 过滤掉超过200MB的视频
                    Iterator<LocalMedia> i = localImages.iterator();
                    // The limit is 200 * 1024 * 1024 = 209,715,200 bytes. After the assignment
                    // above, localImages is the folder's own list, so this removal shrinks that
                    // list too.
                    while (i.hasNext()) {
                        LocalMedia s = i.next();
                        if (FileUtils.fileTotalSizeOfFileOrDir(new File(s.getPath())) > 200 * 1024 * 1024) {
                            i.remove();
                        }
                    }
                    // The grid receives the filtered list together with the wrapper it notifies.
                    gridAdapter.bindImagesData(localImages, headerFooterWrapper);
                    if (localImages.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // With nothing left, the empty view shows its no-data state with its own
                        // text on a white background.
                        emptyView.setSucNoData();
                        emptyView.setEmptyText(getString(R.string.s_0002));
                        emptyView.getEmptyLayout().setBackgroundResource(R.color.white);
                    }
                }
                // Sent even when gridAdapter is null, so the waiting dialog opened by message 0 is
                // always closed.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Built during activity construction, so its messages are handled on the thread that created
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 and 1, sent on permission grant and on loadComplete, are the only ones
            // handled; any other value is ignored.
            switch (msg.what) {
                case 0:
                    showPleaseDialog();
                    break;
                case 1:
                    dismissDialog();
                    break;
            }
        }
    };


    /**
     * Required by the implemented listener interfaces; this screen does not act on these events.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(int position, LocalMediaFolder folder) {

    }

    /**
     * The grid passes its full current selection, and keeping the reference lets refreshMediaList
     * merge it with the server videos.
     */
    @Override
    public void onChange(List<LocalMedia> selectImages) {
        selectedImages = selectImages;
        refreshMediaList();
    }

    /**
     * 更新选择的图片和按钮状态
     */
    public void updateSelectState(List<LocalMedia> selectImages) {
        // Max-select is set once the combined count reaches config.maxSelectNum. With a limit of
        // 9, 4 server videos plus 5 picks give 9 and set it to true, and one delete gives 8 and
        // sets it back to false. The wrapper is notified in both cases.
        if (selectImages.size() >= config.maxSelectNum) {
            gridAdapter.setMaxSelect(true);
            headerFooterWrapper.notifyDataSetChanged();
        } else {
            gridAdapter.setMaxSelect(false);
            headerFooterWrapper.notifyDataSetChanged();
        }
        // Visibility is changed and animated only on a transition, so repeated updates in the same
        // state do not replay the slide.
        boolean enable = selectImages.size() != 0;
        if (enable) {
            // The count is formatted into string s_0003.
            tvOk.setText(getString(R.string.s_0003,selectImages.size()));
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
                slideInBottomBar(bottomLayout);
            }
        } else {
            tvOk.setText(null);
            if (bottomLayout.getVisibility() != View.GONE) {
                bottomLayout.setVisibility(View.GONE);
                slideOutBottomBar(bottomLayout);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closeActivity is inherited from PictureBaseActivity and runs after the default back
        // handling.
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreate.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        // Clears the media held by the shared ImagesObservable instance when this screen goes
        // away.
        ImagesObservable.getInstance().clearLocalMedia();
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so an OK from the editor or from any other started
        // activity passes RESULT_OK on and closes this screen. The result Intent is not forwarded.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            VideoSelectActivity.this.finish();
        }
    }

    /**
     * 从底部滑动显示
     */
    private void slideInBottomBar(View view) {
        // Y moves from 1.0 to 0.0 of the view's own height, so the bar rises from one bar height
        // below its place over 150 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        mHiddenAction.setDuration(150);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(mHiddenAction);
    }

    /**
     * 向底部滑动隐藏
     */
    private void slideOutBottomBar(View view) {
        // Mirror of slideInBottomBar: Y goes from 0.0 to 1.0 of the view's own height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        mHiddenAction.setDuration(150);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(mHiddenAction);
    }

    /**
     * Strip adapter built on DragItemAdpapter's data list; every item shows a thumbnail, a
     * duration and a delete button.
     */
    private class VideoDragAdapter extends DragItemAdpapter {

        public VideoDragAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            // A null data list counts as empty.
            return getDatas() == null ? 0 : getDatas().size();
        }


        @Override
        public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int srcPosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();

            int itemCount = getItemCount();
            // The swap happens only when both positions are below the item count.
            if (srcPosition < itemCount && targetPosition < itemCount) {
                Collections.swap(getDatas(), srcPosition, targetPosition);
                notifyItemMoved(srcPosition, targetPosition);
                // notifyItemMoved does not rebind the holders, so the position tags on both delete
                // buttons are swapped by hand. Without this, a delete after a drag would remove
                // the item at the old index.
                View deleteImageView = srcHolder.itemView.findViewById(R.id.delete);
                deleteImageView.setTag(R.id.position, targetPosition);
                View targetDeleteImg = targetHolder.itemView.findViewById(R.id.delete);
                targetDeleteImg.setTag(R.id.position, srcPosition);
            }
            onItemClear(srcHolder);
        }


        private LayoutInflater inflater;
        /**
         * 80 dp converted to pixels and used as the Glide size of each thumbnail.
         */
        private int thumbSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 80);
        /**
         * Shared by all delete buttons. A missing or wrong position tag throws on the cast, and
         * the exception is only printed.
         */
        private View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int index = (int) view.getTag(R.id.position);
                    if (deleteListener != null)
                        deleteListener.onDeleteClick(index, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((DragViewHolder) holder, position);
        }

        /**
         * The inflater is created from the first parent's context and reused. viewType is ignored,
         * so every item uses layout_video.
         */
        public DragViewHolder createItemHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View v = inflater.inflate(R.layout.layout_video, parent, false);
            VideoViewHolder videoViewHolder = new VideoViewHolder(v);
            return videoViewHolder;
        }

        public void bindItemHolder(DragViewHolder holder, int position) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // The listener and the position tag are reset on each bind because holders are
                // recycled across positions.
                videoViewHolder.deleteButton.setOnClickListener(deleteClickListener);
                videoViewHolder.deleteButton.setTag(R.id.position, position);
                LocalMedia localMedia = (LocalMedia) getDatas().get(position);
                // Local videos load from their file path, while server entries have none and fall
                // back to the cover URL.
                String path = localMedia.getPath();
                if (StringUtils.isEmptyOrNullStr(path))
                    path = localMedia.getCover();
                // Thumbnails are decoded at a thumbSize square, center-cropped, with a placeholder
                // while loading.
                ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                        .override(new ImageLoaderOptions.ImageSize(thumbSize, thumbSize))
                        .placeholder(R.drawable.video_loading)
                        .centerCrop()
                        .build();
                options.apply(Glide.with(VideoSelectActivity.this).load(path).asBitmap())
                        .into(videoViewHolder.thumbnail);
                // For server entries this is the value scaled by 1000 in buildLocalMedias.
                videoViewHolder.durationText.setText(DateUtils.timeParse(localMedia.getDuration()));
            }
        }
    }

    /**
     * Finds the thumbnail, delete button and duration text of layout_video once, so binds can
     * reuse them.
     */
    final class VideoViewHolder extends DragItemAdpapter.DragViewHolder {

        RoundedImageView thumbnail;
        ImageView deleteButton;
        TextView durationText;

        public VideoViewHolder(View v) {
            super(v);
            thumbnail = (RoundedImageView) v.findViewById(R.id.image);
            deleteButton = (ImageView) v.findViewById(R.id.delete);
            durationText = (TextView) v.findViewById(R.id.time);
        }
    }

    /**
     * Lets the strip's delete buttons report the tapped adapter position back to the activity.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int Position, View view);
    }
}

/*
 * Shows a full-screen card for a match between two users and lets the user save and share it as an
 * image. A match bean is read from the launch data and bound into the date, room id, two avatars,
 * names and optional hat icons. resetState hides every view, cancels the animators and starts
 * playback, and both initData and onNewIntent run it after binding. If the configured APNG file
 * exists locally, the views are revealed on timers over a one-shot animation; otherwise they all
 * appear at once. The save button becomes clickable only when its fade-in ends, and pressing it
 * snapshots the container's drawing cache, writes a PNG on an IO thread and hands the path to the
 * share helper on the main thread.
 */
package com.evmebex.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.loader.ApngConfigurator;
import com.evmebex.apng.loader.ApngPlayListener;
import com.evmebex.apng.task.ApngTask;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.contract.ChatRoomManagerContract;
import com.evmebex.chatroom.download.DownloadPathResolver;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.widgets.imageview.NewCircleImageView;
import com.evmebex.widgets.keyboard.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ChatRoom4MatchOKActivity extends BaseMvpActivity {

    /**
     * Root view whose drawing cache becomes the shared image. Caching is enabled in initData, and
     * the buttons are hidden before each capture so they stay out of the picture.
     */
    private View shareContainer;
    private TextView dateText;
    private TextView idText;
    private Button saveShareButton;
    private Button closeButton;

    private ImageView background;
    private ApngSurfaceView animView;
    /**
     * Still image that stands in for the APNG surface. A SurfaceView draws to its own surface,
     * which a view's drawing cache does not hold, so this cover is what the snapshot shows in that
     * area.
     */
    private ImageView animCover;

    private NewCircleImageView publisherAvatar;
    private NewCircleImageView loverAvatar;
    private TextView publisherNameText;
    private TextView loverNameText;
    private ImageView publisherHat;
    private ImageView loverHat;

    /**
     * Bound from the launch data; when it is null, initData finishes the activity before any view
     * is looked up.
     */
    private ChatRoom4MatchQSCGBean matchData;
    /**
     * Path of the last PNG written. It is reused while the file still exists and is cleared by
     * resetState, so a new showing writes a fresh capture.
     */
    private String screenshotPath;
    /**
     * Recreated on every save-button fade-in and kept only so hideAllViews can cancel the running
     * one.
     */
    private ObjectAnimator saveShareAnimator;

    /**
     * Also recreated on each start; the six avatar, name and hat animators below are built once
     * and then restarted.
     */
    private ObjectAnimator backgroundAnimator;
    private ObjectAnimator publisherAvatarAnimator;
    private ObjectAnimator loverAvatarAnimator;
    private ObjectAnimator publisherHatAnimator;
    private ObjectAnimator loverHatAnimator;
    private ObjectAnimator publisherNameAnimator;
    private ObjectAnimator loverNameAnimator;

    /**
     * initHandler returns null, so the activity runs without a presenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return initHandler();
    }

    /**
     * Bitmap taken from the container's drawing cache, read by the background save task and
     * recycled in onDestroy.
     */
    Bitmap screenshot = null;
    /**
     * Limits how many delayed capture attempts are made while the drawing cache comes back null;
     * success and error both reset it to 0.
     */
    int retryCount = 0;

    /**
     * Hides the buttons, shows the cover and captures the container. If no bitmap is available
     * yet, it schedules another attempt; otherwise it saves and shares through an Rx chain whose
     * callbacks restore the buttons.
     */
    private void saveAndShareScreenshot() {
        if (shareContainer == null) return;
        if (animCover != null) {
            animCover.setVisibility(View.VISIBLE);
        }
        // The buttons are made GONE before capture so they are left out of the image; they become
        // visible again in onNext or onError.
        saveShareButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        saveShareButton.invalidate();
        closeButton.invalidate();
        shareContainer.buildDrawingCache();
        screenshot = shareContainer.getDrawingCache();
        // A null cache while retries remain re-runs the whole method after 2000 ms. The save
        // branch runs once a bitmap exists or the retry limit is reached.
        if (screenshot == null && retryCount < 3) {
            shareContainer.postDelayed(() -> {
                saveAndShareScreenshot();
                retryCount++;
            }, 2000);
        } else {
            // Runs on an IO thread. It writes the bitmap once per showing, at compression quality
            // 50, into the cache directory under a name carrying the current millis, then emits
            // that path. A later press reuses the same file while it exists.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    if (screenshotPath == null || !FileUtils.isFileExists(screenshotPath)) {
                        screenshotPath = CacheDirs.getCacheDirPath(ChatRoom4MatchOKActivity.this) + "lyg_" + System.currentTimeMillis() + ".png";
                        if (BitmapDecoder.saveBitmap(screenshot, screenshotPath, 50, false)) {
                            emitter.onNext(screenshotPath);
                        } else {
                            // A failed write becomes an error, which the observer turns into a
                            // toast.
                            emitter.onError(new Exception("no file"));
                        }
                        emitter.onComplete();
                    } else {
                        // The cached-file branch emits only onNext. The observer acts on onNext
                        // alone, so sharing still happens.
                        emitter.onNext(screenshotPath);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String path) {
                            // Back on the main thread: the counter and buttons are restored first,
                            // so they come back even when there is no room to share to.
                            retryCount = 0;
                            saveShareButton.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.VISIBLE);
                            ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
                            // Sharing needs a current room with a nonzero id. Without one, the
                            // image is saved but nothing is shared.
                            if (chatRoomInfo != null && chatRoomInfo.getRoom() != null && chatRoomInfo.getRoom().getId() != 0) {
                                String headPath = ImageLoader.getInstance().getAvatarUrl(ValueOf.toString(chatRoomInfo.getRoom().getId()), chatRoomInfo.getRoom().getT());
                                // Passes the saved image path, the room's avatar URL and the room
                                // id as a string to the share helper.
                                ShareHelper.share(ChatRoom4MatchOKActivity.this, path, null, null, headPath, ValueOf.toString(chatRoomInfo.getRoom().getId()), 18);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure in the save task lands here. The user sees a toast and
                            // the buttons return so they can try again.
                            retryCount = 0;
                            ToastUtil.showShort(R.string.save_image_failed);
                            saveShareButton.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_ok;
    }

    @Override
    protected void initData() {
        // loadIntentData may already call finish on a missing bundle; a null bean then also
        // finishes here and skips the view setup.
        loadIntentData();
        if (this.matchData == null) {
            finish();
        } else {
            screenshotPath = null;
            shareContainer = findViewById(R.id.container);
            // Must be on before getDrawingCache is used in saveAndShareScreenshot.
            shareContainer.setDrawingCacheEnabled(true);
            dateText = findViewById(R.id.tvDate);
            idText = findViewById(R.id.tvID);
            saveShareButton = findViewById(R.id.btnSaveAndShare);
            closeButton = findViewById(R.id.btnClose);
            background = findViewById(R.id.ivBackground);
            animView = findViewById(R.id.ivAnim);
            animCover = findViewById(R.id.ivAnimCover);
            publisherAvatar = findViewById(R.id.civAvatar0);
            loverAvatar = findViewById(R.id.civAvatar1);
            publisherNameText = findViewById(R.id.tvName0);
            loverNameText = findViewById(R.id.tvName1);
            publisherHat = findViewById(R.id.ivHat0);
            loverHat = findViewById(R.id.ivHat1);
            // Binding needs the views found above, because bindMatchData returns early while
            // dateText is still null.
            bindMatchData();
            setOnClickListener(saveShareButton, closeButton);
            // Runs after the lookups because hideAllViews and playAnimation use the views with no
            // null checks.
            resetState();
            // Pushes the close button below the display cutout. With a notch of 80 px and 15 dp
            // equal to 45 px at density 3, topMargin becomes 125 px.
            RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            tvLp.topMargin = NotchScreenUtil.getNotchSizeHeight(this) + DensityUtil.dip2px(15);
        }
    }

    /**
     * Fills every data-driven view from matchData. It returns without changes if there is no bean
     * or the views have not been looked up yet.
     */
    private void bindMatchData() {
        KeyboardUtils.hideKeyboard(getContext());
        if (matchData == null || dateText == null) return;
        // Defaults to today's date. A nonzero time is treated as seconds and formatted in UTC:
        // 86400 becomes 86,400,000 ms, which is 2 January 1970 in the year-month-day pattern.
        String date = DateUtil.getNowString("yyyy年MM月dd日");
        if (0 !=  matchData.getTime()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            date = DateUtil.millis2String(matchData.getTime() * 1000L, sdf);
        }

        dateText.setText(date);
        ImageLoader.getInstance().loadAvatar(publisherAvatar,
                matchData.getPublishedUserId(), matchData.getPublishedUserT());
        ImageLoader.getInstance().loadAvatar(loverAvatar,
                matchData.getLoveUserId(), matchData.getLoveUserT());
        // Null or empty names are shown as blank text rather than passed through.
        publisherNameText.setText(StringUtils.isEmptyOrNullStr(this.matchData.getPublishedUserName()) ? "" : this.matchData.getPublishedUserName());
        loverNameText.setText(StringUtils.isEmptyOrNullStr(this.matchData.getLoveUserName()) ? "" : this.matchData.getLoveUserName());
        updateHat(publisherHat, matchData.isPublishedUserHaveCap(), matchData.getPublishedUserInSeatType());
        updateHat(loverHat, matchData.isLoveUserHaveCap(), matchData.getLoveUserInSeatType());
        // The room id is inserted into a localized string resource.
        idText.setText(getString(R.string.chat_room_jy_id_qscg, matchData.getRoomID()));
    }

    /**
     * 显示或隐藏帽子图标.
     *
     * @param imageView 图标控件
     * @param isVisible 是否显示
     * @param typeValue 座位类型，为 5 时使用 hat0，否则使用 hat1
     */
    private void updateHat(ImageView imageView, boolean isVisible, int typeValue) {
        // Accepts a null view. Hiding swaps in a 1 px transparent drawable, but only when the view
        // was not already GONE.
        if (imageView != null) {
            if (isVisible) {
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView.setImageResource(typeValue == 5 ? R.drawable.chatroom_jy_hat0 : R.drawable.chatroom_jy_hat1);
            } else {
                if (imageView.getVisibility() != View.GONE) {
                    imageView.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.trans_1px);
                }
            }
        }
    }

    /**
     * Cancels every animator, then hides the views. The date, id and save button become INVISIBLE
     * so they keep their layout space, while the rest become GONE. The view fields must already be
     * set.
     */
    private void hideAllViews() {
        // Cancelling runs each listener's onAnimationCancel, which also hides its target view.
        if (saveShareAnimator != null) {
            saveShareAnimator.cancel();
        }
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        if (publisherAvatarAnimator != null) {
            publisherAvatarAnimator.cancel();
        }
        if (loverAvatarAnimator != null) {
            loverAvatarAnimator.cancel();
        }
        if (publisherNameAnimator != null) {
            publisherNameAnimator.cancel();
        }
        if (loverNameAnimator != null) {
            loverNameAnimator.cancel();
        }
        if (publisherHatAnimator != null) {
            publisherHatAnimator.cancel();
        }
        if (loverHatAnimator != null) {
            loverHatAnimator.cancel();
        }
        // Clears the surface background and stops any APNG that is still playing, so a restart
        // begins from a blank surface.
        animView.setBackgroundResource(R.drawable.trans_1px);
        animView.stop();
        animCover.setVisibility(View.GONE);
        background.setVisibility(View.GONE);
        publisherAvatar.setVisibility(View.GONE);
        loverAvatar.setVisibility(View.GONE);
        publisherNameText.setVisibility(View.GONE);
        loverNameText.setVisibility(View.GONE);
        publisherHat.setVisibility(View.GONE);
        loverHat.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        dateText.setVisibility(View.INVISIBLE);
        idText.setVisibility(View.INVISIBLE);
        saveShareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts a showing. The path is cleared so the next save captures again, and the button stays
     * unclickable until its fade-in ends. Only then are the views hidden and playback started.
     */
    private void resetState() {
        screenshotPath = null;
        saveShareButton.setClickable(false);
        hideAllViews();
        playAnimation();
    }

    /**
     * Alpha runs from 1 to 1, so this animator serves as a 1500 ms timer. Its start reveals the
     * background, close button, date and id.
     */
    private void startBackgroundFadeIn() {
        backgroundAnimator = ObjectAnimator.ofFloat(background, "alpha", new float[]{1.0f, 1.0f});
        backgroundAnimator.setInterpolator(new LinearInterpolator());
        backgroundAnimator.setDuration(10L);
        backgroundAnimator.setStartDelay(1500);
        backgroundAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (background != null && background.getVisibility() != View.VISIBLE) {
                    background.setVisibility(View.VISIBLE);
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                if (dateText != null) {
                    dateText.setVisibility(View.VISIBLE);
                }
                if (idText != null) {
                    idText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (background != null && background.getVisibility() != View.GONE) {
                    background.setVisibility(View.GONE);
                }
            }
        });
        backgroundAnimator.start();

    }

    /**
     * Builds the six fade-ins lazily, once per activity, and then starts them together. Each waits
     * 2500 ms and fades from 0 to 1 over 1000 ms, so the avatars, names and hats are fully opaque
     * about 3.5 s after playAnimation.
     */
    private void startAvatarAnimations() {
        if (publisherAvatarAnimator == null) {
            publisherAvatarAnimator = ObjectAnimator.ofFloat(publisherAvatar, "alpha", new float[]{0.0f, 1.0f});
            publisherAvatarAnimator.setInterpolator(new LinearInterpolator());
            publisherAvatarAnimator.setStartDelay(2500);
            publisherAvatarAnimator.setDuration(1000L);
            publisherAvatarAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The view is made visible when the delayed start fires, so it stays hidden
                    // during the 2500 ms delay instead of showing at alpha 0.
                    if (publisherAvatar != null && publisherAvatar.getVisibility() != View.VISIBLE) {
                        publisherAvatar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (publisherAvatar != null && publisherAvatar.getVisibility() != View.GONE) {
                        publisherAvatar.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (loverAvatarAnimator == null) {
            loverAvatarAnimator = ObjectAnimator.ofFloat(loverAvatar, "alpha", new float[]{0.0f, 1.0f});
            loverAvatarAnimator.setInterpolator(new LinearInterpolator());
            loverAvatarAnimator.setStartDelay(2500);
            loverAvatarAnimator.setDuration(1000L);
            loverAvatarAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (loverAvatar.getVisibility() != View.VISIBLE) {
                        loverAvatar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (loverAvatar.getVisibility() != View.GONE) {
                        loverAvatar.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (publisherNameAnimator == null) {
            publisherNameAnimator = ObjectAnimator.ofFloat(publisherNameText, "alpha", new float[]{0.0f, 1.0f});
            publisherNameAnimator.setInterpolator(new LinearInterpolator());
            publisherNameAnimator.setStartDelay(2500);
            publisherNameAnimator.setDuration(1000L);
            publisherNameAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (publisherNameText != null && publisherNameText.getVisibility() != View.VISIBLE) {
                        publisherNameText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (publisherNameText != null && publisherNameText.getVisibility() != View.GONE) {
                        publisherNameText.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (loverNameAnimator == null) {
            loverNameAnimator = ObjectAnimator.ofFloat(loverNameText, "alpha", new float[]{0.0f, 1.0f});
            loverNameAnimator.setInterpolator(new LinearInterpolator());
            loverNameAnimator.setStartDelay(2500);
            loverNameAnimator.setDuration(1000L);
            loverNameAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (loverNameText != null && loverNameText.getVisibility() != View.VISIBLE) {
                        loverNameText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (loverNameText != null && loverNameText.getVisibility() != View.GONE) {
                        loverNameText.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (publisherHatAnimator == null) {
            publisherHatAnimator = ObjectAnimator.ofFloat(publisherHat, "alpha", new float[]{0.0f, 1.0f});
            publisherHatAnimator.setInterpolator(new LinearInterpolator());
            publisherHatAnimator.setStartDelay(2500);
            publisherHatAnimator.setDuration(1000L);
            publisherHatAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (publisherHat != null && publisherHat.getVisibility() != View.VISIBLE) {
                        publisherHat.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (publisherHat != null && publisherHat.getVisibility() != View.GONE) {
                        publisherHat.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (loverHatAnimator == null) {
            loverHatAnimator = ObjectAnimator.ofFloat(loverHat, "alpha", new float[]{0.0f, 1.0f});
            loverHatAnimator.setInterpolator(new LinearInterpolator());
            loverHatAnimator.setStartDelay(2500);
            loverHatAnimator.setDuration(1000L);
            loverHatAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (loverHat != null && loverHat.getVisibility() != View.VISIBLE) {
                        loverHat.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (loverHat != null && loverHat.getVisibility() != View.GONE) {
                        loverHat.setVisibility(View.GONE);
                    }
                }
            });
        }

        // On later showings these reuse the instances cancelled in hideAllViews, and start()
        // replays them from the beginning with the same delay.
        publisherAvatarAnimator.start();
        loverAvatarAnimator.start();
        publisherNameAnimator.start();
        loverNameAnimator.start();
        publisherHatAnimator.start();
        loverHatAnimator.start();
    }

    /**
     * Fades the save button in over 1000 ms, accelerating. The button is shown but not clickable
     * while the fade runs, and becomes clickable at the end.
     */
    private void startSaveButtonFadeIn() {
        saveShareAnimator = ObjectAnimator.ofFloat(saveShareButton, "alpha", new float[]{0.0f, 1.0f});
        saveShareAnimator.setInterpolator(new AccelerateInterpolator());
        saveShareAnimator.setDuration(1000L);
        saveShareAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (saveShareButton != null && saveShareButton.getVisibility() != View.VISIBLE) {
                    saveShareButton.setVisibility(View.VISIBLE);
                }
                if (saveShareButton != null) {
                    saveShareButton.setClickable(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (saveShareButton != null) {
                    saveShareButton.setClickable(true);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (saveShareButton != null) {
                    saveShareButton.setVisibility(View.GONE);
                    saveShareButton.setClickable(false);
                }
            }
        });
        saveShareAnimator.start();
    }

    /**
     * Looks up the locally downloaded match animation. It falls back to showing everything at once
     * when no URL is configured or the file is missing. Otherwise it starts the timed reveals and
     * plays the APNG once on the surface.
     */
    private void playAnimation() {
        // The URL comes from the shared chat room manager's match animation config, and the
        // resolver maps it to a local file path.
        String fileName = DownloadPathResolver.getLocalPath(ChatRoomManager.getInstance().getMatchAnimConfig().getUrl());
        if (StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getMatchAnimConfig().getUrl()) || !FileUtils.isFileExists(fileName)) {
            showAllViews();
            return;
        }
        String endFixTo = SourceWapper.file(fileName);
        try {
            if (animView.getVisibility() != View.VISIBLE) {
                animView.setVisibility(View.VISIBLE);
            }
            //显示一些组件的delay
            startBackgroundFadeIn();
            startAvatarAnimations();

            // Play count and repeat count are both set to 1. onPlayEnd then starts the save button
            // fade.
            ApngConfigurator.getInstance().load(endFixTo).setPlayCount(1).setRepeatCount(1).into(animView, new ApngPlayListener() {
                @Override
                public void onPlayStart(ApngTask task) {
                    super.onPlayStart(task);
                    if (animView.getVisibility() != View.VISIBLE) {
                        animView.setVisibility(View.VISIBLE);
                    }
                    if (animCover != null) {
                        animCover.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPlayEnd(ApngTask task) {
                    super.onPlayEnd(task);
                    startSaveButtonFadeIn();
                }

                @Override
                public void onFrameUpdate(ApngTask task, int totalFrame, int currentFrame) {
                    super.onFrameUpdate(task, totalFrame, currentFrame);
                    if (totalFrame - 1 == currentFrame) {
                        if (animView != null) {
                            animView.setVisibility(View.GONE);
                        }
                        if (animCover != null) {
                            animCover.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPlayError(ApngTask task) {
                    super.onPlayError(task);
                    if (animView.getVisibility() != View.GONE) {
                        animView.setVisibility(View.GONE);
                    }
                    ApngConfigurator.getInstance().release(endFixTo);
                    showAllViews();
                }
            });
        } catch (Exception e) {
            showAllViews();
        }
    }

    /**
     * Shows every view immediately and fades in the save button. It is used when there is no
     * usable animation or playback fails.
     */
    private void showAllViews() {
        animCover.setVisibility(View.VISIBLE);
        background.setVisibility(View.VISIBLE);
        publisherAvatar.setVisibility(View.VISIBLE);
        loverAvatar.setVisibility(View.VISIBLE);
        publisherNameText.setVisibility(View.VISIBLE);
        loverNameText.setVisibility(View.VISIBLE);
        publisherHat.setVisibility(View.VISIBLE);
        loverHat.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        idText.setVisibility(View.VISIBLE);
        startSaveButtonFadeIn();
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btnSaveAndShare) {
            saveAndShareScreenshot();
        } else if (view.getId() == R.id.btnClose) {
            finish();
        }
    }

    /**
     * Reads the match bean from the bundle held by IntentManager. A missing bundle finishes the
     * activity and leaves matchData unchanged.
     */
    private void loadIntentData() {
        BundleData bd = IntentManager.get().getData(this);
        if (bd == null) {
            finish();
        } else {
            // An object of another type under this key throws ClassCastException; a missing key
            // leaves matchData null.
            this.matchData = (ChatRoom4MatchQSCGBean) bd.get("key_chatroom_MATCH_qscg_data");
        }
    }

    @Override
    protected void preInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowAttribute = getWindow().getAttributes();
            windowAttribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(windowAttribute);
        }
    }

    @Override
    public boolean isAlived() {
        return isFinishing() ? false : true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Always returns null; it is the presenter returned from createPresenter.
     */
    public ChatRoomManagerContract.ManagerPresenter initHandler() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, false, true, Color.TRANSPARENT, Color.BLACK, false);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    protected void onDestroy() {
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
            screenshot = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            hideAllViews();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData();
        bindMatchData();
        resetState();
    }
}

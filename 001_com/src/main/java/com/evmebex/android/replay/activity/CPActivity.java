/*
 * Shows a promotional page described by a CPConfig passed in the intent: a header image, a
 * background, a bottom button image and a carousel of banner pages, all loaded from files under
 * the config's directory. initView builds the carousel with CPAdapter, starts it on the middle
 * page and scales the side pages with ScaleTransformer. Once the first layout has happened, it
 * sizes the header, pager and button from the screen width. The bottom button hands the config's
 * link to UrlParser, falls back to a web view, and closes the screen. Page entry and button taps
 * are both reported to EventTracker, and GSYVideoManager playback is paused in onPause and
 * released in onDestroy.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.humrousz.sequence.view.AnimatedImageView;
import com.lancewu.graceviewpager.GracePageTransformer;
import com.lancewu.graceviewpager.GracePagerAdapter;
import com.lancewu.graceviewpager.GraceViewPager;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.adapter.CPAdapter;
import com.evmebex.android.video.VideoEventListener;
import com.evmebex.cp.CPConfig;
import com.evmebex.image.FileImageLoader;
import com.evmebex.image.ImageLoader;

import java.io.File;
import java.util.List;

@SuppressWarnings("unused")
public class CPActivity extends BaseMvpActivity {

  /**
   * Set only in onCreate, from the cp_activity_res_key extra.
   */
  private CPConfig config;

  private AnimatedImageView bottomImage;

  private ImageView backButton;

  private RelativeLayout titleLayout;

  private AnimatedImageView bannerImage;

  private GraceViewPager viewPager;

  private ImageView backgroundImage;

  private CPAdapter adapter;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The config is checked before super.onCreate. The screen finishes when the config is missing
    // or its getBanner() list is null or empty; initView returns early in that case, and other
    // later code reads config without null checks.
    if (getIntent() != null) {
      config = getIntent().getParcelableExtra("cp_activity_res_key");
    }
    if (config == null || config.getBanner() == null || config.getBanner().isEmpty()) {
      // super.onCreate runs on the bail-out path too, because Android requires every onCreate
      // override to call it.
      super.onCreate(savedInstanceState);
      finish();
      return;

    }

    super.onCreate(savedInstanceState);
    // Records one page-entry event per creation, keyed by the config title, with a fixed operation
    // label.
    new EventTracker().event("SpringActivity")
        .put("SA_event_key", config.getTitle())
        .put("SA_operation", "\u8fdb\u5165\u9875\u9762")
        .commit();
  }

  /**
   * Returns null because this screen has no presenter.
   */
  @Override public MvpPresenter createPresenter() {
    return null;
  }

  @Override public boolean isImmersive() {
    return true;
  }

  /**
   * Uses a transparent status bar; the title row is pushed below it later in the layout listener.
   */
  @Override public void setupImmersive() {
    ImmersiveModeUtils.immersiveAboveAPI23(this,
        ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.transparent),
        ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
  }





  @Override public void initView() {
    backButton = findViewById(R.id.cp_back);
    titleLayout = findViewById(R.id.title);
    bannerImage = findViewById(R.id.banner_image);
    backgroundImage = findViewById(R.id.background);
    bottomImage = findViewById(R.id.bottom_image);
    viewPager = findViewById(R.id.id_viewpager);
    if (config == null || config.getBanner() == null || config.getBanner().isEmpty()) {
      return;
    }
    // The carousel pages come from getBanner2000(); the start page and the delayed call below both
    // use index size / 2 of this list.
    final List banners = config.getBanner2000();


    adapter = new CPAdapter(banners);
    // Only onVideoPlay acts. It passes the page now showing and the config title to
    // trackVideoPlay, and the null checks make it a no-op while any of the three fields is unset.
    adapter.setVideoListener(new VideoEventListener() {
      @Override public void onVideoPlay() {
        if(viewPager==null || adapter==null || config==null) return;
        int pos = viewPager.getCurrentItem();
        adapter.trackVideoPlay(pos,config.getTitle());
      }

      @Override public void onVideoPause() {

      }

      @Override public void onVideoComplete() {

      }

      @Override public void onVideoError() {

      }

      @Override public void onVideoRelease() {

      }
    });
    adapter.setBasePath(config.getDir());
    viewPager.setGraceAdapter(adapter);
      // Starts on the middle banner without animation; with 5 banners that is index 2, and with 4
      // banners it is also index 2.
      viewPager.setCurrentItem(banners.size() / 2, false);
    viewPager.setGracePageTransformer(false, new ScaleTransformer(adapter));

      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
              // Each page selection passes the newly selected position to pauseVideoAt.
              adapter.pauseVideoAt(position);
          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
      });

    backButton.setOnClickListener(this);
    bottomImage.setOnClickListener(this);
    // Paths are built by plain string concatenation, so getDir() must end with a separator for
    // these files to resolve.
    FileImageLoader.load(bottomImage, new File(config.getDir() + config.getBtnImg()));
    FileImageLoader.load(bannerImage, new File(config.getDir() + config.getUseBanner()));
    // The transparent drawable serves as both the placeholder and the error image.
    ImageLoader.getInstance()
        .display(new File(config.getDir() + config.getBackImg()), backgroundImage, R.drawable.trans, R.drawable.trans);

    viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // The listener removes itself first, so the sizing runs only on the first layout pass.
        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // On API 23 and above, the title row gets a top margin equal to the status bar height,
        // matching the immersive setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && titleLayout.getLayoutParams() != null) {
          ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleLayout.getLayoutParams();
          layoutParams.topMargin = DeviceUtils.getStatusBarHeight(CPActivity.this);
          titleLayout.setLayoutParams(layoutParams);
        }
        int width = DeviceUtils.getScreenWidth(CPActivity.this);
        // Header height is 16:9 of the screen width; a width of 1080 px gives 1080 / 16 * 9 =
        // 607.5, truncated to 607.
        int height = (int) (width / 16F * 9F);
        if (bannerImage != null) {
          ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bannerImage.getLayoutParams();
          lp.height = height;
        }

        if (viewPager != null) {
          ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
          // The pager starts lyg_padding_17 above the header's bottom edge, so the cards overlap
          // the header.
          lp2.topMargin = height - ResUtil.getDimens(CPActivity.this, R.dimen.lyg_padding_17);
        }
        if (bottomImage != null) {
          ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) bottomImage.getLayoutParams();
          // Button height grows by 96 units per 360 of width; a width of 1080 px gives 288.
          float v = width / 360F * 96;
          lp4.height = (int) v;
        }
      }
    });
    // After 300 ms, pauseVideoAt is called for the middle page, the same index the pager started
    // on.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        adapter.pauseVideoAt(banners.size()/2);
      }
    },300);
  }

  @Override protected void initData() {
    super.initData();

  }

  @Override public int getLayoutId() {
    return R.layout.activity_cp;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.cp_back:
        finish();
        break;
      case R.id.bottom_image:
        if (config != null) {
          // When UrlParser.dispatch returns false, the link is opened in BaseGreenWebViewActivity
          // instead.
          if (!UrlParser.dispatch(this, config.getLink())) {
            Intent intent = new Intent(CPActivity.this, BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", config.getLink());
            startActivity(intent);
          }
          new EventTracker().event("SpringActivity")
              .put("SA_event_key", config.getTitle())
              .put("SA_operation", "\u6309\u94ae\u70b9\u51fb")
              .commit();
        }
        // The screen closes after a button tap even when config is null.
        finish();
        break;
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Only the player currently registered with GSYVideoManager is told to pause; with no
    // listener, nothing happens.
    if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().listener() != null) {
      com.shuyu.gsyvideoplayer.GSYVideoManager.instance().listener().onVideoPause();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
  }

  // scales pages down to 0.76 as they move away from the center
  private class ScaleTransformer extends GracePageTransformer {

    ScaleTransformer(@NonNull GracePagerAdapter adapter) {
      super(adapter);
    }

    /**
     * Pages more than one page-width from the center stay at the minimum 0.76. Inside that range,
     * the scale rises linearly to 1.0 at the center: position 0 gives 1.0, ±0.5 gives 0.88 and ±1
     * gives 0.76.
     */
    @Override
    public void a(@NonNull View view, float position) {
      if (position < -1.0F || position > 1.0F) {
        view.setScaleX(0.76F);
        view.setScaleY(0.76F);
        return;
      }

      float scaleValue = 0.24000001F * (1 - Math.abs(position)) + 0.76F;
      view.setScaleX(scaleValue);
      view.setScaleY(scaleValue);
    }

  }
}

/*
 * Shows a full-screen splash advertisement described by a serialized config passed in the
 * launching intent. onCreate reads the config, resolves a local image path for its picture and
 * decodes it with loadBitmap. If any of these steps yields nothing, the activity finishes at once
 * with no transition. Otherwise it records a view event with one of two trackers, chosen by the
 * is_from_main extra, and starts a SplashCountDownTimer sized to the display time. onClick handles
 * taps on the skip button and the image, and onDestroy cancels the timer and recycles the bitmap.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.AppSplashSwitchView;
import com.evmebex.android.clickaction.aliaction.SkipClickAction;
import com.evmebex.android.clickaction.aliaction.SplashClickAction;
import com.evmebex.android.clickaction.aliaction.SplashViewAction;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;

import java.io.File;

import unnamed.SplashCountDownTimer;

/**
 * 启动页广告
 */
public class SplashADActivity extends Activity implements View.OnClickListener {

    private ImageView splashImage;
    private TextView ignoreButton;

    private V2SplashConfigEntity splashConfig;

    CountDownTimer timer;
    private Bitmap splashBitmap;
    private boolean fromMain = false;

    /**
     * Returns null when the file does not exist or decoding throws; the exception is swallowed, so
     * callers need only a null check. When the application asks for scaling, the image goes
     * through ImageUtil with 720 by 720 arguments instead of BitmapFactory at full size.
     */
    private Bitmap loadBitmap(String src) {
        Bitmap bitmap = null;
        try {
            if (new File(src).exists()) {
                if(!MyApplication.getInstance().shouldScaleImages()){
                    bitmap = BitmapFactory.decodeFile(src);
                }else{

                    bitmap = ImageUtil.getBitmapFromFile(src, 720, 720);
                }
            }
        } catch (Exception e) {

        }

        return bitmap;
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // A skip records a skip event only when a config is present, then closes with no exit
        // animation.
        if (v.getId() == R.id.ignore_btn) {
            if(splashConfig!=null){
                SkipClickAction tracker = new SkipClickAction(this);
                tracker.setSkipParams(splashConfig.getId(),splashConfig.getUrl(),splashConfig.getTitle());
                tracker.track();
            }
            finish();
            overridePendingTransition(0, 0);
        } else if (v.getId() == R.id.splash_src) {
            // A tap on the image does nothing unless the config has a non-empty URL. In that case
            // it tracks the click, opens the web view with the URL and title extras, and finishes
            // so the splash is not on the back stack.
            if (splashConfig != null && !StringUtils.isEmptyOrNull(splashConfig.getUrl())) {
                SplashClickAction tracker = new SplashClickAction(this);
                tracker.setClickParams(splashConfig.getId(),splashConfig.getUrl(),splashConfig.getTitle());
                tracker.track();
                //跳转到webview
                Intent intent = new Intent(SplashADActivity.this, BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", splashConfig.getUrl());
                intent.putExtra("webview_title", splashConfig.getTitle());
                SplashADActivity.this.startActivity(intent);
                finish();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config arrives under the "splash_key" extra; without it nothing is shown.
        splashConfig = (V2SplashConfigEntity) getIntent().getSerializableExtra("splash_key");

        if (splashConfig == null) {
            finish();
            // Passing 0 and 0 after finish suppresses the exit animation, so the early exit is not
            // visible.
            overridePendingTransition(0, 0);
            return;
        }

        setContentView(R.layout.activity_splash_ad);
        ignoreButton = (TextView) findViewById(R.id.ignore_btn);
        ignoreButton.setOnClickListener(this);

        splashImage = (ImageView) findViewById(R.id.splash_src);
        splashImage.setOnClickListener(this);

        String tmpPath = R.getSplashFilePath(this, splashConfig.getPic(), true);

        // A null or empty path ends the activity before any image is set.
        if (tmpPath == null || tmpPath.equalsIgnoreCase("")) {
            finish();
            overridePendingTransition(0, 0);
            return;
        } else {
            splashBitmap = loadBitmap(tmpPath);
            // A recycled bitmap cannot be drawn, so it is handled the same way as a failed load.
            if (splashBitmap == null || splashBitmap.isRecycled()) {
                finish();
                overridePendingTransition(0, 0);
                return;
            }
            splashImage.setImageBitmap(splashBitmap);

        }

        int displayTime = splashConfig.getShow_time();

        // A show time that is not positive falls back to 3 seconds. For example, show_time 0
        // becomes 3, which gives the timer 3000 ms.
        if (displayTime <= 0) {
            displayTime = 3;
        }

        // Picks the tracker: SplashViewAction when launched with is_from_main true,
        // AppSplashSwitchView otherwise. Both get the same time, title, id and URL.
        fromMain = getIntent().getBooleanExtra("is_from_main",false);

        if(fromMain){
            SplashViewAction tracker = new SplashViewAction(this);
            tracker.setViewParams(displayTime,splashConfig.getTitle(),splashConfig.getId(),splashConfig.getUrl());
            tracker.track();
        }else{
            AppSplashSwitchView tracker = new AppSplashSwitchView(this);
            tracker.setSplashSwitchParams(displayTime,splashConfig.getTitle(),splashConfig.getId(),splashConfig.getUrl());
            tracker.track();
        }


        // The total is in milliseconds with a 500 ms tick interval. For example, a display time of
        // 5 gives 5000 ms and about ten ticks.
        timer = new SplashCountDownTimer(this, displayTime * 1000,500);
        timer.start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when onCreate returned early. Cancelling stops further ticks once the
        // activity is gone.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }

        // Recycling frees the decoded pixels. The null check covers the early-exit paths where no
        // bitmap was loaded.
        if(splashBitmap!=null){
            if(!splashBitmap.isRecycled()){
                splashBitmap.recycle();
            }
            splashBitmap = null;
        }

        fromMain = false;
    }
}

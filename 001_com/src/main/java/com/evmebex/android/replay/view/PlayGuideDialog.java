/*
 * Shows a dialog whose paged banner holds four fixed guide images with a centered page indicator,
 * and a close view that dismisses it.
 */
package com.evmebex.android.replay.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.Holder;
import com.evmebex.widgets.banner.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 陪玩引导弹窗
 */
public class PlayGuideDialog extends AlertDialog {

    public PlayGuideDialog(@NonNull Context context) {
        super(context);
    }

    public PlayGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so the banner and close view can be found only once the
        // dialog is first shown.
        this.setContentView(R.layout.view_play_guide);
        ConvenientBanner convenientBanner = findViewById(R.id.banner);
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.icon_play_guide1);
        imageList.add(R.drawable.icon_play_guide2);
        imageList.add(R.drawable.icon_play_guide3);
        imageList.add(R.drawable.icon_play_guide4);
        // The creator returns a new BannerImageHolder each time it is called; the indicator array
        // gives the unselected drawable first and the selected one second.
        convenientBanner.setPages(new HolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, imageList).setPageIndicator(new int[]{R.drawable.unselected_radius, R.drawable.selected_radius}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        findViewById(R.id.view_play_guide_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Inner holder that builds one center-cropped ImageView in createView and reuses it in
     * updateUI, so updateUI only works on a holder whose createView has already run.
     */
    public class BannerImageHolder implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, Integer data) {
            // The data value is a drawable resource id from imageList, so it is set directly as
            // the image resource.
            imageView.setImageResource(data);
        }
    }
}

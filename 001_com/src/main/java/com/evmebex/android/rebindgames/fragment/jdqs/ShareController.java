package com.evmebex.android.rebindgames.fragment.jdqs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsShareBean;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.project.storage.CacheDirs;

/**
 * The share button of the mode data page: shares a picture of the page (without the tip bar)
 * with the share text of the mode shown. Click type 12 is the mode data page.
 */
class ShareController implements View.OnClickListener {

    private final Object titleBar;
    private final TipMarqueeView marqueeView;
    private final ScrollView container;
    private String sourceId;
    private JdqsShareBean shareBean;
    private boolean history;

    ShareController(Object titleBar, TipMarqueeView marqueeView, ScrollView container, String sourceId) {
        this.titleBar = titleBar;
        this.marqueeView = marqueeView;
        this.container = container;
        this.sourceId = sourceId;
    }

    /**
     * The share text of the mode shown (of the past seasons when history is set) and its source.
     */
    void updateShare(JdqsShareBean shareBean, boolean history, String sourceId) {
        this.shareBean = shareBean;
        this.history = history;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        if (shareBean == null || container == null || container.getWidth() == 0) {
            return;
        }
        boolean tipShown = marqueeView != null && marqueeView.getVisibility() == View.VISIBLE;
        if (tipShown) {
            marqueeView.setVisibility(View.GONE);
        }
        int height = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            height += container.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        container.draw(canvas);
        if (tipShown) {
            marqueeView.setVisibility(View.VISIBLE);
        }
        String path = CacheDirs.getImageDir(v.getContext()) + "lyg_" + System.currentTimeMillis() + ".png";
        boolean saved = BitmapUtils.saveBitmap(bitmap, path, 50);
        bitmap.recycle();
        if (saved) {
            ShareHelper.shareImage(v.getContext(), path, shareBean.getTitle(), shareBean.getSubTitle(),
                    shareBean.getImg(), sourceId, 12);
        }
    }
}

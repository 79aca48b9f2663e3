/*
 * Displays a bitmap through an image matrix built from two parts: baseMatrix fits the whole bitmap
 * into the view and is rebuilt on each layout, while suppMatrix holds the user's zoom and pan on
 * top of it. Changes go through postTranslate or zoomTo, which combine the two with
 * getImageViewMatrix and push the result to the view. Zoom is bounded by miniZoom and maxZoom,
 * which fitBitmap sets from the bitmap and view sizes, so a layout with a bitmap must run before
 * zooming. Animated scrolls and a back-key reset build on the same calls.
 */
package com.evmebex.android.chat.widget.switchimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    /**
     * Fit-to-view transform from fitBitmap; reset on each layout, so it never carries user zoom.
     */
    protected Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; its x scale is 1 while the image is at its
     * fitted size.
     */
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused output of getImageViewMatrix, overwritten on every call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    public ScaleImageView(Context context) {
        super(context);
        initView();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setScaleType(ScaleType.MATRIX);
    }

    protected Bitmap bitmap = null;
    protected Handler handler = new Handler();
    int viewWidth = -1, viewHeight = -1;
    private float scaleRate = 1.25f;

    /** 设置图片放大系数 */
    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    public void setSCALE_RATE(float SCALE_RATE) {
        this.scaleRate = SCALE_RATE;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // Image size is recorded only for a bitmap that is not recycled; the fit itself is redone
        // in onLayout.
        if(bitmap != null&&!bitmap.isRecycled()){
            setImageHeight(bitmap.getHeight());
            setImageWidth(bitmap.getWidth());
        }
        Drawable d = getDrawable();
        if (d != null)
            d.setDither(true);
    }
    protected void center(boolean horizontal, boolean vertical) {
        if (bitmap == null) {
            return;
        }
        // Maps the bitmap bounds through the current transform to find where the image sits in the
        // view.
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            int screenHeight = getHeight();
            // A shorter image is centred; a taller one is only pulled back so no gap shows at top
            // or bottom. Width follows the same rule.
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = getHeight() - rect.bottom;
            } else {
                deltaY = 0;
            }
        }
        if (horizontal) {
            int screenWidth = getWidth();
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }


    float miniZoom;// 最小缩放比例
    float maxZoom;
    private void fitBitmap(Bitmap bm, Matrix m) {
        float viewfitsScreen = getWidth();
        float viewheightfitsScreen = getHeight();

        float bitwidth = bm.getWidth();
        float bitheight = bm.getHeight();

        m.reset();

        // The fit scale keeps the whole bitmap visible. Example: view 1080×1920, bitmap 2160×1440
        // gives min(0.5, 1.33) = 0.5; maxZoom is 0.5 × 2160/1440 = 0.75, capped at 10, and the
        // 1080×720 result is shifted by (0, 600) to centre it.
        float scale = Math.min(viewfitsScreen / bitwidth, viewheightfitsScreen
                / bitheight);

        miniZoom = scale;

        if (bitwidth > bitheight) {
            maxZoom = bitwidth * scale / bitheight;
        } else {
            maxZoom = bitheight * scale / bitwidth;
        }
        maxZoom=maxZoom>10?10:maxZoom;
        m.postScale(scale, scale);

        float widthvd = viewfitsScreen - bitwidth * scale;
        float heightvd = viewheightfitsScreen - bitheight * scale;

        m.postTranslate(widthvd / 2, heightvd / 2);
    }

    public float getMatrixValue(Matrix m, int val) {
        // Overwrites the shared matrixValues buffer.
        m.getValues(matrixValues);
        return matrixValues[val];
    }

    public float getMatrixScale(Matrix m) {
        return getMatrixValue(m, Matrix.MSCALE_X);
    }


    /**
     * Absolute scale of bitmap pixels on screen: the fit scale times the user zoom.
     */
    public float getScale() {
        return getMatrixScale(suppMatrix) * miniZoom;
    }

    /**
     * User zoom alone, relative to the fitted size.
     */
    public float getScaleRate() {
        return getMatrixScale(suppMatrix);
    }

    public float getMiniZoom() {
        return miniZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    protected Matrix getImageViewMatrix() {
        // Base first, then supp, so user zoom and pan act in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;

        if (bitmap != null) {
            fitBitmap(bitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // Clamps the target absolute scale, applies only its ratio to the current scale about the
        // pivot, then recentres. Example: getScale 0.5, target 0.75 gives deltaScale 1.5.
        if (scale > maxZoom) {
            scale = maxZoom;
        } else if (scale < miniZoom) {
            scale = miniZoom;
        }
        float oldScale = getScale();
        float deltaScale = scale / oldScale;
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    /** Zooms about the view's centre; scale is clamped to [miniZoom, maxZoom]. */
    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    public void setZoom(float scale) {
        zoomTo(scale, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    float lastOffsetX = 0f;
    /**
     * 动画滚动
     */
    protected void animateScrollX(float change, final float duration) {
    	lastOffsetX = 0;
        // Moves change pixels over duration ms, each frame adding only the part not yet applied;
        // the shift is vertical. Example: change 120, duration 200 gives 0.6 px/ms, so a frame at
        // 50 ms moves 30 px and one at 80 ms a further 18.
        final float speed = change / duration;
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {

            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float price = Math.min(duration, now - startTime);
                postTranslate(0, speed * price - lastOffsetX);
                lastOffsetX = speed * price;

                // Reposts itself until the full duration has passed, so the last frame lands
                // exactly on change.
                if (price < duration) {
                    handler.post(this);
                }
            }
        });
    }

    float lastOffsetY = 0f;
    /**
     * 动画滚动
     */
    protected void animateScrollY(float change, final float duration) {
    	// Same as animateScrollX but along x, with its own offset field that each new scroll
    	// resets.
    	lastOffsetY = 0;
        final float speed = change / duration;
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {

            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float price = Math.min(duration, now - startTime);
                postTranslate(speed * price - lastOffsetY, 0);
                lastOffsetY = speed * price;

                if (price < duration) {
                    handler.post(this);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is tracked on its first press so onKeyUp can act on the release.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing back while zoomed in returns to the fitted scale and consumes the key;
        // otherwise back gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                && !event.isCanceled()) {
            // 还原缩放比例
            if (getScale() > miniZoom) {
                setZoom(miniZoom);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private int imageWidth;
    private int imageHeight;

    /** @return the imageWidth */
    public int getImageWidth() {
        return imageWidth;
    }

    /** @param imageWidth
     *            the imageWidth to set */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /** @return the imageHeight */
    public int getImageHeight() {
        return imageHeight;
    }

    /** @param imageHeight
     *            the imageHeight to set */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}

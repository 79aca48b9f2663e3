/*
 * Shows images in a Gallery where the selected ScaleImageView can be pinch-zoomed and, once it is
 * larger than the screen, panned before the gallery itself scrolls. A touch listener, set only by
 * the two-argument constructor, turns two-finger moves into zoomTo calls. onScroll decides whether
 * a drag pans the image or scrolls the gallery, and stores a pending page change in keyCode once
 * the drag is long enough. On ACTION_UP, onTouchEvent sends that key to the gallery and slides an
 * oversized image back so no gap shows at its edges.
 */
package com.evmebex.android.chat.widget.switchimg;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.evmebex.android.core.utils.DensityUtils;

public class PicGallery extends Gallery {

    public PicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returns false in every case, so the event still reaches onTouchEvent and the gesture
        // handling there.
        setOnTouchListener(new OnTouchListener() {
            float startScale = 0;
            float lastDistance = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View v2=getSelectedView();
                if(v2 instanceof ScaleImageView) {
                    currentImage = (ScaleImageView) v2;
                    // The scale at finger-down is the base for the whole pinch, so the ratio is
                    // measured from the first two-finger distance, not frame to frame. Example:
                    // startScale 1.0, first distance 200 px, now 300 px gives newScale 1.5.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastDistance = 0;
                        startScale = currentImage.getScale();
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                        float distanceX = event.getX(0) - event.getX(1);
                        float distanceY = event.getY(0) - event.getY(1);
                        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                        if (lastDistance == 0) {
                            lastDistance = distance;
                        } else {
                            float scale = distance / lastDistance;
                            float newScale = scale * startScale;
                            // distanceX + getX(1) equals getX(0), so the zoom pivots on the first
                            // pointer.
                            currentImage.zoomTo(newScale, distanceX + event.getX(1), distanceY + event.getY(1));
                        }
                        return false;
                    }
                }
               return false;
            }
        });
    }

    public PicGallery(Context context) {
        super(context);
    }

    private ScaleImageView currentImage;
    /**
     * Scratch buffer for the image matrix values, rewritten on each scroll.
     */
    float[] matrixValues = new float[9];

    private GestureDetector gestureDetector;

    public void setDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    /**
     * Gallery key to send on the next ACTION_UP; -1 means no page change is pending.
     */
    int keyCode = -1;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        View v = getSelectedView();
        if (v instanceof ScaleImageView && v != null) {
            float scorllDistance = horizontalDistance(e1, e2);// 滑动的距离
            // A drag must cover more than a fifth of the screen width to turn the page, 216 px on
            // a 1080 px wide screen. A rightward drag selects the previous item (DPAD_LEFT), a
            // leftward one the next.
            float standardDistance = DensityUtils.getScreenWidth() / 5.0F;// 标准操作距离
            if (isRightward(e1, e2) && scorllDistance > standardDistance) {
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else if (!isRightward(e1, e2) && scorllDistance > standardDistance) {
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }

            currentImage = (ScaleImageView) v;
            currentImage.getImageMatrix().getValues(matrixValues);// 取得对应值
            float widthScroll = currentImage.getScale() * currentImage.getImageWidth();
            float heightScroll = currentImage.getScale() * currentImage.getImageHeight();
            // When the scaled image fits the screen in both directions there is nothing to pan, so
            // the gallery scrolls normally.
            if ((int) widthScroll <= DensityUtils.getScreenWidth() && (int) heightScroll <= DensityUtils.getScreenHeight()) {
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                // Index 2 is the matrix x translation, so currentScrollDis is the image's left
                // edge and nowX its right edge.
                float currentScrollDis = matrixValues[2];
                float nowX = currentScrollDis + widthScroll;

                Rect rect = new Rect();
                currentImage.getGlobalVisibleRect(rect);
                // Content moving left: the gallery also scrolls once the view's left edge is past
                // the screen's left or the image's right edge is already inside the screen; the
                // image pans in either case.
                if (distanceX > 0) {// left
                    if (rect.left > 0 || nowX < DensityUtils.getScreenWidth()) {
                        // arrive border
                        super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    currentImage.postTranslate(-distanceX, -distanceY);
                } else if (distanceX < 0) {// right
                    // Mirror check for content moving right, using the view's right edge and
                    // whether the image's left edge has come inside.
                    if (rect.right < DensityUtils.getScreenWidth() || currentScrollDis > 0) { // arrive
                        // left
                        // border
                        super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    currentImage.postTranslate(-distanceX, -distanceY);
                }
            }
        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }

        return false;

    }

    /**
     * <p>
     * 是否是向右滑动
     * </p>
     */
    private boolean isRightward(MotionEvent e1, MotionEvent e2) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        if (x2 > x1)
            return true;// 向右滑动
        else
            return false;// 向左滑动
    }

    private float horizontalDistance(MotionEvent e1, MotionEvent e2) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        return Math.abs(x2 - x1);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Each fling turns exactly one page, chosen by direction alone, and is always consumed.
        if (isRightward(e1, e2))
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        else
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The external detector sees every event first, but its result does not affect what this
        // method returns.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                View v = getSelectedView();
                if (v instanceof ScaleImageView) {
                    // The page change decided during the drag is applied only on release, then
                    // cleared so it fires once.
                    if (keyCode != -1) {
                        onKeyDown(keyCode, null);
                        keyCode = -1;
                    }
                    currentImage = (ScaleImageView) v;
                    float imageWidth = currentImage.getScale() * currentImage.getImageWidth();
                    float imageHeight = currentImage.getScale() * currentImage.getImageHeight();
                    if ((int) imageWidth <= DensityUtils.getScreenWidth() && (int) imageHeight <= DensityUtils.getScreenHeight()) {
                        // image fits on the screen, nothing to realign
                    } else {
                        float[] value = new float[9];
                        currentImage.getImageMatrix().getValues(value);// 取得对应值
                        // Index 5 is the y translation. If an image taller than the screen has its
                        // bottom above the screen bottom, it slides down; if its top is below the
                        // screen top, it slides up. Example: screen height 1920, image height
                        // 2400, top -600 gives bottom 1800, so it moves down 120 px over 200 ms.
                        float top = value[5];
                        float bottom = top + imageHeight;
                        if (top < 0 && bottom < DensityUtils.getScreenHeight())// 判断图片是否超出了屏幕的上下边界
                            currentImage.animateScrollX(DensityUtils.getScreenHeight() - bottom, 200f);
                        if (top > 0 && bottom > DensityUtils.getScreenHeight())
                            currentImage.animateScrollX(-top, 200f);
                        // Same alignment for left and right, through animateScrollY, which moves
                        // along x.
                        float left = value[2];
                        float right = left + imageWidth;
                        if (left < 0 && right < DensityUtils.getScreenWidth())// 判断图片是否超出了屏幕的左右边界
                            currentImage.animateScrollY(DensityUtils.getScreenWidth() - right, 200f);
                        if (left > 0 && right > DensityUtils.getScreenWidth())
                            currentImage.animateScrollY(-left, 200f);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    // Accessors for the listeners in package unnamed, which were inner classes of this view.
    public static ScaleImageView getImageView(PicGallery gallery) {
        return gallery.currentImage;
    }

    public static ScaleImageView setImageView(PicGallery gallery, ScaleImageView imageView) {
        return gallery.currentImage = imageView;
    }
}

package com.evmebex.android.widget.coverfolw;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover flow: a horizontally scrolling Gallery whose side items are turned, shrunk and faded
 * according to their distance from the centre, so the selected cover stands out.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /** Layout params of the cover views. */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final Camera transformationCamera = new Camera();
    private float unselectedAlpha = 0.5f;
    private float unselectedScale = 0.75f;
    private int maxRotation = 0;
    private float scaleDownGravity = 0.5f;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /** 0 shrinks towards the top, 1 towards the bottom, 0.5 towards the middle. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Draw the selected child last, so it lies on top of its overlapping neighbours.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int coverFlowWidth = getWidth();
        int coverFlowCenter = coverFlowWidth / 2;
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        if (childWidth == 0 || coverFlowWidth == 0) {
            return false;
        }
        int childCenter = child.getLeft() + childWidth / 2;
        float actionDistance = (coverFlowWidth + childWidth) / 2f;
        float effectsAmount = Math.min(1.0f, Math.max(-1.0f, (coverFlowCenter - childCenter) / actionDistance));

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (unselectedAlpha != 1) {
            float alphaAmount = (unselectedAlpha - 1) * Math.abs(effectsAmount) + 1;
            t.setAlpha(alphaAmount);
        }

        Matrix imageMatrix = t.getMatrix();
        if (maxRotation != 0) {
            int rotationAngle = (int) (-effectsAmount * maxRotation);
            transformationCamera.save();
            transformationCamera.rotateY(rotationAngle);
            transformationCamera.getMatrix(imageMatrix);
            transformationCamera.restore();
            imageMatrix.preTranslate(-childWidth / 2f, -childHeight / 2f);
            imageMatrix.postTranslate(childWidth / 2f, childHeight / 2f);
        }
        if (unselectedScale != 1) {
            float zoomAmount = (unselectedScale - 1) * Math.abs(effectsAmount) + 1;
            float translateX = childWidth / 2.0f;
            float translateY = childHeight * scaleDownGravity;
            imageMatrix.preTranslate(-translateX, -translateY);
            imageMatrix.postScale(zoomAmount, zoomAmount);
            imageMatrix.postTranslate(translateX, translateY);
        }
        return true;
    }
}

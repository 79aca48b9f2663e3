/*
 * Contract for a pull-to-zoom container built on a root view of type T, exposing its zoomable view
 * and header view along with flags for zooming, parallax and a hidden header.
 */
package com.evmebex.android.widget.pullToZoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    /**
     * 返回可以缩放的view
     *
     * @return
     */
    public T getPullRootView();

    /**
     * 获取缩放的view
     *
     * @return
     */
    public View getZoomView();

    /**
     * 获取头部的view
     *
     * @return
     */
    public View getHeaderView();

    /**
     * 是否下拉的时候放大
     *
     * @return
     */
    public boolean isPullToZoomEnabled();

    /**
     * 是否支持缩放的
     *
     * @return
     */
    public boolean isZooming();

    /**
     * 是不是有视觉的滑动
     *
     * @return
     */
    public boolean isParallax();

    public boolean isHideHeader();

    /**
     * Receives the styled attributes so an implementation can read its settings from them.
     */
    public abstract void handleStyledAttributes(TypedArray a);

}

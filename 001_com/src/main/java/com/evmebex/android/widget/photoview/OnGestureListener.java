/*
 * Package-private receiver for drag, fling and pinch-scale gestures, with deltas, velocities and
 * focus points.
 */
package com.evmebex.android.widget.photoview;

interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}

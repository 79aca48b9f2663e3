/* Stand-in for OnPhotoTapListener of PhotoView (not served): a tap at x, y as fractions of the view's size. */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

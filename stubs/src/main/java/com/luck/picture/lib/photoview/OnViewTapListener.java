/* Stand-in for OnViewTapListener of PictureSelector 2.x's PhotoView (not served): a tap at x, y in the view. */
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}

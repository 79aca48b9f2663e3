/* Stand-in for PhotoPopupWindow of PictureSelector 2.x (not served): only its item listener is used. */
package com.luck.picture.lib.widget;

public class PhotoPopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

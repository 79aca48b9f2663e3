/*
 * Pinch-zoom touch listener for a PicGallery. On each event it stores the gallery's selected
 * ScaleImageView in the gallery and records that view's scale on finger down. On a two-finger move
 * it zooms to that scale times the ratio of current to first finger distance. It returns false, so
 * the view still handles every event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.chat.widget.switchimg.PicGallery;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;

/**
 * 图片放大缩小触摸事件
 */
public final class PicGalleryTouchListener implements View.OnTouchListener {
    private PicGallery gallery;
    private float initialDistance;
    private float initialScale;

    public PicGalleryTouchListener(PicGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View curView = gallery.getSelectedView();
        if (curView instanceof ScaleImageView) {
            PicGallery.setImageView(gallery, (ScaleImageView) curView);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Zero marks that no two-finger move has been seen since the finger went down.
                initialDistance = 0;
                initialScale = PicGallery.getImageView(gallery).getScale();
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                float distance = (float) Math.sqrt(x * x + y * y);
                if (initialDistance == 0) {
                    // The first two-finger move only sets the base distance; later ones scale from
                    // it, e.g. base 100, now 150, start scale 1 gives 1.5.
                    initialDistance = distance;
                } else {
                    float ratio = distance / initialDistance;
                    // x + getX(1) equals getX(0), and likewise for y, so the zoom is centred on
                    // the first pointer.
                    PicGallery.getImageView(gallery).zoomTo(ratio * initialScale, x + event.getX(1), y + event.getY(1));
                }
            }
        }
        return false;
    }
}

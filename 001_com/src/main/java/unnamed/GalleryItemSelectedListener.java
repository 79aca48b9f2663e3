/*
 * Sends each gallery selection to the activity's handler as message 1, with the selected position
 * in arg1. This is the same message DeleteImageClickListener sends after a deletion.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.MultiBigImageActivity;

public final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private MultiBigImageActivity activity;

    public GalleryItemSelectedListener(MultiBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (MultiBigImageActivity.getHandler(activity) != null) {
            MultiBigImageActivity.getHandler(activity).obtainMessage(1, position, 0).sendToTarget();
        }
    }

    /**
     * Nothing is sent when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Deletes the image selected in the activity's gallery. It closes the activity once no images are
 * left; otherwise it refreshes the list and moves the selection back one place.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MultiBigImageActivity;

public final class DeleteImageClickListener implements View.OnClickListener {
    final MultiBigImageActivity activity;

    public DeleteImageClickListener(MultiBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MultiBigImageActivity.getDialog(activity) != null
                && MultiBigImageActivity.getDialog(activity).isShowing()) {
            MultiBigImageActivity.getDialog(activity).dismiss();
        }
        // The position is read before removal. For example, deleting index 2 of 4 selects index 1
        // afterwards, while deleting index 0 keeps index 0.
        int i = MultiBigImageActivity.getGallery(activity).getSelectedItemPosition();
        MultiBigImageActivity.getImages(activity).remove(i);
        if (MultiBigImageActivity.getImages(activity).size() == 0) {
            activity.onBackPressed();
        } else {
            // onClick runs on the UI thread, so this refresh runs at once, before setSelection and
            // before the message that carries the new position in arg1.
            activity.runOnUiThread(new RefreshImageListRunnable(this));
            if (i != 0) {
                MultiBigImageActivity.getGallery(activity).setSelection(i - 1);
            } else {
                MultiBigImageActivity.getGallery(activity).setSelection(i);
            }
            if (MultiBigImageActivity.getHandler(activity) != null) {
                MultiBigImageActivity.getHandler(activity).obtainMessage(1, i != 0 ? i - 1 : i, 0).sendToTarget();
            }
        }
    }
}

/*
 * Gives the adapter a shallow copy of the activity's image list, so the adapter keeps its own
 * list, unaffected by later removals until the next refresh.
 */
package unnamed;

import com.evmebex.android.common.MultiBigImageActivity;

import java.util.ArrayList;

final class RefreshImageListRunnable implements Runnable {
    private DeleteImageClickListener parent;

    RefreshImageListRunnable(DeleteImageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MultiBigImageActivity.getAdapter(parent.activity).setItems((ArrayList) MultiBigImageActivity.getImages(parent.activity).clone());
    }
}

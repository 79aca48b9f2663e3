/*
 * Handles taps on the profile screen's photo grid. A cell whose item is empty or null opens the
 * image chooser with cropping, and a cell holding a photo opens the multi-image viewer at that
 * position. Results come back to the screen under request codes 6 and 7.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.common.SingleImgChooseActivity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {

    private ProfileModifyActivity activity;

    public PhotoGridItemClickListener(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter item is cast to String, so every grid item must be a String or null.
        if (StringUtils.isEmptyOrNull((String) ProfileModifyActivity.getPhotoAdapter(activity).getItem(position))) {
            Intent intent = new Intent(activity, SingleImgChooseActivity.class);
            long t = System.currentTimeMillis();
            // The target path is the album directory followed by the current time in milliseconds,
            // giving each pick its own file name.
            intent.putExtra("URL", StoragePaths.photoAlbumDir + t);
            intent.putExtra("NEED_CROP", true);
            activity.startActivityForResult(intent, 6);
        } else {
            Intent intent = new Intent(activity, MultiBigImageActivity.class);
            // The viewer gets the whole display list and the tapped position as its start index,
            // so position must index that same list.
            intent.putExtra("multi_images", ProfileModifyActivity.getDisplayPhotos(activity));
            intent.putExtra("multi_big_img_type_key", 1);
            intent.putExtra("curr_img_index", position);
            intent.putExtra("top_menu", true);
            activity.startActivityForResult(intent, 7);
        }
    }

}

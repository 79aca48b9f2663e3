package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evmebex.android.group.activity.GroupAvatarModifyActivity;

import java.io.File;

/**
 * The add button of the group avatar screen: the camera takes a picture into the screen's image
 * file, which comes back under request code 2 to be resized and cropped.
 */
public final class AddImageClickListener implements View.OnClickListener {

    private final GroupAvatarModifyActivity.ImageAdapter adapter;

    public AddImageClickListener(GroupAvatarModifyActivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getContext() instanceof GroupAvatarModifyActivity)) {
            return;
        }
        GroupAvatarModifyActivity activity = (GroupAvatarModifyActivity) v.getContext();
        File file = new File(activity.imageUrl);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 2);
    }
}

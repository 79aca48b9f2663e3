/*
 * Starts the system camera to take a photo into a new file under the chooser activity's fileDir.
 * It first saves the file's path in the activity's cameraPath, then launches with request code 2.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MultiImgChooseActivity;

import java.io.File;

/**
 * 照相按钮点击
 */
public final class CameraClickListener implements View.OnClickListener {
    private MultiImgChooseActivity.ImageAdapter chooser;

    public CameraClickListener(MultiImgChooseActivity.ImageAdapter chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        // The grid's views belong to the chooser screen.
        if (!(v.getContext() instanceof MultiImgChooseActivity)) {
            return;
        }
        MultiImgChooseActivity activity = (MultiImgChooseActivity) v.getContext();
        // The name is the current millisecond time appended straight to fileDir with no separator
        // or extension, e.g. "/p/" at 12345 gives "/p/12345".
        activity.cameraPath = activity.fileDir + System.currentTimeMillis();
        // The folder is created before the camera app is asked to write into it.
        R.createDirectory(activity.fileDir);
        // A content address from the app's file provider: a file address is refused from Android 7 on.
        Uri imageUri = com.evmebex.android.link.FileUriHelper.getUriForFile(activity, new File(activity.cameraPath));
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Grants the camera app read and write access to that content address for this request.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 2);
    }
}

/*
 * Handler callback for the personal-group creation screen that turns message codes into UI work:
 * code 1 shows msg.obj as a toast, and code 2 reloads the avatar image from the shared
 * group-avatar file into the activity's chooser view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.CreatePersonalGroupActivity;

public final class CreatePersonalGroupHandler implements Handler.Callback {
	private CreatePersonalGroupActivity activity;
	
	public CreatePersonalGroupHandler(CreatePersonalGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if(msg != null) {
			if(msg.what == 1) {
				if(msg.obj != null) {
					ToastUtil.show(activity, msg.obj.toString());
				}
			} else if(msg.what == 2) {
				if(CreatePersonalGroupActivity.getAvatarChooserView(activity) != null) {
		            try {
		                // The bitmap is read from StoragePaths.personalGroupAvatarDir on every
		                // code-2 message, so it shows whatever file was last written there; a load
		                // failure is only printed and the view keeps its old image.
		                Bitmap bm = ImageUtil.getBitmapFromFile(StoragePaths.personalGroupAvatarDir);
		                CreatePersonalGroupActivity.getAvatarChooserView(activity).setImageBitmap(bm);
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
				}
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

}

/*
 * Applies messages to the group management screen: code 1 toasts msg.obj, codes 2 and 4 set the
 * name and description text, and code 3 reloads the avatar bitmap from the shared group-avatar
 * file. A null payload or a missing view skips the update, other codes are ignored, and false is
 * returned so the Handler's own handling still runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupManageActivity;

public final class GroupManageHandler implements Handler.Callback {
	private GroupManageActivity activity;
	
	public GroupManageHandler(GroupManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message message) {
		if(message == null) {
			return false;
		}
		switch(message.what) {
			case 1 :
				if(message.obj != null) {
					ToastUtil.show(activity, message.obj.toString());
				}
				break;
			case 2 :
				if(message.obj != null && GroupManageActivity.getNameView(activity) != null) {
					GroupManageActivity.getNameView(activity).setText(message.obj.toString());
				}
				break;
			case 3 :
				if(GroupManageActivity.getAvatarView(activity) != null) {
					try {
						// Load errors are only printed, leaving the previous image in place.
						Bitmap bm = ImageUtil.getBitmapFromFile(StoragePaths.personalGroupAvatarDir);
						GroupManageActivity.getAvatarView(activity).setImageBitmap(bm);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 4 :
				if(message.obj != null && GroupManageActivity.getDescView(activity) != null) {
					GroupManageActivity.getDescView(activity).setText(message.obj.toString());
				}
				break;
		}
		return false;
	}

}

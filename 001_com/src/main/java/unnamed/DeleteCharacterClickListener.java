/*
 * Replaces whatever dialog the activity holds with a cancellable confirmation for deleting a game
 * character. Its left button gets a CancelDeleteListener and its right button a
 * DeleteConfirmListener, and both reach the activity through this listener's field.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyGameInfoActivity;
import com.evmebex.android.widget.CommonDialog;

public final class DeleteCharacterClickListener implements android.view.View.OnClickListener {
    /**
     * Package-visible so the two button listeners can reach the activity through this instance.
     */
    final MyGameInfoActivity activity;
    
    public DeleteCharacterClickListener(MyGameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    // A dialog still showing from an earlier click is dismissed and its slot cleared before
	    // the new dialog takes its place.
	    if (MyGameInfoActivity.getShareHelper(activity) != null && MyGameInfoActivity.getShareHelper(activity).isShowing()) {
	        MyGameInfoActivity.getShareHelper(activity).dismiss();
	        MyGameInfoActivity.setShareHelper(activity, (CommonDialog) null);
	    }
	    MyGameInfoActivity.getDialog(activity).dismiss();
	    MyGameInfoActivity.setShareHelper(activity, new CommonDialog.DialogBuilder(activity).setTitle("提示").
	    	setMessage("删除角色您将失去很多我们为您推荐兴趣相投的人的机会呦？").
	    	setLeftButton("再考虑考虑", new CancelDeleteListener(this)).setRightButton("勇敢的尝试", new DeleteConfirmListener(this)).
	    	setCancelable(true).create());
	}
}

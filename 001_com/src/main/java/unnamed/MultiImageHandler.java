/*
 * Handles UI messages for MultiBigImageActivity. Message 1 refreshes the position counter and the
 * adapter, message 2 shows its obj as a toast, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.core.utils.ToastUtil;

public final class MultiImageHandler extends Handler {
    private MultiBigImageActivity activity;

    public MultiImageHandler(MultiBigImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 1: {
                    // arg1 is the zero-based position, so arg1 0 with three images shows "1/3".
                    // The title view is used without a null check.
                    MultiBigImageActivity.getTitleView(activity).setText((msg.arg1 + 1) + "/" + MultiBigImageActivity.getImages(activity).size());
                    if (MultiBigImageActivity.getAdapter(activity) != null) {
                        MultiBigImageActivity.getAdapter(activity).notifyDataSetChanged();
                    }
                    break;
                }
                case 2: {
                    // A null obj shows nothing.
                    if (msg.obj != null) {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
                }
            }
        }
    }
}

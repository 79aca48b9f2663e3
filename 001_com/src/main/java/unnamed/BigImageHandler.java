/*
 * Handles the big-image screen's delayed UI messages. Codes 2 and 3 hide the loading bar, code 4
 * also shows a download-failed toast, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.chat.activity.ShowSwitchBigImage;
import com.evmebex.android.core.utils.ToastUtil;

public final class BigImageHandler implements Handler.Callback {
    private ShowSwitchBigImage activity;

    public BigImageHandler(ShowSwitchBigImage activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            case 3:
                ShowSwitchBigImage.getLoadingBar(activity).setVisibility(View.GONE);
                break;
            case 4:
                ShowSwitchBigImage.getLoadingBar(activity).setVisibility(View.GONE);
                ToastUtil.show(activity, "下载图片失败");
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

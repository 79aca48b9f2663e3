/*
 * Runs on the UI thread after a successful share. It sends the share message with the stored title
 * and content, posts what=7 to the alert handler and shows a success toast. It then returns
 * RESULT_OK, with a jsParam extra when one is set, and finishes the share screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareSelectActivity;

final class ShareSuccessTask implements Runnable {
    private ShareCallback owner;

    ShareSuccessTask(ShareCallback shareCallback) {
        this.owner = shareCallback;
    }

    @Override
    public final void run() {
        ShareSelectActivity.sendShareMessage(owner.activity, this.owner.shareTitle, this.owner.shareContent);

        if (ShareSelectActivity.getNotifyHandler(owner.activity) != null) {
            ShareSelectActivity.getAlertHandler(owner.activity).sendEmptyMessage(7);
        }

        ToastUtil.show(owner.activity, "分享成功");
        //如果有jsParam_chat用jsParam_chat,否则用jsParam
        String jsParam = null;
        if (!StringUtils.isEmptyOrNull(ShareSelectActivity.getShareEntity(owner.activity).getJsParam_chat())) {
            jsParam = ShareSelectActivity.getShareEntity(owner.activity).getJsParam_chat();
        } else {
            jsParam = ShareSelectActivity.getShareEntity(owner.activity).getJsParam();
        }

        Intent intent = new Intent();
        // When both values are empty or null, the result intent carries no jsParam extra, but
        // RESULT_OK is still returned.
        if (!StringUtils.isEmptyOrNull(jsParam)) {
            intent.putExtra("jsParam", jsParam);
        }
        // The share entity is cleared only after jsParam has been read from it, since the lines
        // above depend on it.
        ShareSelectActivity.clearShareEntity(owner.activity, (ShareEntity) null);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}

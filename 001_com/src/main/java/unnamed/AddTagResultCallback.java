/*
 * Handles the reply to a tag save request for the card activity. It clears the activity's tag
 * service reference and posts message 7. On success it hands cardText back to the caller as the
 * "return_text" extra and finishes the activity. On failure it forwards the server's error text to
 * the tip handler as message 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

/**
 * 设置标签的结果回调.
 */
public final class AddTagResultCallback implements IVolleyRequestResult {
    /**
     * 持有的Activity引用
     */
    private SetPersonalGroupCardActivity activity;
    /**
     * 实际的标签
     */
    private String cardText;

    public AddTagResultCallback(SetPersonalGroupCardActivity activity, String cardText) {
        this.activity = activity;
        this.cardText = cardText;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object data, IVolleyRequestResult.ErrorMessage message) {
        // This runs for both outcomes, before the result is checked.
        SetPersonalGroupCardActivity.clearTagService(activity, null);
        if (SetPersonalGroupCardActivity.getContextHandler(activity) != null) {
            SetPersonalGroupCardActivity.getLocalHandler(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            // 将结果返回调用者
            Intent intent = new Intent();
            intent.putExtra("return_text", cardText);
            activity.setResult(Activity.RESULT_OK, intent);
            // 关闭该界面
            activity.finish();
        } else {
            // The handler and the error message must both be non-null; otherwise a failure shows
            // nothing.
            if (SetPersonalGroupCardActivity.getTipHandler(activity) != null && message != null) {
                SetPersonalGroupCardActivity.getTipHandler(activity).obtainMessage(1, message.getErrorMsg()).sendToTarget();
            }
        }
    }
}

/*
 * Volley result handler for quitting a tag: it logs the result and sends message 7 on every call.
 * On success it closes the tag screens only when the application's migrated tag state list is
 * non-empty, otherwise it just logs. The MyApplication instance is passed in rather than looked
 * up.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

import java.util.ArrayList;

public final class QuitTagCallback implements IVolleyRequestResult {
    final TagDetailActivity activity;

    public QuitTagCallback(TagDetailActivity activity, MyApplication instance) {
        this.activity = activity;
        this.application = instance;
    }

    private MyApplication application;

    @Override
    public final void onRequestSuccess(boolean result, Object data, ErrorMessage errorMessage) {
        TagDetailActivity.getLogUtilsAlt(activity).i("quitTag", "quitTag result:" + result);
        if (TagDetailActivity.getHandlerAlt(activity) != null) {
            TagDetailActivity.getHandler(activity).sendEmptyMessage(7);
        }
        // A false result only logs and sends message 7; no error is shown to the user.
        if (result) {
            ArrayList<V2TagWithState> migratedTagStates = application.getMigratedTagStates();
            if (migratedTagStates != null && !migratedTagStates.isEmpty()) {
                // The toast goes through runOnUiThread; TagInfoActivity is finished first, then
                // the tag id is removed through TagUtils and this detail activity finishes.
                this.activity.runOnUiThread(new QuitTagToastRunnable(this));
                AppManager.getAppManager().finishActivity(TagInfoActivity.class);
                TagUtils.removeTag(TagDetailActivity.getTagInfo(activity).getId());
                activity.finish();
            } else {
                TagDetailActivity.getLogUtils(activity).i("quitTag", "No tags");
            }
        }
    }
}

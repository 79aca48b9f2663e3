package unnamed;

import android.widget.Toast;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;

/**
 * Handles the reply to a custom share request. When isValidate is true, it reports the share with
 * code 8 and the entity's type through ShareReporter and then shows a long "share succeeded"
 * toast. When it is false, nothing happens, and result and error are never read.
 */
final class CustomShareActivityCallback implements IVolleyRequestResult {

    private CustomShareActivityListener owner;

    CustomShareActivityCallback(CustomShareActivityListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestSuccess(boolean isValidate, Object result, ErrorMessage error) {
        if (isValidate) {
            // Reads the entity through the owning listener's package-private fields.
            String type = this.owner.entity.getType();

            // A null or empty type is reported as "-1".
            if (StringUtils.isEmptyOrNull(type))
                type = "-1";

            final ShareReporter reporter = new ShareReporter(owner.activity);
            reporter.setShareInfo(8, type);
            reporter.report();
            Toast.makeText(this.owner.activity, "分享成功", Toast.LENGTH_LONG).show();
        }
    }

}

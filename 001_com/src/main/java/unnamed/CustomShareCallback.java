package unnamed;

import android.widget.Toast;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;

/**
 * Reacts to a custom share reply. When isValidate is true, it reports code 8 with the entity's
 * type and shows a long success toast. Otherwise it does nothing, and result and error are
 * ignored.
 */
final class CustomShareCallback implements IVolleyRequestResult {

    private CustomShareListener owner;

    CustomShareCallback(CustomShareListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestSuccess(boolean isValidate, Object result, ErrorMessage error) {
        if (isValidate) {
            // The owner's entity and context are read directly from its package-private fields.
            String type = this.owner.entity.getType();

            // Missing type falls back to "-1".
            if (StringUtils.isEmptyOrNull(type))
                type = "-1";

            final ShareReporter reporter = new ShareReporter(owner.context);
            reporter.setShareInfo(8, type);
            reporter.report();
            Toast.makeText(this.owner.context, "分享成功", Toast.LENGTH_LONG).show();
        }
    }

}

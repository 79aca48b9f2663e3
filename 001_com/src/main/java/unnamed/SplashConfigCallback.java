/*
 * Applies the splash settings from a successful response: the count from getN goes to AppState,
 * and the interval is written to settings under splash_interval_key.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.SplashConfigEntity;
import com.evmebex.android.core.utils.SettingUtil;

final class SplashConfigCallback implements IVolleyRequestResult {
    SplashConfigCallback() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        if (!isSuccess || errMsg == null) {
            return;
        }

        // A missing or wrongly typed payload sets the splash count to 0 and leaves the stored
        // interval as it was.
        if (value == null || !(value instanceof SplashConfigEntity)) {
            com.evmebex.android.AppState.setSplashCount(0);
            return;
        }
        SplashConfigEntity entity = (SplashConfigEntity) value;
        com.evmebex.android.AppState.setSplashCount(entity.getN());
        int readInterval = entity.getInterval();
        SettingUtil.write(MyApplication.getInstance().getApplicationContext(), "splash_interval_key", readInterval);
    }
}

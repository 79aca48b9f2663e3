/*
 * Analytics event splash_status carrying a status and, when present, an id.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * 开机屏状态
 */
public final class SplashStatusEvent extends BiEvent {
    public SplashStatusEvent(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return "splash_status";
    }

    /**
     * 设置参数
     */
    public final void setStatusParams(String status, String id) {
        // Each call replaces any earlier parameters; a null or empty id is left out of the map.
        params = new HashMap<String, String>();
        params.put("status", status);
        if (!StringUtils.isEmptyOrNull(id)) {
            params.put("id", id);
        }
    }
}

/*
 * Analytics event splash_request_status carrying a status and, when present, an id.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * 请求状态
 */
public final class RequestStatusEvent extends BiEvent {
    public RequestStatusEvent(Context context) {
        super(context);
    }

    /**
     * 设置参数
     */
    public final void setRequestParams(String status, String id) {
        // Each call replaces any earlier parameters; a null or empty id is left out of the map.
        params = new HashMap<String, String>();
        params.put("status", status);
        if (!StringUtils.isEmptyOrNull(id)) {
            params.put("id", id);
        }
    }

    @Override
    public final String getEventName() {
        return "splash_request_status";
    }
}

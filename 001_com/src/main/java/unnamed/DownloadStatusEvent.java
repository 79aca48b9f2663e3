/*
 * Analytics event splash_download_status carrying an errorCode and, when present, an id.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * 开机屏下载状态
 */
public final class DownloadStatusEvent extends BiEvent {
    public DownloadStatusEvent(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return "splash_download_status";
    }

    /**
     * 设置参数
     */
    public final void setErrorParams(String errorCode, String id) {
        // Each call replaces any earlier parameters; a null or empty id is left out of the map.
        params = new HashMap<String, String>();
        params.put("errorCode", errorCode);
        if (!StringUtils.isEmptyOrNull(id)) {
            params.put("id", id);
        }
    }
}

/*
 * Analytics event splash_switch_view carrying a time plus optional title, id and url.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * 开机屏切换视图
 */
public final class SplashSwitchViewEvent extends BiEvent {
    public SplashSwitchViewEvent(Context context) {
        super(context);
    }

    @Override
    public final String getEventName() {
        return "splash_switch_view";
    }

    /**
     * 设置参数
     */
    public final void setSwitchViewParams(int time, String title, String id, String url) {
        // Each call replaces any earlier parameters. time is always sent as decimal text, e.g. 3
        // gives "3". title, id and url are added only when non-null and non-empty.
        params = new HashMap<String, String>();
        params.put("time", time + "");
        if (!StringUtils.isEmptyOrNull(title)) {
            params.put("title", title);
        }
        if (!StringUtils.isEmptyOrNull(id)) {
            params.put("id", id);
        }
        if (!StringUtils.isEmptyOrNull(url)) {
            params.put("url", url);
        }
    }
}

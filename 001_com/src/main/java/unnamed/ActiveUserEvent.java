/*
 * Analytics event named active_user that carries one parameter, user_id.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * 活跃用户统计事件
 */
public final class ActiveUserEvent extends BiEvent {
    public ActiveUserEvent(Context context) {
        super(context);
    }

    /**
     * 设置参数
     *
     * @param userId 用户id
     */
    public final void setUserId(String userId) {
        // Each call builds a fresh map, so earlier parameters on this event are replaced rather
        // than merged.
        params = new HashMap<String, String>();
        params.put("user_id", userId);
    }

    @Override
    public final String getEventName() {
        return "active_user";
    }
}

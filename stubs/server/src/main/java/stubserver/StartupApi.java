/* Stand-in for the app's backend (not served): start-up settings, the BI upload and the batch call. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;

/**
 * Splash and misc settings and the update check answer what a seed (or a test) loaded: nothing
 * until then, and "no update" unless the loaded update is newer than the asking app.
 */
final class StartupApi {

    private StartupApi() {
    }

    static void register(StubServer server) {
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/splash/cfg", envelope, call -> call.state().config("splash"));
        server.route(host, "/misc/cfg", envelope, call -> call.state().config("misc"));
        server.route(host, "/upgrade/splash", envelope, call -> {
            Object list = call.state().config("upgradeSplash");
            return list == null ? new JSONArray() : list;
        });
        server.route(host, "/upgrade/androidUpdateTip", envelope, StartupApi::updateTip);
        server.route(host, "/stat/log2", envelope, StartupApi::biUpload);
        server.route(host, "/apiList/request", envelope, server::batch);
        server.route(host, AppConstants.Service_Combo_RequestMore, envelope, server::batch);
    }

    /**
     * The loaded update ({"new_version","version_code","force_update",...}) when its version_code
     * is above the app's, else an empty answer.
     */
    private static Object updateTip(Call call) {
        Object loaded = call.state().config("upgrade");
        if (loaded instanceof JSONObject) {
            JSONObject update = (JSONObject) loaded;
            long current;
            try {
                current = Long.parseLong(call.param("version_code", "0").trim());
            } catch (NumberFormatException e) {
                current = 0;
            }
            if (update.getLongValue("version_code") > current) {
                return update;
            }
        }
        return null;
    }

    private static Object biUpload(Call call) throws ApiError {
        String log = call.need("log");
        JSONArray events;
        try {
            events = JSON.parseArray(log);
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.FAILED, "log");
        }
        if (events != null) {
            call.state().addBiEvents(events);
        }
        return null;
    }
}

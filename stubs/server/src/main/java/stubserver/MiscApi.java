/* Stand-in for the app's backend (not served): the device-info, push-device, location and custom-share uploads, and what the BI route stored. */
package stubserver;

import com.evmebex.android.core.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The uploads of a start-up or return to the front: device details ("/loyouser/extInfo"), the push
 * device ("setting/device"), the user's location ("/user/sharelocation" on the pluto host) and the
 * shares told to the custom share target ("/share/custom") are kept as sent, newest last
 * (uploads(path)); the events that the BI route stored read back as biEvents().
 */
public final class MiscApi {

    private final StubServer server;
    private final Map<String, List<Map<String, String>>> uploads = new HashMap<>();

    private MiscApi(StubServer server) {
        this.server = server;
    }

    static MiscApi register(StubServer server) {
        MiscApi api = new MiscApi(server);
        server.route(StubServer.APPV2, "/loyouser/extInfo", Envelope.ERRCODE, api::keep);
        server.route(StubServer.APPV2, AppConstants.Service_Set_Device, Envelope.ERRCODE, api::keep);
        server.route(StubServer.PLUTO, "/user/sharelocation", Envelope.ERRCODE, api::keep);
        // the custom share target: share data that names it as its customUrl has each share told to it
        server.route(StubServer.APPV2, "/share/custom", Envelope.ERRCODE, api::keep);
        return api;
    }

    private Object keep(Call call) {
        synchronized (uploads) {
            uploads.computeIfAbsent(call.path, path -> new ArrayList<>()).add(new HashMap<>(call.params()));
        }
        return null;
    }

    /** The parameters of each upload to the path, in the order they came. */
    public List<Map<String, String>> uploads(String path) {
        synchronized (uploads) {
            return new ArrayList<>(uploads.getOrDefault(path, new ArrayList<>()));
        }
    }

    /** The BI events uploaded so far (each a JSON object with its "eid"). */
    public List<Object> biEvents() {
        return server.state.biEvents();
    }
}

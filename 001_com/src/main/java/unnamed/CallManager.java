package unnamed;

import com.evmebex.services.AppServices;

/**
 * Whether the app is in a voice call, as the call service reports it.
 */
public final class CallManager {

    private static final CallManager INSTANCE = new CallManager();

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public boolean isInCall() {
        return AppServices.getInstance().getCallManager() != null
                && AppServices.getInstance().getCallManager().isCalling();
    }
}

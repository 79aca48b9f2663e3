package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Alert choices of the chat SDK, read from the app's chat settings. A choice the user never made
 * reads as null, and the model then uses its default.
 */
public final class HXSDKHelper {

    private static final String PREFS_NAME = "hx_sdk_settings";

    private static HXSDKHelper instance;

    private final SharedPreferences preferences;

    private HXSDKHelper(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HXSDKHelper(context);
        }
    }

    public static synchronized HXSDKHelper getInstance() {
        return instance;
    }

    public Boolean getVibrateAndPlayToneOn() {
        return read("vibrate_and_tone_on");
    }

    public Boolean getPlayToneOn() {
        return read("tone_on");
    }

    public Boolean getVibrateOn() {
        return read("vibrate_on");
    }

    public Boolean getSpeakerOn() {
        return read("speaker_on");
    }

    private Boolean read(String key) {
        return preferences.contains(key) ? Boolean.valueOf(preferences.getBoolean(key, false)) : null;
    }
}

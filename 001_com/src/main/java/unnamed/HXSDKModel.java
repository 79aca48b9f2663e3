package unnamed;

/**
 * Settings of the chat SDK session kept on the device: the chat account, its password and token,
 * and the alert choices (vibrate, tone, speaker).
 */
public abstract class HXSDKModel {

    public abstract boolean saveUserId(String userId);

    public abstract boolean savePassword(String pwd);

    public abstract boolean saveUserNick(String userNick);

    public abstract boolean saveUserToken(String userToken);

    public abstract String getProcessName();

    public abstract boolean isVibrateAndPlayToneOn();

    public abstract boolean isPlayToneOn();

    public abstract boolean isVibrateOn();

    public abstract boolean isSpeakerOn();

    public abstract String getUserId();

    public abstract String getPassword();

    public abstract String getUserToken();

    /**
     * The app runs in its main process, whose name is the package name.
     */
    public String getAppPackageName() {
        return getProcessName();
    }
}

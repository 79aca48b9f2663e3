/* Stand-in for the ShareSDK share and social sign-in SDK (not served; sign-in and sharing services are not rebuilt): authorizing and sharing report an error to the listener. */
package cn.sharesdk.framework;

/** The signed-in user of a platform; empty, as no sign-in happens. */
public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}

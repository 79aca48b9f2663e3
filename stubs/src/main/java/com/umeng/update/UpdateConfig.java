/* Stand-in for the Umeng self-update SDK (not served, discontinued): every update check reports "no update". */
package com.umeng.update;

public class UpdateConfig {

    private static boolean updateForce;

    public static void setUpdateForce(boolean force) {
        updateForce = force;
    }

    public static boolean isUpdateForce() {
        return updateForce;
    }

    public static boolean isSilentDownload() {
        return false;
    }
}

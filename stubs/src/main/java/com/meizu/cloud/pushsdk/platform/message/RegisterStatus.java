/* Stand-in for the Meizu push SDK (not served; the push service is not rebuilt). */
package com.meizu.cloud.pushsdk.platform.message;

/** The result of registering: the push id of this device. */
public class RegisterStatus {

    private String pushId;

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{pushId=" + pushId + "}";
    }
}

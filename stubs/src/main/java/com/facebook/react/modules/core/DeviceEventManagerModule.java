/* Stand-in for DeviceEventManagerModule of React Native (not served): only its event emitter interface is used. */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    /** The JavaScript module that receives device events. */
    public interface RCTDeviceEventEmitter {

        void emit(String eventName, Object data);
    }
}

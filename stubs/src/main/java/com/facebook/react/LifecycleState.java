/* Stand-in for LifecycleState of React Native (not served). */
package com.facebook.react;

public enum LifecycleState {
    BEFORE_RESUME
}

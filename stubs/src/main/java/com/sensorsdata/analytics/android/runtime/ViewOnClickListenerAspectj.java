/* Stand-in for the SensorsData analytics SDK and its AspectJ runtime (not served; analytics are not rebuilt). */
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/** The click aspect that woven code calls after a click; it records nothing. */
public class ViewOnClickListenerAspectj {

    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
    }

    public void onButterknifeClickAOP(JoinPoint joinPoint) {
    }
}

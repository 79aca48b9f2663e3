/* Stand-in for the SensorsData analytics SDK and its AspectJ runtime (not served; analytics are not rebuilt). */
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/** The fragment aspect that woven code calls; it records nothing and runs the wrapped code. */
public class FragmentAspectj {

    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    /** Runs the wrapped onCreateView and returns its view. */
    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public void onResumeMethod(JoinPoint joinPoint) {
    }

    public void setUserVisibleHintMethod(JoinPoint joinPoint) {
    }

    public void onHiddenChangedMethod(JoinPoint joinPoint) {
    }
}

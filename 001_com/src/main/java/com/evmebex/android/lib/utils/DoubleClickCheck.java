/*
 * Throttles clicks with two independent static timestamps, one with an 800 ms window and one with
 * 50 ms. A call returns true, and leaves its timestamp unchanged, when it falls within the window
 * of the last accepted call. The first call is always accepted, since the timestamp starts at 0.
 */
package com.evmebex.android.lib.utils;

public class DoubleClickCheck {

	 /** 上次点击的时间 */  
    private static long lastClickTime;  
    /** 事件间隔 */  
    private static final long TIME = 800L;  
  
    /** 上次点击的时间 */  
    private static long lastClickTime2;  
    /** 事件间隔 */  
    private static final long TIME2 = 50L;  
    /** 
     * 两次点击的时间间隔是否小于{@code TIME} 
     * 
     * @return 若是，则当前点击无效，否则有效 
     */  
    public static boolean isFastDoubleClick()  
    {  
        long time = System.currentTimeMillis();  
        if (time - lastClickTime < TIME)  
        {  
            return true;  
        }  
        // Only accepted clicks move the timestamp, so rapid taps stay rejected until the full
        // window has passed since the last accepted one.
        lastClickTime = time;  
        return false;  
    }  
    
    /** 
     * 两次点击的时间间隔是否小于{@code TIME2} 
     * 
     * @return 若是，则当前点击无效，否则有效 
     */  
    public static boolean isFastDoubleClick2()  
    {  
        long time = System.currentTimeMillis();  
        if (time - lastClickTime2 < TIME2)  
        {  
            return true;  
        }  
        lastClickTime2 = time;  
        return false;  
    }  
  
}

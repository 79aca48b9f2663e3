/*
 * Static logging gate over android.util.Log. Output reaches Log only through the warning and error
 * methods, and only while enabled is true.
 */
package net.rentarex;

import android.util.Log;

public class Logger
{
    /**
     * Starts false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled = false;
    
    public static void debug(String tag, String msg)
    {
    }
    
    public static void debugWithException(String tag, String msg, Exception e)
    {
        if (enabled)
        {
            msg = e.toString() + ":  " + "[" + msg + "]" ;
        }
    }
    
    public static void verbose(String tag, String msg)
    {
    }
    
    public static void verboseWithException(String tag, String msg, Exception e)
    {
        if (enabled)
        {
            msg = e.toString() + ":  " + "[" + msg + "]" ;
        }
    }
    
    public static void info(String tag, String msg)
    {
    }
    
    public static void infoWithException(String tag, String msg, Exception e)
    {
        if (enabled)
        {
            msg = e.toString() + ":  " + "[" + msg + "]" ;
        }
    }
    
    public static void warning(String tag, String msg)
    {
        if (enabled)
        {
            Log.w(tag, msg);
        }
    }
    
    public static void warningWithStack(String tag, String msg, Exception e)
    {
        if (enabled)
        {
            // The header line has the form "exception text:  [msg]", for example
            // "java.io.IOException: timeout:  [send]".
            Log.w(tag, e.toString() + ":  " + "[" + msg + "]");
            
            // Each stack frame follows on its own line, tab-indented after "at", at warning level.
            StackTraceElement[] stacks = e.getStackTrace();
            for (StackTraceElement stack: stacks)
            {
                Log.w(tag, "        at\t " + stack.toString());
            }
        }
    }
    
    public static void error(String tag, String msg)
    {
        if (enabled)
        {
            Log.e(tag, msg);
        }
    }
    
    /**
     * Same format as warningWithStack but at error level.
     */
    public static void errorWithStack(String tag, String msg, Exception e)
    {
        if (enabled)
        {
            Log.e(tag, e.toString() + ":  " + "[" + msg + "]");
            
            StackTraceElement[] stacks = e.getStackTrace();
            for (StackTraceElement stack: stacks)
            {
                Log.e(tag, "        at\t " + stack.toString());
            }
        }
    }
    
}

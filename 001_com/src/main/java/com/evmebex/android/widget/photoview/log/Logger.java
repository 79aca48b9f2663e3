package com.evmebex.android.widget.photoview.log;

/**
 * Logger used for logging throughout this library.
 */
public interface Logger {

    /**
     * Every level has a tag-and-message form and a form that also takes a Throwable, and each
     * returns an int.
     */
    public int v(String tag, String msg);
    public int v(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);
    public int i(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);
    public int d(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);
    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);
    public int e(String tag, String msg, Throwable tr);

    /** Logs a debug message. */
    default int log(String tag, String msg) {
        return d(tag, msg);
    }

    /** The logger in use (see {@link LogManager}). */
    static Logger getInstance() {
        return LogManager.getLogger();
    }
}

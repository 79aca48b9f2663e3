package com.evmebex.voice.manager;

import android.os.SystemClock;
import android.widget.TextView;

import com.evmebex.android.lib.utils.UIHandler;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The running time of the current call. start() begins counting (a second start while running
 * keeps the first start time), reset() stops and clears it. A bound clock view shows mm:ss (or
 * h:mm:ss) once a second while the call runs.
 */
public class CallTimer {

    private static CallTimer instance;

    private long startTime;
    private boolean running;
    private WeakReference<TextView> clockView;
    private WeakReference<TextView> tipsView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (running) {
                UIHandler.get().postDelayed(this, 1000);
            }
        }
    };

    public static synchronized CallTimer getInstance() {
        if (instance == null) {
            instance = new CallTimer();
        }
        return instance;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.elapsedRealtime();
        UIHandler.get().removeCallbacks(tick);
        UIHandler.get().post(tick);
    }

    public synchronized void reset() {
        running = false;
        startTime = 0;
        UIHandler.get().removeCallbacks(tick);
    }

    /**
     * Seconds since start(), 0 when not running.
     */
    public synchronized long getDuration() {
        if (!running || startTime == 0) return 0;
        return (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Shows the time in the clock view; the tips view is cleared while the clock runs.
     */
    public void bind(TextView clock, TextView tips) {
        clockView = new WeakReference<>(clock);
        tipsView = new WeakReference<>(tips);
        refresh();
        if (running) {
            UIHandler.get().removeCallbacks(tick);
            UIHandler.get().post(tick);
        }
    }

    private void refresh() {
        TextView clock = clockView != null ? clockView.get() : null;
        if (clock != null && running) {
            clock.setText(format(getDuration()));
            TextView tips = tipsView != null ? tipsView.get() : null;
            if (tips != null) tips.setText("");
        }
    }

    public static String format(long seconds) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}

package com.evmebex.android.widgets.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import java.io.File;

/**
 * Records one voice message at a time into an AMR file under the app's cache. While recording
 * it posts the microphone level (0..{@link #LEVELS}-1) to the handler given at creation, counts
 * down the last ten seconds before the maximum duration, and stops by itself at that maximum.
 */
public class VoiceRecorder {

    /** Number of microphone levels posted to the handler (message.what). */
    public static final int LEVELS = 14;

    /** Hears the recording. */
    public interface VoiceRecorderListener {
        /** The recording stopped by itself at the maximum duration (or was stopped); duration in ms. */
        void onRecordFinished(String path, long duration);

        void onRecordError();

        void onRecordStart();

        void onRecordPause();

        /** Seconds left before the maximum duration, during the last ten seconds. */
        void onCountdown(int timeValue);
    }

    /** Result of {@link #loadExtraInfo}. */
    public interface ExtraInfoCallback {
        void onLoaded(boolean granted);
    }

    private static volatile boolean recording;

    /** True during the last ten seconds before the maximum duration. */
    public boolean isCountdown;

    private final Context context;
    private final Handler micHandler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private VoiceRecorderListener listener;
    private long maxDuration = 60 * 1000L;
    private int minSeconds = 1;
    private long startTime;
    private String filePath;
    private String wifiInfo;
    private String hardwareInfo;

    public VoiceRecorder(Context context, Handler micHandler) {
        this.context = context.getApplicationContext();
        this.micHandler = micHandler;
    }

    /** Whether any recorder of the app is recording now. */
    public static boolean isRecording() {
        return recording;
    }

    public void setListener(VoiceRecorderListener listener) {
        this.listener = listener;
    }

    public void setMaxDuration(long maxDurationMs) {
        this.maxDuration = maxDurationMs;
    }

    public void setMinSeconds(int minSeconds) {
        this.minSeconds = Math.max(0, minSeconds);
    }

    /** Starts recording a message for the given chat target; returns the file path. */
    public String startRecording(String toId) {
        cancelRecording();
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        filePath = new File(dir, (toId == null ? "voice" : toId) + "_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(12200);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            recording = false;
            if (listener != null) {
                listener.onRecordError();
            }
            throw new IllegalStateException("Recording failed", e);
        }
        recording = true;
        isCountdown = false;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordStart();
        }
        main.post(ticker);
        return filePath;
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording || recorder == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (micHandler != null) {
                int amp = 0;
                try {
                    amp = recorder.getMaxAmplitude();
                } catch (Exception ignored) {
                }
                int level = Math.min(LEVELS - 1, amp * LEVELS / 32768);
                micHandler.sendEmptyMessage(level);
            }
            long left = maxDuration - elapsed;
            if (left <= 0) {
                long duration = stopInternal();
                if (listener != null && duration > 0) {
                    listener.onRecordFinished(filePath, duration);
                }
                return;
            }
            if (left <= 10000) {
                isCountdown = true;
                if (listener != null) {
                    listener.onCountdown((int) Math.ceil(left / 1000.0));
                }
            }
            main.postDelayed(this, 100);
        }
    };

    private long stopInternal() {
        main.removeCallbacks(ticker);
        if (recorder == null) {
            recording = false;
            return -1;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            duration = -1;
        }
        releaseRecorder();
        recording = false;
        isCountdown = false;
        return duration;
    }

    /**
     * Stops recording. Returns the length in whole seconds, 0 when shorter than the minimum (the
     * file is then deleted), or -1 when nothing usable was recorded.
     */
    public long stopRecording() {
        long duration = stopInternal();
        if (duration < 0) {
            discardRecordingFile();
            return -1;
        }
        long seconds = duration / 1000L;
        if (seconds < minSeconds) {
            discardRecordingFile();
            return 0;
        }
        return seconds;
    }

    /** Stops without keeping the file. */
    public void cancelRecording() {
        if (recorder != null) {
            stopInternal();
            discardRecordingFile();
        }
    }

    public void discardRecordingFile() {
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHardwareInfo() {
        if (hardwareInfo == null) {
            hardwareInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        }
        return hardwareInfo;
    }

    public String getWifiInfo() {
        return wifiInfo;
    }

    public String getBase64WifiInfo() {
        return wifiInfo == null ? null : Base64.encodeToString(wifiInfo.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Gathers the Wi-Fi information sent with a message; the callback hears (on the main thread)
     * whether it could be read.
     */
    public void loadExtraInfo(String target, final ExtraInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String info = null;
                try {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
                    if (wi != null && wi.getBSSID() != null) {
                        info = wi.getSSID() + "|" + wi.getBSSID();
                    }
                } catch (SecurityException ignored) {
                }
                wifiInfo = info;
                final boolean granted = info != null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(granted);
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * Records microphone audio as mono AMR-NB clips, one at a time, into a file named for the
 * recipient inside the voice storage directory. startRecording releases any earlier recorder and
 * opens a new one; if a Handler was given, it also starts a thread that posts the amplitude level
 * until recording clears. A clip then ends through stopRecoding, which keeps it only if it lasts
 * at least minSeconds, or through discardRecording, which deletes it. The volatile recording flag
 * is shared between the calling thread and that polling thread.
 */
package com.evmebex.im.extension.multimedia;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.evmebex.im.extension.util.StorageUtil;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.File;

public class VoiceRecorder {

    private static final String TAG = VoiceRecorder.class.getSimpleName();

    private Context context;
    private MediaRecorder recorder;
    private File file;
    private String voiceFileName;
    private String voiceFilePath;
    private long startTime;
    private Handler handler;
    /**
     * Written by the calling thread and read by the amplitude thread, hence volatile; the polling
     * loop ends once it turns false.
     */
    private volatile boolean recording;
    /**
     * Shortest clip in seconds that stopRecoding keeps; the two-argument constructor sets it to 2,
     * and the constructors, unlike setMinSeconds, do not clamp it.
     */
    private int minSeconds;

    public VoiceRecorder(Context context, Handler handler) {
        this(context, handler, 2);
    }

    public VoiceRecorder(Context context, Handler handler, int minSeconds) {
        this.context = context;
        this.handler = handler;
        this.minSeconds = minSeconds;
    }

    public String startRecording(String toId) {
        file = null;
        try {
            // Frees a recorder left over from an earlier call; release also clears recording, so
            // the flag is set again after it.
            release();

            recording = true;
            startTime = System.currentTimeMillis();

            voiceFileName = StorageUtil.createVoiceFileName(ChatContentMessage.ChatMessageDirect.Send, toId, System.currentTimeMillis());
            voiceFilePath = StorageUtil.getVoicePath(context, null) + "/" + voiceFileName;
            file = new File(voiceFilePath);

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);

            recorder.setAudioEncodingBitRate(12200);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();

            if (handler != null) {
                // Copied into a final local so the thread keeps polling this recorder even after
                // the field is reassigned or set to null.
                final MediaRecorder amplitudeRecorder = recorder;
                // Report the current amplitude, scaled to 0..13, every 100 ms while recording
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            while (recording) {
                                Message msg = new Message();
                                msg.what = amplitudeRecorder.getMaxAmplitude() * 13 / 0x7FFF;
                                handler.sendMessage(msg);
                                SystemClock.sleep(100);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, String.valueOf(e.getMessage()));
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            // A failed setup is thrown on, so the caller can tell the user and reset its views.
            release();
            throw new IllegalStateException("Recording failed", e);
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Stops and deletes the current clip, also when stop throws.
     */
    public void discardRecording() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;

                if (file != null && file.exists() && file.isFile()) {
                    file.delete();
                    file = null;
                }
            } catch (Throwable e) {
                release();
                if (file != null && file.isFile()) {
                    file.delete();
                    file = null;
                }
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns -1 when there was no recorder, the file is empty or stopping failed; 0 when the clip
     * is shorter than minSeconds; otherwise whole seconds, at least 1. With minSeconds 2, 1500 ms
     * gives 1, which is below 2, so the result is 0 and the file is deleted; with minSeconds 0,
     * 400 ms gives 0, which is raised to 1.
     */
    public long stopRecoding() {
        long seconds = -1;
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;

                if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                    seconds = (System.currentTimeMillis() - startTime) / 1000;
                    if (seconds < minSeconds) {
                        seconds = 0;
                    } else {
                        seconds = Math.max(1, seconds);
                    }
                }

                // Covers both the too-short case (0) and an empty file (-1), so no unusable clip
                // stays on disk.
                if (seconds <= 0 && file != null && file.exists() && file.isFile()) {
                    file.delete();
                    file = null;
                }
            } catch (Exception e) {
                // A failure in stop or release frees the recorder and drops the clip, and seconds
                // stays -1.
                release();
                if (file != null && file.isFile()) {
                    file.delete();
                    file = null;
                }
                Log.e(TAG, e.getMessage());
            }
        }

        return seconds;
    }

    private void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the recorder if the object is collected while still holding one.
        release();
    }

    public int getMinSeconds() {
        return minSeconds;
    }

    public void setMinSeconds(int minSeconds) {
        // Negative values are stored as 0, so any clip with a non-empty file is kept and reported
        // as at least 1 second.
        this.minSeconds = Math.max(minSeconds, 0);
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}

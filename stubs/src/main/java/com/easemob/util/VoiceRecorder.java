/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

/**
 * Records a voice message (AMR) with MediaRecorder. While recording it sends the handler, ten
 * times a second, an empty message whose what is the sound level from 0 to 13.
 */
public class VoiceRecorder {

    private static final int MAX_LEVEL = 13;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private volatile boolean recording;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording to a new file for the chat target and returns its path. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        file = new File(PathUtil.getInstance().getVoicePath(), toChatUsername + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            discardRecording();
            throw new IllegalStateException("cannot record", e);
        }
        recording = true;
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    try {
                        MediaRecorder r = recorder;
                        if (r != null && handler != null) {
                            handler.sendEmptyMessage(r.getMaxAmplitude() * MAX_LEVEL / 0x7FFF);
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    /** Stops and keeps the file; returns the length in seconds. */
    public int stopRecoding() {
        if (!release()) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /** Stops and deletes the file. */
    public void discardRecording() {
        release();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private boolean release() {
        recording = false;
        MediaRecorder r = recorder;
        recorder = null;
        if (r == null) {
            return false;
        }
        boolean ok = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        r.release();
        return ok;
    }
}

/*
 * Stand-in for the Qiniu short-video recorder (obfuscated name o; not served). There is no
 * camera or encoder: it keeps the recorded sections (their lengths) and reports through the
 * listeners, but writes no video, so concatenating reports an error instead of a file.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {

    /** Concatenation error: nothing was recorded. */
    public static final int ERROR_NO_SECTION = 2;
    /** Concatenation error: this stand-in writes no video. */
    public static final int ERROR_NO_ENCODER = -1;

    private static final Map<String, List<Long>> drafts = new HashMap<>();

    private m stateListener;
    private h focusListener;
    private l recordSetting;
    private PLCameraSetting cameraSetting;
    private double speed = 1.0;
    private boolean ready;
    private boolean recording;
    private long sectionStart;
    private boolean flashEnabled;
    private final List<Long> sections = new ArrayList<>();

    public void a(m listener) {
        this.stateListener = listener;
    }

    public void a(h listener) {
        this.focusListener = listener;
    }

    public void a(GLSurfaceView preview, PLCameraSetting cameraSetting, k microphoneSetting,
                  PLVideoEncodeSetting videoEncodeSetting, a_2 audioEncodeSetting, g_2 beautySetting, l recordSetting) {
        this.cameraSetting = cameraSetting;
        this.recordSetting = recordSetting;
    }

    /** Recording speed; sections count their length at this speed. */
    public void a(double speed) {
        this.speed = speed;
    }

    /** Resumes: the recorder becomes ready. */
    public void a() {
        ready = true;
        if (stateListener != null) {
            stateListener.e();
        }
    }

    /** Pauses: a running section ends. */
    public void b() {
        e();
        ready = false;
    }

    /** Destroys the recorder. */
    public void c() {
        b();
        sections.clear();
    }

    /** Begins a section; false when not ready, already recording or at the maximum length. */
    public boolean d() {
        if (!ready || recording || total() >= maxDuration()) {
            return false;
        }
        recording = true;
        sectionStart = SystemClock.uptimeMillis();
        if (stateListener != null) {
            stateListener.g();
        }
        return true;
    }

    /** Ends the running section. */
    public void e() {
        if (!recording) {
            return;
        }
        recording = false;
        long length = Math.min((long) ((SystemClock.uptimeMillis() - sectionStart) / speed), maxDuration() - total());
        sections.add(length);
        if (stateListener != null) {
            stateListener.h();
            stateListener.a(length, total(), sections.size());
            if (total() >= maxDuration()) {
                stateListener.i();
            }
        }
    }

    /** Deletes the last section; false when there is none. */
    public boolean f() {
        if (sections.isEmpty()) {
            return false;
        }
        long length = sections.remove(sections.size() - 1);
        if (stateListener != null) {
            stateListener.b(length, total(), sections.size());
        }
        return true;
    }

    /** Deletes every section. */
    public void g() {
        while (f()) {
            // each removal is reported
        }
    }

    /** Switches between the back and the front camera. */
    public void h() {
        if (cameraSetting != null) {
            cameraSetting.a(cameraSetting.getFacingId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                    ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        }
    }

    /** Whether the camera has a flash; there is no camera. */
    public boolean i() {
        return false;
    }

    public void b(boolean enabled) {
        flashEnabled = enabled && i();
    }

    /** Keeps the sections as a draft under the tag. */
    public boolean b(String tag) {
        drafts.put(tag, new ArrayList<>(sections));
        return true;
    }

    /** Joins the sections into one file. */
    public void a(r listener) {
        listener.a(sections.isEmpty() ? ERROR_NO_SECTION : ERROR_NO_ENCODER);
    }

    private long total() {
        long sum = 0;
        for (long length : sections) {
            sum += length;
        }
        return sum;
    }

    private long maxDuration() {
        return recordSetting != null ? recordSetting.getMaxRecordDuration() : Long.MAX_VALUE;
    }
}

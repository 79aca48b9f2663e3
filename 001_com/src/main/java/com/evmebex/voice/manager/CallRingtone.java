package com.evmebex.voice.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.voice.R;

/**
 * The sounds of a call: the phone's ringtone for an incoming call, the app's ring-back tone
 * (raw/outgoing) while calling out, and a short tone when a call ends. Only one plays at a time.
 */
public class CallRingtone {

    private static CallRingtone instance;

    private Ringtone ringtone;
    private MediaPlayer player;

    public static synchronized CallRingtone getInstance() {
        if (instance == null) {
            instance = new CallRingtone();
        }
        return instance;
    }

    private Context context() {
        return AppMaster.getInstance().getAppContext();
    }

    public synchronized void playIncoming() {
        stop();
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(context(), uri);
            if (ringtone != null) {
                ringtone.setStreamType(AudioManager.STREAM_RING);
                ringtone.play();
            }
        } catch (Exception e) {
            LogUtils.d("incoming ring failed " + e);
        }
    }

    public synchronized void playOutgoing() {
        stop();
        try {
            player = MediaPlayer.create(context(), R.raw.outgoing);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            LogUtils.d("outgoing ring failed " + e);
            player = null;
        }
    }

    public synchronized void playEndTone() {
        stop();
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP2, 400);
            com.evmebex.android.lib.utils.UIHandler.get().postDelayed(tone::release, 600);
        } catch (Exception e) {
            LogUtils.d("end tone failed " + e);
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            try {
                ringtone.stop();
            } catch (Exception ignored) {
            }
            ringtone = null;
        }
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}

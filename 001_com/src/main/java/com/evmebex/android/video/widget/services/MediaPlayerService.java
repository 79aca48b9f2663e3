/*
 * Defines a started Android service that cannot be bound: static helpers build and send its start
 * intent, and a static getter exposes an IMediaPlayer field shared by all callers.
 */
package com.evmebex.android.video.widget.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    private static IMediaPlayer mediaPlayer;

    public MediaPlayerService() {
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means bindService gives clients no binder, so start() with startService
        // is the way to launch this service.
        return null;
    }

    public static void start(Context context) {
        Intent intent = newIntent(context);
        context.startService(intent);
    }

    public static IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}

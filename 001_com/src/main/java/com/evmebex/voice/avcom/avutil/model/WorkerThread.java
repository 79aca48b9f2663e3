/*
 * Runs a dedicated looper thread that owns one Agora RtcEngine and makes every engine call on that
 * thread. Each public action method first checks the calling thread. Off the worker thread, it
 * packs its arguments into a Message for WorkerHandler, which calls the same method again on the
 * worker thread where the real work runs. run() builds the handler and the engine before it sets
 * mReady, so callers should block in waitForReady() before invoking any action, because
 * mWorkerHandler is null until then. The ChannelState object is shared with the event handler
 * built in the constructor, and exit2() quits the looper and detaches the handler.
 */
package com.evmebex.voice.avcom.avutil.model;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.config.AppIdProvider;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;

public class WorkerThread extends Thread {
    /**
     * Message codes that WorkerHandler.handleMessage switches on; each must stay distinct, or one
     * action would run another action's branch.
     */
    private static final int ACTION_WORKER_THREAD_QUIT = 0x1010;
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0x2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0x2011;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0x2012;
    private static final int ACTION_WORKER_PREVIEW = 0x2014;

    private static final String KEY_CURRENT_UID = "pOCXx_uid";

    private final Context mContext;
    private final EngineEventHandler mEventHandler;

    private RtcEngine mRtcEngine;
    /**
     * Shared channel state: the constructor also hands it to EngineEventHandler, and the join,
     * leave and config methods here update it.
     */
    private ChannelState mChState;

    private WorkerHandler mWorkerHandler;

    /**
     * Volatile so that the polling loop in waitForReady sees the write made on the worker thread
     * in run().
     */
    private volatile boolean mReady;

    /**
     * Blocks the caller, polling every 20 ms, until run() has created the handler and the engine;
     * an interrupt is only logged and the loop keeps waiting.
     */
    public final void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtils.d("wait for " + WorkerThread.class.getSimpleName());
        }
    }

    @Override
    public void run() {
        LogUtils.d("start to run");

        // The looper must be prepared before the Handler is constructed, because the handler binds
        // to the current thread's looper.
        Looper.prepare();

        mWorkerHandler = new WorkerHandler(this);

        // Creates the engine eagerly, so the first posted action finds it ready.
        ensureEngine();

        // Set only after both the handler and the engine exist, which releases any thread blocked
        // in waitForReady.
        mReady = true;

        // Blocks here and processes posted messages until exit2 quits the looper.
        Looper.loop();
    }

    /**
     * Off the worker thread, the channel travels as a one-element String array and the uid travels
     * in arg1. On the worker thread, it joins and then records the channel name in the shared
     * state.
     */
    public final void joinChannel2(String channel, int uid) {
        if (Thread.currentThread() != this) {
            LogUtils.d("joinChannel() - worker thread asynchronously " + channel + " " + uid);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{channel};
            envelop.arg1 = uid;
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        RtcEngine rtcEngine = ensureEngine();
        // Passes a null token and "OpenVCall" as the optional info, in the argument order token,
        // channel, optionalInfo, uid.
        rtcEngine.joinChannel(null, channel, "OpenVCall", uid);

        mChState.channelName = channel;

        afterJoin();

        LogUtils.d("joinChannel " + channel + " " + uid);
    }

    public final void afterJoin() {
    }

    /**
     * Leaves through the engine only if one exists, then runs afterLeave and resets the shared
     * channel state in every case, so the state is cleared even when no engine was ever created.
     */
    public final void leaveChannel2(String channel) {
        if (Thread.currentThread() != this) {
            LogUtils.d("leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // Re-enables video right after leaving, matching the video-enabled setting that
            // ensureEngine gives a new engine.
            mRtcEngine.enableVideo();
        }

        afterLeave();

        mChState.reset();

        LogUtils.d("leaveChannel " + channel);
    }

    public final void afterLeave() {
    }

    /**
     * Stores the mirrorMode argument as the channel's video profile and applies it to the engine.
     * A null or empty secret skips the encryption setup entirely.
     */
    public final void configEngine2(int mirrorMode, String encryptionSecret, String encryptionMode) {
        if (Thread.currentThread() != this) {
            LogUtils.d("configEngine() - worker thread asynchronously " + mirrorMode + " " + encryptionMode);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            // The int is autoboxed into the Object array and handleMessage unboxes it with casts,
            // so the element order must match on both sides.
            envelop.obj = new Object[]{mirrorMode, encryptionSecret, encryptionMode};
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        RtcEngine rtcEngine = ensureEngine();

        mChState.videoProfile = mirrorMode;

        if (!TextUtils.isEmpty(encryptionSecret)) {
            rtcEngine.setEncryptionMode(encryptionMode);
            rtcEngine.setEncryptionSecret(encryptionSecret);
        }
        // The second argument, false, asks the engine not to swap width and height.
        rtcEngine.setVideoProfile(mChState.videoProfile, false);

        LogUtils.d("configEngine " + mChState.videoProfile + " " + encryptionMode);
    }

    /**
     * On start, binds the SurfaceView to uid in hidden render mode, which crops the video to fill
     * the view, and then starts the preview; otherwise it only stops the preview.
     */
    public final void preview2(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            // The mask logs uid as an unsigned 32-bit value; for example, uid -1 prints as
            // 4294967295.
            LogUtils.d("preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        RtcEngine rtcEngine = ensureEngine();

        if (start) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    /**
     * Creates the engine lazily once and returns the same instance on later calls. An empty app
     * id, or a failure inside RtcEngine.create, ends in a RuntimeException, and mRtcEngine then
     * stays null.
     */
    private RtcEngine ensureEngine() {
        if (mRtcEngine == null) {
            String appID = AppIdProvider.getAppId();
            if (TextUtils.isEmpty(appID)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }

            try {
                mRtcEngine = RtcEngine.create(mContext, appID, mEventHandler.mRtcHandler);
            } catch (Exception e) {
                LogUtils.e(Log.getStackTraceString(e));

                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            mRtcEngine.setChannelProfile(0);//1： 直播模式，0：通信模式

            // Video is enabled at creation, and leaveChannel2 restores this setting after each
            // leave.
            mRtcEngine.enableVideo();
            // report speaker volume every 200 ms
            mRtcEngine.enableAudioVolumeIndication(200, 3, false);

            // Writes the log under external storage in a folder named after the package, as
            // <external>/<package>/log/agora-rtc.log.
            mRtcEngine.setLogFile(Environment.getExternalStorageDirectory()
                    + File.separator
                    + mContext.getPackageName()
                    + "/log/"
                    + "agora-rtc.log");
        }

        return mRtcEngine;
    }

    /**
     * Off the worker thread, it only posts the quit code. On the worker thread, it clears mReady,
     * quits the looper so that run() returns, and releases the handler so that any message still
     * delivered is logged and dropped.
     */
    public final void exit2() {
        if (Thread.currentThread() != this) {
            LogUtils.d("exit() - exit app thread asynchronously");
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        mReady = false;

        LogUtils.d("exit() > start");

        // exit thread looper
        Looper.myLooper().quit();

        mWorkerHandler.release();

        LogUtils.d("exit() > end");
    }

    /**
     * Reads the stored uid from the default shared preferences, falling back to 0, into a fresh
     * ChannelState that the event handler then shares.
     */
    public WorkerThread(Context context) {
        this.mContext = context;

        this.mChState = new ChannelState();
        this.mChState.uid = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_CURRENT_UID, 0); // local setting uid, use pref
        this.mEventHandler = new EngineEventHandler(this.mContext, this.mChState);
    }

    /**
     * Static nested handler that holds the worker through an explicit field, which release()
     * clears at exit.
     */
    private static final class WorkerHandler extends Handler {
        private WorkerThread mWorker;

        WorkerHandler(WorkerThread worker) {
            this.mWorker = worker;
        }

        public void release() {
            this.mWorker = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once released, the handler logs every message and ignores it.
            if (mWorker == null) {
                LogUtils.d("handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_THREAD_QUIT: {
                    mWorker.exit2();

                    break;
                }
                case ACTION_WORKER_JOIN_CHANNEL: {
                    // Unpacks exactly the shapes that the action methods pack; if either side
                    // changes its shape, the cast here throws ClassCastException.
                    String[] data = (String[]) msg.obj;

                    mWorker.joinChannel2(data[0], msg.arg1);

                    break;
                }
                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;

                    mWorker.leaveChannel2(channel);

                    break;
                }
                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;

                    mWorker.configEngine2((int) data[0], (String) data[1], (String) data[2]);
                    break;
                }
                case ACTION_WORKER_PREVIEW: {
                    Object[] data = (Object[]) msg.obj;

                    mWorker.preview2((boolean) data[0], (SurfaceView) data[1], (int) data[2]);
                    break;
                }
            }
        }
    }
}

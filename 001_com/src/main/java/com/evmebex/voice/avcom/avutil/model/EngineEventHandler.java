package com.evmebex.voice.avcom.avutil.model;

import android.content.Context;

import com.evmebex.android.lib.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The engine events of the worker thread's engine: the joined channel and the local uid are kept
 * in the channel state; the rest is logged.
 */
public class EngineEventHandler {

    private final Context context;
    private final ChannelState state;

    public EngineEventHandler(Context context, ChannelState state) {
        this.context = context;
        this.state = state;
    }

    final IRtcEngineEventHandler mRtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.d("worker joined " + channel + " uid " + (uid & 0xFFFFFFFFL));
            state.channelName = channel;
            state.uid = uid;
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            LogUtils.d("worker left " + state.channelName);
            state.reset();
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.d("worker peer offline " + (uid & 0xFFFFFFFFL) + " reason " + reason);
        }

        @Override
        public void onError(int err) {
            LogUtils.d("worker engine error " + err);
        }
    };
}

package com.evmebex.voice.avcom.avutil.model;

/**
 * What the worker thread knows of its engine channel: the channel joined, the local uid and the
 * video profile configured.
 */
public class ChannelState {

    public String channelName;
    public int uid;
    public int videoProfile;

    public void reset() {
        channelName = null;
    }
}

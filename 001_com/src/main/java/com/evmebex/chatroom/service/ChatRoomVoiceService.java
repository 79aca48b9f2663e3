package com.evmebex.chatroom.service;

import android.os.RemoteException;

import com.evmebex.chatroom.entity.LiveConfig;

/**
 * Stand-in for the room audio engine (a device): it keeps the channel, microphone, mute and
 * recording state that the room screens set and read, and carries no sound.
 */
public class ChatRoomVoiceService {

    private LiveConfig channel;
    private boolean micEnabled;
    private boolean localAudioEnabled;
    private boolean muted;
    private boolean recording;
    private boolean inBackground;

    /**
     * Joins the room's voice channel.
     *
     * @return whether the channel was joined; a room without a publish config has none
     */
    public boolean joinChannel(LiveConfig config) throws RemoteException {
        if (config == null || config.getPublish() == null) {
            return false;
        }
        channel = config;
        return true;
    }

    public void leaveChannel() {
        channel = null;
        micEnabled = false;
        localAudioEnabled = false;
        recording = false;
    }

    public boolean isJoined() {
        return channel != null;
    }

    public void setMicEnabled(boolean enabled) throws RemoteException {
        micEnabled = enabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setLocalAudioEnabled(boolean enabled) throws RemoteException {
        localAudioEnabled = enabled;
    }

    public boolean isLocalAudioEnabled() {
        return localAudioEnabled;
    }

    /**
     * @return whether the microphone is muted now
     */
    public boolean toggleMute() throws RemoteException {
        muted = !muted;
        return muted;
    }

    public void unmute() throws RemoteException {
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Opens the microphone once the record permission is there, unmuted when asked.
     */
    public void initMic(boolean unmute) throws RemoteException {
        micEnabled = true;
        if (unmute) {
            muted = false;
        }
    }

    public void startRecording() throws RemoteException {
        recording = true;
    }

    public void stopRecording() throws RemoteException {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setInBackground(boolean inBackground) throws RemoteException {
        this.inBackground = inBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}

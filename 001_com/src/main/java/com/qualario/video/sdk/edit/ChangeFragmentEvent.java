package com.qualario.video.sdk.edit;

/**
 * Asks the editor to switch its page ("cut" or "filt") for a video.
 */
public class ChangeFragmentEvent {

    private final String type;
    private final String videoPath;

    public ChangeFragmentEvent(String type, String videoPath) {
        this.type = type;
        this.videoPath = videoPath;
    }

    public String getType() {
        return type;
    }

    public String getVideoPath() {
        return videoPath;
    }
}

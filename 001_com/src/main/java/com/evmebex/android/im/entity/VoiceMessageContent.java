/*
 * Voice message content: the file fields plus a duration and a listened flag. Its Parcel form is
 * the parent's seven strings, then the duration as a long and the listened flag as one byte. Its
 * static filter set keeps localUrl, localAACUrl, downloadStatus and listened out of
 * buildStringMessage, while duration stays in that JSON.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

public class VoiceMessageContent extends FileMessageContent {
    /**
     * Filled in the static block below and returned by getLocalJSONFields for every instance.
     */
    private static Set<String> localJSONFields = new HashSet<>();

    static {
        localJSONFields.add("localUrl");
        localJSONFields.add("localAACUrl");
        localJSONFields.add("downloadStatus");
        localJSONFields.add("listened");
    }

    private long duration;
    /**
     * Listed as "listened" in the filter set, so it is left out of buildStringMessage output but
     * kept in toString and the Parcel.
     */
    private boolean listened;

    @Override
    protected Set<String> getLocalJSONFields() {
        if (localJSONFields == null) {
            localJSONFields = new HashSet<>();
            localJSONFields.add("listened");
            localJSONFields.addAll(super.getLocalJSONFields());
        }
        return localJSONFields;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public VoiceMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.duration);
        // Written as 1 or 0; the constructor reads any nonzero byte as true.
        dest.writeByte(this.listened ? (byte) 1 : (byte) 0);
    }

    protected VoiceMessageContent(Parcel in) {
        // super(in) first reads the parent's seven strings, so the next read lands on duration.
        super(in);
        this.duration = in.readLong();
        this.listened = in.readByte() != 0;
    }

    public static final Creator<VoiceMessageContent> CREATOR = new Creator<VoiceMessageContent>() {
        @Override
        public VoiceMessageContent createFromParcel(Parcel source) {
            return new VoiceMessageContent(source);
        }

        @Override
        public VoiceMessageContent[] newArray(int size) {
            return new VoiceMessageContent[size];
        }
    };
}

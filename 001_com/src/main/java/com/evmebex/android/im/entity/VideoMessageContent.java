/*
 * Video message content: the file fields of FileMessageContent plus frame size, local video and
 * cover paths, and upload progress. Its Parcel form is the parent's seven strings followed by five
 * values of its own, kept in matching order in writeToParcel and the Parcel constructor. Its
 * filter set, filled when the class loads, keeps localUrl and localAACUrl out of
 * buildStringMessage.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

public class VideoMessageContent extends FileMessageContent {

    /**
     * Hides the parent's static field of the same name. It is filled once in the static block,
     * shared by all instances, and returned by getLocalJSONFields.
     */
    private static Set<String> localJSONFields = new HashSet<>();

    static {
        localJSONFields.add("localUrl");
        localJSONFields.add("localAACUrl");
    }

    private int width;
    private int height;
    private String localVideoPath;
    private String localCoverPath;
    private int uploadPercent;


    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    @Override
    protected Set<String> getLocalJSONFields() {
        if (localJSONFields == null) {
            localJSONFields = new HashSet<>();
            localJSONFields.add("listened");
            localJSONFields.addAll(super.getLocalJSONFields());
        }
        return localJSONFields;
    }

    public VideoMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so that super(in) in the Parcel constructor reads them before
        // this class's five values.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.localVideoPath);
        dest.writeString(this.localCoverPath);
        dest.writeInt(this.uploadPercent);
    }

    protected VideoMessageContent(Parcel in) {
        // super(in) reads the parent's seven strings, leaving the parcel positioned at width.
        super(in);
        this.width = in.readInt();
        this.height = in.readInt();
        this.localVideoPath = in.readString();
        this.localCoverPath = in.readString();
        this.uploadPercent = in.readInt();
    }

    public static final Creator<VideoMessageContent> CREATOR = new Creator<VideoMessageContent>() {
        @Override
        public VideoMessageContent createFromParcel(Parcel source) {
            return new VideoMessageContent(source);
        }

        @Override
        public VideoMessageContent[] newArray(int size) {
            return new VideoMessageContent[size];
        }
    };
}

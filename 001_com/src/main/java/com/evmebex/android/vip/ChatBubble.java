/*
 * Describes three chat bubble backgrounds (left, right and room), each arriving as a JSON string
 * under the keys "left", "right" and "room" and turned into an AndroidResource on demand. Each
 * getter reparses its string whenever that string is non-null, so the parsed value replaces
 * anything set through the matching setter. Only the parsed objects are parcelled, not the raw
 * strings. An unparcelled copy therefore has null strings, and its getters return the objects read
 * from the Parcel.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;

public class ChatBubble implements Parcelable {

    @SerializedName("left")
     String leftBackgroundJson;
    @SerializedName("right")
     String rightBackgroundJson;
    @SerializedName("room")
     String roomBackgroundJson;

     /**
      * Caches of the parsed backgrounds; the getters overwrite them from the JSON strings when
      * those are present.
      */
     AndroidResource leftBackground;
     AndroidResource rightBackground;
     AndroidResource roomBackground;


    public AndroidResource getLeftBackground() {
        // A new Gson instance parses on every call; a null string skips parsing and returns the
        // cached or parcelled value.
        if(leftBackgroundJson != null){
            leftBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(leftBackgroundJson),AndroidResource.class);
        }
        return leftBackground;
    }

    public void setLeftBackground(AndroidResource leftBackground) {
        this.leftBackground = leftBackground;
    }

    public AndroidResource getRightBackground() {
        if(rightBackgroundJson != null){
            rightBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(rightBackgroundJson),AndroidResource.class);
        }
        return rightBackground;
    }

    public void setRightBackground(AndroidResource rightBackground) {
        this.rightBackground = rightBackground;
    }

    public AndroidResource getRoomBackground() {
        if(roomBackgroundJson != null){
            roomBackground = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(roomBackgroundJson),AndroidResource.class);
        }
        return roomBackground;
    }

    public void setRoomBackground(AndroidResource roomBackground) {
        this.roomBackground = roomBackground;
    }

    public ChatBubble() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calls the getters rather than reading the fields, so backgrounds still held only as JSON
        // are parsed before being written.
        dest.writeParcelable(getLeftBackground(), flags);
        dest.writeParcelable(getRightBackground(), flags);
        dest.writeParcelable(getRoomBackground(), flags);
    }

    protected ChatBubble(Parcel in) {
        this.leftBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.rightBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.roomBackground = in.readParcelable(AndroidResource.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChatBubble> CREATOR = new Parcelable.Creator<ChatBubble>() {
        @Override
        public ChatBubble createFromParcel(Parcel source) {
            return new ChatBubble(source);
        }

        @Override
        public ChatBubble[] newArray(int size) {
            return new ChatBubble[size];
        }
    };
}

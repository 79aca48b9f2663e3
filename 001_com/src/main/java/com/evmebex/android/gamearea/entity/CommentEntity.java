/*
 * Holds a comment count string, a string-to-string map and a nested MyCommentEntity, and carries
 * them through an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order: count, then map, then nested entity. A Parcel holds only values and no field
 * names, so any mismatch misreads every later value. The Creator calls that constructor when the
 * framework unpacks the object.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CommentEntity implements Parcelable {

    private String comment_count;
    private Map<String, String> describe;
    private MyCommentEntity my_comment;

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public Map<String, String> getDescribe() {
        return describe;
    }

    public void setDescribe(Map<String, String> describe) {
        this.describe = describe;
    }

    public MyCommentEntity getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(MyCommentEntity my_comment) {
        this.my_comment = my_comment;
    }

    /**
     * Used by the framework to rebuild single instances and typed arrays; Parcelable requires this
     * public static field to be named CREATOR.
     */
    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment_count);
        // the map is written as its size followed by key/value pairs, or as -1 when it is null
        dest.writeInt(this.describe == null ? -1 : this.describe.size());
        if (this.describe != null) {
            // Entries go out in the map's own iteration order. For {"a":"1","b":"2"} the parcel
            // holds 2, then "a", "1", "b", "2", with the two entries in either order.
            for (Map.Entry<String, String> entry : this.describe.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeParcelable(this.my_comment, flags);
    }

    public CommentEntity() {
    }

    protected CommentEntity(Parcel in) {
        this.comment_count = in.readString();
        int describeSize = in.readInt();
        // The map is presized to the written count, so an empty map reads back as an empty map,
        // and a count of -1 reads back as null.
        this.describe = describeSize < 0 ? null : new HashMap<String, String>(describeSize);
        for (int i = 0; i < describeSize; i++) {
            String key = in.readString();
            String value = in.readString();
            // Keys in the written map are unique, so put never overwrites an entry here. Reading
            // always yields a HashMap, whatever Map type was written.
            this.describe.put(key, value);
        }
        // MyCommentEntity's class loader is passed so the nested object's stored class can be
        // resolved. A null written by writeParcelable reads back as null.
        this.my_comment = in.readParcelable(MyCommentEntity.class.getClassLoader());
    }
}

/*
 * Carries one message: key, content, default title and text, receive time, type codes, read flag,
 * extra data, user id and error details. It can be passed through a Parcel or by Java
 * serialization. Two messages count as equal when their keys match ignoring case, and hashCode
 * folds the key's case so equal messages hash alike. compositeId is derived from the current
 * AppMaster user id joined to the key, so the key should be set before setCompositeId or
 * setUser_id is called.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

import java.io.Serializable;

/**
 * Parcelable message entity, kept in the cache by Java serialization. Equality is decided by key
 * alone.
 */
public class SystemMessage implements Parcelable, Serializable {
    /**
     * Android uses this factory to rebuild messages; createFromParcel passes the Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<SystemMessage> CREATOR = new Parcelable.Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };
    // The id computed before hashCode was added, so lists already cached stay readable.
    private static final long serialVersionUID = 1641753237657018470L;
    private String compositeId;
    private String key;
    private String content;
    private String default_title;
    private String default_content;
    private long receiveTime = 0l;
    /**
     * Stays -1 until a caller sets a type.
     */
    private int type = -1;//情书
    private int invitetype = -1;//官方邀请 1 亲友团 2
    /**
     * Not set by the long constructor; writeToParcel casts it to Parcelable, so it must be null or
     * Parcelable to be parceled, and it must also be Serializable for Java serialization to
     * succeed.
     */
    private Object ext;
    private boolean isReaded = false;
    private String extStr;
    private String user_id;
    private int errorCode = -1;
    private String errorMsg;

    public SystemMessage() {
    }

    /**
     * Copies every value as given; it does not rebuild compositeId from the key.
     */
    public SystemMessage(String compositeId, String key, long receiveTime,
                         int type, int invitetype, String content, String default_title, String default_content,
                         boolean isReaded, String ext,
                         String user_id, int errorCode, String errorMsg) {
        this.compositeId = compositeId;
        this.key = key;
        this.receiveTime = receiveTime;
        this.type = type;
        this.invitetype = invitetype;
        this.content = content;
        this.default_title = default_title;
        this.default_content = default_content;
        this.isReaded = isReaded;
        // The String argument named ext is stored in extStr, so the Object field ext stays null
        // after this constructor.
        this.extStr = ext;
        this.user_id = user_id;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        // The argument is replaced before it is stored: with user id "u1" and key "k9" the stored
        // id is "u1_k9", whatever was passed in.
        compositeId=AppMaster.getInstance().getUserId_2()+"_"+key;
        this.compositeId = compositeId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        // Setting the user id also recomputes compositeId from the AppMaster user id and the
        // current key, not from the value passed here.
        compositeId=AppMaster.getInstance().getUserId_2()+"_"+key;
        this.user_id = user_id;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    public int getInvitetype() {
        return invitetype;
    }

    public void setInvitetype(int invitetype) {
        this.invitetype = invitetype;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefault_title() {
        return default_title;
    }

    public void setDefault_title(String default_title) {
        this.default_title = default_title;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public boolean equals(Object o) {
        // Casts the argument and compares the keys ignoring case, so keys "Abc" and "aBC" make two
        // messages equal.
        SystemMessage beanT = (SystemMessage) o;
        if (beanT.getKey().equalsIgnoreCase(this.key)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the key with the same case folding that equals uses.
        int h = 0;
        if (key != null) {
            for (int i = 0; i < key.length(); i++) {
                // For key "Ab": 'A' folds to 'a' (97), so h is 97; then 31 * 97 + 'b' (98) gives
                // 3105. A null key gives 0.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(key.charAt(i)));
            }
        }
        return h;
    }

    /**
     * Returns the same flag as isReaded.
     */
    public boolean getIsReaded() {
        return isReaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field.
        dest.writeString(this.compositeId);
        dest.writeString(this.key);
        dest.writeLong(this.receiveTime);
        dest.writeInt(this.type);
        dest.writeInt(this.invitetype);
        dest.writeString(this.content);
        dest.writeString(this.default_title);
        dest.writeString(this.default_content);
        // The boolean is written as byte 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isReaded ? (byte) 1 : (byte) 0);
        // Throws ClassCastException if ext is set to an object that is not Parcelable.
        dest.writeParcelable((Parcelable) this.ext, flags);
        dest.writeString(this.extStr);
        dest.writeString(this.user_id);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
    }

    protected SystemMessage(Parcel in) {
        this.compositeId = in.readString();
        this.key = in.readString();
        this.receiveTime = in.readLong();
        this.type = in.readInt();
        this.invitetype = in.readInt();
        this.content = in.readString();
        this.default_title = in.readString();
        this.default_content = in.readString();
        this.isReaded = in.readByte() != 0;
        // SystemMessage's class loader is used to find the class of the parceled extra.
        this.ext = (Object) in.readParcelable(SystemMessage.class.getClassLoader());
        this.extStr = in.readString();
        this.user_id = in.readString();
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
    }
}

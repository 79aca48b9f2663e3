package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A master's self-introduction.
 */
public class MasterStoryItemEntity implements Parcelable {

    private String name;
    private String sexStr;
    private int age;
    private String constellation;
    private String job;
    private String says;
    private String avatar;

    public MasterStoryItemEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSays() {
        return says;
    }

    public void setSays(String says) {
        this.says = says;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.sexStr);
        dest.writeInt(this.age);
        dest.writeString(this.constellation);
        dest.writeString(this.job);
        dest.writeString(this.says);
        dest.writeString(this.avatar);
    }

    protected MasterStoryItemEntity(Parcel in) {
        this.name = in.readString();
        this.sexStr = in.readString();
        this.age = in.readInt();
        this.constellation = in.readString();
        this.job = in.readString();
        this.says = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<MasterStoryItemEntity> CREATOR = new Creator<MasterStoryItemEntity>() {
        @Override
        public MasterStoryItemEntity createFromParcel(Parcel source) {
            return new MasterStoryItemEntity(source);
        }

        @Override
        public MasterStoryItemEntity[] newArray(int size) {
            return new MasterStoryItemEntity[size];
        }
    };
}

package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.widget.NameInitialHelper;

public class GameRealmEntity implements Parcelable {
    private int realmId;
    private String realmName;
    /**
     * This starts as an empty string. Only setRealmName derives it, and the Parcel constructor
     * copies the stored value without recomputing it.
     */
    private String name_cn = "";

    public int getRealmId() {
        return realmId;
    }

    public void setRealmId(int realmId) {
        this.realmId = realmId;
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
        // index letter: first Latin letter of the converted name, else "#"
        String name = NameInitialHelper.toPinyin(realmName);
        String c = "";
        // Only the first character is kept and upper-cased. A null or empty conversion leaves c
        // empty, which fails the match below.
        if (name != null && name.length() > 0) c = name.substring(0, 1).toUpperCase();
        // Only ASCII A to Z passes this check. A converted name starting "bei" gives "B", while a
        // digit or an accented first letter gives "#".
        if (c.matches("[A-Z]")) {
            this.name_cn = c.toUpperCase();
        } else {
            name_cn = "#";
        }
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (id, name, index letter) must match the Parcel constructor. The stored name_cn
        // is written as is, so a value set through setName_cn survives.
        dest.writeInt(this.realmId);
        dest.writeString(this.realmName);
        dest.writeString(this.name_cn);
    }

    public GameRealmEntity() {
    }

    protected GameRealmEntity(Parcel in) {
        this.realmId = in.readInt();
        this.realmName = in.readString();
        this.name_cn = in.readString();
    }

    public static final Parcelable.Creator<GameRealmEntity> CREATOR = new Parcelable.Creator<GameRealmEntity>() {
        @Override
        public GameRealmEntity createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public GameRealmEntity[] newArray(int size) {
            return createArray(size);
        }

        public GameRealmEntity readFromParcel(Parcel source) {
            return new GameRealmEntity(source);
        }

        public GameRealmEntity[] createArray(int size) {
            return new GameRealmEntity[size];
        }
    };
}

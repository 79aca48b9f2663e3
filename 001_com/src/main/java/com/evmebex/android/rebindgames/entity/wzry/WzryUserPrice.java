/*
 * Groups three WzryUserPriceItem objects named hero, skin and rune, and carries them through an
 * Android Parcel. writeToParcel writes them with writeParcelable in that order, and the protected
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryUserPrice implements Parcelable {

    private WzryUserPriceItem hero;
    private WzryUserPriceItem skin;
    private WzryUserPriceItem rune;

    public WzryUserPrice() {
    }

    public WzryUserPriceItem getHero() {
        return hero;
    }

    public void setHero(WzryUserPriceItem hero) {
        this.hero = hero;
    }

    public WzryUserPriceItem getSkin() {
        return skin;
    }

    public void setSkin(WzryUserPriceItem skin) {
        this.skin = skin;
    }

    public WzryUserPriceItem getRune() {
        return rune;
    }

    public void setRune(WzryUserPriceItem rune) {
        this.rune = rune;
    }

    /**
     * Uses WzryUserPriceItem's class loader to resolve the class name that writeParcelable
     * recorded; an item written as null reads back as null.
     */
    protected WzryUserPrice(Parcel in) {
        this.hero = in.readParcelable(WzryUserPriceItem.class.getClassLoader());
        this.skin = in.readParcelable(WzryUserPriceItem.class.getClassLoader());
        this.rune = in.readParcelable(WzryUserPriceItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<WzryUserPrice> CREATOR = new Parcelable.Creator<WzryUserPrice>() {
        @Override
        public WzryUserPrice createFromParcel(Parcel source) {
            return new WzryUserPrice(source);
        }

        @Override
        public WzryUserPrice[] newArray(int size) {
            return new WzryUserPrice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order hero, skin, rune. All three share one type, so a swap would
        // silently exchange values rather than fail.
        dest.writeParcelable(this.hero, flags);
        dest.writeParcelable(this.skin, flags);
        dest.writeParcelable(this.rune, flags);
    }
}

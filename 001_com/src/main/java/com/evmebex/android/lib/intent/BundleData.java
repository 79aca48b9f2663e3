package com.evmebex.android.lib.intent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Values handed to a screen or a broadcast receiver. Handed over in memory they need not be
 * Parcelable; parcelled, each value is written with Parcel.writeValue.
 */
public class BundleData implements Parcelable {

    public BundleData() {
    }

    protected BundleData(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            values.put(key, in.readValue(BundleData.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (java.util.Map.Entry<String, Object> entry : values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BundleData> CREATOR = new Creator<BundleData>() {
        @Override
        public BundleData createFromParcel(Parcel in) {
            return new BundleData(in);
        }

        @Override
        public BundleData[] newArray(int size) {
            return new BundleData[size];
        }
    };

    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public BundleData put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    /**
     * The value, or def when the key is absent or holds another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = values.get(key);
        if (value == null) {
            return def;
        }
        if (def != null && !def.getClass().isInstance(value)) {
            return def;
        }
        try {
            return (T) value;
        } catch (ClassCastException e) {
            return def;
        }
    }

    public int get(String key, int def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long get(String key, long def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }
}

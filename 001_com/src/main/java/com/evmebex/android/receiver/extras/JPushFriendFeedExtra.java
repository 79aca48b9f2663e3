package com.evmebex.android.receiver.extras;

import java.io.Serializable;

/**
 * A friend posted a feed: the feed id.
 */
public class JPushFriendFeedExtra extends JPushBaseExtras {

    private static final long serialVersionUID = 5503720164780981227L;
    private ExtInfo ext = new ExtInfo();

    public ExtInfo getExt() {
        return ext;
    }

    public void setExt(ExtInfo ext) {
        this.ext = ext;
    }

    public static class ExtInfo implements Serializable {
        private static final long serialVersionUID = -3307452918774161120L;
        private String id = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

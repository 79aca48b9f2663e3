package com.evmebex.android.receiver.extras;

import java.io.Serializable;

/**
 * A content push (article, topic, selfie question): the id and url of the page it opens.
 */
public class JPushContentExtras extends JPushBaseExtras {

    private static final long serialVersionUID = -6402958826398163512L;
    private ExtInfo ext = new ExtInfo();

    public ExtInfo getExt() {
        return ext;
    }

    public void setExt(ExtInfo ext) {
        this.ext = ext;
    }

    public static class ExtInfo implements Serializable {
        private static final long serialVersionUID = 2811635401217358913L;
        private String id = "";
        private String url = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

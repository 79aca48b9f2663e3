package com.evmebex.android.receiver.extras;

import java.io.Serializable;

/**
 * System message 1000: the account was banned; title, reason and a page with the details.
 */
public class JPushForbidExtras extends JPushBaseExtras {

    private static final long serialVersionUID = -8812384113705410338L;
    private extInfo ext = new extInfo();

    public extInfo getExt() {
        return ext;
    }

    public void setExt(extInfo ext) {
        this.ext = ext;
    }

    public class extInfo implements Serializable {
        private static final long serialVersionUID = 1093825713290117464L;
        private String title = "";
        private String reason = "";
        private String url = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

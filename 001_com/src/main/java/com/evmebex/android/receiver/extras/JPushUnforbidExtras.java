package com.evmebex.android.receiver.extras;

import java.io.Serializable;

/**
 * System message 1001: the ban was lifted; title and tips.
 */
public class JPushUnforbidExtras extends JPushBaseExtras {

    private static final long serialVersionUID = 2378890411735409925L;
    private extInfo ext = new extInfo();

    public extInfo getExt() {
        return ext;
    }

    public void setExt(extInfo ext) {
        this.ext = ext;
    }

    public class extInfo implements Serializable {
        private static final long serialVersionUID = -5230446713016787095L;
        private String title = "";
        private String tips = "";
        private String url = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

package com.evmebex.android.video.json.tencent;

import java.util.List;

/**
 * The Tencent video info answer (getinfo, after its "QZOutputJson=" wrapper is removed): the
 * video's files (vl.vi), their hosts (ul.ui) and segments (cl.ci).
 */
public class TencentVideoJson {

    private int dltype;
    private String s;
    private VlBean vl;

    public int getDltype() {
        return dltype;
    }

    public void setDltype(int dltype) {
        this.dltype = dltype;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public VlBean getVl() {
        return vl;
    }

    public void setVl(VlBean vl) {
        this.vl = vl;
    }

    public static class VlBean {

        private int cnt;
        private List<ViBean> vi;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public List<ViBean> getVi() {
            return vi;
        }

        public void setVi(List<ViBean> vi) {
            this.vi = vi;
        }

        public static class ViBean {

            private String fn;
            private String fvkey;
            private String vid;
            private String ti;
            private ClBean cl;
            private UlBean ul;

            public String getFn() {
                return fn;
            }

            public void setFn(String fn) {
                this.fn = fn;
            }

            public String getFvkey() {
                return fvkey;
            }

            public void setFvkey(String fvkey) {
                this.fvkey = fvkey;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getTi() {
                return ti;
            }

            public void setTi(String ti) {
                this.ti = ti;
            }

            public ClBean getCl() {
                return cl;
            }

            public void setCl(ClBean cl) {
                this.cl = cl;
            }

            public UlBean getUl() {
                return ul;
            }

            public void setUl(UlBean ul) {
                this.ul = ul;
            }

            public static class ClBean {

                private int fc;
                private List<CiBean> ci;

                public int getFc() {
                    return fc;
                }

                public void setFc(int fc) {
                    this.fc = fc;
                }

                public List<CiBean> getCi() {
                    return ci;
                }

                public void setCi(List<CiBean> ci) {
                    this.ci = ci;
                }

                public static class CiBean {

                    private int idx;
                    private String cd;
                    private String keyid;

                    public int getIdx() {
                        return idx;
                    }

                    public void setIdx(int idx) {
                        this.idx = idx;
                    }

                    public String getCd() {
                        return cd;
                    }

                    public void setCd(String cd) {
                        this.cd = cd;
                    }

                    public String getKeyid() {
                        return keyid;
                    }

                    public void setKeyid(String keyid) {
                        this.keyid = keyid;
                    }

                }
            }

            public static class UlBean {

                private List<UiBean> ui;

                public List<UiBean> getUi() {
                    return ui;
                }

                public void setUi(List<UiBean> ui) {
                    this.ui = ui;
                }

                public static class UiBean {

                    private String url;
                    private int vt;
                    private int dtc;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public int getVt() {
                        return vt;
                    }

                    public void setVt(int vt) {
                        this.vt = vt;
                    }

                    public int getDtc() {
                        return dtc;
                    }

                    public void setDtc(int dtc) {
                        this.dtc = dtc;
                    }

                }
            }
        }
    }
}

package com.evmebex.android.video.json.miaopai;

/**
 * The Miaopai video answer: the stream's base address and the video's length in seconds.
 */
public class MiaoPaiVideoJson {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private StreamBean stream;
        private ExtBean ext;
        private String scid;

        public StreamBean getStream() {
            return stream;
        }

        public void setStream(StreamBean stream) {
            this.stream = stream;
        }

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public String getScid() {
            return scid;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public static class StreamBean {

            private String base;
            private String sign;

            public String getBase() {
                return base;
            }

            public void setBase(String base) {
                this.base = base;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }

        public static class ExtBean {

            private long length;
            private String t;
            private int w;
            private int h;

            public long getLength() {
                return length;
            }

            public void setLength(long length) {
                this.length = length;
            }

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public int getW() {
                return w;
            }

            public void setW(int w) {
                this.w = w;
            }

            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }
        }
    }
}

package com.evmebex.android.core.parse;

/**
 * Base of the parsers. A parser handed to a LygHttpCallBack carries the reply's code (SUCCESS
 * when the server accepted the request), its message and its data.
 */
public class BaseParseJson {

    public static final int SUCCESS = 80000;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Takes the parsed data of the reply; a parser that holds data overrides it.
     */
    public void setData(Object data) {
    }

    public boolean isDataReady() {
        return false;
    }
}

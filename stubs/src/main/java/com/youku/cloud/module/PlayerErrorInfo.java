/* Stand-in for PlayerErrorInfo of the Youku cloud player SDK (not served): the text of a player error. */
package com.youku.cloud.module;

public class PlayerErrorInfo {

    private final String desc;

    public PlayerErrorInfo(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}

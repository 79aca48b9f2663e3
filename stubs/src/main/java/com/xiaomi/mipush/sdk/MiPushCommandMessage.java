/* Stand-in for the Xiaomi MiPush SDK (not served; the push service is not rebuilt). */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/** The result of a command such as "register". */
public class MiPushCommandMessage implements Serializable {

    private String command;
    private List<String> commandArguments;
    private long resultCode;
    private String reason;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "command=" + command + ", resultCode=" + resultCode + ", reason=" + reason;
    }
}

/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

/**
 * A message that carries a file. The local path is where the file is on this device; the remote
 * URL is where it is kept once sent (this device, as there is no server).
 */
public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;
    String secret;
    EMCallBack downloadCallback;

    FileMessageBody(File file) {
        this.localUrl = file == null ? null : file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setDownloadCallback(EMCallBack callback) {
        this.downloadCallback = callback;
    }
}

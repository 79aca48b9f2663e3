package com.evmebex.android.common.update;

import java.io.Serializable;

/**
 * One file to download: its URL, where it goes, its expected MD5, how much of it is already on
 * disk (a download resumes from there) and the notification that shows its progress.
 */
public class DownloadFileBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String downloadURL;
    private String filePath;
    private String fileName;
    private long fileLength;
    private String md5;
    private int notifyId;
    private long notifyTime;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}

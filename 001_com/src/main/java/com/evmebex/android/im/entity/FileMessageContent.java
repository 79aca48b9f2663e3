/*
 * Abstract base for IM message content backed by a file. It holds the file name, remote and local
 * locations, an AAC variant of each and a download state. The state is stored as the enum
 * constant's name, so it travels through JSON and Parcel as plain text, with typed accessors
 * converting to and from DownloadStatus. Subclasses append their own Parcel fields after the seven
 * written here and may replace the set of names that buildStringMessage leaves out.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;
import java.util.Set;

public abstract class FileMessageContent extends IMMessageContent {

    public static enum DownloadStatus {Success, Fail, Inprogress, Wating}
    /**
     * Built on the first call and shared by every instance whose class does not override
     * getLocalJSONFields.
     */
    private static Set<String> localJSONFields;
    private String fileName;
    private String remoteUrl;

    private String localUrl;

    private String fileAACName;

    private String localAACUrl;

    @JSONField(name = "remoteAacUrl")
    private String remoteAACUrl;

    @JSONField(name = "downloadStatus")
    private String downloadStatusValue;

    @Override
    protected Set<String> getLocalJSONFields() {
        if (localJSONFields == null) {
            localJSONFields = new HashSet<>();
            localJSONFields.add("downloadStatus");
        }
        return localJSONFields;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * Returns the same value as getLocalUrl.
     */
    public String getLocalFile() {
        return localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getFileAACName() {
        return fileAACName;
    }

    public void setFileAACName(String fileAACName) {
        this.fileAACName = fileAACName;
    }

    public String getLocalAACUrl() {
        return localAACUrl;
    }

    public void setLocalAACUrl(String localAACUrl) {
        this.localAACUrl = localAACUrl;
    }

    public String getRemoteAACUrl() {
        return remoteAACUrl;
    }

    public void setRemoteAACUrl(String remoteAACUrl) {
        this.remoteAACUrl = remoteAACUrl;
    }

    /**
     * Raw stored constant name; the JSON key downloadStatus maps onto this field.
     */
    @Deprecated
    public String getDownloadStatusValue() {
        return downloadStatusValue;
    }

    @Deprecated
    public void setDownloadStatusValue(String downloadStatusValue) {
        this.downloadStatusValue = downloadStatusValue;
    }

    /**
     * serialize=false stops the typed getter from adding a second downloadStatus property next to
     * the string field.
     */
    @JSONField(serialize = false)
    public DownloadStatus getDownloadStatus() {
        // valueOf throws IllegalArgumentException for a string that is not an exact constant name,
        // such as "success" in lower case.
        return downloadStatusValue == null ? null : DownloadStatus.valueOf(downloadStatusValue);
    }

    @JSONField(serialize = false)
    public void setDownloadStatus(DownloadStatus downloadStatus) {
        // Stores the constant's name, e.g. Inprogress becomes "Inprogress", which
        // getDownloadStatus maps back to the same constant.
        downloadStatusValue = downloadStatus == null ? null : downloadStatus.name();
    }

    public FileMessageContent() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these seven strings in exactly this order; subclass fields
        // follow after them.
        dest.writeString(this.fileAACName);
        dest.writeString(this.localAACUrl);
        dest.writeString(this.remoteAACUrl);
        dest.writeString(this.fileName);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.localUrl);
        dest.writeString(this.downloadStatusValue);
    }

    protected FileMessageContent(Parcel in) {
        this.fileAACName = in.readString();
        this.localAACUrl = in.readString();
        this.remoteAACUrl = in.readString();
        this.fileName = in.readString();
        this.remoteUrl = in.readString();
        this.localUrl = in.readString();
        this.downloadStatusValue = in.readString();
    }
}

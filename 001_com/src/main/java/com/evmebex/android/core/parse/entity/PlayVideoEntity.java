package com.evmebex.android.core.parse.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayVideoEntity implements Serializable {
    public String id;
    private String title;
    private String type;
    private String src;
    private String vid;
    private String key;
    private String share_url;
    private ArrayList<VideoStreamListEntity> stream_list;
    private TengXunYunPlayAddr videoInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ArrayList<VideoStreamListEntity> getStream_list() {
        return stream_list;
    }

    public void setStream_list(ArrayList<VideoStreamListEntity> stream_list) {
        this.stream_list = stream_list;
    }

    public TengXunYunPlayAddr getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(TengXunYunPlayAddr videoInfo) {
        this.videoInfo = videoInfo;
    }
}

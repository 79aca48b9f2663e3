package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * What to share and how: the default title, link, text, image and JS callback parameter, the
 * same per platform (suffixes _qq, _qzone, _wechat, _moments, _sina, _yuanzi, _chat), which
 * platforms are offered ("1" shows one), the chosen platform and the click type of the content.
 */
public class ShareEntity implements Parcelable {

    private String title;
    private String title_qq;
    private String title_qzone;
    private String title_wechat;
    private String title_moments;
    private String title_sina;
    private String title_yuanzi;
    private String title_chat;
    private String share_url;
    private String share_url_qq;
    private String share_url_qzone;
    private String share_url_wechat;
    private String share_url_moments;
    private String share_url_sina;
    private String share_url_yuanzi;
    private String share_url_chat;
    private String share_content;
    private String share_content_qq;
    private String share_content_qzone;
    private String share_content_wechat;
    private String share_content_moments;
    private String share_content_sina;
    private String share_content_yuanzi;
    private String share_content_chat;
    private String imageurl;
    private String imageurl_qq;
    private String imageurl_qzone;
    private String imageurl_wechat;
    private String imageurl_moments;
    private String imageurl_sina;
    private String imageurl_yuanzi;
    private String imageurl_chat;
    private String jsParam;
    private String jsParam_qq;
    private String jsParam_qzone;
    private String jsParam_wechat;
    private String jsParam_moments;
    private String jsParam_sina;
    private String jsParam_yuanzi;
    private String jsParam_chat;
    private String qq;
    private String QZone;
    private String weibo;
    private String wechat_moments;
    private String wechat;
    private String type;
    private String customLogo;
    private String customTitle;
    private String customUrl;
    private String ext;
    private String shareType;
    private String localPicPath;
    private String filePath;
    private int platform;
    private int click_type;
    private boolean showTitle = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_qq() {
        return title_qq;
    }

    public void setTitle_qq(String title_qq) {
        this.title_qq = title_qq;
    }

    public String getTitle_qzone() {
        return title_qzone;
    }

    public void setTitle_qzone(String title_qzone) {
        this.title_qzone = title_qzone;
    }

    public String getTitle_wechat() {
        return title_wechat;
    }

    public void setTitle_wechat(String title_wechat) {
        this.title_wechat = title_wechat;
    }

    public String getTitle_moments() {
        return title_moments;
    }

    public void setTitle_moments(String title_moments) {
        this.title_moments = title_moments;
    }

    public String getTitle_sina() {
        return title_sina;
    }

    public void setTitle_sina(String title_sina) {
        this.title_sina = title_sina;
    }

    public String getTitle_yuanzi() {
        return title_yuanzi;
    }

    public void setTitle_yuanzi(String title_yuanzi) {
        this.title_yuanzi = title_yuanzi;
    }

    public String getTitle_chat() {
        return title_chat;
    }

    public void setTitle_chat(String title_chat) {
        this.title_chat = title_chat;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url_qq() {
        return share_url_qq;
    }

    public void setShare_url_qq(String share_url_qq) {
        this.share_url_qq = share_url_qq;
    }

    public String getShare_url_qzone() {
        return share_url_qzone;
    }

    public void setShare_url_qzone(String share_url_qzone) {
        this.share_url_qzone = share_url_qzone;
    }

    public String getShare_url_wechat() {
        return share_url_wechat;
    }

    public void setShare_url_wechat(String share_url_wechat) {
        this.share_url_wechat = share_url_wechat;
    }

    public String getShare_url_moments() {
        return share_url_moments;
    }

    public void setShare_url_moments(String share_url_moments) {
        this.share_url_moments = share_url_moments;
    }

    public String getShare_url_sina() {
        return share_url_sina;
    }

    public void setShare_url_sina(String share_url_sina) {
        this.share_url_sina = share_url_sina;
    }

    public String getShare_url_yuanzi() {
        return share_url_yuanzi;
    }

    public void setShare_url_yuanzi(String share_url_yuanzi) {
        this.share_url_yuanzi = share_url_yuanzi;
    }

    public String getShare_url_chat() {
        return share_url_chat;
    }

    public void setShare_url_chat(String share_url_chat) {
        this.share_url_chat = share_url_chat;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_content_qq() {
        return share_content_qq;
    }

    public void setShare_content_qq(String share_content_qq) {
        this.share_content_qq = share_content_qq;
    }

    public String getShare_content_qzone() {
        return share_content_qzone;
    }

    public void setShare_content_qzone(String share_content_qzone) {
        this.share_content_qzone = share_content_qzone;
    }

    public String getShare_content_wechat() {
        return share_content_wechat;
    }

    public void setShare_content_wechat(String share_content_wechat) {
        this.share_content_wechat = share_content_wechat;
    }

    public String getShare_content_moments() {
        return share_content_moments;
    }

    public void setShare_content_moments(String share_content_moments) {
        this.share_content_moments = share_content_moments;
    }

    public String getShare_content_sina() {
        return share_content_sina;
    }

    public void setShare_content_sina(String share_content_sina) {
        this.share_content_sina = share_content_sina;
    }

    public String getShare_content_yuanzi() {
        return share_content_yuanzi;
    }

    public void setShare_content_yuanzi(String share_content_yuanzi) {
        this.share_content_yuanzi = share_content_yuanzi;
    }

    public String getShare_content_chat() {
        return share_content_chat;
    }

    public void setShare_content_chat(String share_content_chat) {
        this.share_content_chat = share_content_chat;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImageurl_qq() {
        return imageurl_qq;
    }

    public void setImageurl_qq(String imageurl_qq) {
        this.imageurl_qq = imageurl_qq;
    }

    public String getImageurl_qzone() {
        return imageurl_qzone;
    }

    public void setImageurl_qzone(String imageurl_qzone) {
        this.imageurl_qzone = imageurl_qzone;
    }

    public String getImageurl_wechat() {
        return imageurl_wechat;
    }

    public void setImageurl_wechat(String imageurl_wechat) {
        this.imageurl_wechat = imageurl_wechat;
    }

    public String getImageurl_moments() {
        return imageurl_moments;
    }

    public void setImageurl_moments(String imageurl_moments) {
        this.imageurl_moments = imageurl_moments;
    }

    public String getImageurl_sina() {
        return imageurl_sina;
    }

    public void setImageurl_sina(String imageurl_sina) {
        this.imageurl_sina = imageurl_sina;
    }

    public String getImageurl_yuanzi() {
        return imageurl_yuanzi;
    }

    public void setImageurl_yuanzi(String imageurl_yuanzi) {
        this.imageurl_yuanzi = imageurl_yuanzi;
    }

    public String getImageurl_chat() {
        return imageurl_chat;
    }

    public void setImageurl_chat(String imageurl_chat) {
        this.imageurl_chat = imageurl_chat;
    }

    public String getJsParam() {
        return jsParam;
    }

    public void setJsParam(String jsParam) {
        this.jsParam = jsParam;
    }

    public String getJsParam_qq() {
        return jsParam_qq;
    }

    public void setJsParam_qq(String jsParam_qq) {
        this.jsParam_qq = jsParam_qq;
    }

    public String getJsParam_qzone() {
        return jsParam_qzone;
    }

    public void setJsParam_qzone(String jsParam_qzone) {
        this.jsParam_qzone = jsParam_qzone;
    }

    public String getJsParam_wechat() {
        return jsParam_wechat;
    }

    public void setJsParam_wechat(String jsParam_wechat) {
        this.jsParam_wechat = jsParam_wechat;
    }

    public String getJsParam_moments() {
        return jsParam_moments;
    }

    public void setJsParam_moments(String jsParam_moments) {
        this.jsParam_moments = jsParam_moments;
    }

    public String getJsParam_sina() {
        return jsParam_sina;
    }

    public void setJsParam_sina(String jsParam_sina) {
        this.jsParam_sina = jsParam_sina;
    }

    public String getJsParam_yuanzi() {
        return jsParam_yuanzi;
    }

    public void setJsParam_yuanzi(String jsParam_yuanzi) {
        this.jsParam_yuanzi = jsParam_yuanzi;
    }

    public String getJsParam_chat() {
        return jsParam_chat;
    }

    public void setJsParam_chat(String jsParam_chat) {
        this.jsParam_chat = jsParam_chat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQZone() {
        return QZone;
    }

    public void setQZone(String QZone) {
        this.QZone = QZone;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWechat_moments() {
        return wechat_moments;
    }

    public void setWechat_moments(String wechat_moments) {
        this.wechat_moments = wechat_moments;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomLogo() {
        return customLogo;
    }

    public void setCustomLogo(String customLogo) {
        this.customLogo = customLogo;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getLocalPicPath() {
        return localPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Screens hand the entity on as a Parcelable extra; it travels as its JSON text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ShareEntity.class);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}

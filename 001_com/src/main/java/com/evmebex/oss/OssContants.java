/*
 * Groups storage directory names, bucket names and default image hosts, and keeps one host per
 * image kind in a single private SharedPreferences file so that a saved host replaces the built-in
 * default. Each save/get pair shares one preference key, and a getter returns the saved host or,
 * when nothing was saved, a FILE_CONTANTS default. The avatar URL builders read a host through
 * these getters, join it with a head directory and an MD5 name from getHeadEtag through
 * OssFileUtil, then add a size segment and an optional ?t= query. Every method that takes a
 * Context replaces a null one with the application context.
 */
package com.evmebex.oss;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.im.sdk.util.Digest;
import com.evmebex.oss.util.OssFileUtil;

public class OssContants {
    /**
     * Only the four head directories below are used in this file, by the avatar URL builders; five
     * of the HOST values are the fallback defaults of the host getters, and PLAY_PIC_HOST is used
     * directly by getPlayGameIcon.
     */
    public static class FILE_CONTANTS{
        public static final String QUESTION_DIR="question";
        public static final String APP_AVATAR_DIR="app_avatar";
        /**
         * APP_U_HEAD_DIR through APP_P_HEAD_DIR are the four directory segments the avatar
         * builders choose between; the host and the MD5 file name are worked out the same way for
         * each.
         */
        public static final String APP_U_HEAD_DIR="u_head";
        public static final String APP_R_HEAD_DIR="r_head";
        public static final String APP_G_HEAD_DIR="g_head";
        public static final String APP_P_HEAD_DIR="p_head";
        /**系统设置目录*/
        public static final String SETTING_DIR="setting";
        /**活动目录*/
        public static final String ACTIVITY_DIR="activity";
        /**声音目录*/
        public static final String VOICE_DIR="voice";
        /**IM目录*/
        public static final String IM_DIR="chat";
        /**Feed目录*/
        public static final String FEED_DIR="feed";
        /**头像图片命名空间*/
        public static final String APP_HEAD_BUCKET="lyg-avatars";
        /**
         * Holds the same string as APP_HEAD_BUCKET; the two are separate constants, so changing
         * one leaves the other as it is.
         */
        public static final String LYG_CHAT_ROOM="lyg-avatars";
        /**生产用图片命名空间*/
        public static final String APP_IMG_BUCKET="evmebex-img";
        /**im生产用图片命名空间*/
        public static final String IM_IMG_BUCKET="evmebex-im-img";
        /**im生产用音频命名空间*/
        public static final String IM_VOICE_BUCKET="evmebex-im-file";

        /**玩其他图片*/
        public static final String LYG_PLAY = "lyg-play";
        /**玩其他语音*/
        public static final String LYG_PLAY_VOICE = "lyg-play";
        /**玩其他私享图片*/
        public static final String LYG_PRIVATE_PLAY = "lyg-private-resource";

        /**头像图片HOST*/
        public static final String APP_HEAD_PIC_HOST="https://s4.img.example";
        /**非相同地区的头像图片HOST*/
        public static final String APP_HEAD_OTHER_HOST="https://s6.img.example";
        /**IM图片HOST*/
        public static final String APP_IM_PIC_HOST="https://s1.img.example";
        /**feed图片HOST*/
        public static final String APP_FEED_PIC_HOST="https://s2.img.example";
        /**评论图片HOST*/
        public static final String APP_COMMENT_PIC_HOST="https://s3.img.example";
        /**经验图片HOST*/
        public static final String APP_EXP_PIC_HOST="https://s5.img.example";
        /**玩其他图片HOST*/
        public static final String PLAY_PIC_HOST = "https://s7.img.example";
        /**玩其他Card图片HOST*/
        public static final String PLAY_PIC_CARD_HOST = "https://s8.img.example/";

    }
    /**
     * Name of the private preferences file that holds every saved host; all save and get methods
     * below open this same file.
     */
    private static final String SHARED_APP_UPLOAD_OSS="shared_app_upload_lygou_oss";
    /**
     * One preference key per host kind; only the head-host key is public, so other code can read
     * that entry directly.
     */
    public static final String SHARED_HEAD_PIC_HOST="shared_head_pic_host";
    private static final String SHARED_HEAD_OTHER_HOST="shared_head_other_host";
    private static final String SHARED_IM_PIC_HOST="shared_im_pic_host";
    private static final String SHARED_FEED_PIC_HOST="shared_feed_pic_host";
    private static final String SHARED_COMMENT_PIC_HOST="shared_comment_pic_host";
    private static final String SHARED_EXP_PIC_HOST="shared_exp_pic_host";
    /**
     * 保存IM图片HOST
     */
    public static void saveImPicHost(Context context,String value) {
        // value must be non-null because trim() runs before the check; a blank or whitespace-only
        // value returns early, so a saved host cannot be cleared this way and the previous one
        // stays.
        if(TextUtils.isEmpty(value.trim())) return;
        // A null Context falls back to the application context held by AppMaster, so callers
        // without an activity at hand can still save.
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SHARED_IM_PIC_HOST,
                value.trim());
        // commit() writes synchronously on the calling thread, and the stored value is already
        // trimmed.
        editor.commit();
    }

    /**
     * 获取IM图片HOST
     */
    public static String getImPicHost(Context context) {
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(
                SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        // Falls back to APP_IM_PIC_HOST when nothing was saved; the result is trimmed again on
        // read.
        return sp.getString(SHARED_IM_PIC_HOST,
                FILE_CONTANTS.APP_IM_PIC_HOST).trim();
    }
    /**
     * 保存Feed图片HOST
     */
    public static void saveFeedPicHost(Context context,String value) {
        // Same rules as saveImPicHost: a non-null value is required, blank input is ignored, and
        // the trimmed value is committed under the feed key.
        if(TextUtils.isEmpty(value.trim())) return;
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SHARED_FEED_PIC_HOST,
                value.trim());
        editor.commit();
    }

    /**
     * 获取Feed图片HOST
     */
    public static String getFeedPicHost(Context context) {
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(
                SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        // Returns the saved feed host, or APP_FEED_PIC_HOST when none was stored.
        return sp.getString(SHARED_FEED_PIC_HOST,
                FILE_CONTANTS.APP_FEED_PIC_HOST).trim();
    }

    /**
     * 保存评论图片HOST
     */
    public static void saveCommentPicHost(Context context,String value) {
        // Same rules as the other save methods, writing under the comment-host key.
        if(TextUtils.isEmpty(value.trim())) return;
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SHARED_COMMENT_PIC_HOST,
                value.trim());
        editor.commit();
    }

    /**
     * 获取评论图片HOST
     */
    public static String getCommentPicHost(Context context) {
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(
                SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        // Defaults to APP_COMMENT_PIC_HOST.
        return sp.getString(SHARED_COMMENT_PIC_HOST,
                FILE_CONTANTS.APP_COMMENT_PIC_HOST).trim();
    }

    /**
     * 保存头像图片HOST
     */
    public static void saveHeadPicHost(Context context,String value) {
        // Stores the host behind the head-host key, which the non-"Other" avatar builders read.
        if(TextUtils.isEmpty(value.trim())) return;
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SHARED_HEAD_PIC_HOST,
                value.trim());
        editor.commit();
    }

    /**
     * 获取头像图片HOST
     */
    public static String getHeadPicHost(Context context) {
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(
                SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        // Backs getUHeadEtagO/T, getChatRoomUHeadEtagT, getGHeadEtagO/T and getPHeadEtagO/T; with
        // nothing saved they all use APP_HEAD_PIC_HOST.
        return sp.getString(SHARED_HEAD_PIC_HOST,
                FILE_CONTANTS.APP_HEAD_PIC_HOST).trim();
    }
    /**
     * 保存经验图片HOST
     */
    public static void saveExpPicHost(Context context,String value) {
        // Same save rules, writing under the experience-host key.
        if(TextUtils.isEmpty(value.trim())) return;
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SHARED_EXP_PIC_HOST,
                value.trim());
        editor.commit();
    }

    /**
     * 获取经验图片HOST
     */
    public static String getExpPicHost(Context context) {
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(
                SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        // Defaults to APP_EXP_PIC_HOST.
        return sp.getString(SHARED_EXP_PIC_HOST,
                FILE_CONTANTS.APP_EXP_PIC_HOST).trim();
    }
    /**
     * 保存非相同地区的头像图片HOST
     */
    public static void saveHeadOtherHost(Context context,String value) {
        // Same save rules, writing the host read by getUHeadOtherO and getUHeadOtherT.
        if(TextUtils.isEmpty(value.trim())) return;
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SHARED_HEAD_OTHER_HOST,
                value.trim());
        editor.commit();
    }

    /**
     * 获取非相同地区的头像图片HOST
     */
    public static String getHeadOtherHost(Context context) {
        if(context==null){
            context= AppMaster.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(
                SHARED_APP_UPLOAD_OSS, Context.MODE_PRIVATE);
        // The default here is APP_HEAD_PIC_HOST, the same one getHeadPicHost uses, so until
        // saveHeadOtherHost stores a value both getters return the same host; APP_HEAD_OTHER_HOST
        // is not read here.
        return sp.getString(SHARED_HEAD_OTHER_HOST,
                FILE_CONTANTS.APP_HEAD_PIC_HOST).trim();
    }

    /***
     * 获取头像Etag
     */
    public static String getHeadEtag(String userId, String avatarName) {
        // Joins userId and avatarName with no separator before hashing, so ("12","a") and
        // ("1","2a") produce the same name; a null argument becomes the text "null" through string
        // concatenation, and Digest's MD5 text is lowercased and trimmed.
        return Digest.computeMD5(userId+avatarName).toLowerCase().trim();
    }
    /***
     * 获取用户头像地址；后缀O为原图(/0)，T为缩略图(/140)
     */
    public static String getUHeadEtagO(Context context, String userId, String avatarName, String avatarNameTime){
        // The path is built from the head host, u_head and the MD5 name; a non-empty
        // avatarNameTime adds a query, so time "1700" gives <path>/0?t=1700, while null or ""
        // gives <path>/0.
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_U_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)){
            return expression1+"/0"+"?t="+avatarNameTime;
        }else{
            return expression1+"/0";
        }
    }
    /**
     * Same path as getUHeadEtagO with "/140"; here "0" counts as a real time, so it yields
     * <path>/140?t=0.
     */
    public static String getUHeadEtagT(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_U_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)){
            return expression1+"/140"+"?t="+avatarNameTime;
        }else{
            return expression1+"/140";
        }
    }
    /**
     * Same as getUHeadEtagT but under the r_head directory, still using the head host.
     */
    public static String getChatRoomUHeadEtagT(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_R_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)){
            return expression1+"/140"+"?t="+avatarNameTime;
        }else{
            return expression1+"/140";
        }
    }
    /**
     * Reads getHeadOtherHost instead of getHeadPicHost; otherwise it behaves like getUHeadEtagO,
     * including appending ?t=0 when the time is "0".
     */
    public static String getUHeadOtherO(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadOtherHost(context),FILE_CONTANTS.APP_U_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)){
            return expression1+"/0"+"?t="+avatarNameTime;
        }else{
            return expression1+"/0";
        }
    }
    /**
     * Size-140 counterpart of getUHeadOtherO, built on the same host and directory.
     */
    public static String getUHeadOtherT(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadOtherHost(context),FILE_CONTANTS.APP_U_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)){
            return expression1+"/140"+"?t="+avatarNameTime;
        }else{
            return expression1+"/140";
        }
    }
    /**
     * Unlike the u_head builders, the g_head and p_head builders also drop the query when
     * avatarNameTime is "0": "0" gives <path>/0, while "1700" gives <path>/0?t=1700.
     */
    public static String getGHeadEtagO(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_G_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)&&!"0".equals(avatarNameTime)){
            return expression1+"/0"+"?t="+avatarNameTime;
        }else{
            return expression1+"/0";
        }
    }
    /**
     * Size-140 version of getGHeadEtagO with the same "0" rule.
     */
    public static String getGHeadEtagT(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_G_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)&&!"0".equals(avatarNameTime)){
            return expression1+"/140"+"?t="+avatarNameTime;
        }else{
            return expression1+"/140";
        }
    }

    /**
     * Under the same rule, "0", null and "" all give <path>/140 in the p_head directory.
     */
    public static String getPHeadEtagT(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_P_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)&&!"0".equals(avatarNameTime)){
            return expression1+"/140"+"?t="+avatarNameTime;
        }else{
            return expression1+"/140";
        }
    }
    /**
     * Size-0 p_head URL, following the same time rule as getPHeadEtagT.
     */
    public static String getPHeadEtagO(Context context,String userId, String avatarName, String avatarNameTime){
        String expression1 = OssFileUtil.getNewOssFullPath(getHeadPicHost(context),FILE_CONTANTS.APP_P_HEAD_DIR,getHeadEtag(userId,avatarName)).trim();
        if(!TextUtils.isEmpty(avatarNameTime)&&!"0".equals(avatarNameTime)){
            return expression1+"/0"+"?t="+avatarNameTime;
        }else{
            return expression1+"/0";
        }
    }

    /**
     * 获取游戏图标
     */
    public static String getPlayGameIcon(String imgName) {
        // Uses the fixed PLAY_PIC_HOST constant rather than a saved host and appends imgName
        // unencoded, so "a.png" gives PLAY_PIC_HOST + "/game_icon/a.png".
        return FILE_CONTANTS.PLAY_PIC_HOST+"/game_icon/"+imgName;
    }




}

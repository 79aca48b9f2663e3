/*
 * Builds the text of room ban and unban notices from an ApplyBanInfoBean parsed out of a JSON
 * string. The two builders wrap user nicknames as highlighted spans through
 * HighlightClickSpanUtils.makeSource, append a localized resource string, and for status 0 add a
 * readable duration from getDate.
 */
package com.evmebex.android.im.utils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.ApplyBanInfoBean;
import com.evmebex.android.utils.HighlightClickSpanUtils;

public class CRIMUtils {


    public static ApplyBanInfoBean getApplyBanInfoBean(String object){
        ApplyBanInfoBean applyBanInfoBean = null;
        // A null input, "{}" or "[]" (any case) is not parsed, and a parse exception is swallowed,
        // so every one of these cases returns null.
        if(object != null && !object.toString().equalsIgnoreCase("{}") && !object.toString().equalsIgnoreCase("[]")){
            try {
                applyBanInfoBean = JSON.parseObject(object, ApplyBanInfoBean.class);
            } catch (Exception e) {
            }
        }
        return applyBanInfoBean;
    }

    public static String setSupperBanNewsExtMap(ApplyBanInfoBean applyBanInfoBean,int status){

        // The trailing space keeps the nickname span apart from the appended message; the span
        // carries the tag "1" and the uid.
        String str = HighlightClickSpanUtils.makeSource(applyBanInfoBean.getUnick() + " ", "1", applyBanInfoBean.getUid() +"");

        // Status 0 takes one resource string followed by the duration label; any other status
        // takes a second resource string with no duration.
        if(status == 0){
            str = str + MyApplication.getInstance().getResources().getString(R.string.a_1260) + getDate(applyBanInfoBean.getDuration() +"");
        } else {
            str = str + MyApplication.getInstance().getResources().getString(R.string.a_1259);
        }

        return str;
    }

    public static String setNolmarBanNewsExtMap(ApplyBanInfoBean applyBanInfoBean,int status){


        String str = "";
        if(status == 0){
            // Any percent sign in the nickname is doubled so that the later String.format prints
            // it literally instead of reading it as a format specifier.
            str = HighlightClickSpanUtils.makeSource(applyBanInfoBean.getUnick(),"1", applyBanInfoBean.getUid() +"").replace("%", "%%");
            str = str + " " +MyApplication.getInstance().getResources().getString(R.string.a_1263);
        } else {
            str = HighlightClickSpanUtils.makeSource(applyBanInfoBean.getUnick(),"1", applyBanInfoBean.getUid() +"").replace("%", "%%");
            str = str + " " +MyApplication.getInstance().getResources().getString(R.string.a_1262);
        }
        // The placeholder in the appended resource string is filled with the span for the other
        // party (anick and aid), padded by spaces on both sides.
        str = String.format(str,HighlightClickSpanUtils.makeSource(" "+applyBanInfoBean.getAnick() + " ","1", applyBanInfoBean.getAid() +""));


        if(status == 0){
            // Only status 0 gets a duration; for example a duration of 3600 adds "1小时".
            str = str + getDate(applyBanInfoBean.getDuration() +"");
        }

        return str;
    }


    /**
     * The duration is in seconds, and only three values are known: 300 maps to 5 minutes, 3600 to
     * 1 hour and 86400 to 24 hours; any other value gives an empty string.
     */
    public static String getDate(String duration){
        if("300".equals(duration)){
            return "5分钟";
        } else if("3600".equals(duration)){
            return "1小时";
        }else if("86400".equals(duration)){
            return "24小时";
        }
        return "";
    }

}

package com.evmebex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.evmebex.android.common.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 *应用市场相关工具
 */
public class MarketScoreUtils {
    /**
     * Package names matched by exact string equality. Their order sets the scan order in
     * filterInstalledPkgs, but not the order of queryInstalledMarketPackages' result, which
     * follows the installed list.
     */
    public static final String[] namesArray = {
            "com.baidu.appsearch",
            "com.tencent.android.qqdownloader",
            "com.hiapk.marketpho",
            "com.wandoujia.phoenix2",
            "com.qihoo.appstore",
            "cn.goapk.market",
            "com.xiaomi.market",
            "com.huawei.appmarket",
            "com.meizu.mstore",
            "com.oppo.market",
            "com.yingyonghui.market",
            "com.coolapk.market",
            "com.lenovo.leos.appstore",
            "com.yulong.android.coolmart",
            "zte.com.market",
            "com.letv.app.appstore"};
    /**
     * Returns null for a null context. Otherwise it returns the listed store packages that are not
     * system apps, in PackageManager's order; an empty list means none is installed as a user app.
     * Flag 0 requests no extra package details.
     */
    public static  ArrayList<String> queryInstalledMarketPackages(Context context){
        if(context==null){
            return null;
        }
        List<String> channelPackageNames = Arrays.asList(namesArray);
        ArrayList<String> userPkgs = new ArrayList<String>();
        PackageManager pkgManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pkgManager.getInstalledPackages(0);
        for(int k = 0; k < packageInfos.size(); k++) {
            PackageInfo packageInfo =  packageInfos.get(k);
            if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {//用户安装应用
                for(int i=0;i<channelPackageNames.size();i++){
                    if(packageInfo.applicationInfo.packageName.equals(channelPackageNames.get(i))){
                        userPkgs.add(packageInfo.applicationInfo.packageName);
                    }
                }
            }
        }
        return userPkgs;
    }
    /**
     * Returns true as soon as any listed store is a system app; the labelled break exits both
     * loops on the first match. A system package whose name cannot be read is logged and treated
     * as empty, so it never matches.
     */
    public static boolean filterInstalledPkgs(Context mContext) {
        List<String> channelPackageNames = Arrays.asList(namesArray);
        if (mContext == null || channelPackageNames.size() == 0) {
            return false;
        }
        boolean isContains = false;

        ArrayList<PackageInfo> systemPkgs = new ArrayList<PackageInfo>();

        PackageManager pkgManager = mContext.getPackageManager();

        List<PackageInfo> packageInfos = pkgManager.getInstalledPackages(0);

        for (int k = 0; k < packageInfos.size(); k++) {
            PackageInfo packageInfo = packageInfos.get(k);

            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {//系统应用
                systemPkgs.add(packageInfo);
            }
        }

        if (systemPkgs.size() > 0) {
            int li = systemPkgs.size();
            int lj = channelPackageNames.size();
            loop:for (int j = 0; j < lj; j++) {
                String checkPkg = channelPackageNames.get(j);
                for (int i = 0; i < li; i++) {
                    String systemPkg = "";
                    try {
                        systemPkg = systemPkgs.get(i).applicationInfo.packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(systemPkg) && systemPkg.equals(checkPkg)) {
                        isContains = true;
                        break loop;
                    }
                }
            }
        }

        return isContains;
    }
    /**
     * Names of all non-system packages, or null for a null context.
     */
    public static ArrayList<String> getInstallApk(Context mContext) {

        if (mContext == null) {
            return null;
        }

        ArrayList<String> userPkgs = new ArrayList<String>();

        PackageManager pkgManager = mContext.getPackageManager();

        List<PackageInfo> packageInfos = pkgManager.getInstalledPackages(0);

        for (int k = 0; k < packageInfos.size(); k++) {
            PackageInfo packageInfo = packageInfos.get(k);

            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {//用户安装应用
                userPkgs.add(packageInfo.applicationInfo.packageName);
            }
        }

        return userPkgs;
    }

    public static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (!TextUtils.isEmpty(appPkg)){
                Uri uri = Uri.parse("market://details?id=" + appPkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

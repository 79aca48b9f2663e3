/*
 * Inspects installed packages through PackageManager, compares their names with the fixed
 * namesArray and opens a store details page for an app. queryInstalledMarketPackages and
 * getInstallApk consider only non-system apps, while filterInstalledPkgs considers only system
 * apps. The class shares no state beyond the constant name array.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketScoreUtils {
    /**
     * Fixed package names that every lookup in this class compares against, in this order.
     */
    public static final String[] namesArray = new String[]{"com.baidu.appsearch", "com.tencent.android.qqdownloader", "com.hiapk.marketpho", "com.wandoujia.phoenix2", "com.qihoo.appstore", "cn.goapk.market", "com.xiaomi.market", "com.huawei.appmarket", "com.meizu.mstore", "com.oppo.market", "com.yingyonghui.market", "com.coolapk.market", "com.lenovo.leos.appstore", "com.yulong.android.coolmart", "zte.com.market", "com.letv.app.appstore"};

    public MarketScoreUtils() {
    }

    public static ArrayList<String> queryInstalledMarketPackages(Context context) {
        if (context == null) {
            // A null context yields null, not an empty list, so callers must check for both.
            return null;
        } else {
            List<String> marketNamesList = Arrays.asList(namesArray);
            ArrayList list = new ArrayList();
            List packInfos = context.getPackageManager().getInstalledPackages(0);

            for (int i = 0; i < packInfos.size(); ++i) {
                PackageInfo info = (PackageInfo) packInfos.get(i);
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so this keeps only packages that are not
                // marked as system apps.
                if ((info.applicationInfo.flags & 1) == 0) {
                    int size = marketNamesList.size();

                    for (int j = 0; j < size; ++j) {
                        if (info.applicationInfo.packageName.equals(marketNamesList.get(j))) {
                            list.add(info.applicationInfo.packageName);
                        }
                    }
                }
            }

            return list;
        }
    }

    /**
     * 是否有应用市场
     *
     * @return true表示有市场，false表示没有
     */
    public static boolean filterInstalledPkgs(Context context) {
        // Returns true as soon as any system app's package name equals an entry of namesArray, and
        // false for a null context or when nothing matches.
        List<String> marketNamesList = Arrays.asList(namesArray);
        if (context != null && marketNamesList.size() != 0) {
            List<PackageInfo> systemApps = new ArrayList();
            List packInfos = context.getPackageManager().getInstalledPackages(0);

            for (int i = 0; i < packInfos.size(); ++i) {
                PackageInfo info = (PackageInfo) packInfos.get(i);
                // Unlike the other two queries, this one collects only apps with the system flag
                // set.
                if ((info.applicationInfo.flags & 1) != 0) {
                    systemApps.add(info);
                }
            }

            if (systemApps.size() > 0) {
                int count = systemApps.size();
                int marketNameListSize = marketNamesList.size();

                // Markets form the outer loop and apps the inner loop, so the first match in
                // namesArray order ends the search.
                for (int j = 0; j < marketNameListSize; ++j) {
                    String tmpMarketName = marketNamesList.get(j);

                    for (int i = 0; i < count; ++i) {
                        // Starts empty so that an exception while reading the name leaves a value
                        // that the isEmpty check below skips.
                        String packageName = "";

                        try {
                            packageName = systemApps.get(i).applicationInfo.packageName;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(packageName) && packageName.equals(tmpMarketName)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the package names of all non-system apps, or null when context is null.
     */
    public static ArrayList<String> getInstallApk(Context context) {
        if (context == null) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            List packInfos = context.getPackageManager().getInstalledPackages(0);

            for (int i = 0; i < packInfos.size(); ++i) {
                PackageInfo info = (PackageInfo) packInfos.get(i);
                if ((info.applicationInfo.flags & 1) == 0) {
                    list.add(info.applicationInfo.packageName);
                }
            }

            return list;
        }
    }

    public static void launchAppDetail(Context context, String appPkgName, String marketPkgName) {
        try {
            if (!TextUtils.isEmpty(appPkgName)) {
                Uri uri = Uri.parse("market://details?id=" + appPkgName);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                if (!TextUtils.isEmpty(marketPkgName)) {
                    // Pins the intent to one store app; without it, any installed handler of
                    // market URIs may open it.
                    intent.setPackage(marketPkgName);
                }

                // Needed to start an activity from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure here is printed and swallowed, such as no app handling the intent, so
            // the caller gets no signal.
            e.printStackTrace();
        }

    }
}

/*
 * Reads installed-application data from PackageManager. A lazily created instance turns
 * getInstalledPackages(0) into AppInfo objects holding each package's name, label, version name
 * and version code. A separate static helper reads one manifest meta-data value of the calling
 * app, either as a string or as an int.
 */
package com.evmebex.android.lib.utils.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 已安装应用信息工具类,从PackageManage中获取程序的包名、名字、版本名和版本号
 * 
 */
public class AppInfoUtil {
	// 用于获取手机内所有应用程序的PackageManage
	private PackageManager pManager;

	// 存储所有packageInfo,PackageInfo中存有应用程序信息
	private List<PackageInfo> allPackageList;

	// 本类的实例,单例模式
	private static AppInfoUtil infoUtil = null;

	/**
	 * 构造函数,获取PackageManager
	 */
	private AppInfoUtil(Context arg){
		// 获得PackageManager对象
		pManager = arg.getPackageManager();
	}
	
	/**
	 * Not synchronized. Only the first Context is used: its PackageManager is kept, and later
	 * arguments are ignored.
	 */
	public static AppInfoUtil getInstance(Context arg){
		if(null == infoUtil){
			 infoUtil = new AppInfoUtil(arg);
		}
		return infoUtil;
	}
	

	
	/**
	 * 读取应用的meta-data值,先按字符串读取,没有则按整数读取
	 */
	
	public static Object getAppMetaData(Context ctx, String key) {
		// A null context or empty key returns null without touching PackageManager.
		if (ctx == null || StringUtils.isEmpty(key)) {
			return null;
		}
		Object resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						// Bundle.getString gives null when the key is missing or holds a
						// non-string value. Bundle.getInt then gives 0 for a missing key, so a
						// missing key returns Integer 0 rather than null. Example: a value of 42
						// returns Integer 42.
						resultData = applicationInfo.metaData.getString(key);
						if(resultData == null) {
							resultData = applicationInfo.metaData.getInt(key);
						}
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {

			// If the app's own package is not found, the exception is only printed and null is
			// returned.
			e.printStackTrace();
		}

		return resultData;
	}

	

	/**
	 * 应用的包名、名字、版本名和版本号的封装对象集合
	 * 
	 * @return　应用信息集合
	 */
		public synchronized List<AppInfo> getInstalledApps() {
		// 获取手机内所有应用
		allPackageList = pManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名、名字、版本名和版本号
		List<AppInfo> appInfos;
		// Callers must handle a null return here, not an empty list.
		if (allPackageList == null) {
			LogUtils.e("AppInfoUtil类",
					"getInstalledApps()方法中的allPackageList为空");
			appInfos = null;
		} else {
			appInfos = getAppInfoByPackageInfo(allPackageList);
		}
		return appInfos;
	}

	/**
	 * 查询所有的包信息,把所需要的信息加入appInfo集合中
	 * 
	 * @param allPackageList
	 *            所有包信息的集合
	 */
	private List<AppInfo> getAppInfoByPackageInfo(
			List<PackageInfo> allPackageList) {
		// 用于存储所有已安装程序的包名、名字、版本名和版本号
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		Iterator<PackageInfo> iterator = allPackageList.iterator();
		// The list is locked for the whole loop, and the result is built in getInstalledPackages
		// order.
		synchronized (allPackageList) {
			while (iterator.hasNext()) {
				PackageInfo packageInfo = iterator.next();
				// 获得应用程序包名
				String pkgName = packageInfo.applicationInfo.packageName;
				// 获得应用程序名字
				String appName = pManager
						.getApplicationLabel(packageInfo.applicationInfo)
						.toString();

				// 获得应用程序版本名
				String versionName = packageInfo.versionName;
				// 获得应用程序版本号
				int versionCode = packageInfo.versionCode;
				// 封装应用信息对象
				AppInfo appInfo = new AppInfo();
				appInfo.setPackageName(pkgName);
				appInfo.setAppName(appName);
				appInfo.setVersionName(versionName);
				appInfo.setVersionCode(versionCode);
				appInfos.add(appInfo);
			}
			return appInfos;
		}
	}
}

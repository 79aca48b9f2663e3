/*
 * Holds an OkHttp interceptor class together with a static check for whether the device has an
 * HTTP proxy configured, which callers can run without an instance.
 */
package com.evmebex.android.core.http;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Http DNS 解析
 */
public class HttpDNSInterceptor implements Interceptor {

	public HttpDNSInterceptor(Context context) {

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		return null;
	}

	/**
	 * 将URL的主机名替换为IP地址
	 */
	private String getIpUrl(String url, String host, String ip) {
		if (url == null || host == null || ip == null)
			return url;
		return url.replaceFirst(host, ip);
	}

	/**
	 * 检测是否使用了代理上网
	 */
	public static boolean detectIfProxyExist(Context ctx) {
		boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		String proxyHost;
		int proxyPort;
		if (IS_ICS_OR_LATER) {
			proxyHost = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			// A missing port property becomes -1, which the return treats as no proxy; a
			// non-numeric value makes parseInt throw NumberFormatException.
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			proxyHost = Proxy.getHost(ctx);
			proxyPort = Proxy.getPort(ctx);
		}
		// True only when both a host and a port were found.
		return (proxyHost == null || proxyPort == -1) ? false : true;
	}
}

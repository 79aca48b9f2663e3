package com.evmebex.im.sdk.util;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup of the IM download client. Certificates are checked against the platform trust store.
 */
public class HttpsUtils {

	public static class SSLParams {
		public SSLSocketFactory sSLSocketFactory;
		public X509TrustManager trustManager;
	}

	public static SSLParams getSslSocketFactory(Context context) {
		SSLParams params = new SSLParams();
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					params.trustManager = (X509TrustManager) trustManager;
					break;
				}
			}
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{params.trustManager}, null);
			params.sSLSocketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
			throw new IllegalStateException("TLS setup failed.", e);
		}
		return params;
	}
}

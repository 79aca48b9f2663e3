package com.evmebex.im.sdk.http;

import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.param.HttpMethods;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class HttpURL implements Serializable {

	private static final long serialVersionUID = -4068625931765384932L;

	/**
	 * Not final because append(relativeURI, true) rewrites it.
	 */
	private String url;
	private final HttpMethods methods;
	private final boolean urlEncodedForm;
	private Map<String, String> headerParams;

	public HttpURL(final String url, final HttpMethods methods) {
		this(url, methods, false);
	}

	public HttpURL(final String url, final HttpMethods methods,
			final boolean urlEncodedForm) {
		// Both are required. A null here fails at construction instead of when the request is
		// built.
		if (url == null || methods == null) {
			throw new IllegalArgumentException(
					"Url and methods can not be null.");
		}
		this.url = url;
		this.methods = methods;
		this.urlEncodedForm = urlEncodedForm;
	}

	public final String getUrl() {
		return this.url;
	}

	public final HttpMethods getMethods() {
		return this.methods;
	}

	public boolean isUrlEncodedForm() {
		return this.urlEncodedForm;
	}

	/**
	 * Add header params for HTTP request of this URL.
	 * <br/><br/><b><font color="red">Create new header to request, and
	 * {@link #fillRequestHeader(AbstractRequest request)} should be call before request start.</font></b>
	 * 
	 * @param name Name of param.
	 * @param value Value of param.
	 * 
	 */
	public final void addHeaderParam(final String name, final String value) {
		if (this.headerParams == null) {
			this.headerParams = new HashMap<String, String>();
		}
		this.headerParams.put(name, value);
	}

	public final void addHeaderParams(final Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			if (this.headerParams == null) {
				this.headerParams = new HashMap<String, String>();
			}
			// Later values replace existing entries of the same name. A null or empty map changes
			// nothing.
			this.headerParams.putAll(params);
		}
	}

	/**
	 * Get all params for HTTP header.
	 * 
	 * @return Map of params if available, or <code>null</code> otherwise.
	 * 
	 */
	public final Map<String, String> getHeaderParams() {
		return this.headerParams == null ? null : new HashMap<String, String>(
				this.headerParams);
	}

	/**
	 * Fill HTTP request header using all params.
	 * 
	 * @param request HTTP request.
	 * 
	 */
	public final void fillRequestHeader(final AbstractRequest<?> request) {
		// Headers reach the request only through this call. A null or empty map leaves the request
		// untouched.
		if (this.headerParams != null && !this.headerParams.isEmpty()) {
			request.addHeader(this.headerParams);
		}
	}

	/**
	 * Returns the joined URL and leaves this.url unchanged.
	 */
	public final String append(final String relativeURI) {
		return append(relativeURI, false);
	}

	final String append(final String relativeURI, final boolean self) {
		String url = this.url;
		if (url != null && !url.isEmpty()
				&& relativeURI != null && !relativeURI.isEmpty()) {
			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			url = url + (relativeURI.startsWith("/") ? relativeURI : "/" + relativeURI);
			if (self) {
				this.url = url;
			}
		}
		return url;
	}
}

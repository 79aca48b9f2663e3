package com.evmebex.im.sdk.http;

import com.litesuits.http.request.param.HttpMethods;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApiRoot implements Serializable {

	private static final long serialVersionUID = -8668783868115590447L;

	private final String url;
	private Map<String, String> headerParams;

	public ApiRoot(final String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	/**
	 * Add default header params to all API request. <br/>
	 * <b>Automatically populate to new request instance.</b>
	 * 
	 * @param name Name of param.
	 * @param value Param value.
	 * 
	 */
	public final void addHeaderParam(final String name, final String value) {
		if (this.headerParams == null) {
			this.headerParams = new HashMap<String, String>();
		}
		this.headerParams.put(name, value);
	}

	/**
	 * Get default header params.
	 * 
	 * @return Map<name, value> if params is not null, or
	 *         <code> null </code> else.
	 * 
	 */
	public final Map<String, String> getHeaderParams() {
		// Returns a copy, so edits by the caller do not change the defaults.
		return this.headerParams == null ? null : new HashMap<String, String>(
				this.headerParams);
	}

	public final HttpURL createHttpURL(final HttpMethods methods,
			final boolean urlEncodedForm, final String relativeURI) {
		// Defaults are copied into each new HttpURL when it is created. Headers added to the root
		// later do not reach URLs already made.
		final HttpURL u = new HttpURL(this.url, methods, urlEncodedForm);
		u.addHeaderParams(this.headerParams);
		u.append(relativeURI, true);
		return u;
	}
}

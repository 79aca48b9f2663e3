/*
 * Holds a validated, immutable host and port with a userHost flag, and round-trips it through
 * JSON: toString writes it with fastjson and fromJSON reads it back.
 */
package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class SocketHost implements Serializable {

	private static final long serialVersionUID = -2005673892193131204L;

	private final String host;
	private final int port;
	private final boolean userHost;

	public SocketHost(final String host, final int port) {
		this(host, port, false);
	}

	public SocketHost(String host, final int port,
			final boolean userHost) {
		// The host is trimmed before it is stored, so " host " is kept as "host". A null or blank
		// host, or a port of 0 or below, throws.
		if (host == null || (host = host.trim()).isEmpty() || port <= 0) {
			throw new IllegalArgumentException("Host or port is not correct.");
		}
		this.host = host;
		this.port = port;
		this.userHost = userHost;
	}

	public final String getHost() {
		return this.host;
	}

	public final int getPort() {
		return this.port;
	}

	public final boolean isUserHost() {
		return userHost;
	}

	/**
	 * Compares against the trimmed stored host exactly, so an untrimmed argument does not match.
	 */
	public final boolean isSame(final String host, final int port) {
		return this.host != null && this.host.equals(host)
				&& this.port == port;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	public static SocketHost fromJSON(final String text) {
		SocketHost host = null;
		if (text != null && !text.isEmpty()) {
			final JSONObject object = JSON.parseObject(text);
			final String str = object.getString("host");
			final Integer pt = object.getInteger("port");
			// Empty text or a missing or non-positive port gives null. A host of only spaces
			// passes this check, and the constructor then throws.
			if (str != null && !str.isEmpty() && pt != null && pt.intValue() > 0) {
				final Boolean userHost = object.getBoolean("userHost");
				// A missing userHost key defaults to false.
				host = new SocketHost(str, pt, userHost == null ? false : userHost.booleanValue());
			}
		}
		return host;
	}
}

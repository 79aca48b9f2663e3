package com.evmebex.im.sdk.util;

/**
 * A key of the IM settings table. The name is the row id under which the value is stored.
 */
public interface ConfigKey {

	String getName();
}

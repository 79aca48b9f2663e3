package com.evmebex.im.sdk.constant;

/**
 * State of the IM connection as IMPushManager reports it.
 */
public enum ConnectionState {

	Normal, Closed, Stoped, Destroyed
}

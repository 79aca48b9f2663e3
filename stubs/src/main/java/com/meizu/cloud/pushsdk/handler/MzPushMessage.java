/* Stand-in for the Meizu push SDK (not served; the push service is not rebuilt). */
package com.meizu.cloud.pushsdk.handler;

/** A pushed notification. */
public class MzPushMessage {
}

/* Stand-in for the Meizu push SDK (not served; the push service is not rebuilt). */
package com.meizu.cloud.pushsdk.platform.message;

/** The result of a push request. */
public class SubAliasStatus {
}

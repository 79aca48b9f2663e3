/* Stand-in for the Meizu push SDK (not served; the push service is not rebuilt). */
package com.meizu.cloud.pushsdk.notification;

/** How pushed notifications look. */
public class PushNotificationBuilder {
}

/* Stand-in for CustomInfo of the Youku cloud player SDK (not served): custom data sent with a video. */
package com.youku.cloud.module;

public class CustomInfo {
}

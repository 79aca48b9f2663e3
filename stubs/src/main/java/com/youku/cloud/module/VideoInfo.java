/* Stand-in for VideoInfo of the Youku cloud player SDK (not served): the video's details. */
package com.youku.cloud.module;

public class VideoInfo {
}

/* Stand-in for VideoDefinition of the Youku cloud player SDK (not served). */
package com.youku.cloud.player;

public enum VideoDefinition {
    VIDEO_HD
}

/* Stand-in for the Qiniu short-video editor preview listener (obfuscated name s; not served): told nothing by this stand-in. */
package com.qiniu.pili.droid.shortvideo;

public interface s {
}

/* Stand-in for the Qiniu short-video microphone setting (obfuscated name k; not served): default microphone. */
package com.qiniu.pili.droid.shortvideo;

public class k {
}

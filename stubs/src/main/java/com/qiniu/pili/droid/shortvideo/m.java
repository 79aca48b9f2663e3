/*
 * Stand-in for the Qiniu short-video record state listener (obfuscated name m; not served):
 * e ready, b(int) error, f section too short, g section started, h section stopped,
 * a/b(long, long, int) section added/removed (its length, total length, section count), i total length reached.
 */
package com.qiniu.pili.droid.shortvideo;

public interface m {

    void e();

    void b(int errorCode);

    void f();

    void g();

    void h();

    void a(long incDuration, long totalDuration, int sectionCount);

    void b(long decDuration, long totalDuration, int sectionCount);

    void i();
}

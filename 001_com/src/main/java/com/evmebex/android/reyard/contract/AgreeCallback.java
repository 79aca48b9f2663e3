package com.evmebex.android.reyard.contract;

/**
 * A comment row that the comment dialogue tells when the comment is agreed with (or no longer)
 * there, so the row shows the same; the argument is the row's count type.
 */
public interface AgreeCallback {

    void agree(int numType);

    void unAgree(int numType);
}

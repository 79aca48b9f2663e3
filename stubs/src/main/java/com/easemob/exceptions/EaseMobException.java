/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}

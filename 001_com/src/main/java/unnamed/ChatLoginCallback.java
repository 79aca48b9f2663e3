/*
 * Wraps an optional chat-SDK callback on behalf of a ChatConnectionManager. Success first clears
 * the owner's login info, and then every event goes on to the wrapped callback when one was given.
 */
package unnamed;

import com.easemob.EMCallBack;

final class ChatLoginCallback implements EMCallBack {
    private ChatConnectionManager owner;
    private EMCallBack callback;

    ChatLoginCallback(ChatConnectionManager newOwner, EMCallBack newCallback) {
        owner = newOwner;
        callback = newCallback;
    }

    @Override
    public final void onSuccess() {
        // This is cleared before forwarding, so the wrapped callback already sees the owner
        // without login info.
        owner.setLoginInfo(null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onError(int error, String msg) {
        if (callback != null) {
            callback.onError(error, msg);
        }
    }

    @Override
    public final void onProgress(int process, String message) {
        if (callback != null) {
            callback.onProgress(process, message);
        }
    }
}

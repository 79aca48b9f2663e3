/*
 * Wraps an EMCallBack and forwards each of its three callbacks to it unchanged. If the constructor
 * receives a null callback, every notification is silently dropped instead of throwing.
 */
package unnamed;

import com.easemob.EMCallBack;

// 转发回调，回调为空时忽略
final class CallbackDelegate implements EMCallBack {
    private EMCallBack delegate;

    CallbackDelegate(ChatModel chatModel, EMCallBack cb) {
        this.delegate = cb;
    }

    @Override
    public final void onError(int code, String error) {
        if (delegate != null) {
            delegate.onError(code, error);
        }
    }

    @Override
    public final void onProgress(int progress, String status) {
        if (delegate != null) {
            delegate.onProgress(progress, status);
        }
    }

    @Override
    public final void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }
}

/* Stand-in for the app's backend (not served): the error answer of one API call, written into the envelope of its route. */
package stubserver;

/**
 * A refused call. The code and message go into the route's envelope (errcode/errmsg, meta.code/message
 * or errorCode/errorMessage), and the data is left out.
 */
public final class ApiError extends Exception {

    /** The token is unknown or was logged out. BaseService posts EventLogout for it. */
    public static final int NOT_LOGGED_IN = -1001;
    /** The token was replaced by a later login of the same user. BaseService posts EventLogout for it. */
    public static final int TOKEN_REPLACED = -1002;
    /** Any other failure. */
    public static final int FAILED = -1;
    public static final int MISSING_PARAM = -2;
    public static final int NOT_FOUND = -3;
    /** The identity is registered already (RegisterPresenter, RegisterActivity). */
    public static final int ALREADY_REGISTERED = -4;
    public static final int WRONG_CODE = -5;
    public static final int WRONG_PASSWORD = -6;
    /** The identity is not registered (LoginValidatePhonePresenter, LoginValidatePasswordActivity). */
    public static final int NOT_REGISTERED = -7;

    private final int code;

    public ApiError(int code, String message) {
        super(message, null, false, false);
        this.code = code;
    }

    public int code() {
        return code;
    }
}

/*
 * Error value carrying an integer code taken from the constants below, plus an optional cause, a
 * user-facing message and a retry flag. The code-only constructor reads its message from string
 * resources through the application instance, so it needs NApp.onCreate to have run first.
 */
package com.milalio.barcelona.data;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;

public class APIError {

    public static final int SOCKET_TIMEOUT = 0;
    public static final int NETWORK_ERROR = 1;
    public static final int UNAUTHORIZED  = 2;
    public static final int KEY_STORE_ERROR = 3;
    public static final int SOCKET_EXCEPTION = 4;
    public static final int UNKNOWN = -1;

    private int code;
    private Throwable exception;
    private String message;
    private String extraMessage;
    private boolean retry;

    public APIError(int code) {
        this.code = code;
        // Only NETWORK_ERROR gets the no-internet text. Every other code, UNKNOWN included, gets
        // the signup error text.
        if(code != NETWORK_ERROR){
            message = NApp.getInstance().getString(R.string.SIGNUP_ERROR);
        } else {
            message = NApp.getInstance().getString(R.string.NO_INTERNET);
        }
    }

    /**
     * Delegates to the code-only constructor to choose the message, then adds the cause, the extra
     * text and the retry flag.
     */
    public APIError(int code, Throwable exception, String extraMessage, boolean retry) {
        this(code);
        this.exception = exception;
        this.extraMessage = extraMessage;
        this.retry = retry;
    }

    /**
     * Skips the resource lookup entirely, so it works without the application instance. Retry
     * stays false.
     */
    public APIError(int code, String message) {
        this.code = code;
        this.message = message;
        this.retry = false;
    }


    public int getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public String getMessage() {
        return message;
    }


    public boolean isRetry() {
        return retry;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}

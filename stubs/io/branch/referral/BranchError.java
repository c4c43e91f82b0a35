// Stand-in for Branch's BranchError (io.branch.sdk.android:library). The stand-in session never
// fails, so none is handed out.
package io.branch.referral;

public final class BranchError {
    private final String message;

    /**
     * code is dropped; Branch's BranchError keeps it for getErrorCode.
     */
    public BranchError(String message, int code) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

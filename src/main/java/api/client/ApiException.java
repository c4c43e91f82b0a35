/*
 * Checked exception that carries a numeric code next to its message; ApiCallbackObserver copies
 * both into the APIError it reports.
 */
package api.client;

/**
 * A failure the repository raises itself, with the code and the message the caller should see.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

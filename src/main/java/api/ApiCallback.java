/*
 * Receives the outcome of an asynchronous call: either the typed result or an APIError describing
 * the failure.
 */
package api;

import com.milalio.barcelona.data.APIError;

/**
 * Result of a repository call, delivered on the main thread: the value on success, otherwise an
 * APIError with its code and message.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onError(APIError error);
}

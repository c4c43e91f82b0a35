/*
 * Adapts an RxJava observer to two callbacks. Each emitted value goes straight to onSuccess, and
 * any error is mapped to an APIError before onFailure runs.
 */
package api.client;

import com.milalio.barcelona.data.APIError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Hands each value to onSuccess and turns every error into an APIError for onFailure. An
 * ApiException keeps its code and message; the other errors get the code of their kind.
 */
public abstract class ApiCallbackObserver<T> extends DisposableObserver<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(APIError apiError);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(toApiError(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * The order of the checks matters: SocketTimeoutException and SSLException are both
     * IOExceptions, so they must be tested before the broad IOException branch, or they would be
     * reported as NETWORK_ERROR.
     */
    private static APIError toApiError(Throwable e) {
        if (e instanceof ApiException) {
            return new APIError(((ApiException) e).getCode(), e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            return new APIError(APIError.SOCKET_TIMEOUT);
        } else if (e instanceof SSLException || e instanceof GeneralSecurityException) {
            return new APIError(APIError.KEY_STORE_ERROR);
        } else if (e instanceof SocketException
                && !(e instanceof ConnectException) && !(e instanceof NoRouteToHostException)) {
            // Reached only for SocketExceptions other than ConnectException and
            // NoRouteToHostException; those two fall to the IOException branch, so a refused
            // connection yields NETWORK_ERROR rather than SOCKET_EXCEPTION.
            return new APIError(APIError.SOCKET_EXCEPTION);
        } else if (e instanceof IOException) {
            // No connection: refused, unknown host, no route.
            return new APIError(APIError.NETWORK_ERROR);
        } else if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            // Retrofit's HttpException is not an IOException, so it reaches this check; any HTTP
            // status other than 401 falls through to UNKNOWN.
            return new APIError(APIError.UNAUTHORIZED);
        }
        return new APIError(APIError.UNKNOWN);
    }
}

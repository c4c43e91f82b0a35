/*
 * Wraps a database failure, logging it with its stack trace as soon as it is constructed, and
 * exposes its localized message.
 */
package com.milalio.barcelona.domain.entities.database;

import android.util.Log;

public class DatabaseError {
    private static final String TAG = "DatabaseError";

    private Throwable throwable;

    public DatabaseError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage(), throwable);

        this.throwable = throwable;
    }

    /**
     * May return null when the throwable carries no message.
     */
    public String getMessage() {
        return throwable.getLocalizedMessage();
    }
}

/*
 * Callback pair for asynchronous database work: onSuccess receives a result of type T and onError
 * receives a DatabaseError.
 */
package com.milalio.barcelona.domain.entities.database;

public interface DatabaseListener<T> {
    public void onSuccess(T result);
    public void onError(DatabaseError error);
}

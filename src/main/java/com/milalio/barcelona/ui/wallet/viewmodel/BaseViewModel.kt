/*
 * Base class for the wallet view models. Subclasses write the progress and error LiveData, and
 * views read them through read-only getters. The one stored Disposable is disposed in onCleared.
 */
package com.milalio.barcelona.ui.wallet.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.milalio.barcelona.data.APIError
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {

    protected val error = MutableLiveData<APIError>()

    protected var disposable: Disposable? = null

    protected val progress = MutableLiveData<Boolean>()

    protected fun cancel() {
        if (disposable == null || disposable!!.isDisposed) {
            return
        }
        disposable?.dispose()
    }

    /**
     * Every failure becomes an APIError with code -1 and the throwable's message, which may be
     * null. Progress is cleared first so any loading indicator stops.
     */
    protected fun onError(throwable: Throwable) {
        progress.value = false
        error.setValue(
            APIError(
                -1,
                throwable.message
            )
        )
        Log.d("SESSION", "Err", throwable)
    }

    fun error(): LiveData<APIError> {
        return error
    }

    fun progress(): LiveData<Boolean> {
        return progress
    }

    override fun onCleared() {
        cancel()
    }
}

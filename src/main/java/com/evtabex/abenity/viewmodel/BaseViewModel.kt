/*
 * Gives view models the session storage and API client, plus a helper that wraps a lambda as an
 * API callback.
 */
package com.evtabex.abenity.viewmodel

import androidx.lifecycle.ViewModel
import com.evtabex.abenity.session.SessionPreferences
import com.evtabex.abenity.network.BaseApiClient
import com.evtabex.abenity.network.callbacks.ApiCallback
import com.evtabex.abenity.network.handlers.ApiErrorException

abstract class BaseViewModel(val localStorage: SessionPreferences, val dataManager: BaseApiClient) : ViewModel() {

    protected fun <T> createCallback(action: (item: T) -> Unit): ApiCallback<T> = ActionCallback(action)

    /**
     * Start, error and finish events do nothing here; only onSuccess passes its item to the
     * action, so callers see results but never errors.
     */
    class ActionCallback<T>(private val action: (item: T) -> Unit) : ApiCallback<T> {
        override fun onStart() {
        }

        override fun onError(error: ApiErrorException) {
        }

        override fun onSuccess(item: T) {
            action.invoke(item)
        }

        override fun onFinish() {
        }

    }
}

/*
 * Receives the stages of a call: start, error as ApiErrorException, typed success, finish.
 */
package com.evtabex.abenity.network.callbacks;

import com.evtabex.abenity.network.handlers.ApiErrorException;

public interface ApiCallback<T> {

    void onStart();

    void onError(ApiErrorException e);

    void onSuccess(T response);

    void onFinish();
}

/*
 * Implements ApiCallback's onStart, onError, onSuccess and onFinish hooks with empty bodies, so
 * each can be called without effect and a subclass overrides only the ones it needs.
 */
package com.evtabex.abenity.network;

import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;

public class EmptyApiCallback<T> implements ApiCallback<T> {
    
    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiErrorException exception) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFinish() {
    }
}

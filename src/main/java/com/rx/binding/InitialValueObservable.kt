package com.rx.binding

import io.reactivex.Observable
import io.reactivex.Observer

abstract class InitialValueObservable<T> : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        // The listener is added before the initial value is sent, so a change made in between is
        // still delivered.
        addListener(observer)
        observer.onNext(initialValue)
    }

    protected abstract val initialValue: T

    protected abstract fun addListener(observer: Observer<in T>)
}

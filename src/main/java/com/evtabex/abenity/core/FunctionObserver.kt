package com.evtabex.abenity.core

import androidx.lifecycle.Observer

/**
 * An [Observer] for [LiveData], simply calls the observer function.
 */
internal class FunctionObserver<T>(private val action: (t: T) -> Unit) : Observer<T> {

    /**
     * Forwards every emitted value unchanged, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        action(value)
    }
}

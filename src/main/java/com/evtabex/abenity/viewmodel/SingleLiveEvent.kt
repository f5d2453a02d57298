package com.evtabex.abenity.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

class SingleLiveEvent<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Null values are never passed on, so clearing the value does not reach the observer.
        super.observe(owner, Observer { t ->
            if (t != null) {
                observer.onChanged(t)
                // Clear the value so the event is delivered only once
                setValue(null)
            }
        })
    }
}

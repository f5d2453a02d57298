package com.rx.binding.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rx.binding.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewTextObservable(private val view: TextView)
    : InitialValueObservable<CharSequence>() {

    override val initialValue: CharSequence
        get() = view.text

    override fun addListener(observer: Observer<in CharSequence>) {
        val listener = Listener(view, observer)
        // onSubscribe comes before registering, so the observer can dispose before any text event
        // arrives.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Sends the whole current text on each change, not only the changed range.
         */
        override fun onTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {
            // The watcher can still fire after disposal until it is removed, so events are dropped
            // here.
            if (!isDisposed) {
                observer.onNext(cs)
            }
        }

        /**
         * Removing the watcher stops further callbacks for this subscription only.
         */
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}

package com.rx.binding.widget

import android.widget.TextView
import com.rx.binding.InitialValueObservable

/**
 * Each call builds a new observable, and each subscription adds its own text watcher.
 */
fun TextView.textChanges(): InitialValueObservable<CharSequence> =
    TextViewTextObservable(this)

package com.evtabex.abenity.core

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Sets an [action] as the observer of this [LiveData] that receives a [value] when [LiveData] changes.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (value: T) -> Unit) {
    // The observer is bound to this owner's lifecycle, so it is removed automatically when the
    // owner is destroyed.
    liveData.observe(this, FunctionObserver(action))
}


fun ViewGroup.layoutInflater(): LayoutInflater {
    return LayoutInflater.from(this.context)
}

fun Resources.dpToPx(dp: Float): Int {
    // Fractional pixels are truncated toward zero, so 1.5dp at density 1.0 gives 1px rather than
    // 2.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
}

inline fun Canvas.drawRect(left: Int, top: Int, right: Int, bottom: Int, paint: Paint) {
    this.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
}

// Drops paragraph tags, renders the HTML and trims surrounding newlines.
fun String.parseHtml(): CharSequence {
    // Only exact lowercase paragraph tags are removed; a tag with attributes such as <p class="x">
    // is left for Html to render.
    val spanned = Html.fromHtml(this.replace("<p>", "").replace("</p>", ""))
    // Only newline characters at either end are trimmed; leading or trailing spaces are kept.
    return spanned.trim('\n')
}

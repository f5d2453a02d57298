/*
 * Iterates a ViewGroup's children by index, for for-loops and sequences.
 */
package androidx.core.view

import android.view.View
import android.view.ViewGroup

operator fun ViewGroup.iterator() = object: MutableIterator<View>
{
    private var index = 0

    override operator fun next() = nextView()
    override fun hasNext() = index < childCount

    fun nextView() = getChildAt(index++) ?: throw IndexOutOfBoundsException()
    // Steps index back, so next() yields the child shifted into the removed slot.
    override fun remove() = removeViewAt(--index)
}

fun ViewGroup.children() = object: Sequence<View> {
    override fun iterator() = this@children.iterator()
}

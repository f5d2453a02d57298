/*
 * Draws a thin divider under registration list rows, deciding per row whether to skip it, draw it
 * full width or indent it, from that row's view type and the next row's. getItemOffsets reserves
 * dividerHeight below every child, and onDraw paints into that space. View type ints are mapped by
 * ordinal to the adapter's ViewType enum, with NO_TYPE standing for a missing adapter or the end
 * of the list.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.abenity.farmersfederationalabama.R
import com.evtabex.abenity.core.dpToPx
import com.evtabex.abenity.core.drawRect
import com.evtabex.abenity.ui.fragment.registration2.RegistrationAdapter.Companion.ViewType as ItemViewType

class SectionDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()
    private val normalPaint = Paint()
    /**
     * Both sizes are converted from dp; dividerHeight is the strip reserved below each row, and
     * dividerInset is the left indent of inner dividers.
     */
    private val dividerHeight = context.resources.dpToPx(0.5f)
    private val dividerInset = context.resources.dpToPx(20f)

    init {
        dividerPaint.setPaintColor(context.resources.getColor(R.color.filter_divider_color))
        normalPaint.setPaintColor(context.resources.getColor(R.color.filter_item_normal_color))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Space is reserved under every row, including rows that onDraw skips, so those rows still
        // leave an undrawn gap.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are visited, so the next row's type is read from the adapter, not
        // from the view list.
        parent.children().forEach {
            val viewType = getViewType(parent, it).toViewType()
            val nextViewType = getNextViewType(parent, it).toViewType()

            // No divider is drawn between a hint row and the section row after it.
            if (viewType == ItemViewType.ITEM_VIEW_TYPE_HINT && nextViewType == ItemViewType.ITEM_VIEW_TYPE_SECTION) {
                return@forEach
            }
            if (viewType == ItemViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD) {
                return@forEach
            }
            // If current view type is section title
            if (viewType == ItemViewType.ITEM_VIEW_TYPE_SECTION_TITLE) {
                return@forEach
            }

            // Dividers are full width under section rows, above section rows and under the last
            // row; all others are inset, and the inset strip is painted with the normal item
            // color.
            val insetX = if (viewType == ItemViewType.ITEM_VIEW_TYPE_SECTION || nextViewType == ItemViewType.ITEM_VIEW_TYPE_SECTION || nextViewType == ItemViewType.NO_TYPE) {
                0
            } else {
                dividerInset
            }
            if (insetX != 0) {
                c.drawRect(it.left, it.bottom, it.left + insetX, it.bottom + dividerHeight, normalPaint)
            }
            c.drawRect(it.left + insetX, it.bottom, it.right, it.bottom + dividerHeight, dividerPaint)
        }
    }

    private fun Paint.setPaintColor(color: Int) {
        this.color = color
        this.style = Paint.Style.FILL
    }

    private fun getViewType(parent: RecyclerView, child: View): Int? = parent.adapter?.getItemViewType(parent.getChildAdapterPosition(child))

    private fun getNextViewType(parent: RecyclerView, child: View): Int? {
        return (parent.adapter)?.let {
            val nextPosition = parent.getChildAdapterPosition(child) + 1
            // For example, a child at position 4 of 5 items gives nextPosition 5, which equals
            // itemCount, so NO_TYPE's ordinal is returned and no out-of-range position is queried.
            if (nextPosition == it.itemCount) {
                ItemViewType.NO_TYPE.ordinal
            } else {
                it.getItemViewType(nextPosition)
            }
        }
    }

    /**
     * A null from a missing adapter maps to NO_TYPE.
     */
    private fun Int?.toViewType(): ItemViewType = if (this != null) ItemViewType.values()[this] else ItemViewType.NO_TYPE
}

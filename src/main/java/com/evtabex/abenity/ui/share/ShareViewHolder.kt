/*
 * Holder for one share target row: bind sets the icon and name, sends a click anywhere on the row
 * to the callback, and returns the binding.
 */
package com.evtabex.abenity.ui.share

import androidx.recyclerview.widget.RecyclerView
import com.evtabex.abenity.binding.ItemShareBinding

class ShareViewHolder(private val binding: ItemShareBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShareDialog.ShareItem, listener: (ShareDialog.ShareItem) -> Unit): ItemShareBinding {
        binding.apply {
            icon.setImageDrawable(item.drawable)
            title.text = item.name
            root.setOnClickListener { listener(item) }
            return this
        }
    }
}

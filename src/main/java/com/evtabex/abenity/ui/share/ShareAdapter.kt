/*
 * RecyclerView adapter that shows share targets from its own copy of a list and hands the tapped
 * one to the callback given at construction. Each holder is inflated from the item layout, and on
 * bind it receives both its item and that callback.
 */
package com.evtabex.abenity.ui.share

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtabex.abenity.binding.ItemShareBinding
import com.evtabex.abenity.core.layoutInflater

class ShareAdapter(private val listener: (ShareDialog.ShareItem) -> Unit) : RecyclerView.Adapter<ShareViewHolder>() {

    private val items = ArrayList<ShareDialog.ShareItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val binding = ItemShareBinding.inflate(parent.layoutInflater(), parent, false)
        return ShareViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the whole list and redraws every row, so the caller's list is copied rather than
     * kept.
     */
    fun setItems(list: List<ShareDialog.ShareItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}

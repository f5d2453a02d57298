/*
 * Wraps an inflated section footer layout and shows a footer item's content in its label, after
 * parsing it as HTML with parseHtml.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationSectionFooterBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class SectionFooterViewHolder(parent: ViewGroup) :
    BindingViewHolder<SectionFooterItem, ItemRegistrationSectionFooterBinding>(
        ItemRegistrationSectionFooterBinding.inflate(parent.layoutInflater(), parent, false)
    ) {

    fun bind(item: SectionFooterItem) {
        binding.label.text = item.content.parseHtml()
    }
}

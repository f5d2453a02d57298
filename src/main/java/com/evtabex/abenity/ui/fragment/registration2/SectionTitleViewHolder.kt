/*
 * Row holder for a SectionTitle that inflates the section title layout without attaching it to the
 * parent. It shows the title after running it through parseHtml.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationSectionTitleBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class SectionTitleViewHolder(parent: ViewGroup) : BindingViewHolder<SectionTitle, ItemRegistrationSectionTitleBinding>(ItemRegistrationSectionTitleBinding.inflate(parent.layoutInflater(), parent, false)) {

    fun bind(item: SectionTitle) {
        binding.label.text = item.content.parseHtml()
    }
}

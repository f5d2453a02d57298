/*
 * Row holder that inflates the section header layout without attaching it, for SectionHeaderItem
 * rows.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationSectionBinding
import com.evtabex.abenity.core.layoutInflater

class SectionHeaderViewHolder(parent: ViewGroup) : BindingViewHolder<SectionHeaderItem , ItemRegistrationSectionBinding>(ItemRegistrationSectionBinding.inflate(parent.layoutInflater(), parent, false)) {

    fun bind(item: SectionHeaderItem ) {
    }
}

package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationFieldCheckBoxBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class CheckBoxViewHolder(parent: ViewGroup) : BindingViewHolder<CheckBox, ItemRegistrationFieldCheckBoxBinding>(ItemRegistrationFieldCheckBoxBinding.inflate(parent.layoutInflater(), parent, false)) {

    /**
     * Ticking the box writes straight into the shared content model, so no separate save step is
     * needed.
     */
    fun bind(item: CheckBox) {
        binding.label.text = item.content.label.parseHtml()
        // the value is stored as 1 when checked and 0 when unchecked; the earlier item's listener is
        // dropped first, so restoring the state does not write into that item.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = item.content.value == 1
        // The listener is set after isChecked, which maps checked to 1 and unchecked to 0.
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            item.content.value = if (checked) 1 else 0
        }
    }
}

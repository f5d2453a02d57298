/*
 * Row holder for a Field that inflates the checkbox-title layout without attaching it to the
 * parent. It shows only the field's label, run through parseHtml, and binds no value or listener.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationFieldCheckBoxTitleBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class FieldViewHolder(parent: ViewGroup) : BindingViewHolder<Field, ItemRegistrationFieldCheckBoxTitleBinding>(ItemRegistrationFieldCheckBoxTitleBinding.inflate(parent.layoutInflater(), parent, false)) {

    fun bind(item: Field) {
        binding.label.text = item.content.label.parseHtml()
    }
}

/*
 * Shows a read-only field, rendering both the label and the stored input as HTML so that markup in
 * either appears formatted.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationFieldTextReadOnlyBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class TextFieldViewHolder(parent: ViewGroup) : BindingViewHolder<Field, ItemRegistrationFieldTextReadOnlyBinding>(
    ItemRegistrationFieldTextReadOnlyBinding.inflate(parent.layoutInflater(), parent, false)) {

    fun bindItem(item: Field) {
        binding.label.text = item.content.label.parseHtml()
        // Unlike the editable holder, the input here goes through HTML parsing instead of being
        // set as plain text.
        binding.input.text = item.content.input.parseHtml()
    }
}

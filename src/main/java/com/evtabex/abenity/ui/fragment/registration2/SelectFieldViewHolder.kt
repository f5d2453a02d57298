/*
 * Shows a selector field whose button text is a shortened form of the selected option's value, and
 * each bind copies that full value into content.input. bindWithListener binds first and then wires
 * the button, so a tap passes the field's section name and content to the given callback.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.View
import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationFieldSelectorBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml
import com.evtabex.abenity.models.SectionField

class SelectFieldViewHolder(parent: ViewGroup) : BindingViewHolder<Field, ItemRegistrationFieldSelectorBinding>(
    ItemRegistrationFieldSelectorBinding.inflate(parent.layoutInflater(), parent, false)) {

    fun bindWithListener(item: Field, selectItemListener: (String, SectionField) -> Unit) {
        bindItem(item)
        binding.selectButton.setOnClickListener(SelectClickListener(selectItemListener, item))
    }

    fun bindItem(item: Field) {
        binding.label.text = item.content.label.parseHtml()

        // Empty when options are null or none is selected.
        var text: CharSequence = item.content.options?.firstOrNull { it.isSelected }?.value?.parseHtml() ?: ""
        // Shorten to the first word if it is short, otherwise to the first 6 characters
        val spaceIndex = text.indexOf(' ')
        // For example, "San Jose" has its space at 3 and becomes "San...". "Arkansas City" has its
        // space at 8 and is 13 long, so it becomes "Arkans...". A 7-character value with no space
        // stays whole.
        text = when {
            spaceIndex != -1 && spaceIndex <= 6 -> text.subSequence(0, spaceIndex).toString() + "..."
            text.length > 7 -> text.subSequence(0, 6).toString() + "..."
            else -> text
        }
        binding.input.text = text

        // When nothing is selected, input keeps its previous value instead of being cleared.
        item.content.options
            ?.firstOrNull { it.isSelected }?.value
            ?.parseHtml()
            ?.toString()
            ?.let { item.content.input = it }
    }

    private class SelectClickListener(private val listener: (String, SectionField) -> Unit, private val item: Field) : View.OnClickListener {
        override fun onClick(view: View) {
            listener(item.sectionName, item.content)
        }
    }
}

/*
 * Shows an editable registration field and copies every keystroke back into the bound Field's
 * content.input, so the typed value lives in the model rather than in the view. Each bind replaces
 * the holder's single TextWatcher with a new one tied to the new item.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationFieldTextBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class EditTextFieldViewHolder(parent: ViewGroup) : BindingViewHolder<Field, ItemRegistrationFieldTextBinding>(
    ItemRegistrationFieldTextBinding.inflate(parent.layoutInflater(), parent, false)) {

    /**
     * Keeps the watcher for the current item so the next bind can detach it. It is null before the
     * first bind.
     */
    private var watcher: InputTextWatcher? = null

    fun bindItem(item: Field) {
        binding.label.text = item.content.label.parseHtml()
        // The earlier item's watcher is removed and setText runs before this bind's watcher is
        // attached, so filling the field writes into no item.
        binding.input.removeTextChangedListener(watcher)
        binding.input.setText(item.content.input)
        watcher = InputTextWatcher(item).also { binding.input.addTextChangedListener(it) }
    }

    class InputTextWatcher(private val item: Field) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) { }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence is stored as an empty string, so this watcher never writes null into
            // input.
            item.content.input = s?.toString() ?: ""
        }
    }
}

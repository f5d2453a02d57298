/*
 * Shows a registration hint in a list row: the hint's HTML content is parsed into the text view,
 * and the link movement method set once at creation makes links in it clickable.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationHintBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class HintViewHolder(parent: ViewGroup) : BindingViewHolder<Hint, ItemRegistrationHintBinding>(
    ItemRegistrationHintBinding.inflate(parent.layoutInflater(), parent, false)
) {

    init {
        binding.text.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind(item: Hint) {
        binding.text.text = item.content.parseHtml()
    }
}

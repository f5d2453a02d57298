package com.evtabex.abenity.ui.fragment.registration2

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import com.evtabex.abenity.binding.RegistrationTermsItemBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

/**
 * A regular viewholder for terms components in the form container
 */
class TermsViewHolder(parent: ViewGroup) : BindingViewHolder<Terms, RegistrationTermsItemBinding>(RegistrationTermsItemBinding.inflate(parent.layoutInflater(), parent, false)) {
    fun bindItem(item: Terms) = with(binding) {
        val domain = "https://${item.domain}/perks"
        val termsUrl = "$domain/terms"
        val privacyUrl = "$domain/terms/privacy"
        val terms = "I agree to the Brightfield <a href=\"$termsUrl\">Member Terms & Conditions</a> and <a href=\"$privacyUrl\">Privacy Policy</a>"
        label.text = terms.parseHtml()
        // The checkbox state is kept as "1" or "0" in extraFieldOne. Any other value shows as
        // unchecked. The earlier item's listener is dropped first, so restoring the state does not
        // write into that item.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.content.extraFieldOne == "1"
        // This is set after isChecked, so restoring the state above does not fire this item's
        // listener.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.content.extraFieldOne = when(isChecked) {
                true -> "1"
                else -> "0"
            }
        }
    }

    init {
        // Without a link movement method, taps on the <a> links in the label would not open them.
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }
}

/*
 * Row holder that inflates the banner layout into the parent without attaching it, then shows a
 * Banner's text.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationBannerBinding
import com.evtabex.abenity.core.layoutInflater
import com.evtabex.abenity.core.parseHtml

class BannerViewHolder(parent: ViewGroup) : BindingViewHolder<Banner, ItemRegistrationBannerBinding>(ItemRegistrationBannerBinding.inflate(parent.layoutInflater(), parent, false)) {
    fun bind(item: Banner) {
        // The text goes through parseHtml before it reaches the view.
        binding.text.text = item.text.parseHtml()
    }
}

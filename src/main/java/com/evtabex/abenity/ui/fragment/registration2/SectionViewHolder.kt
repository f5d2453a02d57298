package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import com.evtabex.abenity.binding.ItemRegistrationSectionReCaptchaBinding
import com.evtabex.abenity.core.layoutInflater

/**
 * A viewholder for a form container row that has no item data to bind
 */
class SectionViewHolder(parent: ViewGroup) : BindingViewHolder<ReCaptcha, ItemRegistrationSectionReCaptchaBinding>(ItemRegistrationSectionReCaptchaBinding.inflate(parent.layoutInflater(), parent, false)) {

    /**
     * This row has no item data; the layout is shown as inflated.
     */
    fun bindItem(item: ReCaptcha) {}
}

/*
 * Wraps a password section as a registration row whose enabled state follows setChecked and counts
 * toward form validation.
 */
package com.evtabex.abenity.ui.fragment.registration2

import com.evtabex.abenity.models.Section

data class Password(val content: Section) : RegistrationItem {

    private var checked: Boolean = false

    override val isEnabled get() = checked

    override val isSeparated = true

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}

/*
 * Registration list item holding a section's footer text.
 */
package com.evtabex.abenity.ui.fragment.registration2

data class SectionFooterItem(
    val content: String
) : RegistrationItem {
    override fun toString(): String = "SectionFooter(content=$content)"
}

/*
 * Registration list item holding a section title.
 */
package com.evtabex.abenity.ui.fragment.registration2

data class SectionHeaderItem(
    val title: String
) : RegistrationItem {
    override fun toString(): String = "Section(title=$title)"
}

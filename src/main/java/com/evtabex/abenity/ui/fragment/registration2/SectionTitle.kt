/*
 * Registration list item carrying a section title string, possibly containing markup.
 */
package com.evtabex.abenity.ui.fragment.registration2

data class SectionTitle(val content: String) : RegistrationItem

/*
 * Registration list item wrapping a section field and its section name.
 */
package com.evtabex.abenity.ui.fragment.registration2

import com.evtabex.abenity.models.SectionField

data class Field(val content: SectionField, val sectionName: String) : RegistrationItem

/*
 * Registration list item wrapping a checkable field, plus private section and field names.
 */
package com.evtabex.abenity.ui.fragment.registration2

import com.evtabex.abenity.models.SectionFieldCheckable

data class CheckBox(val content: SectionFieldCheckable, private val sectionName: String, private val fieldName: String) : RegistrationItem

/*
 * A registration row that holds only a section and adds no members of its own.
 */
package com.evtabex.abenity.ui.fragment.registration2

import com.evtabex.abenity.models.Section

data class ReCaptcha(private val content: Section) : RegistrationItem

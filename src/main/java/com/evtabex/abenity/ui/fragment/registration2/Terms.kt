/*
 * Registration list item pairing a Section with a reassignable domain string.
 */
package com.evtabex.abenity.ui.fragment.registration2

import com.evtabex.abenity.models.Section

data class Terms(val content: Section, var domain: String): RegistrationItem {
}

/*
 * Holds the text of one hint row in the registration list.
 */
package com.evtabex.abenity.ui.fragment.registration2

data class Hint(val content: String) : RegistrationItem

/*
 * Registration list item carrying banner text and an optional private type.
 */
package com.evtabex.abenity.ui.fragment.registration2

data class Banner(val text: String, private val bannerType: String = "") : RegistrationItem

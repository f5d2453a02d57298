/*
 * Common type for registration rows: by default each is enabled and not separated.
 */
package com.evtabex.abenity.ui.fragment.registration2

interface RegistrationItem {
    val isEnabled: Boolean
        get() {
            return true
        }
    val isSeparated: Boolean
        get() {
            return false
        }
}

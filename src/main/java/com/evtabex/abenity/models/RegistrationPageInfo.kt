/*
 * Holds the sections of a registration page; the list may be null.
 */
package com.evtabex.abenity.models

data class RegistrationPageInfo (
    val sections : List<Section>?
)

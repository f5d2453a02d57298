/*
 * A named option with a value; only its selection flag can change after construction.
 */
package com.evtabex.abenity.models

data class SectionFieldOption(
    val name: String,
    val value: String,
    var isSelected: Boolean
)

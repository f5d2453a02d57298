/*
 * A checkable item of a field; every property is mutable, and value defaults to null.
 */
package com.evtabex.abenity.models

data class SectionFieldCheckable(
    var type: String,
    var name: String,
    var label: String,
    var value: Int? = null
)

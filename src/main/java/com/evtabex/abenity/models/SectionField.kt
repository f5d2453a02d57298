/*
 * One field of a section, with optional hint, banner type, options and checkable items; input
 * starts empty and is mutable.
 */
package com.evtabex.abenity.models

data class SectionField (
    val name: String,
    val type: String,
    val label: String,
    val hint: String? = null,
    val bannerType: String? = null,
    val options: List<SectionFieldOption>? = null,
    val checkableItems: List<SectionFieldCheckable>? = null,
    var input: String = ""
){
    companion object
}

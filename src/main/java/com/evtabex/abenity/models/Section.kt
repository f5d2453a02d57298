/*
 * One registration section: a name and a title, with optional type, fields, content and footer;
 * only the two extra fields are mutable.
 */
package com.evtabex.abenity.models

data class Section (
    val sectionName: String,
    val sectionTitle: String,
    val sectionType: String? = null,
    val fields: List<SectionField>? = null,
    var extraFieldOne: String? = null,
    var extraFieldTwo: String? = null,
    val sectionContent: String? = null,
    val sectionFooter: String? = null
){
    companion object
}

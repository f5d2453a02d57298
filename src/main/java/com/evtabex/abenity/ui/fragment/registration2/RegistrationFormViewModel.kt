/*
 * Loads a registration form description from the API, filters and orders it into display models,
 * and publishes the result through live events. loadRegistrationPage and submitRegistration both
 * use resolveFormId, so a null formId falls back to the stored host. loadSettings picks a
 * different endpoint depending on whether formId is set. Building runs buildForm, then
 * buildSection per section, buildField per field, and buildOption or buildCheckable per entry.
 * Each level catches its own exceptions, logs them and returns null, so mapNotNull drops only the
 * piece that failed.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.util.Log
import com.evtabex.abenity.models.RegisterResult
import com.evtabex.abenity.models.RegistrationPageInfo
import com.evtabex.abenity.models.Section
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.models.SectionFieldCheckable
import com.evtabex.abenity.models.SectionFieldOption
import com.evtabex.abenity.models.Settings
import com.evtabex.abenity.models.registration.FormContent
import com.evtabex.abenity.models.registration.FormField
import com.evtabex.abenity.models.registration.FormFieldCheckableItem
import com.evtabex.abenity.models.registration.FormFieldOption
import com.evtabex.abenity.models.registration.FormSection
import com.evtabex.abenity.models.registration.RegistrationPageInfo as RegistrationPageResponse
import com.evtabex.abenity.network.BaseApiClient
import com.evtabex.abenity.network.callbacks.ApiCallback
import com.evtabex.abenity.session.SessionPreferences
import com.evtabex.abenity.viewmodel.BaseViewModel
import com.evtabex.abenity.viewmodel.SingleLiveEvent

class RegistrationFormViewModel(
    localStorage: SessionPreferences,
    dataManager: BaseApiClient
) : BaseViewModel(localStorage, dataManager) {

    /**
     * Sorts section entries by orderIndex, ascending; compareValues treats null as smaller than
     * any value, so entries without an orderIndex sort first.
     */
    private class SectionComparator : Comparator<Map.Entry<String, FormSection>> {
        override fun compare(first: Map.Entry<String, FormSection>, second: Map.Entry<String, FormSection>): Int {
            return compareValues(first.value.orderIndex, second.value.orderIndex)
        }
    }

    /**
     * Same ordering rule as SectionComparator, applied to the fields of one section.
     */
    private class FieldComparator : Comparator<Map.Entry<String, FormField>> {
        override fun compare(first: Map.Entry<String, FormField>, second: Map.Entry<String, FormField>): Int {
            return compareValues(first.value.orderIndex, second.value.orderIndex)
        }
    }

    /**
     * formLiveData receives each newly built form, and settingsLiveData receives each loaded
     * Settings.
     */
    val formLiveData: SingleLiveEvent<RegistrationPageInfo> = SingleLiveEvent()
    val settingsLiveData: SingleLiveEvent<Settings> = SingleLiveEvent()

    /**
     * When null, resolveFormId falls back to localStorage.host and loadSettings uses the call that
     * takes no form id.
     */
    var formId: String? = null
    var registrationCode: String? = null

    /**
     * Holds the form last built by loadRegistrationPage; it starts as an empty section list, so it
     * is never null before the first load.
     */
    var currentForm: RegistrationPageInfo = RegistrationPageInfo(emptyList())

    fun loadRegistrationPage() {
        // currentForm is replaced before the value is posted, so observers reading currentForm see
        // what they were sent.
        dataManager.loadRegistrationPage(resolveFormId(), createCallback { result: RegistrationPageResponse ->
            currentForm = buildForm(result.clientForm.formContent)
            formLiveData.value = currentForm
        })
    }

    fun loadSettings() {
        // Settings are stored in localStorage before they are posted to observers.
        val callback = createCallback<Settings> {
            localStorage.settings = it
            settingsLiveData.value = it
        }
        // Copied to a local val so the null check can smart-cast; the mutable property itself
        // cannot be smart-cast.
        val currentFormId = formId
        if (currentFormId == null) {
            dataManager.loadSettings(callback)
        } else {
            dataManager.loadSettingsFor(currentFormId, callback)
        }
    }

    fun submitRegistration(data: Map<String, String>, listener: ApiCallback<RegisterResult>) {
        dataManager.register(resolveFormId(), data, listener)
    }

    fun resolveFormId(): String {
        return formId ?: localStorage.host
    }

    /**
     * Sections whose show is explicitly false are dropped, while null or true keeps them; the rest
     * are built in orderIndex order, and sections that fail to build are left out.
     */
    private fun buildForm(formResult: FormContent): RegistrationPageInfo {
        val sections = formResult.sections.entries
            .filter {
                it.value.show != false
            }
            .sortedWith(SectionComparator())
            .mapNotNull { entry ->
                buildSection(entry.key, entry.value)
            }
        return RegistrationPageInfo(sections)
    }

    private fun buildSection(itemName: String, sectionData: FormSection): Section? {
        // Any exception, including a failed !! assertion, turns the whole section into null.
        return try {
            // Null fields give a null field list rather than an empty one; fields hidden with show
            // false and any field named recaptcha are skipped.
            val fields = sectionData.fields?.entries?.filter {
                it.value.show != false && it.value.name != "recaptcha"
            }?.sortedWith(FieldComparator())?.mapNotNull {
                // A null name is replaced with an empty string on the response object itself, so
                // the !! below cannot fail.
                if (it.value.name == null) {
                    it.value.name = ""
                }
                buildField(it.value.name!!, it.value)
            }
            // The section keyed loginBanner always gets sectionType loginBanner, whatever the
            // payload said; this mutates sectionData.
            if (itemName == "loginBanner") {
                sectionData.sectionType = "loginBanner"
            }
            Section(
                itemName,
                sectionData.sectionTitle ?: "",
                sectionData.sectionType,
                fields,
                sectionContent = sectionData.sectionContent,
                sectionFooter = sectionData.sectionFooter
            )
        } catch (e: Exception) {
            Log.e(RegistrationFormViewModel::class.java.simpleName, "Error parsing section: $itemName.\nData:$sectionData\nMessage: ${e.message}", e)
            null
        }
    }

    private fun buildField(itemName: String, fieldData: FormField): SectionField? {
        return try {
            // Options that fail to build are dropped one by one; a null selectOptions stays null.
            val options = fieldData.selectOptions?.mapNotNull { buildOption(it) }
            val checkables = fieldData.inputGroup?.filter {
                it.show != false
            }?.mapNotNull {
                buildCheckable(it)
            }
            // textarea is rewritten to text. A field with no type but at least one visible
            // checkable becomes checkbox. Both rewrites mutate fieldData.
            if (fieldData.type == "textarea") {
                fieldData.type = "text"
            }
            if (fieldData.type == null && !checkables.isNullOrEmpty()) {
                fieldData.type = "checkbox"
            }
            // The label falls back to description, then content; if all three are null, label!!
            // throws and the field is dropped.
            if (fieldData.label == null) {
                fieldData.label = fieldData.description ?: fieldData.content
            }
            // Labels arrive with "&amp;" escaped; e.g. "Terms &amp; Conditions" becomes "Terms &
            // Conditions".
            SectionField(itemName, fieldData.type!!, fieldData.label!!.unescapeAmpersand(), fieldData.hint, fieldData.bannerType, options, checkables)
        } catch (e: Exception) {
            Log.e(RegistrationFormViewModel::class.java.simpleName, "Error parsing field: $itemName.\nData: $fieldData\nMessage: ${e.message}", e)
            null
        }
    }

    private fun buildOption(optionData: FormFieldOption): SectionFieldOption? {
        return try {
            // A null name or value makes the whole option null; selected is true only when it is
            // explicitly true.
            SectionFieldOption(
                optionData.name!!,
                optionData.value!!,
                optionData.selected == true
            )
        } catch (e: Exception) {
            Log.e(RegistrationFormViewModel::class.java.simpleName, "Error parsing option: $optionData\nMessage: ${e.message}", e)
            null
        }
    }

    private fun buildCheckable(checkableData: FormFieldCheckableItem): SectionFieldCheckable? {
        return try {
            // type, name and label are required, while value may be null.
            SectionFieldCheckable(
                checkableData.type!!,
                checkableData.name!!,
                checkableData.label!!.unescapeAmpersand(),
                checkableData.value
            )
        } catch (e: Exception) {
            Log.e(RegistrationFormViewModel::class.java.simpleName, "Error parsing checkable: $checkableData\nMessage: ${e.message}", e)
            null
        }
    }

    /**
     * Only &amp; is decoded; other entities stay as they are.
     */
    private fun String.unescapeAmpersand(): String = this.replace("&amp;", "&")
}

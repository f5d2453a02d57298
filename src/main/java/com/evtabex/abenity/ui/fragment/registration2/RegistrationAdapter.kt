/*
 * Turns a RegistrationPageInfo into a flat list of typed rows and shows them in a RecyclerView.
 * buildFormData walks each section. Sections with a sectionType become special rows such as
 * password, terms, captcha and banner, and the rest become a header, fields, checkboxes and hints.
 * getItemViewType maps each row class to a ViewType ordinal, createItemViewHolder turns that
 * ordinal back into a holder, and bindItem casts the row to match that holder. The domain,
 * registration-code visibility and code live in the adapter and are reapplied on each rebuild,
 * while collectFormData reads the rows' current values into one key-value map.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtabex.abenity.core.PasswordValidator
import com.evtabex.abenity.models.RegistrationPageInfo
import com.evtabex.abenity.models.Section
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.models.SectionFieldCheckable
import com.evtabex.abenity.models.Settings
import java.util.Locale

/**
 * validationHelper is shared by every password holder and reconfigured by applySettings;
 * selectItemListener is handed only to select-field holders, and validationListener receives the
 * result of validationCheck.
 */
class RegistrationAdapter(
    private val validationHelper: PasswordValidator,
    private val selectItemListener: (String, SectionField) -> Unit,
    private val validationListener: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Rows in display order; adapter positions index straight into this list, so each change to it
     * is followed by a notify call.
     */
    private val items = arrayListOf<RegistrationItem>()

    // Reports true only when every separated item is enabled.
    private val validationCheck: (() -> Unit) = {
        val disabledItem =
            items.filter { it.isSeparated }.firstOrNull { !it.isEnabled }
        validationListener.invoke(disabledItem == null)
    }

    /**
     * Last value given to setDomain, passed to each Terms row as addTypedSection builds it.
     */
    private var domain = ""
    /**
     * Read by addSectionFields to decide whether the registration_code field is listed;
     * updateRegistrationCodeVisibility rebuilds the list when it changes.
     */
    private var showRegistrationCode = false
    /**
     * Kept so buildFormData can restore it into the rebuilt field; null is written as an empty
     * input.
     */
    private var registrationCode: String? = null

    /**
     * viewType is the ordinal produced by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createItemViewHolder(parent, viewType)

    /**
     * Every holder comes from createItemViewHolder, which only returns BindingViewHolder
     * instances, so the cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BindingViewHolder<*, *>, position)
    }

    fun createItemViewHolder(parent: ViewGroup, type: Int): BindingViewHolder<*, *> {
        // type is a ViewType ordinal, e.g. 3 resolves to ITEM_VIEW_TYPE_SECTION_PASSWORD; NO_TYPE
        // has no branch of its own and falls to else, getting a header holder.
        return when (ViewType.values()[type]) {
            ViewType.ITEM_VIEW_TYPE_SECTION_TITLE ->
                SectionTitleViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_SECTION_FOOTER ->
                SectionFooterViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_SECTION ->
                SectionHeaderViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD ->
                PasswordViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_SECTION_TERMS ->
                TermsViewHolder(parent)
            // The captcha row uses the generic SectionViewHolder, which bindItem then feeds the
            // ReCaptcha item.
            ViewType.ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA ->
                SectionViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_FIELD_TEXT ->
                EditTextFieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY ->
                TextFieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_SELECTOR ->
                SelectFieldViewHolder(parent)
            // A checkbox-typed Field is shown as a title row; its checkable options follow it as
            // separate CheckBox rows.
            ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE ->
                FieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM ->
                CheckBoxViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_HINT ->
                HintViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_BANNER ->
                BannerViewHolder(parent)
            else ->
                SectionHeaderViewHolder(parent)
        }
    }

    /**
     * Branches on the holder class rather than the item; each cast holds because the holder was
     * created from this same item's ViewType. A holder class missing from the when is left
     * unbound.
     */
    fun bindItem(holder: BindingViewHolder<*, *>, position: Int) {
        val item = items[position]
        when (holder) {
            is SectionTitleViewHolder ->
                holder.bind(item as SectionTitle)
            is SectionFooterViewHolder ->
                holder.bind(item as SectionFooterItem)

            is SectionHeaderViewHolder ->
                // A field of no known type gets this holder too, and is left an empty row.
                (item as? SectionHeaderItem)?.let { holder.bind(it) }

            is PasswordViewHolder -> {
                val password = item as Password
                // The password holder gets the shared validator and validationCheck, so it can
                // trigger the whole-form check.
                holder.bindWithValidation(password, validationHelper, validationCheck)
            }
            is TermsViewHolder ->
                holder.bindItem(item as Terms)
            is SectionViewHolder ->
                holder.bindItem(item as ReCaptcha)

            is EditTextFieldViewHolder ->
                holder.bindItem(item as Field)
            is TextFieldViewHolder ->
                holder.bindItem(item as Field)

            is SelectFieldViewHolder ->
                holder.bindWithListener(item as Field, selectItemListener)
            is FieldViewHolder ->
                holder.bind(item as Field)
            is CheckBoxViewHolder ->
                holder.bind(item as CheckBox)
            is HintViewHolder ->
                holder.bind(item as Hint)
            is BannerViewHolder ->
                holder.bind(item as Banner)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Returns an ordinal that createItemViewHolder decodes; a Field is resolved further by its
     * type string, and any other class becomes NO_TYPE.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is SectionTitle -> ViewType.ITEM_VIEW_TYPE_SECTION_TITLE
        is SectionFooterItem -> ViewType.ITEM_VIEW_TYPE_SECTION_FOOTER
        is SectionHeaderItem -> ViewType.ITEM_VIEW_TYPE_SECTION

        is Password -> ViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD
        is Terms -> ViewType.ITEM_VIEW_TYPE_SECTION_TERMS
        is ReCaptcha -> ViewType.ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA

        is Hint -> ViewType.ITEM_VIEW_TYPE_HINT
        is CheckBox -> ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM

        is Banner -> ViewType.ITEM_VIEW_TYPE_BANNER
        is Field -> resolveFieldType(item)
        else -> ViewType.NO_TYPE
    }.ordinal

    /**
     * Rebuilds every row from scratch in section order; a null sections list leaves the form
     * empty.
     */
    fun buildFormData(registrationPageInfo: RegistrationPageInfo) {
        items.clear()
        registrationPageInfo.sections?.forEach { section ->
            if (section.sectionType != null)
                addTypedSection(section)
            else
                addPlainSection(section)
        }
        // Refreshes the whole list because every row was replaced; it runs before
        // setRegistrationCode, so that call's single-item notify targets the new positions.
        notifyDataSetChanged()
        // A rebuild creates fresh Fields, so the last registration code passed in is written
        // into the new field again.
        setRegistrationCode(this.registrationCode)
    }

    /**
     * Selects the option whose name equals value and stores that name as input. For example, with
     * options a and b and value b, a is unselected, b is selected and input becomes b; a value
     * matching no option clears every selection and input.
     */
    fun updateFieldValue(
        value: String,
        section: String,
        field: String
    ) {
        // Requires a matching Field: with none, index is -1 and the lookup below throws.
        val index = items.indexOfFirst {
            it is Field && it.sectionName == section && it.content.name == field
        }
        val item = items[index] as Field
        item.content.options?.forEach { option -> option.isSelected = option.name == value }
        // If several options share the name, find keeps the first; with null options the loop
        // above is skipped and input becomes empty.
        item.content.input = item.content.options?.find { it.isSelected }?.name ?: ""
        items[index] = item
        // Rebinds the row so its holder shows the new selection.
        notifyItemChanged(index)
    }

    /**
     * Reconfigures the shared validator, then rebinds only separated rows, since those are the
     * ones validationCheck inspects.
     */
    fun applySettings(settings: Settings) {
        validationHelper.applySettings(settings)
        items.forEachIndexed { index, item ->
            if (item.isSeparated) notifyItemChanged(index)
        }
    }

    /**
     * A Password gives two entries and each Field, CheckBox and Terms gives one, while other rows
     * give none. Null values fall back to empty for passwords and to "0" for checkboxes and terms.
     * toMap keeps the later row when two rows share a key.
     */
    fun collectFormData(): Map<String, String> = items.map {
        when (it) {
            is Password -> listOf(
                "new_password" to (it.content.extraFieldOne ?: ""),
                "confirm_password" to (it.content.extraFieldTwo ?: "")
            )
            is Field ->
                listOf(it.content.name to it.content.input)

            is CheckBox ->
                listOf(it.content.name to (it.content.value ?: 0).toString())

            is Terms ->
                listOf("terms" to (it.content.extraFieldOne ?: "0"))

            else -> null
        }
    }.filterNotNull().flatten().toMap()

    /**
     * The domain is kept so that a Terms built by a later buildFormData also receives it.
     */
    fun setDomain(domain: String) {
        this.domain = domain
        // Updates Terms rows already in the list and rebinds each one so it shows the new domain.
        items.forEachIndexed { index, item ->
            if (item is Terms) {
                item.domain = domain
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Rebuilds only when visibility actually changes, because a rebuild recreates every row;
     * repeated calls with the same flag do nothing.
     */
    fun updateRegistrationCodeVisibility(
        show: Boolean,
        registrationPageInfo: RegistrationPageInfo
    ) {
        if (show != showRegistrationCode) {
            // Set before rebuilding because addSectionFields reads it while listing fields.
            showRegistrationCode = show
            buildFormData(registrationPageInfo)
        }
    }

    /**
     * Stores the code even when no field is listed, so a later rebuild that shows the field
     * applies it. Only the first registration_code Field is updated.
     */
    fun setRegistrationCode(registrationCode: String?) {
        this.registrationCode = registrationCode
        val index = items.indexOfFirst {
            it is Field && it.content.name == "registration_code"
        }
        if (index != -1) {
            (items[index] as Field).content.input = registrationCode ?: ""
            notifyItemChanged(index)
        }
    }

    /**
     * Adds an optional SectionTitle, then the row for the type, then an optional footer. The title
     * is skipped for loginBanner because its content becomes the banner, and an unrecognised
     * sectionType yields only the title and footer.
     */
    private fun addTypedSection(section: Section) {
        val sectionContent = section.sectionContent

        if (sectionContent != null && section.sectionType != "loginBanner") {
            items.add(SectionTitle(sectionContent))
        }

        when (section.sectionType) {
            "password" ->
                items.add(Password(section))

            "terms-conditions" -> {
                items.add(Terms(section, domain))
                // Terms checkboxes and hints are placed directly after the Terms row and before
                // any footer.
                addTermsCheckboxes(section)
            }

            "recaptcha" ->
                items.add(ReCaptcha(section))

            "loginBanner" ->
                items.add(Banner(section.sectionContent ?: ""))
        }

        section.sectionFooter?.let { footer ->
            items.add(SectionFooterItem(footer))
        }
    }

    /**
     * Builds an untyped section as a header, then an optional content title, then fields with
     * their checkboxes and hints, then an optional footer.
     */
    private fun addPlainSection(section: Section) {
        items.add(SectionHeaderItem(section.sectionTitle))
        section.sectionContent
            ?.let { items.add(SectionTitle(it)) }

        addSectionFields(section)

        section.sectionFooter?.let {
            items.add(SectionFooterItem(it))
        }
    }


    /**
     * A banner-type field becomes a Banner from its label, and every other field becomes a Field
     * followed by its CheckBox options and hint. A null fields list adds nothing.
     */
    private fun addSectionFields(section: Section) {
        section.fields?.forEach { field ->
            // The registration code field is only listed while it is meant to be shown.
            if (field.name == "registration_code" && !showRegistrationCode)
                return@forEach

            if (field.type == "banner") {
                items.add(
                    Banner(
                        field.label,
                        field.bannerType ?: ""
                    )
                )
            } else {
                items.add(Field(field, section.sectionName))
                // Each CheckBox records its section name and owning field name alongside the
                // checkable item.
                field.checkableItems?.forEach {
                    items.add(
                        CheckBox(
                            it,
                            section.sectionName,
                            field.name
                        )
                    )
                }
                field.hint?.let {
                    items.add(Hint(it))
                }
            }
        }
    }

    /**
     * Only checkbox-type fields become rows, each wrapped in a new SectionFieldCheckable built
     * from the field's name and label; no Field row is added. Hints are added for every field, but
     * only when non-empty, unlike addSectionFields, which adds any non-null hint.
     */
    private fun addTermsCheckboxes(section: Section) {
        section.fields?.forEach { field ->
            if (field.type == "checkbox")
                items.add(
                    CheckBox(
                        SectionFieldCheckable(
                            "",
                            field.name, field.label
                        ),
                        section.sectionName,
                        field.name
                    )
                )
            field.hint?.let {
                if (it.isNotEmpty())
                    items.add(Hint(it))
            }
        }

    }

    /**
     * Matches the type case-insensitively under the default locale, so "TEXT" maps to
     * ITEM_VIEW_TYPE_FIELD_TEXT; a null or unknown type gives NO_TYPE.
     */
    private fun resolveFieldType(item: Field): ViewType = when (item.content.type?.lowercase(Locale.getDefault())) {
        "text" -> ViewType.ITEM_VIEW_TYPE_FIELD_TEXT
        "checkbox" -> ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE
        "readonly" -> ViewType.ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY
        "select" -> ViewType.ITEM_VIEW_TYPE_FIELD_SELECTOR
        else -> ViewType.NO_TYPE
    }

    companion object {
        /**
         * getItemViewType and createItemViewHolder both go through ordinal, so entries can be
         * added or reordered without any separate numbering.
         */
        enum class ViewType {
            ITEM_VIEW_TYPE_SECTION_TITLE,
            ITEM_VIEW_TYPE_SECTION_FOOTER,

            ITEM_VIEW_TYPE_SECTION,

            ITEM_VIEW_TYPE_SECTION_PASSWORD,
            ITEM_VIEW_TYPE_SECTION_TERMS,
            ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA,

            ITEM_VIEW_TYPE_FIELD_TEXT,
            ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY,
            ITEM_VIEW_TYPE_FIELD_SELECTOR,
            ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE,
            ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM,

            ITEM_VIEW_TYPE_HINT,
            ITEM_VIEW_TYPE_BANNER,
            /**
             * Has no branch in createItemViewHolder; it reaches the else branch and gets a header
             * holder.
             */
            NO_TYPE
        }
    }
}

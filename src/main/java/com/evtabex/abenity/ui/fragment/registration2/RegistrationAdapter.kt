package com.evtabex.abenity.ui.fragment.registration2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtabex.abenity.core.PasswordValidator
import com.evtabex.abenity.models.RegistrationPageInfo2
import com.evtabex.abenity.models.Section
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.models.SectionFieldCheckable
import com.evtabex.abenity.models.Settings
import java.util.Locale

class RegistrationAdapter(
    private val validationHelper: PasswordValidator,
    private val selectItemListener: (String, SectionField) -> Unit,
    private val validationListener: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Items are kept flat in display order, so an adapter position indexes straight into this
     * list.
     */
    private val items = arrayListOf<RegistrationItem>()

    // Reports true only when every separated item is enabled.
    private val validationCheck: (() -> Unit) = {
        val disabledItem =
            items.filter { it.isSeparated() }.firstOrNull { !it.isEnabled() }
        validationListener.invoke(disabledItem == null)
    }

    private var domain = ""
    private var showRegistrationCode = false
    private var registrationCode: String? = null

    /**
     * The view type is a ViewType ordinal, and it is turned back into the enum with
     * ViewType.values().
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createItemViewHolder(parent, viewType) as RecyclerView.ViewHolder

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BindingViewHolder<*, *>, position)
    }

    fun createItemViewHolder(parent: ViewGroup, type: Int): BindingViewHolder<*, *> {
        // This lookup must stay in step with getItemViewType, because both sides go through the
        // same ordinal.
        return when (ViewType.values()[type]) {
            ViewType.ITEM_VIEW_TYPE_SECTION_TITLE ->
                SectionTitleViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_SECTION_FOOTER ->
                SectionFooterViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_SECTION ->
                SectionBViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD ->
                PasswordViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_SECTION_TERMS ->
                TermsViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA ->
                SectionViewHolder(parent)

            ViewType.ITEM_VIEW_TYPE_FIELD_TEXT ->
                EditTextFieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY ->
                TextFieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_SELECTOR ->
                SelectFieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE ->
                FieldViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM ->
                CheckBoxViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_HINT ->
                HintViewHolder(parent)
            ViewType.ITEM_VIEW_TYPE_BANNER ->
                BannerViewHolder(parent)
            else ->
                SectionBViewHolder(parent)
        }
    }

    fun bindItem(holder: BindingViewHolder<*, *>, position: Int) {
        val item = items[position]
        // The holder class picks the cast, so each holder must only ever be created for the item
        // class that getItemViewType maps to its type.
        when (holder) {
            is SectionTitleViewHolder ->
                holder.bind(item as SectionTitleItem)
            is SectionFooterViewHolder ->
                holder.bind(item as SectionFooterItem)

            is SectionBViewHolder ->
                holder.bind(item as SectionHeaderItem)

            is PasswordViewHolder -> {
                val password = item as Password
                // The password holder gets validationCheck so that every edit re-runs the
                // form-wide validity report.
                holder.bindWithValidation(password, validationHelper, validationCheck)
            }
            is TermsViewHolder ->
                holder.bindItem(item as TermsItem)
            is SectionViewHolder ->
                holder.bindItem(item as ReCaptcha)

            is EditTextFieldViewHolder ->
                holder.bindItem(item as FieldItem)
            is TextFieldViewHolder ->
                holder.bindItem(item as FieldItem)

            is SelectFieldViewHolder ->
                holder.bindWithListener(item as FieldItem, selectItemListener)
            is FieldViewHolder ->
                holder.bind(item as FieldItem)
            is CheckBoxViewHolder ->
                holder.bind(item as CheckBoxItem)
            is HintViewHolder ->
                holder.bind(item as Hint)
            is BannerViewHolder ->
                holder.bind(item as BannerItem)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is SectionTitleItem -> ViewType.ITEM_VIEW_TYPE_SECTION_TITLE
        is SectionFooterItem -> ViewType.ITEM_VIEW_TYPE_SECTION_FOOTER
        is SectionHeaderItem -> ViewType.ITEM_VIEW_TYPE_SECTION

        is Password -> ViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD
        is TermsItem -> ViewType.ITEM_VIEW_TYPE_SECTION_TERMS
        is ReCaptcha -> ViewType.ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA

        is Hint -> ViewType.ITEM_VIEW_TYPE_HINT
        is CheckBoxItem -> ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM

        is BannerItem -> ViewType.ITEM_VIEW_TYPE_BANNER
        is FieldItem -> resolveFieldType(item)
        else -> ViewType.NO_TYPE
    }.ordinal

    fun buildFormData(registrationPageInfo: RegistrationPageInfo2) {
        // The list is rebuilt from scratch, so any per-item state not held in the models is lost.
        items.clear()
        registrationPageInfo.getSections()?.forEach { section ->
            if (section.getSectionType() != null)
                addTypedSection(section)
            else
                addPlainSection(section)
        }
        notifyDataSetChanged()
        // A rebuild creates fresh FieldItems, so the last registration code passed in is written
        // into the new field again.
        setRegistrationCode(this.registrationCode)
    }

    fun updateFieldValue(
        value: String,
        section: String,
        field: String
    ) {
        // Matching uses both the section name and the field name, because field names can repeat
        // across sections.
        val index = items.indexOfFirst {
            it is FieldItem && it.getSectionName() == section && it.getContent().getName() == field
        }
        val item = items[index] as FieldItem
        // Only the option whose name equals value stays selected. For example, with options A and
        // B and value "B", A becomes unselected.
        item.getContent().getOptions()?.forEach { option -> option.setSelected(option.getName() == value) }
        // The input mirrors the selected option's name. If no option matched, it becomes an empty
        // string.
        item.getContent().setInput(item.getContent().getOptions()?.find { it.isSelected() }?.getName() ?: "")
        items[index] = item
        notifyItemChanged(index)
    }

    fun applySettings(settings: Settings) {
        // New settings can change the password rules, so only separated items are rebound to
        // re-check themselves.
        validationHelper.applySettings(settings)
        items.forEachIndexed { index, item ->
            if (item.isSeparated()) notifyItemChanged(index)
        }
    }

    /**
     * Pairs are merged with toMap, so a later item with the same key replaces an earlier one.
     */
    fun collectFormData(): Map<String, String> = items.map {
        when (it) {
            is Password -> listOf(
                "new_password" to (it.content.getExtraFieldOne() ?: ""),
                "confirm_password" to (it.content.getExtraFieldTwo() ?: "")
            )
            is FieldItem ->
                listOf(it.getContent().getName() to it.getContent().getInput())

            is CheckBoxItem ->
                listOf(it.getContent().getName() to (it.getContent().getValue() ?: 0).toString())

            is TermsItem ->
                listOf("terms" to (it.getContent().getExtraFieldOne() ?: "0"))

            else -> null
        }
    }.filterNotNull().flatten().toMap()

    /**
     * The domain is kept so that a TermsItem built by a later buildFormData also receives it.
     */
    fun setDomain(domain: String) {
        this.domain = domain
        items.forEachIndexed { index, item ->
            if (item is TermsItem) {
                item.setDomain(domain)
                notifyItemChanged(index)
            }
        }
    }

    fun updateRegistrationCodeVisibility(
        show: Boolean,
        registrationPageInfo: RegistrationPageInfo2
    ) {
        // The list is rebuilt only when the visibility really changes, because a rebuild resets
        // every item.
        if (show != showRegistrationCode) {
            showRegistrationCode = show
            buildFormData(registrationPageInfo)
        }
    }

    fun setRegistrationCode(registrationCode: String?) {
        this.registrationCode = registrationCode
        val index = items.indexOfFirst {
            it is FieldItem && it.getContent().getName() == "registration_code"
        }
        if (index != -1) {
            (items[index] as FieldItem).getContent().setInput(registrationCode ?: "")
            notifyItemChanged(index)
        }
    }

    private fun addTypedSection(section: Section) {
        val sectionContent = section.getSectionContent()

        // A loginBanner section shows its content inside the banner, not as a separate title.
        if (sectionContent != null && section.getSectionType() != "loginBanner") {
            items.add(SectionTitleItem(sectionContent))
        }

        when (section.getSectionType()) {
            "password" ->
                items.add(Password(section))

            "terms-conditions" -> {
                // The terms item comes before its checkboxes and hints, so they are displayed
                // beneath it.
                items.add(TermsItem(section, domain))
                addTermsCheckboxes(section)
            }

            "recaptcha" ->
                items.add(ReCaptcha(section))

            "loginBanner" ->
                items.add(BannerItem(section.getSectionContent() ?: ""))
        }

        // The footer is always added last, so it closes its section.
        section.getSectionFooter()?.let { footer ->
            items.add(SectionFooterItem(footer))
        }
    }

    private fun addPlainSection(section: Section) {
        // The header is added even when the section title is null; SectionHeaderItem receives it
        // unchanged.
        items.add(SectionHeaderItem(section.getSectionTitle()))
        section.getSectionContent()
            ?.let { items.add(SectionTitleItem(it)) }

        addSectionFields(section)

        section.getSectionFooter()?.let {
            items.add(SectionFooterItem(it))
        }
    }


    private fun addSectionFields(section: Section) {
        section.getFields()?.forEach { field ->
            // The registration code field is only listed while it is meant to be shown.
            if (field.getName() == "registration_code" && !showRegistrationCode)
                return@forEach

            // Banner fields become banners only, with no input, checkboxes or hint.
            if (field.getType() == "banner") {
                items.add(
                    BannerItem(
                        field.getLabel(),
                        field.getBannerType() ?: ""
                    )
                )
            } else {
                items.add(FieldItem(field, section.getSectionName()))
                // Checkbox items follow their field and carry the section and field names for
                // lookups.
                field.getCheckableItems()?.forEach {
                    items.add(
                        CheckBoxItem(
                            it,
                            section.getSectionName(),
                            field.getName()
                        )
                    )
                }
                field.getHint()?.let {
                    items.add(Hint(it))
                }
            }
        }
    }

    private fun addTermsCheckboxes(section: Section) {
        // Only fields of type checkbox become checkbox items here; any other field contributes at
        // most its hint.
        section.getFields()?.forEach { field ->
            if (field.getType() == "checkbox")
                items.add(
                    CheckBoxItem(
                        SectionFieldCheckable(
                            "",
                            field.getName(), field.getLabel()
                        ),
                        section.getSectionName(),
                        field.getName()
                    )
                )
            // A hint is added for any field type, and empty hints are skipped here but not in
            // addSectionFields.
            field.getHint()?.let {
                if (it.isNotEmpty())
                    items.add(Hint(it))
            }
        }

    }

    /**
     * The type is lowercased so that, for example, "Select" still maps to the selector. An unknown
     * or null type gives NO_TYPE.
     */
    private fun resolveFieldType(item: FieldItem): ViewType = when (item.getContent().getType()?.lowercase(Locale.getDefault())) {
        "text" -> ViewType.ITEM_VIEW_TYPE_FIELD_TEXT
        "checkbox" -> ViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE
        "readonly" -> ViewType.ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY
        "select" -> ViewType.ITEM_VIEW_TYPE_FIELD_SELECTOR
        else -> ViewType.NO_TYPE
    }

    companion object {
        /**
         * Entries are passed to RecyclerView by ordinal, so every entry needs a branch in
         * createItemViewHolder or it falls to the default.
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
            NO_TYPE
        }
    }
}

/*
 * Runs a registration screen whose form is built from data the view model loads. onCreate copies
 * the arguments into the view model and starts observing it; onCreateView wires the list to a
 * RegistrationAdapter and requests the form and settings. Loaded form data fills the adapter and
 * reveals the register controls, while settings update the adapter and the title. Register sends
 * the adapter's field values through the view model with a callback that shows progress, then
 * opens the login screen or an error dialog. Choice fields go through the router to a selection
 * screen and return through onChoiceSelected.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.abenity.farmersfederationalabama.R
import com.google.gson.JsonParser
import com.evtabex.abenity.binding.FragmentFlexibleRegistrationBinding
import com.evtabex.abenity.core.PasswordValidator
import com.evtabex.abenity.core.TextHelper
import com.evtabex.abenity.core.observe
import com.evtabex.abenity.models.RegisterResult
import com.evtabex.abenity.models.RegistrationPageInfo
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.models.Settings
import com.evtabex.abenity.navigation.LinkTarget
import com.evtabex.abenity.navigation.Router
import com.evtabex.abenity.navigation.Screen
import com.evtabex.abenity.network.ImageLoader
import com.evtabex.abenity.network.LoggingInterceptor
import com.evtabex.abenity.network.callbacks.ApiCallback
import com.evtabex.abenity.network.handlers.ApiErrorException
import com.evtabex.abenity.ui.activity.AbsActivity
import com.evtabex.abenity.ui.activity.login.LoginActivity_
import com.evtabex.abenity.ui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationFragment : BaseFragment<AbsActivity>() {

    private lateinit var binding: FragmentFlexibleRegistrationBinding

    private val viewModel: RegistrationFormViewModel by viewModel()
    /**
     * One adapter lives as long as the fragment and is reattached whenever the view is recreated;
     * it calls chooseItem with a section name and field, and validationUpdated with a flag for the
     * register button.
     */
    private val adapter = RegistrationAdapter(
        PasswordValidator(),
        ::chooseItem,
        ::validationUpdated
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // localStorage and imageLoader are assigned before super.onCreate, so they are already set
        // while the base class runs its own onCreate.
        localStorage = viewModel.localStorage
        imageLoader = ImageLoader.getInstance(activity)

        arguments?.apply {
            // Both values are copied into the view model before the adapter reads them below, so
            // the adapter gets the registration code from the arguments.
            viewModel.formId = getString("BUNDLE_CUSTOM_PROGRAM_KEY")
            viewModel.registrationCode = getString("BUNDLE_CUSTOM_REG_CODE")
        }

        // The domain is taken from the stored host here and set again on every settings change.
        adapter.setDomain(viewModel.localStorage.host)
        adapter.setRegistrationCode(viewModel.registrationCode)

        super.onCreate(savedInstanceState)

        // Observers are registered from onCreate only, so there is one set per fragment instance
        // however often the view is recreated.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFlexibleRegistrationBinding.inflate(inflater)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        toolbar = binding.toolbarContainer.toolbar
        fragmentActivity.setupToolbar(toolbar)
        toolbar.title = toolbarTitle

        binding.contentRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RegistrationFragment.adapter
            isNestedScrollingEnabled = false
            addItemDecoration(SectionDividerDecoration(context))
        }

        binding.btnRegister.setOnClickListener {
            // Values are keyed by field name; a key that is absent counts as an empty string.
            val formData = adapter.collectFormData()
            var login = formData["u_username"] ?: ""
            val password = formData["new_password"] ?: ""
            // Fall back to the e-mail when no user name was entered
            if (login.isEmpty()) {
                login = formData["u_email"] ?: ""
            }
            // The login and password captured here are the ones handed to the login screen if
            // registration succeeds.
            viewModel.submitRegistration(formData, createRegisterCallback(login, password))
        }

        binding.backToLoginText.setOnClickListener {
            activity?.onBackPressed()
        }

        // Load form data and settings
        viewModel.loadRegistrationPage()
        viewModel.loadSettings()

        // Shows the title from stored settings right away; onSettingsChanged replaces it when
        // fresh settings arrive.
        setRegistrationTitle(localStorage.settings)
    }

    private fun observeViewModel() {
        // Form data and settings arrive through separate live data, and nothing here orders them,
        // so either handler may run first.
        observe(viewModel.formLiveData, ::onDataLoaded)
        observe(viewModel.settingsLiveData, ::onSettingsChanged)
    }

    private fun onDataLoaded(formInfo: RegistrationPageInfo) {
        adapter.buildFormData(formInfo)
        // The register button, title and back-to-login link are made visible here, once a form has
        // been built into the adapter.
        listOf(
            binding.btnRegister,
            binding.registrationTitle,
            binding.backToLoginContainer
        ).forEach { it.visibility = View.VISIBLE }
    }

    private fun onSettingsChanged(settings: Settings) {
        adapter.applySettings(settings)
        adapter.setDomain(viewModel.localStorage.host)

        // A null or empty registrationCode counts as absent; the adapter decides visibility
        // together with the view model's current form.
        val hasRegCode = !settings.registrationCode.isNullOrEmpty()
        adapter.updateRegistrationCodeVisibility(hasRegCode, viewModel.currentForm)

        setRegistrationTitle(settings)
    }

    private fun chooseItem(sectionName: String, field: SectionField) {
        // Name of the option flagged selected, or an empty string when none is flagged or the
        // field has no options.
        val selectedItem = field.options?.firstOrNull { it.isSelected }?.name ?: ""
        val selectionItems = LinkedHashMap<String, String>()
        // The first option is never offered: with options A, B, C only B and C go into the map, in
        // that order, name to value, and a repeated name keeps the later value.
        field.options
            ?.let { options -> options.subList(1, options.size) }
            ?.forEach { selectionItems[it.name] = it.value }

        val bundle = Bundle().apply {
            putSerializable("BUNDLE_SELECTION_ITEMS", selectionItems)
            putString("BUNDLE_SELECTED_ITEM", selectedItem)
            putString("BUNDLE_SECTION_NAME", sectionName)
            putString("BUNDLE_FIELD_NAME", field.name)
        }
        // Section and field names go along in the bundle; onChoiceSelected takes the same pair to
        // find the field in the adapter.
        Router.getInstance().navigate(Screen.REGISTRATION_CHOICE_CALLBACK, bundle, true)
    }

    private fun validationUpdated(enabled: Boolean) {
        binding.btnRegister.isEnabled = enabled
    }

    /**
     * Public so code outside the fragment can deliver a selection; the adapter updates the field
     * named by the section and field pair.
     */
    fun onChoiceSelected(selectedName: String, sectionName: String, fieldName: String) {
        adapter.updateFieldValue(selectedName, sectionName, fieldName)
    }

    private fun createRegisterCallback(
        login: String,
        password: String
    ): ApiCallback<RegisterResult> {
        return object : ApiCallback<RegisterResult> {
            /**
             * Assigned in onStart and dismissed in onFinish, so this callback relies on onStart
             * running before onFinish.
             */
            lateinit var dialog: ProgressDialog

            override fun onStart() {
                dialog = fragmentActivity.showSignInDialog()
            }

            override fun onSuccess(result: RegisterResult?) {
                handleRegisterResult(login, password, result)
            }

            override fun onError(throwable: ApiErrorException) {
                showApiError(throwable)
            }

            override fun onFinish() {
                dialog.dismiss()
            }
        }
    }

    private fun handleRegisterResult(login: String, password: String, result: RegisterResult?) {
        // Without an activity no dialog or navigation can start, so the result is dropped.
        if (fragmentActivity == null) return

        // A null result shows nothing and leaves the user on the form.
        if (result != null) {
            // Only the first error message is shown, passed through stripHtml and then fromHtml.
            if (!result.errorMessages.isNullOrEmpty()) {
                val dialog = AlertDialog.Builder(fragmentActivity)
                    .setTitle("Error")
                    .setMessage(TextHelper.fromHtml(TextHelper.stripHtml(result.errorMessages[0])))
                    .setCancelable(false)
                    .setPositiveButton("Dismiss", null)
                    .create()
                Router.getInstance().presentDialog(dialog)
            } else {
                // Success - navigate to login with credentials
                openLoginScreen(login, password)
            }
        }
    }

    private fun showApiError(throwable: ApiErrorException) {
        // The error may arrive after the fragment has left its activity; then nothing is shown.
        if (fragmentActivity == null) return

        val builder = AlertDialog.Builder(fragmentActivity)
            .setTitle("Error")
            .setCancelable(false)
            .setPositiveButton("Dismiss", null)

        var hasMessage = false

        try {
            // The body is trimmed of leading and trailing characters up to and including space, so
            // whitespace and control characters cannot hide a leading brace.
            val rawResponse = LoggingInterceptor.readText(throwable.response.body).trim { it <= ' ' }

            // A body starting with a brace is read as JSON; any other body is shown verbatim as
            // the message.
            if (rawResponse.startsWith("{")) {
                // If there is no object under "error", the exception lands in the catch below and
                // the generic message is used.
                val errorJson = JsonParser.parseString(rawResponse).asJsonObject["error"].asJsonObject
                val entry = errorJson.keySet().iterator()

                // Only the first key's message is used, e.g. {"error":{"email":"Taken"}} shows
                // "Taken"; an empty error object leaves hasMessage false.
                if (entry.hasNext()) {
                    val key = entry.next()
                    val errorMessage = TextHelper.fromHtml(TextHelper.stripHtml(errorJson[key].asString))
                    // Each pair of dots becomes one, so "renew.." turns into "renew."; this
                    // cleaned text feeds only the renew check and the renew dialog.
                    val finalErrorMessage = errorMessage.replace(Regex("\\.\\."), ".")

                    // Case-sensitive match; only messages containing this phrase get the renew
                    // title and buttons.
                    val isRenewError = finalErrorMessage.contains("Please renew")
                    if (isRenewError) {
                        builder.setTitle("Renew Your Membership")
                        builder.setMessage(finalErrorMessage)
                        builder.setNegativeButton("Edit", null)
                        // Renew opens the renew page, while Edit only closes the dialog and leaves
                        // the form as it is.
                        builder.setPositiveButton("Renew") { _, _ ->
                            openRenewPage()
                        }
                    } else {
                        // Other messages are rebuilt from the original value with the same strip
                        // and HTML steps, without the dot collapsing.
                        builder.setMessage(TextHelper.fromHtml(TextHelper.stripHtml(errorJson[key].asString)))
                    }
                    hasMessage = true
                }
            } else {
                builder.setMessage(rawResponse)
                hasMessage = true
            }
        } catch (e: Exception) {
            // Ignore parsing errors
        }

        // Reached when reading or parsing failed or the error object had no keys.
        if (!hasMessage) {
            builder.setMessage("Unexpected error occurred")
        }

        Router.getInstance().presentDialog(builder.create())
    }

    private fun openLoginScreen(login: String, password: String) {
        val bundle = Bundle().apply {
            // These keys carry the credentials taken at submit time, with the e-mail standing in
            // when no user name was given.
            putString("INTENT_REGISTER_RESULT_LOGIN", login)
            putString("INTENT_REGISTER_RESULT_PASS", password)
        }
        Router.getInstance().startActivityWithAnimation(
            LoginActivity_::class.java,
            true,
            R.anim.anim_stay_on_slide,
            R.anim.slide_from_bottom,
            bundle
        )
    }

    private fun openRenewPage() {
        // The renew address is the stored host followed by the /perks/renew path over https.
        val renewUrl = String.format("https://%s/perks/renew", viewModel.localStorage.host)
        Router.getInstance().openUrl(LinkTarget.FRAGMENT, renewUrl, "Renew", false)
    }

    private fun setRegistrationTitle(settings: Settings?) {
        // A null settings object or client name puts an empty string into the title format;
        // otherwise the name is passed through TextHelper.capitalize first.
        val clientName = settings?.clientName?.let { TextHelper.capitalize(it) } ?: ""
        binding.registrationTitle.text = fragmentActivity.getString(
            R.string.registration_title_text,
            clientName
        )
    }
}

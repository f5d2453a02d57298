/*
 * Binds the password row of the registration form by restoring the stored password and
 * confirmation, then listening to both fields through debounced text streams. Each settled
 * password edit is saved to extraFieldOne, scored into the strength bar, drawn as a coloured rule
 * list and checked against the validators; the result becomes the item's checked state, and then
 * the listener runs. Confirmation edits are only saved to extraFieldTwo.
 */
package com.evtabex.abenity.ui.fragment.registration2

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.ViewGroup
import com.abenity.farmersfederationalabama.R
import com.nulabinc.zxcvbn.Zxcvbn
import com.evtabex.abenity.binding.ItemRegistrationSectionPasswordBinding
import com.evtabex.abenity.core.PasswordValidator
import com.evtabex.abenity.core.layoutInflater
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PasswordViewHolder(parent: ViewGroup) : BindingViewHolder<Password, ItemRegistrationSectionPasswordBinding>(ItemRegistrationSectionPasswordBinding.inflate(parent.layoutInflater(), parent, false)) {
    /**
     * One strength estimator per holder, reused for every measurement.
     */
    private val strengthMeter = Zxcvbn()
    /**
     * Holds the two text subscriptions of the item currently bound, so a rebind can cancel them.
     */
    private val disposables = mutableListOf<Disposable>()

    fun bindWithValidation(item: Password, validationHelper: PasswordValidator, updateValidationListener: () -> Unit) {
        // Setting the text here may queue debounced events on the previous subscriptions, but the
        // dispose below cancels them before they can reach the earlier item.
        bindItem(item)

        // Stop listening to user input
        disposables.forEach { it.dispose() }
        disposables.clear()

        // Watch password input field, validate it and update form container
        disposables.add(binding.etInputPass.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                item.content.extraFieldOne = it?.toString() ?: ""
                // The text is stored first and validated second, so the listener called next sees
                // both the new text and the new checked state.
                item.setChecked(applyValidation(validationHelper, it.toString()))
                updateValidationListener()
            }
        )

        // Watch confirmation input field and update form container
        disposables.add(binding.etInputConf.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                item.content.extraFieldTwo = it?.toString() ?: ""
            }
        )
    }

    fun bindItem(item: Password) {
        with (binding) {
            etInputPass.setText(item.content.extraFieldOne)
            etInputConf.setText(item.content.extraFieldTwo)
        }
    }

    private fun applyValidation(validator: PasswordValidator, s: String): Boolean {
        with(binding) {
            // The zxcvbn score runs from 0 to 4 and is used directly as the bar's progress.
            strengthBar.progress = strengthMeter.measure(s).score
            rulesText.text = buildRules(validator, s)
            return isValid(validator, s)
        }
    }

    private fun buildRules(validator: PasswordValidator, s: String): Spannable =
        SpannableStringBuilder().apply {
            validator.validators.forEachIndexed { i, rule ->
                SpannableString("  ${rule.description}${if (i < validator.validators.lastIndex) "\n" else ""}").also {
                    var drawable: Int = R.drawable.ic_validation_point
                    val color = when {
                        // An empty password shows every rule with the neutral point icon;
                        // otherwise each rule gets the success or error icon and colour.
                        s.isEmpty() -> 0xFF999999
                        rule.validate(s) -> {
                            drawable = R.drawable.ic_validation_success
                            0xFF328F29
                        }
                        else -> {
                            drawable = R.drawable.ic_validation_error
                            0xFFC13D3D
                        }
                    }.toInt()
                    // The icon replaces the first space, and the second space keeps it apart from
                    // the text.
                    it.setSpan(ImageSpan(loadIcon(drawable), ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The colour covers the description and its newline, starting at index 2.
                    it.setSpan(ForegroundColorSpan(color), 2, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(it)
                }
            }
        }

    private fun isValid(validator: PasswordValidator, s: String): Boolean {
        // An empty password fails even when there are no validators.
        if (s.isEmpty()) {
            return false
        }

        // Stops at the first rule that fails; with no rules, any non-empty password passes.
        validator.validators.forEach {
            if (!it.validate(s)) {
                return false
            }
        }

        return true
    }

    private fun loadIcon(drawableRes: Int): Drawable {
        return binding.root.resources.getDrawable(drawableRes)
    }
}

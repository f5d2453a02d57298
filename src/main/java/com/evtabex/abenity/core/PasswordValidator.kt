/*
 * Turns the password-validation strings in Settings into a list of PasswordRule objects. It can be
 * built empty and filled later through applySettings, or filled at construction. Each call
 * rebuilds the list in the order the settings give the strings.
 */
package com.evtabex.abenity.core

import com.evtabex.abenity.models.Settings
import com.evtabex.abenity.ui.fragment.password.PasswordRule
import com.evtabex.abenity.ui.fragment.password.rules.LowercaseRule
import com.evtabex.abenity.ui.fragment.password.rules.MaxLengthRule
import com.evtabex.abenity.ui.fragment.password.rules.MinLengthRule
import com.evtabex.abenity.ui.fragment.password.rules.NoContextWordsRule
import com.evtabex.abenity.ui.fragment.password.rules.NoRepeatRule
import com.evtabex.abenity.ui.fragment.password.rules.NumberRule
import com.evtabex.abenity.ui.fragment.password.rules.SequentialCharactersRule
import com.evtabex.abenity.ui.fragment.password.rules.SpecialCharRule
import com.evtabex.abenity.ui.fragment.password.rules.UppercaseRule

class PasswordValidator(settings: Settings? = null) {

    /**
     * Public and mutable; it holds the rules from the latest applySettings call, in settings
     * order.
     */
    val validators = mutableListOf<PasswordRule>()

    init {
        if (settings != null) {
            applySettings(settings)
        }
    }

    fun applySettings(settings: Settings) {
        // Clearing first makes each call replace the rules instead of adding to earlier ones.
        validators.clear()
        for (str: String in settings.passwordValidation) {
            val validator = createValidator(str)
            if (validator != null) {
                validators.add(validator)
            }
        }
    }

    /**
     * Maps one setting string to a rule. It returns null for "required" and for any unknown
     * string, and applySettings skips those.
     */
    private fun createValidator(str: String): PasswordRule? {
        when {
            str == "required" -> return null
            // For example, "min:8" gives MinLengthRule(8). If the text after the prefix is not an
            // integer, toInt throws NumberFormatException, and nothing here catches it.
            str.startsWith("min:") -> {
                return MinLengthRule(str.substring("min:".length).toInt())
            }
            str.startsWith("max:") -> {
                return MaxLengthRule(str.substring("max:".length).toInt())
            }
            str == "@RepeatingCharacters" -> {
                return NoRepeatRule()
            }
            str == "@ExcludedWords" -> {
                return NoContextWordsRule()
            }
            str == "@Uppercase" -> {
                return UppercaseRule()
            }
            str == "@Lowercase" -> {
                return LowercaseRule()
            }
            str == "@Numeric" -> {
                return NumberRule()
            }
            str == "@SpecialCharacter" -> {
                return SpecialCharRule()
            }
            str == "@SequentialCharacters" -> {
                return SequentialCharactersRule()
            }
            else -> return null
        }
    }

}

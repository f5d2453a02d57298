/*
 * Rule for a minimum length fixed at construction, which also appears as the number in its
 * description.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password has at least the given number of characters.
 */
public class MinLengthRule implements PasswordRule {
    protected int length;

    public MinLengthRule(int length) {
        this.length = length;
    }

    @Override
    public String getDescription() {
        // The limit is formatted with Constants.locale.
        return String.format(Constants.locale, "At least %d characters", length);
    }

    @Override
    public boolean validate(String password) {
        // With a limit of 8, "abcdefg" (7) fails and "abcdefgh" passes; an empty password fails
        // any limit above zero.
        return password.length() >= length;
    }
}

/*
 * Rule for a length cap fixed at construction, which also appears as the number in its
 * description.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password has at most the given number of characters.
 */
public class MaxLengthRule implements PasswordRule {
    protected int length;

    public MaxLengthRule(int length) {
        this.length = length;
    }

    @Override
    public String getDescription() {
        // The limit is formatted with Constants.locale.
        return String.format(Constants.locale, "No more than %d characters", length);
    }

    @Override
    public boolean validate(String password) {
        // length() counts UTF-16 units, so a character outside the basic plane counts twice; with
        // a limit of 20, 20 units pass and 21 fail.
        return password.length() <= length;
    }
}

/*
 * Checks for a digit with Character.isDigit, which accepts any Unicode decimal digit, not only 0
 * to 9.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password has at least one digit.
 */
public class NumberRule implements PasswordRule {

    @Override
    public String getDescription() {
        return "At least one number";
    }

    @Override
    public boolean validate(String password) {
        // Stops at the first digit; an empty password returns false.
        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) {
                return true;
            }
        }
        return false;
    }
}

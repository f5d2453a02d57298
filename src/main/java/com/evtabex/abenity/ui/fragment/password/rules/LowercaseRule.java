/*
 * Checks for lowercase with Character.isLowerCase, which also accepts lowercase letters outside
 * ASCII.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password has at least one lowercase letter.
 */
public class LowercaseRule implements PasswordRule {

    @Override
    public String getDescription() {
        return "At least one lowercase letter";
    }

    @Override
    public boolean validate(String password) {
        // Stops at the first lowercase character; an empty password, or one with none, falls
        // through to false.
        for (char c : password.toCharArray()) {
            if (Character.isLowerCase(c)) {
                return true;
            }
        }
        return false;
    }
}

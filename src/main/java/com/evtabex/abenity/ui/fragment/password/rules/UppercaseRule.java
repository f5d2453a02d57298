/*
 * Checks for uppercase with Character.isUpperCase, which also accepts uppercase letters outside
 * ASCII.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password has at least one uppercase letter.
 */
public class UppercaseRule implements PasswordRule {

    @Override
    public String getDescription() {
        return "At least one uppercase letter";
    }

    @Override
    public boolean validate(String password) {
        // Stops at the first uppercase character; an empty password, or one with none, falls
        // through to false.
        for (char c : password.toCharArray()) {
            if (Character.isUpperCase(c)) {
                return true;
            }
        }
        return false;
    }
}

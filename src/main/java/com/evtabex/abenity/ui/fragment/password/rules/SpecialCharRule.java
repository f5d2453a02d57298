package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password has at least one character that is not a letter, digit or space.
 */
public class SpecialCharRule implements PasswordRule {

    @Override
    public String getDescription() {
        return "At least one special character";
    }

    @Override
    public boolean validate(String password) {
        for (char c : password.toCharArray()) {
            // Symbols such as "!" or "_" count. Accented letters and spaces do not count. An empty
            // password fails.
            if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Rejects any run of three equal characters by comparing each character with the two before it.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * No character three times in a row: "aa" passes, "aaa" fails.
 */
public class NoRepeatRule implements PasswordRule {

    @Override
    public String getDescription() {
        return "No character repeated 3 times in a row";
    }

    @Override
    public boolean validate(String password) {
        // Starting at 2 means any password shorter than three characters passes; "abbb" fails at i
        // = 3; the match is exact, so "aaA" passes.
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) == password.charAt(i - 1) && password.charAt(i) == password.charAt(i - 2)) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Rejects any three characters whose codes rise or fall by exactly one at each step.
 */
package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * No three consecutive characters in sequence, up or down: "abc", "123" and "cba" fail.
 */
public class SequentialCharactersRule implements PasswordRule {

    @Override
    public String getDescription() {
        return "No sequences such as abc or 123";
    }

    @Override
    public boolean validate(String password) {
        // Lowercased first, so "aBc" fails like "abc".
        String text = password.toLowerCase();
        for (int i = 2; i < text.length(); i++) {
            // step is the difference of char codes: "xyz" gives 1 and 1 and fails, "135" gives 2
            // and passes, and adjacent symbols such as "()*" also count.
            int step = text.charAt(i - 1) - text.charAt(i - 2);
            if ((step == 1 || step == -1) && text.charAt(i) - text.charAt(i - 1) == step) {
                return false;
            }
        }
        return true;
    }
}

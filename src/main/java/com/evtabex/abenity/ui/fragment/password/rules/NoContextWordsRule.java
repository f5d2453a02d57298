package com.evtabex.abenity.ui.fragment.password.rules;

import com.evtabex.abenity.ui.fragment.password.PasswordRule;

/**
 * The password contains none of the words of this app's context, in any letter case.
 */
public class NoContextWordsRule implements PasswordRule {
    protected static final String[] words = {"password", "perks", "member"};

    @Override
    public String getDescription() {
        return "Does not contain the words password, perks or member";
    }

    @Override
    public boolean validate(String password) {
        // Lowercased first, so "PassWord1" fails. Any substring match fails too, as in "members"
        // or "myperks".
        String text = password.toLowerCase();
        for (String word : words) {
            if (text.contains(word)) {
                return false;
            }
        }
        return true;
    }
}

package com.evtabex.abenity.ui.fragment.password;

/**
 * One requirement on a new password, with the text that tells the member about it.
 */
public interface PasswordRule {
    /**
     * The text shown to the member for this rule.
     */
    String getDescription();

    /**
     * True when the password meets the rule.
     */
    boolean validate(String password);
}

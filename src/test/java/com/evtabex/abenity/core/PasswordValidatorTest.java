/*
 * Parses a Settings with eleven password_validation entries and builds a PasswordValidator from
 * it. It then walks the validator's rules in order, and each rule must accept the first password
 * of its case and reject the second.
 */
package com.evtabex.abenity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.ui.fragment.password.PasswordRule;

import org.junit.Test;

/**
 * The site's password_validation settings become rules, each passing and failing as it says.
 */
public class PasswordValidatorTest {

    @Test
    public void eachRulePassesAndFails() throws Exception {
        Settings settings = LoganSquare.parse("{\"password_validation\": [\"required\", \"min:8\", \"max:12\", \"@Uppercase\","
                + " \"@Lowercase\", \"@Numeric\", \"@SpecialCharacter\", \"@RepeatingCharacters\", \"@SequentialCharacters\","
                + " \"@ExcludedWords\", \"@Unknown\"]}", Settings.class);
        PasswordValidator validator = new PasswordValidator(settings);
        // Per rule, in the settings' order: a password that passes it and one that fails it.
        String[][] cases = {
                {"abcdefgh", "abcdefg"}, {"abcdefghijkl", "abcdefghijklm"}, {"aB", "ab"}, {"Ab", "AB"}, {"a1", "ab"},
                {"a!", "a b"}, {"aab", "aaab"}, {"acb", "xcba"}, {"Pecan", "MyPerks1"}};
        // There are nine cases for eleven entries, so this size check requires that two of the
        // entries produce no rule of their own. Adding or removing a rule type shifts every later
        // case.
        assertEquals(cases.length, validator.getValidators().size());
        for (int i = 0; i < cases.length; i++) {
            PasswordRule rule = validator.getValidators().get(i);
            // The rule's description is the assertion message, so a failure names the rule that
            // broke.
            assertTrue(rule.getDescription(), rule.validate(cases[i][0]));
            assertFalse(rule.getDescription(), rule.validate(cases[i][1]));
        }
    }
}

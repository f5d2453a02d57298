package com.evtabex.abenity.network.util;

import android.text.TextUtils;

/**
 * Turns a number sent as text into a Float; empty or unreadable text gives null.
 */
public class StringFloatConverter {

    public static Float toFloat(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Leading and trailing spaces are allowed, so " 2.5 " gives 2.5.
            return Float.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

/*
 * Fixes a US locale and two four-entry arrays: colors with full alpha, and fractions rising from 0
 * to 1.
 */
package com.evtabex.abenity.core;

import java.util.Locale;

public class Constants {

    public static final Locale locale = Locale.US;

    public static final int[] colors = new int[] {
            0xFF2A8437,
            0xFF4E8F52,
            0xFF257630,
            0xFF216729,
    };

    public static final float[] offsets = new float[] { 0f, 0.5f, 0.51f, 1f };
}

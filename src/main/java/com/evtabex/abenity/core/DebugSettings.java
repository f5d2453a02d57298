/*
 * Holds one global, mutable debug flag that is false until set.
 */
package com.evtabex.abenity.core;

public class DebugSettings {

    public static boolean enabled;
}

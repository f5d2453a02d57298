package com.evtabex.abenity.models;

/**
 * The server's answer to a support message; callers only need that one came back.
 */
public class SupportResult {
}

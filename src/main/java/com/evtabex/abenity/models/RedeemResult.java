package com.evtabex.abenity.models;

/**
 * The server's answer to a mobile redemption; callers only need that one came back.
 */
public class RedeemResult {
}

package com.evtabex.abenity.models;

/**
 * What the signed-in member may do; for now only whether invites may be sent.
 */
public class Permissions {

    /**
     * false unless the server sends a value that reads as true.
     */
    protected boolean sendInvite;

    public boolean isSendInviteEnabled() {
        return sendInvite;
    }
}

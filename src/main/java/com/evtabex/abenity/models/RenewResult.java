package com.evtabex.abenity.models;

/**
 * The result of renewing a user
 */
public class RenewResult {

    /**
     * The member id the server returns after a renewal.
     */
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}

/*
 * Holds a token string, its expiration date and a domain, filled from JSON by
 * Token$$JsonObjectMapper.
 */
package com.evtabex.abenity.models;

import java.util.Date;

public class Token {

    protected String token;

    protected Date tokenExpiration;

    protected String domain;


    public String getToken() {
        return token;
    }

    public Date getTokenExpiration() {
        return tokenExpiration;
    }

    public String getDomain() {
        return domain;
    }
}

/*
 * Carries a registration reply: a success string or a map of error messages.
 */
package com.evtabex.abenity.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The result of registering a user
 */
public class RegisterResult {

    protected Map<String, String> error;

    protected String success;


    public String getSuccess() {
        return success;
    }

    /**
     * Returns only the map's values in HashMap order, dropping the keys; a new list is built on
     * each call, and it is empty when there is no map.
     */
    public List<String> getErrorMessages() {
        if (error == null) return new ArrayList<>();

        Collection<String> values = error.values();
        return new ArrayList<>(values);
    }
}

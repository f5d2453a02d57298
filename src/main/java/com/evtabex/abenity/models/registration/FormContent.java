/*
 * Holds form sections keyed by their property names in the JSON sections object.
 */
package com.evtabex.abenity.models.registration;

import java.util.Map;

public class FormContent {
    public Map<String, FormSection> sections;
}

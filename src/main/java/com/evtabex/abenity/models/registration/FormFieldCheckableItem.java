package com.evtabex.abenity.models.registration;

/**
 * One checkable choice within a field's inputGroup.
 */
public class FormFieldCheckableItem {
    public String label;
    public Integer value;
    public String name;
    public String type;
    public Boolean show;
}

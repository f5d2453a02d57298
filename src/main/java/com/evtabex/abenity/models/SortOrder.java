/*
 * Lists the sort choices, each with a short label and a longer description.
 */
package com.evtabex.abenity.models;

public enum SortOrder {
    DISTANCE("Distance", "By Distance"),
    ALPHABETICALLY("Alphabetically"),
    NEW_DATE("Date", "By Date");

    protected String label;

    protected String description;

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses the label as the description too, so ALPHABETICALLY has both set to "Alphabetically".
     */
    SortOrder(final String label) {
        this(label, label);
    }

    SortOrder(final String label, final String description) {
        this.label = label;
        this.description = description;
    }
}

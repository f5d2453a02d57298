/*
 * Plain holder for one form field read from JSON, with boxed Boolean and Integer members so that a
 * missing or null property stays distinct from false or 0.
 */
package com.evtabex.abenity.models.registration;

import java.util.List;

public class FormField {
    public String name;
    public String type;
    public String label;
    public List<FormFieldOption> selectOptions;
    public Boolean required;
    public String hint;
    public String description;
    public List<FormFieldCheckableItem> inputGroup;
    public String content;
    public String bannerType;
    public Boolean show;
    public Integer orderIndex;

    /**
     * Prints every member in a fixed order. The list entries print with Object's default toString
     * because their classes declare none.
     */
    @Override
    public String toString() {
        return "FormField{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", content='" + content + '\'' +
                ", hint='" + hint + '\'' +
                ", description='" + description + '\'' +
                ", bannerType='" + bannerType + '\'' +
                ", selectOptions=" + selectOptions +
                ", inputGroup=" + inputGroup +
                ", show=" + show +
                ", orderIndex=" + orderIndex +
                ", required=" + required +
                '}';
    }
}

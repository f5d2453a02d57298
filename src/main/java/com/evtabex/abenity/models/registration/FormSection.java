/*
 * Holds one form section: its title, type, content, footer, visibility flag and float order index,
 * plus the fields keyed by their JSON property names. toString prints the fields map through
 * FormField's own toString.
 */
package com.evtabex.abenity.models.registration;

import java.util.Map;

public class FormSection {
    public Float orderIndex;
    public String sectionTitle;
    public String sectionType;
    public String sectionContent;
    public Boolean show;
    public Map<String, FormField> fields;
    public String sectionFooter;

    @Override
    public String toString() {
        return "FormSection{" +
                "orderIndex=" + orderIndex +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", sectionType='" + sectionType + '\'' +
                ", sectionContent='" + sectionContent + '\'' +
                ", show=" + show +
                ", fields=" + fields +
                ", sectionFooter='" + sectionFooter + '\'' +
                '}';
    }
}

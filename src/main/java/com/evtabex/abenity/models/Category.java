/*
 * Holds one category node parsed from JSON, and its children list can form a tree. Fields are
 * protected so the mapper in this package fills them directly, and only getters are public.
 */
package com.evtabex.abenity.models;

import java.util.ArrayList;

public class Category {

    public Category() {

    }

    protected long categoryId;

    protected long parentId;

    protected String categoryKey;

    protected String mainCat;

    protected String subCat;

    /**
     * Entries may be null when the source array held JSON null.
     */
    protected ArrayList<Integer> topOffers;

    protected long providerIdRestricted;

    protected int exclusive;

    /**
     * Null when the children key was absent or its value was not an array.
     */
    protected ArrayList<Category> children;

    public long getCategoryId() {
        return categoryId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getMainCat() {
        return mainCat;
    }

    public String getSubCat() {
        return subCat;
    }

    public ArrayList<Integer> getTopOffers() {
        return topOffers;
    }

    public long getProviderIdRestricted() {
        return providerIdRestricted;
    }

    public int getExclusive() {
        return exclusive;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }
}

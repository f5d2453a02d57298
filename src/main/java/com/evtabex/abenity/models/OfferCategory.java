/*
 * Describes one offer filter, either a fixed offer type or a parent or child category identified
 * by id, with a display label and a match test.
 */
package com.evtabex.abenity.models;

public class OfferCategory {

    protected OfferType type;

    protected long categoryId;

    protected String categoryName;

    protected String displayName;

    public OfferCategory(final OfferType type) {
        this.type = type;
    }

    public OfferCategory(final OfferType type, final long categoryId, final String categoryName) {
        this.type = type;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public OfferCategory(final OfferType type, final String displayName) {
        this.type = type;
        this.displayName = displayName;
    }

    public OfferType getType() {
        return type;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Category types have no enum label, so the stored category name is shown; it is null when the
     * category was built without one. displayName is never used here.
     */
    public String getLabel() {
        if (getType() == OfferType.CHILD_CATEGORY || getType() == OfferType.PARENT_CATEGORY) {
            return getCategoryName();
        }
        return getType().getLabel();
    }

    /**
     * Two nulls or one shared reference match; a single null or differing types do not. Category
     * types must also share an id, while any other type matches on type alone, so two WEB_OFFERS
     * with different display names match.
     */
    public static boolean isSameCategory(OfferCategory category1, OfferCategory category2) {
        boolean result = true;
        if (category1 == category2) return true;

        if (category1 == null || category2 == null) return false;

        if (category1.getType() != category2.getType()) return false;

        switch (category1.getType()) {
            case PARENT_CATEGORY:
            case CHILD_CATEGORY:
                if (category1.categoryId != category2.categoryId) return false;
                break;
        }

        return result;
    }

}

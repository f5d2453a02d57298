/*
 * Holds one offer as read from the JSON API: ids, text, dates, flags, nested lists and a tag map.
 * Its JSON mapper in the same package assigns the protected fields directly and reads them back
 * through the getters. The getters return the stored lists and map themselves, so changing a
 * returned collection changes the offer. favoriteStatus is the only field with a public setter.
 * resolvedCategoryId is the only value computed here rather than read: it comes from looking up
 * categoryId in the category list held by the app session preferences.
 */
package com.evtabex.abenity.models;

import com.evtabex.abenity.session.AppSessionPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Offer implements Serializable {

    /**
     * The ids are primitive longs, so a missing or unreadable value stays 0. The mapper always
     * writes them, so 0 cannot be told apart from a missing id.
     */
    protected long offerId;
    protected long providerOfferId;
    protected long providerId;
    protected long vendId;

    protected long categoryId;
    /**
     * Never read from JSON. It holds the parent id found by resolveCategoryId, or -1 when no
     * cached child category matches, and it is 0 until that method runs.
     */
    protected long resolvedCategoryId;

    protected long valpakCouponId;
    protected String universal;
    protected String status;
    /**
     * Boxed, so it can stay null when the key is absent, unlike the primitive favoriteStatus.
     */
    protected Boolean deal;
    protected String displayRange;

    protected String region;

    /**
     * date, startDate and expDate are read by the date-only converter, and lastModified by the
     * date-time converter.
     */
    protected Date date;
    protected Date lastModified;
    protected Date startDate;
    protected Date expDate;

    protected String offerAltVendor;

    /**
     * offerTitle, description and disclaimer are all read and written through the multiline text
     * converter.
     */
    protected String offerTitle;

    protected String description;

    protected String disclaimer;

    protected String redemptionLimit;
    protected String redemptionUrl;
    protected String rebateUrl;
    protected String promoUrl;

    protected String couponCode;
    protected String couponCodeLabel;

    protected Boolean printableCoupon;
    protected Boolean mobileCoupon;
    protected String cardPresentation;
    protected String phoneInstruction;
    protected String storeInstruction;
    protected String phoneNumber;

    /**
     * Elements are typed as Object and hold whatever the generic LoganSquare mapper produced for
     * each JSON element.
     */
    protected ArrayList<Object> clients;
    protected ArrayList<Object> giftIdeas;

    protected ArrayList<Object> holidays;

    protected ArrayList<OfferLocation> locations;

    protected ArrayList<Object> rating;

    protected ArrayList<Object> storeItems;

    /**
     * A value can be null when the JSON held null for that key.
     */
    protected Map<String, String> tags;

    /**
     * Counts default to 0 when the key is missing or unreadable.
     */
    protected int totalLocations;
    protected int moreLocations;

    /**
     * Primitive, so it reads false until set. The mapper sets it through setFavoriteStatus.
     */
    protected boolean favoriteStatus;

    protected ArrayList<Redemption> redemptions;

    public long getOfferId() {
        return offerId;
    }

    public long getProviderOfferId() {
        return providerOfferId;
    }

    public long getProviderId() {
        return providerId;
    }

    public long getVendId() {
        return vendId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getValpakCouponId() {
        return valpakCouponId;
    }

    public String getUniversal() {
        return universal;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getDeal() {
        return deal;
    }

    public String getDisplayRange() {
        return displayRange;
    }

    public String getRegion() {
        return region;
    }

    public Date getDate() {
        return date;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getExpDate() {
        return expDate;
    }

    public String getOfferAltVendor() {
        return offerAltVendor;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getRedemptionLimit() {
        return redemptionLimit;
    }

    public String getRedemptionUrl() {
        return redemptionUrl;
    }

    public String getRebateUrl() {
        return rebateUrl;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponCodeLabel() {
        return couponCodeLabel;
    }

    public Boolean getPrintableCoupon() {
        return printableCoupon;
    }

    public Boolean getMobileCoupon() {
        return mobileCoupon;
    }

    public String getCardPresentation() {
        return cardPresentation;
    }

    public String getPhoneInstruction() {
        return phoneInstruction;
    }

    public String getStoreInstruction() {
        return storeInstruction;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public ArrayList<Object> getClients() {
        return clients;
    }

    public ArrayList<Object> getGiftIdeas() {
        return giftIdeas;
    }

    public ArrayList<Object> getHolidays() {
        return holidays;
    }

    public ArrayList<OfferLocation> getLocations() {
        return locations;
    }

    public ArrayList<Object> getRating() {
        return rating;
    }

    public ArrayList<Object> getStoreItems() {
        return storeItems;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public int getTotalLocations() {
        return totalLocations;
    }

    public int getMoreLocations() {
        return moreLocations;
    }

    public boolean getFavoriteStatus() {
        return this.favoriteStatus;
    }

    /**
     * The mapper calls this when it reads favorite_status.
     */
    public void setFavoriteStatus(boolean status) {
        this.favoriteStatus = status;
    }

    public ArrayList<Redemption> getRedemptions() {
        return redemptions;
    }

    public long getResolvedCategoryId() {
        return this.resolvedCategoryId;
    }

    // Finds the parent of this offer's category among the cached categories; -1 when none matches.
    public void resolveCategoryId() {
        // -1 means no match. It is also the result when the session holds no category list.
        long result = -1;
        // Categories come from the shared session preferences, not from the offer JSON, so the
        // result depends on what is cached when parse runs.
        AppSessionPreferences appSessionPreferences = AppSessionPreferences.getInstance(null);
        List<Category> categories = appSessionPreferences.getCategories();
        if (categories != null) {
            // Only two levels are searched: top-level categories and their direct children. For
            // example, with parent 10 having children 11 and 12, categoryId 12 yields 12's
            // parentId, while categoryId 10 stays -1.
            for (Category parentCategory : categories) {
                for (Category category : parentCategory.getChildren()) {
                    if (this.categoryId == category.categoryId) {
                        result = category.parentId;
                        // This break leaves only the child loop; the check below stops the outer
                        // loop as well.
                        break;
                    }
                }
                if (result != -1) {
                    break;
                }
            }
        }
        this.resolvedCategoryId = result;
    }
}

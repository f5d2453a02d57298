/*
 * Declares the blocking calls the app makes to the perks web service, each returning the decoded
 * response model directly. Most calls take the host domain to send the request to and, in
 * PerksApiImpl, rely on credentials set earlier through setBasicAuth; getRegistrationCode and
 * authenticateUser take no domain. Read calls return a single model or a list of offers,
 * categories or ads. The write calls near the end send form fields, a JSON object or a raw string,
 * and return whatever result model the server sends back.
 */
package com.evtabex.abenity.network;

import com.google.gson.JsonObject;
import com.evtabex.abenity.models.AdditionalOfferLocation;
import com.evtabex.abenity.models.Advertisement;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.MembershipCardInfo;
import com.evtabex.abenity.models.Permissions;
import com.evtabex.abenity.models.Popular;
import com.evtabex.abenity.models.RedeemResult;
import com.evtabex.abenity.models.RegisterResult;
import com.evtabex.abenity.models.RegistrationCode;
import com.evtabex.abenity.models.RenewResult;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.models.SupportResult;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.models.User;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.models.registration.RegistrationPageInfo;

import java.util.ArrayList;

public interface PerksApi {

    /**
     * In PerksApiImpl this stores Basic credentials that each authenticated call reads when it
     * builds its request, so it has to run before those calls; a second call replaces the first
     * pair for every later request.
     */
    public void setBasicAuth(String apiKey, String apiSecret);

    public RegistrationCode getRegistrationCode(final String code);
    
    public ArrayList<Advertisement> getAdvertisements(final String domain, final int category, final int quantity);

    public ArrayList<Category> getCategories(final String domain);

    public ArrayList<Coupon> searchOffers(final String domain, final String query);
    public UserLocation getUserLocation(String domain);
    public ArrayList<Coupon> getDefaultNearbyOffers(final String domain);    
    /**
     * PerksApiImpl sends the range argument as the country query parameter, next to the two
     * coordinates.
     */
    public ArrayList<Coupon> getNearbyOffers(final String domain, final double latitude, final double longitude, final String range);
    public ArrayList<Popular> getPopularOffers(final String domain);
    public ArrayList<Coupon> getNewOffers(final String domain, final int limit);
    public ArrayList<Coupon> getFavoriteOffers(final String domain);
    public ArrayList<Coupon> getOffersByCategory(final String domain, final String category);
    public Token getWebToken (final String domain);
    public Coupon getOffer(final String domain, final String offerId);
    public Coupon getOfferByProvider(final String domain, final Long providerId, final Long providerOfferId);
    public ArrayList<Coupon> getVendorOffers(final String domain, final String vendor);
    /**
     * Same endpoint as getSettings, but requested with no Authorization header, so it can be used
     * before any credentials are set.
     */
    public Settings getPublicSettings(String domain);
    public Settings getSettings(String domain);
    public Permissions getPermissions(final String domain);
    /**
     * PerksApiImpl posts privateKey as the whole request body and places the two ids in the URL
     * path, joined by a colon.
     */
    public RedeemResult redeemOffer(final String domain,
                                    final long providerId,
                                    final long providerOfferId,
                                    final String privateKey);
    public AdditionalOfferLocation getNearestOfferLocation(final String domain, final long offerId);

    public User getUser(final String domain);
    public MembershipCardInfo getMembershipCard(final String domain);
    public RegistrationPageInfo getRegistrationPage(final String domain);
    /**
     * params is sent unchanged as the request body; no fields are added to it.
     */
    public RegisterResult registerMember(final String domain, final JsonObject params);

    public RenewResult renewMembership(final String domain, final String username, final String password, final String memberId);

    /**
     * Needs no domain and no earlier setBasicAuth: PerksApiImpl posts these four values as form
     * fields to a fixed host.
     */
    public Token authenticateUser(final String username, final String password, final String source, final String sourceId);
    public SupportResult sendSupportMessage(final String domain, final String name, final String email, final String message, final String offerId);

    public String acceptTerms (final String domain);
    /**
     * The Void return carries no data and is always null.
     */
    public Void updateFavoriteStatus (final String domain, final String offerId, final String favorite);
    /**
     * Every value is passed as a string and sent as a form field; miles goes out under the name
     * range and defaultLocation under default.
     */
    public UserLocation updateUserLocation (final String domain, final String latitude, final String longitude, final String country, final String miles, final String defaultLocation);
}

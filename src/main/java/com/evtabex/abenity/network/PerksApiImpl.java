/*
 * Implements PerksApi on top of one Spring RestTemplate that the constructor configures with its
 * message converters, a logging interceptor, a buffering request factory and an error handler.
 * Each method fills a map of URI template variables (almost always the host domain), optionally
 * wraps an Authorization header built from the stored Basic credentials, calls exchange and
 * returns the decoded body without further checks. The only shared state is the authentication
 * field, which setBasicAuth writes and the authenticated methods read at call time. Because list
 * methods return the decoded wrapper type directly, AdvertisementList, CategoryList, CouponList
 * and PopularList must each be a subtype of the matching ArrayList.
 */
package com.evtabex.abenity.network;

import android.content.Context;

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
import com.evtabex.abenity.network.converters.CustomMessageConverter;
import com.evtabex.abenity.network.handlers.ApiErrorHandler;
import com.evtabex.abenity.network.lists.models.AdvertisementList;
import com.evtabex.abenity.network.lists.models.CategoryList;
import com.evtabex.abenity.network.lists.models.CouponList;
import com.evtabex.abenity.network.lists.models.PopularList;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class PerksApiImpl implements PerksApi {

    /**
     * Built once in the constructor and reused by every call; no method changes its configuration
     * afterwards.
     */
    private RestTemplate restTemplate;
    /**
     * Null until setBasicAuth runs; methods that set the Authorization header read whatever value
     * is stored when they are invoked, so new credentials affect only later requests.
     */
    private HttpAuthentication authentication;
    
    public PerksApiImpl(Context ctx) {

        restTemplate = new RestTemplate();
        // The default converters are removed so only the three added below are consulted, in this
        // order; RestTemplate uses the first converter that accepts a given type and content type,
        // for writing request bodies and for reading responses.
        restTemplate.getMessageConverters().clear();
        // Writes MultiValueMap bodies as form data, which is how authenticateUser,
        // sendSupportMessage, renewMembership and the PUT calls send their fields.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // Placed ahead of Gson, so for any type it accepts it takes precedence over JSON handling.
        restTemplate.getMessageConverters().add(new CustomMessageConverter());
        // Handles the remaining JSON bodies, such as the JsonObject sent by registerMember and the
        // model classes decoded from responses.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        // Starts from a fresh empty interceptor list so LoggingInterceptor is the only one
        // installed.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(new LoggingInterceptor());
        // Buffering keeps each response body in memory, so it can still be read by a converter
        // after another component has already consumed it.
        restTemplate.setRequestFactory(new BufferingRequestFactory());
        // Non-success responses go to ApiErrorHandler rather than RestTemplate's default error
        // handler.
        restTemplate.setErrorHandler(new ApiErrorHandler());
    }

    @Override
    public void setBasicAuth(String apiKey, String apiSecret) {

        // Nothing is sent here; the credentials only take effect when a later method builds its
        // headers from this object.
        this.authentication = new HttpBasicAuthentication(apiKey, apiSecret);
    }

    @Override
    public RegistrationCode getRegistrationCode(final String code) {

        // No entity is passed, so this request carries no Authorization header, and the host is
        // fixed instead of taken from a domain argument.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("code", code);

        return restTemplate.exchange("https://discounts.example/perks/api/v1/search/registration-code.json?type=auto&code={code}",
            HttpMethod.GET, null, RegistrationCode.class, urlVariables).getBody();
    }
    
    @Override
    public ArrayList<Advertisement> getAdvertisements(final String domain, final int category, final int quantity) {

        // Entity carrying only headers: the Basic credentials and no body, the pattern shared by
        // all the authenticated GET calls below.
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("quantity", quantity);
        urlVariables.put("zone", category);
        urlVariables.put("domain", domain);

        // The variables are matched to the {placeholders} by name, so the order of the put calls
        // above does not matter.
        return restTemplate.exchange("https://{domain}/perks/api/v1/advertisement.json?zone={zone}&quantity={quantity}", 
            HttpMethod.GET, entity, AdvertisementList.class, urlVariables).getBody();
    }

    @Override
    public ArrayList<Category> getCategories(final String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        return restTemplate.exchange("https://{domain}/perks/api/v1/categories.json", 
            HttpMethod.GET, entity, CategoryList.class, urlVariables).getBody();
    }
    
    @Override
    public ArrayList<Coupon> searchOffers(final String domain, final String query) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // The query text is substituted into the q parameter through template expansion rather
        // than by string concatenation.
        urlVariables.put("query", query);


        return restTemplate.exchange("https://{domain}/perks/api/v1/search.json?q={query}", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }
    
    @Override
    public UserLocation getUserLocation(String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);


        // Reads the same resource that updateUserLocation writes with a PUT.
        return restTemplate.exchange("https://{domain}/perks/api/v1/user/location.json", 
            HttpMethod.GET, entity, UserLocation.class, urlVariables).getBody();        
    }
    
    @Override
    public ArrayList<Coupon> getDefaultNearbyOffers(String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        // Unlike getNearbyOffers, this sends no coordinates or range, leaving the choice of
        // location to the server.
        return restTemplate.exchange("https://{domain}/perks/api/v1/offers/nearby.json", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }
    
    @Override
    public ArrayList<Coupon> getNearbyOffers(final String domain, final double latitude, final double longitude, final String range) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        // The range argument fills the country placeholder; for example getNearbyOffers("d", 40.5,
        // -73.25, "25") expands to ...?latitude=40.5&longitude=-73.25&country=25, the doubles
        // being turned into text during expansion.
        urlVariables.put("country", range);        
        urlVariables.put("domain", domain);
        urlVariables.put("latitude", latitude);
        urlVariables.put("longitude", longitude);

        return restTemplate.exchange("https://{domain}/perks/api/v1/offers/nearby.json?latitude={latitude}&longitude={longitude}&country={country}", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }
    
    @Override
    public ArrayList<Popular> getPopularOffers(final String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        // Decoded as PopularList, which holds Popular entries rather than Coupon objects.
        return restTemplate.exchange("https://{domain}/perks/api/v1/offers/popular.json", 
            HttpMethod.GET, entity, PopularList.class, urlVariables).getBody();
    }    

    @Override
    public ArrayList<Coupon> getNewOffers(final String domain, final int limit) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // limit is expanded as a number, for example limit 10 gives ...new.json?limit=10.
        urlVariables.put("limit", limit);

        return restTemplate.exchange("https://{domain}/perks/api/v1/offers/new.json?limit={limit}", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }

    @Override
    public ArrayList<Coupon> getFavoriteOffers(final String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        return restTemplate.exchange("https://{domain}/perks/api/v1/user/favorites.json", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }
    
    @Override
    public ArrayList<Coupon> getOffersByCategory(final String domain, final String category) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        urlVariables.put("category", category);

        return restTemplate.exchange("https://{domain}/perks/api/v1/offers.json?category={category}", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }
    
    @Override
    public Token getWebToken(final String domain) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
               
        // The destination value is fixed inside the URL and never comes from a caller.
        return restTemplate.exchange("https://{domain}/perks/api/v1/user/token.json?destination=web", 
            HttpMethod.GET, entity, Token.class, urlVariables).getBody();
    }
    
    @Override
    public Coupon getOffer(final String domain, final String offerId) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        // The offer id forms a path segment, so offerId "42" requests /offer/42.json.
        urlVariables.put("offer", offerId);
        urlVariables.put("domain", domain);
               
        return restTemplate.exchange("https://{domain}/perks/api/v1/offer/{offer}.json", 
            HttpMethod.GET, entity, Coupon.class, urlVariables).getBody();
    }

    @Override
    public Coupon getOfferByProvider(final String domain, final Long providerId, final Long providerOfferId) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        urlVariables.put("provider_offer_id", providerOfferId);
        // Both ids form one path segment joined by a colon; providerId 12 and providerOfferId 345
        // request /offer/12:345.json.
        urlVariables.put("provider_id", providerId);

        return restTemplate.exchange("https://{domain}/perks/api/v1/offer/{provider_id}:{provider_offer_id}.json",
            HttpMethod.GET, entity, Coupon.class, urlVariables).getBody();
    }

    @Override
    public ArrayList<Coupon> getVendorOffers(final String domain, final String vendor) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("vendor", vendor);
        urlVariables.put("domain", domain);
               
        // The vendor string becomes a path segment of the request URL.
        return restTemplate.exchange("https://{domain}/perks/api/v1/vendor/{vendor}.json", 
            HttpMethod.GET, entity, CouponList.class, urlVariables).getBody();
    }
    
    
    @Override
    public Settings getPublicSettings(String domain) {
        
        // The only difference from getSettings is the null entity below, so no Authorization
        // header is added.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        // requested without credentials
        return restTemplate.exchange("https://{domain}/perks/api/v1/settings.json", 
            HttpMethod.GET, null, Settings.class, urlVariables).getBody();
    }
    
    @Override
    public Settings getSettings(String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        return restTemplate.exchange("https://{domain}/perks/api/v1/settings.json", 
            HttpMethod.GET, entity, Settings.class, urlVariables).getBody();
    }
    
    @Override
    public Permissions getPermissions(final String domain) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        // Requested with the stored credentials, so the result reflects the user those credentials
        // identify.
        return restTemplate.exchange("https://{domain}/perks/api/v1/user/permissions.json", 
            HttpMethod.GET, entity, Permissions.class, urlVariables).getBody();
    }

    @Override
    public AdditionalOfferLocation getNearestOfferLocation(final String domain, final long offerId) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // The offer id is expanded into the path, for example offerId 7 gives
        // /offer/7/nearest-location.json.
        urlVariables.put("offerId", offerId);

        return restTemplate.exchange("https://{domain}/perks/api/offer/{offerId}/nearest-location.json",
                HttpMethod.GET, entity, AdditionalOfferLocation.class, urlVariables).getBody();
    }

    @Override
    public User getUser(final String domain) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        return restTemplate.exchange("https://{domain}/perks/api/v1/user.json", 
            HttpMethod.GET, entity, User.class, urlVariables).getBody();
    }

    @Override
    public MembershipCardInfo getMembershipCard(final String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        return restTemplate.exchange("https://{domain}/perks/api/v1/user/membership-card.json",
            HttpMethod.GET, entity, MembershipCardInfo.class, urlVariables).getBody();
    }

    @Override
    public RegistrationPageInfo getRegistrationPage(final String domain) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        HttpEntity<Object> entity = new HttpEntity<Object>(headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);

        // This endpoint uses the v7 path, as does registerMember, while most other calls use v1.
        return restTemplate.exchange("https://{domain}/perks/api/v7/settings/registration.json",
                HttpMethod.GET, entity, RegistrationPageInfo.class, urlVariables).getBody();
    }

    @Override
    public Token authenticateUser(final String username, final String password, final String source, final String sourceId) {

        // LinkedMultiValueMap keeps insertion order, so the form body is written as password,
        // source, source_id, username; no Authorization header is added and the overload without
        // URI variables is used because the URL has no placeholders.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("password", password);
        params.add("source", source);
        params.add("source_id", sourceId);
        params.add("username", username);

        // A MultiValueMap body with no explicit content type is written by
        // FormHttpMessageConverter, the first converter in the list.
        HttpEntity<Object> request = new HttpEntity<Object>(params);
        return restTemplate.exchange("https://discounts.example/perks/api/v1/user/authenticate.json", HttpMethod.POST, request, Token.class).getBody();
    }
    
    @Override
    public SupportResult sendSupportMessage(final String domain, final String name, final String email, final String message, final String offerId) {
        
        // Sent as form fields with no Authorization header; only the host comes from the domain
        // argument.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("name", name);
        params.add("message", message);
        params.add("email", email);
        params.add("offer_id", offerId);

        HttpEntity<Object> request = new HttpEntity<Object>(params);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        return restTemplate.exchange("https://{domain}/perks/api/v1/support/contact.json", HttpMethod.POST, request, SupportResult.class, urlVariables).getBody();
    }
    
    @Override
    public RedeemResult redeemOffer(final String domain,
                                    final long providerId,
                                    final long providerOfferId,
                                    final String privateKey) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        
        // The raw privateKey string is the whole body, written by the first converter in the list
        // that accepts a String; FormHttpMessageConverter only writes maps, so it is skipped.
        HttpEntity<Object> request = new HttpEntity<Object>(privateKey, headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // Ids are expanded exactly as in getOfferByProvider, giving a path such as
        // /offer/12:345/redemption/mobile.json.
        urlVariables.put("provider_offer_id", providerOfferId);
        urlVariables.put("provider_id", providerId);

        return restTemplate.exchange(
            "https://{domain}/perks/api/v1/offer/{provider_id}:{provider_offer_id}/redemption/mobile.json",
            HttpMethod.POST, request, RedeemResult.class, urlVariables).getBody();
    }

    @Override
    public RegisterResult registerMember(final String domain, final JsonObject params) {

        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);

        // The JsonObject goes out unchanged as the body; the form converter does not write it, so
        // a later converter in the list does, and the stored credentials travel with it.
        HttpEntity<Object> request = new HttpEntity<Object>(params, headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        return restTemplate.exchange(
                "https://{domain}/perks/api/v7/member/register",
                HttpMethod.POST, request, RegisterResult.class, urlVariables).getBody();
    }
    
    @Override
    public RenewResult renewMembership(final String domain, final String username, final String password, final String memberId) {
        
        // The username, password and member id travel in the form body; no Authorization header is
        // set for this call.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("member_id", memberId);
        params.add("password", password);
        params.add("username", username);

        HttpEntity<Object> request = new HttpEntity<Object>(params);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        return restTemplate.exchange("https://{domain}/perks/api/v1/user/renew.json", HttpMethod.POST, request, RenewResult.class, urlVariables).getBody();
    }

    @Override
    public String acceptTerms(final String domain) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        
        // An empty form map is posted, so the request has a form body with no fields, and only the
        // Authorization header identifies the user.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        HttpEntity<Object> request = new HttpEntity<Object>(params, headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // The response is returned as unparsed text, read by the first converter that can produce
        // a String.
        return restTemplate.exchange(
                "https://{domain}/perks/api/v1/user/terms.json",
                HttpMethod.POST, request, String.class, urlVariables).getBody();
    }
    
    @Override
    public Void updateFavoriteStatus (final String domain, final String offerId, final String favorite) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        
        // Sent as form fields in a PUT to the same path that getFavoriteOffers reads with a GET.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();        
        params.add("offer_id", offerId);
        params.add("status", favorite);        
        HttpEntity<Object> request = new HttpEntity<Object>(params, headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // Passing Void.class discards the response body, so this method always returns null when
        // no error is raised.
        return restTemplate.exchange(
                "https://{domain}/perks/api/v1/user/favorites.json",
                HttpMethod.PUT, request, Void.class, urlVariables).getBody();
    }
    
    @Override
    public UserLocation updateUserLocation (final String domain,
            final String latitude, final String longitude, final String country, final String miles, final String defaultLocation) {
        
        HttpHeaders headers = new HttpHeaders();
        headers.setAuthorization(authentication);
        
        // Every value is sent as a string form field exactly as given; miles goes out under the
        // name range and defaultLocation under default.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();        
        params.add("country", country);        
        params.add("default", defaultLocation);        
        params.add("latitude", latitude);            
        params.add("range", miles);            
        params.add("longitude", longitude);        
        HttpEntity<Object> request = new HttpEntity<Object>(params, headers);

        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("domain", domain);
        // The PUT targets the same path that getUserLocation reads, and the response is decoded as
        // the updated UserLocation.
        return restTemplate.exchange(
                "https://{domain}/perks/api/v1/user/location.json",
                HttpMethod.PUT, request, UserLocation.class, urlVariables).getBody();
    }
}

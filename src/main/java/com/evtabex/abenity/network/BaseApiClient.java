/*
 * Wraps each remote call in a Supplier and passes it to execute. For a non-null callback, execute
 * turns the outcome into one success or one error notification, placed between onStart and
 * onFinish. Most loaders read the domain from the current Token. setToken replaces that token and
 * the basic-auth credentials on the shared PerksApi. Only getDomain and the settings, user and
 * membership-card loaders check for a missing token; the latter three fall back to the session
 * host. The loaders here only build requests, and the thread and timing are decided by execute,
 * which a subclass may override.
 */
package com.evtabex.abenity.network;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.abenity.farmersfederationalabama.R;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.JsonObject;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.models.AdditionalOfferLocation;
import com.evtabex.abenity.models.Advertisement;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.ClientPlatform;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.GeoAddress;
import com.evtabex.abenity.models.MembershipCardInfo;
import com.evtabex.abenity.models.Offer;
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
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.callbacks.Supplier;
import com.evtabex.abenity.network.converters.AdditionalOfferLocationConverter;
import com.evtabex.abenity.network.handlers.ApiErrorException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.springframework.web.client.ResourceAccessException;

public class BaseApiClient {
	protected SessionPreferences session;
	protected PerksApi api;
	/**
	 * Null until setToken supplies one. A loader that calls token.getDomain() directly then throws
	 * inside its supplier, and execute reports that as an error to the callback.
	 */
	protected Token token;

    /**
     * The converter is registered with LoganSquare for the whole process, so it applies wherever
     * AdditionalOfferLocation is parsed.
     */
    protected void registerTypeConverters(){
        LoganSquare.registerTypeConverter(AdditionalOfferLocation.class,new AdditionalOfferLocationConverter());
    }

	/**
	 * Returns the member site's host that came with the token; it is null when no token has been
	 * set. Callers pass it as the domain of each request.
	 */
	public String getDomain() {
		return token != null ? token.getDomain() : null;
	}

	/**
	 * Uses the domain the caller passes in, not the token's, so it works before sign-in.
	 */
	public void requestRegistrationCode(final String domain, ApiCallback<RegistrationCode> callback) {
		execute(new Supplier<RegistrationCode>() {

			@Override
			public RegistrationCode get() throws ResourceAccessException {
				return api.getRegistrationCode(domain);
			}}, callback);
	}

    public void loadAdvertisements(ApiCallback<ArrayList<Advertisement>> callback) {
        execute(new Supplier<ArrayList<Advertisement>>() {

            public ArrayList<Advertisement> get() {
                return  api.getAdvertisements(token.getDomain(), 76, 48);
            }
        }, callback);
    }

    public void loadCategories(ApiCallback<ArrayList<Category>> callback) {
		execute(new Supplier<ArrayList<Category>>() {
			public ArrayList<Category> get() {
				return api.getCategories(token.getDomain());
			}
		}, callback);
    }

    public void searchCoupons(final String query, ApiCallback<ArrayList<Coupon>> callback) {
        execute(new Supplier<ArrayList<Coupon>>() {
            public ArrayList<Coupon> get() {
                return api.searchOffers(token.getDomain(), query);
            }
        }, callback);
    }

    public void loadUserLocation(ApiCallback<UserLocation> callback) {
        execute(new Supplier<UserLocation>() {
            @Override
            public UserLocation get() throws ResourceAccessException {
                return fetch();
            }

            public UserLocation fetch() throws ResourceAccessException {
                return api.getUserLocation(token.getDomain());
            }
        }, callback);
    }

    public void loadUserCoupons(ApiCallback<ArrayList<Coupon>> callback) {
        execute(new Supplier<ArrayList<Coupon>>() {

            public ArrayList<Coupon> get() {
                return api.getDefaultNearbyOffers(token.getDomain());
            }
        }, callback);
	}

	public void loadNearbyCoupons(final double latitude, final double longitude, final String categories, ApiCallback<ArrayList<Coupon>> callback) {
		execute(new Supplier<ArrayList<Coupon>>() {

			public ArrayList<Coupon> get() {
				return api.getNearbyOffers(token.getDomain(), latitude, longitude, categories);
			}
		}, callback);
	}

    public void loadPopularCoupons(ApiCallback<ArrayList<Popular>> callback) {
        execute(new Supplier<ArrayList<Popular>>() {
            public ArrayList<Popular> get() {
                return api.getPopularOffers(token.getDomain());
            }
        }, callback);
    }

    public void loadNewCoupons(final int limit, ApiCallback<ArrayList<Coupon>> callback) {
        execute(new Supplier<ArrayList<Coupon>>() {
            public ArrayList<Coupon> get() {
                return api.getNewOffers(token.getDomain(), limit);
            }
        }, callback);
    }



	public void loadFavoriteCoupons(ApiCallback<ArrayList<Coupon>> callback) {
		execute(new Supplier<ArrayList<Coupon>>() {
			public ArrayList<Coupon> get() {
				return api.getFavoriteOffers(token.getDomain());
			}
		}, callback);
	}

	/**
	 * Turns the id into its decimal string, so 42 becomes "42", and reuses the string-based
	 * loader.
	 */
	public void loadCouponsByCategoryId(long categoryId, ApiCallback<ArrayList<Coupon>> callback) {
		loadCouponsByCategory(Long.toString(categoryId), callback);
	}

    public void loadCouponsByCategory(final String category, ApiCallback<ArrayList<Coupon>> callback) {
        execute(new Supplier<ArrayList<Coupon>>() {
            public ArrayList<Coupon> get() {
                return api.getOffersByCategory(token.getDomain(), category);
            }
        }, callback);
    }

    public void loadCouponById(final String offerId, ApiCallback<Coupon> callback) {
        execute(new Supplier<Coupon>() {
            public Coupon get() {
                // attachLocation runs inside the supplier, so its extra request shares the thread
                // and the error reporting of the offer request.
                return attachLocation(api.getOffer(token.getDomain(), offerId));
            }
        }, callback);
    }

    public void loadCouponByOfferAndLocation(long offerId, long locationId, ApiCallback<Coupon> callback) {
        execute(new Supplier<Coupon>() {
            public Coupon get() {
                return attachLocation(api.getOfferByProvider(token.getDomain(), offerId, locationId));
            }
        }, callback);
    }

    // Replaces the first offer's locations with the nearest one, if the server reports any.
    protected Coupon attachLocation(Coupon coupon) {
        // A coupon with no offers is returned untouched, and no second request is made.
        if (coupon.getOffers() == null || coupon.getOffers().size() <= 0)
            return coupon;
        // Only the first offer is refined; any other offers keep the locations the server gave.
        Offer offer = coupon.getOffers().get(0);
        AdditionalOfferLocation nearest = api.getNearestOfferLocation(getDomain(), offer.getOfferId());
        // If the nearest-location response has an empty or null list, the offer keeps all its
        // original locations.
        if (nearest.getLocations() != null && nearest.getLocations().size()>0) {
            // The list is changed in place, so an offer listed at three branches is left with only
            // the nearest one.
            offer.getLocations().clear();
            offer.getLocations().add(nearest.getLocations().get(0));
            // Called after the swap, so it sees the single remaining location.
            coupon.refreshDistance();
        }
        return coupon;
    }

    public void loadCouponsByKeyword(final String keywords, ApiCallback<ArrayList<Coupon>> callback) {
		execute(new Supplier<ArrayList<Coupon>>() {
			@Override
			public ArrayList<Coupon> get() {
				return api.getVendorOffers(token.getDomain(), keywords);
			}
		}, callback);
	}

	/**
	 * Needs a token already set, because it reads the current token's domain.
	 */
	public void loadToken(ApiCallback<Token> callback) {
		execute(new Supplier<Token>() {

			public Token get() {
				return api.getWebToken(token.getDomain());
			}
		}, callback);
	}

	public void loadPermissions(ApiCallback<Permissions> callback) {
		execute(new Supplier<Permissions>() {

			@Override
			public Permissions get() throws ResourceAccessException {
				return api.getPermissions(token.getDomain());
			}
		}, callback);
	}

	/**
	 * Returns a pair of lists: the first is parsed from raw resource app_cities and the second
	 * from raw resource output.
	 */
	public void loadCities(final Resources resources, ApiCallback<Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>>> callback) {
		execute(new Supplier<Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>>>() {
			public Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>> fetch() throws ResourceAccessException {
				ArrayList<GeoAddress> addresses = new ArrayList<GeoAddress>();
				ArrayList<GeoAddress> coordinates = new ArrayList<GeoAddress>();

				readCities(addresses, resources.openRawResource(R.raw.app_cities));
				readCities(coordinates, resources.openRawResource(R.raw.output));

				return new Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>>(addresses, coordinates);
			}

			@Override
			public Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>> get() throws ResourceAccessException {
				return fetch();
			}
		}, callback);
	}

	// Reads one address per line until the first empty line.
	private void readCities(final ArrayList<GeoAddress> addresses, final InputStream input) {
		// Decodes with the platform's default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		try {
			while (true) {
				String line = reader.readLine();
				// TextUtils.isEmpty also treats the null that readLine returns at end of stream as
				// empty, so reading stops at either an empty line or the end.
				if (TextUtils.isEmpty(line))
					break;
				// A parse failure is not an IOException, so it escapes to execute and is reported
				// through the callback.
				addresses.add(GeoAddress.parse(line));
			}
			// On an IOException, reading stops without notice, the addresses parsed so far stay in
			// the list, and the caller still receives a result.
			reader.close();
		} catch (IOException e) {
		}
	}

	public void loadSettings(ApiCallback<Settings> callback) {
		execute(new Supplier<Settings>() {

			@Override
			public Settings get() throws ResourceAccessException {
				return fetch();
			}

			public Settings fetch() throws ResourceAccessException {
				// With no token, asks for the public settings of the host stored in the session;
				// with a token, asks for the member settings of its domain.
				return token == null ?
						api.getPublicSettings(session.getHost()) :
						api.getSettings(token.getDomain());
			}
		}, callback);
	}

    public void loadSettingsFor(final String domain, ApiCallback<Settings> callback) {
        execute(new Supplier<Settings>() {

            @Override
            public Settings get() throws ResourceAccessException {
                return fetch();
            }

            public Settings fetch() throws ResourceAccessException {
                // Always asks for the public settings of the given domain, whatever the token
                // state.
                return api.getPublicSettings(domain);
            }
        }, callback);
    }

	public void loadUser(ApiCallback<User> callback) {
		execute(new Supplier<User>() {

			@Override
			public User get() throws ResourceAccessException {
				return fetch();
			}

			public User fetch() throws ResourceAccessException {
				// Uses the same endpoint either way; only the domain source changes, from the
				// session host to the token domain.
				return token == null ?
						api.getUser(session.getHost()) :
						api.getUser(token.getDomain());
			}
		}, callback);
	}

	public void loadMembershipCard(ApiCallback<MembershipCardInfo> callback) {
		execute(new Supplier<MembershipCardInfo>() {

			@Override
			public MembershipCardInfo get() throws ResourceAccessException {
				return fetch();
			}

			public MembershipCardInfo fetch() throws ResourceAccessException {
				return token == null ?
						api.getMembershipCard(session.getHost()) :
						api.getMembershipCard(token.getDomain());
			}
		}, callback);
	}


	public void signIn(final String username, final String password, final String host, ApiCallback<Token> callback) {
		// Fixes the platform to PERKS_IOS_APP, the same value that setToken sends as the
		// basic-auth password.
		signInWithPlatform(username, password, ClientPlatform.PERKS_IOS_APP, host, callback);
	}

	public void signInWithPlatform(final String username, final String password, final ClientPlatform platform, final String host, ApiCallback<Token> callback) {
		execute(new Supplier<Token>() {
			public Token get() {
				// The returned token is not stored here; the caller must pass it to setToken
				// before later requests can use it.
				return api.authenticateUser(username, password, platform.toString(), host);
			}
		}, callback);
	}

	public void submitSupportRequest(final String name,
									 final String email,
									 final String subject,
									 final String message,
									 ApiCallback<SupportResult> callback) {
		execute(new Supplier<SupportResult>() {

			@Override
			public SupportResult get() throws ResourceAccessException {
				return fetch();
			}

			public SupportResult fetch() throws ResourceAccessException {
				// getDomain returns null when no token is set, so the request is sent with a null
				// domain then.
				return api.sendSupportMessage(getDomain(), name, email, subject, message);
			}

		}, callback);
	}

	public void redeemCoupon(final long offerId, final long branchId, final String couponCode, ApiCallback<RedeemResult> callback) {
		execute(new Supplier<RedeemResult>() {

			@Override
			public RedeemResult get() throws ResourceAccessException {
				return fetch();
			}

			public RedeemResult fetch() throws ResourceAccessException {
				return api.redeemOffer(getDomain(), offerId, branchId, couponCode);
			}

		}, callback);
	}

	public void acceptTerms(ApiCallback<String> callback) {
		execute(new Supplier<String>() {

			@Override
			public String get() throws ResourceAccessException {
				return fetch();
			}

			public String fetch() throws ResourceAccessException {
				return api.acceptTerms(getDomain());
			}

		}, callback);
	}

    public void register(final String domain, final Map<String,String> params, ApiCallback<RegisterResult> callback) {
        execute(new Supplier<RegisterResult>() {

            @Override
            public RegisterResult get() throws ResourceAccessException {
                return fetch();
            }

            public RegisterResult fetch() throws ResourceAccessException {
                JsonObject parameters = new JsonObject();

                // "0"/"1" values are sent as booleans, everything else as strings
                try{
                    // Only the key terms-conditions is renamed to terms, and it is true only for
                    // "1". For example {terms-conditions: "0", newsletter: "1", zip: "35004"}
                    // becomes {terms: false, newsletter: true, zip: "35004"}.
                    for(String key : params.keySet()){
                        String value = params.get(key);
                        if(key.equals("terms-conditions"))
                            parameters.addProperty("terms",value.equals("1") ? true : false);
                        else if(value.equals("0") || value.equals("1"))
                            parameters.addProperty(key,value.equals("1"));
                        else
                            parameters.addProperty(key,value);
                    }
                }
                catch(Exception ex){
                    // A failure while building, such as a null value, stops the loop and is only
                    // logged. The request is still sent with the properties added so far.
                    Log.e(BaseApiClient.class.getSimpleName(),ex.getMessage(), ex);
                }

                // The call below passes allowNull as true, so a null response with no exception
                // counts as success with a null result.
                return api.registerMember(domain,parameters);
            }

        }, callback, true);
    }

    public void renewSubscription(final String memberNumber, final String postalCode, final String expDate, ApiCallback<RenewResult> callback) {
        execute(new Supplier<RenewResult>() {

            @Override
            public RenewResult get() throws ResourceAccessException {
                return fetch();
            }

            public RenewResult fetch() throws ResourceAccessException {
                // Uses the session host instead of the token, so renewal works with no signed-in
                // token. It is also sent with allowNull.
                return api.renewMembership(session.getHost(),memberNumber,postalCode,expDate);
            }

        }, callback, true);
    }

	/**
	 * No callback is given, so the outcome is never reported and a failure is only logged. The
	 * flag is sent as "1" or "0".
	 */
	public void setFavorite(final long offerId, final boolean favorite) {
		execute(new Supplier<Void>() {

			@Override
			public Void get() throws ResourceAccessException {
				return fetch();
			}

			public Void fetch() {
				return api.updateFavoriteStatus(token.getDomain(), String.valueOf(offerId), String.valueOf(favorite ? 1 : 0));
			}
		}, null);
	}

	/**
	 * Wraps the caller's callback, which may be null, so the session still saves each successful
	 * location when nobody is listening.
	 */
	public void updateLocation(final float latitude, final float longitude, ApiCallback<UserLocation> callback) {
		execute(new Supplier<UserLocation>() {

			@Override
			public UserLocation get() throws ResourceAccessException {
				return fetch();
			}

			public UserLocation fetch() throws ResourceAccessException {
				// Sends the new position as decimal strings, for example 33.5f as "33.5", together
				// with the country of the stored location, and then reads the location back from
				// the server.
				api.updateUserLocation(token.getDomain(), Float.toString(latitude), Float.toString(longitude), session.getUserLocation().getCountry(), Integer.toString(40), Integer.toString(1));
				UserLocation result = api.getUserLocation(token.getDomain());
				// Coordinates the server leaves null are filled from the values just sent, so a
				// successful result always carries a position.
				if (result.getLatitude() == null)
					result.setLatitude(latitude);
				if (result.getLongitude() == null)
					result.setLongitude(longitude);
				return result;
			}
		}, new ApiCallback<UserLocation>() {
			@Override
			public void onStart() {
				if (callback != null)
					callback.onStart();
			}

			@Override
			public void onSuccess(UserLocation result) {
				if (callback != null)
					callback.onSuccess(result);
				// Saved after the caller is notified, so a caller that reads the session inside
				// onSuccess still sees the previous location.
				session.setUserLocation(result);
			}

			@Override
			public void onError(ApiErrorException exception) {
				if (callback != null)
					callback.onError(exception);
			}

			@Override
			public void onFinish() {
				if (callback != null)
					callback.onFinish();
			}
		});
	}

	public void setToken(Token token) {
		// Logs only whether a token exists, never its value.
		Log.d("", "TOKEN - " + (token != null ? "set" : "null"));
		this.token = token;
		if (token == null) {
			// With no token, basic auth goes back to the fixed client id and secret pair. With a
			// token, the token string is the username and PERKS_IOS_APP is the password.
			api.setBasicAuth("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
		}else{
			api.setBasicAuth(token.getToken(), ClientPlatform.PERKS_IOS_APP.toString());
		}
	}

    public void loadRegistrationPage(final String domain, ApiCallback<RegistrationPageInfo> callback) {
        execute(new Supplier<RegistrationPageInfo>() {

            @Override
            public RegistrationPageInfo get() throws ResourceAccessException {
                return fetch();
            }

            public RegistrationPageInfo fetch() throws ResourceAccessException {
                // This changes the shared api, so any token set earlier stops authenticating later
                // calls until setToken runs again.
                api.setBasicAuth("YOUR_CLIENT_ID","YOUR_CLIENT_SECRET");

                return api.getRegistrationPage(domain);
            }

        }, callback);
    }

	protected <T> void execute(Supplier<T> request, ApiCallback<T> callback) {
		// In this form a null result is reported as an error.
		execute(request, callback, false);
	}

	protected <T> void execute(Supplier<T> supplier, ApiCallback<T> callback, boolean allowNull) {
		// onStart goes out before the supplier check, so a null supplier throws after onStart and
		// no finish follows.
		notifyStart(callback);
		if (supplier == null)
			throw new IllegalArgumentException("Must pass valid request request");
		Exception exception = null;
		T result = null;
		boolean errorHandled = false;
		try {
			result = supplier.get();
		} catch (ResourceAccessException e) {
			// Only a ResourceAccessException whose cause is an ApiErrorException hands that cause
			// to the callback unchanged, and it marks the error as already reported.
			exception = e;
			Throwable cause = e.getCause();
			Log.e(BaseApiClient.class.getSimpleName(), "performBackgroundNetworkCall: ", e);
			if (callback != null && cause instanceof ApiErrorException) {
				notifyError(callback, (ApiErrorException) cause);
				errorHandled = true;
			}
		} catch (Exception e) {
			// Any other exception, including runtime ones, is logged here and wrapped below.
			exception = e;
			Log.e(BaseApiClient.class.getSimpleName(), "performBackgroundNetworkCall: ", e);
		}
		if (callback != null) {
			if (!errorHandled) {
				// A failure is reported as an error; without allowNull, so is a null result even if
				// nothing was thrown.
				if (result != null || (allowNull && exception == null))
					notifySuccess(callback, result);
				else {
					// For a null result with nothing thrown and allowNull false, the error has no
					// cause. For a thrown exception, that exception becomes the cause.
					ApiErrorException error = new ApiErrorException(null);
					if (exception != null)
						error.initCause(exception);
					notifyError(callback, error);
				}
			}
			// onFinish follows every request that has a callback, whether it succeeded or failed.
			notifyFinish(callback);
		}
	}

	protected <T> void notifyFinish(ApiCallback<T> callback) {
		// The base notify methods call the callback on the current thread. Only notifyStart checks
		// for a null callback, because execute calls the others only when the callback is
		// non-null.
		callback.onFinish();
	}

	protected <T> void notifyError(ApiCallback<T> callback, ApiErrorException exception) {
		callback.onError(exception);
	}

	protected <T> void notifySuccess(ApiCallback<T> callback, T result) {
		callback.onSuccess(result);
	}

	protected <T> void notifyStart(ApiCallback<T> callback) {
		if (callback != null)
			callback.onStart();
	}
}

/*
 * Holds session state: most values sit in an in-memory field backed by a key in TypedPreferences,
 * read lazily by the getter and written through by the setter. Objects are stored as LoganSquare
 * JSON strings, and an empty string means nothing stored. Setters for token, location, categories,
 * settings, permissions and the two flags then call the matching listener list, filled through
 * registerListener. The preferences field must be assigned, as AppSessionPreferences.init does,
 * before any storage-backed method runs; filter, sort order, counter, permissions, host and uri
 * live only in memory.
 */
package com.evtabex.abenity.session;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.Permissions;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.models.UserLocation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SessionPreferences {

    /**
     * Set by the subclass before use; every storage-backed getter and setter goes through it.
     */
    TypedPreferences preferences;
    SimpleDateFormat dateFormat;

    /**
     * Built with Constants.locale, so day and month names follow that locale rather than the
     * device default.
     */
    public void initDateFormat() {
        dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Constants.locale);
    }


    /**
     * For the stored values, null means not read yet; the getter then loads from preferences and
     * keeps the result.
     */
    protected Token token;
    protected UserLocation userLocation;
    protected List<Category> categories;
    protected OfferCategory filter;
    protected SortOrder sortOrder;
    protected String selectedCity;
    protected Boolean useCurrentLocation;
    protected Boolean notificationEnabled;
    protected Set<Long> selectedCategoryIds;
    protected Settings settings;
    protected Permissions permissions;
    protected Uri uri;

    /**
     * One list per callback type; setters walk the list and skip null entries.
     */
    protected List<CategoriesListener> categoriesListeners = new ArrayList<>();
    protected List<UserLocationListener> userLocationListeners = new ArrayList<>();
    protected List<SettingsListener> settingsListeners = new ArrayList<>();
    protected List<UseCurrentLocationListener> useCurrentLocationListeners = new ArrayList<>();
    protected List<NotificationEnabledListener> notificationEnabledListeners = new ArrayList<>();
    protected List<PermissionsListener> permissionsListeners = new ArrayList<>();
    protected List<TokenListener> tokenListeners = new ArrayList<>();

    protected Set<Integer> notificationIds = new HashSet<>();
    protected String host = "portal.example";

    /**
     * Kept only in memory, so it starts at zero with each new instance.
     */
    protected int counter = 0;
    /**
     * Null is stored as an empty string, which getToken reads as no token. If serialising fails
     * nothing is written, yet the field is still updated and token listeners are still called.
     */
    public void setToken(Token token) {
        try {
            preferences.edit().tokenEditor().put(token == null ? "" : LoganSquare.serialize(token)).apply();
        } catch (IOException e) {
            Log.d(getClass().getSimpleName(), "Can't serialise token");
        }
        this.token = token;
        for (TokenListener listener : tokenListeners) {
            if (listener != null) {
                listener.onTokenChanged();
            }
        }
    }

    /**
     * Read-modify-write on the stored count: with nothing stored the default 0 is read and 1 is
     * written.
     */
    public void incrementOpenCount() {
        storeOpenCount(getOpenCount() + 1);
    }

    private void storeOpenCount(int openCount) {
        preferences.edit().openCountEditor().put(openCount).apply();
    }

    public int getOpenCount() {
        return preferences.openCountPreference().get();
    }

    /**
     * Parses the stored JSON only while the field is null and storage is non-empty; a parse
     * failure is logged and null returned, so the next call tries again.
     */
    public Token getToken() {
        if (token == null && !TextUtils.isEmpty(preferences.tokenPreference().get())) {
            try {
                token = LoganSquare.parse(preferences.tokenPreference().get(), Token.class);
            } catch (IOException e) {
                Log.d(getClass().getSimpleName(), "Can't read token");
            }
        }
        return token;
    }

    public void setUserLocation(UserLocation userLocation) {
        setUserLocation(userLocation, true);
    }

    /**
     * With notify false the value is still stored and cached, but location listeners are not
     * called; reset relies on this.
     */
    public void setUserLocation(UserLocation userLocation, boolean notify) {
        try {
            preferences.edit().userLocationEditor().put(userLocation == null ? "" : LoganSquare.serialize(userLocation)).apply();
        } catch (IOException e) {
            Log.d(getClass().getSimpleName(), "Can't serialise user Location");
        }
        this.userLocation = userLocation;
        if (notify) {
            for (UserLocationListener listener : userLocationListeners) {
                if (listener != null) {
                    listener.onUserLocationChanged();
                }
            }
        }
    }

    /**
     * Same lazy load as getToken: an empty stored string yields null without parsing.
     */
    public UserLocation getUserLocation() {
        if (userLocation == null && !TextUtils.isEmpty(preferences.userLocationPreference().get())) {
            try {
                userLocation = LoganSquare.parse(preferences.userLocationPreference().get(), UserLocation.class);
            } catch (IOException e) {
                Log.d(getClass().getSimpleName(), "Can't read token");
            }
        }
        return userLocation;
    }

    public void setCategories(List<Category> categories) {
        setCategories(categories, true);
    }

    /**
     * Stores the list as a JSON array; null becomes an empty string, which getCategories treats as
     * no categories.
     */
    public void setCategories(List<Category> categories, boolean notify) {
        try {
            preferences.edit().categoriesEditor().put(categories == null ? "" : LoganSquare.serialize(categories, Category.class)).apply();
        } catch (IOException e) {
            Log.d(getClass().getSimpleName(), "Can't serialise user Location");
        }
        this.categories = categories;
        if (notify) {
            for (CategoriesListener listener : categoriesListeners) {
                if (listener != null) {
                    listener.onCategoriesChanged();
                }
            }
        }
    }

    /**
     * Parses the stored array once; later calls return the same cached list object.
     */
    public List<Category> getCategories() {
        if (categories == null && !TextUtils.isEmpty(preferences.categoriesPreference().get())) {
            try {
                categories = LoganSquare.parseList(preferences.categoriesPreference().get(), Category.class);
            } catch (IOException e) {
                Log.d(getClass().getSimpleName(), "Can't read categories");
            }
        }
        return categories;
    }

    /**
     * Never returns null: an unset filter is replaced by a show-all filter, kept for later calls.
     */
    public OfferCategory getFilter() {
        if (filter == null) {
            setFilter(new OfferCategory(OfferType.SHOW_ALL));
        }
        return filter;
    }

    public void setFilter(OfferCategory filter) {
        this.filter = filter;
    }

    /**
     * Defaults to distance order on first access; reset sets it back to null so the default
     * returns.
     */
    public SortOrder getSortOrder() {
        if (sortOrder == null) {
            setSortOrder(SortOrder.DISTANCE);
        }
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Read once from storage, where the default is true; later calls return the cached value.
     */
    public Boolean getUseCurrentLocation() {
        if (useCurrentLocation == null) {
            useCurrentLocation = preferences.useCurrentLocationPreference().get();
        }
        return useCurrentLocation;
    }

    /**
     * Writes through and calls every listener on each call, whether or not the value changed.
     */
    public void setUseCurrentLocation(Boolean useCurrentLocation) {
        preferences.edit().useCurrentLocationEditor().put(useCurrentLocation).apply();
        this.useCurrentLocation = useCurrentLocation;
        for (UseCurrentLocationListener listener : useCurrentLocationListeners) {
            if (listener != null) {
                listener.onUseCurrentLocationChanged();
            }
        }
    }


    /**
     * An empty string is returned when nothing is stored, and that value is cached too, so storage
     * is not read again.
     */
    public String getSelectedCity() {
        if (selectedCity == null) {
            selectedCity = preferences.selectedCityPreference().get();
        }
        return selectedCity;
    }

    public void setSelectedCity(String selectedCity) {
        preferences.edit().selectedCityEditor().put(selectedCity).apply();
        this.selectedCity = selectedCity;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    /**
     * Cached after the first read; the stored default is true, so with nothing saved notifications
     * count as enabled.
     */
    public Boolean getNotificationEnabled() {
        if (notificationEnabled == null) {
            notificationEnabled = preferences.notificationEnabledPreference().get();
        }
        return notificationEnabled;
    }

    public void setNotificationEnabled(Boolean notificationEnabled) {
        preferences.edit().notificationEnabledEditor().put(notificationEnabled).apply();
        this.notificationEnabled = notificationEnabled;
        for (NotificationEnabledListener listener : notificationEnabledListeners) {
            if (listener != null) {
                listener.onNotificationEnabledChanged();
            }
        }
    }

    /**
     * Returns the cached set, else the stored one, else, when the key is absent, selects all
     * categories and stores that. With no key and no categories it returns null and tries again
     * next call. Example: categories with ids 3 and 7 and no key give {3, 7}, which is then saved.
     */
    public Set<Long> getSelectedCategoryIds() {
        if (selectedCategoryIds == null) {
            // Nothing stored yet: select every known category
            if (preferences.selectedAlertsCategoryIdsPreference().getOr(null) == null) {
                List<Category> fetchedCategories = getCategories();
                if (fetchedCategories != null &&  fetchedCategories.size() > 0) {
                    Set<Long> categoryIds = new HashSet<>();
                    for (Category category: categories) {
                        categoryIds.add(category.getCategoryId());
                    }
                    // Goes through the setter so the chosen ids are persisted as well as cached.
                    setSelectedCategoryIds(categoryIds);
                }
            } else {
                try {
                    // Stored as a JSON array of numbers; a parse failure leaves the field null, so
                    // the next call parses again.
                    selectedCategoryIds = new HashSet<>(LoganSquare.parseList(preferences.selectedAlertsCategoryIdsPreference().get(),
                            Long.class));
                } catch (IOException e) {

                }
            }
        }
        return selectedCategoryIds;
    }

    /**
     * Putting null removes the key, so the next computation in getSelectedCategoryIds selects all
     * categories again.
     */
    public void setSelectedCategoryIds(Set<Long> selectedCategoryIds) {
        if (selectedCategoryIds == null) {
            preferences.edit().selectedAlertsCategoryIdsEditor().put(null).apply();
        } else {
            try {
                // The set is copied into a list for serialising; if that fails nothing is written
                // but the field still changes.
                preferences.edit().selectedAlertsCategoryIdsEditor().put(LoganSquare.serialize(new ArrayList(selectedCategoryIds))).apply();
            } catch (IOException e) {

            }
        }
        this.selectedCategoryIds = selectedCategoryIds;
    }

    /**
     * Lazy JSON load like getToken; a parse failure is swallowed and null returned.
     */
    public Settings getSettings() {
        if (settings == null && !TextUtils.isEmpty(preferences.settingsPreference().get())) {
            try {
                settings = LoganSquare.parse(preferences.settingsPreference().get(), Settings.class);
            } catch (IOException e) {

            }
        }
        return settings;
    }

    /**
     * Null is stored as an empty string, read back as no settings; settings listeners are called
     * in both cases.
     */
    public void setSettings(Settings settings) {
        if (settings == null) {
            preferences.edit().settingsEditor().put("").apply();
        } else {
            try {
                preferences.edit().settingsEditor().put(LoganSquare.serialize(settings)).apply();
            } catch (IOException e) {

            }
        }
        this.settings = settings;
        for (SettingsListener listener : settingsListeners) {
            if (listener != null) {
                listener.onSettingsChanged();
            }
        }
    }

    public Permissions getPermissions() {
        return permissions;
    }

    /**
     * Memory only: permissions go with the instance and reset does not clear them.
     */
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
        for (PermissionsListener listener : permissionsListeners) {
            if (listener != null) {
                listener.onPermissionsChanged();
            }
        }
    }

    /**
     * The stored set is copied because the set SharedPreferences returns must not be modified. The
     * clear runs only above 20 entries: with 20 stored, a new title gives 21; with 21 stored, the
     * set is emptied and holds only the new title.
     */
    public void addPerkAlert(String alertTitle) {
        Set<String> alerts = new HashSet<>(preferences.perkAlertsPreference().get());
        if (alerts.size() > 20) {
            alerts.clear();
        }
        alerts.add(alertTitle);
        preferences.edit().perkAlertsEditor().put(alerts).apply();
    }

    public void clearPerkAlerts() {
        preferences.edit().perkAlertsEditor().remove().apply();
    }

    /**
     * Exact string match; titles dropped by the clear in addPerkAlert are no longer found.
     */
    public boolean containsPerkAlert(String alertTitle) {
        return preferences.perkAlertsPreference().get().contains(alertTitle);
    }

    /**
     * The in-memory set is refilled from the stored ids, so ids cleared from storage are gone
     * here too. A stored string that is not an integer throws NumberFormatException.
     */
    public Set<Integer> getNotificationIds() {
        Set<String> notificationIds = preferences.notificationIdsPreference().get();
        Integer notificationId;
        this.notificationIds.clear();
        for (String id: notificationIds) {
            notificationId = Integer.valueOf(id);
            this.notificationIds.add(notificationId);
        }
        // Returns the shared field itself, so a set a caller holds is refilled by the next call.
        return this.notificationIds;
    }

    /**
     * Ids are kept as decimal strings in a string set, so adding one already present changes
     * nothing.
     */
    public void addNotificationId(Integer notificationId) {
        Set<String> notificationIds = new HashSet<>(preferences.notificationIdsPreference().get());
        notificationIds.add(String.valueOf(notificationId));
        preferences.edit().notificationIdsEditor().put(notificationIds).apply();
    }

    /**
     * Copies the stored set, drops the entry equal to the id's string form and writes the whole
     * set back.
     */
    public void removeNotificationId(Integer notificationId) {
        Set<String> notificationIds = new HashSet<>(preferences.notificationIdsPreference().get());
        for (Iterator<String> iter = notificationIds.iterator(); iter.hasNext(); ) {
            String id = iter.next();
            if (id.equals(String.valueOf(notificationId)))
                iter.remove();
        }
        preferences.edit().notificationIdsEditor().put(notificationIds).apply();
    }

    /**
     * Removes the key, so later reads give the empty default set.
     */
    public void clearNotificationIds() {
        preferences.edit().notificationIdsEditor().remove().apply();
    }

    public String getHost() {
        return host;
    }   

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * May parse stored JSON through getToken, so the first call can hit storage.
     */
    public boolean hasToken() {
        return getToken() != null;
    }

    /**
     * Location and categories are cleared without notifying, while token and notification-enabled
     * listeners are still called. Afterwards notifications are on, the open count is zero, the
     * disclosure must be accepted again, and selected ids return to all categories once categories
     * are set again. Selected city, use-current-location, settings, permissions, host, uri,
     * counter, next notification date and tutorial users stay as they are.
     */
    public void reset() {
        clearNotificationIds();
        setUserLocation(null, false);
        setCategories(null, false);
        setToken(null);
        setFilter(null);
        setSortOrder(null);
        setNotificationEnabled(true);
        setSelectedCategoryIds(null);
        clearPerkAlerts();
        storeOpenCount(0);
        resetDisclosure();
    }

    /**
     * Adds the object to each list whose interface it implements, so one object can get several
     * kinds of callback. No duplicate check: registering twice means two calls per change.
     */
    public void registerListener(Object listener) {
        if (listener instanceof CategoriesListener) {
            categoriesListeners.add((CategoriesListener) listener);
        }
        if (listener instanceof UserLocationListener) {
            userLocationListeners.add((UserLocationListener) listener);
        }
        if (listener instanceof SettingsListener) {
            settingsListeners.add((SettingsListener) listener);
        }
        if (listener instanceof UseCurrentLocationListener) {
            useCurrentLocationListeners.add((UseCurrentLocationListener) listener);
        }
        if (listener instanceof NotificationEnabledListener) {
            notificationEnabledListeners.add((NotificationEnabledListener) listener);
        }
        if (listener instanceof PermissionsListener) {
            permissionsListeners.add((PermissionsListener) listener);
        }
        if (listener instanceof TokenListener) {
            tokenListeners.add((TokenListener) listener);
        }
    }

    /**
     * List.remove drops only the first matching entry, so an object registered twice must be
     * unregistered twice.
     */
    public void unregisterListener(Object listener) {
        if (listener instanceof CategoriesListener) {
            categoriesListeners.remove(listener);
        }
        if (listener instanceof UserLocationListener) {
            userLocationListeners.remove(listener);
        }
        if (listener instanceof SettingsListener) {
            settingsListeners.remove(listener);
        }
        if (listener instanceof UseCurrentLocationListener) {
            useCurrentLocationListeners.remove(listener);
        }
        if (listener instanceof NotificationEnabledListener) {
            notificationEnabledListeners.remove(listener);
        }
        if (listener instanceof PermissionsListener) {
            permissionsListeners.remove(listener);
        }
        if (listener instanceof TokenListener) {
            tokenListeners.remove(listener);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Hands out the live list, so changes made by the caller affect who is notified.
     */
    public List<UseCurrentLocationListener> getUseCurrentLocationListeners() {
        return useCurrentLocationListeners;
    }

    public void setNextNotificationDate(long nextNotificationDate) {
        preferences.edit().nextNotificationDateEditor().put(nextNotificationDate).apply();
    }

    /**
     * Gives -1 both when nothing is stored and after clearNextNotificationDate.
     */
    public long getNextNotificationDate() {
        return preferences.nextNotificationDatePreference().getOr(-1L);
    }

    /**
     * Writes -1 rather than removing the key; the getter cannot tell the two apart.
     */
    public void clearNextNotificationDate() {
        preferences.edit().nextNotificationDateEditor().put(-1L).apply();
    }

    /**
     * Tracked per user id, and reset does not clear it, so the state survives reset.
     */
    public boolean hasTutorialShownUser(String userId) {
        return preferences.tutorialShownUsersPreference().get().contains(userId);
    }

    public void addTutorialShownUser(String userId) {
        Set<String> tutorialShownUsers = new HashSet<>(preferences.tutorialShownUsersPreference().get());
        tutorialShownUsers.add(userId);
        preferences.edit().tutorialShownUsersEditor().put(tutorialShownUsers).apply();
    }

    /**
     * False until acceptDisclosure runs; reset sets it back to false through resetDisclosure.
     */
    public boolean isDisclosureShown() {
        return preferences.disclosureShownPreference().getOr(false);
    }

    public void acceptDisclosure() {
        preferences.edit().disclosureShownEditor().put(true).apply();
    }

    private void resetDisclosure() {
        preferences.edit().disclosureShownEditor().put(false).apply();
    }
}

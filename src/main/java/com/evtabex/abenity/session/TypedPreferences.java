/*
 * Gives typed access to the app's default SharedPreferences: each read method pairs a key with the
 * default returned when the key is absent, and the nested editor has a write method for the same
 * key. A read method and its editor must use the same key string, or writes land where reads never
 * look. Each edit() call returns a fresh editor, and nothing is saved until apply() is called on
 * it, as SessionPreferences does after every put.
 */
package com.evtabex.abenity.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class TypedPreferences extends SharedPreferencesHelper {
    /**
     * Uses the default preferences file for the context, so every instance sees the same stored
     * data.
     */
    public TypedPreferences(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * A new editor per call; chained puts on it are batched until apply().
     */
    public PrefsEditor edit() {
        return new PrefsEditor(getSharedPreferences());
    }

    /**
     * SessionPreferences reads the empty default as nothing stored; the same holds for the
     * location, categories and settings keys.
     */
    public StringPrefField tokenPreference() {
        return stringField("serialisedToken", "");
    }

    public StringPrefField userLocationPreference() {
        return stringField("serialisedUserLocation", "");
    }

    public StringPrefField categoriesPreference() {
        return stringField("serialisedCategories", "");
    }

    public StringPrefField selectedCityPreference() {
        return stringField("selectedCity", "");
    }

    /**
     * Reads true until a value is written.
     */
    public BooleanPrefField useCurrentLocationPreference() {
        return booleanField("useCurrentLocation", true);
    }

    public BooleanPrefField notificationEnabledPreference() {
        return booleanField("notificationEnabled", true);
    }

    /**
     * SessionPreferences also reads this with getOr(null), so an absent key is told apart from the
     * empty default.
     */
    public StringPrefField selectedAlertsCategoryIdsPreference() {
        return stringField("serialisedSelectedAlertsCategoryIds", "");
    }

    public StringPrefField settingsPreference() {
        return stringField("serialisedSettings", "");
    }

    /**
     * Plain int, read as 0 before the first increment.
     */
    public IntPrefField openCountPreference() {
        return intField("serialisedOpenCount", 0);
    }

    /**
     * An empty set comes back when the key is absent; SessionPreferences copies the returned set
     * before changing it.
     */
    public StringSetPrefField perkAlertsPreference() {
        return stringSetField("perkAlerts", new HashSet(0));
    }

    public StringSetPrefField notificationIdsPreference() {
        return stringSetField("notificationIds", new HashSet(0));
    }

    /**
     * -1 is the no-date value that clearNextNotificationDate also writes.
     */
    public LongPrefField nextNotificationDatePreference() {
        return longField("nextNotificationDate", -1l);
    }

    public StringSetPrefField tutorialShownUsersPreference() {
        return stringSetField("tutorialShownUsers", new HashSet(0));
    }

    /**
     * False until the disclosure is accepted.
     */
    public BooleanPrefField disclosureShownPreference() {
        return booleanField("disclosureShown", false);
    }

    /**
     * Write side of the keys above; each method returns a field whose put or remove returns this
     * editor, so calls chain into apply().
     */
    public static final class PrefsEditor extends EditorHelper<PrefsEditor> {
        PrefsEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Key strings here must stay identical to the matching read methods above.
         */
        public StringPrefEditorField<PrefsEditor> tokenEditor() {
            return stringField("serialisedToken");
        }

        public StringPrefEditorField<PrefsEditor> userLocationEditor() {
            return stringField("serialisedUserLocation");
        }

        public StringPrefEditorField<PrefsEditor> categoriesEditor() {
            return stringField("serialisedCategories");
        }

        public StringPrefEditorField<PrefsEditor> selectedCityEditor() {
            return stringField("selectedCity");
        }

        public BooleanPrefEditorField<PrefsEditor> useCurrentLocationEditor() {
            return booleanField("useCurrentLocation");
        }

        public BooleanPrefEditorField<PrefsEditor> notificationEnabledEditor() {
            return booleanField("notificationEnabled");
        }

        public StringPrefEditorField<PrefsEditor> selectedAlertsCategoryIdsEditor() {
            return stringField("serialisedSelectedAlertsCategoryIds");
        }

        public StringPrefEditorField<PrefsEditor> settingsEditor() {
            return stringField("serialisedSettings");
        }

        public IntPrefEditorField<PrefsEditor> openCountEditor() {
            return intField("serialisedOpenCount");
        }

        public StringSetPrefEditorField<PrefsEditor> perkAlertsEditor() {
            return stringSetField("perkAlerts");
        }

        public StringSetPrefEditorField<PrefsEditor> notificationIdsEditor() {
            return stringSetField("notificationIds");
        }

        public LongPrefEditorField<PrefsEditor> nextNotificationDateEditor() {
            return longField("nextNotificationDate");
        }

        public StringSetPrefEditorField<PrefsEditor> tutorialShownUsersEditor() {
            return stringSetField("tutorialShownUsers");
        }

        public BooleanPrefEditorField<PrefsEditor> disclosureShownEditor() {
            return booleanField("disclosureShown");
        }
    }
}

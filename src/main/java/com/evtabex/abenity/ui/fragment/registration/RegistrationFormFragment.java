/*
 * Registration form that checks a password against rules taken from the session settings and holds
 * the choices for country, state, carrier and other pick-lists. onCreate creates the Zxcvbn
 * estimator, subscribes to settings changes and reads the dynamic-fields flag. Each
 * onSettingsChanged rebuilds the rules, rechecks the current input and updates the title.
 * updateStrength puts the Zxcvbn score on the progress bar, shows a per-rule checklist with icons
 * and colors, and enables submit only when every rule passes. setField stores a chosen key and
 * shows its label from the matching map.
 */
package com.evtabex.abenity.ui.fragment.registration;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.nulabinc.zxcvbn.Zxcvbn;
import com.evtabex.abenity.core.TextHelper;
import com.evtabex.abenity.session.SettingsListener;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.activity.registration.choice.FieldType;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.evtabex.abenity.ui.fragment.password.PasswordRule;
import com.evtabex.abenity.ui.fragment.password.rules.LowercaseRule;
import com.evtabex.abenity.ui.fragment.password.rules.MaxLengthRule;
import com.evtabex.abenity.ui.fragment.password.rules.MinLengthRule;
import com.evtabex.abenity.ui.fragment.password.rules.NoContextWordsRule;
import com.evtabex.abenity.ui.fragment.password.rules.NoRepeatRule;
import com.evtabex.abenity.ui.fragment.password.rules.NumberRule;
import com.evtabex.abenity.ui.fragment.password.rules.SequentialCharactersRule;
import com.evtabex.abenity.ui.fragment.password.rules.SpecialCharRule;
import com.evtabex.abenity.ui.fragment.password.rules.UppercaseRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegistrationFormFragment extends BaseFragment<AbsActivity> implements SettingsListener{

    //#----------------------------------------
    //# Views {
    //#----------------------------------------

    protected TextView countryText;

    protected TextView stateText;
    protected TextView organizationText;
    protected TextView carrierText;

    protected TextView typeText;
    protected TextView businessText;
    protected TextView restaurantText;
    protected TextView refText;
    
    protected TextView titleText;

    protected ProgressBar strengthBar;

    protected TextView strengthText;
    protected EditText inputField;

    protected View submitButton;

    //#----------------------------------------
    //# Member Variables {
    //#----------------------------------------

    protected String selectedCountry;
    protected String selectedState;
    protected String selectedOrganization;
    protected String selectedCarrier;
    protected String selectedType;
    protected String selectedBusiness;
    protected String selectedRestaurant;
    protected String selectedRef;

    /**
     * These maps hold option keys and display labels in insertion order; setField reads labels
     * from them, so each map must be filled before its field is set.
     */
    protected LinkedHashMap<String,String> countries;
    protected LinkedHashMap<String,String> states;
    protected LinkedHashMap<String,String> organizations;
    protected LinkedHashMap<String,String> carriers;

    protected LinkedHashMap<String,String> types;
    protected LinkedHashMap<String,String> businesses;
    protected LinkedHashMap<String,String> restaurants;
    protected LinkedHashMap<String,String> refs;

    private Zxcvbn strengthEstimator;
    /**
     * Starts empty, so until settings arrive the checklist is empty and isValid accepts any
     * non-empty text.
     */
    private List<PasswordRule> rules = new ArrayList<>();
    /**
     * Becomes true only when the arguments carry the dynamic-fields flag set to true; missing
     * arguments leave it false.
     */
    private boolean needsDynamicFields = false;

    //#----------------------------------------
    //# Validation Icons {
    //#----------------------------------------

    private Map<Integer, Drawable> iconCache = new HashMap<>();

    //#----------------------------------------
    //# Lifecycle {
    //#----------------------------------------


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strengthEstimator = new Zxcvbn();
        // Undone in onDestroy, so each subscription is paired with one removal.
        sessionManager.registerListener(this);

        if (getArguments() != null && getArguments().containsKey("BUNDLE_NEED_DYNAMIC_FIELDS_KEY")){
            needsDynamicFields = getArguments().getBoolean("BUNDLE_NEED_DYNAMIC_FIELDS_KEY");
        }

    }

    protected void updateStrength(String password)
    {
        // The Zxcvbn score becomes the progress bar value directly, e.g. a score of 3 sets
        // progress 3.
        int score = strengthEstimator.measure(password).getScore();
        strengthBar.setProgress(score);
        strengthText.setText(buildRequirementsText(password));
        // The button follows rule validity, not the strength score.
        submitButton.setEnabled(isValid(password));
    }

    // Runs when the fragment is destroyed.
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        sessionManager.unregisterListener(this);
        // Drops the cached drawables along with the fragment.
        iconCache.clear();
    }

    protected Drawable getValidationIcon(int resId)
    {
        // Each drawable resource is loaded and sized to 32 by 32 only once, then reused, so every
        // span for that resource shares one instance and its bounds.
        if(!iconCache.containsKey(resId))
        {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0,0,32,32);
            iconCache.put(resId, drawable);
        }
        return iconCache.get(resId);
    }

    protected Spannable buildRequirementsText(String source)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable point = getValidationIcon(R.drawable.ic_validation_point);
        Drawable success = getValidationIcon(R.drawable.ic_validation_success);
        Drawable error = getValidationIcon(R.drawable.ic_validation_error);

        // Null or empty input shows every rule in the neutral point style rather than marking them
        // all as failed.
        boolean isEmpty = source == null || source.length() == 0;
        for(int i = 0; i < rules.size(); i++)
        {
            PasswordRule rule = rules.get(i);
            // The first of the two leading spaces is covered by the icon span and the second
            // separates the icon from the text; every line except the last ends in a newline.
            SpannableString span = new SpannableString("  " + rule.getDescription() + (i < rules.size() -1 ? "\n" : ""));

            int color;
            Drawable icon;

            if(isEmpty){
                color = Color.parseColor("#999999");
                icon = point;
            } else {
                boolean valid = rule.validate(source);
                icon = valid ? success : error;
                // A passing rule gets the success icon and success color, and a failing rule gets
                // the error icon and error color.
                color = valid ? Color.parseColor("#328F29") : Color.parseColor("#C13D3D");
            }

            // The icon sits on index 0 and the color starts at index 2, e.g. description "abc"
            // gives "  abc\n" with the icon on index 0 and the color on indices 2 to 5.
            span.setSpan(new ImageSpan(icon,DynamicDrawableSpan.ALIGN_BASELINE),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color),2,span.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(span);
        }
        return builder;
    }

    protected boolean isValid(String source)
    {
        // Null or empty input always fails, even when there are no rules.
        if(TextUtils.isEmpty(source))return false;

        // Stops at the first rule that fails.
        for(int i = 0; i < rules.size();i++)
        {
            PasswordRule rule = rules.get(i);
            if(!rule.validate(source)) return false;
        }
        return true;
    }

    /**
     * Each case stores the raw key and shows the label the matching map gives for it; a key
     * missing from the map yields null, which leaves the text view blank.
     */
    public void setField(FieldType type, String key) {
        switch (type) {
            case COUNTRY:
                selectedCountry = key;
                countryText.setText(countries.get(key));
                break;
            case STATE:
                selectedState = key;
                stateText.setText(states.get(key));
                break;
            case MOBILE_CARRIER:
                selectedCarrier = key;
                carrierText.setText(carriers.get(key));
                break;
            case ORGANIZATION:
                selectedOrganization = key;
                organizationText.setText(organizations.get(key));
                break;
            case TYPE:
                selectedType = key;
                typeText.setText(types.get(key));
                break;
            case BUSINESS:
                selectedBusiness = key;
                businessText.setText(businesses.get(key));
                break;
            case REF:
                selectedRef = key;
                refText.setText(refs.get(key));
                break;
            case RESTAURANT:
                selectedRestaurant = key;
                restaurantText.setText(restaurants.get(key));
                break;
        }
    }

    @Override
    public void onSettingsChanged() {
        Settings settings = sessionManager.getSettings();
        // Rules are rebuilt before the input is rechecked, so the checklist and button reflect the
        // new settings.
        rules = createRules();
        updateStrength(inputField.getText().toString());

        // Missing settings give the title an empty program name; otherwise TextHelper capitalizes
        // the name.
        titleText.setText(getHostActivity().getString(R.string.registration_title_text, settings == null ? "" : TextHelper.capitalize(settings.getProgramName())));
    }

    public List<PasswordRule> createRules()
    {
        List<PasswordRule> result = new ArrayList<>();

        Settings settings = sessionManager.getSettings();

        if(settings != null) {
            // Rules are created in the order of the settings list, which is also the checklist
            // order; unrecognized strings add no rule.
            for (String rule : settings.getPasswordValidation()) {
                // "required" adds no rule, because isValid already rejects empty input.
                if("required".equals(rule)){
                    continue;
                } else if(rule.startsWith("min:")){
                    // Parses the number after the four-character prefix, e.g. "min:8" gives
                    // MinLengthRule(8); a non-numeric suffix throws NumberFormatException.
                    int length = Integer.parseInt(rule.substring(4));
                    result.add(new MinLengthRule(length));
                } else if(rule.startsWith("max:")){
                    int length = Integer.parseInt(rule.substring(4));
                    result.add(new MaxLengthRule(length));
                } else if("@RepeatingCharacters".equals(rule)){
                    result.add(new NoRepeatRule());
                } else if("@ExcludedWords".equals(rule)){
                    result.add(new NoContextWordsRule());
                } else if("@Uppercase".equals(rule)){
                    result.add(new UppercaseRule());
                } else if("@Lowercase".equals(rule)){
                    result.add(new LowercaseRule());
                } else if("@Numeric".equals(rule)){
                    result.add(new NumberRule());
                } else if("@SpecialCharacter".equals(rule)){
                    result.add(new SpecialCharRule());
                } else if("@SequentialCharacters".equals(rule)){
                    result.add(new SequentialCharactersRule());
                }
            }
        }

        return result;
    }

    @Override
    public boolean isSessionAware() {
        return true;
    }
}

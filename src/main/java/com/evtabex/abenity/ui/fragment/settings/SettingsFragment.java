/*
 * Binds the settings screen's views and services onto BaseSettingsFragment through the
 * AndroidAnnotations notifier. onCreate installs this fragment's notifier while it injects the
 * session, image loader and API client and registers for view changes, then calls the base
 * onCreate and restores the previous notifier. onCreateView keeps the root view, inflating the
 * settings layout if the parent returns none. onViewCreated triggers onViewChanged, which looks up
 * the views, attaches the click and checked-change handlers, and syncs the toolbar and alerts
 * switch. onDestroyView clears the view fields.
 */
package com.evtabex.abenity.ui.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment extends BaseSettingsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root searched by internalFindViewById; it is null outside the lifetime of the view.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedFields_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only during injection and the base onCreate, so the registration
        // attaches to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null when there is no view lets onViewChanged skip any handler whose view is
        // absent.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the settings layout when the parent provides no view
        if (contentView_ == null) {
            // Inflated with attachToRoot false; the returned view goes back to the fragment
            // framework, which places it in the container.
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        // These fields are reassigned by onViewChanged each time a new view is created.
        alertsSwitch = null;
        alertCategoriesLayout = null;
    }

    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        // Assigned to apiEnvironment, whose domain the profile settings link uses.
        apiEnvironment = ApiClient.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        alertsSwitch = hasViews.internalFindViewById(R.id.sAlertsAvailable);
        alertCategoriesLayout = hasViews.internalFindViewById(R.id.llAlertCategories);
        View perksAlertView = hasViews.internalFindViewById(R.id.llPerksAlert);
        View aboutView = hasViews.internalFindViewById(R.id.llAbout);
        View profileSettingsView = hasViews.internalFindViewById(R.id.llProfileSettings);
        if (perksAlertView != null) {
            perksAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row toggles the switch through performClick, which in turn fires
                    // the checked-change listener set below.
                    toggleAlertsSwitch();
                }
            });
        }
        if (alertCategoriesLayout != null) {
            alertCategoriesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks reach this only while the category list is visible, since
                    // updateAlertsSwitch hides it when notifications are off.
                    openAlertCategories();
                }
            });
        }
        if (aboutView != null) {
            aboutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAboutScreen();
                }
            });
        }
        if (profileSettingsView != null) {
            profileSettingsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfileSettings();
                }
            });
        }
        if (alertsSwitch != null) {
            // Fires for user taps and for the row's performClick alike; onAlertsToggled reads the
            // switch state itself rather than the isChecked argument. The setChecked call in
            // updateAlertsSwitch repeats the value just saved, so the state does not change and no
            // second callback follows.
            alertsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    onAlertsToggled();
                }
            });
        }
        setupToolbar();
        // Runs after the listener is set, so on first bind a stored value that differs from the
        // layout's default makes setChecked fire onAlertsToggled, which writes the same value back
        // and stops there.
        updateAlertsSwitch();
    }
}

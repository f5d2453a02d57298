/*
 * Wires the about screen's views and services onto BaseAboutFragment through the
 * AndroidAnnotations view-notification API. onCreate installs this fragment's own notifier,
 * injects the session and image loader while registering for view changes, and then puts the
 * previous notifier back. onCreateView records the root view. onViewCreated fires the notifier,
 * which calls onViewChanged to look up the child views, attach the click handlers and run the
 * toolbar and version setup. onDestroyView clears every view reference so that none outlives its
 * view hierarchy.
 */
package com.evtabex.abenity.ui.fragment.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutFragment extends BaseAboutFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view searched by internalFindViewById; it is null before onCreateView and after
     * onDestroyView, and lookups made then return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedFields_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around injection and super.onCreate so that
        // registerOnViewChangedListener attaches this fragment to its own notifier, not to
        // whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing when there is no view, so onViewChanged treats every
        // missing view as null and skips its listener.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the about layout when the parent provides no view
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_about, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the fields after super.onDestroyView drops the references to the destroyed
        // views; onViewChanged assigns them again when a new view is created.
        toolbar = null;
        versionText = null;
        doNotSellLayout = null;
        privacyPolicyLayout = null;
    }

    private void injectServices(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier, which the order of calls
        // in onCreate ensures.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the view, so by then contentView_ is set and
        // onViewChanged can find the child views inside it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        versionText = hasViews.internalFindViewById(R.id.tvVersionInfo);
        doNotSellLayout = hasViews.internalFindViewById(R.id.llLoginDoNotSellPersonalInfo);
        privacyPolicyLayout = hasViews.internalFindViewById(R.id.ll_privacy_policy);
        View licencesView = hasViews.internalFindViewById(R.id.llOpenSourceProject);
        // Each listener is attached only if its view exists in the layout; a missing view leaves
        // that action without a handler.
        if (privacyPolicyLayout != null) {
            privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPrivacyPolicy();
                }
            });
        }
        if (doNotSellLayout != null) {
            doNotSellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDoNotSellDialog();
                }
            });
        }
        if (licencesView != null) {
            licencesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLicenses();
                }
            });
        }
        // The toolbar and version text are set up last, after all view fields have been assigned.
        setupToolbar();
        showVersionInfo();
    }
}

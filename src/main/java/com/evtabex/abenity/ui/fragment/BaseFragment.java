package com.evtabex.abenity.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtabex.abenity.analytics.AnalyticsTracker;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.BaseImageLoader;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.activity.BackHandler;

/**
 * Base for app screens: keeps the host activity and the injected services, sets up the toolbar
 * with the title from the arguments, and takes back presses from the host while attached.
 */
public class BaseFragment<T extends AbsActivity> extends Fragment implements BackHandler {

    protected T fragmentActivity;
    protected Toolbar toolbar;
    protected SessionPreferences sessionManager;
    protected SessionPreferences localStorage;
    protected BaseImageLoader imageLoader;
    protected BaseImageLoader mImageLoader;
    protected BaseApiClient apiService;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AbsActivity; any other activity makes this cast throw
        // ClassCastException.
        fragmentActivity = (T) context;
        // Paired with the removal in onDetach, so a detached screen never takes back presses.
        fragmentActivity.addBackHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null from here on, so callbacks arriving late see the screen is gone.
        fragmentActivity.removeBackHandler(this);
        fragmentActivity = null;
    }

    public T getHostActivity() {
        return fragmentActivity;
    }

    /**
     * Hands the bound toolbar to the host activity and shows the screen title on it.
     */
    public void setupToolbar() {
        // Valid only while attached and after the toolbar is bound; otherwise this throws
        // NullPointerException.
        fragmentActivity.setupToolbar(toolbar);
        toolbar.setTitle(getToolbarTitle());
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public String getToolbarTitle() {
        // Null when there are no arguments or no title was given.
        return getArguments() != null ? getArguments().getString("BUNDLE_TOOLBAR_NAME") : null;
    }

    public int getMenuResId() {
        return getDefaultMenuResId();
    }

    /**
     * No menu: screens with actions return their own menu from getMenuResId.
     */
    public int getDefaultMenuResId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Zero means no menu. This method is reached because onCreate calls setHasOptionsMenu.
        if (getMenuResId() != 0) {
            inflater.inflate(getMenuResId(), menu);
        }
    }

    /**
     * Whether the screen shows content of the signed-in member; screens open to anyone return
     * false.
     */
    public boolean isSessionAware() {
        return true;
    }

    /**
     * Called each time the screen resumes; screens report their name here through trackScreen.
     */
    public void trackScreenView() {
    }

    public void trackScreen(String screenName) {
        AnalyticsTracker.setScreen(getActivity(), screenName);
    }

    /**
     * @return false: by default the back press goes on to the activity.
     */
    @Override
    public boolean handleBack() {
        return false;
    }
}

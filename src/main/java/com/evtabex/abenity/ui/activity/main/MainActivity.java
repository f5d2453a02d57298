/*
 * Hosts the signed-in main screen: a drawer with a navigation fragment around a main container
 * where the Router swaps screens, plus a rotated member-card view for landscape. On create it
 * records whether a tutorial was asked for. Then, after the Firebase dynamic-link lookup or
 * straight away, it sends a user without a token to login or custom registration. A signed-in user
 * instead gets the API token set, user data loaded and the launch intent routed to a screen.
 * Incoming intents pass through the session URI, which isViewIntentWithHost fills and
 * processIntent consumes. A location denial arrives as a local broadcast, waits for the tutorial
 * if one is pending, then goes through a disclosure dialog to the runtime request, whose grant is
 * passed to the session's listeners.
 */
package com.evtabex.abenity.ui.activity.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hotchemi.android.rate.StoreType;

import com.abenity.farmersfederationalabama.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.evtabex.abenity.session.NotificationEnabledListener;
import com.evtabex.abenity.session.UseCurrentLocationListener;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.Permissions;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.service.LocationUpdateService_;
import com.evtabex.abenity.service.NearbyNotificationService_;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.activity.login.LoginActivity_;
import com.evtabex.abenity.ui.activity.registration.CustomRegistrationActivity_;
import com.evtabex.abenity.ui.fragment.dialog.MembershipCardDialog;
import com.evtabex.abenity.ui.fragment.ads.offers.OfferScreenType;
import com.evtabex.abenity.ui.fragment.location.LocationDisclosureDialog;
import com.evtabex.abenity.ui.fragment.navigation.NavigationFragmentBase;
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem;
import com.evtabex.abenity.ui.fragment.tutorial.TutorialDialogFragment;
import com.evtabex.abenity.ui.view.CustomDrawerLayout;
import com.evtabex.abenity.ui.view.LandscapeConciergeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AbsActivity implements NotificationEnabledListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set when a denial broadcast arrives while the tutorial is pending; the tutorial's dismiss
     * listener then checks location permission and clears it.
     */
    private boolean locationPermissionDenied = false;

    protected CustomDrawerLayout drawerLayout;

    protected FrameLayout mainContainer;

    protected LandscapeConciergeView rotatedView;

    /**
     * True while the landscape member card replaces the drawer layout; onConfigurationChanged uses
     * it so each orientation change switches views at most once.
     */
    protected boolean memberCardShown = false;
    /**
     * While true, dispatchTouchEvent drops every touch; onStop clears it so the screen does not
     * stay locked across a stop.
     */
    protected boolean touchLocked = false;
    /**
     * Set when handleDynamicLink sends a tokenless user to login, so setNavigationFragment skips
     * the rate dialog.
     */
    protected boolean loginRedirected = false;
    /**
     * Saved under TUTORIAL_KEY and restored in onCreate, so a recreated screen does not show the
     * tutorial a second time.
     */
    private boolean tutorialShown = false;
    /**
     * Set in onCreate from the launch intent's BUNDLE_SHOW_TUTORIAL extra when the tutorial has
     * not been shown; cleared when the tutorial dialog is dismissed.
     */
    private boolean tutorialRequested = false;

    /**
     * Receives LOCAL_LOCATION_PERMISSION_ACTION only between onResume and onPause.
     */
    private BroadcastReceiver locationPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent receiverIntent) {
            // A missing extra counts as granted, so only an explicit false goes on to ask again.
            boolean permissionGranted =
                    receiverIntent.getBooleanExtra("LOCATION_PERMISSION_GRANTED_KEY", true);

            if (permissionGranted)
                return;

            // While a tutorial is pending the prompt is deferred: the flag makes the tutorial's
            // dismiss listener call checkLocationPermission instead.
            if (tutorialRequested) {
                locationPermissionDenied = true;
            } else
                checkLocationPermission();
        }
    };

    public NavigationFragmentBase navigationFragment;

    @Override
    protected void onStart() {
        super.onStart();
        // Both services run only for a signed-in session; logout stops them again.
        if (session.hasToken()) {
            startLocationUpdates();
            startNearbyService();
        }
    }

    /**
     * Called from MainActivity_.onViewChanged once the drawer and container are bound. A pending
     * deep-link URI skips both the tutorial and the rate dialog.
     */
    protected void setNavigationFragment(NavigationFragmentBase navigationFragment) {
        this.navigationFragment = navigationFragment;
        navigationFragment.setupDrawer(drawerLayout, mainContainer);
        if (session.getUri() != null)
            return;

        // The rate dialog is tried only when no tutorial opens.
        if (!openTutorial() && !loginRedirected)
            showRateDialog();
    }

    /**
     * Filled from the is_dl_firebase boolean resource before the base onCreate runs; it chooses
     * between the Firebase lookup and the plain intent path.
     */
    protected boolean dynamicLinksEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning the alerts off stops the nearby service (onNotificationEnabledChanged)
        session.registerListener(this);

        // Counts this open for signed-in users and may present the perks setup prompt.
        showSetupPrompt();

        if (savedInstanceState != null) {
            tutorialShown = savedInstanceState.getBoolean("TUTORIAL_KEY", false);
        }

        // tutorialShown is restored first, so a screen made anew after its tutorial asks for none.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean showTutorial = bundle.getBoolean("BUNDLE_SHOW_TUTORIAL", false);
            if (showTutorial && !tutorialShown)
                tutorialRequested = true;
        }

        // Both branches end in handleDynamicLink; with Firebase it runs only when the lookup
        // completes, which may be after onCreate has returned.
        if (dynamicLinksEnabled) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                    .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                        @Override
                        public void onComplete(Task<PendingDynamicLinkData> task) {
                            handleDynamicLink(task);
                        }
                    });
        } else {
            handleDynamicLink(null);
        }
    }

    /**
     * A null task, a failed lookup and a result without data all take the fallback path, so
     * handleDynamicLink(null) behaves as if no link was found.
     */
    private void handleDynamicLink(Task<PendingDynamicLinkData> task) {
        // Fallback path: no dynamic link data. A plain VIEW intent whose host parses as an offer
        // screen type is stored in the session so processIntent can open it after login or now.
        if (task == null || !task.isSuccessful() || task.getResult() == null) {
            if (isViewIntentWithHost(getIntent()))
                session.setUri(getIntent().getData());

            if (!session.hasToken()) {
                Router.getInstance().startActivity(LoginActivity_.class);
                loginRedirected = true;
            } else
                proceedToHome();

            return;
        }
        Uri deepLink = task.getResult().getLink();
        // Strip the scheme, the registration code and any path to get the program url
        String programUrl = deepLink.toString().replaceFirst("^(http[s]?://)", "")
                .replaceFirst("(/\\?regcode.*)|(/.*$)", "");
        String signupCode = deepLink.getQueryParameter("regcode");

        Log.d(TAG, String.format("Scheme: %s", deepLink.getScheme() == null ? "null" : deepLink.getScheme()));
        Log.d(TAG, String.format("Program Url: %s", programUrl));
        Log.d(TAG, String.format("Code: %s", signupCode == null ? "null" : signupCode));
        // A tokenless user goes to custom registration carrying the program url and code, with the
        // extra flag marking a start from a deep link.
        if (!session.hasToken()) {
            Bundle bundle = new Bundle(1);
            bundle.putString("BUNDLE_CUSTOM_PROGRAM_KEY", programUrl);
            bundle.putString("BUNDLE_CUSTOM_REG_CODE", signupCode);
            bundle.putBoolean("BUNDLE_CUSTOM_IS_FROM_DEEP_LINK", true);
            Router.getInstance().startActivityWithFlags(CustomRegistrationActivity_.class, false,0, 0, bundle, true);
        } else
            proceedToHome();
    }

    /**
     * The token is set on the api first because loadUserData's requests need it. When
     * processIntent routes nothing the home screen is shown, and the last call stops the nearby
     * service if alerts are off.
     */
    private void proceedToHome() {
        api.setToken(session.getToken());
        loadUserData();
        if (!processIntent(getIntent()))
            Router.getInstance().replace(Screen.HOME, false, false);

        onNotificationEnabledChanged();
    }

    /**
     * Only signed-in users are counted and prompted; the rate library shows its dialog once 10
     * install days and 10 launches have passed, and reminds after 10 days.
     */
    private void showRateDialog() {
        Log.d(TAG, "processRateDialog");
        if (session.hasToken()) {
            Log.d(TAG, "tryingToShowRateDialog");
            hotchemi.android.rate.AppRate.with(this)
                    .setStoreType(StoreType.GOOGLEPLAY)
                    .setRemindInterval(10)
                    .setInstallDays(10)
                    .setLaunchTimes(10)
                    .setTitle("Rate this app")
                    .setMessage("Has SaveMore helped you save money?\n" +
                            "\n" +
                            "We'd love to hear from you!\n" +
                            "\n" +
                            "Please share your savings story by leaving a review or rating our app in the Play Store.\n" +
                            "\n" +
                            "For further assistance, email support@savemore.example")
                    .monitor();
            hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so denials are acted on only while this screen
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver((locationPermissionReceiver),
                new IntentFilter("LOCAL_LOCATION_PERMISSION_ACTION"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the restore in onCreate keeps a recreated screen from asking for
        // the tutorial again.
        outState.putBoolean("TUTORIAL_KEY", tutorialShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationPermissionReceiver);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent reaching the running activity is routed at once; a matching VIEW URI is first
        // put into the session, where processIntent reads it.
        if (isViewIntentWithHost(intent))
            session.setUri(intent.getData());
        processIntent(intent);
    }

    /**
     * True only for an ACTION_VIEW intent with data whose host OfferScreenType.parse maps to a
     * type; any exception during the check yields false.
     */
    private boolean isViewIntentWithHost(Intent intent) {
        try {
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    OfferScreenType screenType = OfferScreenType.parse(uri.getHost());
                    if (screenType != null)
                        return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Checks in priority order: the show-popular action, then a pending session URI, then provider
     * and offer extras. The return value says whether a screen was replaced, which lets
     * proceedToHome fall back to HOME.
     */
    private boolean processIntent(Intent intent) {
        Log.d(TAG, String.format("processIntent(%s)", intent.getAction() == null ? "null" : intent.getAction()));
        if ("com.evtabex.abenity.receiver.ACTION_SHOW_POPULAR".equals(intent.getAction())) {
            // The stored next notification date is cleared before the popular screen opens.
            session.clearNextNotificationDate();
            Router.getInstance().replace(Screen.POPULAR, false, false);
            return true;
        } else if (session.getUri() != null) {
            Uri uri = session.getUri();
            OfferScreenType screenType = OfferScreenType.parse(uri.getHost());
            Bundle bundle = new Bundle();
            // Vendor and offer screens take their id from the URI's last path segment; other types
            // carry only the screen type ordinal.
            if (screenType == OfferScreenType.VENDOR || screenType == OfferScreenType.OFFER)
                bundle.putString("BUNDLE_OFFER", uri.getLastPathSegment());
            bundle.putInt("BUNDLE_SCREEN_TYPE", screenType.ordinal());
            Router.getInstance().replace(Screen.HOME_DETAIL, bundle, false, false);
            // The URI is consumed so the next processIntent or setNavigationFragment call does not
            // act on it again.
            session.setUri(null);
            return true;
        } else {
            // -1 marks an absent extra. Both ids must be zero or more to open the perks alert;
            // provider 5 with no offer id gives offerId -1, falls through and returns false.
            long providerId = intent.getLongExtra("BUNDLE_PROVIDER_ID", -1);
            long offerId = intent.getLongExtra("BUNDLE_PROVIDER_OFFER_ID", -1);
            Integer notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);

            if (providerId >= 0 && offerId >= 0) {
                Bundle bundle = new Bundle(2);
                bundle.putLong("BUNDLE_PROVIDER_ID", providerId);
                bundle.putLong("BUNDLE_PROVIDER_OFFER_ID", offerId);

                // The id is dropped from the session's list, so logout no longer cancels that
                // notification.
                if (notificationId >= 0)
                    session.removeNotificationId(notificationId);
                Router.getInstance().replace(Screen.PERKS_ALERT, bundle, false, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true, opening the drawer and the tutorial, only when one was requested and not yet
     * shown; tutorialShown is set at once, so a second call returns false.
     */
    public boolean openTutorial() {
        if (!tutorialRequested || tutorialShown)
            return false;
        getIntent().getExtras();
        setNavigationDrawerOpen(false);
        tutorialShown = true;
        return true;
    }

    /**
     * Every call ends by showing the tutorial dialog, so this serves the tutorial path;
     * openNavigationDrawer opens the drawer without it.
     */
    public void setNavigationDrawerOpen(boolean animate) {
        drawerLayout.openDrawer(Gravity.START, animate);
        // The drawer opens either way; opened at once no slide moves the main container, so it is
        // shifted by the drawer width here.
        if (!animate)
            mainContainer.setTranslationX(getResources().getDimensionPixelSize(R.dimen.navigation_fragment_width));
        showTutorialDialog();
    }

    /**
     * On dismiss, a denial deferred by the receiver is acted on, then both flags are reset so
     * later denials ask right away.
     */
    protected void showTutorialDialog() {
        TutorialDialogFragment dialogFragment = new TutorialDialogFragment();
        dialogFragment.setListener(new TutorialDialogFragment.DismissListener() {
            @Override
            public void onTutorialDismissed() {
                if (locationPermissionDenied)
                    checkLocationPermission();
                tutorialRequested = false;
                locationPermissionDenied = false;
            }
        });
        dialogFragment.show(getFragmentManager(), TutorialDialogFragment.class.getSimpleName());
    }

    /**
     * Opens the drawer and toggles the soft keyboard, which hides it again if it was already
     * showing.
     */
    public void showNavigationWithKeyboard() {
        drawerLayout.openDrawer(Gravity.START, true);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput
                (0, 0);
    }

    public void openNavigationDrawer() {
        drawerLayout.openDrawer(Gravity.START, true);
    }

    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        if (navigationFragment != null)
            navigationFragment.setupToolbar(toolbar);
    }

    /**
     * Needs navigationFragment to be set, unlike setupToolbar, onNavigate and onStackChanged,
     * which check for null.
     */
    public void refreshNavigation() {
        navigationFragment.closeDrawerIfOpen();
    }

    protected void loadUserData() {
        // session.reset in logout clears the deep link URI, and processIntent lets go of it once
        // opened, so it is read now and restored to survive re-login.
        final Uri uri = session.getUri();
        api.loadUserLocation(new EmptyApiCallback<UserLocation>() {
            @Override
            public void onError(ApiErrorException e) {
                try {
                    if (e.getResponse() != null && e.getResponse().getStatusCode() != null) {
                        int statusCode = e.getResponse().getStatusCode().value();
                        // Any 4xx status, such as 401 or 404, is taken as an expired token; 5xx
                        // answers and responses without a status do nothing.
                        if (statusCode >= 400 && statusCode < 500) {

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("TOKEN_EXPIRED", true);
                            logout(bundle);
                            // This must come after logout, because logout's session.reset clears
                            // the URI that is being restored here.
                            session.setUri(uri);
                        }
                    }
                } catch (IOException exc) {
                    exc.printStackTrace();
                }
            }

            @Override
            public void onSuccess(UserLocation userLocation) {
                super.onSuccess(userLocation);
                session.setUserLocation(userLocation);
            }
        });

        // The requests run independently, and each one stores its result in the session only on
        // success.
        api.loadCategories(new EmptyApiCallback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                super.onSuccess(categories);
                session.setCategories(categories);
            }
        });
        loadSettings();
        api.loadPermissions(new EmptyApiCallback<Permissions>() {
            @Override
            public void onSuccess(Permissions result) {
                super.onSuccess(result);
                session.setPermissions(result);
            }
        });
    }

    /**
     * Shown notifications are cancelled before session.reset, since the reset drops the stored
     * ids. Then both services stop, the api token is cleared and login opens with the given
     * bundle.
     */
    public void logout(Bundle bundle) {
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (Integer id : session.getNotificationIds()) {
            mgr.cancel(id);
        }
        session.reset();
        stopLocationUpdates();
        stopNearbyService();
        api.setToken(null);
        Router.getInstance().startActivityWithAnimation(LoginActivity_.class, true, R.anim.anim_stay_on_slide, R.anim.slide_from_bottom, bundle);
    }


    /**
     * Swaps the drawer layout for the rotated card and opens the card dialog; tapping the card
     * opens it again. The Router's dialog is hidden rather than dismissed, so the return to
     * portrait can show it again.
     */
    public void showMemberCard() {
        rotatedView.setVisibility(View.VISIBLE);
        drawerLayout.setVisibility(View.GONE);
        rotatedView.showCard();
        memberCardShown = true;
        rotatedView.setOnClickListenerMemberCard(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembershipCardDialog.newInstance(null).show(getSupportFragmentManager(), "0");
            }
        });
        MembershipCardDialog.newInstance(null).show(getSupportFragmentManager(), "0");
        AlertDialog dialog = Router.getInstance().getDialog();
        if (dialog != null)
            dialog.hide();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Back in portrait the card is torn down and the hidden Router dialog is shown again;
        // memberCardShown turns false here, but the landscape check below cannot match a portrait
        // change.
        if (memberCardShown && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotatedView.setVisibility(View.GONE);

            drawerLayout.setVisibility(View.VISIBLE);

            memberCardShown = false;
            rotatedView.setOnClickListenerMemberCard(null);
            AlertDialog dialog = Router.getInstance().getDialog();
            if (dialog != null)
                dialog.show();
        }
        super.onConfigurationChanged(newConfig);


        // Entering landscape shows the card once; further landscape changes are ignored while
        // memberCardShown stays true.
        if (!memberCardShown && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            showMemberCard();


    }

    @Override
    public int getLayoutId() {
        return R.id.flMainContainer;
    }

    @Override
    public void onNavigate(Screen newScreen) {
        super.onNavigate(newScreen);
        if (navigationFragment != null)
            navigationFragment.onNavigate(newScreen);
    }

    @Override
    public void onStackChanged() {
        super.onStackChanged();
        if (navigationFragment != null)
            navigationFragment.onStackChanged();
    }


    public void navigateTo(NavigationItem screen, Long screenTypeId, Runnable action) {
        navigationFragment.navigateTo(screen, screenTypeId, action);
    }

    public NavigationFragmentBase getNavigationFragment() {
        return navigationFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super drops the event for every view while touches are
        // locked.
        return touchLocked || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unlockTouches();
    }

    public void lockTouches() {
        touchLocked = true;
    }

    public void unlockTouches() {
        touchLocked = false;
    }

    /**
     * Only ever stops the service; it starts again in onStart while a token exists.
     */
    @Override
    public void onNotificationEnabledChanged() {
        if (!session.getNotificationEnabled()) {
            NearbyNotificationService_.intent(this).stop();
        }
    }

    /**
     * Start failures are swallowed; the next onStart tries again.
     */
    public void startLocationUpdates() {
        try {
            LocationUpdateService_.intent(this).start();
        } catch (Exception ignore) {
        }
    }

    public void stopLocationUpdates() {
        LocationUpdateService_.intent(this).stop();
    }


    public void startNearbyService() {
        try {
            NearbyNotificationService_.intent(this).start();
        } catch (Exception ignore) {
        }
    }

    public void stopNearbyService() {
        NearbyNotificationService_.intent(this).stop();
    }

    @Override
    protected void onDestroy() {
        session.unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Only signed-in opens are counted, and the perks prompt is presented when the count equals 3:
     * opens one and two show nothing, the third shows it, and later opens do not.
     */
    private void showSetupPrompt() {
        if (!session.hasToken()) return;
        session.incrementOpenCount();
        int openCount = session.getOpenCount();
        Log.d("MainActivity", "Open count: " + openCount);
        if (openCount == 3) {

            AlertDialog alert =
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.perks_alert)
                            .setMessage(R.string.perks_alert_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.perks_alert_set_up_now,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The positive choice opens the category settings; the
                                            // negative button only closes the alert.
                                            Router.getInstance().navigate(Screen.SETTINGS_CATEGORIES, true);
                                        }
                                    }
                            )
                            .setNegativeButton(R.string.perks_alert_no_thanks, null)
                            .create();

            Router.getInstance().presentDialog(alert);
        }
    }

    /**
     * The disclosure dialog is shown until it is accepted once; acceptance is stored in the
     * session before the permission request.
     */
    private void checkLocationPermission() {
        if (session.isDisclosureShown())
            requestLocationPermissions();
        else {
            DialogInterface.OnClickListener acceptListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    session.acceptDisclosure();
                    requestLocationPermissions();
                }
            };

            LocationDisclosureDialog disclosureDialog = new LocationDisclosureDialog(acceptListener);
            disclosureDialog.show(getSupportFragmentManager(), "DISCLOSURE_DIALOG_TAG");
        }
    }

    /**
     * Request code 1 is matched in onRequestPermissionsResult. On Android 11 and later the copy
     * keeps only the first two entries, coarse and fine.
     */
    private void requestLocationPermissions() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // From Android 11 the system ignores a request that holds background location with the others.
        ActivityCompat.requestPermissions(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Arrays.copyOf(permissions, 2) : permissions,
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, coarse location, is checked; the outcome for fine or background
        // location does not matter. Null entries in the listener list are skipped.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED) {
            List<UseCurrentLocationListener> listeners = session.getUseCurrentLocationListeners();
            if (listeners == null || listeners.isEmpty())
                return;
            for (UseCurrentLocationListener listener : listeners) {
                if (listener != null) {
                    listener.onUseCurrentLocationChanged();
                }
            }
        }
    }
}

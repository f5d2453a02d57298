/*
 * Launches MainActivity_ with different intents through the ScreenTestBase helpers and checks
 * where each intent leads: login, home, an offer, a provider's offers, a registration form or the
 * perks alert setup. Tests that need a signed-in start call storeToken first. The others begin
 * with no token and, where the route goes on, sign in through the login screen. shown reads the
 * fragment in the main container, which is how the routes are told apart, and fragment switches
 * are awaited with waitFor rather than asserted at once.
 */
package com.evtabex.abenity.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.login.LoginActivity_;
import com.evtabex.abenity.ui.activity.registration.CustomRegistrationActivity_;
import com.evtabex.abenity.ui.fragment.category.CategoriesFragmentWrapper;
import com.evtabex.abenity.ui.fragment.home.HomeFragment;
import com.evtabex.abenity.ui.fragment.home.detail.OfferDetailFragment;
import com.evtabex.abenity.ui.fragment.provideroffers.ProviderOffersFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The launch routes of the main screen, and signing out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTestBase {

    /**
     * Null until a fragment is added; instanceof on null is false, so a waitFor on it simply keeps
     * polling.
     */
    private static Fragment shown(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flMainContainer);
    }

    @Test
    public void withoutATokenTheLauncherOpensTheLoginScreen() throws Exception {
        // With no stored token, the launch hands off to the login screen and finishes itself.
        MainActivity_ main = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(next(main) instanceof LoginActivity_);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withAStoredTokenTheLauncherShowsHome() throws Exception {
        storeToken("jane@example.org", "Sunflower2026");
        MainActivity_ main = launch(new Intent(Intent.ACTION_MAIN));
        waitFor("home", () -> shown(main) instanceof HomeFragment);
        assertEquals("portal.example", api.getDomain());
        // Once signed in, the launch starts no other activity and the api client takes the token's
        // domain.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLinkOpenedBeforeSignInOpensItsOfferAfterIt() throws Exception {
        MainActivity_ linked = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("perks://offer/5001")));
        LoginActivity_ login = (LoginActivity_) next(linked);
        // The link arrives while signed out. Offer id 5001 must survive the login screen and the
        // sign-in, and it reappears as the offer fragment's argument.
        signIn(login, "jane@example.org", "Sunflower2026");

        MainActivity_ main = (MainActivity_) next(login);
        waitFor("offer", () -> shown(main) instanceof OfferDetailFragment);
        assertEquals("5001", shown(main).getArguments().getString("BUNDLE_OFFER"));
    }

    @Test
    public void aPerksAlertOrLinkAfterALinkOpensItsOwnScreen() throws Exception {
        storeToken("jane@example.org", "Sunflower2026");
        // The controller is built directly, not through launch, so newIntent can deliver more
        // intents to the same running activity.
        ActivityController<MainActivity_> linked = Robolectric.buildActivity(MainActivity_.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("perks://offer/5004"))).setup();
        MainActivity_ main = linked.get();
        waitFor("offer", () -> shown(main) instanceof OfferDetailFragment);

        // An intent with a provider id and a provider offer id but no data leads to the provider
        // offers list. A vendor link then leads back to the offer detail, with the vendor id as
        // its argument.
        linked.newIntent(new Intent().putExtra("BUNDLE_PROVIDER_ID", 102L).putExtra("BUNDLE_PROVIDER_OFFER_ID", 7002L));
        waitFor("perks alert", () -> shown(main) instanceof ProviderOffersFragment);
        linked.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("perks://vendor/105")));
        waitFor("vendor", () -> shown(main) instanceof OfferDetailFragment);
        assertEquals("105", shown(main).getArguments().getString("BUNDLE_OFFER"));
    }

    @Test
    public void aRegistrationLinkWithoutATokenOpensItsProgramsFormWithTheCode() throws Exception {
        // The link carries a percent-encoded portal address in its link parameter. The expected
        // extras show that it is decoded: its host becomes the program key and its regcode
        // parameter becomes the code.
        MainActivity_ main = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.example/?link=https%3A%2F%2Fportal.example%2F%3Fregcode%3DFFA2026")));
        Activity registration = next(main);
        assertTrue(registration instanceof CustomRegistrationActivity_);
        assertEquals("portal.example", registration.getIntent().getStringExtra("BUNDLE_CUSTOM_PROGRAM_KEY"));
        assertEquals("FFA2026", registration.getIntent().getStringExtra("BUNDLE_CUSTOM_REG_CODE"));
    }

    @Test
    public void theThirdSignedInOpenOffersToSetUpPerksAlerts() throws Exception {
        // Three launches in a row with a stored token. The first two leave no alert dialog; the
        // third shows the perks alert prompt, and its positive button opens the categories screen.
        storeToken("jane@example.org", "Sunflower2026");
        launch(new Intent(Intent.ACTION_MAIN));
        launch(new Intent(Intent.ACTION_MAIN));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity_ third = launch(new Intent(Intent.ACTION_MAIN));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(third.getString(R.string.perks_alert), String.valueOf(shadowOf(prompt).getTitle()));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("alert categories", () -> shown(third) instanceof CategoriesFragmentWrapper);
    }

    @Test
    public void logoutFromTheDrawerCancelsAlertsAndReturnsToLogin() throws Exception {
        storeToken("jane@example.org", "Sunflower2026");
        MainActivity_ main = launch(new Intent(Intent.ACTION_MAIN));
        // A notification posted under id 7 and recorded in the session gives logout something to
        // cancel.
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(7, new Notification.Builder(main, "alerts").setSmallIcon(R.mipmap.ic_launcher).build());
        session.addNotificationId(7);

        RecyclerView menu = main.findViewById(R.id.rwNavigationList);
        // The list is scrolled to its end, where the row is looked for. Each poll idles the main
        // looper for 20 ms so the scroll and the layout can run.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        waitFor("logout row", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return findAny(menu, "Logout") != null;
        });
        View row = findAny(menu, "Logout");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();

        // Logout must open the login screen, clear the token, cancel notification 7 and stop a
        // service.
        assertTrue(next(main) instanceof LoginActivity_);
        assertNull(session.getToken());
        assertNull(shadowOf(notifications).getNotification(7));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void anExpiredTokenReturnsToLoginKeepingTheLink() throws Exception {
        // A token id the server rejects, in the same JSON fields a stored token uses, so the
        // launch meets it as an expired session.
        session.setToken(LoganSquare.parse("{\"token\":\"no-such-token\",\"domain\":\"portal.example\"}", Token.class));
        MainActivity_ main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("perks://vendor/301")));

        // The rejection sends the screen to login with TOKEN_EXPIRED set, clears the token, and
        // keeps the vendor link in the session for after sign-in.
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity_);
        assertTrue(login.getIntent().getBooleanExtra("TOKEN_EXPIRED", false));
        assertNull(session.getToken());
        assertEquals("perks://vendor/301", String.valueOf(session.getUri()));
    }
}

/*
 * Drives the login screen under Robolectric through helpers inherited from ScreenTestBase.
 * loginScreen builds the screen and signIn fills and submits the form. next gives the activity the
 * screen went on to start, waitFor polls a labelled condition, and session and api show what a
 * sign-in stored. Each test acts on views or dialogs, then checks the started activity, the stored
 * token and domain, or the dialog that appeared. dialogWith and press sit between the tests and
 * dialogs that appear or react later than the click that caused them.
 */
package com.evtabex.abenity.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity_;
import com.evtabex.abenity.ui.activity.webview.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The login screen's jobs, from the launcher against the stand-in member site.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTestBase {

    /**
     * Waits, with the title as its label, until the newest AlertDialog exists, is showing and has
     * exactly this title, then returns it. An older dialog with another title does not satisfy the
     * wait, so a test never acts on the wrong dialog.
     */
    private static AlertDialog dialogWith(String title) throws InterruptedException {
        waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // A dialog button's click reaches its listener through the main looper.
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openLoginShowsTheFormAndTappingTheVideoHidesIt() throws Exception {
        LoginActivity_ login = loginScreen();
        View form = login.findViewById(R.id.llShowSignInContainer);
        assertEquals(View.INVISIBLE, form.getVisibility());
        View assistance = login.findViewById(R.id.tvLoginAssistance);
        // Positions are captured before the click because the click starts the animation that
        // moves the assistance text.
        int[] at = new int[2], privacy = new int[2], register = new int[2], open = new int[2];
        assistance.getLocationOnScreen(at);
        login.findViewById(R.id.tvLoginPrivacy).getLocationOnScreen(privacy);
        login.findViewById(R.id.tvRegistration2).getLocationOnScreen(register);
        login.findViewById(R.id.btnOpenLoginView).getLocationOnScreen(open);

        // Worked example of the check below: with assistance at y 700, privacy at 900, register at
        // 1000 and the open button at 400, the expected translationY is 200 + 600 / 6 = 300,
        // within one pixel.
        login.findViewById(R.id.btnOpenLoginView).performClick();
        // The assistance text sets out from the privacy text's height, as from its centre across.
        assertEquals(privacy[1] - at[1] + (register[1] - open[1]) / 6f, assistance.getTranslationY(), 1f);
        // Both visibility and full alpha are required, so the fade-in must have finished and not
        // merely begun.
        waitFor("form", () -> form.getVisibility() == View.VISIBLE && form.getAlpha() == 1f);
        assertEquals(View.VISIBLE, assistance.getVisibility());

        // Tapping the background video reverses the reveal; only visibility is checked on the way
        // out.
        login.findViewById(R.id.lvvBackVideo).performClick();
        waitFor("form hidden", () -> form.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void signInKeepsTheTokenAndOpensMainWithTheTutorialRequested() throws Exception {
        LoginActivity_ login = loginScreen();
        // A correct password. The sign-in must store the token with its domain, point the api
        // client at that domain, load the member type into the settings, and hand off to
        // MainActivity_ with the tutorial extra while the login screen finishes.
        signIn(login, "jane@example.org", "Sunflower2026");

        MainActivity_ main = (MainActivity_) next(login);
        assertTrue(main.getIntent().getBooleanExtra("BUNDLE_SHOW_TUTORIAL", false));
        assertEquals("portal.example", session.getToken().getDomain());
        assertEquals("portal.example", api.getDomain());
        assertEquals("Family Member", session.getSettings().getMemberType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndOkFocusesTheUsername() throws Exception {
        LoginActivity_ login = loginScreen();
        signIn(login, "jane@example.org", "Sunflower");

        AlertDialog dialog = dialogWith("Sign In Failed");
        assertEquals("Error: Invalid username or password.", shadowOf(dialog).getMessage().toString());
        // Focus is moved to the password field first, so focus on the username afterwards can only
        // come from the OK button's listener.
        assertTrue(login.findViewById(R.id.etPassword).requestFocus());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.findViewById(R.id.etUsername).hasFocus());
        // A failed sign-in leaves no token in the session.
        assertNull(session.getToken());
    }

    @Test
    public void declinedTermsClearTheTokenAndStayAgreedTermsAreStoredAndOpenMain() throws Exception {
        LoginActivity_ login = loginScreen();
        signIn(login, "sam@example.org", "Orchard2027");
        // This account is answered with a terms prompt. Declining with the negative button must
        // undo what the sign-in set (token and api domain), close the progress dialog, and keep
        // the login screen open.
        press(dialogWith("Terms and Conditions"), DialogInterface.BUTTON_NEGATIVE);
        assertNull(session.getToken());
        assertNull(api.getDomain());
        assertFalse(login.isFinishing());
        // Nothing modal is left over the login screen.
        assertFalse(login.progressDialog.isShowing());

        // The fields still hold the first attempt's entries, so submitting again brings the prompt
        // back; accepting it opens the main screen.
        login.findViewById(R.id.btnSign).performClick();
        press(dialogWith("Terms and Conditions"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(next(login) instanceof MainActivity_);
        // The site has the acceptance: the next sign-in asks no more.
        session.setToken(null);
        LoginActivity_ again = loginScreen();
        signIn(again, "sam@example.org", "Orchard2027");
        assertTrue(next(again) instanceof MainActivity_);
    }

    @Test
    public void assistanceAndPrivacyOpenTheirPagesInTheWebView() throws Exception {
        LoginActivity_ login = loginScreen();
        // The privacy link is reachable without opening the form, and its page loads in the
        // embedded display mode.
        login.findViewById(R.id.tvLoginPrivacy).performClick();
        Activity privacy = next(login);
        assertTrue(privacy instanceof WebViewActivity_);
        assertEquals("https://portal.example/perks/privacy-policy?display=embed",
                shadowOf(find(privacy.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // The assistance link is only shown with the form open, so the form is opened and awaited
        // before the click. Only the path and query of its page are checked.
        login.findViewById(R.id.btnOpenLoginView).performClick();
        waitFor("assistance", () -> login.findViewById(R.id.tvLoginAssistance).isShown());
        login.findViewById(R.id.tvLoginAssistance).performClick();
        Activity assistance = next(login);
        assertTrue(shadowOf(find(assistance.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
                .endsWith("/perks/support/forgot-password?display=embed"));
    }

    @Test
    public void registerAndRenewOpenRegistrationAndItsResultSignsIn() throws Exception {
        LoginActivity_ login = loginScreen();
        // The register link starts RegistrationActivity_ for a result with request code 10 and no
        // renew flag. The renew link starts the same flow with the flag set.
        login.findViewById(R.id.tvRegistration2).performClick();
        ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegistrationActivity_.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(10, register.requestCode);
        assertFalse(register.intent.getBooleanExtra("INTENT_RENEW", false));
        login.findViewById(R.id.tvRenew2).performClick();
        assertTrue(shadowOf(login).getNextStartedActivityForResult().intent.getBooleanExtra("INTENT_RENEW", false));

        // Emptying the queue of started activities means the activity checked below can only be
        // one started in answer to the result.
        shadowOf(login).clearNextStartedActivities();
        // The result is delivered for the register request with result code 100 and the new
        // credentials in its extras. The screen signs in with them, stores a token and opens the
        // main screen.
        shadowOf(login).receiveResult(register.intent, 100, new Intent()
                .putExtra("INTENT_REGISTER_RESULT_LOGIN", "jane@example.org")
                .putExtra("INTENT_REGISTER_RESULT_PASS", "Sunflower2026"));
        assertTrue(next(login) instanceof MainActivity_);
        assertNotNull(session.getToken());
    }
}

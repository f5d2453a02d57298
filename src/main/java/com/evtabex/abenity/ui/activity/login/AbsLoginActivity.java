/*
 * Shared sign-in screen. It plays a background video with timed title captions, signs the user in,
 * and waits for both the settings and the user profile before asking for terms acceptance or
 * opening the main activity. login (reading the form) and loginWith/performLogin (given
 * credentials) both obtain a token, store it in session and api, and then fire loadSettings and
 * loadUser together. onSettingsLoaded and onUserLoaded each record their half and call
 * continueAfterLoad only once the other half is present. The progress dialog opened in each
 * sign-in's onStart is kept in progressDialog and dismissed by whichever error, terms or
 * navigation path ends the flow.
 */
package com.evtabex.abenity.ui.activity.login;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.analytics.AnalyticsTracker;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.models.User;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.network.LoggingInterceptor;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.activity.login.form.LoginFormAnimator;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.view.LoopVideoView;
import com.evtabex.abenity.ui.view.listener.VideoFrameListener;

public abstract class AbsLoginActivity extends AbsActivity {

    /**
     * The caption timing in startVideoAnimation reads this view's playback position.
     */
    protected LoopVideoView videoView;

    protected ImageView logoView;

    protected TextView titleText;

    /**
     * login reads this field; its error path hides the cursors of both fields until the error
     * dialog is confirmed.
     */
    protected EditText emailField;

    protected EditText passwordField;

    /**
     * Assigned in each sign-in's onStart; the error, terms and continue paths dismiss it assuming
     * it was set.
     */
    protected ProgressDialog progressDialog;

    /**
     * Used to show and hide the form, hide the keyboard and focus the username after an error.
     */
    public abstract LoginFormAnimator getLoginView();

    /**
     * Both are unboxed in initViews, so they must be non-null before it runs.
     */
    protected Boolean titleVisible;
    protected Boolean logoVisible;

    /**
     * currentUser and settingsLoaded are the two halves of the join between the parallel user and
     * settings replies. Both are reset before each sign-in, so a previous attempt cannot complete
     * the join early.
     */
    protected User currentUser;
    protected boolean settingsLoaded;

    protected void initViews() {
        // The caption animation starts only when the video reports that it has started.
        videoView.setListener(new VideoFrameListener() {
            @Override
            public void onVideoStarted(int resourceId) {
                startVideoAnimation();
            }
        });
        logoView.setVisibility(logoVisible ? View.VISIBLE : View.GONE);
        titleText.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // always reset our token on the login activity
        api.setToken(null);

        // load settings
        loadSettings();

        // attempts to login the user if the user came from register
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Auto-login needs both extras. Only the password is removed afterwards, so a later
            // read of this intent finds no password and does not sign in again.
            String login = getIntent().getExtras().getString("INTENT_REGISTER_RESULT_LOGIN", null);
            String password = getIntent().getExtras().getString("INTENT_REGISTER_RESULT_PASS", null);

            if (login != null && password != null) {
                loginWith(login, password);
                getIntent().removeExtra("INTENT_REGISTER_RESULT_PASS");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.setScreen(this, "Login");

        // Playback is started in both onStart and onResume and paused in onPause, so the video
        // resumes whenever the screen comes back.
        videoView.startPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoView.startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pausePlayback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from request 10 means registration finished.
        if (requestCode == 10 && resultCode == 100)
            loginWith(data.getStringExtra("INTENT_REGISTER_RESULT_LOGIN"),
                    data.getStringExtra("INTENT_REGISTER_RESULT_PASS"));
    }

    protected void loginWith(String login, String password) {
        // Delegates to performLogin, which takes the credentials as arguments instead of reading
        // the form fields.
        performLogin(login, password);
    }

    /**
     * Empty hook; resetLogin in a subclass calls it.
     */
    protected void onLoginReset() {
    }

    protected void openForgotPassword() {
        Router.getInstance().openUrl(LinkTarget.ACTIVITY,
                "https://discounts.perks.example/perks/support/forgot-password?display=embed", null, false, true);
    }

    protected void openPrivacyPolicy() {
        // The privacy policy URL is built from a format string resource filled with the session
        // host.
        Router.getInstance().openUrl(LinkTarget.ACTIVITY,
                String.format(getString(R.string.login_privacy_policy_url_format), session.getHost()), null, false,
                true);
    }

    protected void showLoginForm() {
        getLoginView().showForm();
    }

    protected void hideLoginForm() {
        getLoginView().hideForm();
    }

    /**
     * Frame marks for one caption. It fades in from enterStart (fully opaque at fullFrame) while
     * shrinking until enterEnd, holds, then fades out from exitStart to exitEnd. The title is
     * upper-cased once, here.
     */
    private static class VideoSection {
        String title;
        int enterStart, enterEnd, fullFrame, exitStart, exitEnd;
        public VideoSection(String theTitle, int startEnter, int endEnter, int fullyVisibleFrame, int startExit, int endExit) {
            title = theTitle.toUpperCase();
            enterStart = startEnter;
            enterEnd = endEnter;
            fullFrame = fullyVisibleFrame;
            exitStart = startExit;
            exitEnd = endExit;
        }
    }

    protected void startVideoAnimation() {
        // Converts playback milliseconds into video frame numbers.
        final float FPS = 23.976025f;
        // 982 / 23.976 ≈ 40.96 s; Math.ceil gives 41, so the animator runs for 41000 ms.
        final double fTotalSecs = 982 / FPS;

        // The animated values 0 to 982 are never read; the animator only supplies update ticks,
        // and each tick reads the real video position.
        ValueAnimator slideAnimator = ValueAnimator
                .ofInt(0, 982)
                .setDuration((int) (Math.ceil(fTotalSecs) * 1000));

        // The exit marks are written as a base frame plus 3, for example 76 + 3 = 79 for the first
        // section.
        final VideoSection[] sections = {
            new VideoSection("Discover", 13, 24, 19, 76  + 3, 85),
            new VideoSection("Vacation", 125, 137, 131, 189 + 3, 198),
            new VideoSection("Adventure", 250, 263, 256, 313 + 3, 322),
            new VideoSection("Explore", 365, 377, 371, 434 + 3, 443),
            new VideoSection("Save", 496, 508, 502, 557 + 3, 568),
            new VideoSection("Convenience", 627, 640, 633, 690 + 3, 699),
            new VideoSection("Wonder", 761, 773, 767, 825 + 3, 834),
            new VideoSection("Celebrate", 886, 897, 892, 949 + 3, 958),
        };

        // A one-element array, so the anonymous listener can advance the section index.
        final int[] index = {0};
        // The caption starts hidden until the first entrance.
        titleText.setAlpha(0f);

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Makes sure the caption text is set once per section, on the first tick that reaches
            // it.
            boolean titleSet = false;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Compared against frame marks; a position of 500 ms gives 500 × 23.976 / 1000 ≈
                // 11.99.
                final float frame = (videoView.getCurrentPosition() * FPS / 1000f);

                // After the last section ends, later ticks do nothing.
                if (index[0] >= sections.length) return;
                VideoSection section = sections[index[0]];

                if (! titleSet) {
                    titleText.setText(section.title);
                    titleSet = true;
                }

                // waiting for the entrance
                if (frame < section.enterStart) {
                    return;
                }

                // animating entrance
                if (frame < section.enterEnd) {
                    // Alpha ramps up to fullFrame, then stays at 1. Example for the first section:
                    // frame 16 gives (16−13)/(19−13) = 0.5.
                    if (frame < section.fullFrame)
                        titleText.setAlpha(
                                (frame - section.enterStart) /
                                        (section.fullFrame - section.enterStart));
                    else
                        titleText.setAlpha(1f);

                    // Scale falls from 10 at enterStart towards 1 at enterEnd. Example: frame 16
                    // gives 1 + (1 − 3/11)·9 ≈ 7.55.
                    float scale = 1f + ((1.f - (frame - section.enterStart) /
                            (section.enterEnd - section.enterStart)) * 9f);
                    titleText.setScaleX(scale);
                    titleText.setScaleY(scale);
                }

                // holding between entrance and exit
                else {
                    // Ticks land on discrete frames, so the entrance branch never sets scale
                    // exactly to 1; it is snapped here.
                    titleText.setScaleX(1f);
                    titleText.setScaleY(1f);

                    // waiting for the exit
                    if (frame < section.exitStart)
                        return;

                    // animating exit
                    if (frame < section.exitEnd) {
                        // Example for the first section: frame 82 gives 1 − (82−79)/(85−79) = 0.5.
                        titleText.setAlpha(1f - (frame - section.exitStart) /
                                (section.exitEnd - section.exitStart));
                    }

                    // section transition
                    else {
                        // The section is finished: hide the caption and advance, so the next tick
                        // sets the following title.
                        titleText.setAlpha(0f);
                        titleSet = false;
                        index[0]++;
                    }
                }
            }
        });

        slideAnimator.start();
    }

    protected String encodePlus(String input) {
        // A null input stays null.
        return input == null ? null : input.replaceAll("\\+", "\\+");
    }

    protected void login() {
        // Clears the join state before the request, so only replies from this attempt can trigger
        // continueAfterLoad.
        settingsLoaded = false;
        currentUser = null;

        // The email text goes through encodePlus; the password is sent exactly as typed.
        api.signIn(encodePlus(emailField.getText().toString()), passwordField.getText().toString(),
                "com.example.perks",
                new EmptyApiCallback<Token>() {
                    @Override
                    public void onStart() {
                        progressDialog = showSignInDialog();
                    }

                    @Override
                    public void onSuccess(Token data) {
                        // The token goes into the session and into the api client, so the
                        // follow-up settings and user requests use it.
                        session.setToken(data);
                        api.setToken(data);

                        // The settings and user requests run concurrently and may reply in either
                        // order; the join in onSettingsLoaded and onUserLoaded handles both
                        // orders.
                        api.loadSettings(new EmptyApiCallback<Settings>() {
                            @Override
                            public void onSuccess(Settings s) {
                                super.onSuccess(s);
                                session.setSettings(s);
                                onSettingsLoaded(s);
                            }
                            @Override
                            public void onError(ApiErrorException error) {
                                super.onError(error);
                                // A failure of either follow-up request only closes the progress
                                // dialog; the join is never completed.
                                progressDialog.dismiss();
                            }
                        });

                        api.loadUser(new EmptyApiCallback<User>() {
                            @Override
                            public void onSuccess(final User u) {
                                super.onSuccess(u);
                                onUserLoaded(u);
                            }

                            @Override
                            public void onError(ApiErrorException error) {
                                super.onError(error);
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(ApiErrorException error) {
                        // The cursors stay hidden while the error dialog is up; onConfirm restores
                        // them.
                        emailField.setCursorVisible(false);
                        passwordField.setCursorVisible(false);

                        getLoginView().hideKeyboard();

                        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                emailField.setCursorVisible(true);
                                passwordField.setCursorVisible(true);
                                getLoginView().focusUsername();
                            }
                        };

                        // A host-resolution failure in the cause's message gets the no-connection
                        // dialog instead of the server's text.
                        if (error != null && error.getCause() != null &&
                                error.getCause().getMessage() != null &&
                                error.getCause().getMessage().contains("Unable to resolve host")) {
                            Router.getInstance().showDialog(R.string.dialog_error_title,
                                    Integer.valueOf(R.string.dialog_error_no_connection_text),
                                    R.string.login_dialog_error_confirm_button_text, onConfirm);
                        } else {
                            String errorText;

                            try {
                                // strip quotes, backslashes and parenthesized details from the server
                                // message, then back off to a generic sign in error
                                String body = LoggingInterceptor.readText(error.getResponse().getBody());
                                // A body without "Error:" gets a contact-support sentence appended
                                // before cleaning.
                                if (!body.contains("Error:")) {
                                    body = body + " Please contact support@perks.example.";
                                }
                                // Example: a body of "Error: Bad login (code 12)" with its quotes
                                // becomes Error: Bad login. The .* is greedy, so everything from
                                // the first " (" to the last ")" is dropped.
                                body = body.replaceAll("([\"\\\\]| \\(.*\\))", "");

                                errorText = body;
                            } catch (Exception ex) {
                                errorText = getResources().getString(R.string.login_dialog_error_text);
                            }
                            Router.getInstance().showDialog(R.string.login_dialog_error_title, errorText,
                                    R.string.login_dialog_error_confirm_button_text, onConfirm);
                        }

                        // The progress dialog is closed after the error dialog has been requested.
                        progressDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Same flow as login, but with credentials passed in, and the error path leaves the cursors
     * alone.
     */
    private void performLogin(String username, String password) {
        username = encodePlus(username);

        settingsLoaded = false;
        currentUser = null;

        api.signIn(username, password, "com.example.perks",
                new EmptyApiCallback<Token>() {
                    @Override
                    public void onStart() {
                        progressDialog = showSignInDialog();
                    }

                    @Override
                    public void onSuccess(Token data) {
                        session.setToken(data);
                        api.setToken(data);

                        api.loadSettings(new EmptyApiCallback<Settings>() {
                            @Override
                            public void onSuccess(Settings s) {
                                super.onSuccess(s);
                                session.setSettings(s);
                                onSettingsLoaded(s);
                            }
                            @Override
                            public void onError(ApiErrorException error) {
                                super.onError(error);
                                progressDialog.dismiss();
                            }
                        });

                        api.loadUser(new EmptyApiCallback<User>() {
                            @Override
                            public void onSuccess(final User u) {
                                super.onSuccess(u);
                                onUserLoaded(u);
                            }

                            @Override
                            public void onError(ApiErrorException error) {
                                super.onError(error);
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(ApiErrorException error) {
                        // Only the keyboard is hidden here; onConfirm just refocuses the username.
                        getLoginView().hideKeyboard();

                        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getLoginView().focusUsername();
                            }
                        };

                        if (error != null && error.getCause() != null &&
                                error.getCause().getMessage() != null &&
                                error.getCause().getMessage().contains("Unable to resolve host")) {
                            Router.getInstance().showDialog(R.string.dialog_error_title,
                                    Integer.valueOf(R.string.dialog_error_no_connection_text),
                                    R.string.login_dialog_error_confirm_button_text, onConfirm);
                        } else {
                            String errorText;

                            try {
                                // strip quotes, backslashes and parenthesized details from the server
                                // message, then back off to a generic sign in error
                                String body = LoggingInterceptor.readText(error.getResponse().getBody());
                                if (!body.contains("Error:")) {
                                    body = body + " Please contact support@perks.example.";
                                }
                                body = body.replaceAll("([\"\\\\]| \\(.*\\))", "");

                                errorText = body;
                            } catch (Exception ex) {
                                errorText = getResources().getString(R.string.login_dialog_error_text);
                            }
                            Router.getInstance().showDialog(R.string.login_dialog_error_title, errorText,
                                    R.string.login_dialog_error_confirm_button_text, onConfirm);
                        }

                        progressDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Continues only when the user reply has already arrived; otherwise onUserLoaded finishes the
     * join.
     */
    public void onSettingsLoaded(Settings s) {
        settingsLoaded = true;
        if (currentUser != null) continueAfterLoad();
    }

    /**
     * Continues only when the settings have already arrived; otherwise onSettingsLoaded finishes
     * the join.
     */
    public void onUserLoaded(final User user) {
        currentUser = user;
        if (settingsLoaded) continueAfterLoad();
    }

    public void continueAfterLoad() {
        // Both halves of the join are present here, so currentUser and the stored settings are
        // set.
        if (session.getSettings().isTermsAcceptanceRequired() &&
                !currentUser.isTermsAccepted()) {
            // Accept calls acceptTerms and decline calls declineTerms; in both cases the progress
            // dialog stays open until that path dismisses it.
            Router.getInstance().showTermsDialog(session,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            acceptTerms();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            declineTerms();
                        }
                    }, true
            );

        } else {
            // Main is started and this activity finished before the dialog is dismissed.
            goToMain();
            progressDialog.dismiss();
        }
    }

    private void acceptTerms() {
        // On success the flow goes to main. On failure a toast is shown and the terms are
        // declined. onFinish dismisses the dialog in either case.
        api.acceptTerms(new EmptyApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                goToMain();
            }

            @Override
            public void onError(ApiErrorException error) {
                super.onError(error);
                Toast.makeText(AbsLoginActivity.this, "Terms acceptance failed to save", Toast.LENGTH_LONG).show();
                declineTerms();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void declineTerms() {
        // Clears the token in the session and in the api client, leaving the user on the login
        // screen signed out.
        session.setToken(null);
        api.setToken(null);
        progressDialog.dismiss();
    }

    public void goToMain() {
        Bundle extras = new Bundle(1);

        // The tutorial flag is true only on the first login of a username on this device. The next
        // line records the name, so later logins get false.
        extras.putBoolean("BUNDLE_SHOW_TUTORIAL",
                !session.hasTutorialShownUser(currentUser.getUsername()));
        session.addTutorialShownUser(currentUser.getUsername());

        Intent intent = new Intent(AbsLoginActivity.this, MainActivity_.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing main instance.
        // finish() then takes the login screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    protected boolean resetCursorIfHidden() {
        // Restores both cursors when the email cursor was hidden by a sign-in error.
        if (! emailField.isCursorVisible()) {
            emailField.setCursorVisible(true);
            passwordField.setCursorVisible(true);
            return false;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        // Reports layout id 0 at this level.
        return 0;
    }
}

/*
 * Takes injected services and bound views in its own fields and copies them into the base class
 * fields in two steps. Services are copied in onCreate before super runs, and views in afterViews
 * before initViews. Each click handler forwards to one base action and has no logic of its own.
 */
package com.evtabex.abenity.ui.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.login.form.LoginFormBinder;
import com.evtabex.abenity.ui.view.LoopVideoView;

/**
 * Login screen whose fields and handlers LoginActivity_ binds; they are handed on to the names the
 * login base classes use.
 */
public class LoginActivity extends AbsLoginWithRegisterActivity {

    /**
     * Each of these is read only once, when it is copied into the base class's fields below.
     */
    protected boolean showIc;
    protected boolean showFlyText;
    protected ApiClient apiClient;
    protected AppSessionPreferences sessionPreferences;
    protected LoginFormBinder loginForm;

    protected LoopVideoView backVideo;
    protected EditText usernameInput;
    protected EditText passwordInput;
    protected TextView animationText;
    protected ImageView perksLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate already signs out through api, so the injected singletons go first.
        api = apiClient;
        session = sessionPreferences;
        loginView = loginForm;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are bound; initViews reads the copied fields, so the copies must come
     * first.
     */
    protected void afterViews() {
        videoView = backVideo;
        emailField = usernameInput;
        passwordField = passwordInput;
        titleText = animationText;
        logoView = perksLogo;
        logoVisible = showIc;
        titleVisible = showFlyText;
        initViews();
    }

    protected void onLoginAssistanceClick() {
        openForgotPassword();
    }

    protected void onLoginPrivacyClick() {
        openPrivacyPolicy();
    }

    protected void onOpenLoginViewClick() {
        showLoginForm();
    }

    /**
     * A tap on the video or on its logo closes the login form.
     */
    protected void onBackVideoClick() {
        hideLoginForm();
    }

    protected void onVideoLogoImageClick() {
        hideLoginForm();
    }

    protected void onSignClick() {
        login();
    }

    protected void onRegistrationClick() {
        openRegistration();
    }

    protected void onRenewClick() {
        openRenewal();
    }

    /**
     * Passes resetCursorIfHidden's boolean back unchanged as this handler's result.
     */
    protected boolean onCredentialsTouch() {
        return resetCursorIfHidden();
    }
}

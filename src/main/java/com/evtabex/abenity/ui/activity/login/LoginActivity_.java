/*
 * Activity subclass that, on creation, reads resource flags, gets the API client and session
 * preferences instances, creates the login form binder, makes the window fullscreen and inflates
 * the login layout. View binding goes through its own OnViewChangedNotifier. While onCreate runs,
 * that notifier is made current, so both this activity and the LoginFormBinder register with it.
 * Each setContentView variant then fires it. onViewChanged looks up the layout's views, stores
 * some in inherited fields, wires click and touch handlers to superclass methods, and ends with
 * afterViews(). Any view id absent from the layout leaves its field null and its handler unset.
 */
package com.evtabex.abenity.ui.activity.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.ui.activity.login.form.LoginFormBinder;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so lookups go through internalFindViewById, and OnViewChangedListener so it
 * is told when content is set.
 */
public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and is fired after each setContentView;
     * the field keeps it reachable after the static notifier is swapped back.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current static notifier and keeps the old one to restore.
        // Registrations made in initFromResources, including the one inside
        // LoginFormBinder.create, therefore land on viewInjector.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Runs before super.onCreate, so these fields are already set when the superclass's
        // onCreate runs.
        initFromResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations elsewhere do not attach to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which fires viewInjector and so binds
        // the views and calls afterViews(). Because this comes after super.onCreate, the view
        // fields are still null while that runs.
        setContentView(com.abenity.farmersfederationalabama.R.layout.activity_login);
    }

    /**
     * T is inferred from the assignment target, so a view whose class does not match the field
     * fails there with ClassCastException. An id absent from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initFromResources(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with the notifier made current in onCreate, that is, viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // showIc and showFlyText are read from bool resources before any view exists.
        showIc = resources_.getBoolean(com.abenity.farmersfederationalabama.R.bool.show_ic);
        showFlyText = resources_.getBoolean(com.abenity.farmersfederationalabama.R.bool.show_fly_text);
        apiClient = ApiClient.getInstance(this);
        sessionPreferences = AppSessionPreferences.getInstance(this);
        // Created while viewInjector is current, so the binder's own registration attaches to it
        // and the form views are bound on the same notification as this activity; extra is passed
        // as null.
        loginForm = LoginFormBinder.create(this, null);
        // Fullscreen flag is applied before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant calls super first, so the views exist when notifyViewChanged
        // runs onViewChanged on every registered listener.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These views are kept in superclass fields; any may be null if the layout lacks the id.
        backVideo = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.lvvBackVideo);
        usernameInput = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.etUsername);
        passwordInput = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.etPassword);
        animationText = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvAnimationText);
        perksLogo = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.ivPerksLogo);
        // Views needed only for attaching listeners stay local.
        View view_assistance = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvLoginAssistance);
        View view_privacy = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvLoginPrivacy);
        View view_openlogin = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.btnOpenLoginView);
        View view_sign = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.btnSign);
        View view_logo = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.ivVideoLogoImage);
        View view_registration = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvRegistration);
        View view_registration2 = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvRegistration2);
        View view_renew1 = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvRenew1);
        View view_renew2 = hasViews.internalFindViewById(com.abenity.farmersfederationalabama.R.id.tvRenew2);

        // Each listener is attached only when its view exists, so a layout may leave out any of
        // these controls.
        if (view_assistance != null) {
            view_assistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onLoginAssistanceClick();
                }
            });
        }

        if (view_privacy != null) {
            view_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onLoginPrivacyClick();
                }
            });
        }

        if (view_openlogin != null) {
            view_openlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onOpenLoginViewClick();
                }
            });
        }

        if (backVideo != null) {
            backVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onBackVideoClick();
                }
            });
        }

        if (view_sign != null) {
            view_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onSignClick();
                }
            });
        }

        if (view_logo != null) {
            view_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onVideoLogoImageClick();
                }
            });
        }

        // Both registration views lead to the same onRegistrationClick handler.
        if (view_registration != null) {
            view_registration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onRegistrationClick();
                }
            });
        }

        if (view_registration2 != null) {
            view_registration2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onRegistrationClick();
                }
            });
        }

        // Both renew views share onRenewClick.
        if (view_renew1 != null) {
            view_renew1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onRenewClick();
                }
            });
        }

        if (view_renew2 != null) {
            view_renew2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onRenewClick();
                }
            });
        }

        // Returns onCredentialsTouch's result as is. A true result consumes the touch, so the
        // EditText's own onTouchEvent does not run for it.
        if (usernameInput != null) {
            usernameInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View view, final MotionEvent event) {
                    return LoginActivity_.this.onCredentialsTouch();
                }
            });
        }

        // Password field shares the same touch handler as the username field.
        if (passwordInput != null) {
            passwordInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View view, final MotionEvent event) {
                    return LoginActivity_.this.onCredentialsTouch();
                }
            });
        }

        // Called last, after every field and listener is set.
        afterViews();
    }
}

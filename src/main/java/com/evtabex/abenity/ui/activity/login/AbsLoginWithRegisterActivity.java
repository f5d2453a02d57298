/*
 * Login screen variant that offers registration. It exposes its RenewLoginFormAnimator as the
 * login view and starts the registration activity for a result, either plainly or with the
 * INTENT_RENEW flag set to true. resetLogin only forwards to the onLoginReset hook.
 */
package com.evtabex.abenity.ui.activity.login;

import android.os.Bundle;

import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.activity.login.form.LoginFormAnimator;
import com.evtabex.abenity.ui.activity.login.form.RenewLoginFormAnimator;
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity_;

public abstract class AbsLoginWithRegisterActivity extends AbsLoginActivity {

    protected RenewLoginFormAnimator loginView;

    @Override
    public LoginFormAnimator getLoginView() {
        return loginView;
    }

    protected void resetLogin() {
        onLoginReset();
    }

    protected void openRegistration() {
        Router.getInstance().startActivityForResult(RegistrationActivity_.class, null);
    }

    protected void openRenewal() {
        Bundle bundle = new Bundle();
        // The INTENT_RENEW flag is the only difference from openRegistration, which passes no
        // bundle.
        bundle.putBoolean("INTENT_RENEW", true);

        Router.getInstance().startActivityForResult(RegistrationActivity_.class, bundle);
    }
}

/*
 * Login screen variant without registration, adding only a float offset that starts at zero.
 */
package com.evtabex.abenity.ui.activity.login;

public abstract class AbsLoginWithoutRegisterActivity extends AbsLoginActivity {

    protected float offset = 0.f;
}

/*
 * Concrete form animator that wires itself to the login layout. create() reads the
 * show_login_header and is_renew_enabled flags from resources. It also registers as a view-changed
 * listener with the current OnViewChangedNotifier, which during LoginActivity_.onCreate is the
 * activity's own. When the layout is set, onViewChanged fills the inherited view fields and
 * collects whichever renew texts exist. It then runs setInitialState and updateRenewVisibility,
 * which rely on the flags being loaded already.
 */
package com.evtabex.abenity.ui.activity.login.form;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFormBinder
        extends RenewLoginFormAnimator
        implements OnViewChangedListener
{
    private Context context;
    private Object extra;

    /**
     * Private; instances come from create(), and loading flags here registers the listener at
     * creation time.
     */
    private LoginFormBinder(Context context, Object extra)
    {
        this.context = context;
        this.extra = extra;
        loadFlags();
    }

    public static LoginFormBinder create(Context context, Object extra)
    {
        return new LoginFormBinder(context, extra);
    }

    private void loadFlags()
    {
        Resources resources_ = this.context.getResources();
        // Registration goes to whichever notifier is current, so create() must be called while the
        // intended notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // headerShown has to be set here because setInitialState unboxes it.
        headerShown = resources_.getBoolean(R.bool.show_login_header);
        renewEnabled = resources_.getBoolean(com.abenity.farmersfederationalabama.R.bool.is_renew_enabled);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        hiddenSignInContainer = hasViews.internalFindViewById(R.id.llHidedSignInContainer);
        shownSignInContainer = hasViews.internalFindViewById(R.id.llShowSignInContainer);
        usernameField = hasViews.internalFindViewById(R.id.etUsername);
        passwordLayout = hasViews.internalFindViewById(R.id.etPasswordLayout);
        openLoginButton = hasViews.internalFindViewById(R.id.btnOpenLoginView);
        perksLogo = hasViews.internalFindViewById(R.id.ivPerksLogo);
        // One view fills both the base assistanceText and the subclass's loginAssistanceText.
        loginAssistanceText = assistanceText = hasViews.internalFindViewById(R.id.tvLoginAssistance);
        videoLogoImage = hasViews.internalFindViewById(R.id.ivVideoLogoImage);
        signButton = hasViews.internalFindViewById(R.id.btnSign);
        headerOpened = hasViews.internalFindViewById(R.id.headerOpened);
        headerClosed = hasViews.internalFindViewById(R.id.headerClosed);
        privacyText = hasViews.internalFindViewById(R.id.tvLoginPrivacy);
        registrationText = hasViews.internalFindViewById(R.id.tvRegistration);
        registrationText2 = hasViews.internalFindViewById(R.id.tvRegistration2);
        List<TextView> views = new ArrayList<>();
        TextView renew1 = hasViews.internalFindViewById(R.id.tvRenew1);
        TextView renew2 = hasViews.internalFindViewById(R.id.tvRenew2);
        // Only renew views present in the layout are added, so the list holds zero to two items;
        // if only tvRenew2 exists it becomes index 0.
        if (renew1 != null)
        {
            views.add(renew1);
        }
        if (renew2 != null)
        {
            views.add(renew2);
        }

        // The subclass's loginButton is the same open-login button the base class animates.
        loginButton = openLoginButton;
        renewTexts = views;

        // Must run after all fields are set: it creates the RenewLayoutMetrics through
        // createMetrics and touches the container and header views.
        setInitialState();
        updateRenewVisibility();
    }
}

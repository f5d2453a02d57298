/*
 * Picks the first screen of the registration flow and shows it through the router. With
 * INTENT_RENEW set to true in the extras, the renew screen is shown. Otherwise
 * needRegistrationCode chooses between the registration-code screen and the plain registration
 * screen. The toolbar's up arrow acts as back, and finishing plays a slide-to-bottom exit
 * animation.
 */
package com.evtabex.abenity.ui.activity.registration;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.activity.AbsActivity;

public class RegistrationActivity extends AbsActivity {

    /**
     * This must be assigned before onCreate runs, because a null value would throw when it is
     * unboxed in the branch below.
     */
    protected Boolean needRegistrationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("INTENT_RENEW", false)) {
            Router.getInstance().replace(Screen.RENEW, false, false);
        } else {
            if (needRegistrationCode) {
                Router.getInstance().replace(Screen.REGISTRATION_CODE, false, false);
            } else {
                Router.getInstance().replace(Screen.REGISTRATION, false, false);
            }
        }

    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.id.flMainContainer;
    }

    @Override
    public void finish() {
        super.finish();
        // It is called right after super.finish so that this exit animation is used when the
        // activity closes.
        overridePendingTransition(R.anim.anim_stay_on_slide, R.anim.slide_to_bottom);
    }

}

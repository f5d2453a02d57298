/*
 * Hosts the custom registration flow. On creation it checks the launching intent and copies the
 * program key, the optional registration code and the deep-link flag into a new bundle. It then
 * hands that bundle to the router, which shows the custom registration screen in place of the
 * current one. Every finish clears the session settings, so each run starts without the settings
 * left by the last one.
 */
package com.evtabex.abenity.ui.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.activity.AbsActivity;

public class CustomRegistrationActivity extends AbsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without extras there is no program key, so the activity closes before anything is
        // routed.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        String key = intent.getExtras().getString("BUNDLE_CUSTOM_PROGRAM_KEY", null);
        if (key == null) {
            finish();
            return;
        }

        // The code is optional and may stay null, and the deep-link flag below defaults to false
        // when absent.
        String code = intent.getExtras().getString("BUNDLE_CUSTOM_REG_CODE", null);

        Bundle bundle = new Bundle(1);
        bundle.putString("BUNDLE_CUSTOM_PROGRAM_KEY", key);
        bundle.putString("BUNDLE_CUSTOM_REG_CODE", code);
        bundle.putBoolean("BUNDLE_CUSTOM_IS_FROM_DEEP_LINK", intent.getExtras().getBoolean("BUNDLE_CUSTOM_IS_FROM_DEEP_LINK", false));
        Router.getInstance().replace(Screen.CUSTOM_REGISTRATION, bundle, false, false);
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
        // This runs on every finish, including the early exits in onCreate, so session must
        // already be assigned before onCreate starts.
        session.setSettings(null);
    }
}

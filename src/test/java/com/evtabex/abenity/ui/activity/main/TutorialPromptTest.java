package com.evtabex.abenity.ui.activity.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.fragment.tutorial.TutorialDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A first sign-in opens the tutorial; the location prompt asked for meanwhile follows its dismissal,
 * and is shown again when the screen is made anew.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialPromptTest extends ScreenTestBase {

    @Override
    protected Intent launchIntent() {
        // The same extra that the login screen adds after a sign-in.
        return super.launchIntent().putExtra("BUNDLE_SHOW_TUTORIAL", true);
    }

    @Test
    public void locationPromptWaitsForTheTutorialAndOutlivesARecreate() throws Exception {
        openMain(false);
        // The main screen posts the tutorial 150 ms after its views are set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The tutorial lives in the platform fragment manager, while the disclosure lives in the
        // support one.
        TutorialDialogFragment tutorial = (TutorialDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(TutorialDialogFragment.class.getSimpleName());
        assertNotNull(tutorial);
        // A denied permission arrives while the tutorial is up. Its disclosure must wait.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("LOCAL_LOCATION_PERMISSION_ACTION")
                .putExtra("LOCATION_PERMISSION_GRANTED_KEY", false));
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DISCLOSURE_DIALOG_TAG"));
        // Dismissing the tutorial lets the held-back disclosure show.
        tutorial.onAlternateAction();
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DISCLOSURE_DIALOG_TAG"));
        // Made anew from its saved state, as after the process was let go.
        controller.recreate();
        settle();
        // The activity field still points at the old instance, so the new one is taken from the
        // controller.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("DISCLOSURE_DIALOG_TAG"));
    }
}

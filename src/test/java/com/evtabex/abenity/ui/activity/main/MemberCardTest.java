/*
 * Checks what turning to landscape does on the main screen and how turning back restores it, using
 * the activity and controller that openMain sets up. turn changes the resource qualifiers and
 * replays the change through the controller. A message dialog from the Router is held across both
 * turns.
 */
package com.evtabex.abenity.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.fragment.dialog.MembershipCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Landscape shows the member card from the stand-in; portrait restores the screen and the dialog it hid.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest extends ScreenTestBase {

    /**
     * setQualifiers alone changes only the resources; configurationChange delivers the new
     * configuration to the running activity, and settle lets the queued work run before the
     * asserts.
     */
    private void turn(String orientation) throws Exception {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        settle();
    }

    @Test
    public void landscapeShowsTheCardAndPortraitRestores() throws Exception {
        openMain(false);
        // A dialog shown before the turn, which landscape must hide and portrait must show again.
        Router.getInstance().showMessageDialog("Notice", null, "OK");
        AlertDialog notice = Router.getInstance().getDialog();
        turn("+land");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flRotatedView).getVisibility());
        assertFalse(notice.isShowing());
        // The card dialog is found by fragment tag "0". Its message must hold the member's name,
        // number and expiry date.
        MembershipCardDialog card = (MembershipCardDialog) activity.getSupportFragmentManager().findFragmentByTag("0");
        String text = ((TextView) card.getDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("Jane Walker") && text.contains("100234") && text.contains("09/30/2029"));
        activity.findViewById(R.id.ivRequestSupport).performClick();
        settle();
        assertEquals("https://go.example/SupportTicket", shadowOf(activity).getNextStartedActivity().getStringExtra("BUNDLE_OPEN_URL"));

        turn("+port");
        assertEquals(View.GONE, activity.findViewById(R.id.flRotatedView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_layout).getVisibility());
        assertTrue(notice.isShowing());
    }
}

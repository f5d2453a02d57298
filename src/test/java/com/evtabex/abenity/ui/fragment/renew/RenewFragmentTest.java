/*
 * Builds RegistrationActivity_ from an intent with INTENT_RENEW set to true and fills its member
 * number, postal code and expiry date fields. It then presses the renew button twice, changing
 * only the postal code in between, and reads the dialog that each press shows.
 */
package com.evtabex.abenity.ui.fragment.renew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Renewal: a wrong postal code shows the site's error; the right inputs renew and close the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewFragmentTest extends ScreenTestBase {

    @Test
    public void renewalChecksInputsThenReturnsTheMemberId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity_.class).putExtra("INTENT_RENEW", true);
        // setup() takes the activity through create, start and resume, so its views exist before
        // any text is set in them.
        Activity activity = Robolectric.buildActivity(RegistrationActivity_.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etMemberNumber)).setText("100236");
        ((EditText) activity.findViewById(R.id.etPostalCode)).setText("36104");
        ((EditText) activity.findViewById(R.id.etExpirationDate)).setText("2029-03-31");
        activity.findViewById(R.id.btnRenew).performClick();
        // The expected text is the one the server's renewal check gives when the member number is
        // found but the postal code differs. The first press must therefore fail on the postal
        // code alone.
        assertEquals("The postal code does not match our records.", dialogMessage());

        ((EditText) activity.findViewById(R.id.etPostalCode)).setText("35816");
        activity.findViewById(R.id.btnRenew).performClick();
        // Only the postal code changed, so the number and date from the first press still apply.
        // The shown ID is the member_id of the renewal answer, which the server fills from the
        // member number.
        assertEquals("Member ID: 100236", dialogMessage());
        // isFinishing() being true is how the test sees that the screen closed after the renewal.
        assertTrue(activity.isFinishing());
    }
}

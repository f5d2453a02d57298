/*
 * Drives the code screen of the registration activity three times on one activity. An unknown code
 * shows the site's refusal, a failing check shows a retry message, and a known code opens the form
 * holding that code. The failure case swaps the fragment's codeService for an inline client whose
 * request reports start, error and finish at once. The shared api is restored before the last
 * step.
 */
package com.evtabex.abenity.ui.fragment.registration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.RegistrationCode;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration code: an unknown code shows the site's refusal, a known one opens the form with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationCodeFragmentTest extends ScreenTestBase {

    @Test
    public void unknownCodeIsRefusedKnownCodeOpensTheForm() throws Exception {
        // A local activity is used here, built fresh from the registration activity rather than
        // from the main screen.
        Activity activity = Robolectric.buildActivity(RegistrationActivity_.class).setup().get();
        EditText code = activity.findViewById(R.id.etRegistrationCode);

        code.setText("NOPE");
        activity.findViewById(R.id.btnSendCode).performClick();
        assertEquals("The registration code \"NOPE\" is not valid.", dialogMessage());

        // A check that fails says so.
        RegistrationCodeFragment screen = (RegistrationCodeFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        screen.codeService = new BaseApiClient() {
            @Override
            public void requestRegistrationCode(String domain, ApiCallback<RegistrationCode> callback) {
                callback.onStart();
                // The callbacks run synchronously inside the click, so the error message can be
                // read right after performClick.
                callback.onError(new ApiErrorException(null));
                callback.onFinish();
            }
        };
        activity.findViewById(R.id.btnSendCode).performClick();
        assertEquals("The registration code could not be checked. Please try again.", dialogMessage());
        // Restored so that the known code in the last step is checked by the usual api again.
        screen.codeService = api;

        code.setText("HARVEST");
        activity.findViewById(R.id.btnSendCode).performClick();
        // Awaited because the form appears only after the check answers. It is recognised by a
        // tvInput label holding the code.
        waitFor("form", () -> views(activity.getWindow().getDecorView(), R.id.tvInput).stream().anyMatch(v -> text(v).equals("HARVEST")));
    }
}

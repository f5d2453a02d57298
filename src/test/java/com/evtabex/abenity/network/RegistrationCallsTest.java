package com.evtabex.abenity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.RegisterResult;
import com.evtabex.abenity.models.RegistrationCode;
import com.evtabex.abenity.models.RenewResult;
import com.evtabex.abenity.models.registration.FormContent;
import com.evtabex.abenity.models.registration.RegistrationPageInfo;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Joining with a registration code and the dynamic form, and renewing a membership.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationCallsTest extends StandInCallsBase {

    // The values RegistrationAdapter collects from the form.
    private static Map<String, String> form(String email, String password, String confirm) {
        // The keys are the form's field names. Only email and the two passwords vary; the other
        // fields stay fixed.
        Map<String, String> form = new HashMap<>();
        form.put("firstname", "Ann");
        form.put("lastname", "Lee");
        form.put("u_email", email);
        form.put("postal_code", "36830");
        form.put("registration_code", "FFA2026");
        form.put("new_password", password);
        form.put("confirm_password", confirm);
        form.put("terms", "1");
        return form;
    }

    @Test
    public void registrationCodeKnownOrNot() throws Exception {
        // The code is sent in lower case and still accepted, so the lookup ignores case, at least
        // for this code.
        RegistrationCode code = ok(c -> api.requestRegistrationCode("ffa2026", c));
        assertNull(code.getError());
        assertEquals("portal.example", code.getProgramDomain());
        // An unknown code is still a successful call; the refusal comes in the result's error
        // text, not as an HTTP error.
        RegistrationCode unknown = ok(c -> api.requestRegistrationCode("NOPE", c));
        assertTrue(unknown.getError().contains("not valid"));
    }

    @Test
    public void formThenRegisterThenSignIn() throws Exception {
        RegistrationPageInfo page = ok(c -> api.loadRegistrationPage("portal.example", c));
        assertTrue(page.clientForm.formContent.sections.containsKey("password"));

        // nanoTime makes the address unique, so repeated runs against the same server state never
        // reuse an address that is already registered.
        String email = "ann" + System.nanoTime() + "@example.org";
        RegisterResult result = ok(c -> api.register("portal.example", form(email, "Peanut2027", "Peanut2027"), c));
        assertTrue(result.getSuccess().startsWith("Welcome, Ann"));
        // signIn goes through ok, so the new account must be able to sign in at once; its token
        // carries the program's domain.
        assertEquals("portal.example", signIn(email, "Peanut2027").getDomain());
    }

    // A form whose section and field are null in the JSON is written back with those nulls.
    @Test
    public void aFormWithANullSectionAndFieldIsWrittenBack() throws Exception {
        String json = "{\"sections\":{\"a\":{\"fields\":{\"f\":null}},\"b\":null}}";
        // The parsed form is serialized again and must match the input exactly, so null entries
        // must be written back rather than dropped, and key order must be kept.
        assertEquals(json, LoganSquare.serialize(LoganSquare.parse(json, FormContent.class)));
    }

    @Test
    public void registrationThatCannotReachTheSiteFails() throws Exception {
        // Only a failure is required; no status is checked because an unreachable site may leave
        // the error with no response.
        error((ApiCallback<RegisterResult> c) -> api.register("nowhere.example", form("ann@example.org", "Peanut2027", "Peanut2027"), c));
    }

    @Test
    public void registrationRejectedWithTheFieldErrorsTheFormShows() throws Exception {
        // The email is already taken and the two passwords differ, so the error body must hold an
        // entry for each of those fields.
        String body = body(error((ApiCallback<RegisterResult> c) -> api.register("portal.example", form("jane@example.org", "Peanut2027", "Peanut2028"), c)));
        JsonObject errors = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error");
        assertTrue(errors.has("u_email"));
        assertTrue(errors.has("confirm_password"));
    }

    @Test
    public void renewalChecksNumberPostalCodeAndExpiryDate() throws Exception {
        // A wrong postal code is refused with 422, and the same number and date with the right
        // code then succeed.
        assertEquals(422, status(error((ApiCallback<RenewResult> c) -> api.renewSubscription("100237", "36104", "2026-03-31", c))));
        RenewResult renewed = ok(c -> api.renewSubscription("100237", "36830", "2026-03-31", c));
        assertEquals("100237", renewed.getMemberId());
        // Renewal must leave the member able to sign in, which the helper asserts.
        signIn("lee@example.org", "Pecan2024");
    }
}

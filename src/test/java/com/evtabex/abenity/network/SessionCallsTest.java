package com.evtabex.abenity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.MembershipCardInfo;
import com.evtabex.abenity.models.Permissions;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.models.User;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in and what the app loads right after it, and the error answers its screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCallsTest extends StandInCallsBase {

    @Test
    public void signInGivesTokenThenMembersSettingsUserCardAndPermissions() throws Exception {
        // Sign-in must also set the client's domain from the token.
        Token token = signIn("jane@example.org", "Sunflower2026");
        assertEquals("portal.example", api.getDomain());
        assertNotNull(token.getTokenExpiration());

        Settings settings = ok(api::loadSettings);
        assertEquals("Family Member", settings.getMemberType());
        // The signed-in settings carry the password rules, including the minimum length.
        assertTrue(settings.getPasswordValidation().contains("min:8"));
        User user = ok(api::loadUser);
        assertEquals("Jane", user.getFirstname());
        assertTrue(user.isTermsAccepted());
        MembershipCardInfo card = ok(api::loadMembershipCard);
        assertEquals("100234", card.getMemberNumber());
        Permissions permissions = ok(api::loadPermissions);
        assertTrue(permissions.isSendInviteEnabled());
    }

    @Test
    public void publicSettingsWithoutToken() throws Exception {
        // With no token set, the public settings come back, and their member type differs from the
        // signed-in one.
        Settings settings = ok(api::loadSettings);
        assertEquals("Member", settings.getMemberType());
        assertEquals("Farmers Federation of Alabama", settings.getOrganizationName());
    }

    @Test
    public void wrongPasswordAnswers400WithTheMessageTheLoginShows() throws Exception {
        // Calls api.signIn directly, since the base helper would fail the test on an error; the
        // body is the assertion message so a mismatch shows what came back.
        ApiErrorException e = error((ApiCallback<Token> c) -> api.signIn("jane@example.org", "Sunflower", "com.example.perks", c));
        assertEquals(400, status(e));
        assertTrue(body(e), body(e).contains("Error: Invalid username or password."));
    }

    @Test
    public void expiredMemberIsToldToRenew() throws Exception {
        // Expired membership is a 403 whose body asks the member to renew, unlike the 400 for a
        // wrong password.
        ApiErrorException e = error((ApiCallback<Token> c) -> api.signIn("bob@example.org", "Harvest2025", "com.example.perks", c));
        assertEquals(403, status(e));
        assertTrue(body(e), body(e).contains("Please renew"));
    }

    @Test
    public void signedInCallWithUnknownTokenIs4xx() throws Exception {
        signIn("jane@example.org", "Sunflower2026");
        // The token is swapped for one the server does not know, after a real sign-in set the
        // domain.
        api.setToken(LoganSquare.parse("{\"token\":\"no-such-token\",\"domain\":\"portal.example\"}", Token.class));
        // An unknown token must be refused with 401.
        assertEquals(401, status(error(api::loadUserLocation)));
    }
}

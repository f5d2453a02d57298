package com.evtabex.abenity.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.Consumer;

import stubs.StandInServer;

/**
 * Base for the network tests: the app's ApiClient against the stand-in member site (stubs/).
 */
public abstract class StandInCallsBase {
    protected ApiClient api;

    @Before
    public void joinClient() {
        // The server is up before any call is made.
        StandInServer.start();
        api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        // Every test starts signed out. Tests that need a member sign in themselves.
        api.setToken(null);
    }

    // What one call's callback received.
    protected static final class Outcome<T> implements ApiCallback<T> {
        T result;
        ApiErrorException error;
        boolean finished;

        public void onStart() {
        }

        public void onError(ApiErrorException e) {
            error = e;
        }

        public void onSuccess(T response) {
            result = response;
        }

        public void onFinish() {
            finished = true;
        }
    }

    // Starts the call and runs the main looper until its callback has finished.
    protected <T> Outcome<T> call(Consumer<ApiCallback<T>> call) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        call.accept(outcome);
        // The call is given up to 20 seconds. Each pass runs the callbacks posted to the main
        // looper, then sleeps so the network threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!outcome.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A call that never reaches onFinish fails the test here rather than being read as empty.
        assertTrue("no answer", outcome.finished);
        return outcome;
    }

    // The call's result; fails with the call's error if there was one.
    protected <T> T ok(Consumer<ApiCallback<T>> call) throws InterruptedException {
        Outcome<T> outcome = call(call);
        // An error fails the call even if a result also arrived.
        if (outcome.error != null)
            throw new AssertionError("call failed: " + describe(outcome.error), outcome.error);
        return outcome.result;
    }

    // The call's error; fails if it succeeded.
    protected <T> ApiErrorException error(Consumer<ApiCallback<T>> call) throws InterruptedException {
        Outcome<T> outcome = call(call);
        if (outcome.error == null) throw new AssertionError("call succeeded: " + outcome.result);
        return outcome.error;
    }

    protected static int status(ApiErrorException e) throws IOException {
        return e.getResponse().getStatusCode().value();
    }

    protected static String body(ApiErrorException e) throws IOException {
        return LoggingInterceptor.readText(e.getResponse().getBody());
    }

    private static String describe(ApiErrorException e) {
        try {
            // A failure without an HTTP answer has no response, so its cause is shown instead.
            return e.getResponse() != null ? status(e) + " " + body(e) : String.valueOf(e.getCause());
        } catch (IOException io) {
            return io.toString();
        }
    }

    // Signs in as the app does and hands the token to the client.
    protected Token signIn(String username, String password) throws InterruptedException {
        // The app's package name goes with every sign-in in these tests.
        Token token = ok(c -> api.signIn(username, password, "com.example.perks", c));
        api.setToken(token);
        return token;
    }
}

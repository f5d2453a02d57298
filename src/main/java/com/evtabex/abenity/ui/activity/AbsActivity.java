/*
 * Base activity for the app's screens. It binds the shared Router to itself, forces the resource
 * locale to Constants.locale, reschedules the come-back notification on resume and stop, and
 * offers the back press to registered handlers before the default behaviour. The session and api
 * fields are not assigned here, but openAuthenticatedUrl and loadSettings dereference them.
 * openAuthenticatedUrl fetches a token and wraps the target URL into a token login URL that it
 * hands to the Router. Handlers added through addBackHandler are held weakly and polled by
 * dispatchBack from onBackPressed.
 */
package com.evtabex.abenity.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.notification.ComeBackNotifier;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.NavigationListener;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AbsActivity extends AppCompatActivity
        implements NavigationListener, BackHandlerOwner {
    /**
     * Read by loadSettings, which stores freshly fetched settings here.
     */
    protected SessionPreferences session;
    /**
     * Dereferenced by openAuthenticatedUrl, loadSettings and getApi without a null check, so it
     * must be set before any of them runs.
     */
    protected BaseApiClient api;

    /**
     * Holds weak references, so a handler that nothing else keeps alive is silently skipped once
     * it is collected.
     */
    private ArrayList<WeakReference<BackHandler>> backHandlers = new ArrayList<>();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the singleton Router to this activity on every creation; it is bound again in
        // onActivityResult for request code 10.
        Router.getInstance().init(this, this);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void setupToolbar(Toolbar toolbar) {
    }

    @Override
    public void onNavigate(Screen screen) {
        // default implementation is to do nothing
    }

    @Override
    public void onStackChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescheduled on both resume and stop, so the pending notification is refreshed each time
        // the user enters or leaves a screen.
        ComeBackNotifier.reschedule(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ComeBackNotifier.reschedule(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 re-binds the Router; results for any other code leave the binding
        // as it is.
        if (requestCode == 10)
            Router.getInstance().init(this, this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is written into the existing Configuration object and then pushed back
        // through updateConfiguration, before the base context is attached.
        Configuration config = newBase.getResources().getConfiguration();
        config.locale = Constants.locale;

        Resources res = newBase.getResources();
        res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());

        super.attachBaseContext(newBase);
    }

    public void openAuthenticatedUrl(final LinkTarget target,
                                     final String url,
                                     final String textResponse,
                                     boolean isPonyExpress,
                                     final String packageName) {
        // A null or empty url returns at once, without requesting a token or showing a dialog.
        if (TextUtils.isEmpty(url)) return;

        // The dialog opened in onStart is closed in onFinish. onError is empty, so a token failure
        // only closes the dialog and opens nothing.
        api.loadToken(new ApiCallback<Token>() {
            ProgressDialog dialog;

            @Override
            public void onStart() {
                dialog = showSignInDialog();
            }

            @Override
            public void onSuccess(Token token) {
                // The utm_source parameter is appended to the target first. The whole target is
                // then Uri-encoded into goal_URL, so its own query survives inside the login URL.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("utm_source", "com.example.perks");

                String accessurl = String.format(Constants.locale,
                        "https://%s/perks/process/login?token=%s&goal_URL=%s",
                        api.getDomain(), token.getToken(),
                        Uri.encode(builder.build().toString()));

                Router.getInstance().openUrl(target, accessurl, textResponse, false, isPonyExpress, packageName);
            }

            @Override
            public void onError(ApiErrorException e) {
            }

            @Override
            public void onFinish() {
                // Guards the case where onFinish runs without onStart having created the dialog.
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    public ProgressDialog showSignInDialog() {
        return ProgressDialog.show(this, null, getResources().getString(R.string.sign_in_dialog_text));
    }

    public ProgressDialog showProgressDialog(String text) {
        return ProgressDialog.show(this, null, text);
    }

    public void loadSettings() {
        api.loadSettings(new EmptyApiCallback<Settings>() {
            @Override
            public void onSuccess(Settings data) {
                session.setSettings(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when no registered handler reports that it consumed
        // the press.
        if (!dispatchBack()) super.onBackPressed();
    }

    public boolean dispatchBack() {
        boolean consumed = false;

        // Every live handler is called, even after an earlier one has consumed the press, and the
        // result is the OR of their answers.
        for (WeakReference<BackHandler> bh : backHandlers) {
            BackHandler backHandler = bh.get();

            if (backHandler != null) {
                boolean handled = backHandler.handleBack();

                if (consumed || handled)
                    consumed = true;
            }
        }

        return consumed;
    }

    @Override
    public void addBackHandler(BackHandler handler) {
        // The same handler can be added twice; each addition makes a separate entry.
        backHandlers.add(new WeakReference<>(handler));
    }

    @Override
    public void removeBackHandler(BackHandler handler) {
        WeakReference<BackHandler> bh = null;

        for (WeakReference<BackHandler> backHandler : backHandlers) {
            // Matches by identity and removes only the first match, so a handler added twice stays
            // registered once.
            if (backHandler.get() == handler) {
                bh = backHandler;
                break;
            }
        }

        if (bh != null)
            backHandlers.remove(bh);
    }

    public BaseApiClient getApi() {
        return api;
    }
}

/*
 * Shows the renewal form, sends its three fields to the API service when the button is tapped, and
 * reports the outcome in dialogs. The fragment says it is not session aware, and onCreate sets the
 * session and API services itself. The request callback opens a progress dialog in onStart and
 * closes it in onFinish. Success shows a dialog that cannot be cancelled and whose OK finishes the
 * host activity. Failure shows the server's first error message, or a general hint when none can
 * be read.
 */
package com.evtabex.abenity.ui.fragment.renew;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.RenewResult;
import com.evtabex.abenity.network.LoggingInterceptor;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Renews a membership from the member number, postal code and expiration date; once renewed the
 * screen closes and sign-in follows.
 */
public class RenewFragment extends BaseFragment<AbsActivity> {

    protected EditText memberNumberInput;
    protected EditText postalCodeInput;
    protected EditText expirationDateInput;

    @Override
    public boolean isSessionAware() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both services are assigned before super.onCreate runs.
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        apiService = ApiClient.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_renew, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views are looked up before setupToolbar is called at the end, so the toolbar field
        // is already set.
        toolbar = view.findViewById(R.id.toolbar);
        memberNumberInput = view.findViewById(R.id.etMemberNumber);
        postalCodeInput = view.findViewById(R.id.etPostalCode);
        expirationDateInput = view.findViewById(R.id.etExpirationDate);
        view.findViewById(R.id.btnRenew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renew();
            }
        });
        setupToolbar();
    }

    protected void renew() {
        // The fields go as typed, with no trimming or checks here; an empty field is sent as an
        // empty string.
        apiService.renewSubscription(memberNumberInput.getText().toString(), postalCodeInput.getText().toString(),
                expirationDateInput.getText().toString(), new ApiCallback<RenewResult>() {

                    // Each tap builds a new callback, so each request has its own dialog
                    // reference.
                    private ProgressDialog progressDialog;

                    @Override
                    public void onStart() {
                        progressDialog = getHostActivity().showProgressDialog("Renewing...");
                    }

                    @Override
                    public void onSuccess(RenewResult result) {
                        AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                                .setTitle("Membership Renewed")
                                .setMessage(result == null || result.getMemberId() == null ? null : "Member ID: " + result.getMemberId())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getHostActivity().finish();
                                    }
                                })
                                .create();
                        Router.getInstance().presentDialog(dialog);
                    }

                    @Override
                    public void onError(ApiErrorException e) {
                        String message = "Please check your member number, postal code and expiration date.";
                        try {
                            // The server's first error message, as the registration form shows it.
                            JsonObject errors = JsonParser.parseString(LoggingInterceptor.readText(e.getResponse().getBody()))
                                    .getAsJsonObject().getAsJsonObject("error");
                            // Takes the first entry of the error object, so {"error":{"zip":"Not
                            // found"}} shows "Not found"; any failure to read, parse or find an
                            // entry keeps the general hint.
                            message = errors.entrySet().iterator().next().getValue().getAsString();
                        } catch (Exception ignored) {
                        }
                        Router.getInstance().showMessageDialog("Renewal Failed", message, "OK");
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog that onStart opened.
                        progressDialog.dismiss();
                    }
                });
    }
}

/*
 * Registration-code entry screen: submitCode sends the typed code to the API client and handles
 * the reply in a callback. A progress dialog opens in onStart and is dismissed in onFinish. A
 * reply that carries an error text shows an error dialog. Otherwise the program domain becomes the
 * session host, the keyboard is hidden, and the router replaces the screen with the registration
 * screen, passing the code and a flag that asks for dynamic fields.
 */
package com.evtabex.abenity.ui.fragment.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.RegistrationCode;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;

public class CodeEntryFragment extends BaseFragment<RegistrationActivity_> {

    protected BaseApiClient codeService;

    protected EditText codeInput;

    /**
     * Send registration code to server.
     */
    protected void submitCode() {
        codeService.requestRegistrationCode(codeInput.getText().toString(), new ApiCallback<RegistrationCode>() {

            // Kept on the anonymous callback so onFinish dismisses the same dialog that onStart
            // opened.
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = getHostActivity().showProgressDialog(CodeEntryFragment.this.getString(R.string.code_checking));
            }

            @Override
            public void onSuccess(RegistrationCode result) {
                // A null result shows no message and does not navigate.
                if (result != null) {
                    if (result.getError() != null && !result.getError().isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                        builder.setTitle("Error")
                                .setMessage(result.getError())
                                .setCancelable(false)
                                .setPositiveButton("Dismiss", null);
                        AlertDialog dialog = builder.create();
                        Router.getInstance().presentDialog(dialog);
                    } else {
                        // The host is stored in the session before navigation is requested.
                        sessionManager.setHost(result.getProgramDomain());

                        //remove keyboard
                        hideKeyboard(codeInput);

                        Bundle args = new Bundle(2);
                        // RegistrationFormFragment reads this flag into its needsDynamicFields.
                        args.putBoolean("BUNDLE_NEED_DYNAMIC_FIELDS_KEY", true);
                        args.putString("BUNDLE_CUSTOM_REG_CODE", codeInput.getText().toString());
                        Router.getInstance().replace(Screen.REGISTRATION, args, true, false);
                    }
                }
            }


            @Override
            public void onError(ApiErrorException ex) {
                // Every request failure gets the same fixed message, whatever the exception holds.
                Router.getInstance().showMessageDialog("Error", "The registration code could not be checked. Please try again.", "Dismiss");
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    public void hideKeyboard(View view) {
        // Hides the soft keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

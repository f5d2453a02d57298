package com.evtabex.abenity.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.models.MembershipCardInfo;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.EmptyApiCallback;

import java.text.SimpleDateFormat;

/**
 * The member card: name, member number and expiration date, filled in once the card has loaded.
 */
public class MembershipCardDialog extends DialogFragment {

    /**
     * Null keeps the default, a dialog that can be dismissed.
     */
    public static MembershipCardDialog newInstance(Boolean cancelable) {
        MembershipCardDialog dialog = new MembershipCardDialog();
        if (cancelable != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the dialog exists, so the answer fills it in later.
        ApiClient.getInstance(getActivity()).loadMembershipCard(new EmptyApiCallback<MembershipCardInfo>() {
            @Override
            public void onSuccess(MembershipCardInfo card) {
                // If the card arrives after the dialog has closed, or before it was created,
                // getDialog is null and the card is dropped.
                AlertDialog dialog = (AlertDialog) getDialog();
                if (dialog != null) {
                    dialog.setMessage(String.format(Constants.locale, "%s %s\nMember Number: %s\nExpires: %s",
                            card.getFirstname(), card.getLastname(), card.getMemberNumber(),
                            card.getExpirationDate() == null ? "" : new SimpleDateFormat("MM/dd/yyyy", Constants.locale).format(card.getExpirationDate())));
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is set now so the dialog has a message view to fill later.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Membership Card")
                .setMessage("Loading...")
                .setPositiveButton("Close", null)
                .create();
    }
}

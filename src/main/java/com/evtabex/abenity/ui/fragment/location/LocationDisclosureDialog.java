/*
 * Shows a dialog that cannot be cancelled, containing the location disclosure layout and a single
 * OK button that invokes the listener passed to the constructor.
 */
package com.evtabex.abenity.ui.fragment.location;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.abenity.farmersfederationalabama.R;

public class LocationDisclosureDialog extends DialogFragment {
    private final DialogInterface.OnClickListener okListener;

    /**
     * The framework recreates the fragment through this constructor; the listener is not kept, so
     * OK then only closes the dialog.
     */
    public LocationDisclosureDialog() {
        this(null);
    }

    public LocationDisclosureDialog(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
        // Setting this on the fragment stops back presses from dismissing it. The builder's
        // setCancelable below also blocks outside touches, so only OK closes the dialog.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root because the view is handed to the dialog through setView.
        View dialogView = inflater.inflate(R.layout.dialog_location_disclosure, null);
        return new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, okListener)
                .setView(dialogView)
                .create();
    }
}

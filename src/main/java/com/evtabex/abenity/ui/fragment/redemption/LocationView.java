/*
 * Location row that shows one offer location as a single multi-line text block: setLocation
 * formats the location and puts it into the text view, which a subclass must have assigned first.
 */
package com.evtabex.abenity.ui.fragment.redemption;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.models.OfferLocation;

public class LocationView extends LinearLayout {

    protected TextView locationText;

    public LocationView(Context context) {
        super(context);
    }

    /**
     * Puts name, street, "city, state zip" and phone on separate lines, then the distance with
     * digit grouping and one decimal in the app locale, e.g. a distance of 1234.56 gives "(1,234.6
     * Miles away)" under a comma-grouping locale.
     */
    private String formatAddress(OfferLocation location){
        return String.format(Constants.locale,
                "%s\n%s\n%s, %s %s\nPhone:\n%s\n(%,.1f Miles away)",
                location.getName(),
                location.getAddress(),
                location.getCity(),
                location.getState(),
                location.getZip(),
                location.getPhone(),
                location.getDistance());
    }

    public void setLocation(OfferLocation location) {
        SpannableString text = new SpannableString(formatAddress(location));
        text.setSpan(new URLSpan(""), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        locationText.setText(text, TextView.BufferType.SPANNABLE);
    }

}

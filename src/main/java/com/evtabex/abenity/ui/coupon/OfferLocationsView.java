/*
 * Renders an offer's locations as one block of text in a single TextView, with each location's
 * phone number and "Map" label tappable. setViewBindedModel walks the offer's location list and
 * formatLocation turns each entry into a multi-line styled string. addLinkSpan marks a substring
 * as a coloured, clickable link that calls Router to dial or open a map. locationsText must be
 * bound and enableLinks called before binding; the inflated subclass does both.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.models.OfferLocation;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewType;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class OfferLocationsView extends BaseItemView<OfferViewModel> {
    /**
     * Set by the inflated subclass once its layout is inflated; it holds the whole list as one
     * spannable text.
     */
    protected TextView locationsText;

    public OfferLocationsView(Context context) {
        super(context, ViewType.OFFER_LOCATION);
    }

    /**
     * Without LinkMovementMethod the TextView does not pass touches to its ClickableSpan objects,
     * so the phone and map links would not respond.
     */
    protected void enableLinks() {
        locationsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setViewBindedModel(OfferViewModel model) {
        super.setViewBindedModel(model);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ArrayList<OfferLocation> locations = model.getValue().second.getLocations();
        // Stops after the location at index 9 when there are more than nine
        int maxLocs = locations.size() > 9 ? 9 : locations.size();
        // With nine or fewer locations, maxLocs equals the size, so the break never fires and
        // every location, the last included, is followed by a blank line. With twelve, maxLocs is
        // 9 and ten locations (indices 0 to 9) are shown, the tenth without a separator.
        for(int i = 0; i < locations.size(); i++) {
            builder.append(formatLocation(locations.get(i)));
            if(i == maxLocs) {
                break;
            }
            builder.append("\n\n");
        }
        locationsText.setText(builder);
    }

    public SpannableString formatLocation(final OfferLocation location) {
        boolean hasPhone = !TextUtils.isEmpty(location.getPhone());
        // Line breaks inside the address are turned into spaces so the address takes a single line
        // in the block.
        String address = location.getAddress().replaceAll("\n", " ");
        String phone = location.getPhone();
        String text = hasPhone ? String.format(Constants.locale, "%s\n%s\n%s, %s %s\nPhone: %s\nMap (%s away)",
                location.getName(), address, location.getCity(), location.getState(), location.getZip(), phone, location.getDistance()) :
                String.format(Constants.locale, "%s\n%s\n%s, %s %s\nMap (%s away)",
                        location.getName(), address, location.getCity(), location.getState(), location.getZip(), location.getDistance());

        SpannableString spannable = new SpannableString(text);
        if(hasPhone) {
            addLinkSpan(spannable, text, phone, phone, false);
        }

        addLinkSpan(spannable, text, "Map", location.getMapLink(), true);
        return spannable;
    }

    public void addLinkSpan(SpannableString spannable, String text, final String link, final String target, final boolean isMap) {
        // lastIndexOf picks the final occurrence, so the "Map" link lands on the last line even if
        // the name or address also contains that word.
        int index = text.lastIndexOf(link);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(isMap) {
                    Router.getInstance().openMap(target);
                } else {
                    Router.getInstance().dial(target);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the underline is removed here; the link colour comes from the separate
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, index, index + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.offer_item_link_color)),
                index, index + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Shows one offer at one chosen location for redemption and sends the redeem request.
 * loadRedemption reads the offer, vendor and location, fills the header from the detailText
 * format, then bindViews loads both logos, the address, the redemption limit and the coupon code.
 * redeemOffer posts the location id for the vendor and provider offer, then presents a dialog on
 * success or failure. The views, both format strings and both services must be assigned before
 * loadRedemption or redeemOffer runs.
 */
package com.evtabex.abenity.ui.fragment.redemption2;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.OfferLocation;
import com.evtabex.abenity.models.RedeemResult;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.BaseImageLoader;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;

import java.util.Locale;

public class MobileRedemptionDetailFragment extends MobileRedemptionBaseFragment {
    private static final String TAG = "b";

    protected OfferLocation location = null;

    protected String detailText;

    protected String couponText;

    protected TextView titleView;

    protected ImageView logoView;

    protected ImageView providerLogoView;

    protected TextView offerTitleView;

    protected TextView vendorNameView;

    protected TextView offerCouponView;

    protected TextView locationView;

    protected TextView redemptionLimitView;

    protected BaseApiClient redeemService;

    protected BaseImageLoader logoLoader;

    @Override
    protected void loadRedemption() {
        super.loadRedemption();
        // detailText receives two arguments in order: the vendor title, then the provider name.
        titleView.setText(String.format(detailText, vendor.getTitle(), vendor.getProvider().getName()));
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("Mobile Redemption Cashier View");
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Runs after super.readArguments, which throws on null arguments, so arguments is non-null
        // here.
        location = (OfferLocation) arguments.getSerializable("BUNDLE_LOCATION");
    }

    protected void redeemOffer() {
        // Locale.US keeps the request text independent of device locale. The body is a single form
        // pair, for example location_id=42.
        String params = String.format(Locale.US, "location_id=%s", location.getId());
        redeemService.redeemCoupon(vendor.getId(), offer.getProviderOfferId(), params, new EmptyApiCallback<RedeemResult>() {
            @Override
            public void onSuccess(RedeemResult value) {
                super.onSuccess(value);
                FragmentActivity activity = getActivity();
                // The response can arrive after the fragment is detached. With no activity, no
                // dialog is built.
                if (activity == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // A null button listener means Ok simply dismisses the dialog.
                builder.setTitle("Redeemed!").setMessage("You may now close this window").setPositiveButton("Ok", null);
                AlertDialog dialog = builder.create();
                Router.getInstance().presentDialog(dialog);
            }

            @Override
            public void onError(ApiErrorException e) {
                FragmentActivity activity = getActivity();
                // Same detached-fragment check as on success, so a late error shows nothing.
                if (activity == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Error Redeeming").setMessage("Please try again.").setPositiveButton("Ok", null);
                AlertDialog dialog = builder.create();
                Router.getInstance().presentDialog(dialog);
            }
        });
    }

    private void bindViews() {
        logoLoader.getGlide().load(vendor.getLogoUrl()).into(logoView);
        logoLoader.getGlide().load(vendor.getProvider().getLogoUrl()).into(providerLogoView);
        // Fixed order: address, city, state, zip, country, joined by commas.
        locationView.setText(String.format("%s, %s, %s, %s, %s", location.getAddress(), location.getCity(), location.getState(), location.getZip(), location.getCountry()));
        Pair<Integer, String> limit = parseRedemptionLimit(offer.getRedemptionLimit());
        if (limit != null) {
            Resources resources = getResources();
            if (resources != null) {
                int redemptions = limit.first;
                // The plural form is chosen from the count. The format then receives the count and
                // the label in that order. For example, "3/month" passes 3 to the plural text and
                // "month" to the appended %s.
                String res = resources.getQuantityString(R.plurals.redemption, redemptions);
                redemptionLimitView.setText(String.format(res + " %s", limit.first, limit.second));
            }
        }
        offerTitleView.setText(offer.getOfferTitle());
        vendorNameView.setText(vendor.getName());
        // A null or empty coupon code hides the view, so no blank row remains.
        if (TextUtils.isEmpty(offer.getCouponCode())) {
            offerCouponView.setVisibility(View.GONE);
        } else {
            offerCouponView.setVisibility(View.VISIBLE);
            // couponText takes the code as its one argument, and the result is read as HTML, so
            // markup in the format is rendered.
            offerCouponView.setText(Html.fromHtml(String.format(couponText, offer.getCouponCode())));
        }
    }

    // Splits a limit written as "count/label" into its count and label; null if it has another form.
    private Pair<Integer, String> parseRedemptionLimit(String limitText) {
        Pair<Integer, String> result = null;
        if (limitText != null) {
            // Examples: "5/day" gives (5, "day"); "5" or "5/day/x" split to a length other than
            // two and give null; "five/day" or "/day" throw in valueOf, which is caught and
            // logged, and also give null.
            String[] split = limitText.split("/");
            if (split.length == 2) {
                try {
                    Integer number = Integer.valueOf(split[0]);
                    result = new Pair<Integer, String>(number, split[1]);
                } catch (Exception e) {
                    Log.e(TAG, "getRedemptionLimitPair: ", e);
                }
            }
        }
        return result;
    }
}

/*
 * Expanded detail panel for one offer. Binding an OfferViewModel fills the description,
 * disclaimer, coupon and instruction texts and shows only the redemption buttons the offer's data
 * allows. OfferDetailViewInflated wires the buttons to the protected action methods. Those methods
 * read the offer, and for some the vendor, from viewBindedModel and pass URLs, dial requests or
 * screen navigation to the Router singleton. So every action needs a model bound first; apiClient
 * supplies the host for the offer page URLs, and clipboard receives coupon codes.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.Vendor;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewType;
import com.evtabex.abenity.ui.view.OfferGradientButton;

import java.util.Locale;

public class OfferDetailView extends BaseItemView<OfferViewModel> {
    protected TextView descriptionText;

    protected TextView disclaimerText;

    protected OfferGradientButton onlineButton;

    protected TextView couponText;

    protected OfferGradientButton mobileButton;

    protected OfferGradientButton phoneButton;

    protected OfferGradientButton printButton;

    protected OfferGradientButton promoButton;

    protected OfferGradientButton overPhoneButton;

    protected TextView phoneInstructionText;

    protected TextView instructionText;

    protected BaseApiClient apiClient;

    protected ClipboardManager clipboard;

    public OfferDetailView(Context context) {
        super(context, ViewType.OFFER_DETAIL);
    }

    @Override
    public void setViewBindedModel(OfferViewModel model) {
        super.setViewBindedModel(model);

        Offer offer = model.getValue().second;

        String description = offer.getDescription();
        String disclaimer = offer.getDisclaimer();
        String redemptionURL = offer.getRedemptionUrl();
        String phoneNumber = offer.getPhoneNumber();
        String redemptionCode = offer.getCouponCode();
        String promoURL = offer.getPromoUrl();
        String storeInstruction = offer.getStoreInstruction();
        // From here on phoneInstruction is never null, so the trim() calls below cannot throw on a
        // missing instruction.
        String phoneInstruction = offer.getPhoneInstruction() != null ? offer.getPhoneInstruction() : "";
        long providerID = offer.getProviderId();
        boolean mobileCoupon = offer.getMobileCoupon();
        boolean printableCoupon = offer.getPrintableCoupon();

        if(TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(GONE);
        }
        else {
            descriptionText.setText(description);
            descriptionText.setVisibility(VISIBLE);
        }

        if(TextUtils.isEmpty(disclaimer)) {
            disclaimerText.setVisibility(GONE);
        }
        else {
            disclaimerText.setText(disclaimer);
            disclaimerText.setVisibility(VISIBLE);
        }

        // Each bind starts with all optional controls hidden, so nothing stays visible from an
        // earlier bind of this same view; the checks below turn on only what applies.
        couponText.setVisibility(GONE);
        onlineButton.setVisibility(GONE);
        overPhoneButton.setVisibility(GONE);
        mobileButton.setVisibility(GONE);
        phoneButton.setVisibility(GONE);
        printButton.setVisibility(GONE);
        promoButton.setVisibility(GONE);

        if (!TextUtils.isEmpty(redemptionURL)) {
            onlineButton.setVisibility(VISIBLE);

            // The coupon line appears only together with the online button, so a code on an offer
            // without a redemption URL is not shown; label "Promo Code" and code SAVE10 give
            // "Promo Code: SAVE10".
            if (!TextUtils.isEmpty(redemptionCode)) {
                couponText.setVisibility(VISIBLE);
                couponText.setText(String.format(Constants.locale, "%s: %s", offer.getCouponCodeLabel(), redemptionCode));
            }
        }

        // Needs provider ID 50 and a phone instruction that is not blank after trimming; an
        // instruction of "  " keeps the button hidden.
        if(providerID == 50 && !phoneInstruction.trim().isEmpty()) {
            overPhoneButton.setVisibility(VISIBLE);
        }

        if(mobileCoupon) {
            mobileButton.setVisibility(VISIBLE);
        }

        if(!TextUtils.isEmpty(phoneNumber)) {
            phoneButton.setVisibility(VISIBLE);
        }

        // Mobile and print exclude each other: an offer flagged both mobile and printable shows
        // only the mobile button.
        if(printableCoupon && !mobileCoupon) {
            printButton.setVisibility(VISIBLE);
        }

        // Shown only for non-printable offers whose promo URL is set and differs from the
        // redemption URL, ignoring case; a promo URL equal to the redemption URL except for letter
        // case stays hidden.
        if(!printableCoupon && !TextUtils.isEmpty(promoURL) && !promoURL.equalsIgnoreCase(redemptionURL)) {
            promoButton.setVisibility(VISIBLE);
        }

        setTextOrHide(instructionText, storeInstruction);
        // A phone instruction of "1" is not shown as text
        if(!phoneInstruction.trim().equals("1")) {
            setTextOrHide(phoneInstructionText, phoneInstruction);
        } else {
            setTextOrHide(phoneInstructionText, "");
        }
    }

    /**
     * Null and empty both count as empty for TextUtils.isEmpty and hide the view; whitespace-only
     * text is still set and shown.
     */
    private void setTextOrHide(TextView textView, String value) {
        if(TextUtils.isEmpty(value)) {
            textView.setVisibility(GONE);
        }
        else {
            textView.setText(value);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs from the online button, which is visible only for a non-empty redemption URL, so
     * redemptionURL is non-null here. Both branches open the offer's redirect page in the browser.
     * For a foreign redemption URL the page opens with a code message, and any code is also copied
     * to the clipboard with a short toast.
     */
    protected void openOffer() {
        Offer offer = viewBindedModel.getValue().second;

        String redemptionURL = offer.getRedemptionUrl();
        String redemptionCode = offer.getCouponCode();
        String offerPageUrl = String.format(Locale.US, "https://%s/perks/offer/%d:%d?display=redirect", apiClient.getDomain(), offer.getProviderId(), offer.getProviderOfferId());

        // apiClient.getDomain() is used as the host in these URLs.
        if (redemptionURL.contains("<abty:localhost>") || redemptionURL.contains(apiClient.getDomain())) {
            Router.getInstance().openUrl(LinkTarget.BROWSER, offerPageUrl, null, true);
        }
        else {
            // No code gives an empty message; code ABC gives "Code: ABC".
            String message = TextUtils.isEmpty(redemptionCode) ? "" : String.format(Constants.locale, "Code: %s", redemptionCode);
            Router.getInstance().openUrl(LinkTarget.BROWSER, offerPageUrl, message, true, true);

            if (!TextUtils.isEmpty(redemptionCode)) {
                // Puts the code on the system clipboard as plain text, replacing its previous
                // primary clip.
                ClipData clip = ClipData.newPlainText("com.example.rewards", redemptionCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), String.format(Constants.locale, "Copied %s to clipboard", redemptionCode), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the mobile redemption screen with the offer and its coupon's vendor; putSerializable
     * accepts only Serializable values, so both model types implement it.
     */
    protected void redeemOnMobile() {
        Offer offer = viewBindedModel.getValue().second;
        Vendor vendor = viewBindedModel.getValue().first.getVendor();

        Bundle bundle = new Bundle(2);
        bundle.putSerializable("BUNDLE_OFFER", offer);
        bundle.putSerializable("BUNDLE_VENDOR", vendor);

        Router.getInstance().navigate(Screen.MOBILE_REDEMPTION, bundle, true);
    }

    /**
     * The phone button that calls this is shown only when the number is non-empty.
     */
    protected void callPhone() {
        Offer offer = viewBindedModel.getValue().second;
        Router.getInstance().dial(offer.getPhoneNumber());
    }

    protected void printOffer() {
        Offer offer = viewBindedModel.getValue().second;
        Vendor vendor = viewBindedModel.getValue().first.getVendor();

        String offerPageUrl = String.format(Constants.locale, "https://%s/perks/offer/%s:%s?display=print", apiClient.getDomain(), vendor.getId(), offer.getProviderOfferId());
        Router.getInstance().openUrl(LinkTarget.BROWSER, offerPageUrl, null, true);
    }

    /**
     * Reached from the promo button, which is shown only for a non-empty promo URL, so promoURL is
     * non-null here.
     */
    protected void openPromoLink() {
        String promoURL = viewBindedModel.getValue().second.getPromoUrl();
        // Links on the app's own host get the placeholder replaced by that host
        if(promoURL.contains("<abty:localhost>") || promoURL.contains(apiClient.getDomain())) {
            // replaceAll reads the placeholder as a regular expression, but none of its characters
            // are special there, so each literal occurrence is replaced.
            promoURL = promoURL.replaceAll("<abty:localhost>", apiClient.getDomain());
            Router.getInstance().openUrl(LinkTarget.BROWSER, promoURL, null, true);
        }
        else {
            // For other hosts, URLs ending in ".pdf" (matched case-sensitively) go to the browser
            // target; all others use the ACTIVITY target.
            if(promoURL.endsWith(".pdf")) {
                Router.getInstance().openUrl(LinkTarget.BROWSER, promoURL, null, false);
            }
            else {
                Router.getInstance().openUrl(LinkTarget.ACTIVITY, promoURL, null, false, true);
            }
        }
    }

    /**
     * Runs from the over-the-phone button and opens the plain offer page, with no display
     * parameter; the IDs are formatted with %s in the default locale.
     */
    protected void openOfferPage() {
        Offer offer = viewBindedModel.getValue().second;
        String url = String.format("https://%s/perks/offer/%s:%s", apiClient.getDomain(), offer.getProviderId(), offer.getProviderOfferId());
        Router.getInstance().openUrl(LinkTarget.BROWSER, url, null, true);
    }
}

/*
 * Shares the bound offer through email, Twitter, LinkedIn, Facebook or SMS. Each action reads the
 * vendor from the model's first value and the offer from its second. It builds a link with
 * getMainLink, plus either a headline from getMainTitle or a fuller email text, then hands an
 * Intent or URL to Router. network and session must be set and a model bound before any share
 * action runs.
 */
package com.evtabex.abenity.ui.coupon;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.Vendor;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewType;

import java.util.ArrayList;
import java.util.List;

public class OfferShareView extends BaseItemView<OfferViewModel> {
    /**
     * Supplies the domain used in the offer link.
     */
    protected BaseApiClient network;
    /**
     * Supplies the program and brand names used in the share text.
     */
    protected SessionPreferences session;
    public OfferShareView(Context context) {
        super(context, ViewType.OFFER_SHARE);
    }

    protected void shareViaEmail() {
        String link = getMainLink();
        Vendor vendor = getViewBindedModel().getValue().first.getVendor();
        Offer offer = getViewBindedModel().getValue().second;

        Intent defaultIntent = buildShareIntent(link, vendor, offer);
        // Lists every activity that can take a plain-text send; the loop keeps those whose package
        // name contains "email", "mail" or "gm".
        List<ResolveInfo> commResolves = getContext().getPackageManager().queryIntentActivities(defaultIntent, 0);
        List<Intent> targetIntents = new ArrayList<>();
        for(int i = 0; i < commResolves.size(); i++) {
            ResolveInfo info = commResolves.get(i);
            String packageName = info.activityInfo.packageName;
            if(packageName.contains("email") || packageName.contains("mail") || packageName.contains("gm")) {
                // A fresh intent per match keeps each one tied to its own package.
                Intent extraIntent = buildShareIntent(link, vendor, offer);
                // Each match also sets the default intent's component, so it ends up aimed at the
                // last matching activity; with no match it stays open to any plain-text handler.
                defaultIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                extraIntent.setPackage(packageName);
                targetIntents.add(extraIntent);
            }
        }

        Intent[] adaptiveIntents = targetIntents.toArray(new Intent[targetIntents.size()]);
        Intent chooser = Intent.createChooser(defaultIntent, "Send Via...");
        // EXTRA_INITIAL_INTENTS puts the mail-app intents at the front of the chooser's list.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, adaptiveIntents);
        Router.getInstance().startIntent(chooser);
    }

    private Intent buildShareIntent(String link, Vendor vendor, Offer offer) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, String.format(Constants.locale, "Great discount from %s", vendor.getName()));
        send.putExtra(Intent.EXTRA_TEXT, String.format(Constants.locale, "%s Program\n\nI thought you would enjoy knowing about this offer:\n\n%s from %s\n\nYou can log in and view this offer at %s",
                session.getSettings().getProgramName(), offer.getOfferTitle(), vendor.getName(), link));
        return send;
    }

    protected void shareViaTwitter() {
        String link = getMainLink();
        String title = getMainTitle();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.format(Constants.locale, "%s\n%s", title, link));
        send.setPackage("com.twitter.android");

        AccountManager manager = AccountManager.get(getContext());
        Account[] accounts = manager.getAccountsByType("com.twitter.android.auth.login");

        // The Twitter app must handle the intent and at least one account of its login type must
        // exist; otherwise a dialog explains what to set up.
        if(Router.getInstance().canResolve(send) && accounts.length > 0) {
            Router.getInstance().startIntent(send);
        } else {
            Router.getInstance().showMessageDialog("No Twitter Account",
                    "There are no Twitter accounts configured. You can add or create a Twitter account in Settings", "Ok");
        }
    }

    protected void shareViaLinkedIn() {
        String link = getMainLink();
        String title = getMainTitle();

        // Each parameter is percent-encoded with Uri.encode, so characters such as ':' and '/' in
        // the link or spaces in the title do not break the query string.
        String url = String.format(Constants.locale, "https://www.linkedin.com/shareArticle?mini=true&url=%s&title=%s&summary=%s",
                Uri.encode(link), Uri.encode(title), Uri.encode("Great Discount from Perkhub"));
        Router.getInstance().openUrl(LinkTarget.BROWSER, url, null, false);
    }

    protected void shareViaFacebook() {
        String link = getMainLink();
        String title = getMainTitle();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.format(Constants.locale, "%s\n%s", title, link));
        send.setPackage("com.facebook.katana");

        // Only the Facebook app's presence is checked; no account lookup is made.
        if(Router.getInstance().canResolve(send)) {
            Router.getInstance().startIntent(send);
        } else {
            Router.getInstance().showMessageDialog("No Facebook Account",
                    "There are no Facebook accounts configured. You can add or create a Facebook account in Settings", "Ok");
        }
    }

    protected void shareViaSms() {
        String link = getMainLink();
        String title = getMainTitle();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.format(Constants.locale, "%s\n%s", title, link));
        // A null package from findSmsPackage leaves the intent unrestricted, so any app that
        // handles plain-text sends can take it.
        String appPackageName = findSmsPackage(send);
        send.setPackage(appPackageName);
        Router.getInstance().startIntent(send);
    }

    private String findSmsPackage(Intent send) {
        // From KitKat on, the user's default SMS app is used. Earlier versions fall back to the
        // first resolved package whose name contains "sms" or "mms", or to null when none does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Telephony.Sms.getDefaultSmsPackage(getContext());
        } else {
            PackageManager pm = getContext().getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(send, 0);
            for(ResolveInfo ri : resolveInfos) {
                if(ri.activityInfo.packageName.contains("sms") ||
                        ri.activityInfo.packageName.contains("mms")) {
                    return ri.activityInfo.packageName;
                }
            }

            return null;
        }
    }

    protected String getMainLink() {
        Vendor vendor = getViewBindedModel().getValue().first.getVendor();
        Offer offer = getViewBindedModel().getValue().second;

        return String.format(Constants.locale, "https://%s/perks/offer/%s:%s",
                network.getDomain(), vendor.getId(), offer.getProviderOfferId());
    }

    protected String getMainTitle() {
        Vendor vendor = getViewBindedModel().getValue().first.getVendor();

        // Combines the session's brand name with the vendor name into the one-line text used for
        // Twitter, Facebook, SMS and the LinkedIn title.
        return String.format(Constants.locale, "Check out this %s perk from @perkhub & %s #LifeHasPerks",
                session.getSettings().getBrandName(), vendor.getName());
    }
}

/*
 * Exercises an offer's expandable row in the lists and, separately, the detail, locations, share
 * and support views. Each view is inflated on its own and bound to an OfferViewModel built from a
 * coupon the api loads. The @Before step installs phone apps and opens the main screen, so every
 * test has an activity whose started intents can be read. started gives the intent an action
 * launched, or null if none, and dialogText sums up the newest alert. goal reduces an
 * authenticated login link to the page it leads to.
 */
package com.evtabex.abenity.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.webview.WebViewActivity_;
import com.evtabex.abenity.ui.item.OfferViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * An offer opened in a list, its tabs and their actions, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTabsTest extends ScreenTestBase {

    @Before
    public void openMainWithPhoneApps() throws Exception {
        installPhoneApps();
        openMain(false);
    }

    // An offer as the stand-in serves it, as the list's rows hold it.
    private OfferViewModel offer(String id) throws InterruptedException {
        // ok hands a callback to loadCouponById and yields the coupon it receives. The model pairs
        // the coupon with its first offer.
        Coupon coupon = ok(c -> api.loadCouponById(id, c));
        return new OfferViewModel(coupon, coupon.getOffers().get(0));
    }

    /**
     * Joins title and message with ": ". For example, the title Support and the message Your
     * message has been sent. give "Support: Your message has been sent.".
     */
    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    // Where an authenticated link leads: the goal of the site's login link.
    private static String goal(Intent intent) {
        // The link must go through the login path; its goal_URL parameter holds the real page.
        assertEquals("/perks/process/login", intent.getData().getPath());
        // For a goal path /perks/offer/104:7004 with query display=redirect&x=1, this returns the
        // goal's scheme, host and path plus "?redirect". Other query parameters are dropped, and a
        // missing display value appends "null".
        return Uri.parse(intent.getData().getQueryParameter("goal_URL")).buildUpon().clearQuery().build() + "?"
                + Uri.parse(intent.getData().getQueryParameter("goal_URL")).getQueryParameter("display");
    }

    @Test
    public void anOfferOpensInPlaceWithItsTabsAndClosesAgain() throws Exception {
        // Clicking an offer's title expands its row in place with the provider and description;
        // clicking it again collapses the row.
        open(Screen.POPULAR);
        click("Free pastry with any coffee");
        assertNotNull(find("Riverfront Coffee"));
        assertNotNull(find("A free pastry with the purchase of any coffee drink."));
        assertTrue(activity.findViewById(R.id.tabBtnLocation).isShown());
        click("Free pastry with any coffee");
        assertNull(find("A free pastry with the purchase of any coffee drink."));

        // An offer without locations has no location tab.
        RecyclerView list = activity.findViewById(R.id.rwItems);
        // The car rental offer sits at the end of the list, so the list is scrolled and settled
        // before its row is clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        click("Up to 30% off car rentals");
        assertTrue(activity.findViewById(R.id.tabBtnShare).isShown());
        assertFalse(activity.findViewById(R.id.tabBtnLocation).isShown());
    }

    @Test
    public void detailShowsTheOfferAndEachOfItsButtonsActs() throws Exception {
        // Inflated outside any list and bound straight to a model, so each button can be tested
        // alone.
        OfferDetailView detail = OfferDetailViewInflated.create(activity);
        detail.setViewBindedModel(offer("5004"));
        assertEquals("Promo code: PERKS30", ((TextView) detail.findViewById(R.id.tvCouponText)).getText().toString());
        // Offer 5004 hides its mobile and phone buttons. Its online button opens the login link to
        // the offer page in redirect mode and copies the promo code to the clipboard.
        assertEquals(View.GONE, detail.findViewById(R.id.ofgMobileButton).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ofgPhoneButton).getVisibility());
        detail.findViewById(R.id.ofgOnlineButton).performClick();
        settle();
        assertEquals("https://portal.example/perks/offer/104:7004?redirect", goal(started()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PERKS30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The print button leads to the same offer page in print mode.
        detail.findViewById(R.id.ofgPrintButton).performClick();
        settle();
        assertEquals("https://portal.example/perks/offer/104:7004?print", goal(started()));

        // Offer 5002 has no online button; its phone button starts an intent with the number as a
        // tel URI.
        detail.setViewBindedModel(offer("5002"));
        assertEquals("A free pastry with the purchase of any coffee drink.", ((TextView) detail.findViewById(R.id.tvDescriptionText)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ofgOnlineButton).getVisibility());
        detail.findViewById(R.id.ofgPhoneButton).performClick();
        assertEquals(Uri.parse("tel:334-555-0103"), started().getData());

        // The promo button of offer 5006 opens its own address in the in-app web view, not through
        // the login link.
        detail.setViewBindedModel(offer("5006"));
        detail.findViewById(R.id.ofgPromoButton).performClick();
        Intent web = started();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://threads.example/winter", web.getStringExtra("BUNDLE_OPEN_URL"));
    }

    @Test
    public void locationsShowAddressPhoneAndLinks() throws Exception {
        OfferLocationsView locations = OfferLocationsViewInflated.create(activity);
        // The text lists the name, street, city line and phone, then a map link. Of its clickable
        // spans, the first dials the phone and the second opens a map at the location's
        // coordinates.
        locations.setViewBindedModel(offer("5001"));
        TextView text = locations.findViewById(R.id.tvOfferLocations);
        assertTrue(text.getText().toString().startsWith("Magnolia Grill Downtown\n120 Commerce St\nMontgomery, AL 36104\nPhone: 334-555-0101\nMap ("));
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(Uri.parse("tel:334-555-0101"), started().getData());
        links[1].onClick(text);
        assertEquals("https://maps.google.com/maps?q=32.3792,-86.3077", started().getDataString());
    }

    @Test
    public void shareBuildsEachIntentWithTheOfferAndItsLink() throws Exception {
        OfferShareView share = OfferShareViewInflated.create(activity);
        share.setViewBindedModel(offer("5002"));
        share.findViewById(R.id.ivEmailShare).performClick();
        // The email button wraps the mail in a chooser, so the mail intent is read from
        // EXTRA_INTENT. Its text names the offer and provider and gives the offer link.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Free pastry with any coffee from Riverfront Coffee\n\nYou can log in and view this offer at https://portal.example/perks/offer/102:7002"));
        share.findViewById(R.id.ivSmsShare).performClick();
        // The text message carries the offer and its link directly, and the next button passes the
        // link as its url parameter.
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).endsWith("Riverfront Coffee #LifeHasPerks\nhttps://portal.example/perks/offer/102:7002"));
        share.findViewById(R.id.ivLinkedinShare).performClick();
        assertEquals("https://portal.example/perks/offer/102:7002", started().getData().getQueryParameter("url"));
        // With no account for it on the device, this button starts nothing and shows an alert
        // reporting the missing account instead.
        share.findViewById(R.id.ivFacebookShare).performClick();
        assertNull(started());
        assertTrue(dialogText().startsWith("No Facebook Account: "));
    }

    @Test
    public void supportSendsTheMessageAndReportsARefusal() throws Exception {
        OfferSupportItemView support = (OfferSupportItemView) OfferSupportItemView.create(activity);
        support.setViewBindedModel(offer("5002"));
        // Sending with the fields empty is refused and reported. Once name, email and message are
        // filled, the send succeeds and the message field is emptied.
        support.findViewById(R.id.btnSupportSend).performClick();
        settle();
        assertEquals("Support: Your message could not be sent.", dialogText());
        ((EditText) support.findViewById(R.id.etSupportName)).setText("Jane");
        ((EditText) support.findViewById(R.id.etSupportEmail)).setText("jane@example.org");
        ((EditText) support.findViewById(R.id.etSupportMessage)).setText("The pastry was refused.");
        support.findViewById(R.id.btnSupportSend).performClick();
        settle();
        assertEquals("Support: Your message has been sent.", dialogText());
        assertEquals("", ((EditText) support.findViewById(R.id.etSupportMessage)).getText().toString());
    }

    @Test
    public void favouriteTabAddsAndRemovesTheOffer() throws Exception {
        open(Screen.POPULAR);
        click("20% off dinner");
        // The first tap adds the offer to favourites; the second tap, made from the favourites
        // list, removes it.
        activity.findViewById(R.id.tabBtnFavorite).performClick();
        settle();
        open(Screen.FAVORITE);
        click("20% off dinner");
        activity.findViewById(R.id.tabBtnFavorite).performClick();
        settle();
        // The removal is checked on the server's list, where no favourite's first offer has id
        // 5001, and then on a reopened favourites screen.
        ArrayList<Coupon> favourites = ok(api::loadFavoriteCoupons);
        for (Coupon coupon : favourites) assertFalse(coupon.getOffers().get(0).getOfferId() == 5001);
        open(Screen.FAVORITE);
        assertNull(find("20% off dinner"));
    }
}

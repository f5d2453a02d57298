/*
 * Concrete offer detail panel. While this view is registered on its own notifier, the constructor
 * fetches the clipboard system service and the ApiClient singleton. create() then inflates the
 * detail layout once, which triggers onViewChanged. That callback finds eleven child views by ID
 * and gives each of the six buttons a click listener that calls one action of OfferDetailView.
 * Online opens the offer, mobile redeems on mobile, phone dials, print opens the print page, promo
 * opens the promo link and over-the-phone opens the offer page.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferDetailViewInflated
  extends OfferDetailView
  implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OfferDetailViewInflated(Context context) {
    super(context);
    init_();
  }

  public static OfferDetailView create(Context context) {
    OfferDetailViewInflated instance = new OfferDetailViewInflated(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Guarded so a second call neither inflates the layout again nor attaches a second set of
    // listeners.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_coupon_offer_detail_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // This view's notifier is current only for the registration, and the previous one is then
    // restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    initServices_();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void initServices_() {
    // Both services are set in the constructor, before inflation, so they exist before any button
    // can be clicked.
    clipboard = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE));
    apiClient = ApiClient.getInstance(getContext());
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    onlineButton = hasViews.internalFindViewById(R.id.ofgOnlineButton);
    overPhoneButton = hasViews.internalFindViewById(R.id.ofgOverPhoneButton);
    mobileButton = hasViews.internalFindViewById(R.id.ofgMobileButton);
    phoneButton = hasViews.internalFindViewById(R.id.ofgPhoneButton);
    printButton = hasViews.internalFindViewById(R.id.ofgPrintButton);
    promoButton = hasViews.internalFindViewById(R.id.ofgPromoButton);
    couponText = hasViews.internalFindViewById(R.id.tvCouponText);
    descriptionText = hasViews.internalFindViewById(R.id.tvDescriptionText);
    disclaimerText = hasViews.internalFindViewById(R.id.tvDisclaimerText);
    instructionText = hasViews.internalFindViewById(R.id.tvInstructionText);
    phoneInstructionText = hasViews.internalFindViewById(R.id.tvPhoneInstructionText);
    // Each listener is attached only if its view was found, so a layout missing one of these IDs
    // leaves that button inactive instead of throwing.
    if (onlineButton != null) {
      onlineButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfferDetailViewInflated.this.openOffer();
        }
      });
    }
    if (mobileButton != null) {
      mobileButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfferDetailViewInflated.this.redeemOnMobile();
        }
      });
    }
    if (phoneButton != null) {
      phoneButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfferDetailViewInflated.this.callPhone();
        }
      });
    }
    if (printButton != null) {
      printButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfferDetailViewInflated.this.printOffer();
        }
      });
    }
    if (promoButton != null) {
      promoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfferDetailViewInflated.this.openPromoLink();
        }
      });
    }
    if (overPhoneButton != null) {
      overPhoneButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfferDetailViewInflated.this.openOfferPage();
        }
      });
    }
  }
}

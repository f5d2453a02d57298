/*
 * Wires the redemption detail screen to its layout with AndroidAnnotations notifications. onCreate
 * makes this instance's notifier current, loads both format strings and the session, image loader
 * and API client from the activity, runs the superclass onCreate, then restores the previous
 * notifier. onCreateView inflates the detail layout if the superclass supplies none. onViewCreated
 * then fires onViewChanged, which finds every view, hooks up the redeem button, sets up the
 * toolbar and calls loadRedemption. onDestroyView drops all view references.
 */
package com.evtabex.abenity.ui.fragment.redemption2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MobileRedemptionDetailView extends MobileRedemptionDetailFragment implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> instanceCache = new HashMap();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Runs before super.onCreate. The listener therefore registers with this instance's notifier,
    // and the strings and services exist before any later step reads them.
    initResources(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null outside the view's lifetime, so lookups made then return null.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // A null result means the superclass has no layout of its own. The detail layout is then
    // inflated unattached, with the container used only for layout parameters.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_mobile_redemption_detail, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing every view lets the old hierarchy be collected while the fragment instance
    // survives.
    this.rootView = null;
    toolbar = null;
    titleView = null;
    logoView = null;
    providerLogoView = null;
    offerTitleView = null;
    vendorNameView = null;
    offerCouponView = null;
    locationView = null;
    redemptionLimitView = null;
  }

  private void initResources(Bundle savedInstanceState) {
    {
      // The fragment is attached during onCreate, so getActivity() has a value here.
      Resources res = getActivity().getResources();
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      detailText = res.getString(R.string.mobile_redemption_detail_text);
      couponText = res.getString(R.string.mobile_redemption_coupon_text);
      sessionManager = AppSessionPreferences.getInstance(getActivity());
      logoLoader = ImageLoader.getInstance(getActivity());
      redeemService = ApiClient.getInstance(getActivity());
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast targets the field's type, so a layout id bound to another widget type throws
    // ClassCastException here.
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    titleView = (TextView) hasViews.internalFindViewById(R.id.tvMobileRedemptionText);
    logoView = (ImageView) hasViews.internalFindViewById(R.id.ivMobileRedemptionLogo);
    providerLogoView = (ImageView) hasViews.internalFindViewById(R.id.ivProviderLogo);
    offerTitleView = (TextView) hasViews.internalFindViewById(R.id.tvOfferTitle);
    vendorNameView = (TextView) hasViews.internalFindViewById(R.id.tvVendorName);
    offerCouponView = (TextView) hasViews.internalFindViewById(R.id.tvOfferCoupon);
    locationView = (TextView) hasViews.internalFindViewById(R.id.tvLocation);
    redemptionLimitView = (TextView) hasViews.internalFindViewById(R.id.tvRedemptionLimit);
    {
      View view = hasViews.internalFindViewById(R.id.btnRedeem);
      // If the layout has no redeem button, no handler is attached.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MobileRedemptionDetailView.this.redeemOffer();
          }
        });
      }
    }
    setupToolbar();
    // Must come last, because loadRedemption writes into titleView and the other views found
    // above; any left null would throw.
    loadRedemption();
  }
}

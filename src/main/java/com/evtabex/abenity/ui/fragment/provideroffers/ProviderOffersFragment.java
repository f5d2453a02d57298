/*
 * Shows one provider's offer as a one-item list. fetchItems reads the provider and offer ids from
 * the arguments and requests that coupon. CallbackAdapter turns the single-coupon reply into the
 * list that the parent expects. Filtering is reported as never active.
 */
package com.evtabex.abenity.ui.fragment.provideroffers;

import android.os.Bundle;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;

import java.util.ArrayList;

public class ProviderOffersFragment extends AbstractOffersFragment {

	// Passes a single-coupon response on to a list callback.
	protected class CallbackAdapter implements ApiCallback<Coupon> {

		protected ApiCallback<ArrayList<Coupon>> delegate;

		public CallbackAdapter(ApiCallback<ArrayList<Coupon>> callback) {
			this.delegate = callback;
		}

		@Override
		public void onStart() {
			// With a null delegate, every callback does nothing.
			if (this.delegate != null) {
				this.delegate.onStart();
			}
		}

		@Override
		public void onSuccess(Coupon coupon) {
			if (this.delegate != null) {
				ArrayList<Coupon> coupons = new ArrayList<>();
				// A null coupon gives an empty list, so the parent sees no offers rather than a
				// list holding a null item.
				if (coupon != null) {
					coupons.add(coupon);
				}
				this.delegate.onSuccess(coupons);
			}
		}

		@Override
		public void onError(ApiErrorException e) {
			if (this.delegate != null) {
				this.delegate.onError(e);
			}
		}

		@Override
		public void onFinish() {
			if (this.delegate != null) {
				this.delegate.onFinish();
			}
		}

	}

	@Override
	protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
		Bundle bundle = getArguments();
		// The arguments must be set. A missing key reads as 0, and missing arguments throw a
		// NullPointerException here.
		long providerId = bundle.getLong("BUNDLE_PROVIDER_ID");
		long providerOfferId = bundle.getLong("BUNDLE_PROVIDER_OFFER_ID");
		apiService.loadCouponByOfferAndLocation(providerId, providerOfferId, new CallbackAdapter(callback));
	}

	@Override
	protected boolean hasActiveFilter() {
		return false;
	}

}

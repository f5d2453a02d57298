/*
 * Lists coupons that match a search query taken from the fragment arguments. fetchItems asks the
 * API for coupons matching that query. Once the list is ready, navigation is refreshed and a
 * search-title item carrying the query is added to the adapter. When there are no offers, a
 * non-cancelable dialog is built whose OK button brings navigation back with the keyboard.
 */
package com.evtabex.abenity.ui.fragment.search;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;
import com.evtabex.abenity.ui.offers.OffersAdapter;

import java.util.ArrayList;

public class SearchResultsFragment extends AbstractOffersFragment {

    /**
     * Checks for a host activity before restoring navigation and does nothing without one.
     */
    private DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MainActivity_ mainActivity = (MainActivity_) getHostActivity();
            if (mainActivity != null) {
                mainActivity.showNavigationWithKeyboard();
            }
        }
    };

    @Override
    protected void onListReady() {
        super.onListReady();
        // Without a host activity, neither the navigation refresh nor the title item happens.
        if (getHostActivity() == null) {
            return;
        }
        ((MainActivity_)getHostActivity()).refreshNavigation();
        ViewModel searchTitle = new ViewModel<>(ViewType.SEARCH_TITLE);
        // The title item carries the same query string that fetchItems searches for.
        searchTitle.setValue(getSearchQuery());
        ((OffersAdapter)adapter).addItem(searchTitle);
    }

    @Override
    protected AlertDialog buildNoOffersDialog() {
        FragmentActivity context = getActivity();
        if (context == null) {
            // Returns null when the fragment has no activity, so callers get no dialog.
            return null;
        }
        // Not cancelable, so the dialog closes only through OK, which also restores navigation.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.no_result_found)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, okClickListener)
                .create();
    }


    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        apiService.searchCoupons(getSearchQuery(), callback);
    }

    protected String getSearchQuery() {
        // A missing arguments bundle or key yields an empty query rather than null.
        return getArguments() != null ? getArguments().getString("BUNDLE_SEARCH_QUERY", "") : "";
    }
}

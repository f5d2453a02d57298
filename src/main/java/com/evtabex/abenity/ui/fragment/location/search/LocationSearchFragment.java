/*
 * Lists cities and filters them as the user types into a search view. fetchItems loads two lists
 * (all cities and default cities), stores them, and shows whatever matches the current query.
 * filterCities shows the default list for an empty query, and otherwise every city whose formatted
 * address contains the query, ignoring case. Tapping a row stores that city as the selected city,
 * sends its coordinates to updateLocation and goes back. A fade view over the list appears while
 * the empty search field has focus.
 */
package com.evtabex.abenity.ui.fragment.location.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.GeoAddress;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.ListFragment;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends ListFragment {

    /**
     * Starts empty so the first load shows the default cities. It is updated on every text change,
     * so data that arrives later is still filtered by what the user typed.
     */
    protected String currentQuery = "";

    protected SearchView searchView;
    /**
     * Set by the focus listener; clearSearchFocus acts only while it is true.
     */
    protected boolean searchFocused = false;

    protected View searchFadeView;

    protected View emptyView;

    /**
     * Both lists are null until loading succeeds, and filterCities does nothing until cityList
     * exists.
     */
    protected ArrayList<GeoAddress> cityList;
    protected ArrayList<GeoAddress> defaultCities;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected void fetchItems(final ApiCallback callback) {
        apiService.loadCities(getActivity().getResources(), new ApiCallback<Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>>>() {
            @Override
            public void onStart() {
                // onStart, onError and onFinish are forwarded to the caller, but onSuccess is not:
                // the data is stored and shown through filterCities instead.
                callback.onStart();
            }

            @Override
            public void onSuccess(Pair<ArrayList<GeoAddress>, ArrayList<GeoAddress>> data) {
                cityList = data.first;
                defaultCities = data.second;
                // Uses currentQuery rather than an empty string, so text typed before the data
                // arrived still applies.
                filterCities(currentQuery);
            }

            @Override
            public void onError(ApiErrorException e) {
                callback.onError(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    protected LocationListAdapter buildAdapter() {
        LocationListAdapter adapter = new LocationListAdapter(sessionManager);
        adapter.setFilterListener(new CityClickListener() {
            @Override
            public void onCityClicked(final GeoAddress city) {
                // The selected city is stored before the request, so the adapter's check mark and
                // the settings screen read it immediately.
                sessionManager.setSelectedCity(city.getFormattedAddress());

                // The context is captured now because the fragment goes back right after sending
                // the request, without waiting for the response that shows the toast.
                final Context context = getHostActivity();

                // Only success is handled here; other outcomes fall to EmptyApiCallback's
                // defaults.
                apiService.updateLocation(city.getLatitude(), city.getLongitude(), new EmptyApiCallback<UserLocation>() {
                    @Override
                    public void onSuccess(UserLocation response) {
                        Toast.makeText(context, "Location Updated", Toast.LENGTH_SHORT).show();
                    }
                });

                ((MainActivity_) getHostActivity()).onBackPressed();
            }
        });
        return adapter;
    }

    /**
     * Returns true only when focus was actually cleared, so a touch handler can consume the touch
     * just in that case.
     */
    protected boolean clearSearchFocus() {
        if (searchView != null && searchFocused) {
            searchView.clearFocus();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_search;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();

        styleSearchText(searchView);

        searchView.setQueryHint("Search City Name or Postal Code");
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchFocused = hasFocus;
                // With text in the field the fade is left alone, because onQueryTextChange has
                // already set its visibility.
                if (!TextUtils.isEmpty(searchView.getQuery())) {
                    return;
                }
                if (searchFadeView == null) {
                    return;
                }

                // Fades in over 300 ms. Fading out hides the view on both end and cancel, so it
                // never stays VISIBLE at alpha 0.
                if (searchFocused) {
                    searchFadeView.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(searchFadeView, "alpha", 0f, 1f)
                            .setDuration(300)
                            .start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(searchFadeView, "alpha", 1f, 0f)
                            .setDuration(300);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hideSearchFade();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            hideSearchFade();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The fade covers the list only while the query is empty; typing hides it so the
                // results show.
                searchFadeView.setVisibility(TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);

                // Cancels any background task queued under this id, interrupting it if it is
                // running, so filtering for older text stops before the new query starts.
                BackgroundExecutor.cancelAll("BACKGROUND_SEARCH_IDENTIFIER", true);

                currentQuery = query;
                filterCities(query);

                // Returning false leaves the SearchView's own handling in place.
                return false;
            }
        });

        // Shows the search field expanded instead of as an icon.
        searchView.setIconifiedByDefault(false);
    }

    protected void styleSearchText(SearchView view) {
        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(R.id.search_src_text);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling
        // it a second time.
        autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.searchview_size));
    }

    private void hideSearchFade() {
        if (searchFadeView != null) {
            searchFadeView.setVisibility(View.GONE);
        }
    }

    protected void filterCities(final String query) {
        // With no data yet nothing is shown; the success path in fetchItems calls this again once
        // the lists are loaded.
        if (cityList == null) {
            return;
        }

        if (TextUtils.isEmpty(query)){
            showCities(defaultCities);
            return;
        }

        ArrayList<GeoAddress> newList = new ArrayList<>();
        for (GeoAddress city : cityList) {
            // Both sides are lower-cased, so the query "SPR" matches "Springfield, IL".
            if (city.getFormattedAddress().toLowerCase().contains(query.toLowerCase())) {
                newList.add(city);
            }
        }
        showCities(newList);
    }

    /**
     * Replaces the rows, scrolls back to the top so the first match is visible, and shows the
     * empty view only when there are no results.
     */
    protected void showCities(List<GeoAddress> cities) {
        ((LocationListAdapter) adapter).onItems((ArrayList<GeoAddress>) cities);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (emptyView != null) {
            emptyView.setVisibility(cities.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

}

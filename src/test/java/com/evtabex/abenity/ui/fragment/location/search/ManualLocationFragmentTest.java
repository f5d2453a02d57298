package com.evtabex.abenity.ui.fragment.location.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a city: the search filters the bundled city lists, and the chosen city is sent with
 * updateLocation and shown on the location screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualLocationFragmentTest extends ScreenTestBase {

    private RecyclerView search(String text) throws Exception {
        ((TextView) activity.findViewById(R.id.search_src_text)).setText(text);
        settle();
        RecyclerView list = activity.findViewById(R.id.rwItems);
        // Measure and layout make the list create its view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void chosenCityIsSentAndShown() throws Exception {
        openMain(false);
        open(Screen.LOCATION);
        click(R.id.llSelectLocation);
        RecyclerView list = search("mob");
        // "mob" must match exactly one city in the bundled lists.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("Mobile, AL", session.getUserLocation().getName());
        // The selected city line starts with the city and then its county.
        assertTrue(((TextView) activity.findViewById(R.id.tvSelectedCity)).getText().toString().startsWith("Mobile, Mobile County"));
    }

    // Opened from the location screen, as the member does, so no other screen's list lies beneath.
    @Test
    public void noMatchingCityShowsTheEmptyView() throws Exception {
        openMain(false);
        open(Screen.LOCATION);
        click(R.id.llSelectLocation);
        assertEquals(0, search("zzz").getAdapter().getItemCount());
        // A search with no match must show the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmptyView).getVisibility());
    }
}

/*
 * Types a word into the drawer's search field and sends the keyboard's search action. The test
 * then checks either the result list with its title and header, or the dialog shown when nothing
 * matches. On the server side, a search keeps only offers whose text holds every word of the
 * query.
 */
package com.evtabex.abenity.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Search from the drawer's field: the offers for the word under its title row; no match, "no result".
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest extends ScreenTestBase {

    private void search(String word) {
        EditText field = activity.findViewById(R.id.etSearchView);
        field.setText(word);
        // This sends the same action as pressing the search key on the keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aWordOpensItsResults() throws Exception {
        openMain(true);
        search("coffee");
        waitForText("Free pastry with any coffee");
        assertEquals("Search Results", title());
        // The header text is compared whole, including the quotes around the word and the newline
        // before the place.
        waitForText("\"coffee\" Offers Found in\nMontgomery, AL (36104)");
        // An offer whose text lacks the word must not be listed.
        assertFalse(screenTexts().contains("20% off dinner"));
    }

    @Test
    public void noMatchSaysNoResult() throws Exception {
        openMain(true);
        search("xyzzy");
        // The dialog only appears after the search answer comes back, so the test waits for it to
        // be showing instead of reading it at once.
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The no-result text is checked as the dialog's title, not as its message.
        assertEquals("No results found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

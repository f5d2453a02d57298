/*
 * Drives the search row of the navigation list. The field starts unfocusable with no cursor. A
 * touch makes it focusable and sets editing, and hideKeyboard undoes both. bind wires the
 * keyboard's search action to open the search screen with the query, and the clear button to show
 * only while there is text.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem;

public class SearchItemView extends NavigationItemView<NavigationItem> {

    protected EditText searchField;

    protected ImageButton clearButton;

    /**
     * True from a touch on the field until the next hideKeyboard call.
     */
    protected boolean editing;

    protected TextWatcher textWatcher;

    public SearchItemView(Context context) {
        super(context);
    }

    protected void clearText()
    {
        searchField.getText().clear();
    }

    @Override
    public void bind(NavigationItem aItem) {
        super.bind(aItem);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the search action or IME_NULL, with non-empty text and no KeyEvent,
                // so calls that carry a key event are skipped.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId ==EditorInfo.IME_NULL)
                        && !TextUtils.isEmpty(v.getText()) && event == null) {
                    Bundle args = new Bundle();
                    // The typed text goes under this key, so typing pizza sends "pizza" as the
                    // query.
                    args.putString("BUNDLE_SEARCH_QUERY", v.getText().toString());
                    Router.getInstance().replace(Screen.SEARCH, args, false, false);
                    hideKeyboard();
                }
                // Returns false in every case, so the editor's default handling of the action
                // still runs.
                return false;
            }
        });
        // The watcher of an earlier bind is removed first, so a rebound row keeps only one.
        searchField.removeTextChangedListener(textWatcher);
        searchField.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text; clearing it to empty hides
                // the button again.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public EditText getSearchView() {
        return searchField;
    }

    /**
     * Turn off auto-focus
     */
    protected void setupTouchListener() {
        // Starts hidden and unfocusable, so the row does not take focus or open the keyboard when
        // first shown.
        hideKeyboard();
        searchField.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editing = true;
                    searchField.setFocusableInTouchMode(true);
                    searchField.setFocusable(true);
                    searchField.setCursorVisible(true);
                    searchField.requestFocus();
                }
                // Returns false so the EditText still handles the touch and can place the cursor.
                return false;
            }
        });
    }

    public void hideKeyboard() {
        editing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        searchField.setCursorVisible(false);
        searchField.clearFocus();
        // Keeps the field from taking focus again until the next touch makes it focusable.
        searchField.setFocusable(false);
    }

    public boolean isEditing() {
        return editing;
    }
}

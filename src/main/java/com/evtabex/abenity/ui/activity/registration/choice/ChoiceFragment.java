/*
 * Shows a single-choice list of values passed in its arguments and writes the picked value back
 * into the registration form fragment tagged register. fetchItems turns the keys of the
 * BUNDLE_SELECTION_ITEMS map into ChoiceItems and marks the one that matches BUNDLE_SELECTED_ITEM.
 * It then hands them to the selection adapter. A click sets the form field named by
 * BUNDLE_CHOICE_TYPE and then navigates back.
 */
package com.evtabex.abenity.ui.activity.registration.choice;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.filter.ItemClickListener;
import com.evtabex.abenity.ui.filter.model.Item;
import com.evtabex.abenity.ui.fragment.ListFragment;
import com.evtabex.abenity.ui.fragment.registration.RegistrationFormFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChoiceFragment extends ListFragment {

    @Override
    public boolean isSessionAware() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return createSelectionAdapter();
    }

    @Override
    protected void fetchItems(ApiCallback callback) {

        // When the map argument is missing, the callback is never called and the list gets no
        // items.
        if (getArguments() == null || !getArguments().containsKey("BUNDLE_SELECTION_ITEMS")) {
            return;
        }

        // The cast needs a LinkedHashMap, and its key order becomes the list order. Only the keys
        // are shown; the Long values are not read.
        HashMap<String, Long> choices = (LinkedHashMap<String, Long>) getArguments().getSerializable("BUNDLE_SELECTION_ITEMS");
        String selected = getArguments().getString("BUNDLE_SELECTED_ITEM", "");

        if (choices == null) {
            return;
        }

        List<Item> items = new ArrayList<>();
        List<ChoiceItem> list = new ArrayList<>();
        for (String key : choices.keySet()) {
            ChoiceItem choice = new ChoiceItem(key);
            // Case is ignored here. With keys Alabama and Alaska and a selected value of alabama,
            // only the first is marked.
            choice.setSelected(key.equalsIgnoreCase(selected));
            list.add(choice);
        }
        ((SelectionAdapter) adapter).addTitledSection(items, "", list);
        callback.onSuccess(items);

    }

    protected SelectionAdapter createSelectionAdapter() {
        return new SelectionAdapter(new ItemClickListener<ChoiceItem>() {
            @Override
            public void onItemClick(ChoiceItem item) {
                if (getHostActivity() == null) {
                    return;
                }

                // The form that opened this list is found by its fragment tag
                RegistrationFormFragment frm = (RegistrationFormFragment) getHostActivity().getSupportFragmentManager().findFragmentByTag("register");
                // Returning here skips onBackPressed, so the list stays open when no host or form
                // is found.
                if (frm == null) {
                    return;
                }
                try {

                    if (getArguments() != null && getArguments().containsKey("BUNDLE_CHOICE_TYPE")) {
                        // An unknown type name makes valueOf throw. The exception is logged below,
                        // and back navigation still happens.
                        FieldType type = FieldType.valueOf(getArguments().getString("BUNDLE_CHOICE_TYPE"));
                        frm.setField(type, item.getTitle());
                    }

                } catch (Exception e) {
                    Log.e(ChoiceFragment.class.getSimpleName(), "onGroupItemClick: ", e);
                }

                getHostActivity().onBackPressed();
            }
        });
    }

}

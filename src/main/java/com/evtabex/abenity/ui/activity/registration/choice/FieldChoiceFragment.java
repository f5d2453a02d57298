/*
 * Shows a single-choice list built from the keys of its BUNDLE_SELECTION_ITEMS argument and
 * reports the pick to the RegistrationFragment tagged register. It uses no fixed field type. It
 * passes the picked title, along with the BUNDLE_SECTION_NAME and BUNDLE_FIELD_NAME arguments, to
 * onChoiceSelected, and the form decides where the value goes. The list then navigates back.
 */
package com.evtabex.abenity.ui.activity.registration.choice;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.filter.ItemClickListener;
import com.evtabex.abenity.ui.filter.model.Item;
import com.evtabex.abenity.ui.fragment.ListFragment;
import com.evtabex.abenity.ui.fragment.registration2.RegistrationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FieldChoiceFragment extends ListFragment {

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

        // Without the map argument the callback is never called, and the list gets no items.
        if (getArguments() == null || !getArguments().containsKey("BUNDLE_SELECTION_ITEMS")) {
            return;
        }

        // This needs a LinkedHashMap. Its key order is the display order, and its Long values are
        // not read.
        HashMap<String, Long> choices = (LinkedHashMap<String, Long>) getArguments().getSerializable("BUNDLE_SELECTION_ITEMS");
        String selected = getArguments().getString("BUNDLE_SELECTED_ITEM", "");

        if (choices == null) {
            return;
        }

        List<Item> items = new ArrayList<>();
        List<ChoiceItem> list = new ArrayList<>();
        for (String key : choices.keySet()) {
            ChoiceItem choice = new ChoiceItem(key);
            // The match ignores case, so a selected value of texas marks the key Texas.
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
                try {
                    if (getHostActivity() == null) {
                        return;
                    }

                    // The form that opened this list is found by its fragment tag
                    RegistrationFragment frm = (RegistrationFragment) getHostActivity().getSupportFragmentManager().findFragmentByTag("register");
                    // These returns leave before onBackPressed, so the list stays open when the
                    // form or the arguments are gone.
                    if (frm == null || getArguments() == null) {
                        return;
                    }

                    String sectionName = getArguments().getString("BUNDLE_SECTION_NAME");
                    String fieldName = getArguments().getString("BUNDLE_FIELD_NAME");
                    // The section and field names are null when their arguments are absent, and
                    // they are passed on as they are.
                    frm.onChoiceSelected(item.getTitle(), sectionName, fieldName);

                } catch (Exception e) {
                    Log.e(ChoiceFragment.class.getSimpleName(), "onGroupItemClick: ", e);
                }

                getHostActivity().onBackPressed();
            }
        });
    }

}

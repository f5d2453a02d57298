/*
 * Selection list adapter that runs the base FilterAdapter click handling first, then passes the
 * clicked ChoiceItem to the listener given at construction. A null listener is skipped.
 */
package com.evtabex.abenity.ui.activity.registration.choice;

import com.evtabex.abenity.ui.filter.FilterAdapter;
import com.evtabex.abenity.ui.filter.ItemClickListener;

public class SelectionAdapter extends FilterAdapter<ChoiceItem> {

    protected ItemClickListener<ChoiceItem> listener;

    public SelectionAdapter(ItemClickListener<ChoiceItem> listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(ChoiceItem object) {
        super.onItemClick(object);
        if (listener != null) {
            listener.onItemClick(object);
        }
    }

}

/*
 * A text list entry whose title may need more room than a single line.
 */
package com.evtabex.abenity.ui.activity.registration.choice;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.abenity.ui.filter.view.ItemView;
import com.evtabex.abenity.ui.filter.TextItem;

public class ChoiceItem extends TextItem {

    public ChoiceItem(String s) {
        super(s);
    }

    @Override
    public void bind(ItemView itemView, int position) {
        super.bind(itemView, position);

        // Let long titles wrap onto a second line
        TextView title = itemView.getItemTitle();
        // At least two lines are reserved even for short titles. The cast below needs the title to
        // sit directly inside a LinearLayout.
        title.setMinLines(2);

        LinearLayout ll = (LinearLayout) title.getParent();
        ll.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }
}

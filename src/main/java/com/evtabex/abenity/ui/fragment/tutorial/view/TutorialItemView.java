/*
 * Base tutorial page: a full-size FrameLayout whose subclasses set the title, message and button
 * fields after inflating. bind copies the item's texts into them and keeps the item, so that the
 * button handlers can reach its listener.
 */
package com.evtabex.abenity.ui.fragment.tutorial.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItem;

public abstract class TutorialItemView extends FrameLayout {

    protected TextView titleView;
    protected TextView messageView;
    protected TextView leftButton;
    protected TextView rightButton;
    protected TutorialItem item;

    public TutorialItemView(Context context) {
        super(context);

        // Matching the parent in both directions makes each page fill the pager.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bind(TutorialItem item) {
        this.item = item;

        titleView.setText(item.getTitle());
        messageView.setText(item.getMessage());
        leftButton.setText(item.getLeftButtonText());

        // The right button is hidden for null or empty text: "" gives GONE, while "Skip" shows the
        // button with that text.
        if (item.getRightButtonText() != null && !item.getRightButtonText().isEmpty()) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(item.getRightButtonText());
        } else {
            rightButton.setVisibility(View.GONE);
        }

    }

    /**
     * A null callback on the item turns taps on either button into no-ops.
     */
    protected void onLeftButtonClick() {
        if (item.getCallback() != null)
            item.getCallback().onAction();
    }

    protected void onRightButtonClick() {
        if (item.getCallback() != null)
            item.getCallback().onAlternateAction();
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getMessage() {
        return messageView;
    }

    public TutorialItem getModel() {
        return item;
    }
}

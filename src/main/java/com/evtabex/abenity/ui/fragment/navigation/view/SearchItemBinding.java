/*
 * Builds the search row. create() runs the constructor, which registers the view on its own
 * notifier, then calls onFinishInflate. That call inflates the layout once and notifies the
 * listener. onViewChanged then stores the field and clear button, wires the button and sets up the
 * touch handling, all before SearchItemView.bind runs. The inflated flag stops a second call from
 * inflating again.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchItemBinding extends SearchItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public SearchItemBinding(Context context) {
        super(context);
        init();
    }

    public static SearchItemView create(Context context) {
        SearchItemBinding instance = new SearchItemBinding(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_navigation_search_view, this);
            this.helper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchField = hasViews.internalFindViewById(R.id.etSearchView);
        clearButton = hasViews.internalFindViewById(R.id.ibClearSearch);
        // The clear button is wired only if the layout contains one; pressing it empties the text
        // field.
        if (clearButton != null) {
            clearButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SearchItemBinding.this.clearText();
                }
            });
        }
        // Runs last because it needs searchField; it hides the keyboard and leaves the field
        // unfocusable until it is touched.
        setupTouchListener();
    }

}

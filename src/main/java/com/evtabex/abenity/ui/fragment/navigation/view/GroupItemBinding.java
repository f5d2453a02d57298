/*
 * Builds a group header row. create() runs the constructor, which registers the view on its own
 * notifier, then calls onFinishInflate. That call inflates the layout once and notifies the
 * listener, so onViewChanged can store label and divider before GroupItemView.bind uses them. The
 * inflated flag keeps a second call from inflating the layout again.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupItemBinding extends GroupItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public GroupItemBinding(Context context) {
        super(context);
        init();
    }

    public static GroupItemView create(Context context) {
        GroupItemBinding instance = new GroupItemBinding(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_navigation_group_view, this);
            // Runs onViewChanged against the new layout; bind dereferences both fields it sets, so
            // binding must come after this.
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
        label = hasViews.internalFindViewById(R.id.tvItemName);
        divider = hasViews.internalFindViewById(R.id.vDivider);
    }

}

/*
 * Builds the bullet row for additional items. create() runs the constructor, which registers the
 * view as a listener on its own notifier, and then calls onFinishInflate. That call inflates the
 * layout once and notifies the listener, so onViewChanged stores label before any bind. The
 * inflated flag stops a later call from inflating twice.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdditionalItemBinding extends BulletItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public AdditionalItemBinding(Context context) {
        super(context);
        init();
    }

    public static BulletItemView create(Context context) {
        AdditionalItemBinding instance = new AdditionalItemBinding(context);
        // Called by hand because the view is built in code rather than inflated from XML, so the
        // framework never calls it and label would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_navigation_additional_view, this);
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
    }

}

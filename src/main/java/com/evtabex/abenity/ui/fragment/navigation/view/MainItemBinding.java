/*
 * Builds a top-level menu row. create() runs the constructor, which registers the view as a
 * listener on its own notifier, then calls onFinishInflate. That call inflates the layout once and
 * notifies the listener, so onViewChanged can store the icon, title and expand arrow before
 * MainItemView.bind uses them. The inflated flag stops a second call from inflating again.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainItemBinding extends MainItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public MainItemBinding(Context context) {
        super(context);
        init();
    }

    public static MainItemView create(Context context) {
        MainItemBinding instance = new MainItemBinding(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_navigation_main_view, this);
            // Looks up ivItemIcon, title and expandIcon in the fresh layout; bind dereferences all
            // three, so binding must follow this call.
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
        ivItemIcon = hasViews.internalFindViewById(R.id.ivItemIcon);
        title = hasViews.internalFindViewById(R.id.tvItemName);
        expandIcon = hasViews.internalFindViewById(R.id.ivExpandIcon);
    }

}

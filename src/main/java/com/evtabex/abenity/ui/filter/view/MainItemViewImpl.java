/*
 * Builds the row used for every item of a section except the last. The view is constructed in
 * code, and create calls onFinishInflate so its layout is attached immediately. The first call
 * inflates item_filter_group_main_item and fires the private notifier. The listener this view
 * registered in init_ then stores the title and check icon views. init_ swaps in the private
 * notifier only for the registration and puts the earlier one back.
 */
package com.evtabex.abenity.ui.filter.view;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainItemViewImpl extends MainItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainItemViewImpl(Context context) {
        super(context);
        init_();
    }

    public static MainItemView create(Context context) {
        MainItemViewImpl instance = new MainItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated only once, even when onFinishInflate runs more
        // than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_filter_group_main_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called after inflation, so both fields point into the inflated layout that
        // SelectableItem.bind writes to.
        itemTitle = hasViews.internalFindViewById(R.id.tvItemTitle);
        checkIcon = hasViews.internalFindViewById(R.id.ivCheckIcon);
    }

}

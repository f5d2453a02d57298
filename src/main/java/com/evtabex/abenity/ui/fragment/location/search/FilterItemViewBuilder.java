/*
 * Builds a FilterItemView and fills in its child views. The constructor registers the view with
 * its own notifier. create then calls onFinishInflate, which inflates item_filter_group_main_item
 * into the view and fires the notifier so onViewChanged can find the title and check icon. Rows
 * should come from create, because the constructor alone leaves the children uninflated.
 */
package com.evtabex.abenity.ui.fragment.location.search;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterItemViewBuilder extends FilterItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean inflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FilterItemViewBuilder(Context context) {
        super(context);
        registerViewNotifier();
    }

    public static FilterItemView create(Context context) {
        FilterItemViewBuilder instance = new FilterItemViewBuilder(context);
        // Without this call, titleText and checkIcon stay null and bind fails.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (! inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_filter_group_main_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super is called on every invocation, including repeats that skip the inflation.
        super.onFinishInflate();
    }

    private void registerViewNotifier() {
        // Temporarily installs this view's notifier so the static registration lands on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = hasViews.internalFindViewById(R.id.tvItemTitle);
        checkIcon = hasViews.internalFindViewById(R.id.ivCheckIcon);
    }
}

/*
 * RecyclerView adapter that WrappedPagerAdapter drives to build and bind the tutorial pages.
 * getItemViewType returns the item type's ordinal, onCreateViewHolder turns that ordinal back into
 * a view class, and onBindViewHolder binds the item to the holder's view. onItems replaces the
 * list without notifying observers, so both tutorial screens load the items before the adapter is
 * attached.
 */
package com.evtabex.abenity.ui.fragment.tutorial;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.adapter.ItemsCallback;
import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItem;
import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItemType;
import com.evtabex.abenity.ui.fragment.tutorial.view.ImageTutorialItemViewImpl;
import com.evtabex.abenity.ui.fragment.tutorial.view.TutorialItemView;
import com.evtabex.abenity.ui.fragment.tutorial.view.VideoTutorialItemViewImpl;

import java.util.ArrayList;

/**
 * Tutorial pages for WrappedPagerAdapter: a video or an image page for each item, as its type
 * says.
 */
public class TutorialAdapter extends RecyclerView.Adapter<ItemViewHolder<TutorialItemView>> implements ItemsCallback<TutorialItem> {

    protected ArrayList<TutorialItem> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public ItemViewHolder<TutorialItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIDEO_VIEW gets the video view; every other type falls through to the image view.
        TutorialItemView view = viewType == TutorialItemType.VIDEO_VIEW.ordinal()
                ? VideoTutorialItemViewImpl.create(parent.getContext())
                : ImageTutorialItemViewImpl.create(parent.getContext());
        return new ItemViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<TutorialItemView> holder, int position) {
        holder.getView().bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItems(ArrayList<TutorialItem> items) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // the pages.
        this.items.clear();
        this.items.addAll(items);
    }
}

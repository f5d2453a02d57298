/*
 * Keeps the model list behind a RecyclerView and pairs each change to it with the matching notify
 * call, so the view updates only the rows that changed. Subclasses supply each row's view;
 * onCreateViewHolder wraps it in an ItemViewHolder and passes it through the bindViewHolder hook,
 * which does nothing unless overridden. syncItems turns the current list into a new one in three
 * passes that must run in order: remove, insert, then reorder.
 */
package com.evtabex.abenity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends View> extends RecyclerView.Adapter {

    /**
     * Each mutator below edits this list and notifies with the same positions; editing it directly
     * skips the notification.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final ItemViewHolder<V> createItemViewHolder(ViewGroup parent, int viewType) {

        V view = createItemView(parent, viewType);
        ItemViewHolder<V> holder = new ItemViewHolder<V>(view);

        bindViewHolder(holder, viewType);
        return holder;
    }

    abstract protected V createItemView(ViewGroup parent, int viewType);

    public void bindViewHolder(ItemViewHolder<V> holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return this.createItemViewHolder(parent, viewType);
    }

    public T removeItem(int position) {
        T model = this.items.remove(position);
        super.notifyItemRemoved(position);
        return model;
    }

    public void insertItem(int position, T model) {
        this.items.add(position, model);
        super.notifyItemInserted(position);
    }

    /**
     * Models are appended, so the inserted range starts at the old size.
     */
    public void addItems(Collection<T> models) {
        int fromPosition = this.items.size();
        this.items.addAll(models);
        super.notifyItemRangeInserted(fromPosition, models.size());
    }

    public void moveItem(int fromPosition, int toPosition) {
        T model = this.items.remove(fromPosition);
        this.items.add(toPosition, model);
        super.notifyItemMoved(fromPosition, toPosition);
    }

    private void removeMissing(List<T> newModels) {
        // Walks from the end so each removal leaves the indices still to visit unchanged;
        // membership is tested with equals.
        for (int i = items.size() - 1; i >= 0; i--) {
            final T model = items.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void addMissing(List<T> newModels) {
        // By step i every earlier new model is already present, so items holds at least i entries
        // and index i is valid.
        for (int i = 0, n = newModels.size(); i < n; i++) {
            final T model = newModels.get(i);
            if (!items.contains(model)) {
                insertItem(i, model);
            }
        }
    }

    private void reorderItems(List<T> newModels) {
        // Places models from the last slot down; for items [b, a] and new [a, b], b moves from 0
        // to 1, leaving a already at 0.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final T model = newModels.get(toPosition);
            final int fromPosition = items.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public void syncItems(List<T> newModels) {
        removeMissing(newModels);
        addMissing(newModels);
        reorderItems(newModels);
    }
}

/*
 * Presents each item of a RecyclerView adapter as a ViewPager page. When the pager asks for a
 * position, the wrapped adapter supplies the view type, and a holder is taken from the local pool
 * or created by the wrapped adapter. The holder is then added to the container, bound, and
 * returned as the page key, so isViewFromObject compares views through it. A destroyed page has
 * its view removed and its holder put back in the pool for a later page of the same type. New
 * items go to the wrapped adapter first, then both adapters are notified.
 */
package com.evtabex.abenity.ui.fragment.tutorial;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.adapter.ItemsCallback;

import java.util.ArrayList;

/**
 * Pager adapter that shows the view holders of a wrapped RecyclerView adapter as pages,
 * recycling them through a shared view pool.
 */
public class WrappedPagerAdapter<AdapterItemClass, ViewItemClass extends View, ViewHolderClass extends ItemViewHolder<ViewItemClass>, AdapterClass extends RecyclerView.Adapter<ViewHolderClass> & ItemsCallback<AdapterItemClass>> extends PagerAdapter implements ItemsCallback<AdapterItemClass> {

    /**
     * Owns the items, view types and binding; the constructor rejects null, which every other
     * method relies on.
     */
    protected AdapterClass wrappedAdapter;
    /**
     * Pool keyed by view type, private to this pager: destroyItem fills it and instantiateItem
     * drains it.
     */
    protected RecyclerView.RecycledViewPool recycledViewPool;

    public WrappedPagerAdapter(AdapterClass wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        if (this.wrappedAdapter == null)
            throw new IllegalArgumentException("Wrapped adapter must not be null");

        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewHolderClass) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view type selects the pool bucket, so a holder is only reused for a position of the
        // same type.
        int itemViewType = wrappedAdapter.getItemViewType(position);
        ViewHolderClass itemViewHolder = (ViewHolderClass) recycledViewPool.getRecycledView(itemViewType);
        if (itemViewHolder == null) {
            itemViewHolder = wrappedAdapter.createViewHolder(container, itemViewType);
        }

        container.addView(itemViewHolder.getView());

        bindViewHolder(itemViewHolder, position);

        // Returning the holder rather than its view makes it the object the pager hands back to
        // isViewFromObject and destroyItem.
        return itemViewHolder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ViewHolderClass itemViewHolder = (ViewHolderClass) object;
        container.removeView(itemViewHolder.getView());

        recycleViewHolder(itemViewHolder);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The wrapped adapter is notified too, so its own observers stay in step with the pager.
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages shown are dropped and built again on a change, so they are bound to the new items.
        return POSITION_NONE;
    }

    public void bindViewHolder(ViewHolderClass holder, int position) {
        wrappedAdapter.bindViewHolder(holder, position);
    }

    public void recycleViewHolder(ViewHolderClass holder) {
        recycledViewPool.putRecycledView(holder);
    }

    @Override
    public void onItems(ArrayList<AdapterItemClass> items) {
        // Order matters: the wrapped adapter must hold the new list before notifyDataSetChanged,
        // because getCount reads its item count.
        wrappedAdapter.onItems(items);
        notifyDataSetChanged();
    }
}

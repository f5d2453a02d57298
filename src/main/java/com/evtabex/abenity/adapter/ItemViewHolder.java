/*
 * Wraps one row view in a RecyclerView holder and keeps it typed as V, so callers need no cast.
 */
package com.evtabex.abenity.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<V extends View> extends RecyclerView.ViewHolder
{
	private V view;
	
	public ItemViewHolder(V itemView)
	{
		super(itemView);
		this.view = itemView;
	}

	public V getView() 
	{
		return view;
	}
}

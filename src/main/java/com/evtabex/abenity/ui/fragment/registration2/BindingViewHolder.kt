/*
 * Base holder that keeps a view binding for subclasses and gives RecyclerView its root view.
 */
package com.evtabex.abenity.ui.fragment.registration2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T: RegistrationItem, B: ViewBinding>(protected val binding: B) : RecyclerView.ViewHolder(binding.root)

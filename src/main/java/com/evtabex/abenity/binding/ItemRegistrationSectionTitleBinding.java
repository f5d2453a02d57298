/*
 * Wraps the inflated section-title row, a LinearLayout root holding one TextView, so callers reach
 * that view through a typed field. inflate builds the view tree and hands it to bind, which checks
 * that the required child exists before building the wrapper.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

/**
 * A view binding class for the layout R.layout.item_registration_section_title
 */
@SuppressWarnings("ALL")
public final class ItemRegistrationSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView with id tv_label.
   */
  @NonNull
  public final TextView label;

  private ItemRegistrationSectionTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done explicitly below; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_registration_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationSectionTitleBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early keeps the id of the view that was not found, so the code after it
    // can name that id in the exception.
    missingId: {
      id = R.id.tv_label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout, or this cast fails with a ClassCastException.
      return new ItemRegistrationSectionTitleBinding((LinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

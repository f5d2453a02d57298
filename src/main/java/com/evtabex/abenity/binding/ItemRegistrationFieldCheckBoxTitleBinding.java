/*
 * Binds the item_registration_field_check_box_title row, a LinearLayout whose only bound child is
 * the tv_label TextView, exposed as label.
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

public final class ItemRegistrationFieldCheckBoxTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  private ItemRegistrationFieldCheckBoxTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationFieldCheckBoxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_registration_field_check_box_title, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationFieldCheckBoxTitleBinding bind(@NonNull View rootView) {
    // The id is tv_label, not tvLabel; with no other child to check, an absent view throws here at
    // once with that name.
    int id = R.id.tv_label;
    TextView label = (TextView) rootView.findViewById(id);
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting the root to LinearLayout throws ClassCastException for any other root type.
    return new ItemRegistrationFieldCheckBoxTitleBinding((LinearLayout) rootView, label);
  }
}

/*
 * Binds the item_registration_field_selector row: inflate builds a ConstraintLayout, and bind
 * finds a select ImageView plus two TextViews for the chosen value and its label. The binding
 * keeps all three with the root. The first absent child ends binding with a NullPointerException
 * naming its id.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

public final class ItemRegistrationFieldSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectButton;

  @NonNull
  public final TextView input;

  @NonNull
  public final TextView label;

  private ItemRegistrationFieldSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectButton, @NonNull TextView input, @NonNull TextView label) {
    this.rootView = rootView;
    this.selectButton = selectButton;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationFieldSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_registration_field_selector, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationFieldSelectorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order is ivSelectButton, tvInput, tvLabel; if tvInput and tvLabel are both absent, only
      // tvInput is reported.
      id = R.id.ivSelectButton;
      ImageView selectButton = (ImageView) rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.tvInput;
      // The value shown for the selection is a TextView, not an EditText as in the text row.
      TextView input = (TextView) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Unlike the LinearLayout rows, the root is cast to ConstraintLayout, and any other type
      // throws ClassCastException.
      return new ItemRegistrationFieldSelectorBinding((ConstraintLayout) rootView, selectButton,
          input, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

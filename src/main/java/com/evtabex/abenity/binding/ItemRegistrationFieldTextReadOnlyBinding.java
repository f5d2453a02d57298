/*
 * Binds the item_registration_field_text_read_only row: inflate builds a LinearLayout, bind finds
 * the tvInput and tv_label TextViews, and the binding exposes them as input and label. An absent
 * child aborts binding with a NullPointerException naming its id.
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

public final class ItemRegistrationFieldTextReadOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not an EditText, so the binding offers no editable type for this field.
   */
  @NonNull
  public final TextView input;

  @NonNull
  public final TextView label;

  private ItemRegistrationFieldTextReadOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView input, @NonNull TextView label) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationFieldTextReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_registration_field_text_read_only, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationFieldTextReadOnlyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // tvInput is checked before tv_label, so with both absent only tvInput is reported.
      id = R.id.tvInput;
      TextView input = (TextView) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ItemRegistrationFieldTextReadOnlyBinding((LinearLayout) rootView, input, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the terms row layout, a LinearLayout root with a CheckBox and its TextView label, as typed
 * fields. inflate builds the views from the terms layout, and bind validates and collects the
 * children. Either entry point throws rather than returning a binding with a missing view.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

/**
 * A view binding class for the layout R.layout.item_registration_section_terms
 */
@SuppressWarnings("ALL")
public final class RegistrationTermsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CheckBox with id cbContentTerms.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * The TextView with id tvLabelTerms.
   */
  @NonNull
  public final TextView label;

  private RegistrationTermsItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationTermsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards gives the same tree whether or not the
    // caller attaches, as long as parent is non-null when attaching.
    View root = inflater.inflate(R.layout.item_registration_section_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationTermsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out with id set to the missing child, checkbox first and label
    // second, so a row lacking both reports the checkbox.
    missingId: {
      id = R.id.cbContentTerms;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvLabelTerms;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Binding a view whose root is not a LinearLayout fails at this cast.
      return new RegistrationTermsItemBinding((LinearLayout) rootView, checkBox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

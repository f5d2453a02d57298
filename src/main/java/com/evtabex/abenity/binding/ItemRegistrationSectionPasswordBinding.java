/*
 * Binds the item_registration_section_password block: inflate builds a LinearLayout, and bind
 * finds seven children that the binding keeps as final fields. They are the password and
 * confirmation inputs with their Material TextInputLayouts, a strength container with its
 * ProgressBar, and a rules TextView. Lookups follow a fixed order, and the first absent id stops
 * binding with a NullPointerException naming it.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemRegistrationSectionPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The confirmation input keeps the id-style name etInputConf, while the constructor calls it
   * confirmInput.
   */
  @NonNull
  public final TextInputEditText etInputConf;

  @NonNull
  public final TextInputLayout confirmLayout;

  /**
   * Likewise etInputPass is filled from the passwordInput argument.
   */
  @NonNull
  public final TextInputEditText etInputPass;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Container for strength feedback, bound from id llPasswordStrong.
   */
  @NonNull
  public final LinearLayout passwordStrengthLayout;

  @NonNull
  public final TextView rulesText;

  @NonNull
  public final ProgressBar strengthBar;

  private ItemRegistrationSectionPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmInput, @NonNull TextInputLayout confirmLayout,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull LinearLayout passwordStrengthLayout, @NonNull TextView rulesText,
      @NonNull ProgressBar strengthBar) {
    this.rootView = rootView;
    this.etInputConf = confirmInput;
    this.confirmLayout = confirmLayout;
    this.etInputPass = passwordInput;
    this.passwordLayout = passwordLayout;
    this.passwordStrengthLayout = passwordStrengthLayout;
    this.rulesText = rulesText;
    this.strengthBar = strengthBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationSectionPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_registration_section_password, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationSectionPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked alphabetically, so each edit text is found before its TextInputLayout;
      // with tilInputPass and tvRules both absent, only tilInputPass is reported.
      id = R.id.etInputConf;
      TextInputEditText confirmInput = (TextInputEditText) rootView.findViewById(id);
      if (confirmInput == null) {
        break missingId;
      }

      id = R.id.etInputPass;
      TextInputEditText passwordInput = (TextInputEditText) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.llPasswordStrong;
      LinearLayout passwordStrengthLayout = (LinearLayout) rootView.findViewById(id);
      if (passwordStrengthLayout == null) {
        break missingId;
      }

      id = R.id.pbPasswordStrength;
      ProgressBar strengthBar = (ProgressBar) rootView.findViewById(id);
      if (strengthBar == null) {
        break missingId;
      }

      id = R.id.tilInputConf;
      // These casts assume Material text-field classes; a plain EditText or layout under these ids
      // throws ClassCastException instead.
      TextInputLayout confirmLayout = (TextInputLayout) rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.tilInputPass;
      TextInputLayout passwordLayout = (TextInputLayout) rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView rulesText = (TextView) rootView.findViewById(id);
      if (rulesText == null) {
        break missingId;
      }

      // Constructor arguments pair each input with its layout, an order unlike the lookups; the
      // two TextInputEditTexts and the two TextInputLayouts share types, so swaps compile
      // silently.
      return new ItemRegistrationSectionPasswordBinding((LinearLayout) rootView, confirmInput,
          confirmLayout, passwordInput, passwordLayout, passwordStrengthLayout, rulesText,
          strengthBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

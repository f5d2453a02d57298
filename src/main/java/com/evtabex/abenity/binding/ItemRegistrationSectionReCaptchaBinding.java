/*
 * Binds the item_registration_section_re_captcha layout, holding just its LinearLayout root with
 * no child views bound.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

public final class ItemRegistrationSectionReCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRegistrationSectionReCaptchaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationSectionReCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_registration_section_re_captcha, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationSectionReCaptchaBinding bind(@NonNull View rootView) {
    // This is the only check, since no child ids are looked up; a null rootView throws
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException on this cast.
    return new ItemRegistrationSectionReCaptchaBinding((LinearLayout) rootView);
  }
}

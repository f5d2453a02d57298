/*
 * Binds the fragment_flexible_registration layout: inflate builds it, bind looks up six children,
 * and the binding exposes them as final fields. One of those children, the toolbar container, gets
 * its own ToolbarContainerBinding. Lookups run in a fixed order, and the first absent id aborts
 * binding with a NullPointerException naming it.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

public final class FragmentFlexibleRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backToLoginContainer;

  @NonNull
  public final TextView backToLoginText;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final LinearLayout btnRegister;

  @NonNull
  public final TextView registrationTitle;

  /**
   * Wraps the included toolbar view, so its progress bar and toolbar are reached through this
   * nested binding rather than directly.
   */
  @NonNull
  public final ToolbarContainerBinding toolbarContainer;

  private FragmentFlexibleRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backToLoginContainer, @NonNull TextView backToLoginText,
      @NonNull RecyclerView contentRecycler, @NonNull LinearLayout registerButton,
      @NonNull TextView registrationTitle, @NonNull ToolbarContainerBinding toolbarContainer) {
    this.rootView = rootView;
    this.backToLoginContainer = backToLoginContainer;
    this.backToLoginText = backToLoginText;
    this.contentRecycler = contentRecycler;
    // The register button is exposed under the field name btnRegister, matching its view id.
    this.btnRegister = registerButton;
    this.registrationTitle = registrationTitle;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlexibleRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlexibleRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flexible_registration, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlexibleRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run btnRegister, rvContent, toolbarContainer, tvBackToLogin,
      // tvBackToLoginContainer, tvRegistrationTitle; with both rvContent and tvRegistrationTitle
      // absent, the message names rvContent only.
      id = R.id.btnRegister;
      LinearLayout registerButton = (LinearLayout) rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView contentRecycler = (RecyclerView) rootView.findViewById(id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      View toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The nested bind can throw for its own children before the remaining ids here are checked:
      // if pbToolbarProgress and tvBackToLogin are both absent, the error names pbToolbarProgress.
      ToolbarContainerBinding binding_toolbarContainer = ToolbarContainerBinding.bind(toolbarContainer);

      id = R.id.tvBackToLogin;
      TextView backToLoginText = (TextView) rootView.findViewById(id);
      if (backToLoginText == null) {
        break missingId;
      }

      id = R.id.tvBackToLoginContainer;
      LinearLayout backToLoginContainer = (LinearLayout) rootView.findViewById(id);
      if (backToLoginContainer == null) {
        break missingId;
      }

      id = R.id.tvRegistrationTitle;
      TextView registrationTitle = (TextView) rootView.findViewById(id);
      if (registrationTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order, so swapping the two
      // LinearLayouts or the two TextViews here would still compile.
      return new FragmentFlexibleRegistrationBinding((LinearLayout) rootView, backToLoginContainer,
          backToLoginText, contentRecycler, registerButton, registrationTitle,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

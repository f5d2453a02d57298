/*
 * Wraps the share row, a LinearLayout root holding an icon ImageView and a title TextView, as
 * typed fields. inflate creates the views and delegates to bind, which looks up both children and
 * builds the wrapper only if each is found.
 */
package com.evtabex.abenity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

/**
 * A view binding class for the layout R.layout.item_share
 */
@SuppressWarnings("ALL")
public final class ItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ImageView with id ivIcon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * The TextView with id tvTitle.
   */
  @NonNull
  public final TextView title;

  private ItemShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in order, icon then title; on the first lookup that returns null, id
    // still holds that child's id and the block exits to the throw.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemShareBinding((LinearLayout) rootView, icon, title);
    }
    // The resource name, of the form package:id/tvTitle, makes the failing id readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_scan_to_join layout, a card with a QR code image, two labels and close and
 * share controls. inflate builds the tree, bind finds seven children under the root LinearLayout,
 * and the binding keeps them in final fields. The first child that cannot be found stops binding
 * with a NullPointerException naming its id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.abenity.farmersfederationalabama.R;

public final class FragmentScanToJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qrCodeLabel1;

  @NonNull
  public final TextView qrCodeLabel2;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CardView cardView;

  /**
   * Held as a plain View with no cast, so vClose may be any view type in the layout.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final ImageView shareImage;

  private FragmentScanToJoinBinding(@NonNull LinearLayout rootView, @NonNull TextView qrCodeLabel1,
      @NonNull TextView qrCodeLabel2, @NonNull ImageView qrCodeImage, @NonNull ImageView closeImage,
      @NonNull CardView cardView, @NonNull View closeView, @NonNull ImageView shareImage) {
    this.rootView = rootView;
    this.qrCodeLabel1 = qrCodeLabel1;
    this.qrCodeLabel2 = qrCodeLabel2;
    this.qrCodeImage = qrCodeImage;
    this.closeImage = closeImage;
    this.cardView = cardView;
    this.closeView = closeView;
    this.shareImage = shareImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanToJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanToJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_to_join, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanToJoinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of name, cardView first and vClose last; with
      // ivShare and vClose both absent, the message names ivShare.
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      // Each cast assumes the layout declares that type; a view of another class under this id
      // raises ClassCastException instead of the missing-view error.
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView qrCodeImage = (ImageView) rootView.findViewById(id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareImage = (ImageView) rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.tvQrCode1;
      TextView qrCodeLabel1 = (TextView) rootView.findViewById(id);
      if (qrCodeLabel1 == null) {
        break missingId;
      }

      id = R.id.tvQrCode2;
      TextView qrCodeLabel2 = (TextView) rootView.findViewById(id);
      if (qrCodeLabel2 == null) {
        break missingId;
      }

      id = R.id.vClose;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      // Constructor arguments are ordered by field, not by lookup, and the two labels share a
      // type, so swapping them would still compile.
      return new FragmentScanToJoinBinding((LinearLayout) rootView, qrCodeLabel1, qrCodeLabel2,
          qrCodeImage, closeImage, cardView, closeView, shareImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

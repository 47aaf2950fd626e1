/*
 * Binds the list_item_details_bruggen_en_sluizen layout: an ImageView icoon and the TextViews
 * locatie and samenv under a RelativeLayout root. inflate creates the tree and passes it to bind.
 * bind returns a binding only when all three children are found and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class ListItemDetailsBruggenEnSluizenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icoon;

  @NonNull
  public final TextView locatie;

  @NonNull
  public final TextView samenv;

  private ListItemDetailsBruggenEnSluizenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icoon, @NonNull TextView locatie, @NonNull TextView samenv) {
    this.rootView = rootView;
    this.icoon = icoon;
    this.locatie = locatie;
    this.samenv = samenv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsBruggenEnSluizenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsBruggenEnSluizenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout root; addView then attaches it only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_details_bruggen_en_sluizen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsBruggenEnSluizenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so a break exits with the absent view's id; if locatie is
    // missing, samenv is never looked up.
    missingId: {
      id = R.id.icoon;
      ImageView icoon = ViewBindings.findChildViewById(rootView, id);
      if (icoon == null) {
        break missingId;
      }

      id = R.id.locatie;
      TextView locatie = ViewBindings.findChildViewById(rootView, id);
      if (locatie == null) {
        break missingId;
      }

      id = R.id.samenv;
      TextView samenv = ViewBindings.findChildViewById(rootView, id);
      if (samenv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ListItemDetailsBruggenEnSluizenBinding((RelativeLayout) rootView, icoon, locatie,
          samenv);
    }
    // Converts the id to a resource name such as ...:id/samenv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

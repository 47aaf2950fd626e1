/*
 * Binds the list_item_details layout, rooted in a RelativeLayout, to seven final fields: three
 * ImageButtons, two AutoResizeTextViews and two TextViews. Inflation goes through bind, which
 * looks up each child by id in field order. It builds the object only when all seven exist and
 * otherwise throws a NullPointerException naming the missing view.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.AutoResizeTextView;

public final class ListItemDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton button23;

  @NonNull
  public final ImageButton button24;

  @NonNull
  public final ImageButton button25;

  /**
   * If the view with this id is of another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView eersteregel;

  @NonNull
  public final AutoResizeTextView gegevens;

  @NonNull
  public final TextView locatie;

  @NonNull
  public final TextView token;

  private ListItemDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton button23, @NonNull ImageButton button24, @NonNull ImageButton button25,
      @NonNull AutoResizeTextView eersteregel, @NonNull AutoResizeTextView gegevens,
      @NonNull TextView locatie, @NonNull TextView token) {
    this.rootView = rootView;
    this.button23 = button23;
    this.button24 = button24;
    this.button25 = button25;
    this.eersteregel = eersteregel;
    this.gegevens = gegevens;
    this.locatie = locatie;
    this.token = token;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own RelativeLayout. parent, if
    // given, only supplies layout params until the optional addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.list_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Seven lookups run in field order, each setting id first, so break carries the missing view's
    // id out of the block. If button24 and token are both absent, the error names button24.
    missingId: {
      id = R.id.button23;
      ImageButton button23 = ViewBindings.findChildViewById(rootView, id);
      if (button23 == null) {
        break missingId;
      }

      id = R.id.button24;
      ImageButton button24 = ViewBindings.findChildViewById(rootView, id);
      if (button24 == null) {
        break missingId;
      }

      id = R.id.button25;
      ImageButton button25 = ViewBindings.findChildViewById(rootView, id);
      if (button25 == null) {
        break missingId;
      }

      id = R.id.eersteregel;
      AutoResizeTextView eersteregel = ViewBindings.findChildViewById(rootView, id);
      if (eersteregel == null) {
        break missingId;
      }

      id = R.id.gegevens;
      AutoResizeTextView gegevens = ViewBindings.findChildViewById(rootView, id);
      if (gegevens == null) {
        break missingId;
      }

      id = R.id.locatie;
      TextView locatie = ViewBindings.findChildViewById(rootView, id);
      if (locatie == null) {
        break missingId;
      }

      id = R.id.token;
      TextView token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ListItemDetailsBinding((RelativeLayout) rootView, button23, button24, button25,
          eersteregel, gegevens, locatie, token);
    }
    // getResourceName gives the view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

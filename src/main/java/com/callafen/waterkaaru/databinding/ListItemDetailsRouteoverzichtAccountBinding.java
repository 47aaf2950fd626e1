/*
 * Holds typed references to the views of the list_item_details_routeoverzicht_account layout: a
 * RelativeLayout root with two ImageButtons, two AutoResizeTextViews and two TextViews. Both
 * inflate overloads build the layout and pass its root to bind. bind can also be handed an
 * existing root directly. It resolves every child by id once and throws if any is absent, so a
 * returned binding has all fields set and they never change.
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

public final class ListItemDetailsRouteoverzichtAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton button24;

  @NonNull
  public final ImageButton button25;

  @NonNull
  public final AutoResizeTextView datum;

  @NonNull
  public final TextView parameters;

  @NonNull
  public final TextView tijd;

  @NonNull
  public final AutoResizeTextView vantot;

  /**
   * Private so instances come only from bind, after every view has already been checked for null.
   */
  private ListItemDetailsRouteoverzichtAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton button24, @NonNull ImageButton button25,
      @NonNull AutoResizeTextView datum, @NonNull TextView parameters, @NonNull TextView tijd,
      @NonNull AutoResizeTextView vantot) {
    this.rootView = rootView;
    this.button24 = button24;
    this.button25 = button25;
    this.datum = datum;
    this.parameters = parameters;
    this.tijd = tijd;
    this.vantot = vantot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsRouteoverzichtAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsRouteoverzichtAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build the root's layout parameters;
    // attaching is left to the check below. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_details_routeoverzicht_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsRouteoverzichtAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block, skips the return and reaches the throw, where id
    // still holds the first missing view. For example, if button24 is found but button25 is not,
    // the message names button25 and the later views are never looked up.
    missingId: {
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

      id = R.id.datum;
      AutoResizeTextView datum = ViewBindings.findChildViewById(rootView, id);
      if (datum == null) {
        break missingId;
      }

      id = R.id.parameters;
      TextView parameters = ViewBindings.findChildViewById(rootView, id);
      if (parameters == null) {
        break missingId;
      }

      id = R.id.tijd;
      TextView tijd = ViewBindings.findChildViewById(rootView, id);
      if (tijd == null) {
        break missingId;
      }

      id = R.id.vantot;
      AutoResizeTextView vantot = ViewBindings.findChildViewById(rootView, id);
      if (vantot == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ListItemDetailsRouteoverzichtAccountBinding((RelativeLayout) rootView, button24,
          button25, datum, parameters, tijd, vantot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

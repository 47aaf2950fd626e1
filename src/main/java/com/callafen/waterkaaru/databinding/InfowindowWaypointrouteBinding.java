/*
 * Binds the infowindow_waypointroute layout, rooted in a LinearLayout, to two TextViews and the ok
 * and verwijderRoute buttons. inflate builds the tree and defers to bind. bind throws a
 * NullPointerException naming the first of the four views it cannot find; otherwise it passes them
 * all to the private constructor.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class InfowindowWaypointrouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bubbleDescription;

  @NonNull
  public final TextView bubbleTitle;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button verwijderRoute;

  private InfowindowWaypointrouteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bubbleDescription, @NonNull TextView bubbleTitle, @NonNull Button ok,
      @NonNull Button verwijderRoute) {
    this.rootView = rootView;
    this.bubbleDescription = bubbleDescription;
    this.bubbleTitle = bubbleTitle;
    this.ok = ok;
    this.verwijderRoute = verwijderRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfowindowWaypointrouteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfowindowWaypointrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout root for bind; attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.infowindow_waypointroute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfowindowWaypointrouteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the order bubble_description, bubble_title, ok, verwijder_route, and id
    // tracks the current one. A break therefore reports exactly the absent view, e.g.
    // verwijder_route when only that button is missing.
    missingId: {
      id = R.id.bubble_description;
      TextView bubbleDescription = ViewBindings.findChildViewById(rootView, id);
      if (bubbleDescription == null) {
        break missingId;
      }

      id = R.id.bubble_title;
      TextView bubbleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTitle == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.verwijder_route;
      Button verwijderRoute = ViewBindings.findChildViewById(rootView, id);
      if (verwijderRoute == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new InfowindowWaypointrouteBinding((LinearLayout) rootView, bubbleDescription,
          bubbleTitle, ok, verwijderRoute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

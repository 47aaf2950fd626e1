/*
 * Binds the list_item_searchbar layout under a RelativeLayout root, with the same three children
 * as the plaats list item. lijn3 is held as a plain View, and list_item_text1 and list_item_text2
 * as TextViews. inflate produces the root view and delegates to bind, which is also the entry
 * point when a root view already exists.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class ListItemSearchbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View lijn3;

  @NonNull
  public final TextView listItemText1;

  @NonNull
  public final TextView listItemText2;

  private ListItemSearchbarBinding(@NonNull RelativeLayout rootView, @NonNull View lijn3,
      @NonNull TextView listItemText1, @NonNull TextView listItemText2) {
    this.rootView = rootView;
    this.lijn3 = lijn3;
    this.listItemText1 = listItemText1;
    this.listItemText2 = listItemText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root receives no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_searchbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is reassigned before each lookup so that, after a break, it still names the view that was
    // not found. getResourceName then turns it into a readable resource name for the message.
    missingId: {
      id = R.id.lijn3;
      View lijn3 = ViewBindings.findChildViewById(rootView, id);
      if (lijn3 == null) {
        break missingId;
      }

      id = R.id.list_item_text1;
      TextView listItemText1 = ViewBindings.findChildViewById(rootView, id);
      if (listItemText1 == null) {
        break missingId;
      }

      id = R.id.list_item_text2;
      TextView listItemText2 = ViewBindings.findChildViewById(rootView, id);
      if (listItemText2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ListItemSearchbarBinding((RelativeLayout) rootView, lijn3, listItemText1,
          listItemText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

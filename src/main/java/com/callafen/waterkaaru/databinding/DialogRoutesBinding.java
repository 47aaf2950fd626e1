/*
 * Gives typed access to the views of the routes dialog, which include a RecyclerView and a text
 * view named placeholderGeenTracks. The inflate overloads inflate dialog_routes and pass the root
 * to bind. bind looks up ten child views by id in a fixed order, uses the root as hoofdlayout, and
 * fills the private constructor's public final fields. Every instance comes from bind, and it
 * either returns a complete binding or throws on the first id it cannot find.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogRoutesBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is the same object stored in hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonGpxUploaden;

  @NonNull
  public final Button buttonGpxVinden;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  /**
   * Only the located view is kept. No adapter or layout manager is set here, so the caller has to
   * supply them.
   */
  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final TextView placeholderGeenTracks;

  @NonNull
  public final LinearLayout rel1;

  private DialogRoutesBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonGpxUploaden, @NonNull Button buttonGpxVinden, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull RecyclerView myRecyclerView, @NonNull TextView placeholderGeenTracks,
      @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonGpxUploaden = buttonGpxUploaden;
    this.buttonGpxVinden = buttonGpxVinden;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.myRecyclerView = myRecyclerView;
    this.placeholderGeenTracks = placeholderGeenTracks;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no layout parameters from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching happens only in the branch below. That branch
    // needs a non-null parent whenever attachToParent is true, or parent.addView throws.
    View root = inflater.inflate(R.layout.dialog_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoutesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the lookups decides which id is reported. If button_ok and rel1 are both
    // missing, button_ok comes first and is the one named.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_gpx_uploaden;
      Button buttonGpxUploaden = ViewBindings.findChildViewById(rootView, id);
      if (buttonGpxUploaden == null) {
        break missingId;
      }

      id = R.id.button_gpx_vinden;
      Button buttonGpxVinden = ViewBindings.findChildViewById(rootView, id);
      if (buttonGpxVinden == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hoofdcontainer;
      RelativeLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // The root is cast, not searched for, because the child search does not match the root
      // itself. A root that is not a RelativeLayout throws a ClassCastException here, after the
      // first seven lookups have passed.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.placeholder_geen_tracks;
      TextView placeholderGeenTracks = ViewBindings.findChildViewById(rootView, id);
      if (placeholderGeenTracks == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      return new DialogRoutesBinding((RelativeLayout) rootView, border, buttonGpxUploaden,
          buttonGpxVinden, buttonOk, buttonbarLogin, header, hoofdcontainer, hoofdlayout,
          myRecyclerView, placeholderGeenTracks, rel1);
    }
    // The id of the failed lookup is turned into its full resource name, whose last part is
    // id/entry, and put into the message of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

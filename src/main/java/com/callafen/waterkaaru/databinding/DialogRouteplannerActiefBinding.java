/*
 * Gives typed, final access to the views of the dialog_routeplanner_actief layout, so callers need
 * no id lookups of their own. Either inflate overload inflates the layout and hands its root to
 * bind. bind can also be called directly on a view inflated elsewhere; it finds each required
 * child by id, stops at the first one that is absent, and otherwise passes every view to the
 * private constructor. Once built, no field is null and each one points into the tree returned by
 * getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogRouteplannerActiefBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object that bind also stores in
   * hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button annuleren;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonBereken;

  @NonNull
  public final Button buttonKies;

  @NonNull
  public final Button buttonMijnLocatie;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView locatiegegevens;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final TextView routeplannerTxt;

  @NonNull
  public final TextView startvanafHuidigeLocatieTxt;

  private DialogRouteplannerActiefBinding(@NonNull RelativeLayout rootView,
      @NonNull Button annuleren, @NonNull View border, @NonNull Button buttonBereken,
      @NonNull Button buttonKies, @NonNull Button buttonMijnLocatie,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView locatiegegevens, @NonNull LinearLayout rel1,
      @NonNull TextView routeplannerTxt, @NonNull TextView startvanafHuidigeLocatieTxt) {
    this.rootView = rootView;
    this.annuleren = annuleren;
    this.border = border;
    this.buttonBereken = buttonBereken;
    this.buttonKies = buttonKies;
    this.buttonMijnLocatie = buttonMijnLocatie;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.locatiegegevens = locatiegegevens;
    this.rel1 = rel1;
    this.routeplannerTxt = routeplannerTxt;
    this.startvanafHuidigeLocatieTxt = startvanafHuidigeLocatieTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top of the bound tree, which the caller adds to a dialog or other container when
    // it was not attached during inflate.
    return rootView;
  }

  @NonNull
  public static DialogRouteplannerActiefBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a container; the
    // caller must place it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteplannerActiefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view afterwards, so the returned root is the
    // layout's own view rather than the parent that inflate returns when it attaches; passing
    // parent still lets its layout params be applied to the root.
    View root = inflater.inflate(R.layout.dialog_routeplanner_actief, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteplannerActiefBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, and a break leaves the block with that id still
    // set. The exception below therefore names the first absent view. Views are checked in field
    // order, and only one missing view is ever reported.
    missingId: {
      id = R.id.annuleren;
      // Returns null when no view below the root has this id. The result is cast to the declared
      // type, so a view with this id but another class throws ClassCastException.
      Button annuleren = ViewBindings.findChildViewById(rootView, id);
      if (annuleren == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_bereken;
      Button buttonBereken = ViewBindings.findChildViewById(rootView, id);
      if (buttonBereken == null) {
        break missingId;
      }

      id = R.id.button_kies;
      Button buttonKies = ViewBindings.findChildViewById(rootView, id);
      if (buttonKies == null) {
        break missingId;
      }

      id = R.id.button_mijn_locatie;
      Button buttonMijnLocatie = ViewBindings.findChildViewById(rootView, id);
      if (buttonMijnLocatie == null) {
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

      // Cast rather than searched for, because the child lookup examines views below the root and
      // not the root itself; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.locatiegegevens;
      TextView locatiegegevens = ViewBindings.findChildViewById(rootView, id);
      if (locatiegegevens == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.routeplanner_txt;
      TextView routeplannerTxt = ViewBindings.findChildViewById(rootView, id);
      if (routeplannerTxt == null) {
        break missingId;
      }

      id = R.id.startvanaf_huidige_locatie_txt;
      TextView startvanafHuidigeLocatieTxt = ViewBindings.findChildViewById(rootView, id);
      if (startvanafHuidigeLocatieTxt == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is passed twice, once as rootView
      // and once as hoofdlayout.
      return new DialogRouteplannerActiefBinding((RelativeLayout) rootView, annuleren, border,
          buttonBereken, buttonKies, buttonMijnLocatie, buttonbarLogin, header, hoofdcontainer,
          hoofdlayout, locatiegegevens, rel1, routeplannerTxt, startvanafHuidigeLocatieTxt);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

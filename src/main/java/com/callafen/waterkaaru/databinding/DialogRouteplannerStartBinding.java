/*
 * Gives typed access to the views of the route planner start dialog. Either inflate overload
 * inflates the dialog_routeplanner_start layout and passes the root to bind. bind looks up
 * twenty-four child views by id in a fixed order, takes hoofdlayout from the root itself, and
 * hands all of them to the private constructor, which keeps them in public final fields. A caller
 * gets an instance only through bind. It then reads the fields directly, and the binding keeps no
 * other state.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogRouteplannerStartBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. It is the same object as hoofdlayout, because bind
   * passes one cast of the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button PlaatsPlaatsRpBtn;

  @NonNull
  public final Button VaarwegenRpBtn;

  @NonNull
  public final Button WaypointsRpBtn;

  @NonNull
  public final Button annuleren;

  @NonNull
  public final Button beginnen;

  @NonNull
  public final View border;

  /**
   * Like diepgangEdit and hoogteEdit, this only holds the view. Nothing in this class reads or
   * checks the text typed into it.
   */
  @NonNull
  public final EditText breedteEdit;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final EditText diepgangEdit;

  @NonNull
  public final TextView gebruiksaanwijzing;

  @NonNull
  public final TextView geefBreedteOp;

  @NonNull
  public final TextView geefDiepgangOp;

  @NonNull
  public final TextView geefVaarhoogteOp;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not looked up by id. bind casts the root view into this field, so it and getRoot point to one
   * view.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final EditText hoogteEdit;

  @NonNull
  public final TextView kopPlaatsPlaats;

  @NonNull
  public final View lijn;

  @NonNull
  public final LinearLayout lijneen;

  @NonNull
  public final RelativeLayout plaatsPlaatsLayout;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final TextView routeplannerKop;

  @NonNull
  public final LinearLayout rpMethodeKiezerLayout;

  @NonNull
  public final TextView tekstPlaatsPlaats;

  private DialogRouteplannerStartBinding(@NonNull RelativeLayout rootView,
      @NonNull Button PlaatsPlaatsRpBtn, @NonNull Button VaarwegenRpBtn,
      @NonNull Button WaypointsRpBtn, @NonNull Button annuleren, @NonNull Button beginnen,
      @NonNull View border, @NonNull EditText breedteEdit, @NonNull RelativeLayout buttonbarLogin,
      @NonNull EditText diepgangEdit, @NonNull TextView gebruiksaanwijzing,
      @NonNull TextView geefBreedteOp, @NonNull TextView geefDiepgangOp,
      @NonNull TextView geefVaarhoogteOp, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull EditText hoogteEdit, @NonNull TextView kopPlaatsPlaats, @NonNull View lijn,
      @NonNull LinearLayout lijneen, @NonNull RelativeLayout plaatsPlaatsLayout,
      @NonNull LinearLayout rel1, @NonNull TextView routeplannerKop,
      @NonNull LinearLayout rpMethodeKiezerLayout, @NonNull TextView tekstPlaatsPlaats) {
    this.rootView = rootView;
    this.PlaatsPlaatsRpBtn = PlaatsPlaatsRpBtn;
    this.VaarwegenRpBtn = VaarwegenRpBtn;
    this.WaypointsRpBtn = WaypointsRpBtn;
    this.annuleren = annuleren;
    this.beginnen = beginnen;
    this.border = border;
    this.breedteEdit = breedteEdit;
    this.buttonbarLogin = buttonbarLogin;
    this.diepgangEdit = diepgangEdit;
    this.gebruiksaanwijzing = gebruiksaanwijzing;
    this.geefBreedteOp = geefBreedteOp;
    this.geefDiepgangOp = geefDiepgangOp;
    this.geefVaarhoogteOp = geefVaarhoogteOp;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.hoogteEdit = hoogteEdit;
    this.kopPlaatsPlaats = kopPlaatsPlaats;
    this.lijn = lijn;
    this.lijneen = lijneen;
    this.plaatsPlaatsLayout = plaatsPlaatsLayout;
    this.rel1 = rel1;
    this.routeplannerKop = routeplannerKop;
    this.rpMethodeKiezerLayout = rpMethodeKiezerLayout;
    this.tekstPlaatsPlaats = tekstPlaatsPlaats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The layout's root is then inflated without layout
   * parameters taken from a parent.
   */
  @NonNull
  public static DialogRouteplannerStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteplannerStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. attachToRoot
    // is always false here, and attaching is done by the branch below, before bind runs.
    View root = inflater.inflate(R.layout.dialog_routeplanner_start, parent, false);
    // When attachToParent is true, parent must not be null. Otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that holds every required child id. Otherwise this throws,
   * and no binding is returned.
   */
  @NonNull
  public static DialogRouteplannerStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The return at the end of this block is the only way out on success, so the lines after the
    // block run only after a failed lookup. For example, if both breedte_edit and hoogte_edit are
    // missing, breedte_edit is checked first and is the one reported; hoogte_edit is never
    // reached.
    missingId: {
      id = R.id.Plaats_Plaats_rp_btn;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The found view is cast to the variable's type, so a view with this id but another class
      // throws a ClassCastException here.
      Button PlaatsPlaatsRpBtn = ViewBindings.findChildViewById(rootView, id);
      if (PlaatsPlaatsRpBtn == null) {
        break missingId;
      }

      id = R.id.Vaarwegen_rp_btn;
      Button VaarwegenRpBtn = ViewBindings.findChildViewById(rootView, id);
      if (VaarwegenRpBtn == null) {
        break missingId;
      }

      id = R.id.Waypoints_rp_btn;
      Button WaypointsRpBtn = ViewBindings.findChildViewById(rootView, id);
      if (WaypointsRpBtn == null) {
        break missingId;
      }

      id = R.id.annuleren;
      Button annuleren = ViewBindings.findChildViewById(rootView, id);
      if (annuleren == null) {
        break missingId;
      }

      id = R.id.beginnen;
      Button beginnen = ViewBindings.findChildViewById(rootView, id);
      if (beginnen == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.breedte_edit;
      EditText breedteEdit = ViewBindings.findChildViewById(rootView, id);
      if (breedteEdit == null) {
        break missingId;
      }

      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.diepgang_edit;
      EditText diepgangEdit = ViewBindings.findChildViewById(rootView, id);
      if (diepgangEdit == null) {
        break missingId;
      }

      id = R.id.gebruiksaanwijzing;
      TextView gebruiksaanwijzing = ViewBindings.findChildViewById(rootView, id);
      if (gebruiksaanwijzing == null) {
        break missingId;
      }

      id = R.id.geef_breedte_op;
      TextView geefBreedteOp = ViewBindings.findChildViewById(rootView, id);
      if (geefBreedteOp == null) {
        break missingId;
      }

      id = R.id.geef_diepgang_op;
      TextView geefDiepgangOp = ViewBindings.findChildViewById(rootView, id);
      if (geefDiepgangOp == null) {
        break missingId;
      }

      id = R.id.geef_vaarhoogte_op;
      TextView geefVaarhoogteOp = ViewBindings.findChildViewById(rootView, id);
      if (geefVaarhoogteOp == null) {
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

      // The root cannot be found by id as a child, so it is cast directly. If the root is not a
      // RelativeLayout, the ClassCastException comes only after the first fifteen lookups have
      // passed, so a missing view earlier in the order is reported before a wrong root type.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.hoogte_edit;
      EditText hoogteEdit = ViewBindings.findChildViewById(rootView, id);
      if (hoogteEdit == null) {
        break missingId;
      }

      id = R.id.kop_plaats_plaats;
      TextView kopPlaatsPlaats = ViewBindings.findChildViewById(rootView, id);
      if (kopPlaatsPlaats == null) {
        break missingId;
      }

      id = R.id.lijn;
      View lijn = ViewBindings.findChildViewById(rootView, id);
      if (lijn == null) {
        break missingId;
      }

      id = R.id.lijneen;
      LinearLayout lijneen = ViewBindings.findChildViewById(rootView, id);
      if (lijneen == null) {
        break missingId;
      }

      id = R.id.plaats_plaats_layout;
      RelativeLayout plaatsPlaatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (plaatsPlaatsLayout == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.routeplanner_kop;
      TextView routeplannerKop = ViewBindings.findChildViewById(rootView, id);
      if (routeplannerKop == null) {
        break missingId;
      }

      id = R.id.rp_methode_kiezer_layout;
      LinearLayout rpMethodeKiezerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rpMethodeKiezerLayout == null) {
        break missingId;
      }

      id = R.id.tekst_plaats_plaats;
      TextView tekstPlaatsPlaats = ViewBindings.findChildViewById(rootView, id);
      if (tekstPlaatsPlaats == null) {
        break missingId;
      }

      // Both rootView and hoofdlayout receive the root. This cast cannot fail, because the one
      // above already succeeded.
      return new DialogRouteplannerStartBinding((RelativeLayout) rootView, PlaatsPlaatsRpBtn,
          VaarwegenRpBtn, WaypointsRpBtn, annuleren, beginnen, border, breedteEdit, buttonbarLogin,
          diepgangEdit, gebruiksaanwijzing, geefBreedteOp, geefDiepgangOp, geefVaarhoogteOp, header,
          hoofdcontainer, hoofdlayout, hoogteEdit, kopPlaatsPlaats, lijn, lijneen,
          plaatsPlaatsLayout, rel1, routeplannerKop, rpMethodeKiezerLayout, tekstPlaatsPlaats);
    }
    // id still holds the value of the failed lookup. getResourceName turns it into the full name,
    // whose last part has the form id/entry, for example id/lijn.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as an inflation or resource
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final access to the views of the dialog_routeplanner_plaats_plaats layout, among
 * them a text entry field, a ListView and several containers. The inflate overloads inflate the
 * layout and pass the root to bind; bind can also be used on a tree inflated elsewhere. bind finds
 * each required view by id, stops at the first one that is absent, and only then builds the
 * instance. As a result, no field is ever null, and getRoot returns the same RelativeLayout as
 * hoofdlayout.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogRouteplannerPlaatsPlaatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as EditText, so callers get only the EditText API from this field and must cast to
   * reach anything more specific.
   */
  @NonNull
  public final EditText AutoCompleteTextViewPlaatsPlaats;

  @NonNull
  public final Button annuleren;

  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Holds the root view itself, assigned in bind without a lookup, so it is always the object
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView insteltekst;

  @NonNull
  public final ListView listviewPlaatsPlaats;

  @NonNull
  public final LinearLayout listviewcontainer;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout secundaireLayout;

  @NonNull
  public final TextView startplaatsAanklikken;

  @NonNull
  public final RelativeLayout zoekcontainer;

  private DialogRouteplannerPlaatsPlaatsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText AutoCompleteTextViewPlaatsPlaats, @NonNull Button annuleren,
      @NonNull View border, @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView insteltekst, @NonNull ListView listviewPlaatsPlaats,
      @NonNull LinearLayout listviewcontainer, @NonNull LinearLayout rel1,
      @NonNull RelativeLayout secundaireLayout, @NonNull TextView startplaatsAanklikken,
      @NonNull RelativeLayout zoekcontainer) {
    this.rootView = rootView;
    this.AutoCompleteTextViewPlaatsPlaats = AutoCompleteTextViewPlaatsPlaats;
    this.annuleren = annuleren;
    this.border = border;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.insteltekst = insteltekst;
    this.listviewPlaatsPlaats = listviewPlaatsPlaats;
    this.listviewcontainer = listviewcontainer;
    this.rel1 = rel1;
    this.secundaireLayout = secundaireLayout;
    this.startplaatsAanklikken = startplaatsAanklikken;
    this.zoekcontainer = zoekcontainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind checked and passed to the constructor.
    return rootView;
  }

  @NonNull
  public static DialogRouteplannerPlaatsPlaatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is built without a container's layout params and must
    // be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteplannerPlaatsPlaatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout's own root and not the
    // parent; attaching, when asked for, is done below with addView.
    View root = inflater.inflate(R.layout.dialog_routeplanner_plaats_plaats, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteplannerPlaatsPlaatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first saves its id, and a null result breaks out with that id kept. The
    // exception after the block thus reports the first missing view in field order, and no partial
    // binding is returned.
    missingId: {
      id = R.id.AutoCompleteTextView_plaats_plaats;
      // A view with this id that is not an EditText or one of its subclasses fails the implicit
      // cast with ClassCastException instead of being reported as missing.
      EditText AutoCompleteTextViewPlaatsPlaats = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextViewPlaatsPlaats == null) {
        break missingId;
      }

      id = R.id.annuleren;
      Button annuleren = ViewBindings.findChildViewById(rootView, id);
      if (annuleren == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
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

      // The root cannot be found by the child search, so it is cast directly; a root of another
      // type throws ClassCastException.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.insteltekst;
      TextView insteltekst = ViewBindings.findChildViewById(rootView, id);
      if (insteltekst == null) {
        break missingId;
      }

      id = R.id.listview_plaats_plaats;
      // The ListView is a required view like the others; this lookup returns null only if no view
      // below the root has this id.
      ListView listviewPlaatsPlaats = ViewBindings.findChildViewById(rootView, id);
      if (listviewPlaatsPlaats == null) {
        break missingId;
      }

      id = R.id.listviewcontainer;
      LinearLayout listviewcontainer = ViewBindings.findChildViewById(rootView, id);
      if (listviewcontainer == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.secundaire_layout;
      RelativeLayout secundaireLayout = ViewBindings.findChildViewById(rootView, id);
      if (secundaireLayout == null) {
        break missingId;
      }

      id = R.id.startplaats_aanklikken;
      TextView startplaatsAanklikken = ViewBindings.findChildViewById(rootView, id);
      if (startplaatsAanklikken == null) {
        break missingId;
      }

      id = R.id.zoekcontainer;
      RelativeLayout zoekcontainer = ViewBindings.findChildViewById(rootView, id);
      if (zoekcontainer == null) {
        break missingId;
      }

      // Runs only when all lookups found their views; the root goes in as both rootView and
      // hoofdlayout.
      return new DialogRouteplannerPlaatsPlaatsBinding((RelativeLayout) rootView,
          AutoCompleteTextViewPlaatsPlaats, annuleren, border, buttonbarLogin, header,
          hoofdcontainer, hoofdlayout, insteltekst, listviewPlaatsPlaats, listviewcontainer,
          rel1, secundaireLayout, startplaatsAanklikken, zoekcontainer);
    }
    // Converts the stored id to its full resource name, package:id/name, before throwing
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

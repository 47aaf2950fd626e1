/*
 * Inflates or wraps the dialog_hulpdiensten layout and keeps typed references to its views, so
 * callers use fields instead of calling findViewById. Both inflate overloads end in bind, which
 * looks up every required child by id in a fixed order and either builds the instance or throws
 * with the first id it could not find. The root must be a RelativeLayout; it is stored as rootView
 * and also exposed as hoofdlayout, so both name one object. All fields are final and set once in
 * the private constructor, so the binding keeps the views found at bind time even if the tree
 * changes later.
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

public final class DialogHulpdienstenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button Button112;

  @NonNull
  public final Button ButtonKW;

  @NonNull
  public final Button ButtonKWDrie;

  @NonNull
  public final Button ButtonKWTwee;

  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView intro1;

  @NonNull
  public final TextView intro2;

  @NonNull
  public final TextView intro3;

  @NonNull
  public final TextView intro4;

  @NonNull
  public final TextView intro5;

  @NonNull
  public final TextView intro6;

  @NonNull
  public final TextView locatie1;

  @NonNull
  public final TextView locatie2;

  @NonNull
  public final TextView locatiekop;

  @NonNull
  public final LinearLayout rel1;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogHulpdienstenBinding(@NonNull RelativeLayout rootView, @NonNull Button Button112,
      @NonNull Button ButtonKW, @NonNull Button ButtonKWDrie, @NonNull Button ButtonKWTwee,
      @NonNull View border, @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView intro1, @NonNull TextView intro2, @NonNull TextView intro3,
      @NonNull TextView intro4, @NonNull TextView intro5, @NonNull TextView intro6,
      @NonNull TextView locatie1, @NonNull TextView locatie2, @NonNull TextView locatiekop,
      @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.Button112 = Button112;
    this.ButtonKW = ButtonKW;
    this.ButtonKWDrie = ButtonKWDrie;
    this.ButtonKWTwee = ButtonKWTwee;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.intro1 = intro1;
    this.intro2 = intro2;
    this.intro3 = intro3;
    this.intro4 = intro4;
    this.intro5 = intro5;
    this.intro6 = intro6;
    this.locatie1 = locatie1;
    this.locatie2 = locatie2;
    this.locatiekop = locatiekop;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHulpdienstenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout params from, so the
    // root's layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHulpdienstenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type
    // without attaching; attaching happens below so bind always gets the inflated root, whereas
    // attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_hulpdiensten, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHulpdienstenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; its id is reported below.
    int id;
    // Lookups run in the listed order and the first break skips the rest, so if both ButtonKW and
    // header were missing only ButtonKW would be reported.
    missingId: {
      id = R.id.Button112;
      // findChildViewById takes its type from the variable, so a view with this id but another
      // class fails with ClassCastException on assignment rather than returning null.
      Button Button112 = ViewBindings.findChildViewById(rootView, id);
      if (Button112 == null) {
        break missingId;
      }

      id = R.id.ButtonKW;
      Button ButtonKW = ViewBindings.findChildViewById(rootView, id);
      if (ButtonKW == null) {
        break missingId;
      }

      // The layout id is ButtonKW_drie while the field is ButtonKWDrie; the lookup must use the
      // R.id spelling.
      id = R.id.ButtonKW_drie;
      Button ButtonKWDrie = ViewBindings.findChildViewById(rootView, id);
      if (ButtonKWDrie == null) {
        break missingId;
      }

      id = R.id.ButtonKW_twee;
      Button ButtonKWTwee = ViewBindings.findChildViewById(rootView, id);
      if (ButtonKWTwee == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.breedtebepaler;
      RelativeLayout breedtebepaler = ViewBindings.findChildViewById(rootView, id);
      if (breedtebepaler == null) {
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

      // The root is cast rather than searched for, since the lookups only match views below it; a
      // root that is not a RelativeLayout fails here with ClassCastException, but only after the
      // lookups above have all succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.intro1;
      TextView intro1 = ViewBindings.findChildViewById(rootView, id);
      if (intro1 == null) {
        break missingId;
      }

      id = R.id.intro2;
      TextView intro2 = ViewBindings.findChildViewById(rootView, id);
      if (intro2 == null) {
        break missingId;
      }

      id = R.id.intro3;
      TextView intro3 = ViewBindings.findChildViewById(rootView, id);
      if (intro3 == null) {
        break missingId;
      }

      id = R.id.intro4;
      TextView intro4 = ViewBindings.findChildViewById(rootView, id);
      if (intro4 == null) {
        break missingId;
      }

      id = R.id.intro5;
      TextView intro5 = ViewBindings.findChildViewById(rootView, id);
      if (intro5 == null) {
        break missingId;
      }

      id = R.id.intro6;
      TextView intro6 = ViewBindings.findChildViewById(rootView, id);
      if (intro6 == null) {
        break missingId;
      }

      id = R.id.locatie1;
      TextView locatie1 = ViewBindings.findChildViewById(rootView, id);
      if (locatie1 == null) {
        break missingId;
      }

      id = R.id.locatie2;
      TextView locatie2 = ViewBindings.findChildViewById(rootView, id);
      if (locatie2 == null) {
        break missingId;
      }

      id = R.id.locatiekop;
      TextView locatiekop = ViewBindings.findChildViewById(rootView, id);
      if (locatiekop == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again to fill the rootView
      // parameter.
      return new DialogHulpdienstenBinding((RelativeLayout) rootView, Button112, ButtonKW,
          ButtonKWDrie, ButtonKWTwee, border, breedtebepaler, buttonOk, buttonbarLogin, header,
          hoofdcontainer, hoofdlayout, intro1, intro2, intro3, intro4, intro5, intro6, locatie1,
          locatie2, locatiekop, rel1);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing intro3
    // would be reported as com.callafen.waterkaaru:id/intro3 instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an exception instead of a null return, so no caller of inflate or bind
    // can receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

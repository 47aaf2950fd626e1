/*
 * Gives typed access to the views of the dialog_meerapps layout. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up each required child by id, stops at the
 * first one that is absent and throws, and otherwise passes every reference to the private
 * constructor. The resulting object only stores those references in final fields, so callers read
 * views such as buttonOk or the Button fields directly and use getRoot as the content to show.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

/**
 * Holds one reference per view; instances exist only through bind, so every field is non-null once
 * an object is returned.
 */
public final class DialogMeerappsBinding implements ViewBinding {
  /**
   * Same object as hoofdlayout; kept private and exposed through getRoot so callers get it typed
   * as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ButtonAA;

  @NonNull
  public final Button ButtonBPR;

  @NonNull
  public final Button ButtonHG;

  @NonNull
  public final Button ButtonHP33;

  @NonNull
  public final Button ButtonHW;

  @NonNull
  public final Button ButtonVP;

  @NonNull
  public final Button ButtonWSCH;

  @NonNull
  public final Button ButtonZW;

  /**
   * Declared as plain View, so bind accepts a view of any class that carries the border id.
   */
  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final ImageView codeheader;

  @NonNull
  public final ScrollView eerstescrollview;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not found by id: bind fills it with the root itself cast to RelativeLayout, so it and getRoot
   * return the same object.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView kop01;

  @NonNull
  public final TextView kop1;

  @NonNull
  public final TextView kop12;

  @NonNull
  public final TextView kop14;

  @NonNull
  public final TextView kop2;

  @NonNull
  public final TextView kop3;

  @NonNull
  public final TextView kop4;

  @NonNull
  public final TextView kop5;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout tekstlayout;

  @NonNull
  public final TextView text02;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView text15;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final ImageView zmicoon;

  /**
   * Private so that only bind can build an instance; the parameters must stay in the same order as
   * the arguments bind passes at its return.
   */
  private DialogMeerappsBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonAA,
      @NonNull Button ButtonBPR, @NonNull Button ButtonHG, @NonNull Button ButtonHP33,
      @NonNull Button ButtonHW, @NonNull Button ButtonVP, @NonNull Button ButtonWSCH,
      @NonNull Button ButtonZW, @NonNull View border, @NonNull RelativeLayout breedtebepaler,
      @NonNull Button buttonOk, @NonNull RelativeLayout buttonbarLogin, @NonNull ImageView codeheader,
      @NonNull ScrollView eerstescrollview, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView kop01, @NonNull TextView kop1, @NonNull TextView kop12,
      @NonNull TextView kop14, @NonNull TextView kop2, @NonNull TextView kop3,
      @NonNull TextView kop4, @NonNull TextView kop5, @NonNull LinearLayout rel1,
      @NonNull RelativeLayout tekstlayout, @NonNull TextView text02, @NonNull TextView text1,
      @NonNull TextView text13, @NonNull TextView text15, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull ImageView zmicoon) {
    this.rootView = rootView;
    this.ButtonAA = ButtonAA;
    this.ButtonBPR = ButtonBPR;
    this.ButtonHG = ButtonHG;
    this.ButtonHP33 = ButtonHP33;
    this.ButtonHW = ButtonHW;
    this.ButtonVP = ButtonVP;
    this.ButtonWSCH = ButtonWSCH;
    this.ButtonZW = ButtonZW;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.codeheader = codeheader;
    this.eerstescrollview = eerstescrollview;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.kop01 = kop01;
    this.kop1 = kop1;
    this.kop12 = kop12;
    this.kop14 = kop14;
    this.kop2 = kop2;
    this.kop3 = kop3;
    this.kop4 = kop4;
    this.kop5 = kop5;
    this.rel1 = rel1;
    this.tekstlayout = tekstlayout;
    this.text02 = text02;
    this.text1 = text1;
    this.text13 = text13;
    this.text15 = text15;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.zmicoon = zmicoon;
  }

  /**
   * Narrows the View-returning interface method to RelativeLayout, which is safe to declare
   * because bind already cast the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the layout are not resolved
   * against any container; use the three-argument form when the view will be placed in a known
   * ViewGroup.
   */
  @NonNull
  public static DialogMeerappsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeerappsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards means the inflater still uses
    // parent to build layout parameters but returns the layout's own root rather than parent,
    // which is what bind needs to find the children.
    View root = inflater.inflate(R.layout.dialog_meerapps, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its root is a RelativeLayout and every
   * required id exists beneath it; otherwise it throws rather than returning a partial binding.
   */
  @NonNull
  public static DialogMeerappsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup fails and the labeled block is left, it
    // still names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path, so
    // only the first absent id in the order below is reported. For example, if ButtonAA and
    // ButtonBPR are found but ButtonHG is not, the break at the third check leaves id equal to the
    // ButtonHG id.
    missingId: {
      id = R.id.ButtonAA;
      // findChildViewById searches below rootView and returns null when nothing carries the id;
      // its generic result is cast by the assignment, so a view with the right id but a different
      // class throws ClassCastException instead of yielding null.
      Button ButtonAA = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAA == null) {
        break missingId;
      }

      id = R.id.ButtonBPR;
      Button ButtonBPR = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBPR == null) {
        break missingId;
      }

      id = R.id.ButtonHG;
      Button ButtonHG = ViewBindings.findChildViewById(rootView, id);
      if (ButtonHG == null) {
        break missingId;
      }

      id = R.id.ButtonHP33;
      Button ButtonHP33 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonHP33 == null) {
        break missingId;
      }

      id = R.id.ButtonHW;
      Button ButtonHW = ViewBindings.findChildViewById(rootView, id);
      if (ButtonHW == null) {
        break missingId;
      }

      id = R.id.ButtonVP;
      Button ButtonVP = ViewBindings.findChildViewById(rootView, id);
      if (ButtonVP == null) {
        break missingId;
      }

      id = R.id.ButtonWSCH;
      Button ButtonWSCH = ViewBindings.findChildViewById(rootView, id);
      if (ButtonWSCH == null) {
        break missingId;
      }

      id = R.id.ButtonZW;
      Button ButtonZW = ViewBindings.findChildViewById(rootView, id);
      if (ButtonZW == null) {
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

      id = R.id.codeheader;
      ImageView codeheader = ViewBindings.findChildViewById(rootView, id);
      if (codeheader == null) {
        break missingId;
      }

      id = R.id.eerstescrollview;
      ScrollView eerstescrollview = ViewBindings.findChildViewById(rootView, id);
      if (eerstescrollview == null) {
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

      // The root is used as hoofdlayout without a lookup; if the inflated root is not a
      // RelativeLayout this cast throws ClassCastException, and it only runs after the checks
      // above have passed.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.kop01;
      TextView kop01 = ViewBindings.findChildViewById(rootView, id);
      if (kop01 == null) {
        break missingId;
      }

      id = R.id.kop1;
      TextView kop1 = ViewBindings.findChildViewById(rootView, id);
      if (kop1 == null) {
        break missingId;
      }

      id = R.id.kop12;
      TextView kop12 = ViewBindings.findChildViewById(rootView, id);
      if (kop12 == null) {
        break missingId;
      }

      id = R.id.kop14;
      TextView kop14 = ViewBindings.findChildViewById(rootView, id);
      if (kop14 == null) {
        break missingId;
      }

      id = R.id.kop2;
      TextView kop2 = ViewBindings.findChildViewById(rootView, id);
      if (kop2 == null) {
        break missingId;
      }

      id = R.id.kop3;
      TextView kop3 = ViewBindings.findChildViewById(rootView, id);
      if (kop3 == null) {
        break missingId;
      }

      id = R.id.kop4;
      TextView kop4 = ViewBindings.findChildViewById(rootView, id);
      if (kop4 == null) {
        break missingId;
      }

      id = R.id.kop5;
      TextView kop5 = ViewBindings.findChildViewById(rootView, id);
      if (kop5 == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.tekstlayout;
      RelativeLayout tekstlayout = ViewBindings.findChildViewById(rootView, id);
      if (tekstlayout == null) {
        break missingId;
      }

      id = R.id.text02;
      TextView text02 = ViewBindings.findChildViewById(rootView, id);
      if (text02 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text13;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = R.id.text15;
      TextView text15 = ViewBindings.findChildViewById(rootView, id);
      if (text15 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.zmicoon;
      ImageView zmicoon = ViewBindings.findChildViewById(rootView, id);
      if (zmicoon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; arguments follow the constructor's parameter
      // order, and swapping two Buttons or two TextViews would still compile yet wire the wrong
      // fields.
      return new DialogMeerappsBinding((RelativeLayout) rootView, ButtonAA, ButtonBPR, ButtonHG,
          ButtonHP33, ButtonHW, ButtonVP, ButtonWSCH, ButtonZW, border, breedtebepaler, buttonOk,
          buttonbarLogin, codeheader, eerstescrollview, header, hoofdcontainer, hoofdlayout, kop01,
          kop1, kop12, kop14, kop2, kop3, kop4, kop5, rel1, tekstlayout, text02, text1, text13,
          text15, text2, text3, text4, text5, zmicoon);
    }
    // Turns the numeric id left by the failed lookup into its resource name in package:type/entry
    // form, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException with that name appended, thrown from bind
    // and from both inflate overloads that call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

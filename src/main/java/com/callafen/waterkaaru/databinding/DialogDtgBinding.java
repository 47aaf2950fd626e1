/*
 * Holds typed references to the views of the dialog_dtg layout, so callers can reach its two
 * buttons, two toggle buttons, text views and containers without repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves each required child by ID in a
 * fixed order and throws at the first one that is absent. Only bind calls the private constructor,
 * so an instance that exists holds a full set of non-null views. The root RelativeLayout is stored
 * twice: as the private root returned by getRoot and as the public hoofdlayout field.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogDtgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root for this and for hoofdlayout, so both
   * refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonPrikEenPunt;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final ToggleButton dtglijnschakelaar;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not found among the children: bind assigns the root view itself here, so this field and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView koerslijnUitlegIntro;

  @NonNull
  public final TextView koerslijnUitlegIntroTwee;

  @NonNull
  public final TextView kopactiveerkoerslijn;

  @NonNull
  public final TextView prikpuntUitleg;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final TextView tekstkoerslijnschakelaar;

  @NonNull
  public final TextView tekstzeemijlschakelaar;

  @NonNull
  public final ToggleButton zeemijlschakelaar;

  /**
   * Private, so bind is the only caller, and bind has already rejected every null view before
   * calling; the constructor only stores the arguments.
   */
  private DialogDtgBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonOk,
      @NonNull Button buttonPrikEenPunt, @NonNull RelativeLayout buttonbarLogin,
      @NonNull ToggleButton dtglijnschakelaar, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView koerslijnUitlegIntro, @NonNull TextView koerslijnUitlegIntroTwee,
      @NonNull TextView kopactiveerkoerslijn, @NonNull TextView prikpuntUitleg,
      @NonNull LinearLayout rel1, @NonNull TextView tekstkoerslijnschakelaar,
      @NonNull TextView tekstzeemijlschakelaar, @NonNull ToggleButton zeemijlschakelaar) {
    this.rootView = rootView;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonPrikEenPunt = buttonPrikEenPunt;
    this.buttonbarLogin = buttonbarLogin;
    this.dtglijnschakelaar = dtglijnschakelaar;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.koerslijnUitlegIntro = koerslijnUitlegIntro;
    this.koerslijnUitlegIntroTwee = koerslijnUitlegIntroTwee;
    this.kopactiveerkoerslijn = kopactiveerkoerslijn;
    this.prikpuntUitleg = prikpuntUitleg;
    this.rel1 = rel1;
    this.tekstkoerslijnschakelaar = tekstkoerslijnschakelaar;
    this.tekstzeemijlschakelaar = tekstzeemijlschakelaar;
    this.zeemijlschakelaar = zeemijlschakelaar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; the caller must place getRoot() itself.
   */
  @NonNull
  public static DialogDtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false so that parent only supplies layout
   * parameters, then the root is added by hand when requested; passing true with a null parent
   * fails at addView.
   */
  @NonNull
  public static DialogDtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dtg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required ID before building the binding, so a layout edit that removes or renames
   * one of these IDs fails here at bind time instead of leaving a null field for later code.
   */
  @NonNull
  public static DialogDtgBinding bind(@NonNull View rootView) {
    // Holds the ID under test; a failed lookup leaves the labelled block with id still set to that
    // ID, which the code after the block turns into the error message.
    int id;
    missingId: {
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

      id = R.id.button_Prik_een_punt;
      Button buttonPrikEenPunt = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrikEenPunt == null) {
        break missingId;
      }

      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.dtglijnschakelaar;
      ToggleButton dtglijnschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (dtglijnschakelaar == null) {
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

      // Taken from the root rather than looked up; if the root is not a RelativeLayout this cast
      // throws ClassCastException, but only after the eight lookups above have succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.koerslijn_uitleg_intro;
      TextView koerslijnUitlegIntro = ViewBindings.findChildViewById(rootView, id);
      if (koerslijnUitlegIntro == null) {
        break missingId;
      }

      id = R.id.koerslijn_uitleg_intro_twee;
      TextView koerslijnUitlegIntroTwee = ViewBindings.findChildViewById(rootView, id);
      if (koerslijnUitlegIntroTwee == null) {
        break missingId;
      }

      id = R.id.kopactiveerkoerslijn;
      TextView kopactiveerkoerslijn = ViewBindings.findChildViewById(rootView, id);
      if (kopactiveerkoerslijn == null) {
        break missingId;
      }

      id = R.id.prikpunt_uitleg;
      TextView prikpuntUitleg = ViewBindings.findChildViewById(rootView, id);
      if (prikpuntUitleg == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.tekstkoerslijnschakelaar;
      TextView tekstkoerslijnschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstkoerslijnschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstzeemijlschakelaar;
      TextView tekstzeemijlschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstzeemijlschakelaar == null) {
        break missingId;
      }

      id = R.id.zeemijlschakelaar;
      ToggleButton zeemijlschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (zeemijlschakelaar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; rootView is cast once more for the
      // private root field.
      return new DialogDtgBinding((RelativeLayout) rootView, border, breedtebepaler, buttonOk,
          buttonPrikEenPunt, buttonbarLogin, dtglijnschakelaar, header, hoofdcontainer, hoofdlayout,
          koerslijnUitlegIntro, koerslijnUitlegIntroTwee, kopactiveerkoerslijn, prikpuntUitleg,
          rel1, tekstkoerslijnschakelaar, tekstzeemijlschakelaar, zeemijlschakelaar);
    }
    // getResourceName gives the full resource name of the failing ID, so a missing
    // button_Prik_een_punt yields a message ending in ":id/button_Prik_een_punt". When several
    // views are absent, only the first in check order is named, for example border ahead of
    // header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_cog layout: a header, a ToggleButton with its
 * labels, four label TextViews each paired with a separate value TextView whose name ends in
 * Waarde, and the surrounding containers. Both inflate overloads end in bind. bind resolves every
 * required child by id in a fixed order, and if one is missing it stops and throws, naming that
 * id. Only when all are present does it call the private constructor, which stores each reference
 * in a final field. The root is a RelativeLayout and is stored twice, as the private rootView and
 * as the public hoofdlayout.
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

public final class DialogCogBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is the same instance as hoofdlayout, since bind passes
   * the cast root for both.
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
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView koerslijnUitlegIntro;

  /**
   * A ToggleButton, so its checked state can be read or set directly on this field without
   * casting.
   */
  @NonNull
  public final ToggleButton koerslijnschakelaar;

  @NonNull
  public final TextView kopactiveerkoerslijn;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final LinearLayout scheepsgegevenspaneel;

  @NonNull
  public final TextView tekstkoerslijnschakelaar;

  @NonNull
  public final TextView tekstlaatstecog;

  /**
   * Label and value are separate views, so changing the displayed value means setting the text of
   * this Waarde field, not the text of its label.
   */
  @NonNull
  public final TextView tekstlaatstecogWaarde;

  @NonNull
  public final TextView tekstnogtevarenroutecog;

  @NonNull
  public final TextView tekstnogtevarenroutecogWaarde;

  @NonNull
  public final TextView tekstroutelengtecog;

  @NonNull
  public final TextView tekstroutelengtecogWaarde;

  @NonNull
  public final TextView tekstuitlegcog;

  @NonNull
  public final TextView tekstvaartijd;

  @NonNull
  public final TextView tekstvaartijdWaarde;

  /**
   * The constructor takes twenty-three positional arguments, and fifteen of them are TextView. An
   * argument order that differs from the call in bind would still compile but bind labels and
   * values to the wrong fields.
   */
  private DialogCogBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView koerslijnUitlegIntro, @NonNull ToggleButton koerslijnschakelaar,
      @NonNull TextView kopactiveerkoerslijn, @NonNull LinearLayout rel1,
      @NonNull LinearLayout scheepsgegevenspaneel, @NonNull TextView tekstkoerslijnschakelaar,
      @NonNull TextView tekstlaatstecog, @NonNull TextView tekstlaatstecogWaarde,
      @NonNull TextView tekstnogtevarenroutecog,
      @NonNull TextView tekstnogtevarenroutecogWaarde,
      @NonNull TextView tekstroutelengtecog, @NonNull TextView tekstroutelengtecogWaarde,
      @NonNull TextView tekstuitlegcog, @NonNull TextView tekstvaartijd,
      @NonNull TextView tekstvaartijdWaarde) {
    this.rootView = rootView;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.koerslijnUitlegIntro = koerslijnUitlegIntro;
    this.koerslijnschakelaar = koerslijnschakelaar;
    this.kopactiveerkoerslijn = kopactiveerkoerslijn;
    this.rel1 = rel1;
    this.scheepsgegevenspaneel = scheepsgegevenspaneel;
    this.tekstkoerslijnschakelaar = tekstkoerslijnschakelaar;
    this.tekstlaatstecog = tekstlaatstecog;
    this.tekstlaatstecogWaarde = tekstlaatstecogWaarde;
    this.tekstnogtevarenroutecog = tekstnogtevarenroutecog;
    this.tekstnogtevarenroutecogWaarde = tekstnogtevarenroutecogWaarde;
    this.tekstroutelengtecog = tekstroutelengtecog;
    this.tekstroutelengtecogWaarde = tekstroutelengtecogWaarde;
    this.tekstuitlegcog = tekstuitlegcog;
    this.tekstvaartijd = tekstvaartijd;
    this.tekstvaartijdWaarde = tekstvaartijdWaarde;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller decides later where the root goes, for
    // example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching happens explicitly below so the view is added
    // only on request. If attachToParent is true with a null parent, the addView call fails.
    View root = inflater.inflate(R.layout.dialog_cog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup first writes its id into id, so a break leaves id naming the first missing view.
    // For example, if every view up to rel1 is found but scheepsgegevenspaneel is absent, the
    // error names scheepsgegevenspaneel and the remaining eleven lookups never run.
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

      // The root is reused instead of being searched for. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout, before any later lookup runs.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.koerslijn_uitleg_intro;
      TextView koerslijnUitlegIntro = ViewBindings.findChildViewById(rootView, id);
      if (koerslijnUitlegIntro == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ToggleButton happens on assignment. A view
      // with this id but of another type throws ClassCastException here instead of being reported
      // as missing.
      id = R.id.koerslijnschakelaar;
      ToggleButton koerslijnschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (koerslijnschakelaar == null) {
        break missingId;
      }

      id = R.id.kopactiveerkoerslijn;
      TextView kopactiveerkoerslijn = ViewBindings.findChildViewById(rootView, id);
      if (kopactiveerkoerslijn == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.scheepsgegevenspaneel;
      LinearLayout scheepsgegevenspaneel = ViewBindings.findChildViewById(rootView, id);
      if (scheepsgegevenspaneel == null) {
        break missingId;
      }

      id = R.id.tekstkoerslijnschakelaar;
      TextView tekstkoerslijnschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstkoerslijnschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstlaatstecog;
      TextView tekstlaatstecog = ViewBindings.findChildViewById(rootView, id);
      if (tekstlaatstecog == null) {
        break missingId;
      }

      // Each value view is looked up directly after its label, so if a pair is incomplete the
      // error names the first absent member of that pair.
      id = R.id.tekstlaatstecog_waarde;
      TextView tekstlaatstecogWaarde = ViewBindings.findChildViewById(rootView, id);
      if (tekstlaatstecogWaarde == null) {
        break missingId;
      }

      id = R.id.tekstnogtevarenroutecog;
      TextView tekstnogtevarenroutecog = ViewBindings.findChildViewById(rootView, id);
      if (tekstnogtevarenroutecog == null) {
        break missingId;
      }

      id = R.id.tekstnogtevarenroutecog_waarde;
      TextView tekstnogtevarenroutecogWaarde = ViewBindings.findChildViewById(rootView, id);
      if (tekstnogtevarenroutecogWaarde == null) {
        break missingId;
      }

      id = R.id.tekstroutelengtecog;
      TextView tekstroutelengtecog = ViewBindings.findChildViewById(rootView, id);
      if (tekstroutelengtecog == null) {
        break missingId;
      }

      id = R.id.tekstroutelengtecog_waarde;
      TextView tekstroutelengtecogWaarde = ViewBindings.findChildViewById(rootView, id);
      if (tekstroutelengtecogWaarde == null) {
        break missingId;
      }

      id = R.id.tekstuitlegcog;
      TextView tekstuitlegcog = ViewBindings.findChildViewById(rootView, id);
      if (tekstuitlegcog == null) {
        break missingId;
      }

      id = R.id.tekstvaartijd;
      TextView tekstvaartijd = ViewBindings.findChildViewById(rootView, id);
      if (tekstvaartijd == null) {
        break missingId;
      }

      id = R.id.tekstvaartijd_waarde;
      TextView tekstvaartijdWaarde = ViewBindings.findChildViewById(rootView, id);
      if (tekstvaartijdWaarde == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded. The root is cast again for the
      // rootView argument and is also passed as hoofdlayout.
      return new DialogCogBinding((RelativeLayout) rootView, border, breedtebepaler, buttonOk,
          buttonbarLogin, header, hoofdcontainer, hoofdlayout, koerslijnUitlegIntro,
          koerslijnschakelaar, kopactiveerkoerslijn, rel1, scheepsgegevenspaneel,
          tekstkoerslijnschakelaar, tekstlaatstecog, tekstlaatstecogWaarde,
          tekstnogtevarenroutecog, tekstnogtevarenroutecogWaarde, tekstroutelengtecog,
          tekstroutelengtecogWaarde, tekstuitlegcog, tekstvaartijd, tekstvaartijdWaarde);
    }
    // Resolves the failing id to its resource name for the message. This line runs only after a
    // break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the dialog_nais layout so callers need no id
 * lookups: its RelativeLayout root, seven EditText fields, a ToggleButton, a Spinner, two Buttons,
 * twelve TextViews and several container layouts. Both inflate overloads build the view tree from
 * R.layout.dialog_nais and hand its root to bind. bind resolves each id in a fixed order and
 * passes the results to the private constructor; it can also be called directly on a root inflated
 * elsewhere. If a required id is absent, no object is built and a NullPointerException names the
 * first missing id. No field is reassigned after construction.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

/**
 * Cannot be subclassed or built from outside; instances come only from bind, so every public field
 * holds a non-null view taken from the layout.
 */
public final class DialogNaisBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; it is the same object as the public
   * hoofdlayout field and is exposed through getRoot.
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
  public final EditText editTextNaamschipIngelogd;

  @NonNull
  public final EditText editbreedteSchipIngelogd;

  @NonNull
  public final EditText editdiepgangSchipIngelogd;

  @NonNull
  public final EditText editeniSchipIngelogd;

  @NonNull
  public final EditText edithoogteSchipIngelogd;

  @NonNull
  public final EditText editlengteSchipIngelogd;

  @NonNull
  public final EditText editmmsiSchipIngelogd;

  @NonNull
  public final Button gegevensWijzigen;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not searched by id: bind fills it with the root view itself, so it refers to the same object
   * as rootView, not to a child.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView kopactiveernais;

  @NonNull
  public final TextView kopbediening;

  @NonNull
  public final TextView kopnais;

  @NonNull
  public final TextView kopnaisVsAis;

  @NonNull
  public final TextView naisUitleg;

  @NonNull
  public final TextView naisUitlegIntro;

  @NonNull
  public final TextView naisVsAis;

  @NonNull
  public final ToggleButton naisschakelaar;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final LinearLayout scheepsgegevenspaneel;

  @NonNull
  public final Spinner spinnerScheepstypeNais;

  @NonNull
  public final TextView tekstSpinner;

  @NonNull
  public final TextView tekstbediening;

  @NonNull
  public final TextView tekstnaisschakelaar;

  @NonNull
  public final TextView updatemelding;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; many
   * parameters share a type (twelve TextViews, seven EditTexts), so a reordered argument in bind
   * would still compile but wire the wrong view to a field.
   */
  private DialogNaisBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull EditText editTextNaamschipIngelogd,
      @NonNull EditText editbreedteSchipIngelogd, @NonNull EditText editdiepgangSchipIngelogd,
      @NonNull EditText editeniSchipIngelogd, @NonNull EditText edithoogteSchipIngelogd,
      @NonNull EditText editlengteSchipIngelogd, @NonNull EditText editmmsiSchipIngelogd,
      @NonNull Button gegevensWijzigen, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView kopactiveernais, @NonNull TextView kopbediening, @NonNull TextView kopnais,
      @NonNull TextView kopnaisVsAis, @NonNull TextView naisUitleg,
      @NonNull TextView naisUitlegIntro, @NonNull TextView naisVsAis,
      @NonNull ToggleButton naisschakelaar, @NonNull LinearLayout rel1,
      @NonNull LinearLayout scheepsgegevenspaneel, @NonNull Spinner spinnerScheepstypeNais,
      @NonNull TextView tekstSpinner, @NonNull TextView tekstbediening,
      @NonNull TextView tekstnaisschakelaar, @NonNull TextView updatemelding) {
    this.rootView = rootView;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.editTextNaamschipIngelogd = editTextNaamschipIngelogd;
    this.editbreedteSchipIngelogd = editbreedteSchipIngelogd;
    this.editdiepgangSchipIngelogd = editdiepgangSchipIngelogd;
    this.editeniSchipIngelogd = editeniSchipIngelogd;
    this.edithoogteSchipIngelogd = edithoogteSchipIngelogd;
    this.editlengteSchipIngelogd = editlengteSchipIngelogd;
    this.editmmsiSchipIngelogd = editmmsiSchipIngelogd;
    this.gegevensWijzigen = gegevensWijzigen;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.kopactiveernais = kopactiveernais;
    this.kopbediening = kopbediening;
    this.kopnais = kopnais;
    this.kopnaisVsAis = kopnaisVsAis;
    this.naisUitleg = naisUitleg;
    this.naisUitlegIntro = naisUitlegIntro;
    this.naisVsAis = naisVsAis;
    this.naisschakelaar = naisschakelaar;
    this.rel1 = rel1;
    this.scheepsgegevenspaneel = scheepsgegevenspaneel;
    this.spinnerScheepstypeNais = spinnerScheepstypeNais;
    this.tekstSpinner = tekstSpinner;
    this.tekstbediening = tekstbediening;
    this.tekstnaisschakelaar = tekstnaisschakelaar;
    this.updatemelding = updatemelding;
  }

  /**
   * Returns the layout root that a caller attaches or shows; it is the same object as hoofdlayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element produce no LayoutParams and the
   * root is attached nowhere.
   */
  @NonNull
  public static DialogNaisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNaisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type for
    // the root; attaching is always refused here and done by hand below, so one bind path serves
    // both cases.
    View root = inflater.inflate(R.layout.dialog_nais, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or this addView throws
    // NullPointerException; the root is attached before bind runs, so if bind then throws, the
    // root stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout or a cast below throws ClassCastException, and a view found
   * under an id must have the declared type or its assignment throws ClassCastException.
   */
  @NonNull
  public static DialogNaisBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // Any break jumps past the return to the throw after this block; the block itself only ends by
    // returning, so reaching the code after it always means a lookup failed. Lookups run in the
    // written order, so only the first missing id is reported: with both button_ok and header
    // absent, the message names button_ok and header is never looked up.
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

      id = R.id.editTextNaamschip_ingelogd;
      EditText editTextNaamschipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editTextNaamschipIngelogd == null) {
        break missingId;
      }

      id = R.id.editbreedteSchip_ingelogd;
      EditText editbreedteSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editbreedteSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editdiepgangSchip_ingelogd;
      EditText editdiepgangSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editdiepgangSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editeniSchip_ingelogd;
      EditText editeniSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editeniSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.edithoogteSchip_ingelogd;
      EditText edithoogteSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (edithoogteSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editlengteSchip_ingelogd;
      EditText editlengteSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editlengteSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editmmsiSchip_ingelogd;
      EditText editmmsiSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editmmsiSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.gegevens_wijzigen;
      Button gegevensWijzigen = ViewBindings.findChildViewById(rootView, id);
      if (gegevensWijzigen == null) {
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

      // The root itself is hoofdlayout, so it is taken by cast and cannot cause a break; id still
      // holds R.id.hoofdcontainer here, which does not matter because the next step overwrites it
      // before any further break.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.kopactiveernais;
      TextView kopactiveernais = ViewBindings.findChildViewById(rootView, id);
      if (kopactiveernais == null) {
        break missingId;
      }

      id = R.id.kopbediening;
      TextView kopbediening = ViewBindings.findChildViewById(rootView, id);
      if (kopbediening == null) {
        break missingId;
      }

      id = R.id.kopnais;
      TextView kopnais = ViewBindings.findChildViewById(rootView, id);
      if (kopnais == null) {
        break missingId;
      }

      id = R.id.kopnais_vs_ais;
      TextView kopnaisVsAis = ViewBindings.findChildViewById(rootView, id);
      if (kopnaisVsAis == null) {
        break missingId;
      }

      id = R.id.nais_uitleg;
      TextView naisUitleg = ViewBindings.findChildViewById(rootView, id);
      if (naisUitleg == null) {
        break missingId;
      }

      id = R.id.nais_uitleg_intro;
      TextView naisUitlegIntro = ViewBindings.findChildViewById(rootView, id);
      if (naisUitlegIntro == null) {
        break missingId;
      }

      id = R.id.nais_vs_ais;
      TextView naisVsAis = ViewBindings.findChildViewById(rootView, id);
      if (naisVsAis == null) {
        break missingId;
      }

      id = R.id.naisschakelaar;
      ToggleButton naisschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (naisschakelaar == null) {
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

      id = R.id.spinner_scheepstype_nais;
      Spinner spinnerScheepstypeNais = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScheepstypeNais == null) {
        break missingId;
      }

      id = R.id.tekst_spinner;
      TextView tekstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tekstSpinner == null) {
        break missingId;
      }

      id = R.id.tekstbediening;
      TextView tekstbediening = ViewBindings.findChildViewById(rootView, id);
      if (tekstbediening == null) {
        break missingId;
      }

      id = R.id.tekstnaisschakelaar;
      TextView tekstnaisschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstnaisschakelaar == null) {
        break missingId;
      }

      id = R.id.updatemelding;
      TextView updatemelding = ViewBindings.findChildViewById(rootView, id);
      if (updatemelding == null) {
        break missingId;
      }

      // Reached only after all 29 lookups returned a view; the root goes in twice, as rootView and
      // as hoofdlayout.
      return new DialogNaisBinding((RelativeLayout) rootView, border, breedtebepaler, buttonOk,
          buttonbarLogin, editTextNaamschipIngelogd, editbreedteSchipIngelogd,
          editdiepgangSchipIngelogd, editeniSchipIngelogd, edithoogteSchipIngelogd,
          editlengteSchipIngelogd, editmmsiSchipIngelogd, gegevensWijzigen, header, hoofdcontainer,
          hoofdlayout, kopactiveernais, kopbediening, kopnais, kopnaisVsAis, naisUitleg,
          naisUitlegIntro, naisVsAis, naisschakelaar, rel1, scheepsgegevenspaneel,
          spinnerScheepstypeNais, tekstSpinner, tekstbediening, tekstnaisschakelaar, updatemelding);
    }
    // id holds the value set just before the failed lookup, and getResourceName turns it into a
    // package:type/entry name, so a missing button_ok gives a message ending in id/button_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

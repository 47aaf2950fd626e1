/*
 * Wraps an inflated account dialog layout and exposes its views as typed fields, so callers do not
 * have to look each one up by ID. The two inflate overloads create the view tree from the
 * dialog_account layout and pass its root to bind. bind looks up each required child in a fixed
 * sequence, stops at the first one it cannot find, and otherwise hands all of them to the private
 * constructor. A binding therefore exists only when every listed view was present with the
 * expected type. The root must be a RelativeLayout, because bind casts it to one twice.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
 * Holds one reference per view and never changes them after construction, since every field is
 * final. The only way to get an instance is through bind, either directly or through one of the
 * inflate overloads. The references stay tied to the view tree passed to bind, so the views they
 * point to are the same ones that are on screen.
 */
public final class DialogAccountBinding implements ViewBinding {
  /**
   * This is the same object that is exposed publicly as hoofdlayout; bind passes the root view for
   * both constructor arguments. It is kept private and returned only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields below are non-null when the binding comes from bind, because bind aborts on
   * the first lookup that returns null. They are declared in the same alphabetical order as the
   * constructor parameters and the lookups in bind.
   */
  @NonNull
  public final Button aboCheckKnop;

  @NonNull
  public final Button aboNemenKnop;

  @NonNull
  public final TextView aboWaarde;

  @NonNull
  public final TextView aboWaardeUitleg;

  @NonNull
  public final Button abonnementButton;

  @NonNull
  public final LinearLayout abopaneel;

  @NonNull
  public final LinearLayout accountlayout;

  /**
   * Declared as a plain View, so any view type carrying the border ID is accepted, whereas the
   * other fields require a specific widget class.
   */
  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  @NonNull
  public final Button buttonInloggen;

  @NonNull
  public final Button buttonLoginActie;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonRegistreerActie;

  @NonNull
  public final Button buttonRegistreren;

  @NonNull
  public final Button buttonVastleggen;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  /**
   * One of two separate Spinner fields. This one and spinnerScheepstype are distinct views found
   * under different IDs, so a selection made in one is not reflected in the other.
   */
  @NonNull
  public final Spinner editSpinnerScheepstype;

  @NonNull
  public final TextView editTekstSpinner;

  @NonNull
  public final EditText editTextEmail;

  /**
   * Many ship fields come in pairs: one with an Ingelogd suffix and one without. Each member of a
   * pair has its own ID and its own EditText, so text set on one is not copied to the other.
   */
  @NonNull
  public final EditText editTextNaamschip;

  @NonNull
  public final EditText editTextNaamschipIngelogd;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final EditText editbreedteSchip;

  @NonNull
  public final EditText editbreedteSchipIngelogd;

  @NonNull
  public final EditText editdiepgangSchip;

  @NonNull
  public final EditText editdiepgangSchipIngelogd;

  @NonNull
  public final EditText editeniSchip;

  @NonNull
  public final EditText editeniSchipIngelogd;

  @NonNull
  public final EditText edithoogteSchip;

  @NonNull
  public final EditText edithoogteSchipIngelogd;

  @NonNull
  public final EditText editlengteSchip;

  @NonNull
  public final EditText editlengteSchipIngelogd;

  @NonNull
  public final EditText editmmsiSchip;

  @NonNull
  public final EditText editmmsiSchipIngelogd;

  @NonNull
  public final TextView foutmeldingLogin;

  @NonNull
  public final TextView foutmeldingRegistreer;

  @NonNull
  public final TextView foutmeldingRegistreerIngelogd;

  @NonNull
  public final TextView foutmeldingRoutesIngelogd;

  @NonNull
  public final TextView gebruikersnaam;

  @NonNull
  public final TextView gebruikersnaamtxt;

  @NonNull
  public final Button gegevensWijzigen;

  @NonNull
  public final LinearLayout gegevensWijzigenLayout;

  @NonNull
  public final Button gegevensWijzigenTonenButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout hoofdcontainer;

  /**
   * Not found by ID. bind takes this reference straight from the root view, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  /**
   * Bound through the platform-wide list ID rather than an ID from the app's own resources. The
   * layout therefore has to give its ListView that framework ID for bind to succeed.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout listviewHouder;

  /**
   * The login form uses its own username and password fields. These are different views from
   * editTextUsername and editTextPassword, which bind finds under other IDs.
   */
  @NonNull
  public final EditText loginEditTextPassword;

  @NonNull
  public final EditText loginEditTextUsername;

  @NonNull
  public final LinearLayout loginlayout;

  @NonNull
  public final Button mijnRoutesTonenButton;

  /**
   * A pair of ToggleButtons that follows the same pattern as the ship fields: one with the
   * Ingelogd suffix and one without, each found under its own ID.
   */
  @NonNull
  public final ToggleButton opdehoogteSchakelaar;

  @NonNull
  public final ToggleButton opdehoogteSchakelaarIngelogd;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final LinearLayout registreerlayout;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final LinearLayout routespaneel;

  @NonNull
  public final LinearLayout scheepsgegevenspaneel;

  @NonNull
  public final Spinner spinnerScheepstype;

  @NonNull
  public final TextView tekst1112;

  @NonNull
  public final TextView tekstSpinner;

  @NonNull
  public final TextView text112;

  /**
   * Stores its arguments without checking them, so it depends on bind having already rejected null
   * lookups. Many parameters share a type, such as the EditText run, so swapping two arguments at
   * the call site would still compile but would silently wire the wrong view to a field. The order
   * here must stay in step with the argument list in bind.
   */
  private DialogAccountBinding(@NonNull RelativeLayout rootView, @NonNull Button aboCheckKnop,
      @NonNull Button aboNemenKnop, @NonNull TextView aboWaarde, @NonNull TextView aboWaardeUitleg,
      @NonNull Button abonnementButton, @NonNull LinearLayout abopaneel,
      @NonNull LinearLayout accountlayout, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonInloggen,
      @NonNull Button buttonLoginActie, @NonNull Button buttonOk,
      @NonNull Button buttonRegistreerActie, @NonNull Button buttonRegistreren,
      @NonNull Button buttonVastleggen, @NonNull RelativeLayout buttonbarLogin,
      @NonNull Spinner editSpinnerScheepstype, @NonNull TextView editTekstSpinner,
      @NonNull EditText editTextEmail, @NonNull EditText editTextNaamschip,
      @NonNull EditText editTextNaamschipIngelogd, @NonNull EditText editTextPassword,
      @NonNull EditText editTextUsername, @NonNull EditText editbreedteSchip,
      @NonNull EditText editbreedteSchipIngelogd, @NonNull EditText editdiepgangSchip,
      @NonNull EditText editdiepgangSchipIngelogd, @NonNull EditText editeniSchip,
      @NonNull EditText editeniSchipIngelogd, @NonNull EditText edithoogteSchip,
      @NonNull EditText edithoogteSchipIngelogd, @NonNull EditText editlengteSchip,
      @NonNull EditText editlengteSchipIngelogd, @NonNull EditText editmmsiSchip,
      @NonNull EditText editmmsiSchipIngelogd, @NonNull TextView foutmeldingLogin,
      @NonNull TextView foutmeldingRegistreer, @NonNull TextView foutmeldingRegistreerIngelogd,
      @NonNull TextView foutmeldingRoutesIngelogd, @NonNull TextView gebruikersnaam,
      @NonNull TextView gebruikersnaamtxt, @NonNull Button gegevensWijzigen,
      @NonNull LinearLayout gegevensWijzigenLayout, @NonNull Button gegevensWijzigenTonenButton,
      @NonNull TextView header, @NonNull LinearLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull ListView list,
      @NonNull RelativeLayout listviewHouder, @NonNull EditText loginEditTextPassword,
      @NonNull EditText loginEditTextUsername, @NonNull LinearLayout loginlayout,
      @NonNull Button mijnRoutesTonenButton, @NonNull ToggleButton opdehoogteSchakelaar,
      @NonNull ToggleButton opdehoogteSchakelaarIngelogd, @NonNull ProgressBar progressbar,
      @NonNull LinearLayout progressiebalk, @NonNull LinearLayout registreerlayout,
      @NonNull LinearLayout rel1, @NonNull LinearLayout routespaneel,
      @NonNull LinearLayout scheepsgegevenspaneel, @NonNull Spinner spinnerScheepstype,
      @NonNull TextView tekst1112, @NonNull TextView tekstSpinner, @NonNull TextView text112) {
    // bind passes the same root object here and as hoofdlayout, so the two fields always refer to
    // one view.
    this.rootView = rootView;
    this.aboCheckKnop = aboCheckKnop;
    this.aboNemenKnop = aboNemenKnop;
    this.aboWaarde = aboWaarde;
    this.aboWaardeUitleg = aboWaardeUitleg;
    this.abonnementButton = abonnementButton;
    this.abopaneel = abopaneel;
    this.accountlayout = accountlayout;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonInloggen = buttonInloggen;
    this.buttonLoginActie = buttonLoginActie;
    this.buttonOk = buttonOk;
    this.buttonRegistreerActie = buttonRegistreerActie;
    this.buttonRegistreren = buttonRegistreren;
    this.buttonVastleggen = buttonVastleggen;
    this.buttonbarLogin = buttonbarLogin;
    this.editSpinnerScheepstype = editSpinnerScheepstype;
    this.editTekstSpinner = editTekstSpinner;
    this.editTextEmail = editTextEmail;
    this.editTextNaamschip = editTextNaamschip;
    this.editTextNaamschipIngelogd = editTextNaamschipIngelogd;
    this.editTextPassword = editTextPassword;
    this.editTextUsername = editTextUsername;
    this.editbreedteSchip = editbreedteSchip;
    this.editbreedteSchipIngelogd = editbreedteSchipIngelogd;
    this.editdiepgangSchip = editdiepgangSchip;
    this.editdiepgangSchipIngelogd = editdiepgangSchipIngelogd;
    this.editeniSchip = editeniSchip;
    this.editeniSchipIngelogd = editeniSchipIngelogd;
    this.edithoogteSchip = edithoogteSchip;
    this.edithoogteSchipIngelogd = edithoogteSchipIngelogd;
    this.editlengteSchip = editlengteSchip;
    this.editlengteSchipIngelogd = editlengteSchipIngelogd;
    this.editmmsiSchip = editmmsiSchip;
    this.editmmsiSchipIngelogd = editmmsiSchipIngelogd;
    this.foutmeldingLogin = foutmeldingLogin;
    this.foutmeldingRegistreer = foutmeldingRegistreer;
    this.foutmeldingRegistreerIngelogd = foutmeldingRegistreerIngelogd;
    this.foutmeldingRoutesIngelogd = foutmeldingRoutesIngelogd;
    this.gebruikersnaam = gebruikersnaam;
    this.gebruikersnaamtxt = gebruikersnaamtxt;
    this.gegevensWijzigen = gegevensWijzigen;
    this.gegevensWijzigenLayout = gegevensWijzigenLayout;
    this.gegevensWijzigenTonenButton = gegevensWijzigenTonenButton;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.list = list;
    this.listviewHouder = listviewHouder;
    this.loginEditTextPassword = loginEditTextPassword;
    this.loginEditTextUsername = loginEditTextUsername;
    this.loginlayout = loginlayout;
    this.mijnRoutesTonenButton = mijnRoutesTonenButton;
    this.opdehoogteSchakelaar = opdehoogteSchakelaar;
    this.opdehoogteSchakelaarIngelogd = opdehoogteSchakelaarIngelogd;
    this.progressbar = progressbar;
    this.progressiebalk = progressiebalk;
    this.registreerlayout = registreerlayout;
    this.rel1 = rel1;
    this.routespaneel = routespaneel;
    this.scheepsgegevenspaneel = scheepsgegevenspaneel;
    this.spinnerScheepstype = spinnerScheepstype;
    this.tekst1112 = tekst1112;
    this.tekstSpinner = tekstSpinner;
    this.text112 = text112;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout. That is possible because bind
   * only ever builds an instance from a root it has cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the layout params of the layout's
   * root element are not resolved against any container. This suits a view that is later handed to
   * a dialog or another host that sets its own params.
   */
  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attachToParent is true. This is because
    // the inflater returns the parent instead of the inflated view when it attaches. Attaching by
    // hand afterwards keeps root pointing at the layout's own top view, which bind needs. A
    // non-null parent still lets the inflater build matching layout params for root.
    View root = inflater.inflate(R.layout.dialog_account, parent, false);
    // The precondition is that attachToParent true requires a non-null parent. With a null parent
    // this call throws NullPointerException after inflation, and no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and type checks happen in bind, so an inflated tree missing any required view
    // fails here, not when a field is later used.
    return bind(root);
  }

  /**
   * Validates that rootView contains every required child and, if so, builds the binding. It
   * returns only on full success. On the first absent ID it throws a NullPointerException naming
   * that ID, and a root that is not a RelativeLayout causes a ClassCastException at the cast.
   */
  @NonNull
  public static DialogAccountBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed. The code after the block reads it for the error message.
    int id;
    // Every failed lookup breaks out of this block. Falling off its end is impossible because the
    // block ends in a return, so reaching the code after it always means some lookup returned
    // null.
    missingId: {
      id = R.id.abo_check_knop;
      // The lookup is generic in its return type, so the declared variable type chooses the cast.
      // A view found under this ID but of an incompatible class would fail with ClassCastException
      // rather than producing null.
      Button aboCheckKnop = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first null. A layout missing several views
      // reports only the earliest one in this sequence.
      if (aboCheckKnop == null) {
        break missingId;
      }

      id = R.id.abo_nemen_knop;
      Button aboNemenKnop = ViewBindings.findChildViewById(rootView, id);
      if (aboNemenKnop == null) {
        break missingId;
      }

      id = R.id.abo_waarde;
      TextView aboWaarde = ViewBindings.findChildViewById(rootView, id);
      if (aboWaarde == null) {
        break missingId;
      }

      id = R.id.abo_waarde_uitleg;
      TextView aboWaardeUitleg = ViewBindings.findChildViewById(rootView, id);
      if (aboWaardeUitleg == null) {
        break missingId;
      }

      id = R.id.abonnement_button;
      Button abonnementButton = ViewBindings.findChildViewById(rootView, id);
      if (abonnementButton == null) {
        break missingId;
      }

      id = R.id.abopaneel;
      LinearLayout abopaneel = ViewBindings.findChildViewById(rootView, id);
      if (abopaneel == null) {
        break missingId;
      }

      id = R.id.accountlayout;
      LinearLayout accountlayout = ViewBindings.findChildViewById(rootView, id);
      if (accountlayout == null) {
        break missingId;
      }

      id = R.id.border;
      // Because the variable is a plain View, this check only tests that something with the ID
      // exists, not what widget it is.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.breedtebepaler;
      RelativeLayout breedtebepaler = ViewBindings.findChildViewById(rootView, id);
      if (breedtebepaler == null) {
        break missingId;
      }

      id = R.id.button_inloggen;
      Button buttonInloggen = ViewBindings.findChildViewById(rootView, id);
      if (buttonInloggen == null) {
        break missingId;
      }

      id = R.id.button_login_actie;
      Button buttonLoginActie = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginActie == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_registreer_actie;
      Button buttonRegistreerActie = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegistreerActie == null) {
        break missingId;
      }

      id = R.id.button_registreren;
      Button buttonRegistreren = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegistreren == null) {
        break missingId;
      }

      id = R.id.button_vastleggen;
      Button buttonVastleggen = ViewBindings.findChildViewById(rootView, id);
      if (buttonVastleggen == null) {
        break missingId;
      }

      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.edit_spinner_scheepstype;
      Spinner editSpinnerScheepstype = ViewBindings.findChildViewById(rootView, id);
      if (editSpinnerScheepstype == null) {
        break missingId;
      }

      id = R.id.edit_tekst_spinner;
      TextView editTekstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (editTekstSpinner == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextNaamschip;
      EditText editTextNaamschip = ViewBindings.findChildViewById(rootView, id);
      if (editTextNaamschip == null) {
        break missingId;
      }

      id = R.id.editTextNaamschip_ingelogd;
      EditText editTextNaamschipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editTextNaamschipIngelogd == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUsername;
      EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.editbreedteSchip;
      EditText editbreedteSchip = ViewBindings.findChildViewById(rootView, id);
      if (editbreedteSchip == null) {
        break missingId;
      }

      id = R.id.editbreedteSchip_ingelogd;
      EditText editbreedteSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editbreedteSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editdiepgangSchip;
      EditText editdiepgangSchip = ViewBindings.findChildViewById(rootView, id);
      if (editdiepgangSchip == null) {
        break missingId;
      }

      id = R.id.editdiepgangSchip_ingelogd;
      EditText editdiepgangSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editdiepgangSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editeniSchip;
      EditText editeniSchip = ViewBindings.findChildViewById(rootView, id);
      if (editeniSchip == null) {
        break missingId;
      }

      id = R.id.editeniSchip_ingelogd;
      EditText editeniSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editeniSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.edithoogteSchip;
      EditText edithoogteSchip = ViewBindings.findChildViewById(rootView, id);
      if (edithoogteSchip == null) {
        break missingId;
      }

      id = R.id.edithoogteSchip_ingelogd;
      EditText edithoogteSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (edithoogteSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editlengteSchip;
      EditText editlengteSchip = ViewBindings.findChildViewById(rootView, id);
      if (editlengteSchip == null) {
        break missingId;
      }

      id = R.id.editlengteSchip_ingelogd;
      EditText editlengteSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editlengteSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.editmmsiSchip;
      EditText editmmsiSchip = ViewBindings.findChildViewById(rootView, id);
      if (editmmsiSchip == null) {
        break missingId;
      }

      id = R.id.editmmsiSchip_ingelogd;
      EditText editmmsiSchipIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (editmmsiSchipIngelogd == null) {
        break missingId;
      }

      id = R.id.foutmelding_login;
      TextView foutmeldingLogin = ViewBindings.findChildViewById(rootView, id);
      if (foutmeldingLogin == null) {
        break missingId;
      }

      id = R.id.foutmelding_registreer;
      TextView foutmeldingRegistreer = ViewBindings.findChildViewById(rootView, id);
      if (foutmeldingRegistreer == null) {
        break missingId;
      }

      id = R.id.foutmelding_registreer_ingelogd;
      TextView foutmeldingRegistreerIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (foutmeldingRegistreerIngelogd == null) {
        break missingId;
      }

      id = R.id.foutmelding_routes_ingelogd;
      TextView foutmeldingRoutesIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (foutmeldingRoutesIngelogd == null) {
        break missingId;
      }

      id = R.id.gebruikersnaam;
      TextView gebruikersnaam = ViewBindings.findChildViewById(rootView, id);
      if (gebruikersnaam == null) {
        break missingId;
      }

      id = R.id.gebruikersnaamtxt;
      TextView gebruikersnaamtxt = ViewBindings.findChildViewById(rootView, id);
      if (gebruikersnaamtxt == null) {
        break missingId;
      }

      id = R.id.gegevens_wijzigen;
      Button gegevensWijzigen = ViewBindings.findChildViewById(rootView, id);
      if (gegevensWijzigen == null) {
        break missingId;
      }

      id = R.id.gegevens_wijzigen_layout;
      LinearLayout gegevensWijzigenLayout = ViewBindings.findChildViewById(rootView, id);
      if (gegevensWijzigenLayout == null) {
        break missingId;
      }

      id = R.id.gegevens_wijzigen_tonen_button;
      Button gegevensWijzigenTonenButton = ViewBindings.findChildViewById(rootView, id);
      if (gegevensWijzigenTonenButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hoofdcontainer;
      LinearLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, since lookups search its children, not
      // the root view. If rootView is not a RelativeLayout, the cast throws ClassCastException at
      // this point, which is reached only after the first forty-five lookups have succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      // This is the framework's ID, not the app's. If the ListView is missing, the error message
      // built after the block would read "Missing required view with ID: android:id/list".
      id = android.R.id.list;
      // The list is checked after hoofdlayout has been cast, so a missing ListView is reported
      // only for roots that already passed the RelativeLayout cast.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listview_houder;
      RelativeLayout listviewHouder = ViewBindings.findChildViewById(rootView, id);
      if (listviewHouder == null) {
        break missingId;
      }

      id = R.id.loginEditTextPassword;
      EditText loginEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEditTextPassword == null) {
        break missingId;
      }

      id = R.id.loginEditTextUsername;
      EditText loginEditTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEditTextUsername == null) {
        break missingId;
      }

      id = R.id.loginlayout;
      LinearLayout loginlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginlayout == null) {
        break missingId;
      }

      id = R.id.mijn_routes_tonen_button;
      Button mijnRoutesTonenButton = ViewBindings.findChildViewById(rootView, id);
      if (mijnRoutesTonenButton == null) {
        break missingId;
      }

      id = R.id.opdehoogte_schakelaar;
      ToggleButton opdehoogteSchakelaar = ViewBindings.findChildViewById(rootView, id);
      if (opdehoogteSchakelaar == null) {
        break missingId;
      }

      id = R.id.opdehoogte_schakelaar_ingelogd;
      ToggleButton opdehoogteSchakelaarIngelogd = ViewBindings.findChildViewById(rootView, id);
      if (opdehoogteSchakelaarIngelogd == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressiebalk;
      LinearLayout progressiebalk = ViewBindings.findChildViewById(rootView, id);
      if (progressiebalk == null) {
        break missingId;
      }

      id = R.id.registreerlayout;
      LinearLayout registreerlayout = ViewBindings.findChildViewById(rootView, id);
      if (registreerlayout == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.routespaneel;
      LinearLayout routespaneel = ViewBindings.findChildViewById(rootView, id);
      if (routespaneel == null) {
        break missingId;
      }

      id = R.id.scheepsgegevenspaneel;
      LinearLayout scheepsgegevenspaneel = ViewBindings.findChildViewById(rootView, id);
      if (scheepsgegevenspaneel == null) {
        break missingId;
      }

      id = R.id.spinner_scheepstype;
      Spinner spinnerScheepstype = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScheepstype == null) {
        break missingId;
      }

      id = R.id.tekst1112;
      TextView tekst1112 = ViewBindings.findChildViewById(rootView, id);
      if (tekst1112 == null) {
        break missingId;
      }

      id = R.id.tekst_spinner;
      TextView tekstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tekstSpinner == null) {
        break missingId;
      }

      // This is the last lookup in the sequence. Only once it succeeds are all sixty-four child
      // views known to be non-null.
      id = R.id.text112;
      TextView text112 = ViewBindings.findChildViewById(rootView, id);
      if (text112 == null) {
        break missingId;
      }

      // The root is cast again here for the rootView parameter, and the same object also goes in
      // as hoofdlayout. The argument order must match the constructor's parameter list exactly,
      // since many neighbouring arguments share a type.
      return new DialogAccountBinding((RelativeLayout) rootView, aboCheckKnop, aboNemenKnop,
          aboWaarde, aboWaardeUitleg, abonnementButton, abopaneel, accountlayout, border,
          breedtebepaler, buttonInloggen, buttonLoginActie, buttonOk, buttonRegistreerActie,
          buttonRegistreren, buttonVastleggen, buttonbarLogin, editSpinnerScheepstype,
          editTekstSpinner, editTextEmail, editTextNaamschip, editTextNaamschipIngelogd,
          editTextPassword, editTextUsername, editbreedteSchip, editbreedteSchipIngelogd,
          editdiepgangSchip, editdiepgangSchipIngelogd, editeniSchip, editeniSchipIngelogd,
          edithoogteSchip, edithoogteSchipIngelogd, editlengteSchip, editlengteSchipIngelogd,
          editmmsiSchip, editmmsiSchipIngelogd, foutmeldingLogin, foutmeldingRegistreer,
          foutmeldingRegistreerIngelogd, foutmeldingRoutesIngelogd, gebruikersnaam,
          gebruikersnaamtxt, gegevensWijzigen, gegevensWijzigenLayout, gegevensWijzigenTonenButton,
          header, hoofdcontainer, hoofdlayout, list, listviewHouder, loginEditTextPassword,
          loginEditTextUsername, loginlayout, mijnRoutesTonenButton, opdehoogteSchakelaar,
          opdehoogteSchakelaarIngelogd, progressbar, progressiebalk, registreerlayout, rel1,
          routespaneel, scheepsgegevenspaneel, spinnerScheepstype, tekst1112, tekstSpinner,
          text112);
    }
    // This point is reached only through a break, so id holds the first ID that was not found.
    // getResourceName turns it into package:type/entry form. For example, if the first eleven
    // lookups succeed and button_ok is absent, id is R.id.button_ok and the entry part reads
    // id/button_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // never receive a partly filled binding. The message pairs the fixed prefix with the resource
    // name from above, for example "Missing required view with ID: android:id/list" when the
    // ListView is the first view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

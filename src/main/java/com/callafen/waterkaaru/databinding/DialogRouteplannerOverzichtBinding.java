/*
 * Gives typed, final access to the views of the dialog_routeplanner_overzicht layout, which holds
 * buttons, text views, dividers, a ListView and an ImageButton. Control runs one way: an inflate
 * overload inflates the layout and calls bind, or a caller calls bind directly on a tree it
 * inflated itself. bind looks up each required view by id in a fixed order and leaves at the first
 * one that is absent. Only when all of them are found does it call the private constructor, so an
 * instance never holds a null field. The root is shared: getRoot and hoofdlayout return the same
 * RelativeLayout, and every other field is a view inside it.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogRouteplannerOverzichtBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind stores the same object in hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button NieuweRoute;

  @NonNull
  public final Button abonnementnemenKnop;

  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  /**
   * Typed as ImageButton, unlike the other clickable fields, which are Buttons; the layout's view
   * with this id must be an ImageButton or its subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton delenKnop;

  @NonNull
  public final TextView foutmeldingRoutesOpslaan;

  @NonNull
  public final TextView gebruiksaanwijzing;

  @NonNull
  public final Button gpxDownloadenKnop;

  @NonNull
  public final Button gpxDownloadenKnopNietInGebruik;

  @NonNull
  public final TextView gpxDownloadenTxt;

  @NonNull
  public final TextView gpxDownloadenTxtKop;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Filled from the root view itself instead of an id lookup, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final Button lengterouteMin;

  @NonNull
  public final Button lengteroutePlus;

  @NonNull
  public final View lijn;

  @NonNull
  public final LinearLayout lijneen;

  @NonNull
  public final LinearLayout lijntwee;

  @NonNull
  public final View lijntweelijn;

  /**
   * The only ListView in this binding; callers set its adapter and listeners on this reference
   * after binding.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final TextView routelengte;

  @NonNull
  public final TextView routelengtetxt;

  @NonNull
  public final Button routeopslaanKnop;

  @NonNull
  public final TextView routeplannerKop;

  @NonNull
  public final TextView vaartijd;

  @NonNull
  public final TextView vaartijdAanpassen;

  @NonNull
  public final TextView vaartijdtxt;

  @NonNull
  public final Button verwijderen;

  private DialogRouteplannerOverzichtBinding(@NonNull RelativeLayout rootView,
      @NonNull Button NieuweRoute, @NonNull Button abonnementnemenKnop, @NonNull View border,
      @NonNull RelativeLayout buttonbarLogin, @NonNull ImageButton delenKnop,
      @NonNull TextView foutmeldingRoutesOpslaan, @NonNull TextView gebruiksaanwijzing,
      @NonNull Button gpxDownloadenKnop, @NonNull Button gpxDownloadenKnopNietInGebruik,
      @NonNull TextView gpxDownloadenTxt, @NonNull TextView gpxDownloadenTxtKop,
      @NonNull TextView header, @NonNull RelativeLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull Button lengterouteMin,
      @NonNull Button lengteroutePlus, @NonNull View lijn, @NonNull LinearLayout lijneen,
      @NonNull LinearLayout lijntwee, @NonNull View lijntweelijn, @NonNull ListView list,
      @NonNull Button ok, @NonNull LinearLayout rel1, @NonNull TextView routelengte,
      @NonNull TextView routelengtetxt, @NonNull Button routeopslaanKnop,
      @NonNull TextView routeplannerKop, @NonNull TextView vaartijd,
      @NonNull TextView vaartijdAanpassen, @NonNull TextView vaartijdtxt,
      @NonNull Button verwijderen) {
    this.rootView = rootView;
    this.NieuweRoute = NieuweRoute;
    this.abonnementnemenKnop = abonnementnemenKnop;
    this.border = border;
    this.buttonbarLogin = buttonbarLogin;
    this.delenKnop = delenKnop;
    this.foutmeldingRoutesOpslaan = foutmeldingRoutesOpslaan;
    this.gebruiksaanwijzing = gebruiksaanwijzing;
    this.gpxDownloadenKnop = gpxDownloadenKnop;
    this.gpxDownloadenKnopNietInGebruik = gpxDownloadenKnopNietInGebruik;
    this.gpxDownloadenTxt = gpxDownloadenTxt;
    this.gpxDownloadenTxtKop = gpxDownloadenTxtKop;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.lengterouteMin = lengterouteMin;
    this.lengteroutePlus = lengteroutePlus;
    this.lijn = lijn;
    this.lijneen = lijneen;
    this.lijntwee = lijntwee;
    this.lijntweelijn = lijntweelijn;
    this.list = list;
    this.ok = ok;
    this.rel1 = rel1;
    this.routelengte = routelengte;
    this.routelengtetxt = routelengtetxt;
    this.routeopslaanKnop = routeopslaanKnop;
    this.routeplannerKop = routeplannerKop;
    this.vaartijd = vaartijd;
    this.vaartijdAanpassen = vaartijdAanpassen;
    this.vaartijdtxt = vaartijdtxt;
    this.verwijderen = verwijderen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to the constructor, the top of the tree that bind checked.
    return rootView;
  }

  @NonNull
  public static DialogRouteplannerOverzichtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no container's layout params are
    // applied; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteplannerOverzichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to inflate. With attach true, inflate would return
    // the parent, and bind would then search the wrong view. Inflating with false and calling
    // addView afterwards keeps the layout's own root as the bound view, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_routeplanner_overzicht, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteplannerOverzichtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block serves as an early exit. Every lookup first writes its id into id, and any
    // null result breaks out of the block with that id still set. The code after the block then
    // builds the error from it. Lookups run in the order of the fields, so when several views are
    // missing, only the first in that order appears in the message.
    missingId: {
      id = R.id.Nieuwe_Route;
      // findChildViewById searches the views under rootView and returns null if none has this id.
      // The generic result is cast to Button here, so a view with this id but another class throws
      // ClassCastException rather than breaking out of the block.
      Button NieuweRoute = ViewBindings.findChildViewById(rootView, id);
      if (NieuweRoute == null) {
        break missingId;
      }

      id = R.id.abonnementnemen_knop;
      Button abonnementnemenKnop = ViewBindings.findChildViewById(rootView, id);
      if (abonnementnemenKnop == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // This id and header, hoofdcontainer, border and rel1 also appear in the other dialog
      // bindings, so a shared view tree can be bound by more than one class only when every id
      // that class requires is present.
      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.delen_knop;
      ImageButton delenKnop = ViewBindings.findChildViewById(rootView, id);
      if (delenKnop == null) {
        break missingId;
      }

      id = R.id.foutmelding_routes_opslaan;
      TextView foutmeldingRoutesOpslaan = ViewBindings.findChildViewById(rootView, id);
      if (foutmeldingRoutesOpslaan == null) {
        break missingId;
      }

      id = R.id.gebruiksaanwijzing;
      TextView gebruiksaanwijzing = ViewBindings.findChildViewById(rootView, id);
      if (gebruiksaanwijzing == null) {
        break missingId;
      }

      // gpxDownloadenKnop and gpxDownloadenKnopNietInGebruik are separate required views; both
      // must exist in the layout even if only one is shown at a time.
      id = R.id.gpx_downloaden_knop;
      Button gpxDownloadenKnop = ViewBindings.findChildViewById(rootView, id);
      if (gpxDownloadenKnop == null) {
        break missingId;
      }

      id = R.id.gpx_downloaden_knop_niet_in_gebruik;
      Button gpxDownloadenKnopNietInGebruik = ViewBindings.findChildViewById(rootView, id);
      if (gpxDownloadenKnopNietInGebruik == null) {
        break missingId;
      }

      id = R.id.gpx_downloaden_txt;
      TextView gpxDownloadenTxt = ViewBindings.findChildViewById(rootView, id);
      if (gpxDownloadenTxt == null) {
        break missingId;
      }

      id = R.id.gpx_downloaden_txt_kop;
      TextView gpxDownloadenTxtKop = ViewBindings.findChildViewById(rootView, id);
      if (gpxDownloadenTxtKop == null) {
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

      // Needs no lookup because the child search does not match the root itself; casting here
      // throws ClassCastException if the layout's root is not a RelativeLayout, before any later
      // lookups run.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      // The remaining lookups follow the same pattern, setting id first so a failure reports this
      // exact view.
      id = R.id.lengteroute_min;
      Button lengterouteMin = ViewBindings.findChildViewById(rootView, id);
      if (lengterouteMin == null) {
        break missingId;
      }

      id = R.id.lengteroute_plus;
      Button lengteroutePlus = ViewBindings.findChildViewById(rootView, id);
      if (lengteroutePlus == null) {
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

      id = R.id.lijntwee;
      LinearLayout lijntwee = ViewBindings.findChildViewById(rootView, id);
      if (lijntwee == null) {
        break missingId;
      }

      id = R.id.lijntweelijn;
      View lijntweelijn = ViewBindings.findChildViewById(rootView, id);
      if (lijntweelijn == null) {
        break missingId;
      }

      // The lookup is typed ListView, so the view with this id must be a ListView or one of its
      // subclasses.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.routelengte;
      TextView routelengte = ViewBindings.findChildViewById(rootView, id);
      if (routelengte == null) {
        break missingId;
      }

      id = R.id.routelengtetxt;
      TextView routelengtetxt = ViewBindings.findChildViewById(rootView, id);
      if (routelengtetxt == null) {
        break missingId;
      }

      id = R.id.routeopslaan_knop;
      Button routeopslaanKnop = ViewBindings.findChildViewById(rootView, id);
      if (routeopslaanKnop == null) {
        break missingId;
      }

      id = R.id.routeplanner_kop;
      TextView routeplannerKop = ViewBindings.findChildViewById(rootView, id);
      if (routeplannerKop == null) {
        break missingId;
      }

      id = R.id.vaartijd;
      TextView vaartijd = ViewBindings.findChildViewById(rootView, id);
      if (vaartijd == null) {
        break missingId;
      }

      id = R.id.vaartijd_aanpassen;
      TextView vaartijdAanpassen = ViewBindings.findChildViewById(rootView, id);
      if (vaartijdAanpassen == null) {
        break missingId;
      }

      id = R.id.vaartijdtxt;
      TextView vaartijdtxt = ViewBindings.findChildViewById(rootView, id);
      if (vaartijdtxt == null) {
        break missingId;
      }

      id = R.id.verwijderen;
      Button verwijderen = ViewBindings.findChildViewById(rootView, id);
      if (verwijderen == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView is cast again and passed both as the
      // root and as hoofdlayout.
      return new DialogRouteplannerOverzichtBinding((RelativeLayout) rootView, NieuweRoute,
          abonnementnemenKnop, border, buttonbarLogin, delenKnop, foutmeldingRoutesOpslaan,
          gebruiksaanwijzing, gpxDownloadenKnop, gpxDownloadenKnopNietInGebruik, gpxDownloadenTxt,
          gpxDownloadenTxtKop, header, hoofdcontainer, hoofdlayout, lengterouteMin, lengteroutePlus,
          lijn, lijneen, lijntwee, lijntweelijn, list, ok, rel1, routelengte, routelengtetxt,
          routeopslaanKnop, routeplannerKop, vaartijd, vaartijdAanpassen, vaartijdtxt, verwijderen);
    }
    // Reached only through a break, with id holding the missing view's id. getResourceName gives
    // its full resource name, package:id/name, for the message. A NullPointerException is thrown
    // instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

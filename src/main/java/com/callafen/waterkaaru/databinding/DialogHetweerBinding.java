/*
 * Holds a typed reference to each view with an id in the dialog_hetweer layout, so callers reach
 * them without their own findViewById calls and casts. A caller can inflate that layout through
 * either inflate overload, which both hand the new root to bind. A caller can instead pass a root
 * it inflated itself to bind directly. bind looks up each id under that root in a fixed order and
 * stops at the first one that is not found, throwing an exception that names it. Only when every
 * lookup succeeds does bind call the private constructor, so every public field of a returned
 * object is non-null and points into the same view hierarchy that getRoot returns.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.callafen.waterkaaru.R;

/**
 * Satisfies ViewBinding through getRoot below. Instances cannot change after creation because
 * every field is final and the sole constructor is private, so bind is the only way in from
 * outside and its null checks guard every field.
 */
public final class DialogHetweerBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is typed RelativeLayout because bind casts the root view to
   * that class, so a layout whose root is another class fails with ClassCastException inside bind,
   * not later when a caller uses this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of five fields typed plain View, with derdelijn, eerstelijn, nuldelijn and tweedelijn.
   * Because bind asks only for View under these ids, any widget class there is accepted, and
   * callers get only View methods without a cast of their own.
   */
  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  /**
   * Field names come from the ids, with underscores turned into camel case: button_meer_weer gives
   * buttonMeerWeer, and button_ok, buttonbar_login, icoontjes_wind, swipe_refresh_layout,
   * temp_grafiek and wind_grafiek follow the same rule. Renaming an id in the layout renames the
   * matching field and breaks every caller that uses the old name.
   */
  @NonNull
  public final Button buttonMeerWeer;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  /**
   * LineChart from the com.github.mikephil.charting library, one of two with chart2. bind requires
   * the views under R.id.chart1 and R.id.chart2 to be that class, so chart methods are available
   * here without a cast.
   */
  @NonNull
  public final LineChart chart1;

  @NonNull
  public final LineChart chart2;

  /**
   * First of five numbered TextView and LinearLayout pairs, from dag1 with dag1layout to dag5 with
   * dag5layout. The numbers exist only in the names, and the class holds no array or list of them,
   * so code that walks the five days must name each field.
   */
  @NonNull
  public final TextView dag1;

  @NonNull
  public final LinearLayout dag1layout;

  @NonNull
  public final TextView dag2;

  @NonNull
  public final LinearLayout dag2layout;

  @NonNull
  public final TextView dag3;

  @NonNull
  public final LinearLayout dag3layout;

  @NonNull
  public final TextView dag4;

  @NonNull
  public final LinearLayout dag4layout;

  @NonNull
  public final TextView dag5;

  @NonNull
  public final LinearLayout dag5layout;

  @NonNull
  public final View derdelijn;

  @NonNull
  public final View eerstelijn;

  @NonNull
  public final LinearLayout grafiekcontainer;

  @NonNull
  public final TextView gtemp;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not found by id. bind assigns it the root view itself, so this field, rootView and the result
   * of getRoot are always the same object.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final ImageView icoon;

  /**
   * Five ImageViews, icoond1 to icoond5, share the 1 to 5 numbering used by the neerslagd, tempd,
   * windd and windrd fields. The unnumbered icoon and windr are separate single views, not part of
   * any numbered group.
   */
  @NonNull
  public final ImageView icoond1;

  @NonNull
  public final ImageView icoond2;

  @NonNull
  public final ImageView icoond3;

  @NonNull
  public final ImageView icoond4;

  @NonNull
  public final ImageView icoond5;

  @NonNull
  public final RelativeLayout icoontjes;

  @NonNull
  public final RelativeLayout icoontjesWind;

  @NonNull
  public final TextView komendedagenkop;

  @NonNull
  public final RelativeLayout komendedagenlayout;

  @NonNull
  public final LinearLayout livelayout;

  @NonNull
  public final TextView neerslagd1;

  @NonNull
  public final TextView neerslagd2;

  @NonNull
  public final TextView neerslagd3;

  @NonNull
  public final TextView neerslagd4;

  @NonNull
  public final TextView neerslagd5;

  @NonNull
  public final View nuldelijn;

  @NonNull
  public final Button opnieuwladenknop;

  @NonNull
  public final LinearLayout opnieuwladenlayout;

  /**
   * One of two ProgressBar fields, with radarprogressie. Each is bound to its own id, so showing
   * or hiding one has no effect on the other through this class.
   */
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final ImageView radar;

  @NonNull
  public final Button radarknop;

  @NonNull
  public final TextView radarkop;

  @NonNull
  public final RelativeLayout radarlayout;

  @NonNull
  public final ProgressBar radarprogressie;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final TextView samenv;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView strakskop;

  @NonNull
  public final LinearLayout strakslayout;

  /**
   * Typed as the AndroidX SwipeRefreshLayout class, so its refresh methods and listeners are
   * reachable without a cast. bind rejects, with ClassCastException, a view of another class under
   * swipe_refresh_layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout tekstlayout;

  @NonNull
  public final TextView temp;

  @NonNull
  public final RelativeLayout tempGrafiek;

  @NonNull
  public final TextView tempd1;

  @NonNull
  public final TextView tempd2;

  @NonNull
  public final TextView tempd3;

  @NonNull
  public final TextView tempd4;

  @NonNull
  public final TextView tempd5;

  @NonNull
  public final View tweedelijn;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView verw;

  @NonNull
  public final TextView verwachtingtekst;

  @NonNull
  public final LinearLayout vuller;

  @NonNull
  public final TextView waarschuwing;

  @NonNull
  public final TextView wind;

  /**
   * Eight ImageViews numbered from 0, wind0 to wind7, unlike the day groups, which start at 1. ww0
   * to ww7 use the same 0 to 7 range, so a loop over either group runs eight times, indexes 0
   * through 7.
   */
  @NonNull
  public final ImageView wind0;

  @NonNull
  public final ImageView wind1;

  @NonNull
  public final ImageView wind2;

  @NonNull
  public final ImageView wind3;

  @NonNull
  public final ImageView wind4;

  @NonNull
  public final ImageView wind5;

  @NonNull
  public final ImageView wind6;

  @NonNull
  public final ImageView wind7;

  @NonNull
  public final RelativeLayout windGrafiek;

  /**
   * Four Buttons numbered 1 to 4, windb1 to windb4. This is a smaller group than the five day
   * views and the eight wind images, so their indexes do not line up one to one.
   */
  @NonNull
  public final Button windb1;

  @NonNull
  public final Button windb2;

  @NonNull
  public final Button windb3;

  @NonNull
  public final Button windb4;

  @NonNull
  public final RelativeLayout windblok;

  @NonNull
  public final TextView windd1;

  @NonNull
  public final TextView windd2;

  @NonNull
  public final TextView windd3;

  @NonNull
  public final TextView windd4;

  @NonNull
  public final TextView windd5;

  @NonNull
  public final LinearLayout windkopjelayout;

  @NonNull
  public final ImageView windr;

  @NonNull
  public final ImageView windrd1;

  @NonNull
  public final ImageView windrd2;

  @NonNull
  public final ImageView windrd3;

  @NonNull
  public final ImageView windrd4;

  @NonNull
  public final ImageView windrd5;

  @NonNull
  public final TextView winds;

  @NonNull
  public final ImageView ww0;

  @NonNull
  public final ImageView ww1;

  @NonNull
  public final ImageView ww2;

  @NonNull
  public final ImageView ww3;

  @NonNull
  public final ImageView ww4;

  @NonNull
  public final ImageView ww5;

  @NonNull
  public final ImageView ww6;

  @NonNull
  public final ImageView ww7;

  @NonNull
  public final RelativeLayout zoncontainer;

  @NonNull
  public final TextView zononder;

  @NonNull
  public final TextView zonop;

  /**
   * Positional constructor whose parameters follow the field order exactly. It is private, so only
   * bind calls it, after checking that each view is non-null. Many neighbouring parameters share a
   * type, such as the five tempd TextViews, so passing two of them in swapped order would still
   * compile but would bind each field to the wrong view.
   */
  private DialogHetweerBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonMeerWeer,
      @NonNull Button buttonOk, @NonNull RelativeLayout buttonbarLogin,
      @NonNull LineChart chart1, @NonNull LineChart chart2, @NonNull TextView dag1,
      @NonNull LinearLayout dag1layout, @NonNull TextView dag2, @NonNull LinearLayout dag2layout,
      @NonNull TextView dag3, @NonNull LinearLayout dag3layout, @NonNull TextView dag4,
      @NonNull LinearLayout dag4layout, @NonNull TextView dag5, @NonNull LinearLayout dag5layout,
      @NonNull View derdelijn, @NonNull View eerstelijn, @NonNull LinearLayout grafiekcontainer,
      @NonNull TextView gtemp, @NonNull TextView header, @NonNull RelativeLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull ImageView icoon, @NonNull ImageView icoond1,
      @NonNull ImageView icoond2, @NonNull ImageView icoond3, @NonNull ImageView icoond4,
      @NonNull ImageView icoond5, @NonNull RelativeLayout icoontjes,
      @NonNull RelativeLayout icoontjesWind, @NonNull TextView komendedagenkop,
      @NonNull RelativeLayout komendedagenlayout, @NonNull LinearLayout livelayout,
      @NonNull TextView neerslagd1, @NonNull TextView neerslagd2, @NonNull TextView neerslagd3,
      @NonNull TextView neerslagd4, @NonNull TextView neerslagd5, @NonNull View nuldelijn,
      @NonNull Button opnieuwladenknop, @NonNull LinearLayout opnieuwladenlayout,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout progressiebalk,
      @NonNull ImageView radar, @NonNull Button radarknop, @NonNull TextView radarkop,
      @NonNull RelativeLayout radarlayout, @NonNull ProgressBar radarprogressie,
      @NonNull LinearLayout rel1, @NonNull TextView samenv, @NonNull ScrollView scroll,
      @NonNull TextView strakskop, @NonNull LinearLayout strakslayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout tekstlayout,
      @NonNull TextView temp, @NonNull RelativeLayout tempGrafiek, @NonNull TextView tempd1,
      @NonNull TextView tempd2, @NonNull TextView tempd3, @NonNull TextView tempd4,
      @NonNull TextView tempd5, @NonNull View tweedelijn, @NonNull TextView update,
      @NonNull TextView verw, @NonNull TextView verwachtingtekst, @NonNull LinearLayout vuller,
      @NonNull TextView waarschuwing, @NonNull TextView wind, @NonNull ImageView wind0,
      @NonNull ImageView wind1, @NonNull ImageView wind2, @NonNull ImageView wind3,
      @NonNull ImageView wind4, @NonNull ImageView wind5, @NonNull ImageView wind6,
      @NonNull ImageView wind7, @NonNull RelativeLayout windGrafiek, @NonNull Button windb1,
      @NonNull Button windb2, @NonNull Button windb3, @NonNull Button windb4,
      @NonNull RelativeLayout windblok, @NonNull TextView windd1, @NonNull TextView windd2,
      @NonNull TextView windd3, @NonNull TextView windd4, @NonNull TextView windd5,
      @NonNull LinearLayout windkopjelayout, @NonNull ImageView windr, @NonNull ImageView windrd1,
      @NonNull ImageView windrd2, @NonNull ImageView windrd3, @NonNull ImageView windrd4,
      @NonNull ImageView windrd5, @NonNull TextView winds, @NonNull ImageView ww0,
      @NonNull ImageView ww1, @NonNull ImageView ww2, @NonNull ImageView ww3,
      @NonNull ImageView ww4, @NonNull ImageView ww5, @NonNull ImageView ww6,
      @NonNull ImageView ww7, @NonNull RelativeLayout zoncontainer, @NonNull TextView zononder,
      @NonNull TextView zonop) {
    // Stores each argument in its same-named field by reference. Nothing is checked or changed
    // here, because bind has already rejected every null before it reaches this call.
    this.rootView = rootView;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonMeerWeer = buttonMeerWeer;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.dag1 = dag1;
    this.dag1layout = dag1layout;
    this.dag2 = dag2;
    this.dag2layout = dag2layout;
    this.dag3 = dag3;
    this.dag3layout = dag3layout;
    this.dag4 = dag4;
    this.dag4layout = dag4layout;
    this.dag5 = dag5;
    this.dag5layout = dag5layout;
    this.derdelijn = derdelijn;
    this.eerstelijn = eerstelijn;
    this.grafiekcontainer = grafiekcontainer;
    this.gtemp = gtemp;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.icoon = icoon;
    this.icoond1 = icoond1;
    this.icoond2 = icoond2;
    this.icoond3 = icoond3;
    this.icoond4 = icoond4;
    this.icoond5 = icoond5;
    this.icoontjes = icoontjes;
    this.icoontjesWind = icoontjesWind;
    this.komendedagenkop = komendedagenkop;
    this.komendedagenlayout = komendedagenlayout;
    this.livelayout = livelayout;
    this.neerslagd1 = neerslagd1;
    this.neerslagd2 = neerslagd2;
    this.neerslagd3 = neerslagd3;
    this.neerslagd4 = neerslagd4;
    this.neerslagd5 = neerslagd5;
    this.nuldelijn = nuldelijn;
    this.opnieuwladenknop = opnieuwladenknop;
    this.opnieuwladenlayout = opnieuwladenlayout;
    this.progressbar = progressbar;
    this.progressiebalk = progressiebalk;
    this.radar = radar;
    this.radarknop = radarknop;
    this.radarkop = radarkop;
    this.radarlayout = radarlayout;
    this.radarprogressie = radarprogressie;
    this.rel1 = rel1;
    this.samenv = samenv;
    this.scroll = scroll;
    this.strakskop = strakskop;
    this.strakslayout = strakslayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tekstlayout = tekstlayout;
    this.temp = temp;
    this.tempGrafiek = tempGrafiek;
    this.tempd1 = tempd1;
    this.tempd2 = tempd2;
    this.tempd3 = tempd3;
    this.tempd4 = tempd4;
    this.tempd5 = tempd5;
    this.tweedelijn = tweedelijn;
    this.update = update;
    this.verw = verw;
    this.verwachtingtekst = verwachtingtekst;
    this.vuller = vuller;
    this.waarschuwing = waarschuwing;
    this.wind = wind;
    this.wind0 = wind0;
    this.wind1 = wind1;
    this.wind2 = wind2;
    this.wind3 = wind3;
    this.wind4 = wind4;
    this.wind5 = wind5;
    this.wind6 = wind6;
    this.wind7 = wind7;
    this.windGrafiek = windGrafiek;
    this.windb1 = windb1;
    this.windb2 = windb2;
    this.windb3 = windb3;
    this.windb4 = windb4;
    this.windblok = windblok;
    this.windd1 = windd1;
    this.windd2 = windd2;
    this.windd3 = windd3;
    this.windd4 = windd4;
    this.windd5 = windd5;
    this.windkopjelayout = windkopjelayout;
    this.windr = windr;
    this.windrd1 = windrd1;
    this.windrd2 = windrd2;
    this.windrd3 = windrd3;
    this.windrd4 = windrd4;
    this.windrd5 = windrd5;
    this.winds = winds;
    this.ww0 = ww0;
    this.ww1 = ww1;
    this.ww2 = ww2;
    this.ww3 = ww3;
    this.ww4 = ww4;
    this.ww5 = ww5;
    this.ww6 = ww6;
    this.ww7 = ww7;
    this.zoncontainer = zoncontainer;
    this.zononder = zononder;
    this.zonop = zonop;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers can use
   * RelativeLayout methods without a cast. The result is the same object as hoofdlayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout_ attributes
   * from the XML have no container to build LayoutParams from. The caller then adds getRoot() to a
   * container or dialog itself.
   */
  @NonNull
  public static DialogHetweerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since it is used
   * directly for addView. When attachToParent is false, parent may be null and serves only as a
   * source of LayoutParams.
   */
  @NonNull
  public static DialogHetweerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. With false,
    // LayoutInflater.inflate returns the layout's own root rather than the parent, and bind needs
    // that root. A non-null parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.dialog_hetweer, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation but before bind. If bind then throws for a missing
      // id, the root has already been added to the parent and stays there.
      parent.addView(root);
    }
    // Both inflate overloads end here, so they apply the same checks and the same exception as a
    // direct call to bind.
    return bind(root);
  }

  /**
   * Accepts any already inflated root that is a RelativeLayout and contains a view for every id
   * looked up below. inflate uses it, and callers may also use it on a root they inflated
   * themselves.
   */
  @NonNull
  public static DialogHetweerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break. The code after
    // the block reads it to name the view that was not found.
    int id;
    // Every null check below breaks out of this block. The only normal way out is the return at
    // its end, so reaching the code after the block always means a required view was not found.
    missingId: {
      // Each step sets id before its lookup, so after a failed lookup id still holds the id that
      // failed. For example, if border and breedtebepaler are found but button_meer_weer is not,
      // id equals R.id.button_meer_weer at the break and the message names it. Lookups follow the
      // ids' alphabetical order, which decides only which id is reported when several are missing.
      id = R.id.border;
      // border is declared as View, so any class found under this id passes. For the typed lookups
      // that follow, the generic result is cast to the declared type on assignment, so a view of
      // the wrong class throws ClassCastException there, not through the missing-id path.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.breedtebepaler;
      // The first lookup with a narrower type. A view under R.id.breedtebepaler that is not a
      // RelativeLayout fails at this assignment, while a view that is absent takes the break just
      // below.
      RelativeLayout breedtebepaler = ViewBindings.findChildViewById(rootView, id);
      if (breedtebepaler == null) {
        break missingId;
      }

      id = R.id.button_meer_weer;
      Button buttonMeerWeer = ViewBindings.findChildViewById(rootView, id);
      if (buttonMeerWeer == null) {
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

      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart2;
      LineChart chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }

      id = R.id.dag1;
      TextView dag1 = ViewBindings.findChildViewById(rootView, id);
      if (dag1 == null) {
        break missingId;
      }

      id = R.id.dag1layout;
      LinearLayout dag1layout = ViewBindings.findChildViewById(rootView, id);
      if (dag1layout == null) {
        break missingId;
      }

      id = R.id.dag2;
      TextView dag2 = ViewBindings.findChildViewById(rootView, id);
      if (dag2 == null) {
        break missingId;
      }

      id = R.id.dag2layout;
      LinearLayout dag2layout = ViewBindings.findChildViewById(rootView, id);
      if (dag2layout == null) {
        break missingId;
      }

      id = R.id.dag3;
      TextView dag3 = ViewBindings.findChildViewById(rootView, id);
      if (dag3 == null) {
        break missingId;
      }

      id = R.id.dag3layout;
      LinearLayout dag3layout = ViewBindings.findChildViewById(rootView, id);
      if (dag3layout == null) {
        break missingId;
      }

      id = R.id.dag4;
      TextView dag4 = ViewBindings.findChildViewById(rootView, id);
      if (dag4 == null) {
        break missingId;
      }

      id = R.id.dag4layout;
      LinearLayout dag4layout = ViewBindings.findChildViewById(rootView, id);
      if (dag4layout == null) {
        break missingId;
      }

      id = R.id.dag5;
      TextView dag5 = ViewBindings.findChildViewById(rootView, id);
      if (dag5 == null) {
        break missingId;
      }

      id = R.id.dag5layout;
      LinearLayout dag5layout = ViewBindings.findChildViewById(rootView, id);
      if (dag5layout == null) {
        break missingId;
      }

      id = R.id.derdelijn;
      View derdelijn = ViewBindings.findChildViewById(rootView, id);
      if (derdelijn == null) {
        break missingId;
      }

      id = R.id.eerstelijn;
      View eerstelijn = ViewBindings.findChildViewById(rootView, id);
      if (eerstelijn == null) {
        break missingId;
      }

      id = R.id.grafiekcontainer;
      LinearLayout grafiekcontainer = ViewBindings.findChildViewById(rootView, id);
      if (grafiekcontainer == null) {
        break missingId;
      }

      id = R.id.gtemp;
      TextView gtemp = ViewBindings.findChildViewById(rootView, id);
      if (gtemp == null) {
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

      // The root is taken directly by cast instead of being looked up by id, so hoofdlayout can
      // never trigger the missing-id path. A root that is not a RelativeLayout throws
      // ClassCastException here, after the lookups above have already run.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.icoon;
      ImageView icoon = ViewBindings.findChildViewById(rootView, id);
      if (icoon == null) {
        break missingId;
      }

      id = R.id.icoond1;
      ImageView icoond1 = ViewBindings.findChildViewById(rootView, id);
      if (icoond1 == null) {
        break missingId;
      }

      id = R.id.icoond2;
      ImageView icoond2 = ViewBindings.findChildViewById(rootView, id);
      if (icoond2 == null) {
        break missingId;
      }

      id = R.id.icoond3;
      ImageView icoond3 = ViewBindings.findChildViewById(rootView, id);
      if (icoond3 == null) {
        break missingId;
      }

      id = R.id.icoond4;
      ImageView icoond4 = ViewBindings.findChildViewById(rootView, id);
      if (icoond4 == null) {
        break missingId;
      }

      id = R.id.icoond5;
      ImageView icoond5 = ViewBindings.findChildViewById(rootView, id);
      if (icoond5 == null) {
        break missingId;
      }

      id = R.id.icoontjes;
      RelativeLayout icoontjes = ViewBindings.findChildViewById(rootView, id);
      if (icoontjes == null) {
        break missingId;
      }

      id = R.id.icoontjes_wind;
      RelativeLayout icoontjesWind = ViewBindings.findChildViewById(rootView, id);
      if (icoontjesWind == null) {
        break missingId;
      }

      id = R.id.komendedagenkop;
      TextView komendedagenkop = ViewBindings.findChildViewById(rootView, id);
      if (komendedagenkop == null) {
        break missingId;
      }

      id = R.id.komendedagenlayout;
      RelativeLayout komendedagenlayout = ViewBindings.findChildViewById(rootView, id);
      if (komendedagenlayout == null) {
        break missingId;
      }

      id = R.id.livelayout;
      LinearLayout livelayout = ViewBindings.findChildViewById(rootView, id);
      if (livelayout == null) {
        break missingId;
      }

      id = R.id.neerslagd1;
      TextView neerslagd1 = ViewBindings.findChildViewById(rootView, id);
      if (neerslagd1 == null) {
        break missingId;
      }

      id = R.id.neerslagd2;
      TextView neerslagd2 = ViewBindings.findChildViewById(rootView, id);
      if (neerslagd2 == null) {
        break missingId;
      }

      id = R.id.neerslagd3;
      TextView neerslagd3 = ViewBindings.findChildViewById(rootView, id);
      if (neerslagd3 == null) {
        break missingId;
      }

      id = R.id.neerslagd4;
      TextView neerslagd4 = ViewBindings.findChildViewById(rootView, id);
      if (neerslagd4 == null) {
        break missingId;
      }

      id = R.id.neerslagd5;
      TextView neerslagd5 = ViewBindings.findChildViewById(rootView, id);
      if (neerslagd5 == null) {
        break missingId;
      }

      id = R.id.nuldelijn;
      View nuldelijn = ViewBindings.findChildViewById(rootView, id);
      if (nuldelijn == null) {
        break missingId;
      }

      id = R.id.opnieuwladenknop;
      Button opnieuwladenknop = ViewBindings.findChildViewById(rootView, id);
      if (opnieuwladenknop == null) {
        break missingId;
      }

      id = R.id.opnieuwladenlayout;
      LinearLayout opnieuwladenlayout = ViewBindings.findChildViewById(rootView, id);
      if (opnieuwladenlayout == null) {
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

      id = R.id.radar;
      ImageView radar = ViewBindings.findChildViewById(rootView, id);
      if (radar == null) {
        break missingId;
      }

      id = R.id.radarknop;
      Button radarknop = ViewBindings.findChildViewById(rootView, id);
      if (radarknop == null) {
        break missingId;
      }

      id = R.id.radarkop;
      TextView radarkop = ViewBindings.findChildViewById(rootView, id);
      if (radarkop == null) {
        break missingId;
      }

      id = R.id.radarlayout;
      RelativeLayout radarlayout = ViewBindings.findChildViewById(rootView, id);
      if (radarlayout == null) {
        break missingId;
      }

      id = R.id.radarprogressie;
      ProgressBar radarprogressie = ViewBindings.findChildViewById(rootView, id);
      if (radarprogressie == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.samenv;
      TextView samenv = ViewBindings.findChildViewById(rootView, id);
      if (samenv == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.strakskop;
      TextView strakskop = ViewBindings.findChildViewById(rootView, id);
      if (strakskop == null) {
        break missingId;
      }

      id = R.id.strakslayout;
      LinearLayout strakslayout = ViewBindings.findChildViewById(rootView, id);
      if (strakslayout == null) {
        break missingId;
      }

      // The id uses underscores, swipe_refresh_layout, while the local variable and field use
      // camel case. The two spellings must stay in step with the layout file for this lookup to
      // compile.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tekstlayout;
      RelativeLayout tekstlayout = ViewBindings.findChildViewById(rootView, id);
      if (tekstlayout == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.temp_grafiek;
      RelativeLayout tempGrafiek = ViewBindings.findChildViewById(rootView, id);
      if (tempGrafiek == null) {
        break missingId;
      }

      id = R.id.tempd1;
      TextView tempd1 = ViewBindings.findChildViewById(rootView, id);
      if (tempd1 == null) {
        break missingId;
      }

      id = R.id.tempd2;
      TextView tempd2 = ViewBindings.findChildViewById(rootView, id);
      if (tempd2 == null) {
        break missingId;
      }

      id = R.id.tempd3;
      TextView tempd3 = ViewBindings.findChildViewById(rootView, id);
      if (tempd3 == null) {
        break missingId;
      }

      id = R.id.tempd4;
      TextView tempd4 = ViewBindings.findChildViewById(rootView, id);
      if (tempd4 == null) {
        break missingId;
      }

      id = R.id.tempd5;
      TextView tempd5 = ViewBindings.findChildViewById(rootView, id);
      if (tempd5 == null) {
        break missingId;
      }

      id = R.id.tweedelijn;
      View tweedelijn = ViewBindings.findChildViewById(rootView, id);
      if (tweedelijn == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.verw;
      TextView verw = ViewBindings.findChildViewById(rootView, id);
      if (verw == null) {
        break missingId;
      }

      id = R.id.verwachtingtekst;
      TextView verwachtingtekst = ViewBindings.findChildViewById(rootView, id);
      if (verwachtingtekst == null) {
        break missingId;
      }

      id = R.id.vuller;
      LinearLayout vuller = ViewBindings.findChildViewById(rootView, id);
      if (vuller == null) {
        break missingId;
      }

      id = R.id.waarschuwing;
      TextView waarschuwing = ViewBindings.findChildViewById(rootView, id);
      if (waarschuwing == null) {
        break missingId;
      }

      id = R.id.wind;
      TextView wind = ViewBindings.findChildViewById(rootView, id);
      if (wind == null) {
        break missingId;
      }

      id = R.id.wind0;
      ImageView wind0 = ViewBindings.findChildViewById(rootView, id);
      if (wind0 == null) {
        break missingId;
      }

      id = R.id.wind1;
      ImageView wind1 = ViewBindings.findChildViewById(rootView, id);
      if (wind1 == null) {
        break missingId;
      }

      id = R.id.wind2;
      ImageView wind2 = ViewBindings.findChildViewById(rootView, id);
      if (wind2 == null) {
        break missingId;
      }

      id = R.id.wind3;
      ImageView wind3 = ViewBindings.findChildViewById(rootView, id);
      if (wind3 == null) {
        break missingId;
      }

      id = R.id.wind4;
      ImageView wind4 = ViewBindings.findChildViewById(rootView, id);
      if (wind4 == null) {
        break missingId;
      }

      id = R.id.wind5;
      ImageView wind5 = ViewBindings.findChildViewById(rootView, id);
      if (wind5 == null) {
        break missingId;
      }

      id = R.id.wind6;
      ImageView wind6 = ViewBindings.findChildViewById(rootView, id);
      if (wind6 == null) {
        break missingId;
      }

      id = R.id.wind7;
      ImageView wind7 = ViewBindings.findChildViewById(rootView, id);
      if (wind7 == null) {
        break missingId;
      }

      // wind_grafiek is looked up after wind7 and before windb1 because the underscore sorts
      // between digits and lower-case letters. So when several of these are missing, wind7 is
      // reported before wind_grafiek.
      id = R.id.wind_grafiek;
      RelativeLayout windGrafiek = ViewBindings.findChildViewById(rootView, id);
      if (windGrafiek == null) {
        break missingId;
      }

      id = R.id.windb1;
      Button windb1 = ViewBindings.findChildViewById(rootView, id);
      if (windb1 == null) {
        break missingId;
      }

      id = R.id.windb2;
      Button windb2 = ViewBindings.findChildViewById(rootView, id);
      if (windb2 == null) {
        break missingId;
      }

      id = R.id.windb3;
      Button windb3 = ViewBindings.findChildViewById(rootView, id);
      if (windb3 == null) {
        break missingId;
      }

      id = R.id.windb4;
      Button windb4 = ViewBindings.findChildViewById(rootView, id);
      if (windb4 == null) {
        break missingId;
      }

      id = R.id.windblok;
      RelativeLayout windblok = ViewBindings.findChildViewById(rootView, id);
      if (windblok == null) {
        break missingId;
      }

      id = R.id.windd1;
      TextView windd1 = ViewBindings.findChildViewById(rootView, id);
      if (windd1 == null) {
        break missingId;
      }

      id = R.id.windd2;
      TextView windd2 = ViewBindings.findChildViewById(rootView, id);
      if (windd2 == null) {
        break missingId;
      }

      id = R.id.windd3;
      TextView windd3 = ViewBindings.findChildViewById(rootView, id);
      if (windd3 == null) {
        break missingId;
      }

      id = R.id.windd4;
      TextView windd4 = ViewBindings.findChildViewById(rootView, id);
      if (windd4 == null) {
        break missingId;
      }

      id = R.id.windd5;
      TextView windd5 = ViewBindings.findChildViewById(rootView, id);
      if (windd5 == null) {
        break missingId;
      }

      id = R.id.windkopjelayout;
      LinearLayout windkopjelayout = ViewBindings.findChildViewById(rootView, id);
      if (windkopjelayout == null) {
        break missingId;
      }

      id = R.id.windr;
      ImageView windr = ViewBindings.findChildViewById(rootView, id);
      if (windr == null) {
        break missingId;
      }

      id = R.id.windrd1;
      ImageView windrd1 = ViewBindings.findChildViewById(rootView, id);
      if (windrd1 == null) {
        break missingId;
      }

      id = R.id.windrd2;
      ImageView windrd2 = ViewBindings.findChildViewById(rootView, id);
      if (windrd2 == null) {
        break missingId;
      }

      id = R.id.windrd3;
      ImageView windrd3 = ViewBindings.findChildViewById(rootView, id);
      if (windrd3 == null) {
        break missingId;
      }

      id = R.id.windrd4;
      ImageView windrd4 = ViewBindings.findChildViewById(rootView, id);
      if (windrd4 == null) {
        break missingId;
      }

      id = R.id.windrd5;
      ImageView windrd5 = ViewBindings.findChildViewById(rootView, id);
      if (windrd5 == null) {
        break missingId;
      }

      id = R.id.winds;
      TextView winds = ViewBindings.findChildViewById(rootView, id);
      if (winds == null) {
        break missingId;
      }

      id = R.id.ww0;
      ImageView ww0 = ViewBindings.findChildViewById(rootView, id);
      if (ww0 == null) {
        break missingId;
      }

      id = R.id.ww1;
      ImageView ww1 = ViewBindings.findChildViewById(rootView, id);
      if (ww1 == null) {
        break missingId;
      }

      id = R.id.ww2;
      ImageView ww2 = ViewBindings.findChildViewById(rootView, id);
      if (ww2 == null) {
        break missingId;
      }

      id = R.id.ww3;
      ImageView ww3 = ViewBindings.findChildViewById(rootView, id);
      if (ww3 == null) {
        break missingId;
      }

      id = R.id.ww4;
      ImageView ww4 = ViewBindings.findChildViewById(rootView, id);
      if (ww4 == null) {
        break missingId;
      }

      id = R.id.ww5;
      ImageView ww5 = ViewBindings.findChildViewById(rootView, id);
      if (ww5 == null) {
        break missingId;
      }

      id = R.id.ww6;
      ImageView ww6 = ViewBindings.findChildViewById(rootView, id);
      if (ww6 == null) {
        break missingId;
      }

      id = R.id.ww7;
      ImageView ww7 = ViewBindings.findChildViewById(rootView, id);
      if (ww7 == null) {
        break missingId;
      }

      id = R.id.zoncontainer;
      RelativeLayout zoncontainer = ViewBindings.findChildViewById(rootView, id);
      if (zoncontainer == null) {
        break missingId;
      }

      id = R.id.zononder;
      TextView zononder = ViewBindings.findChildViewById(rootView, id);
      if (zononder == null) {
        break missingId;
      }

      // Last lookup. Only after it passes does control reach the return, so a layout missing
      // zonop, and nothing else, reports zonop.
      id = R.id.zonop;
      TextView zonop = ViewBindings.findChildViewById(rootView, id);
      if (zonop == null) {
        break missingId;
      }

      // Casts rootView again for the rootView parameter and passes the already cast hoofdlayout
      // next to it. Both arguments are the same object, so the binding's root and hoofdlayout
      // always agree.
      return new DialogHetweerBinding((RelativeLayout) rootView, border, breedtebepaler,
          buttonMeerWeer, buttonOk, buttonbarLogin, chart1, chart2, dag1, dag1layout, dag2,
          dag2layout, dag3, dag3layout, dag4, dag4layout, dag5, dag5layout, derdelijn, eerstelijn,
          grafiekcontainer, gtemp, header, hoofdcontainer, hoofdlayout, icoon, icoond1, icoond2,
          icoond3, icoond4, icoond5, icoontjes, icoontjesWind, komendedagenkop, komendedagenlayout,
          livelayout, neerslagd1, neerslagd2, neerslagd3, neerslagd4, neerslagd5, nuldelijn,
          opnieuwladenknop, opnieuwladenlayout, progressbar, progressiebalk, radar, radarknop,
          radarkop, radarlayout, radarprogressie, rel1, samenv, scroll, strakskop, strakslayout,
          swipeRefreshLayout, tekstlayout, temp, tempGrafiek, tempd1, tempd2, tempd3, tempd4, tempd5,
          tweedelijn, update, verw, verwachtingtekst, vuller, waarschuwing, wind, wind0, wind1,
          wind2, wind3, wind4, wind5, wind6, wind7, windGrafiek, windb1, windb2, windb3, windb4,
          windblok, windd1, windd2, windd3, windd4, windd5, windkopjelayout, windr, windrd1,
          windrd2, windrd3, windrd4, windrd5, winds, ww0, ww1, ww2, ww3, ww4, ww5, ww6, ww7,
          zoncontainer, zononder, zonop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing zonop gives a message ending in id/zonop, not a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return promise. A caller that
    // wants to handle a mismatched layout must catch NullPointerException, or ClassCastException
    // for a view of the wrong class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

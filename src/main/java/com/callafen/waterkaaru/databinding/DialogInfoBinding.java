/*
 * Binds the views of the R.layout.dialog_info layout to typed, final fields, so callers can read
 * each view without looking it up themselves. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or calls bind directly on a view
 * tree that was already inflated from that layout. bind looks up every id in a fixed order, keeps
 * the results in locals and hands them all to the private constructor in a single call, so an
 * instance exists only when every view was found. The first id that cannot be found stops binding
 * with a NullPointerException that names that id's resource.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

/**
 * Holds one reference for each bound view plus the root. Every field is final and assigned once in
 * the constructor, so a binding never changes which views it points at. Because it implements
 * ViewBinding, code written against that interface can reach the root through getRoot.
 */
public final class DialogInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as hoofdlayout, because
   * bind fills both from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps the capital letter of R.id.Routedikteschakelaar exactly as written. bind
   * looks it up like the rest, and the view must be a ToggleButton.
   */
  @NonNull
  public final ToggleButton Routedikteschakelaar;

  /**
   * Comes from R.id.bieschbosch_plaatje. Ids written with underscores appear here in camel case,
   * in the same way that button_abonnement_checken becomes buttonAbonnementChecken below.
   */
  @NonNull
  public final ImageView bieschboschPlaatje;

  @NonNull
  public final ImageView bodembalk;

  /**
   * Typed as plain View, so whatever widget class carries R.id.border in the layout satisfies
   * bind. Every other field requires a specific widget class.
   */
  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  /**
   * The Button fields from here to buttonZeeweer come from ids of the form button_ followed by
   * words joined with underscores. This class sets no listeners or text on any of them, so callers
   * attach behaviour after binding.
   */
  @NonNull
  public final Button buttonAbonnementChecken;

  @NonNull
  public final Button buttonAccountTonen;

  @NonNull
  public final Button buttonMail;

  @NonNull
  public final Button buttonNaisMeerInfo;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonOpwaarderen;

  @NonNull
  public final Button buttonVgv;

  @NonNull
  public final Button buttonZeeweer;

  /**
   * Declared as RelativeLayout, so the view under R.id.buttonbar_login must be that class or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final ImageView codeheader;

  /**
   * A ToggleButton, so callers can read or set its checked state directly through this field. bind
   * throws ClassCastException if the view under R.id.cogmonitorschakelaar has some other class.
   */
  @NonNull
  public final ToggleButton cogmonitorschakelaar;

  @NonNull
  public final ToggleButton dtgmonitorschakelaar;

  @NonNull
  public final ImageView dtgmonitorscreen;

  /**
   * The ScrollView found under R.id.eerstescrollview. Holding it here lets callers move its scroll
   * position in code, for example with scrollTo(0, 0), without a separate lookup.
   */
  @NonNull
  public final ScrollView eerstescrollview;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so it refers to the same
   * object as rootView and as the result of getRoot.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  /**
   * The info fields map to ids spelled exactly like the field names. R.id.info11 and R.id.info12
   * are ids separate from R.id.info8 and R.id.info9.
   */
  @NonNull
  public final TextView info11;

  @NonNull
  public final TextView info12;

  @NonNull
  public final TextView info8;

  @NonNull
  public final TextView info9;

  /**
   * Comes from R.id.inleiding_twee, converted to camel case.
   */
  @NonNull
  public final TextView inleidingTwee;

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

  /**
   * Another ToggleButton. As with the other ToggleButton fields, its checked state starts at
   * whatever the layout sets, because this class never touches it.
   */
  @NonNull
  public final ToggleButton koerslijnschakelaar;

  /**
   * Each kop field maps to the id with the same spelling. For example, R.id.kop11 and R.id.kop112
   * are distinct ids even though one name starts with the other.
   */
  @NonNull
  public final TextView kop11;

  @NonNull
  public final TextView kop112;

  @NonNull
  public final TextView kop12;

  @NonNull
  public final TextView kop15;

  @NonNull
  public final TextView kop155;

  @NonNull
  public final TextView kop22;

  @NonNull
  public final TextView kop33;

  @NonNull
  public final TextView kop44;

  @NonNull
  public final TextView kop45;

  @NonNull
  public final TextView kop55;

  @NonNull
  public final TextView kop550;

  /**
   * Ids that already contain capitals, such as R.id.kopKoerslijn, keep those capitals in the field
   * name, because there are no underscores to convert.
   */
  @NonNull
  public final TextView kopKoerslijn;

  @NonNull
  public final TextView kopMonitor;

  @NonNull
  public final TextView kopPlusje;

  @NonNull
  public final TextView kopRoutedikte;

  @NonNull
  public final TextView kopcogmonitor;

  @NonNull
  public final TextView kopdtgmonitor;

  @NonNull
  public final TextView kopnais;

  @NonNull
  public final TextView kopnautin;

  @NonNull
  public final TextView koppijlschakelaar;

  @NonNull
  public final TextView kopschaalkiezen;

  @NonNull
  public final TextView kopschaalkiezentekst;

  @NonNull
  public final TextView koptaalkiezer;

  @NonNull
  public final TextView kopvgv;

  /**
   * Comes from R.id.material_menu_introductie, converted to camel case.
   */
  @NonNull
  public final ImageView materialMenuIntroductie;

  @NonNull
  public final ImageView monitorscreen;

  @NonNull
  public final TextView monitortekst;

  /**
   * Comes from R.id.monitortekst_twee, converted to camel case.
   */
  @NonNull
  public final TextView monitortekstTwee;

  @NonNull
  public final ImageView naismonitorscreen;

  @NonNull
  public final ToggleButton naisschakelaar;

  /**
   * Looked up as a LinearLayout under R.id.pijlkleurkiezer. Its child views are also bound one by
   * one, as pijlschakelaar1 to pijlschakelaar4, so they need no indexing through getChildAt.
   */
  @NonNull
  public final LinearLayout pijlkleurkiezer;

  /**
   * One of four numbered Buttons, pijlschakelaar1 to pijlschakelaar4, each with its own id. bind
   * looks them up in ascending order.
   */
  @NonNull
  public final Button pijlschakelaar1;

  @NonNull
  public final Button pijlschakelaar2;

  @NonNull
  public final Button pijlschakelaar3;

  @NonNull
  public final Button pijlschakelaar4;

  @NonNull
  public final TextView pijlschakelaartekst;

  @NonNull
  public final ToggleButton plusjeschakelaar;

  /**
   * Looked up as a LinearLayout under R.id.rel1. The declared type is what bind enforces.
   */
  @NonNull
  public final LinearLayout rel1;

  /**
   * Comes from R.id.schaalkiezen_schakelaar1. The ids with suffixes 2 and 3 follow the same
   * pattern.
   */
  @NonNull
  public final Button schaalkiezenSchakelaar1;

  @NonNull
  public final Button schaalkiezenSchakelaar2;

  @NonNull
  public final Button schaalkiezenSchakelaar3;

  @NonNull
  public final LinearLayout schaalkiezer;

  /**
   * Comes from R.id.schaalkiezer_super_layout. It is bound separately from schaalkiezer, so each
   * of the two can be reached on its own.
   */
  @NonNull
  public final LinearLayout schaalkiezerSuperLayout;

  @NonNull
  public final ImageView screenshotSchaal;

  @NonNull
  public final LinearLayout screenshotsContainer;

  @NonNull
  public final ToggleButton snelhschakelaar;

  /**
   * Comes from R.id.taalkiezer_de. The En and Nl fields come from taalkiezer_en and taalkiezer_nl.
   */
  @NonNull
  public final Button taalkiezerDe;

  @NonNull
  public final Button taalkiezerEn;

  @NonNull
  public final LinearLayout taalkiezerLayout;

  @NonNull
  public final Button taalkiezerNl;

  @NonNull
  public final TextView taalkiezertekst;

  @NonNull
  public final TextView tekst11;

  @NonNull
  public final TextView tekst1112;

  @NonNull
  public final TextView tekst15;

  @NonNull
  public final TextView tekst155;

  @NonNull
  public final TextView tekst1556;

  @NonNull
  public final TextView tekst1557;

  @NonNull
  public final TextView tekst33;

  @NonNull
  public final TextView tekst44;

  @NonNull
  public final TextView tekst55;

  @NonNull
  public final TextView tekst550;

  @NonNull
  public final TextView tekstKoerslijn;

  @NonNull
  public final TextView tekstRoutedikte;

  /**
   * Despite the shared name part with Routedikteschakelaar, this is a TextView with its own id,
   * R.id.tekstRoutedikteschakelaar.
   */
  @NonNull
  public final TextView tekstRoutedikteschakelaar;

  @NonNull
  public final TextView tekstcogmonitor;

  @NonNull
  public final TextView tekstcogmonitorschakelaar;

  @NonNull
  public final TextView tekstdtgmonitor;

  @NonNull
  public final TextView tekstdtgmonitorschakelaar;

  @NonNull
  public final TextView tekstkoerslijnschakelaar;

  /**
   * A RelativeLayout under R.id.tekstlayout. It is one of the RelativeLayout fields besides the
   * root and hoofdcontainer.
   */
  @NonNull
  public final RelativeLayout tekstlayout;

  @NonNull
  public final TextView tekstnais;

  /**
   * tekstnaisTwee and tekstnaisVoortzetting come from tekstnais_twee and tekstnais_voortzetting,
   * converted to camel case.
   */
  @NonNull
  public final TextView tekstnaisTwee;

  @NonNull
  public final TextView tekstnaisVoortzetting;

  @NonNull
  public final TextView tekstnaisschakelaar;

  @NonNull
  public final TextView tekstnautin;

  @NonNull
  public final TextView tekstplusje;

  @NonNull
  public final TextView tekstplusjeschakelaar;

  @NonNull
  public final TextView tekstvgv;

  /**
   * The text fields are a family of ids separate from the tekst fields. R.id.text12 and
   * R.id.tekst12-like names never collide, because the spellings differ.
   */
  @NonNull
  public final TextView text0;

  @NonNull
  public final TextView text112;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text2;

  /**
   * Comes from R.id.wadden_plaatje, converted to camel case.
   */
  @NonNull
  public final ImageView waddenPlaatje;

  /**
   * The waterdieptes fields come from waterdieptes_kop and waterdieptes_txt1 to waterdieptes_txt3.
   */
  @NonNull
  public final TextView waterdieptesKop;

  @NonNull
  public final TextView waterdieptesTxt1;

  @NonNull
  public final TextView waterdieptesTxt2;

  @NonNull
  public final TextView waterdieptesTxt3;

  /**
   * One of four numbered Buttons, windb1 to windb4, all looked up before their container
   * windkiezer.
   */
  @NonNull
  public final Button windb1;

  @NonNull
  public final Button windb2;

  @NonNull
  public final Button windb3;

  @NonNull
  public final Button windb4;

  /**
   * The last id in lookup order. A missing windkiezer is reported only after every other view has
   * been found.
   */
  @NonNull
  public final LinearLayout windkiezer;

  private DialogInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton Routedikteschakelaar, @NonNull ImageView bieschboschPlaatje,
      @NonNull ImageView bodembalk, @NonNull View border, @NonNull RelativeLayout breedtebepaler,
      @NonNull Button buttonAbonnementChecken, @NonNull Button buttonAccountTonen,
      @NonNull Button buttonMail, @NonNull Button buttonNaisMeerInfo, @NonNull Button buttonOk,
      @NonNull Button buttonOpwaarderen, @NonNull Button buttonVgv, @NonNull Button buttonZeeweer,
      @NonNull RelativeLayout buttonbarLogin, @NonNull ImageView codeheader,
      @NonNull ToggleButton cogmonitorschakelaar, @NonNull ToggleButton dtgmonitorschakelaar,
      @NonNull ImageView dtgmonitorscreen, @NonNull ScrollView eerstescrollview,
      @NonNull TextView header, @NonNull RelativeLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull TextView info11, @NonNull TextView info12,
      @NonNull TextView info8, @NonNull TextView info9, @NonNull TextView inleidingTwee,
      @NonNull TextView intro2, @NonNull TextView intro3, @NonNull TextView intro4,
      @NonNull TextView intro5, @NonNull TextView intro6,
      @NonNull ToggleButton koerslijnschakelaar, @NonNull TextView kop11, @NonNull TextView kop112,
      @NonNull TextView kop12, @NonNull TextView kop15, @NonNull TextView kop155,
      @NonNull TextView kop22, @NonNull TextView kop33, @NonNull TextView kop44,
      @NonNull TextView kop45, @NonNull TextView kop55, @NonNull TextView kop550,
      @NonNull TextView kopKoerslijn, @NonNull TextView kopMonitor, @NonNull TextView kopPlusje,
      @NonNull TextView kopRoutedikte, @NonNull TextView kopcogmonitor,
      @NonNull TextView kopdtgmonitor, @NonNull TextView kopnais, @NonNull TextView kopnautin,
      @NonNull TextView koppijlschakelaar, @NonNull TextView kopschaalkiezen,
      @NonNull TextView kopschaalkiezentekst, @NonNull TextView koptaalkiezer,
      @NonNull TextView kopvgv, @NonNull ImageView materialMenuIntroductie,
      @NonNull ImageView monitorscreen, @NonNull TextView monitortekst,
      @NonNull TextView monitortekstTwee, @NonNull ImageView naismonitorscreen,
      @NonNull ToggleButton naisschakelaar, @NonNull LinearLayout pijlkleurkiezer,
      @NonNull Button pijlschakelaar1, @NonNull Button pijlschakelaar2,
      @NonNull Button pijlschakelaar3, @NonNull Button pijlschakelaar4,
      @NonNull TextView pijlschakelaartekst, @NonNull ToggleButton plusjeschakelaar,
      @NonNull LinearLayout rel1, @NonNull Button schaalkiezenSchakelaar1,
      @NonNull Button schaalkiezenSchakelaar2, @NonNull Button schaalkiezenSchakelaar3,
      @NonNull LinearLayout schaalkiezer, @NonNull LinearLayout schaalkiezerSuperLayout,
      @NonNull ImageView screenshotSchaal, @NonNull LinearLayout screenshotsContainer,
      @NonNull ToggleButton snelhschakelaar, @NonNull Button taalkiezerDe,
      @NonNull Button taalkiezerEn, @NonNull LinearLayout taalkiezerLayout,
      @NonNull Button taalkiezerNl, @NonNull TextView taalkiezertekst, @NonNull TextView tekst11,
      @NonNull TextView tekst1112, @NonNull TextView tekst15, @NonNull TextView tekst155,
      @NonNull TextView tekst1556, @NonNull TextView tekst1557, @NonNull TextView tekst33,
      @NonNull TextView tekst44, @NonNull TextView tekst55, @NonNull TextView tekst550,
      @NonNull TextView tekstKoerslijn, @NonNull TextView tekstRoutedikte,
      @NonNull TextView tekstRoutedikteschakelaar, @NonNull TextView tekstcogmonitor,
      @NonNull TextView tekstcogmonitorschakelaar, @NonNull TextView tekstdtgmonitor,
      @NonNull TextView tekstdtgmonitorschakelaar, @NonNull TextView tekstkoerslijnschakelaar,
      @NonNull RelativeLayout tekstlayout, @NonNull TextView tekstnais,
      @NonNull TextView tekstnaisTwee, @NonNull TextView tekstnaisVoortzetting,
      @NonNull TextView tekstnaisschakelaar, @NonNull TextView tekstnautin,
      @NonNull TextView tekstplusje, @NonNull TextView tekstplusjeschakelaar,
      @NonNull TextView tekstvgv, @NonNull TextView text0, @NonNull TextView text112,
      @NonNull TextView text12, @NonNull TextView text2, @NonNull ImageView waddenPlaatje,
      @NonNull TextView waterdieptesKop, @NonNull TextView waterdieptesTxt1,
      @NonNull TextView waterdieptesTxt2, @NonNull TextView waterdieptesTxt3,
      @NonNull Button windb1, @NonNull Button windb2, @NonNull Button windb3,
      @NonNull Button windb4, @NonNull LinearLayout windkiezer) {
    // Stored separately from hoofdlayout, although bind passes the same object for both
    // parameters.
    this.rootView = rootView;
    this.Routedikteschakelaar = Routedikteschakelaar;
    this.bieschboschPlaatje = bieschboschPlaatje;
    this.bodembalk = bodembalk;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonAbonnementChecken = buttonAbonnementChecken;
    this.buttonAccountTonen = buttonAccountTonen;
    this.buttonMail = buttonMail;
    this.buttonNaisMeerInfo = buttonNaisMeerInfo;
    this.buttonOk = buttonOk;
    this.buttonOpwaarderen = buttonOpwaarderen;
    this.buttonVgv = buttonVgv;
    this.buttonZeeweer = buttonZeeweer;
    this.buttonbarLogin = buttonbarLogin;
    this.codeheader = codeheader;
    this.cogmonitorschakelaar = cogmonitorschakelaar;
    this.dtgmonitorschakelaar = dtgmonitorschakelaar;
    this.dtgmonitorscreen = dtgmonitorscreen;
    this.eerstescrollview = eerstescrollview;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.info11 = info11;
    this.info12 = info12;
    this.info8 = info8;
    this.info9 = info9;
    this.inleidingTwee = inleidingTwee;
    this.intro2 = intro2;
    this.intro3 = intro3;
    this.intro4 = intro4;
    this.intro5 = intro5;
    this.intro6 = intro6;
    this.koerslijnschakelaar = koerslijnschakelaar;
    this.kop11 = kop11;
    this.kop112 = kop112;
    this.kop12 = kop12;
    this.kop15 = kop15;
    this.kop155 = kop155;
    this.kop22 = kop22;
    this.kop33 = kop33;
    this.kop44 = kop44;
    this.kop45 = kop45;
    this.kop55 = kop55;
    this.kop550 = kop550;
    this.kopKoerslijn = kopKoerslijn;
    this.kopMonitor = kopMonitor;
    this.kopPlusje = kopPlusje;
    this.kopRoutedikte = kopRoutedikte;
    this.kopcogmonitor = kopcogmonitor;
    this.kopdtgmonitor = kopdtgmonitor;
    this.kopnais = kopnais;
    this.kopnautin = kopnautin;
    this.koppijlschakelaar = koppijlschakelaar;
    this.kopschaalkiezen = kopschaalkiezen;
    this.kopschaalkiezentekst = kopschaalkiezentekst;
    this.koptaalkiezer = koptaalkiezer;
    this.kopvgv = kopvgv;
    this.materialMenuIntroductie = materialMenuIntroductie;
    this.monitorscreen = monitorscreen;
    this.monitortekst = monitortekst;
    this.monitortekstTwee = monitortekstTwee;
    this.naismonitorscreen = naismonitorscreen;
    this.naisschakelaar = naisschakelaar;
    this.pijlkleurkiezer = pijlkleurkiezer;
    this.pijlschakelaar1 = pijlschakelaar1;
    this.pijlschakelaar2 = pijlschakelaar2;
    this.pijlschakelaar3 = pijlschakelaar3;
    this.pijlschakelaar4 = pijlschakelaar4;
    this.pijlschakelaartekst = pijlschakelaartekst;
    this.plusjeschakelaar = plusjeschakelaar;
    this.rel1 = rel1;
    this.schaalkiezenSchakelaar1 = schaalkiezenSchakelaar1;
    this.schaalkiezenSchakelaar2 = schaalkiezenSchakelaar2;
    this.schaalkiezenSchakelaar3 = schaalkiezenSchakelaar3;
    this.schaalkiezer = schaalkiezer;
    this.schaalkiezerSuperLayout = schaalkiezerSuperLayout;
    this.screenshotSchaal = screenshotSchaal;
    this.screenshotsContainer = screenshotsContainer;
    this.snelhschakelaar = snelhschakelaar;
    this.taalkiezerDe = taalkiezerDe;
    this.taalkiezerEn = taalkiezerEn;
    this.taalkiezerLayout = taalkiezerLayout;
    this.taalkiezerNl = taalkiezerNl;
    this.taalkiezertekst = taalkiezertekst;
    this.tekst11 = tekst11;
    this.tekst1112 = tekst1112;
    this.tekst15 = tekst15;
    this.tekst155 = tekst155;
    this.tekst1556 = tekst1556;
    this.tekst1557 = tekst1557;
    this.tekst33 = tekst33;
    this.tekst44 = tekst44;
    this.tekst55 = tekst55;
    this.tekst550 = tekst550;
    this.tekstKoerslijn = tekstKoerslijn;
    this.tekstRoutedikte = tekstRoutedikte;
    this.tekstRoutedikteschakelaar = tekstRoutedikteschakelaar;
    this.tekstcogmonitor = tekstcogmonitor;
    this.tekstcogmonitorschakelaar = tekstcogmonitorschakelaar;
    this.tekstdtgmonitor = tekstdtgmonitor;
    this.tekstdtgmonitorschakelaar = tekstdtgmonitorschakelaar;
    this.tekstkoerslijnschakelaar = tekstkoerslijnschakelaar;
    this.tekstlayout = tekstlayout;
    this.tekstnais = tekstnais;
    this.tekstnaisTwee = tekstnaisTwee;
    this.tekstnaisVoortzetting = tekstnaisVoortzetting;
    this.tekstnaisschakelaar = tekstnaisschakelaar;
    this.tekstnautin = tekstnautin;
    this.tekstplusje = tekstplusje;
    this.tekstplusjeschakelaar = tekstplusjeschakelaar;
    this.tekstvgv = tekstvgv;
    this.text0 = text0;
    this.text112 = text112;
    this.text12 = text12;
    this.text2 = text2;
    this.waddenPlaatje = waddenPlaatje;
    this.waterdieptesKop = waterdieptesKop;
    this.waterdieptesTxt1 = waterdieptesTxt1;
    this.waterdieptesTxt2 = waterdieptesTxt2;
    this.waterdieptesTxt3 = waterdieptesTxt3;
    this.windb1 = windb1;
    this.windb2 = windb2;
    this.windb3 = windb3;
    this.windb4 = windb4;
    this.windkiezer = windkiezer;
  }

  /**
   * Returns RelativeLayout, which narrows the View return type of ViewBinding.getRoot, so callers
   * get the layout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached. With a null parent, LayoutInflater
   * has no container type to build LayoutParams from, so the root's layout_width and layout_height
   * are not applied until it is added somewhere.
   */
  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater create LayoutParams for the root that match that parent's
   * type, even when attachToParent is false.
   */
  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false and attaches by hand afterwards. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    // If attachToParent is true while parent is null, the call fails at parent.addView with a
    // NullPointerException, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. A missing view therefore still throws here, but by
    // then the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from R.layout.dialog_info, including one inflated elsewhere.
   * rootView must be a RelativeLayout, because it is cast both into hoofdlayout and for the
   * constructor's rootView.
   */
  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup breaks out of missingId, the code
    // after the block turns this value into a resource name, so it must be set before each lookup.
    int id;
    // Labeled block. Any break missingId skips the constructor call and lands on the error path
    // below, while the success path returns from inside the block.
    missingId: {
      // Lookups run in character order of the id names, with capitals first. So
      // Routedikteschakelaar comes before bieschbosch_plaatje, and info12 comes before info8. If
      // both R.id.info8 and R.id.intro2 were absent, the error would name only info8.
      id = R.id.Routedikteschakelaar;
      // findChildViewById searches the views beneath rootView and returns null when none of them
      // has the id. Its generic result is cast to ToggleButton on assignment, so a view of another
      // class under this id throws ClassCastException instead of taking the missing-id path.
      ToggleButton Routedikteschakelaar = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only way to reach the missing-id error path. Once one id is missing,
      // no later id is checked.
      if (Routedikteschakelaar == null) {
        break missingId;
      }

      id = R.id.bieschbosch_plaatje;
      ImageView bieschboschPlaatje = ViewBindings.findChildViewById(rootView, id);
      if (bieschboschPlaatje == null) {
        break missingId;
      }

      id = R.id.bodembalk;
      ImageView bodembalk = ViewBindings.findChildViewById(rootView, id);
      if (bodembalk == null) {
        break missingId;
      }

      // Here the result only needs to be a View, so this lookup can fail only by returning null,
      // never on type.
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

      // button_abonnement_checken sorts before buttonbar_login, because the underscore character
      // comes before the letter b.
      id = R.id.button_abonnement_checken;
      Button buttonAbonnementChecken = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbonnementChecken == null) {
        break missingId;
      }

      id = R.id.button_account_tonen;
      Button buttonAccountTonen = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccountTonen == null) {
        break missingId;
      }

      id = R.id.button_mail;
      Button buttonMail = ViewBindings.findChildViewById(rootView, id);
      if (buttonMail == null) {
        break missingId;
      }

      id = R.id.button_nais_meer_info;
      Button buttonNaisMeerInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNaisMeerInfo == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_opwaarderen;
      Button buttonOpwaarderen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpwaarderen == null) {
        break missingId;
      }

      id = R.id.button_vgv;
      Button buttonVgv = ViewBindings.findChildViewById(rootView, id);
      if (buttonVgv == null) {
        break missingId;
      }

      id = R.id.button_zeeweer;
      Button buttonZeeweer = ViewBindings.findChildViewById(rootView, id);
      if (buttonZeeweer == null) {
        break missingId;
      }

      // The first RelativeLayout lookup after the buttons. A view of another layout class under
      // this id throws ClassCastException here.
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

      id = R.id.cogmonitorschakelaar;
      ToggleButton cogmonitorschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (cogmonitorschakelaar == null) {
        break missingId;
      }

      id = R.id.dtgmonitorschakelaar;
      ToggleButton dtgmonitorschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (dtgmonitorschakelaar == null) {
        break missingId;
      }

      id = R.id.dtgmonitorscreen;
      ImageView dtgmonitorscreen = ViewBindings.findChildViewById(rootView, id);
      if (dtgmonitorscreen == null) {
        break missingId;
      }

      // The result must be a ScrollView or a subclass of it. For example, a HorizontalScrollView
      // under this id would fail, since that class does not extend ScrollView.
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

      // Not a lookup: the root that was passed in serves as hoofdlayout, taken by a cast. If
      // rootView is not a RelativeLayout, this throws ClassCastException, but only after the
      // lookups above have all succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.info11;
      TextView info11 = ViewBindings.findChildViewById(rootView, id);
      if (info11 == null) {
        break missingId;
      }

      id = R.id.info12;
      TextView info12 = ViewBindings.findChildViewById(rootView, id);
      if (info12 == null) {
        break missingId;
      }

      // info8 and info9 are checked after info12, because names are compared character by
      // character and the digit 1 sorts before 8.
      id = R.id.info8;
      TextView info8 = ViewBindings.findChildViewById(rootView, id);
      if (info8 == null) {
        break missingId;
      }

      id = R.id.info9;
      TextView info9 = ViewBindings.findChildViewById(rootView, id);
      if (info9 == null) {
        break missingId;
      }

      // inleiding_twee sorts after info9, because the third characters are f and l and f comes
      // first.
      id = R.id.inleiding_twee;
      TextView inleidingTwee = ViewBindings.findChildViewById(rootView, id);
      if (inleidingTwee == null) {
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

      id = R.id.koerslijnschakelaar;
      ToggleButton koerslijnschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (koerslijnschakelaar == null) {
        break missingId;
      }

      id = R.id.kop11;
      TextView kop11 = ViewBindings.findChildViewById(rootView, id);
      if (kop11 == null) {
        break missingId;
      }

      // kop112 is checked between kop11 and kop12. The shorter name kop11 comes first, and at the
      // fifth character 1 sorts before 2.
      id = R.id.kop112;
      TextView kop112 = ViewBindings.findChildViewById(rootView, id);
      if (kop112 == null) {
        break missingId;
      }

      id = R.id.kop12;
      TextView kop12 = ViewBindings.findChildViewById(rootView, id);
      if (kop12 == null) {
        break missingId;
      }

      id = R.id.kop15;
      TextView kop15 = ViewBindings.findChildViewById(rootView, id);
      if (kop15 == null) {
        break missingId;
      }

      id = R.id.kop155;
      TextView kop155 = ViewBindings.findChildViewById(rootView, id);
      if (kop155 == null) {
        break missingId;
      }

      id = R.id.kop22;
      TextView kop22 = ViewBindings.findChildViewById(rootView, id);
      if (kop22 == null) {
        break missingId;
      }

      id = R.id.kop33;
      TextView kop33 = ViewBindings.findChildViewById(rootView, id);
      if (kop33 == null) {
        break missingId;
      }

      id = R.id.kop44;
      TextView kop44 = ViewBindings.findChildViewById(rootView, id);
      if (kop44 == null) {
        break missingId;
      }

      id = R.id.kop45;
      TextView kop45 = ViewBindings.findChildViewById(rootView, id);
      if (kop45 == null) {
        break missingId;
      }

      id = R.id.kop55;
      TextView kop55 = ViewBindings.findChildViewById(rootView, id);
      if (kop55 == null) {
        break missingId;
      }

      id = R.id.kop550;
      TextView kop550 = ViewBindings.findChildViewById(rootView, id);
      if (kop550 == null) {
        break missingId;
      }

      // Upper-case letters sort before lower-case ones, so kopKoerslijn through kopRoutedikte are
      // checked before kopcogmonitor.
      id = R.id.kopKoerslijn;
      TextView kopKoerslijn = ViewBindings.findChildViewById(rootView, id);
      if (kopKoerslijn == null) {
        break missingId;
      }

      id = R.id.kopMonitor;
      TextView kopMonitor = ViewBindings.findChildViewById(rootView, id);
      if (kopMonitor == null) {
        break missingId;
      }

      id = R.id.kopPlusje;
      TextView kopPlusje = ViewBindings.findChildViewById(rootView, id);
      if (kopPlusje == null) {
        break missingId;
      }

      id = R.id.kopRoutedikte;
      TextView kopRoutedikte = ViewBindings.findChildViewById(rootView, id);
      if (kopRoutedikte == null) {
        break missingId;
      }

      id = R.id.kopcogmonitor;
      TextView kopcogmonitor = ViewBindings.findChildViewById(rootView, id);
      if (kopcogmonitor == null) {
        break missingId;
      }

      id = R.id.kopdtgmonitor;
      TextView kopdtgmonitor = ViewBindings.findChildViewById(rootView, id);
      if (kopdtgmonitor == null) {
        break missingId;
      }

      id = R.id.kopnais;
      TextView kopnais = ViewBindings.findChildViewById(rootView, id);
      if (kopnais == null) {
        break missingId;
      }

      id = R.id.kopnautin;
      TextView kopnautin = ViewBindings.findChildViewById(rootView, id);
      if (kopnautin == null) {
        break missingId;
      }

      id = R.id.koppijlschakelaar;
      TextView koppijlschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (koppijlschakelaar == null) {
        break missingId;
      }

      id = R.id.kopschaalkiezen;
      TextView kopschaalkiezen = ViewBindings.findChildViewById(rootView, id);
      if (kopschaalkiezen == null) {
        break missingId;
      }

      id = R.id.kopschaalkiezentekst;
      TextView kopschaalkiezentekst = ViewBindings.findChildViewById(rootView, id);
      if (kopschaalkiezentekst == null) {
        break missingId;
      }

      id = R.id.koptaalkiezer;
      TextView koptaalkiezer = ViewBindings.findChildViewById(rootView, id);
      if (koptaalkiezer == null) {
        break missingId;
      }

      id = R.id.kopvgv;
      TextView kopvgv = ViewBindings.findChildViewById(rootView, id);
      if (kopvgv == null) {
        break missingId;
      }

      // Comes from R.id.material_menu_introductie. Like every ImageView lookup here, it accepts
      // any ImageView subclass.
      id = R.id.material_menu_introductie;
      ImageView materialMenuIntroductie = ViewBindings.findChildViewById(rootView, id);
      if (materialMenuIntroductie == null) {
        break missingId;
      }

      id = R.id.monitorscreen;
      ImageView monitorscreen = ViewBindings.findChildViewById(rootView, id);
      if (monitorscreen == null) {
        break missingId;
      }

      id = R.id.monitortekst;
      TextView monitortekst = ViewBindings.findChildViewById(rootView, id);
      if (monitortekst == null) {
        break missingId;
      }

      id = R.id.monitortekst_twee;
      TextView monitortekstTwee = ViewBindings.findChildViewById(rootView, id);
      if (monitortekstTwee == null) {
        break missingId;
      }

      id = R.id.naismonitorscreen;
      ImageView naismonitorscreen = ViewBindings.findChildViewById(rootView, id);
      if (naismonitorscreen == null) {
        break missingId;
      }

      id = R.id.naisschakelaar;
      ToggleButton naisschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (naisschakelaar == null) {
        break missingId;
      }

      // Container lookup. It succeeds independently of its children, which are each found by their
      // own ids in the lookups that follow.
      id = R.id.pijlkleurkiezer;
      LinearLayout pijlkleurkiezer = ViewBindings.findChildViewById(rootView, id);
      if (pijlkleurkiezer == null) {
        break missingId;
      }

      id = R.id.pijlschakelaar1;
      Button pijlschakelaar1 = ViewBindings.findChildViewById(rootView, id);
      if (pijlschakelaar1 == null) {
        break missingId;
      }

      id = R.id.pijlschakelaar2;
      Button pijlschakelaar2 = ViewBindings.findChildViewById(rootView, id);
      if (pijlschakelaar2 == null) {
        break missingId;
      }

      id = R.id.pijlschakelaar3;
      Button pijlschakelaar3 = ViewBindings.findChildViewById(rootView, id);
      if (pijlschakelaar3 == null) {
        break missingId;
      }

      id = R.id.pijlschakelaar4;
      Button pijlschakelaar4 = ViewBindings.findChildViewById(rootView, id);
      if (pijlschakelaar4 == null) {
        break missingId;
      }

      id = R.id.pijlschakelaartekst;
      TextView pijlschakelaartekst = ViewBindings.findChildViewById(rootView, id);
      if (pijlschakelaartekst == null) {
        break missingId;
      }

      id = R.id.plusjeschakelaar;
      ToggleButton plusjeschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (plusjeschakelaar == null) {
        break missingId;
      }

      // rel1 must resolve to a LinearLayout. A RelativeLayout under this id would throw
      // ClassCastException despite the name.
      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.schaalkiezen_schakelaar1;
      Button schaalkiezenSchakelaar1 = ViewBindings.findChildViewById(rootView, id);
      if (schaalkiezenSchakelaar1 == null) {
        break missingId;
      }

      id = R.id.schaalkiezen_schakelaar2;
      Button schaalkiezenSchakelaar2 = ViewBindings.findChildViewById(rootView, id);
      if (schaalkiezenSchakelaar2 == null) {
        break missingId;
      }

      id = R.id.schaalkiezen_schakelaar3;
      Button schaalkiezenSchakelaar3 = ViewBindings.findChildViewById(rootView, id);
      if (schaalkiezenSchakelaar3 == null) {
        break missingId;
      }

      id = R.id.schaalkiezer;
      LinearLayout schaalkiezer = ViewBindings.findChildViewById(rootView, id);
      if (schaalkiezer == null) {
        break missingId;
      }

      // schaalkiezer_super_layout sorts after schaalkiezer because it is the longer name with the
      // same beginning.
      id = R.id.schaalkiezer_super_layout;
      LinearLayout schaalkiezerSuperLayout = ViewBindings.findChildViewById(rootView, id);
      if (schaalkiezerSuperLayout == null) {
        break missingId;
      }

      id = R.id.screenshot_schaal;
      ImageView screenshotSchaal = ViewBindings.findChildViewById(rootView, id);
      if (screenshotSchaal == null) {
        break missingId;
      }

      id = R.id.screenshots_container;
      LinearLayout screenshotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenshotsContainer == null) {
        break missingId;
      }

      id = R.id.snelhschakelaar;
      ToggleButton snelhschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (snelhschakelaar == null) {
        break missingId;
      }

      id = R.id.taalkiezer_de;
      Button taalkiezerDe = ViewBindings.findChildViewById(rootView, id);
      if (taalkiezerDe == null) {
        break missingId;
      }

      id = R.id.taalkiezer_en;
      Button taalkiezerEn = ViewBindings.findChildViewById(rootView, id);
      if (taalkiezerEn == null) {
        break missingId;
      }

      id = R.id.taalkiezer_layout;
      LinearLayout taalkiezerLayout = ViewBindings.findChildViewById(rootView, id);
      if (taalkiezerLayout == null) {
        break missingId;
      }

      // taalkiezer_nl follows taalkiezer_layout because l sorts before n.
      id = R.id.taalkiezer_nl;
      Button taalkiezerNl = ViewBindings.findChildViewById(rootView, id);
      if (taalkiezerNl == null) {
        break missingId;
      }

      id = R.id.taalkiezertekst;
      TextView taalkiezertekst = ViewBindings.findChildViewById(rootView, id);
      if (taalkiezertekst == null) {
        break missingId;
      }

      id = R.id.tekst11;
      TextView tekst11 = ViewBindings.findChildViewById(rootView, id);
      if (tekst11 == null) {
        break missingId;
      }

      // tekst1112 comes before tekst15 because 1 sorts before 5 at the sixth character.
      id = R.id.tekst1112;
      TextView tekst1112 = ViewBindings.findChildViewById(rootView, id);
      if (tekst1112 == null) {
        break missingId;
      }

      id = R.id.tekst15;
      TextView tekst15 = ViewBindings.findChildViewById(rootView, id);
      if (tekst15 == null) {
        break missingId;
      }

      id = R.id.tekst155;
      TextView tekst155 = ViewBindings.findChildViewById(rootView, id);
      if (tekst155 == null) {
        break missingId;
      }

      id = R.id.tekst1556;
      TextView tekst1556 = ViewBindings.findChildViewById(rootView, id);
      if (tekst1556 == null) {
        break missingId;
      }

      id = R.id.tekst1557;
      TextView tekst1557 = ViewBindings.findChildViewById(rootView, id);
      if (tekst1557 == null) {
        break missingId;
      }

      id = R.id.tekst33;
      TextView tekst33 = ViewBindings.findChildViewById(rootView, id);
      if (tekst33 == null) {
        break missingId;
      }

      id = R.id.tekst44;
      TextView tekst44 = ViewBindings.findChildViewById(rootView, id);
      if (tekst44 == null) {
        break missingId;
      }

      id = R.id.tekst55;
      TextView tekst55 = ViewBindings.findChildViewById(rootView, id);
      if (tekst55 == null) {
        break missingId;
      }

      id = R.id.tekst550;
      TextView tekst550 = ViewBindings.findChildViewById(rootView, id);
      if (tekst550 == null) {
        break missingId;
      }

      // tekstKoerslijn and tekstRoutedikte precede tekstcogmonitor because upper case sorts before
      // lower case.
      id = R.id.tekstKoerslijn;
      TextView tekstKoerslijn = ViewBindings.findChildViewById(rootView, id);
      if (tekstKoerslijn == null) {
        break missingId;
      }

      id = R.id.tekstRoutedikte;
      TextView tekstRoutedikte = ViewBindings.findChildViewById(rootView, id);
      if (tekstRoutedikte == null) {
        break missingId;
      }

      id = R.id.tekstRoutedikteschakelaar;
      TextView tekstRoutedikteschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstRoutedikteschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstcogmonitor;
      TextView tekstcogmonitor = ViewBindings.findChildViewById(rootView, id);
      if (tekstcogmonitor == null) {
        break missingId;
      }

      id = R.id.tekstcogmonitorschakelaar;
      TextView tekstcogmonitorschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstcogmonitorschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstdtgmonitor;
      TextView tekstdtgmonitor = ViewBindings.findChildViewById(rootView, id);
      if (tekstdtgmonitor == null) {
        break missingId;
      }

      id = R.id.tekstdtgmonitorschakelaar;
      TextView tekstdtgmonitorschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstdtgmonitorschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstkoerslijnschakelaar;
      TextView tekstkoerslijnschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstkoerslijnschakelaar == null) {
        break missingId;
      }

      // One of the RelativeLayout lookups. A LinearLayout under this id throws ClassCastException.
      id = R.id.tekstlayout;
      RelativeLayout tekstlayout = ViewBindings.findChildViewById(rootView, id);
      if (tekstlayout == null) {
        break missingId;
      }

      id = R.id.tekstnais;
      TextView tekstnais = ViewBindings.findChildViewById(rootView, id);
      if (tekstnais == null) {
        break missingId;
      }

      id = R.id.tekstnais_twee;
      TextView tekstnaisTwee = ViewBindings.findChildViewById(rootView, id);
      if (tekstnaisTwee == null) {
        break missingId;
      }

      id = R.id.tekstnais_voortzetting;
      TextView tekstnaisVoortzetting = ViewBindings.findChildViewById(rootView, id);
      if (tekstnaisVoortzetting == null) {
        break missingId;
      }

      id = R.id.tekstnaisschakelaar;
      TextView tekstnaisschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstnaisschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstnautin;
      TextView tekstnautin = ViewBindings.findChildViewById(rootView, id);
      if (tekstnautin == null) {
        break missingId;
      }

      id = R.id.tekstplusje;
      TextView tekstplusje = ViewBindings.findChildViewById(rootView, id);
      if (tekstplusje == null) {
        break missingId;
      }

      id = R.id.tekstplusjeschakelaar;
      TextView tekstplusjeschakelaar = ViewBindings.findChildViewById(rootView, id);
      if (tekstplusjeschakelaar == null) {
        break missingId;
      }

      id = R.id.tekstvgv;
      TextView tekstvgv = ViewBindings.findChildViewById(rootView, id);
      if (tekstvgv == null) {
        break missingId;
      }

      // Ids spelled with text come after every tekst id, since x sorts after k.
      id = R.id.text0;
      TextView text0 = ViewBindings.findChildViewById(rootView, id);
      if (text0 == null) {
        break missingId;
      }

      id = R.id.text112;
      TextView text112 = ViewBindings.findChildViewById(rootView, id);
      if (text112 == null) {
        break missingId;
      }

      id = R.id.text12;
      TextView text12 = ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.wadden_plaatje;
      ImageView waddenPlaatje = ViewBindings.findChildViewById(rootView, id);
      if (waddenPlaatje == null) {
        break missingId;
      }

      id = R.id.waterdieptes_kop;
      TextView waterdieptesKop = ViewBindings.findChildViewById(rootView, id);
      if (waterdieptesKop == null) {
        break missingId;
      }

      id = R.id.waterdieptes_txt1;
      TextView waterdieptesTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (waterdieptesTxt1 == null) {
        break missingId;
      }

      id = R.id.waterdieptes_txt2;
      TextView waterdieptesTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (waterdieptesTxt2 == null) {
        break missingId;
      }

      id = R.id.waterdieptes_txt3;
      TextView waterdieptesTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (waterdieptesTxt3 == null) {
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

      // The final lookup. Reaching the next statement means every id in the layout resolved to a
      // view of the declared type.
      id = R.id.windkiezer;
      LinearLayout windkiezer = ViewBindings.findChildViewById(rootView, id);
      if (windkiezer == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. rootView is cast again for the rootView
      // parameter, and the same object is passed as hoofdlayout, so both fields refer to one view.
      return new DialogInfoBinding((RelativeLayout) rootView, Routedikteschakelaar,
          bieschboschPlaatje, bodembalk, border, breedtebepaler, buttonAbonnementChecken,
          buttonAccountTonen, buttonMail, buttonNaisMeerInfo, buttonOk, buttonOpwaarderen,
          buttonVgv, buttonZeeweer, buttonbarLogin, codeheader, cogmonitorschakelaar,
          dtgmonitorschakelaar, dtgmonitorscreen, eerstescrollview, header, hoofdcontainer,
          hoofdlayout, info11, info12, info8, info9, inleidingTwee, intro2, intro3, intro4, intro5,
          intro6, koerslijnschakelaar, kop11, kop112, kop12, kop15, kop155, kop22, kop33, kop44,
          kop45, kop55, kop550, kopKoerslijn, kopMonitor, kopPlusje, kopRoutedikte, kopcogmonitor,
          kopdtgmonitor, kopnais, kopnautin, koppijlschakelaar, kopschaalkiezen,
          kopschaalkiezentekst, koptaalkiezer, kopvgv, materialMenuIntroductie, monitorscreen,
          monitortekst, monitortekstTwee, naismonitorscreen, naisschakelaar, pijlkleurkiezer,
          pijlschakelaar1, pijlschakelaar2, pijlschakelaar3, pijlschakelaar4, pijlschakelaartekst,
          plusjeschakelaar, rel1, schaalkiezenSchakelaar1, schaalkiezenSchakelaar2,
          schaalkiezenSchakelaar3, schaalkiezer, schaalkiezerSuperLayout, screenshotSchaal,
          screenshotsContainer, snelhschakelaar, taalkiezerDe, taalkiezerEn, taalkiezerLayout,
          taalkiezerNl, taalkiezertekst, tekst11, tekst1112, tekst15, tekst155, tekst1556,
          tekst1557, tekst33, tekst44, tekst55, tekst550, tekstKoerslijn, tekstRoutedikte,
          tekstRoutedikteschakelaar, tekstcogmonitor, tekstcogmonitorschakelaar, tekstdtgmonitor,
          tekstdtgmonitorschakelaar, tekstkoerslijnschakelaar, tekstlayout, tekstnais,
          tekstnaisTwee, tekstnaisVoortzetting, tekstnaisschakelaar, tekstnautin, tekstplusje,
          tekstplusjeschakelaar, tekstvgv, text0, text112, text12, text2, waddenPlaatje,
          waterdieptesKop, waterdieptesTxt1, waterdieptesTxt2, waterdieptesTxt3, windb1, windb2,
          windb3, windb4, windkiezer);
    }
    // Reached only through break missingId. id still holds the id whose lookup returned null, and
    // getResourceName turns it into the package:type/entry form, so the message names the missing
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind never hands out a binding with an absent view.
    // Callers that treat some of these views as optional cannot use bind to test for them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

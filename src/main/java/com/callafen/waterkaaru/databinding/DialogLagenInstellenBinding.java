/*
 * Holds typed references to the views of one dialog layout so callers can reach them without their
 * own findViewById calls. Callers get an instance from either inflate overload, which inflates the
 * layout and hands the new root to bind, or they call bind directly on a tree that is already
 * inflated. bind searches the root's descendants for each required id in a fixed order and casts
 * each hit to its declared type. It constructs the object only when every lookup succeeded;
 * otherwise it throws a NullPointerException naming the first id it could not find. The root is
 * stored twice, as rootView and as hoofdlayout, and getRoot returns it.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Implements ViewBinding so code written against that interface can take getRoot() without knowing
 * this layout. The class is final and its constructor private, so every instance comes from bind,
 * directly or through inflate. Every public field is therefore non-null from construction onward.
 * Fields are final, so a binding always describes the one view tree it was bound to, and a fresh
 * inflation needs a fresh binding.
 */
public final class DialogLagenInstellenBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the incoming view to RelativeLayout, so a tree whose root
   * is any other type cannot be bound. The same object is also exposed publicly as hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acht;

  @NonNull
  public final TextView achtentwintig;

  @NonNull
  public final TextView achttien;

  /**
   * Declared as plain View, so bind accepts whatever widget class carries this id in the layout; a
   * caller needing a subtype must cast it itself.
   */
  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout breedtebepaler;

  /**
   * The only field declared with type Button; bind finds it under the id button_ok, the underscore
   * form, while the field uses the camelCase form.
   */
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView dertien;

  @NonNull
  public final ToggleButton dertig;

  @NonNull
  public final TextView drie;

  @NonNull
  public final ToggleButton drieentwintig;

  @NonNull
  public final TextView een;

  @NonNull
  public final ToggleButton eenendertig;

  @NonNull
  public final ToggleButton eenentwintig;

  @NonNull
  public final ScrollView eerstescrollview;

  @NonNull
  public final TextView elf;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView honderd;

  @NonNull
  public final LinearLayout hoofdcontainer;

  /**
   * Refers to the very object held in rootView; bind takes it by casting the root rather than by
   * an id lookup, because the child search used for every other field never matches the root view
   * itself.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView negen;

  @NonNull
  public final TextView negenentwintig;

  @NonNull
  public final TextView negentien;

  @NonNull
  public final TextView nul;

  /**
   * Requested as LinearLayout, so the widget carrying this id in the layout must be a LinearLayout
   * or a subclass of it, or binding fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rel1;

  /**
   * rv0 through rv31 plus rv100 make thirty-three RelativeLayout fields, each matched only by its
   * exact id. Adding another id of this kind to the layout gives no field here until this class,
   * its constructor and bind all gain matching entries.
   */
  @NonNull
  public final RelativeLayout rv0;

  @NonNull
  public final RelativeLayout rv1;

  @NonNull
  public final RelativeLayout rv10;

  @NonNull
  public final RelativeLayout rv100;

  @NonNull
  public final RelativeLayout rv11;

  @NonNull
  public final RelativeLayout rv12;

  @NonNull
  public final RelativeLayout rv13;

  @NonNull
  public final RelativeLayout rv14;

  @NonNull
  public final RelativeLayout rv15;

  @NonNull
  public final RelativeLayout rv16;

  @NonNull
  public final RelativeLayout rv17;

  @NonNull
  public final RelativeLayout rv18;

  @NonNull
  public final RelativeLayout rv19;

  @NonNull
  public final RelativeLayout rv2;

  @NonNull
  public final RelativeLayout rv20;

  @NonNull
  public final RelativeLayout rv21;

  @NonNull
  public final RelativeLayout rv22;

  @NonNull
  public final RelativeLayout rv23;

  @NonNull
  public final RelativeLayout rv24;

  @NonNull
  public final RelativeLayout rv25;

  @NonNull
  public final RelativeLayout rv26;

  @NonNull
  public final RelativeLayout rv27;

  @NonNull
  public final RelativeLayout rv28;

  @NonNull
  public final RelativeLayout rv29;

  @NonNull
  public final RelativeLayout rv3;

  @NonNull
  public final RelativeLayout rv30;

  @NonNull
  public final RelativeLayout rv31;

  @NonNull
  public final RelativeLayout rv4;

  @NonNull
  public final RelativeLayout rv5;

  @NonNull
  public final RelativeLayout rv6;

  @NonNull
  public final RelativeLayout rv7;

  @NonNull
  public final RelativeLayout rv8;

  @NonNull
  public final RelativeLayout rv9;

  /**
   * Fields declared as ToggleButton keep their checked state inside the widget; this binding keeps
   * no copy, so isChecked() read through it reflects the widget's state at the moment of the call.
   */
  @NonNull
  public final ToggleButton tacht;

  @NonNull
  public final ToggleButton tachtentwintig;

  @NonNull
  public final ToggleButton tachttien;

  @NonNull
  public final ToggleButton tdertien;

  @NonNull
  public final ToggleButton tdrie;

  @NonNull
  public final ToggleButton teen;

  /**
   * Each tekst-prefixed field maps to an id with a tekst_ prefix and underscores; renaming such an
   * id means renaming the field, the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final TextView tekstDertig;

  @NonNull
  public final TextView tekstDrieentwintig;

  @NonNull
  public final TextView tekstEenendertig;

  @NonNull
  public final TextView tekstEenentwintig;

  @NonNull
  public final TextView tekstTweeentwintig;

  @NonNull
  public final TextView tekstTwintig;

  @NonNull
  public final TextView tekstVierentwintig;

  @NonNull
  public final TextView tekstVijfentwintig;

  @NonNull
  public final TextView tekstZesentwintig;

  @NonNull
  public final TextView tekstZevenentwintig;

  @NonNull
  public final ToggleButton telf;

  /**
   * Declared TextView although telf before it and tnegen after it are ToggleButtons; each field's
   * declared type must agree with the widget class in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tien;

  @NonNull
  public final ToggleButton tnegen;

  @NonNull
  public final ToggleButton tnegenentwintig;

  @NonNull
  public final ToggleButton tnegentien;

  @NonNull
  public final ToggleButton tnul;

  @NonNull
  public final ToggleButton ttien;

  @NonNull
  public final ToggleButton ttwaalf;

  @NonNull
  public final ToggleButton ttwee;

  @NonNull
  public final ToggleButton tveertien;

  @NonNull
  public final ToggleButton tvier;

  @NonNull
  public final ToggleButton tvijf;

  @NonNull
  public final ToggleButton tvijftien;

  @NonNull
  public final TextView twaalf;

  @NonNull
  public final TextView twee;

  @NonNull
  public final ToggleButton tweeentwintig;

  @NonNull
  public final ToggleButton twintig;

  @NonNull
  public final ToggleButton tzes;

  @NonNull
  public final ToggleButton tzestien;

  @NonNull
  public final ToggleButton tzeven;

  @NonNull
  public final ToggleButton tzeventien;

  @NonNull
  public final TextView veertien;

  @NonNull
  public final TextView vier;

  @NonNull
  public final ToggleButton vierentwintig;

  @NonNull
  public final TextView vijf;

  @NonNull
  public final ToggleButton vijfentwintig;

  @NonNull
  public final TextView vijftien;

  @NonNull
  public final TextView zes;

  @NonNull
  public final ToggleButton zesentwintig;

  @NonNull
  public final TextView zestien;

  @NonNull
  public final TextView zeven;

  @NonNull
  public final ToggleButton zevenentwintig;

  @NonNull
  public final TextView zeventien;

  /**
   * Only bind calls this, passing every view in one positional list. Many parameters share a type,
   * so swapping two TextView or two RelativeLayout arguments still compiles but leaves fields
   * pointing at the wrong widgets; the argument order in bind must track this parameter list
   * exactly.
   */
  private DialogLagenInstellenBinding(@NonNull RelativeLayout rootView, @NonNull TextView acht,
      @NonNull TextView achtentwintig, @NonNull TextView achttien, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView dertien, @NonNull ToggleButton dertig,
      @NonNull TextView drie, @NonNull ToggleButton drieentwintig, @NonNull TextView een,
      @NonNull ToggleButton eenendertig, @NonNull ToggleButton eenentwintig,
      @NonNull ScrollView eerstescrollview, @NonNull TextView elf, @NonNull TextView header,
      @NonNull TextView honderd, @NonNull LinearLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull TextView intro, @NonNull TextView negen,
      @NonNull TextView negenentwintig, @NonNull TextView negentien, @NonNull TextView nul,
      @NonNull LinearLayout rel1, @NonNull RelativeLayout rv0, @NonNull RelativeLayout rv1,
      @NonNull RelativeLayout rv10, @NonNull RelativeLayout rv100, @NonNull RelativeLayout rv11,
      @NonNull RelativeLayout rv12, @NonNull RelativeLayout rv13, @NonNull RelativeLayout rv14,
      @NonNull RelativeLayout rv15, @NonNull RelativeLayout rv16, @NonNull RelativeLayout rv17,
      @NonNull RelativeLayout rv18, @NonNull RelativeLayout rv19, @NonNull RelativeLayout rv2,
      @NonNull RelativeLayout rv20, @NonNull RelativeLayout rv21, @NonNull RelativeLayout rv22,
      @NonNull RelativeLayout rv23, @NonNull RelativeLayout rv24, @NonNull RelativeLayout rv25,
      @NonNull RelativeLayout rv26, @NonNull RelativeLayout rv27, @NonNull RelativeLayout rv28,
      @NonNull RelativeLayout rv29, @NonNull RelativeLayout rv3, @NonNull RelativeLayout rv30,
      @NonNull RelativeLayout rv31, @NonNull RelativeLayout rv4, @NonNull RelativeLayout rv5,
      @NonNull RelativeLayout rv6, @NonNull RelativeLayout rv7, @NonNull RelativeLayout rv8,
      @NonNull RelativeLayout rv9, @NonNull ToggleButton tacht,
      @NonNull ToggleButton tachtentwintig, @NonNull ToggleButton tachttien,
      @NonNull ToggleButton tdertien, @NonNull ToggleButton tdrie, @NonNull ToggleButton teen,
      @NonNull TextView tekstDertig, @NonNull TextView tekstDrieentwintig,
      @NonNull TextView tekstEenendertig, @NonNull TextView tekstEenentwintig,
      @NonNull TextView tekstTweeentwintig, @NonNull TextView tekstTwintig,
      @NonNull TextView tekstVierentwintig, @NonNull TextView tekstVijfentwintig,
      @NonNull TextView tekstZesentwintig, @NonNull TextView tekstZevenentwintig,
      @NonNull ToggleButton telf, @NonNull TextView tien, @NonNull ToggleButton tnegen,
      @NonNull ToggleButton tnegenentwintig, @NonNull ToggleButton tnegentien,
      @NonNull ToggleButton tnul, @NonNull ToggleButton ttien, @NonNull ToggleButton ttwaalf,
      @NonNull ToggleButton ttwee, @NonNull ToggleButton tveertien, @NonNull ToggleButton tvier,
      @NonNull ToggleButton tvijf, @NonNull ToggleButton tvijftien, @NonNull TextView twaalf,
      @NonNull TextView twee, @NonNull ToggleButton tweeentwintig, @NonNull ToggleButton twintig,
      @NonNull ToggleButton tzes, @NonNull ToggleButton tzestien, @NonNull ToggleButton tzeven,
      @NonNull ToggleButton tzeventien, @NonNull TextView veertien, @NonNull TextView vier,
      @NonNull ToggleButton vierentwintig, @NonNull TextView vijf,
      @NonNull ToggleButton vijfentwintig, @NonNull TextView vijftien, @NonNull TextView zes,
      @NonNull ToggleButton zesentwintig, @NonNull TextView zestien, @NonNull TextView zeven,
      @NonNull ToggleButton zevenentwintig, @NonNull TextView zeventien) {
    // Stores each argument unchanged with no checks; bind has already rejected every null before
    // calling, and the @NonNull marks document that contract without enforcing it at runtime.
    this.rootView = rootView;
    this.acht = acht;
    this.achtentwintig = achtentwintig;
    this.achttien = achttien;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.dertien = dertien;
    this.dertig = dertig;
    this.drie = drie;
    this.drieentwintig = drieentwintig;
    this.een = een;
    this.eenendertig = eenendertig;
    this.eenentwintig = eenentwintig;
    this.eerstescrollview = eerstescrollview;
    this.elf = elf;
    this.header = header;
    this.honderd = honderd;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.intro = intro;
    this.negen = negen;
    this.negenentwintig = negenentwintig;
    this.negentien = negentien;
    this.nul = nul;
    this.rel1 = rel1;
    this.rv0 = rv0;
    this.rv1 = rv1;
    this.rv10 = rv10;
    this.rv100 = rv100;
    this.rv11 = rv11;
    this.rv12 = rv12;
    this.rv13 = rv13;
    this.rv14 = rv14;
    this.rv15 = rv15;
    this.rv16 = rv16;
    this.rv17 = rv17;
    this.rv18 = rv18;
    this.rv19 = rv19;
    this.rv2 = rv2;
    this.rv20 = rv20;
    this.rv21 = rv21;
    this.rv22 = rv22;
    this.rv23 = rv23;
    this.rv24 = rv24;
    this.rv25 = rv25;
    this.rv26 = rv26;
    this.rv27 = rv27;
    this.rv28 = rv28;
    this.rv29 = rv29;
    this.rv3 = rv3;
    this.rv30 = rv30;
    this.rv31 = rv31;
    this.rv4 = rv4;
    this.rv5 = rv5;
    this.rv6 = rv6;
    this.rv7 = rv7;
    this.rv8 = rv8;
    this.rv9 = rv9;
    this.tacht = tacht;
    this.tachtentwintig = tachtentwintig;
    this.tachttien = tachttien;
    this.tdertien = tdertien;
    this.tdrie = tdrie;
    this.teen = teen;
    this.tekstDertig = tekstDertig;
    this.tekstDrieentwintig = tekstDrieentwintig;
    this.tekstEenendertig = tekstEenendertig;
    this.tekstEenentwintig = tekstEenentwintig;
    this.tekstTweeentwintig = tekstTweeentwintig;
    this.tekstTwintig = tekstTwintig;
    this.tekstVierentwintig = tekstVierentwintig;
    this.tekstVijfentwintig = tekstVijfentwintig;
    this.tekstZesentwintig = tekstZesentwintig;
    this.tekstZevenentwintig = tekstZevenentwintig;
    this.telf = telf;
    this.tien = tien;
    this.tnegen = tnegen;
    this.tnegenentwintig = tnegenentwintig;
    this.tnegentien = tnegentien;
    this.tnul = tnul;
    this.ttien = ttien;
    this.ttwaalf = ttwaalf;
    this.ttwee = ttwee;
    this.tveertien = tveertien;
    this.tvier = tvier;
    this.tvijf = tvijf;
    this.tvijftien = tvijftien;
    this.twaalf = twaalf;
    this.twee = twee;
    this.tweeentwintig = tweeentwintig;
    this.twintig = twintig;
    this.tzes = tzes;
    this.tzestien = tzestien;
    this.tzeven = tzeven;
    this.tzeventien = tzeventien;
    this.veertien = veertien;
    this.vier = vier;
    this.vierentwintig = vierentwintig;
    this.vijf = vijf;
    this.vijfentwintig = vijfentwintig;
    this.vijftien = vijftien;
    this.zes = zes;
    this.zesentwintig = zesentwintig;
    this.zestien = zestien;
    this.zeven = zeven;
    this.zevenentwintig = zevenentwintig;
    this.zeventien = zeventien;
  }

  /**
   * Returns the same RelativeLayout that bind received; the binding itself is not a view, so this
   * is what a host must attach or display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout_ attributes on the layout's root
   * element are not resolved against any parent; the caller decides where the returned root goes.
   */
  @NonNull
  public static DialogLagenInstellenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLagenInstellenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, whatever the caller asked for, so the inflater
    // returns the new root rather than the parent; passing parent still lets it build layout
    // params suited to that parent's type.
    View root = inflater.inflate(R.layout.dialog_lagen_instellen, parent, false);
    // Attaching happens by hand after inflation, adding the root as the parent's last child;
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a required id is missing the root has already been
    // added to parent by the time bind throws.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, as long as its tree holds every id below and its root is a
   * RelativeLayout. Each lookup goes through ViewBindings.findChildViewById, which searches only
   * below the given view, so an id carried by the root itself is never found that way.
   */
  @NonNull
  public static DialogLagenInstellenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Labeled block: a break skips the constructor call and falls through to the exception after
    // the block, carrying whichever id was set last. The block cannot end normally, because its
    // last statement returns.
    missingId: {
      // id is assigned before each search, never after, so at any break it names exactly the view
      // that was not found; if acht is absent, the block breaks here and the message names the
      // acht resource.
      id = R.id.acht;
      // The target type is inferred from the assignment, so if the view found has another class,
      // the implicit cast throws ClassCastException here instead of reporting a missing id.
      TextView acht = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id; that includes a rootView that is not a
      // ViewGroup at all, in which case this very first check already fails.
      if (acht == null) {
        break missingId;
      }

      id = R.id.achtentwintig;
      TextView achtentwintig = ViewBindings.findChildViewById(rootView, id);
      if (achtentwintig == null) {
        break missingId;
      }

      id = R.id.achttien;
      TextView achttien = ViewBindings.findChildViewById(rootView, id);
      if (achttien == null) {
        break missingId;
      }

      // Requested as View, so any widget type with this id passes; only its absence stops binding.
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

      // The id constant uses the underscore form button_ok while the local and field use buttonOk;
      // both must change together if the id is renamed.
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

      id = R.id.dertien;
      TextView dertien = ViewBindings.findChildViewById(rootView, id);
      if (dertien == null) {
        break missingId;
      }

      id = R.id.dertig;
      ToggleButton dertig = ViewBindings.findChildViewById(rootView, id);
      if (dertig == null) {
        break missingId;
      }

      id = R.id.drie;
      TextView drie = ViewBindings.findChildViewById(rootView, id);
      if (drie == null) {
        break missingId;
      }

      id = R.id.drieentwintig;
      ToggleButton drieentwintig = ViewBindings.findChildViewById(rootView, id);
      if (drieentwintig == null) {
        break missingId;
      }

      id = R.id.een;
      TextView een = ViewBindings.findChildViewById(rootView, id);
      if (een == null) {
        break missingId;
      }

      id = R.id.eenendertig;
      ToggleButton eenendertig = ViewBindings.findChildViewById(rootView, id);
      if (eenendertig == null) {
        break missingId;
      }

      id = R.id.eenentwintig;
      ToggleButton eenentwintig = ViewBindings.findChildViewById(rootView, id);
      if (eenentwintig == null) {
        break missingId;
      }

      // Found by descending into the tree, so this view may sit at any depth below the root as
      // long as it keeps its id.
      id = R.id.eerstescrollview;
      ScrollView eerstescrollview = ViewBindings.findChildViewById(rootView, id);
      if (eerstescrollview == null) {
        break missingId;
      }

      id = R.id.elf;
      TextView elf = ViewBindings.findChildViewById(rootView, id);
      if (elf == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.honderd;
      TextView honderd = ViewBindings.findChildViewById(rootView, id);
      if (honderd == null) {
        break missingId;
      }

      id = R.id.hoofdcontainer;
      LinearLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // No id is set and no null check runs here: the root cannot be missing, and the child search
      // would not find it. If the root is not a RelativeLayout, this cast throws
      // ClassCastException, but only after the nineteen lookups above have all succeeded;
      // otherwise a missing id is reported first.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      // Lookups resume after the root cast; id still holds the hoofdcontainer value until this
      // assignment, which is harmless because nothing can break in between.
      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.negen;
      TextView negen = ViewBindings.findChildViewById(rootView, id);
      if (negen == null) {
        break missingId;
      }

      id = R.id.negenentwintig;
      TextView negenentwintig = ViewBindings.findChildViewById(rootView, id);
      if (negenentwintig == null) {
        break missingId;
      }

      id = R.id.negentien;
      TextView negentien = ViewBindings.findChildViewById(rootView, id);
      if (negentien == null) {
        break missingId;
      }

      id = R.id.nul;
      TextView nul = ViewBindings.findChildViewById(rootView, id);
      if (nul == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // Checks follow the id names in string order, not numeric order, so rv10 and rv100 come
      // before rv2. If rv2 and rv10 are both absent, the error names rv10 because it is checked
      // first.
      id = R.id.rv0;
      RelativeLayout rv0 = ViewBindings.findChildViewById(rootView, id);
      if (rv0 == null) {
        break missingId;
      }

      id = R.id.rv1;
      RelativeLayout rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv10;
      RelativeLayout rv10 = ViewBindings.findChildViewById(rootView, id);
      if (rv10 == null) {
        break missingId;
      }

      // rv100 is checked between rv10 and rv11 in this order; nothing in this class ties its
      // number to the rv0 to rv31 run.
      id = R.id.rv100;
      RelativeLayout rv100 = ViewBindings.findChildViewById(rootView, id);
      if (rv100 == null) {
        break missingId;
      }

      id = R.id.rv11;
      RelativeLayout rv11 = ViewBindings.findChildViewById(rootView, id);
      if (rv11 == null) {
        break missingId;
      }

      id = R.id.rv12;
      RelativeLayout rv12 = ViewBindings.findChildViewById(rootView, id);
      if (rv12 == null) {
        break missingId;
      }

      id = R.id.rv13;
      RelativeLayout rv13 = ViewBindings.findChildViewById(rootView, id);
      if (rv13 == null) {
        break missingId;
      }

      id = R.id.rv14;
      RelativeLayout rv14 = ViewBindings.findChildViewById(rootView, id);
      if (rv14 == null) {
        break missingId;
      }

      id = R.id.rv15;
      RelativeLayout rv15 = ViewBindings.findChildViewById(rootView, id);
      if (rv15 == null) {
        break missingId;
      }

      id = R.id.rv16;
      RelativeLayout rv16 = ViewBindings.findChildViewById(rootView, id);
      if (rv16 == null) {
        break missingId;
      }

      id = R.id.rv17;
      RelativeLayout rv17 = ViewBindings.findChildViewById(rootView, id);
      if (rv17 == null) {
        break missingId;
      }

      id = R.id.rv18;
      RelativeLayout rv18 = ViewBindings.findChildViewById(rootView, id);
      if (rv18 == null) {
        break missingId;
      }

      id = R.id.rv19;
      RelativeLayout rv19 = ViewBindings.findChildViewById(rootView, id);
      if (rv19 == null) {
        break missingId;
      }

      id = R.id.rv2;
      RelativeLayout rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.rv20;
      RelativeLayout rv20 = ViewBindings.findChildViewById(rootView, id);
      if (rv20 == null) {
        break missingId;
      }

      id = R.id.rv21;
      RelativeLayout rv21 = ViewBindings.findChildViewById(rootView, id);
      if (rv21 == null) {
        break missingId;
      }

      id = R.id.rv22;
      RelativeLayout rv22 = ViewBindings.findChildViewById(rootView, id);
      if (rv22 == null) {
        break missingId;
      }

      id = R.id.rv23;
      RelativeLayout rv23 = ViewBindings.findChildViewById(rootView, id);
      if (rv23 == null) {
        break missingId;
      }

      id = R.id.rv24;
      RelativeLayout rv24 = ViewBindings.findChildViewById(rootView, id);
      if (rv24 == null) {
        break missingId;
      }

      id = R.id.rv25;
      RelativeLayout rv25 = ViewBindings.findChildViewById(rootView, id);
      if (rv25 == null) {
        break missingId;
      }

      id = R.id.rv26;
      RelativeLayout rv26 = ViewBindings.findChildViewById(rootView, id);
      if (rv26 == null) {
        break missingId;
      }

      id = R.id.rv27;
      RelativeLayout rv27 = ViewBindings.findChildViewById(rootView, id);
      if (rv27 == null) {
        break missingId;
      }

      id = R.id.rv28;
      RelativeLayout rv28 = ViewBindings.findChildViewById(rootView, id);
      if (rv28 == null) {
        break missingId;
      }

      id = R.id.rv29;
      RelativeLayout rv29 = ViewBindings.findChildViewById(rootView, id);
      if (rv29 == null) {
        break missingId;
      }

      id = R.id.rv3;
      RelativeLayout rv3 = ViewBindings.findChildViewById(rootView, id);
      if (rv3 == null) {
        break missingId;
      }

      id = R.id.rv30;
      RelativeLayout rv30 = ViewBindings.findChildViewById(rootView, id);
      if (rv30 == null) {
        break missingId;
      }

      id = R.id.rv31;
      RelativeLayout rv31 = ViewBindings.findChildViewById(rootView, id);
      if (rv31 == null) {
        break missingId;
      }

      id = R.id.rv4;
      RelativeLayout rv4 = ViewBindings.findChildViewById(rootView, id);
      if (rv4 == null) {
        break missingId;
      }

      id = R.id.rv5;
      RelativeLayout rv5 = ViewBindings.findChildViewById(rootView, id);
      if (rv5 == null) {
        break missingId;
      }

      id = R.id.rv6;
      RelativeLayout rv6 = ViewBindings.findChildViewById(rootView, id);
      if (rv6 == null) {
        break missingId;
      }

      id = R.id.rv7;
      RelativeLayout rv7 = ViewBindings.findChildViewById(rootView, id);
      if (rv7 == null) {
        break missingId;
      }

      id = R.id.rv8;
      RelativeLayout rv8 = ViewBindings.findChildViewById(rootView, id);
      if (rv8 == null) {
        break missingId;
      }

      id = R.id.rv9;
      RelativeLayout rv9 = ViewBindings.findChildViewById(rootView, id);
      if (rv9 == null) {
        break missingId;
      }

      // From here the ToggleButton ids starting with t are checked, interleaved with the tekst_
      // TextViews in the same string order, so the requested type changes from lookup to lookup
      // and each must match the layout.
      id = R.id.tacht;
      ToggleButton tacht = ViewBindings.findChildViewById(rootView, id);
      if (tacht == null) {
        break missingId;
      }

      id = R.id.tachtentwintig;
      ToggleButton tachtentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tachtentwintig == null) {
        break missingId;
      }

      id = R.id.tachttien;
      ToggleButton tachttien = ViewBindings.findChildViewById(rootView, id);
      if (tachttien == null) {
        break missingId;
      }

      id = R.id.tdertien;
      ToggleButton tdertien = ViewBindings.findChildViewById(rootView, id);
      if (tdertien == null) {
        break missingId;
      }

      id = R.id.tdrie;
      ToggleButton tdrie = ViewBindings.findChildViewById(rootView, id);
      if (tdrie == null) {
        break missingId;
      }

      id = R.id.teen;
      ToggleButton teen = ViewBindings.findChildViewById(rootView, id);
      if (teen == null) {
        break missingId;
      }

      // The id form tekst_dertig is what must exist in the layout; the local and field use the
      // camelCase form tekstDertig.
      id = R.id.tekst_dertig;
      TextView tekstDertig = ViewBindings.findChildViewById(rootView, id);
      if (tekstDertig == null) {
        break missingId;
      }

      id = R.id.tekst_drieentwintig;
      TextView tekstDrieentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstDrieentwintig == null) {
        break missingId;
      }

      id = R.id.tekst_eenendertig;
      TextView tekstEenendertig = ViewBindings.findChildViewById(rootView, id);
      if (tekstEenendertig == null) {
        break missingId;
      }

      id = R.id.tekst_eenentwintig;
      TextView tekstEenentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstEenentwintig == null) {
        break missingId;
      }

      id = R.id.tekst_tweeentwintig;
      TextView tekstTweeentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstTweeentwintig == null) {
        break missingId;
      }

      id = R.id.tekst_twintig;
      TextView tekstTwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstTwintig == null) {
        break missingId;
      }

      id = R.id.tekst_vierentwintig;
      TextView tekstVierentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstVierentwintig == null) {
        break missingId;
      }

      id = R.id.tekst_vijfentwintig;
      TextView tekstVijfentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstVijfentwintig == null) {
        break missingId;
      }

      id = R.id.tekst_zesentwintig;
      TextView tekstZesentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstZesentwintig == null) {
        break missingId;
      }

      id = R.id.tekst_zevenentwintig;
      TextView tekstZevenentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tekstZevenentwintig == null) {
        break missingId;
      }

      id = R.id.telf;
      ToggleButton telf = ViewBindings.findChildViewById(rootView, id);
      if (telf == null) {
        break missingId;
      }

      // Requested as TextView, so any TextView subclass, Button and ToggleButton included,
      // satisfies this lookup; the field then exposes only the TextView type.
      id = R.id.tien;
      TextView tien = ViewBindings.findChildViewById(rootView, id);
      if (tien == null) {
        break missingId;
      }

      id = R.id.tnegen;
      ToggleButton tnegen = ViewBindings.findChildViewById(rootView, id);
      if (tnegen == null) {
        break missingId;
      }

      id = R.id.tnegenentwintig;
      ToggleButton tnegenentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tnegenentwintig == null) {
        break missingId;
      }

      id = R.id.tnegentien;
      ToggleButton tnegentien = ViewBindings.findChildViewById(rootView, id);
      if (tnegentien == null) {
        break missingId;
      }

      id = R.id.tnul;
      ToggleButton tnul = ViewBindings.findChildViewById(rootView, id);
      if (tnul == null) {
        break missingId;
      }

      id = R.id.ttien;
      ToggleButton ttien = ViewBindings.findChildViewById(rootView, id);
      if (ttien == null) {
        break missingId;
      }

      id = R.id.ttwaalf;
      ToggleButton ttwaalf = ViewBindings.findChildViewById(rootView, id);
      if (ttwaalf == null) {
        break missingId;
      }

      id = R.id.ttwee;
      ToggleButton ttwee = ViewBindings.findChildViewById(rootView, id);
      if (ttwee == null) {
        break missingId;
      }

      id = R.id.tveertien;
      ToggleButton tveertien = ViewBindings.findChildViewById(rootView, id);
      if (tveertien == null) {
        break missingId;
      }

      id = R.id.tvier;
      ToggleButton tvier = ViewBindings.findChildViewById(rootView, id);
      if (tvier == null) {
        break missingId;
      }

      id = R.id.tvijf;
      ToggleButton tvijf = ViewBindings.findChildViewById(rootView, id);
      if (tvijf == null) {
        break missingId;
      }

      id = R.id.tvijftien;
      ToggleButton tvijftien = ViewBindings.findChildViewById(rootView, id);
      if (tvijftien == null) {
        break missingId;
      }

      id = R.id.twaalf;
      TextView twaalf = ViewBindings.findChildViewById(rootView, id);
      if (twaalf == null) {
        break missingId;
      }

      id = R.id.twee;
      TextView twee = ViewBindings.findChildViewById(rootView, id);
      if (twee == null) {
        break missingId;
      }

      id = R.id.tweeentwintig;
      ToggleButton tweeentwintig = ViewBindings.findChildViewById(rootView, id);
      if (tweeentwintig == null) {
        break missingId;
      }

      // twintig is requested as ToggleButton while tekst_twintig, checked earlier, is a TextView;
      // both ids must exist, and a plain TextView carrying twintig would fail the cast here.
      id = R.id.twintig;
      ToggleButton twintig = ViewBindings.findChildViewById(rootView, id);
      if (twintig == null) {
        break missingId;
      }

      id = R.id.tzes;
      ToggleButton tzes = ViewBindings.findChildViewById(rootView, id);
      if (tzes == null) {
        break missingId;
      }

      id = R.id.tzestien;
      ToggleButton tzestien = ViewBindings.findChildViewById(rootView, id);
      if (tzestien == null) {
        break missingId;
      }

      id = R.id.tzeven;
      ToggleButton tzeven = ViewBindings.findChildViewById(rootView, id);
      if (tzeven == null) {
        break missingId;
      }

      id = R.id.tzeventien;
      ToggleButton tzeventien = ViewBindings.findChildViewById(rootView, id);
      if (tzeventien == null) {
        break missingId;
      }

      id = R.id.veertien;
      TextView veertien = ViewBindings.findChildViewById(rootView, id);
      if (veertien == null) {
        break missingId;
      }

      id = R.id.vier;
      TextView vier = ViewBindings.findChildViewById(rootView, id);
      if (vier == null) {
        break missingId;
      }

      id = R.id.vierentwintig;
      ToggleButton vierentwintig = ViewBindings.findChildViewById(rootView, id);
      if (vierentwintig == null) {
        break missingId;
      }

      id = R.id.vijf;
      TextView vijf = ViewBindings.findChildViewById(rootView, id);
      if (vijf == null) {
        break missingId;
      }

      id = R.id.vijfentwintig;
      ToggleButton vijfentwintig = ViewBindings.findChildViewById(rootView, id);
      if (vijfentwintig == null) {
        break missingId;
      }

      id = R.id.vijftien;
      TextView vijftien = ViewBindings.findChildViewById(rootView, id);
      if (vijftien == null) {
        break missingId;
      }

      id = R.id.zes;
      TextView zes = ViewBindings.findChildViewById(rootView, id);
      if (zes == null) {
        break missingId;
      }

      id = R.id.zesentwintig;
      ToggleButton zesentwintig = ViewBindings.findChildViewById(rootView, id);
      if (zesentwintig == null) {
        break missingId;
      }

      id = R.id.zestien;
      TextView zestien = ViewBindings.findChildViewById(rootView, id);
      if (zestien == null) {
        break missingId;
      }

      id = R.id.zeven;
      TextView zeven = ViewBindings.findChildViewById(rootView, id);
      if (zeven == null) {
        break missingId;
      }

      id = R.id.zevenentwintig;
      ToggleButton zevenentwintig = ViewBindings.findChildViewById(rootView, id);
      if (zevenentwintig == null) {
        break missingId;
      }

      // Last lookup; past this point every local from acht to zeventien is non-null, which is what
      // lets the constructor skip its own checks.
      id = R.id.zeventien;
      TextView zeventien = ViewBindings.findChildViewById(rootView, id);
      if (zeventien == null) {
        break missingId;
      }

      // This cast repeats the one done for hoofdlayout and cannot fail here, since that earlier
      // cast already succeeded; the first argument becomes rootView and hoofdlayout is passed
      // separately, so both fields hold the same object.
      return new DialogLagenInstellenBinding((RelativeLayout) rootView, acht, achtentwintig,
          achttien, border, breedtebepaler, buttonOk, buttonbarLogin, dertien, dertig, drie,
          drieentwintig, een, eenendertig, eenentwintig, eerstescrollview, elf, header, honderd,
          hoofdcontainer, hoofdlayout, intro, negen, negenentwintig, negentien, nul, rel1, rv0, rv1,
          rv10, rv100, rv11, rv12, rv13, rv14, rv15, rv16, rv17, rv18, rv19, rv2, rv20, rv21, rv22,
          rv23, rv24, rv25, rv26, rv27, rv28, rv29, rv3, rv30, rv31, rv4, rv5, rv6, rv7, rv8, rv9,
          tacht, tachtentwintig, tachttien, tdertien, tdrie, teen, tekstDertig, tekstDrieentwintig,
          tekstEenendertig, tekstEenentwintig, tekstTweeentwintig, tekstTwintig, tekstVierentwintig,
          tekstVijfentwintig, tekstZesentwintig, tekstZevenentwintig, telf, tien, tnegen,
          tnegenentwintig, tnegentien, tnul, ttien, ttwaalf, ttwee, tveertien, tvier, tvijf,
          tvijftien, twaalf, twee, tweeentwintig, twintig, tzes, tzestien, tzeven, tzeventien,
          veertien, vier, vierentwintig, vijf, vijfentwintig, vijftien, zes, zesentwintig, zestien,
          zeven, zevenentwintig, zeventien);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its full
    // resource name of package, type and entry, so the message identifies the missing view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object; a
    // caller that must tolerate an incomplete layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

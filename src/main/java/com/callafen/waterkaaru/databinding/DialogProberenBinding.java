/*
 * Binds the views of the dialog_proberen layout to typed final fields, so callers can reach each
 * child without their own findViewById calls. A caller starts with one of the inflate methods,
 * which builds the view tree and hands its root to bind, or calls bind directly on a tree it
 * already has. bind looks up each required id under the root, stops at the first one it cannot
 * find, and throws a NullPointerException naming that id's resource. Only when every view is found
 * does it call the private constructor, which stores them all. After that the object holds fixed
 * references, and getRoot returns the top RelativeLayout.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

/**
 * Implements ViewBinding so code that works with any binding can take getRoot. Instances come only
 * from bind, since the constructor is private, so every instance has passed bind's checks.
 */
public final class DialogProberenBinding implements ViewBinding {
    /**
     * Top of the tree that bind was given. It is the same object as hoofdlayout, because bind
     * passes the cast root into both constructor slots.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed TextView because bind casts the view with id acht to TextView. A different widget with
     * that id in the layout would fail in bind with a ClassCastException, not a missing-id error.
     */
    @NonNull
    public final TextView acht;

    @NonNull
    public final TextView achtentwintig;

    @NonNull
    public final TextView achttien;

    /**
     * Held as a plain View, so only View methods are available without a cast. bind accepts any
     * widget type with the id border.
     */
    @NonNull
    public final View border;

    /**
     * Typed Button so listeners and text can be set without casting. It comes from the id
     * button_gps_checken, the underscored form of the field name.
     */
    @NonNull
    public final Button buttonGpsChecken;

    @NonNull
    public final Button buttonOk;

    /**
     * RelativeLayout found under the id buttonbar_login. Like every field here, it is final and
     * set once, so replacing the view in the tree later does not update this reference.
     */
    @NonNull
    public final RelativeLayout buttonbarLogin;

    /**
     * An ImageView, so image calls such as setImageResource apply without a cast.
     */
    @NonNull
    public final ImageView codeheader;

    @NonNull
    public final TextView dertien;

    /**
     * Unlike the TextView fields with number-word names, this one is a ToggleButton, matching the
     * type bind casts for R.id.dertig. Changing that widget in the layout means changing this type
     * as well.
     */
    @NonNull
    public final ToggleButton dertig;

    @NonNull
    public final TextView drie;

    /**
     * Another ToggleButton among names that are otherwise TextViews. Code that treats all
     * number-word fields alike must check each declared type.
     */
    @NonNull
    public final ToggleButton drieentwintig;

    @NonNull
    public final TextView een;

    /**
     * ToggleButton. Its checked state lives in the view, so reading it needs this reference or the
     * root tree, not the binding's own state.
     */
    @NonNull
    public final ToggleButton eenentwintig;

    @NonNull
    public final TextView elf;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView honderd;

    @NonNull
    public final RelativeLayout hoofdcontainer;

    /**
     * Never looked up by id. bind fills it by casting the root itself, so it and rootView always
     * point to the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout hoofdlayout;

    @NonNull
    public final TextView inleiding;

    @NonNull
    public final TextView inleidingDrie;

    @NonNull
    public final TextView inleidingGpsAan;

    @NonNull
    public final TextView inleidingTwee;

    @NonNull
    public final TextView inleidingVier;

    /**
     * TextView from id kop112. Its digits are part of the id name and carry no meaning this class
     * uses.
     */
    @NonNull
    public final TextView kop112;

    @NonNull
    public final TextView kop22;

    @NonNull
    public final TextView kop23;

    @NonNull
    public final TextView kopGpsAan;

    @NonNull
    public final TextView kopactiveernais;

    @NonNull
    public final TextView koplageninstellen;

    @NonNull
    public final TextView koptaalkiezer;

    @NonNull
    public final TextView lagenIntro;

    @NonNull
    public final TextView leveringsvoorwaarden;

    /**
     * ImageView found under material_menu_introductie. bind requires it to be present like every
     * other field.
     */
    @NonNull
    public final ImageView materialMenuIntroductie;

    @NonNull
    public final TextView naisUitlegIntro;

    /**
     * ToggleButton. Its label sits in a separate field, tekstnaisschakelaar, found by its own id,
     * so the two views are not linked by this class.
     */
    @NonNull
    public final ToggleButton naisschakelaar;

    @NonNull
    public final TextView negen;

    @NonNull
    public final TextView negenentwintig;

    @NonNull
    public final TextView negentien;

    @NonNull
    public final TextView nul;

    /**
     * Typed LinearLayout, unlike the rv fields, which are all RelativeLayout. Code that adds
     * children or sets orientation must use the LinearLayout API here.
     */
    @NonNull
    public final LinearLayout rel1;

    /**
     * One of the RelativeLayout fields rv0 to rv30 plus rv100. Each is required and found by its
     * own id, with no grouping in a list or array, so code touching all of them must name each
     * field.
     */
    @NonNull
    public final RelativeLayout rv0;

    @NonNull
    public final RelativeLayout rv1;

    @NonNull
    public final RelativeLayout rv10;

    /**
     * rv100 stands apart from the run rv0 to rv30. bind still treats it like the others: a
     * required RelativeLayout whose absence aborts the bind.
     */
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
     * ToggleButton whose checked state is read and set directly on the view. The binding keeps no
     * copy of it.
     */
    @NonNull
    public final ToggleButton snelhschakelaar;

    /**
     * One of three Buttons: taalkiezerDe, taalkiezerEn and taalkiezerNl. Each is found by its own
     * id, and none is derived from taalkiezerLayout.
     */
    @NonNull
    public final Button taalkiezerDe;

    @NonNull
    public final Button taalkiezerEn;

    /**
     * LinearLayout found under the id taalkiezer_layout. bind looks it up separately from the
     * three taalkiezer buttons, so holding this container does not replace the button lookups.
     */
    @NonNull
    public final LinearLayout taalkiezerLayout;

    @NonNull
    public final Button taalkiezerNl;

    @NonNull
    public final TextView taalkiezertekst;

    /**
     * The t-prefixed fields are ToggleButtons, next to fields with the same name minus the t. For
     * example, tacht sits beside the TextView acht. bind finds each by its own id, so as far as
     * this class knows they are unrelated views.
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
     * TextView from id tekst1112. The digits are part of the id name only.
     */
    @NonNull
    public final TextView tekst1112;

    @NonNull
    public final TextView tekstDertig;

    @NonNull
    public final TextView tekstDrieentwintig;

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

    /**
     * RelativeLayout under the id tekstlayout. It is another container inside the root, required
     * like the rest.
     */
    @NonNull
    public final RelativeLayout tekstlayout;

    /**
     * TextView paired by name with the naisschakelaar toggle. The binding does not tie their state
     * together.
     */
    @NonNull
    public final TextView tekstnaisschakelaar;

    @NonNull
    public final ToggleButton telf;

    @NonNull
    public final TextView text112;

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

    /**
     * ToggleButton, while twee is a TextView. Names that share a stem can differ in widget type,
     * so check the declaration before calling type-specific methods.
     */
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

    /**
     * TextView under the id updatemelding. It is required, so a layout without it cannot be bound
     * at all.
     */
    @NonNull
    public final TextView updatemelding;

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

    private DialogProberenBinding(@NonNull RelativeLayout rootView, @NonNull TextView acht,
            @NonNull TextView achtentwintig, @NonNull TextView achttien, @NonNull View border,
            @NonNull Button buttonGpsChecken, @NonNull Button buttonOk,
            @NonNull RelativeLayout buttonbarLogin, @NonNull ImageView codeheader,
            @NonNull TextView dertien, @NonNull ToggleButton dertig, @NonNull TextView drie,
            @NonNull ToggleButton drieentwintig, @NonNull TextView een,
            @NonNull ToggleButton eenentwintig, @NonNull TextView elf, @NonNull TextView header,
            @NonNull TextView honderd, @NonNull RelativeLayout hoofdcontainer,
            @NonNull RelativeLayout hoofdlayout, @NonNull TextView inleiding,
            @NonNull TextView inleidingDrie, @NonNull TextView inleidingGpsAan,
            @NonNull TextView inleidingTwee, @NonNull TextView inleidingVier,
            @NonNull TextView kop112, @NonNull TextView kop22, @NonNull TextView kop23,
            @NonNull TextView kopGpsAan, @NonNull TextView kopactiveernais,
            @NonNull TextView koplageninstellen, @NonNull TextView koptaalkiezer,
            @NonNull TextView lagenIntro, @NonNull TextView leveringsvoorwaarden,
            @NonNull ImageView materialMenuIntroductie, @NonNull TextView naisUitlegIntro,
            @NonNull ToggleButton naisschakelaar, @NonNull TextView negen,
            @NonNull TextView negenentwintig, @NonNull TextView negentien, @NonNull TextView nul,
            @NonNull LinearLayout rel1, @NonNull RelativeLayout rv0, @NonNull RelativeLayout rv1,
            @NonNull RelativeLayout rv10, @NonNull RelativeLayout rv100,
            @NonNull RelativeLayout rv11, @NonNull RelativeLayout rv12, @NonNull RelativeLayout rv13,
            @NonNull RelativeLayout rv14, @NonNull RelativeLayout rv15, @NonNull RelativeLayout rv16,
            @NonNull RelativeLayout rv17, @NonNull RelativeLayout rv18, @NonNull RelativeLayout rv19,
            @NonNull RelativeLayout rv2, @NonNull RelativeLayout rv20, @NonNull RelativeLayout rv21,
            @NonNull RelativeLayout rv22, @NonNull RelativeLayout rv23, @NonNull RelativeLayout rv24,
            @NonNull RelativeLayout rv25, @NonNull RelativeLayout rv26, @NonNull RelativeLayout rv27,
            @NonNull RelativeLayout rv28, @NonNull RelativeLayout rv29, @NonNull RelativeLayout rv3,
            @NonNull RelativeLayout rv30, @NonNull RelativeLayout rv4, @NonNull RelativeLayout rv5,
            @NonNull RelativeLayout rv6, @NonNull RelativeLayout rv7, @NonNull RelativeLayout rv8,
            @NonNull RelativeLayout rv9, @NonNull ToggleButton snelhschakelaar,
            @NonNull Button taalkiezerDe, @NonNull Button taalkiezerEn,
            @NonNull LinearLayout taalkiezerLayout, @NonNull Button taalkiezerNl,
            @NonNull TextView taalkiezertekst, @NonNull ToggleButton tacht,
            @NonNull ToggleButton tachtentwintig, @NonNull ToggleButton tachttien,
            @NonNull ToggleButton tdertien, @NonNull ToggleButton tdrie, @NonNull ToggleButton teen,
            @NonNull TextView tekst1112, @NonNull TextView tekstDertig,
            @NonNull TextView tekstDrieentwintig, @NonNull TextView tekstEenentwintig,
            @NonNull TextView tekstTweeentwintig, @NonNull TextView tekstTwintig,
            @NonNull TextView tekstVierentwintig, @NonNull TextView tekstVijfentwintig,
            @NonNull TextView tekstZesentwintig, @NonNull TextView tekstZevenentwintig,
            @NonNull RelativeLayout tekstlayout, @NonNull TextView tekstnaisschakelaar,
            @NonNull ToggleButton telf, @NonNull TextView text112, @NonNull TextView tien,
            @NonNull ToggleButton tnegen, @NonNull ToggleButton tnegenentwintig,
            @NonNull ToggleButton tnegentien, @NonNull ToggleButton tnul, @NonNull ToggleButton ttien,
            @NonNull ToggleButton ttwaalf, @NonNull ToggleButton ttwee,
            @NonNull ToggleButton tveertien, @NonNull ToggleButton tvier,
            @NonNull ToggleButton tvijf, @NonNull ToggleButton tvijftien, @NonNull TextView twaalf,
            @NonNull TextView twee, @NonNull ToggleButton tweeentwintig,
            @NonNull ToggleButton twintig, @NonNull ToggleButton tzes, @NonNull ToggleButton tzestien,
            @NonNull ToggleButton tzeven, @NonNull ToggleButton tzeventien,
            @NonNull TextView updatemelding, @NonNull TextView veertien, @NonNull TextView vier,
            @NonNull ToggleButton vierentwintig, @NonNull TextView vijf,
            @NonNull ToggleButton vijfentwintig, @NonNull TextView vijftien, @NonNull TextView zes,
            @NonNull ToggleButton zesentwintig, @NonNull TextView zestien, @NonNull TextView zeven,
            @NonNull ToggleButton zevenentwintig, @NonNull TextView zeventien) {
        // Plain assignments with no checks. Nulls are excluded earlier by bind's lookups, and the
        // final fields make these references fixed for the object's life.
        this.rootView = rootView;
        this.acht = acht;
        this.achtentwintig = achtentwintig;
        this.achttien = achttien;
        this.border = border;
        this.buttonGpsChecken = buttonGpsChecken;
        this.buttonOk = buttonOk;
        this.buttonbarLogin = buttonbarLogin;
        this.codeheader = codeheader;
        this.dertien = dertien;
        this.dertig = dertig;
        this.drie = drie;
        this.drieentwintig = drieentwintig;
        this.een = een;
        this.eenentwintig = eenentwintig;
        this.elf = elf;
        this.header = header;
        this.honderd = honderd;
        this.hoofdcontainer = hoofdcontainer;
        this.hoofdlayout = hoofdlayout;
        this.inleiding = inleiding;
        this.inleidingDrie = inleidingDrie;
        this.inleidingGpsAan = inleidingGpsAan;
        this.inleidingTwee = inleidingTwee;
        this.inleidingVier = inleidingVier;
        this.kop112 = kop112;
        this.kop22 = kop22;
        this.kop23 = kop23;
        this.kopGpsAan = kopGpsAan;
        this.kopactiveernais = kopactiveernais;
        this.koplageninstellen = koplageninstellen;
        this.koptaalkiezer = koptaalkiezer;
        this.lagenIntro = lagenIntro;
        this.leveringsvoorwaarden = leveringsvoorwaarden;
        this.materialMenuIntroductie = materialMenuIntroductie;
        this.naisUitlegIntro = naisUitlegIntro;
        this.naisschakelaar = naisschakelaar;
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
        this.rv4 = rv4;
        this.rv5 = rv5;
        this.rv6 = rv6;
        this.rv7 = rv7;
        this.rv8 = rv8;
        this.rv9 = rv9;
        this.snelhschakelaar = snelhschakelaar;
        this.taalkiezerDe = taalkiezerDe;
        this.taalkiezerEn = taalkiezerEn;
        this.taalkiezerLayout = taalkiezerLayout;
        this.taalkiezerNl = taalkiezerNl;
        this.taalkiezertekst = taalkiezertekst;
        this.tacht = tacht;
        this.tachtentwintig = tachtentwintig;
        this.tachttien = tachttien;
        this.tdertien = tdertien;
        this.tdrie = tdrie;
        this.teen = teen;
        this.tekst1112 = tekst1112;
        this.tekstDertig = tekstDertig;
        this.tekstDrieentwintig = tekstDrieentwintig;
        this.tekstEenentwintig = tekstEenentwintig;
        this.tekstTweeentwintig = tekstTweeentwintig;
        this.tekstTwintig = tekstTwintig;
        this.tekstVierentwintig = tekstVierentwintig;
        this.tekstVijfentwintig = tekstVijfentwintig;
        this.tekstZesentwintig = tekstZesentwintig;
        this.tekstZevenentwintig = tekstZevenentwintig;
        this.tekstlayout = tekstlayout;
        this.tekstnaisschakelaar = tekstnaisschakelaar;
        this.telf = telf;
        this.text112 = text112;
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
        this.updatemelding = updatemelding;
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
     * Returns the RelativeLayout captured at bind time, the same view hoofdlayout holds. This is
     * the view a caller should hand to a dialog or activity as its content.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so the root gets no layout params from a container and stays
     * detached. The caller must add it somewhere, for example by passing getRoot to a dialog or to
     * setContentView.
     */
    @NonNull
    public static DialogProberenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root's layout attributes are resolved with that parent's
     * LayoutParams, but never lets the inflater attach. If asked, attaching is done by hand with
     * addView. When attachToParent is true, parent must not be null, because addView is called on
     * it directly.
     */
    @NonNull
    public static DialogProberenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here, even when attachToParent is true. With true, LayoutInflater.inflate
        // would return the parent instead of the layout's root, and bind would then receive the
        // wrong view.
        View root = inflater.inflate(R.layout.dialog_proberen, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, using the layout params created during
            // inflation against that parent.
            parent.addView(root);
        }
        // bind runs after the view has been attached. If an id is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a RelativeLayout that contains every required id. It
     * does no inflation, so it can also wrap a tree inflated elsewhere. Each lookup either yields
     * a typed view or jumps out of the labelled block. A view of the wrong widget type for an id
     * fails with a ClassCastException at its assignment, not with the missing-id error.
     */
    @NonNull
    public static DialogProberenBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched. It is set before each lookup, so after a break it
        // names exactly the view that was absent.
        int id;
        // Labelled block used as one exit for all failures. break missingId skips the return at
        // its end and falls through to the code that builds the error message.
        missingId: {
            // Lookups run in the order written, so the first absent id in that order is the only
            // one reported. For example, if both acht and zeven are missing, the error names acht
            // and never reaches zeven.
            id = R.id.acht;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when no view under it has this id. That null is what triggers the
            // break.
            TextView acht = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.border;
            // Requested as a plain View, so this check can fail only when the id is absent, never
            // because of widget type.
            View border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.button_gps_checken;
            // The layout id uses underscores, and the variable uses the camel-case form of the
            // same words. For example, button_gps_checken becomes buttonGpsChecken.
            Button buttonGpsChecken = ViewBindings.findChildViewById(rootView, id);
            if (buttonGpsChecken == null) {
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

            id = R.id.dertien;
            TextView dertien = ViewBindings.findChildViewById(rootView, id);
            if (dertien == null) {
                break missingId;
            }

            id = R.id.dertig;
            // Cast to ToggleButton by the generic return type. If the view with this id is a plain
            // TextView, this line throws ClassCastException, even though the neighbouring
            // number-word ids are TextViews.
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

            id = R.id.eenentwintig;
            ToggleButton eenentwintig = ViewBindings.findChildViewById(rootView, id);
            if (eenentwintig == null) {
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
            RelativeLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
            if (hoofdcontainer == null) {
                break missingId;
            }

            // No lookup and no null check. This entry is the root view itself, which
            // findChildViewById would not match, so it is taken by casting. A root that is not a
            // RelativeLayout throws ClassCastException here, before any of the later lookups run.
            RelativeLayout hoofdlayout = (RelativeLayout) rootView;

            // Lookups resume after the root cast. Any failure from here on still reports through
            // the same id variable.
            id = R.id.inleiding;
            TextView inleiding = ViewBindings.findChildViewById(rootView, id);
            if (inleiding == null) {
                break missingId;
            }

            id = R.id.inleiding_drie;
            TextView inleidingDrie = ViewBindings.findChildViewById(rootView, id);
            if (inleidingDrie == null) {
                break missingId;
            }

            id = R.id.inleiding_gps_aan;
            TextView inleidingGpsAan = ViewBindings.findChildViewById(rootView, id);
            if (inleidingGpsAan == null) {
                break missingId;
            }

            id = R.id.inleiding_twee;
            TextView inleidingTwee = ViewBindings.findChildViewById(rootView, id);
            if (inleidingTwee == null) {
                break missingId;
            }

            id = R.id.inleiding_vier;
            TextView inleidingVier = ViewBindings.findChildViewById(rootView, id);
            if (inleidingVier == null) {
                break missingId;
            }

            id = R.id.kop112;
            TextView kop112 = ViewBindings.findChildViewById(rootView, id);
            if (kop112 == null) {
                break missingId;
            }

            id = R.id.kop22;
            TextView kop22 = ViewBindings.findChildViewById(rootView, id);
            if (kop22 == null) {
                break missingId;
            }

            id = R.id.kop23;
            TextView kop23 = ViewBindings.findChildViewById(rootView, id);
            if (kop23 == null) {
                break missingId;
            }

            id = R.id.kop_gps_aan;
            TextView kopGpsAan = ViewBindings.findChildViewById(rootView, id);
            if (kopGpsAan == null) {
                break missingId;
            }

            id = R.id.kopactiveernais;
            TextView kopactiveernais = ViewBindings.findChildViewById(rootView, id);
            if (kopactiveernais == null) {
                break missingId;
            }

            id = R.id.koplageninstellen;
            TextView koplageninstellen = ViewBindings.findChildViewById(rootView, id);
            if (koplageninstellen == null) {
                break missingId;
            }

            id = R.id.koptaalkiezer;
            TextView koptaalkiezer = ViewBindings.findChildViewById(rootView, id);
            if (koptaalkiezer == null) {
                break missingId;
            }

            id = R.id.lagen_intro;
            TextView lagenIntro = ViewBindings.findChildViewById(rootView, id);
            if (lagenIntro == null) {
                break missingId;
            }

            id = R.id.leveringsvoorwaarden;
            TextView leveringsvoorwaarden = ViewBindings.findChildViewById(rootView, id);
            if (leveringsvoorwaarden == null) {
                break missingId;
            }

            id = R.id.material_menu_introductie;
            ImageView materialMenuIntroductie = ViewBindings.findChildViewById(rootView, id);
            if (materialMenuIntroductie == null) {
                break missingId;
            }

            id = R.id.nais_uitleg_intro;
            TextView naisUitlegIntro = ViewBindings.findChildViewById(rootView, id);
            if (naisUitlegIntro == null) {
                break missingId;
            }

            id = R.id.naisschakelaar;
            // ToggleButton lookup. Its companion text, tekstnaisschakelaar, is checked much later,
            // so a layout missing both reports this id first.
            ToggleButton naisschakelaar = ViewBindings.findChildViewById(rootView, id);
            if (naisschakelaar == null) {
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
            // Requested as LinearLayout. Giving this id a RelativeLayout in the layout would break
            // here with a cast error, not a missing-id message.
            LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
            if (rel1 == null) {
                break missingId;
            }

            id = R.id.rv0;
            // The rv ids are checked in text order rather than numeric order: rv0, rv1, rv10,
            // rv100, rv11 and so on, with rv2 only after rv19. When several rows are missing, this
            // order decides which one the error names.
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

            id = R.id.rv100;
            // Checked between rv10 and rv11 because of that text ordering. With rv100 and rv11
            // both absent, the message names rv100.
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
            // rv2 comes only after rv10 through rv19 and rv100, so a missing rv2 is reported only
            // if all of those were found.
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

            id = R.id.snelhschakelaar;
            // ToggleButton lookup. Like every lookup, a miss here aborts the whole bind, so no
            // partial binding is ever returned.
            ToggleButton snelhschakelaar = ViewBindings.findChildViewById(rootView, id);
            if (snelhschakelaar == null) {
                break missingId;
            }

            id = R.id.taalkiezer_de;
            // The three taalkiezer buttons are separate lookups, interleaved with the id of their
            // LinearLayout. Each must exist on its own.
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

            id = R.id.tacht;
            // R.id.tacht is a different id from R.id.acht, which was looked up earlier. Both must
            // be present for bind to succeed.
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

            id = R.id.tekst1112;
            // Text views for tekst ids follow the t-prefixed toggles in this sequence because the
            // ids are taken in text order of their names.
            TextView tekst1112 = ViewBindings.findChildViewById(rootView, id);
            if (tekst1112 == null) {
                break missingId;
            }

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

            id = R.id.tekstlayout;
            RelativeLayout tekstlayout = ViewBindings.findChildViewById(rootView, id);
            if (tekstlayout == null) {
                break missingId;
            }

            id = R.id.tekstnaisschakelaar;
            TextView tekstnaisschakelaar = ViewBindings.findChildViewById(rootView, id);
            if (tekstnaisschakelaar == null) {
                break missingId;
            }

            id = R.id.telf;
            ToggleButton telf = ViewBindings.findChildViewById(rootView, id);
            if (telf == null) {
                break missingId;
            }

            id = R.id.text112;
            // text112 and tekst1112 are different ids that are both required. Their similar
            // spelling does not let one stand in for the other.
            TextView text112 = ViewBindings.findChildViewById(rootView, id);
            if (text112 == null) {
                break missingId;
            }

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

            id = R.id.updatemelding;
            // TextView lookup. A missing updatemelding is reported only if every id checked before
            // it was found.
            TextView updatemelding = ViewBindings.findChildViewById(rootView, id);
            if (updatemelding == null) {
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

            id = R.id.zeventien;
            // Last required id. Once it is found, the block ends in the constructor call below.
            TextView zeventien = ViewBindings.findChildViewById(rootView, id);
            if (zeventien == null) {
                break missingId;
            }

            // Reached only when every lookup above has succeeded. The root is cast again for the
            // rootView slot, and hoofdlayout, the same object, fills its own slot.
            return new DialogProberenBinding((RelativeLayout) rootView, acht, achtentwintig,
                    achttien, border, buttonGpsChecken, buttonOk, buttonbarLogin, codeheader,
                    dertien, dertig, drie, drieentwintig, een, eenentwintig, elf, header, honderd,
                    hoofdcontainer, hoofdlayout, inleiding, inleidingDrie, inleidingGpsAan,
                    inleidingTwee, inleidingVier, kop112, kop22, kop23, kopGpsAan, kopactiveernais,
                    koplageninstellen, koptaalkiezer, lagenIntro, leveringsvoorwaarden,
                    materialMenuIntroductie, naisUitlegIntro, naisschakelaar, negen,
                    negenentwintig, negentien, nul, rel1, rv0, rv1, rv10, rv100, rv11, rv12, rv13,
                    rv14, rv15, rv16, rv17, rv18, rv19, rv2, rv20, rv21, rv22, rv23, rv24, rv25,
                    rv26, rv27, rv28, rv29, rv3, rv30, rv4, rv5, rv6, rv7, rv8, rv9, snelhschakelaar,
                    taalkiezerDe, taalkiezerEn, taalkiezerLayout, taalkiezerNl, taalkiezertekst,
                    tacht, tachtentwintig, tachttien, tdertien, tdrie, teen, tekst1112, tekstDertig,
                    tekstDrieentwintig, tekstEenentwintig, tekstTweeentwintig, tekstTwintig,
                    tekstVierentwintig, tekstVijfentwintig, tekstZesentwintig, tekstZevenentwintig,
                    tekstlayout, tekstnaisschakelaar, telf, text112, tien, tnegen, tnegenentwintig,
                    tnegentien, tnul, ttien, ttwaalf, ttwee, tveertien, tvier, tvijf, tvijftien,
                    twaalf, twee, tweeentwintig, twintig, tzes, tzestien, tzeven, tzeventien,
                    updatemelding, veertien, vier, vierentwintig, vijf, vijfentwintig, vijftien,
                    zes, zesentwintig, zestien, zeven, zevenentwintig, zeventien);
        }
        // Turns the saved int id back into its full resource name, in package:type/entry form, so
        // the message says which view is absent. getResourceName throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and of both inflate methods always
        // get either a fully populated binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

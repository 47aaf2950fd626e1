/*
 * Inflates or wraps the dialog_kopen_enthousiast layout and exposes its views as typed final
 * fields. Each inflate overload inflates that layout and calls bind, which checks the required
 * children by id in a fixed order and throws for the first one missing, otherwise building the
 * binding. The root must be a RelativeLayout and is reachable both through getRoot and as
 * hoofdlayout. The fields and lookup order are the same as in DialogKopenBinding, so code written
 * against one works on the other apart from the layout loaded.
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

public final class DialogKopenEnthousiastBinding implements ViewBinding {
  /**
   * Refers to the same RelativeLayout as hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bedankttext;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final ImageView codeheader;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Comes from casting the bound root, not from an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView inleiding;

  @NonNull
  public final Button koopknop;

  @NonNull
  public final ScrollView marifooncontainer;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout tekstlayout;

  /**
   * Private; bind is the only caller and has verified all thirteen views.
   */
  private DialogKopenEnthousiastBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bedankttext, @NonNull View border, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull ImageView codeheader,
      @NonNull TextView header, @NonNull RelativeLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull TextView inleiding, @NonNull Button koopknop,
      @NonNull ScrollView marifooncontainer, @NonNull LinearLayout rel1,
      @NonNull RelativeLayout tekstlayout) {
    this.rootView = rootView;
    this.bedankttext = bedankttext;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.codeheader = codeheader;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.inleiding = inleiding;
    this.koopknop = koopknop;
    this.marifooncontainer = marifooncontainer;
    this.rel1 = rel1;
    this.tekstlayout = tekstlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKopenEnthousiastBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, layout_ attributes on the XML root are not converted into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKopenEnthousiastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields correct layout params without attaching, and keeps
    // inflate returning the layout root, which bind requires.
    View root = inflater.inflate(R.layout.dialog_kopen_enthousiast, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKopenEnthousiastBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; its id is reported below.
    int id;
    // id always holds the id of the current lookup, so after a break it identifies the missing
    // view; lookups later in the order are skipped.
    missingId: {
      id = R.id.bedankttext;
      TextView bedankttext = ViewBindings.findChildViewById(rootView, id);
      if (bedankttext == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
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
      // A view with this id that is not an ImageView causes a ClassCastException at this
      // assignment.
      ImageView codeheader = ViewBindings.findChildViewById(rootView, id);
      if (codeheader == null) {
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

      // The root cannot be found by the child lookups, so it is cast directly; a root of another
      // type throws ClassCastException, though only once the lookups above have succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.inleiding;
      TextView inleiding = ViewBindings.findChildViewById(rootView, id);
      if (inleiding == null) {
        break missingId;
      }

      id = R.id.koopknop;
      Button koopknop = ViewBindings.findChildViewById(rootView, id);
      if (koopknop == null) {
        break missingId;
      }

      id = R.id.marifooncontainer;
      ScrollView marifooncontainer = ViewBindings.findChildViewById(rootView, id);
      if (marifooncontainer == null) {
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

      // Only reached after every lookup returned a view, so each constructor argument is non-null.
      return new DialogKopenEnthousiastBinding((RelativeLayout) rootView, bedankttext, border,
          buttonOk, buttonbarLogin, codeheader, header, hoofdcontainer, hoofdlayout, inleiding,
          koopknop, marifooncontainer, rel1, tekstlayout);
    }
    // getResourceName gives the package:type/name form, for example
    // com.callafen.waterkaaru:id/tekstlayout if that view were missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception ensures no partly filled binding is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_bruggen_en_sluizen layout, including a WebView and
 * a progress bar with its container. The two inflate overloads feed bind, which resolves each
 * required child by id in a fixed order. If any child is missing, bind stops and throws, naming
 * that id; otherwise it builds an immutable binding whose root, a RelativeLayout, is also its
 * hoofdlayout field.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogBruggenEnSluizenBinding implements ViewBinding {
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

  /**
   * In this layout hoofdcontainer is a LinearLayout, unlike the RelativeLayout of the same name in
   * other dialog bindings, so code shared between dialogs cannot assume one type.
   */
  @NonNull
  public final LinearLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final WebView webview;

  /**
   * Arguments are positional, and several of them share a type (three LinearLayouts and two
   * RelativeLayouts besides the root), so their order must match the call in bind exactly.
   */
  private DialogBruggenEnSluizenBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull LinearLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout progressiebalk,
      @NonNull LinearLayout rel1, @NonNull WebView webview) {
    this.rootView = rootView;
    this.border = border;
    this.breedtebepaler = breedtebepaler;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.progressbar = progressbar;
    this.progressiebalk = progressiebalk;
    this.rel1 = rel1;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBruggenEnSluizenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, which is the usual form when the view becomes a
    // dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBruggenEnSluizenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view by hand, so the binding is created
    // the same way in both cases. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bruggen_en_sluizen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBruggenEnSluizenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view, so
    // when several views are missing only the earliest one is reported.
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
      LinearLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // Uses the root itself rather than a searched child, so this entry needs no null check.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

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

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what makes the NonNull
      // field annotations hold.
      return new DialogBruggenEnSluizenBinding((RelativeLayout) rootView, border, breedtebepaler,
          buttonOk, buttonbarLogin, header, hoofdcontainer, hoofdlayout, progressbar,
          progressiebalk, rel1, webview);
    }
    // The numeric id is converted to its resource name so the exception shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

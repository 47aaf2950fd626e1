/*
 * Gives typed access to the views of the dialog that holds a WebView, a ProgressBar and the
 * LinearLayout progressiebalk. The inflate overloads inflate dialog_scheepvaartberichten and pass
 * the root to bind. bind looks up nine child views by id in a fixed order, takes hoofdlayout from
 * the root, and passes everything to the private constructor. It either returns a binding with
 * every field set or throws for the first id it cannot find.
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

public final class DialogScheepvaartberichtenBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is the same object as hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  /**
   * A LinearLayout in this binding, while the other dialogs in this package bind hoofdcontainer as
   * a RelativeLayout. The layout has to declare it with this class.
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

  /**
   * Only the view is held. No page is loaded and no settings are changed here.
   */
  @NonNull
  public final WebView webview;

  private DialogScheepvaartberichtenBinding(@NonNull RelativeLayout rootView,
      @NonNull View border, @NonNull Button buttonOk, @NonNull RelativeLayout buttonbarLogin,
      @NonNull TextView header, @NonNull LinearLayout hoofdcontainer,
      @NonNull RelativeLayout hoofdlayout, @NonNull ProgressBar progressbar,
      @NonNull LinearLayout progressiebalk, @NonNull LinearLayout rel1, @NonNull WebView webview) {
    this.rootView = rootView;
    this.border = border;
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
  public static DialogScheepvaartberichtenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheepvaartberichtenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout parameters. Attaching is left to
    // the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_scheepvaartberichten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheepvaartberichtenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below. If header and webview are both missing, header is named,
    // because the search stops there.
    missingId: {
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

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hoofdcontainer;
      // findChildViewById casts the view to the variable's type. A hoofdcontainer declared as any
      // other class throws a ClassCastException here, not the missing-view exception.
      LinearLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // The child search does not match the root itself, so the root is cast directly. It must be
      // a RelativeLayout, or this line throws after the first five lookups have passed.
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

      return new DialogScheepvaartberichtenBinding((RelativeLayout) rootView, border, buttonOk,
          buttonbarLogin, header, hoofdcontainer, hoofdlayout, progressbar, progressiebalk, rel1,
          webview);
    }
    // Resolves the failed id to its full resource name, whose last part is id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

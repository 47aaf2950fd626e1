/*
 * Binds the views of the dialog_welkom layout to typed fields: a header, a border view, the
 * buttons button_ok and button_zeeweer in the buttonbar_login bar, and the rel1 container inside
 * the root. Callers go through inflate, which builds the layout and passes its root to bind. bind
 * checks the six looked-up ids in order and stops at the first absent one, so it never returns a
 * partial binding.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

/**
 * Holds the views of layout dialog_welkom. Instances come only from bind, so every field has been
 * checked non-null first.
 */
public final class DialogWelkomBinding implements ViewBinding {
  /**
   * The same object as hoofdlayout, since bind passes rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonZeeweer;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout rel1;

  /**
   * Two Button parameters sit next to each other. Their order must match bind's call, or buttonOk
   * and buttonZeeweer end up bound to each other's views without any compile error.
   */
  private DialogWelkomBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonOk, @NonNull Button buttonZeeweer,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdlayout, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonZeeweer = buttonZeeweer;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdlayout = hoofdlayout;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelkomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, without a parent or layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelkomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here because with true inflate would return the parent, and bind
    // would then search the wrong view; attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.dialog_welkom, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelkomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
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

      id = R.id.button_zeeweer;
      Button buttonZeeweer = ViewBindings.findChildViewById(rootView, id);
      if (buttonZeeweer == null) {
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

      // Taken from the root itself, because findChildViewById only looks below it; no id is
      // recorded, since this step can only fail with a ClassCastException.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as hoofdlayout, in the order the
      // constructor's parameters expect.
      return new DialogWelkomBinding((RelativeLayout) rootView, border, buttonOk, buttonZeeweer,
          buttonbarLogin, header, hoofdlayout, rel1);
    }
    // id holds the last value set before the break, so for a missing button_zeeweer the message
    // names button_zeeweer, even though border and button_ok were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the dialog_mailen layout, three buttons among them, to typed final fields.
 * Each inflate overload creates the tree and passes its root to bind, which checks nine child ids
 * in turn before calling the private constructor. The first id that cannot be found aborts binding
 * with a NullPointerException carrying that id's resource name. The root layout is bound twice, as
 * rootView for getRoot and as the public hoofdlayout field.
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

public final class DialogMailenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonMail;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonRecensie;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Same object as rootView, taken directly from the root in bind rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView inleiding;

  @NonNull
  public final LinearLayout rel1;

  private DialogMailenBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonMail, @NonNull Button buttonOk, @NonNull Button buttonRecensie,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView inleiding, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonMail = buttonMail;
    this.buttonOk = buttonOk;
    this.buttonRecensie = buttonRecensie;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.inleiding = inleiding;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMailenBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMailenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout's own root rather than parent. Attaching is
    // done separately below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_mailen, parent, false);
    // With attachToParent true, a null parent makes addView throw, so that pair of arguments must
    // not be combined.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMailenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If border and header were both missing, the first check already breaks with id set to
    // R.id.border, so header is never looked up or reported.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_mail;
      Button buttonMail = ViewBindings.findChildViewById(rootView, id);
      if (buttonMail == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_recensie;
      Button buttonRecensie = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecensie == null) {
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
      RelativeLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // No lookup, and so no break, for this one: a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.inleiding;
      TextView inleiding = ViewBindings.findChildViewById(rootView, id);
      if (inleiding == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed, which backs the NonNull annotations on the
      // fields.
      return new DialogMailenBinding((RelativeLayout) rootView, border, buttonMail, buttonOk,
          buttonRecensie, buttonbarLogin, header, hoofdcontainer, hoofdlayout, inleiding, rel1);
    }
    // id still holds the value that failed, because each check assigns id before its lookup and
    // breaks immediately on null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

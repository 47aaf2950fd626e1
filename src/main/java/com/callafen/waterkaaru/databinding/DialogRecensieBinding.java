/*
 * Holds typed references to the views of the dialog_recensie layout under a RelativeLayout root:
 * three Buttons, two TextViews, container layouts and a border View. Both inflate overloads build
 * the tree from R.layout.dialog_recensie and pass its root to bind. bind resolves nine ids in a
 * fixed order and hands them to the private constructor, or throws a NullPointerException naming
 * the first id it could not find. The root is also exposed as hoofdlayout, so getRoot and that
 * field return the same object.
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

public final class DialogRecensieBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView inleiding;

  @NonNull
  public final LinearLayout rel1;

  /**
   * The three Button parameters sit side by side, so their order must match the call in bind;
   * swapping two would compile yet wire the wrong button to a field.
   */
  private DialogRecensieBinding(@NonNull RelativeLayout rootView, @NonNull View border,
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
  public static DialogRecensieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecensieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a non-null parent only supplies the root's
    // LayoutParams; attachToParent true with a null parent throws NullPointerException there, and
    // a root added there stays attached if bind then throws.
    View root = inflater.inflate(R.layout.dialog_recensie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecensieBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // Lookups run in the written order and stop at the first failure: with button_mail and
    // inleiding both absent, the message names button_mail only.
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

      // hoofdlayout is the root itself, taken by cast and not by id, so it cannot trigger a break;
      // the cast throws ClassCastException if the root is not a RelativeLayout.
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

      return new DialogRecensieBinding((RelativeLayout) rootView, border, buttonMail, buttonOk,
          buttonRecensie, buttonbarLogin, header, hoofdcontainer, hoofdlayout, inleiding, rel1);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

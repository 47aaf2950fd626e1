/*
 * Gives typed access to the views of the dialog_volgenjanee layout: a header, a border view, the
 * buttons button_ok and button_appnietvolgen in the buttonbar_login bar, and rel1. inflate builds
 * the layout and hands its root to bind. bind looks up each child by id in a fixed order and calls
 * the private constructor only when all were found, so a binding never exists half-filled.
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
 * Typed handles to every view of R.layout.dialog_volgenjanee. bind either finds all of them or
 * throws, so no field is ever null.
 */
public final class DialogVolgenjaneeBinding implements ViewBinding {
  /**
   * The same object as hoofdlayout, since bind passes rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonAppnietvolgen;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout rel1;

  /**
   * buttonAppnietvolgen and buttonOk share the Button type, so their order here must match bind's
   * call, or the two would be bound to each other's views without a compile error.
   */
  private DialogVolgenjaneeBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonAppnietvolgen, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdlayout, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonAppnietvolgen = buttonAppnietvolgen;
    this.buttonOk = buttonOk;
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
  public static DialogVolgenjaneeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVolgenjaneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, because with attach true
    // inflate would return the parent and bind would search the wrong view; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_volgenjanee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVolgenjaneeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_appnietvolgen;
      Button buttonAppnietvolgen = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppnietvolgen == null) {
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

      // The root is hoofdlayout itself, so it needs no lookup; the cast throws ClassCastException
      // if the layout's root is another type.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      return new DialogVolgenjaneeBinding((RelativeLayout) rootView, border, buttonAppnietvolgen,
          buttonOk, buttonbarLogin, header, hoofdlayout, rel1);
    }
    // Example: when header is missing, id still holds R.id.header, and getResourceName yields a
    // name of the form package:id/header for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

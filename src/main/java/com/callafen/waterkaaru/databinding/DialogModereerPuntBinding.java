/*
 * Gives typed access to the views of the dialog_modereer_punt layout, including the EditText
 * commentaarveld and the annuleren and beginnen buttons. The inflate overloads build the tree and
 * pass its root to bind. bind checks each required id in turn and either builds the holder through
 * the private constructor or throws, naming the first absent view.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogModereerPuntBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button annuleren;

  @NonNull
  public final Button beginnen;

  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  /**
   * Typed as EditText, so bind throws ClassCastException if the view carrying this id is of a
   * different class.
   */
  @NonNull
  public final EditText commentaarveld;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Holds the same object as rootView; bind sets it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final TextView routeplannerKop;

  @NonNull
  public final TextView tekstLuidt;

  @NonNull
  public final TextView watkloptniet;

  private DialogModereerPuntBinding(@NonNull RelativeLayout rootView, @NonNull Button annuleren,
      @NonNull Button beginnen, @NonNull View border, @NonNull RelativeLayout buttonbarLogin,
      @NonNull EditText commentaarveld, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull LinearLayout rel1, @NonNull TextView routeplannerKop, @NonNull TextView tekstLuidt,
      @NonNull TextView watkloptniet) {
    this.rootView = rootView;
    this.annuleren = annuleren;
    this.beginnen = beginnen;
    this.border = border;
    this.buttonbarLogin = buttonbarLogin;
    this.commentaarveld = commentaarveld;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.rel1 = rel1;
    this.routeplannerKop = routeplannerKop;
    this.tekstLuidt = tekstLuidt;
    this.watkloptniet = watkloptniet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModereerPuntBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModereerPuntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent, which bind
    // requires; parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.dialog_modereer_punt, parent, false);
    // Needs a non-null parent, as addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModereerPuntBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that was not found; for
    // example, a layout without watkloptniet passes the first ten checks and reports watkloptniet.
    int id;
    missingId: {
      id = R.id.annuleren;
      Button annuleren = ViewBindings.findChildViewById(rootView, id);
      if (annuleren == null) {
        break missingId;
      }

      id = R.id.beginnen;
      Button beginnen = ViewBindings.findChildViewById(rootView, id);
      if (beginnen == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.commentaarveld;
      EditText commentaarveld = ViewBindings.findChildViewById(rootView, id);
      if (commentaarveld == null) {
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

      // Cast rather than looked up; a root of another class throws ClassCastException here, after
      // the seven lookups above have succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.routeplanner_kop;
      TextView routeplannerKop = ViewBindings.findChildViewById(rootView, id);
      if (routeplannerKop == null) {
        break missingId;
      }

      id = R.id.tekst_luidt;
      TextView tekstLuidt = ViewBindings.findChildViewById(rootView, id);
      if (tekstLuidt == null) {
        break missingId;
      }

      id = R.id.watkloptniet;
      TextView watkloptniet = ViewBindings.findChildViewById(rootView, id);
      if (watkloptniet == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; several share a type, so a swap would still
      // compile.
      return new DialogModereerPuntBinding((RelativeLayout) rootView, annuleren, beginnen, border,
          buttonbarLogin, commentaarveld, header, hoofdcontainer, hoofdlayout, rel1,
          routeplannerKop, tekstLuidt, watkloptniet);
    }
    // getResourceName gives the package:type/entry name for the failing id, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_bpr_downloaden layout, so callers do not have to
 * look up ids again. Both inflate overloads end in bind. bind searches for every required child by
 * id in a fixed order and builds the binding only if all of them are found; otherwise it throws,
 * naming the first id it could not find. The root must be a RelativeLayout and is also stored as
 * hoofdlayout, so those two always refer to the same object. The constructor is private, so the
 * static factories are the only way to get an instance, and its fields never change afterwards.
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

public final class DialogBprDownloadenBinding implements ViewBinding {
  /**
   * Holds the root of the inflated layout and is exposed only through getRoot. bind casts the
   * incoming view to RelativeLayout, so a root of any other type fails with ClassCastException.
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
  public final ImageView codeheader;

  @NonNull
  public final ScrollView eerstescrollview;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of
   * searching its children.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout tekstlayout;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView text14;

  /**
   * Arguments are positional, and header, text13 and text14 are all TextView, so swapping two of
   * them in the call would compile and quietly bind the wrong views.
   */
  private DialogBprDownloadenBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonOk, @NonNull Button buttonZeeweer,
      @NonNull RelativeLayout buttonbarLogin, @NonNull ImageView codeheader,
      @NonNull ScrollView eerstescrollview, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull LinearLayout rel1, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout tekstlayout, @NonNull TextView text13, @NonNull TextView text14) {
    this.rootView = rootView;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonZeeweer = buttonZeeweer;
    this.buttonbarLogin = buttonbarLogin;
    this.codeheader = codeheader;
    this.eerstescrollview = eerstescrollview;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.rel1 = rel1;
    this.rl1 = rl1;
    this.tekstlayout = tekstlayout;
    this.text13 = text13;
    this.text14 = text14;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBprDownloadenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBprDownloadenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. Passing the parent
    // still lets the inflater build layout params from it. When attachToParent is true, parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_bpr_downloaden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBprDownloadenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so at a break it holds exactly the id that failed. For
    // example, if border and button_ok resolve but button_zeeweer does not, the message names
    // button_zeeweer and the later views are never searched.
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

      id = R.id.codeheader;
      ImageView codeheader = ViewBindings.findChildViewById(rootView, id);
      if (codeheader == null) {
        break missingId;
      }

      id = R.id.eerstescrollview;
      ScrollView eerstescrollview = ViewBindings.findChildViewById(rootView, id);
      if (eerstescrollview == null) {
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

      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.tekstlayout;
      RelativeLayout tekstlayout = ViewBindings.findChildViewById(rootView, id);
      if (tekstlayout == null) {
        break missingId;
      }

      id = R.id.text13;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = R.id.text14;
      TextView text14 = ViewBindings.findChildViewById(rootView, id);
      if (text14 == null) {
        break missingId;
      }

      return new DialogBprDownloadenBinding((RelativeLayout) rootView, border, buttonOk,
          buttonZeeweer, buttonbarLogin, codeheader, eerstescrollview, header, hoofdcontainer,
          hoofdlayout, rel1, rl1, tekstlayout, text13, text14);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. It
    // throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

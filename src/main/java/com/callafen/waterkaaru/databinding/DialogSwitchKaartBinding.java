/*
 * Gives typed access to the views of the map-switch dialog: two buttons, three intro views and the
 * surrounding layouts. The inflate overloads inflate dialog_switch_kaart and pass the root to
 * bind. bind looks up ten child views by id in a fixed order, uses the root as hoofdlayout, and
 * fills the public final fields through the private constructor. Callers get a complete binding
 * from bind or a NullPointerException naming the first missing id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogSwitchKaartBinding implements ViewBinding {
  /**
   * The root returned by getRoot, which bind also stores as hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonOudeKaart;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView intro1;

  /**
   * An ImageView, unlike intro1 and intro3. The layout must use that class for this id, or the
   * lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView intro2;

  @NonNull
  public final TextView intro3;

  @NonNull
  public final LinearLayout rel1;

  private DialogSwitchKaartBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonOk, @NonNull Button buttonOudeKaart,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView intro1, @NonNull ImageView intro2, @NonNull TextView intro3,
      @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonOudeKaart = buttonOudeKaart;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.intro1 = intro1;
    this.intro2 = intro2;
    this.intro3 = intro3;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchKaartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchKaartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view is attached only by the branch below. That branch
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_switch_kaart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchKaartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both intro1 and intro3 are missing, intro1 is checked first and is the id reported.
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

      id = R.id.button_oude_kaart;
      Button buttonOudeKaart = ViewBindings.findChildViewById(rootView, id);
      if (buttonOudeKaart == null) {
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

      // Taken from the root by a cast, because the child search does not match the root. A root of
      // another class throws a ClassCastException here, after the first six lookups.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.intro1;
      TextView intro1 = ViewBindings.findChildViewById(rootView, id);
      if (intro1 == null) {
        break missingId;
      }

      id = R.id.intro2;
      ImageView intro2 = ViewBindings.findChildViewById(rootView, id);
      if (intro2 == null) {
        break missingId;
      }

      id = R.id.intro3;
      TextView intro3 = ViewBindings.findChildViewById(rootView, id);
      if (intro3 == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // The same root goes in as both rootView and hoofdlayout. This cast cannot fail once the one
      // above has succeeded.
      return new DialogSwitchKaartBinding((RelativeLayout) rootView, border, buttonOk,
          buttonOudeKaart, buttonbarLogin, header, hoofdcontainer, hoofdlayout, intro1, intro2,
          intro3, rel1);
    }
    // id still holds the failed lookup. Its full resource name, ending in id/entry, becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_modereren_proberen layout: a header, three
 * inleiding text views, two images, the buttonOk button and several layout containers. Both
 * inflate overloads feed the inflated root to bind. bind resolves each id in a fixed order and
 * casts the root for hoofdlayout. It then either calls the private constructor with all references
 * or throws a NullPointerException naming the first view it could not find.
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

/**
 * Instances come only from bind through the private constructor, so every final field is non-null
 * on any object a caller receives.
 */
public final class DialogModererenProberenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Refers to the same RelativeLayout that getRoot returns, taken from the root rather than found
   * by id.
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView inleidingDrie;

  @NonNull
  public final TextView inleidingTwee;

  @NonNull
  public final TextView inleidingVier;

  @NonNull
  public final ImageView materialMenuCommunity;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout tekstlayout;

  private DialogModererenProberenBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonOk, @NonNull RelativeLayout buttonbarLogin,
      @NonNull ImageView codeheader, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView inleidingDrie, @NonNull TextView inleidingTwee,
      @NonNull TextView inleidingVier, @NonNull ImageView materialMenuCommunity,
      @NonNull LinearLayout rel1, @NonNull RelativeLayout tekstlayout) {
    this.rootView = rootView;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.codeheader = codeheader;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.inleidingDrie = inleidingDrie;
    this.inleidingTwee = inleidingTwee;
    this.inleidingVier = inleidingVier;
    this.materialMenuCommunity = materialMenuCommunity;
    this.rel1 = rel1;
    this.tekstlayout = tekstlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModererenProberenBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves parent null and attach false, so the root is returned unattached and its layout
    // parameters from the layout are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModererenProberenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // needs, while parent still supplies layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_modereren_proberen, parent, false);
    // When true, parent has to be non-null, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModererenProberenBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the failed one; for
    // example, a missing rel1 is reported only after the ten checks before it have passed.
    int id;
    missingId: {
      id = R.id.border;
      // A null result means no view under rootView has this id; a view with the id but of another
      // class instead throws ClassCastException from the assignment.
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

      // The root fills hoofdlayout directly; a root that is not a RelativeLayout throws
      // ClassCastException here once the six lookups above have succeeded.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.inleiding_drie;
      TextView inleidingDrie = ViewBindings.findChildViewById(rootView, id);
      if (inleidingDrie == null) {
        break missingId;
      }

      id = R.id.inleiding_twee;
      TextView inleidingTwee = ViewBindings.findChildViewById(rootView, id);
      if (inleidingTwee == null) {
        break missingId;
      }

      id = R.id.inleiding_vier;
      TextView inleidingVier = ViewBindings.findChildViewById(rootView, id);
      if (inleidingVier == null) {
        break missingId;
      }

      id = R.id.material_menu_community;
      ImageView materialMenuCommunity = ViewBindings.findChildViewById(rootView, id);
      if (materialMenuCommunity == null) {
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

      // Reached only after all lookups succeed; the argument order must match the constructor,
      // which has several parameters of the same type.
      return new DialogModererenProberenBinding((RelativeLayout) rootView, border, buttonOk,
          buttonbarLogin, codeheader, header, hoofdcontainer, hoofdlayout, inleidingDrie,
          inleidingTwee, inleidingVier, materialMenuCommunity, rel1, tekstlayout);
    }
    // Converts the failing numeric id into its package:type/entry name so the exception message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

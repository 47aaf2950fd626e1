/*
 * Exposes the views of the dialog_download_kaart layout as typed final fields: a RelativeLayout
 * root and twelve required children, seven of them the TextViews intro1 through intro7. The two
 * inflate methods load the layout and call bind. bind can also be called directly on a root
 * inflated elsewhere. bind looks up every id in a fixed order and throws a NullPointerException
 * naming the first one that is absent, so a returned instance always has every field set.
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

public final class DialogDownloadKaartBinding implements ViewBinding {
  /**
   * The same object as hoofdlayout, because bind passes the root for both.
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

  @NonNull
  public final RelativeLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView intro1;

  @NonNull
  public final TextView intro2;

  @NonNull
  public final TextView intro3;

  @NonNull
  public final TextView intro4;

  @NonNull
  public final TextView intro5;

  @NonNull
  public final TextView intro6;

  @NonNull
  public final TextView intro7;

  @NonNull
  public final LinearLayout rel1;

  /**
   * Only bind constructs this, after all twelve lookups have succeeded.
   */
  private DialogDownloadKaartBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonOk, @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView intro1, @NonNull TextView intro2, @NonNull TextView intro3,
      @NonNull TextView intro4, @NonNull TextView intro5, @NonNull TextView intro6,
      @NonNull TextView intro7, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.intro1 = intro1;
    this.intro2 = intro2;
    this.intro3 = intro3;
    this.intro4 = intro4;
    this.intro5 = intro5;
    this.intro6 = intro6;
    this.intro7 = intro7;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadKaartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller decides where the root goes and supplies
    // its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadKaartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root even when parent is given. This is why
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_download_kaart, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path, so a null parent is allowed only when
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadKaartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress. If intro1 through intro4 resolve but intro5 does not, the
    // break leaves id as R.id.intro5, and the message names intro5 and no later view.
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
      RelativeLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // Not a lookup: the root is reused as hoofdlayout. A non-RelativeLayout root throws
      // ClassCastException here, before any intro view is checked.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.intro1;
      // Each intro lookup casts to TextView on assignment, so a view of another type under one of
      // these ids throws ClassCastException rather than the missing-view exception.
      TextView intro1 = ViewBindings.findChildViewById(rootView, id);
      if (intro1 == null) {
        break missingId;
      }

      id = R.id.intro2;
      TextView intro2 = ViewBindings.findChildViewById(rootView, id);
      if (intro2 == null) {
        break missingId;
      }

      id = R.id.intro3;
      TextView intro3 = ViewBindings.findChildViewById(rootView, id);
      if (intro3 == null) {
        break missingId;
      }

      id = R.id.intro4;
      TextView intro4 = ViewBindings.findChildViewById(rootView, id);
      if (intro4 == null) {
        break missingId;
      }

      id = R.id.intro5;
      TextView intro5 = ViewBindings.findChildViewById(rootView, id);
      if (intro5 == null) {
        break missingId;
      }

      id = R.id.intro6;
      TextView intro6 = ViewBindings.findChildViewById(rootView, id);
      if (intro6 == null) {
        break missingId;
      }

      id = R.id.intro7;
      TextView intro7 = ViewBindings.findChildViewById(rootView, id);
      if (intro7 == null) {
        break missingId;
      }

      id = R.id.rel1;
      // rel1 is checked last, so it is reported only when every other view is present.
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // Reached only when border, the button views, header, hoofdcontainer, all seven intro views
      // and rel1 were found. The root cast repeats the one already done for hoofdlayout.
      return new DialogDownloadKaartBinding((RelativeLayout) rootView, border, buttonOk,
          buttonbarLogin, header, hoofdcontainer, hoofdlayout, intro1, intro2, intro3, intro4,
          intro5, intro6, intro7, rel1);
    }
    // The numeric id of the failed lookup is turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

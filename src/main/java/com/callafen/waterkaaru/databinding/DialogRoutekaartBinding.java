/*
 * Holds typed references to the views of the dialog_routekaart layout under a RelativeLayout root:
 * two Buttons, a TextView, a border View and several container layouts, among them mapcontainer.
 * inflate builds the tree from R.layout.dialog_routekaart and passes its root to bind. bind
 * resolves eight ids in order and builds the object through the private constructor, or throws a
 * NullPointerException naming the first missing id.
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

public final class DialogRoutekaartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonDownload;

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
  public final RelativeLayout mapcontainer;

  @NonNull
  public final LinearLayout rel1;

  /**
   * buttonbarLogin, hoofdcontainer, hoofdlayout and mapcontainer are all RelativeLayout
   * parameters, so a reordered argument in the bind call would compile and bind the wrong
   * container; keep the order in step with bind.
   */
  private DialogRoutekaartBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonDownload, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull RelativeLayout mapcontainer, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonDownload = buttonDownload;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.mapcontainer = mapcontainer;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoutekaartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoutekaartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_routekaart, parent, false);
    // Precondition: true needs a non-null parent, or addView throws NullPointerException; the root
    // is attached before bind, so a bind failure leaves it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoutekaartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // The first failing lookup ends the block and later ids are never checked: with both
    // button_download and rel1 absent, only button_download is reported.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_download;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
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

      // The root is hoofdlayout itself, so it is cast rather than looked up and never sets id.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.mapcontainer;
      RelativeLayout mapcontainer = ViewBindings.findChildViewById(rootView, id);
      if (mapcontainer == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      return new DialogRoutekaartBinding((RelativeLayout) rootView, border, buttonDownload,
          buttonOk, buttonbarLogin, header, hoofdcontainer, hoofdlayout, mapcontainer, rel1);
    }
    // getResourceName yields the package:type/entry form of the last id tried, such as a name
    // ending in id/mapcontainer when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

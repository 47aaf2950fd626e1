/*
 * Binds the dialog_community_toevoegen layout, a RelativeLayout root holding eight required child
 * views, to typed public fields. The inflate overloads inflate the layout and then call bind,
 * which checks each id in turn. bind either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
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

public final class DialogCommunityToevoegenBinding implements ViewBinding {
  /**
   * Holds the same instance that bind also stores in hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button annuleren;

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
  public final LinearLayout rel1;

  @NonNull
  public final TextView routeplannerTxt;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private DialogCommunityToevoegenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button annuleren, @NonNull View border, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull LinearLayout rel1, @NonNull TextView routeplannerTxt) {
    this.rootView = rootView;
    this.annuleren = annuleren;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.rel1 = rel1;
    this.routeplannerTxt = routeplannerTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityToevoegenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityToevoegenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning parent, so bind receives the inflated
    // layout root. Attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.dialog_community_toevoegen, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityToevoegenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in declaration order. If routeplanner_txt were the only absent view, the
    // seven earlier checks would pass and id would still hold R.id.routeplanner_txt at the throw.
    missingId: {
      id = R.id.annuleren;
      Button annuleren = ViewBindings.findChildViewById(rootView, id);
      if (annuleren == null) {
        break missingId;
      }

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
      // Field types follow this layout, so hoofdcontainer is a RelativeLayout here. A view of
      // another type under this id throws ClassCastException.
      RelativeLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id keeps its previous value and a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.routeplanner_txt;
      TextView routeplannerTxt = ViewBindings.findChildViewById(rootView, id);
      if (routeplannerTxt == null) {
        break missingId;
      }

      // The root cast here cannot fail, because the same cast already succeeded for hoofdlayout.
      return new DialogCommunityToevoegenBinding((RelativeLayout) rootView, annuleren, border,
          buttonOk, buttonbarLogin, header, hoofdcontainer, hoofdlayout, rel1, routeplannerTxt);
    }
    // Converts the failing id into its resource name, so the exception text identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

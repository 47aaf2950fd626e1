/*
 * Wraps the dialog_debug layout so its RelativeLayout root and nine required child views are
 * reachable through typed final fields. Callers inflate through either inflate overload or pass an
 * inflated root to bind. bind fills each field only after confirming the view exists, and it
 * reports the first missing id by name in a NullPointerException. The ImageView codeheader and the
 * RelativeLayout tekstlayout are the views particular to this layout.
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

public final class DialogDebugBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in hoofdlayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bedankttext;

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

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout tekstlayout;

  /**
   * Private and reached only from bind, so every field holds a view that was found.
   */
  private DialogDebugBinding(@NonNull RelativeLayout rootView, @NonNull TextView bedankttext,
      @NonNull View border, @NonNull Button buttonOk, @NonNull RelativeLayout buttonbarLogin,
      @NonNull ImageView codeheader, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull LinearLayout rel1, @NonNull RelativeLayout tekstlayout) {
    this.rootView = rootView;
    this.bedankttext = bedankttext;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.codeheader = codeheader;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.rel1 = rel1;
    this.tekstlayout = tekstlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The inflated root therefore has no layout
    // parameters from any parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here means the result is always the layout root, even when parent is
    // given. The given parent still shapes the layout parameters the inflater creates.
    View root = inflater.inflate(R.layout.dialog_debug, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check writes id first. For instance, if codeheader is absent, the first four lookups
    // pass and the break leaves id equal to R.id.codeheader for the message.
    missingId: {
      id = R.id.bedankttext;
      TextView bedankttext = ViewBindings.findChildViewById(rootView, id);
      if (bedankttext == null) {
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

      id = R.id.codeheader;
      // The generic lookup casts to ImageView at this assignment, so a view of another type under
      // codeheader throws ClassCastException instead of breaking.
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

      // This field is the root itself rather than a looked-up child, so no id is recorded and a
      // root of another type fails at this cast.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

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

      // Runs only when all nine lookups found their views.
      return new DialogDebugBinding((RelativeLayout) rootView, bedankttext, border, buttonOk,
          buttonbarLogin, codeheader, header, hoofdcontainer, hoofdlayout, rel1, tekstlayout);
    }
    // The name from getResourceName includes package and type, which makes the missing view easy
    // to locate in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

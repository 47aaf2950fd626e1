/*
 * Binds the views of the dialog_zeeweer layout: besides the header, border and the buttons
 * button_ok and button_zeeweer, it holds hoofdcontainer and the progressiebalk layout. inflate
 * creates the view tree and passes its root to bind. bind finds eight children by id in a fixed
 * order and builds the binding only when all of them exist; otherwise it throws a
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

/**
 * View references for the dialog_zeeweer layout. Each field is non-null once an instance exists.
 * The weather values inside hoofdcontainer are not fields; DialogZeeweer finds them by id.
 */
public final class DialogZeeweerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same view in hoofdlayout as well.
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
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final LinearLayout rel1;

  private DialogZeeweerBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonOk, @NonNull Button buttonZeeweer,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull LinearLayout progressiebalk, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonZeeweer = buttonZeeweer;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.progressiebalk = progressiebalk;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZeeweerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZeeweerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is wanted, because with attach true inflate returns
    // the parent instead of the layout root that bind needs. The parent is then added to by hand
    // below and must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_zeeweer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZeeweerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A labelled block takes the place of nested ifs: any missing view breaks out to the throw
    // below, while the path where every view is found returns from inside the block. The code
    // after the block therefore runs only on failure.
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

      // The root is hoofdlayout itself; findChildViewById only searches below it.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.progressiebalk;
      LinearLayout progressiebalk = ViewBindings.findChildViewById(rootView, id);
      if (progressiebalk == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters. buttonOk and buttonZeeweer
      // share a type, as do hoofdcontainer and hoofdlayout, so a swap would still compile and bind
      // the wrong views.
      return new DialogZeeweerBinding((RelativeLayout) rootView, border, buttonOk, buttonZeeweer,
          buttonbarLogin, header, hoofdcontainer, hoofdlayout, progressiebalk, rel1);
    }
    // For example, if progressiebalk is absent, id still holds R.id.progressiebalk, and the
    // message ends with its resource name in the form package:id/progressiebalk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

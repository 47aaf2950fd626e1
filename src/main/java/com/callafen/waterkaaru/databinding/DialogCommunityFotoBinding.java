/*
 * Gives typed access to the views of the dialog_community_foto layout through public final fields,
 * so callers avoid repeated id lookups. Both inflate methods end in bind, and a root that is
 * already inflated can go to bind directly. bind resolves the eleven child ids in a fixed order
 * and builds the object only when every one is found. Otherwise it throws with the resource name
 * of the first id that failed. The root must be a RelativeLayout, and it is exposed both through
 * getRoot and as hoofdlayout.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogCommunityFotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonModereren;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final LinearLayout rel1;

  @NonNull
  public final RelativeLayout sublayout;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every
   * argument.
   */
  private DialogCommunityFotoBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonModereren, @NonNull Button buttonOk,
      @NonNull RelativeLayout buttonbarLogin, @NonNull TextView header,
      @NonNull LinearLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout progressiebalk,
      @NonNull LinearLayout rel1, @NonNull RelativeLayout sublayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.border = border;
    this.buttonModereren = buttonModereren;
    this.buttonOk = buttonOk;
    this.buttonbarLogin = buttonbarLogin;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.progressbar = progressbar;
    this.progressiebalk = progressiebalk;
    this.rel1 = rel1;
    this.sublayout = sublayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityFotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout parameters from, so the
    // caller must supply them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout parameters for that parent without
    // attaching. Inflating with true would return parent instead of the layout root, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.dialog_community_foto, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityFotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed. For
    // example, if border and button_modereren resolve but button_ok does not, the throw below
    // reports button_ok.
    missingId: {
      id = R.id.border;
      // findChildViewById is generic, so a view found under this id but of another type fails with
      // ClassCastException at the assignment, not with the missing-view message.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_modereren;
      Button buttonModereren = ViewBindings.findChildViewById(rootView, id);
      if (buttonModereren == null) {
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
      LinearLayout hoofdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (hoofdcontainer == null) {
        break missingId;
      }

      // No lookup and no id update here: hoofdlayout is the root itself. A root of another type
      // fails at this cast with ClassCastException.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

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

      id = R.id.sublayout;
      RelativeLayout sublayout = ViewBindings.findChildViewById(rootView, id);
      if (sublayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new DialogCommunityFotoBinding((RelativeLayout) rootView, border, buttonModereren,
          buttonOk, buttonbarLogin, header, hoofdcontainer, hoofdlayout, progressbar,
          progressiebalk, rel1, sublayout, webview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The local may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

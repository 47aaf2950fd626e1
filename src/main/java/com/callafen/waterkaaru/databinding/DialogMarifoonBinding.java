/*
 * Binds the views of the dialog_marifoon layout to typed final fields: a row of six btn buttons
 * inside a horizontal scroller, an OK button, a scrolling content container and a progress bar
 * with its enclosing layout. Each inflate overload inflates the layout and hands the root to bind.
 * bind looks up fifteen child ids in a fixed order and builds the binding only when every one is
 * present. Otherwise it throws a NullPointerException that names the first absent id. Instances
 * hold only these references and do no view logic of their own.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class DialogMarifoonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout breedtebepaler;

  @NonNull
  public final Button btnDe;

  @NonNull
  public final Button btnKust;

  @NonNull
  public final Button btnMed;

  @NonNull
  public final Button btnNl;

  @NonNull
  public final Button btnUk;

  @NonNull
  public final Button btnUkZee;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView header;

  /**
   * Set from the root view itself in bind, so it is always the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final HorizontalScrollView scrollButtons;

  /**
   * Private, so an instance can only come from bind, which checks every child for null before this
   * call.
   */
  private DialogMarifoonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout breedtebepaler, @NonNull Button btnDe, @NonNull Button btnKust,
      @NonNull Button btnMed, @NonNull Button btnNl, @NonNull Button btnUk,
      @NonNull Button btnUkZee, @NonNull Button buttonOk, @NonNull LinearLayout buttonbar,
      @NonNull ScrollView contentScroll, @NonNull TextView header,
      @NonNull RelativeLayout hoofdlayout, @NonNull LinearLayout llContentContainer,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout progressiebalk,
      @NonNull HorizontalScrollView scrollButtons) {
    this.rootView = rootView;
    this.breedtebepaler = breedtebepaler;
    this.btnDe = btnDe;
    this.btnKust = btnKust;
    this.btnMed = btnMed;
    this.btnNl = btnNl;
    this.btnUk = btnUk;
    this.btnUkZee = btnUkZee;
    this.buttonOk = buttonOk;
    this.buttonbar = buttonbar;
    this.contentScroll = contentScroll;
    this.header = header;
    this.hoofdlayout = hoofdlayout;
    this.llContentContainer = llContentContainer;
    this.progressbar = progressbar;
    this.progressiebalk = progressiebalk;
    this.scrollButtons = scrollButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarifoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarifoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, since true would make LayoutInflater return parent rather
    // than the dialog's own root and bind would then search the wrong tree. Supplying parent still
    // lets the root receive layout params for that container.
    View root = inflater.inflate(R.layout.dialog_marifoon, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true; addView is called on
    // it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarifoonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks follow field-name order. If btnMed and progressbar were both absent, id is
    // R.id.btn_med when the block is left, and the later lookups never run.
    missingId: {
      id = R.id.breedtebepaler;
      RelativeLayout breedtebepaler = ViewBindings.findChildViewById(rootView, id);
      if (breedtebepaler == null) {
        break missingId;
      }

      id = R.id.btn_de;
      Button btnDe = ViewBindings.findChildViewById(rootView, id);
      if (btnDe == null) {
        break missingId;
      }

      id = R.id.btn_kust;
      Button btnKust = ViewBindings.findChildViewById(rootView, id);
      if (btnKust == null) {
        break missingId;
      }

      id = R.id.btn_med;
      Button btnMed = ViewBindings.findChildViewById(rootView, id);
      if (btnMed == null) {
        break missingId;
      }

      id = R.id.btn_nl;
      Button btnNl = ViewBindings.findChildViewById(rootView, id);
      if (btnNl == null) {
        break missingId;
      }

      id = R.id.btn_uk;
      Button btnUk = ViewBindings.findChildViewById(rootView, id);
      if (btnUk == null) {
        break missingId;
      }

      id = R.id.btn_uk_zee;
      Button btnUkZee = ViewBindings.findChildViewById(rootView, id);
      if (btnUkZee == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonbar;
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is taken by cast instead of by id, so a layout whose root is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view message.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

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

      id = R.id.scroll_buttons;
      HorizontalScrollView scrollButtons = ViewBindings.findChildViewById(rootView, id);
      if (scrollButtons == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view, so none of the constructor
      // arguments is null.
      return new DialogMarifoonBinding((RelativeLayout) rootView, breedtebepaler, btnDe, btnKust,
          btnMed, btnNl, btnUk, btnUkZee, buttonOk, buttonbar, contentScroll, header, hoofdlayout,
          llContentContainer, progressbar, progressiebalk, scrollButtons);
    }
    // Reached only by a break. id is the last value assigned, which is exactly the failed lookup,
    // and getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause; a layout missing one of these views fails at
    // the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

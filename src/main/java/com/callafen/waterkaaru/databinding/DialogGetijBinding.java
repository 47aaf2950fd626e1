/*
 * Gives typed access to the views of the dialog_getij layout: several text views, a LineChart
 * inside its own container, two progress bars, and two buttons, button_ok and button_zeeweer.
 * Callers get an instance through inflate or bind. bind finds every child by ID in a fixed
 * sequence and throws NullPointerException naming the first absent ID, so no field is null once
 * construction succeeds. The root is kept both as the private root and as hoofdlayout.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.callafen.waterkaaru.R;

public final class DialogGetijBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to hoofdlayout, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Capitalised to match the layout ID R.id.Verwachting that bind looks up.
   */
  @NonNull
  public final TextView Verwachting;

  @NonNull
  public final TextView aanvullendeGegevens;

  @NonNull
  public final TextView actueel;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonZeeweer;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  /**
   * Chart view from the imported charting library; the view bind finds under chart1 is cast to
   * LineChart, so a different view type under that ID throws ClassCastException during bind.
   */
  @NonNull
  public final LineChart chart1;

  @NonNull
  public final RelativeLayout curvecontainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  @NonNull
  public final RelativeLayout hoofdlayout;

  /**
   * Both progressbar and progressbarklein must be present for bind to succeed; neither is
   * optional.
   */
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarklein;

  @NonNull
  public final LinearLayout progressiebalk;

  @NonNull
  public final LinearLayout rel1;

  /**
   * Private: instances come only from bind, after all sixteen views have been resolved.
   */
  private DialogGetijBinding(@NonNull RelativeLayout rootView, @NonNull TextView Verwachting,
      @NonNull TextView aanvullendeGegevens, @NonNull TextView actueel, @NonNull View border,
      @NonNull Button buttonOk, @NonNull Button buttonZeeweer,
      @NonNull RelativeLayout buttonbarLogin, @NonNull LineChart chart1,
      @NonNull RelativeLayout curvecontainer, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull ProgressBar progressbar, @NonNull ProgressBar progressbarklein,
      @NonNull LinearLayout progressiebalk, @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.Verwachting = Verwachting;
    this.aanvullendeGegevens = aanvullendeGegevens;
    this.actueel = actueel;
    this.border = border;
    this.buttonOk = buttonOk;
    this.buttonZeeweer = buttonZeeweer;
    this.buttonbarLogin = buttonbarLogin;
    this.chart1 = chart1;
    this.curvecontainer = curvecontainer;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.progressbar = progressbar;
    this.progressbarklein = progressbarklein;
    this.progressiebalk = progressiebalk;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where getRoot() goes.
   */
  @NonNull
  public static DialogGetijBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is only allowed with attachToParent false; true would reach parent.addView with
   * null.
   */
  @NonNull
  public static DialogGetijBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_getij, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up fifteen IDs, from Verwachting through rel1, and takes hoofdlayout from the root. If
   * both chart1 and rel1 are missing, the message names chart1, because chart1 is checked earlier.
   */
  @NonNull
  public static DialogGetijBinding bind(@NonNull View rootView) {
    // The ID of the current lookup; it stays set when the labelled block is left, and the error
    // message is built from it.
    int id;
    missingId: {
      id = R.id.Verwachting;
      TextView Verwachting = ViewBindings.findChildViewById(rootView, id);
      if (Verwachting == null) {
        break missingId;
      }

      id = R.id.aanvullende_gegevens;
      TextView aanvullendeGegevens = ViewBindings.findChildViewById(rootView, id);
      if (aanvullendeGegevens == null) {
        break missingId;
      }

      id = R.id.actueel;
      TextView actueel = ViewBindings.findChildViewById(rootView, id);
      if (actueel == null) {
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

      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.curvecontainer;
      RelativeLayout curvecontainer = ViewBindings.findChildViewById(rootView, id);
      if (curvecontainer == null) {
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

      // No lookup: the root is cast directly, and this throws ClassCastException for a root that
      // is not a RelativeLayout, after the eleven lookups above have passed.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarklein;
      ProgressBar progressbarklein = ViewBindings.findChildViewById(rootView, id);
      if (progressbarklein == null) {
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

      // Reached only when every lookup returned a view; the root is cast again for the private
      // root field.
      return new DialogGetijBinding((RelativeLayout) rootView, Verwachting, aanvullendeGegevens,
          actueel, border, buttonOk, buttonZeeweer, buttonbarLogin, chart1, curvecontainer, header,
          hoofdcontainer, hoofdlayout, progressbar, progressbarklein, progressiebalk, rel1);
    }
    // Converts the failing ID into its full resource name; for example, a missing progressbarklein
    // yields a message ending in ":id/progressbarklein".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

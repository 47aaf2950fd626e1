/*
 * Inflates or wraps the dialog_kaart_downloader layout and exposes its views as typed final
 * fields. Either inflate overload inflates the layout and hands the root to bind, which resolves
 * each required child by id in a fixed order; the first one missing stops the search and is
 * reported by name in a NullPointerException. The root itself has to be a RelativeLayout and is
 * returned both by getRoot and as hoofdlayout.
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

public final class DialogKaartDownloaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonCleanCache;

  @NonNull
  public final RelativeLayout buttonbarLogin;

  @NonNull
  public final LinearLayout cacheArchivalSection;

  @NonNull
  public final TextView cacheEstimate;

  @NonNull
  public final Button executeJob;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout hoofdcontainer;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout hoofdlayout;

  @NonNull
  public final TextView ingenomenSysteemgeheugen;

  @NonNull
  public final TextView omvangSysteemgeheugen;

  @NonNull
  public final LinearLayout rel1;

  /**
   * Only bind calls this, after confirming that all thirteen views exist.
   */
  private DialogKaartDownloaderBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button buttonCancel, @NonNull Button buttonCleanCache,
      @NonNull RelativeLayout buttonbarLogin, @NonNull LinearLayout cacheArchivalSection,
      @NonNull TextView cacheEstimate, @NonNull Button executeJob, @NonNull TextView header,
      @NonNull RelativeLayout hoofdcontainer, @NonNull RelativeLayout hoofdlayout,
      @NonNull TextView ingenomenSysteemgeheugen, @NonNull TextView omvangSysteemgeheugen,
      @NonNull LinearLayout rel1) {
    this.rootView = rootView;
    this.border = border;
    this.buttonCancel = buttonCancel;
    this.buttonCleanCache = buttonCleanCache;
    this.buttonbarLogin = buttonbarLogin;
    this.cacheArchivalSection = cacheArchivalSection;
    this.cacheEstimate = cacheEstimate;
    this.executeJob = executeJob;
    this.header = header;
    this.hoofdcontainer = hoofdcontainer;
    this.hoofdlayout = hoofdlayout;
    this.ingenomenSysteemgeheugen = ingenomenSysteemgeheugen;
    this.omvangSysteemgeheugen = omvangSysteemgeheugen;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaartDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes of the XML root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaartDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params are created; attaching is done by hand
    // below, because attaching here would make inflate return the parent instead of the root that
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_kaart_downloader, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaartDownloaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; its id is reported below.
    int id;
    // id is updated before every lookup, so after a break it names exactly the view that failed;
    // views later in the order are never checked.
    missingId: {
      id = R.id.border;
      // A view with this id but a different class would throw ClassCastException here, since the
      // result is cast to the variable's type.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_clean_cache;
      Button buttonCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (buttonCleanCache == null) {
        break missingId;
      }

      id = R.id.buttonbar_login;
      RelativeLayout buttonbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonbarLogin == null) {
        break missingId;
      }

      id = R.id.cache_archival_section;
      LinearLayout cacheArchivalSection = ViewBindings.findChildViewById(rootView, id);
      if (cacheArchivalSection == null) {
        break missingId;
      }

      id = R.id.cache_estimate;
      TextView cacheEstimate = ViewBindings.findChildViewById(rootView, id);
      if (cacheEstimate == null) {
        break missingId;
      }

      id = R.id.executeJob;
      Button executeJob = ViewBindings.findChildViewById(rootView, id);
      if (executeJob == null) {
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

      // The root is taken directly because the id lookups only search below it; a
      // non-RelativeLayout root throws ClassCastException here, after the nine lookups above have
      // passed.
      RelativeLayout hoofdlayout = (RelativeLayout) rootView;

      id = R.id.ingenomen_systeemgeheugen;
      TextView ingenomenSysteemgeheugen = ViewBindings.findChildViewById(rootView, id);
      if (ingenomenSysteemgeheugen == null) {
        break missingId;
      }

      id = R.id.omvang_systeemgeheugen;
      TextView omvangSysteemgeheugen = ViewBindings.findChildViewById(rootView, id);
      if (omvangSysteemgeheugen == null) {
        break missingId;
      }

      id = R.id.rel1;
      LinearLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      // Only reached once every required view was found, so no constructor argument is null.
      return new DialogKaartDownloaderBinding((RelativeLayout) rootView, border, buttonCancel,
          buttonCleanCache, buttonbarLogin, cacheArchivalSection, cacheEstimate, executeJob, header,
          hoofdcontainer, hoofdlayout, ingenomenSysteemgeheugen, omvangSysteemgeheugen, rel1);
    }
    // Turns the int id into a readable package:type/name string, for example
    // com.callafen.waterkaaru:id/cache_estimate when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a binding is never returned with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the infowindow_klein layout. The inflate overloads inflate
 * that layout and hand the root to bind; bind checks for six required children in a fixed order
 * and only then calls the private constructor. All fields are final, so a binding always refers to
 * the one view tree it was built from.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callafen.waterkaaru.R;

public final class InfowindowKleinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bubbleDescription;

  @NonNull
  public final ImageView bubbleImage;

  @NonNull
  public final ImageView bubbleImageTwee;

  @NonNull
  public final TextView bubbleSubdescription;

  @NonNull
  public final TextView bubbleTitle;

  @NonNull
  public final RelativeLayout hoofdlayout;

  private InfowindowKleinBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bubbleDescription, @NonNull ImageView bubbleImage,
      @NonNull ImageView bubbleImageTwee, @NonNull TextView bubbleSubdescription,
      @NonNull TextView bubbleTitle, @NonNull RelativeLayout hoofdlayout) {
    this.rootView = rootView;
    this.bubbleDescription = bubbleDescription;
    this.bubbleImage = bubbleImage;
    this.bubbleImageTwee = bubbleImageTwee;
    this.bubbleSubdescription = bubbleSubdescription;
    this.bubbleTitle = bubbleTitle;
    this.hoofdlayout = hoofdlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfowindowKleinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfowindowKleinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by the addView below only when asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.infowindow_klein, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfowindowKleinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the last id tried, so breaking out of this block lets the code after it name
    // the missing view. If bubble_description is absent, no other lookup runs.
    missingId: {
      id = R.id.bubble_description;
      TextView bubbleDescription = ViewBindings.findChildViewById(rootView, id);
      if (bubbleDescription == null) {
        break missingId;
      }

      id = R.id.bubble_image;
      ImageView bubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = R.id.bubble_image_twee;
      ImageView bubbleImageTwee = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImageTwee == null) {
        break missingId;
      }

      id = R.id.bubble_subdescription;
      TextView bubbleSubdescription = ViewBindings.findChildViewById(rootView, id);
      if (bubbleSubdescription == null) {
        break missingId;
      }

      id = R.id.bubble_title;
      TextView bubbleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTitle == null) {
        break missingId;
      }

      id = R.id.hoofdlayout;
      RelativeLayout hoofdlayout = ViewBindings.findChildViewById(rootView, id);
      if (hoofdlayout == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new InfowindowKleinBinding((LinearLayout) rootView, bubbleDescription, bubbleImage,
          bubbleImageTwee, bubbleSubdescription, bubbleTitle, hoofdlayout);
    }
    // getResourceName turns the int id into a name such as package:id/hoofdlayout for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

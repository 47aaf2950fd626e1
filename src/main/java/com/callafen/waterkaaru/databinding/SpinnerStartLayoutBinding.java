/*
 * Binds spinner_start_layout, whose root is a single TextView. The binding only wraps that root,
 * so getRoot is the one way to reach it, and inflate passes the freshly inflated view to bind.
 */
package com.callafen.waterkaaru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callafen.waterkaaru.R;

public final class SpinnerStartLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerStartLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters but attached only below, and only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.spinner_start_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerStartLayoutBinding bind(@NonNull View rootView) {
    // bind does no child lookups. It rejects a null root with a NullPointerException naming
    // rootView, and relies on the cast to reject a root that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerStartLayoutBinding((TextView) rootView);
  }
}

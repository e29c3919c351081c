/*
 * Binds the activity_usb_accessory layout, whose root is a LinearLayout, to typed fields for its
 * button, progress bar and two text views. Both inflate overloads inflate the layout and pass its
 * root to bind. bind checks the four IDs in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ActivityUsbAccessoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvStatus;

  private ActivityUsbAccessoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSend,
      @NonNull ProgressBar progressBar, @NonNull TextView tvData, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.progressBar = progressBar;
    this.tvData = tvData;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root rather than the parent; attaching is
    // left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_usb_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbAccessoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another view type throws
      // a ClassCastException here even when all four IDs were found.
      return new ActivityUsbAccessoryBinding((LinearLayout) rootView, btnSend, progressBar, tvData,
          tvStatus);
    }
    // Example: with btnSend and progressBar present but tvData absent, id holds R.id.tvData and
    // the message ends with id/tvData; tvStatus is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps typed references to the root LinearLayout and the two TextViews of the item_html_page_row
 * layout, so row code can use tvHtmlFileName and tvHtmlFileDetails without searching by id. Both
 * inflate overloads end in bind, which finds each child by id and throws if one is absent.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ItemHtmlPageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHtmlFileDetails;

  @NonNull
  public final TextView tvHtmlFileName;

  private ItemHtmlPageRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHtmlFileDetails, @NonNull TextView tvHtmlFileName) {
    this.rootView = rootView;
    this.tvHtmlFileDetails = tvHtmlFileDetails;
    this.tvHtmlFileName = tvHtmlFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHtmlPageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params from the inflater and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHtmlPageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // shapes its LayoutParams. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_html_page_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHtmlPageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHtmlFileDetails;
      TextView tvHtmlFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHtmlFileDetails == null) {
        break missingId;
      }

      id = R.id.tvHtmlFileName;
      TextView tvHtmlFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvHtmlFileName == null) {
        break missingId;
      }

      return new ItemHtmlPageRowBinding((LinearLayout) rootView, tvHtmlFileDetails, tvHtmlFileName);
    }
    // id is set before each search, so this names the first missing view. For example, if only the
    // details view was found, the message names tvHtmlFileName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one item_catalog_media card: a thumbnail image, a video indicator row, and text views for
 * file info and file name. Callers inflate it per item, or bind an already inflated card. bind
 * fetches the four children below the CardView root and passes them to the private constructor, so
 * each field is non-null once an instance exists. getRoot returns the card for use as the item's
 * view.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ItemCatalogMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMediaThumbnail;

  /**
   * Typed as LinearLayout, so bind requires that class at this id; other classes fail the typed
   * assignment.
   */
  @NonNull
  public final LinearLayout llVideoIndicator;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  /**
   * tvFileInfo and tvFileName are adjacent TextView parameters, so swapping them in bind's call
   * would compile yet show each text in the other's place.
   */
  private ItemCatalogMediaBinding(@NonNull CardView rootView, @NonNull ImageView ivMediaThumbnail,
      @NonNull LinearLayout llVideoIndicator, @NonNull TextView tvFileInfo,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivMediaThumbnail = ivMediaThumbnail;
    this.llVideoIndicator = llVideoIndicator;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater, so the returned root is always the card and bind
    // can cast it.
    View root = inflater.inflate(R.layout.item_catalog_media, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogMediaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookup order is thumbnail, indicator, info, name, and the first one missing is the one
    // reported.
    missingId: {
      id = R.id.ivMediaThumbnail;
      ImageView ivMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaThumbnail == null) {
        break missingId;
      }

      id = R.id.llVideoIndicator;
      LinearLayout llVideoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llVideoIndicator == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      return new ItemCatalogMediaBinding((CardView) rootView, ivMediaThumbnail, llVideoIndicator,
          tvFileInfo, tvFileName);
    }
    // Example: a card lacking tvFileInfo breaks out on the third check, so the message names
    // id/tvFileInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

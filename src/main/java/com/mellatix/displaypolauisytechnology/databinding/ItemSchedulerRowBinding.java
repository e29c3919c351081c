/*
 * Gives typed access to the eight TextViews of an item_scheduler_row layout under its root
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind looks up every
 * child in a fixed order and either constructs the binding or throws naming the first absent id.
 * The fields are final and set once in the private constructor, so a binding keeps pointing at the
 * views it was built from.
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

public final class ItemSchedulerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActiveStatus;

  @NonNull
  public final TextView tvCatalogId;

  @NonNull
  public final TextView tvCatalogInfo;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvIds;

  @NonNull
  public final TextView tvSchedulerName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStructureInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemSchedulerRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActiveStatus, @NonNull TextView tvCatalogId,
      @NonNull TextView tvCatalogInfo, @NonNull TextView tvEndTime, @NonNull TextView tvIds,
      @NonNull TextView tvSchedulerName, @NonNull TextView tvStartTime,
      @NonNull TextView tvStructureInfo) {
    this.rootView = rootView;
    this.tvActiveStatus = tvActiveStatus;
    this.tvCatalogId = tvCatalogId;
    this.tvCatalogInfo = tvCatalogInfo;
    this.tvEndTime = tvEndTime;
    this.tvIds = tvIds;
    this.tvSchedulerName = tvSchedulerName;
    this.tvStartTime = tvStartTime;
    this.tvStructureInfo = tvStructureInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchedulerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for the root, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchedulerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through the explicit addView below.
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_scheduler_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchedulerRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and reaches the
    // throw with id still set to the view that was not found.
    missingId: {
      id = R.id.tvActiveStatus;
      TextView tvActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveStatus == null) {
        break missingId;
      }

      id = R.id.tvCatalogId;
      TextView tvCatalogId = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogId == null) {
        break missingId;
      }

      id = R.id.tvCatalogInfo;
      TextView tvCatalogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogInfo == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvIds;
      TextView tvIds = ViewBindings.findChildViewById(rootView, id);
      if (tvIds == null) {
        break missingId;
      }

      id = R.id.tvSchedulerName;
      TextView tvSchedulerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerName == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStructureInfo;
      TextView tvStructureInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStructureInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root passed to bind raises
      // ClassCastException.
      return new ItemSchedulerRowBinding((LinearLayout) rootView, tvActiveStatus, tvCatalogId,
          tvCatalogInfo, tvEndTime, tvIds, tvSchedulerName, tvStartTime, tvStructureInfo);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so a missing
    // tvEndTime yields a message ending in id/tvEndTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

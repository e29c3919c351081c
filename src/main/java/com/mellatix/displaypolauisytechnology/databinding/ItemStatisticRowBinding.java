/*
 * Binds the item_statistic_row layout. Its root is a HorizontalScrollView, with a LinearLayout row
 * container and ten TextViews beneath it: catalog and scheduler names, id, create, start and end
 * dates, cycle and interrupt counts, interrupt time and total running time. Both inflate overloads
 * produce a root view and pass it to bind. bind resolves each child by id in declaration order and
 * stops at the first one missing.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ItemStatisticRowBinding implements ViewBinding {
  /**
   * getRoot returns this scrolling wrapper, not the row itself, so adding getRoot to a parent adds
   * the whole scrollable row.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Found beneath the scroll view by id, because getRoot gives the HorizontalScrollView rather
   * than this LinearLayout.
   */
  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvCycleCount;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvInterruptCount;

  @NonNull
  public final TextView tvInterruptTime;

  @NonNull
  public final TextView tvSchedulerName;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTotalRunningTime;

  private ItemStatisticRowBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout rowContainer, @NonNull TextView tvCatalogName,
      @NonNull TextView tvCreateDate, @NonNull TextView tvCycleCount, @NonNull TextView tvEndDate,
      @NonNull TextView tvId, @NonNull TextView tvInterruptCount, @NonNull TextView tvInterruptTime,
      @NonNull TextView tvSchedulerName, @NonNull TextView tvStartDate,
      @NonNull TextView tvTotalRunningTime) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.tvCatalogName = tvCatalogName;
    this.tvCreateDate = tvCreateDate;
    this.tvCycleCount = tvCycleCount;
    this.tvEndDate = tvEndDate;
    this.tvId = tvId;
    this.tvInterruptCount = tvInterruptCount;
    this.tvInterruptTime = tvInterruptTime;
    this.tvSchedulerName = tvSchedulerName;
    this.tvStartDate = tvStartDate;
    this.tvTotalRunningTime = tvTotalRunningTime;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, and a given parent is used only for layout
    // params. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_statistic_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null breaks to the throw, so later views are
    // never searched once one is missing.
    missingId: {
      // rowContainer is searched first, so a layout lacking both it and tvId reports rowContainer.
      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.tvCatalogName;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvCycleCount;
      TextView tvCycleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleCount == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvInterruptCount;
      TextView tvInterruptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInterruptCount == null) {
        break missingId;
      }

      id = R.id.tvInterruptTime;
      TextView tvInterruptTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInterruptTime == null) {
        break missingId;
      }

      id = R.id.tvSchedulerName;
      TextView tvSchedulerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerName == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTotalRunningTime;
      TextView tvTotalRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRunningTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the root to be a
      // HorizontalScrollView.
      return new ItemStatisticRowBinding((HorizontalScrollView) rootView, rowContainer,
          tvCatalogName, tvCreateDate, tvCycleCount, tvEndDate, tvId, tvInterruptCount,
          tvInterruptTime, tvSchedulerName, tvStartDate, tvTotalRunningTime);
    }
    // id still holds the resource that failed, which getResourceName converts into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

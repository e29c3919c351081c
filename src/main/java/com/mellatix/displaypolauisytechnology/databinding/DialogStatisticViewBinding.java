/*
 * Wraps the dialog_statistic_view layout in an object holding typed references to its seven
 * required children: title, row count, header row, statistics RecyclerView, empty-message text and
 * the clear-all and close buttons. inflate produces the tree and passes its root to bind, which
 * resolves each id in turn. bind constructs the holder only when all of them are present, and
 * otherwise throws NullPointerException naming the missing id. Nothing here sets an adapter, text
 * or visibility; the holder only points into the single view tree it was built from.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogStatisticViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearAll;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final LinearLayout headerRow;

  /**
   * No adapter or layout manager is attached here, and a RecyclerView without them displays no
   * rows.
   */
  @NonNull
  public final RecyclerView recyclerViewStatistics;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvRowCount;

  private DialogStatisticViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearAll,
      @NonNull Button btnClose, @NonNull LinearLayout headerRow,
      @NonNull RecyclerView recyclerViewStatistics, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvRowCount) {
    this.rootView = rootView;
    this.btnClearAll = btnClearAll;
    this.btnClose = btnClose;
    this.headerRow = headerRow;
    this.recyclerViewStatistics = recyclerViewStatistics;
    this.tvDialogTitle = tvDialogTitle;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvRowCount = tvRowCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatisticViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatisticViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root's own layout attributes get no LayoutParams from a container.
    // Passing the eventual parent keeps them even when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_statistic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatisticViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnClearAll;
      // Lookups run top to bottom, so a layout missing both btnClose and tvRowCount reports
      // btnClose only.
      Button btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.recyclerViewStatistics;
      RecyclerView recyclerViewStatistics = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStatistics == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvRowCount;
      TextView tvRowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRowCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, matching the type getRoot declares.
      return new DialogStatisticViewBinding((LinearLayout) rootView, btnClearAll, btnClose,
          headerRow, recyclerViewStatistics, tvDialogTitle, tvEmptyMessage, tvRowCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

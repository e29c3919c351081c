/*
 * Gives typed access to the views of the dialog_update_progress layout: a LinearLayout root
 * holding title, status, details, progress and warning texts, a ProgressBar and a restart button.
 * inflate creates the tree from the layout and calls bind, which checks the seven ids one after
 * another. bind builds the holder only if each was found, and otherwise throws
 * NullPointerException naming the first absent id. The holder keeps no progress value of its own;
 * progress and text live in the bound views and are changed through these fields.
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

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestart;

  /**
   * No maximum or progress value is set here, so the bar starts with whatever the layout declares.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvUpdateDetails;

  @NonNull
  public final TextView tvUpdateStatus;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvWarning;

  private DialogUpdateProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnRestart,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgressText,
      @NonNull TextView tvUpdateDetails, @NonNull TextView tvUpdateStatus,
      @NonNull TextView tvUpdateTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnRestart = btnRestart;
    this.progressBar = progressBar;
    this.tvProgressText = tvProgressText;
    this.tvUpdateDetails = tvUpdateDetails;
    this.tvUpdateStatus = tvUpdateStatus;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // A root that is not a ViewGroup has no children to search, so this first lookup would fail
      // and the exception would name btnRestart.
      id = R.id.btnRestart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tvUpdateDetails;
      TextView tvUpdateDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDetails == null) {
        break missingId;
      }

      id = R.id.tvUpdateStatus;
      TextView tvUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; all seven references are non-null by this point.
      return new DialogUpdateProgressBinding((LinearLayout) rootView, btnRestart, progressBar,
          tvProgressText, tvUpdateDetails, tvUpdateStatus, tvUpdateTitle, tvWarning);
    }
    // Example: with only tvWarning missing, the six earlier lookups pass, id ends as
    // R.id.tvWarning and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

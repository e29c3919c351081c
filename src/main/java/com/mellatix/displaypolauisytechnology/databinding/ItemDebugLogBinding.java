/*
 * Binds one item_debug_log row: a LinearLayout root holding four TextViews for hex, source, text
 * and timestamp. inflate creates the row and calls bind. bind resolves the four ids in order and
 * throws with the first missing name. The binding stores only view references, not log data.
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

public final class ItemDebugLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four children are TextViews; whatever fills them lives outside this class.
   */
  @NonNull
  public final TextView tvHex;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Every child parameter is a TextView, so the argument order in bind's return call alone decides
   * which view lands in which field.
   */
  private ItemDebugLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHex,
      @NonNull TextView tvSource, @NonNull TextView tvText, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.tvHex = tvHex;
    this.tvSource = tvSource;
    this.tvText = tvText;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind receives the LinearLayout root and not a parent.
    View root = inflater.inflate(R.layout.item_debug_log, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvHex;
      TextView tvHex = ViewBindings.findChildViewById(rootView, id);
      if (tvHex == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed.
      return new ItemDebugLogBinding((LinearLayout) rootView, tvHex, tvSource, tvText, tvTimestamp);
    }
    // Example: if only tvTimestamp is missing, three checks pass, id is left at R.id.tvTimestamp,
    // and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

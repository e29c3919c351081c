/*
 * Binds the dialog_ads_settings layout, whose root is a CardView, to typed fields for two CardView
 * buttons, two EditText interval fields and a RadioGroup with its two RadioButtons. inflate
 * creates the tree, and bind resolves seven IDs in a fixed order. If all of them are found, the
 * private constructor stores them; otherwise a NullPointerException names the first missing one.
 * getRoot returns the root as a CardView, so callers can hand it to whatever dialog or container
 * shows it.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogAdsSettingsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * btnCancel and btnSave are CardView instances, not Button, so click listeners are set on the
   * cards themselves.
   */
  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final EditText etAdsInterval;

  @NonNull
  public final EditText etSlidingInterval;

  @NonNull
  public final RadioButton rbStart;

  @NonNull
  public final RadioButton rbStop;

  /**
   * The radio buttons are exposed both on their own and through their group; rbStart and rbStop
   * are looked up separately from rgStartStop, so each must carry its own ID in the layout.
   */
  @NonNull
  public final RadioGroup rgStartStop;

  private DialogAdsSettingsBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnSave, @NonNull EditText etAdsInterval, @NonNull EditText etSlidingInterval,
      @NonNull RadioButton rbStart, @NonNull RadioButton rbStop, @NonNull RadioGroup rgStartStop) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAdsInterval = etAdsInterval;
    this.etSlidingInterval = etSlidingInterval;
    this.rbStart = rbStart;
    this.rbStop = rbStop;
    this.rgStartStop = rgStartStop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the CardView root rather than the parent; the optional
    // attach happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ads_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAdsInterval;
      EditText etAdsInterval = ViewBindings.findChildViewById(rootView, id);
      if (etAdsInterval == null) {
        break missingId;
      }

      id = R.id.etSlidingInterval;
      EditText etSlidingInterval = ViewBindings.findChildViewById(rootView, id);
      if (etSlidingInterval == null) {
        break missingId;
      }

      id = R.id.rbStart;
      RadioButton rbStart = ViewBindings.findChildViewById(rootView, id);
      if (rbStart == null) {
        break missingId;
      }

      id = R.id.rbStop;
      RadioButton rbStop = ViewBindings.findChildViewById(rootView, id);
      if (rbStop == null) {
        break missingId;
      }

      id = R.id.rgStartStop;
      RadioGroup rgStartStop = ViewBindings.findChildViewById(rootView, id);
      if (rgStartStop == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a CardView fails this
      // cast with a ClassCastException.
      return new DialogAdsSettingsBinding((CardView) rootView, btnCancel, btnSave, etAdsInterval,
          etSlidingInterval, rbStart, rbStop, rgStartStop);
    }
    // Example: if btnCancel is found but btnSave is not, the block exits with id equal to
    // R.id.btnSave and the exception message ends in id/btnSave; the five later IDs are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

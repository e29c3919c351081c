/*
 * Binds the activity_main2 layout, a ScrollView root with five Button fields and three TextView
 * fields. inflate produces the view tree and hands its root to bind. bind resolves each of the
 * eight ids in declaration order and returns a binding only when every one is found and the root
 * is a ScrollView. A missing id ends the search at once with a NullPointerException that names it.
 * The view fields stay fixed for the life of the binding.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBackToSettings;

  @NonNull
  public final Button btnGoToApp;

  @NonNull
  public final Button btnLockScreen;

  @NonNull
  public final Button btnStartKiosk;

  @NonNull
  public final Button btnStopKiosk;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way in, and bind passes only non-null views.
   */
  private ActivityMain2Binding(@NonNull ScrollView rootView, @NonNull Button btnBackToSettings,
      @NonNull Button btnGoToApp, @NonNull Button btnLockScreen, @NonNull Button btnStartKiosk,
      @NonNull Button btnStopKiosk, @NonNull TextView tvInstructions, @NonNull TextView tvMode,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBackToSettings = btnBackToSettings;
    this.btnGoToApp = btnGoToApp;
    this.btnLockScreen = btnLockScreen;
    this.btnStartKiosk = btnStartKiosk;
    this.btnStopKiosk = btnStopKiosk;
    this.tvInstructions = tvInstructions;
    this.tvMode = tvMode;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching. The root's layout_ attributes are dropped,
    // and the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the ScrollView root and bind can cast it.
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnBackToSettings;
      // findChildViewById returns null for an absent id instead of throwing, which is what routes
      // control to the break.
      Button btnBackToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToSettings == null) {
        break missingId;
      }

      id = R.id.btnGoToApp;
      Button btnGoToApp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToApp == null) {
        break missingId;
      }

      id = R.id.btnLockScreen;
      Button btnLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreen == null) {
        break missingId;
      }

      id = R.id.btnStartKiosk;
      Button btnStartKiosk = ViewBindings.findChildViewById(rootView, id);
      if (btnStartKiosk == null) {
        break missingId;
      }

      id = R.id.btnStopKiosk;
      Button btnStopKiosk = ViewBindings.findChildViewById(rootView, id);
      if (btnStopKiosk == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvMode;
      // Example: with all five buttons and tvInstructions found but tvMode missing, id is
      // R.id.tvMode at the break, and tvStatus is never searched.
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even when all eight views were
      // found.
      return new ActivityMain2Binding((ScrollView) rootView, btnBackToSettings, btnGoToApp,
          btnLockScreen, btnStartKiosk, btnStopKiosk, tvInstructions, tvMode, tvStatus);
    }
    // Only reachable through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

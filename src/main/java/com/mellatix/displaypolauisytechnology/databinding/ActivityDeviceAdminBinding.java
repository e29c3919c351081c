/*
 * Gives typed access to the activity_device_admin layout, a ScrollView root holding four Button
 * fields and two TextView fields. inflate builds the tree and delegates to bind. bind resolves
 * each id in turn and either returns a fully populated binding or throws NullPointerException
 * naming the first absent id. The fields are final and set only in the private constructor, so a
 * binding's views never change after bind returns.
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

public final class ActivityDeviceAdminBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCheckStatus;

  @NonNull
  public final Button btnDisableAdmin;

  @NonNull
  public final Button btnEnableAdmin;

  @NonNull
  public final Button btnGoToKiosk;

  @NonNull
  public final TextView tvCapabilities;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called only from bind, after every argument has been checked for null, so the NonNull
   * annotations hold.
   */
  private ActivityDeviceAdminBinding(@NonNull ScrollView rootView, @NonNull Button btnCheckStatus,
      @NonNull Button btnDisableAdmin, @NonNull Button btnEnableAdmin, @NonNull Button btnGoToKiosk,
      @NonNull TextView tvCapabilities, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCheckStatus = btnCheckStatus;
    this.btnDisableAdmin = btnDisableAdmin;
    this.btnEnableAdmin = btnEnableAdmin;
    this.btnGoToKiosk = btnGoToKiosk;
    this.tvCapabilities = tvCapabilities;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height are dropped, because
    // LayoutInflater only turns them into LayoutParams when it has a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only gives the root its layout params. Attaching waits until after inflation so
    // that root is the layout's own top view and not parent.
    View root = inflater.inflate(R.layout.activity_device_admin, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAdminBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order btnCheckStatus, btnDisableAdmin, btnEnableAdmin, btnGoToKiosk,
      // tvCapabilities, tvStatus. Reordering them changes which id is reported when several are
      // missing.
      id = R.id.btnCheckStatus;
      Button btnCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckStatus == null) {
        break missingId;
      }

      id = R.id.btnDisableAdmin;
      Button btnDisableAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnDisableAdmin == null) {
        break missingId;
      }

      id = R.id.btnEnableAdmin;
      Button btnEnableAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableAdmin == null) {
        break missingId;
      }

      id = R.id.btnGoToKiosk;
      Button btnGoToKiosk = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToKiosk == null) {
        break missingId;
      }

      id = R.id.tvCapabilities;
      TextView tvCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (tvCapabilities == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The ScrollView cast is the last check. A root of any other type throws ClassCastException
      // instead of the NullPointerException below.
      return new ActivityDeviceAdminBinding((ScrollView) rootView, btnCheckStatus, btnDisableAdmin,
          btnEnableAdmin, btnGoToKiosk, tvCapabilities, tvStatus);
    }
    // id holds the lookup that failed. For example, a missing btnEnableAdmin leaves id as
    // R.id.btnEnableAdmin, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

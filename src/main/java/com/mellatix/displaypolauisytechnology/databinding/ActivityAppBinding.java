/*
 * Binds the activity_app layout, whose root is a ScrollView, to six Button fields and two TextView
 * fields. The inflate overloads create the view tree and hand its root to bind. bind can also be
 * used alone on a tree inflated elsewhere. bind looks up the eight ids in a fixed order and stops
 * at the first one it cannot find, throwing NullPointerException with that id's resource name. A
 * binding is therefore only built when all eight views exist.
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

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAction1;

  @NonNull
  public final Button btnAction2;

  @NonNull
  public final Button btnAction3;

  @NonNull
  public final Button btnBackToMain;

  @NonNull
  public final Button btnExitKiosk;

  @NonNull
  public final Button btnShowToast;

  @NonNull
  public final TextView tvKioskStatus;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what keeps the
   * NonNull annotations true.
   */
  private ActivityAppBinding(@NonNull ScrollView rootView, @NonNull Button btnAction1,
      @NonNull Button btnAction2, @NonNull Button btnAction3, @NonNull Button btnBackToMain,
      @NonNull Button btnExitKiosk, @NonNull Button btnShowToast, @NonNull TextView tvKioskStatus,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.btnAction3 = btnAction3;
    this.btnBackToMain = btnBackToMain;
    this.btnExitKiosk = btnExitKiosk;
    this.btnShowToast = btnShowToast;
    this.tvKioskStatus = tvKioskStatus;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching. The caller must add getRoot() to a
    // view hierarchy itself, and the root's own layout_ attributes are dropped because no parent
    // was there to turn them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ScrollView itself. A true value would
    // make inflate return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAction1;
      // findChildViewById returns null rather than throwing when the id is absent, and that null
      // is what sends control to the break.
      Button btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btnAction2;
      Button btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      id = R.id.btnAction3;
      Button btnAction3 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction3 == null) {
        break missingId;
      }

      id = R.id.btnBackToMain;
      Button btnBackToMain = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToMain == null) {
        break missingId;
      }

      id = R.id.btnExitKiosk;
      Button btnExitKiosk = ViewBindings.findChildViewById(rootView, id);
      if (btnExitKiosk == null) {
        break missingId;
      }

      id = R.id.btnShowToast;
      Button btnShowToast = ViewBindings.findChildViewById(rootView, id);
      if (btnShowToast == null) {
        break missingId;
      }

      // Example: if all six buttons are found but tvKioskStatus is not, id equals
      // R.id.tvKioskStatus when the block is left, and tvMessage is never looked up.
      id = R.id.tvKioskStatus;
      TextView tvKioskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskStatus == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a ScrollView,
      // even if all eight children were found.
      return new ActivityAppBinding((ScrollView) rootView, btnAction1, btnAction2, btnAction3,
          btnBackToMain, btnExitKiosk, btnShowToast, tvKioskStatus, tvMessage);
    }
    // Reached only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

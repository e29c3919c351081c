/*
 * Turns the dialog_socket_setting layout into one object with a typed field for each required
 * view. inflate builds the view tree and hands its root to bind, which looks up eight children by
 * id in a fixed order. It then either wraps them, together with the root, in an instance, or
 * throws NullPointerException naming the first id that was not found. The server address and port
 * inputs, the auto-connect checkbox, three card buttons and two status views are then reached
 * through the public final fields, and getRoot yields the tree to show.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogSocketSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its CardView type matches the cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnConnect;

  @NonNull
  public final CardView btnDisconnect;

  @NonNull
  public final CheckBox checkAutoConnect;

  @NonNull
  public final EditText etServerIp;

  @NonNull
  public final EditText etServerPort;

  @NonNull
  public final View statusIndicator;

  @NonNull
  public final TextView tvConnectionStatus;

  /**
   * Private, so bind is the only way to build an instance. bind calls it only after every lookup
   * returned non-null, which is what makes the NonNull field annotations hold.
   */
  private DialogSocketSettingBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnConnect, @NonNull CardView btnDisconnect,
      @NonNull CheckBox checkAutoConnect, @NonNull EditText etServerIp,
      @NonNull EditText etServerPort, @NonNull View statusIndicator,
      @NonNull TextView tvConnectionStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.checkAutoConnect = checkAutoConnect;
    this.etServerIp = etServerIp;
    this.etServerPort = etServerPort;
    this.statusIndicator = statusIndicator;
    this.tvConnectionStatus = tvConnectionStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSocketSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSocketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so a non-null parent here only supplies layout
    // parameters and attaching happens through addView below. When attachToParent is true the
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_socket_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSocketSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the root's children and their subtrees, not the root view
      // itself, and yields null when no match exists.
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      CardView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      CardView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.checkAutoConnect;
      CheckBox checkAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (checkAutoConnect == null) {
        break missingId;
      }

      id = R.id.etServerIp;
      EditText etServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etServerIp == null) {
        break missingId;
      }

      id = R.id.etServerPort;
      EditText etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      View statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a CardView.
      return new DialogSocketSettingBinding((CardView) rootView, btnCancel, btnConnect,
          btnDisconnect, checkAutoConnect, etServerIp, etServerPort, statusIndicator,
          tvConnectionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

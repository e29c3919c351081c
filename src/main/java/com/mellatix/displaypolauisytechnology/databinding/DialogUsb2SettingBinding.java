/*
 * Binds the dialog_usb2_setting layout, rooted in a CardView, to typed fields for ten required
 * views. These are the device and baud-rate inputs, three checkboxes, the connect, disconnect and
 * cancel cards, a status text and a status indicator view. inflate builds the tree and hands it to
 * bind, which looks up each id in the listed order. bind either returns a holder over the same
 * view instances or throws NullPointerException naming the first id not found. Values such as the
 * baud rate stay in the views as raw input; nothing here reads, parses or stores them.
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

public final class DialogUsb2SettingBinding implements ViewBinding {
  /**
   * Same instance that getRoot returns; never replaced after construction.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnUsb2Cancel;

  @NonNull
  public final CardView btnUsb2Connect;

  @NonNull
  public final CardView btnUsb2Disconnect;

  /**
   * Checkbox states are read live from the view; this class adds no listeners and keeps no copy.
   */
  @NonNull
  public final CheckBox cbUsb2AutoConnect;

  @NonNull
  public final CheckBox cbUsb2UseDqr111;

  @NonNull
  public final CheckBox cbUsb2UseIndianRailway;

  /**
   * Holds raw text; this class does no number conversion or range check on the baud rate.
   */
  @NonNull
  public final EditText etUsb2Baudrate;

  @NonNull
  public final EditText etUsb2Device;

  @NonNull
  public final TextView tvUsb2Status;

  /**
   * Declared as a plain View, so without a cast only View methods, such as changing the background
   * or visibility, apply to it.
   */
  @NonNull
  public final View usb2StatusIndicator;

  private DialogUsb2SettingBinding(@NonNull CardView rootView, @NonNull CardView btnUsb2Cancel,
      @NonNull CardView btnUsb2Connect, @NonNull CardView btnUsb2Disconnect,
      @NonNull CheckBox cbUsb2AutoConnect, @NonNull CheckBox cbUsb2UseDqr111,
      @NonNull CheckBox cbUsb2UseIndianRailway, @NonNull EditText etUsb2Baudrate,
      @NonNull EditText etUsb2Device, @NonNull TextView tvUsb2Status,
      @NonNull View usb2StatusIndicator) {
    this.rootView = rootView;
    this.btnUsb2Cancel = btnUsb2Cancel;
    this.btnUsb2Connect = btnUsb2Connect;
    this.btnUsb2Disconnect = btnUsb2Disconnect;
    this.cbUsb2AutoConnect = cbUsb2AutoConnect;
    this.cbUsb2UseDqr111 = cbUsb2UseDqr111;
    this.cbUsb2UseIndianRailway = cbUsb2UseIndianRailway;
    this.etUsb2Baudrate = etUsb2Baudrate;
    this.etUsb2Device = etUsb2Device;
    this.tvUsb2Status = tvUsb2Status;
    this.usb2StatusIndicator = usb2StatusIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsb2SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsb2SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters at this step. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_usb2_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsb2SettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // With ten lookups the message names only the earliest failure; for example, missing both
      // etUsb2Device and usb2StatusIndicator reports etUsb2Device.
      id = R.id.btnUsb2Cancel;
      CardView btnUsb2Cancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb2Cancel == null) {
        break missingId;
      }

      id = R.id.btnUsb2Connect;
      CardView btnUsb2Connect = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb2Connect == null) {
        break missingId;
      }

      id = R.id.btnUsb2Disconnect;
      CardView btnUsb2Disconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb2Disconnect == null) {
        break missingId;
      }

      id = R.id.cbUsb2AutoConnect;
      CheckBox cbUsb2AutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (cbUsb2AutoConnect == null) {
        break missingId;
      }

      id = R.id.cbUsb2UseDqr111;
      CheckBox cbUsb2UseDqr111 = ViewBindings.findChildViewById(rootView, id);
      if (cbUsb2UseDqr111 == null) {
        break missingId;
      }

      id = R.id.cbUsb2UseIndianRailway;
      CheckBox cbUsb2UseIndianRailway = ViewBindings.findChildViewById(rootView, id);
      if (cbUsb2UseIndianRailway == null) {
        break missingId;
      }

      id = R.id.etUsb2Baudrate;
      EditText etUsb2Baudrate = ViewBindings.findChildViewById(rootView, id);
      if (etUsb2Baudrate == null) {
        break missingId;
      }

      id = R.id.etUsb2Device;
      EditText etUsb2Device = ViewBindings.findChildViewById(rootView, id);
      if (etUsb2Device == null) {
        break missingId;
      }

      id = R.id.tvUsb2Status;
      TextView tvUsb2Status = ViewBindings.findChildViewById(rootView, id);
      if (tvUsb2Status == null) {
        break missingId;
      }

      id = R.id.usb2StatusIndicator;
      View usb2StatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (usb2StatusIndicator == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; a root that is not a CardView fails this cast with
      // ClassCastException.
      return new DialogUsb2SettingBinding((CardView) rootView, btnUsb2Cancel, btnUsb2Connect,
          btnUsb2Disconnect, cbUsb2AutoConnect, cbUsb2UseDqr111, cbUsb2UseIndianRailway,
          etUsb2Baudrate, etUsb2Device, tvUsb2Status, usb2StatusIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
